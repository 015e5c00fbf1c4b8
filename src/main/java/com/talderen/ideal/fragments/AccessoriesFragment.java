/*
 * Shows the accessories available for one vehicle variant and returns the user's picks to the
 * hosting activity as JSON. onCreate unpacks the arguments built by newInstance. onCreateView
 * wires the views and sends a GET request through WebHandler, and processResponse fills the list
 * from the reply, marking rows whose id appears in the comma-separated preselection. Tapping a row
 * flips its switch. The add button collects the selected models from the adapter, sets RESULT_OK
 * with their JSON on the activity and finishes it. The request must be sent only after productID
 * has been resolved from the first argument.
 */
package com.talderen.ideal.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.adapters.AccessoriesListAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AccessoriesModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so populateProductDetail can register this fragment on the
 * request; the reply comes back through processResponse.
 */
public class AccessoriesFragment extends Fragment implements WebHandlerListener {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same keys, and the
     * selection and lead id are stored under "param3" and "param4".
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_SELECTED_ACC = "param3";
    private static final String ARG_LEADID = "param4";


    /**
     * mParam1 carries the variant id used in the request URL and mParam2 the text for
     * carNameTextView; both stay null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;
    private String leadID;
    private RecyclerView accessoriesRecycleView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Declared as the base Adapter, so the add button casts it back to AccessoriesListAdapter;
     * every assignment, including the one in processResponse, must use that class for the cast to
     * hold.
     */
    private RecyclerView.Adapter mAdapter;

    private View rootView;


    private TextView carNameTextView;
    private Button addButton;


    /**
     * Replaced in onCreateView and again on each successful reply; each adapter is built over the
     * list it is given at construction.
     */
    private ArrayList<AccessoriesModel> accessoriesArrayList = new ArrayList<>();

    private String actorID = "30";
    /**
     * Default variant id for the request URL, used unless mParam1 passes
     * HelperFunction.checkStringEmpty in onCreateView.
     */
    private String productID = "1";
    /**
     * Ids of accessories to show as already selected; null when no preselection was passed, and
     * fixed-size because it comes from Arrays.asList.
     */
    private List<String> selectedAcc;



