/*
 * Lets the user pick a locality for a city and returns the choice to the caller. The city key
 * comes from the launching intent, the locality list is fetched from the web service, and a tap on
 * a row sends the chosen name back. processResponse parses the reply into rows. processLocalities
 * capitalises and de-duplicates the names and shows them with an extra "others" entry. The text
 * watcher then refilters that list as the user types. Although it is named as a fragment, the
 * class is an Activity, so its result goes back through setResult with code 3 before it finishes.
 */
package com.talderen.ideal.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.talderen.ideal.R;
import com.talderen.ideal.adapters.LocationAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.Util;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.persistance.SalesDocketDBHelper;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationListFragment extends Activity implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private OnFragmentInteractionListener mListener;
    private RecyclerView recycler_view;
    /**
     * Full de-duplicated, sorted list of locality names plus the others entry. It stays null until
     * a successful reply, and the search box filters from it.
     */
    List<String> locationList;
    List<String> localityModelArrayList = new ArrayList<>();
    /**
     * Capitalised names from the latest reply, duplicates included; it is cleared at the start of
     * each processResponse.
     */
    private ArrayList<String> localityArray = new ArrayList<>();
    /**
     * One AddressModel per locality row, carrying its numeric id. It is not cleared between
     * replies, and the whole list is returned together with the chosen name.
     */
    private ArrayList<AddressModel> modelArrayList = new ArrayList<>();
    private LocationAdapter locationAdapter;
    private EditText locationEditText;
    private String citykey;
    private String mParam2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        salesDocketDBHelper = new SalesDocketDBHelper(getApplicationContext());

        setContentView(R.layout.fragment_location_list);
        // citykey must be read before getLocality runs, since it becomes both the URL path segment
        // and the search value.
        citykey = getIntent().getStringExtra("citykey");
        initView();
        getLocality(citykey);
    }

    private SalesDocketDBHelper salesDocketDBHelper;

    private void initView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        locationEditText = (EditText) findViewById(R.id.locationEditText);
        // The search icon is set only on API 17 and above; older devices show the box without it.
        final VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_search_black_24dp, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            locationEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setNestedScrollingEnabled(false);
        final ArrayList<AddressModel> addressModelsData = new ArrayList<>();
        // A tap reads the name from whichever adapter is current, which may be a filtered one, so
        // the position is resolved against the list on screen rather than locationList.
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                LocationAdapter adapter = (LocationAdapter) recycler_view.getAdapter();
                String localityName = adapter.getItem(position);

                Intent activityCreatedIntent = new Intent();
                activityCreatedIntent.putExtra("locality", localityName);
                // The ArrayList goes in as a Serializable extra, so AddressModel must be
                // serialisable as well.
                activityCreatedIntent.putExtra("modelArrayList", modelArrayList);
                // The caller receives result code 3 with the chosen name under "locality".
                setResult(3, activityCreatedIntent);
                activityCreatedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            }
        }));

        locationEditText.addTextChangedListener(new TextWatcher() {
            // Rebuilds the shown list from locationList after each edit and installs a new adapter
            // every time.
            @Override public void afterTextChanged(Editable s) {
                LocationAdapter adapter = (LocationAdapter) recycler_view.getAdapter();

                if (adapter != null) {
                    // selectedList is called on the outgoing adapter before that adapter is
                    // replaced.
                    adapter.selectedList();
                }
                ArrayList<String> result = new ArrayList<>();
                // filter only once more than two characters were typed, otherwise show everything
                if (locationEditText.getText().length() > 2) {

                    // Matching is a case-insensitive substring test, e.g. "par" keeps both "Park
                    // Street" and "Old Park".
                    if (locationList != null && locationList.size() > 0) {
                        for (int i = 0; i < locationList.size(); i++) {
                            if (locationList.get(i).toLowerCase()
                                    .contains(locationEditText.getText().toString().toLowerCase())) {
                                result.add(locationList.get(i));
                            }
                        }
                    }
                    // The HashSet drops repeats but loses their order, which the sort below
                    // restores.
                    HashSet<String> hs = new HashSet<>();
                    hs.addAll(result);
                    result.clear();
                    result.addAll(hs);
                } else {
                    result.clear();
                    if (locationList != null && locationList.size() > 0) {
                        for (int i = 0; i < locationList.size(); i++) {
                            result.add(locationList.get(i));
                        }
                    }
                    HashSet<String> hs = new HashSet<>();
                    hs.addAll(result);
                    result.clear();
                    result.addAll(hs);
                }
                // String.compareTo is case-sensitive, so any name that starts in lowercase sorts
                // after every capitalised one.
                Collections.sort(result, new Comparator<String>() {
                    @Override public int compare(String lhs, String rhs) {
                        return lhs.compareTo(rhs);
                    }
                });
                locationAdapter = new LocationAdapter(getApplicationContext(), result);
                recycler_view.setHasFixedSize(true);
                recycler_view.setAdapter(locationAdapter);
                locationAdapter.notifyDataSetChanged();
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Each row holds the id at index 0 and the name at index 2; index 1 is not read. Every word is
     * capitalised on its own and the joined result is trimmed of its final space, e.g. "park
     * street" becomes "Park Street".
     */
    private void processLocalities(List<String[]> localities) {
        for (int i = 0; i < localities.size(); i++) {
            AddressModel addressModel = new AddressModel();
            String id = localities.get(i)[0];
            String localityModel = localities.get(i)[2];
            String cap = "";
            StringTokenizer st = new StringTokenizer(localityModel, " ");
            while (st.hasMoreTokens()) {
                cap += StringUtils.capitalize(st.nextToken()) + " ";
            }
            String localityDetail = cap.trim();
            localityArray.add(localityDetail);
            // Integer.valueOf needs a numeric id; a null or non-numeric id throws
            // NumberFormatException out of this method.
            addressModel.setId(Integer.valueOf(id));
            addressModel.setLocality(localityDetail);
            modelArrayList.add(addressModel);

        }

        // With at least one name, the list is de-duplicated, the others string resource is
        // appended and everything is sorted. With no names, only a toast is shown and the current
        // adapter stays.
        if (localityArray != null && localityArray.size() > 0) {

            HashSet<String> hs = new HashSet<>();
            hs.addAll(localityArray);
            locationList = new ArrayList<>(hs);
            // The others entry is added after de-duplication and sorted with the rest, so its
            // position depends on its text.
            locationList.add(getResources().getString(R.string.others));

            Collections.sort(locationList, new Comparator<String>() {
                @Override public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            locationAdapter = new LocationAdapter(getApplicationContext(), locationList);
            recycler_view.setHasFixedSize(true);
            recycler_view.setAdapter(locationAdapter);
        }else{
            HelperFunction.makeToast(this,"location not found");
        }
    }

    /**
     * Returns silently when there is no network. The city key fills the URL path, URI-encoded,
     * while the locality argument is sent as the search parameter. The request names this activity
     * as its listener, and processResponse handles the SEARCH_LOCALITY_ID reply.
     */
    private void getLocality(String locality) {
        if (!Util.isNetworkAvailable(getApplicationContext()))
            return;

        try {
            WebHandler webHandler = new WebHandler(this, true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/locality/"+Uri.encode(citykey)+"/listlocalities");
            JSONObject param = new JSONObject();
            param.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), locality.toString());
            request.setParams(param);
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Forwards the uri only when a listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Error responses are dropped without notice. For a SEARCH_LOCALITY_ID reply, status "error"
     * shows the server's error text as a toast, and status "1" turns the data array into rows for
     * processLocalities. Any other status, or a missing one, changes nothing except clearing
     * localityArray.
     */
    @Override public void processResponse(YCResponse response) {
        if (response.isError()) {
            return;
        }
        switch (response.getResponseType()) {
            case SEARCH_LOCALITY_ID:
                try {
                    JSONObject mObj = new JSONObject(response.getResponseString());
                    String status = mObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                    // Cleared before the status is checked, so a failed reply still empties the
                    // name list while modelArrayList keeps its rows.
                    localityArray.clear();
                    if (status != null) {
                        if (status.equalsIgnoreCase("error")) {
                            if (HelperFunction.hasJSON(mObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                String error = mObj
                                        .getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                HelperFunction.makeToast(this, error);
                            }
                        } else if (status.equalsIgnoreCase("1")) {
                            if (HelperFunction.hasJSON(mObj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                List<String[]> localityList = new ArrayList<>();
                                JSONArray localityJSONArray = mObj
                                        .getJSONArray(WebConstant.RES_LEAD_DETAIL.data.name());
                                for (int j = 0; j < localityJSONArray.length(); j++) {
                                    JSONObject localityJSONObject = localityJSONArray.getJSONObject(j);
                                    String localityId = localityJSONObject
                                            .optString(WebConstant.REQ_PARAM_LOCALITY.id.name(), null);
                                    String locality = localityJSONObject
                                            .optString(WebConstant.REQ_PARAM_LOCALITY.locality.name(), null);
                                    // A missing locality stays null here, since
                                    // StringUtils.capitalize returns null for null input.
                                    locality = StringUtils.capitalize(locality);
                                    // The middle column is left empty because processLocalities
                                    // reads only indexes 0 and 2.
                                    String[] col = {localityId, "", locality};
                                    localityList.add(col);

                                }
                                processLocalities(localityList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            default:
                break;
        }

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
