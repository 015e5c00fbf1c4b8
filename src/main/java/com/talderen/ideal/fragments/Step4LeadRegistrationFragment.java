/*
 * Runs the fourth step of lead registration, where a vehicle quotation is built, reviewed and
 * posted. The fragment gets a lead model and a redirect status from its arguments and fetches the
 * lead's details again. It then rebuilds a saved quotation for the lead's variant and colour into
 * summary rows, or requests product prices for editing. Accessory and scheme picks return from
 * AccessoriesSchemeActivity and are merged into one row list that feeds both list adapters. Every
 * server reply arrives in processResponse by response type, and isSaveClicked decides where a
 * successful post leads.
 */
package com.talderen.ideal.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.OfferDetailsListAdapter;
import com.talderen.ideal.adapters.OfferSummaryListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.DrawableClickListener;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import com.talderen.ideal.utils.TopNavigationValidator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so that every request built here with setListener(this) reports
 * back through processResponse. The response type set on each request picks the branch that
 * handles its reply, so a new request needs both a new response type and a matching case there.
 */
public class Step4LeadRegistrationFragment extends Fragment   implements WebHandlerListener {

    /**
     * Keys for the fragment arguments. The lead model itself is stored under the literal key
     * "model" rather than one of these constants, and onCreate reads it back under that same
     * literal, so both places must change together.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private String mParam1;
    private String mParam2;
    /**
     * User type string, passed on unchanged to the header helper, the summary dialog and every
     * screen this step navigates to.
     */
    private String mParam4;
    /**
     * Redirect status of the lead. Lost and closed make the step read-only and send next and save
     * straight to other screens without posting, and followup sends a successful save back to the
     * followup lead listing. It is null when the two-string factory was used, and the buttons then
     * behave as for any open status.
     */
    private WebConstant.REDIRECT_CHECK mParam3;
    private OnFragmentInteractionListener mListener;
    private View rootView;
    private Button nextButton,saveButton,cancelButton,addRemarkButton,addMoreButton;
    private TextView carNameTextView,finalOfferPriceTextView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView offerDetailsRecycleView,offerSummaryRecycleView;
    private EditText customerCommentEditText;
    private OfferDetailsListAdapter mAdapter;
    /**
     * Shared row list of price, accessory and scheme lines. Both adapters are built over it. The
     * product-price reply replaces it with a fresh list, initValue clears and refills it from a
     * saved quotation, and the accessory and scheme merges append to it. sendQuotationData posts
     * it in list order.
     */
    private ArrayList<OfferDetailModel> offerDetailsArrayList=new ArrayList<>();
    private OfferSummaryListAdapter mAdapter1;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private TextView totalAmountTextView,totalDiscountTextView,totalDiscountDealerTextView,carName2TextView,summaryEditTextView;
    private LinearLayout topDetailLayout,summaryDetailLayout,offerDetailLayout;
    private Button addMoreSchemesButton;
    /**
     * Request code that links both add buttons to onActivityResult; a result with any other code
     * is ignored there.
     */
    private final int ACCESSORYREQUESTCODE=10;
    /**
     * Sum of the default-group price amounts from the last product-price reply. initValue's
     * summary totals are written straight to the text views and do not change this value, so after
     * a saved quotation loads it can differ from the final price on screen.
     */
    private Long finalOfferPrice=0L;
    /**
     * Stays false throughout this class and is passed to every adapter built here.
     */
    private boolean statusDelivered=false;
    /**
     * Lead id sent with the quotation and to the accessory picker. onCreateView replaces it with
     * the listing id when that id is positive, and the same condition starts the lead-detail
     * fetch.
     */
    private String leadID= "30";
    private String remark;
    /**
     * Variant id as a string. initValue sets it from the product that matches the primary variant.
     * It is posted as variant_id, passed to the picker as product_id, and compared as text against
     * the variant ids of saved quotations.
     */
    private String productID= "1";
    private String actorID="30";
    private LeadModel leadModel;
    /**
     * Set by the save button and cleared by the next button before posting. The success path of
     * CREATE_QUOTATION reads it to choose between leaving the step and opening the summary dialog.
     */
    private boolean isSaveClicked=false;
    /**
     * Starts as the model from the arguments and is replaced by the one parsed from the
     * lead-detail reply. Colour, primary variant, products, contacts, saved quotations and
     * brokerage are all read from whichever model it holds at the time.
     */
    private LeadMasterModel leadMasterModel;
    private LinearLayout CustomerNameLayout, leadmobileTextViewLayout, interestedInTextViewLayout, dmsIdLayout, scNameLayout, brokerageLayout;
    private TextView customerNameValueTextView, leadVechileNameValueTextView, leadmobileValueTextView, dmsIdValueTextView, scNameValueTextView, scNameTextView;
    private LinearLayout  step4RegistrationParentLayout;
    private EditText brokerNameEditText, brokerMobileEditText, brokerAmountEditText, brokerCityEditText;
    /**
     * Taken from every picker result, but only getSchemesList reads it, to decide whether the
     * brokerage fields are shown and filled.
     */
    private boolean isBrokerageGiven;

    public Step4LeadRegistrationFragment() {
    }

