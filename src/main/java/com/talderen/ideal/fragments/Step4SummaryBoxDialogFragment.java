/*
 * Shows a lead's offer summary in a dialog. On creation it asks for the lead's details by id, and
 * when the lead-detail response arrives it rebuilds the lead model and fills the dialog from it.
 * initValue finds the lead's vehicle among its products and picks one quotation set: the one named
 * for booking in booking-quotation mode, otherwise the one matching the chosen variant and colour.
 * It turns each quotation in that set into a row for the list adapter while summing amount,
 * discount and dealer discount. The root view stays hidden from inflation until initValue ends, so
 * a lead with no positive id or a rejected response never shows content. The next button opens the
 * step-five screen named by the caller's mode string and then dismisses the dialog.
 */
package com.talderen.ideal.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.OfferSummaryListAdapter;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so it can hand itself to HelperFunction.getLeadDetailsByID and get
 * the answer back in processResponse, which is the only caller of initValue.
 */
public class Step4SummaryBoxDialogFragment extends DialogFragment implements WebHandlerListener {
    /**
     * Bundle keys shared by both newInstance factories and onCreate; a value must be read back
     * under the same key it was put with, and the lead model uses the literal key "model" instead
     * of one of these.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private final int ACCESSORYREQUESTCODE = 10;
    private String mParam1;
    private String mParam2;

    /**
     * Redirect setting read back from the arguments and handed on unchanged to the registration
     * step-five screen.
     */
    private WebConstant.REDIRECT_CHECK mParam3;
    /**
     * Extra string handed on together with mParam3 to the registration step-five screen only.
     */
    private String mParam4;
    /**
     * Mode string read from ARG_PARAM5. It is compared, ignoring case, with the booking_quotation
     * resource to choose how the quotation set is picked and whether the next button shows. It is
     * also compared with "registration", "booking" and "delivery" to choose the next screen.
     */
    private String whichFragment;
    /**
     * Handed to every OfferSummaryListAdapter this class builds; nothing in this class ever sets
     * it to true.
     */
    private boolean statusDelivered = false;
    /**
     * Rows shown by the summary list. Each adapter is built around this same list instance, so
     * initValue clears and refills it in place rather than replacing it.
     */
    private ArrayList<OfferDetailModel> offerDetailsArrayList = new ArrayList<>();

    /**
     * Lead data: first taken from the arguments, then replaced by the model parsed from the
     * lead-detail response before initValue reads it.
     */
    private LeadMasterModel leadMasterModel;
    private Step4LeadRegistrationFragment.OnFragmentInteractionListener mListener;
    private View rootView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Lead id sent in the detail request. It is overwritten from the model's lead id only when
     * that id is positive, which is also the only case in which the request is sent.
     */
    private String leadID = "30";
    private String actorID = "30";
    /**
     * Variant id of the matched product, kept as text, used to pick the quotation set outside
     * booking-quotation mode. It keeps its initial value when no product matched with a positive
     * variant id.
     */
    private String productID = "1";
    private boolean isSaveClicked = false;
    /**
     * carName2TextView is always given the same text as carNameTextView once a product matches.
     */
    private TextView carNameTextView, finalOfferPriceTextView, totalAmountTextView, totalDiscountTextView, carName2TextView, totalDiscountDealerTextView, leadVechileNameValueTextView;
    private ImageView closeImageView;

    private EditText customerCommentEditText;
    private RecyclerView offerSummaryRecycleView;
    /**
     * Toggled together in initValue: summaryDetailLayout is shown when rows were built, and the
     * top and offer detail layouts are shown when none were.
     */
    private LinearLayout topDetailLayout, summaryDetailLayout, offerDetailLayout;
    private Button nextButton;
    private OfferSummaryListAdapter mAdapter1;
    /**
     * Never changed in this class, so the final price view reads 0 until initValue writes the
     * computed total over it.
     */
    private Long finalOfferPrice = 0l;

