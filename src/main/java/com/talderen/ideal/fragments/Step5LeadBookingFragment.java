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

/**
 * A simple {@link Fragment} subclass.
 */
public class Step5LeadBookingFragment extends Fragment implements WebHandlerListener {
    private OnFragmentInteractionListener mListener;
    private View rootView;

    /**
     * Both the add-receipt and receipt-detail screens return with this code, so onActivityResult
     * cannot tell them apart. A successful return from either one reloads the collected amount.
     */
    private final int RECEIPTREQUESTCODE = 11;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private HeaderStepsBookingUtils headerStepsBookingUtils;
    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;


    //Offer Details
    private TextView variantColorTextView,quotedPriceValueTextView,purchasePriceValueTextView,purchasePriceTextView,exchangeDetailsTextView,
            exchangeTypeTextView,exchangeCarNameTextView,exchangeCarMakeYearTextView,expectedPriceValueTextView,finalOfferPriceTextView,
            totalAmountTextView,freeAccessoriesTextView,adjustcashbackTextView,exchangeTypeValueTextView,exchangeCarRegNoValueTextView,
            exchangeCarColorValueTextView,financeTextView,textView14,textView15,thresholdDiscountTextView,totalDiscountTextView, totalDiscountDealerTextView;
    private LinearLayout purchasePriceLayout,exchangeDetailsLinearLayout,exchangeTypeLayout,exchangeCarRegNoLayout,exchangeCarNameMakeYearLayout,exchangecarColorTypeLayout, brokerageLayout;
    private EditText expectedDateEditText, brokerNameEditText, brokerMobileEditText, brokerAmountEditText, brokerCityEditText;
    private Button bookNowButton,cancelButton;
    private RecyclerView deliveryFormRecycleView;
    private ArrayList<OfferDetailModel> bookingFormArrayList;
    private BookingFormAdapter mAdapter;
    private OfferSummaryListAdapter mAdapter1;
    int visibleItemCount,totalItemCount,pastVisiblesItems;
    private boolean loading;
    private Calendar startDate;
    private double schemeValue;

    //next Button
    private Button rejectButton,approveButton;

    //Details of Buying
    private RecyclerView bookingDetailRecycleView,enquiryDetailRecycleView,personalDetailRecycleView,buyingDetailRecycleView,exchangeDetailRecycleView,documentCollectedRecycleView;
    private TextView leadDateTextView,discountReasonTextView,discountGivenTextView,discountExceededTextView,discountMoreReasonTextView;
    private TextView leadStatusTextView,leadSourceTextView,leadCustomerTypeTextView,leadSCNameTextView,leadPrimaryNumberTextView,leadFullNameTextView,leadEmailTextView,leadFullAddressTextView,
            leadDobTextView,leadAnniversaryTextView,leadProfessionTextView,leadVehicleDetailTextView,leadBookingTextView,leadBookingSCNameTextView;
    private LinearLayout discountApprovalLayout, inactiveReasonLayout,dmsIdLayout,leadVariantDetailLayout;
    private TextView dsmIdTextView;
    private TextView dsmIdvalueTextView;
    private TextView dsaNameTextView;
    private TextView dsaMobileNoTextView;
    private TextView inactiveBookingReasonTextView;
    private TextView bookingCancellationChargesTextView;
    private LinearLayout bookingCancellationImagesLinearLayout, bookingCancellationLayout;
    private LinearLayout bookingCancellationFirstImageLinearLayout;
    private ImageView bookingCancellationFirstImageView;
    private LinearLayout bookingCancellationSecondImageLinearLayout;
    private ImageView bookingCancellationSecondImageView;

    //Booking Details
    private EditText bookingDateEditText;

    //Document Collected Details
    private EditText amountCollectedEditText;
    private ImageButton receiptInfoButton;
    private DisplayImageOptions defaultOptionUser;
    private Button approveBookingButton,rejectBookingButton;

    //Exchange Details
    private LinearLayout exchangeFormDataLayout;

    /**
     * Replaced in onCreateView once a lead id is found. Until then this default is what both
     * receipt intents send as "lead_id".
     */
    private String leadID = "30";

    private boolean statusDelivered = false;

    private String productID = "1";

    private String CONSTANT_CHANGE_STATUS = "BOOKED";

    private String CONSTANT_CHANGE_STATUS_BPR = "BPR";

