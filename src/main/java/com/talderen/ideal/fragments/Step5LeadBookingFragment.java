/*
 * Runs the booking step for one lead. It fetches the lead's detail by id and shows a summary of
 * the customer, the vehicle, the exchange car and the quoted offer. It also fills six read-only
 * lists (booking, enquiry, personal, buying, exchange and documents) and submits the booking.
 * Every server call registers this fragment as its listener, and processResponse dispatches each
 * reply on its response type, so most decisions are made in reply handlers rather than in the
 * methods that start the calls. Loading runs LEAD_DETAIL, then initValue and getDiscountCap;
 * booking runs localValidation, updateBookingDate, sendBookingFormData, changeLeadStatus, then
 * closeFollowup or the alertSMDialog prompt. leadMasterModel, leadID, productID, totalSaving and
 * the Book Now button's label are the state these steps share.
 */
package com.talderen.ideal.fragments;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.AddReceiptActivity;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.ReceiptDetailActivity;
import com.talderen.ideal.adapters.BookingFormAdapter;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.adapters.OfferSummaryListAdapter;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import android.widget.Toast;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebConstant.RES_DISCOUNT_APPROVAL;
import com.talderen.ideal.application.WebConstant.RES_LEAD_DETAIL;
import com.talderen.ideal.application.WebConstant.RES_PARAM_CHANGE_LEAD_STATUS;
import com.talderen.ideal.application.WebConstant.RES_PARAM_CREATE_LEAD;
import com.talderen.ideal.application.WebConstant.RES_PARAM_CREATE_LEAD_HISTORY;
import com.talderen.ideal.application.WebConstant.RES_PRODUCT_DETAIL;
import com.talderen.ideal.model.DiscountCapModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.LogUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.AlertDialog;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.YCRequest;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.BookingCancellationModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.ColorModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FinanceReasonModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.utils.TopNavigationValidator;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import org.apache.commons.lang3.StringUtils;
import android.text.TextUtils;
import com.talderen.ideal.model.DocumentsModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.util.Arrays;
import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import java.util.LinkedHashSet;

/**
 * A simple {@link Fragment} subclass.
 */
public class Step5LeadBookingFragment extends Fragment implements WebHandlerListener {
    private OnFragmentInteractionListener mListener;
    /**
     * The inflated layout. initView and every findViewById call search inside it, and the header
     * and top-navigation helpers receive it, so it must be assigned before any of them run.
     */
    private View rootView;

    /**
     * Request code used for both AddReceiptActivity and ReceiptDetailActivity; onActivityResult
     * matches on it to decide whether to re-read the receipt total.
     */
    private final int RECEIPTREQUESTCODE = 11;
    /**
     * Argument keys for the two-string factory; onCreate reads both back. The model-based factory
     * uses the separate key "model" instead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Built in onCreateView from the model passed in the arguments; the LEAD_DETAIL reply handler
     * later passes it the freshly parsed model, so the header follows the server copy rather than
     * the argument copy.
     */
    private HeaderStepsBookingUtils headerStepsBookingUtils;
	// Lead master model
    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;


    //Offer Details
    private TextView variantColorTextView,quotedPriceValueTextView,purchasePriceValueTextView,purchasePriceTextView,exchangeDetailsTextView,
            exchangeTypeTextView,exchangeCarNameTextView,exchangeCarMakeYearTextView,expectedPriceValueTextView,finalOfferPriceTextView,
            totalAmountTextView,freeAccessoriesTextView,adjustcashbackTextView,exchangeTypeValueTextView,exchangeCarRegNoValueTextView,
            exchangeCarColorValueTextView,financeTextView,textView14,textView15,thresholdDiscountTextView,totalDiscountTextView, totalDiscountDealerTextView;
    private LinearLayout purchasePriceLayout,exchangeDetailsLinearLayout,exchangeTypeLayout,exchangeCarRegNoLayout,exchangeCarNameMakeYearLayout,exchangecarColorTypeLayout, brokerageLayout;
    private EditText expectedDateEditText, brokerNameEditText, brokerMobileEditText, brokerAmountEditText, brokerCityEditText;
	// Booking button
    private Button bookNowButton,cancelButton;
    /**
     * Shows the offer summary rows. It is attached to mAdapter1, and both adapters read the same
     * bookingFormArrayList.
     */
    private RecyclerView deliveryFormRecycleView;
    /**
     * Offer lines for the selected variant's quotation. initValue clears and refills this list in
     * place and then notifies both adapters, so the adapters keep working on this same list object
     * rather than on a copy.
     */
    private ArrayList<OfferDetailModel> bookingFormArrayList;
    private BookingFormAdapter mAdapter;
    /**
     * The only one of the two offer adapters that is attached to a RecyclerView; it also receives
     * statusDelivered when it is built.
     */
    private OfferSummaryListAdapter mAdapter1;
    /**
     * Scroll bookkeeping written by the scroll listener on deliveryFormRecycleView each time the
     * list moves downward.
     */
    int visibleItemCount,totalItemCount,pastVisiblesItems;
    /**
     * Read by the scroll listener: while true, the end-of-list check is skipped.
     */
    private boolean loading;
    private Calendar startDate;
    private double schemeValue;

    //next Button
    private Button rejectButton,approveButton;

    //Details of Buying
    // UI references.
    private RecyclerView bookingDetailRecycleView,enquiryDetailRecycleView,personalDetailRecycleView,buyingDetailRecycleView,exchangeDetailRecycleView,documentCollectedRecycleView;
    /**
     * Text views for the manager discount-approval panel filled by showDiscountApprovalLayout,
     * plus the lead date line set in initValue.
     */
    private TextView leadDateTextView,discountReasonTextView,discountGivenTextView,discountExceededTextView,discountMoreReasonTextView;
    private TextView leadStatusTextView,leadSourceTextView,leadCustomerTypeTextView,leadSCNameTextView,leadPrimaryNumberTextView,leadFullNameTextView,leadEmailTextView,leadFullAddressTextView,
            leadDobTextView,leadAnniversaryTextView,leadProfessionTextView,leadVehicleDetailTextView,leadBookingTextView,leadBookingSCNameTextView;
    /**
     * discountApprovalLayout is shown by showDiscountApprovalLayout, inactiveReasonLayout by the
     * follow-up loop in initValue when the state is inactive, and dmsIdLayout only when the lead
     * has a DMS id value.
     */
    private LinearLayout discountApprovalLayout, inactiveReasonLayout,dmsIdLayout,leadVariantDetailLayout;
    private TextView dsmIdTextView;
    private TextView dsmIdvalueTextView;
    private TextView dsaNameTextView;
    private TextView dsaMobileNoTextView;
    private TextView inactiveBookingReasonTextView;
    private TextView bookingCancellationChargesTextView;
    /**
     * The booking-cancellation panel and the container for its document images;
     * showBookingCancellationLayout reveals them for a manager or admin user when the current
     * state is cpa.
     */
    private LinearLayout bookingCancellationImagesLinearLayout, bookingCancellationLayout;
    private LinearLayout bookingCancellationFirstImageLinearLayout;
    private ImageView bookingCancellationFirstImageView;
    private LinearLayout bookingCancellationSecondImageLinearLayout;
    private ImageView bookingCancellationSecondImageView;

    //Booking Details
    private EditText bookingDateEditText;

    //Document Collected Details
	// Booking amount
    private EditText amountCollectedEditText;
    /**
     * Made visible by the AMOUNT_COLLECTED handler when booking receipts sum to more than zero and
     * hidden when they sum to zero; tapping it opens ReceiptDetailActivity.
     */
    private ImageButton receiptInfoButton;
    /**
     * Image options for the two cancellation document images. They are created in onCreate only
     * when arguments exist, so a fragment built without arguments has none.
     */
    private DisplayImageOptions defaultOptionUser;
    /**
     * Approve and reject controls for a booking cancellation; they send approval status "1", or
     * "2" together with a typed reason, to the bookingcancelresponse endpoint.
     */
    private Button approveBookingButton,rejectBookingButton;

    //Exchange Details
    private LinearLayout exchangeFormDataLayout;

    /**
     * Lead id as text. It starts as a fixed default and is replaced in onCreateView by the id from
     * the passed model. Every lead URL and lead_id form field built here embeds it, so it must be
     * replaced before any request is sent.
     */
    private String leadID = "30";

    /**
     * Passed to OfferSummaryListAdapter when the summary adapter is built; this class does not
     * change it afterwards.
     */
    private boolean statusDelivered = false;

    /**
     * Variant id of the lead's primary product, as text. initValue sets it from the matching
     * product and then selects the quotation whose variant id equals it, so the product loop must
     * run before the quotation loop.
     */
    private String productID = "1";

    /**
     * lead_status value sent by changeLeadStatus when there is no discount cap, when the saving is
     * within the cap, and for admin users.
     */
    private String CONSTANT_CHANGE_STATUS = "BOOKED";

    private String CONSTANT_CHANGE_STATUS_BPR = "BPR";

    /**
     * Shown by documentCollectedFormData only when at least one document or exchange image name
     * was collected; hidden otherwise.
     */
    private LinearLayout documentCollectedLayout;
	// Total saving
    private int totalSaving;