    public Step4SummaryBoxDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Puts only the two plain strings, so leadMasterModel stays null. No detail request is then
     * made, initValue never runs, and the dialog content stays hidden.
     */
    public static Step4SummaryBoxDialogFragment newInstance(String param1, String param2) {
        Step4SummaryBoxDialogFragment fragment = new Step4SummaryBoxDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the lead under "model", and the redirect setting, extra string and mode string under
     * their keys; onCreate reads all of them back.
     */
    public static Step4SummaryBoxDialogFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK param3, String param4, String param5) {
        Step4SummaryBoxDialogFragment fragment = new Step4SummaryBoxDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys that were never put come back null, so any of these fields may be null; later code
        // checks leadMasterModel and whichFragment before reading from them.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Read with get and cast, because the factory stored the redirect setting with
            // putSerializable.
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            whichFragment = getArguments().getString(ARG_PARAM5);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Plain Dialog with the custom style and no title bar; the window feature has to be
        // requested before setContentView or the platform throws.
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_step4_summary_box);

        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; this returned view is what the dialog
        // fragment shows.
        rootView = inflater.inflate(R.layout.dialog_step4_summary_box, container, false);
        // Hidden here and shown only at the end of initValue, so nothing appears before the lead
        // details have arrived and been applied.
        rootView.setVisibility(View.GONE);
        // Touches outside the dialog do not close it; the close image and the next button both
        // dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        // Must run before the recycler view, next button and close image are used below, since it
        // is what assigns those fields.
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // Hides the activity's soft keyboard before the dialog content appears.
        HelperFunction.hideKeyboard(getActivity());
        // The request is sent only for a lead with a positive id; its answer arrives in
        // processResponse, which rebuilds the model and calls initValue.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }


        new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerDetailsArrayList = new ArrayList<OfferDetailModel>();
        // Fixed size tells the recycler that row changes do not alter its own size; nested
        // scrolling is also turned off for it.
        offerSummaryRecycleView.setHasFixedSize(true);
        offerSummaryRecycleView.setNestedScrollingEnabled(false);
        LinearLayoutManager pnLinearLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerSummaryRecycleView.setLayoutManager(pnLinearLayoutManager);
        offerDetailsArrayList = new ArrayList<OfferDetailModel>();
        // Starts empty; initValue later builds a new adapter over the refilled list and sets it on
        // the recycler.
        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
        offerSummaryRecycleView.setAdapter(mAdapter1);


