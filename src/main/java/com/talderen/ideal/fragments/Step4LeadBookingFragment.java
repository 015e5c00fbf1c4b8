/*
 * Runs the fourth booking step for a lead. It loads the lead's details and shows either a
 * read-only summary rebuilt from a matching stored quotation or an editable offer built from
 * product prices. The user can add schemes and accessories through AccessoriesSchemeActivity and
 * post the offer as a booking quotation. Every server call goes through WebHandler with this
 * fragment as listener, and processResponse dispatches on the response type to parsers that fill
 * the shared offerDetailsArrayList and redraw the two adapters that display it. After product
 * prices load, after initValue and after an activity result, the fragment requests the
 * editable-field configuration and applies it to every row. Follow-up state and discount approval
 * status decide whether the editing controls are enabled and whether Next posts a quotation or
 * moves to step five.
 */
package com.talderen.ideal.fragments;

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
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Step4LeadBookingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Step4LeadBookingFragment extends Fragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private View rootView;
    private Button nextButton;
    private TextView carNameTextView;
    private Button step1Button, step2Button, step3Button, step4Button, step5Button;
    private LeadModel leadModel;
    private RecyclerView offerDetailsRecycleView, offerSummaryRecycleView;
    private RecyclerView.LayoutManager mLayoutManager;
    private OfferDetailsListAdapter mAdapter;
    private OfferSummaryListAdapter mAdapter1;
    private TextView finalOfferPriceTextView;
    private EditText customerCommentEditText;
    private String remark;
    private SwitchCompat addRemarkSwitchCompact;
    private Button addMoreButton, cancelButton, saveButton, addMoreSchemesButton;
    /**
     * Request code used by both the accessories button and the schemes button. onActivityResult
     * handles only results that carry this code, and it tells the two kinds of reply apart by
     * their data_of extra, not by separate codes.
     */
    private final int ACCESSORYREQUESTCODE = 10;
    private TextInputLayout customerCommentTextInputLayout;
    private TextView totalAmountTextView, totalDiscountTextView, carName2TextView;
    private TextView totalDiscountDealerTextView;
    private LinearLayout customerCommentLinearLayout;
    private TextView customerCommentTextView;
    private TextView summaryEditTextView;
    private boolean statusDelivered = false;
    /**
     * Offer rows shown by both adapters. onCreateView gives the same list instance to
     * OfferDetailsListAdapter and OfferSummaryListAdapter, so rows appended by the scheme and
     * accessory parsers reach both lists once notifyDataSetChanged runs. The GET_PRODUCT_DETAIL
     * handler replaces the instance, which is why it builds new adapters; initValue clears and
     * refills it in place. sendQuotationData posts these rows in list order.
     */
    private ArrayList<OfferDetailModel> offerDetailsArrayList = new ArrayList<>();
    private LinearLayout offerDetailLayout, topDetailLayout;
    private LinearLayout summaryDetailLayout;
    /**
     * Draws the step header. The LEAD_DETAIL handler passes the freshly parsed lead model to it
     * before initValue runs.
     */
    private HeaderStepsBookingUtils headerStepsBookingUtils;
    /**
     * Lead aggregate taken from the fragment arguments and later replaced by the one parsed from
     * the LEAD_DETAIL response. Next, initValue, populateProductDetail and sendQuotationData read
     * from it, and the DISCOUNT_APPROVAL handler writes its approval model back into it.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * leadID and productID are sent as strings in request URLs and form fields. onCreateView and
     * initValue overwrite them from lead data when it is present; otherwise these initial strings
     * are sent.
     */
    private String leadID = "30", actorID = "30", productID = "1";
    /**
     * Save sets this to true and Next sets it to false, each just before calling
     * sendQuotationData. The CREATE_QUOTATION handler reads it to choose between returning to the
     * dashboard and opening the summary dialog.
     */
    private boolean isSaveClicked = false;
    /**
     * Sum of the amounts of the default price rows from the last product-price response. That
     * parse resets it to 0 first, then the sum is passed to
     * OfferDetailsListAdapter.setDiscountedOfferDetails. initValue passes it on as it stands and
     * does not recompute it from stored quotation rows.
     */
    private Long finalOfferPrice = 0L;
    private LinearLayout brokerageLayout;
    private EditText brokerNameEditText, brokerMobileEditText, brokerAmountEditText, brokerCityEditText;
    /**
     * Set from the activity result before getSchemesList runs. getSchemesList reads it to decide
     * whether to show the brokerage fields and fill them in.
     */
    private boolean isBrokerageGiven;

    public Step4LeadBookingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step4LeadBookingFragment.
     */
    public static Step4LeadBookingFragment newInstance(String param1, String param2) {
        // A fragment built this way has no "model" argument, so onCreate leaves leadMasterModel
        // null and onCreateView sends no lead-detail request.
        Step4LeadBookingFragment fragment = new Step4LeadBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the lead under the "model" key, which onCreate reads back with getSerializable. This
     * is the factory that lets onCreateView fetch the lead's full details.
     */
    public static Step4LeadBookingFragment newInstance(LeadMasterModel leadMasterModel) {
        Step4LeadBookingFragment fragment = new Step4LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them every field keeps its declared initial value.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

            // getSerializable returns null when the "model" key is absent, and leadMasterModel
            // then stays null.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step4_lead_booking, container, false);
        // initView must run first, because every statement and listener below uses the views it
        // looks up.
        initView();

        // If the comment input is hidden when the view is created, any earlier text and remark are
        // cleared, so an old remark is not posted.
        if (customerCommentTextInputLayout.getVisibility() == View.GONE) {
            customerCommentEditText.setText("");
            remark = "";
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        HelperFunction.hideKeyboard(getActivity());

        if (leadModel != null) {

            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id())))
                leadID = String.valueOf(leadModel.getLead_id());

            if (HelperFunction.checkStringEmpty(leadModel.getCar_name()))
                carNameTextView.setText(leadModel.getCar_name().trim());

            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getVariant_key())))
                productID = String.valueOf(leadModel.getVariant_key());
        }
        // Only a lead listing with a positive id triggers the fetch. Its LEAD_DETAIL response
        // replaces leadMasterModel and calls initValue, which fills in the car name, the offer
        // rows, the remarks and the enabled state.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null
                && leadMasterModel.getLeadListingModel().getId() > 0) {

            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());

            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        // The price shows "0" until a product-price response or initValue writes a total.
        finalOfferPriceTextView.setText("0");

        // The LEAD_DETAIL handler calls setLeadMasterModel on this object, so it must be assigned
        // before that response is processed.
        headerStepsBookingUtils = new HeaderStepsBookingUtils(rootView, getActivity(), Step4LeadBookingFragment.class.getName(), leadMasterModel);


        // setHasFixedSize tells RecyclerView that adapter changes do not alter the view's own
        // size. Nested scrolling is switched off for both lists.
        offerDetailsRecycleView.setHasFixedSize(true);
        offerDetailsRecycleView.setNestedScrollingEnabled(false);
        mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerDetailsRecycleView.setLayoutManager(mLayoutManager);

        // One list instance feeds both adapters, so the scheme and accessory parsers only need to
        // append and notify. The paths that replace the list or rebuild it also build new
        // adapters.
        offerDetailsArrayList = new ArrayList<>();
        mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
        offerDetailsRecycleView.setAdapter(mAdapter);

        offerSummaryRecycleView.setHasFixedSize(true);
        offerSummaryRecycleView.setNestedScrollingEnabled(false);
        // Each RecyclerView needs its own layout manager. The field is overwritten here, so only
        // this second instance stays referenced by the fragment.
        mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerSummaryRecycleView.setLayoutManager(mLayoutManager);

        offerDetailsArrayList.clear();

        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
        offerSummaryRecycleView.setAdapter(mAdapter1);

        // Next chooses between posting the offer and moving straight to step five. A stored
        // discount approval decides when one exists; otherwise the first follow-up's state
        // decides. Nothing happens when leadMasterModel is null.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                    if (discountApprovalModel != null) {

                        // An approval status above 1 counts as approved here and in the
                        // DISCOUNT_APPROVAL handler, which enables the editing controls in that
                        // case. An approved lead posts the offer, and a successful reply opens the
                        // summary dialog because isSaveClicked is false. Any other status skips
                        // posting and loads step five.
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            isSaveClicked = false;
                            // The remark is read before the switch is turned off, because
                            // unchecking the switch clears the comment text in its listener.
                            if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                                remark = customerCommentEditText.getText().toString();
                                addRemarkSwitchCompact.setChecked(false);
                            } else remark = "";

                            sendQuotationData();
                            HelperFunction.hideKeyboard(getActivity());
                        } else {
                            Fragment fragment = Step5LeadBookingFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step5LeadBookingFragment.class.getName());
                        }
                    } else {
                        // Without an approval record, the first follow-up decides. A lead whose
                        // state is "booked" goes on to step five unchanged; any other state posts
                        // the offer first. get(0) requires at least one follow-up in the list.
                        FollowupModel followupModel = leadMasterModel.getFollowupModels().get(0);
                        if ("booked".equalsIgnoreCase(followupModel.getState())) {
                            Fragment fragment = Step5LeadBookingFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step5LeadBookingFragment.class.getName());
                        } else {
                            isSaveClicked = false;
                            if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                                remark = customerCommentEditText.getText().toString();
                                addRemarkSwitchCompact.setChecked(false);
                            } else remark = "";

                            sendQuotationData();
                            HelperFunction.hideKeyboard(getActivity());
                        }
                    }
                }


            }
        });

        // Cancel returns to the dashboard without posting anything.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });

        // Turning the switch off hides the comment field and empties it. Next and Save therefore
        // read an empty remark if the switch was turned off before they were pressed.
        addRemarkSwitchCompact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    customerCommentEditText.setVisibility(View.VISIBLE);
                    customerCommentEditText.requestFocus();
                } else {
                    customerCommentEditText.setVisibility(View.GONE);
                    customerCommentEditText.setText("");

                }
            }
        });

        // Opens the picker with the product, the car name and the lead, and with
        // corporatename_bonus true and is_scheme false. The reply arrives in onActivityResult
        // under ACCESSORYREQUESTCODE.
        addMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent accessoryIntent = new Intent(getActivity(), AccessoriesSchemeActivity.class);
                accessoryIntent.putExtra("product_id", productID);
                accessoryIntent.putExtra("car_name", carNameTextView.getText().toString().trim());
                accessoryIntent.putExtra("lead_id", leadID);
                accessoryIntent.putExtra("corporatename_bonus", true);

                // Current selections go out as two comma-separated strings without spaces: scheme
                // rows by name and accessory rows by id. For rows scheme X, accessory 7, scheme Y,
                // accessory 9 the extras are "X,Y" and "7,9". A row with no price group appears in
                // neither string.
                StringBuilder schemeString = new StringBuilder();
                StringBuilder accessoriesString = new StringBuilder();
                for (OfferDetailModel model : offerDetailsArrayList) {
                    if (HelperFunction.checkStringEmpty(model.getPriceGroup()) && model.getPriceGroup().equalsIgnoreCase("scheme")) {
                        if (schemeString.length() > 0)
                            schemeString.append(",");
                        schemeString.append(model.getName());
                    }
                    if (HelperFunction.checkStringEmpty(model.getPriceGroup()) && model.getPriceGroup().equalsIgnoreCase("accessories")) {
                        if (accessoriesString.length() > 0)
                            accessoriesString.append(",");
                        accessoriesString.append(model.getId());
                    }
                }

                accessoryIntent.putExtra("scheme",schemeString.toString());
                accessoryIntent.putExtra("accessories",accessoriesString.toString());
                accessoryIntent.putExtra("is_scheme",false);

                startActivityForResult(accessoryIntent, ACCESSORYREQUESTCODE);
            }
        });

        // Same as the accessories button, except that corporatename_bonus is false and is_scheme
        // is true. Both buttons use the same request code, so the reply is told apart by its
        // data_of extra.
        addMoreSchemesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent accessoryIntent = new Intent(getActivity(), AccessoriesSchemeActivity.class);
                accessoryIntent.putExtra("product_id", productID);
                accessoryIntent.putExtra("car_name", carNameTextView.getText().toString().trim());
                accessoryIntent.putExtra("lead_id", leadID);
                accessoryIntent.putExtra("corporatename_bonus", false);

                StringBuilder schemeString = new StringBuilder();
                StringBuilder accessoriesString = new StringBuilder();
                for (OfferDetailModel model : offerDetailsArrayList) {
                    if (HelperFunction.checkStringEmpty(model.getPriceGroup()) && model.getPriceGroup().equalsIgnoreCase("scheme")) {
                        if (schemeString.length() > 0)
                            schemeString.append(",");
                        schemeString.append(model.getName());
                    }
                    if (HelperFunction.checkStringEmpty(model.getPriceGroup()) && model.getPriceGroup().equalsIgnoreCase("accessories")) {
                        if (accessoriesString.length() > 0)
                            accessoriesString.append(",");
                        accessoriesString.append(model.getId());
                    }
                }

                accessoryIntent.putExtra("scheme",schemeString.toString());
                accessoryIntent.putExtra("accessories",accessoriesString.toString());

                accessoryIntent.putExtra("is_scheme",true);

                startActivityForResult(accessoryIntent, ACCESSORYREQUESTCODE);
            }
        });

        // Unlike Next, Save always posts. It sets isSaveClicked so a successful reply returns to
        // the dashboard, and it leaves the remark switch as it is.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaveClicked = true;
                if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                    remark = customerCommentEditText.getText().toString();
                } else remark = "";

                sendQuotationData();
            }
        });

        // Touching the right-hand edit icon switches from the read-only summary to the editable
        // offer and reloads product prices. When that response contains prices, it replaces
        // offerDetailsArrayList with fresh default price rows, so the stored scheme and accessory
        // rows are no longer listed. The dealer-discount total is hidden while editing.
        summaryEditTextView.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(summaryEditTextView) {
            @Override
            public boolean onDrawableClick() {
                summaryDetailLayout.setVisibility(View.GONE);
                offerDetailLayout.setVisibility(View.VISIBLE);
                addMoreButton.setVisibility(View.VISIBLE);
                addMoreSchemesButton.setVisibility(View.VISIBLE);
                topDetailLayout.setVisibility(View.VISIBLE);
                totalDiscountDealerTextView.setVisibility(View.GONE);

                populateProductDetail();
                return true;
            }
        });

        return rootView;
    }

    /**
     * Forwards the uri to mListener only when one is set.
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
        // The listener is cleared so the detached fragment no longer points to its host.
        mListener = null;
    }


    /**
     * Only results for ACCESSORYREQUESTCODE with RESULT_OK and a data_of extra are handled;
     * cancelled or empty replies change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACCESSORYREQUESTCODE:
                if (resultCode == getActivity().RESULT_OK) {
                    if (data != null && data.getStringExtra("data_of") != null) {
                        String dataOf = data.getStringExtra("data_of");

                        // Read before the parsers run, because getSchemesList checks
                        // isBrokerageGiven when it decides on the brokerage fields.
                        isBrokerageGiven = data.getBooleanExtra("isBrokerageGiven", false);
                        String brokerageData = data.getStringExtra("brokerageData");

                        // data_of selects the parser: "scheme" merges scheme rows and may fill in
                        // the brokerage fields, and "accessories" merges accessory rows. Any other
                        // value adds no rows but still re-requests the configuration.
                        if (HelperFunction.checkStringEmpty(dataOf)) {
                            if (dataOf.equalsIgnoreCase("scheme")) {
                                String schemeResponse = data.getStringExtra("data");
                                getSchemesList(schemeResponse, brokerageData);
                                Log.e("GetResponse", "---" + schemeResponse);
                            } else if (dataOf.equalsIgnoreCase("accessories")) {
                                String schemeResponse = data.getStringExtra("data");
                                getAccessoriesList(schemeResponse);
                                Log.e("GetResponse", "---" + schemeResponse);
                            }
                            // Newly appended rows have no editable-field list yet. Re-requesting
                            // the configuration reapplies it to every row, old and new.
                            getConfigurableQuotations();
                        }
                    }
                }
                break;
        }

    }

    /**
     * Single callback for every request this fragment sends through WebHandler. It parses the JSON
     * body according to the response type set on the request. Error responses and unknown types
     * are ignored after logging, JSON failures are logged per case, and an IllegalStateException
     * from any case is caught at the end.
     */
    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Response String", response.getResponseString());
        // Responses that arrive after the fragment has lost its activity are logged above and
        // otherwise dropped, because every handler below needs getActivity.
        if (getActivity() != null)
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case GET_PRODUCT_DETAIL:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                // Product-detail and create-quotation replies signal failure with
                                // status "0" and success with "1". The lead-detail, approval and
                                // configuration replies below use "error" instead of "0". A
                                // missing status ends the case silently.
                                String status = jsonObject != null ? jsonObject.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null) : null;

                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.error.name()));

                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {

                                            JSONObject dataJson = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJson != null) {

                                                // The total starts from zero on every price
                                                // response, so repeated loads do not add up.
                                                finalOfferPrice = 0L;
                                                JSONArray pricesArray = dataJson.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.prices.name());
                                                if (pricesArray != null && pricesArray.length() > 0) {
                                                    // The list is replaced only when prices exist. An
                                                    // empty array keeps the previous rows, yet the
                                                    // adapters are still rebuilt and a total of 0 is
                                                    // shown.
                                                    offerDetailsArrayList = new ArrayList<>();
                                                    for (int i = 0; i < pricesArray.length(); i++) {
                                                        JSONObject priceObject = pricesArray.getJSONObject(i);
                                                        if (priceObject != null) {
                                                            OfferDetailModel offerDetailModel = new OfferDetailModel();

                                                            // Only rows whose price_group is "default" are kept,
                                                            // and they are relabelled "price", the group that
                                                            // initValue counts toward the dealer discount. Rows
                                                            // of any other group are skipped, while a row
                                                            // without the key is kept with no group.
                                                            if (HelperFunction.hasJSON(priceObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                                                if (priceObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("default")) {
                                                                    offerDetailModel.setPriceGroup("price");
                                                                } else continue;

                                                            }

                                                            if (HelperFunction.hasJSON(priceObject, WebConstant.RES_PRODUCT_DETAIL.id.name()))
                                                                offerDetailModel.setId(priceObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                            if (HelperFunction.hasJSON(priceObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name()))
                                                                offerDetailModel.setVariantId(priceObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));

                                                            // The amount string must hold an integer for
                                                            // Long.parseLong, and each one is added to the
                                                            // total. Two default rows of 500000 and 25000 give a
                                                            // finalOfferPrice of 525000, which is also stored as
                                                            // each row's original cost.
                                                            if (HelperFunction.hasJSON(priceObject, WebConstant.RES_PRODUCT_DETAIL.amount.name())) {
                                                                offerDetailModel.setAmount(priceObject.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                                                finalOfferPrice = finalOfferPrice + Long.parseLong(offerDetailModel.getAmount());
                                                                offerDetailModel.setOriginalCost(priceObject.getLong(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(priceObject, WebConstant.RES_PRODUCT_DETAIL.name.name()))
                                                                offerDetailModel.setName(priceObject.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                                            if (HelperFunction.hasJSON(priceObject, WebConstant.RES_PRODUCT_DETAIL.city.name()))
                                                                offerDetailModel.setCity(priceObject.getString(WebConstant.RES_PRODUCT_DETAIL.city.name()));
                                                            if (HelperFunction.hasJSON(priceObject, WebConstant.RES_PRODUCT_DETAIL.currency.name()))
                                                                offerDetailModel.setCurrency(priceObject.getString(WebConstant.RES_PRODUCT_DETAIL.currency.name()));
                                                            if (HelperFunction.hasJSON(priceObject, WebConstant.RES_PRODUCT_DETAIL.applicability.name()))
                                                                offerDetailModel.setApplicability(priceObject.getString(WebConstant.RES_PRODUCT_DETAIL.applicability.name()));
                                                            if (HelperFunction.hasJSON(priceObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name()))
                                                                offerDetailModel.setOrganizationId(priceObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));

                                                            offerDetailsArrayList.add(offerDetailModel);
                                                        }

                                                    }
                                                }

                                                // New adapters are needed because the old ones still
                                                // hold the replaced list. The three total views are
                                                // wired to OfferDetailsListAdapter, which also
                                                // receives the summed base price.
                                                mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
                                                mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                                                mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                                                mAdapter.setTotalAmountTextView(totalAmountTextView);
                                                mAdapter.setDiscountedOfferDetails(finalOfferPrice);
                                                offerDetailsRecycleView.setAdapter(mAdapter);
                                                offerSummaryRecycleView.setAdapter(mAdapter1);
                                                mAdapter.notifyDataSetChanged();
                                                mAdapter1.notifyDataSetChanged();

                                                // The configuration is requested after the new rows
                                                // exist, so it is applied to these row objects and
                                                // not to the discarded ones.
                                                finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                                getConfigurableQuotations();
                                            }
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Reply to sendQuotationData. On status "1" the result depends on which
                        // button posted.
                        case CREATE_QUOTATION:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject != null ? jsonObject.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null) : null;

                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.error.name()));

                                    } else if (status.equalsIgnoreCase("1")) {

                                        // Save leads back to the dashboard with a toast. Next
                                        // opens Step4SummaryBoxDialogFragment for this lead with
                                        // the "booking" tag, and the fragment stays in place
                                        // underneath.
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(), "Data saved");
                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                        } else {
                                            Step4SummaryBoxDialogFragment step4SummaryBoxDialogFragment = Step4SummaryBoxDialogFragment.newInstance(leadMasterModel, null, null, "booking");
                                            step4SummaryBoxDialogFragment.show(getFragmentManager(), Step4SummaryBoxDialogFragment.class.getName());
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Reply to the lead-details request sent from onCreateView.
                        case LEAD_DETAIL:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject != null ? jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null) : null;

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataJson = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The whole response is parsed again by
                                            // HelperFunction.getLeadMasterModel. The header gets
                                            // the new model before initValue runs, so both work
                                            // from the same lead.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            headerStepsBookingUtils.setLeadMasterModel(leadMasterModel);
                                            initValue();
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Reply to getDiscountApprovalDetail, which initValue requests for
                        // follow-ups in the "bpr" state.
                        case DISCOUNT_APPROVAL:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject != null ? jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null) : null;
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject dataJSON = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();

                                            if (dataJSON != null) {

                                                // If approval_status is absent, the new model keeps
                                                // its unset value, and that value decides the
                                                // enabled state below.
                                                if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()))
                                                    discountApprovalModel.setApprovalStatus(dataJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));

                                                // An approval status above 1 enables the editing
                                                // controls; anything else locks them. This matches
                                                // the threshold that the Next button uses.
                                                if (discountApprovalModel.getApprovalStatus() > 1)
                                                    setEnableDisableFields(true);
                                                else setEnableDisableFields(false);
                                            }

                                            // Stored on the lead model, so a later Next press
                                            // takes its approval branch instead of the follow-up
                                            // branch.
                                            leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }

                            break;
                        // Reply to getConfigurableQuotations. It lists which fields of price and
                        // scheme rows may be edited.
                        case QUOTATION_CONFIGURABLE:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject != null ? jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null) : null;
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataJSON = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if (dataJSON != null) {


                                                // Names from the price and scheme arrays are merged
                                                // into one list, and that same list instance is
                                                // given to every row. Rows of any group, accessories
                                                // included, therefore receive the union. For price
                                                // ["a"] and scheme ["b"], every row gets ["a","b"].
                                                ArrayList<String> stringArrayList = new ArrayList<>();

                                                if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_LEAD_DETAIL.price.name())) {
                                                    JSONArray priceArray = dataJSON.getJSONArray(WebConstant.RES_LEAD_DETAIL.price.name());

                                                    if (priceArray != null && priceArray.length() > 0) {

                                                        for (int i = 0; i < priceArray.length(); i++) {
                                                            stringArrayList.add(priceArray.getString(i));
                                                        }
                                                    }
                                                }

                                                if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_LEAD_DETAIL.scheme.name())) {
                                                    JSONArray schemeArray = dataJSON.getJSONArray(WebConstant.RES_LEAD_DETAIL.scheme.name());

                                                    if (schemeArray != null && schemeArray.length() > 0) {

                                                        for (int i = 0; i < schemeArray.length(); i++) {
                                                            stringArrayList.add(schemeArray.getString(i));
                                                        }
                                                    }
                                                }
                                                // Rows added after this response have no editable
                                                // fields until the configuration is requested again,
                                                // which is why the parsers' callers request it once
                                                // more.
                                                if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {
                                                    for (OfferDetailModel offerDetailModel : offerDetailsArrayList) {
                                                        offerDetailModel.setEditableFields(stringArrayList);
                                                    }
                                                }

                                                // Only the detail adapter is notified. The summary
                                                // adapter is not redrawn by this response.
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
            } catch (IllegalStateException stateException) {
                Log.e(getClass().getName(), stateException.getMessage(), stateException);
            }
    }

    /**
     * Callback interface for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Looks up every view from rootView. It must run before anything in onCreateView touches a
     * view field.
     */
    private void initView() {
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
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

        // The edit icon is set as the right compound drawable of summaryEditTextView, the one that
        // RightDrawableClickListener in onCreateView reacts to. On releases before API 17 the icon
        // is not set.
        VectorDrawableCompat vectorDrawableCompat_ic_mode_edit = VectorDrawableCompat.create(getResources(),
                R.drawable.ic_mode_edit_24dp, null);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

            summaryEditTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, vectorDrawableCompat_ic_mode_edit, null);
        }
    }

    private void addRemarkDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_remark_custom_dialog);
        final EditText customerCommentEditText = (EditText) dialog.findViewById(R.id.customerCommentEditText);
        final Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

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

    private int getScreenHeight(Context context) {
        Point size = new Point();
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (Build.VERSION.SDK_INT >= 13) {
            w.getDefaultDisplay().getSize(size);
            return size.y;
        }

        return w.getDefaultDisplay().getHeight();
    }

    /**
     * Requests the base prices for the lead's primary variant. GET_PRODUCT_DETAIL in
     * processResponse turns the reply into default price rows. The variant id defaults to 0, the
     * color id to 0 and the engine type to an empty string when the lead has none of them.
     */
    private void populateProductDetail() {
        int variantId = 0, colorId = 0;
        String engineType = "";

        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

            if (leadListingModel != null) {

                if (leadListingModel.getPrimaryVariantId() > 0) {
                    variantId = leadListingModel.getPrimaryVariantId();
                }
                if (leadListingModel.getColorModel() != null)
                    colorId = leadListingModel.getColorModel().getId();


            }

            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();

                if (productModelArrayList != null && productModelArrayList.size() > 0) {

                    // The loop does not stop at a match, so if several products share the variant,
                    // the last one's engine type is sent.
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);

                        if (productModel != null && productModel.getVariantID() == variantId) {
                            engineType = leadMasterModel.getProductModelArrayList().get(i).getEngineType();
                        }
                    }
                }
            }
        }

        try {
            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The variant id is placed in the path. Variant 42 gives BASE_SERVICE_URL +
            // "/product/42/prices", with color_id and engine_type sent as parameters.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/" + variantId + "/prices");
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(WebConstant.REQ_PARAM_FILTER.color_id.name(), colorId);
            jsonObject.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), engineType);

            request.setParams(jsonObject);

            request.setResponseType(Constants.RESPONSE_TYPE.GET_PRODUCT_DETAIL);
            wh.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Merges accessory rows from the picker's JSON reply into offerDetailsArrayList without
     * replacing rows that are already there. Nothing happens on empty input or an empty data
     * array, and a JSON error is printed and stops the merge at that point.
     */
    private void getAccessoriesList(String data) {
        try {
            if (HelperFunction.checkStringEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);

                if (data != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                    JSONArray dataJsonArray = jsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());

                    if (dataJsonArray != null && dataJsonArray.length() > 0) {

                        if (offerDetailsArrayList == null)
                            offerDetailsArrayList = new ArrayList<>();

                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject dJsonObject = dataJsonArray.getJSONObject(i);

                            if (dJsonObject != null) {

                                OfferDetailModel offerDetailModel = new OfferDetailModel();

                                // The else belongs to the inner if. A row whose price_group is
                                // something other than "accessories" is skipped, while a row with
                                // no price_group key falls through and is kept with no group.
                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name()))
                                    if (dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("accessories"))
                                        offerDetailModel.setPriceGroup(dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
                                    else continue;

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.id.name()))
                                    offerDetailModel.setId(dJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name()))
                                    offerDetailModel.setVariantId(dJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_mrp.name()))
                                    offerDetailModel.setPriceMrp(dJsonObject.getDouble(WebConstant.RES_PRODUCT_DETAIL.price_mrp.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.price.name()))
                                    offerDetailModel.setPrice(dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price.name()));


                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name()))
                                    offerDetailModel.setAccessoriesMasterId(dJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.amount.name()))
                                    offerDetailModel.setAmount(dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.name.name()))
                                    offerDetailModel.setName(dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.original_cost.name()))
                                    offerDetailModel.setOriginalCost(dJsonObject.getLong(WebConstant.RES_PRODUCT_DETAIL.original_cost.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name()))
                                    offerDetailModel.setOrganizationId(dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));


                                // Accessories are deduplicated by id, both against earlier
                                // selections and within this reply, since each accepted row is
                                // added before the next one is checked. With accessory ids 12 and
                                // 15 already listed, an incoming 15 and 20 add only 20.
                                boolean alreadyGiven = false;

                                if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {
                                    for (OfferDetailModel model : offerDetailsArrayList) {
                                        if (HelperFunction.checkStringEmpty(model.getPriceGroup()) && model.getPriceGroup().equalsIgnoreCase("accessories")) {

                                            if (model.getId() == offerDetailModel.getId())
                                                alreadyGiven = true;
                                        }
                                    }
                                }

                                if (!alreadyGiven)
                                    offerDetailsArrayList.add(offerDetailModel);

                            }
                        }

                        // Both adapters share the list, so notifying both redraws the detail and
                        // summary views after the merge.
                        mAdapter.notifyDataSetChanged();
                        mAdapter1.notifyDataSetChanged();
                    }

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges scheme rows from the picker's JSON reply into offerDetailsArrayList. It then shows or
     * hides the brokerage fields depending on the user type and on isBrokerageGiven. On empty
     * input or an empty data array nothing changes, not even the brokerage visibility.
     */
    private void getSchemesList(String data, String brokerageData) {
        try {
            if (HelperFunction.checkStringEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);

                if (data != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                    JSONArray dataJsonArray = jsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());

                    if (dataJsonArray != null && dataJsonArray.length() > 0) {

                        if (offerDetailsArrayList == null)
                            offerDetailsArrayList = new ArrayList<>();

                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject dJsonObject = dataJsonArray.getJSONObject(i);

                            if (dJsonObject != null) {

                                OfferDetailModel offerDetailModel = new OfferDetailModel();

                                // As in getAccessoriesList, the else binds to the inner if: a
                                // non-"scheme" group is skipped, and a row without the key is kept
                                // with no group.
                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name()))
                                    if (dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("scheme"))
                                        offerDetailModel.setPriceGroup(dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
                                    else continue;

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.id.name()))
                                    offerDetailModel.setId(dJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name()))
                                    offerDetailModel.setVariantId(dJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.amount.name()))
                                    offerDetailModel.setAmount(dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.name.name()))
                                    offerDetailModel.setName(dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name()))
                                    offerDetailModel.setSchemeType(dJsonObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()))
                                    offerDetailModel.setSchemeMrp(dJsonObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name()))
                                    offerDetailModel.setSchemeCost(dJsonObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name()));


                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.original_cost.name()))
                                    offerDetailModel.setOriginalCost(dJsonObject.getLong(WebConstant.RES_PRODUCT_DETAIL.original_cost.name()));

                                if (HelperFunction.hasJSON(dJsonObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name()))
                                    offerDetailModel.setOrganizationId(dJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));


                                // Schemes are deduplicated by name, ignoring case, and not by id.
                                // Two schemes that share a name but differ in id keep only the
                                // first.
                                boolean alreadyGiven = false;

                                if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {
                                    for (OfferDetailModel model : offerDetailsArrayList) {
                                        if (HelperFunction.checkStringEmpty(model.getPriceGroup()) && model.getPriceGroup().equalsIgnoreCase("scheme")) {

                                            if (model.getName().equalsIgnoreCase(offerDetailModel.getName()))
                                                alreadyGiven = true;
                                        }
                                    }
                                }

                                if (!alreadyGiven)
                                    offerDetailsArrayList.add(offerDetailModel);

                            }
                        }

                        mAdapter.notifyDataSetChanged();
                        mAdapter1.notifyDataSetChanged();

                        // Brokerage details are shown only to the user types named by the
                        // sales_manager and admin strings, and only when the picker reported
                        // brokerage. Every other case hides the layout.
                        String type = SalesDocketUserSpace.getInstance(getActivity()).getType();

                        if (HelperFunction.checkStringEmpty(type)) {
                            if (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || type.equalsIgnoreCase(getString(R.string.admin))) {

                                if (isBrokerageGiven) {
                                    brokerageLayout.setVisibility(View.VISIBLE);

                                    // Fields absent from brokerageData keep their current text, so
                                    // a partial reply can leave values from an earlier selection.
                                    if (HelperFunction.checkStringEmpty(brokerageData)) {
                                        JSONObject brokerageJsonObject = new JSONObject(brokerageData);

                                        if (brokerageJsonObject != null) {

                                            if (HelperFunction.hasJSON(brokerageJsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name()))
                                                brokerNameEditText.setText(brokerageJsonObject.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name()));

                                            if (HelperFunction.hasJSON(brokerageJsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name())) {
                                                // The "##" pattern drops the fraction with
                                                // DecimalFormat's half-even rounding: 2500.0 shows
                                                // as "2500" and 2500.6 as "2501".
                                                DecimalFormat decimalFormat = new DecimalFormat("##");
                                                brokerAmountEditText.setText(String.valueOf(decimalFormat.format(brokerageJsonObject.getDouble(WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name()))));
                                            }

                                            if (HelperFunction.hasJSON(brokerageJsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_mobile.name()))
                                                brokerMobileEditText.setText(brokerageJsonObject.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_mobile.name()));

                                            if (HelperFunction.hasJSON(brokerageJsonObject, WebConstant.REQ_PARAM_CREATE_LEAD.broker_city.name()))
                                                brokerCityEditText.setText(brokerageJsonObject.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_city.name()));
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Exposes the summed base price from the last product-price response.
     */
    public long getFinalOfferPrice() {
        return finalOfferPrice;
    }

    public void setFinalOfferPrice(long offerPrice) {
        this.finalOfferPrice = offerPrice;
    }

    /**
     * Posts the current offer as a booking quotation to /quotation/create as indexed name/value
     * pairs. CREATE_QUOTATION in processResponse handles the reply. The totals come from the text
     * views, so they must already show the adapters' or initValue's latest figures when this runs.
     */
    private void sendQuotationData() {

        try {
            // The color defaults to 0 when the lead has no listing or no color.
            int colorId = 0;

            if (leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

                if (leadListingModel != null) {

                    if (leadListingModel.getColorModel() != null)
                        colorId = leadListingModel.getColorModel().getId();
                }
            }

            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/quotation/create");

            List<BasicNameValuePair> jsonObject = new ArrayList<>();


            // Each row's fields get its list index as a suffix, so two rows produce description0,
            // amount0 and so on through free_flag1. row_count tells the server how many indices to
            // read.
            for (int i = 0; i < offerDetailsArrayList.size(); i++) {

                jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.description.name() + i, offerDetailsArrayList.get(i).getName()));
                jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.amount.name() + i, offerDetailsArrayList.get(i).getAmount()));
                jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.discount.name() + i, offerDetailsArrayList.get(i).getDiscount()));
                jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.property_type.name() + i, offerDetailsArrayList.get(i).getPriceGroup()));
                jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.property_id.name() + i, offerDetailsArrayList.get(i).getId() + ""));
                // A selected row is posted with free_flag "1" and an unselected one with "0";
                // initValue restores the selection from the stored quotation's free flag.
                if (offerDetailsArrayList.get(i).isSelected())
                    jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.free_flag.name() + i, "1"));
                else
                    jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.free_flag.name() + i, "0"));

                // scheme_type is sent only for scheme rows: "1" when upfront, "0" otherwise. Other
                // rows have no scheme_type entry for their index.
                if (HelperFunction.checkStringEmpty(offerDetailsArrayList.get(i).getPriceGroup()) && offerDetailsArrayList.get(i).getPriceGroup().equalsIgnoreCase("scheme")) {
                    if (offerDetailsArrayList.get(i).isUpfront())
                        jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name() + i, "1"));
                    else
                        jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name() + i, "0"));
                }
            }
            jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.row_count.name(), "" + offerDetailsArrayList.size()));
            jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.lead_id.name(), leadID));
            jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.remark.name(), remark));
            jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.variant_id.name(), productID));
            jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.color_id.name(), String.valueOf(colorId)));
            // The quotation type is the text of the booking string resource, not a fixed literal.
            jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.quotation_type.name(), getString(R.string.booking)));
            // Totals are sent as the text currently on screen, formatted by the adapters or by
            // initValue, and are not recomputed from the rows here.
            jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.total_cost.name(), totalAmountTextView.getText().toString()));
            jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.total_offer.name(), totalDiscountTextView.getText().toString()));
            jsonObject.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.final_offer_price.name(), finalOfferPriceTextView.getText().toString()));

            request.setParamscheck(jsonObject);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_QUOTATION);
            wh.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills the screen from leadMasterModel. It sets the car name and productID, rebuilds rows
     * from the first stored quotation matching both variant and color, or falls back to fetching
     * product prices. It also shows the remark history, enables or locks the controls by follow-up
     * state, and fills in the read-only brokerage details. It runs only while the fragment has an
     * activity.
     */
    private void initValue() {

        if (getActivity() != null)
            try {

                if (leadMasterModel != null) {

                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    // Variant and color come from the lead listing and default to 0. They select
                    // both the product name and the stored quotation to restore.
                    int variantId = 0, colorId = 0;

                    // Running totals over the restored rows. amount sums the non-scheme amounts,
                    // discount sums the discounts, and dealerDiscount adds the dealer-side figures
                    // for price, accessory and scheme rows. Free rows are backed out of amount and
                    // discount.
                    double amount = 0.0, discount = 0.0, dealerDiscount = 0.0;

                    if (leadListingModel != null) {

                        if (leadListingModel.getPrimaryVariantId() > 0)
                            variantId = leadListingModel.getPrimaryVariantId();

                        if (leadListingModel.getColorModel() != null)
                            colorId = leadListingModel.getColorModel().getId();
                    }

                    // The first product whose variant matches sets the car name, as "Model
                    // Variant" or "N/a", and productID, which the quotation search below compares
                    // against.
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);

                            if (productModel != null && productModel.getVariantID() == variantId) {
                                carNameTextView.setText("");

                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName()))
                                    carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                else
                                    carNameTextView.setText("N/a");

                                carName2TextView.setText(carNameTextView.getText().toString());

                                if (productModel.getVariantID() > 0)
                                    productID = String.valueOf(productModel.getVariantID());
                                break;
                            }
                        }
                    }

                    // Quotations are searched in order for one whose variant equals productID and
                    // whose color equals the lead's color. Only the first match is used; if none
                    // matches, prices are fetched fresh after the last entry has been checked.
                    if (quotationMasterModelArrayList != null) {

                        if (quotationMasterModelArrayList.size() > 0) {

                            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);


                                if (quotationMasterModel != null) {

                                    int colorID = quotationMasterModel.getColorID();

                                    if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {

                                        if (colorID == colorId) {

                                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();

                                                // The list is cleared in place, so the same instance
                                                // that the new adapters below receive is refilled.
                                                offerDetailsArrayList.clear();

                                                for (int j = 0; j < quotationsModelArrayList.size(); j++) {
                                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(j);

                                                    OfferDetailModel offerDetailModel = new OfferDetailModel();

                                                    if (quotationsModel != null) {

                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getDescription()))
                                                            offerDetailModel.setName(quotationsModel.getDescription());

                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType()))
                                                            offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());

                                                        // A positive amount with no price group is kept on
                                                        // the row but not counted, and a toast asks for the
                                                        // offer to be recreated. Scheme amounts are never
                                                        // added to amount.
                                                        if (quotationsModel.getAmount() > 0) {
                                                            offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {

                                                                if (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme"))
                                                                    amount += (double) (quotationsModel.getAmount());
                                                            } else
                                                                HelperFunction.makeToast(getActivity(), "Please recreate Offer");

                                                        } else offerDetailModel.setAmount("0");

                                                        if (quotationsModel.getDiscount() > 0) {
                                                            offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                            discount += (double) (quotationsModel.getDiscount());
                                                        } else offerDetailModel.setDiscount("0");

                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID()))
                                                            offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));

                                                        offerDetailModel.setSelected(quotationsModel.isFree());

                                                        offerDetailModel.setUpfront(quotationsModel.isUpfront());

                                                        // A free row is cancelled out of both totals. With
                                                        // amount 500 and discount 100, the earlier steps add
                                                        // 500 and 100, and these lines subtract them again,
                                                        // so the totals stay unchanged.
                                                        if (quotationsModel.isFree()) {
                                                            discount -= (double) (quotationsModel.getDiscount());
                                                            if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme"))
                                                                amount -= (double) quotationsModel.getAmount();
                                                        }


                                                        if (quotationsModel.getPrice() > 0)
                                                            offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));

                                                        if (quotationsModel.getSchemeCost() > 0)
                                                            offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));

                                                        if (quotationsModel.getSchemeMRP() > 0)
                                                            offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));

                                                        // A price row's discount counts fully toward the
                                                        // dealer discount.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price")) {
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()))
                                                                dealerDiscount += Double.parseDouble(offerDetailModel.getDiscount());
                                                        }

                                                        // For an accessory whose discount exceeds its price,
                                                        // the dealer share is taken from what the customer
                                                        // still pays. With amount 1000, discount 900 and
                                                        // price 800, a is 100, price 800 is greater than a,
                                                        // so 700 is added; if a were at least the price, a
                                                        // itself would be added.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {

                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice()) && Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble
                                                                    (offerDetailModel.getPrice())) {

                                                                double a = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());

                                                                double a1;
                                                                if(Double.valueOf(offerDetailModel.getPrice()) > a)
                                                                    a1=Double.parseDouble(offerDetailModel.getPrice())-a;
                                                                else
                                                                    a1=a;
                                                                dealerDiscount += (a1);
                                                            }
                                                        }

                                                        // A scheme row adds its scheme cost to the dealer
                                                        // discount.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            if (HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost())))
                                                                dealerDiscount += offerDetailModel.getSchemeCost();
                                                        }


                                                        offerDetailsArrayList.add(offerDetailModel);
                                                    }
                                                }

                                                // Fresh adapters are wired to the total views. This
                                                // time the summary adapter also gets the
                                                // dealer-discount view, which the product-price path
                                                // does not wire.
                                                mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
                                                mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                                                mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                                                mAdapter1.setTotalDealerDiscountTextView(totalDiscountDealerTextView);
                                                mAdapter.setTotalAmountTextView(totalAmountTextView);
                                                mAdapter.setDiscountedOfferDetails(finalOfferPrice);
                                                offerDetailsRecycleView.setAdapter(mAdapter);
                                                offerSummaryRecycleView.setAdapter(mAdapter1);
                                                mAdapter.notifyDataSetChanged();
                                                mAdapter1.notifyDataSetChanged();

                                                // Shows the stored finalOfferPrice field; the
                                                // summary branch below replaces it with amount minus
                                                // discount when the rebuilt list is non-empty.
                                                finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                            } else {
                                                populateProductDetail();
                                            }

                                            // Stops at the first matching quotation, whether or
                                            // not it had rows.
                                            break;
                                        } else {
                                            // Only after the last entry fails to match are product
                                            // prices fetched, so the fallback runs once and not
                                            // for every mismatch.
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
                            // A lead with an empty quotation list loads product prices directly.
                            populateProductDetail();
                        }

                        // Any rows present switch the screen to the read-only summary and hide the
                        // add buttons and top details. The rows may be restored or left from an
                        // earlier load. Otherwise the editable layout is shown and prices are
                        // fetched.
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

                            // The "#" pattern prints whole numbers with half-even rounding. An
                            // amount of 750000 and a discount of 25000 show 725000, 750000 and
                            // 25000 as final price, total and discount.
                            DecimalFormat decimalFormat = new DecimalFormat("#");
                            finalOfferPriceTextView.setText(String.valueOf(decimalFormat.format(amount - discount)));
                            totalAmountTextView.setText(String.valueOf(decimalFormat.format(amount - 0.0)));
                            totalDiscountTextView.setText(String.valueOf(decimalFormat.format(discount - 0.0)));

                            // The dealer-discount total is made visible only for the sales_manager
                            // and admin user types, but its text is written for everyone.
                            String type = SalesDocketUserSpace.getInstance(getActivity()).getType();

                            if (HelperFunction.checkStringEmpty(type) && (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || type.equalsIgnoreCase(getString(R.string.admin)))) {
                                totalDiscountDealerTextView.setVisibility(View.VISIBLE);

                            }
                            totalDiscountDealerTextView.setText(String.valueOf(decimalFormat.format(dealerDiscount)));

                        } else {
                            summaryDetailLayout.setVisibility(View.GONE);
                            offerDetailLayout.setVisibility(View.VISIBLE);
                            addMoreButton.setVisibility(View.VISIBLE);
                            addMoreSchemesButton.setVisibility(View.VISIBLE);
                            topDetailLayout.setVisibility(View.VISIBLE);

                            populateProductDetail();
                        }
                    } else {
                        // Without a quotation list at all, the editable layout is shown and base
                        // prices are fetched.
                        summaryDetailLayout.setVisibility(View.GONE);
                        offerDetailLayout.setVisibility(View.VISIBLE);
                        addMoreButton.setVisibility(View.VISIBLE);
                        addMoreSchemesButton.setVisibility(View.VISIBLE);
                        topDetailLayout.setVisibility(View.VISIBLE);

                        populateProductDetail();
                    }

                    // Builds the remark history from every quotation in list order. Each non-empty
                    // remark is prefixed with its creation date, when one exists, and ends with a
                    // newline; a quotation without a remark adds nothing. The panel is hidden when
                    // no remark exists.
                    if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                        String comment = "";
                        try {
                            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                                if (quotationMasterModel != null) {

                                    String remark1 = "", date = "";

                                    if (HelperFunction.checkStringEmpty(quotationMasterModel.getRemark())) {
                                        remark1 = " " + quotationMasterModel.getRemark() + "\n";

                                        if (HelperFunction.checkStringEmpty(quotationMasterModel.getCreatedAt())) {
                                            String str = quotationMasterModel.getCreatedAt();
                                            // The stored timestamp is parsed and shown as day,
                                            // abbreviated month name and year. A parse failure
                                            // jumps to the catch and leaves the panel as it was.
                                            Date dt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(str);
                                            date = new SimpleDateFormat("dd-MMM-yyyy").format(dt);
                                        }
                                    }

                                    comment = comment + date + remark1;
                                }
                            }

                            if (HelperFunction.checkStringEmpty(comment)) {
                                customerCommentLinearLayout.setVisibility(View.VISIBLE);
                                customerCommentTextView.setText(comment.trim());
                            } else {
                                customerCommentLinearLayout.setVisibility(View.GONE);
                                customerCommentTextView.setText("");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // Each follow-up is applied in order, so the last one with a state decides the
                    // enabled state. Booked, inactive, cpa and cancelled lock the controls, "bpr"
                    // asks the server for the discount approval, and any other state unlocks them.
                    if (followupModelArrayList != null) {

                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null) {

                                if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {

                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("booked") || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.inactive))
                                            || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cpa)) || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cancelled))) {
                                        setEnableDisableFields(false);
                                    } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("bpr")) {
                                        getDiscountApprovalDetail();
                                    } else setEnableDisableFields(true);
                                }
                            }
                        }
                    }

                    // For the sales_manager and admin types, the first brokerage record is shown
                    // read-only. Without a record, and for every other user type, the layout is
                    // hidden.
                    String type = SalesDocketUserSpace.getInstance(getActivity()).getType();

                    if (HelperFunction.checkStringEmpty(type)) {
                        if (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || type.equalsIgnoreCase(getString(R.string.admin))) {
                            if (leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {
                                brokerageLayout.setVisibility(View.VISIBLE);


                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getName())))
                                    brokerNameEditText.setText(leadMasterModel.getBrokerageModel().get(0).getName());
                                else brokerNameEditText.setText("");

                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getMobile())))
                                    brokerMobileEditText.setText(leadMasterModel.getBrokerageModel().get(0).getMobile());
                                else brokerMobileEditText.setText("");

                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getAmount()))) {

                                    // Same whole-number "##" formatting as the brokerage amount
                                    // taken from the picker reply.
                                    DecimalFormat decimalFormat = new DecimalFormat("##");
                                    brokerAmountEditText.setText(String.valueOf(decimalFormat.format(leadMasterModel.getBrokerageModel().get(0).getAmount())));

                                } else brokerAmountEditText.setText("");

                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getCity())))
                                    brokerCityEditText.setText(leadMasterModel.getBrokerageModel().get(0).getCity());
                                else brokerCityEditText.setText("");

                                // The brokerage fields are disabled so stored brokerage cannot be
                                // edited on this step.
                                brokerNameEditText.setEnabled(false);
                                brokerMobileEditText.setEnabled(false);
                                brokerAmountEditText.setEnabled(false);
                                brokerCityEditText.setEnabled(false);


                            } else brokerageLayout.setVisibility(View.GONE);
                        } else brokerageLayout.setVisibility(View.GONE);
                    } else brokerageLayout.setVisibility(View.GONE);
                }

                // Runs for every attached call, even when leadMasterModel is null, after the
                // values above are in place.
                new TopNavigationValidator(rootView, getActivity(), Step4LeadBookingFragment.class.getName(), "booking", leadMasterModel).checkMandatory();
            } catch (IllegalStateException stateException) {
                Log.e(getClass().getName(), stateException.getMessage(), stateException);
            }

        // Requested after every initValue call, so rows rebuilt or restored above receive the
        // editable-field configuration.
        getConfigurableQuotations();
    }

    /**
     * Fetches the lead's discount approval; DISCOUNT_APPROVAL in processResponse stores it and
     * enables or locks the controls. It uses leadID, so leadID must already hold the lead's id.
     */
    private void getDiscountApprovalDetail() {
        try {
            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/showdiscountapproval");
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            wh.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Toggles only the controls that change the offer: the summary edit icon, both add buttons,
     * the remark switch and the comment field. Next, Save and Cancel stay usable in every state.
     */
    private void setEnableDisableFields(boolean flag) {

        summaryEditTextView.setEnabled(flag);
        addMoreButton.setEnabled(flag);
        addMoreSchemesButton.setEnabled(flag);
        addRemarkSwitchCompact.setEnabled(flag);
        customerCommentEditText.setEnabled(flag);
    }
    /**
     * Asks which row fields may be edited and sends an empty parameter object.
     * QUOTATION_CONFIGURABLE in processResponse applies the answer to whatever rows exist when the
     * reply arrives.
     */
    private void getConfigurableQuotations() {
        try {
            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.GET);
            req.setUrl(WebConstant.BASE_SERVICE_URL + "/product/prices/configeditablefields");

            req.setParams(new JSONObject());
            req.setResponseType(Constants.RESPONSE_TYPE.QUOTATION_CONFIGURABLE);
            wh.execute(req);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