    /**
     * Android recreates fragments through a public no-argument constructor, so any input must
     * travel in the arguments Bundle set by the factory methods, not through constructor
     * parameters.
     */
    public Step5LeadBookingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step5LeadBookingFragment.
     */
    public static Step5LeadBookingFragment newInstance(String param1, String param2) {
        // This factory stores only the two strings and no "model" entry, so leadMasterModel stays
        // null after onCreate and onCreateView requests no lead detail through the model branch.
        Step5LeadBookingFragment fragment = new Step5LeadBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Stores the model as a Serializable under "model". onCreate reads it back, and onCreateView
     * uses its listing id to fetch a fresh copy of the lead from the server.
     */
    public static Step5LeadBookingFragment newInstance(LeadMasterModel leadMasterModel) {
        Step5LeadBookingFragment fragment = new Step5LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Reads the factory arguments once per instance. The image display options are built only
     * inside the arguments check, so they exist only when the fragment was created through a
     * factory.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
            // Images are cached in memory and on disk. RGB_565 stores two bytes per pixel instead
            // of four for ARGB_8888, and the launcher icon stands in while an image loads, when
            // its URI is empty and when loading fails.
            defaultOptionUser = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.mipmap.ic_launcher)
                    .showImageForEmptyUri(R.mipmap.ic_launcher)
                    .showImageOnFail(R.mipmap.ic_launcher)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
        }
    }

    /**
     * Order matters here. initView must bind the views before anything touches them, and the six
     * detail lists must have adapters attached before a LEAD_DETAIL reply arrives, because
     * initBookingForm and the builders it calls read those adapters back through getAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_step5_lead_booking, container, false);

        initView();
        // Sets today's date as the default booking date in the day-month-year pattern that
        // localValidation, sendBookingFormData and updateBookingDate parse back. initValue
        // overwrites it when the booking already has a stored date.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate = sdf.format(Calendar.getInstance().getTime());
        bookingDateEditText.setText(currentDate);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // A fixed size and disabled nested scrolling make the list lay out all of its rows and
        // leave scrolling to the enclosing scroll container; the six detail lists below use the
        // same setup.
        deliveryFormRecycleView.setHasFixedSize(true);
        deliveryFormRecycleView.setNestedScrollingEnabled(false);
        final MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        deliveryFormRecycleView.setLayoutManager(layoutManager);
        bookingFormArrayList = new ArrayList<OfferDetailModel>();

        // Both adapters wrap the same list. Only mAdapter1 is attached to the summary
        // RecyclerView, but initValue notifies both after refilling the list.
        mAdapter = new BookingFormAdapter(bookingFormArrayList, getActivity());
        mAdapter1 = new OfferSummaryListAdapter(bookingFormArrayList, getActivity(),statusDelivered);
        deliveryFormRecycleView.setAdapter(mAdapter1);
        
        if(leadModel!=null&&HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))){
            leadID = String.valueOf(leadModel.getLead_id());
            
            // Starts the asynchronous lead-detail request. The reply comes back to processResponse
            // under LEAD_DETAIL, where the model is rebuilt and the screen filled.
            HelperFunction.getLeadDetailsByID(getActivity(), this,  (String.valueOf(leadID)));
            
        }
        // The header gets the model from the arguments now; the LEAD_DETAIL handler replaces its
        // model once the server copy is parsed.
        headerStepsBookingUtils = new HeaderStepsBookingUtils(rootView, getActivity(), Step5LeadBookingFragment.class.getName(), leadMasterModel);

        // The detail fetch runs only when the passed model has a listing with a positive id;
        // otherwise leadID keeps its default value and the screen stays empty until something else
        // supplies data.
        if(leadMasterModel!=null&&leadMasterModel.getLeadListingModel()!=null&&leadMasterModel.getLeadListingModel().getId()>0){
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());

            HelperFunction.getLeadDetailsByID(getActivity(), this,  (String.valueOf(leadID)));

        }


        // Pagination probe only: when scrolling down with loading false, it logs once the visible
        // rows reach the end. For example, with 5 rows visible starting at position 15 out of 20
        // rows, 5 + 15 >= 20 logs "Last Item!". No further data is requested.
        deliveryFormRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if(dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            Log.v("...", "Last Item!");
                        }
                    }
                }
            }
        });
        startDate = Calendar.getInstance();


        // Opens the expected-delivery date picker for this field, passing the integer 2 to
        // DatePickerDialogFragment as its mode argument.
        expectedDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(expectedDateEditText, startDate,2);
            }
        });

        // Leaves the booking step for the dashboard without sending anything; values typed on this
        // screen are not saved.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = null;

                fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());


            }
        });

        // Book Now. Without a lead model the click does nothing. With a discount approval model,
        // approval status 1 leads straight to the dashboard and any other status validates and
        // submits. Without one, the first follow-up's state "booked" goes to the dashboard and any
        // other state validates and submits.
        bookNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(leadMasterModel!=null){
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                    if(discountApprovalModel != null) {
                        // Only an approval status of exactly 1 skips submission; 0, 2 or any other
                        // value continues to localValidation.
                        if(!(discountApprovalModel.getApprovalStatus() == 1)) {
                            if (localValidation()) {
                                // The first network step of the booking chain; its CREATE_LEAD
                                // reply triggers sendBookingFormData, whose reply in turn triggers
                                // changeLeadStatus.
                                updateBookingDate();
                                HelperFunction.hideKeyboard(getActivity());
                            }
                        } else {
                            Fragment fragment = null;

                            fragment = DashBoardFragment.newInstance(getActivity());
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                        }
                    }else {
                        // Reads the first follow-up as the current state, so this path expects the
                        // follow-up list to hold at least one entry whenever there is no discount
                        // approval model.
                        String state = followupModels.get(0).getState();
                        if("booked".equalsIgnoreCase(state)) {
                            Fragment fragment = null;

                            fragment = DashBoardFragment.newInstance(getActivity());
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                        } else {
                            if (localValidation()) {
                                updateBookingDate();
                                HelperFunction.hideKeyboard(getActivity());
                            }
                        }
                    }
                }

            }
        });

        // Reject asks for a reason first, while approve sends "Approved" at once. Both replies
        // arrive as DISCOUNT_CAP_STATUS.
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rejectReasonDialog();
            }
        });
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendDiscountApprovalStatus("Approved", "");

            }
        });

        // The booking-date picker opens only when the lead listing has a non-empty EPR date. That
        // date is passed to DatePickerDialogFragment with mode 1; otherwise the tap does nothing.
        bookingDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(leadMasterModel!=null){
                    LeadListingModel leadListingModel=leadMasterModel.getLeadListingModel();

                    if(leadListingModel!=null&&HelperFunction.checkStringEmpty(leadListingModel.getEprDate())){
                        String lastBookDate=leadListingModel.getEprDate();


                        showDateDialog2(bookingDateEditText, startDate,1,lastBookDate);
                    }
                }
            }
        });

        // Booking detail list. This local bookingFormArrayList hides the field of the same name
        // within onCreateView; the adapter keeps this list, and initBookingForm appends rows to
        // it.
        bookingDetailRecycleView.setHasFixedSize(true);
        bookingDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager bookingLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        bookingDetailRecycleView.setLayoutManager(bookingLayoutManager);
        ArrayList<BookingFormDataModel> bookingFormArrayList = new ArrayList<>();

        BookingFormDataListAdapter bookingFormDataListAdapter = new BookingFormDataListAdapter(bookingFormArrayList, getActivity());
        bookingDetailRecycleView.setAdapter(bookingFormDataListAdapter);

        // Enquiry detail list; initEnquiryFormData appends the enquiry date and customer name to
        // the adapter's list.
        enquiryDetailRecycleView.setHasFixedSize(true);
        enquiryDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager enquiryLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        enquiryDetailRecycleView.setLayoutManager(enquiryLayoutManager);
        ArrayList<BookingFormDataModel> enquiryFormArrayList = new ArrayList<>();

        BookingFormDataListAdapter enquiryFormDataListAdapter = new BookingFormDataListAdapter(enquiryFormArrayList, getActivity());
        enquiryDetailRecycleView.setAdapter(enquiryFormDataListAdapter);

        // Personal detail list; personalDetailFormData appends the name, contacts, address,
        // customer type, profession and date of birth to it.
        personalDetailRecycleView.setHasFixedSize(true);
        personalDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager personalLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        personalDetailRecycleView.setLayoutManager(personalLayoutManager);
        ArrayList<BookingFormDataModel> personalFormArrayList = new ArrayList<>();

        BookingFormDataListAdapter personalFormDataListAdapter = new BookingFormDataListAdapter(personalFormArrayList, getActivity());
        personalDetailRecycleView.setAdapter(personalFormDataListAdapter);

        // Buying detail list; buyingDetailsFormData appends first-time buyer, purchase mode,
        // finance type and bank rows.
        buyingDetailRecycleView.setHasFixedSize(true);
        buyingDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager buyingLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        buyingDetailRecycleView.setLayoutManager(buyingLayoutManager);
        ArrayList<BookingFormDataModel> buyingFormArrayList = new ArrayList<>();

        BookingFormDataListAdapter buyingFormDataListAdapter = new BookingFormDataListAdapter(buyingFormArrayList, getActivity());
        buyingDetailRecycleView.setAdapter(buyingFormDataListAdapter);

        // Exchange detail list; exchangeDetailsFormData fills it or collapses it to a single "no
        // exchange" row.
        exchangeDetailRecycleView.setHasFixedSize(true);
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager exchangeLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(exchangeLayoutManager);
        ArrayList<BookingFormDataModel> exchangeFormArrayList = new ArrayList<>();

        BookingFormDataListAdapter exchangeFormDataListAdapter = new BookingFormDataListAdapter(exchangeFormArrayList, getActivity());
        exchangeDetailRecycleView.setAdapter(exchangeFormDataListAdapter);

        // Documents list; documentCollectedFormData adds at most one row holding every collected
        // document name.
        documentCollectedRecycleView.setHasFixedSize(true);
        documentCollectedRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager documentCollectedLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        documentCollectedRecycleView.setLayoutManager(documentCollectedLayoutManager);
        ArrayList<BookingFormDataModel> documentCollectedArrayList = new ArrayList<>();

        BookingFormDataListAdapter documentCollectedDataListAdapter = new BookingFormDataListAdapter(documentCollectedArrayList, getActivity());
        documentCollectedRecycleView.setAdapter(documentCollectedDataListAdapter);

        // Approves a booking cancellation by sending status "1" with no reason; the reply is
        // handled as BOOKING_CANCELLATION_STATUS.
        approveBookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendBookingApprovalStatus("1", "");

            }
        });

        rejectBookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rejectReasonBookingDialog();
            }
        });

        // The amount field works as a button: a tap opens AddReceiptActivity for this lead with
        // the booking source, and an OK result re-reads the receipt total through getAdapter-free
        // getAmountCollected.
        amountCollectedEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), AddReceiptActivity.class);
                i.putExtra("source",getString(R.string.booking));
                i.putExtra("lead_id",String.valueOf(leadID));
                startActivityForResult(i,RECEIPTREQUESTCODE);
            }
        });

        // Opens the receipt list. The "edit" extra starts at "0" only when the first follow-up
        // state is bpr, the user is a sales manager or admin and the approval status is 0, and at
        // "1" otherwise. The loop below then forces "0" whenever any follow-up is booked, inactive
        // or cancelled.
        receiptInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getContext(), ReceiptDetailActivity.class);
                i.putExtra("source",getString(R.string.booking));
                i.putExtra("lead_id",String.valueOf(leadID));
                // This listener reads the model without a null check, so it expects
                // leadMasterModel to be set before the info button can be tapped.
                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                // The state of the first follow-up is the current lead state
                String leadState="";
                if(followupModels!=null&&followupModels.size()>0){
                    Iterator<FollowupModel> iterator = followupModels.iterator();
                    if(iterator.hasNext()){
                        leadState=iterator.next().getState();
                    }
                }

                if(HelperFunction.checkStringEmpty(leadState)&&leadState.equalsIgnoreCase(getString(R.string.bpr))){
                    String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if(HelperFunction.checkStringEmpty(type)&&(type.equalsIgnoreCase(getString(R.string.sales_manager))||(type.equalsIgnoreCase(getString(R.string.admin))))){
                         // The discount approval model is read only on the bpr and manager/admin
                         // path, so that path expects an approval model to exist.
                         if(discountApprovalModel.getApprovalStatus() == 0) {
                             i.putExtra("edit", "0");
                         } else {
                             i.putExtra("edit", "1");
                         }
                    } else {
                        i.putExtra("edit", "1");
                    }
                } else{
                    i.putExtra("edit","1");
                }

                // Runs after the bpr decision and can only turn editing off. For example, a bpr
                // lead seen by an admin with approval status 1 starts with "1" but ends with "0"
                // if any follow-up is cancelled.
                if(followupModels!=null){
                    for(int j=0;j<followupModels.size();j++){

                        if(followupModels.get(j)!=null&&
                                HelperFunction.checkStringEmpty(followupModels.get(j).getState())&&
                                (followupModels.get(j).getState().equalsIgnoreCase("booked")||
                                        followupModels.get(j).getState().equalsIgnoreCase(getString(R.string.inactive))||
                                        followupModels.get(j).getState().equalsIgnoreCase(getString(R.string.cancelled)))){

                            i.putExtra("edit","0");
                        }
                    }
                }
                // Uses the same request code as adding a receipt, so returning OK from either
                // screen refreshes the collected amount.
                startActivityForResult(i,RECEIPTREQUESTCODE);
            }
        });

        // Reads the receipt total for the leadID in effect now, that is after it may have been
        // replaced from the passed model.
        getAmountCollected();
        return rootView;
    }

    /**
     * Forwards a URI to the listener when one is set; no callback happens when it is null.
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
     * Drops the listener reference so the fragment does not keep the detached activity reachable.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Refreshes the amount only for the receipt request code with RESULT_OK and a non-null Intent;
     * a cancelled receipt screen leaves the field as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==RECEIPTREQUESTCODE){
            if(resultCode== getActivity().RESULT_OK &&data!=null){
                getAmountCollected();
            }
        }
    }

	/**
	 * Single callback for every request started here. Replies are ignored when the fragment has no
	 * activity or the response carries an error. Otherwise the switch on response type parses the
	 * JSON; parse failures are logged per case, and IllegalStateException from resource lookups is
	 * caught around the whole switch.
	 */
	@Override
	public void processResponse(YCResponse ycResponse) {
		LogUtils.LOGI("Response webservice", ycResponse.getResponseString());

		// Check for activity
		if (getActivity() == null) {
			return;
		}

		try {
			// Check for response error
			if (!ycResponse.isError()) {
				JSONObject jsonObject;
				// Check for response type
				switch (ycResponse.getResponseType()) {
				// Lead detail reply. Status "error" shows the server's error text when present.
				// Status "1" with a data object rebuilds the whole model from the raw response,
				// passes it to the header, fills the screen through initValue and then asks for
				// the variant's discount cap.
				case LEAD_DETAIL:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject.optString(
								RES_LEAD_DETAIL.status.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								if (HelperFunction
										.hasJSON(
												jsonObject,
												WebConstant.RES_LEAD_DETAIL.error
														.name())) {
									HelperFunction
											.makeToast(
													getActivity(),
													jsonObject
															.getString(WebConstant.RES_LEAD_DETAIL.error
																	.name()));
								}
							} else {
								if (status.equalsIgnoreCase("1")) {
									if (HelperFunction
											.hasJSON(jsonObject,
													RES_LEAD_DETAIL.data.name())) {
										// The fetched object is not kept, but getJSONObject throws
										// JSONException when data is not an object, which jumps to
										// the catch and skips rebuilding the model.
										jsonObject
												.getJSONObject(RES_LEAD_DETAIL.data
														.name());
										// Replaces the shared model; initValue, getDiscountCap and
										// every later reply handler read this new instance.
										leadMasterModel = HelperFunction
												.getLeadMasterModel(
														ycResponse,
														getActivity());

										// Set lead master model
										headerStepsBookingUtils
												.setLeadMasterModel(leadMasterModel);

										// Initialise the model
										initValue();

										// Get discount cap
										getDiscountCap();
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				// Reply to sendBookingFormData. On status "1", a button still labelled Book Now
				// continues to changeLeadStatus; any other label goes to the dashboard. Status
				// "error" shows a generic toast, and JSON errors are swallowed.
				case CREATE_BOOKING:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject.optString(
								RES_PARAM_CREATE_LEAD.status.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								Toast.makeText(getActivity(),
										"Error has occured", Toast.LENGTH_SHORT)
										.show();
							} else {
								if (status.equalsIgnoreCase("1")) {
									// The label acts as a state flag: initValue and the
									// DISCOUNT_APPROVAL handler switch it between booknow and
									// exit, and only the booknow label continues the booking
									// chain.
									if (bookNowButton
											.getText()
											.toString()
											.equalsIgnoreCase(
													getString(R.string.booknow))) {
										changeLeadStatus();
									}else{
										// Next screen
										Fragment fragment = DashBoardFragment
												.newInstance(getActivity());
										((MainActivity) getActivity())
												.loadChildFragment(fragment,
														null,
														DashBoardFragment.class
																.getName());
									}
								}
							}
						}
					} catch (JSONException jsone) {
					}
					break;
				// Reply to changeLeadStatus. Status "1" reads the first data entry as text; if it
				// contains BOOKED the follow-up is closed. Otherwise totalSaving is compared with
				// the cap, so a saving of 12000 against a cap of 10000 opens alertSMDialog, while
				// 8000 shows "Booking created." and returns to the dashboard.
				case CHANGE_LEAD_STATUS:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_PARAM_CHANGE_LEAD_STATUS.status
												.name(), null);
						String data = null;
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								HelperFunction.makeToast(getActivity(),
										"Error has occurred");
							} else {
								if (status.equalsIgnoreCase("1")) {
									// Checking for data
									if (HelperFunction.hasJSON(jsonObject,
											RES_PRODUCT_DETAIL.data.name())) {
										JSONArray dataArray = jsonObject
												.getJSONArray(RES_PRODUCT_DETAIL.data
														.name());
										if (dataArray != null) {
											// Getting the status of the lead
											data = dataArray.get(0).toString();
										}
									}
									if (HelperFunction.checkStringEmpty(data)
											&& data.contains("BOOKED")) {
										closeFollowup();
									} else {
										// When no discount cap model was loaded, this branch
										// neither navigates nor shows a message.
										DiscountCapModel discountCapModel1 = leadMasterModel
												.getDiscountCapModel();
										if (discountCapModel1 != null) {
											if (totalSaving > discountCapModel1
													.getDiscountCap()) {
												alertSMDialog();
											} else {
												HelperFunction.makeToast(
														getActivity(),
														"Booking created.");
												// Next screen
												Fragment fragment = DashBoardFragment
														.newInstance(getActivity());
												((MainActivity) getActivity())
														.loadChildFragment(
																fragment,
																null,
																DashBoardFragment.class
																		.getName());
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				// Reply to closeFollowup. Admin users see "Booking created." and return to the
				// dashboard at once. Other users go through the cap check: a saving above the cap
				// opens alertSMDialog, and a saving within the cap, or no cap model at all, shows
				// the toast and returns. Status "error" does nothing.
				case CREATE_LEAD_HISTORY:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_PARAM_CREATE_LEAD_HISTORY.status
												.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
							} else {
								if (status.equalsIgnoreCase("1")) {
									if (leadMasterModel != null) {
										// Admins skip the discount cap comparison entirely.
										String type = SalesDocketUserSpace
												.getInstance(getActivity())
												.getType();
										if (HelperFunction
												.checkStringEmpty(type)
												&& type.equalsIgnoreCase(getString(
														R.string.admin))) {
											HelperFunction.makeToast(
													getActivity(),
													"Booking created.");
											// Next screen
											Fragment fragment = DashBoardFragment
													.newInstance(getActivity());
											((MainActivity) getActivity())
													.loadChildFragment(
															fragment,
															null,
															DashBoardFragment.class
																	.getName());
										} else {
											DiscountCapModel discountCapModel = leadMasterModel
													.getDiscountCapModel();
											if (discountCapModel != null) {
												if (totalSaving > discountCapModel
														.getDiscountCap()) {
													alertSMDialog();
												} else {
													HelperFunction.makeToast(
															getActivity(),
															"Booking created.");
													// Next screen
													Fragment fragment = DashBoardFragment
															.newInstance(getActivity());
													((MainActivity) getActivity())
															.loadChildFragment(
																	fragment,
																	null,
																	DashBoardFragment.class
																			.getName());
												}
											} else {
												HelperFunction
														.makeToast(
																getActivity(),
																"Booking created.");
												// Next screen
												Fragment fragment = DashBoardFragment
														.newInstance(getActivity());
												((MainActivity) getActivity())
														.loadChildFragment(
																fragment,
																null,
																DashBoardFragment.class
																		.getName());
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				// Reply to getDiscountCap. Each data entry becomes a DiscountCapModel, and fields
				// whose keys are missing keep their defaults. Because each loop pass stores its
				// model on the lead, two entries leave only the second one in place. An empty
				// array leaves any earlier cap model unchanged.
				case DISCOUNT_CAP:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_PARAM_CREATE_LEAD_HISTORY.status
												.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
							} else {
								if (status.equalsIgnoreCase("1")) {
									if (HelperFunction.hasJSON(jsonObject,
											RES_PRODUCT_DETAIL.data.name())) {
										JSONArray jsonArray = jsonObject
												.getJSONArray(RES_PRODUCT_DETAIL.data
														.name());
										if (jsonArray != null) {
											for (int index = 0; index < jsonArray
													.length(); index++) {
												JSONObject jsonObject1 = jsonArray
														.getJSONObject(index);
												DiscountCapModel discountCapModel = new DiscountCapModel();
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.id
																		.name())) {
													discountCapModel
															.setId(jsonObject1
																	.getInt(RES_PRODUCT_DETAIL.id
																			.name()));
												}
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.variant_id
																		.name())) {
													discountCapModel
															.setVariantId(jsonObject1
																	.getInt(RES_PRODUCT_DETAIL.variant_id
																			.name()));
												}
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.organization_id
																		.name())) {
													discountCapModel
															.setOrganisationID(jsonObject1
																	.getInt(RES_PRODUCT_DETAIL.organization_id
																			.name()));
												}
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.discount_cap
																		.name())) {
													discountCapModel
															.setDiscountCap(jsonObject1
																	.getInt(RES_PRODUCT_DETAIL.discount_cap
																			.name()));
												}
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.created_at
																		.name())) {
													discountCapModel
															.setCreatedAt(jsonObject1
																	.getString(RES_PRODUCT_DETAIL.created_at
																			.name()));
												}
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.updated_at
																		.name())) {
													discountCapModel
															.setUpdatedAt(jsonObject1
																	.getString(RES_PRODUCT_DETAIL.updated_at
																			.name()));
												}
												// Overwritten on every pass, so the final array
												// element decides the cap used by changeLeadStatus
												// and the reply handlers.
												leadMasterModel
														.setDiscountCapModel(discountCapModel);	
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				// Reply to getDiscountApprovalDetail. The data object becomes a
				// DiscountApprovalModel stored on the lead; the approval panel is shown when the
				// request was sent to the current user, and the approval status then decides the
				// button label and whether the date and amount fields can be edited.
				case DISCOUNT_APPROVAL:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_PARAM_CHANGE_LEAD_STATUS.status
												.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								HelperFunction.makeToast(getActivity(),
										"Error has occurred");
							} else {
								if (status.equalsIgnoreCase("1")) {
									// Checking for data
									if (HelperFunction.hasJSON(jsonObject,
											RES_PRODUCT_DETAIL.data.name())) {
										JSONObject jsonObject1 = jsonObject
												.getJSONObject(RES_PRODUCT_DETAIL.data
														.name());
										DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
										if (jsonObject1 != null) {
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.id
															.name())) {
												discountApprovalModel
														.setId(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.id
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.lead_id
															.name())) {
												discountApprovalModel
														.setLeadID(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.lead_id
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.discount_cap
															.name())) {
												discountApprovalModel
														.setDiscountCap(jsonObject1
																.getDouble(RES_DISCOUNT_APPROVAL.discount_cap
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.discount_given
															.name())) {
												discountApprovalModel
														.setDiscountGiven(jsonObject1
																.getDouble(RES_DISCOUNT_APPROVAL.discount_given
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.discount_reason
															.name())) {
												discountApprovalModel
														.setDiscountReason(jsonObject1
																.getString(RES_DISCOUNT_APPROVAL.discount_reason
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.variant_id
															.name())) {
												discountApprovalModel
														.setVariantID(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.variant_id
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.sent_from
															.name())) {
												discountApprovalModel
														.setSentFrom(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.sent_from
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.sent_to
															.name())) {
												discountApprovalModel
														.setSentTo(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.sent_to
																		.name()));
											}
											if (HelperFunction
													.hasJSON(
															jsonObject1,
															RES_DISCOUNT_APPROVAL.notification_status
																	.name())) {
												discountApprovalModel
														.setNotificationStatus(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.notification_status
																		.name()));
											}
											if (HelperFunction
													.hasJSON(
															jsonObject1,
															RES_DISCOUNT_APPROVAL.approval_status
																	.name())) {
												discountApprovalModel
														.setApprovalStatus(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.approval_status
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.request_response
															.name())) {
												discountApprovalModel
														.setRequestResponse(jsonObject1
																.getString(RES_DISCOUNT_APPROVAL.request_response
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.created_at
															.name())) {
												discountApprovalModel
														.setCreatedAt(jsonObject1
																.getString(RES_DISCOUNT_APPROVAL.created_at
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.updated_at
															.name())) {
												discountApprovalModel
														.setUpdatedAt(jsonObject1
																.getString(RES_DISCOUNT_APPROVAL.updated_at
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.deleted_at
															.name())) {
												discountApprovalModel
														.setDeletedAt(jsonObject1
																.getString(RES_DISCOUNT_APPROVAL.deleted_at
																		.name()));
											}

											leadMasterModel
													.setDiscountApprovalModel(discountApprovalModel);

											// sent_to is compared numerically with the signed-in
											// user's id, so the approval panel appears only for
											// the recipient of the request.
											if (discountApprovalModel
													.getSentTo() == SalesDocketUserSpace
													.getInstance(getActivity())
													.getUserId().longValue()) {
												showDiscountApprovalLayout();
											}
											// Status above 1 re-enables the fields with Book Now.
											// Status 0 does the same unless the listing's lead
											// state is bpr or empty, which lock the fields behind
											// Exit. Status 1, or any negative value, also locks
											// them behind Exit.
											if (discountApprovalModel
													.getApprovalStatus() > 1) {
												// Set edit text and buttons
												// enable
												setEnableDisableFields(true);
												bookNowButton
														.setText(getString(R.string.booknow));
											} else if (discountApprovalModel
													.getApprovalStatus() == 0) {
												// Check for BPR
												if (HelperFunction
														.checkStringEmpty(leadMasterModel
																.getLeadListingModel()
																.getLeadState())) {
													// This reads the listing's lead state, not the
													// follow-up states that initValue and
													// showDiscountApprovalLayout use.
													if (leadMasterModel
															.getLeadListingModel()
															.getLeadState()
															.equalsIgnoreCase(
																	"bpr")) {
														bookNowButton
																.setText(getString(R.string.exit));
														setEnableDisableFields(false);
													} else {
														// Set edit text and
														// buttons enable
														setEnableDisableFields(true);
														bookNowButton
																.setText(getString(R.string.booknow));
													}
												} else {
													bookNowButton
															.setText(getString(R.string.exit));
													setEnableDisableFields(false);
												}
											} else {
												bookNowButton
														.setText(getString(R.string.exit));
												setEnableDisableFields(false);
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				// Reply to sendDiscountApprovalStatus. When the returned approval_status is 1 the
				// saving is zeroed and the lead status is changed; any other status, or a reply
				// without that key, returns to the dashboard.
				case DISCOUNT_CAP_STATUS:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject.optString(RES_LEAD_DETAIL.status.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								if (HelperFunction.hasJSON(jsonObject, RES_LEAD_DETAIL.error.name())) {
									HelperFunction.makeToast(getActivity(),
											jsonObject.getString(RES_LEAD_DETAIL.error.name()));
								}
							} else {
								if (status.equalsIgnoreCase("1")) {
									if (HelperFunction.hasJSON(jsonObject, RES_LEAD_DETAIL.data.name())) {
										JSONObject object = jsonObject.getJSONObject(RES_PRODUCT_DETAIL.data.name());
										if (object != null) {
											if (HelperFunction.hasJSON(object,
													RES_DISCOUNT_APPROVAL.approval_status.name())) {
												if (object.getInt(RES_DISCOUNT_APPROVAL.approval_status
														.name()) == 1) {
													// Zeroing first makes changeLeadStatus treat the
													// saving as within any non-negative cap. For
													// example, 0 > 5000 is false, so lead_status is sent
													// as the BOOKED constant instead of the follow-up
													// state.
													totalSaving = 0;
													changeLeadStatus();
												} else {
													// Next screen
													Fragment fragment = DashBoardFragment
															.newInstance(getActivity());
													((MainActivity) getActivity())
															.loadChildFragment(
																	fragment,
																	null,
																	DashBoardFragment.class
																			.getName());
												}
											} else {
												// Next screen
												Fragment fragment = DashBoardFragment
														.newInstance(getActivity());
												((MainActivity) getActivity())
														.loadChildFragment(
																fragment,
																null,
																DashBoardFragment.class
																		.getName());
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				// Reply to updateBookingDate. Unlike the other cases, failure arrives as status
				// "0" and shows the server error; status "1" goes on to create or update the
				// booking record.
				case CREATE_LEAD:
					if (getActivity() == null) {
						return;
					}
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject.optString(RES_PARAM_CREATE_LEAD.status.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("0")) {
								if (HelperFunction.hasJSON(jsonObject, RES_PARAM_CREATE_LEAD.error.name())) {
									HelperFunction.makeToast(getActivity(),
											jsonObject.getString(RES_PARAM_CREATE_LEAD.error.name()));
								}
							} else {
								if (status.equalsIgnoreCase("1")) {
									sendBookingFormData();
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
					}
					break;
				// Reply to sendBookingApprovalStatus. The first data entry is checked for the
				// upper-cased cancelled string first and the upper-cased booked string second,
				// which picks the approved or rejected message; with a data array present, the
				// user returns to the dashboard in either case.
				case BOOKING_CANCELLATION_STATUS:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_LEAD_DETAIL.status
												.name(), null);
						if (status != null) {
							if (status
									.equalsIgnoreCase("error")) {
								if (HelperFunction
										.hasJSON(
												jsonObject,
												RES_LEAD_DETAIL.error
														.name())) {
									HelperFunction
											.makeToast(
													getActivity(),
													jsonObject
															.getString(RES_LEAD_DETAIL.error
																	.name()));
								}
							} else if (status
									.equalsIgnoreCase("1")) {
								// Checking for data
								if (HelperFunction
										.hasJSON(
												jsonObject,
												RES_PRODUCT_DETAIL.data
														.name())) {
									JSONArray dataArray = jsonObject
											.getJSONArray(RES_PRODUCT_DETAIL.data
													.name());
									if (dataArray != null) {
										// Getting the
										// status of
										// the lead
										String data = dataArray
												.get(0).toString();
										if (data.contains(getString(R.string.cancelled).toUpperCase())) {
											HelperFunction.makeToast(getActivity(), getString(R.string.booking_cancellation_approved));
										} else if(data.contains(getString(R.string.booked).toUpperCase())) {
											HelperFunction.makeToast(getActivity(), getString(R.string.booking_cancellation_rejected));
										}
										// Next screen
										Fragment fragment = DashBoardFragment
												.newInstance(getActivity());
										((MainActivity) getActivity())
												.loadChildFragment(
														fragment,
														null,
														DashBoardFragment.class
																.getName());
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				// Reply to getAmountCollected. It sums the amount of every entry whose type equals
				// the booking string and updates the field after each such entry. For example,
				// booking 5000, another type 2000 and booking 3000 leave "8000.0" in the field
				// with the info button visible; no booking entry leaves both views untouched.
				case AMOUNT_COLLECTED:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_LEAD_DETAIL.status
												.name(), null);
						if (status != null) {
							if (status
									.equalsIgnoreCase("error")) {
								if (HelperFunction
										.hasJSON(
												jsonObject,
												RES_LEAD_DETAIL.error
														.name())) {
									HelperFunction
											.makeToast(
													getActivity(),
													jsonObject
															.getString(RES_LEAD_DETAIL.error
																	.name()));
								}
							} else if (status
									.equalsIgnoreCase("1")) {
								// Checking for data
								if (HelperFunction
										.hasJSON(
												jsonObject,
												RES_PRODUCT_DETAIL.data
														.name())) {
									JSONArray dataArray = jsonObject
											.getJSONArray(RES_PRODUCT_DETAIL.data
													.name());
									if (dataArray != null) {
										double bookingAmount = 0;
										for (int index = 0; index < dataArray.length(); index++) {
											JSONObject object = dataArray.getJSONObject(index);
											if (object != null) {
												// Checking for the type of amount
												if (HelperFunction.hasJSON(object, RES_DISCOUNT_APPROVAL.type.name())) {
													String type = object.getString(RES_DISCOUNT_APPROVAL.type.name());
													if (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getString(R.string.booking))) {
														if (HelperFunction.hasJSON(
																object,
																RES_DISCOUNT_APPROVAL.amount
																		.name())) {
															bookingAmount += Double.valueOf(object
																	.getString(RES_DISCOUNT_APPROVAL.amount
																			.name()));
														}
														if (bookingAmount > 0) {
															receiptInfoButton.setVisibility(View.VISIBLE);
															// String.valueOf on a double keeps one decimal
															// place, so 8000 shows as "8000.0", while initValue
															// writes the same amount through a whole-number
															// format as "8000".
															amountCollectedEditText.setText(String.valueOf(bookingAmount));
														} else {
															receiptInfoButton.setVisibility(View.INVISIBLE);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				default:
					break;
				}
			}
		}
		catch (IllegalStateException e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

    /**
     * Posts a lead history entry to /lead/{id}/createleadhistory with status "1", empty response,
     * when and whom fields, the latest workflow id and a fixed not-done reason; the reply is
     * handled as CREATE_LEAD_HISTORY. It is reached once the changed status contains BOOKED.
     */
    public void closeFollowup() {
        // The id of the last workflow entry across all follow-ups is sent.
        int workFlowId = 0;
        // Later entries overwrite earlier ones. For example, follow-ups with workflow ids [7, 9],
        // then none, then [12] send 12; with no workflow entries at all, 0 is sent.
        if (leadMasterModel != null && leadMasterModel.getFollowupModels() != null && leadMasterModel.getFollowupModels().size() > 0) {
            for (FollowupModel followupModel : leadMasterModel.getFollowupModels()) {
                if (followupModel.getWorkflow() == null || followupModel.getWorkflow().size() <= 0)
                    continue;
                for (FollowupWorkflowModel followupWorkflowModel : followupModel.getWorkflow()) {
                    workFlowId = followupWorkflowModel.getId();
                }
            }
        }
        // Takes the fifth entry of reason_array, so that resource array must hold at least five
        // items or the lookup throws before the request is built.
        String notDoneReason = this.getResources().getStringArray(R.array.reason_array)[4];
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(workFlowId)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "1"));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), notDoneReason.toString()));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Binds every field from rootView, so it must run after inflation. An id missing from the
     * layout leaves its field null, and the first later call on that field throws.
     */
    private void initView() {
        bookNowButton = (Button) rootView.findViewById(R.id.bookNowButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        financeTextView = (TextView) rootView.findViewById(R.id.financeTextView);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView = (TextView) rootView.findViewById(R.id.totalDiscountTextView);
        finalOfferPriceTextView = (TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        freeAccessoriesTextView = (TextView) rootView.findViewById(R.id.freeAccessoriesTextView);
        expectedDateEditText = (EditText) rootView.findViewById(R.id.expectedDateEditText);
        amountCollectedEditText = (EditText) rootView.findViewById(R.id.amountCollectedEditText);
        leadFullNameTextView = (TextView) rootView.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) rootView.findViewById(R.id.leadPrimaryNumberTextView);
        leadVariantDetailLayout = (LinearLayout) rootView.findViewById(R.id.leadVariantDetailLayout);
        leadVehicleDetailTextView = (TextView) rootView.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = (TextView) rootView.findViewById(R.id.variantColorTextView);
        leadFullAddressTextView = (TextView) rootView.findViewById(R.id.leadFullAddressTextView);
        leadCustomerTypeTextView = (TextView) rootView.findViewById(R.id.leadCustomerTypeTextView);
        leadProfessionTextView = (TextView) rootView.findViewById(R.id.leadProfessionTextView);
        leadDobTextView = (TextView) rootView.findViewById(R.id.leadDobTextView);
        leadAnniversaryTextView = (TextView) rootView.findViewById(R.id.leadAnniversaryTextView);
        leadSourceTextView = (TextView) rootView.findViewById(R.id.leadSourceTextView);
        leadStatusTextView = (TextView) rootView.findViewById(R.id.leadStatusTextView);
        leadSCNameTextView = (TextView) rootView.findViewById(R.id.leadSCNameTextView);
        deliveryFormRecycleView = (RecyclerView) rootView.findViewById(R.id.deliveryFormRecycleView);
        exchangeDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeDetailsLinearLayout);
        exchangeCarNameTextView = (TextView) rootView.findViewById(R.id.exchangeCarNameTextView);
        exchangeCarMakeYearTextView = (TextView) rootView.findViewById(R.id.exchangeCarMakeYearTextView);
        expectedPriceValueTextView = (TextView) rootView.findViewById(R.id.expectedPriceValueTextView);
        quotedPriceValueTextView = (TextView) rootView.findViewById(R.id.quotedPriceValueTextView);
        purchasePriceValueTextView = (TextView) rootView.findViewById(R.id.purchasePriceValueTextView);
        purchasePriceTextView = (TextView) rootView.findViewById(R.id.purchasePriceTextView);
        exchangeDetailsTextView = (TextView) rootView.findViewById(R.id.exchangeDetailsTextView);
        exchangeCarNameMakeYearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarNameMakeYearLayout);
        purchasePriceLayout = (LinearLayout) rootView.findViewById(R.id.purchasePriceLayout);
        adjustcashbackTextView = (TextView) rootView.findViewById(R.id.adjustcashbackTextView);
        leadDateTextView = (TextView) rootView.findViewById(R.id.leadDateTextView);
        discountApprovalLayout = (LinearLayout) rootView.findViewById(R.id.discountApprovalLayout);
        bookingCancellationLayout = (LinearLayout) rootView.findViewById(R.id.bookingCancellationLayout);
        thresholdDiscountTextView = (TextView) rootView.findViewById(R.id.thresholdDiscountTextView);
        discountGivenTextView = (TextView) rootView.findViewById(R.id.discountGivenTextView);
        discountExceededTextView = (TextView) rootView.findViewById(R.id.discountExceededTextView);
        discountMoreReasonTextView = (TextView) rootView.findViewById(R.id.discountMoreReasonTextView);
        rejectButton = (Button) rootView.findViewById(R.id.rejectButton);
        approveButton = (Button) rootView.findViewById(R.id.approveButton);
        dsmIdvalueTextView = (TextView) rootView.findViewById(R.id.dsmIdvalueTextView);
        dsmIdTextView = (TextView) rootView.findViewById(R.id.dsmIdTextView);
        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);
        totalDiscountDealerTextView = (TextView) rootView.findViewById(R.id.totalDiscountDealerTextView);
        exchangeTypeLayout = (LinearLayout) rootView.findViewById(R.id.exchangeTypeLayout);
        exchangeTypeTextView = (TextView) rootView.findViewById(R.id.exchangeTypeTextView);
        exchangeTypeValueTextView = (TextView) rootView.findViewById(R.id.exchangeTypeValueTextView);
        exchangeCarColorValueTextView = (TextView) rootView.findViewById(R.id.exchangeCarColorValueTextView);
        exchangeCarRegNoValueTextView = (TextView) rootView.findViewById(R.id.exchangeCarRegNoValueTextView);
        exchangecarColorTypeLayout = (LinearLayout) rootView.findViewById(R.id.exchangecarColorTypeLayout);
        exchangeCarRegNoLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarRegNoLayout);
        leadEmailTextView = (TextView) rootView.findViewById(R.id.leadEmailTextView);
        dsaMobileNoTextView = (TextView) rootView.findViewById(R.id.dsaMobileNoTextView);
        dsaNameTextView = (TextView) rootView.findViewById(R.id.dsaNameTextView);
        textView14 = (TextView) rootView.findViewById(R.id.textView14);
        textView15 = (TextView) rootView.findViewById(R.id.textView15);
        leadBookingSCNameTextView = (TextView) rootView.findViewById(R.id.leadBookingSCNameTextView);
        leadBookingTextView = (TextView) rootView.findViewById(R.id.leadBookingTextView);
        brokerageLayout = (LinearLayout) rootView.findViewById(R.id.brokerageLayout);
        brokerNameEditText = (EditText) rootView.findViewById(R.id.brokerNameEditText);
        brokerMobileEditText = (EditText) rootView.findViewById(R.id.brokerMobileEditText);
        brokerAmountEditText = (EditText) rootView.findViewById(R.id.brokerAmountEditText);
        brokerCityEditText = (EditText) rootView.findViewById(R.id.brokerCityEditText);
        discountReasonTextView = (TextView) rootView.findViewById(R.id.discountReasonTextView);
        bookingCancellationChargesTextView = (TextView) rootView.findViewById(R.id.bookingCancellationChargesTextView);
        approveBookingButton = (Button) rootView.findViewById(R.id.approveBookingButton);
        rejectBookingButton = (Button) rootView.findViewById(R.id.rejectBookingButton);
        bookingDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.bookingDetailRecycleView);
        enquiryDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.enquiryDetailRecycleView);
        personalDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.personalDetailRecycleView);
        buyingDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.buyingDetailRecycleView);
        exchangeFormDataLayout = (LinearLayout) rootView.findViewById(R.id.exchangeFormDataLayout);
        exchangeDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.exchangeDetailRecycleView);
        documentCollectedLayout = (LinearLayout) rootView.findViewById(R.id.documentCollectedLayout);
        documentCollectedRecycleView = (RecyclerView) rootView.findViewById(R.id.documentCollectedRecycleView);
        bookingDateEditText = (EditText) rootView.findViewById(R.id.bookingDateEditText);
        inactiveReasonLayout = (LinearLayout) rootView.findViewById(R.id.inactiveReasonLayout);
        inactiveBookingReasonTextView = (TextView) rootView.findViewById(R.id.inactiveBookingReasonTextView);
        bookingCancellationImagesLinearLayout = (LinearLayout) rootView.findViewById(R.id.bookingCancellationImagesLinearLayout);
        bookingCancellationFirstImageLinearLayout = (LinearLayout) rootView.findViewById(R.id.bookingCancellationFirstImageLinearLayout);
        bookingCancellationSecondImageLinearLayout = (LinearLayout) rootView.findViewById(R.id.bookingCancellationSecondImageLinearLayout);
        bookingCancellationFirstImageView = (ImageView) rootView.findViewById(R.id.bookingCancellationFirstImageView);
        bookingCancellationSecondImageView = (ImageView) rootView.findViewById(R.id.bookingCancellationSecondImageView);
        receiptInfoButton = (ImageButton) rootView.findViewById(R.id.receiptInfoButton);

        // One calendar drawable instance is shared by the three date and amount fields, and it is
        // attached only on API 17 and above.
        VectorDrawableCompat calendarDrawable = VectorDrawableCompat.create(getResources(), R.drawable.calendar_icon, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            expectedDateEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, calendarDrawable, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            amountCollectedEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, calendarDrawable, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bookingDateEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, calendarDrawable, null);
        }
    }

    /**
     * Shown when the saving exceeds the discount cap. The dialog cannot be cancelled, so its only
     * button, OK, opens SMListFragment with the lead model, the booking string and false.
     */
    private void alertSMDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.booking_form_sm_approval))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        SMListFragment smListFragment = SMListFragment.newInstance(leadMasterModel, getString(R.string.booking), false);
                        ((MainActivity) getActivity()).loadChildFragment(smListFragment, null, SMListFragment.class.getName());
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fills the summary views from leadMasterModel. Listing values go first and booking-record
     * values overwrite them when a booking exists; then come the quotation totals, the follow-up
     * state rules and the brokerage section. It ends by requesting discount approval detail,
     * running the top-navigation check and starting the chain of read-only list builders.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    AddressModel addressModel = leadMasterModel.getAddressModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();

                    if (leadListingModel != null) {
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            // Each name part is trimmed and capitalised. For example, salutation
                            // "mr", first name "alpha" and last name "beta" give "Mr Alpha Beta".
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName().trim());
                        }

                        if (HelperFunction.checkStringEmpty(fullName)) {

                            leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));
                        }

                        // A non-empty DMS id shows its row with a leading space before the value;
                        // an empty one hides the row.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);

                            dsmIdvalueTextView.setText(" " + leadListingModel.getDmsId());
                        } else {
                            dmsIdLayout.setVisibility(View.GONE);
                        }

                        // Converts year-month-day to day, short month name and year. When parsing
                        // fails, the stack trace is printed and the view keeps its previous text
                        // and visibility.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            try {
                                String dob = "";
                                SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("dd-MMM-yyyy");
                                Date date;
                                date = simpleDateFormatFrom.parse(leadListingModel.getDob());
                                dob = simpleDateFormatTo.format(date);

                                leadDobTextView.setVisibility(View.VISIBLE);
                                leadDobTextView.setText(dob);
                            }catch (ParseException e){
                                e.printStackTrace();
                            }

                        }
                        else
                        {
                            leadDobTextView.setVisibility(View.GONE);
                        }

                        // Anniversaries show only day and month, because the output pattern drops
                        // the year.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary()))
                        {
                            try {
                                String anniversary = "";
                                SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("dd-MMM");
                                Date date;
                                date = simpleDateFormatFrom.parse(leadListingModel.getAnniversary());
                                anniversary = simpleDateFormatTo.format(date);

                                leadAnniversaryTextView.setVisibility(View.VISIBLE);
                                leadAnniversaryTextView.setText(anniversary);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            leadAnniversaryTextView.setVisibility(View.GONE);
                        }

                        // A "Corporate" customer changes the text only when a corporate name is
                        // present, so a corporate lead without a name keeps the layout's text. Any
                        // other non-empty type shows the individual label.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType()))
                        {
                            if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate"))
                            {
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName()))
                                {
                                    leadCustomerTypeTextView.setText(getString(R.string.corporate) + StringUtils.capitalize(" : " + leadListingModel.getCorporateName().trim()));
                                }
                            }
                            else
                            {
                                leadCustomerTypeTextView.setText(getString(R.string.individual));
                            }
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {

                            leadProfessionTextView.setText(leadListingModel.getProfession().trim());
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                            leadSourceTextView.setText(getString(R.string.lead_sources) + " - " + HelperFunction.captializeAllFirstChar(leadListingModel.getLeadSource().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                            leadStatusTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadStatus().trim()));

                            String status = leadListingModel.getLeadStatus();
                            switch (status.toUpperCase()) {
                                case "WARM":
                                    break;
                                case "COLD":
                                    break;
                                case "HOT":
                                    break;
                                case "NONE":
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Stays 0 when the listing has no positive primary variant id, so only a
                        // product whose variant id is 0 would then match.
                        int variantID = 0;

                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            variantID = leadListingModel.getPrimaryVariantId();
                        }

                        // The first product matching the primary variant sets the vehicle line to
                        // "model variant", or "N/a" if either name is empty, and updates productID
                        // when its variant id is positive; the loop stops at that product.
                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                ProductModel productModel = productModelArrayList.get(i);
                                if (productModel != null && productModel.getVariantID() == variantID) {
                                    leadVehicleDetailTextView.setText("");

                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())
                                            && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }

                                    if (productModel.getVariantID() > 0) {
                                        productID = String.valueOf(productModel.getVariantID());
                                    }

                                    break;
                                }
                            }
                        }

                        if (leadMasterModel != null) {
                            ArrayList<PhoneEmailModel> phoneEmailModelArrayLists = leadMasterModel.getPhoneEmailModelArrayList();
                            String phone = "";
                            String email = "";

                            // The list is read without a null check here, unlike the booking
                            // contact list below.
                            for (int i = 0; i < phoneEmailModelArrayLists.size(); i++) {

                                if (phoneEmailModelArrayLists.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayLists.get(i);

                                    // The first entry is always shown as a phone number
                                    if (i == 0) {
                                        phone = phone.concat(phoneEmailModelArrayLists.get(i).getValue()) + ", ";
                                    }
                                    else {
                                        // After the first entry, only types written exactly
                                        // "Phone" or "Email" are kept; the match is
                                        // case-sensitive, so "phone" is skipped.
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            phone = phone.concat(phoneEmailModelArrayLists.get(i).getValue()) + ", ";
                                        }
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                            email = email.concat(phoneEmailModelArrayLists.get(i).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                            // The regex removes only the final ", " left after the last value. For
                            // example, "111, 222, " becomes "111, 222", and an email list with no
                            // entries stays empty.
                            phone = phone.replaceAll(", $", "");
                            email = email.replaceAll(", $", "");
                            phone = phone.trim();
                            email = email.trim();

                            leadPrimaryNumberTextView.setText(phone);
                            leadEmailTextView.setText(email);
                        }

                        if (addressModel != null) {

                            String address = "";

                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                address = address + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim());

                            }

                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                                address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim());
                            }

                            if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                                address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim());
                            }

                            if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                                address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getCity().trim());
                            }

                            if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                                address = address + ", " + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(addressModel.getState().trim()));
                            }

                            if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                                address = address + ", " + addressModel.getPincode();
                            }

                            if (HelperFunction.checkStringEmpty(address)) {
                                if (address.startsWith(",")) {
                                    address = address.substring(1);
                                }

                                leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                            }

                        }

                        // The exchange block first hides all three exchange views and then shows
                        // the detail and name/year layouts only when the exchange record has a
                        // positive id; the exchange heading stays hidden in both cases.
                        if (exchangeProductModel != null) {

                            exchangeDetailsLinearLayout.setVisibility(View.GONE);
                            exchangeDetailsTextView.setVisibility(View.GONE);
                            exchangeCarNameMakeYearLayout.setVisibility(View.GONE);

                            if (exchangeProductModel.getId() > 0) {
                                exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                                exchangeDetailsTextView.setVisibility(View.GONE);
                                exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);
                            }

                            // Year, expected price and quoted price are written only when
                            // positive, so zero values leave the views' previous text.
                            if (exchangeProductModel.getModelYear() > 0) {
                                String year = String.valueOf(exchangeProductModel.getModelYear());
                                exchangeCarMakeYearTextView.setText(year);
                            }

                            if (exchangeProductModel.getExpectedPrice() > 0) {
                                String price = String.valueOf(exchangeProductModel.getExpectedPrice());
                                expectedPriceValueTextView.setText(price);
                            }

                            if (exchangeProductModel.getQuotedPrice() > 0) {
                                String price = String.valueOf(exchangeProductModel.getQuotedPrice());
                                quotedPriceValueTextView.setText(price);
                            }

                            // The purchase price row appears only for a positive price when the
                            // booking's exchange type is "in-house" in any letter case; otherwise
                            // the row is hidden.
                            if (exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")) {
                                String price = String.valueOf(exchangeProductModel.getPurchasePrice());
                                purchasePriceLayout.setVisibility(View.VISIBLE);
                                purchasePriceValueTextView.setText(price);
                            } else {
                                purchasePriceLayout.setVisibility(View.GONE);
                            }

                            // The payment mode is shown capitalised in brackets, so "adjust"
                            // becomes "(Adjust)"; an empty mode hides the label.
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                String price = String.valueOf(exchangeProductModel.getPaymentMode().trim());

                                price = StringUtils.capitalize(price);
                                adjustcashbackTextView.setVisibility(View.VISIBLE);
                                adjustcashbackTextView.setText("(" + price + ")");
                            } else {
                                adjustcashbackTextView.setVisibility(View.GONE);
                            }

                            if (exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")) {
                                String price = String.valueOf(exchangeProductModel.getPurchasePrice());
                                purchasePriceLayout.setVisibility(View.VISIBLE);
                                purchasePriceValueTextView.setText(price);
                            } else {
                                purchasePriceLayout.setVisibility(View.GONE);
                            }

                            // The exchange car name joins model and variant, falling back to "N/a"
                            // when both are empty. The registration and colour rows are only made
                            // visible here, never hidden, so they keep the layout's visibility
                            // when the values are empty.
                            if (exchangeProductModel.getProductModel() != null) {
                                ProductModel productModel = exchangeProductModel.getProductModel();
                                String name = "";

                                HelperFunction.checkStringEmpty(productModel.getBrandName());

                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                    name = name + productModel.getModelName().trim() + " ";
                                }

                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    name = name + productModel.getVariantName().trim();
                                }

                                if (HelperFunction.checkStringEmpty(name)) {
                                    exchangeCarNameTextView.setText(name.trim());
                                } else {
                                    exchangeCarNameTextView.setText("N/a");
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                    exchangeCarRegNoLayout.setVisibility(View.VISIBLE);
                                    exchangeCarRegNoValueTextView.setText(exchangeProductModel.getRegistrationNumber());
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                    exchangecarColorTypeLayout.setVisibility(View.VISIBLE);
                                    exchangeCarColorValueTextView.setText(exchangeProductModel.getColor());
                                }
                            }

                            // The lead date and the SC name lines are written inside the
                            // exchange-model check, so they are filled only when the lead carries
                            // an exchange model.
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCreatedOn())) {
                                String mobileDateTime = leadListingModel.getCreatedOn();

                                // Keeps only the text before the first whitespace, so a date-time
                                // value is cut to its date part before parsing; a value with no
                                // whitespace is parsed whole.
                                String[] parts = mobileDateTime.split("\\s+");
                                String mobileDateArray = "";
                                if (parts != null && parts.length > 0) {
                                    if (HelperFunction.checkStringEmpty(parts[0])) {
                                        mobileDateArray = parts[0];
                                    }
                                }

                                String dob = "";
                                SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("dd-MMM-yyyy");
                                Date date;
                                try {
                                    date = simpleDateFormatFrom.parse(mobileDateArray);
                                    dob = simpleDateFormatTo.format(date);

                                    leadDateTextView.setText(getString(R.string.date_of_lead_enquiry) + " - " + dob);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The label shows "first last" when both assigned names exist, or just
                            // the first name otherwise.
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {

                                if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                    leadBookingSCNameTextView.setText(getString(R.string.sc_name) + "- " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                                } else {
                                    leadBookingSCNameTextView.setText(getString(R.string.sc_name) + "- " + leadListingModel.getScassignedfirstName());
                                }
                                if (leadListingModel.getUserType() != null) {
                                    //Do nothing
                                }
                            }
                        }

                        // When a booking record with a positive id exists, its name, profession,
                        // address, contacts, colour, finance, amounts and dates replace what the
                        // listing wrote. With no booking, or a booking id of 0 or less, a "Booking
                        // not created" toast is shown instead.
                        if (bookingMasterModel != null) {
                            if (bookingMasterModel.getId() > 0) {

                                ArrayList<PhoneEmailModel> bookingPhoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                                AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();
                                ColorModel bookingColorModel = bookingMasterModel.getColorModel();

                                fullName = "";

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                    fullName = fullName + bookingMasterModel.getSalutation() + " ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                    fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                    fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                                }

                                if (HelperFunction.checkStringEmpty(fullName)) {
                                    leadFullNameTextView.setText(fullName.trim());
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                                    leadProfessionTextView.setText(StringUtils.capitalize(bookingMasterModel.getProfession().trim()));
                                }

                                // Booking addresses append ", " after each of the first four
                                // parts, add the state with no separator and put ", " before the
                                // pincode. The text is written only when something was collected,
                                // so an empty address keeps the listing's address.
                                if (bookingAddressModel != null) {
                                    String address = "";

                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        address = address + HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine1().trim()) + ", ";

                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2())) {
                                        address = address + HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine2().trim()) + ", ";

                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getLocality())) {
                                        address = address + HelperFunction.captializeAllFirstChar(bookingAddressModel.getLocality().trim()) + ", ";

                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity())) {
                                        address = address + HelperFunction.captializeAllFirstChar(bookingAddressModel.getCity().trim()) + ", ";

                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getState())) {
                                        address = address + HelperFunction.captializeAllFirstChar(bookingAddressModel.getState().trim());
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode())) {
                                        address = address + ", " + bookingAddressModel.getPincode().trim();
                                    }

                                    if (HelperFunction.checkStringEmpty(address)) {

                                        if (address.startsWith(",")) {
                                            address = address.substring(1);

                                        }

                                        leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                                    }

                                }

                                // Same phone and email split as for the listing, except that
                                // entries without a type are skipped, even at position 0. The
                                // views are rewritten only when the booking has contact entries.
                                if (bookingPhoneEmailModelArrayList != null && bookingPhoneEmailModelArrayList.size() > 0) {

                                    String phone = "";
                                    String email = "";

                                    for (int i = 0; i < bookingPhoneEmailModelArrayList.size(); i++) {

                                        if (bookingPhoneEmailModelArrayList.get(i) != null) {
                                            PhoneEmailModel bookingPhoneEmailModel = bookingPhoneEmailModelArrayList.get(i);

                                            if (bookingPhoneEmailModel != null) {

                                                if (HelperFunction.checkStringEmpty(bookingPhoneEmailModel.getHasPhoneOrEmail())) {
                                                    if (i == 0) {
                                                        phone = phone.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    } else {
                                                        if (bookingPhoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                            phone = phone.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                        }

                                                        if (bookingPhoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                            email = email.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    phone = phone.replaceAll(", $", "");
                                    email = email.replaceAll(", $", "");
                                    phone = phone.trim();
                                    email = email.trim();

                                    leadPrimaryNumberTextView.setText(phone);
                                    leadEmailTextView.setText(email);
                                }

                                if (bookingColorModel != null && HelperFunction.checkStringEmpty(bookingColorModel.getColor())) {
                                    variantColorTextView.setText(HelperFunction.captializeAllFirstChar(bookingColorModel.getColor().trim()));
                                }

                                // Cash shows the cash label. Finance shows the in-house, self or
                                // dsa label followed by the finance label, or just the finance
                                // label for other types. A bank name is appended after a space,
                                // even when no finance type set the text first.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                    if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                        financeTextView.setText(getString(R.string.cash));
                                    } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {

                                            switch (String.valueOf(bookingMasterModel.getFinanceType().trim().toLowerCase())) {
                                                case "in-house":
                                                    financeTextView.setText(getString(R.string.inhouse) + " " + getString(R.string.finance));
                                                    break;

                                                case "self":
                                                    financeTextView.setText(getString(R.string.self) + " " + getString(R.string.finance));
                                                    break;

                                                case "dsa":
                                                    financeTextView.setText(getString(R.string.dsa) + " " + getString(R.string.finance));
                                                    break;

                                                default:
                                                    financeTextView.setText(getString(R.string.finance));
                                                    break;
                                            }
                                        }

                                        if (bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {
                                            financeTextView.setText(financeTextView.getText().toString().trim() + " " + bookingMasterModel.getBankModel().getName().trim());
                                        }
                                    }
                                }

                                // The "#" pattern rounds to a whole number with half-even
                                // rounding, so 2500.5 shows "2500" and 2501.5 shows "2502"; an
                                // amount of zero leaves the field as it was.
                                if (bookingMasterModel.getAmountCollected() > 0.00) {

                                    DecimalFormat df = new DecimalFormat("#");
                                    amountCollectedEditText.setText(String.valueOf(df.format(bookingMasterModel.getAmountCollected())));

                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExpectedDelivery())) {
                                    try {
                                        // Stored delivery values carry a time part; only the date
                                        // is shown, in the same day-month-year pattern that
                                        // sendBookingFormData parses back.
                                        SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                        SimpleDateFormat targetDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        String dateStr = bookingMasterModel.getExpectedDelivery();
                                        Date date = sourceDateFormat.parse(dateStr);
                                        String newDateStr = targetDateFormat.format(date);

                                        expectedDateEditText.setText(newDateStr);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A stored booking date replaces today's default written in
                                // onCreateView.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate())) {

                                    try {
                                        SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        SimpleDateFormat targetDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        String formattedDate2 = bookingMasterModel.getBookingDate();
                                        Date date = sourceDateFormat.parse(formattedDate2);
                                        String newDateStr = targetDateFormat.format(date);

                                        bookingDateEditText.setText(newDateStr);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The booking's creation date replaces the lead date written from
                                // the listing, using the same cut at the first whitespace.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getCreatedAt())) {
                                    String mobileDateTime = bookingMasterModel.getCreatedAt();

                                    String[] parts = mobileDateTime.split("\\s+");
                                    String mobileDateArray = "";
                                    if (parts != null && parts.length > 0) {
                                        if (HelperFunction.checkStringEmpty(parts[0])) {
                                            mobileDateArray = parts[0];
                                        }
                                    }

                                    String dob = "";
                                    SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("dd-MMM-yyyy");
                                    Date date;
                                    try {
                                        date = simpleDateFormatFrom.parse(mobileDateArray);
                                        dob = simpleDateFormatTo.format(date);

                                        leadDateTextView.setText(getString(R.string.date_of_lead_enquiry) + " - " + dob);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                    exchangeTypeLayout.setVisibility(View.VISIBLE);
                                    exchangeTypeValueTextView.setText(String.valueOf(bookingMasterModel.getExchangeType()));
                                }
                                else
                                {
                                    exchangeTypeLayout.setVisibility(View.GONE);
                                }

                                // The DSA name and mobile rows show or hide together with their
                                // labels textView14 and textView15.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {
                                    textView14.setVisibility(View.VISIBLE);
                                    dsaNameTextView.setVisibility(View.VISIBLE);
                                    dsaNameTextView.setText(StringUtils.capitalize(bookingMasterModel.getDsaName()).trim());
                                } else {
                                    textView14.setVisibility(View.GONE);
                                    dsaNameTextView.setVisibility(View.GONE);

                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {
                                    textView15.setVisibility(View.VISIBLE);
                                    dsaMobileNoTextView.setVisibility(View.VISIBLE);

                                    dsaMobileNoTextView.setText(bookingMasterModel.getDsaMobile());
                                } else {
                                    textView15.setVisibility(View.GONE);
                                    dsaMobileNoTextView.setVisibility(View.GONE);
                                }
                            } else {
                                HelperFunction.makeToast(getActivity(), "Booking not created");
                            }
                        } else {
                            HelperFunction.makeToast(getActivity(), "Booking not created");
                        }

                        // Totals come from the matching quotation's lines. Take a price line of
                        // 500000 with discount 10000, a non-free accessory of 20000 with discount
                        // 5000 and a free accessory of 8000 with discount 8000: the total is
                        // 520000, the discount 15000, the final offer 505000 and totalSaving
                        // 23000.
                        if (quotationMasterModelArrayList != null) {
                            if (quotationMasterModelArrayList.size() > 0) {
                                double accessoriesPriceTotal = 0.0;

                                double accessDiscount = 0.0;
                                double freeAccessDiscount = 0.0;

                                double totalBookingDiscount = 0.0;

                                // Only the first quotation of the selected variant is used
                                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);

                                    // productID must already hold the selected variant, because
                                    // quotations are matched on that text.
                                    if (quotationMasterModel != null && productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();

                                            // Cleared only when the matching quotation has lines,
                                            // so otherwise the previous rows stay in the list.
                                            bookingFormArrayList.clear();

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

                                                    // Amounts add to the totals only when positive and
                                                    // in a non-empty price group other than "scheme"; an
                                                    // empty group keeps the amount out of the total.
                                                    if (quotationsModel.getAmount() > 0) {
                                                        offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            accessoriesPriceTotal += (double) quotationsModel.getAmount();
                                                            schemeValue += (double) quotationsModel.getAmount();
                                                        }
                                                    } else {
                                                        offerDetailModel.setAmount("0");
                                                    }

                                                    // Discounts add up whether or not the line is free;
                                                    // free lines take their discount back out just
                                                    // below.
                                                    if (quotationsModel.getDiscount() > 0) {
                                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                        accessDiscount += (double) quotationsModel.getDiscount();
                                                    } else {
                                                        offerDetailModel.setDiscount("0");
                                                    }

                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                    }
                                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());
                                                    // Free items are left out of the amount and discount totals
                                                    if (quotationsModel.isFree()) {
                                                        // Subtracting here cancels exactly what was added
                                                        // above, so a free accessory of 8000 with discount
                                                        // 8000 changes neither the total nor the discount.
                                                        accessDiscount -= (double) quotationsModel.getDiscount();
                                                        if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            accessoriesPriceTotal -= (double) quotationsModel.getAmount();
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

                                                    // Dealer discount on accessories applies only when
                                                    // the discount exceeds the price. With amount 10000,
                                                    // discount 6000 and price 5000, the difference 4000
                                                    // is below the price, so 5000 − 4000 = 1000 is
                                                    // added; with price 3000, 4000 is added unchanged.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice()) && Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                        double price = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());

                                                        if (Double.valueOf(offerDetailModel.getPrice()) > price) {
                                                            price = Double.parseDouble(offerDetailModel.getPrice()) - price;
                                                        }

                                                        totalBookingDiscount = totalBookingDiscount + price;
                                                    }

                                                    // Every line in the "price" group adds its discount
                                                    // text to the dealer total.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                        totalBookingDiscount = totalBookingDiscount + Double.parseDouble(offerDetailModel.getDiscount());
                                                    }

                                                    // String.valueOf on a double is never empty, so
                                                    // every scheme line passes this check and adds its
                                                    // scheme cost, which is 0 when it was not set.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                        totalBookingDiscount = totalBookingDiscount + offerDetailModel.getSchemeCost();
                                                    }

                                                    // Free lines add their discount here, and
                                                    // totalSaving includes it below.
                                                    if (quotationsModel.isFree()) {
                                                        freeAccessDiscount += (double) quotationsModel.getDiscount();

                                                    }
                                                    bookingFormArrayList.add(offerDetailModel);
                                                }
                                            }
                                        }
                                        // Stops at the first quotation for the selected variant,
                                        // even when that quotation has no lines.
                                        break;
                                    }
                                }

                                DecimalFormat df = new DecimalFormat("#");
                                finalOfferPriceTextView.setText(String.valueOf(df.format(accessoriesPriceTotal - accessDiscount)));
                                totalAmountTextView.setText(String.valueOf(df.format(accessoriesPriceTotal - 0.00)));
                                double discount = accessDiscount - 0.00;
                                // The int cast drops the fraction, so a combined 15000.7 becomes
                                // 15000. The cap comparisons in changeLeadStatus and the reply
                                // handlers read this value.
                                totalSaving = (int) (discount + freeAccessDiscount);
                                totalDiscountTextView.setText(String.valueOf(df.format(discount)));
                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                // The dealer discount row is made visible only for sales manager
                                // and admin users, though its text is set for everyone.
                                if (HelperFunction.checkStringEmpty(userType)) {
                                    if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager))
                                            || (userType.equalsIgnoreCase(getString(R.string.admin)))) {
                                        totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                                    }
                                }

                                totalDiscountDealerTextView.setText(String.valueOf(df.format(totalBookingDiscount)));
                            }

                            // Both adapters are notified only when the list has rows, so an empty
                            // result does not refresh the summary list.
                            if (bookingFormArrayList != null && bookingFormArrayList.size() > 0) {
                                mAdapter.notifyDataSetChanged();
                                mAdapter1.notifyDataSetChanged();

                            }
                        }
                    }

                    // Every follow-up with a state is applied in turn, and each one overrides the
                    // button and fields set by the previous one, so the last such entry wins here.
                    // Each bpr entry also sends its own approval-detail request.
                    if (followupModels != null) {

                        for (int i = 0; i < followupModels.size(); i++) {

                            if (followupModels.get(i) != null && HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                // Booked, inactive and cancelled lock the date and amount fields
                                // and relabel the button Exit.
                                if (followupModels.get(i).getState().equalsIgnoreCase("booked") || followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.inactive)) || followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.cancelled))) {

                                    setEnableDisableFields(false);
                                    bookNowButton.setText(getString(R.string.exit));
                                }
                                else if (followupModels.get(i).getState().equalsIgnoreCase("bpr")) {
                                    // The bpr state requests the approval detail and sets Book Now
                                    // without touching the fields; the DISCOUNT_APPROVAL reply
                                    // later decides both.
                                    getDiscountApprovalDetail();

                                    bookNowButton.setText(getString(R.string.booknow));
                                } else {
                                    // cpa applies the cancellation's approval status: above 1
                                    // enables the fields with Book Now, and anything else locks
                                    // them behind Exit. No cancellation record also locks them.
                                    // Any other state enables the fields with Book Now.
                                    if (followupModels.get(i).getState().equalsIgnoreCase("cpa")) {
                                        BookingCancellationModel bookingCancellationModel = bookingMasterModel.getBookingCancellationModel();

                                        if (bookingCancellationModel != null) {

                                            // When the cancellation was sent to the current user,
                                            // the cancellation panel is prepared first, and then
                                            // the same status rule as the other branch applies.
                                            if (bookingCancellationModel.getSentTo() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {
                                                showBookingCancellationLayout();
                                                setEnableDisableFields(false);
                                                if (bookingCancellationModel.getApprovalStatus() > 1) {
                                                    setEnableDisableFields(true);
                                                    bookNowButton.setText(getString(R.string.booknow));
                                                }
                                                else
                                                {
                                                    bookNowButton.setText(getString(R.string.exit));
                                                    setEnableDisableFields(false);
                                                }
                                            }else
                                            {
                                                if (bookingCancellationModel.getApprovalStatus() > 1)
                                                {
                                                    setEnableDisableFields(true);
                                                    bookNowButton.setText(getString(R.string.booknow));
                                                }
                                                else
                                                {
                                                    bookNowButton.setText(getString(R.string.exit));
                                                    setEnableDisableFields(false);
                                                }
                                            }
                                        }
                                        else
                                        {
                                            bookNowButton.setText(getString(R.string.exit));
                                            setEnableDisableFields(false);
                                        }
                                    } else {
                                        setEnableDisableFields(true);
                                        bookNowButton.setText(getString(R.string.booknow));
                                    }
                                }

                                // The inactive reason section follows the same last-entry-wins
                                // order: a later non-inactive follow-up hides it again.
                                if (followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.inactive))) {
                                    inactiveReasonLayout.setVisibility(View.VISIBLE);

                                    if (bookingMasterModel.getFinanceReasonModels() != null && bookingMasterModel.getFinanceReasonModels().size() > 0) {
                                        ArrayList<FinanceReasonModel> financeReasonModels = bookingMasterModel.getFinanceReasonModels();
                                        String reason = "";
                                        for (FinanceReasonModel financeReasonModel : financeReasonModels) {
                                            // Only reasons typed with the booking-inactive key
                                            // count. "Others" appends its free text after "- ",
                                            // and each reason ends with a newline.
                                            if (HelperFunction.checkStringEmpty(financeReasonModel.getReasonType()) && financeReasonModel.getReasonType().equalsIgnoreCase(getString(R.string.booking_inactive_key))) {

                                                if (financeReasonModel.getReason().equalsIgnoreCase(getString(R.string.others))) {
                                                    if (HelperFunction.checkStringEmpty(financeReasonModel.getOtherReason())) {
                                                        reason = reason + financeReasonModel.getReason() + "- " + financeReasonModel.getOtherReason() + "\n";
                                                    } else {
                                                        reason = reason + financeReasonModel.getReason() + "\n";
                                                    }
                                                } else {
                                                    reason = reason + financeReasonModel.getReason() + "\n";
                                                }
                                            }
                                        }

                                        if (HelperFunction.checkStringEmpty(reason)) {
                                            inactiveBookingReasonTextView.setVisibility(View.VISIBLE);
                                            inactiveBookingReasonTextView.setText(reason);
                                        } else {
                                            inactiveBookingReasonTextView.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    inactiveReasonLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // The brokerage section is shown, read-only, for sales manager and admin users
                    // when at least one brokerage entry exists; only the first entry is shown, and
                    // other users or leads without brokerage get the section hidden.
                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if (HelperFunction.checkStringEmpty(userType)
                            && (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager))
                            || (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))))
                            && leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {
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
                            // The "##" pattern shows the brokerage amount as a whole number,
                            // rounding any fraction.
                            DecimalFormat df = new DecimalFormat("##");
                            brokerAmountEditText.setText(String.valueOf(df.format(leadMasterModel.getBrokerageModel().get(0).getAmount())));
                        } else {
                            brokerAmountEditText.setText("");
                        }

                        if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getCity()))) {
                            brokerCityEditText.setText(leadMasterModel.getBrokerageModel().get(0).getCity());
                        } else {
                            brokerCityEditText.setText("");
                        }

                        // The broker fields display data only; they are locked after filling and
                        // are not included in any request built here.
                        brokerNameEditText.setEnabled(false);
                        brokerMobileEditText.setEnabled(false);
                        brokerAmountEditText.setEnabled(false);
                        brokerCityEditText.setEnabled(false);

                    } else {
                        brokerageLayout.setVisibility(View.GONE);
                    }

                    // Requested after the follow-up loop on every pass. Its reply may arrive after
                    // this method returns and then overrides the button label and field enablement
                    // set above.
                    getDiscountApprovalDetail();

                }

                // Runs even when leadMasterModel is null, so the navigation validator must cope
                // with a missing model.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step5LeadBookingFragment.class.getName(), "booking", leadMasterModel);
                topNavigationValidator.checkMandatory();

                // Starts the read-only list chain from initBookingForm through
                // documentCollectedFormData. Rows are appended to the adapters' lists, not
                // replaced, so another LEAD_DETAIL reply adds a second set.
                initBookingForm();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }

        }
    }

    /**
     * Hands the target field and the mode value to DatePickerDialogFragment and shows it under the
     * tag "DatePicker"; the Calendar argument is not passed on.
     */
    public void showDateDialog(EditText id,Calendar instance,int minSelectedDate2) {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(id,minSelectedDate2);
        datePickerDialogFragment.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Same as showDateDialog but also passes a date string to the picker's three-argument
     * constructor.
     */
    public void showDateDialog2(EditText editText, Calendar instance, int minSelectedDate3,String expectedDate) {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(editText,minSelectedDate3,expectedDate);
        datePickerDialogFragment.show(getFragmentManager(),"DatePicker");
    }

    /**
     * Requests the discount cap for the lead's primary variant from /product/{id}/discount. It
     * reads the listing without a null check, so a missing listing throws inside the try, is
     * logged and sends no request. The reply is handled as DISCOUNT_CAP.
     */
    private void getDiscountCap()
    {
        try{
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest YCRequest = new YCRequest();
            YCRequest.setListener(this);
            YCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            YCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/product/"+leadMasterModel.getLeadListingModel().getPrimaryVariantId()+"/discount");
            YCRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP);
            webHandler.execute(YCRequest);
        }catch (Exception ex){
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Sends booking details after the lead update succeeds. An existing booking with a positive id
     * is updated; otherwise a new booking is stored, and stores do not include the booking date.
     * The reply comes back as CREATE_BOOKING in processResponse.
     */
    private void sendBookingFormData()
    {
        String amountCollectd = amountCollectedEditText.getText().toString().trim();
        String expectedDateString = expectedDateEditText.getText().toString().trim();

        // The expected date typed as day-month-year is sent as year-month-day with a midnight time
        // of 00:00:00; text that fails to parse is sent exactly as typed.
        if(HelperFunction.checkStringEmpty(expectedDateString))
        {
            try {

                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                final Date date = sdf.parse(expectedDateString);
                final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                expectedDateString = sdf2.format(date);
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Booking date
        String bookingdateString = bookingDateEditText.getText().toString().trim();

        // The booking date is converted to year-month-day without a time part; unparseable text is
        // also sent unchanged.
        if(HelperFunction.checkStringEmpty(bookingdateString))
        {
            try {

                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                final Date date = sdf.parse(bookingdateString);
                final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                bookingdateString = sdf2.format(date);
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if(leadMasterModel!=null)
        {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            if(bookingMasterModel!=null)
            {
                int bookingId = bookingMasterModel.getId();

                if(bookingId>0)
                {
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest YCRequest = new YCRequest();
                    YCRequest.setListener(this);
                    YCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/booking/"+String.valueOf(bookingId)+"/update");
                    YCRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    // The 2 is only the initial capacity; the list grows as the fields below are
                    // added.
                    List<NameValuePair> paramscheck= new ArrayList<>(2);

                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                    // The request goes out as POST with a _method field of PATCH, asking the
                    // server to treat it as an update of the existing booking.
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.amount_collected.name(), amountCollectd));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.expected_delivery.name(), expectedDateString));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.booking_date.name(), bookingdateString));

                    if(leadMasterModel!=null){
                        if(leadMasterModel.getBookingMasterModel()!=null)
                        {
                            // The update sends the booking record's own name fields, while the
                            // store paths below send the lead listing's name.
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getSalutation())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getBookingMasterModel().getSalutation()));
                            }
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getFirstName())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getBookingMasterModel().getFirstName()));
                            }
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getLastName())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getBookingMasterModel().getLastName()));
                            }
                        }
                    }

                    YCRequest.setParamscheck(paramscheck);
                    YCRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                    webHandler.execute(YCRequest);
                }
                else {

                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest YCRequest = new YCRequest();
                    YCRequest.setListener(this);
                    YCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/booking/store");
                    YCRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    List<NameValuePair> paramscheck= new ArrayList<>(2);

                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.amount_collected.name(), amountCollectd));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.expected_delivery.name(), expectedDateString));

                    if(leadMasterModel!=null){
                        if(leadMasterModel.getLeadListingModel()!=null)
                        {
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                            }
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                            }
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                            }

                        }
                    }

                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
                    if(leadMasterModel!=null){
                        phoneEmailModelArrayList  = leadMasterModel.getPhoneEmailModelArrayList();

                        if(phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0)
                        {
                            // Only the first contact entry is sent, as phone_id[], phone[] and
                            // phone_type[] array fields; the list must not be null for this check
                            // to pass.
                            paramscheck.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                            paramscheck.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                            paramscheck.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
                        }
                    }
                    YCRequest.setParamscheck(paramscheck);
                    YCRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                    webHandler.execute(YCRequest);

                }
            }
            else {

                // With no booking record at all, a new booking is stored with the same fields as
                // the store path above.
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest YCRequest = new YCRequest();
                YCRequest.setListener(this);
                YCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/booking/store");
                YCRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> paramscheck= new ArrayList<>(2);

                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.amount_collected.name(), amountCollectd));
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.expected_delivery.name(), expectedDateString));

                if(leadMasterModel!=null){
                    if(leadMasterModel.getLeadListingModel()!=null)
                    {
                        if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())){
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                        }
                        if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())){
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                        }
                        if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())){
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                        }

                    }
                }

                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
                if(leadMasterModel!=null){
                    phoneEmailModelArrayList  = leadMasterModel.getPhoneEmailModelArrayList();

                    if(phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0)
                    {
                        paramscheck.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                        paramscheck.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                        paramscheck.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
                    }
                }
                YCRequest.setParamscheck(paramscheck);
                YCRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                webHandler.execute(YCRequest);
            }
        }
    }

    /* Validations
    * Return false if validations fail*/
    private boolean localValidation() {
        // Checks the expected delivery date first, then the collected amount, then the booking
        // date. The first empty one shows a toast, takes focus and returns false, and only a fully
        // filled form returns true, which lets Book Now continue.
        String amt = amountCollectedEditText.getText().toString().trim();
        finalOfferPriceTextView.getText().toString().trim();
        String edd = expectedDateEditText.getText().toString().trim();
        String bd  = bookingDateEditText.getText().toString().trim();

        if (edd == null || TextUtils.isEmpty(edd)) {
            HelperFunction.makeToast(getActivity(), "Enter expected delivery date");
            expectedDateEditText.requestFocus();
            return false;
        }

        if (amt == null || TextUtils.isEmpty(amt)) {
            HelperFunction.makeToast(getActivity(), getString(R.string.error_amount_collected_value));
            amountCollectedEditText.requestFocus();
            return false;
        }

        if (bd == null || TextUtils.isEmpty(bd)) {
            HelperFunction.makeToast(getActivity(), "Enter Booking Date");
            bookingDateEditText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Posts to /lead/{id}/changestatus. With a cap and a saving above it, lead_status is the first
     * follow-up's state, left out when empty; otherwise it is the BOOKED constant. Admins add a
     * second lead_status of BOOKED, so cap 10000, saving 12000, first state bpr and an admin user
     * send "bpr" then "BOOKED".
     */
    public void changeLeadStatus()
    {
        try{
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest YCRequest = new YCRequest();
            YCRequest.setListener(this);
            YCRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            YCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/"+leadID+"/changestatus");

            List<NameValuePair> paramscheck = new ArrayList<>();
            // With no lead model, only the admin entry can be added, so a non-admin user then
            // sends no lead_status at all.
            if(leadMasterModel!=null){
                DiscountCapModel discountCapModel = leadMasterModel.getDiscountCapModel();
                if(discountCapModel!=null)
                {
                    if(totalSaving>discountCapModel.getDiscountCap())
                    {
                        ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                        String currentFollowUpState = "";
                        if(followupModelArrayList!=null && followupModelArrayList.size()>0)
                        {
                            for(FollowupModel followupModel: followupModelArrayList)
                            {
                                currentFollowUpState = followupModel.getState();
                                break;
                            }
                        }

                        if(HelperFunction.checkStringEmpty(currentFollowUpState))
                        {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), currentFollowUpState));
                        }
                    }else {
                        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS));
                    }
                }else {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS));
                }
            }

            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
            if(HelperFunction.checkStringEmpty(userType))
            {
                if(userType.equalsIgnoreCase(getString(R.string.admin)))
                {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS));
                }
            }

            YCRequest.setParamscheck(paramscheck);
            YCRequest.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            webHandler.execute(YCRequest);
        }catch (Exception ex){

            Log.e(getClass().getName(), ex.getMessage(), ex);

        }
    }

    /**
     * Fetches the lead's discount approval record from /lead/{id}/showdiscountapproval; the reply
     * is handled as DISCOUNT_APPROVAL.
     */
    private void getDiscountApprovalDetail()
    {
        try{
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest YCRequest = new YCRequest();
            YCRequest.setListener(this);
            YCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            YCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/"+leadID+"/showdiscountapproval");
            YCRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(YCRequest);

        }catch (Exception ex){
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }

    }

    /**
     * Called from the DISCOUNT_APPROVAL reply when the request was sent to the current user. When
     * the first follow-up state is bpr and a sales manager or admin sees approval status 0, the
     * panel replaces Book Now and Cancel and the amount and date are locked. Other bpr cases
     * unlock them and show Book Now, and cpa hides Book Now.
     */
    private void showDiscountApprovalLayout()
    {
        if(leadMasterModel!=null)
        {
            String currentLeadState = "";
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

            if(followupModelArrayList!=null && followupModelArrayList.size()>0)
            {
                for (FollowupModel followupModel: followupModelArrayList)
                {
                    currentLeadState = followupModel.getState();
                    break;
                }
            }
            if(HelperFunction.checkStringEmpty(currentLeadState) && currentLeadState.equalsIgnoreCase(getString(R.string.bpr))
                    )
            {
                String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                if(HelperFunction.checkStringEmpty(type)
                        && (type.equalsIgnoreCase(getString(R.string.sales_manager))
                        ||
                        type.equalsIgnoreCase(getString(R.string.admin)))
                        && discountApprovalModel!=null && discountApprovalModel.getApprovalStatus()==0
                        )
                {

                    discountApprovalLayout.setVisibility(View.VISIBLE);
                    bookNowButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    amountCollectedEditText.setEnabled(false);
                    expectedDateEditText.setEnabled(false);

                    //setValues
                    if(discountApprovalModel!=null)
                    {
                        DecimalFormat df = new DecimalFormat("#");
                        // Cap and given values are written only when positive, so zero keeps the
                        // layout's text.
                        if(discountApprovalModel.getDiscountCap()>0)
                        {
                            thresholdDiscountTextView.setText(String.valueOf(df.format(discountApprovalModel.getDiscountCap())));
                        }

                        if(discountApprovalModel.getDiscountGiven()>0)
                        {
                            discountGivenTextView.setText(String.valueOf(df.format(discountApprovalModel.getDiscountGiven())));
                        }

                        // The exceeded amount is shown only when positive. For example, cap 10000
                        // and given 13500 show 3500, while given 9000 leaves the field unchanged.
                        double diff = discountApprovalModel.getDiscountGiven() - discountApprovalModel.getDiscountCap();

                        if(diff>0) {

                            discountExceededTextView.setText(String.valueOf(df.format(diff)));
                        }

                        if(HelperFunction.checkStringEmpty(discountApprovalModel.getDiscountReason()))
                        {
                            discountMoreReasonTextView.setText(discountApprovalModel.getDiscountReason());
                        }
                    }

                }else {
                    amountCollectedEditText.setEnabled(true);
                    expectedDateEditText.setEnabled(true);
                    bookNowButton.setVisibility(View.VISIBLE);
                    discountApprovalLayout.setVisibility(View.GONE);
                }

            }else {
                if(HelperFunction.checkStringEmpty(currentLeadState) && currentLeadState.equalsIgnoreCase(getString(R.string.cpa)))
                {
                    bookNowButton.setVisibility(View.GONE);
                }else {
                    bookNowButton.setVisibility(View.VISIBLE);
                }

                discountApprovalLayout.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * For a sales manager or admin when the first follow-up is cpa, it shows the cancellation
	 * panel, hides Book Now and Cancel, locks amount and date, and fills the reason, charges and
	 * up to two images. Any other user or state hides the images and Cancel, relabels the button
	 * Exit and locks the fields.
	 */
	private void showBookingCancellationLayout(){
		if (leadMasterModel != null) {
			//Fetch Followups
			ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
			leadMasterModel.getDiscountApprovalModel();
			String salesStage = "";
			if(followupModels != null && followupModels.size() > 0){
				for(FollowupModel followupModel:followupModels){
					salesStage = followupModel.getState();
					break;
				}
			}
			if(HelperFunction.checkStringEmpty(salesStage) && salesStage.equalsIgnoreCase(getString(R.string.cpa))){
				String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
				if(HelperFunction.checkStringEmpty(userType) && (userType.equalsIgnoreCase(getString(R.string.sales_manager))
						|| userType.equalsIgnoreCase(getString(R.string.admin)))) {
					bookingCancellationLayout.setVisibility(View.VISIBLE);
					bookNowButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
					amountCollectedEditText.setEnabled(false);
					expectedDateEditText.setEnabled(false);
					if (leadMasterModel != null) {
						BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
						if (bookingMasterModel != null) {
							ArrayList<FinanceReasonModel> financeReasonModels = null;
							if (bookingMasterModel.getFinanceReasonModels() != null) {
								financeReasonModels = bookingMasterModel.getFinanceReasonModels();
								if (financeReasonModels != null && financeReasonModels.size() > 0) {
									for (int i = 0; i < financeReasonModels.size(); i++) {
										// Reads reasons typed SC_BOOKING_CANCELLED; "Others" shows
										// as the others label followed by the free text in
										// brackets. If several match, the last one decides the
										// reason and the charges.
										if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReasonType())
												&& financeReasonModels.get(i).getReasonType().equalsIgnoreCase("SC_BOOKING_CANCELLED")) {
											if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReason())) {
												if (financeReasonModels.get(i).getReason().equalsIgnoreCase(getString(R.string.others))) {
													String previousStr = getString(R.string.others) + "(";
													previousStr = previousStr + financeReasonModels.get(i).getOtherReason() + ")";
													discountReasonTextView.setText(previousStr);
												} else {
													discountReasonTextView.setText(financeReasonModels.get(i).getReason());
												}
											}
											if(HelperFunction.checkStringEmpty(financeReasonModels.get(i).getBookingCancelAmount())){
												bookingCancellationChargesTextView.setText(financeReasonModels.get(i).getBookingCancelAmount());
											}
										}
									}
								}
							}
							if (bookingMasterModel.getDocumentsModelArrayList() != null) {
								ArrayList<DocumentsModel> documentsModels = bookingMasterModel.getDocumentsModelArrayList();
								if (documentsModels != null && documentsModels.size() > 0) {
									for (int i = 0; i < documentsModels.size(); i++) {
										DocumentsModel documentsModel = documentsModels.get(i);
										if (documentsModel != null) {
											// Only CANCELLATION_DOCUMENT entries with a file name
											// count; the document name picks the first or second
											// image slot, matched against the two resource
											// strings.
											if (HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) && documentsModel.getDocumentType().equalsIgnoreCase("CANCELLATION_DOCUMENT")) {
												if (HelperFunction.checkStringEmpty(documentsModel.getDocumentName()) &&
														documentsModel.getDocumentName().equalsIgnoreCase(getString(R.string.bookingCancellationFirstImage)) &&
														HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
													bookingCancellationImagesLinearLayout.setVisibility(View.VISIBLE);
													bookingCancellationFirstImageLinearLayout.setVisibility(View.VISIBLE);
													// Without storage permission, the slot is still made
													// visible but no image is loaded; a permission
													// request is fired, and the image does not load
													// again here once it is granted.
													boolean isStoragePermitted = getStoragePermission();
													if (isStoragePermitted) {
														ImageLoader.getInstance().displayImage(documentsModel.getFileName(),
																bookingCancellationFirstImageView,
																defaultOptionUser,
																new SimpleImageLoadingListener() {
																	@Override
																	public void onLoadingComplete(String imageUri, View view,
																								  Bitmap loadedImage) {
																		ImageLoader.getInstance().getDiskCache()
																				.get(imageUri);
																	}
																});
													}
												}
												if (HelperFunction.checkStringEmpty(documentsModel.getDocumentName()) &&
														documentsModel.getDocumentName().equalsIgnoreCase(getString(R.string.bookingCancellationSecondImage)) &&
														HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
													bookingCancellationImagesLinearLayout.setVisibility(View.VISIBLE);
													bookingCancellationSecondImageLinearLayout.setVisibility(View.VISIBLE);
													boolean isStoragePermitted = getStoragePermission();
													if (isStoragePermitted) {
														ImageLoader.getInstance().displayImage(documentsModel.getFileName(),
																bookingCancellationSecondImageView,
																defaultOptionUser,
																new SimpleImageLoadingListener() {
																	@Override
																	public void onLoadingComplete(String imageUri, View view,
																								  Bitmap loadedImage) {
																		ImageLoader.getInstance().getDiskCache()
																				.get(imageUri);
																	}
																});
													}
												}
											}
										}
									}
								}
							}
						}
					}
				} else{
					bookingCancellationImagesLinearLayout.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
					bookNowButton.setText(getString(R.string.exit));
					setEnableDisableFields(false);
				}
			} else{
				bookingCancellationImagesLinearLayout.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				bookNowButton.setText(getString(R.string.exit));
				setEnableDisableFields(false);
			}
		}
	}

	/**
	 * Sends a discount decision for the stored approval request and does nothing when there is no
	 * approval model or its id is 0 or less. The reason is included only for "Rejected", and
	 * app_request is set to true. The reply is handled as DISCOUNT_CAP_STATUS.
	 */
	private void sendDiscountApprovalStatus(String discountStatus, String discountReason){
		if(leadMasterModel != null){
			if(leadMasterModel.getDiscountApprovalModel() != null && leadMasterModel.getDiscountApprovalModel().getId() > 0){
				try {
					WebHandler webHandler = new WebHandler(getActivity(), true);
					YCRequest ycRequest = new YCRequest();
					ycRequest.setListener(this);
					ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
					String api = WebConstant.BASE_SERVICE_URL + "/lead/"+leadID+"/discountapprovalresponse";
					ycRequest.setUrl(api);
					JSONObject requestBody =  new JSONObject();
					requestBody.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_id.name(), leadMasterModel.getDiscountApprovalModel().getId());
					requestBody.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_status.name(), discountStatus);
					if(discountStatus.equalsIgnoreCase("Rejected")){
						requestBody.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_response.name(), discountReason);
					}
					requestBody.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.app_request.name(), true);
					ycRequest.setParams(requestBody);
					ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP_STATUS);
					webHandler.execute(new YCRequest[]{ycRequest});
				} catch (Exception e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Posts the decision on a booking cancellation to /lead/{id}/bookingcancelresponse with the
	 * SM_BOOKING_CANCELLED marker and the given status; the reason goes out only with status "2".
	 * The reply is handled as BOOKING_CANCELLATION_STATUS.
	 */
	private void sendBookingApprovalStatus(String bookingStatus, String reason){
		if(leadMasterModel != null){
			try {
				WebHandler webHandler = new WebHandler(getActivity(), true);
				YCRequest ycRequest = new YCRequest();
				ycRequest.setListener(this);
				ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
				String api = WebConstant.BASE_SERVICE_URL + "/lead/"+leadID+"/bookingcancelresponse";
				ycRequest.setUrl(api);

				List<NameValuePair> params = new ArrayList<>();
				if(leadMasterModel != null) {
					params.add(new BasicNameValuePair(WebConstant.REQ_CREATE_BOOKING_CANCELLATION_APPROVAL.sm_booking_cancelled.name(), "SM_BOOKING_CANCELLED"));
					params.add(new BasicNameValuePair(WebConstant.REQ_CREATE_BOOKING_CANCELLATION_APPROVAL.approval_status.name(), bookingStatus));
					if(bookingStatus.equalsIgnoreCase("2")) {
						params.add(new BasicNameValuePair(WebConstant.REQ_CREATE_BOOKING_CANCELLATION_APPROVAL.booking_cancel_reason.name(), reason));
					}
				}
				ycRequest.setParamscheck(params);
				ycRequest.setResponseType(Constants.RESPONSE_TYPE.BOOKING_CANCELLATION_STATUS);
				webHandler.execute(new YCRequest[]{ycRequest});
			} catch (Exception e) {
				Log.e(getClass().getName(), e.getMessage(), e);
			}
		}
	}

	/**
	 * Locks or unlocks only the expected date, amount and booking date fields; buttons and broker
	 * fields keep their state.
	 */
	private void setEnableDisableFields(boolean value){
		expectedDateEditText.setEnabled(value);
		amountCollectedEditText.setEnabled(value);
		bookingDateEditText.setEnabled(value);
	}

	/**
	 * First link of the read-only list chain. It appends the assigned name, DMS id, lead source,
	 * source of information, model, variant and colour to the booking detail list, then calls
	 * initEnquiryFormData. If the list's adapter is missing, the whole chain stops here.
	 */
	private void initBookingForm() {
		if(getActivity() != null) {
			try {
				if(leadMasterModel != null) {
					LeadListingModel leadModel = leadMasterModel.getLeadListingModel();
					ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
					BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
					BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter)bookingDetailRecycleView.getAdapter();
					if (bookingFormDataListAdapter != null) {
						ArrayList<BookingFormDataModel> arrayList = bookingFormDataListAdapter.getmDataset();
						if (arrayList != null && leadModel != null) {
							String smName = "";
							if (HelperFunction.checkStringEmpty(leadModel.getScassignedfirstName())) {
								smName = leadModel.getScassignedfirstName();
							}
							// With only a last name present, the result starts with a space, for
							// example " beta".
							if (HelperFunction.checkStringEmpty(leadModel.getScassignedlastName())) {
								smName = smName + " " + leadModel.getScassignedlastName();
							}
							if (HelperFunction.checkStringEmpty(smName)) {
								// A user type of 1 labels the name with sm_name; any other value
								// uses sc_name.
								if(leadModel.getUserType() == 1) {
									arrayList.add(new BookingFormDataModel(getString(R.string.sm_name), smName));
								} else{
									arrayList.add(new BookingFormDataModel(getString(R.string.sc_name), smName));
								}
							}
							if (HelperFunction.checkStringEmpty(leadModel.getDmsId())) {
								arrayList.add(new BookingFormDataModel(getString(R.string.dms_id), leadModel.getDmsId()));
							}
							if (HelperFunction.checkStringEmpty(leadModel.getLeadSource())) {
								arrayList.add(new BookingFormDataModel(getString(R.string.lead_sources), leadModel.getLeadSource()));
							}
							if (HelperFunction.checkStringEmpty(leadModel.getSourceOfInformation())) {
								String sourceOfInformation = leadModel.getSourceOfInformation();
								// Any other source is appended in brackets, so "web" with other
								// "ad" becomes "web(ad)".
								if (HelperFunction.checkStringEmpty(leadModel.getOtherSourceOfInformation())) {
									String previousStr = sourceOfInformation + "(";
									previousStr = previousStr + leadModel.getOtherSourceOfInformation() + ")";
									sourceOfInformation = previousStr;
								}
								arrayList.add(new BookingFormDataModel(getString(R.string.source_of_information), sourceOfInformation));
							}
							int variantID = 0;
							if (leadModel.getPrimaryVariantId() > 0) {
								variantID = leadModel.getPrimaryVariantId();
							}
							if (productModelArrayList != null && productModelArrayList.size() > 0) {
								for (int i = 0; i < productModelArrayList.size(); i++) {
									if (productModelArrayList.get(i) != null) {
										ProductModel productModel = productModelArrayList.get(i);
										if (productModel.getVariantID() == variantID) {
											//Handle Model and variant content here
											if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
													HelperFunction.checkStringEmpty(productModel.getVariantName())) {
												// Both the model and variant rows require both
												// names, so a product missing either name adds
												// neither row.
												arrayList.add(new BookingFormDataModel(getString(R.string.model),
														productModel.getModelName().toString().trim()
												));
											}
											if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
													HelperFunction.checkStringEmpty(productModel.getVariantName())) {
												arrayList.add(new BookingFormDataModel(getString(R.string.varient),
														productModel.getVariantName().toString().trim()
												));
											}
											break;
										}
									}
								}
							}
							if (bookingMasterModel != null) {
								ColorModel colorModel = bookingMasterModel.getColorModel();
								if (colorModel != null && HelperFunction.checkStringEmpty(colorModel.getColor())) {
									arrayList.add(new BookingFormDataModel(getString(R.string.color_delivery), colorModel.getColor().trim()));
								}
							}
						}
						bookingFormDataListAdapter.notifyDataSetChanged();
						initEnquiryFormData();
					}
				}
			} catch (IllegalStateException e){
				Log.e(getClass().getName(), e.getMessage(), e);
			}
		}
	}

	/**
	 * Appends the formatted EPR date and the listing's full name to the enquiry list, then
	 * continues the chain with personalDetailFormData. An unparseable date is logged and its row
	 * is skipped.
	 */
	private void initEnquiryFormData(){
		if(getActivity() != null) {
			try {
				if(leadMasterModel != null) {
					LeadListingModel leadModel = leadMasterModel.getLeadListingModel();
					BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) enquiryDetailRecycleView.getAdapter();
					if (bookingFormDataListAdapter != null) {
						ArrayList<BookingFormDataModel> arrayList = bookingFormDataListAdapter.getmDataset();
						if (arrayList != null && leadModel != null) {
							if (HelperFunction.checkStringEmpty(leadModel.getEprDate())) {
								try {
									SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
									Date date = simpleDateFormat.parse(leadModel.getEprDate());
									SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
									String formattedDate = simpleDateFormat1.format(date);
									arrayList.add(new BookingFormDataModel(getString(R.string.enquiry_date), formattedDate));
								} catch (ParseException e) {
									Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
								}
							}
							String nameText = "";
							if (HelperFunction.checkStringEmpty(leadModel.getSalutation())) {
								nameText = leadModel.getSalutation() + " ";
							}
							if (HelperFunction.checkStringEmpty(leadModel.getFirstName())) {
								nameText = nameText + leadModel.getFirstName();
							}
							if (HelperFunction.checkStringEmpty(leadModel.getLastName())) {
								nameText = nameText + " " + leadModel.getLastName();
							}
							if (HelperFunction.checkStringEmpty(nameText)) {
								arrayList.add(new BookingFormDataModel(getString(R.string.name_text), nameText));
							}
						}
						bookingFormDataListAdapter.notifyDataSetChanged();
						personalDetailFormData();
					}
				}
			} catch (IllegalStateException e){
				Log.e(getClass().getName(), e.getMessage(), e);
			}
		}
	}

    /**
     * create the data for personal info on sheet
     */
    private void personalDetailFormData() {
        // Needs both the listing and the booking record. The name comes from the booking record,
        // and the contact, address, customer type, profession and date-of-birth rows follow. The
        // chain then continues to buyingDetailsFormData even when no row was added.
        if (getActivity() == null) {
            return;
        }
        try {
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel;
                leadListingModel = leadMasterModel.getLeadListingModel();

                BookingMasterModel bookingMasterModel;
                bookingMasterModel = leadMasterModel.getBookingMasterModel();

                BookingFormDataListAdapter bookingFormDataListAdapter
                        = (BookingFormDataListAdapter) personalDetailRecycleView.getAdapter();
                if (bookingFormDataListAdapter == null) {
                    return;
                }
                ArrayList<BookingFormDataModel> bookingFormDataModelArrayList;
                bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();

                if (bookingFormDataModelArrayList != null) {
                    if (leadListingModel != null && bookingMasterModel != null) {
                        String salutationName = "";

                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation()))
                            salutationName = bookingMasterModel.getSalutation() + " ";
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName()))
                            salutationName += bookingMasterModel.getFirstName();
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName()))
                            salutationName += " " + bookingMasterModel.getLastName();
                        if (HelperFunction.checkStringEmpty(salutationName)) {
                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.name_text), salutationName.trim());
                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                        }
                        ArrayList<PhoneEmailModel> phoneEmailModels = bookingMasterModel.getPhoneEmailModelArrayList();
                        // the remaining personal details are only listed when contact entries exist
                        if (phoneEmailModels != null && phoneEmailModels.size() > 0) {
                            String phone = "";
                            String email = "";
                            for (int phn = 0; phn < phoneEmailModels.size(); phn++) {
                                if (phoneEmailModels.get(phn) == null)
                                    continue;
                                PhoneEmailModel phoneEmailModel = phoneEmailModels.get(phn);
                                if (phoneEmailModel == null
                                        || !HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()))
                                    continue;
                                if (phn == 0)
                                    phone = phone.concat(phoneEmailModels.get(phn).getValue()) + ", ";
                                else {
                                    // Unlike initValue, the types are compared with the phone and
                                    // email resource strings, still case-sensitively; the first
                                    // entry is taken as a phone if it has any type.
                                    if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.phone)))
                                        phone = phone.concat(phoneEmailModels.get(phn).getValue()) + ", ";
                                    if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.email)))
                                        email = email.concat(phoneEmailModels.get(phn).getValue()) + ", ";
                                }
                            }
                            phone = phone.replaceAll(", $", "");
                            phone = phone.trim();
                            email = email.replaceAll(", $", "");
                            email = email.trim();
                            if (HelperFunction.checkStringEmpty(phone)) {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.mobile), phone);
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (HelperFunction.checkStringEmpty(email)) {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.email), email);
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            AddressModel addressModel = bookingMasterModel.getAddressModel();
                            if (addressModel != null) {
                                String address = "";
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) &&
                                        !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    address = HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                                    address += HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                                    address += HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                                    address += HelperFunction.captializeAllFirstChar(addressModel.getCity().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                                    address += HelperFunction.captializeAllFirstChar(addressModel.getState().trim());
                                }
                                if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                                    address += ", " + addressModel.getPincode().trim();
                                }
                                if (HelperFunction.checkStringEmpty(address)) {
                                    // A missing first address line leaves a leading ", ", which is
                                    // cut here before capitalising and trimming.
                                    if (address.startsWith(",")) {
                                        address = StringUtils.capitalize(address.substring(1));
                                    }
                                    address = StringUtils.capitalize(address).trim();
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.address), address);
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                            }
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                                // The corporate check compares with the corporate resource string,
                                // ignoring case; the individual branch also rewrites the summary's
                                // customer type label.
                                if (leadListingModel.getCustomerType().equalsIgnoreCase(getString(R.string.corporate))) {
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.corporate));
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                        BookingFormDataModel bookingFormDataModel1 = new BookingFormDataModel(getString(R.string.corporate_name), leadListingModel.getCorporateName());
                                        bookingFormDataModelArrayList.add(bookingFormDataModel1);
                                    }
                                } else {
                                    leadCustomerTypeTextView.setText(getString(R.string.individual));
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.individual));
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.profession), bookingMasterModel.getProfession());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                    Date date = dateFormat.parse(leadListingModel.getDob());
                                    String dateString = simpleDateFormat.format(date);
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.dob), dateString);
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                bookingFormDataListAdapter.notifyDataSetChanged();
                buyingDetailsFormData();
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * create the data for buying info on sheet
     */
    private void buyingDetailsFormData() {
        // Appends the first-time-buyer flag (yes when isExistingVehicle is 0), the purchase mode
        // and, for finance purchases only, the finance type and bank. It then calls
        // exchangeDetailsFormData, provided both the listing and the booking record exist.
        if (getActivity() == null) {
            return;
        }
        try {
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel;
                leadListingModel = leadMasterModel.getLeadListingModel();

                BookingMasterModel bookingMasterModel;
                bookingMasterModel = leadMasterModel.getBookingMasterModel();

                BookingFormDataListAdapter bookingFormDataListAdapter
                        = (BookingFormDataListAdapter) buyingDetailRecycleView.getAdapter();
                if (bookingFormDataListAdapter == null) {
                    return;
                }
                ArrayList<BookingFormDataModel> bookingFormDataModelArrayList;
                bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();

                if (bookingFormDataModelArrayList != null) {
                    if (leadListingModel != null && bookingMasterModel != null) {
                        if (leadListingModel.getIsExistingVehicle() == 0) {
                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.yes));
                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                        } else {
                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.no));
                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            } else {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) &&
                                bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance)) &&
                                HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {

                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.finance_from), bookingMasterModel.getFinanceType());
                            bookingFormDataModelArrayList.add(bookingFormDataModel);

                        }
                        if (bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) &&
                                bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance)) &&
                                HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {

                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.bank), bookingMasterModel.getBankModel().getName());
                            bookingFormDataModelArrayList.add(bookingFormDataModel);

                        }
                    }
                }

                bookingFormDataListAdapter.notifyDataSetChanged();
                exchangeDetailsFormData();
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * create the data for exchange info on sheet
     */
    private void exchangeDetailsFormData() {
        // Fills the exchange list when the exchange record has a positive id and hides the section
        // otherwise. A listing with isExchange equal to 0 ends with a single "no" row instead. It
        // then calls documentCollectedFormData.
        if (getActivity() == null) {
            return;
        }
        try {
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel;
                leadListingModel = leadMasterModel.getLeadListingModel();

                ExchangeProductModel exchangeProductModel;
                exchangeProductModel = leadMasterModel.getExchangeProductModel();

                BookingMasterModel bookingMasterModel;
                bookingMasterModel = leadMasterModel.getBookingMasterModel();

                BookingFormDataListAdapter bookingFormDataListAdapter
                        = (BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();
                if (bookingFormDataListAdapter == null) {
                    return;
                }
                ArrayList<BookingFormDataModel> bookingFormDataModelArrayList;
                bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();

                if (bookingFormDataModelArrayList != null) {
                    if (exchangeProductModel != null) {
                        if (exchangeProductModel.getId() > 0) {
                            exchangeFormDataLayout.setVisibility(View.VISIBLE);

                            if (bookingMasterModel != null) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.exchange_types), bookingMasterModel.getExchangeType());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                                if (bookingMasterModel.getFinanceReasonModels() != null) {
                                    ArrayList<FinanceReasonModel> financeReasonModelArrayList = bookingMasterModel.getFinanceReasonModels();
                                    // Out-house exchanges list their reasons. Each reason typed
                                    // exchange_outhouse that appears in the exchange_reasons array
                                    // adds one line; better-value reasons add their value and
                                    // "Others" adds its text.
                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) &&
                                            bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.out__house)) &&
                                            financeReasonModelArrayList != null && financeReasonModelArrayList.size() > 0) {
                                        String reason = "";
                                        for (int frs = 0; frs < financeReasonModelArrayList.size(); frs++) {
                                            if (HelperFunction.checkStringEmpty(financeReasonModelArrayList.get(frs).getReasonType()) &&
                                                    financeReasonModelArrayList.get(frs).getReasonType().equalsIgnoreCase(getString(R.string.exchange_outhouse)) &&
                                                    HelperFunction.checkStringEmpty(financeReasonModelArrayList.get(frs).getReason())) {
                                                String[] reasonArray = getActivity().getResources().getStringArray(R.array.exchange_reasons);
                                                for (int res = 0; res < reasonArray.length; res++) {
                                                    // The break stops the scan after the first matching
                                                    // array entry, so each stored reason adds at most
                                                    // one line.
                                                    if (reasonArray[res].equalsIgnoreCase(financeReasonModelArrayList.get(frs).getReason())) {
                                                        if (financeReasonModelArrayList.get(frs).getReason().equalsIgnoreCase(
                                                                getString(R.string.reason_better_value_outside))) {
                                                            reason = reason + getString(R.string.reason_better_value_outside) + " - " +
                                                                    financeReasonModelArrayList.get(frs).getExchangeBetterValue() + ",\n";
                                                            break;
                                                        } else if (financeReasonModelArrayList.get(frs).getReason().equalsIgnoreCase(
                                                                getString(R.string.others))) {
                                                            reason = reason + getString(R.string.others) + " - " +
                                                                    financeReasonModelArrayList.get(frs).getOtherReason() + ",\n";
                                                            break;
                                                        } else {
                                                            reason = reason + financeReasonModelArrayList.get(frs).getReason() + ",\n";
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (HelperFunction.checkStringEmpty(reason)) {
                                            // In Java regex, $ also matches before a final line
                                            // terminator, so "A,\nB,\n" loses its last comma to
                                            // become "A,\nB\n", and the trim leaves "A,\nB".
                                            reason = reason.replaceAll(",$", "");
                                            reason = reason.trim();
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.exchange_reason), reason);
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                    }
                                }
                            }
                            if (exchangeProductModel.getProductModel() != null) {
                                ProductModel productModel = exchangeProductModel.getProductModel();
                                if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                    BookingFormDataModel bookingFormDataModel
                                            = new BookingFormDataModel(getString(R.string.manufacture), productModel.getBrandName());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                    BookingFormDataModel bookingFormDataModel
                                            = new BookingFormDataModel(getString(R.string.model), productModel.getModelName());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    BookingFormDataModel bookingFormDataModel
                                            = new BookingFormDataModel(getString(R.string.varient), productModel.getVariantName());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                            }
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.color_delivery), exchangeProductModel.getColor());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (exchangeProductModel.getModelYear() > 0) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.model_year), String.valueOf(exchangeProductModel.getModelYear()));
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.prompt_ownership), exchangeProductModel.getOwnership());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                // Insurance validity carries a time part and is shown as a date
                                // only; an unparseable value is logged and its row is skipped.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                try {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                    Date date = dateFormat.parse(exchangeProductModel.getInsuranceValidity());
                                    String dateString = simpleDateFormat.format(date);
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.insurance_validitys), dateString);
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                } catch (ParseException e) {
                                    Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
                                }
                            }
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.registration_number), exchangeProductModel.getRegistrationNumber());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (exchangeProductModel.getMilage() > 0) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.mileage), String.valueOf(exchangeProductModel.getMilage()));
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                // Codes are split on commas and compared without trimming, so "
                                // rearlhs" with a leading space matches nothing. Each known code
                                // adds its label and ",\n", and the tail is cut the same way as
                                // the reasons.
                                List<String> items = Arrays.asList(exchangeProductModel.getTyreReplacement().split(","));
                                String tyre = "";
                                for (String str : items) {
                                    if (str.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                        tyre += getString(R.string.front_lhs) + ",\n";
                                    }
                                    if (str.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                        tyre += getString(R.string.front_rhs) + ",\n";
                                    }
                                    if (str.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                        tyre += getString(R.string.rear_lhs) + ",\n";
                                    }
                                    if (str.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                        tyre += getString(R.string.rear_rhs) + ",\n";
                                    }
                                }
                                if (HelperFunction.checkStringEmpty(tyre)) {
                                    tyre = tyre.replaceAll(",$", "");
                                    tyre = tyre.trim();
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.tyre_replacement), tyre);
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                            }
                            // The purchase price and the adjust flag are listed only for in-house
                            // exchanges with a positive price; "adjust" maps to yes and "cashback"
                            // to no.
                            if (exchangeProductModel.getPurchasePrice() > 0 &&
                                    HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) &&
                                    bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.purchase_prices), String.valueOf(exchangeProductModel.getPurchasePrice()));
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                    String paymentMode = exchangeProductModel.getPaymentMode();
                                    if (paymentMode.equalsIgnoreCase(getString(R.string.adjust))) {
                                        bookingFormDataModel = new BookingFormDataModel(getString(R.string.adjust), getString(R.string.yes));
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    } else if (paymentMode.equalsIgnoreCase(getString(R.string.cashback))) {
                                        bookingFormDataModel = new BookingFormDataModel(getString(R.string.adjust), getString(R.string.no));
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }
                                }
                            }
                            // An isExchange value of 0 wipes the rows built above and leaves only
                            // the "no" answer, even when an exchange record exists.
                            if (leadListingModel.getIsExchange() == 0) {
                                bookingFormDataModelArrayList.clear();
                                bookingFormDataListAdapter.notifyDataSetChanged();
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getResources().getString(R.string.exchange_is), getResources().getString(R.string.no));
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                        } else {
                            exchangeFormDataLayout.setVisibility(View.GONE);
                        }
                    } else {
                        exchangeFormDataLayout.setVisibility(View.GONE);
                    }
                }
                bookingFormDataListAdapter.notifyDataSetChanged();
                documentCollectedFormData();
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Last link of the chain. It collects labels for booking documents with a file name and a
     * known type, then for each exchange image present. The result is deduplicated in first-seen
     * order and added as one row, and the section is hidden when nothing was found.
     */
    private void documentCollectedFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) documentCollectedRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> mDataset = bookingFormDataListAdapter.getmDataset();
                        if (mDataset != null) {
                            String documentCollected = "";
                            if (bookingMasterModel != null && bookingMasterModel.getDocumentsModelArrayList() != null) {
                                ArrayList<DocumentsModel> documentsModelArrayList = bookingMasterModel.getDocumentsModelArrayList();
                                if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                    for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                        DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                        if (documentsModel != null && HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.purchase_order.name())) {
                                                documentCollected += getString(R.string.purchase_order) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pancard.name())) {
                                                documentCollected += getString(R.string.pan_card) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.f60.name())) {
                                                documentCollected += getString(R.string.f60) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.af.name())) {
                                                documentCollected += getString(R.string.applied_fo_pan) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.photoid.name())) {
                                                documentCollected += getString(R.string.photo_id) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name())) {
                                                documentCollected += getString(R.string.address_proof1) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name())) {
                                                documentCollected += getString(R.string.address_proof2) + ",";
                                            }
                                        }
                                    }
                                }
                            }

                            if (leadListingModel != null) {
                                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                if (exchangeProductModel != null && exchangeProductModel.getId() > 0) {
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance())) {
                                        documentCollected += getString(R.string.insurance_pic) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcFront())) {

                                        documentCollected += getString(R.string.rc_front_pic) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcBack())) {
                                        documentCollected += getString(R.string.rc_back_pic) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarFront())) {

                                        documentCollected += getString(R.string.car_picture1) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarBack())) {

                                        documentCollected += getString(R.string.car_picture2) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft())) {

                                        documentCollected += getString(R.string.car_picture3) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight())) {

                                        documentCollected += getString(R.string.car_picture4) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior())) {

                                        documentCollected += getString(R.string.car_picture5) + ",";
                                    }

                                }
                            }
                            if (HelperFunction.checkStringEmpty(documentCollected)) {
                                documentCollectedLayout.setVisibility(View.VISIBLE);
                                // Drop duplicate entries while keeping their first-seen order
                                List<String> stringList = Arrays.asList(documentCollected.split(","));
                                LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(stringList);
                                String keyValue = "";
                                for (String str : linkedHashSet) {
                                    // For example, pancard, photoid and pancard yield "PAN
                                    // label,\nPhoto label,\n"; the regex below cuts the comma
                                    // before the final newline and the trim removes the newline.
                                    keyValue += str + ",\n";

                                }
                                String result = keyValue.replaceAll(",$", "").trim();
                                mDataset.add(new BookingFormDataModel(getString(R.string.documents), result));
                            } else {
                                documentCollectedLayout.setVisibility(View.GONE);
                            }
                        }
                        bookingFormDataListAdapter.notifyDataSetChanged();
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * The discount rejection reason dialog. OK sends "Rejected" only when checkEditTextField
     * accepts the typed text, but the dialog closes either way, so an empty reason closes it
     * without sending anything.
     */
    private void rejectReasonDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reason_dialog);
        final TextView okTextView = (TextView) dialog.findViewById(R.id.okTextView);
        final EditText reasonEditText = (EditText) dialog.findViewById(R.id.reasonEditText);
        okTextView.setPaintFlags(okTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        okTextView.setText("OK");
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelperFunction.checkEditTextField(reasonEditText.getText().toString().trim(), reasonEditText, "Enter Rejected Reason")) {
                    String rejectedReason = reasonEditText.getText().toString().trim();
                    sendDiscountApprovalStatus("Rejected", rejectedReason);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same reason dialog for booking cancellations; an accepted reason is sent with status "2"
     * through sendBookingApprovalStatus.
     */
    private void rejectReasonBookingDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reason_dialog);
        final TextView okTextView = (TextView) dialog.findViewById(R.id.okTextView);
        final EditText reasonEditText = (EditText) dialog.findViewById(R.id.reasonEditText);
        okTextView.setPaintFlags(okTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        okTextView.setText("OK");
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelperFunction.checkEditTextField(reasonEditText.getText().toString().trim(), reasonEditText, "Enter Rejected Reason")) {
                    String rejectedReason = reasonEditText.getText().toString().trim();
                    sendBookingApprovalStatus("2", rejectedReason);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * First network step of Book Now. It sends the lead's name and the booking date as
     * year-month-day to /lead/{id} as a PATCH over POST; unparseable text is sent unchanged. The
     * reply arrives as CREATE_LEAD, whose success calls sendBookingFormData.
     */
    private void updateBookingDate() {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest ycr_request = new YCRequest();
        ycr_request.setListener(this);
        ycr_request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
        ycr_request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> paramsRequest = new ArrayList<>(2);
        String riCollectedBooking = bookingDateEditText.getText().toString().trim();
        if (HelperFunction.checkStringEmpty(riCollectedBooking)) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                Date startDate = dateFormat.parse(riCollectedBooking);

                SimpleDateFormat df_ISO8601Date = new SimpleDateFormat("yyyy-MM-dd");
                riCollectedBooking = df_ISO8601Date.format(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                paramsRequest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                paramsRequest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                paramsRequest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }

        }

        paramsRequest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.booking_date.name(), riCollectedBooking));
        paramsRequest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

        ycr_request.setParamscheck(paramsRequest);
        ycr_request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(ycr_request);
    }

    /**
     * Returns whether write-storage permission is already granted. When it is not, it also fires
     * the runtime permission request with the REQUEST_WRITE_STORAGE code and returns false
     * straight away.
     */
    private boolean getStoragePermission() {
        Boolean permissionGranted = false;

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //Permission is granted
            permissionGranted = true;
        }

        if (permissionGranted == false) {
            //Permission is not granted
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        }

        return permissionGranted;
    }

    /**
     * Fetches the receipts for the current leadID from /receipts/{id}; the AMOUNT_COLLECTED
     * handler sums the booking entries into the amount field. It runs when the view is created and
     * after a receipt screen returns OK.
     */
    private void getAmountCollected() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/receipts/" + leadID);
            request.setResponseType(Constants.RESPONSE_TYPE.AMOUNT_COLLECTED);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
