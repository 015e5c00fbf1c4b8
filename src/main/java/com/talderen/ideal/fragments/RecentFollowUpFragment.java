/*
 * A fragment that shows one sales lead's summary (name, number, vehicle, DMS id, exchange car,
 * state and quoted total) above a list of that lead's follow-up history. onCreate reads the
 * factory arguments, and onCreateView works out leadID and asks HelperFunction.getLeadDetailsByID
 * for the lead's details, passing the fragment as listener. The LEAD_DETAIL reply in
 * processResponse rebuilds leadMasterModel and calls initValue, which fills the header views and
 * then sends the lead-history request. The LEAD_HISTORY reply is parsed into FollowupModel
 * objects, which replace the RecyclerView adapter, and the first test-drive entry is stored on
 * leadMasterModel. Both replies reach processResponse through the WebHandlerListener interface, so
 * every view update runs from there.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.adapters.RecentFollowUpListAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FollowupCreatedByModel;
import com.talderen.ideal.model.FollowupDocumentModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the WebHandlerListener for both of its requests, so the details and history replies
 * share one callback and are told apart only by response type. The view fields are bound once in
 * initViews. leadID, leadMasterModel and callfollowupArrayList are the state that carries over
 * from one reply to the next.
 */
public class RecentFollowUpFragment extends Fragment implements WebHandlerListener {
    //Params
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Argument keys for the second factory. ARG_PARAM3 holds a REDIRECT_CHECK enum stored with
     * putSerializable, and onCreate reads it back with an untyped get and a cast.
     */
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    //Views
    private TextView leadStateTextView, callStatusTextView, leadFullNameTextView, leadPrimaryNumberTextView, leadVehicleDetailTextView, variantColorTextView, totalPriceValueTextView, exchangeCarNameTextView, exchangeCarMakeYearTextView, expectedPriceValueTextView, quotedPriceValueTextView, exchangeDetailsTextView,dsmIdvalueTextView,dsmIdTextView;
    /**
     * The inflated layout. initViews looks up every view through it, so it must be assigned before
     * initViews runs.
     */
    private View rootView;
    //Params
    private String mParam1, mParam2, mParam4, followupType, followupDateTextView, followupDateTime;
    private WebConstant.REDIRECT_CHECK mParam3;
    /**
     * Set in onCreateView and used to build the history URL in populateCallFollowUp. It stays 0
     * when none of the branches in onCreateView assigns it.
     */
    private int leadID;
    private RecyclerView callFollowupRecycleView;
    /**
     * Replaced by a new RecentFollowUpListAdapter each time a history reply is parsed, because the
     * adapter keeps the list it was built with.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Starts empty so the first adapter has something to bind. processResponse assigns a fresh
     * list on every LEAD_HISTORY reply, so the adapter built in onCreateView keeps pointing at the
     * old list until it is replaced.
     */
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();
    /**
     * Checked for null in onButtonPressed and set to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Comes from the "model" argument when the second factory is used. It is overwritten with the
     * model built from each successful LEAD_DETAIL reply, and initValue and check() both read from
     * it.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * Sections whose visibility initValue switches: the exchange car block and the DMS id row.
     */
    private LinearLayout exchangeDetailsLinearLayout, exchangeCarNameMakeYearLayout,dmsIdLayout;

    /**
     * The framework rebuilds fragments through this no-argument constructor and restores their
     * arguments from the saved Bundle, so all input must come in through the newInstance
     * factories.
     */
    public RecentFollowUpFragment() {
        // Required empty public constructor
    }

