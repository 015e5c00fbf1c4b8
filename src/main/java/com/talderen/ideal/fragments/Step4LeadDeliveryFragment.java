/*
 * Runs the fourth screen of a lead's delivery flow. It shows an offer made of price, accessory and
 * scheme rows, lets the user add items and a remark, and posts the offer as a delivery quotation.
 * When a lead listing id is present it requests the lead's details, and the LEAD_DETAIL response
 * rebuilds leadMasterModel and calls initValue. initValue either rebuilds the offer rows from a
 * saved quotation for the lead's variant and color, or fetches product prices through
 * populateProductDetail. Requests built here use WebHandler with this fragment as listener, and
 * processResponse dispatches on the response type, so offerDetailsArrayList, both adapters and the
 * total views are shared state that each response may replace. Accessory and scheme picks come
 * back through onActivityResult, are merged into the same list, and then the editable-field
 * configuration is requested again.
 */
package com.talderen.ideal.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.OfferDetailModel;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Step4LeadDeliveryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Step4LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key paired with ARG_PARAM1; the two-string newInstance writes both string arguments
     * and onCreate reads them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code sent with both AccessoriesSchemeActivity launches; onActivityResult ignores any
     * result that carries a different code.
     */
    private final int ACCESSORYREQUESTCODE = 10;
    private String mParam1;
    private String mParam2;

    private Button nextButton;
    private Button saveButton;
    private SwitchCompat addRemarkSwitchCompact;
    private Button addMoreButton;
    private TextView carNameTextView;
    private RecyclerView offerDetailsRecycleView;
    private TextView finalOfferPriceTextView;
    private EditText customerCommentEditText;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step5Button;
    private TextInputLayout customerCommentTextInputLayout;
    private Button cancelButton;
    private TextView totalAmountTextView;
    private TextView totalDiscountTextView;
    private TextView totalDiscountDealerTextView;

    private RecyclerView.LayoutManager mLayoutManager;
    private OfferDetailsListAdapter mAdapter;
    private OnFragmentInteractionListener mListener;

    private View rootView;
    private LeadModel leadModel;
    /**
     * Rows of the current offer; sendQuotationData posts them one group per row. Several paths
     * assign a fresh list or clear this one. The product-detail and saved-quotation paths then
     * build both adapters again over the current list, while the picker merges append in place and
     * only notify the adapters.
     */
    private ArrayList<OfferDetailModel> offerDetailsArrayList = new ArrayList<>();
    /**
     * Lead id used until onCreateView replaces it with the lead listing id. It is sent as lead_id
     * with the quotation, passed to the accessory and scheme picker, and given to the prospect
     * sheet after a save.
     */
    private String leadID = "30";
    private String actorID = "30";
    private LeadMasterModel leadMasterModel;
    /**
     * Variant id sent as variant_id with the quotation and as product_id to the picker. initValue
     * overwrites it with the matching product's variant id and then compares it with each saved
     * quotation's variant id.
     */
    private String productID = "1";
    private String remark;
    /**
     * Chooses what a successful CREATE_QUOTATION response does. true shows "Data saved" and opens
     * the prospect sheet; false opens the step-4 summary dialog. Each button sets it before
     * calling sendQuotationData.
     */
    private boolean isSaveClicked = false;
    /**
     * Set to true once any follow-up has state DELIVERED and never reset here. Adapters receive it
     * only when they are constructed, so an adapter built earlier keeps the value it was given.
     */
    private boolean statusDelivered;
    private LinearLayout customerCommentLinearLayout;
    private TextView customerCommentTextView;
    private RecyclerView offerSummaryRecycleView;
    private LinearLayout topDetailLayout;
    private LinearLayout summaryDetailLayout;
    private TextView carName2TextView;
    private TextView summaryEditTextView;
    private LinearLayout offerDetailLayout;
    private OfferSummaryListAdapter mAdapter1;
    /**
     * Sum of the default price amounts from the last product-detail response, reset to zero before
     * each new sum. It is handed to the detail adapter through setDiscountedOfferDetails and shown
     * as the final offer price.
     */
    private Long finalOfferPrice = (long) 0;
    private Button nextSecondButton;
    /**
     * Header step bar built in onCreateView from the model in the arguments; the LEAD_DETAIL
     * response gives it the refreshed model.
     */
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private Button addMoreSchemesButton;
    private LinearLayout brokerageLayout;
    private EditText brokerNameEditText;
    private EditText brokerMobileEditText;
    private EditText brokerAmountEditText;
    private EditText brokerCityEditText;
    private Button step4Button;
    /**
     * Copied from each picker result before the merge; getSchemesList shows and fills the
     * brokerage fields only while it is true.
     */
    private boolean isBrokerageGiven;

    public Step4LeadDeliveryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step4LeadDeliveryFragment.
     */
    public static Step4LeadDeliveryFragment newInstance(String param1, String param2) {
        // Stores both strings in the argument bundle; no "model" entry is written, so
        // leadMasterModel stays null for an instance made this way.
        Step4LeadDeliveryFragment fragment = new Step4LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the lead model in the arguments under "model" so it survives fragment re-creation;
     * onCreate reads it back with getSerializable.
     */
    public static Step4LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel) {
        Step4LeadDeliveryFragment fragment = new Step4LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor alone; all
        // fields then keep their declared defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // getSerializable returns null when the "model" key is absent, as with the two-string
            // factory.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step4_lead_delivery, container, false);
        // Must run first, because every view field stays null until initView binds it and every
        // statement below touches views.
        initView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // Values from leadModel, when it is set, seed the lead id, car name and variant id. Each
        // is copied only when checkStringEmpty accepts its text form, and the lead listing below
        // may still replace the lead id.
        if (leadModel != null) {
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
                leadID = String.valueOf(leadModel.getLead_id());
            }
            if (HelperFunction.checkStringEmpty(leadModel.getCar_name())) {
                carNameTextView.setText(leadModel.getCar_name().trim());
            }
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getVariant_key()))) {
                productID = String.valueOf(leadModel.getVariant_key());
            }
        }

        // Only a positive listing id replaces leadID and starts the lead-detail request. Its
        // LEAD_DETAIL response rebuilds the model and calls initValue, which fills the offer. An
        // id of 0 or a missing listing sends no request from here.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }
        // Placeholder total until a product-detail or saved-quotation path writes the real figure.
        finalOfferPriceTextView.setText("0");

        // Built with the model from the arguments; the LEAD_DETAIL response passes it the
        // refreshed model later.
        headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(rootView, getActivity(), Step4LeadDeliveryFragment.class.getName(), leadMasterModel);


        // Reads leadMasterModel without a null check, so the fragment must be created through the
        // model factory. This scan has to finish before the adapters below are built, because they
        // take statusDelivered at construction. Any follow-up whose state matches DELIVERED,
        // ignoring case, sets the flag.
        ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
        if (followupModelArrayList != null) {
            for (int i = 0; i < followupModelArrayList.size(); i++) {
                if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("DELIVERED")) {
                        statusDelivered = true;
                    }
                }
            }
        }

        // The list does not change its own size when items change, and nested scrolling is off so
        // the enclosing layout does the scrolling.
        offerDetailsRecycleView.setHasFixedSize(true);
        offerDetailsRecycleView.setNestedScrollingEnabled(false);
        // The field is reused; a RecyclerView layout manager can be attached to only one
        // RecyclerView, so the summary list gets its own instance below.
        mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerDetailsRecycleView.setLayoutManager(mLayoutManager);
        offerDetailsArrayList = new ArrayList<>();
        // The detail adapter is built with the delivered flag found above; the product-detail and
        // saved-quotation responses later replace it.
        mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
        offerDetailsRecycleView.setAdapter(mAdapter);


        offerSummaryRecycleView.setHasFixedSize(true);
        offerSummaryRecycleView.setNestedScrollingEnabled(false);
        mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerSummaryRecycleView.setLayoutManager(mLayoutManager);
        // After this the field refers to the list given to the summary adapter; the later load
        // paths build both adapters again over one shared list.
        offerDetailsArrayList = new ArrayList<>();
        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
        offerSummaryRecycleView.setAdapter(mAdapter1);


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decision tree: with a discount approval model, an approval status above 1 posts
                // the quotation and anything else goes straight to step 5. Without one, a first
                // follow-up in state delivered goes to step 5 and any other state posts. For
                // example, status 2 posts and status 1 navigates.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            // false makes a successful post open the summary dialog instead of
                            // leaving for the prospect sheet.
                            isSaveClicked = false;
                            // The remark is read only while the input layout is visible. Turning
                            // the switch off afterwards runs its listener, which hides and empties
                            // the edit text, so the text must be read first.
                            if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                                remark = customerCommentEditText.getText().toString();
                                addRemarkSwitchCompact.setChecked(false);
                            } else {
                                remark = "";
                            }
                            sendQuotationData();
                            HelperFunction.hideKeyboard(getActivity());
                        } else {
                            Step5LeadDeliveryFragment step5LeadDeliveryFragment = Step5LeadDeliveryFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(step5LeadDeliveryFragment, null, Step5LeadDeliveryFragment.class.getName());
                        }
                    } else {
                        // Only the first follow-up's state is checked here, unlike the full scan
                        // in onCreateView; the follow-up list must hold at least one entry.
                        if ("delivered".equalsIgnoreCase(leadMasterModel.getFollowupModels().get(0).getState())) {
                            Step5LeadDeliveryFragment step5LeadDeliveryFragment = Step5LeadDeliveryFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(step5LeadDeliveryFragment, null, Step5LeadDeliveryFragment.class.getName());
                        } else {
                            isSaveClicked = false;
                            if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                                remark = customerCommentEditText.getText().toString();
                                addRemarkSwitchCompact.setChecked(false);
                            } else {
                                remark = "";
                            }
                            sendQuotationData();
                            HelperFunction.hideKeyboard(getActivity());
                        }

                    }
                }
            }
        });

        // Shown instead of the posting next button for delivered leads or approval status 1 or
        // lower; it moves to step 5 without sending anything.
        nextSecondButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Step5LeadDeliveryFragment step5LeadDeliveryFragment = Step5LeadDeliveryFragment.newInstance(leadMasterModel);
                ((MainActivity) getActivity()).loadChildFragment(step5LeadDeliveryFragment, null, Step5LeadDeliveryFragment.class.getName());
            }
        });

        // Checking shows and focuses the comment field; unchecking hides it and empties it, so a
        // remark typed earlier is not kept.
        addRemarkSwitchCompact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    customerCommentEditText.setVisibility(View.VISIBLE);
                    customerCommentEditText.requestFocus();
                } else {
                    customerCommentEditText.setVisibility(View.GONE);
                    customerCommentEditText.setText("");
                }
            }
        });
        // Opens the picker for accessories (is_scheme false, corporatename_bonus true). It passes
        // the rows already in the offer so the picker knows what is already chosen.
        addMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AccessoriesSchemeActivity.class);
                intent.putExtra("product_id", productID);
                intent.putExtra("car_name", carNameTextView.getText().toString().trim());
                intent.putExtra("lead_id", leadID);
                intent.putExtra("corporatename_bonus", true);
                // Schemes are listed by name and accessories by id, the same keys getSchemesList
                // and getAccessoriesList use to skip duplicates. Example: scheme rows "A" and "B"
                // plus accessory ids 7 and 9 give scheme "A,B" and accessories "7,9".
                StringBuilder schemeIDsBuilder = new StringBuilder();
                StringBuilder accessoryIDsBuilder = new StringBuilder();
                for (OfferDetailModel offerDetailModel : offerDetailsArrayList) {
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                        // A comma is written only before the second and later entries, so a single
                        // entry yields no separator and an empty offer yields empty strings.
                        if (schemeIDsBuilder.length() > 0) {
                            schemeIDsBuilder.append(",");
                        }
                        schemeIDsBuilder.append(offerDetailModel.getName());
                    }
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                        if (accessoryIDsBuilder.length() > 0) {
                            accessoryIDsBuilder.append(",");
                        }
                        accessoryIDsBuilder.append(offerDetailModel.getId());
                    }
                }
                intent.putExtra("scheme", schemeIDsBuilder.toString());
                intent.putExtra("accessories", accessoryIDsBuilder.toString());
                intent.putExtra("is_scheme", false);
                startActivityForResult(intent, ACCESSORYREQUESTCODE);
            }
        });

        // Same launch as the accessory button with is_scheme true and corporatename_bonus false;
        // the scheme and accessory lists are built the same way.
        addMoreSchemesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AccessoriesSchemeActivity.class);
                intent.putExtra("product_id", productID);
                intent.putExtra("car_name", carNameTextView.getText().toString().trim());
                intent.putExtra("lead_id", leadID);
                intent.putExtra("corporatename_bonus", false);
                StringBuilder schemeIDsBuilder = new StringBuilder();
                StringBuilder accessoryIDsBuilder = new StringBuilder();
                for (OfferDetailModel offerDetailModel : offerDetailsArrayList) {
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                        if (schemeIDsBuilder.length() > 0) {
                            schemeIDsBuilder.append(",");
                        }
                        schemeIDsBuilder.append(offerDetailModel.getName());
                    }
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                        if (accessoryIDsBuilder.length() > 0) {
                            accessoryIDsBuilder.append(",");
                        }
                        accessoryIDsBuilder.append(offerDetailModel.getId());
                    }
                }
                intent.putExtra("scheme", schemeIDsBuilder.toString());
                intent.putExtra("accessories", accessoryIDsBuilder.toString());
                intent.putExtra("is_scheme", true);
                startActivityForResult(intent, ACCESSORYREQUESTCODE);
            }
        });

        // Save posts the same data as next, but with isSaveClicked true, so success shows "Data
        // saved" and opens the prospect sheet. The remark switch is left as it is.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isSaveClicked = true;
                if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                    remark = customerCommentEditText.getText().toString();
                } else {
                    remark = "";
                }
                sendQuotationData();
            }
        });

        // Tapping the right-hand edit icon, set in initView, leaves the read-only summary for the
        // editable offer view. It hides the dealer discount and fetches prices again.
        summaryEditTextView.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(summaryEditTextView) {
            @Override
            public boolean onDrawableClick() {
                summaryDetailLayout.setVisibility(View.GONE);
                offerDetailLayout.setVisibility(View.VISIBLE);
                addMoreButton.setVisibility(View.VISIBLE);
                addMoreSchemesButton.setVisibility(View.VISIBLE);
                topDetailLayout.setVisibility(View.VISIBLE);
                totalDiscountDealerTextView.setVisibility(View.GONE);
                // When the GET_PRODUCT_DETAIL response holds prices, it replaces the offer list
                // with default price rows only, so accessories and schemes shown in the summary
                // must be picked again.
                populateProductDetail();
                return true;
            }
        });
        return rootView;
    }

    /**
     * Forwards the uri to the host callback only when one is held in mListener.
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
        // Drops the host callback so the detached fragment keeps no reference to it.
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results with RESULT_OK and a non-null data_of extra are handled. Scheme
        // results also carry brokerageData for getSchemesList; accessory results ignore it.
        if (requestCode == ACCESSORYREQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getStringExtra("data_of") != null) {
                    String dataType = data.getStringExtra("data_of");
                    // Must be stored before getSchemesList runs, because that method reads the
                    // field to decide whether to show the brokerage fields.
                    isBrokerageGiven = data.getBooleanExtra("isBrokerageGiven", false);
                    String brokerageData = data.getStringExtra("brokerageData");
                    if (HelperFunction.checkStringEmpty(dataType)) {
                        if (dataType.equalsIgnoreCase("scheme")) {
                            String schemeData = data.getStringExtra("data");
                            getSchemesList(schemeData, brokerageData);
                            Log.e("GetResponse", "---" + schemeData);

                        } else if (dataType.equalsIgnoreCase("accessories")) {
                            String accessoriesData = data.getStringExtra("data");
                            getAccessoriesList(accessoriesData);
                            Log.e("GetResponse", "---" + accessoriesData);
                        }
                        // Requested again after any merge so the configuration response can set
                        // editable fields on every row, including those just added. Any non-empty
                        // data_of, known or not, triggers it.
                        getConfigurableQuotations();
                    }
                }
            }
        }
    }

    @Override
    public void processResponse(final YCResponse ycResponse) {
        LogUtils.LOGI("Response String", ycResponse.getResponseString());
        // Responses that arrive when the fragment has no activity are dropped. An
        // IllegalStateException from any branch, such as getString on a detached fragment, is
        // logged instead of thrown.
        if (getActivity() != null) {
            try {
                if (!ycResponse.isError()) {
                    // Responses flagged as errors skip the switch; each request sets the type used
                    // here, and types not listed do nothing.
                    switch (ycResponse.getResponseType()) {
                        case GET_PRODUCT_DETAIL:
                            try {
                                JSONObject productDetailsJsonObject = new JSONObject(ycResponse.getResponseString());
                                // For product details and quotation creation "0" means failure and
                                // "1" success. Any other status, or none, leaves the screen
                                // unchanged.
                                String status = productDetailsJsonObject.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {
                                        if (HelperFunction.hasJSON(productDetailsJsonObject, WebConstant.RES_PRODUCT_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), productDetailsJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.error.name()));
                                        }
                                        break;
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(productDetailsJsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject dataJsonObject = productDetailsJsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJsonObject != null) {
                                                // getJSONArray throws JSONException when prices is
                                                // missing; the catch below logs it and the previous
                                                // rows stay in place.
                                                JSONArray pricesJArray = dataJsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.prices.name());
                                                // Rows are replaced only when prices is non-empty.
                                                // With an empty array the adapters are still rebuilt
                                                // over the old list and finalOfferPrice keeps its
                                                // old value.
                                                if (pricesJArray != null && pricesJArray.length() > 0) {
                                                    offerDetailsArrayList = new ArrayList<>();
                                                    // The list is rebuilt, so the price total starts again too
                                                    finalOfferPrice = 0L;
                                                    for (int i = 0; i < pricesJArray.length(); i++) {
                                                        JSONObject pricesJO = pricesJArray.getJSONObject(i);
                                                        if (pricesJO != null) {
                                                            OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                            // Only rows whose price_group is "default" are kept,
                                                            // relabelled "price", the group initValue and
                                                            // sendQuotationData treat as price rows. Rows of any
                                                            // other group are skipped, and a row without
                                                            // price_group is kept with no group.
                                                            if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                                                if (pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("default")) {
                                                                    offerDetailModel.setPriceGroup("price");
                                                                } else {
                                                                    continue;
                                                                }
                                                            }
                                                            if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                                                offerDetailModel.setId(pricesJO.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                                                offerDetailModel.setVariantId(pricesJO.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.amount.name())) {
                                                                offerDetailModel.setAmount(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                                                // The amount must be whole-number text.
                                                                // Long.parseLong of a value such as 1250.50 throws
                                                                // NumberFormatException, which the JSONException
                                                                // catch does not handle. Example: amounts 500000 and
                                                                // 25000 give finalOfferPrice 525000.
                                                                finalOfferPrice = finalOfferPrice + Long.parseLong(offerDetailModel.getAmount());
                                                                // The original cost is read from the same amount
                                                                // field, this time as a long.
                                                                offerDetailModel.setOriginalCost(pricesJO.getLong(WebConstant.RES_PRODUCT_DETAIL.amount.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.name.name())) {
                                                                offerDetailModel.setName(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.city.name())) {
                                                                offerDetailModel.setCity(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.city.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.currency.name())) {
                                                                offerDetailModel.setCurrency(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.currency.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.applicability.name())) {
                                                                offerDetailModel.setApplicability(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.applicability.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                                                offerDetailModel.setOrganizationId(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                                            }
                                                            offerDetailsArrayList.add(offerDetailModel);
                                                        }
                                                    }
                                                }
                                                // New adapters are needed because the list reference
                                                // changed. The detail adapter is given the three
                                                // total views and the base price so it can update
                                                // them.
                                                mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
                                                mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                                                mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                                                mAdapter.setTotalAmountTextView(totalAmountTextView);
                                                mAdapter.setDiscountedOfferDetails(finalOfferPrice);
                                                // The dealer discount total is shown only when the
                                                // user type matches the sales manager or admin
                                                // string; this path never hides it again.
                                                String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                if (HelperFunction.checkStringEmpty(type) && HelperFunction.checkStringEmpty(type)
                                                        && (type.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) ||
                                                        type.equalsIgnoreCase(getString(R.string.admin)))) {
                                                    totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                                                }

                                                offerDetailsRecycleView.setAdapter(mAdapter);
                                                offerSummaryRecycleView.setAdapter(mAdapter1);

                                                mAdapter.notifyDataSetChanged();
                                                mAdapter1.notifyDataSetChanged();
                                                finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                                // Re-requested so the freshly built rows receive
                                                // their editable-field lists.
                                                getConfigurableQuotations();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CREATE_QUOTATION:
                            try {
                                JSONObject productDetailsJsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = productDetailsJsonObject.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {
                                        if (HelperFunction.hasJSON(productDetailsJsonObject, WebConstant.RES_PRODUCT_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), productDetailsJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.error.name()));
                                        }
                                        break;
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // The flag set by the button that started the post decides
                                        // whether this success leaves the screen or opens the
                                        // summary dialog.
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(), "Data saved");
                                            ProspectSheetFragment prospectSheetFragment = ProspectSheetFragment.newInstance(leadID + "", "");
                                            ((MainActivity) getActivity()).loadChildFragment(prospectSheetFragment, null, ProspectSheetFragment.class.getName());
                                        } else {
                                            // The summary dialog gets the current lead model and
                                            // the "delivery" mode; both other arguments are null.
                                            Step4SummaryBoxDialogFragment dialogFragment = Step4SummaryBoxDialogFragment.newInstance(leadMasterModel, null, null, "delivery");
                                            dialogFragment.show(getFragmentManager(), Step4SummaryBoxDialogFragment.class.getName());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case LEAD_DETAIL:
                            try {
                                JSONObject productDetailsJsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = productDetailsJsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    // Lead detail reports failure as "error" rather than "0"; only
                                    // "1" rebuilds the model.
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(productDetailsJsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), productDetailsJsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                        break;
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(productDetailsJsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // The result is discarded. The call only makes a data
                                            // value that is not a JSON object raise JSONException,
                                            // which skips the rebuild below.
                                            productDetailsJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The whole response is parsed into a new model that
                                            // replaces the one from the arguments.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(ycResponse, getActivity());
                                            // The header is updated before initValue so both work
                                            // from the same refreshed model.
                                            headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);
                                            initValue();
                                            if (leadMasterModel != null && (leadMasterModel.getFollowupModels() != null && leadMasterModel.getFollowupModels().size() > 0)) {
                                                for (int i = 0; i < leadMasterModel.getFollowupModels().size(); i++) {
                                                    if ("DELIVERED".equalsIgnoreCase(leadMasterModel.getFollowupModels().get(i).getState())) {

                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Answers getDeliveryApprovalDetail. An approval_status above 1 enables
                        // the edit controls and shows the posting next button; otherwise it shows
                        // the navigate-only next button and locks the controls. Example: 2 unlocks
                        // and 1 locks.
                        case DISCOUNT_APPROVAL:
                            try {
                                JSONObject productDetailsJsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = productDetailsJsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                        break;
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(productDetailsJsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject dataJO = productDetailsJsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                            if (dataJO != null) {
                                                if (HelperFunction.hasJSON(dataJO, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(dataJO.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                }
                                                // When approval_status is missing, the check uses
                                                // whatever default the new model holds.
                                                if (discountApprovalModel.getApprovalStatus() > 1) {
                                                    setEnableDisableFields(true);
                                                    nextButton.setVisibility(View.VISIBLE);
                                                    nextSecondButton.setVisibility(View.GONE);
                                                } else {
                                                    nextButton.setVisibility(View.GONE);
                                                    nextSecondButton.setVisibility(View.VISIBLE);
                                                    setEnableDisableFields(false);
                                                }

                                            }
                                            // The next button's click logic reads this stored
                                            // model to choose between posting and moving to step
                                            // 5.
                                            leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Collects the price and scheme entries into one list of strings and gives
                        // it to every row; only the detail adapter is refreshed.
                        case QUOTATION_CONFIGURABLE:
                            try {
                                JSONObject productDetailsJsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = productDetailsJsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                        break;
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(productDetailsJsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataJO = productDetailsJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if (dataJO != null) {
                                                // Price entries come first, then scheme entries.
                                                // Example: price ["a","b"] and scheme ["c"] give
                                                // ["a","b","c"].
                                                ArrayList<String> stringArrayList = new ArrayList<>();
                                                if (HelperFunction.hasJSON(dataJO, WebConstant.RES_LEAD_DETAIL.price.name())) {
                                                    JSONArray priceJA = dataJO.getJSONArray(WebConstant.RES_LEAD_DETAIL.price.name());
                                                    if (priceJA != null && priceJA.length() > 0) {
                                                        for (int i = 0; i < priceJA.length(); i++) {
                                                            stringArrayList.add(priceJA.getString(i));
                                                        }
                                                    }
                                                }
                                                if (HelperFunction.hasJSON(dataJO, WebConstant.RES_LEAD_DETAIL.scheme.name())) {
                                                    JSONArray priceJA = dataJO.getJSONArray(WebConstant.RES_LEAD_DETAIL.scheme.name());

                                                    if (priceJA != null && priceJA.length() > 0) {
                                                        for (int i = 0; i < priceJA.length(); i++) {
                                                            stringArrayList.add(priceJA.getString(i));
                                                        }
                                                    }
                                                }
                                                if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {
                                                    for (OfferDetailModel offerDetailModel : offerDetailsArrayList) {
                                                        // The same combined list goes to each row, whatever
                                                        // its group; nothing is filtered per price,
                                                        // accessory or scheme row.
                                                        offerDetailModel.setEditableFields(stringArrayList);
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
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    private void initView() {
        // Every view is looked up in the inflated layout; the ids must exist there, or later calls
        // on these fields fail.
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        nextSecondButton = (Button) rootView.findViewById(R.id.nextSecondButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        addRemarkSwitchCompact = (SwitchCompat) rootView.findViewById(R.id.addRemarkSwitchCompact);
        addMoreButton = (Button) rootView.findViewById(R.id.addMoreButton);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        offerDetailsRecycleView = (RecyclerView) rootView.findViewById(R.id.offerDetailsRecycleView);
        finalOfferPriceTextView = (TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        customerCommentEditText = (EditText) rootView.findViewById(R.id.customerCommentEditText);
        step1Button = (Button) rootView.findViewById(R.id.step1Button);
        step2Button = (Button) rootView.findViewById(R.id.step2Button);
        step3Button = (Button) rootView.findViewById(R.id.step3Button);
        step4Button = (Button) rootView.findViewById(R.id.step4Button);
        step5Button = (Button) rootView.findViewById(R.id.step5Button);
        customerCommentTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.customerCommentTextInputLayout);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView = (TextView) rootView.findViewById(R.id.totalDiscountTextView);
        customerCommentLinearLayout = (LinearLayout) rootView.findViewById(R.id.customerCommentLinearLayout);
        customerCommentTextView = (TextView) rootView.findViewById(R.id.customerCommentTextView);
        offerSummaryRecycleView = (RecyclerView) rootView.findViewById(R.id.offerSummaryRecycleView);
        topDetailLayout = (LinearLayout) rootView.findViewById(R.id.topDetailLayout);
        summaryDetailLayout = (LinearLayout) rootView.findViewById(R.id.summaryDetailLayout);
        carName2TextView = (TextView) rootView.findViewById(R.id.carName2TextView);
        summaryEditTextView = (TextView) rootView.findViewById(R.id.summaryEditTextView);
        offerDetailLayout = (LinearLayout) rootView.findViewById(R.id.offerDetailLayout);
        addMoreSchemesButton = (Button) rootView.findViewById(R.id.addMoreSchemesButton);
        totalDiscountDealerTextView = (TextView) rootView.findViewById(R.id.totalDiscountDealerTextView);
        brokerageLayout = (LinearLayout) rootView.findViewById(R.id.brokerageLayout);
        brokerNameEditText = (EditText) rootView.findViewById(R.id.brokerNameEditText);
        brokerMobileEditText = (EditText) rootView.findViewById(R.id.brokerMobileEditText);
        brokerAmountEditText = (EditText) rootView.findViewById(R.id.brokerAmountEditText);
        brokerCityEditText = (EditText) rootView.findViewById(R.id.brokerCityEditText);
        // The edit icon is attached only on API 17 or newer; the summary edit listener reacts to
        // taps on this right-hand drawable.
        VectorDrawableCompat vectorDrawableEdit = VectorDrawableCompat.create(getResources(), R.drawable.ic_mode_edit_24dp, null);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            summaryEditTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, vectorDrawableEdit, null);
        }
    }


    /**
     * Builds a remark dialog. Save stores the trimmed text as remark and cancel empties the field
     * and closes the dialog. It also replaces the next button's listener with one that posts the
     * quotation directly, without the approval and delivered checks.
     */
    private void addRemarkDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_remark_custom_dialog);
        // This local shadows the fragment's comment field, so the listeners below read the
        // dialog's text.
        final EditText customerCommentEditText = (EditText) dialog.findViewById(R.id.customerCommentEditText);

        Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        // The remark comes from the dialog's field only while the fragment's input layout is
        // visible; otherwise an empty remark is posted.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaveClicked = false;
                if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                    remark = customerCommentEditText.getText().toString();
                } else {
                    remark = "";
                }
                sendQuotationData();
                HelperFunction.hideKeyboard(getActivity());
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                customerCommentEditText.setText("");
                dialog.dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                remark = customerCommentEditText.getText().toString().trim();
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Returns the default display's height in pixels, from Display.getSize on API 13 and above and
     * from the older getHeight otherwise.
     */
    private int getScreenHeight(Context context) {
        int columnHeight;
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(point);
            columnHeight = point.y;
        } else {
            Display d = wm.getDefaultDisplay();
            columnHeight = d.getHeight();
        }
        return columnHeight;
    }


    /**
     * Host callback that receives a uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Derives the variant id (the primary variant when positive, else 0), the color id (0 without
     * a color model) and the engine type of the matching product. It then requests that variant's
     * prices, for example ".../product/12/prices" for variant 12. The response is handled as
     * GET_PRODUCT_DETAIL.
     */
    private void populateProductDetail() {
        int variant_key = 0;
        int color_key = 0;
        String engineType = "";
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            if (leadListingModel != null) {
                variant_key = leadListingModel.getPrimaryVariantId() > 0 ? leadListingModel.getPrimaryVariantId() : 0;
                color_key = leadListingModel.getColorModel() != null ? leadListingModel.getColorModel().getId() : 0;
            }
            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                if (productModelArrayList != null && productModelArrayList.size() > 0) {
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);
                        // The loop does not stop at a match, so when two products share the
                        // variant id the later one's engine type is used; it stays empty when none
                        // match.
                        if (productModel != null && productModel.getVariantID() == variant_key) {
                            engineType = leadMasterModel.getProductModelArrayList().get(i).getEngineType();
                        }
                    }
                }
            }
        }
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // With no lead listing the variant stays 0, so the path asks for product 0.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/product/" + variant_key + "/prices");
            JSONObject jsonParam = new JSONObject();
            // The color and engine type go as request parameters beside the variant in the path.
            jsonParam.put(WebConstant.REQ_PARAM_FILTER.color_id.name(), color_key);
            jsonParam.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), engineType);
            ycRequest.setParams(jsonParam);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.GET_PRODUCT_DETAIL);
            handler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Merges the accessory picker's JSON, an object whose data array lists items, into the offer.
     * Only rows in group accessories are kept, duplicates by id are skipped, and the rest are
     * appended before both adapters are notified.
     */
    private void getAccessoriesList(String accessoriesData) {
        try {
            if (HelperFunction.checkStringEmpty(accessoriesData)) {
                JSONObject productDetailsJsonObject = new JSONObject(accessoriesData);
                if (accessoriesData != null) {
                    if (HelperFunction.hasJSON(productDetailsJsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                        // getJSONArray throws when data is not an array; the catch below prints
                        // the trace and the offer keeps its current rows.
                        JSONArray pricesJArray = productDetailsJsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                        if (pricesJArray != null && pricesJArray.length() > 0) {
                            if (offerDetailsArrayList == null) {
                                offerDetailsArrayList = new ArrayList<>();
                            }
                            for (int i = 0; i < pricesJArray.length(); i++) {
                                JSONObject pricesJO = pricesJArray.getJSONObject(i);
                                if (pricesJO != null) {
                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                        // Rows of any other price group are skipped; a row without
                                        // price_group is kept with no group.
                                        if (pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("accessories")) {
                                            offerDetailModel.setPriceGroup(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
                                        } else {
                                            continue;
                                        }
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                        offerDetailModel.setId(pricesJO.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                        offerDetailModel.setVariantId(pricesJO.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.price_mrp.name())) {
                                        offerDetailModel.setPriceMrp(pricesJO.getDouble(WebConstant.RES_PRODUCT_DETAIL.price_mrp.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.price.name())) {
                                        offerDetailModel.setPrice(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.price.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name())) {
                                        offerDetailModel.setAccessoriesMasterId(pricesJO.getInt(WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.amount.name())) {
                                        offerDetailModel.setAmount(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                    }

                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.name.name())) {
                                        offerDetailModel.setName(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.original_cost.name())) {
                                        offerDetailModel.setOriginalCost(pricesJO.getLong(WebConstant.RES_PRODUCT_DETAIL.original_cost.name()));

                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                        offerDetailModel.setOrganizationId(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));

                                    }
                                    // Duplicates are checked only against existing accessory rows.
                                    // Example: existing accessory id 7 and incoming ids 7 and 9
                                    // append only 9, and a price row with id 7 does not block
                                    // anything.
                                    boolean isAlreadyAdded = false;
                                    for (OfferDetailModel offerDetailModel1 : offerDetailsArrayList) {
                                        if (HelperFunction.checkStringEmpty(offerDetailModel1.getPriceGroup()) && offerDetailModel1.getPriceGroup().equalsIgnoreCase("accessories") && offerDetailModel1.getId() == offerDetailModel.getId()) {
                                            isAlreadyAdded = true;
                                        }
                                    }
                                    if (!isAlreadyAdded) {
                                        offerDetailsArrayList.add(offerDetailModel);
                                    }
                                }
                            }

                            // Rows are appended to the list in place, so the adapters are notified
                            // rather than rebuilt.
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
     * Merges the scheme picker's JSON the same way as accessories, keeping only scheme rows and
     * skipping names already present. It then shows or hides the brokerage fields from
     * brokerageData.
     */
    private void getSchemesList(String schemeData, String brokerageData) {
        try {
            if (HelperFunction.checkStringEmpty(schemeData)) {
                JSONObject productDetailsJsonObject = new JSONObject(schemeData);
                if (schemeData != null) {
                    if (HelperFunction.hasJSON(productDetailsJsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                        JSONArray pricesJArray = productDetailsJsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                        if (pricesJArray != null && pricesJArray.length() > 0) {
                            if (offerDetailsArrayList == null) {
                                offerDetailsArrayList = new ArrayList<>();
                            }
                            for (int i = 0; i < pricesJArray.length(); i++) {
                                JSONObject pricesJO = pricesJArray.getJSONObject(i);
                                if (pricesJO != null) {
                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                        // Only the scheme group is kept; rows of other groups are
                                        // skipped and rows without price_group are kept with no
                                        // group.
                                        if (pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("scheme")) {
                                            offerDetailModel.setPriceGroup(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
                                        } else {
                                            continue;
                                        }
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                        offerDetailModel.setId(pricesJO.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                        offerDetailModel.setVariantId(pricesJO.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.amount.name())) {
                                        offerDetailModel.setAmount(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                    }

                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.name.name())) {
                                        offerDetailModel.setName(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                    }
                                    // Scheme rows also carry type, MRP and cost, read from the
                                    // scheme field names rather than the product-detail ones.
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name())) {
                                        offerDetailModel.setSchemeType(pricesJO.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name())) {
                                        offerDetailModel.setSchemeMrp(pricesJO.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name())) {
                                        offerDetailModel.setSchemeCost(pricesJO.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name()));
                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.original_cost.name())) {
                                        offerDetailModel.setOriginalCost(pricesJO.getLong(WebConstant.RES_PRODUCT_DETAIL.original_cost.name()));

                                    }
                                    if (HelperFunction.hasJSON(pricesJO, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                        offerDetailModel.setOrganizationId(pricesJO.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));

                                    }
                                    boolean isAlreadyAdded = false;
                                    for (OfferDetailModel offerDetailModel1 : offerDetailsArrayList) {
                                        // Schemes are matched by name, ignoring case, so "Loyalty"
                                        // and "LOYALTY" count as one scheme and the second is not
                                        // added.
                                        if (HelperFunction.checkStringEmpty(offerDetailModel1.getPriceGroup()) && offerDetailModel1.getPriceGroup().equalsIgnoreCase("scheme") && offerDetailModel1.getName().equalsIgnoreCase(offerDetailModel.getName())) {
                                            isAlreadyAdded = true;
                                        }
                                    }
                                    if (!isAlreadyAdded) {
                                        offerDetailsArrayList.add(offerDetailModel);
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();

                            // This brokerage step is reached only when the incoming data array is
                            // non-empty.
                            String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                            if (HelperFunction.checkStringEmpty(type)) {
                                // Java groups this as (check and sales manager) or admin. Inside
                                // the outer non-empty check it reduces to a sales manager or admin
                                // user type; every other type hides the brokerage fields.
                                if (HelperFunction.checkStringEmpty(type)
                                        && type.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) ||
                                        type.equalsIgnoreCase(getString(R.string.admin))) {
                                    if (isBrokerageGiven) {
                                        brokerageLayout.setVisibility(View.VISIBLE);
                                        if (HelperFunction.checkStringEmpty(brokerageData)) {
                                            // brokerageData must be a JSON object; a parse failure
                                            // is caught below after the scheme rows have already
                                            // been added and shown.
                                            JSONObject jsonObject = new JSONObject(brokerageData);
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name())) {
                                                brokerNameEditText.setText(jsonObject.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name()));
                                            }
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name())) {
                                                // The pattern prints no decimal places and
                                                // DecimalFormat rounds half-even by default. For
                                                // example, 1500.0 shows as "1500" and 2500.5 as
                                                // "2500".
                                                DecimalFormat decimalFormat = new DecimalFormat("##");
                                                brokerAmountEditText.setText(String.valueOf(decimalFormat.format(jsonObject.getDouble(WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name()))));
                                            }
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_mobile.name())) {
                                                brokerMobileEditText.setText(jsonObject.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_mobile.name()));
                                            }
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_city.name())) {
                                                brokerCityEditText.setText(jsonObject.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_city.name()));
                                            }
                                        }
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
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Exposes the base price summed from the last product-detail response.
     */
    public long getFinalOfferPrice() {
        return finalOfferPrice;
    }

    /**
     * Sets only the field; the shown total and the adapter keep their current values until a load
     * path writes them again.
     */
    public void setFinalOfferPrice(long finalOfferPrice) {
        this.finalOfferPrice = finalOfferPrice;
    }


    /**
     * Posts the offer to /quotation/create as form pairs. The response is handled as
     * CREATE_QUOTATION, and isSaveClicked decides what follows. The color id is 0 when the lead
     * has no color model.
     */
    private void sendQuotationData() {
        int color_key = 0;
        try {
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                if (leadListingModel != null && leadListingModel.getColorModel() != null) {
                    color_key = leadListingModel.getColorModel().getId();
                }
            }
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/quotation/create");
            List<BasicNameValuePair> jsonParam = new ArrayList<>();
            // Each row i sends description, amount, discount, property_type, property_id and
            // free_flag with i appended to the key, plus scheme_type for scheme rows. Example: the
            // second row's name goes as description1.
            for (int i = 0; i < offerDetailsArrayList.size(); i++) {
                jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.description.name() + i, offerDetailsArrayList.get(i).getName()));
                jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.amount.name() + i, offerDetailsArrayList.get(i).getAmount()));
                jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.discount.name() + i, offerDetailsArrayList.get(i).getDiscount()));
                jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.property_type.name() + i, offerDetailsArrayList.get(i).getPriceGroup()));
                jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.property_id.name() + i, offerDetailsArrayList.get(i).getId() + ""));
                // free_flag is "1" for rows marked selected, which initValue sets from the saved
                // quotation's free flag, and "0" otherwise.
                if (offerDetailsArrayList.get(i).isSelected()) {
                    jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.free_flag.name() + i, "1"));
                } else {
                    jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.free_flag.name() + i, "0"));
                }
                if (HelperFunction.checkStringEmpty(offerDetailsArrayList.get(i).getPriceGroup()) && offerDetailsArrayList.get(i).getPriceGroup().equalsIgnoreCase("scheme")) {
                    // Only scheme rows send scheme_type, "1" when upfront and "0" otherwise; other
                    // rows leave that index out.
                    if (offerDetailsArrayList.get(i).isUpfront()) {
                        jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name() + i, "1"));
                    } else {
                        jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name() + i, "0"));
                    }
                }
            }
            // row_count matches the number of indexed groups: three rows use indices 0 to 2 and
            // send row_count "3".
            jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.row_count.name(), offerDetailsArrayList.size() + ""));
            jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.lead_id.name(), leadID));
            jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.remark.name(), remark));
            jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.variant_id.name(), productID));
            jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.color_id.name(), String.valueOf(color_key)));
            // The quotation type comes from the delivery string resource, so this screen always
            // posts a delivery quotation.
            jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.quotation_type.name(), getString(R.string.delivery)));


            // The totals are sent exactly as the views show them, not recomputed; before any load
            // fills them, the final price view holds the "0" placeholder.
            jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.total_cost.name(), totalAmountTextView.getText().toString()));
            jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.total_offer.name(), totalDiscountTextView.getText().toString()));
            jsonParam.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.final_offer_price.name(), finalOfferPriceTextView.getText().toString()));
            ycRequest.setParamscheck(jsonParam);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_QUOTATION);
            handler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void initValue() {
        // Nothing is read or drawn when the fragment has no activity, and the validator is skipped
        // too; the configuration request at the end still runs.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    // Running totals for the saved-quotation path: totalAmount sums amounts of
                    // non-scheme rows, totalOfferAmount sums discounts, and dealerDiscount adds a
                    // per-group figure. Rows marked free are taken back out.
                    Double totalOfferAmount = 0.00;
                    Double totalAmount = 0.00;
                    double dealerDiscount = 0.00;
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    int variant_key = 0;
                    int color_key = 0;
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    if (leadListingModel != null) {
                        variant_key = leadListingModel.getPrimaryVariantId() > 0 ? leadListingModel.getPrimaryVariantId() : 0;
                        color_key = leadListingModel.getColorModel() != null ? leadListingModel.getColorModel().getId() : 0;
                    }

                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    if (followupModelArrayList != null) {
                        // A delivered follow-up locks the add buttons, switch, comment and car
                        // name and swaps to the navigate-only next button. It also sets
                        // statusDelivered before the adapters below are built.
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("DELIVERED")) {
                                    statusDelivered = true;
                                    nextButton.setVisibility(View.GONE);
                                    nextSecondButton.setVisibility(View.VISIBLE);
                                    saveButton.setEnabled(false);
                                    addRemarkSwitchCompact.setEnabled(false);
                                    addMoreButton.setEnabled(false);
                                    addMoreSchemesButton.setEnabled(false);
                                    carNameTextView.setEnabled(false);
                                    customerCommentEditText.setEnabled(false);
                                    saveButton.setFocusable(false);
                                    addRemarkSwitchCompact.setFocusable(false);
                                    addMoreButton.setFocusable(false);
                                    addMoreSchemesButton.setFocusable(false);
                                    carNameTextView.setFocusable(false);
                                    customerCommentEditText.setFocusable(false);
                                }
                            }
                        }
                    }
                    // The first product whose variant id equals the primary variant sets the car
                    // name on both text views and replaces productID when that id is positive.
                    // "N/a" is shown when either name part fails the check.
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null && productModel.getVariantID() == variant_key) {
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
                    // Exactly one of two outcomes comes out of this block: rebuild the rows from a
                    // qualifying saved quotation, or call populateProductDetail once. A quotation
                    // whose variant and color do not match, or that isLastMonthQuotation rejects,
                    // leads to the price fetch only when it is the last entry.
                    if (quotationMasterModelArrayList != null) {
                        if (quotationMasterModelArrayList.size() > 0) {
                            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                                if (quotationMasterModel != null) {
                                    int quotationVariantID = quotationMasterModel.getColorID();
                                    // quotationVariantID holds the quotation's color id. Example:
                                    // productID "12" and color_key 3 select a quotation with
                                    // variant 12 and color 3.
                                    if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID())) && quotationVariantID == color_key) {
                                        if (isLastMonthQuotation()) {
                                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                                // Rebuild the offer list from the saved quotation of this variant and color
                                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                                // The list is cleared in place and refilled from the
                                                // saved rows; the adapters are rebuilt over it
                                                // below.
                                                offerDetailsArrayList.clear();
                                                for (int k = 0; k < quotationsModelArrayList.size(); k++) {
                                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(k);
                                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                    if (quotationsModel != null) {
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                            offerDetailModel.setName(quotationsModel.getDescription());
                                                        }
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                            offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                        }
                                                        // A positive amount is stored, and for non-scheme
                                                        // rows added to totalAmount. A row without a group
                                                        // shows "Please recreate Offer" and its amount is
                                                        // left out. Zero or negative amounts are stored as
                                                        // "0".
                                                        if (quotationsModel.getAmount() > 0) {
                                                            offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {
                                                                if (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                    totalAmount = totalAmount + Double.valueOf(quotationsModel.getAmount());
                                                                }
                                                            } else {
                                                                HelperFunction.makeToast(getActivity(), "Please recreate Offer");
                                                            }
                                                        } else {
                                                            offerDetailModel.setAmount("0");
                                                        }
                                                        // Positive discounts add to the offer total; zero or
                                                        // negative ones are stored as "0" and add nothing.
                                                        if (quotationsModel.getDiscount() > 0) {
                                                            offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                            totalOfferAmount = totalOfferAmount + Double.valueOf(quotationsModel.getDiscount());
                                                        } else {
                                                            offerDetailModel.setDiscount("0");
                                                        }


                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                            offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                        }
                                                        offerDetailModel.setSelected(quotationsModel.isFree());
                                                        offerDetailModel.setUpfront(quotationsModel.isUpfront());
                                                        // A free row is taken back out: its discount leaves
                                                        // the offer total and, for a non-scheme row with a
                                                        // positive amount, its amount leaves the total.
                                                        // Example: amount 20000 and discount 5000 on a free
                                                        // accessory change neither total.
                                                        if (quotationsModel.isFree()) {
                                                            totalOfferAmount = totalOfferAmount - Double.valueOf(quotationsModel.getDiscount());
                                                            if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                totalAmount = totalAmount - Double.valueOf(quotationsModel.getAmount());
                                                            }
                                                        }
                                                        if (quotationsModel.getPrice() > 0) {
                                                            offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                        }

                                                        if (quotationsModel.getSchemeCost() > 0) {
                                                            offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                        }

                                                        if (quotationsModel.getSchemeMRP() > 0) {
                                                            offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                        }


                                                        // For an accessory whose discount exceeds its price,
                                                        // d = amount - discount; when price > d, d becomes
                                                        // price - d. Example: amount 10000, discount 9000,
                                                        // price 8000 give d = 1000 and then 7000, which adds
                                                        // 7000 to dealerDiscount.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")
                                                                && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) &&
                                                                HelperFunction.checkStringEmpty(offerDetailModel.getPrice()) &&
                                                                Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                            Double dealer_discount_amount = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                            if (Double.valueOf(offerDetailModel.getPrice()) > dealer_discount_amount) {
                                                                dealer_discount_amount = Double.parseDouble(offerDetailModel.getPrice()) - dealer_discount_amount;
                                                            }
                                                            dealerDiscount = dealerDiscount + dealer_discount_amount;
                                                        }
                                                        // Price rows add their discount to the dealer
                                                        // discount.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                                && offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                            dealerDiscount = dealerDiscount + Double.parseDouble(offerDetailModel.getDiscount());
                                                        }
                                                        // Scheme rows add their scheme cost, as set above
                                                        // from the saved value, to the dealer discount.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")
                                                                && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                            dealerDiscount = dealerDiscount + offerDetailModel.getSchemeCost();
                                                        }
                                                        offerDetailsArrayList.add(offerDetailModel);
                                                    }
                                                }
                                                // Built again so the adapters hold the refilled list
                                                // and the current delivered flag; only the summary
                                                // adapter gets the dealer discount view.
                                                mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
                                                mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                                                mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                                                mAdapter1.setTotalDealerDiscountTextView(totalDiscountDealerTextView);
                                                mAdapter.setTotalAmountTextView(totalAmountTextView);
                                                // finalOfferPrice holds whatever the last
                                                // product-detail response summed, or 0 if none has
                                                // arrived yet; the summary totals below overwrite
                                                // the shown value.
                                                mAdapter.setDiscountedOfferDetails(finalOfferPrice);
                                                offerDetailsRecycleView.setAdapter(mAdapter);
                                                offerSummaryRecycleView.setAdapter(mAdapter1);
                                                mAdapter.notifyDataSetChanged();
                                                mAdapter1.notifyDataSetChanged();
                                                finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                                break;
                                            } else {
                                                populateProductDetail();
                                                break;
                                            }
                                        } else if (i == quotationMasterModelArrayList.size() - 1) {
                                            populateProductDetail();
                                        }
                                    } else if (i == quotationMasterModelArrayList.size() - 1) {
                                        populateProductDetail();
                                    }
                                } else if (i == quotationMasterModelArrayList.size() - 1) {
                                    populateProductDetail();
                                }
                            }
                        } else {
                            populateProductDetail();
                        }
                    } else {
                        summaryDetailLayout.setVisibility(View.GONE);
                        offerDetailLayout.setVisibility(View.VISIBLE);
                        addMoreButton.setVisibility(View.VISIBLE);
                        addMoreSchemesButton.setVisibility(View.VISIBLE);
                        topDetailLayout.setVisibility(View.VISIBLE);
                        populateProductDetail();
                    }
                    // With saved quotations and a non-empty offer, the read-only summary replaces
                    // the edit view and the totals computed above are shown. Example: non-scheme
                    // amounts 500000 and 20000 with discounts 15000 and 5000 give total 520000,
                    // offer 20000 and final 500000.
                    if (quotationMasterModelArrayList != null) {
                        if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {
                            mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                            mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                            mAdapter1.setTotalDealerDiscountTextView(totalDiscountDealerTextView);
                            mAdapter.setTotalAmountTextView(totalAmountTextView);
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();
                            summaryDetailLayout.setVisibility(View.VISIBLE);
                            offerDetailLayout.setVisibility(View.GONE);
                            addMoreButton.setVisibility(View.GONE);
                            addMoreSchemesButton.setVisibility(View.GONE);
                            topDetailLayout.setVisibility(View.GONE);
                            // "#" prints whole numbers only, rounding half-even as DecimalFormat
                            // does by default.
                            DecimalFormat decimalFormat = new DecimalFormat("#");
                            finalOfferPriceTextView.setText(decimalFormat.format(totalAmount - totalOfferAmount));
                            totalAmountTextView.setText(decimalFormat.format(totalAmount - 0) + "");
                            totalOfferAmount = totalOfferAmount - 0;
                            String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                            if (HelperFunction.checkStringEmpty(type) && HelperFunction.checkStringEmpty(type) && (type.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) ||
                                    type.equalsIgnoreCase(getString(R.string.admin)))) {
                                // Only sales manager or admin users see the dealer discount,
                                // though its text is written for every user.
                                totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                            }
                            totalDiscountDealerTextView.setText(decimalFormat.format(dealerDiscount) + "");
                            totalDiscountTextView.setText(decimalFormat.format(totalOfferAmount) + "");


                        } else {
                            // With no rows to summarise, the edit view is shown and prices are
                            // requested again.
                            summaryDetailLayout.setVisibility(View.GONE);
                            offerDetailLayout.setVisibility(View.VISIBLE);
                            addMoreButton.setVisibility(View.VISIBLE);
                            addMoreSchemesButton.setVisibility(View.VISIBLE);
                            topDetailLayout.setVisibility(View.VISIBLE);
                            populateProductDetail();

                        }
                    }
                    // Builds the remark history across all saved quotations. Each entry is the
                    // created date as dd-MMM-yyyy, then a space, the remark and a newline. A date
                    // is added only for a quotation that has a remark.
                    if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                        String paramCustomerCommentTextView = "";
                        try {
                            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                                if (quotationMasterModel != null) {
                                    String field_one = "", field_two = "";
                                    if (HelperFunction.checkStringEmpty(quotationMasterModel.getRemark())) {
                                        field_one = " " + quotationMasterModel.getRemark() + "\n";
                                        if (HelperFunction.checkStringEmpty(quotationMasterModel.getCreatedAt())) {
                                            String created_at = quotationMasterModel.getCreatedAt();
                                            // The stored date is parsed with this pattern; a
                                            // ParseException leaves the whole remark section as it
                                            // was, because the catch sits outside the loop.
                                            SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                            Date sendingdate = serverDateFormat.parse(created_at);
                                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                                            field_two = formatter.format(sendingdate);
                                        }
                                    }
                                    paramCustomerCommentTextView = paramCustomerCommentTextView + field_two + field_one;
                                }
                            }
                            // An empty history hides the comment section; otherwise the trimmed
                            // text is shown.
                            if (HelperFunction.checkStringEmpty(paramCustomerCommentTextView)) {
                                customerCommentLinearLayout.setVisibility(View.VISIBLE);
                                customerCommentTextView.setText(paramCustomerCommentTextView.trim());
                            } else {
                                customerCommentLinearLayout.setVisibility(View.GONE);
                                customerCommentTextView.setText("");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Applied to every follow-up in order: delivered locks the fields, dpr
                    // requests the delivery approval whose response decides, and any other state
                    // unlocks. For the synchronous cases the last follow-up wins.
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                    setEnableDisableFields(false);
                                } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                    getDeliveryApprovalDetail();
                                } else {
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }
                    // For sales manager or admin users, the first brokerage record fills the
                    // broker fields, which are then disabled so they can only be read. Every other
                    // case hides the section; the grouping matches the one in getSchemesList.
                    String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if (HelperFunction.checkStringEmpty(type)) {
                        if (HelperFunction.checkStringEmpty(type)
                                && type.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) ||
                                type.equalsIgnoreCase(getString(R.string.admin))) {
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
                                    // Same whole-number format as in getSchemesList, so 1500.0
                                    // shows as "1500".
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

                // Runs after the fields are filled, even when the model is null, and checks the
                // delivery step's mandatory data for the top navigation.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step4LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel);
                topNavigationValidator.checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }

        }
        // Requested on every call so the rows loaded above get their editable-field lists.
        getConfigurableQuotations();
    }

    /**
     * Requests the delivery approval for the lead's delivery id; the response is handled as
     * DISCOUNT_APPROVAL. Without a delivery model the call throws, the catch logs it, and no
     * request is sent.
     */
    private void getDeliveryApprovalDetail() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            handler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Toggles only the summary edit icon, the two add buttons, the remark switch and the comment
     * field; save, next and the broker fields are untouched.
     */
    private void setEnableDisableFields(boolean isEnable) {
        summaryEditTextView.setEnabled(isEnable);
        addMoreButton.setEnabled(isEnable);
        addMoreSchemesButton.setEnabled(isEnable);
        addRemarkSwitchCompact.setEnabled(isEnable);
        customerCommentEditText.setEnabled(isEnable);
    }

    /**
     * Returns true at once for any delivered or dpr follow-up. Otherwise it takes the first
     * quotation named like the booking string and returns false only when its first row was
     * created in an earlier calendar month than now. It also returns true when no dated booking
     * quotation exists.
     */
    private boolean isLastMonthQuotation() {
        ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
        if (followupModelArrayList != null) {
            for (int i = 0; i < followupModelArrayList.size(); i++) {
                if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                        return true;
                    } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                        return true;
                    }
                }
            }
        }
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
        // Starts empty so that a missing booking quotation falls through to true.
        ArrayList<QuotationsModel> quotationsModelArrayList = new ArrayList<>();
        if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                if (quotationMasterModel != null && HelperFunction.checkStringEmpty(quotationMasterModel.getName()) && quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))) {
                    quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                    break;
                }
            }
        }
        if (quotationsModelArrayList != null && quotationsModelArrayList.size() > 0 && HelperFunction.checkStringEmpty(quotationsModelArrayList.get(0).getCreatedAt())) {

            Calendar instance = Calendar.getInstance();
            Calendar quotationCalendar = Calendar.getInstance();
            // A parse failure leaves the calendar cleared, with its fields at the epoch, so the
            // comparison below treats the quotation as older and returns false.
            quotationCalendar.clear();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                quotationCalendar.setTime(formatter.parse(quotationsModelArrayList.get(0).getCreatedAt().trim()));
            } catch (ParseException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
            // An earlier year, or the same year with an earlier month, means false. The current
            // month, or a later date, returns true.
            if (quotationCalendar.get(Calendar.YEAR) < instance.get(Calendar.YEAR)
                    || (quotationCalendar.get(Calendar.YEAR) == instance.get(Calendar.YEAR)
                    && quotationCalendar.get(Calendar.MONTH) < instance.get(Calendar.MONTH))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches which fields of price and scheme rows may be edited; the QUOTATION_CONFIGURABLE
     * response gives that list to every row. It is called after product details load, after picker
     * results, and at the end of each initValue.
     */
    private void getConfigurableQuotations() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/product/prices/configeditablefields");
            ycRequest.setParams(new JSONObject());
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.QUOTATION_CONFIGURABLE);
            handler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