        // Next is hidden only when the mode equals the booking_quotation string, ignoring case; an
        // empty or missing mode leaves it visible.
        if (HelperFunction.checkStringEmpty(whichFragment)) {
            if (whichFragment.equalsIgnoreCase(getString(R.string.booking_quotation))) {
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
        // Opens the step-five screen for the mode, passing the current lead model, which is the
        // parsed one if the response has already arrived and the argument one otherwise.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelperFunction.checkStringEmpty(whichFragment)) {

                    // The comparison ignores case; a mode matching none of the three names opens
                    // nothing and the click only dismisses.
                    if (whichFragment.equalsIgnoreCase("registration")) {
                        // Registration is the only step that also receives the redirect setting
                        // and the extra string.
                        Step5LeadRegistrationFragment nextFragment = Step5LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getContext()).loadChildFragment(nextFragment, null, Step5LeadRegistrationFragment.class.getName());
                    } else if (whichFragment.equalsIgnoreCase("booking")) {
                        Step5LeadBookingFragment nextFragment = Step5LeadBookingFragment.newInstance(leadMasterModel);
                        ((MainActivity) getContext()).loadChildFragment(nextFragment, null, Step5LeadBookingFragment.class.getName());
                    } else if (whichFragment.equalsIgnoreCase("delivery")) {
                        Step5LeadDeliveryFragment nextFragment = Step5LeadDeliveryFragment.newInstance(leadMasterModel);
                        ((MainActivity) getContext()).loadChildFragment(nextFragment, null, Step5LeadDeliveryFragment.class.getName());
                    }
                }
                // Runs on every click, after any step-five screen has been loaded.
                dismiss();

            }
        });
        // Closing just dismisses the dialog; nothing else happens on this path.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Callback for the lead-detail request. Only a non-error LEAD_DETAIL response whose status is
     * "1" and that carries data leads to initValue; every other outcome leaves the dialog hidden.
     */
    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Response String", response.getResponseString());
        // A response that arrives after the fragment has lost its activity is dropped, since the
        // toast, string lookups and model parsing below all need it.
        if (getActivity() == null) {
            return;
        }
        try {
            // A response flagged as an error is ignored without any message.
            if (!response.isError()) {

                switch (response.getResponseType()) {
                    // Only the lead-detail response type is handled; other types reach no case and
                    // have no effect.
                    case LEAD_DETAIL:
                        try {
                            // A body that is not valid JSON throws here; the exception is only
                            // logged and the dialog stays hidden.
                            JSONObject jsonResponse = new JSONObject(response.getResponseString());

                            // optString with a null fallback means a missing status skips both
                            // branches below.
                            String status = jsonResponse.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                // An "error" status shows the error text from the response as a
                                // toast when that field exists.
                                if (status.equalsIgnoreCase("error")) {
                                    if (HelperFunction.hasJSON(jsonResponse, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), jsonResponse.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    //update UI
                                    if (HelperFunction.hasJSON(jsonResponse, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                        jsonResponse.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                        // The model is rebuilt from the whole response by
                                        // HelperFunction.getLeadMasterModel, replacing the one
                                        // passed in the arguments.
                                        leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                        // Fills every view from the new model and finally makes
                                        // the root visible.
                                        initValue();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                }


            }
        } catch (IllegalStateException ex) {
            // Fragment methods such as getString throw IllegalStateException while the fragment is
            // detached; it is logged here rather than rethrown.
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }

    }

    /**
     * Only looks up views inside rootView; findViewById returns null for an id missing from this
     * layout, and that field then stays null.
     */
    private void initView(View rootView) {
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        finalOfferPriceTextView = (TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        customerCommentEditText = (EditText) rootView.findViewById(R.id.customerCommentEditText);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView = (TextView) rootView.findViewById(R.id.totalDiscountTextView);
        offerSummaryRecycleView = (RecyclerView) rootView.findViewById(R.id.offerSummaryRecycleView);
        topDetailLayout = (LinearLayout) rootView.findViewById(R.id.topDetailLayout);
        summaryDetailLayout = (LinearLayout) rootView.findViewById(R.id.summaryDetailLayout);
        carName2TextView = (TextView) rootView.findViewById(R.id.carName2TextView);
        offerDetailLayout = (LinearLayout) rootView.findViewById(R.id.offerDetailLayout);
        totalDiscountDealerTextView = (TextView) rootView.findViewById(R.id.totalDiscountDealerTextView);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        leadVechileNameValueTextView = (TextView) rootView.findViewById(R.id.leadVechileNameValueTextView);
        closeImageView = (ImageView) rootView.findViewById(R.id.closeImageView);

    }

    /**
     * Fills the dialog from leadMasterModel: vehicle titles, quotation rows and the three totals,
     * then shows the root view. The totals are local, so each call starts from zero, and the
     * chosen set clears offerDetailsArrayList before refilling it.
     */
    private void initValue() {
        // Without an activity only the final visibility change at the end runs.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    leadMasterModel.getPhoneEmailModelArrayList();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    // Both ids stay 0 when the lead has no positive primary variant or no colour,
                    // and 0 is then matched against products and quotation sets like any other id.
                    int variantID = 0;
                    int colorID = 0;
                    if (leadListingModel != null) {
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            variantID = leadListingModel.getPrimaryVariantId();
                        }
                        if (leadListingModel.getColorModel() != null) {
                            colorID = leadListingModel.getColorModel().getId();
                        }
                        // Built from salutation, first name and last name, each passed through
                        // StringUtils.capitalize, which upper-cases only the first letter; for
                        // example "mr", "john", "smith" gives "Mr John Smith".
                        String name = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            name = name + StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            name = name + StringUtils.capitalize(leadListingModel.getFirstName());
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            name = name + " " + StringUtils.capitalize(leadListingModel.getLastName());
                        }
                        // Shows the first product whose variant id equals the lead's primary
                        // variant; later matches are skipped because of the break.
                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int loopCount = 0; loopCount < productModelArrayList.size(); loopCount++) {
                                ProductModel productModel = productModelArrayList.get(loopCount);
                                if (productModel != null) {
                                    if (productModel.getVariantID() == variantID) {
                                        leadVechileNameValueTextView.setText("");
                                        // Both the model name and the variant name must pass the
                                        // check, otherwise the view shows "N/a"; each part is
                                        // trimmed and joined with one space.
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


                    // Same match as above, repeated for the summary titles; it also runs when the
                    // lead listing is null, in which case a product with variant id 0 is matched.
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int loopCount = 0; loopCount < productModelArrayList.size(); loopCount++) {
                            ProductModel productModel = productModelArrayList.get(loopCount);
                            if (productModel != null) {
                                if (productModel.getVariantID() == variantID) {
                                    carNameTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        carNameTextView.setText("N/a");
                                    }
                                    // The second title copies whatever the first now shows,
                                    // including "N/a".
                                    carName2TextView.setText(carNameTextView.getText().toString());
                                    // productID is taken only from a positive variant id, so a
                                    // match with variant id 0 leaves it as it was.
                                    if (productModel.getVariantID() > 0) {
                                        productID = String.valueOf(productModel.getVariantID());
                                    }
                                    break;
                                }

                            }
                        }
                    }
                    // A null quotation list goes to the else branch at the end, which shows the
                    // top and offer detail layouts instead of the summary.
                    if (quotationMasterModelArrayList != null) {
                        double totalAmount = 0;
                        double totalDiscount = 0;
                        double totalDiscountForDealer = 0;
                        if (quotationMasterModelArrayList.size() > 0) {

                            for (int loopCount = 0; loopCount < quotationMasterModelArrayList.size(); loopCount++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(loopCount);

                                if (quotationMasterModel != null) {
                                    int colorIDinList = quotationMasterModel.getColorID();
                                    // Booking-quotation mode takes the set whose name equals the
                                    // booking string, ignoring case, and does not look at variant
                                    // or colour.
                                    if (HelperFunction.checkStringEmpty(whichFragment) && whichFragment.equalsIgnoreCase(getString(R.string.booking_quotation))) {
                                        //Booking json model data

                                        if (HelperFunction.checkStringEmpty(quotationMasterModel.getName()) && quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))) {
                                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();

                                            // Cleared before refilling so rows from an earlier
                                            // call do not remain; the break after this block means
                                            // only the first booking set is read.
                                            offerDetailsArrayList.clear();
                                            for (int loopCount1 = 0; loopCount1 < quotationsModelArrayList.size(); loopCount1++) {
                                                QuotationsModel quotationsModel = quotationsModelArrayList.get(loopCount1);

                                                OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                if (quotationsModel != null) {
                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                        offerDetailModel.setName(quotationsModel.getDescription());
                                                    }
                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                        offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                    }

                                                    // Amounts are added to totalAmount only for rows
                                                    // with a non-empty group other than "scheme".
                                                    // Example: a "price" row of 500000 and a "scheme"
                                                    // row of 3000 give totalAmount 500000, while both
                                                    // rows still show their amounts.
                                                    if (quotationsModel.getAmount() > 0) {
                                                        offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            totalAmount += quotationsModel.getAmount();
                                                        }
                                                    } else {
                                                        offerDetailModel.setAmount("0");
                                                    }

                                                    // Every positive discount is added to totalDiscount,
                                                    // whatever the row's group; a missing or
                                                    // non-positive one is shown as "0".
                                                    if (quotationsModel.getDiscount() > 0) {
                                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                        totalDiscount += quotationsModel.getDiscount();
                                                    } else {
                                                        offerDetailModel.setDiscount("0");
                                                    }

                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                    }
                                                    // The free flag becomes the row's selected flag;
                                                    // booking rows also carry the upfront flag, which
                                                    // the other two row builders do not set.
                                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());
                                                    //if scheme is selected discount amount is deducted from total discount


                                                    if (quotationsModel.isFree()) {
                                                        // A free row takes back what it added: amount 20000
                                                        // and discount 2000 marked free leave both totals
                                                        // unchanged. A non-positive discount was never added
                                                        // but is still subtracted here.
                                                        totalDiscount = totalDiscount - quotationsModel.getDiscount();
                                                        if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            totalAmount = totalAmount - quotationsModel.getAmount();
                                                        }
                                                    }
                                                    // Price, scheme cost and scheme MRP are copied to
                                                    // the row only when positive; zero or negative
                                                    // values are not set.
                                                    if (quotationsModel.getPrice() > 0) {
                                                        offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                    }
                                                    if (quotationsModel.getSchemeCost() > 0) {
                                                        offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                    }
                                                    if (quotationsModel.getSchemeMRP() > 0) {
                                                        offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                    }


                                                    //STEPA
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")
                                                            && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())
                                                            && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())
                                                            && (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice()))) {
                                                        //fixed price
                                                        Double temp = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                        // For an accessory whose discount exceeds its price,
                                                        // temp starts as amount minus discount and becomes
                                                        // price minus temp when the price is larger.
                                                        // Example: amount 1000, discount 800, price 500
                                                        // gives temp 200, then 300 added; amount 2000,
                                                        // discount 900, price 500 gives 1100, added
                                                        // unchanged.
                                                        if (Double.valueOf(offerDetailModel.getPrice()) > temp) {
                                                            temp = Double.parseDouble(offerDetailModel.getPrice()) - temp;
                                                        }
                                                        totalDiscountForDealer = totalDiscountForDealer + temp;
                                                    }
                                                    //STEPB
                                                    if (offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                        // A "price" row adds its discount text to the dealer
                                                        // total, and that text is "0" when there was no
                                                        // positive discount.
                                                        totalDiscountForDealer = totalDiscountForDealer + Double.parseDouble(offerDetailModel.getDiscount());
                                                    }
                                                    if (offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                        // A "scheme" row adds its scheme cost to the dealer
                                                        // total; unlike the other two totals, free rows are
                                                        // not taken back out of the dealer total.
                                                        totalDiscountForDealer = totalDiscountForDealer + offerDetailModel.getSchemeCost();
                                                    }


                                                    // Rows are added only for non-null quotations, in
                                                    // the order the set lists them.
                                                    offerDetailsArrayList.add(offerDetailModel);
                                                }
                                            }
                                            // A fresh adapter over the same list replaces the one
                                            // set up in onCreateView.
                                            mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                            offerSummaryRecycleView.setAdapter(mAdapter1);
                                            mAdapter1.notifyDataSetChanged();
                                            // Interim value; the computed price is written over it
                                            // after the loop when the list has rows.
                                            finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                            // Stops at the first booking set, so later sets are
                                            // never read and the totals cover only this one.
                                            break;

                                        }

                                    } else {
                                        // Outside booking-quotation mode a set must match both
                                        // productID, compared as text with its variant id, and the
                                        // lead's colour id.
                                        if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID())) && colorIDinList == colorID) {
                                            //Other than booking json model data

                                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                                offerDetailsArrayList.clear();
                                                // Both branches build rows exactly as the booking
                                                // branch does, apart from the upfront flag, so the
                                                // totals follow the same rules.
                                                if (HelperFunction.checkStringEmpty(whichFragment)) {
                                                    for (int loopCount1 = 0; loopCount1 < quotationsModelArrayList.size(); loopCount1++) {
                                                        QuotationsModel quotationsModel = quotationsModelArrayList.get(loopCount1);

                                                        OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                        if (quotationsModel != null) {
                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                                offerDetailModel.setName(quotationsModel.getDescription());
                                                            }
                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                                offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                            }

                                                            if (quotationsModel.getAmount() > 0) {
                                                                offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                                if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                    // Group rule as in the booking branch: only rows
                                                                    // with a non-empty group other than "scheme" add to
                                                                    // totalAmount.
                                                                    totalAmount += quotationsModel.getAmount();
                                                                }
                                                            } else {
                                                                offerDetailModel.setAmount("0");
                                                            }

                                                            if (quotationsModel.getDiscount() > 0) {
                                                                offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                                totalDiscount += quotationsModel.getDiscount();
                                                            } else {
                                                                offerDetailModel.setDiscount("0");
                                                            }

                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                                offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                            }
                                                            offerDetailModel.setSelected(quotationsModel.isFree());

                                                            //if scheme is selected discount amount is deducted from total discount


                                                            if (quotationsModel.isFree()) {
                                                                // Free rows cancel their own amount and discount
                                                                // here too, leaving the dealer total untouched.
                                                                totalDiscount = totalDiscount - quotationsModel.getDiscount();
                                                                if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                    totalAmount = totalAmount - quotationsModel.getAmount();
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


                                                            //STEPA
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")
                                                                    && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())
                                                                    && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())
                                                                    && (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice()))) {
                                                                //fixed price
                                                                Double temp = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                                // Same accessory calculation as the booking branch:
                                                                // amount 1000, discount 800, price 500 adds 300 to
                                                                // the dealer total.
                                                                if (Double.valueOf(offerDetailModel.getPrice()) > temp) {
                                                                    temp = Double.parseDouble(offerDetailModel.getPrice()) - temp;
                                                                }
                                                                totalDiscountForDealer = totalDiscountForDealer + temp;
                                                            }
                                                            //STEPB
                                                            if (offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                                totalDiscountForDealer = totalDiscountForDealer + Double.parseDouble(offerDetailModel.getDiscount());
                                                            }
                                                            if (offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                                totalDiscountForDealer = totalDiscountForDealer + offerDetailModel.getSchemeCost();
                                                            }


                                                            offerDetailsArrayList.add(offerDetailModel);
                                                        }
                                                    }
                                                } else {
                                                    // Reached when the mode string fails the check;
                                                    // builds the rows in the same way as the branch
                                                    // above.
                                                    for (int loopCount1 = 0; loopCount1 < quotationsModelArrayList.size(); loopCount1++) {
                                                        QuotationsModel quotationsModel = quotationsModelArrayList.get(loopCount1);

                                                        OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                        if (quotationsModel != null) {
                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                                offerDetailModel.setName(quotationsModel.getDescription());
                                                            }
                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                                offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                            }

                                                            if (quotationsModel.getAmount() > 0) {
                                                                offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                                if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                    totalAmount += quotationsModel.getAmount();
                                                                }
                                                            } else {
                                                                offerDetailModel.setAmount("0");
                                                            }

                                                            if (quotationsModel.getDiscount() > 0) {
                                                                offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                                totalDiscount += quotationsModel.getDiscount();
                                                            } else {
                                                                offerDetailModel.setDiscount("0");
                                                            }

                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                                offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                            }
                                                            offerDetailModel.setSelected(quotationsModel.isFree());

                                                            //if scheme is selected discount amount is deducted from total discount


                                                            if (quotationsModel.isFree()) {
                                                                // As above, a free row takes its discount, and a
                                                                // non-scheme amount, back out of the totals.
                                                                totalDiscount = totalDiscount - quotationsModel.getDiscount();
                                                                if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                    totalAmount = totalAmount - quotationsModel.getAmount();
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


                                                            //STEPA
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")
                                                                    && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())
                                                                    && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())
                                                                    && (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice()))) {
                                                                //fixed price
                                                                Double temp = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                                // Same accessory rule: temp is amount minus
                                                                // discount, swapped to price minus temp when the
                                                                // price is larger.
                                                                if (Double.valueOf(offerDetailModel.getPrice()) > temp) {
                                                                    temp = Double.parseDouble(offerDetailModel.getPrice()) - temp;
                                                                }
                                                                totalDiscountForDealer = totalDiscountForDealer + temp;
                                                            }
                                                            //STEPB
                                                            if (offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                                totalDiscountForDealer = totalDiscountForDealer + Double.parseDouble(offerDetailModel.getDiscount());
                                                            }
                                                            if (offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                                totalDiscountForDealer = totalDiscountForDealer + offerDetailModel.getSchemeCost();
                                                            }


                                                            offerDetailsArrayList.add(offerDetailModel);
                                                        }
                                                    }
                                                }
                                                // Adapter rebuilt over the refilled list, as in the
                                                // booking branch, so the recycler shows the new
                                                // rows.
                                                mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                offerSummaryRecycleView.setAdapter(mAdapter1);
                                                mAdapter1.notifyDataSetChanged();
                                                finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));


                                            }
                                            // Ends the search at the first variant and colour
                                            // match, even when that set had no quotations.
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // With rows, the summary is shown and the offer detail and top layouts are
                        // hidden; with no rows, the reverse.
                        if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {
                            mAdapter1.notifyDataSetChanged();
                            summaryDetailLayout.setVisibility(View.VISIBLE);
                            offerDetailLayout.setVisibility(View.GONE);
                            topDetailLayout.setVisibility(View.GONE);
                            // The "#" pattern prints no decimals and rounds half-even, so 12.5
                            // shows as 12 and 13.5 as 14.
                            DecimalFormat format = new DecimalFormat("#");
                            // Final price is total amount minus total discount: totals of 500000
                            // and 20000 show "480000".
                            finalOfferPriceTextView.setText(String.valueOf(format.format(totalAmount - totalDiscount)));
                            totalAmountTextView.setText(String.valueOf(format.format(totalAmount - 0)));
                            totalDiscount = totalDiscount - 0;
                            // The dealer discount view is made visible only for a user type equal
                            // to the sales_manager or admin string, ignoring case; for any other
                            // type it keeps the layout's own visibility but still gets its text.
                            String designation = SalesDocketUserSpace.getInstance(getActivity()).getType();
                            if (HelperFunction.checkStringEmpty(designation) && ((HelperFunction.checkStringEmpty(designation) && designation.equalsIgnoreCase(getActivity().getString(R.string.sales_manager))) || designation.equalsIgnoreCase(getString(R.string.admin)))) {
                                totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                            }
                            totalDiscountDealerTextView.setText(String.valueOf(format.format(totalDiscountForDealer)));
                            totalDiscountTextView.setText(String.valueOf(format.format(totalDiscount)));

                        } else {
                            summaryDetailLayout.setVisibility(View.GONE);
                            offerDetailLayout.setVisibility(View.VISIBLE);
                            topDetailLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A null quotation list gets the same fallback as a search that produced
                        // no rows.
                        summaryDetailLayout.setVisibility(View.GONE);
                        offerDetailLayout.setVisibility(View.VISIBLE);
                        topDetailLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (IllegalStateException ex) {
                // getString calls above throw IllegalStateException once the fragment is detached;
                // catching it here means the root is still shown below.
                Log.e(getClass().getName(), ex.getMessage(), ex);

            }
        }
        // Runs on every call, including when the activity is gone or the model is null, so the
        // content appears even if none of the values were filled in.
        rootView.setVisibility(View.VISIBLE);
    }

}
