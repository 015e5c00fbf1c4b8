/*
 * Shows a searchable list of product models as switches and turns the user's picks into the
 * comma-separated product_id entry of a lead-listing filter. onCreate keeps the JSON filter
 * arguments, and onCreateView restores the already chosen ids from them. It then wires up the
 * list, the search box and item clicks, and finally asks the server for the product list.
 * processResponse fills productsArrayList and marks the restored ids as selected. When a switch is
 * toggled, the shared params object is edited and handed to the parent SearchFilterDetailFragment,
 * and a filter count and a LeadListingFragment tag are kept in step with it.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talderen.ideal.R;
import com.talderen.ideal.adapters.ProductsModelFilterListAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelFilterFragment extends Fragment implements WebHandlerListener {

    /**
     * Only ARG_PARAM3 is written by the JSON factory; it carries the whole filter object as a
     * string.
     */
    private static final String ARG_PARAM1 = "param1", ARG_PARAM2 = "param2", ARG_PARAM3 = "param3";
    public static final String PRODUCT = "product";
    private RecyclerView searchModelFilterRecycleView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ProductsModelFilterListAdapter mAdapter;

    private OnFragmentInteractionListener mListener;
    private SearchView searchView;
    /**
     * Full model list built from the server response; the search filter always starts from it.
     */
    private ArrayList<ProductModel> productsArrayList;
    /**
     * List whose positions match the adapter currently on screen; item clicks index into it, so it
     * must change together with the adapter.
     */
    private ArrayList<ProductModel> shownModels;

    private String mParam1, mParam2, mParam3;
    /**
     * Model id to model name, in server order; rebuilt on each MODEL response.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<String, String>();
    /**
     * Working copy of the filter JSON, edited on each switch toggle and passed up to the parent
     * after every change.
     */
    private JSONObject params;
    /**
     * Model ids restored from the incoming product_id value, with duplicates removed and order
     * kept.
     */
    private List<String> selectedModel;
    private View rootView;

    public static ModelFilterFragment newInstance(String param1, String param2) {
        ModelFilterFragment fragment = new ModelFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The JSON is stored as a string because a Bundle cannot hold a JSONObject; onCreateView
     * parses it back into params.
     */
    public static ModelFilterFragment newInstance(JSONObject params) {
        ModelFilterFragment fragment = new ModelFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    /*
    * read the params passed by the caller
    * */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without a factory, leaving all three
        // params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }

    }

    /*
   * inflate the layout and wire up the list, search and selection handling
   * */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_model_filter, container, false);
        initView(rootView);
        // When hosted inside a SearchFilterDetailFragment, the parent's count for filter_sc_name
        // is set to zero before the restored selection is applied.
        Fragment detailFragment = getParentFragment();
        if (detailFragment != null && detailFragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) detailFragment).setCountFilterInitalization(R.string.filter_sc_name, 0);
        }

      /*   * restore the previously selected models from the passed params
        * */
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name())) {
                    String prdby = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name());
                    if (HelperFunction.checkStringEmpty(prdby)) {
                        // For example, a product_id of "4,9,4" first gives the list [4, 9, 4]; the
                        // LinkedHashSet keeps first occurrences in order, so the list becomes [4,
                        // 9].
                        selectedModel = new LinkedList<String>(Arrays.asList(prdby.split(",")));
                        Set<String> set = new LinkedHashSet<String>();
                        set.addAll(selectedModel);
                        ((SearchFilterDetailFragment) this.getParentFragment()).setCountFilter(R.string.filter_model);
                        // Refilling the same list, rather than assigning the set, keeps
                        // selectedModel a List so processResponse can call contains on it with the
                        // string ids.
                        selectedModel.clear();
                        selectedModel.addAll(set);
                    }
                }
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        /*   * hide keyboard by default
        * */
        HelperFunction.hideKeyboard(getActivity());

        // The item size does not depend on the adapter contents, which lets RecyclerView skip
        // re-measuring the whole view on changes.
        searchModelFilterRecycleView.setHasFixedSize(true);

        // use a linear layout manager
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        searchModelFilterRecycleView.setLayoutManager(layoutManager);

        productsArrayList = new ArrayList<>();
        // Until a search runs, shownModels is the same list object as productsArrayList, so click
        // positions map onto the full list.
        shownModels = productsArrayList;

        // The adapter is given productsArrayList while it is still empty; processResponse fills
        // that list later and then calls notifyDataSetChanged.
        mAdapter = new ProductsModelFilterListAdapter(productsArrayList, getActivity());

        /*
         * set adapter in a recyclerview
         * */
        searchModelFilterRecycleView.setAdapter(mAdapter);

        // Typing in the search box replaces the adapter and shownModels through the listener field
        // defined below.
        searchView.setOnQueryTextListener(listener);


        /* on item click, listen to the item's switch and update the product filter
         * */
        searchModelFilterRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // The position is looked up in shownModels because after a search the
                        // adapter shows the filtered list, not productsArrayList.
                        final ProductModel model = shownModels.get(position);
                        SwitchCompat sw = (SwitchCompat) view.findViewById(R.id.productNameSwitchCompat);
                        // The checked-change listener is attached to the clicked row's switch and
                        // replaces any listener set on that switch before; toggles then edit
                        // params for this row's model.
                        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                try {
                                    String productIds = "";
                                    // The current comma-separated ids are read first so the new id
                                    // can be added to them or removed from them.
                                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name())) {
                                        productIds = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name());
                                    }
                                    if (isChecked) {
                                        // The new id is prepended. For example, with no ids yet
                                        // and model 7 checked, the value becomes "7,"; checking 5
                                        // next gives "5,7,".
                                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name(), model.getModelID() + "," + productIds);
                                        Fragment detailFragment = getParentFragment();
                                        if (detailFragment != null && detailFragment instanceof SearchFilterDetailFragment) {
                                            ((SearchFilterDetailFragment) detailFragment).setCountFilter(R.string.filter_model);
                                        }
                                    } else {
                                        // Adding commas at both ends lets a whole-id match be
                                        // replaced. For example, "5,7," becomes ",5,7,", then
                                        // ",5," after removing ",7,", then "5," after
                                        // substring(1).
                                        productIds = ("," + productIds).replace("," + model.getModelID() + ",", ",").substring(1);
                                        if (HelperFunction.checkStringEmpty(productIds)) {
                                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name(), productIds);
                                        } else {
                                            // When the last id is removed, the key is dropped
                                            // instead of keeping an empty string in the filter.
                                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name());
                                        }

                                        Fragment detailFragment = getParentFragment();
                                        if (detailFragment != null && detailFragment instanceof SearchFilterDetailFragment) {
                                            ((SearchFilterDetailFragment) detailFragment).setCountFilter(R.string.filter_model, -1);
                                        }
                                    }
                                    // The updated params are handed to the parent after each
                                    // toggle, so the parent always holds the latest selection.
                                    SearchFilterDetailFragment detailFragment = (SearchFilterDetailFragment) ModelFilterFragment.this.getParentFragment();
                                    if (detailFragment != null) {
                                        detailFragment.setParam(params);
                                    }
                                    String prdBy = params.optString(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name(), "");
                                    // An empty string would split into one empty element, so it is
                                    // mapped to an empty array to mean no models are selected.
                                    String[] prdByList = prdBy.isEmpty() ? new String[0] : prdBy.split(",");
                                    FragmentManager manager = detailFragment.getFragmentManager();
                                    // The fragment found by tag is only a fallback; if the
                                    // manager's list contains a LeadListingFragment, the first one
                                    // found in that list is used instead.
                                    LeadListingFragment dialogFragment = (LeadListingFragment) manager.findFragmentByTag(LeadListingFragment.class.getName());
                                    List<Fragment> fragmentList = manager.getFragments();
                                    SalesDocketUserSpace.getInstance(getActivity());

                                    if (fragmentList != null && fragmentList.size() > 0) {
                                        for (Fragment fragment : fragmentList) {
                                            if (fragment instanceof LeadListingFragment) {
                                                dialogFragment = (LeadListingFragment) fragment;
                                                break;
                                            }
                                        }
                                    }
                                    // The model tag is added when at least one id remains and
                                    // removed when none remain; the contains checks stop a
                                    // duplicate add or a needless remove.
                                    if (prdByList != null && prdByList.length > 0) {
                                        if (dialogFragment != null && dialogFragment instanceof LeadListingFragment && dialogFragment.getTags() != null && !dialogFragment.getTags().contains(getString(R.string.filter_model))) {
                                            dialogFragment.addTag(getString(R.string.filter_model));
                                        }
                                    } else {
                                        if (dialogFragment != null && dialogFragment instanceof LeadListingFragment && dialogFragment.getTags() != null && dialogFragment.getTags().contains(getString(R.string.filter_model))) {
                                            dialogFragment.removeTag(getString(R.string.filter_model));
                                        }
                                    }

                                } catch (JSONException e) {
                                    Log.e(ModelFilterFragment.class.getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }
                })
        );
        // The request is sent only after the adapter and listeners exist, so the response has a
        // list and an adapter to fill.
        populateModelSpinner();
        return rootView;
    }


    /* initialize all the views
     * */

    private void initView(View rootView) {
        // Both views are looked up in the inflated layout; the rest of onCreateView relies on
        // these fields being set.
        searchModelFilterRecycleView = (RecyclerView) rootView.findViewById(R.id.searchModelFilterRecycleView);
        searchView = (SearchView) rootView.findViewById(R.id.searchView);

    }


    /* forward the interaction to the listener, if any
    * */
    public void onButtonPressed(Uri uri) {
        // The interaction is forwarded only while a listener is set; onDetach clears it.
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
        // The listener reference is cleared so the detached fragment no longer calls back into its
        // host.
        mListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.main_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Both callbacks return true, so the search action item is allowed to expand and collapse.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /** SearchView listener
     * filters the model list by the typed text
     *
     * */
    android.support.v7.widget.SearchView.OnQueryTextListener listener = new android.support.v7.widget.SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false lets the SearchView handle a submit itself; filtering happens on
            // every text change instead.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Matching is a case-insensitive substring test. For example, "ab" matches "TABLE",
            // and empty text matches every model.
            newText = newText.toLowerCase();

            ArrayList<ProductModel> newList = new ArrayList<>();
            for (int i = 0; i < productsArrayList.size(); i++) {

                String name = productsArrayList.get(i).getModelName().toLowerCase();
                if (name.contains(newText)) {
                    newList.add(productsArrayList.get(i));
                }
            }

            // A new layout manager and adapter are created for each change of the text, built on
            // the filtered list.
            searchModelFilterRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

            mAdapter = new ProductsModelFilterListAdapter(newList, getActivity());
            // shownModels is switched together with the adapter, so click positions keep pointing
            // at the rows on screen.
            shownModels = newList;

            searchModelFilterRecycleView.setAdapter(mAdapter);

            mAdapter.notifyDataSetChanged();

            // Returning true marks the text change as handled.
            return true;

        }
    };

    /**
     * Success callback of the web service.
     * Fills the model list from the "data" array of a MODEL response.
     *
     * @param response
     */
    @Override
    public void processResponse(YCResponse response) {
        // A response that arrives after the fragment has lost its activity is ignored.
        if (getActivity() == null) {
            return;
        }
        try {
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case MODEL:
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            // The list is filled only when the response status is "1"; any other
                            // status, or a missing one, leaves the list unchanged.
                            if (status != null && !status.equalsIgnoreCase("error") && status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                modelMap = new LinkedHashMap<String, String>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ProductModel productModel = new ProductModel();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // The id stays a string for modelMap and for the comparison
                                    // with selectedModel, but is parsed to an int for
                                    // ProductModel.
                                    String id = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                    String name = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                    modelMap.put(id, name);
                                    productModel.setModelID(Integer.parseInt(id));
                                    productModel.setModelName(name);
                                    // Models whose id was in the restored product_id value start
                                    // out selected.
                                    if (selectedModel != null && selectedModel.size() > 0 && selectedModel.contains(id)) {
                                        productModel.setSelected(true);
                                    }
                                    // Each model is appended to productsArrayList, which the
                                    // adapter was built on, so notifyDataSetChanged below shows
                                    // the new rows.
                                    productsArrayList.add(productModel);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    default:
                        // ignore the response not handled
                        break;
                }
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Request the product list of the current organization
     */
    private void populateModelSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // A GET to product/search that returns products of the current organization only; the
            // MODEL response type sends the result to the MODEL case of processResponse.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), PRODUCT);
            json.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(json);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            handler.execute(request);
        } catch (Exception e) {
            // Any failure while building or sending the request is only logged, and the list stays
            // empty.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


}