    /**
     * Stores only the two plain strings. The model, the status and the user type are therefore
     * null in onCreate, so no lead-detail fetch starts and the status checks see no redirect.
     */
    public static Step4LeadRegistrationFragment newInstance(String param1, String param2) {
        Step4LeadRegistrationFragment fragment = new Step4LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Factory for the registration flow. The model and the status enum go in as serializables and
     * the user type as a string, and onCreate reads all three back.
     */
    public static Step4LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK status, String userType) {
        Step4LeadRegistrationFragment fragment = new Step4LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, status);
        args.putString(ARG_PARAM4, userType);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys that a factory did not set come back null, so each field stays null for whichever
        // values that factory left out.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    /**
     * Inflates the layout, binds the views, starts the lead-detail fetch, sets up both lists over
     * an empty row list and wires every button. Rows and totals are filled only later, when the
     * replies arrive in processResponse.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_step4_lead_registration, container, false);
        // initView must run first, because every view field used below, including the ones that
        // the listeners and adapters need, is null until initView has bound it.
        initView();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        if (leadModel!=null){
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))){
                leadID=String.valueOf(leadModel.getLead_id());
            }
            if (HelperFunction.checkStringEmpty(leadModel.getCar_name())){
                carNameTextView.setText(leadModel.getCar_name().trim());
            }
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getVariant_key()))){
                productID=String.valueOf(leadModel.getVariant_key());
            }
        }
        // The fetch starts only for a listing id above zero. Its reply is handled in the
        // LEAD_DETAIL case, which rebuilds leadMasterModel and runs initValue. Without a positive
        // id, nothing in this class requests prices until the summary edit icon is tapped.
        if (leadMasterModel!=null){
            if (leadMasterModel.getLeadListingModel()!=null){
                if (leadMasterModel.getLeadListingModel().getId()>0){
                    leadID=String.valueOf(leadMasterModel.getLeadListingModel().getId());
                    HelperFunction.getLeadDetailsByID(getActivity(), this,String.valueOf(leadID));
                }
            }
        }
        // The final price starts at zero until a price reply or a saved quotation sets it.
        finalOfferPriceTextView.setText("0");
        // Built with the same model, status and user type as the rest of the step. The object is
        // not kept in a field here.
        HeaderStepsRegistrationUtils headerStepsRegistrationUtils=new HeaderStepsRegistrationUtils(rootView,getActivity(), Step4LeadRegistrationFragment.class.getName(),leadMasterModel, mParam3, mParam4);
        offerDetailsRecycleView.setHasFixedSize(true);
        offerDetailsRecycleView.setNestedScrollingEnabled(false);
        // use a linear layout manager
        MyLinearLayoutManager offerDetailsLayoutManager = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
        offerDetailsRecycleView.setLayoutManager(offerDetailsLayoutManager);
        // Both adapters here wrap an empty list. They are replaced when the product-price reply or
        // a saved quotation arrives.
        offerDetailsArrayList=new ArrayList<>();
        // specify an adapter
        mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList,offerDetailsRecycleView,statusDelivered);
        offerDetailsRecycleView.setAdapter(mAdapter);

        offerSummaryRecycleView.setHasFixedSize(true);
        offerSummaryRecycleView.setNestedScrollingEnabled(false);
        // use a linear layout manager
        MyLinearLayoutManager offerSummaryLayoutManager = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
        offerSummaryRecycleView.setLayoutManager(offerSummaryLayoutManager);
        // specify an adapter
        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList,getActivity(),statusDelivered);
        offerSummaryRecycleView.setAdapter(mAdapter1);

        // Cancel leaves the step for the dashboard without posting anything.
        cancelButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment= DashBoardFragment.newInstance(getActivity());
                ((MainActivity)getActivity()).loadChildFragment(fragment,null, DashBoardFragment.class.getName());
            }
        } );
        nextButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaveClicked = false;
                // Lost and closed leads skip the post and go straight to step five. Any other
                // status, or none, posts the rows, and the summary dialog opens only after the
                // server confirms the post.
                if (mParam3 != null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        Step5LeadRegistrationFragment step5LeadRegistrationFragment = Step5LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step5LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    }else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        Step5LeadRegistrationFragment step5LeadRegistrationFragment = Step5LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step5LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else {
                        sendQuotationData();
                        // The keyboard is hidden once the request has started, not when the reply
                        // comes.
                        HelperFunction.hideKeyboard(getActivity());
                    }
                } else {
                    sendQuotationData();
                    HelperFunction.hideKeyboard(getActivity());
                }
            }
        } );

        // Toggles the remark field. Hiding it also clears its text, and because sendQuotationData
        // reads the remark from this field when it posts, a hidden field posts an empty remark.
        addRemarkButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerCommentEditText.getVisibility()==View.GONE){
                    customerCommentEditText.setVisibility(View.VISIBLE);
                    customerCommentEditText.requestFocus();
                }else {
                    customerCommentEditText.setVisibility(View.GONE);
                    customerCommentEditText.setText("");
                }
            }
        } );
        // Opens the picker with the variant id as product_id, the car name shown on screen, the
        // lead id, corporatename_bonus always false, and the current selection. The result comes
        // back to onActivityResult under ACCESSORYREQUESTCODE.
        addMoreButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AccessoriesSchemeActivity.class);
                intent.putExtra("product_id",productID);
                intent.putExtra("car_name",carNameTextView.getText().toString().trim());
                intent.putExtra("lead_id",leadID);
                intent.putExtra("corporatename_bonus",false);

                // Example: rows with group scheme named "Cash", accessories with id 12, scheme
                // "Exchange" and accessories id 15 give scheme "Cash,Exchange" and accessories
                // "12,15". A comma goes before every item except the first. Group names match
                // without regard to case, and rows with an empty group or the price group are left
                // out.
                StringBuilder schemeStringBuilder=new StringBuilder();
                StringBuilder offerDetailStringBuilder=new StringBuilder();
                for (OfferDetailModel offerDetailModel:offerDetailsArrayList){
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())){
                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")){
                            if (schemeStringBuilder.length()>0){
                                schemeStringBuilder.append(",");
                            }
                            schemeStringBuilder.append(offerDetailModel.getName());
                        }
                    }
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())){
                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")){
                            if (offerDetailStringBuilder.length()>0){
                                offerDetailStringBuilder.append(",");
                            }
                            offerDetailStringBuilder.append(offerDetailModel.getId());
                        }
                    }
                }

                intent.putExtra("scheme",schemeStringBuilder.toString());
                intent.putExtra("accessories",offerDetailStringBuilder.toString());
                // false marks this as the accessory request; the schemes button sends the same
                // extras with true.
                intent.putExtra("is_scheme",false);

                startActivityForResult(intent,ACCESSORYREQUESTCODE);
            }
        } );
        // Sends the same extras as the accessory button, so the picker receives the full current
        // selection of both kinds, but the request is flagged as a scheme request.
        addMoreSchemesButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AccessoriesSchemeActivity.class);
                intent.putExtra("product_id",productID);
                intent.putExtra("car_name",carNameTextView.getText().toString().trim());
                intent.putExtra("lead_id",leadID);
                intent.putExtra("corporatename_bonus",false);
                StringBuilder schemeStringBuilder=new StringBuilder();
                StringBuilder offerDetailStringBuilder=new StringBuilder();
                for (OfferDetailModel offerDetailModel:offerDetailsArrayList){
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())){
                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")){
                            if (schemeStringBuilder.length()>0){
                                schemeStringBuilder.append(",");
                            }
                            schemeStringBuilder.append(offerDetailModel.getName());
                        }
                    }
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())){
                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")){
                            if (offerDetailStringBuilder.length()>0){
                                offerDetailStringBuilder.append(",");
                            }
                            offerDetailStringBuilder.append(offerDetailModel.getId());
                        }
                    }
                }

                intent.putExtra("scheme",schemeStringBuilder.toString());
                intent.putExtra("accessories",offerDetailStringBuilder.toString());
                intent.putExtra("is_scheme",true);

                startActivityForResult(intent,ACCESSORYREQUESTCODE);
            }
        } );
        // Lost and closed leads go back to the matching lead listing without posting. Otherwise
        // the rows are posted, and on success the CREATE_QUOTATION branch moves to the followup
        // listing or the dashboard.
        saveButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before any branch so that the CREATE_QUOTATION reply knows a save caused it.
                // For lost and closed no post is made, so no such reply follows.
                isSaveClicked = true;
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                    LeadListingFragment fragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                }else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    LeadListingFragment fragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                } else {
                    sendQuotationData();
                }
            }
        } );

        // Reacts to touches on the right compound drawable, which initView sets as the edit icon.
        // A tap switches from the summary back to the editable offer view and hides the dealer
        // discount and brokerage fields.
        summaryEditTextView.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(summaryEditTextView){

            @Override
            public boolean onDrawableClick() {
                summaryDetailLayout.setVisibility(View.GONE);
                offerDetailLayout.setVisibility(View.VISIBLE);
                addMoreButton.setVisibility(View.VISIBLE);
                addMoreSchemesButton.setVisibility(View.VISIBLE);
                topDetailLayout.setVisibility(View.VISIBLE);
                // Reset to zero as well as hidden, so no dealer total from the summary remains.
                totalDiscountDealerTextView.setText("0");
                totalDiscountDealerTextView.setVisibility(View.GONE);
                brokerageLayout.setVisibility(View.GONE);
                // When the price reply contains prices it replaces the row list, so rows of the
                // saved quotation disappear from the screen. That reply then requests the
                // editable-field config again.
                populateProductDetail();
                return true;
            }
        });

        return rootView;
    }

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
     * Merges a picker result into the rows. data_of names the kind, data carries the JSON list,
     * and isBrokerageGiven and brokerageData come along for the scheme case. A cancelled result, a
     * null intent, or a missing or empty data_of is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case ACCESSORYREQUESTCODE:
                if (resultCode==getActivity().RESULT_OK){
                    if (data!=null){
                        if (data.getStringExtra("data_of")!=null){
                            String string=data.getStringExtra("data_of");
                            // Read before the kind is checked, so an accessory result also
                            // overwrites the flag.
                            isBrokerageGiven = data.getBooleanExtra("isBrokerageGiven", false);
                            String brokerageData = data.getStringExtra("brokerageData");
                            if (HelperFunction.checkStringEmpty(string)){
                                if (string.equalsIgnoreCase("scheme")){
                                    String response=data.getStringExtra("data");
                                    getSchemesList(response,brokerageData);
                                    Log.e("GetResponse","---"+response);
                                }else if (string.equalsIgnoreCase("accessories")){
                                    String response=data.getStringExtra("data");
                                    getAccessoriesList(response);
                                    Log.e("GetResponse","---"+response);
                                }
                                // Runs for any non-empty data_of, recognised or not, so the
                                // editable-field config is requested again after every merge.
                                getConfigurableQuotations();
                            }
                        }
                    }

                }
                break;
        }
    }

    /**
     * Dispatches each reply by its response type. Replies that arrive after the fragment has left
     * its activity are dropped, and replies flagged as errors are ignored without a message. An
     * IllegalStateException, for example from a resource or fragment-manager call while the
     * fragment is detaching, is logged instead of thrown.
     */
    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Response String", response.getResponseString());
        if (getActivity()!=null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case GET_PRODUCT_DETAIL: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                // Status "0" shows the server's error text as a toast when it is
                                // present, and "1" parses the data. A missing status or any other
                                // value does nothing.
                                String status = jsonObject.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(),null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.error.name()))
                                        HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.error.name()));
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject data = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (data != null) {
                                                // getJSONArray throws when prices is missing. The
                                                // branch then ends in the JSONException log and the
                                                // screen is left unchanged.
                                                JSONArray array = data.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.prices.name());
                                                // With an empty prices array the list and
                                                // finalOfferPrice are not reset. The adapters below
                                                // are still rebuilt over the current list, and the
                                                // config is requested again.
                                                if (array != null && array.length() > 0) {
                                                    // A non-empty price list resets both the rows and
                                                    // the running sum, so any accessory, scheme or saved
                                                    // rows held before are discarded rather than merged.
                                                    offerDetailsArrayList=new ArrayList<>();
                                                    finalOfferPrice=0L;
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject object = array.getJSONObject(i);
                                                        if (object != null) {
                                                            OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                            //price_group
                                                            if (HelperFunction.hasJSON(object,WebConstant.RES_PRODUCT_DETAIL.price_group.name())){
                                                                // Only rows in the default group are kept, and they
                                                                // are relabelled as the price group that
                                                                // sendQuotationData and the totals use. Rows in any
                                                                // other group are skipped, while rows with no
                                                                // price_group key are added with no group.
                                                                if (object.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("default")){
                                                                    offerDetailModel.setPriceGroup("price");
                                                                }else {
                                                                    continue;
                                                                }
                                                            }
                                                            if (HelperFunction.hasJSON(object,WebConstant.RES_PRODUCT_DETAIL.id.name())){
                                                                offerDetailModel.setId(object.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(object,WebConstant.RES_PRODUCT_DETAIL.variant_id.name())){
                                                                offerDetailModel.setVariantId(object.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(object,WebConstant.RES_PRODUCT_DETAIL.amount.name())){
                                                                offerDetailModel.setAmount(object.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                                                // Amounts are summed as whole numbers. For example,
                                                                // amounts 500000 and 25000 give a final price of
                                                                // 525000. The same amount is also stored as the
                                                                // row's original cost.
                                                                finalOfferPrice=finalOfferPrice+Long.parseLong(offerDetailModel.getAmount());
                                                                offerDetailModel.setOriginalCost(object.getLong(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(object,WebConstant.RES_PRODUCT_DETAIL.name.name())){
                                                                offerDetailModel.setName(object.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(object,WebConstant.RES_PRODUCT_DETAIL.city.name())){
                                                                offerDetailModel.setCity(object.getString(WebConstant.RES_PRODUCT_DETAIL.city.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(object,WebConstant.RES_PRODUCT_DETAIL.currency.name())){
                                                                offerDetailModel.setCurrency(object.getString(WebConstant.RES_PRODUCT_DETAIL.currency.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(object,WebConstant.RES_PRODUCT_DETAIL.applicability.name())){
                                                                offerDetailModel.setApplicability(object.getString(WebConstant.RES_PRODUCT_DETAIL.applicability.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(object,WebConstant.RES_PRODUCT_DETAIL.organization_id.name())){
                                                                offerDetailModel.setOrganizationId(object.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                                            }
                                                            offerDetailsArrayList.add(offerDetailModel);
                                                        }

                                                    }
                                                }
                                                // specify an adapter
                                                mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList,offerDetailsRecycleView,statusDelivered);
                                                // New adapters over the new list replace the old
                                                // ones. The price adapter is handed the three total
                                                // views and the summed price.
                                                mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList,getActivity(),statusDelivered);
                                                mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                                                mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                                                mAdapter.setTotalAmountTextView(totalAmountTextView);
                                                mAdapter.setDiscountedOfferDetails(finalOfferPrice);
                                                offerDetailsRecycleView.setAdapter(mAdapter);
                                                offerSummaryRecycleView.setAdapter(mAdapter1);
                                                mAdapter.notifyDataSetChanged();
                                                mAdapter1.notifyDataSetChanged();

                                                // The summed price shows at once. The editable-field
                                                // config is then requested so that it can be applied
                                                // to the new rows.
                                                finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                                getConfigurableQuotations();

                                            }

                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                        // Status "0" shows the server's error text when present. Status "1" acts
                        // according to the button that made the post.
                        case CREATE_QUOTATION: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // A save click leaves the step: followup leads return to
                                        // the followup listing, and every other status goes to the
                                        // dashboard. A next click instead opens the summary dialog
                                        // in registration mode with the same model, status and
                                        // user type.
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(), "Data saved");
                                            if (mParam3 == WebConstant.REDIRECT_CHECK.followup) {
                                                LeadListingFragment fragment= LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup,mParam4);

                                                ((MainActivity)getActivity()).loadChildFragment(fragment,null,LeadListingFragment.class.getName());
                                            } else {
                                                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                            }
                                        } else {
                                            Step4SummaryBoxDialogFragment summaryBoxDialogFragment = Step4SummaryBoxDialogFragment.newInstance(leadMasterModel, mParam3, mParam4, "registration");
                                            summaryBoxDialogFragment.show(getFragmentManager(), Step4SummaryBoxDialogFragment.class.getName());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                        case LEAD_DETAIL: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(),null);
                                if (status != null) {
                                    // This reply signals failure with "error" rather than "0".
                                    // Only status "1" with a data object rebuilds the model and
                                    // fills the screen again.
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject data = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // HelperFunction rebuilds the model from the whole
                                            // response before initValue reads it, so every value
                                            // on the screen comes from this reply.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response,getActivity());
                                            initValue();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                        case QUOTATION_CONFIGURABLE: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(),null);
                                if (status != null) {
                                    // A failed config shows a fixed message instead of the
                                    // server's text.
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject data = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if (data != null) {
                                                // Price and scheme field names are joined into one
                                                // list, prices first. Missing arrays add nothing.
                                                // The same list is then set on every row, whatever
                                                // its group.
                                                ArrayList<String> editableArray=new ArrayList<>();
                                                if (HelperFunction.hasJSON(data,WebConstant.RES_LEAD_DETAIL.price.name())){
                                                    JSONArray priceArray=data.getJSONArray(WebConstant.RES_LEAD_DETAIL.price.name());
                                                    if (priceArray!=null&&priceArray.length()>0){
                                                        for (int i=0;i<priceArray.length();i++){
                                                            editableArray.add(priceArray.getString(i));
                                                        }
                                                    }
                                                }
                                                if (HelperFunction.hasJSON(data,WebConstant.RES_LEAD_DETAIL.scheme.name())){
                                                    JSONArray schemeArray=data.getJSONArray(WebConstant.RES_LEAD_DETAIL.scheme.name());
                                                    if (schemeArray!=null&&schemeArray.length()>0){
                                                        for (int i=0;i<schemeArray.length();i++){
                                                            editableArray.add(schemeArray.getString(i));
                                                        }
                                                    }
                                                }
                                                // With no rows the config is discarded. Rows added
                                                // later get it only when another config request
                                                // follows, which is why every merge and price load
                                                // requests it again. Only the price adapter is
                                                // notified.
                                                if (offerDetailsArrayList!=null&&offerDetailsArrayList.size()>0){
                                                    for (OfferDetailModel offerDetailModel:offerDetailsArrayList){
                                                        offerDetailModel.setEditableFields(editableArray);
                                                    }
                                                }
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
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
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Binds every view from the inflated layout. It must run before anything in onCreateView
     * touches a view. It also attaches the edit icon that the summary edit listener depends on.
     */
    private void initView(){
        nextButton=(Button)rootView.findViewById(R.id.nextButton);
        saveButton=(Button)rootView.findViewById(R.id.saveButton);
        cancelButton=(Button)rootView.findViewById(R.id.cancelButton);
        addRemarkButton=(Button)rootView.findViewById(R.id.addRemarkButton);
        addMoreButton=(Button)rootView.findViewById(R.id.addMoreButton);
        carNameTextView=(TextView)rootView.findViewById(R.id.carNameTextView);
        offerDetailsRecycleView=(RecyclerView)rootView.findViewById(R.id.offerDetailsRecycleView);
        finalOfferPriceTextView=(TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        customerCommentEditText=(EditText)rootView.findViewById(R.id.customerCommentEditText);
        step1Button=(Button)rootView.findViewById(R.id.step1Button);
        step2Button=(Button)rootView.findViewById(R.id.step2Button);
        step3Button=(Button)rootView.findViewById(R.id.step3Button);
        step4Button=(Button)rootView.findViewById(R.id.step4Button);
        step5Button=(Button)rootView.findViewById(R.id.step5Button);
        totalAmountTextView=(TextView)rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView=(TextView)rootView.findViewById(R.id.totalDiscountTextView);
        offerSummaryRecycleView=(RecyclerView) rootView.findViewById(R.id.offerSummaryRecycleView);
        topDetailLayout=(LinearLayout)rootView.findViewById(R.id.topDetailLayout);
        summaryDetailLayout=(LinearLayout)rootView.findViewById(R.id.summaryDetailLayout);
        carName2TextView=(TextView)rootView.findViewById(R.id.carName2TextView);
        summaryEditTextView=(TextView)rootView.findViewById(R.id.summaryEditTextView);
        offerDetailLayout=(LinearLayout)rootView.findViewById(R.id.offerDetailLayout);
        addMoreSchemesButton=(Button)rootView.findViewById(R.id.addMoreSchemesButton);
        totalDiscountDealerTextView=(TextView)rootView.findViewById(R.id.totalDiscountDealerTextView);

        step4RegistrationParentLayout = (LinearLayout) rootView.findViewById(R.id.step4RegistrationParentLayout);
        CustomerNameLayout = (LinearLayout) rootView.findViewById(R.id.CustomerNameLayout);
        customerNameValueTextView = (TextView) rootView.findViewById(R.id.customerNameValueTextView);
        interestedInTextViewLayout = (LinearLayout) rootView.findViewById(R.id.interestedInTextViewLayout);
        leadVechileNameValueTextView = (TextView) rootView.findViewById(R.id.leadVechileNameValueTextView);
        leadmobileTextViewLayout = (LinearLayout) rootView.findViewById(R.id.leadmobileTextViewLayout);
        leadmobileValueTextView = (TextView) rootView.findViewById(R.id.leadmobileValueTextView);
        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);
        dmsIdValueTextView = (TextView) rootView.findViewById(R.id.dmsIdValueTextView);
        scNameLayout = (LinearLayout) rootView.findViewById(R.id.scNameLayout);
        scNameValueTextView = (TextView) rootView.findViewById(R.id.scNameValueTextView);
        scNameTextView = (TextView) rootView.findViewById(R.id.scNameTextView);
        brokerageLayout = (LinearLayout) rootView.findViewById(R.id.brokerageLayout);
        brokerNameEditText = (EditText) rootView.findViewById(R.id.brokerNameEditText);
        brokerMobileEditText = (EditText) rootView.findViewById(R.id.brokerMobileEditText);
        brokerAmountEditText = (EditText) rootView.findViewById(R.id.brokerAmountEditText);
        brokerCityEditText = (EditText) rootView.findViewById(R.id.brokerCityEditText);

    // The vector icon is created through the compat loader and set as the right drawable only from
    // API 17. Below that the summary edit text has no icon to tap.
    VectorDrawableCompat img = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_mode_edit_24dp, null);
    if (Build.VERSION.SDK_INT >= 17)
        summaryEditTextView.setCompoundDrawablesWithIntrinsicBounds( null, null, img,  null);

    }

    private void addRemarkDialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_remark_custom_dialog);
        final EditText customerCommentEditText=(EditText)dialog.findViewById(R.id.customerCommentEditText);
        final Button saveRemarkButton=(Button)dialog.findViewById(R.id.saveButton);
        final Button cancelButton=(Button)dialog.findViewById(R.id.cancelButton);

        cancelButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerCommentEditText.setText("");
                dialog.dismiss();

            }
        } );

        // store the remark, then close the custom dialog
        saveRemarkButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark=customerCommentEditText.getText().toString().trim();
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    private int getScreenHeight(Context context){
        int heightScreen=0;
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
            heightScreen=size.y;
        }else {
            heightScreen=((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }
        return heightScreen;
    }
    /**
     * Requests the price list for the lead's primary variant. The variant and colour default to 0
     * when the lead carries none, and the engine type defaults to empty. The reply is handled in
     * the GET_PRODUCT_DETAIL case.
     */
    private void populateProductDetail(){
        int variantId = 0;
        int exterior_color_code = 0;
        String engine_type = "";
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            if (leadListingModel != null) {
                if (leadListingModel.getPrimaryVariantId() > 0) {
                    variantId = leadListingModel.getPrimaryVariantId();
                }
                if (leadListingModel.getColorModel() != null) {
                    exterior_color_code = leadListingModel.getColorModel().getId();
                }
            }
            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                if (productModelArrayList != null && productModelArrayList.size() > 0) {
                    // the last product matching the variant decides the engine type
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);
                        if (productModel != null) {
                            if (productModel.getVariantID() == variantId) {
                                engine_type = leadMasterModel.getProductModelArrayList().get(i).getEngineType();
                            }
                        }

                    }
                }
            }
        }
        try {
            // Any exception while building or starting the request is logged, and no request is
            // made.
            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.GET);
            // With variant 17 the path is BASE_SERVICE_URL followed by "/product/17/prices".
            // Colour and engine type travel as request parameters, not in the path.
            String product_url= WebConstant.BASE_SERVICE_URL + "/product/" + variantId + "/prices";
            req.setUrl(product_url);
            JSONObject data = new JSONObject();
            data.put(WebConstant.REQ_PARAM_FILTER.color_id.name(), exterior_color_code);
            data.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), engine_type);

            req.setParams(data);
            // This response type routes the reply into the GET_PRODUCT_DETAIL case.
            req.setResponseType(Constants.RESPONSE_TYPE.GET_PRODUCT_DETAIL);
            wh.execute(req);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Parses the picker's accessory JSON, which needs a data array, and appends each accessory not
     * already listed. An empty or null string, a missing data key or an empty array leaves the
     * rows and adapters untouched. Malformed JSON is printed and dropped.
     */
    private void getAccessoriesList(String jsonString){
        try {
            if (HelperFunction.checkStringEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonString != null) {
                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                        JSONArray dataArray = jsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                        if (dataArray != null && dataArray.length() > 0) {
                            // An existing list is appended to and never replaced.
                            if (offerDetailsArrayList == null) {
                                offerDetailsArrayList = new ArrayList<>();
                            }
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject accessoriesObject = dataArray.getJSONObject(i);
                                if (accessoriesObject != null) {
                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                    // Objects in another group are skipped. Objects without
                                    // price_group get no group, so they never match the duplicate
                                    // check below and are always appended.
                                    if (HelperFunction.hasJSON(accessoriesObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                        if (accessoriesObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("accessories")) {
                                            offerDetailModel.setPriceGroup(accessoriesObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
                                        } else {
                                            continue;
                                        }
                                    }
                                    if (HelperFunction.hasJSON(accessoriesObject, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                        offerDetailModel.setId(accessoriesObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                    }
                                    if (HelperFunction.hasJSON(accessoriesObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                        offerDetailModel.setVariantId(accessoriesObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                    }
                                    if (HelperFunction.hasJSON(accessoriesObject, WebConstant.RES_PRODUCT_DETAIL.price_mrp.name())) {
                                        offerDetailModel.setPriceMrp(accessoriesObject.getDouble(WebConstant.RES_PRODUCT_DETAIL.price_mrp.name()));
                                    }
                                    if (HelperFunction.hasJSON(accessoriesObject,WebConstant.RES_PRODUCT_DETAIL.price.name())){
                                        offerDetailModel.setPrice(accessoriesObject.getString(WebConstant.RES_PRODUCT_DETAIL.price.name()));
                                    }
                                    if (HelperFunction.hasJSON(accessoriesObject, WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name())) {
                                        offerDetailModel.setAccessoriesMasterId(accessoriesObject.getInt(WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name()));
                                    }
                                    if (HelperFunction.hasJSON(accessoriesObject, WebConstant.RES_PRODUCT_DETAIL.amount.name())) {
                                        offerDetailModel.setAmount(accessoriesObject.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                    }
                                    if (HelperFunction.hasJSON(accessoriesObject, WebConstant.RES_PRODUCT_DETAIL.name.name())) {
                                        offerDetailModel.setName(accessoriesObject.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                    }
                                    if (HelperFunction.hasJSON(accessoriesObject, WebConstant.RES_PRODUCT_DETAIL.original_cost.name())) {
                                        offerDetailModel.setOriginalCost(accessoriesObject.getLong(WebConstant.RES_PRODUCT_DETAIL.original_cost.name()));
                                    }
                                    if (HelperFunction.hasJSON(accessoriesObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                        offerDetailModel.setOrganizationId(accessoriesObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                    }
                                    // An accessory counts as present when an existing accessories
                                    // row has the same id. With ids 12 and 15 already listed, a
                                    // result of 12, 15 and 20 adds only 20, and the existing rows
                                    // keep their own values.
                                    boolean isPresent = false;
                                    for (OfferDetailModel offerDetailModel1 : offerDetailsArrayList) {
                                        if (HelperFunction.checkStringEmpty(offerDetailModel1.getPriceGroup())) {
                                            if (offerDetailModel1.getPriceGroup().equalsIgnoreCase("accessories")) {
                                                if (offerDetailModel1.getId() == offerDetailModel.getId()) {
                                                    isPresent = true;
                                                }
                                            }
                                        }
                                    }
                                    if (!isPresent) {
                                        offerDetailsArrayList.add(offerDetailModel);
                                    }
                                }
                            }

                            // Both adapters are notified only when the data array had entries.
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses and merges scheme entries the same way as the accessory list, but matches them by
     * name. After the merge, the brokerage section is shown and filled from brokerageResponse for
     * sales manager or admin users when the result flags brokerage.
     */
    private void getSchemesList(String jsonString, String brokerageResponse){
        try {
            if (HelperFunction.checkStringEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonString != null) {
                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                        JSONArray dataArray = jsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());

                        if (dataArray != null && dataArray.length() > 0) {
                            if (offerDetailsArrayList == null) {
                                offerDetailsArrayList = new ArrayList<>();
                            }
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject schemeObject = dataArray.getJSONObject(i);
                                if (schemeObject != null) {
                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                        if (schemeObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("scheme")) {
                                            offerDetailModel.setPriceGroup(schemeObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
                                        } else {
                                            continue;
                                        }
                                    }
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                        offerDetailModel.setId(schemeObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                    }
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                        offerDetailModel.setVariantId(schemeObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                    }
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_DETAIL.amount.name())) {
                                        offerDetailModel.setAmount(schemeObject.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                    }
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_DETAIL.name.name())) {
                                        offerDetailModel.setName(schemeObject.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));

                                    }
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name())) {
                                        offerDetailModel.setSchemeType(schemeObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name()));

                                    }
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name())) {
                                        offerDetailModel.setSchemeMrp(schemeObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));

                                    }
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name())) {
                                        offerDetailModel.setSchemeCost(schemeObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name()));
                                    }
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name())) {
                                        offerDetailModel.setSchemeMrp(schemeObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));
                                    }
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_DETAIL.original_cost.name())) {
                                        offerDetailModel.setOriginalCost(schemeObject.getLong(WebConstant.RES_PRODUCT_DETAIL.original_cost.name()));
                                    }
                                    if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                        offerDetailModel.setOrganizationId(schemeObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));

                                    }
                                    boolean isPresent = false;
                                    for (OfferDetailModel offerDetailModel1 : offerDetailsArrayList) {
                                        if (HelperFunction.checkStringEmpty(offerDetailModel1.getPriceGroup())) {
                                            if (offerDetailModel1.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                // Schemes match on name without regard to case, so
                                                // "Cash" and "CASH" count as one.
                                                if (offerDetailModel1.getName().equalsIgnoreCase(offerDetailModel.getName())) {
                                                    isPresent = true;
                                                }
                                            }
                                        }
                                    }
                                    if (!isPresent) {
                                        offerDetailsArrayList.add(offerDetailModel);
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();
                            // The brokerage section is decided only after a non-empty scheme
                            // array. Any other outcome leaves its visibility as it was.
                            String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                            if (HelperFunction.checkStringEmpty(type)) {
                                // Only a user type equal to the sales manager or admin string
                                // resources, compared without regard to case, can see brokerage.
                                // Every other type hides the section.
                                if (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || type.equalsIgnoreCase(getString(R.string.admin))) {
                                    if (isBrokerageGiven) {
                                        brokerageLayout.setVisibility(View.VISIBLE);
                                        if (HelperFunction.checkStringEmpty(brokerageResponse)) {
                                            // Brokerage keys are read under the lead-creation
                                            // request names. A missing key leaves the matching
                                            // field's current text.
                                            JSONObject brokerageJsonObject = new JSONObject(brokerageResponse);
                                            if (HelperFunction.hasJSON(brokerageJsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name())) {
                                                brokerNameEditText.setText((brokerageJsonObject.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name())));
                                            }
                                            if (HelperFunction.hasJSON(brokerageJsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name())) {
                                                // The pattern "##" prints the amount with no
                                                // fraction and rounds half to even: 2500.0 gives
                                                // "2500", 2500.5 gives "2500" and 2501.5 gives
                                                // "2502".
                                                DecimalFormat decimalFormat = new DecimalFormat("##");
                                                brokerAmountEditText.setText(String.valueOf(decimalFormat.format(brokerageJsonObject.getDouble(WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name()))));
                                            }
                                            if (HelperFunction.hasJSON(brokerageJsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_mobile.name())) {
                                                brokerMobileEditText.setText(brokerageJsonObject.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_mobile.name()));
                                            }
                                            if (HelperFunction.hasJSON(brokerageJsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_city.name())) {
                                                brokerCityEditText.setText(brokerageJsonObject.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_city.name()));
                                            }
                                        }
                                    } else {
                                        // When brokerage is not flagged the section is hidden, so
                                        // a brokerage display from an earlier scheme result does
                                        // not stay.
                                        brokerageLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    brokerageLayout.setVisibility(View.GONE);
                                }
                            } else {
                                brokerageLayout.setVisibility(View.GONE);
                            }

                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the sum kept from the last product-price reply, which can differ from the final
     * price shown after a saved quotation is loaded.
     */
    public long getFinalOfferPrice() {
        return finalOfferPrice;
    }

    public void setFinalOfferPrice(long finalOfferPrice) {
        this.finalOfferPrice = finalOfferPrice;
    }

    /**
     * Posts the current rows as an indexed form to /quotation/create. Each row adds its keys with
     * the row index appended, and row_count tells the server how many indices to read. The reply
     * is handled in CREATE_QUOTATION.
     */
    private void sendQuotationData(){
        try {
            // The colour id falls back to 0 when the lead has no colour model, and it is posted as
            // color_id.
            int exterior_color_code = 0;
            if (leadMasterModel!=null){
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                if (leadListingModel!=null){
                    if (leadListingModel.getColorModel()!=null){
                        exterior_color_code=leadListingModel.getColorModel().getId();
                    }
                }
            }
            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            req.setUrl(WebConstant.BASE_SERVICE_URL + "/quotation/create");

            List<BasicNameValuePair> data=new ArrayList<>();

            // Example: a price row followed by an upfront scheme produces description0 through
            // free_flag0, then description1 through free_flag1 plus scheme_type1=1, followed by
            // row_count=2. Rows keep their list order, so the indices follow the order on screen.
            for (int i=0;i<offerDetailsArrayList.size();i++){

                data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.description.name()+i,offerDetailsArrayList.get(i).getName()));
                data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.amount.name()+i,offerDetailsArrayList.get(i).getAmount()));
                data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.discount.name()+i,offerDetailsArrayList.get(i).getDiscount()));
                data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.property_type.name()+i,offerDetailsArrayList.get(i).getPriceGroup()));
                data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.property_id.name()+i,offerDetailsArrayList.get(i).getId()+""));
                // A selected row is sent as free with flag "1", any other row with "0". initValue
                // sets the selection from a saved quotation's free flag.
                if (offerDetailsArrayList.get(i).isSelected()){
                    data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.free_flag.name()+i,"1"));
                }else {
                    data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.free_flag.name()+i,"0"));
                }

                if (HelperFunction.checkStringEmpty(offerDetailsArrayList.get(i).getPriceGroup())){
                    if (offerDetailsArrayList.get(i).getPriceGroup().equalsIgnoreCase("scheme")){
                        // Upfront schemes send scheme_type 1 and other schemes 0. Rows outside the
                        // scheme group send no scheme_type key.
                        if (offerDetailsArrayList.get(i).isUpfront()){
                            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name()+i,"1"));
                        }else {
                            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name()+i,"0"));
                        }
                    }
                }
            }
            //row_count
            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.row_count.name(),offerDetailsArrayList.size()+""));
            //lead_id
            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.lead_id.name(),leadID));
            //remark
            remark = customerCommentEditText.getText().toString().trim();
            // The remark always comes from the on-screen field at send time and replaces any
            // earlier value of remark.
            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.remark.name(),remark));
            //variant_id
            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.variant_id.name(),productID));
            //color_id
            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.color_id.name(),String.valueOf(exterior_color_code)));
            //quotation_type
            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.quotation_type.name(),getString(R.string.registration)));
            //total_cost
            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.total_cost.name(),totalAmountTextView.getText().toString()));
            //total_offer
            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.total_offer.name(),totalDiscountTextView.getText().toString()));
            //final_offer_price
            data.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.final_offer_price.name(),finalOfferPriceTextView.getText().toString()));

            // The three totals added above are taken from the text currently shown, so the server
            // receives whatever the adapter or initValue last wrote there. A blank view posts an
            // empty string.
            req.setParamscheck(data);
            req.setResponseType(Constants.RESPONSE_TYPE.CREATE_QUOTATION);
            wh.execute(req);
        } catch (Exception e) {
            // Any exception while building the form, for example a detached fragment in getString,
            // is logged and nothing is posted.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * Fills the screen from leadMasterModel after a lead-detail reply. It sets the step's enabled
     * state by status, writes the customer header and picks the product of the primary variant. It
     * then rebuilds a saved quotation for that variant and colour into summary rows with totals,
     * or falls back to loading product prices. Brokerage details and the mandatory-step checks
     * come after that.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                // Lost and closed leads pass false to the view-group helper and other statuses
                // pass true. Next and save are handed over separately in both cases.
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    HelperFunction.enableDisableViewGroup(step4RegistrationParentLayout, false, nextButton, saveButton);
                } else {
                    HelperFunction.enableDisableViewGroup(step4RegistrationParentLayout, true, nextButton, saveButton);
                }
                int productId = 0;
                int colorId = 0;
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    ArrayList<QuotationsModel> quotationsModelArrayList = null;
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    if (leadListingModel != null) {
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            productId = leadListingModel.getPrimaryVariantId();
                        }
                        if (leadListingModel.getColorModel() != null) {
                            colorId = leadListingModel.getColorModel().getId();
                        }
                        // Example: salutation "mr", first name "abc" and last name "xyz" give "Mr
                        // Abc Xyz". StringUtils.capitalize only raises the first letter. Missing
                        // parts are skipped, and trimming removes the trailing space left when the
                        // last name is absent.
                        String customerName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            customerName = StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            customerName = customerName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            customerName = customerName + StringUtils.capitalize(leadListingModel.getLastName());
                        }

                        if (HelperFunction.checkStringEmpty(customerName)) {
                            customerNameValueTextView.setText(customerName.trim());
                        }

                        if (leadMasterModel != null) {
                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                String mobileNo = "";
                                String email = "";
                                // The first entry is always taken as a mobile number, whatever its
                                // kind. Later entries are sorted by kind with exact case: "Phone"
                                // into the mobile list and "Email" into the email list.
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (phoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);

                                        if (i == 0) {
                                            mobileNo = mobileNo.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                        } else {
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                mobileNo = mobileNo.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                email = email.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        }
                                    }
                                }
                                // The regex removes the trailing separator, so "98, 97, " becomes
                                // "98, 97".
                                mobileNo = mobileNo.replaceAll(", $", "");
                                mobileNo = mobileNo.trim();
                                email = email.replaceAll(", $", "");
                                email = email.trim();
                                leadmobileValueTextView.setText(mobileNo);
                            }
                        }

                        // The DMS row is made visible only when an id exists. Otherwise its layout
                        // keeps whatever visibility it already has.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());
                        }
                        // The assigned-name row shows only when the signed-in user has a type and
                        // the lead has an assigned first name, and the last name is added when
                        // present. A lead user type of 1 labels it with the sm_name string, any
                        // other value with sc_name.
                        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())) {
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                                scNameLayout.setVisibility(View.VISIBLE);
                                if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                    scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                                } else {
                                    scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName());
                                }
                                if (leadListingModel.getUserType() == 1) {
                                    scNameTextView.setText(getString(R.string.sm_name));
                                } else {
                                    scNameTextView.setText(getString(R.string.sc_name));
                                }
                            } else {
                                scNameLayout.setVisibility(View.GONE);
                            }
                        }
                        // Labels the vehicle with the first product whose variant id equals the
                        // primary variant. When no product matches, the label keeps its text. With
                        // no primary variant the id stays 0, so only a product with variant 0 can
                        // match.
                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                ProductModel productModel = productModelArrayList.get(i);
                                if (productModel != null) {
                                    if (productModel.getVariantID() == productId) {
                                        leadVechileNameValueTextView.setText("");
                                        if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                            leadVechileNameValueTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                        } else {
                                            leadVechileNameValueTextView.setText("N/a");
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }


                    // Repeats the match outside the listing check to set both car name views and
                    // productID. A match with variant 0 or less leaves productID unchanged.
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() == productId) {
                                    carNameTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        carNameTextView.setText("N/a");
                                    }
                                    carName2TextView.setText(carNameTextView.getText().toString());
                                    if (productModel.getVariantID() > 0) {
                                        productID = String.valueOf(productModel.getVariantID());
                                    }
                                    break;
                                }
                            }

                        }
                    }
                    // look for a saved quotation of the same variant and colour; if none matches, the product prices are loaded
                    if (quotationMasterModelArrayList != null) {
                        if (quotationMasterModelArrayList.size() > 0) {
                            // Example with three saved quotations: if the second has the same
                            // variant and colour, the loop stops there, and its rows become the
                            // quotation, or prices are loaded when it has no rows. If none
                            // matches, the checks on the last index load prices exactly once.
                            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                                if (quotationMasterModel != null) {
                                    int colorIdFromList = quotationMasterModel.getColorID();
                                    // productID is compared as text, so a saved variant 17 matches
                                    // only once the product loop above has set productID to "17".
                                    if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                                        if (colorIdFromList == colorId) {
                                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                                quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                            } else {
                                                populateProductDetail();
                                            }
                                            break;

                                        } else {
                                            // This runs only on the last index, so a colour
                                            // mismatch partway through the list does not load
                                            // prices yet.
                                            if (i == quotationMasterModelArrayList.size() - 1) populateProductDetail();
                                        }

                                    } else {
                                        if (i == quotationMasterModelArrayList.size() - 1) populateProductDetail();
                                    }
                                } else {
                                    if (i == quotationMasterModelArrayList.size() - 1) populateProductDetail();
                                }


                            }
                        } else {
                            populateProductDetail();
                        }

                    } else {
                        // With no saved quotation list at all, the editable view is shown and
                        // prices are loaded. The totals block below is then skipped.
                        summaryDetailLayout.setVisibility(View.GONE);
                        offerDetailLayout.setVisibility(View.VISIBLE);
                        addMoreButton.setVisibility(View.VISIBLE);
                        addMoreSchemesButton.setVisibility(View.VISIBLE);
                        topDetailLayout.setVisibility(View.VISIBLE);
                        populateProductDetail();
                    }
                    if (quotationMasterModelArrayList != null) {
                        double totalAmount = 0;
                        double discountValueTotal = 0;
                        double otherDiscountTotal = 0;
                        // Only a matched quotation with rows rebuilds the list. The old rows are
                        // cleared first, so repeated lead-detail replies do not duplicate rows.
                        if (quotationsModelArrayList != null && quotationsModelArrayList.size() > 0) {
                            offerDetailsArrayList.clear();
                            for (int i = 0; i < quotationsModelArrayList.size(); i++) {
                                QuotationsModel quotationsModel = quotationsModelArrayList.get(i);
                                OfferDetailModel offerDetailModel = new OfferDetailModel();
                                if (quotationsModel != null) {
                                    if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                        offerDetailModel.setName(quotationsModel.getDescription());
                                    }
                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                        offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                    }
                                    //price calculation
                                    if (quotationsModel.getAmount() > 0) {
                                        // Amounts of scheme rows are never added to the total. A
                                        // positive amount on a row with no group shows a prompt to
                                        // recreate the offer and is also left out. Zero or
                                        // negative amounts are stored as "0".
                                        offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {
                                            if (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                totalAmount = totalAmount + Double.parseDouble(String.valueOf(quotationsModel.getAmount()));
                                            }
                                        } else {
                                            // The toast appears once for each row without a group,
                                            // so several such rows show it several times.
                                            HelperFunction.makeToast(getActivity(), "Please recreate Offer");
                                        }
                                    } else {
                                        offerDetailModel.setAmount("0");
                                    }
                                    //discount calculation
                                    if (quotationsModel.getDiscount() > 0) {
                                        // Only positive discounts are added to the discount total.
                                        // Any other discount is stored as "0".
                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                        discountValueTotal = discountValueTotal + Double.parseDouble(String.valueOf(quotationsModel.getDiscount()));
                                    } else {
                                        offerDetailModel.setDiscount("0");
                                    }
                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                    }
                                    //free flag
                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                    //upfront
                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());
                                    // free rows count neither as amount nor as discount
                                    if (quotationsModel.isFree()) {
                                        // Example: a free accessory with amount 8000 and discount
                                        // 8000 first adds 8000 to both totals and then subtracts
                                        // it from both, leaving both unchanged. A free scheme only
                                        // has its discount taken back, since its amount was never
                                        // added.
                                        discountValueTotal = discountValueTotal - Double.parseDouble(String.valueOf(quotationsModel.getDiscount()));
                                        if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                            totalAmount = totalAmount - Double.parseDouble(String.valueOf(quotationsModel.getAmount()));
                                        }
                                    }
                                    // Price, scheme cost and scheme MRP are copied only when
                                    // positive and are left unset on the row otherwise.
                                    if (quotationsModel.getPrice() > 0) {
                                        offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                    }
                                    if (quotationsModel.getSchemeCost() > 0) {
                                        offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                    }
                                    if (quotationsModel.getSchemeMRP() > 0) {
                                        offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                    }
                                    //Dealer final Discount
                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {
                                        // For an accessory whose discount exceeds its price, the
                                        // dealer total gains amount minus discount, or price minus
                                        // that result when the price is larger. Example: amount
                                        // 5000, discount 3000 and price 2000 give 2000, and 2000
                                        // is added. With price 2500, the same 2000 is smaller than
                                        // the price, so 2500 - 2000 = 500 is added.
                                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {
                                                if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                    double amount = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                    if (Double.valueOf(offerDetailModel.getPrice()) > amount) {
                                                        amount = Double.parseDouble(offerDetailModel.getPrice()) - amount;
                                                    }
                                                    otherDiscountTotal = otherDiscountTotal + amount;
                                                }
                                            }
                                        }
                                    }
                                    // price rows add their discount to the dealer discount
                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {
                                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("price")) {
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                otherDiscountTotal = otherDiscountTotal + Double.parseDouble(offerDetailModel.getDiscount());
                                            }
                                        }
                                    }
                                    // scheme rows add their scheme cost to the dealer discount
                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {
                                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                            if (HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                otherDiscountTotal = otherDiscountTotal + offerDetailModel.getSchemeCost();
                                            }
                                        }
                                    }


                                    offerDetailsArrayList.add(offerDetailModel);
                                }
                            }

                            // The adapters are rebuilt over the refilled list and handed the total
                            // views and finalOfferPrice. That value here still holds the sum from
                            // any earlier product-price reply, or 0.
                            mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList,offerDetailsRecycleView,statusDelivered);
                            mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList,getActivity(),statusDelivered);
                            mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                            mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                            mAdapter.setTotalAmountTextView(totalAmountTextView);
                            mAdapter.setDiscountedOfferDetails(finalOfferPrice);
                            offerDetailsRecycleView.setAdapter(mAdapter);
                            offerSummaryRecycleView.setAdapter(mAdapter1);
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();
                            // When the list has rows, this text is overwritten below with amount
                            // minus discount.
                            finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                        }

                        // Any rows, whether from the quotation just loaded or kept from before,
                        // switch the screen to the summary view with computed totals. An empty
                        // list shows the editable view and loads prices.
                        if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {

                            mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                            mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                            mAdapter.setTotalAmountTextView(totalAmountTextView);
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();
                            summaryDetailLayout.setVisibility(View.VISIBLE);
                            offerDetailLayout.setVisibility(View.GONE);
                            addMoreButton.setVisibility(View.GONE);
                            addMoreSchemesButton.setVisibility(View.GONE);
                            topDetailLayout.setVisibility(View.GONE);

                            // The "#" pattern prints whole numbers and rounds half to even.
                            // Example: totalAmount 525000 and discountValueTotal 20000 show a
                            // total of 525000, a discount of 20000 and a final price of 505000.
                            DecimalFormat decimalFormat = new DecimalFormat("#");
                            finalOfferPriceTextView.setText(String.valueOf(decimalFormat.format(totalAmount - discountValueTotal)));
                            totalAmountTextView.setText(String.valueOf(decimalFormat.format(totalAmount - 0)));
                            totalDiscountTextView.setText(String.valueOf(decimalFormat.format(discountValueTotal - 0)));

                            String type = SalesDocketUserSpace.getInstance(getActivity()).getType();

                            if (HelperFunction.checkStringEmpty(type)) {
                                // The dealer discount is made visible only for sales manager or
                                // admin types. For other types its visibility is left as it is,
                                // but its text is still set below.
                                if (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || type.equalsIgnoreCase(getString(R.string.admin))) {
                                    totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                                }
                            }


                            totalDiscountDealerTextView.setText(String.valueOf(decimalFormat.format(otherDiscountTotal)));

                        } else {
                            summaryDetailLayout.setVisibility(View.GONE);
                            offerDetailLayout.setVisibility(View.VISIBLE);
                            addMoreButton.setVisibility(View.VISIBLE);
                            addMoreSchemesButton.setVisibility(View.VISIBLE);
                            topDetailLayout.setVisibility(View.VISIBLE);
                            populateProductDetail();

                        }

                    }

                    // For sales manager or admin types, the lead's first brokerage entry fills the
                    // four broker fields. When there are no entries, or for any other type, the
                    // section is hidden.
                    String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if (HelperFunction.checkStringEmpty(type)) {
                        if (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || type.equalsIgnoreCase(getString(R.string.admin))) {
                            if (leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {
                                brokerageLayout.setVisibility(View.VISIBLE);
                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getName()))) {
                                    brokerNameEditText.setText(leadMasterModel.getBrokerageModel().get(0).getName());
                                } else {
                                    brokerNameEditText.setText("");
                                }

                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getMobile()))) {
                                    brokerMobileEditText.setText(leadMasterModel.getBrokerageModel().get(0).getMobile());
                                } else {
                                    brokerMobileEditText.setText("");
                                }

                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getAmount()))) {
                                    // The amount is printed without a fraction, rounding half to
                                    // even, as in getSchemesList.
                                    DecimalFormat decimalFormat = new DecimalFormat("##");
                                    brokerAmountEditText.setText(String.valueOf(decimalFormat.format(leadMasterModel.getBrokerageModel().get(0).getAmount())));
                                } else {
                                    brokerAmountEditText.setText("");
                                }

                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getCity()))) {
                                    brokerCityEditText.setText(leadMasterModel.getBrokerageModel().get(0).getCity());
                                } else {
                                    brokerCityEditText.setText("");
                                }
                                // Broker fields loaded from the lead are disabled, while fields
                                // filled from a scheme result in getSchemesList keep their enabled
                                // state.
                                brokerNameEditText.setEnabled(false);
                                brokerMobileEditText.setEnabled(false);
                                brokerAmountEditText.setEnabled(false);
                                brokerCityEditText.setEnabled(false);
                            } else {
                                brokerageLayout.setVisibility(View.GONE);
                            }
                        } else {
                            brokerageLayout.setVisibility(View.GONE);
                        }
                    } else {
                        brokerageLayout.setVisibility(View.GONE);
                    }
                }
                // Created only after every value above is set, so its mandatory check runs against
                // the fully populated model.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step4LeadRegistrationFragment.class.getName(), "registration", leadMasterModel);
                topNavigationValidator.checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
        // Runs even when the activity check above failed, so every call of initValue ends with an
        // editable-field request.
        getConfigurableQuotations();
    }

    /**
     * Fetches which price and scheme fields may be edited. The request carries no parameters, and
     * the QUOTATION_CONFIGURABLE case applies its reply to every current row. It is requested
     * after a product-price load, after each picker result and at the end of initValue.
     */
    private void getConfigurableQuotations(){
        try {
            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/product/prices/configeditablefields";
            req.setUrl(url);
            JSONObject data = new JSONObject();
            req.setParams(data);
            req.setResponseType(Constants.RESPONSE_TYPE.QUOTATION_CONFIGURABLE);
            wh.execute(req);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
