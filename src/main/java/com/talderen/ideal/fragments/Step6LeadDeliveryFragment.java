package com.talderen.ideal.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.adapters.DeliveryFormAdapter;
import com.talderen.ideal.adapters.OfferSummaryListAdapter;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Delivery step screen of the lead flow.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DELIVERY_CHECK = "deliveryCheck";
    /**
     * Request codes come back in activity results to tell which request finished.
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE (100), PICK_FROM_FILE (3) and RECEIPTDETAILREQUESTCODE
     * (13) must stay distinct from one another.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int PICK_FROM_FILE = 3;
    /**
     * These four static fields belong to the class, not to one screen. Every instance in the
     * process shares them, and they outlive destruction and re-creation of the fragment.
     */
    private static ArrayList<String> customerPhotoImagePathArray = new ArrayList<String>();
    private static ArrayList<String> insurancePhotoImagePathArray = new ArrayList<String>();
    private static Boolean isTouchedReferenceTaken = false;
    private static Boolean isTouchedAnotherReferenceTaken = false;
    private String leadID = "30";
    private boolean loading = false;
    private String productID = "1";
    private String CONSTANT_CHANGE_STATUS = "DELIVERED";
    private ImageView currentImageView = null;
    private Calendar startDate;
    private Calendar activeDate;
    private boolean statusDelivered = false;
    private String CONSTANT_CHANGE_STATUS_DPR = "DPR";
    /**
     * These values are key strings ending in a literal "[]". The brackets are part of the text and
     * are kept exactly as written.
     */
    private String insurance_outhouse_reason = "insurance_outhouse_reason[]";
    private String extended_warranty_no = "extended_warranty_no[]";
    private String accessories_sold_no = "accessories_sold_no[]";
    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;
    private boolean quotationChangeStatus = false;
    private ArrayList<String> insuranceCompanyArray;
    /**
     * A LinkedHashMap iterates in insertion order. Anything built by walking it lists companies in
     * the order they were put in, not sorted.
     */
    private LinkedHashMap<String, String> insuranceCompanyMap = new LinkedHashMap<String, String>();
    private int insuranceCompanyCount = 0;
    private int bookingId = 0;
    /**
     * Shares the request-code space with CAMERA_CAPTURE_IMAGE_REQUEST_CODE and PICK_FROM_FILE, so
     * its value must not collide with 100 or 3.
     */
    private final int RECEIPTDETAILREQUESTCODE = 13;
    private View rootView;
    private String mParam1;
    private String mParam2;
    private String deliveryCheck;

    private RelativeLayout mainLayout;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;

    private TextView quotedPriceValueTextView;
    private TextView finalOfferPriceTextView;
    private TextView permittedByValueTextView;
    private TextView discountGivenTextView;
    private TextView totalDiscountTextView;
    private TextView thresholdDiscountTextView;
    private TextView discountMoreReasonTextView;
    private TextView discountExceededTextView;
    private TextView adjustcashbackTextView;
    private LinearLayout carSoldTypeLayout;
    private LinearLayout exchangeTypeLayout;
    private RadioGroup exchangeTypeRadioGroup;
    private LinearLayout exchangeDetailsLinearLayout;
    private TextView exchangeTypeValueTextView;
    private TextView exchangeAmountAdjustEditText;
    private LinearLayout exchangeAmountAdjustLinearLayout;
    private LinearLayout exchangeReasonLayout;
    private TextView exchangeReasonTypeValueTextView;
    private LinearLayout exchangeCarRegNoLayout;
    private TextView exchangeCarRegNoValueTextView;
    private LinearLayout exchangeCarNameMakeYearLayout;
    private TextView exchangeCarNameTextView;
    private TextView exchangeCarMakeYearTextView;
    private LinearLayout exchangecarColorTypeLayout;
    private TextView exchangeCarColorValueTextView;
    private TextView payoutPercentageValueTextView;
    private TextView totalAmountTextView;
    private TextView totalDiscountDealerTextView;
    private double totalSaving;

    private RadioGroup rsaSoldTypeRadioGroup;
    private RadioButton rsaSoldYesRadioButton;
    private RadioButton rsaSoldNoRadioButton;
    private LinearLayout rsaSoldNoReasonLayout;
    private LinearLayout amountCollectedLayout;
    private RadioGroup carSoldRadioGroup;
    private Spinner rsaSoldNoReasonSpinner;
    private String receiptAmoumt;

    private RecyclerView bookingFormRecyclerView;
    private RecyclerView discountDetailRecycleView;

    private EditText slotDateEditText;
    private EditText slotTimeEditText;
    private EditText disbursalAmountEditText;
    private EditText outstandingAmountEditText;
    private EditText paymentAtDeliveryEditText;
    private EditText deliveryDateEditText;
    private Spinner balanceAmountReasonSpinner;
    private LinearLayout balanceAmountReasonLinearLayout;
    private LinearLayout discountApprovalLayout;
    private EditText pendingCommitmentsValueEditText;
    private EditText individualReasonEditText;
    private EditText individualNameEditText;
    private LinearLayout individualNameLinearLayout;
    private TextView pendingCommitmentsValueTextView;
    private EditText alreadyPaidEditText;

    private BookingFormDataListAdapter dataListAdapter9;
    private RecyclerView deliveryFormRecycleView;
    private TextView variantBookingColorTextView;
    private TextView variantBookingColorValueTextView;
    private TextView amountCollectedValueTextView;
    private Button saveButton;
    private Button deliveryButton;
    private String deliveryFinalOfferPrice;

    private Button deliveryRedirectButton;

    private TextView leadStatusTextView;
    private TextView leadStateTextView;
    private TextView leadSCNameTextView;
    private TextView leadDeliverySCNameTextView;
    private TextView leadAnniversaryTextView;
    private TextView leadFullNameTextView;
    private TextView leadVehicleDetailTextView;
    private TextView expectedPriceValueTextView;
    private TextView leadCustomerTypeTextView;
    private TextView leadPrimaryNumberTextView;
    private TextView leadProfessionTextView;
    private TextView leadEmailTextView;
    private TextView leadFullAddressTextView;
    private TextView leadDobTextView;
    private TextView leadBookingFullNameTextView;
    private TextView leadBookingFullAddressTextView;
    private TextView leadBookingFullAddressValueTextView;
    private TextView leadSourceValueTextView;
    private TextView leadDateValueTextView;
    private LinearLayout leadBookingCityLayout;
    private TextView leadBookingCityValueTextView;
    private TextView leadBookingVariantTextView;
    private TextView leadBookingVariantDetailTextView;
    private TextView leadBookingTextView;
    private LinearLayout leadBookingVariantDetailLayout;
    private TextView freeAccessoriesTextView;
    private TextView variantColorTextView;
    private TextView purchasePriceTextView;
    private TextView carNameTextView;
    private TextView carColourTextView;
    private TextView documentTypeValueTextView;
    private TextView documentValueEditTextView;
    private TextView exchangeTypeTextView;
    private TextView exchangeDetailsTextView;
    private TextView dsmIdTextView;
    private TextView dsmIdvalueTextView;
    private TextView deliveryCityValueTextView;
    private TextView deliveryRemarksTextView;
    private TextView textView14;
    private TextView textView15;
    private TextView textView16;

    private LinearLayout reasonLayout;

    private CheckBox afterSaleSupportCheckBox;
    private CheckBox costlyReasonsCheckBox;
    private CheckBox othersCheckBox;
    private CheckBox performanceCheckBox;
    private CheckBox creditFacilityCheckBox;
    private CheckBox ownLongTermAgentCheckBox;
    private CheckBox dsaCaseCheckBox;
    private CheckBox designCheckBox;
    private CheckBox mileageCheckBox;
    private CheckBox priceCheckBox;
    private CheckBox newModelCheckBox;
    private CheckBox dsaCaseReasonCheckBox;
    private CheckBox outsideDSAReasonCheckBox;
    private CheckBox costlyReasonCheckBox;
    private CheckBox didnotaskCheckBox;
    private CheckBox happyFinanceCheckBox;
    private CheckBox happyPriceCheckBox;
    private CheckBox notInterestedCheckBox;
    private CheckBox betterExchangeCheckBox;
    private CheckBox betterPricingOutsideReasonCheckBox;
    private CheckBox friendFamilyRecommendCheckBox;
    private CheckBox customerDidNotLikeReasonCheckBox;
    private CheckBox notAvailableReasonCheckBox;
    private CheckBox noneAboveReasonCheckBox;
    private CheckBox ridecomfortCheckBox;
    private CheckBox brandAppealCheckBox;
    private CheckBox resaleValueCheckBox;
    private CheckBox excessiveRunningCheckBox;
    private CheckBox boughtTopEndModelCheckBox;
    private CheckBox noneOfTheAboveCheckBox;
    private CheckBox planNotSuitableCheckBox;
    private CheckBox noneAboveCheckBox;
    private CheckBox marriageCaseCheckBox;

    private RecyclerView deliveryStep5FormRecyclerView;
    private RecyclerView personalDetailRecycleView;
    private RecyclerView enquiryDetailRecycleView;
    private RecyclerView buyingDetailRecycleView;
    private RecyclerView exchangeDetailRecycleView;
    private RecyclerView deliveryDetailRecycleView;

    private Button nextButton;
    private Button bookingQuoteButton;

    private Button approveButton;
    private Button cancelButton;
    private Button rejectButton;

    private ArrayList<OfferDetailModel> deliveryFormArrayList;
    private ArrayList<BookingFormDataModel> deliveryStep5FormDataModelArrayList;

    private RadioGroup referenceTakenRadioGroup;
    private RadioButton referenceYesRadioButton;
    private RadioButton referenceNoRadioButton;
    private RadioButton naRadioButton;
    private SwitchCompat referenceTakenSwitchCompat;
    private RadioGroup anotherReferenceTakenRadioGroup;
    private RadioButton anotherReferenceYesRadioButton;
    private RadioButton anotherReferenceNoRadioButton;
    private SwitchCompat anotherReferenceTakenSwitchCompat;
    private TextView anotherReferenceTextView;
    private SwitchCompat sendThankYouNoteSwitchCompat;
    private CheckBox marriageCaseReasonCheckBox;
    private TextInputLayout financeTextInputLayout;

    private LinearLayout pendingCommitmentsLinearLayout;

    private RadioGroup insuranceModeRadioGroup;
    private LinearLayout insuranceModeTypeLayout;
    private LinearLayout insuranceExpirationLayout;
    private EditText insuranceExpirationEditText;
    private ImageButton insurancExpirationCalendarButton;
    private RadioButton onlineInsuranceRadioButton;
    private RadioButton offlineInsuranceRadioButton;
    private RadioButton inHouseRadioButton;
    private RadioButton outHouseRadioButton;
    private String insuranceCompanySelected;
    private Spinner insuranceCompanyNameSpinner;
    private LinearLayout insuranceCompanyNameLinearLayout;
    private LinearLayout insuranceImageLinearLayout;
    private TextView insuranceImageTextView;
    private ImageView insuranceImageView;
    private ImageButton removeInsuranceImageButton;

    private LinearLayout disbursalAmountRadioLinearLayout;
    private LinearLayout disbursalAmountLinearLayout;
    private LinearLayout documentCollectedLayout;
    private RadioButton disbursalAmountPendingRadioButton;
    private RadioButton disbursalAmountReceivedRadioButton;

    private CardView leadDetailBookingCardView;
    private LinearLayout purchasePriceLayout;
    private LinearLayout discountFormDataLayout;
    private LinearLayout exchangeFormDataLayout;
    private LinearLayout disbursalAmountLayout;
    private LinearLayout addressTypeLayout;
    private RadioGroup addressTypeRadioGroup;

    private Uri insuranceImageUri;
    private Uri customerPhotoImageUri;
    private Uri mImageCaptureUri;
    private String mCurrentPhotoPath;
    private TextView customerPhotoImageTextView;
    private ImageView customerPhotoImageView;
    private ImageButton removeCustomerPhotoImageButton;
    private String customerPhotoPicturePath;
    private String insurancePhotoPicturePath;

    private TextView dsaNameTextView;
    private TextView dsaMobileNoTextView;

    private Uri fileUri;

    private DeliveryFormAdapter mAdapter;
    private OfferSummaryListAdapter mAdapter1;

    private OnFragmentInteractionListener mListener;

    private LinearLayout dmsIdLayout;

    private EditText otherValueEditText;
    private LinearLayout otherValueLinearLayout;
    private LinearLayout accessoriesValueLinearLayout;
    private EditText accessoriesValueEditText;
    private EditText chasisValueEditText;
    private LinearLayout chasisValueLinearLayout;

    private EditText otherEditText;
    private EditText otherReasonEditText;
    private LinearLayout otherReasonLinearLayout;

    private LinearLayout leadVariantDetailLayout;
    private LinearLayout leadVariantBookingColorLayout;

    private LinearLayout brokerageLayout;
    private EditText brokerNameEditText;
    private EditText brokerCityEditText;
    private EditText brokerMobileEditText;
    private EditText brokerAmountEditText;
    private RecyclerView documentCollectedRecycleView;

    private CheckBox marriageCheckBox;
    private LinearLayout selectingForMahindraLayout;
    private LinearLayout dateofBookingLayout;
    private TextView dateofBookingValueTextView;

    private TextView purchasePriceValueTextView;
    private RadioGroup accessoriesSoldTypeRadioGroup;
    private RadioButton accessoriesSoldYesRadioButton;
    private RadioButton accessoriesSoldNoRadioButton;
    private LinearLayout accessoriesSoldNoReasonLayout;
    private LinearLayout extendedWarrantyTypeLayout;
    private RadioGroup extendedWarrantyTypeRadioGroup;
    private RadioButton extendedWarrantyYesRadioButton;
    private RadioButton extenedWarrantyNoRadioButton;
    private LinearLayout extendedTypeNoReasonLayout;
    private LinearLayout extendedWarrantyYearsLayout;
    private RadioGroup extendedWarrantyYearsRadioGroup;
    private RadioButton twoYearsRadioButton;
    private RadioButton threeYearsRadioButton;
    private RadioButton fourYearsRadioButton;
    private RadioButton fiveYearsRadioButton;
    private RadioButton withinTerritoryRadioButton;
    private RadioButton outsideTerritoryRadioButton;
    private RadioButton urbanRadioButton;
    private RadioButton ruralRadioButton;
    /**
     * These three counters have package-private access, unlike the surrounding private fields, so
     * other classes in this package can read and write them.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    private EditText financeEditText;
    private TextView financeTextView;
    private TextView financeReasonTypeTextView;
    private LinearLayout discountReasonLayout;
    private DisplayImageOptions defaultOptionUser;

    private EditText activeDateDisplay;

    /**
     * The framework re-creates fragments through this no-argument constructor after a
     * configuration change or process restart. Anything needed after re-creation must travel in
     * the arguments Bundle, which the factories below fill.
     */
    public Step6LeadDeliveryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step6LeadDeliveryFragment.
     */
    public static Step6LeadDeliveryFragment newInstance(String param1, String param2) {
        // Two-string factory. No model is stored, so leadMasterModel stays null after onCreate.
        Step6LeadDeliveryFragment fragment = new Step6LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments must be attached before the fragment is added to a manager. They are kept
        // across re-creation, unlike fields set after construction.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Single-model factory. Only "model" is set, so the param and deliveryCheck fields read back
     * as null in onCreate.
     */
    public static Step6LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel) {
        Step6LeadDeliveryFragment fragment = new Step6LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Three-argument factory. The product id is stored under ARG_PARAM1, so onCreate delivers it
     * in mParam1; the productID field is not filled from it here. deliveryCheck gets its own key,
     * and the model shares the "model" key with the single-model factory.
     */
    public static Step6LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel, String deliveryCheck, String productId) {
        Step6LeadDeliveryFragment fragment = new Step6LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_DELIVERY_CHECK, deliveryCheck);
        args.putString(ARG_PARAM1, productId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment is built through the bare constructor rather
        // than a factory. In that case every field keeps its declared default and leadMasterModel
        // stays null.
        if (getArguments() != null) {
            // Bundle.getString returns null for absent keys. With the model-only factory, mParam1,
            // mParam2 and deliveryCheck all end up null.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            deliveryCheck = getArguments().getString(ARG_DELIVERY_CHECK);
            // The "model" key must match the one the factories use. A missing key yields null,
            // which is what the two-string factory leaves. Anything other than a LeadMasterModel
            // stored under that key fails this cast with a ClassCastException.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }

        // Built once per fragment creation and reused for every image load. RGB_565 stores 2 bytes
        // per pixel instead of ARGB_8888's 4, so a 1000x1000 image needs about 2 MB rather than 4
        // MB, at the cost of transparency. The launcher icon covers three cases: while loading, on
        // an empty URI and on failure. EXACTLY scales the decoded image to the exact target view
        // size.
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * Callback through which this fragment can report interactions
     * to its host.
     */
    public interface OnFragmentInteractionListener {
        /**
         * A host that wants these callbacks implements this interface. Its onFragmentInteraction
         * receives a Uri.
         */
        public void onFragmentInteraction(Uri uri);
    }

}
