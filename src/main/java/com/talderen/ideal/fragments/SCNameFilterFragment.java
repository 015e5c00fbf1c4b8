/*
 * Shows a searchable, paged list of sales consultants and lets the user switch each one in or out
 * of a comma-separated assigned_to filter kept in a JSONObject. onCreateView parses the filter
 * passed through newInstance(JSONObject), removes duplicate preselected ids, reports a count to a
 * SearchFilterDetailFragment parent, builds the list and requests the first page through
 * getSCList. processResponse appends User rows, marking those whose id is in selectedSC, and saves
 * the next page URL in the RecyclerView's tag for the scroll listener to fetch. Toggling a row's
 * switch edits params, hands them to the parent with setParam, and adds or removes a tag on a
 * LeadListingFragment.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talderen.ideal.R;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.adapters.SCNameFilterListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.EndlessRecyclerViewScrollListener;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.User;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCNameFilterFragment extends Fragment implements WebHandlerListener{
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key for the serialized filter JSON; only newInstance(JSONObject) stores a value under it.
     */
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private OnFragmentInteractionListener mListener;
    private RecyclerView scNameFilterRecycleView;
    private SearchView searchView;
    private SCNameFilterListAdapter mAdapter;
    /**
     * Sent as the type parameter on every list request that getSCList builds.
     */
    private String CONSTANT_TYPE = "Sales Consultant";
    /**
     * Filter shared by the first list request and the switch handler; it stays null unless mParam3
     * passes the check in onCreateView and parses as JSON.
     */
    private JSONObject params;
    /**
     * Raised at most once per onCreateView call, so it counts the consultant filter as one active
     * category, not the number of ids in it.
     */
    private int counter = 0;
    private ArrayList<User> scArrayList;
    /**
     * Ids preselected when the view was created, with duplicates removed. Only processResponse
     * reads it, to pre-mark rows, and toggling a switch does not update it.
     */
    private List<String> selectedSC;
    public SCNameFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Does not set ARG_PARAM3, so mParam3 stays null, params is never parsed and no row starts
     * selected.
     */
    public static SCNameFilterFragment newInstance(String param1, String param2) {
        SCNameFilterFragment fragment = new SCNameFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The filter is stored as a string, so onCreateView parses a new JSONObject and its edits do
     * not reach the caller's object.
     */
    public static SCNameFilterFragment newInstance(JSONObject data) {
        SCNameFilterFragment fragment = new SCNameFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scname_filter, container, false);
        initView(view);
        // Resets the parent's count for this category to zero before any preselection is counted.
        Fragment fragment = getParentFragment();
        if(fragment!= null && fragment instanceof SearchFilterDetailFragment){
            SearchFilterDetailFragment.class.cast(fragment).setCountFilterInitalization(R.string.filter_sc_name, 0);
        }
        if(HelperFunction.checkStringEmpty(mParam3)){
            try {
                params = new JSONObject(mParam3);
                if(HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name())){
                    String str = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name());
                    if(HelperFunction.checkStringEmpty(str)) {
                        // Arrays.asList is fixed-size, so it is copied into a LinkedList that
                        // clear() can empty. For example "7,3,7" splits to [7,3,7], and the
                        // LinkedHashSet keeps the first of each in order, giving [7,3].
                        selectedSC = new LinkedList<String>(Arrays.asList(str.split(",")));
                        Set<String> idList = new LinkedHashSet<>();
                        idList.addAll(selectedSC);
                        selectedSC.clear();
                        Fragment leadListing = getParentFragment();
                        if (leadListing != null && leadListing instanceof SearchFilterDetailFragment){
                            counter++;
                        }
                        selectedSC.addAll(idList);
                    }
                }
                // The parent's count is raised only when a preselection was found.
                if(counter > 0){
                    fragment = getParentFragment();
                    if(fragment!= null && fragment instanceof SearchFilterDetailFragment) {
                        SearchFilterDetailFragment.class.cast(fragment).setCountFilter(R.string.filter_sc_name, counter);
                    }
                }
            }catch (JSONException e){
                // If parsing fails, params keeps its earlier value and the list is still requested
                // below.
                Log.e(SCNameFilterFragment.class.getName(), e.getMessage(),e);
            }
        }
        HelperFunction.hideKeyboard(getActivity());

        scNameFilterRecycleView.setHasFixedSize(true);
        scNameFilterRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        scNameFilterRecycleView.setLayoutManager(mLayoutManager);
        // The full, unfiltered list. The adapter is built on this same instance, so rows that
        // processResponse appends show up after notifyDataSetChanged.
        scArrayList = new ArrayList<>();

        mAdapter = new SCNameFilterListAdapter(scArrayList, getContext());
        scNameFilterRecycleView.setAdapter(mAdapter);

        // A tap does not change the filter by itself. It attaches a checked-change listener to the
        // tapped row's switch, replacing any earlier one, and later changes of that switch edit
        // params.
        scNameFilterRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                SwitchCompat scSwitchCompat = (SwitchCompat) view.findViewById(R.id.scSwitchCompat);
                // The row's own user, since position indexes the search result, not scArrayList.
                final User user = (User) scSwitchCompat.getTag();
                scSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            // Stays empty when no consultant is in the filter yet.
                            String str = "";
                            if (HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name())){
                                str = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name());
                            }
                            if(isChecked){
                                //Add the consultant id to the list
                                params.put(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name(),user.getId()+","+str);
                               Fragment fragment = getParentFragment();
                               if(fragment!= null && fragment instanceof SearchFilterDetailFragment){
                                   // A check uses the one-argument setCountFilter, while an
                                   // uncheck below passes -1.
                                   SearchFilterDetailFragment.class.cast(fragment).setCountFilter(R.string.filter_sc_name);
                               }
                            }else{
                                //Remove the consultant id from the list
                                String source = ("," + str).replace("," + user.getId() + ",", ",").substring(1);
                                // A comma is added in front so the first id can also be matched as
                                // ",id,". For example, removing 3 from "5,3," gives ",5,3," then
                                // ",5," then "5,".
                                if(HelperFunction.checkStringEmpty(source)){
                                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name(), source);
                                }else {
                                    // With no ids left, both assigned_to and the type key that
                                    // getSCList added are removed, so the parent gets a filter
                                    // without this category.
                                    params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name());
                                    params.remove(WebConstant.REQ_PARAM_SM_LIST.type.name());
                                }
                                Fragment fragment = getParentFragment();
                                if(fragment!= null && fragment instanceof SearchFilterDetailFragment){
                                    SearchFilterDetailFragment.class.cast(fragment).setCountFilter(R.string.filter_sc_name,-1);
                                }
                                
                            }
                            // The parent receives the same params object that this fragment keeps
                            // editing.
                            SearchFilterDetailFragment fragment = (SearchFilterDetailFragment) getParentFragment();
                            if(fragment!=null){
                                fragment.setParam(params);
                            }
                            // String.split drops trailing empty strings, so "5," gives the one
                            // element ["5"].
                            String[] data = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name()).split(",");
                            FragmentManager fragmentManager = fragment.getFragmentManager();
                            // First looks the lead list up by its class-name tag, then replaces it
                            // with the first LeadListingFragment found in the parent's fragment
                            // manager, if there is one.
                            LeadListingFragment lead = (LeadListingFragment)fragmentManager.findFragmentByTag(LeadListingFragment.class.getName());
                            List<Fragment> lstFragment = fragmentManager.getFragments();
                            SalesDocketUserSpace.getInstance(getActivity());
                            if(lstFragment!=null && lstFragment.size() > 0 ){
                                for (Fragment f : lstFragment) {
                                    if(f instanceof LeadListingFragment){
                                        lead = (LeadListingFragment) f;
                                        break;
                                    }
                                }
                            }
                            // The category tag is added only when it is missing, so it appears at
                            // most once on the lead list.
                            if(data!=null && data.length > 0){
                                if(lead!=null && lead instanceof LeadListingFragment) {
                                    if (lead.getTags() != null) {
                                        if (!lead.getTags().contains(getString(R.string.filter_sc_name))) {
                                            lead.addTag(getString(R.string.filter_sc_name));
                                        }
                                    }
                                }
                            }else {
                                if(lead!=null && lead instanceof LeadListingFragment) {
                                    if (lead.getTags() != null) {
                                        if (lead.getTags().contains(getString(R.string.filter_sc_name))) {
                                            lead.removeTag(getString(R.string.filter_sc_name));
                                        }
                                    }
                                }
                            }
                        }catch (JSONException e){
                            // A JSON failure logs the error and ends this toggle, so the steps
                            // after the failing call are skipped.
                            Log.e(ModelFilterFragment.class.getName(),e.getMessage(),e);
                        }
                    }
                });
            }
        }));

        // Loads another page only while the tag holds a page URL. processResponse sets that URL
        // and getSCList removes it, so each next-page URL is requested once.
        scNameFilterRecycleView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if(scNameFilterRecycleView.getTag()!=null){
                    JSONObject object = (JSONObject)scNameFilterRecycleView.getTag();
                    if (object != null && object.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())){
                        // Passes the tag object itself, so getSCList removes its page key and adds
                        // the type to it.
                        customLoadMoreDataFromApi(page, (JSONObject)scNameFilterRecycleView.getTag());
                    }
                }
            }
        });
        getSCList(params);
        return view;
    }

    private void initView(View view) {
        scNameFilterRecycleView = (RecyclerView) view.findViewById(R.id.scNameFilterRecycleView);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(listener);
    }

    /**
     * Filters by case-insensitive substring on each consultant's name.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // An empty query matches every name, so clearing the search shows the full list again.
            String userInput = newText.toLowerCase();
            ArrayList<User> modelArrayList = new ArrayList<>();
            for (int i = 0; i < scArrayList.size(); i++) {
                if (scArrayList.get(i).getName().toLowerCase().contains(userInput)) {
                    modelArrayList.add(scArrayList.get(i));
                }
            }
            scNameFilterRecycleView.setLayoutManager(new LinearLayoutManager(SCNameFilterFragment.this.getActivity()));
            // Each keystroke builds a new adapter over a new list and leaves scArrayList
            // unchanged. Because mAdapter is replaced, later notifyDataSetChanged calls go to the
            // filtered adapter.
            mAdapter = new SCNameFilterListAdapter(modelArrayList, getActivity());
            scNameFilterRecycleView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            return true;
        }
    };

    @Override
    public void processResponse(YCResponse response) {
        // Responses that arrive after the fragment has left its activity, and error responses, are
        // ignored.
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case SC_LIST:
                            try {
                                JSONObject object = new JSONObject(response.getResponseString());
                                // The next page URL is saved under the page key in the existing
                                // tag object, or in a new one if there is no tag yet.
                                if(HelperFunction.hasJSON(object,WebConstant.RES_LEAD_LISTING.next_page_url.name())){
                                    JSONObject data = (JSONObject)scNameFilterRecycleView.getTag();
                                    if(data == null){
                                        data = new JSONObject();
                                    }
                                    data.put(WebConstant.REQ_PARAM_LEAD_LISTING.page.name(), object.get(WebConstant.RES_LEAD_LISTING.next_page_url.name()));
                                    scNameFilterRecycleView.setTag(data);
                                }
                                if(HelperFunction.hasJSON(object,WebConstant.RES_LEAD_DETAIL.data.name())){
                                    JSONArray array = object.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());
                                    JSONObject jsonObject;
                                    if(array!=null && array.length() > 0){
                                        if(scArrayList == null){
                                            scArrayList = new ArrayList<>();
                                        }
                                        for (int index = 0; index < array.length(); index++) {
                                            jsonObject = array.getJSONObject(index);
                                            if (jsonObject!=null) {
                                                User user = new User();
                                                // Fields missing from an item keep the User
                                                // defaults.
                                                if (HelperFunction.hasJSON(jsonObject,WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                    user.setId(jsonObject.getLong(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                }
                                                if (HelperFunction.hasJSON(jsonObject,WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                    user.setFirstName(jsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                                }
                                                if (HelperFunction.hasJSON(jsonObject,WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                    user.setLastName(jsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
                                                }
                                                if (selectedSC !=null && selectedSC.size() > 0) {
                                                    // Ids are compared as strings, so a numeric id 7
                                                    // matches the parsed entry "7".
                                                    if (selectedSC.contains(String.valueOf(user.getId()))){
                                                        user.setSelected(true);
                                                    }
                                                }
                                                scArrayList.add(user);
                                            }
                                        }
                                        // Rows are appended to scArrayList, so each page adds to
                                        // earlier pages instead of replacing them.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }catch (IllegalStateException e){
                // An IllegalStateException while handling the response is logged, not rethrown.
                Log.e(getClass().getName() ,e.getMessage(), e);
            }
        }
    }

    /**
     * Forwards the uri to mListener. onAttach does not assign mListener, and onDetach sets it to
     * null.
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
        mListener = null;
    }

    /**
     * The parameter hides the params field. When it is null, a new local object is used and the
     * field stays null.
     */
    private void getSCList(JSONObject params){
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.GET);
            // A page key holds the full next-page URL, which replaces the base endpoint. It is
            // removed so the same object does not ask for that page twice.
            if (params!=null && params.has(WebConstant.REQ_PARAM_SC_NAME_LISTING.page.name())) {
                req.setUrl(params.getString(WebConstant.REQ_PARAM_SC_NAME_LISTING.page.name()));
                params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            } else {
                req.setUrl(WebConstant.BASE_SERVICE_URL + "/user/list");
            }
            if (params == null) {
                params = new JSONObject();
            }
            // Adds the type to whatever object was passed, including the filter field on the first
            // call. That is why unchecking the last consultant also removes the type.
            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), CONSTANT_TYPE);
            req.setParams(params);
            req.setResponseType(Constants.RESPONSE_TYPE.SC_LIST);
            // The request runs through WebHandler, and because this fragment is the listener the
            // reply comes back through processResponse.
            webHandler.execute(req);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * The page number is not used, because the URL to load comes from the object's page key.
     */
    public void customLoadMoreDataFromApi(int page, JSONObject object) {
        getSCList(object);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