    public AccessoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AccessoriesFragment.
     */
    public static AccessoriesFragment newInstance(String param1, String param2,String selectedAcc,String leadId) {
        // selectedAcc is a comma-separated list of accessory ids such as "12,15"; it is stored as
        // one string and split later in onCreate.
        AccessoriesFragment fragment = new AccessoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_SELECTED_ACC,selectedAcc);
        args.putString(ARG_LEADID,leadId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment is built with the public constructor instead of
        // newInstance, which leaves every field at its default.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadID = getArguments().getString(ARG_LEADID);
            String selected_acc = getArguments().getString(ARG_SELECTED_ACC);

            // Example: "12,15" splits into ["12","15"]. processResponse compares these strings
            // with String.valueOf of each id, so "12, 15" would yield " 15" and id 15 would not be
            // preselected.
            if(selected_acc != null){
               selectedAcc =  Arrays.asList(selected_acc.split(","));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_accessories, container, false);
        // initView must run before the text view, button and list are used below, because it looks
        // them up in rootView.
        initView();

        // productID has to be set here, before populateProductDetail builds the URL from it.
        if(HelperFunction.checkStringEmpty(mParam1)){
            productID = mParam1;
        }

        if(HelperFunction.checkStringEmpty(mParam2)){
            carNameTextView.setText(mParam2);
        }

        accessoriesRecycleView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager((getActivity()));
        accessoriesRecycleView.setLayoutManager(mLayoutManager);
        // Starts with an empty list so the screen renders before the reply arrives;
        // processResponse later installs a new adapter instead of filling this one.
        accessoriesArrayList = new ArrayList<>();
        mAdapter = new AccessoriesListAdapter(accessoriesArrayList, getActivity());
        accessoriesRecycleView.setAdapter(mAdapter);

        // The reply is handled in processResponse under response type GET_PRODUCT_DETAIL.
        populateProductDetail();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list held by the current adapter, so the selection comes from the
                // isSelected flags of those models.
                List<AccessoriesModel> accessoriesModelList = ((AccessoriesListAdapter) mAdapter).getAccessoriesList();

                try {
                    JSONObject productDetailJsonObject = new JSONObject();
                    JSONArray productDetailJsonArray = new JSONArray();
                    String selectedAccessories = "";

                    // Only models flagged as selected are written. If none are, the result still
                    // carries an empty data array.
                    for (int i=0;i<accessoriesModelList.size();i++){
                        AccessoriesModel product = accessoriesModelList.get(i);

                        if(product.isSelected() == true){
                            JSONObject childJson = new JSONObject();

                            childJson.put(WebConstant.RES_PRODUCT_DETAIL.price_group.name(),product.getPriceGroup());
                            childJson.put(WebConstant.RES_PRODUCT_DETAIL.id.name(),product.getId());
                            // amount carries the MRP, while price and original_cost carry their
                            // own model fields; each key is the name of an enum constant.
                            childJson.put(WebConstant.RES_PRODUCT_DETAIL.amount.name(),product.getPriceMrp());
                            childJson.put(WebConstant.RES_PRODUCT_DETAIL.name.name(),product.getName());
                            childJson.put(WebConstant.RES_PRODUCT_DETAIL.price.name(),product.getPrice());
                            childJson.put(WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name(),product.getAccessoriesMasterId());
                            childJson.put(WebConstant.RES_PRODUCT_DETAIL.original_cost.name(),product.getOriginalCost());
                            childJson.put(WebConstant.RES_PRODUCT_DETAIL.organization_id.name(),product.getOrganizationId());
                            selectedAccessories = selectedAccessories+"\n"+product.getName().toString();
                            productDetailJsonArray.put(childJson);

                        }

                    }

                    // The result has the shape {"data":[{...},...]}. It travels in the "data"
                    // extra, and "data_of" is set to "accessories" so the receiver can tell which
                    // picker produced it.
                    productDetailJsonObject.put(WebConstant.RES_PRODUCT_DETAIL.data.name(),productDetailJsonArray);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("data",productDetailJsonObject.toString());
                    returnIntent.putExtra("data_of", "accessories");
                    // Setting the result on the activity and then finishing it hands the JSON to
                    // whatever started the hosting activity.
                    getActivity().setResult(FragmentActivity.RESULT_OK,returnIntent);
                    getActivity().finish();
                }catch (JSONException e){}

            }
        });

        // RecyclerItemClickListener reports each tap with the tapped row view, which the handler
        // searches for its switch.
        accessoriesRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Tapping a row toggles its switch
                        SwitchCompat accessoriesCheckBox = (SwitchCompat)view.findViewById(R.id.accessoriesCheckBox);
                        // Only the row's switch is changed here; the add button reads isSelected
                        // from the models, not from the switches.
                        if(accessoriesCheckBox.isChecked()){
                            accessoriesCheckBox.setChecked(false);
                        }else{
                            accessoriesCheckBox.setChecked(true);
                        }
                    }
                })
        );

        return rootView;
    }

    @Override
    public void processResponse(YCResponse ycResponse) {
        // A reply can arrive after the fragment has left its activity. The toast and the new
        // adapter need that activity, so the reply is dropped.
        if (getActivity() == null) {
            return;
        }

        try {
            // Error responses and any other response type are ignored without feedback.
            if (!ycResponse.isError()) {
                switch (ycResponse.getResponseType()) {
                    case GET_PRODUCT_DETAIL:
                        try {

                            JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                            // A status of "error" shows a toast and "1" loads the data; any other
                            // value, or a missing status, changes nothing.
                            String status = jsonObject.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null);

                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else if (status.equalsIgnoreCase("1")){
                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PRODUCT_DETAIL.data.name())){
                                        JSONArray productJsonArray = jsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                        // An empty array leaves the current list and adapter in
                                        // place.
                                        if(productJsonArray != null && productJsonArray.length()>0){
                                            accessoriesArrayList = new ArrayList<>();
                                            for (int i = 0; i < productJsonArray.length(); i++) {

                                                JSONObject accessoriesJSONObject = productJsonArray.getJSONObject(i);
                                                if(productJsonArray!=null){
                                                    AccessoriesModel accessoriesModel = new AccessoriesModel();

                                                    // Entries whose price_group is anything other than
                                                    // "accessories" (case-insensitive) are skipped.
                                                    // Entries without the field count as accessories, so
                                                    // a reply holding only other groups shows an empty
                                                    // list.
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                                        if(accessoriesJSONObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("accessories")){
                                                            accessoriesModel.setPriceGroup("accessories");
                                                        }else {
                                                            continue;
                                                        }
                                                    }else{
                                                        accessoriesModel.setPriceGroup("accessories");
                                                    }


                                                    // Every field is optional, and a missing key leaves
                                                    // the model's default. A value of the wrong type
                                                    // makes getInt or getString throw JSONException,
                                                    // which ends the loop before the adapter is
                                                    // replaced.
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                                        accessoriesModel.setId(accessoriesJSONObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                                        accessoriesModel.setVariantId(accessoriesJSONObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.image.name())) {
                                                        accessoriesModel.setImage(accessoriesJSONObject.getString(WebConstant.RES_PRODUCT_DETAIL.image.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.name.name())) {
                                                        accessoriesModel.setName(accessoriesJSONObject.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.price_mrp.name())) {
                                                        // price_mrp is stored twice: as a double for the MRP
                                                        // and through getLong as the original cost, which
                                                        // drops the fraction. For example, 1499.75 gives
                                                        // 1499.75 and 1499.
                                                        accessoriesModel.setPriceMrp(accessoriesJSONObject.getDouble(WebConstant.RES_PRODUCT_DETAIL.price_mrp.name()));
                                                        accessoriesModel.setOriginalCost(accessoriesJSONObject.getLong(WebConstant.RES_PRODUCT_DETAIL.price_mrp.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name())) {
                                                        accessoriesModel.setAccessoriesMasterId(accessoriesJSONObject.getInt(WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                                        accessoriesModel.setOrganizationId(accessoriesJSONObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.price.name())) {
                                                        accessoriesModel.setPrice(accessoriesJSONObject.getLong(WebConstant.RES_PRODUCT_DETAIL.price.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.created_at.name())) {
                                                        accessoriesModel.setCreatedAt(accessoriesJSONObject.getString(WebConstant.RES_PRODUCT_DETAIL.created_at.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(accessoriesJSONObject, WebConstant.RES_PRODUCT_DETAIL.updated_at.name())) {
                                                        accessoriesModel.setUpdatedAt(accessoriesJSONObject.getString(WebConstant.RES_PRODUCT_DETAIL.updated_at.name()));
                                                    }

                                                    // Preselection matches the id's string form, so id
                                                    // 12 matches "12" in selectedAcc; the whole list is
                                                    // also handed to the model.
                                                    if(selectedAcc != null && selectedAcc.contains(String.valueOf(accessoriesModel.getId()))){
                                                        accessoriesModel.setSelected(true);
                                                        accessoriesModel.setSelectedAcc(selectedAcc);
                                                    }
                                                    accessoriesArrayList.add(accessoriesModel);
                                                }
                                            }

                                            // A fresh adapter replaces the one from onCreateView,
                                            // so code needing the current list must read mAdapter
                                            // at use time, as the add button does.
                                            mAdapter = new AccessoriesListAdapter(accessoriesArrayList, getActivity());
                                            accessoriesRecycleView.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                        }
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
        } catch (IllegalStateException e) {
            // An IllegalStateException raised while handling the reply is logged and the reply is
            // dropped.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Looks up the views inside the inflated layout, so rootView must already be assigned.
     */
    private void initView(){

        accessoriesRecycleView = (RecyclerView)rootView.findViewById(R.id.accessoriesRecycleView);
        addButton = (Button)rootView.findViewById(R.id.addButton);
        carNameTextView = (TextView)rootView.findViewById(R.id.carNameTextView);

    }

    private void populateProductDetail(){
        try {

            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest finalReq = new YCRequest();
            finalReq.setListener(this);
            finalReq.setMethod(WebConstant.HTTP_METHOD.GET);

            // Example: productID "42" gives BASE_SERVICE_URL + "/variant/42/accessories"; the
            // params are an empty JSON object.
            finalReq.setUrl(WebConstant.BASE_SERVICE_URL + "/variant/"+productID+"/accessories");
            finalReq.setParams(new JSONObject());
            // Tags the request so processResponse routes the reply into its GET_PRODUCT_DETAIL
            // branch.
            finalReq.setResponseType(Constants.RESPONSE_TYPE.GET_PRODUCT_DETAIL);
            webHandler.execute(finalReq);
        } catch (Exception e) {
            // Failures while building or starting the request are only logged, which leaves the
            // empty list on screen.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


}
