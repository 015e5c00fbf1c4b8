/*
 * Screen for closing a lead. It takes the lead id from its arguments and fills the reason spinner
 * from resources. It asks the product search service for brands and then, once a brand is picked,
 * for that brand's models. On save it posts a status change for the lead. Every request names this
 * fragment as listener, so each reply comes back to processResponse and is routed by its response
 * type. The brand and model id-to-name maps and the chosen keys are shared between the spinner
 * listeners, the response handler and the save request.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass for closing a lead.
 * Use the {@link ClosedLeadFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ClosedLeadFragment extends Fragment implements WebHandlerListener{
    /**
     * Both start out with resource arrays. The brand spinner's list is replaced by the server's
     * brand list, and the variant spinner's list is replaced after each brand reply.
     */
    private Spinner brandSpinner,variantSpinner;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These count onItemSelected calls so the listeners can skip the events Android fires when an
     * adapter is set or first laid out. The brand listener skips its first event and the variant
     * listener skips its first two.
     */
    int checkModelCount=0,checkVariantCount=0;
    int model_position,variant_position;

    /**
     * Maps brand id to brand name, filled from the MODEL reply. LinkedHashMap keeps the server
     * order, which matches arr apart from the prompt that arr holds at index 0.
     */
    private LinkedHashMap<String,String> map=new LinkedHashMap<String,String>();
    /**
     * Maps product id to product name, filled from the VARIANT reply in the same way as the brand
     * map.
     */
    private LinkedHashMap<String,String> variant_map=new LinkedHashMap<String,String>();
    /**
     * These lists back the brand and model adapters, with the prompt string first, so spinner
     * position n holds the name from the (n-1)th server entry.
     */
    private ArrayList<String> arr;
    private ArrayList<String> arr_variant;
    private String brand_selected,variant_selected;
    /**
     * key is the brand id found by reverse lookup of the selected brand name, and it is sent as
     * the brand filter. variant_key is the product id of the chosen model, and it is sent as
     * lost_to_product_id.
     */
    private String key,variant_key;

    /**
     * leadID is set in onCreateView from mParam1 or from the lead model, and it becomes part of
     * the change-status URL.
     */
    private String mParam1,leadID;
    private String mParam2;
    private View rootView;
    private Spinner closedReasonSpinner;
    private LinearLayout closedReasonLayout,competitorLayout;
    private EditText otherReasonEditText;
    private Button saveButton, cancelButton;
    private String remark;
    /**
     * These are sent as the returntype filter: "brand" asks the search service for brands and
     * "product" asks it for models.
     */
    public static final String PRODUCT = "brand";
    public static final String VARIANT = "product";

    private OnFragmentInteractionListener mListener;
    LeadMasterModel leadMasterModel;

    public ClosedLeadFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ClosedLeadFragment.
     */
    public static ClosedLeadFragment newInstance(String param1, String param2) {
        // Stores both strings under ARG_PARAM1 and ARG_PARAM2. onCreateView uses the first one as
        // the lead id when HelperFunction.checkStringEmpty accepts it.
        ClosedLeadFragment fragment = new ClosedLeadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param leadMasterModel the lead to close.
     * @return A new instance of fragment ClosedLeadFragment.
     */
    public static ClosedLeadFragment newInstance(LeadMasterModel leadMasterModel) {
        ClosedLeadFragment fragment = new ClosedLeadFragment();
        Bundle args = new Bundle();
        // Stores the lead as a Serializable under "model". onCreate reads it back, and it supplies
        // the lead id and the model to preselect.
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each factory fills only its own keys, so getString or getSerializable returns null for
        // the ones it left out.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel)getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_closed_lead, container, false);
        // Must run first, because every spinner, layout and button field used below is looked up
        // here.
        initViews();
        // mParam1 takes precedence. The id from the lead listing model is used only when mParam1
        // is not accepted, and leadID stays unset if neither is available.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            leadID = mParam1;
        } else if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
        }

        // The brand and model spinners show these resource lists until the server replies. The
        // reason list stays as loaded.
        populateSpinner(brandSpinner, R.array.brands_array);
        populateSpinner(variantSpinner, R.array.model_array);
        populateSpinner(closedReasonSpinner, R.array.reason_array);
        // Starts the brand request without waiting. The reply fills the brand spinner in the MODEL
        // case of processResponse.
        populateModelSpinner();

        closedReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt entry. The competitor section appears only when the
                // reason text equals purchase_second_hand_car, ignoring case. That visibility also
                // decides whether createLeadLost sends a product id.
                if (position>0) {
                    if(parent.getItemAtPosition(position).toString().equalsIgnoreCase(getString(R.string.purchase_second_hand_car))) {
                        competitorLayout.setVisibility(View.VISIBLE);
                    }else{
                        competitorLayout.setVisibility(View.GONE);
                    }
                }else if (position == 0){
                    competitorLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the dashboard without sending anything.
                Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only after the remark and reason checks pass.
                if (localValidation()) {
                        createLeadLost();
                    }
            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The name is read before the counter check, so brand_selected follows every
                // event, including the ones the counter skips.
                brand_selected = brandSpinner.getItemAtPosition(position).toString();
                checkModelCount++;

                // ignore the first selection event
                if (checkModelCount > 1) {
                    // Position 0 is the prompt, so choosing it does not start a model request.
                    if (position > 0) {
                        model_position = position;
                        // Clears the earlier model choice so a product id from the previous brand
                        // is not sent with the new one.
                        variant_key = null;
                        if (brand_selected != null && map != null) {
                            // Reverse lookup by name, ignoring case, over every entry; if two ids
                            // share a name, the last one wins. For example, with map
                            // {"3":"Alpha","7":"Beta"}, choosing "Beta" sets key to "7".
                            if (map.containsValue(brand_selected)) {
                                for (Object o : map.keySet()) {
                                    if (map.get(o).equalsIgnoreCase(brand_selected)) {
                                        key = (String) o;
                                    }
                                }
                            }
                            // Requests the models for this brand. The VARIANT reply then replaces
                            // the variant spinner's adapter.
                            if (HelperFunction.checkStringEmpty(key)) {
                                variantSpinner();
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The variant spinner gets a selection event from its resource adapter and another
                // when the server list replaces it, so only the third and later events are treated
                // as choices.
                checkVariantCount++;
                // ignore the first two selection events
                if (checkVariantCount > 2) {
                    if (position > 0) {
                        // Finds the product id for the chosen name by scanning variant_map, in the
                        // same way as the brand lookup.
                        variant_selected = parent.getItemAtPosition(position).toString();

                        if (variant_selected != null && variant_map != null && variant_map.containsValue(variant_selected)) {
                            for (Object o : variant_map.keySet()) {
                                if (variant_map.get(o) == variant_selected) {
                                    variant_key = (String) o;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return rootView;
    }

    /**
     * Builds a simple text adapter from a string array resource and attaches it to the given
     * spinner.
     */
    private void populateSpinner(Spinner spinner, int arrayId) {
        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(arrayId));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
    private void initViews() {
        closedReasonSpinner = (Spinner)rootView.findViewById(R.id.closedReasonSpinner);
        closedReasonLayout = (LinearLayout)rootView.findViewById(R.id.closedReasonLayout);
        competitorLayout = (LinearLayout)rootView.findViewById(R.id.competitorLayout);
        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);
        otherReasonEditText = (EditText)rootView.findViewById(R.id.otherReasonEditText);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        cancelButton = (Button)rootView.findViewById(R.id.cancelButton);
        saveButton = (Button)rootView.findViewById(R.id.saveButton);
    }

    /**
     * Stores the remark in a field because createLeadLost reads it from there, so this must run
     * first. The remark is checked before the reason, so only the first failing check is reported.
     */
    private boolean localValidation() {
        /** Remarks */
        remark=otherReasonEditText.getText().toString();
        if (!HelperFunction.checkEditTextField(remark, otherReasonEditText, "Enter Remark")) {
            return false;
        }
        if (closedReasonSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), "Select Reason");
            return false;
        }
        return true;
    }

    private void createLeadLost()
    {
        // Sends a POST to /lead/{leadID}/changestatus with the remark, the reason text and
        // lead_status CLOSED. The reply comes back tagged CHANGE_LEAD_STATUS.
        try {
            WebHandler handler=new WebHandler(getActivity(),true);
            YCRequest request=new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), remark));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), closedReasonSpinner.getSelectedItem().toString().trim()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));

            // lost_to_product_id is added only when the competitor section is showing and a model
            // key has been chosen, so for other reasons no product id is sent.
            if(competitorLayout.getVisibility() == View.VISIBLE && HelperFunction.checkStringEmpty(variant_key))
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_product_id.name(), variant_key));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);
        }catch (Exception e){
            // Failures while building or sending the request are only logged, and the user sees no
            // message.
            Log.e("Error", e.getMessage(),e);
        }
    }

    /**
     * Does nothing while mListener is null, and onDetach resets it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the detached host is no longer referenced.
        mListener = null;
    }

    @Override
    public void processResponse(YCResponse result) {
        // A reply can arrive after the fragment has left its activity. In that case it is ignored,
        // because every branch below needs the activity or its resources.
        if (getActivity() != null) {
            try {
                // Replies flagged as errors are dropped without any message.
                if (!result.isError()) {
                    switch (result.getResponseType()) {
                        case CHANGE_LEAD_STATUS:
                            try {
                                JSONObject jsonObject = new JSONObject(result.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                // If status is missing or "error", a failure toast is shown. If it
                                // is "1", the lead counts as saved. Any other value does nothing.
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        // The array is not used, but getJSONArray throws
                                        // JSONException when "data" is missing or is not an array.
                                        // The catch below then shows the failure toast even though
                                        // status was "1".
                                        jsonObject.getJSONArray("data");
                                        HelperFunction.makeToast(getActivity(), "Data Saved");
                                        Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
                                    }
                                } else {
                                    HelperFunction.makeToast(getActivity(), "Unable to close lead");
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                                HelperFunction.makeToast(getActivity(), "Unable to close lead");
                            }
                            break;

                        case MODEL:
                            try {
                                JSONObject jsonObject = new JSONObject(result.getResponseString());

                                String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        JSONArray jar = jsonObject
                                                .getJSONArray("data");
                                        // The map and list are rebuilt on every reply, with the
                                        // prompt at index 0, so spinner positions run one ahead of
                                        // the map's entries.
                                        map = new LinkedHashMap<String, String>();
                                        arr=new ArrayList<String>();
                                        arr.add(getResources().getString(R.string.prompt_brand));

                                        for (int n = 0; n < jar.length(); n++) {
                                            JSONObject object = jar.getJSONObject(n);

                                            String brand_id = object.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                            String brand_name = object.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);

                                            // A repeated brand_id overwrites the map entry, but
                                            // arr still gets both names, so the spinner can show a
                                            // name that the map no longer holds.
                                            map.put(brand_id, brand_name);
                                            arr.add(brand_name);

                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arr);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        // Setting a new adapter fires another selection event,
                                        // which checkModelCount absorbs.
                                        brandSpinner.setAdapter(adapter);

                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case VARIANT:
                            // Repeats the activity check, since getResources and the adapter below
                            // both need the activity.
                            if (getActivity() != null) {
                                try {

                                    JSONObject jsonObject = new JSONObject(result.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray jar = jsonObject.getJSONArray("data");
                                            // Rebuilt on each reply, so the models from the
                                            // previous brand are dropped.
                                            variant_map = new LinkedHashMap<String, String>();
                                            arr_variant=new ArrayList<String>();
                                            arr_variant.add(getResources().getString(R.string.prompt_model));

                                            for (int n = 0; n < jar.length(); n++) {
                                                JSONObject object = jar.getJSONObject(n);
                                                String product_id = object.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String product = object.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);

                                                variant_map.put(product_id, product);
                                                arr_variant.add(product);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arr_variant);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantSpinner.setAdapter(adapter);

                                            // Preselects the model whose name exactly matches the
                                            // variant name of the lead's first product; the match
                                            // is case-sensitive. Every entry is compared, so if
                                            // the name appears more than once, the last match is
                                            // the one selected.
                                            if(leadMasterModel != null){
                                                for(int i=0;i<arr_variant.size();i++){
                                                    if(leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() >0){
                                                        String variantName = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        if(arr_variant.get(i).equals(variantName))
                                                            variantSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Sends a GET to /product/search with returntype "brand" and current_organization_only "no".
     * The reply is tagged MODEL, which fills map, arr and the brand spinner.
     */
    private void populateModelSpinner()
    {
        try {
            WebHandler handler=new WebHandler(getActivity(),false);
            YCRequest request=new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject params=new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(),PRODUCT);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            handler.execute(request);
        }catch (Exception e){
            Log.e(getClass().getName(), e.getMessage(),e);
        }

    }

    /**
     * Sends a GET to the same search endpoint with returntype "product" and brand set to key. The
     * reply is tagged VARIANT. If key is null, key.toString() throws and the catch below only logs
     * it.
     */
    private void variantSpinner()
    {
        try {
            WebHandler handler=new WebHandler(getActivity(),false);
            YCRequest request=new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject params=new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), VARIANT);
            params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), key.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            handler.execute(request);
        }catch (Exception e){
            Log.e(getClass().getName(), e.getMessage(),e);
        }

    }


    /**
     * Callback for the host. onButtonPressed passes a Uri to it when a listener has been set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