    private LinearLayout documentCollectedLayout;
    private int totalSaving;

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
        Step5LeadBookingFragment fragment = new Step5LeadBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The model travels as a Serializable under "model", and onCreate reads it back with the same
     * key, so the two keys must match. The other factory leaves leadMasterModel null.
     */
    public static Step5LeadBookingFragment newInstance(LeadMasterModel leadMasterModel) {
        Step5LeadBookingFragment fragment = new Step5LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
            // Built only when arguments were supplied; without them defaultOptionUser stays null.
            // RGB_565 uses two bytes per pixel instead of four, and the launcher icon stands in
            // while loading, for an empty URI and on failure.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_step5_lead_booking, container, false);

        initView();
        // Uses the default locale, so the short month name in the pattern follows the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate = sdf.format(Calendar.getInstance().getTime());
        bookingDateEditText.setText(currentDate);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        deliveryFormRecycleView.setHasFixedSize(true);
        deliveryFormRecycleView.setNestedScrollingEnabled(false);
        final MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        deliveryFormRecycleView.setLayoutManager(layoutManager);
        // This one list backs both adapters, but only mAdapter1 is attached to the view. Filling
        // the list therefore shows up through OfferSummaryListAdapter.
        bookingFormArrayList = new ArrayList<OfferDetailModel>();

        mAdapter = new BookingFormAdapter(bookingFormArrayList, getActivity());
        mAdapter1 = new OfferSummaryListAdapter(bookingFormArrayList, getActivity(),statusDelivered);
        deliveryFormRecycleView.setAdapter(mAdapter1);
        
        if(leadModel!=null&&HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))){
            leadID = String.valueOf(leadModel.getLead_id());
            
            HelperFunction.getLeadDetailsByID(getActivity(), this,  (String.valueOf(leadID)));
            
        }
        headerStepsBookingUtils = new HeaderStepsBookingUtils(rootView, getActivity(), Step5LeadBookingFragment.class.getName(), leadMasterModel);

        // Both lookup branches can run, each sending its own request. This one assigns leadID
        // last, so the listing model's id wins over the one from leadModel. Responses come back
        // through this fragment as the WebHandlerListener.
        if(leadMasterModel!=null&&leadMasterModel.getLeadListingModel()!=null&&leadMasterModel.getLeadListingModel().getId()>0){
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());

            HelperFunction.getLeadDetailsByID(getActivity(), this,  (String.valueOf(leadID)));

        }


        deliveryFormRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Checks only on downward scrolls. The end is reached when the first visible
                // position plus the visible count reaches the total. For example, 5 rows visible
                // from position 15 out of 20 gives 20 >= 20. At that point it only logs.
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
        // The click listeners read startDate when clicked, so setting it after they are created
        // still takes effect. Both date fields share this one Calendar.
        startDate = Calendar.getInstance();


        expectedDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(expectedDateEditText, startDate,2);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = null;

                fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());


            }
        });

        // Nothing happens while leadMasterModel is null. If an approval record exists, approval
        // status 1 returns to the dashboard without saving; any other status validates and then
        // saves the booking date. Without an approval record, the first follow-up decides: a state
        // of "booked" returns to the dashboard, anything else validates and saves.
        bookNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(leadMasterModel!=null){
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                    if(discountApprovalModel != null) {
                        if(!(discountApprovalModel.getApprovalStatus() == 1)) {
                            if (localValidation()) {
                                updateBookingDate();
                                HelperFunction.hideKeyboard(getActivity());
                            }
                        } else {
                            Fragment fragment = null;

                            fragment = DashBoardFragment.newInstance(getActivity());
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                        }
                    }else {
                        // Expects followupModels to hold at least one entry when there is no
                        // discount approval record, because its first entry is read directly.
                        String state = followupModels.get(0).getState();
                        if(state.equalsIgnoreCase("booked")) {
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

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rejectReasonDialog();
            }
        });
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Discount approval sends the status as the word "Approved", while booking
                // approval below sends "1". Each call keeps its own encoding.
                sendDiscountApprovalStatus("Approved", "");

            }
        });

        // The booking date picker opens only when the listing has a non-empty EPR date, which is
        // passed on as lastBookDate. Otherwise tapping the field does nothing.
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

        // Each list gets its own layout manager, because a LayoutManager can be attached to only
        // one RecyclerView. Nested scrolling is off so these lists move with the outer scroll
        // container.
        bookingDetailRecycleView.setHasFixedSize(true);
        bookingDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager bookingLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        bookingDetailRecycleView.setLayoutManager(bookingLayoutManager);
        // This local has a different element type from the field of the same name and shadows it
        // for the rest of this method.
        ArrayList<BookingFormDataModel> bookingFormArrayList = new ArrayList<>();

        BookingFormDataListAdapter bookingFormDataListAdapter = new BookingFormDataListAdapter(bookingFormArrayList, getActivity());
        bookingDetailRecycleView.setAdapter(bookingFormDataListAdapter);

        enquiryDetailRecycleView.setHasFixedSize(true);
        enquiryDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager enquiryLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        enquiryDetailRecycleView.setLayoutManager(enquiryLayoutManager);
        ArrayList<BookingFormDataModel> enquiryFormArrayList = new ArrayList<>();

        BookingFormDataListAdapter enquiryFormDataListAdapter = new BookingFormDataListAdapter(enquiryFormArrayList, getActivity());
        enquiryDetailRecycleView.setAdapter(enquiryFormDataListAdapter);

        personalDetailRecycleView.setHasFixedSize(true);
        personalDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager personalLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        personalDetailRecycleView.setLayoutManager(personalLayoutManager);
        ArrayList<BookingFormDataModel> personalFormArrayList = new ArrayList<>();

        BookingFormDataListAdapter personalFormDataListAdapter = new BookingFormDataListAdapter(personalFormArrayList, getActivity());
        personalDetailRecycleView.setAdapter(personalFormDataListAdapter);

        buyingDetailRecycleView.setHasFixedSize(true);
        buyingDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager buyingLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        buyingDetailRecycleView.setLayoutManager(buyingLayoutManager);
        ArrayList<BookingFormDataModel> buyingFormArrayList = new ArrayList<>();

        BookingFormDataListAdapter buyingFormDataListAdapter = new BookingFormDataListAdapter(buyingFormArrayList, getActivity());
        buyingDetailRecycleView.setAdapter(buyingFormDataListAdapter);

        exchangeDetailRecycleView.setHasFixedSize(true);
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager exchangeLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(exchangeLayoutManager);
        ArrayList<BookingFormDataModel> exchangeFormArrayList = new ArrayList<>();

        BookingFormDataListAdapter exchangeFormDataListAdapter = new BookingFormDataListAdapter(exchangeFormArrayList, getActivity());
        exchangeDetailRecycleView.setAdapter(exchangeFormDataListAdapter);

        documentCollectedRecycleView.setHasFixedSize(true);
        documentCollectedRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager documentCollectedLayoutManager = new MyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        documentCollectedRecycleView.setLayoutManager(documentCollectedLayoutManager);
        ArrayList<BookingFormDataModel> documentCollectedArrayList = new ArrayList<>();

        BookingFormDataListAdapter documentCollectedDataListAdapter = new BookingFormDataListAdapter(documentCollectedArrayList, getActivity());
        documentCollectedRecycleView.setAdapter(documentCollectedDataListAdapter);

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

        // The amount field acts as a button. It opens the receipt entry screen for the current
        // leadID and does not take typed input here.
        amountCollectedEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), AddReceiptActivity.class);
                i.putExtra("source",getString(R.string.booking));
                i.putExtra("lead_id",String.valueOf(leadID));
                startActivityForResult(i,RECEIPTREQUESTCODE);
            }
        });

        // The "edit" extra is "0" if the lead is in BPR, the user is a sales manager or admin, and
        // the approval status is 0. It is also "0" whenever any follow-up is booked, inactive or
        // cancelled. In every other case it is "1".
        receiptInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getContext(), ReceiptDetailActivity.class);
                i.putExtra("source",getString(R.string.booking));
                i.putExtra("lead_id",String.valueOf(leadID));
                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                // The state of the first follow-up is the current lead state
                String leadState="";
                if(followupModels!=null&&followupModels.size()>0){
                    // Only the first follow-up is read, and it is taken as the current lead state.
                    // An empty or null list leaves the state empty, which sends "edit" as "1".
                    Iterator<FollowupModel> iterator = followupModels.iterator();
                    if(iterator.hasNext()){
                        leadState=iterator.next().getState();
                    }
                }

                if(HelperFunction.checkStringEmpty(leadState)&&leadState.equalsIgnoreCase(getString(R.string.bpr))){
                    String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if(HelperFunction.checkStringEmpty(type)&&(type.equalsIgnoreCase(getString(R.string.sales_manager))||(type.equalsIgnoreCase(getString(R.string.admin))))){
                         // Expects discountApprovalModel to be non-null whenever the lead is in
                         // BPR and the user is a sales manager or admin, since it is read here
                         // without a check.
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

                // Runs after the BPR check, and putExtra replaces the earlier value for the same
                // key, so a booked, inactive or cancelled follow-up always ends with "0".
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
                startActivityForResult(i,RECEIPTREQUESTCODE);
            }
        });

        // Called last, after initView and all adapters are set up, and called again from
        // onActivityResult after a successful receipt.
        getAmountCollected();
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
        // onButtonPressed does nothing while mListener is null, and onAttach does not set it.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==RECEIPTREQUESTCODE){
            // Only RESULT_OK with non-null data triggers a reload, so a cancelled receipt screen
            // leaves the shown amount unchanged.
            if(resultCode== getActivity().RESULT_OK &&data!=null){
                getAmountCollected();
            }
        }
    }
}