    /**
     * Factory for callers that have only a lead id as text. The id is stored under ARG_PARAM1, and
     * onCreateView parses it with Integer.parseInt, so it must be numeric text. For example, "42"
     * becomes leadID 42, while "0" or an empty value sends no request.
     */
    public static RecentFollowUpFragment newInstance(String paramIDFollowHistory, String param2) {
        RecentFollowUpFragment fragment = new RecentFollowUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, paramIDFollowHistory);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for callers that already hold a lead model. The model is put into the Bundle as a
     * Serializable under "model", together with the redirect enum and a string. ARG_PARAM1 is not
     * set here, so mParam1 reads back as null in onCreate.
     */
    public static RecentFollowUpFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK param3, String param4) {
        RecentFollowUpFragment fragment = new RecentFollowUpFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment is created directly rather than through a
        // factory. Every field then stays null, and onCreateView only sets up the empty list.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Bundle.get returns Object, so the REDIRECT_CHECK is cast back here. It is null when
            // the first factory was used.
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    /**
     * Inflates the layout, binds the views, picks the lead id to request, and attaches the list
     * with an adapter over the still-empty follow-up list. The header and the list are filled in
     * later by processResponse.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recent_follow_up, container, false);
        // Must run after the inflate above, because initViews calls findViewById on rootView.
        initViews();

        // When a model was passed in, its listing id is preferred. The details are still fetched
        // from the server instead of displayed straight from the passed model, so the header
        // always shows what the LEAD_DETAIL reply returns.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                // Passes this fragment as the listener, so the lead details come back through
                // processResponse, where the LEAD_DETAIL case rebuilds leadMasterModel and starts
                // the history request.
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            } else {
                if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("0")) {
                    leadID = Integer.parseInt(mParam1);
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }
            }
        } else {
            // Path for the id-only factory. Empty text and "0" are skipped, which leaves leadID at
            // 0 and sends no request at all. The history request is never sent either, because
            // populateCallFollowUp runs only from initValue.
            if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));

            }
        }

        // Turns off the RecyclerView's own nested scrolling so that an enclosing scroll container
        // moves the whole page, header and history together.
        callFollowupRecycleView.setHasFixedSize(true);
        callFollowupRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager myLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        callFollowupRecycleView.setLayoutManager(myLayoutManager);

        // The adapter is built now, over the empty list, so the RecyclerView has an adapter before
        // any data arrives. The LEAD_HISTORY branch of processResponse replaces it.
        mAdapter = new RecentFollowUpListAdapter(callfollowupArrayList, getActivity());

        callFollowupRecycleView.setAdapter(mAdapter);

        callFollowupRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }
                })
        );

        return rootView;
    }

    /**
     * Binds every view field used by initValue. Each id must exist in fragment_recent_follow_up,
     * otherwise findViewById returns null and the later setText or setVisibility call on that
     * field throws.
     */
    private void initViews() {
        callFollowupRecycleView = rootView.findViewById(R.id.callFollowupRecycleView);
        leadFullNameTextView = rootView.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = rootView.findViewById(R.id.leadPrimaryNumberTextView);
        leadVehicleDetailTextView = rootView.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = rootView.findViewById(R.id.variantColorTextView);
        leadStateTextView = rootView.findViewById(R.id.leadStateTextView);
        totalPriceValueTextView = rootView.findViewById(R.id.totalPriceValueTextView);
        exchangeCarNameTextView = rootView.findViewById(R.id.exchangeCarNameTextView);
        exchangeCarMakeYearTextView = rootView.findViewById(R.id.exchangeCarMakeYearTextView);
        expectedPriceValueTextView = rootView.findViewById(R.id.expectedPriceValueTextView);
        quotedPriceValueTextView = rootView.findViewById(R.id.quotedPriceValueTextView);
        exchangeDetailsTextView = rootView.findViewById(R.id.exchangeDetailsTextView);
        exchangeCarNameMakeYearLayout = rootView.findViewById(R.id.exchangeCarNameMakeYearLayout);
        exchangeDetailsLinearLayout = rootView.findViewById(R.id.exchangeDetailsLinearLayout);
        dsmIdvalueTextView = rootView.findViewById(R.id.dsmIdvalueTextView);
        dsmIdTextView = rootView.findViewById(R.id.dsmIdTextView);
        dmsIdLayout=rootView.findViewById(R.id.dmsIdLayout);

    }

    /**
     * Forwards a Uri to the host through OnFragmentInteractionListener, and does nothing while
     * mListener is null.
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

    /**
     * Clears the host callback so that the fragment keeps no reference to the host after it is
     * detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Reads the follow-up type and the follow-up date-time from the current lead listing and
     * reformats the date for display. It runs after initValue in the LEAD_DETAIL branch, so it
     * reads the freshly rebuilt leadMasterModel.
     */
    public void check() {
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            // The type is copied only when the listing has non-empty text for it. Otherwise
            // followupType keeps its previous value.
            if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                followupType = leadListingModel.getFollowupType();

                if (followupType.equalsIgnoreCase("call")) {
                    followupType = "call";
                }
            }
            if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                followupDateTime = leadListingModel.getFollowupDateTime();
                String dateValue = "";
                String timeValue = "";
                // Splits on runs of whitespace, so a value shaped like "yyyy-MM-dd hh:mm:ss AM"
                // gives three parts. Part 0 becomes the date, part 1 becomes the time followed by
                // a space, and part 2, when present, is appended as the marker.
                String dateTimeSplit[] = followupDateTime.split("\\s+");
                if (dateTimeSplit != null && dateTimeSplit.length > 0 && HelperFunction.checkStringEmpty(dateTimeSplit[0])) {
                    dateValue = dateTimeSplit[0];
                }

                if (dateTimeSplit != null && dateTimeSplit.length > 1 && HelperFunction.checkStringEmpty(dateTimeSplit[1])) {
                    timeValue = dateTimeSplit[1] + " ";
                }
                if (dateTimeSplit != null && dateTimeSplit.length > 2 && HelperFunction.checkStringEmpty(dateTimeSplit[2])) {
                    timeValue = timeValue + dateTimeSplit[2];
                }
                // If the date part is empty or does not match yyyy-MM-dd, SimpleDateFormat.parse
                // throws ParseException before the time is parsed. The exception is printed and
                // followupDateTextView keeps its previous value.
                Date date1 = null;
                Date date2 = null;
                try {
                    date1 = new SimpleDateFormat("yyyy-MM-dd").parse(dateValue);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    // DateFormat.parse(String) reads from the start of the text and does not need
                    // to consume all of it, so an AM/PM marker appended after the seconds is
                    // ignored here.
                    date2 = new SimpleDateFormat("hh:mm:ss").parse(timeValue);
                    // Output pattern with a 12-hour clock and an AM/PM marker, used to format the
                    // parsed time.
                    SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");
                    String formattedDate = sdf.format(date1);
                    String formattedTime = sdf2.format(date2);

                    // Keeps the date reformatted from yyyy-MM-dd into dd-MMM-yyyy, with a
                    // three-letter month name in the default locale.
                    followupDateTextView = (formattedDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Fills the header from leadMasterModel and then requests the follow-up history. The steps
     * depend on each other in order. The listing supplies variantID, variantID selects the
     * matching product, that product supplies variantIDString, and variantIDString selects the
     * quotation whose rows are totalled.
     */
    private void initValue() {
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
            //check off lead listing
            int variantID = 0;
            String variantIDString = "";
            if (leadListingModel != null) {
                // Builds the full name from salutation, first name and last name, each trimmed and
                // capitalized, with a space after the first two. StringUtils.capitalize changes
                // only the first character, so "mr" becomes "Mr". A missing part drops out without
                // leaving a double space, because each space is added together with its part.
                String leadFullNameString = "";
                //setting up name
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                    leadFullNameString = leadFullNameString + (StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ");
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                    leadFullNameString = leadFullNameString + (StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ");
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                    leadFullNameString = leadFullNameString + (StringUtils.capitalize(leadListingModel.getLastName().trim()));
                }
                // If every name part is empty, the view keeps whatever text the layout gave it.
                if(HelperFunction.checkStringEmpty(leadFullNameString))
                    leadFullNameTextView.setText(StringUtils.capitalize(leadFullNameString.trim()));
                //setting set Check Dms id or not.
                if(HelperFunction.checkStringEmpty(leadListingModel.getDmsId())){
                    dmsIdLayout.setVisibility(View.VISIBLE);
                    dsmIdvalueTextView.setText(String.valueOf(" "+leadListingModel.getDmsId()));
                }
                else
                {
                    dmsIdLayout.setVisibility(View.GONE);
                    dsmIdvalueTextView.setVisibility(View.GONE);
                }

                // Only a positive primary variant id is used for matching. Otherwise variantID
                // stays 0.
                if (leadListingModel.getPrimaryVariantId() > 0) {
                    variantID = leadListingModel.getPrimaryVariantId();
                }
            }
            //checkProduct Model Entry
            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                // Stops at the first product whose variant id equals variantID. The vehicle line
                // becomes "model variant" only when both names are present, and "N/a" otherwise.
                for (int o = 0; o < productModelArrayList.size(); o++) {
                    ProductModel productModel = productModelArrayList.get(o);
                    if (productModel != null) {
                        if (productModel.getVariantID() == variantID) {
                            leadVehicleDetailTextView.setText("");
                            String varientModelValue = "";
                            if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
                                    HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                varientModelValue = (productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                leadVehicleDetailTextView.setText(varientModelValue);
                            } else {

                                leadVehicleDetailTextView.setText("N/a");
                            }
                            // variantIDString is set only for positive ids. If the match was on
                            // variant 0 it stays "", and since String.valueOf(int) is never empty,
                            // the quotation loop below then matches nothing and the total shows
                            // "0".
                            if(productModel.getVariantID()>0)
                            variantIDString = String.valueOf(productModel.getVariantID());
                            break;
                        }
                    }
                }
            }
            //Getting Phone
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                // Shows the first phone/email entry as the primary number, so the order of that
                // list decides which value appears.
                leadPrimaryNumberTextView.setText(phoneEmailModelArrayList.get(0).getValue());
            }
            //get Exchange ProductModel
            if(exchangeProductModel!=null){
                exchangeDetailsLinearLayout.setVisibility(View.GONE);
                exchangeDetailsTextView.setVisibility(View.GONE);
                exchangeCarNameMakeYearLayout.setVisibility(View.GONE);
                if (exchangeProductModel.getId() > 0) {
                    exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                    exchangeDetailsTextView.setVisibility(View.VISIBLE);
                    exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);
                }
                if(exchangeProductModel.getModelYear()>0)
                    exchangeCarMakeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                if(exchangeProductModel.getExpectedPrice()>0)
                    expectedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                if(exchangeProductModel.getQuotedPrice()>0)
                    quotedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                if(exchangeProductModel.getProductModel()!=null){
                    ProductModel productModel=exchangeProductModel.getProductModel();
                    String valueExchangeCar="";
                    if(HelperFunction.checkStringEmpty(productModel.getBrandName())){
                    }
                    // The exchange car label joins model and variant with a space and shows "N/a"
                    // when both are empty. For example, a model alone gives "Model " and then
                    // trim() leaves "Model".
                    if(HelperFunction.checkStringEmpty(productModel.getModelName())){
                        valueExchangeCar=valueExchangeCar+productModel.getModelName()+" ";
                    }
                    if(HelperFunction.checkStringEmpty(productModel.getVariantName())){
                        valueExchangeCar=valueExchangeCar+productModel.getVariantName();
                    }
                    if(HelperFunction.checkStringEmpty(valueExchangeCar))
                        exchangeCarNameTextView.setText(valueExchangeCar.trim());
                    else
                        exchangeCarNameTextView.setText("N/a");
                }
            }
            // Every follow-up with a non-empty state overwrites the label in turn, so the last
            // such entry in list order is the one shown.
            if (followupModelArrayList.size() > 0) {
                for (int p = 0; p < followupModelArrayList.size(); p++) {
                    if (HelperFunction.checkStringEmpty(followupModelArrayList.get(p).getState()))
                        leadStateTextView.setText(followupModelArrayList.get(p).getState().trim());
                }
            }
            // The total is the sum of positive amounts whose price group is present and is not
            // "scheme", minus the sum of all positive discounts. It is written only when
            // quotations exist.
            double subTotal = 0;
            if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                double grandTotal = 0;
                double totalDiscount = 0;

                // Only the first quotation matching the primary variant is totalled
                for (int m = 0; m < quotationMasterModelArrayList.size(); m++) {
                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(m);
                    if (quotationMasterModel != null) {
                        // Matches a quotation to the selected product by comparing the two variant
                        // ids as strings. Both sides are digits, so ignoring case makes no
                        // difference.
                        if (variantIDString.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                for (int n = 0; n < quotationsModelArrayList.size(); n++) {

                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(n);
                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                    if (quotationsModel != null) {

                                        if (HelperFunction.checkStringEmpty(quotationsModel.getDescription()))
                                            offerDetailModel.setName(quotationsModel.getDescription());
                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType()))
                                            offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                        // A row with a positive amount but no price group is
                                        // counted in neither total. For example, rows of 500000
                                        // (group "ex_showroom") and 20000 (group "scheme") with a
                                        // discount of 5000 give grandTotal 500000 and subTotal
                                        // 495000.
                                        if (quotationsModel.getAmount() > 0) {
                                            offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                grandTotal += (double) quotationsModel.getAmount();
                                            }
                                        } else {
                                            offerDetailModel.setAmount(String.valueOf(0));
                                        }

                                        // Discounts are summed whatever the row's price group is,
                                        // including scheme rows.
                                        if (quotationsModel.getDiscount() > 0) {
                                            offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                            totalDiscount+= (double) quotationsModel.getDiscount();
                                        } else {
                                            offerDetailModel.setDiscount(String.valueOf(0));
                                        }

                                        // Integer.parseInt throws NumberFormatException on
                                        // non-numeric text, so the price or scheme id must be
                                        // numeric text whenever it is non-empty.
                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID()))
                                            offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                        offerDetailModel.setSelected(quotationsModel.isFree());
                                    }
                                }
                            }
                            // Leaves the outer loop after the first quotation with a matching
                            // variant, even when that quotation has no rows. In that case the
                            // total shown is 0.
                            break;
                        }
                    }
                }
                // subTotal can go negative when discounts exceed the counted amounts.
                // DecimalFormat("#.#") keeps at most one decimal, has no grouping separators and
                // rounds half-even, so 1234.56 is shown as "1234.6" and 495000.0 as "495000".
                subTotal = ((grandTotal) - (totalDiscount));
                DecimalFormat df = new DecimalFormat("#.#");
                double d= subTotal;
                totalPriceValueTextView.setText(String.valueOf(String.valueOf(df.format(d))));
            }


        }
        // Runs even when leadMasterModel is null, and it uses whatever leadID was set in
        // onCreateView.
        populateCallFollowUp();
    }

    // Requests the lead's follow-up history
    private void populateCallFollowUp() {
        // Sends a GET with empty JSON params to BASE_SERVICE_URL + "/lead/" + leadID +
        // "/leadhistory". The LEAD_HISTORY response type is what sends the reply to that case in
        // processResponse. Any exception thrown while building or executing the request is logged
        // and not rethrown.
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/leadhistory");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webHandler.execute(request);
        } catch (Exception ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Replies are ignored once getActivity() returns null, meaning the fragment is no longer
     * attached, because the toasts and adapters below need an activity. Replies flagged as errors
     * are dropped without any message.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case LEAD_HISTORY: {
                            try {
                                String responseString = response.getResponseString();
                                JSONObject jsonObject = new JSONObject(responseString);
                                String status = null;
                                // The enum constant's name() is its identifier, so this reads the
                                // "status" key. optString returns null when the key is absent, and
                                // the whole reply is then skipped.
                                status = jsonObject.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                // The field gets a new empty list before the status is checked.
                                // After an "Error" status or a reply with no data, the field holds
                                // an empty list while the visible adapter still holds the previous
                                // one.
                                callfollowupArrayList = new ArrayList<>();
                                if (status != null) {
                                    if (status.equalsIgnoreCase("Error")) {
                                        //Show Error
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");


                                    } else if (status.equalsIgnoreCase("1")) {
                                        // Expects the entries nested two levels deep as
                                        // {"status":"1","data":{"data":[...]}}. A missing level
                                        // leaves the list unchanged.
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject jsonObjectData = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (jsonObjectData != null && HelperFunction.hasJSON(jsonObjectData, WebConstant.RES_NOTIFICATION.data.name())) {
                                                JSONArray jsonArray = jsonObjectData.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                                if (jsonArray != null && jsonArray.length() > 0) {
                                                    callfollowupArrayList.clear();
                                                    for (int k = 0; k < jsonArray.length(); k++) {
                                                        JSONObject callfollowupJsonObject = jsonArray.getJSONObject(k);
                                                        // Each entry gets fresh models. The createdby, lead
                                                        // and workflow lists receive at most one element
                                                        // each, while documents can receive many.
                                                        FollowupModel followupModel = new FollowupModel();
                                                        ArrayList<FollowupDocumentModel> followupDocumentModelArrayList = new ArrayList<>();
                                                        FollowupDocumentModel followupDocumentModel = new FollowupDocumentModel();
                                                        ArrayList<FollowupCreatedByModel> followupCreatedByModelArrayList = new ArrayList<>();
                                                        FollowupCreatedByModel followupCreatedByModel = new FollowupCreatedByModel();
                                                        ArrayList<LeadListingModel> listingModelArrayList = new ArrayList<>();
                                                        LeadListingModel listingModel = new LeadListingModel();
                                                        ArrayList<FollowupWorkflowModel> followupWorkflowModelArrayList = new ArrayList<>();
                                                        FollowupWorkflowModel followupWorkflowModel = new FollowupWorkflowModel();
                                                        if (callfollowupJsonObject != null) {
                                                            // Test-drive entries are left out of the visible
                                                            // history with continue before they are added. The
                                                            // second loop below handles them separately.
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                                followupModel.setResponseType(callfollowupJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                if(followupModel.getResponseType().equalsIgnoreCase("test_drive"))
                                                                    continue;
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                followupModel.setId(callfollowupJsonObject.getInt(WebConstant.RES_NOTIFICATION.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_id.name())) {
                                                                // getInt and getString throw JSONException when a
                                                                // present value has the wrong type. That ends the
                                                                // whole parse at the catch below, before the adapter
                                                                // is replaced, so one malformed entry hides the
                                                                // entire reply.
                                                                followupModel.setLeadId(callfollowupJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.lead_id.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow_id.name())) {
                                                                followupModel.setWorkflowId(callfollowupJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.response.name())) {
                                                                followupModel.setResponse(callfollowupJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_status.name())) {
                                                                followupModel.setLeadStatus(callfollowupJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                                followupModel.setResponseType(callfollowupJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_by.name())) {
                                                                followupModel.setCreatedBy(callfollowupJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.created_by.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.when.name())) {
                                                                followupModel.setWhen(callfollowupJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.when.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.whom.name())) {
                                                                followupModel.setWhom(callfollowupJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.whom.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                followupModel.setStatus(callfollowupJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name())) {
                                                                followupModel.setNotDoneReason(callfollowupJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                                followupModel.setUpdatedAt(callfollowupJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                                followupModel.setCreatedAt(callfollowupJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.documents.name())) {
                                                                JSONArray jsonArray1 = callfollowupJsonObject.getJSONArray(WebConstant.RES_CALL_FOLLOWUP.documents.name());
                                                                if (jsonArray1 != null && jsonArray1.length() > 0) {
                                                                    for (int l = 0; l < jsonArray1.length(); l++) {
                                                                        // A new document model for each array element, so
                                                                        // the entries in followupDocumentModelArrayList do
                                                                        // not share a single object.
                                                                        followupDocumentModel = new FollowupDocumentModel();
                                                                        JSONObject documentJSonObject = jsonArray1.getJSONObject(l);
                                                                        if (documentJSonObject != null) {
                                                                            if (HelperFunction.hasJSON(documentJSonObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                                followupDocumentModel.setId(documentJSonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(documentJSonObject, WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name())) {
                                                                                followupDocumentModel.setLeadhistoryId(documentJSonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(documentJSonObject, WebConstant.RES_CALL_FOLLOWUP.document_name.name())) {
                                                                                followupDocumentModel.setDocumentName(documentJSonObject.getString(WebConstant.RES_CALL_FOLLOWUP.document_name.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(documentJSonObject, WebConstant.RES_CALL_FOLLOWUP.document_type.name())) {
                                                                                followupDocumentModel.setDocumentType(documentJSonObject.getString(WebConstant.RES_CALL_FOLLOWUP.document_type.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(documentJSonObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                                                followupDocumentModel.setCreatedAt(documentJSonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(documentJSonObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                                                followupDocumentModel.setUpdatedAt(documentJSonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                            }
                                                                        }
                                                                        followupDocumentModelArrayList.add(followupDocumentModel);
                                                                    }
                                                                }
                                                            }
                                                            // The nested creator object is flattened into one
                                                            // FollowupCreatedByModel and wrapped in a
                                                            // one-element list to match FollowupModel's setter.
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.createdby.name())) {
                                                                JSONObject createdByJsonObject = callfollowupJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.createdby.name());
                                                                if (createdByJsonObject != null) {
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                        followupCreatedByModel.setId(createdByJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.first_name.name())) {
                                                                        followupCreatedByModel.setFirstName(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.first_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.last_name.name())) {
                                                                        followupCreatedByModel.setLastName(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.last_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.type.name())) {
                                                                        followupCreatedByModel.setType(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.type.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.dob.name())) {
                                                                        followupCreatedByModel.setDob(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.dob.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                        followupCreatedByModel.setStatus(createdByJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.username.name())) {
                                                                        followupCreatedByModel.setUsername(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.username.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.employeeid.name())) {
                                                                        followupCreatedByModel.setEmployeeid(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.employeeid.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.gender.name())) {
                                                                        followupCreatedByModel.setGender(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.gender.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.organization.name())) {
                                                                        followupCreatedByModel.setOrganization(createdByJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.organization.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.reportsto.name())) {
                                                                        followupCreatedByModel.setReportsto(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.reportsto.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.add_id.name())) {
                                                                        followupCreatedByModel.setAddId(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.add_id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.app_id_status.name())) {
                                                                        followupCreatedByModel.setAppIdStatus(createdByJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.app_id_status.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.updated_on.name())) {
                                                                        followupCreatedByModel.setUpdatedOn(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(createdByJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_on.name())) {
                                                                        followupCreatedByModel.setCreatedOn(createdByJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));
                                                                    }
                                                                    followupCreatedByModelArrayList.add(followupCreatedByModel);
                                                                }
                                                            }
                                                            // The nested lead object is mapped onto a
                                                            // LeadListingModel with the RES_LEAD_LISTING keys.
                                                            // Keys that are absent leave that model's defaults
                                                            // in place.
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead.name())) {
                                                                JSONObject leadJsonObject = callfollowupJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.lead.name());
                                                                if (leadJsonObject != null) {
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                        listingModel.setId(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.lead_source.name())) {
                                                                        listingModel.setLeadSource(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                        listingModel.setSalutation(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                        listingModel.setFirstName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                        listingModel.setLastName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.locality_id.name())) {
                                                                        listingModel.setLocalityID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.locality_id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.addressid.name())) {
                                                                        listingModel.setAddressID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.addressid.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.customer_type.name())) {
                                                                        listingModel.setCustomerType(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.corporate_name.name())) {
                                                                        listingModel.setCorporateName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.corporate_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.profession.name())) {
                                                                        listingModel.setProfession(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.profession.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {
                                                                        listingModel.setPurchaseMode(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.old_vehicle_id.name())) {
                                                                        listingModel.setOldVehicleID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name())) {
                                                                        listingModel.setOldVehicleMakeYear(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.gender.name())) {
                                                                        listingModel.setGender(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.gender.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.dob.name())) {
                                                                        listingModel.setDob(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.dob.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.anniversary.name())) {
                                                                        listingModel.setAnniversary(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.anniversary.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.organizationid.name())) {
                                                                        listingModel.setOrganizationID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.organizationid.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {
                                                                        listingModel.setIsExchange(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                        listingModel.setIsExistingVehicle(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                        listingModel.setIsTestDriveGiven(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.lead_state.name())) {
                                                                        // The lead's lead_state key is stored through
                                                                        // setLeadStatus.
                                                                        listingModel.setLeadStatus(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.reactivated.name())) {
                                                                        listingModel.setIsReactivated(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.reactivated.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.created_by.name())) {
                                                                        listingModel.setCreatedBy(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.created_by.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.created_on.name())) {
                                                                        listingModel.setCreatedOn(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.updated_on.name())) {
                                                                        listingModel.setUpdatedOn(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));
                                                                    }
                                                                    listingModelArrayList.add(listingModel);

                                                                }
                                                            }
                                                            // The nested workflow object's own "workflow" key is
                                                            // read as its workflow id, and its "id" key as the
                                                            // model's id.
                                                            if (HelperFunction.hasJSON(callfollowupJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                                JSONObject workflowobject = callfollowupJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.workflow.name());
                                                                if (workflowobject != null) {
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                        followupWorkflowModel.setId(workflowobject.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                                        followupWorkflowModel.setWorkflowId(workflowobject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.action.name())) {
                                                                        followupWorkflowModel.setAction(workflowobject.getString(WebConstant.RES_CALL_FOLLOWUP.action.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.action_type.name())) {
                                                                        followupWorkflowModel.setAction_type(workflowobject.getString(WebConstant.RES_CALL_FOLLOWUP.action_type.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.due_date.name())) {
                                                                        followupWorkflowModel.setDue_date(workflowobject.getString(WebConstant.RES_CALL_FOLLOWUP.due_date.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.comments.name())) {
                                                                        followupWorkflowModel.setComments(workflowobject.getString(WebConstant.RES_CALL_FOLLOWUP.comments.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                        followupWorkflowModel.setStatus(workflowobject.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.actor.name())) {
                                                                        followupWorkflowModel.setActor(workflowobject.getInt(WebConstant.RES_CALL_FOLLOWUP.actor.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.creator.name())) {
                                                                        followupWorkflowModel.setCreator(workflowobject.getInt(WebConstant.RES_CALL_FOLLOWUP.creator.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.created_on.name())) {
                                                                        followupWorkflowModel.setCreatedOn(workflowobject.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowobject, WebConstant.RES_CALL_FOLLOWUP.updated_on.name())) {
                                                                        followupWorkflowModel.setUpdatedOn(workflowobject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name()));
                                                                    }
                                                                    followupWorkflowModelArrayList.add(followupWorkflowModel);

                                                                }
                                                            }
                                                            // The sub-lists are attached even when empty, so the
                                                            // adapter gets empty lists rather than nulls for
                                                            // sections the server left out.
                                                            followupModel.setDocuments(followupDocumentModelArrayList);
                                                            followupModel.setWorkflow(followupWorkflowModelArrayList);
                                                            followupModel.setCreatedby(followupCreatedByModelArrayList);
                                                            followupModel.setLead(listingModelArrayList);
                                                        }
                                                        // Entries are appended in server order. Test drives
                                                        // are the only entries skipped.
                                                        callfollowupArrayList.add(followupModel);
                                                    }
                                                    // A new adapter is needed because
                                                    // callfollowupArrayList now refers to a different
                                                    // list object than the one the earlier adapter was
                                                    // built with.
                                                    mAdapter = new RecentFollowUpListAdapter(callfollowupArrayList, getActivity());

                                                    callFollowupRecycleView.setAdapter(mAdapter);
                                                    mAdapter.notifyDataSetChanged();
                                                    //Test Drive
                                                    for (int f = 0; f < jsonArray.length(); f++) {
                                                        JSONObject testDriveObject = jsonArray.getJSONObject(f);
                                                        if (testDriveObject != null) {
                                                            FollowupModel testdriveFollowup = new FollowupModel();
                                                            if (HelperFunction.hasJSON(testDriveObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                if(testDriveObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                    testdriveFollowup.setResponseType(testDriveObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                }
                                                                else
                                                                    continue;
                                                            }
                                                            if (HelperFunction.hasJSON(testDriveObject, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                testdriveFollowup.setId(testDriveObject.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(testDriveObject, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                testdriveFollowup.setLeadId(testDriveObject.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(testDriveObject, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                testdriveFollowup.setWhen(testDriveObject.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(testDriveObject, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                testdriveFollowup.setWhom(testDriveObject.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(testDriveObject, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                testdriveFollowup.setStatus(testDriveObject.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(testDriveObject, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                testdriveFollowup.setNotDoneReason(testDriveObject.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(testDriveObject, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                testdriveFollowup.setResponse(testDriveObject.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                            }
                                                            // leadMasterModel must be non-null here. The history
                                                            // request is sent from initValue, which runs in the
                                                            // LEAD_DETAIL branch right after leadMasterModel is
                                                            // assigned.
                                                            leadMasterModel.setTestDriveModel(testdriveFollowup);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }


                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;
                        }
                        // Handles the lead-details reply. With status "Error" it shows the
                        // server's error text, if any. With status "1" and a data object it
                        // rebuilds the model and refreshes the screen.
                        case LEAD_DETAIL: {
                            try {
                                String responseString = response.getResponseString();
                                JSONObject jsonObject = new JSONObject(responseString);
                                String status = null;
                                status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("Error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            String message = jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                            HelperFunction.makeToast(getActivity(), message);
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject details = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The model is built from the whole response by
                                            // HelperFunction, not from the data object just read.
                                            // initValue must run before check(): it fills the
                                            // header and starts the history request, and check()
                                            // then reads the same new model.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            initValue();
                                            check();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;
                        }
                        // Any other response type is ignored.
                        default:
                    }
                }


            } catch (IllegalStateException ise) {
                // An IllegalStateException thrown while handling either reply is logged instead of
                // being passed up to the caller.
                Log.e(this.getClass().getName(), ise.getMessage(), ise);
            }
        }
    }

    /**
     * The callback the host activity is meant to implement. In the code shown, only
     * onButtonPressed calls it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
