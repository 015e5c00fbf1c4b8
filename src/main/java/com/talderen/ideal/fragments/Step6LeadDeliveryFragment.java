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
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.DiscountCapModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.ReceiptReason;
import com.talderen.ideal.model.YCResponse;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.ColorModel;
import com.talderen.ideal.model.DeliveryFinanceReasonModel;
import com.talderen.ideal.model.DocumentsModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.utils.TopNavigationValidator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import java.text.ParseException;
import java.util.Date;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.model.YCRequest;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.utils.LogUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import java.io.FileNotFoundException;
import java.io.InputStream;
import org.apache.commons.io.IOUtils;
import java.util.Locale;
import java.util.Map;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.Window;
import java.util.Iterator;
import java.text.DateFormat;
import com.talderen.ideal.model.FinanceReasonModel;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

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
    /**
     * This list is static like the flags, so every instance shares it and it is kept after the
     * fragment is recreated.
     */
    /**
     * Static, so it outlives a single fragment instance. Photo load callbacks replace it with a
     * new one-entry list.
     */
    private static ArrayList<String> customerPhotoImagePathArray = new ArrayList<String>();
    private static ArrayList<String> insurancePhotoImagePathArray = new ArrayList<String>();
    /**
     * This flag is static, so every instance shares it and it outlives a recreated fragment. Touch
     * listeners set it and checked-change listeners read it, so a setChecked call from code does
     * not save unless a user touch came first.
     */
    private static Boolean isTouchedReferenceTaken = false;
    private static Boolean isTouchedAnotherReferenceTaken = false;
    /**
     * leadID holds "30" unless a lead model supplies an id in onCreateView.
     */
    /** The lead id. */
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
    /** The lead master model. */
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
    /** The booking id. */
    private int bookingId = 0;
    /**
     * Shares the request-code space with CAMERA_CAPTURE_IMAGE_REQUEST_CODE and PICK_FROM_FILE, so
     * its value must not collide with 100 or 3.
     */
    private final int RECEIPTDETAILREQUESTCODE = 13;
    private View rootView;
    /** The m param1. */
    private String mParam1;
    private String mParam2;
    /** The delivery check. */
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
    /**
     * Typed as TextView even though initView casts the view to EditText when assigning it. The
     * layout must use an EditText, or a subclass, for this id.
     */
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

    /**
     * RecyclerViews are only bound in initView. Any adapter or layout manager has to be set on
     * them before they show rows.
     */
    private RecyclerView bookingFormRecyclerView;
    private RecyclerView discountDetailRecycleView;

    private EditText slotDateEditText;
    private EditText slotTimeEditText;
    private EditText disbursalAmountEditText;
    /** The outstanding amount edit text. */
    private EditText outstandingAmountEditText;
    private EditText paymentAtDeliveryEditText;
    private EditText deliveryDateEditText;
    /** The balance amount reason spinner. */
    private Spinner balanceAmountReasonSpinner;
    private LinearLayout balanceAmountReasonLinearLayout;
    /**
     * Layouts grouped in one declaration. Each is looked up by an id of the same name in initView,
     * except where initView shows otherwise.
     */
    private LinearLayout discountApprovalLayout;
    private EditText pendingCommitmentsValueEditText;
    private EditText individualReasonEditText;
    private EditText individualNameEditText;
    /** The individual name linear layout. */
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
    /**
     * Several of these names sit close to others bound in initView, for example
     * costlyReasonCheckBox and costlyReasonsCheckBox, or dsaCaseCheckBox and
     * dsaCaseReasonCheckBox. Each name is bound to its own id and is a separate view, so reading
     * or clearing one never touches the other.
     */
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
    /** The enquiry detail recycle view. */
    private RecyclerView enquiryDetailRecycleView;
    private RecyclerView buyingDetailRecycleView;
    private RecyclerView exchangeDetailRecycleView;
    /** The delivery detail recycle view. */
    private RecyclerView deliveryDetailRecycleView;

    private Button nextButton;
    private Button bookingQuoteButton;

    private Button approveButton;
    /**
     * Every field declared from here down is assigned in initView and stays null until that method
     * has run.
     */
    private Button cancelButton;
    private Button rejectButton;

    private ArrayList<OfferDetailModel> deliveryFormArrayList;
    private ArrayList<BookingFormDataModel> deliveryStep5FormDataModelArrayList;

    private RadioGroup referenceTakenRadioGroup;
    /** The referenceYes radio button. */
    private RadioButton referenceYesRadioButton;
    private RadioButton referenceNoRadioButton;
    private RadioButton naRadioButton;
    private SwitchCompat referenceTakenSwitchCompat;
    private RadioGroup anotherReferenceTakenRadioGroup;
    /** The another reference yes radio button. */
    private RadioButton anotherReferenceYesRadioButton;
    private RadioButton anotherReferenceNoRadioButton;
    /**
     * Bound in initView from its own id, next to anotherReferenceTakenRadioGroup and its yes/no
     * radio buttons. Nothing here ties the switch's state to the group's state.
     */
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
    // Manages return from intent
    private Uri mImageCaptureUri;
    private String mCurrentPhotoPath;
    private TextView customerPhotoImageTextView;
    private ImageView customerPhotoImageView;
    private ImageButton removeCustomerPhotoImageButton;
    private String customerPhotoPicturePath;
    private String insurancePhotoPicturePath;

    private TextView dsaNameTextView;
    private TextView dsaMobileNoTextView;

    // file url to store image
    private Uri fileUri;

    private DeliveryFormAdapter mAdapter;
    private OfferSummaryListAdapter mAdapter1;

    private OnFragmentInteractionListener mListener;

    /**
     * dmsIdLayout is bound from R.id.dmsIdLayout, while the text views beside it use dsmId in both
     * field name and id. Search for each spelling as it stands.
     */
    private LinearLayout dmsIdLayout;

    private EditText otherValueEditText;
    private LinearLayout otherValueLinearLayout;
    private LinearLayout accessoriesValueLinearLayout;
    private EditText accessoriesValueEditText;
    private EditText chasisValueEditText;
    private LinearLayout chasisValueLinearLayout;

    private EditText otherEditText;
    private EditText otherReasonEditText;
    /** The other reason linear layout. */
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
    // UIL Display Image Options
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
    /**
     * This is the callback to the host. onButtonPressed forwards to it only while it is set.
     */
    public interface OnFragmentInteractionListener {
        /**
         * A host that wants these callbacks implements this interface. Its onFragmentInteraction
         * receives a Uri.
         */
        public void onFragmentInteraction(Uri uri);
    }

    public View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_step6_lead_delivery, viewGroup, false);
        initView();
        if (bundle != null) {
            fileUri = bundle.getParcelable("file_uri");
            mCurrentPhotoPath = bundle.getString("photo_path");
            currentImageView = (ImageView) rootView.findViewById(bundle.getInt("current_view_id"));
        }
        // The default date uses the device locale for the month abbreviation, in day-month-year
        // order.
        this.deliveryDateEditText.setText(new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime()));
        populateSpinner(this.insuranceCompanyNameSpinner, R.array.company_array);
        populateSpinner(this.balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // With nested scrolling off, each list scrolls with the page rather than on its own. Fixed
        // size tells RecyclerView that content changes do not resize the view.
        this.deliveryFormRecycleView.setHasFixedSize(true);
        this.deliveryFormRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.deliveryFormRecycleView.setLayoutManager(linearLayoutManager);
        this.deliveryFormArrayList = new ArrayList<>();
        this.mAdapter = new DeliveryFormAdapter(this.deliveryFormArrayList, getActivity());
        // Both adapters wrap the same list, so a change to it is visible to both; only mAdapter1
        // is attached here. statusDelivered is still false when it is passed in.
        OfferSummaryListAdapter offerSummaryListAdapter = new OfferSummaryListAdapter(this.deliveryFormArrayList, getActivity(), this.statusDelivered);
        this.mAdapter1 = offerSummaryListAdapter;
        this.deliveryFormRecycleView.setAdapter(offerSummaryListAdapter);
        this.startDate = Calendar.getInstance();
        // A lead from leadModel starts a detail request under its id and fills in the car name.
        if (leadModel != null) {
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
                this.leadID = String.valueOf(this.leadModel.getLead_id());
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(this.leadID));
            }
            if (HelperFunction.checkStringEmpty(this.leadModel.getCar_name())) {
                this.carNameTextView.setText(this.leadModel.getCar_name().trim());
            }
        }
        // leadMasterModel may still be null when it is handed to the header helper.
        this.headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(this.rootView, getActivity(), Step6LeadDeliveryFragment.class.getName(), this.leadMasterModel);
        // This branch runs when leadMasterModel and its listing model exist and the listing id is
        // above 0. If leadModel also supplied an id, a second request is made and leadID ends up
        // as this id.
        if (!(this.leadMasterModel == null || this.leadMasterModel.getLeadListingModel() == null || this.leadMasterModel.getLeadListingModel().getId() <= 0)) {
            this.leadID = String.valueOf(this.leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(this.leadID));
        }
        getReceipts();
        getReceiptsReasons();
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Fragment fragment = DashBoardFragment.newInstance(Step6LeadDeliveryFragment.this.getActivity());
                ((MainActivity) Step6LeadDeliveryFragment.this.getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });
        // With no lead loaded, the button does nothing. An approval status of 1 only returns to
        // the dashboard; any other status must pass localValidation before the delivery date is
        // updated.
        this.deliveryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Step6LeadDeliveryFragment.this.leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = Step6LeadDeliveryFragment.this.leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() == 1) {
                            Fragment fragment = DashBoardFragment.newInstance(Step6LeadDeliveryFragment.this.getActivity());
                            ((MainActivity) Step6LeadDeliveryFragment.this.getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                            return;
                        } else if (Step6LeadDeliveryFragment.this.localValidation()) {
                            Step6LeadDeliveryFragment.this.updateDeliveryDate();
                            HelperFunction.hideKeyboard(Step6LeadDeliveryFragment.this.getActivity());
                            return;
                        } else {
                            return;
                        }
                    } else if ("delivered".equalsIgnoreCase(Step6LeadDeliveryFragment.this.leadMasterModel.getFollowupModels().get(0).getState())) {
                        Fragment fragment = DashBoardFragment.newInstance(Step6LeadDeliveryFragment.this.getActivity());
                        ((MainActivity) Step6LeadDeliveryFragment.this.getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                        return;
                    } else if (Step6LeadDeliveryFragment.this.localValidation()) {
                        Step6LeadDeliveryFragment.this.updateDeliveryDate();
                        HelperFunction.hideKeyboard(Step6LeadDeliveryFragment.this.getActivity());
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        this.deliveryRedirectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Fragment fragment = DashBoardFragment.newInstance(Step6LeadDeliveryFragment.this.getActivity());
                ((MainActivity) Step6LeadDeliveryFragment.this.getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });
        this.removeCustomerPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The drawable is cleared before the placeholder colour is set; after that only
                // the placeholder shows.
                Step6LeadDeliveryFragment.this.customerPhotoImageView.setImageDrawable(null);
                Step6LeadDeliveryFragment.this.customerPhotoImageView.setImageResource(R.color.bg_registration1);
                Step6LeadDeliveryFragment.this.customerPhotoImageTextView.setVisibility(View.VISIBLE);
                Step6LeadDeliveryFragment.this.removeCustomerPhotoImageButton.setVisibility(View.GONE);
                // A new list is assigned instead of clearing the old one, so anything still
                // holding the old list keeps its entries. The new list is shared by every
                // instance.
                Step6LeadDeliveryFragment.customerPhotoImagePathArray = new ArrayList<>();
                Step6LeadDeliveryFragment.this.customerPhotoPicturePath = "";
                Step6LeadDeliveryFragment.this.customerPhotoImageUri = null;
            }
        });
        this.customerPhotoImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This records the tapped view before selectImage() runs.
                Step6LeadDeliveryFragment.this.currentImageView = (ImageView) view;
                Step6LeadDeliveryFragment.this.selectImage();
            }
        });
        this.deliveryDateEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The date dialog opens only when a booking with a booking date exists; otherwise
                // the tap is ignored. The booking date is passed along with startDate.
                if (Step6LeadDeliveryFragment.this.leadMasterModel != null) {
                    BookingMasterModel bookingMasterModel = Step6LeadDeliveryFragment.this.leadMasterModel.getBookingMasterModel();
                    if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate())) {
                        String bookingDate = bookingMasterModel.getBookingDate();
                        Step6LeadDeliveryFragment.this.showDateDialog2(Step6LeadDeliveryFragment.this.deliveryDateEditText, Step6LeadDeliveryFragment.this.startDate, 1, bookingDate);
                    }
                }
            }
        });
        // Outstanding = final offer price - (already paid + finance + payment at delivery +
        // exchange adjustment), recomputed on every keystroke in the finance field.
        financeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                DecimalFormat df = new DecimalFormat("#");
                double amountPaid = 0;
                double finance = 0;
                double paymentAtDelivery = 0;
                double exchangeAmountAdjust = 0;
                double totalAmount = 0;
                //already paid amount
                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    // Each amount stays 0 unless checkStringEmpty accepts its text. Accepted text
                    // must parse as a double, so text such as "1,000" does not parse.
                    amountPaid = Double.valueOf(alreadyPaidEditText.getText().toString());
                }
                //finance amount
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {

                    finance = Double.valueOf(financeEditText.getText().toString());

                }
                //payment at delivery
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDelivery = Double.valueOf(paymentAtDeliveryEditText.getText().toString());
                }

                //exchange the adjusting amount
                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    exchangeAmountAdjust = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());
                }
                //final offer price
                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {

                    // longValue drops the fraction before the subtraction, so "500000.75" counts
                    // as 500000. With 100000 already paid, 300000 finance, 50000 at delivery and
                    // 20000 exchange, the outstanding is 30000.
                    double finalOfferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();
                    String str = finalOfferPriceTextView.getText().toString();

                    // split takes a regex, so the dot is escaped. An unescaped "." would match
                    // every character and leave an empty array. Here "500000.75" gives "500000".
                    String[] finalOfferPriceString = str.split("\\.");
                    String finalOfferPriceStr = finalOfferPriceString[0].toString();
                    // The finance field is capped at the character count of the final price's
                    // integer part, for example 6 for "500000.75". The parse round trip yields the
                    // same length. The filter applies only to later edits; text already in the
                    // field is not cut.
                    financeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(String.valueOf(finalOfferPriceStr.toString().length())))});
                    totalAmount = finalOfferPrice - (amountPaid + finance +
                            paymentAtDelivery + exchangeAmountAdjust);
                    // DecimalFormat "#" prints no fraction and rounds half-even: 30000.5 prints
                    // "30000" and 30001.5 prints "30002". A negative result keeps its minus sign,
                    // for example "-2500". Setting this text runs the outstanding-amount watcher
                    // below before returning.
                    outstandingAmountEditText.setText(String.valueOf(df.format(totalAmount)));
                    changeInDifference(totalAmount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //payment At Delivery
        paymentAtDeliveryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DecimalFormat df = new DecimalFormat("#");
                double amountPaid = 0;
                double finance = 0;
                double paymentAtDelivery = 0;
                double exchangeAmountAdjust = 0;
                double totalAmount = 0;
                //already paid amount
                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    amountPaid = Double.valueOf(alreadyPaidEditText.getText().toString());
                }
                //finance amount
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {

                    finance = Double.valueOf(financeEditText.getText().toString());

                }
                //payment at delivery
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDelivery = Double.valueOf(paymentAtDeliveryEditText.getText().toString());
                }

                //exchange the adjusting amount
                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    exchangeAmountAdjust = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());
                }
                //final offer price
                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
                    double finalOfferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();
                    String str = finalOfferPriceTextView.getText().toString();

                    String[] finalOfferPriceString = str.split("\\.");
                    String finalOfferPriceStr = finalOfferPriceString[0].toString();

                    totalAmount = finalOfferPrice - (amountPaid + finance +
                            paymentAtDelivery + exchangeAmountAdjust);
                    // Here changeInDifference runs before the outstanding field is written; the
                    // other two watchers write the field first.
                    changeInDifference(totalAmount);

                    outstandingAmountEditText.setText(String.valueOf(df.format(totalAmount)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This is the same formula again, for the already-paid field. In this method only the
        // finance, payment-at-delivery and already-paid fields have watchers; edits to the
        // exchange amount or the final offer price do not recompute here.
        alreadyPaidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DecimalFormat df = new DecimalFormat("#");
                double amountPaid = 0;
                double finance = 0;
                double paymentAtDelivery = 0;
                double exchangeAmountAdjust = 0;
                double totalAmount = 0;
                //already paid amount
                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    amountPaid = Double.valueOf(alreadyPaidEditText.getText().toString());
                }
                //finance amount
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {

                    finance = Double.valueOf(financeEditText.getText().toString());

                }
                //payment at delivery
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDelivery = Double.valueOf(paymentAtDeliveryEditText.getText().toString());
                }

                //exchange the adjusting amount
                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    exchangeAmountAdjust = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());
                }
                //final offer price
                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
                    double finalOfferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();
                    String str = finalOfferPriceTextView.getText().toString();

                    String[] finalOfferPriceString = str.split("\\.");
                    String finalOfferPriceStr = finalOfferPriceString[0].toString();

                    totalAmount = finalOfferPrice - (amountPaid + finance +
                            paymentAtDelivery + exchangeAmountAdjust);

                    outstandingAmountEditText.setText(String.valueOf(df.format(totalAmount)));
                    changeInDifference(totalAmount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.rejectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Step6LeadDeliveryFragment.this.rejectReasonDialog();
            }
        });
        this.approveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Step6LeadDeliveryFragment.this.sendDeliveryApprovalStatus("Approved", "");
            }
        });
        this.referenceTakenSwitchCompat.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Step6LeadDeliveryFragment.isTouchedReferenceTaken = true;
                // Returning false leaves the touch unconsumed, so the switch still toggles and its
                // checked-change listener still runs.
                return false;
            }
        });
        this.anotherReferenceTakenSwitchCompat.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Step6LeadDeliveryFragment.isTouchedAnotherReferenceTaken = true;
                return false;
            }
        });
        this.referenceTakenSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The save runs only after a user touch has set the flag, and only when the new
                // state is checked. It is skipped in one case: deliveryCheck passes
                // checkStringEmpty and equals the delivery string, and mParam1 passes
                // checkStringEmpty and equals "secondReferenceOnProcess". Any other combination
                // saves. Each checkStringEmpty test comes first, so equalsIgnoreCase only sees
                // text that passed it.
                if (Step6LeadDeliveryFragment.isTouchedReferenceTaken.booleanValue() && isChecked && ((!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.deliveryCheck) || !Step6LeadDeliveryFragment.this.deliveryCheck.equalsIgnoreCase(Step6LeadDeliveryFragment.this.getString(R.string.delivery))) || (!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.mParam1) || !Step6LeadDeliveryFragment.this.mParam1.equalsIgnoreCase("secondReferenceOnProcess")))) {
                    Step6LeadDeliveryFragment.this.saveDeliveryData();
                }
            }
        });
        this.referenceYesRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (Step6LeadDeliveryFragment.isTouchedReferenceTaken.booleanValue() && isChecked && ((!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.deliveryCheck) || !Step6LeadDeliveryFragment.this.deliveryCheck.equalsIgnoreCase(Step6LeadDeliveryFragment.this.getString(R.string.delivery))) || (!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.mParam1) || !Step6LeadDeliveryFragment.this.mParam1.equalsIgnoreCase("secondReferenceOnProcess")))) {
                    Step6LeadDeliveryFragment.this.saveDeliveryData();
                }
            }
        });
        this.anotherReferenceYesRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unlike the first reference, deliveryCheck is only run through checkStringEmpty
                // here and is never compared with the delivery string. The save is skipped only
                // when deliveryCheck and mParam1 both pass checkStringEmpty and mParam1 equals
                // "secondReferenceOnProcess".
                if (Step6LeadDeliveryFragment.isTouchedAnotherReferenceTaken.booleanValue() && isChecked && (!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.deliveryCheck) || !HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.mParam1) || !Step6LeadDeliveryFragment.this.mParam1.equalsIgnoreCase("secondReferenceOnProcess"))) {
                    Step6LeadDeliveryFragment.this.saveDeliveryData();
                }
            }
        });
        this.referenceYesRadioButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Step6LeadDeliveryFragment.isTouchedReferenceTaken = true;
                return false;
            }
        });
        this.referenceNoRadioButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching No clears the flag. A later check of Yes or of the switch from code
                // then does not save until the user touches one of them again.
                Step6LeadDeliveryFragment.isTouchedReferenceTaken = false;
                return false;
            }
        });
        this.anotherReferenceYesRadioButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Step6LeadDeliveryFragment.isTouchedAnotherReferenceTaken = true;
                return false;
            }
        });
        this.anotherReferenceNoRadioButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Step6LeadDeliveryFragment.isTouchedAnotherReferenceTaken = true;
                return false;
            }
        });
        // These resets run after the listeners are attached. Every save path needs the new state
        // to be checked, so unchecking here never calls saveDeliveryData.
        this.referenceTakenSwitchCompat.setChecked(false);
        this.referenceYesRadioButton.setChecked(false);
        this.referenceNoRadioButton.setChecked(false);
        this.anotherReferenceTakenSwitchCompat.setChecked(false);
        this.anotherReferenceYesRadioButton.setChecked(false);
        this.anotherReferenceNoRadioButton.setChecked(false);
        this.bookingQuoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Step4SummaryBoxDialogFragment dialogFragment = Step4SummaryBoxDialogFragment.newInstance(Step6LeadDeliveryFragment.this.leadMasterModel, null, "", Step6LeadDeliveryFragment.this.getString(R.string.booking_quotation));
                dialogFragment.show(Step6LeadDeliveryFragment.this.getFragmentManager(), Step4SummaryBoxDialogFragment.class.getName());
            }
        });
        this.anotherReferenceTakenSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (Step6LeadDeliveryFragment.isTouchedAnotherReferenceTaken.booleanValue() && isChecked && (!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.deliveryCheck) || !HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.mParam1) || !Step6LeadDeliveryFragment.this.mParam1.equalsIgnoreCase("secondReferenceOnProcess"))) {
                    Step6LeadDeliveryFragment.this.saveDeliveryData();
                }
            }
        });
        this.insuranceCompanyNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // The counter grows on every selection, including the one Spinner reports on its
                // first layout. Position 0 never replaces insuranceCompanySelected, so picking it
                // keeps the previous company.
                Step6LeadDeliveryFragment.this.insuranceCompanyCount++;
                if (i > 0) {
                    Step6LeadDeliveryFragment.this.insuranceCompanySelected = adapterView.getItemAtPosition(i).toString();
                }
            }
        });
        //outstanding
        outstandingAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String outstandingAmount = outstandingAmountEditText.getText().toString().trim();
                // leadMasterModel is used without a check. It must be set before any text lands in
                // the outstanding field, including the setText calls from the amount watchers.
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                if (bookingMasterModel != null) {
                    // Finance and Cash both hide the finance input, but only Finance leaves the
                    // finance field enabled. Any other purchase mode, or a missing booking, leaves
                    // every view as it was.
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                        financeTextInputLayout.setVisibility(View.GONE);
                        financeEditText.setEnabled(true);

                        // A positive outstanding amount hides the reason block and hands over to
                        // balanceAmountSpinnerValue(). A zero, negative or empty amount hides the
                        // reason, other-reason and individual-name blocks. Emptiness is tested
                        // first, so parseDouble only sees non-empty text.
                        if (HelperFunction.checkStringEmpty(outstandingAmount) && (Double.parseDouble(outstandingAmount) > 0.0)) {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.balanceAmountSpinnerValue();
                        } else {
                            Step6LeadDeliveryFragment.this.balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.otherReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.individualNameLinearLayout.setVisibility(View.GONE);
                        }
                    } else if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash")) {
                        financeTextInputLayout.setVisibility(View.GONE);
                        financeEditText.setEnabled(false);

                        if (HelperFunction.checkStringEmpty(outstandingAmount) && (Double.parseDouble(outstandingAmount) > 0.0)) {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.balanceAmountSpinnerValue();
                        } else {
                            Step6LeadDeliveryFragment.this.balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.otherReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.individualNameLinearLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        insuranceCompanyList();
        this.deliveryDetailRecycleView.setHasFixedSize(true);
        this.deliveryDetailRecycleView.setNestedScrollingEnabled(false);
        this.deliveryDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Each detail list gets its own empty list, so the adapters start empty and share no data.
        this.deliveryDetailRecycleView.setAdapter(new BookingFormDataListAdapter(new ArrayList<BookingFormDataModel>(), getActivity()));
        this.bookingFormRecyclerView.setHasFixedSize(true);
        this.bookingFormRecyclerView.setNestedScrollingEnabled(false);
        this.bookingFormRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        this.bookingFormRecyclerView.setAdapter(new BookingFormDataListAdapter(new ArrayList<BookingFormDataModel>(), getActivity()));
        this.enquiryDetailRecycleView.setHasFixedSize(true);
        this.enquiryDetailRecycleView.setNestedScrollingEnabled(false);
        this.enquiryDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        this.enquiryDetailRecycleView.setAdapter(new BookingFormDataListAdapter(new ArrayList<BookingFormDataModel>(), getActivity()));
        this.personalDetailRecycleView.setHasFixedSize(true);
        this.personalDetailRecycleView.setNestedScrollingEnabled(false);
        this.personalDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        this.personalDetailRecycleView.setAdapter(new BookingFormDataListAdapter(new ArrayList<BookingFormDataModel>(), getActivity()));
        this.buyingDetailRecycleView.setHasFixedSize(true);
        this.buyingDetailRecycleView.setNestedScrollingEnabled(false);
        this.buyingDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        this.buyingDetailRecycleView.setAdapter(new BookingFormDataListAdapter(new ArrayList<BookingFormDataModel>(), getActivity()));
        this.exchangeDetailRecycleView.setHasFixedSize(true);
        this.exchangeDetailRecycleView.setNestedScrollingEnabled(false);
        this.exchangeDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        this.exchangeDetailRecycleView.setAdapter(new BookingFormDataListAdapter(new ArrayList<BookingFormDataModel>(), getActivity()));
        this.documentCollectedRecycleView.setHasFixedSize(true);
        this.documentCollectedRecycleView.setNestedScrollingEnabled(false);
        this.documentCollectedRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        this.documentCollectedRecycleView.setAdapter(new BookingFormDataListAdapter(new ArrayList<BookingFormDataModel>(), getActivity()));
        this.discountDetailRecycleView.setHasFixedSize(true);
        this.discountDetailRecycleView.setNestedScrollingEnabled(false);
        this.discountDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        this.discountDetailRecycleView.setAdapter(new BookingFormDataListAdapter(new ArrayList<BookingFormDataModel>(), getActivity()));

        this.deliveryStep5FormRecyclerView.setHasFixedSize(true);
        this.deliveryStep5FormRecyclerView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager linearLayoutManager1 = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.deliveryStep5FormRecyclerView.setLayoutManager(linearLayoutManager1);
        ArrayList<BookingFormDataModel> deliveryStep5FormDataList = new ArrayList<>();
        BookingFormDataListAdapter bookingDetailRecyclerViewAdapterc = new BookingFormDataListAdapter(deliveryStep5FormDataList, getActivity());
        this.deliveryStep5FormRecyclerView.setAdapter(bookingDetailRecyclerViewAdapterc);
        // Any reason checkbox ticked by the user unticks "did not ask". setChecked does not fire
        // OnClickListener, so the clearing below does not bounce back into these listeners.
        this.designCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.designCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.performanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.performanceCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.mileageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.mileageCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.ridecomfortCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.ridecomfortCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.resaleValueCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.resaleValueCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.priceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.priceCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.afterSaleSupportCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.afterSaleSupportCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.newModelCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.newModelCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.brandAppealCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.brandAppealCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.betterExchangeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.betterExchangeCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.creditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.creditFacilityCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.happyPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.happyPriceCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.happyFinanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.happyFinanceCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.friendFamilyRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.friendFamilyRecommendCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.othersCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "others" controls the free-text field: it shows while ticked and hides when
                // unticked.
                if (Step6LeadDeliveryFragment.this.othersCheckBox.isChecked()) {

                    Step6LeadDeliveryFragment.this.otherEditText.setVisibility(View.VISIBLE);
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                } else {
                    Step6LeadDeliveryFragment.this.otherEditText.setVisibility(View.GONE);
                }

            }
        });

        // "Did not ask" excludes the other reasons. Ticking it unticks every other reason and
        // hides the free-text field; unticking it changes nothing else.
        this.didnotaskCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.didnotaskCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.designCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.performanceCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.mileageCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.ridecomfortCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.resaleValueCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.priceCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.afterSaleSupportCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.newModelCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.brandAppealCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.betterExchangeCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.creditFacilityCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.happyPriceCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.happyFinanceCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.friendFamilyRecommendCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.othersCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.otherEditText.setVisibility(View.GONE);
                }

            }
        });

        return rootView;
    }

    /**
     * This uses the same formula as the watchers, but the final offer price keeps its fraction.
     * For "1000.60" with nothing else entered, it returns the unrounded 1000.6 and shows "1001",
     * where the watchers would show "1000". Writing the field also runs the outstanding watcher.
     */
    private double calculateOutstandingAmount() {
        double amountPaid = 0;
        double finance = 0;
        double paymentAtDelivery = 0;
        double exchangeAmountAdjust = 0;
        double finalOfferPrice = 0;
        double totalAmount = 0;
        DecimalFormat df = new DecimalFormat("#");

        //already paid amount
        if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
            amountPaid = Double.valueOf(alreadyPaidEditText.getText().toString());
        }

        //finance amount
        if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {
            finance = Double.valueOf(financeEditText.getText().toString());
        }
        //payment at delivery
        if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
            paymentAtDelivery = Double.valueOf(paymentAtDeliveryEditText.getText().toString());
        }

        //exchange the adjusting amount
        if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
            exchangeAmountAdjust = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());
        }

        //final offer price
        if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
            finalOfferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString());
        }
        //formula to calculate outstanding
        totalAmount = finalOfferPrice - (amountPaid + finance +
                paymentAtDelivery + exchangeAmountAdjust);
        outstandingAmountEditText.setText(String.valueOf(df.format(totalAmount)));
        changeInDifference(totalAmount);

        return totalAmount;
    }

    public void onButtonPressed(Uri uri) {
        // With no listener set, the call is dropped.
        if (this.mListener != null) {
            this.mListener.onFragmentInteraction(uri);
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Clearing the listener leaves the detached fragment with no reference to it.
     */
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    @Override
    public void processResponse(YCResponse response) {

        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case LEAD_DETAIL:
                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }

                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                // Throws if data is not a JSON object
                                                jObj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                leadMasterModel = HelperFunction.getLeadMasterModel(response,getActivity());
                                                headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);
                                                initValue();
                                                mainLayout.requestFocus();

                                                if (leadMasterModel!=null && (leadMasterModel.getFollowupModels()!=null && leadMasterModel.getFollowupModels().size()>0)){

                                                    for (int i=0; i<leadMasterModel.getFollowupModels().size();i++){

                                                        String state=  leadMasterModel.getFollowupModels().get(i).getState();
                                                        if ("DELIVERED".equalsIgnoreCase(state)){

                                                        }

                                                    }
                                                }

                                              getDiscountCap();

                                            }
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;
                        case CREATE_DELIVERY:

                            try {

                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                if (jsonObject != null) {

                                    String status = null;
                                    status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (referenceYesRadioButton.isChecked()){

                                                if (isTouchedReferenceTaken){

                                                    isTouchedReferenceTaken=false;

                                                    if (referenceYesRadioButton.isChecked() && !(HelperFunction.checkStringEmpty(deliveryCheck) && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("secondReferenceOnProcess"))){

                                                        Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel,getString(R.string.delivery), "secondReferenceInitiated");
                                                        MainActivity ma = (MainActivity) getActivity();
                                                        ma.loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());

                                                    }

                                                }else if(anotherReferenceYesRadioButton.isChecked()){

                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                                    if (isTouchedAnotherReferenceTaken){

                                                        isTouchedAnotherReferenceTaken=false;

                                                        if (anotherReferenceYesRadioButton.isChecked()  && !(HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("secondReferenceOnProcess"))){

                                                            Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel,getString(R.string.delivery), "secondReferenceOnProcess");
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());

                                                        }

                                                    }else if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))){

                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {

                                                            changeLeadStatus(0);

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                                                            checkApprovalDelivery();

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {

                                                            checkApprovalDelivery();

                                                        }else{

                                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                        }

                                                    }

                                                }else{

                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                                    if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))){

                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {

                                                            changeLeadStatus(0);

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                                                            checkApprovalDelivery();

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {

                                                            checkApprovalDelivery();

                                                        }else{

                                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                        }
                                                    }
                                                }

                                            }else{

                                                if (anotherReferenceYesRadioButton.isChecked()){

                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                                    if (isTouchedAnotherReferenceTaken){

                                                        isTouchedAnotherReferenceTaken=false;

                                                        if (anotherReferenceYesRadioButton.isChecked() && !(HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("secondReferenceOnProcess"))){

                                                            Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel,getString(R.string.delivery), "secondReferenceOnProcess");
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());

                                                        }

                                                    }else if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))){

                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {

                                                            changeLeadStatus(0);

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                                                            checkApprovalDelivery();

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {

                                                            checkApprovalDelivery();

                                                        }else{

                                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                        }

                                                    }

                                                }else{
                                                    if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))){

                                                        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {

                                                            changeLeadStatus(0);

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                                                            checkApprovalDelivery();

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {

                                                            checkApprovalDelivery();

                                                        }

                                                    }else{

                                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                        MainActivity ma = (MainActivity) getActivity();
                                                        ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                    }

                                                }

                                            }
                                        }
                                    }

                                }
                            } catch (JSONException e) {

                            }

                            break;
                        case CHANGE_LEAD_STATUS:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {

                                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                                        } else if (status.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray=null;
                                            String state="";
                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_PRODUCT_DETAIL.data.name())){
                                                jsonArray =jObj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                if (jsonArray!=null){
                                                    state=jsonArray.get(0).toString();
                                                }
                                            }

                                            if (HelperFunction.checkStringEmpty(state) &&  state.contains("DELIVERED")) {

                                                if (sendThankYouNoteSwitchCompat.isChecked()){
                                                    sendThankYouNote();
                                                }else{
                                                    checkApprovalDelivery();
                                                }

                                            } else {
                                                checkApprovalDelivery();

                                            }

                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        case CREATE_LEAD_HISTORY:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {

                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (leadMasterModel != null) {
                                                DiscountCapModel discountCapModel = leadMasterModel.getDiscountCapModel();

                                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                                if (HelperFunction.checkStringEmpty(userType)) {

                                                    if (userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {

                                                        alertSMDialog();

                                                    } else if (userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                                                        ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();

                                                        if (followupModels != null) {

                                                            for (int j = 0; j < followupModels.size(); j++) {

                                                                if (followupModels.get(j) != null) {

                                                                    String state = followupModels.get(j).getState();

                                                                    if (HelperFunction.checkStringEmpty(state)) {

                                                                        if (state.equalsIgnoreCase("delivered")) {

                                                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                                            MainActivity ma = (MainActivity) getActivity();
                                                                            ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                                        } else if (state.equalsIgnoreCase("dpr")) {

                                                                            if (leadMasterModel.getDiscountApprovalModel() != null) {
                                                                                DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                                                                                if (discountApprovalModel.getSentTo() > 0) {

                                                                                    if (discountApprovalModel.getSentFrom() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {

                                                                                        if (discountApprovalModel.getApprovalStatus() == 2) {

                                                                                            alertSMDialog();
                                                                                        }
                                                                                    } else {
                                                                                        HelperFunction.makeToast(getActivity(), "Delivery created.");

                                                                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                                                        MainActivity ma = (MainActivity) getActivity();
                                                                                        ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                                                    }

                                                                                }

                                                                            }

                                                                        } else {
                                                                            alertSMDialog();
                                                                        }

                                                                    }

                                                                }

                                                            }

                                                        }

                                                    } else {
                                                        HelperFunction.makeToast(getActivity(), "Delivery created.");

                                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                        MainActivity ma = (MainActivity) getActivity();
                                                        ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                                    }

                                                } else {
                                                    HelperFunction.makeToast(getActivity(), "Delivery created.");

                                                    Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                    MainActivity ma = (MainActivity) getActivity();
                                                    ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                }

                                            }

                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        case DISCOUNT_CAP:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {

                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                                JSONArray jsonArray = jObj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                if (jsonArray!=null && jsonArray.length()>0){

                                                    for (int i=0;i <jsonArray.length();i++){

                                                        JSONObject object=jsonArray.getJSONObject(i);

                                                        DiscountCapModel discountCapModel=new DiscountCapModel();

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.id.name())){
                                                            discountCapModel.setId(object.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())){
                                                            discountCapModel.setVariantId(object.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())){
                                                            discountCapModel.setOrganisationID(object.getInt(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.discount_cap.name())){
                                                            discountCapModel.setDiscountCap(object.getInt(WebConstant.RES_PRODUCT_DETAIL.discount_cap.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.created_at.name())){
                                                            discountCapModel.setCreatedAt(object.getString(WebConstant.RES_PRODUCT_DETAIL.created_at.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.updated_at.name())){
                                                            discountCapModel.setUpdatedAt(object.getString(WebConstant.RES_PRODUCT_DETAIL.updated_at.name()));
                                                        }

                                                        leadMasterModel.setDiscountCapModel(discountCapModel);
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

                        case DISCOUNT_APPROVAL:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;
                                    status = jObj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {

                                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                                JSONObject jsonObject = jObj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();

                                                if (jsonObject!=null){

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.id.name())){

                                                        discountApprovalModel.setId(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name())){

                                                        discountApprovalModel.setLeadID(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name())){

                                                        discountApprovalModel.setDiscountCap(jsonObject.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name())){

                                                        discountApprovalModel.setDiscountGiven(jsonObject.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name())){

                                                        discountApprovalModel.setDiscountReason(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name())){

                                                        discountApprovalModel.setVariantID(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name())){

                                                        discountApprovalModel.setSentFrom(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name())){

                                                        discountApprovalModel.setSentTo(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name())){

                                                        discountApprovalModel.setNotificationStatus(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())){

                                                        discountApprovalModel.setApprovalStatus(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.request_response.name())){

                                                        discountApprovalModel.setRequestResponse(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.request_response.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.created_at.name())){

                                                        discountApprovalModel.setCreatedAt(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.created_at.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name())){

                                                        discountApprovalModel.setUpdatedAt(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name())){

                                                        discountApprovalModel.setDeletedAt(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name()));

                                                    }

                                                }
                                                leadMasterModel.setDiscountApprovalModel(discountApprovalModel);

                                                if (discountApprovalModel.getSentTo()==SalesDocketUserSpace.getInstance(getActivity()).getUserId()){

                                                    showDiscountApprovalLayout();
                                                }else{

                                                    if (discountApprovalModel.getApprovalStatus()==2){
                                                        deliveryButton.setVisibility(View.VISIBLE);
                                                        deliveryRedirectButton.setVisibility(View.GONE);
                                                    }else{
                                                        deliveryButton.setVisibility(View.GONE);
                                                        deliveryRedirectButton.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                if (discountApprovalModel.getApprovalStatus()>=1){
                                                    deliveryButton.setText(getString(R.string.delivernow_button));
                                                    setEnableDisableFields(true);
                                                }else if (discountApprovalModel.getApprovalStatus()==0){

                                                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLeadState())){

                                                        if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase("dpr")){

                                                            setEnableDisableFields(false);
                                                            bookingQuoteButton.setEnabled(true);
                                                            deliveryButton.setText(getString(R.string.exit));
                                                        }else{
                                                            deliveryButton.setText(getString(R.string.delivernow_button));
                                                            setEnableDisableFields(true);
                                                        }
                                                    }else{
                                                        setEnableDisableFields(false);
                                                        bookingQuoteButton.setEnabled(true);
                                                        deliveryButton.setText(getString(R.string.exit));
                                                    }

                                                }else{
                                                    setEnableDisableFields(false);
                                                    bookingQuoteButton.setEnabled(true);
                                                    deliveryButton.setText(getString(R.string.exit));
                                                }

                                            }
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        case DISCOUNT_CAP_STATUS:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }

                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                                JSONObject innerJsonObject = jObj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                                if (innerJsonObject!=null){

                                                    if (HelperFunction.hasJSON(innerJsonObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())){
                                                        int approval_status=innerJsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name());
                                                        if (approval_status==1){

                                                            totalSaving=0.0;

                                                            changeLeadStatus(approval_status);

                                                        }else{
                                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                                        }

                                                    }else{
                                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                        MainActivity ma = (MainActivity) getActivity();
                                                        ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());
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

                        case DELIVERY_SEND_THANKYOU_NOTE:
                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {

                                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                                        } else if (status.equalsIgnoreCase("1")) {

                                            checkApprovalDelivery();

                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        case INSURANCE_COMPANY_LIST:
                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {

                                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                                JSONArray innerJsonArray = jObj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                                if (innerJsonArray!=null && innerJsonArray.length()>0){

                                                    insuranceCompanyArray =new ArrayList<>();
                                                    insuranceCompanyMap=new LinkedHashMap<>();
                                                    insuranceCompanyArray.add(getResources().getString(R.string.prompt_company));

                                                    for (int j=0;j < innerJsonArray.length();j++){

                                                        JSONObject innerJsonObject = innerJsonArray.getJSONObject(j);
                                                        if (innerJsonObject!=null) {
                                                            String id ="";
                                                            String companyName ="";

                                                            if (HelperFunction.hasJSON(innerJsonObject, WebConstant.RES_INSURANCE_COMPANY_LIST.id.name())) {

                                                                id = innerJsonObject.getString(WebConstant.RES_INSURANCE_COMPANY_LIST.id.name());
                                                            }

                                                            if (HelperFunction.hasJSON(innerJsonObject, WebConstant.RES_INSURANCE_COMPANY_LIST.company_name.name())) {

                                                                companyName = innerJsonObject.getString(WebConstant.RES_INSURANCE_COMPANY_LIST.company_name.name());

                                                            }

                                                            insuranceCompanyMap.put(id,companyName);

                                                            insuranceCompanyArray.add(StringUtils.capitalize(companyName));

                                                        }
                                                    }

                                                    ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, insuranceCompanyArray);
                                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    insuranceCompanyNameSpinner.setAdapter(arrayAdapter);

                                                    if (leadMasterModel!=null){

                                                        DeliveryMasterModel deliveryMasterModel=leadMasterModel.getDeliveryMasterModel();
                                                        if (deliveryMasterModel !=null && HelperFunction.checkStringEmpty(deliveryMasterModel.getInsuranceCompany())){

                                                            String insuranceComapny=String.valueOf(deliveryMasterModel.getInsuranceCompany());

                                                            for (int k=0; k<insuranceCompanyArray.size(); k++){

                                                                if (insuranceCompanyArray.get(k).equalsIgnoreCase(insuranceComapny)){

                                                                    insuranceCompanyNameSpinner.setSelection(k);

                                                                }
                                                            }
                                                        }
                                                    }

                                                    arrayAdapter.notifyDataSetChanged();

                                                }
                                            }

                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }
                            break;

                        case CREATE_BOOKING:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {
                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                        } else if (status.equalsIgnoreCase("1")) {

                                            sendDeliveryFormData();

                                        }
                                    }

                                }
                            } catch (JSONException e) {

                            }

                            break;

                        case UPDATE_DELIVERY:
                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {
                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                        } else if (status.equalsIgnoreCase("1")) {

                                        }
                                    }

                                }
                            } catch (JSONException e) {

                            }

                            break;
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {

                                    JSONObject jObj = new JSONObject(response.getResponseString());
                                    if (jObj != null) {

                                        String status = null;
                                        status = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                        if (status != null) {
                                            if (status.equalsIgnoreCase("0")) {

                                                if (HelperFunction.hasJSON(jObj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                    HelperFunction.makeToast(getActivity(), jObj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                                }

                                            } else if (status.equalsIgnoreCase("1")) {

                                                bookingWebCall();

                                            }
                                        }

                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;

                        case AMOUNT_COLLECTED:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }

                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                                JSONArray jsonArray = jObj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                                double preDeliveryAmount=0.0,bookingAmount=0.0,deliveryAmount=0.0,amount;
                                                if (jsonArray!=null){
                                                    for (int i=0 ; i<jsonArray.length(); i++){
                                                        JSONObject jsonObject=jsonArray.getJSONObject(i);

                                                        String type ="";
                                                        if (jsonObject!=null){

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.type.name())){
                                                                type=jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.type.name());

                                                                if (HelperFunction.checkStringEmpty(type)){
                                                                    if (type.equalsIgnoreCase(getString(R.string.pre_delivery))){

                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())){
                                                                            amount=Double.valueOf(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));

                                                                            preDeliveryAmount+=amount;
                                                                        }
                                                                    }

                                                                    if (type.equalsIgnoreCase(getString(R.string.booking))){

                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())){
                                                                            amount=Double.valueOf(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));

                                                                            bookingAmount+=amount;
                                                                        }

                                                                    }

                                                                    if (type.equalsIgnoreCase(getString(R.string.deliery))){

                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())){
                                                                            amount=Double.valueOf(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));

                                                                            deliveryAmount+=amount;
                                                                        }

                                                                    }

                                                                }

                                                            }

                                                        }

                                                    }
                                                }

                                                double receiptAmount=preDeliveryAmount+bookingAmount+deliveryAmount;
                                                DecimalFormat decimalFormat=new DecimalFormat("#");

                                                receiptAmoumt=String.valueOf(decimalFormat.format(receiptAmount));

                                                dataListAdapter9= (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                                                if (dataListAdapter9!=null){

                                                    deliveryStep5FormDataModelArrayList=dataListAdapter9.getmDataset();

                                                    if (deliveryStep5FormDataModelArrayList!=null){

                                                        BookingFormDataModel bookingFormDataModel;

                                                        if (receiptAmount>0 && HelperFunction.checkStringEmpty(receiptAmoumt)){

                                                            dataListAdapter9.setLeadID(leadID);
                                                            if (preDeliveryAmount>0) {
                                                                bookingFormDataModel = new BookingFormDataModel(getString(R.string.receipt_amount_pre_delivery), String.valueOf(decimalFormat.format(preDeliveryAmount)));
                                                                deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                            }
                                                            if (bookingAmount >0) {
                                                                bookingFormDataModel = new BookingFormDataModel(getString(R.string.receipt_amount_booking), String.valueOf(decimalFormat.format(bookingAmount)));
                                                                deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                            }
                                                            if (deliveryAmount>0){
                                                                bookingFormDataModel=new BookingFormDataModel(getString(R.string.receipt_amount_delivery),String.valueOf(decimalFormat.format(deliveryAmount)));
                                                                deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                            }

                                                        }

                                                        if (calculateFinalBalance()>=0){
                                                            bookingFormDataModel=new BookingFormDataModel(getString(R.string.final_balance),String.valueOf(decimalFormat.format(calculateFinalBalance())));
                                                            deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                        }
                                                    }

                                                }
                                                dataListAdapter9.notifyDataSetChanged();

                                            }

                                        }

                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;

                        case GET_RECEIPTS_REASON:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }

                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {

                                                JSONArray jsonArray = jObj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                if (jsonArray != null) {

                                                    ArrayList<ReceiptReason> receiptReasonArrayList = new ArrayList<>();
                                                    for (int x = 0; x < jsonArray.length(); x++) {

                                                        JSONObject jsonObject = jsonArray.getJSONObject(x);

                                                        ReceiptReason receiptReason = new ReceiptReason();

                                                        if (jsonObject != null) {

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.id.name())) {
                                                                receiptReason.setId(jsonObject.getInt(String.valueOf(WebConstant.REQ_RECEIPT_REASON.id.name())));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.reason.name())) {
                                                                receiptReason.setReason(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.reason.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.pending_amount.name())) {
                                                                receiptReason.setPendingAmount(jsonObject.getDouble(String.valueOf(WebConstant.REQ_RECEIPT_REASON.pending_amount.name())));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.expected_date.name())) {
                                                                receiptReason.setExpectedDate(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.expected_date.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.agent_no.name())) {
                                                                receiptReason.setAgentNo(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_no.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.agent_name.name())) {
                                                                receiptReason.setAgentName(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_name.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.permitted_by.name())) {
                                                                receiptReason.setPermittedBy(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.permitted_by.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.lead_id.name())) {
                                                                receiptReason.setLeadId(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.lead_id.name()));
                                                            }
                                                        }

                                                        receiptReasonArrayList.add(receiptReason);

                                                    }

                                                    leadMasterModel.setReceiptReasonArrayList(receiptReasonArrayList);

                                                    dataListAdapter9 = (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                                                    if (dataListAdapter9 != null) {
                                                        deliveryStep5FormDataModelArrayList = dataListAdapter9.getmDataset();
                                                        if (deliveryStep5FormDataModelArrayList != null) {

                                                            if (receiptReasonArrayList.size() > 0) {
                                                                DecimalFormat decimalFormat=new DecimalFormat("#");
                                                                BookingFormDataModel bookingFormDataModel;
                                                                bookingFormDataModel = new BookingFormDataModel(getString(R.string.reason), " ");
                                                                deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                                ReceiptReason receiptReason;
                                                                for (int y = 0; y < receiptReasonArrayList.size(); y++) {

                                                                    receiptReason = receiptReasonArrayList.get(y);
                                                                    if (HelperFunction.checkStringEmpty(receiptReason.getReason())) {
                                                                        if (receiptReason.getReason().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {

                                                                            if (leadMasterModel != null) {
                                                                                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

                                                                                if (bookingMasterModel != null) {
                                                                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                                                                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                                                                            bookingFormDataModel = new BookingFormDataModel(receiptReasonArrayList.get(y).getReason(), String.valueOf(decimalFormat.format(receiptReasonArrayList.get(y).getPendingAmount())));
                                                                                            deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                                                        }

                                                                                    }
                                                                                }

                                                                            }

                                                                        }
                                                                    }

                                                                    if (HelperFunction.checkStringEmpty(receiptReason.getReason())) {
                                                                        if (receiptReason.getReason().equalsIgnoreCase(getString(R.string.old_car_payment_pending_from_agent))) {

                                                                            if (leadMasterModel != null) {
                                                                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

                                                                                if (leadListingModel != null && leadListingModel.getIsExchange() == 1) {
                                                                                    bookingFormDataModel = new BookingFormDataModel(receiptReasonArrayList.get(y).getReason(), String.valueOf(decimalFormat.format(receiptReasonArrayList.get(y).getPendingAmount())));
                                                                                    deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                                                }

                                                                            }

                                                                        }
                                                                    }

                                                                    if (HelperFunction.checkStringEmpty(receiptReason.getReason())) {
                                                                        if (receiptReason.getReason().equalsIgnoreCase(getString(R.string.credit_given_to_customer))) {

                                                                            bookingFormDataModel = new BookingFormDataModel(receiptReasonArrayList.get(y).getReason(), String.valueOf(decimalFormat.format(receiptReasonArrayList.get(y).getPendingAmount())));
                                                                            deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                                        }
                                                                    }

                                                                }

                                                            }

                                                        }

                                                        dataListAdapter9.notifyDataSetChanged();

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
                }
            } catch (IllegalStateException es) {
                Log.e(this.getClass().getName(), es.getMessage(), es);
            }
        }
    }

    /**
     * Binds every view field of the screen from rootView, so rootView must already hold the
     * inflated layout when this runs. findViewById returns null for an id it cannot find, and
     * casting null succeeds. A missing id therefore shows up later as a NullPointerException where
     * the field is used, not here. A view of the wrong type fails here at once with
     * ClassCastException. The fragment must be attached to a context, because getResources() at
     * the end throws IllegalStateException otherwise. Apart from that last step, the order of the
     * lookups does not matter, since each findViewById is independent of the others.
     */
    private void initView() {
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        deliveryButton = (Button) rootView.findViewById(R.id.deliveryButton);
        // The field name and the layout id differ. Search for R.id.deliverySecondButton to find
        // this button in the layout.
        deliveryRedirectButton = (Button) rootView.findViewById(R.id.deliverySecondButton);
        leadSourceValueTextView = (TextView) rootView.findViewById(R.id.leadSourceValueTextView);
        deliveryFormRecycleView = (RecyclerView) rootView.findViewById(R.id.deliveryFormRecycleView);

        financeEditText = (EditText) rootView.findViewById(R.id.financeEditText);
        alreadyPaidEditText = (EditText) rootView.findViewById(R.id.alreadyPaidEditText);
        paymentAtDeliveryEditText = (EditText) rootView.findViewById(R.id.paymentAtDeliveryEditText);
        outstandingAmountEditText = (EditText) rootView.findViewById(R.id.outstandingAmountEditText);

        sendThankYouNoteSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.sendThankYouNoteSwitchCompat);

        customerPhotoImageView = (ImageView) rootView.findViewById(R.id.customerPhotoImageView);
        customerPhotoImageTextView = (TextView) rootView.findViewById(R.id.customerPhotoImageTextView);
        removeCustomerPhotoImageButton = (ImageButton) rootView.findViewById(R.id.removeCustomerPhotoImageButton);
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
        leadStatusTextView = (TextView) rootView.findViewById(R.id.leadStatusTextView);
        leadSCNameTextView = (TextView) rootView.findViewById(R.id.leadSCNameTextView);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView = (TextView) rootView.findViewById(R.id.totalDiscountTextView);
        finalOfferPriceTextView = (TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        freeAccessoriesTextView = (TextView) rootView.findViewById(R.id.freeAccessoriesTextView);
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
        leadDateValueTextView = (TextView) rootView.findViewById(R.id.leadDateValueTextView);

        financeTextView = (TextView) rootView.findViewById(R.id.financeTextView);
        discountApprovalLayout = (LinearLayout) rootView.findViewById(R.id.discountApprovalLayout);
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
        amountCollectedLayout = (LinearLayout) rootView.findViewById(R.id.amountCollectedLayout);
        amountCollectedValueTextView = (TextView) rootView.findViewById(R.id.amountCollectedValueTextView);
        leadEmailTextView = (TextView) rootView.findViewById(R.id.leadEmailTextView);

        exchangeCarColorValueTextView = (TextView) rootView.findViewById(R.id.exchangeCarColorValueTextView);
        exchangeCarRegNoValueTextView = (TextView) rootView.findViewById(R.id.exchangeCarRegNoValueTextView);
        exchangecarColorTypeLayout = (LinearLayout) rootView.findViewById(R.id.exchangecarColorTypeLayout);

        exchangeCarRegNoLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarRegNoLayout);
        dsaMobileNoTextView = (TextView) rootView.findViewById(R.id.dsaMobileNoTextView);
        dsaNameTextView = (TextView) rootView.findViewById(R.id.dsaNameTextView);
        textView14 = (TextView) rootView.findViewById(R.id.textView14);
        textView15 = (TextView) rootView.findViewById(R.id.textView15);
        // The field is declared as TextView, so only TextView methods are reachable through it.
        // This cast still demands an EditText and throws ClassCastException if the layout holds a
        // plain TextView under this id.
        exchangeAmountAdjustEditText = (EditText) rootView.findViewById(R.id.exchangeAmountAdjustEditText);

        exchangeTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.exchangeTypeRadioGroup);
        inHouseRadioButton = (RadioButton) rootView.findViewById(R.id.inHouseRadioButton);
        outHouseRadioButton = (RadioButton) rootView.findViewById(R.id.outHouseRadioButton);
        naRadioButton = (RadioButton) rootView.findViewById(R.id.naRadioButton);
        reasonLayout = (LinearLayout) rootView.findViewById(R.id.reasonLayout);
        insuranceExpirationLayout = (LinearLayout) rootView.findViewById(R.id.insuranceExpirationLayout);
        insurancExpirationCalendarButton = (ImageButton) rootView.findViewById(R.id.insurancExpirationCalendarButton);
        insuranceExpirationEditText = (EditText) rootView.findViewById(R.id.insuranceExpirationEditText);
        // noneOfTheAboveCheckBox here, noneAboveCheckBox and noneAboveReasonCheckBox further down
        // are three distinct boxes. marriageCaseCheckBox, marriageCheckBox and
        // marriageCaseReasonCheckBox are also distinct. Each one is bound in its own block from
        // its own id.
        betterPricingOutsideReasonCheckBox = (CheckBox) rootView.findViewById(R.id.betterPricingOutsideReasonCheckBox);
        ownLongTermAgentCheckBox = (CheckBox) rootView.findViewById(R.id.ownLongTermAgentCheckBox);
        dsaCaseCheckBox = (CheckBox) rootView.findViewById(R.id.dsaCaseCheckBox);
        marriageCaseCheckBox = (CheckBox) rootView.findViewById(R.id.marriageCaseCheckBox);
        noneOfTheAboveCheckBox = (CheckBox) rootView.findViewById(R.id.noneOfTheAboveCheckBox);

        extendedWarrantyTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.extendedWarrantyTypeRadioGroup);
        extendedWarrantyYesRadioButton = (RadioButton) rootView.findViewById(R.id.extendedWarrantyYesRadioButton);
        extenedWarrantyNoRadioButton = (RadioButton) rootView.findViewById(R.id.extendedWarrantyNoRadioButton);
        extendedWarrantyTypeLayout = (LinearLayout) rootView.findViewById(R.id.extendedWarrantyTypeLayout);
        extendedWarrantyYearsRadioGroup = (RadioGroup) rootView.findViewById(R.id.extendedWarrantyYearsRadioGroup);
        extendedWarrantyYearsLayout = (LinearLayout) rootView.findViewById(R.id.extendedWarrantyYearsLayout);
        twoYearsRadioButton = (RadioButton) rootView.findViewById(R.id.twoYearsRadioButton);
        threeYearsRadioButton = (RadioButton) rootView.findViewById(R.id.threeYearsRadioButton);
        fourYearsRadioButton = (RadioButton) rootView.findViewById(R.id.fourYearsRadioButton);
        fiveYearsRadioButton = (RadioButton) rootView.findViewById(R.id.fiveYearsRadioButton);
        extendedTypeNoReasonLayout = (LinearLayout) rootView.findViewById(R.id.extendedTypeNoReasonLayout);
        // This block holds a second set of reason boxes, separate from the set above even where
        // the names overlap. dsaCaseReasonCheckBox here is not dsaCaseCheckBox, and
        // costlyReasonCheckBox is not the costlyReasonsCheckBox bound further down.
        planNotSuitableCheckBox = (CheckBox) rootView.findViewById(R.id.planNotSuitableCheckBox);
        excessiveRunningCheckBox = (CheckBox) rootView.findViewById(R.id.excessiveRunningCheckBox);
        costlyReasonCheckBox = (CheckBox) rootView.findViewById(R.id.costlyReasonCheckBox);
        marriageCheckBox = (CheckBox) rootView.findViewById(R.id.marriageCheckBox);
        dsaCaseReasonCheckBox = (CheckBox) rootView.findViewById(R.id.dsaCaseReasonCheckBox);
        notInterestedCheckBox = (CheckBox) rootView.findViewById(R.id.notInterestedCheckBox);
        noneAboveCheckBox = (CheckBox) rootView.findViewById(R.id.noneAboveCheckBox);
        accessoriesSoldTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.accessoriesSoldTypeRadioGroup);
        accessoriesSoldYesRadioButton = (RadioButton) rootView.findViewById(R.id.accessoriesSoldYesRadioButton);
        accessoriesSoldNoRadioButton = (RadioButton) rootView.findViewById(R.id.accessoriesSoldNoRadioButton);

        rsaSoldTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.rsaSoldTypeRadioGroup);
        rsaSoldYesRadioButton = (RadioButton) rootView.findViewById(R.id.rsaSoldYesRadioButton);
        rsaSoldNoRadioButton = (RadioButton) rootView.findViewById(R.id.rsaSoldNoRadioButton);
        rsaSoldNoReasonSpinner = (Spinner) rootView.findViewById(R.id.rsaSoldNoReasonSpinner);
        accessoriesSoldNoReasonLayout = (LinearLayout) rootView.findViewById(R.id.accessoriesSoldNoReasonLayout);

        accessoriesValueLinearLayout = (LinearLayout) rootView.findViewById(R.id.accessoriesValueLinearLayout);
        accessoriesValueEditText = (EditText) rootView.findViewById(R.id.accessoriesValueEditText);

        // A third set of reason boxes. costlyReasonsCheckBox, with a trailing s, is a different
        // view from costlyReasonCheckBox in the block above.
        boughtTopEndModelCheckBox = (CheckBox) rootView.findViewById(R.id.boughtTopEndModelCheckBox);
        customerDidNotLikeReasonCheckBox = (CheckBox) rootView.findViewById(R.id.customerDidNotLikeReasonCheckBox);
        notAvailableReasonCheckBox = (CheckBox) rootView.findViewById(R.id.notAvailableReasonCheckBox);
        marriageCaseReasonCheckBox = (CheckBox) rootView.findViewById(R.id.marriageCaseReasonCheckBox);
        outsideDSAReasonCheckBox = (CheckBox) rootView.findViewById(R.id.outsideDSAReasonCheckBox);
        costlyReasonsCheckBox = (CheckBox) rootView.findViewById(R.id.costlyReasonsCheckBox);
        noneAboveReasonCheckBox = (CheckBox) rootView.findViewById(R.id.noneAboveReasonCheckBox);
        rsaSoldNoReasonLayout = (LinearLayout) rootView.findViewById(R.id.rsaSoldNoReasonLayout);
        otherValueLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherValueLinearLayout);

        carSoldTypeLayout = (LinearLayout) rootView.findViewById(R.id.carSoldTypeLayout);
        carSoldRadioGroup = (RadioGroup) rootView.findViewById(R.id.carSoldRadioGroup);
        withinTerritoryRadioButton = (RadioButton) rootView.findViewById(R.id.withinTerritoryRadioButton);
        outsideTerritoryRadioButton = (RadioButton) rootView.findViewById(R.id.outsideTerritoryRadioButton);

        addressTypeLayout = (LinearLayout) rootView.findViewById(R.id.addressTypeLayout);
        addressTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.addressTypeRadioGroup);
        ruralRadioButton = (RadioButton) rootView.findViewById(R.id.ruralRadioButton);
        urbanRadioButton = (RadioButton) rootView.findViewById(R.id.urbanRadioButton);
        otherValueEditText = (EditText) rootView.findViewById(R.id.otherValueEditText);

        // referenceTakenRadioGroup and its yes/no buttons are bound separately further down. This
        // switch and that group are independent views, and neither one updates the other here.
        referenceTakenSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.referenceTakenSwitchCompat);

        leadBookingFullAddressValueTextView = (TextView) rootView.findViewById(R.id.leadBookingFullAddressValueTextView);
        leadBookingFullAddressTextView = (TextView) rootView.findViewById(R.id.leadBookingFullAddressTextView);
        leadBookingFullNameTextView = (TextView) rootView.findViewById(R.id.leadBookingFullNameTextView);
        leadBookingTextView = (TextView) rootView.findViewById(R.id.leadBookingTextView);
        leadDetailBookingCardView = (CardView) rootView.findViewById(R.id.leadDetailBookingCardView);
        dateofBookingValueTextView = (TextView) rootView.findViewById(R.id.dateofBookingValueTextView);
        dateofBookingLayout = (LinearLayout) rootView.findViewById(R.id.dateofBookingLayout);
        leadBookingCityValueTextView = (TextView) rootView.findViewById(R.id.leadBookingCityValueTextView);
        leadBookingCityLayout = (LinearLayout) rootView.findViewById(R.id.leadBookingCityLayout);
        variantBookingColorValueTextView = (TextView) rootView.findViewById(R.id.variantBookingColorValueTextView);

        leadVariantBookingColorLayout = (LinearLayout) rootView.findViewById(R.id.leadVariantBookingColorLayout);
        leadBookingVariantDetailTextView = (TextView) rootView.findViewById(R.id.leadBookingVariantDetailTextView);
        leadBookingVariantDetailLayout = (LinearLayout) rootView.findViewById(R.id.leadBookingVariantDetailLayout);
        leadBookingVariantTextView = (TextView) rootView.findViewById(R.id.leadBookingVariantTextView);
        variantBookingColorTextView = (TextView) rootView.findViewById(R.id.variantBookingColorTextView);
        deliveryCityValueTextView = (TextView) rootView.findViewById(R.id.deliveryCityValueTextView);
        bookingQuoteButton = (Button) rootView.findViewById(R.id.bookingQuoteButton);
        discountReasonLayout = (LinearLayout) rootView.findViewById(R.id.discountReasonLayout);
        leadDeliverySCNameTextView = (TextView) rootView.findViewById(R.id.leadDeliverySCNameTextView);
        exchangeAmountAdjustLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeAmountAdjustLinearLayout);
        financeTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.financeTextInputLayout);
        balanceAmountReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.balanceAmountReasonLinearLayout);
        balanceAmountReasonSpinner = (Spinner) rootView.findViewById(R.id.balanceAmountReasonSpinner);
        otherReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherReasonLinearLayout);
        individualNameLinearLayout = (LinearLayout) rootView.findViewById(R.id.individualNameLinearLayout);
        individualReasonEditText = (EditText) rootView.findViewById(R.id.individualReasonEditText);
        disbursalAmountLinearLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountLinearLayout);
        disbursalAmountReceivedRadioButton = (RadioButton) rootView.findViewById(R.id.disbursalAmountReceivedRadioButton);
        disbursalAmountPendingRadioButton = (RadioButton) rootView.findViewById(R.id.disbursalAmountPendingRadioButton);
        disbursalAmountRadioLinearLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountRadioLinearLayout);
        disbursalAmountEditText = (EditText) rootView.findViewById(R.id.disbursalAmountEditText);
        disbursalAmountLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountLayout);
        individualNameEditText = (EditText) rootView.findViewById(R.id.individualNameEditText);
        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);
        insuranceCompanyNameSpinner = (Spinner) rootView.findViewById(R.id.insuranceCompanyNameSpinner);
        insuranceImageView = (ImageView) rootView.findViewById(R.id.insuranceImageView);
        insuranceImageTextView = (TextView) rootView.findViewById(R.id.insuranceImageTextView);
        removeInsuranceImageButton = (ImageButton) rootView.findViewById(R.id.removeInsuranceImageButton);
        insuranceModeTypeLayout = (LinearLayout) rootView.findViewById(R.id.insuranceModeTypeLayout);
        insuranceCompanyNameLinearLayout = (LinearLayout) rootView.findViewById(R.id.insuranceCompanyNameLinearLayout);
        insuranceModeRadioGroup = (RadioGroup) rootView.findViewById(R.id.insuranceModeRadioGroup);
        anotherReferenceTakenSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.anotherReferenceTakenSwitchCompat);
        insuranceImageLinearLayout = (LinearLayout) rootView.findViewById(R.id.insuranceImageLinearLayout);
        onlineInsuranceRadioButton = (RadioButton) rootView.findViewById(R.id.onlineInsuranceRadioButton);
        offlineInsuranceRadioButton = (RadioButton) rootView.findViewById(R.id.offlineInsuranceRadioButton);
        brokerageLayout = (LinearLayout) rootView.findViewById(R.id.brokerageLayout);
        brokerNameEditText = (EditText) rootView.findViewById(R.id.brokerNameEditText);
        brokerMobileEditText = (EditText) rootView.findViewById(R.id.brokerMobileEditText);
        brokerAmountEditText = (EditText) rootView.findViewById(R.id.brokerAmountEditText);
        brokerCityEditText = (EditText) rootView.findViewById(R.id.brokerCityEditText);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainLayout);
        documentTypeValueTextView = (TextView) rootView.findViewById(R.id.documentTypeValueTextView);
        // Both the field and the cast are TextView, so any TextView subclass in the layout is
        // accepted for this id.
        documentValueEditTextView = (TextView) rootView.findViewById(R.id.documentValueEditTextView);

        payoutPercentageValueTextView = (TextView) rootView.findViewById(R.id.payoutPercentageValueTextView);
        pendingCommitmentsValueTextView = (TextView) rootView.findViewById(R.id.pendingCommitmentsValueTextView);
        permittedByValueTextView = (TextView) rootView.findViewById(R.id.permittedByValueTextView);
        deliveryRemarksTextView = (TextView) rootView.findViewById(R.id.deliveryRemarksTextView);
        exchangeReasonTypeValueTextView = (TextView) rootView.findViewById(R.id.exchangeReasonTypeValueTextView);
        financeReasonTypeTextView = (TextView) rootView.findViewById(R.id.financeReasonTypeTextView);
        textView16 = (TextView) rootView.findViewById(R.id.textView16);

        leadSCNameTextView = (TextView) rootView.findViewById(R.id.leadSCNameTextView);
        exchangeReasonLayout = (LinearLayout) rootView.findViewById(R.id.exchangeReasonLayout);
        deliveryDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.deliveryDetailRecycleView);
        enquiryDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.enquiryDetailRecycleView);
        bookingFormRecyclerView = (RecyclerView) rootView.findViewById(R.id.bookingFormRecyclerView);
        personalDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.personalDetailRecycleView);
        buyingDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.buyingDetailRecycleView);
        exchangeFormDataLayout = (LinearLayout) rootView.findViewById(R.id.exchangeFormDataLayout);
        exchangeDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.exchangeDetailRecycleView);
        documentCollectedLayout = (LinearLayout) rootView.findViewById(R.id.documentCollectedLayout);
        discountFormDataLayout = (LinearLayout) rootView.findViewById(R.id.discountFormDataLayout);
        documentCollectedRecycleView = (RecyclerView) rootView.findViewById(R.id.documentCollectedRecycleView);
        discountDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.discountDetailRecycleView);
        deliveryStep5FormRecyclerView = (RecyclerView) rootView.findViewById(R.id.deliveryStep5FormRecyclerView);
        deliveryDateEditText = (EditText) rootView.findViewById(R.id.deliveryDateEditText);
        chasisValueEditText = (EditText) rootView.findViewById(R.id.chasisValueEditText);
        chasisValueLinearLayout = (LinearLayout) rootView.findViewById(R.id.chasisValueLinearLayout);
        designCheckBox = (CheckBox) rootView.findViewById(R.id.designCheckBox);
        performanceCheckBox = (CheckBox) rootView.findViewById(R.id.performanceCheckBox);
        mileageCheckBox = (CheckBox) rootView.findViewById(R.id.mileageCheckBox);
        ridecomfortCheckBox = (CheckBox) rootView.findViewById(R.id.ridecomfortCheckBox);
        resaleValueCheckBox = (CheckBox) rootView.findViewById(R.id.resaleValueCheckBox);
        priceCheckBox = (CheckBox) rootView.findViewById(R.id.priceCheckBox);
        afterSaleSupportCheckBox = (CheckBox) rootView.findViewById(R.id.afterSaleSupportCheckBox);
        newModelCheckBox = (CheckBox) rootView.findViewById(R.id.newModelCheckBox);
        brandAppealCheckBox = (CheckBox) rootView.findViewById(R.id.brandAppealCheckBox);
        betterExchangeCheckBox = (CheckBox) rootView.findViewById(R.id.betterExchangeCheckBox);
        creditFacilityCheckBox = (CheckBox) rootView.findViewById(R.id.creditFacilityCheckBox);
        happyPriceCheckBox = (CheckBox) rootView.findViewById(R.id.happyPriceCheckBox);
        happyFinanceCheckBox = (CheckBox) rootView.findViewById(R.id.happyFinanceCheckBox);
        friendFamilyRecommendCheckBox = (CheckBox) rootView.findViewById(R.id.friendFamilyRecommendCheckBox);
        othersCheckBox = (CheckBox) rootView.findViewById(R.id.othersCheckBox);
        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);
        didnotaskCheckBox = (CheckBox) rootView.findViewById(R.id.didnotaskCheckBox);

        selectingForMahindraLayout = (LinearLayout) rootView.findViewById(R.id.selectingForMahindraLayout);
        pendingCommitmentsLinearLayout = (LinearLayout) rootView.findViewById(R.id.pendingCommitmentsLinearLayout);
        pendingCommitmentsValueEditText = (EditText) rootView.findViewById(R.id.pendingCommitmentsValueEditText);

        referenceNoRadioButton = (RadioButton) rootView.findViewById(R.id.referenceNoRadioButton);
        referenceYesRadioButton = (RadioButton) rootView.findViewById(R.id.referenceYesRadioButton);
        anotherReferenceYesRadioButton = (RadioButton) rootView.findViewById(R.id.anotherReferenceYesRadioButton);
        anotherReferenceNoRadioButton = (RadioButton) rootView.findViewById(R.id.anotherReferenceNoRadioButton);
        anotherReferenceTakenRadioGroup = (RadioGroup) rootView.findViewById(R.id.anotherReferenceTakenRadioGroup);
        anotherReferenceTextView = (TextView) rootView.findViewById(R.id.anotherReferenceTextView);
        referenceTakenRadioGroup = (RadioGroup) rootView.findViewById(R.id.referenceTakenRadioGroup);

        // Calendar icon at the right end of the delivery date field
        VectorDrawableCompat img = VectorDrawableCompat.create(getResources(), R.drawable.calendar_icon, null);
        // This step has to come after deliveryDateEditText is bound above, so keep it last. Below
        // API 17 the field gets no icon at all. VectorDrawableCompat.create can return null if the
        // resource fails to load, and a null drawable just leaves that slot empty. With a null
        // theme, theme attributes referenced inside the vector are not resolved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The four slots are left, top, right and bottom, so the icon sits on the right in
            // every layout direction, including right-to-left. Intrinsic bounds size it from the
            // vector's own declared width and height. This call replaces any compound drawables
            // the layout already set on the field.
            deliveryDateEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        }
    }

    /**
     * Fills the lead, booking and delivery views from the loaded models.
     */
    private void initValue() {

        // Resource lookups and toasts below need an attached activity, so a detached fragment
        // returns before touching any view.
        if (getActivity() == null) {
            return;
        }
        try {
            if (leadMasterModel != null) {

                //GET ALL THE MODELS STORED IN THE MASTER MODEL
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                AddressModel addressModel = leadMasterModel.getAddressModel();
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                // "#" gives whole numbers with no grouping, using Java's default half-even
                // rounding: 1234.5 becomes "1234" and 1235.5 becomes "1236".
                DecimalFormat df = new DecimalFormat("#");

                // Any DELIVERED followup, wherever it sits in the list, swaps the delivery button
                // for the redirect button. It also locks the payment, finance, thank-you switch
                // and photo controls. Nothing in this loop unlocks them.
                if (followupModels != null) {
                    for (int i = 0; i < followupModels.size(); i++) {

                        if (followupModels.get(i) != null) {

                            if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                if (followupModels.get(i).getState().equalsIgnoreCase("DELIVERED")) {

                                    //IF FOLLOWUP STATE IS DELIVERED SHOW THE REDIRECT BUTTON INSTEAD OF THE DELIVERY BUTTON
                                    deliveryButton.setVisibility(View.GONE);
                                    deliveryRedirectButton.setVisibility(View.VISIBLE);

                                    //KEEP ALL FIELDS DISABLED
                                    deliveryButton.setEnabled(false);
                                    financeEditText.setEnabled(false);

                                    alreadyPaidEditText.setEnabled(false);
                                    paymentAtDeliveryEditText.setEnabled(false);
                                    outstandingAmountEditText.setEnabled(false);
                                    sendThankYouNoteSwitchCompat.setEnabled(false);

                                    removeCustomerPhotoImageButton.setEnabled(false);
                                    customerPhotoImageView.setEnabled(false);

                                    //ALSO MAKE THEM NOT FOCUSABLE AND NOT CLICKABLE
                                    deliveryButton.setFocusable(false);
                                    financeEditText.setFocusable(false);
                                    alreadyPaidEditText.setFocusable(false);
                                    paymentAtDeliveryEditText.setFocusable(false);
                                    outstandingAmountEditText.setFocusable(false);
                                    sendThankYouNoteSwitchCompat.setFocusable(false);
                                    removeCustomerPhotoImageButton.setFocusable(false);
                                    customerPhotoImageView.setClickable(false);
                                    customerPhotoImageView.setFocusable(false);

                                    sendThankYouNoteSwitchCompat.setClickable(false);
                                    removeCustomerPhotoImageButton.setClickable(false);
                                }
                            }
                        }
                    }
                }

                if (leadListingModel != null) {

                    //FIRST: FILL THE LEAD INFORMATION
                    String customerName = "";
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        customerName += StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        customerName += StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        customerName += StringUtils.capitalize(leadListingModel.getLastName().trim());
                    }

                    if (HelperFunction.checkStringEmpty(customerName)) {
                        leadFullNameTextView.setText(StringUtils.capitalize(customerName.trim()));
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        // The DMS ID is shown with a leading space.
                        dsmIdvalueTextView.setText(" " + leadListingModel.getDmsId());
                    } else {
                        dmsIdLayout.setVisibility(View.GONE);
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {

                        try {
                            // Dates arrive as "yyyy-MM-dd" and are shown as "dd-MMM-yyyy", so
                            // "1990-03-07" becomes "07-Mar-1990" with the month name in the
                            // default locale. SimpleDateFormat.parse ignores text after the date.
                            // On ParseException the view keeps its current text and visibility.
                            SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = sdfdob.parse(leadListingModel.getDob());
                            String dob = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                            leadDobTextView.setVisibility(View.VISIBLE);
                            leadDobTextView.setText(dob);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        leadDobTextView.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                        try {
                            SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = sdfdob.parse(leadListingModel.getAnniversary());
                            // The anniversary drops the year: "2015-11-20" becomes "20-Nov".
                            String dob = new SimpleDateFormat("dd-MMM").format(date);
                            leadAnniversaryTextView.setVisibility(View.VISIBLE);
                            leadAnniversaryTextView.setText(dob);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        leadAnniversaryTextView.setVisibility(View.GONE);
                    }

                    // Corporate customers show the corporate name only when one exists; otherwise
                    // the text is unchanged. Any other non-empty type shows the individual label.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {

                        if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {

                            if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                            }

                        } else {
                            leadCustomerTypeTextView.setText(getString(R.string.individual));
                        }

                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                        leadProfessionTextView.setText(leadListingModel.getProfession());
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                        leadSourceValueTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadSource().trim()));
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                        leadStatusTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadStatus().trim()));

                        switch (leadListingModel.getLeadStatus().toUpperCase()) {
                            case "HOT":
                                break;

                            case "COLD":
                                break;

                            case "WARM":
                                break;

                            case "NONE":
                                break;

                        }
                    }

                    // With no positive primary variant this stays 0, so a product with variant ID
                    // 0 would match.
                    int variantId = 0;

                    if (leadListingModel.getPrimaryVariantId() > 0) {

                        variantId = leadListingModel.getPrimaryVariantId();

                    }

                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        for (int a = 0; a < productModelArrayList.size(); a++) {

                            ProductModel productModel = productModelArrayList.get(a);

                            // The first product with the matching variant wins. If none matches,
                            // the vehicle text and productID are not changed.
                            if (productModel != null && productModel.getVariantID() == variantId) {

                                leadVehicleDetailTextView.setText("");

                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() + " / " + productModel.getVariantName().trim());
                                } else {
                                    leadVehicleDetailTextView.setText("N/a");
                                }

                                // productID is updated only for a positive variant ID.
                                if (productModel.getVariantID() > 0) {

                                    productID = String.valueOf(productModel.getVariantID());
                                }

                                break;
                            }
                        }

                    }

                    if (leadMasterModel != null) {

                        ArrayList<PhoneEmailModel> pModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

                        String phoneNumber = "";
                        String email = "";

                        for (int j = 0; j < pModelArrayList.size(); j++) {

                            if (pModelArrayList.get(j) != null) {

                                PhoneEmailModel phoneEmailModel = pModelArrayList.get(j);

                                if (j == 0) {
                                    // The first contact entry always goes into the phone list,
                                    // whatever its type. Later entries are split by the exact,
                                    // case-sensitive types "Phone" and "Email". Example: entries
                                    // P1, E1, P2 give phones "P1, P2" and emails "E1". The
                                    // trailing ", " is removed by the regex.
                                    phoneNumber = phoneNumber.concat(pModelArrayList.get(j).getValue()) + ", ";
                                } else {
                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                        phoneNumber = phoneNumber.concat(pModelArrayList.get(j).getValue()) + ", ";
                                    }

                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                        email = email.concat(pModelArrayList.get(j).getValue()) + ", ";
                                    }
                                }
                            }
                        }

                        String phoneNumbers = phoneNumber.replaceAll(", $", "").trim();
                        String emails = email.replaceAll(", $", "").trim();

                        leadPrimaryNumberTextView.setText(phoneNumbers);
                        leadEmailTextView.setText(emails);

                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCreatedOn())) {

                        // Only the part before the first whitespace is parsed. If the value starts
                        // with whitespace, that part is empty, the parse throws and is caught, and
                        // the date view keeps its text.
                        String[] createdOnArray = leadListingModel.getCreatedOn().split("\\s+");

                        String createOnDate = "";
                        if (createdOnArray != null && createdOnArray.length > 0) {

                            if (HelperFunction.checkStringEmpty(createdOnArray[0])) {

                                createOnDate = createdOnArray[0];
                            }

                        }

                        try {
                            SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = sdfdob.parse(createOnDate);
                            String dob = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                            leadDateValueTextView.setText(dob);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                    if (addressModel != null) {

                        String address = "";

                        // The literal text "null" in the first line is treated as missing.
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            address += HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                            address += ", " + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                            address += ", " + HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                            deliveryCityValueTextView.setText( HelperFunction.captializeAllFirstChar(addressModel.getCity().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getState())) {

                            address += ", " + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(addressModel.getState().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {

                            address += ", " + addressModel.getPincode();
                        }

                        if (HelperFunction.checkStringEmpty(address)) {

                            // Parts are joined with a leading ", ", so a missing first line leaves
                            // a leading comma. Removing it and trimming turns ", Park St, 400001"
                            // into "Park St, 400001". City is shown separately and never joins
                            // this string.
                            if (address.startsWith(",")) {
                                address = address.substring(1);
                            }

                            leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                        }
                    }

                    // The lead's purchase mode sets the finance field first. The booking purchase
                    // mode checks later override this, so the final state follows the booking.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {

                        if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                            financeTextInputLayout.setVisibility(View.GONE);
                            financeEditText.setEnabled(true);

                        } else if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Cash")) {

                            financeTextInputLayout.setVisibility(View.GONE);
                            financeEditText.setEnabled(false);

                        }

                    }

                    if (exchangeProductModel != null) {

                        exchangeDetailsLinearLayout.setVisibility(View.GONE);
                        exchangeDetailsTextView.setVisibility(View.GONE);
                        exchangeCarNameMakeYearLayout.setVisibility(View.GONE);

                        // A positive ID means an exchange vehicle record exists. The exchange
                        // detail text view stays hidden either way.
                        if (exchangeProductModel.getId() > 0) {
                            exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                            exchangeDetailsTextView.setVisibility(View.GONE);
                            exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);

                        }

                        // The adjust amount gets the purchase price only when the lead is an
                        // exchange (1), the price is positive, the payment mode is "adjust" and
                        // the booking exchange type is "in-house". Every other case writes "0".
                        // bookingMasterModel is read here without a null check.
                        if (leadListingModel.getIsExchange() == 1 && exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase("adjust")
                                && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")
                            ) {
                            exchangeAmountAdjustLinearLayout.setVisibility(View.GONE);
                            exchangeAmountAdjustEditText.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));
                        } else {
                            exchangeAmountAdjustLinearLayout.setVisibility(View.GONE);
                            exchangeAmountAdjustEditText.setText("0");
                        }

                        // Year and prices show only when positive. Otherwise the views keep their
                        // current text.
                        if (exchangeProductModel.getModelYear() > 0) {

                            exchangeCarMakeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                        }

                        if (exchangeProductModel.getExpectedPrice() > 0) {

                            expectedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                        }

                        if (exchangeProductModel.getQuotedPrice() > 0) {

                            quotedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                        }

                        // The purchase price row appears only for an in-house exchange with a
                        // positive price.
                        if (exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")) {
                            purchasePriceLayout.setVisibility(View.VISIBLE);
                            purchasePriceValueTextView.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));
                        } else {
                            purchasePriceLayout.setVisibility(View.GONE);
                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {

                            adjustcashbackTextView.setVisibility(View.VISIBLE);
                            // The payment mode is shown in brackets with a capital first letter,
                            // so "adjust" becomes "(Adjust)".
                            adjustcashbackTextView.setText("(" +
                                    StringUtils.capitalize(String.valueOf(exchangeProductModel.getPaymentMode().trim()))
                                    + ")");

                        } else {
                            adjustcashbackTextView.setVisibility(View.GONE);
                        }

                        if (exchangeProductModel.getProductModel() != null) {

                            ProductModel productModel1 = exchangeProductModel.getProductModel();
                            String exchangeCarName = "";

                            if (HelperFunction.checkStringEmpty(productModel1.getBrandName())) {
                                exchangeCarName = "";
                            }

                            // The exchange car name is the model followed by the variant. When
                            // both are empty it shows "N/a".
                            if (HelperFunction.checkStringEmpty(productModel1.getModelName())) {
                                exchangeCarName += productModel1.getModelName() + " ";
                            }

                            if (HelperFunction.checkStringEmpty(productModel1.getVariantName())) {
                                exchangeCarName += productModel1.getVariantName();
                            }

                            if (HelperFunction.checkStringEmpty(exchangeCarName)) {

                                exchangeCarNameTextView.setText(exchangeCarName.trim());

                            } else {

                                exchangeCarNameTextView.setText("N/a");
                            }

                            // These rows are only ever shown here. A missing registration or color
                            // leaves them at their current visibility.
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {

                                exchangeCarRegNoLayout.setVisibility(View.VISIBLE);
                                exchangeCarRegNoValueTextView.setText(exchangeProductModel.getRegistrationNumber());
                            }

                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {

                                exchangecarColorTypeLayout.setVisibility(View.VISIBLE);
                                exchangeCarColorValueTextView.setText(exchangeProductModel.getColor());
                            }
                        }

                        /*
                        Delivery SM and SC
                         show name and as per user type show name whether sm or sc assigned to this delivery
                         */

                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {

                            String salesPersonName = "";
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {

                                salesPersonName = leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName();
                            } else {
                                salesPersonName = leadListingModel.getScassignedfirstName();
                            }

                            leadDeliverySCNameTextView.setText(salesPersonName);

                            // User type 1 labels the assigned person with the SM caption; any
                            // other value uses the SC caption.
                            if (leadListingModel.getUserType() == 1) {
                                leadSCNameTextView.setText(getString(R.string.sm_name));
                            } else {
                                leadSCNameTextView.setText(getString(R.string.sc_name));
                            }
                        }
                    }

                    /*
                    SECOND: BOOKING DETAIL
                    */
                    if (bookingMasterModel != null) {

                        // A positive ID means a booking exists. Otherwise only the toast appears
                        // and the booking views are not filled, but the delivery fill below still
                        // runs.
                        if (bookingMasterModel.getId() > 0) {

                            ArrayList<PhoneEmailModel> bookingPhoneArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                            AddressModel bookingAddress = bookingMasterModel.getAddressModel();
                            ColorModel bookingColor = bookingMasterModel.getColorModel();

                            //CHECK CUSTOMER NAME AND SET IN CUSTOMER NAME AND PROFESSION
                            String customerNamePayment = "";

                            // Name precedence on screen: the lead name is written first, the
                            // booking name replaces it, and the delivery name replaces that. The
                            // booking salutation is used untrimmed and uncapitalized, unlike the
                            // lead's.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                customerNamePayment += bookingMasterModel.getSalutation() + " ";
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                            }

                            if (HelperFunction.checkStringEmpty(customerNamePayment)) {
                                leadFullNameTextView.setText(customerNamePayment.trim());
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {

                                leadProfessionTextView.setText(StringUtils.capitalize(bookingMasterModel.getProfession().trim()));
                            }

                            //CHECK THE BOOKING ADDRESS
                            if (bookingAddress != null) {

                                String fullAddress = "";

                                if (HelperFunction.checkStringEmpty(bookingAddress.getAddressLine1()) && !bookingAddress.getAddressLine1().equalsIgnoreCase("null")) {
                                    fullAddress += HelperFunction.captializeAllFirstChar(bookingAddress.getAddressLine1().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingAddress.getAddressLine2())) {
                                    fullAddress += HelperFunction.captializeAllFirstChar(bookingAddress.getAddressLine2().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingAddress.getLocality())) {
                                    fullAddress += HelperFunction.captializeAllFirstChar(bookingAddress.getLocality().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingAddress.getCity())) {
                                    deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(bookingAddress.getCity().trim()));

                                }

                                if (HelperFunction.checkStringEmpty(bookingAddress.getState())) {
                                    fullAddress += HelperFunction.captializeAllFirstChar(bookingAddress.getState().trim());
                                }

                                if (HelperFunction.checkStringEmpty(bookingAddress.getPincode())) {

                                    fullAddress += ", " + bookingAddress.getPincode().trim();
                                }

                                if (HelperFunction.checkStringEmpty(fullAddress)) {

                                    if (fullAddress.startsWith(",")) {
                                        fullAddress = fullAddress.substring(1);
                                    }

                                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                                }

                            }

                            if (bookingPhoneArrayList != null && bookingPhoneArrayList.size() > 0) {

                                String phoneNumber = "";
                                String email = "";

                                for (int j = 0; j < bookingPhoneArrayList.size(); j++) {

                                    if (bookingPhoneArrayList.get(j) != null) {

                                        PhoneEmailModel phoneEmailModel = bookingPhoneArrayList.get(j);

                                        // Unlike the lead list, entries with an empty type are
                                        // skipped here even at index 0. Because the list is
                                        // non-empty, the lead's phone and email texts are
                                        // replaced, even when the result is empty.
                                        if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {

                                            if (j == 0) {
                                                phoneNumber = phoneNumber.concat(bookingPhoneArrayList.get(j).getValue()) + ", ";
                                            } else {
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                    phoneNumber = phoneNumber.concat(bookingPhoneArrayList.get(j).getValue()) + ", ";
                                                }

                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                    email = email.concat(bookingPhoneArrayList.get(j).getValue()) + ", ";
                                                }
                                            }
                                        }
                                    }
                                }

                                String phoneNumbers = phoneNumber.replaceAll(", $", "").trim();
                                String emails = email.replaceAll(", $", "").trim();

                                leadPrimaryNumberTextView.setText(phoneNumbers);
                                leadEmailTextView.setText(emails);

                            }

                            if (bookingColor != null && HelperFunction.checkStringEmpty(bookingColor.getColor())) {

                                variantColorTextView.setText(HelperFunction.captializeAllFirstChar(bookingColor.getColor().trim()));
                            }

                            /*
                            Change of logic for the balance amount depending on cash or finance type
                             */

                            String dueBalanceAmount = outstandingAmountEditText.getText().toString();

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                // Compared with the localized cash and finance resource text
                                // ignoring case, so those resources must match the mode the server
                                // sends.
                                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {

                                    financeTextView.setText(getString(R.string.cash));
                                    financeTextInputLayout.setVisibility(View.GONE);
                                    financeEditText.setEnabled(false);

                                    // Double.parseDouble needs plain numeric text, such as "1500"
                                    // or "1500.50". Text with grouping like "1,500" throws
                                    // NumberFormatException, and the catch at the end does not
                                    // handle it. The spinner gets cash reasons only when a balance
                                    // is due.
                                    if (HelperFunction.checkStringEmpty(dueBalanceAmount) && Double.parseDouble(dueBalanceAmount) > 0) {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);

                                        // Populate the spinner with balance_amount_cash_reasons
                                        populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_cash_reasons);

                                    } else {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                    }

                                } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {

                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {

                                        // The finance type is trimmed and lowercased before
                                        // matching, so "DSA " is labelled as DSA finance. Unknown
                                        // types get the plain finance label.
                                        switch (bookingMasterModel.getFinanceType().trim().toLowerCase()) {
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
                                        }

                                    }

                                    // The bank name is appended after the finance label, separated
                                    // by one space.
                                    if (bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {
                                        financeTextView.setText(financeTextView.getText().toString().trim() + " " + bookingMasterModel.getBankModel().getName());
                                    }

                                    financeTextInputLayout.setVisibility(View.GONE);
                                    financeEditText.setEnabled(true);

                                    if (HelperFunction.checkStringEmpty(dueBalanceAmount) && Double.parseDouble(dueBalanceAmount) > 0) {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);

                                        // Populate the spinner with balance_amount_finance_reasons
                                        populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);

                                    } else {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                    }

                                }
                            }

                            // Every path with a positive collected amount writes the same
                            // whole-number text. For example, 25000.0 becomes "25000" whatever the
                            // exchange payment mode is. Anything else shows "0".
                            if (bookingMasterModel.getAmountCollected() > 0 && exchangeProductModel != null && exchangeProductModel.getPurchasePrice() > 0) {

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {

                                    if (exchangeProductModel.getPaymentMode().equalsIgnoreCase("adjust")) {

                                        double outstandingValue = bookingMasterModel.getAmountCollected();

                                        alreadyPaidEditText.setText(String.valueOf(df.format(outstandingValue)));

                                    }
                                    else {
                                        alreadyPaidEditText.setText(String.valueOf(df.format(bookingMasterModel.getAmountCollected())));

                                    }

                                } else {
                                    alreadyPaidEditText.setText(String.valueOf(df.format(bookingMasterModel.getAmountCollected())));
                                }

                            } else if (bookingMasterModel.getAmountCollected() > 0) {

                                alreadyPaidEditText.setText(String.valueOf(df.format(bookingMasterModel.getAmountCollected())));

                            }
                            else {
                                alreadyPaidEditText.setText(String.valueOf(0));
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExpectedDelivery())) {

                                try {
                                    SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                    Date date = sdfdob.parse(bookingMasterModel.getExpectedDelivery());
                                    new SimpleDateFormat("dd-MMM-yyyy").format(date);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            //EXCHANGE TYPE
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                exchangeTypeLayout.setVisibility(View.VISIBLE);
                                exchangeTypeValueTextView.setText(String.valueOf(bookingMasterModel.getExchangeType()));
                            } else {
                                exchangeTypeLayout.setVisibility(View.GONE);
                            }

                            //CHECK THE DSA NAME AND MOBILE NO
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

                            //AMOUNT COLLECTED
                            if (bookingMasterModel.getAmountCollected() > 0) {
                                amountCollectedLayout.setVisibility(View.VISIBLE);
                                amountCollectedValueTextView.setText(String.valueOf(df.format(bookingMasterModel.getAmountCollected())));
                            } else {
                                amountCollectedLayout.setVisibility(View.GONE);
                            }
                            // Delivery document values written later replace these booking ones
                            // when present.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValueType())) {
                                documentTypeValueTextView.setText(bookingMasterModel.getDocumentValueType());
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValue())) {
                                documentValueEditTextView.setText(bookingMasterModel.getDocumentValue());
                            }

                            // A successful parse of the booking date also makes the booking card
                            // visible; a failed parse leaves the card as it is.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getCreatedAt())) {

                                String[] getCreatedAt = bookingMasterModel.getCreatedAt().split("\\s+");

                                String bookingCreatedAt = "";
                                if (getCreatedAt != null && getCreatedAt.length > 0) {

                                    if (HelperFunction.checkStringEmpty(getCreatedAt[0])) {

                                        bookingCreatedAt = getCreatedAt[0];
                                    }

                                }
                                //DATE OF BOOKING
                                try {
                                    SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = sdfdob.parse(bookingCreatedAt);
                                    String dateOfbooking = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                    leadDetailBookingCardView.setVisibility(View.VISIBLE);

                                    dateofBookingLayout.setVisibility(View.VISIBLE);
                                    dateofBookingValueTextView.setText(dateOfbooking);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            HelperFunction.makeToast(getActivity(), "Booking not created");
                        }

                        //NOW FILL THE DETAIL OF DELIVERY
                        if (deliveryMasterModel != null) {

                            AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();

                            // Delivery values override the booking ones written above for name,
                            // profession, address and city.
                            String customerNamePayment = "";

                            //CHECK CUSTOMER NAME AND SET IN CUSTOMER NAME AND PROFESSION
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                                customerNamePayment += deliveryMasterModel.getSalutation() + " ";
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                                customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                                customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));
                            }

                            if (HelperFunction.checkStringEmpty(customerNamePayment)) {
                                leadFullNameTextView.setText(customerNamePayment.trim());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {

                                leadProfessionTextView.setText(StringUtils.capitalize(deliveryMasterModel.getProfession().trim()));
                            }

                            // The switch mirrors the stored flag both ways, so a cleared flag
                            // unchecks it.
                            if (deliveryMasterModel.isSendThankYouNote()) {
                                sendThankYouNoteSwitchCompat.setChecked(true);
                            } else {
                                sendThankYouNoteSwitchCompat.setChecked(false);
                            }

                            if (deliveryAddressModel != null) {

                                String address = "";

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                                    address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                                    address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                                    deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()));
                                }

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                                    address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                                }

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {

                                    address += ", " + deliveryAddressModel.getPincode().trim();
                                }

                                if (HelperFunction.checkStringEmpty(address)) {

                                    if (address.startsWith(",")) {
                                        address = address.substring(1);
                                    }

                                    leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                                }

                            }

                            if (deliveryMasterModel.getPaidAtDelivery() > 0) {
                                paymentAtDeliveryEditText.setText(String.valueOf(deliveryMasterModel.getPaidAtDelivery()));
                            } else {
                                paymentAtDeliveryEditText.setText(String.valueOf(0));
                            }

                            if (deliveryMasterModel.getAmountFinanced() > 0) {
                                financeEditText.setText(String.valueOf(deliveryMasterModel.getAmountFinanced()));
                            } else {
                                financeEditText.setText(String.valueOf(0));
                            }

                            // The photo loads only when a URL exists and getStoragePermission()
                            // returns true. Otherwise the photo view, path and remove button stay
                            // as they were.
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getCustomerPicWithCar()) && getStoragePermission() ) {

                                ImageLoader.getInstance().displayImage(deliveryMasterModel.getCustomerPicWithCar(),
                                        customerPhotoImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                // This runs asynchronously after initValue has
                                                // returned. The path comes from the loader's disk
                                                // cache entry for the URL.
                                                File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                // Only the cache file's name is kept, not its
                                                // directory; the full location is kept in
                                                // customerPhotoImageUri.
                                                String imageUrl = imageFile.getName();
                                                customerPhotoPicturePath = imageUrl;

                                                // The static list is replaced, not appended to.
                                                // After a load completes it holds exactly one entry,
                                                // and that entry is shared by every instance of this
                                                // fragment.
                                                customerPhotoImagePathArray = new ArrayList<String>();
                                                customerPhotoImagePathArray.add(customerPhotoPicturePath);

                                                customerPhotoImageTextView.setVisibility(View.GONE);
                                                removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                                customerPhotoImageUri = Uri.fromFile(imageFile);
                                            }
                                        });
                            }

                            //PENDING COMMITMENT
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getPendingCommitment())) {
                                pendingCommitmentsValueTextView.setText(deliveryMasterModel.getPendingCommitment());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getPendingCommitment())) {
                                pendingCommitmentsValueEditText.setText(deliveryMasterModel.getPendingCommitment());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDiscountPemittedBy())) {
                                permittedByValueTextView.setText(deliveryMasterModel.getDiscountPemittedBy());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryRemarks())) {
                                deliveryRemarksTextView.setText(deliveryMasterModel.getDeliveryRemarks());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValueType())) {
                                documentTypeValueTextView.setText(deliveryMasterModel.getDocumentValueType());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValue())) {
                                documentValueEditTextView.setText(deliveryMasterModel.getDocumentValue());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryDate())) {

                                try {
                                    SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = sdfdob.parse(deliveryMasterModel.getDeliveryDate());
                                    String deliveryDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                    deliveryDateEditText.setText(deliveryDate);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        // Only "Finance" enables the finance field here. Any other non-empty mode
                        // disables it, unlike the lead check, which leaves unknown modes alone.
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {

                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                                financeEditText.setEnabled(true);
                            } else {
                                financeEditText.setEnabled(false);
                            }

                        }

                    } else {
                        // The same toast appears when there is no booking model at all.
                        HelperFunction.makeToast(getActivity(), "Booking not created");
                    }

                    if (quotationMasterModelArrayList != null) {

                        if (quotationMasterModelArrayList.size() > 0) {

                            double totalOfferPrice = 0, totalDiscount = 0, totalFree = 0, totalPrice = 0, totalAcccPrice = 0;

                            for (int a = 0; a < quotationMasterModelArrayList.size(); a++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(a);

                                if (quotationMasterModel != null) {

                                    // Only the first quotation master whose variant ID matches
                                    // productID, compared as text ignoring case, feeds the totals
                                    // and the offer list. productID is set only when the primary
                                    // variant matched a product with a positive ID, so the
                                    // quotation shown follows the lead's primary variant.
                                    if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {

                                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {

                                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                            QuotationsModel quotationsModel;

                                            // The list is emptied before the lines are rebuilt, so
                                            // the adapters never show lines from an earlier call
                                            // next to new ones.
                                            deliveryFormArrayList.clear();

                                            for (int b = 0; b < quotationsModelArrayList.size(); b++) {

                                                quotationsModel = quotationsModelArrayList.get(b);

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

                                                        // Scheme lines never add to the offer price here.
                                                        // They count only toward the discount and dealer
                                                        // totals.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            totalOfferPrice += (double) quotationsModel.getAmount();
                                                        }

                                                    } else {
                                                        offerDetailModel.setAmount("0");
                                                    }

                                                    if (quotationsModel.getDiscount() > 0) {
                                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                        totalDiscount += (double) quotationsModel.getDiscount();
                                                    } else {
                                                        offerDetailModel.setDiscount("0");
                                                    }
                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                        // Integer.parseInt throws NumberFormatException for
                                                        // a non-numeric ID. The catch at the end handles
                                                        // only IllegalStateException, so such an ID stops
                                                        // the whole fill.
                                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                    }

                                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());

                                                    // A free line is first added like any other line and
                                                    // then taken back out here. Its discount and its
                                                    // amount leave the offer and discount totals, the
                                                    // amount only where it was added above. Its
                                                    // discount moves into totalFree instead.
                                                    if (quotationsModel.isFree()) {
                                                        totalDiscount -= (double) quotationsModel.getDiscount();
                                                        if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            totalOfferPrice -= (double) quotationsModel.getAmount();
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

                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {

                                                        // Dealer figure for an accessory given away below
                                                        // cost. It counts only when the discount exceeds the
                                                        // price, and price text exists only for lines with a
                                                        // positive price. Example: price 1000, amount 1500,
                                                        // discount 1200 gives amount minus discount = 300.
                                                        // Price 1000 is above 300, so 1000 - 300 = 700 is
                                                        // added.
                                                        if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {

                                                            double accessoriesDiscount = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());

                                                            if (Double.valueOf(offerDetailModel.getPrice()) > accessoriesDiscount) {
                                                                accessoriesDiscount = Double.parseDouble(offerDetailModel.getPrice()) - accessoriesDiscount;
                                                            }

                                                            totalAcccPrice += accessoriesDiscount;
                                                        }
                                                    }

                                                    // Price-group lines add their whole discount to the
                                                    // dealer figure. Scheme lines add their scheme cost
                                                    // just below, so the dealer figure mixes discounts
                                                    // and scheme costs.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                        totalAcccPrice += Double.parseDouble(offerDetailModel.getDiscount());
                                                    }

                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                        totalAcccPrice += offerDetailModel.getSchemeCost();
                                                    }

                                                    //TOTAL FREE
                                                    if (quotationsModel.isFree()) {
                                                        totalFree += (double) quotationsModel.getDiscount();
                                                    }

                                                    deliveryFormArrayList.add(offerDetailModel);
                                                }
                                            }

                                        }
                                        // The loop stops at the first matching variant even when
                                        // its line list is null or empty. In that case the totals
                                        // stay at zero and deliveryFormArrayList keeps its earlier
                                        // entries, because the clear only runs when there are
                                        // lines.
                                        break;
                                    }
                                }
                            }

                            // Example: a "price" line with amount 500000 and discount 20000, plus
                            // a free accessory line with amount 8000 and discount 3000. The offer
                            // total is 500000 + 8000 - 8000 = 500000, and the discount total is
                            // 20000 + 3000 - 3000 = 20000. The final offer is 480000 and totalFree
                            // is 3000.
                            double finalOfferDouble = totalOfferPrice - totalDiscount;
                            // Stored for bookingQuotation. When the quotation list is null or
                            // empty this field is not touched, so the call after the quotation
                            // block gets whatever it held before.
                            deliveryFinalOfferPrice = String.valueOf(df.format(finalOfferDouble));
                            finalOfferPriceTextView.setText(String.valueOf(df.format(finalOfferDouble)));
                            totalAmountTextView.setText(String.valueOf(df.format(totalOfferPrice - totalPrice)));
                            totalDiscount -= totalPrice;
                            // The int cast drops the fraction toward zero, so a saving of 23000.7
                            // becomes 23000. In the example above the saving is 20000 + 3000 =
                            // 23000.
                            totalSaving = (int) (totalDiscount + totalFree);

                            /*
                            This is for discount:
                             */
                            totalDiscountTextView.setText(String.valueOf(df.format(totalDiscount)));

                            SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getActivity());
                            String isUser = salesDocketUserSpace.getType();

                            if (HelperFunction.checkStringEmpty(isUser)) {
                                //Only admin and manager can see the dealer discount
                                if (HelperFunction.checkStringEmpty(isUser) && isUser.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || isUser.equalsIgnoreCase(getString(R.string.admin))) {
                                    totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                                }
                            }

                            // The dealer figure text is set for every user; only its visibility
                            // depends on the role.
                            totalDiscountDealerTextView.setText(String.valueOf(df.format(totalAcccPrice)));

                            String freeAccessories = "";
                            if (HelperFunction.checkStringEmpty(freeAccessories)) {
                                freeAccessoriesTextView.setText(getString(R.string.free_accessories) + " - " + freeAccessories.replaceAll(", $", "").trim());
                                freeAccessoriesTextView.setVisibility(View.VISIBLE);
                            } else {
                                freeAccessoriesTextView.setVisibility(View.GONE);
                            }
                        }

                        // Both adapters are refreshed after the rebuild, but only when the list
                        // has entries.
                        if (deliveryFormArrayList != null && deliveryFormArrayList.size() > 0) {
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();
                        }

                        checkVariantAndColor();
                    }

                    // This runs whenever lead listing data exists, even with no quotations, and
                    // passes the current final offer text.
                    bookingQuotation(deliveryFinalOfferPrice);

                }

                // This pass runs whenever a delivery model exists, even without lead listing data,
                // and after the delivery fill inside the booking section. So it has the last word
                // on name, profession, address, contacts, chassis number and the paid-at-delivery
                // and financed amounts.
                if (deliveryMasterModel != null) {

                    //NOW FILL THE DETAIL OF DELIVERY

                    ArrayList<PhoneEmailModel> pModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
                    AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                    ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();

                    String customerNamePayment = "";

                    //CHECK CUSTOMER NAME AND SET IN CUSTOMER NAME AND PROFESSION
                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                        customerNamePayment += deliveryMasterModel.getSalutation() + " ";
                    }

                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                        customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                    }

                    // The chassis number is filled only in this pass, so it needs a delivery model
                    // but not lead listing data.
                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getChasisNumber())) {
                        chasisValueEditText.setText(deliveryMasterModel.getChasisNumber());
                    }

                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                        customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));
                    }

                    if (HelperFunction.checkStringEmpty(customerNamePayment)) {
                        leadFullNameTextView.setText(customerNamePayment.trim());
                    }

                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {

                        leadProfessionTextView.setText(StringUtils.capitalize(deliveryMasterModel.getProfession().trim()));
                    }

                    if (deliveryMasterModel.isSendThankYouNote()) {
                        sendThankYouNoteSwitchCompat.setChecked(true);
                    } else {
                        sendThankYouNoteSwitchCompat.setChecked(false);
                    }

                    if (deliveryAddressModel != null) {

                        String address = "";

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                            address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                            address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                            deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                            address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {

                            address += ", " + deliveryAddressModel.getPincode().trim();
                        }

                        if (HelperFunction.checkStringEmpty(address)) {

                            if (address.startsWith(",")) {
                                address = address.substring(1);
                            }

                            leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                        }

                    }

                    // Delivery contacts replace the earlier ones only when the list has entries;
                    // otherwise the booking or lead contacts stay.
                    if (pModelArrayList != null && pModelArrayList.size() > 0) {

                        String phoneNumber = "";
                        String email = "";

                        for (int j = 0; j < pModelArrayList.size(); j++) {

                            if (pModelArrayList.get(j) != null) {

                                PhoneEmailModel phoneEmailModel = pModelArrayList.get(j);

                                if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {

                                    if (j == 0) {
                                        phoneNumber = phoneNumber.concat(pModelArrayList.get(j).getValue()) + ", ";
                                    } else {
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            phoneNumber = phoneNumber.concat(pModelArrayList.get(j).getValue()) + ", ";
                                        }

                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                            email = email.concat(pModelArrayList.get(j).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                        }

                        String phoneNumbers = phoneNumber.replaceAll(", $", "").trim();
                        String emails = email.replaceAll(", $", "").trim();

                        leadPrimaryNumberTextView.setText(phoneNumbers);
                        leadEmailTextView.setText(emails);

                    }

                    // Replaces the unformatted text written in the booking section with
                    // whole-number text. For 150000.0 the field ends as "150000".
                    if (deliveryMasterModel.getPaidAtDelivery() > 0) {
                        paymentAtDeliveryEditText.setText(String.valueOf(df.format(deliveryMasterModel.getPaidAtDelivery())));
                    } else {
                        paymentAtDeliveryEditText.setText(String.valueOf(0));
                    }

                    if (deliveryMasterModel.getAmountFinanced() > 0) {
                        financeEditText.setText(String.valueOf(df.format(deliveryMasterModel.getAmountFinanced())));
                    } else {
                        financeEditText.setText(String.valueOf(0));
                    }

                    if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {

                        for (int i = 0; i < documentsModelArrayList.size(); i++) {

                            DocumentsModel documentsModel = documentsModelArrayList.get(i);

                            if (documentsModel != null) {

                                //IF DOCUMENT TYPE IS BLANK OR EQUAL TO CUSTOMER_PHOTO,IF SO PROCEED FURTHER

                                if (!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) {

                                    if (HelperFunction.checkStringEmpty(documentsModel.getFileName()) && getStoragePermission()) {

                                        // Every matching document starts its own load into the
                                        // same ImageView. The stored path and URI come from
                                        // whichever load's callback runs last, which need not
                                        // follow list order.
                                        ImageLoader.getInstance().displayImage(documentsModel.getFileName(),
                                                customerPhotoImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                    @Override
                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                        String imageUrl = imageFile.getName();
                                                        customerPhotoPicturePath = imageUrl;

                                                        customerPhotoImagePathArray = new ArrayList<String>();
                                                        customerPhotoImagePathArray.add(customerPhotoPicturePath);

                                                        customerPhotoImageTextView.setVisibility(View.GONE);
                                                        removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                                        customerPhotoImageUri = Uri.fromFile(imageFile);
                                                    }
                                                });
                                    }
                                }
                            }
                        }
                    }

                }

                //IF BOTH BOOKING AND DELIVERY OBJECTS ARE NOT NULL, COMPARE THE BOOKING ADDRESS AND CUSTOMER NAME
                //WITH THE DELIVERY ONES AND SHOW THE BOOKING VALUES WHEN THEY DIFFER
                if (bookingMasterModel != null && deliveryMasterModel != null) {
                    AddressModel bookingaddressModel = bookingMasterModel.getAddressModel();
                    AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();

                    if (bookingaddressModel != null && deliveryAddressModel != null) {
                        String bookingAddress = "";
                        String bookingCity = "";

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getAddressLine1()) && !bookingaddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            bookingAddress += HelperFunction.captializeAllFirstChar(bookingaddressModel.getAddressLine1().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getAddressLine2())) {
                            bookingAddress += HelperFunction.captializeAllFirstChar(bookingaddressModel.getAddressLine2().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getLocality())) {
                            bookingAddress += HelperFunction.captializeAllFirstChar(bookingaddressModel.getLocality().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getCity())) {
                            bookingCity += HelperFunction.captializeAllFirstChar(bookingaddressModel.getCity().trim());
                        }

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getState())) {
                            bookingAddress += HelperFunction.captializeAllFirstChar(bookingaddressModel.getState().trim());
                        }

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getPincode())) {

                            bookingAddress += ", " + bookingaddressModel.getPincode().trim();
                        }

                        //CHECKING FOR DELIVER ADDRESS VIEW
                        String deliveryFullAddress = "";
                        String deliveryFullAddressCityArray = "";

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            deliveryFullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                            deliveryFullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                            deliveryFullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                            deliveryFullAddressCityArray += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                            deliveryFullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {

                            deliveryFullAddress += ", " + deliveryAddressModel.getPincode().trim();
                        }

                        //COMPARE BOTH ADDRESS IF BOTH ARE NOT EQUAL THEN WE WILL SHOW THE BOOKING ADDRESS WHICH COMES FROM BOOKING
                        if (bookingAddress.startsWith(",")) {
                            bookingAddress = bookingAddress.substring(1);
                        }

                        if (deliveryFullAddress.startsWith(",")) {
                            deliveryFullAddress = deliveryFullAddress.substring(1);
                        }

                        bookingAddress = StringUtils.capitalize(bookingAddress).trim();
                        deliveryFullAddress = StringUtils.capitalize(deliveryFullAddress).trim();

                        // Both addresses are built the same way, with city left out, then stripped
                        // of a leading comma, given a capital first letter and trimmed. They are
                        // compared ignoring case. The booking address is shown only when both are
                        // non-empty and they differ.
                        if (HelperFunction.checkStringEmpty(bookingAddress) && HelperFunction.checkStringEmpty(deliveryFullAddress) && !bookingAddress.equalsIgnoreCase(deliveryFullAddress)) {

                            leadBookingFullAddressValueTextView.setVisibility(View.VISIBLE);
                            leadBookingFullAddressTextView.setVisibility(View.VISIBLE);
                            leadBookingTextView.setVisibility(View.VISIBLE);

                            leadBookingFullAddressValueTextView.setText(bookingAddress);
                            leadDetailBookingCardView.setVisibility(View.VISIBLE);

                            /*
                            Show the booking city when both booking and delivery city are present
                             */

                            if (HelperFunction.checkStringEmpty(deliveryFullAddressCityArray) && HelperFunction.checkStringEmpty(bookingCity)) {
                                leadBookingCityLayout.setVisibility(View.VISIBLE);
                                leadBookingCityValueTextView.setText(bookingCity);
                                leadDetailBookingCardView.setVisibility(View.VISIBLE);
                            }

                        }

                    }

                    String deliveryCustomerNamePayment = "";

                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                        deliveryCustomerNamePayment += deliveryMasterModel.getSalutation() + " ";
                    }

                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                        deliveryCustomerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                    }

                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                        deliveryCustomerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));
                    }

                    //CHECK CUSTOMER NAME AND SET IN CUSTOMER NAME AND PROFESSION
                    String customerNamePayment = "";
                    // bookingMasterModel cannot be null here; the enclosing check requires both
                    // models.
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                        customerNamePayment += bookingMasterModel.getSalutation() + " ";
                    }

                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                        customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                    }

                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                        customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                    }

                    if (HelperFunction.checkStringEmpty(customerNamePayment) && HelperFunction.checkStringEmpty(deliveryCustomerNamePayment)) {

                        // The names are compared untrimmed and ignoring case. A trailing space
                        // left when the last name is missing, or spaces inside the booking parts,
                        // are enough to count as a difference.
                        if (!customerNamePayment.equalsIgnoreCase(deliveryCustomerNamePayment)) {

                            leadBookingFullNameTextView.setVisibility(View.VISIBLE);
                            leadBookingFullNameTextView.setText(customerNamePayment);
                            leadBookingTextView.setVisibility(View.VISIBLE);

                        }

                    }

                }

                // Every followup with a state is applied in list order, so the last one decides
                // whether setEnableDisableFields ends with false or true. Each "dpr" entry calls
                // getDeliveryApprovalDetail, and the loop that sets the button text below calls it
                // again.
                if (followupModels != null) {
                    for (int i = 0; i < followupModels.size(); i++) {

                        if (followupModels.get(i) != null) {

                            if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                if (followupModels.get(i).getState().equalsIgnoreCase("delivered")) {

                                    setEnableDisableFields(false);

                                } else if (followupModels.get(i).getState().equalsIgnoreCase("dpr")) {

                                    //DPR: LOAD THE DELIVERY APPROVAL DETAIL
                                    getDeliveryApprovalDetail();

                                } else {
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }
                }

                if (deliveryMasterModel != null && deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {

                    ArrayList<DeliveryFinanceReasonModel> reasonModels = deliveryMasterModel.getDeliveryFinanceReasonModels();

                    if (reasonModels != null && reasonModels.size() > 0) {

                        for (int a = 0; a < reasonModels.size(); a++) {

                            // Only entries with reason type REASON_FOR_SELECING_BRAND, spelled
                            // exactly as the server sends it apart from case, set the brand
                            // checkboxes.
                            if (HelperFunction.checkStringEmpty(reasonModels.get(a).getReasonType()) && reasonModels.get(a).getReasonType().equalsIgnoreCase("REASON_FOR_SELECING_BRAND")

                            ) {

                                if (HelperFunction.checkStringEmpty(reasonModels.get(a).getReason())) {

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.design))) {
                                        designCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.performance))) {
                                        performanceCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.mileage))) {
                                        mileageCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.ride_comfort))) {
                                        ridecomfortCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.resale_value))) {
                                        resaleValueCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.price))) {
                                        priceCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.after_sales_support))) {
                                        afterSaleSupportCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.new_model))) {
                                        newModelCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.brand_appeal))) {
                                        brandAppealCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.better_exchange_at_bajaj))) {
                                        betterExchangeCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.credit_facility_at_bajaj))) {
                                        creditFacilityCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_price_discount))) {
                                        happyPriceCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_finance_terms_facility))) {
                                        happyFinanceCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_recommend))) {
                                        friendFamilyRecommendCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    // didnot_ask clears only boxes that entries earlier in the
                                    // list checked. A brand reason that comes after it in the list
                                    // checks its box again, so the result depends on the stored
                                    // order.
                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask))) {
                                        didnotaskCheckBox.setChecked(true);
                                        designCheckBox.setChecked(false);
                                        performanceCheckBox.setChecked(false);
                                        mileageCheckBox.setChecked(false);
                                        ridecomfortCheckBox.setChecked(false);
                                        resaleValueCheckBox.setChecked(false);
                                        priceCheckBox.setChecked(false);
                                        afterSaleSupportCheckBox.setChecked(false);
                                        newModelCheckBox.setChecked(false);
                                        brandAppealCheckBox.setChecked(false);
                                        betterExchangeCheckBox.setChecked(false);
                                        creditFacilityCheckBox.setChecked(false);
                                        happyPriceCheckBox.setChecked(false);
                                        happyFinanceCheckBox.setChecked(false);
                                        friendFamilyRecommendCheckBox.setChecked(false);
                                        othersCheckBox.setChecked(false);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    // Any reason that matches none of the known resource texts
                                    // checks "others" and is copied into otherEditText. With
                                    // several unknown reasons, the last one's text stays. Matching
                                    // uses the resource strings ignoring case, so stored reasons
                                    // must equal the current resource text.
                                    if (!reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.design)) && !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.mileage)) && !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.performance)) && !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.ride_comfort))
                                            &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.price)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.resale_value)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.after_sales_support)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.new_model)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.brand_appeal)) && !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.better_exchange_at_bajaj)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.credit_facility_at_bajaj)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_price_discount)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_finance_terms_facility)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_recommend)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask))

                                            ) {
                                        othersCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.VISIBLE);
                                        otherEditText.setText(reasonModels.get(a).getReason());
                                    }

                                }
                            }
                        }
                    }
                }

                // Third and last pass over the booking purchase mode, this time against the
                // literal "Finance" and "Cash". It decides the finance field state and fills the
                // balance reason spinner. It has to run before the CASH_FINANCE block below, which
                // selects a spinner entry by its index in the same string array.
                if (bookingMasterModel != null) {
                    String dueBalanceAmount = outstandingAmountEditText.getText().toString();
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                            financeTextInputLayout.setVisibility(View.GONE);
                            financeEditText.setEnabled(true);

                            if (HelperFunction.checkStringEmpty(dueBalanceAmount) && Double.parseDouble(dueBalanceAmount) > 0) {
                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);

                                // Populate the spinner with balance_amount_finance_reasons
                                populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);

                            } else {
                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            }

                        } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash")) {

                            financeTextInputLayout.setVisibility(View.GONE);
                            financeEditText.setEnabled(false);

                            if (HelperFunction.checkStringEmpty(dueBalanceAmount) && Double.parseDouble(dueBalanceAmount) > 0) {
                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);

                                // Populate the spinner with balance_amount_cash_reasons
                                populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_cash_reasons);

                            } else {
                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            }

                        }

                    }
                }

                if (bookingMasterModel != null && deliveryMasterModel != null && deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {

                    ArrayList<DeliveryFinanceReasonModel> reasonModels = deliveryMasterModel.getDeliveryFinanceReasonModels();

                    if (reasonModels != null && reasonModels.size() > 0) {

                        for (int a = 0; a < reasonModels.size(); a++) {

                            if (HelperFunction.checkStringEmpty(reasonModels.get(a).getReasonType()) && reasonModels.get(a).getReasonType().equalsIgnoreCase("CASH_FINANCE")

                            ) {

                                if (HelperFunction.checkStringEmpty(reasonModels.get(a).getReason())) {
                                    // Unlike the pass above, this compares the mode with the
                                    // finance and cash string resources. A mode that matches
                                    // neither leaves the spinner and reason fields untouched.
                                    if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {

                                        // The saved reason is matched against the same array the
                                        // spinner was filled from. The array index is used as the
                                        // spinner position, so the array order and the adapter
                                        // order must stay the same. With no match the selection is
                                        // left as it is; if several entries match ignoring case,
                                        // the last one wins.
                                        String[] balanceAmountFinanceArray = getActivity().getResources().getStringArray(R.array.balance_amount_finance_reasons);
                                        for (int c = 0; c < balanceAmountFinanceArray.length; c++) {
                                            if (balanceAmountFinanceArray[c].equalsIgnoreCase(reasonModels.get(a).getReason())) {
                                                balanceAmountReasonSpinner.setSelection(c);
                                            }
                                        }

                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getManagementApprovalName())) {
                                            individualNameEditText.setText(reasonModels.get(a).getManagementApprovalName());
                                        }

                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getOtherReason())) {
                                            individualReasonEditText.setText(reasonModels.get(a).getOtherReason());
                                        }

                                        // The same other-reason text fills both the individual
                                        // reason field and the other reason field, for finance and
                                        // for cash alike.
                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getOtherReason())) {
                                            otherReasonEditText.setText(reasonModels.get(a).getOtherReason());
                                        }

                                    } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                        String[] balanceAmountCashArray = getActivity().getResources().getStringArray(R.array.balance_amount_cash_reasons);
                                        for (int c = 0; c < balanceAmountCashArray.length; c++) {
                                            if (balanceAmountCashArray[c].equalsIgnoreCase(reasonModels.get(a).getReason())) {
                                                balanceAmountReasonSpinner.setSelection(c);
                                            }
                                        }
                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getOtherReason())) {
                                            otherReasonEditText.setText(reasonModels.get(a).getOtherReason());
                                        }

                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getManagementApprovalName())) {
                                            individualNameEditText.setText(reasonModels.get(a).getManagementApprovalName());
                                        }

                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getOtherReason())) {
                                            individualReasonEditText.setText(reasonModels.get(a).getOtherReason());
                                        }

                                    }

                                }
                            }
                        }
                    }
                }

                String isUser = SalesDocketUserSpace.getInstance(getActivity()).getType();

                if (HelperFunction.checkStringEmpty(isUser)) {
                    //Only admin and manager can see the brokerage
                    if (HelperFunction.checkStringEmpty(isUser) && isUser.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || isUser.equalsIgnoreCase(getString(R.string.admin))) {

                        //IF LOGIN USER HAS PERMISSION TO SEE BROKERAGE AND LEAD HAS BROKER ASSIGNED THEN SHOW BROKER DETAIL TO USER

                        if (leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {

                            // Only the first brokerage entry is shown, and its fields are
                            // disabled, so the section is display-only here.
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
                                // "##" formats like "#": a whole number with no grouping, so
                                // 2500.0 becomes "2500".
                                DecimalFormat df1 = new DecimalFormat("##");
                                brokerAmountEditText.setText(String.valueOf(df1.format(leadMasterModel.getBrokerageModel().get(0).getAmount())));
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

                    if (deliveryMasterModel != null) {

                        // deliveryCheck must equal the delivery string resource, ignoring case.
                        // Then Reference Yes is checked and locked and updateDelivery runs. A
                        // non-empty value that differs leaves the radio buttons untouched.
                        if (HelperFunction.checkStringEmpty(deliveryCheck)) {

                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))) {

                                referenceYesRadioButton.setChecked(true);
                                referenceYesRadioButton.setClickable(false);
                                referenceNoRadioButton.setClickable(false);

                                referenceYesRadioButton.setEnabled(false);
                                referenceNoRadioButton.setEnabled(false);
                                updateDelivery();

                            }

                        } else {
                            referenceYesRadioButton.setChecked(false);
                            referenceYesRadioButton.setEnabled(true);
                            referenceYesRadioButton.setClickable(true);

                            referenceNoRadioButton.setEnabled(true);
                            referenceNoRadioButton.setClickable(true);

                        }

                        // The mParam1 values "secondReferenceInitiated" and
                        // "secondReferenceOnProcess" decide the another-reference controls.
                        // "Initiated" shows the group unchecked and editable. "On process" checks
                        // Yes, locks both buttons and calls updateDelivery, which may then run
                        // twice in one pass.
                        if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)) {

                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))) {

                                if (mParam1.equalsIgnoreCase("secondReferenceInitiated")) {

                                    anotherReferenceTakenRadioGroup.setVisibility(View.VISIBLE);
                                    anotherReferenceTextView.setVisibility(View.VISIBLE);

                                    anotherReferenceYesRadioButton.setChecked(false);
                                    anotherReferenceYesRadioButton.setEnabled(true);
                                    anotherReferenceYesRadioButton.setClickable(true);

                                }

                            }

                        } else {
                            // Runs when either deliveryCheck or mParam1 is empty.
                            anotherReferenceNoRadioButton.setChecked(false);
                            anotherReferenceYesRadioButton.setEnabled(true);

                        }

                        //IF ANOTHER REFERENCE TAKEN IS IN PROCESS FOR DELIVERY USER TYPE

                        if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)) {

                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))) {

                                if (mParam1.equalsIgnoreCase("secondReferenceOnProcess")) {

                                    anotherReferenceTakenRadioGroup.setVisibility(View.VISIBLE);
                                    anotherReferenceTextView.setVisibility(View.VISIBLE);

                                    anotherReferenceYesRadioButton.setChecked(true);
                                    anotherReferenceYesRadioButton.setEnabled(false);
                                    anotherReferenceYesRadioButton.setClickable(false);
                                    anotherReferenceNoRadioButton.setEnabled(false);
                                    anotherReferenceNoRadioButton.setClickable(false);
                                    updateDelivery();

                                }

                            }

                        }

                        // A stored reference flag of "1" checks Yes and shows the
                        // another-reference group. Otherwise No is checked only when some followup
                        // is DELIVERED or dpr.
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getReferenceTaken()) && deliveryMasterModel.getReferenceTaken().equalsIgnoreCase("1")) {

                            referenceYesRadioButton.setChecked(true);
                            referenceYesRadioButton.setClickable(false);
                            referenceNoRadioButton.setClickable(false);

                            anotherReferenceTakenRadioGroup.setVisibility(View.VISIBLE);
                            anotherReferenceTextView.setVisibility(View.VISIBLE);

                        } else {

                            if (followupModels != null) {
                                for (int i = 0; i < followupModels.size(); i++) {

                                    if (followupModels.get(i) != null) {

                                        if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {

                                            if (followupModels.get(i).getState().equalsIgnoreCase("DELIVERED") || followupModels.get(i).getState().equalsIgnoreCase("dpr")) {

                                                //DELIVERED OR DPR WITHOUT REFERENCE TAKEN: MARK REFERENCE AS NO
                                                referenceNoRadioButton.setChecked(true);

                                            }

                                        }

                                    }
                                }
                            }

                        }

                        // A stored flag of "1" checks Another Reference Yes. Otherwise No is
                        // checked only for a DELIVERED or dpr followup.
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getAddAnotherReference()) && deliveryMasterModel.getAddAnotherReference().equalsIgnoreCase("1")) {

                            anotherReferenceYesRadioButton.setChecked(true);
                            anotherReferenceYesRadioButton.setClickable(false);
                            anotherReferenceNoRadioButton.setClickable(false);
                        } else {

                            if (followupModels != null) {
                                for (int i = 0; i < followupModels.size(); i++) {

                                    if (followupModels.get(i) != null) {

                                        if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {

                                            if (followupModels.get(i).getState().equalsIgnoreCase("DELIVERED") || followupModels.get(i).getState().equalsIgnoreCase("dpr")) {

                                                //DELIVERED OR DPR WITHOUT ANOTHER REFERENCE: MARK ANOTHER REFERENCE AS NO
                                                anotherReferenceNoRadioButton.setChecked(true);

                                            }

                                        }

                                    }
                                }
                            }

                        }

                        // The last followup with a state also decides the button text. "delivered"
                        // shows the exit text and disables fields again; any other state shows the
                        // deliver-now text.
                        if (followupModels != null) {
                            for (int i = 0; i < followupModels.size(); i++) {

                                if (followupModels.get(i) != null) {

                                    if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {

                                        if (followupModels.get(i).getState().equalsIgnoreCase("delivered")) {

                                            setEnableDisableFields(false);
                                            deliveryButton.setText(getString(R.string.exit));

                                        } else if (followupModels.get(i).getState().equalsIgnoreCase("dpr")) {

                                            //DPR: LOAD THE DELIVERY APPROVAL DETAIL
                                            getDeliveryApprovalDetail();
                                            deliveryButton.setText(getString(R.string.delivernow_button));

                                        } else {
                                            deliveryButton.setText(getString(R.string.delivernow_button));

                                        }

                                    }

                                }
                            }
                        }
                    }

            }

            /*
            Validation Area
             */
            new TopNavigationValidator(rootView, getActivity(), Step6LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel).checkMandatory();

            // These run after every field is filled, and also when leadMasterModel is null. The
            // outstanding amount is therefore recalculated from the values set above, after the
            // balance checks have already read the field's earlier text.
            initDeliveryForm();
            calculateOutstandingAmount();

        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Shows the booking card only where the booking and delivery quotations differ. A difference
     * needs a positive ID on both sides, so booking variant 12 against delivery 15 shows the
     * variant line, while 12 against 0 shows nothing. A null list leaves every view untouched.
     * Views are only ever made visible here, never hidden.
     */
    private void checkVariantAndColor() {

        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
        if (quotationMasterModelArrayList != null) {
            int bookingVariantId = 0;
            int deliveryVariantId = 0;
            int bookingColorId = 0;
            int deliveryColorId = 0;

            // Only the first row whose name matches the booking string (case ignored) is read; the
            // break skips later duplicates. Non-positive IDs are stored as 0 so they fail the
            // later "> 0" tests.
            for (int index = 0; index < quotationMasterModelArrayList.size(); index++) {
                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getName()) &&
                        quotationMasterModelArrayList.get(index).getName().equalsIgnoreCase(getString(R.string.booking))) {
                    if (quotationMasterModelArrayList.get(index).getColorID() > 0)
                        bookingColorId = quotationMasterModelArrayList.get(index).getColorID();
                    else
                        bookingColorId = 0;

                    if (quotationMasterModelArrayList.get(index).getVariantID() > 0)
                        bookingVariantId = quotationMasterModelArrayList.get(index).getVariantID();
                    else
                        bookingVariantId = 0;

                    break;
                }
            }

            // A separate pass finds the first delivery row, so the relative order of booking and
            // delivery rows in the list does not matter.
            for (int index = 0; index < quotationMasterModelArrayList.size(); index++) {
                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getName()) &&
                        quotationMasterModelArrayList.get(index).getName().equalsIgnoreCase(getString(R.string.delivery))) {

                    if (quotationMasterModelArrayList.get(index).getColorID() > 0)
                        deliveryColorId = quotationMasterModelArrayList.get(index).getColorID();
                    else
                        deliveryColorId = 0;

                    if (quotationMasterModelArrayList.get(index).getVariantID() > 0)
                        deliveryVariantId = quotationMasterModelArrayList.get(index).getVariantID();
                    else
                        deliveryVariantId = 0;

                    break;

                }
            }

            // Variant and color are compared independently, so the card can show only the variant,
            // only the color, or both. Whichever block fires makes the card and its title visible.
            if (bookingVariantId > 0 && deliveryVariantId > 0 && bookingVariantId != deliveryVariantId) {
                for (int index = 0; index < quotationMasterModelArrayList.size(); index++) {
                    if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getName()) &&
                            quotationMasterModelArrayList.get(index).getName().equalsIgnoreCase(getString(R.string.booking))) {
                        // Both model and variant text must pass the check. Otherwise the card
                        // stays as it was even though the IDs differ. The text reads "model /
                        // variant".
                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getBookingModel()) &&
                                HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getBookingvariant())) {
                            leadBookingVariantDetailLayout.setVisibility(View.VISIBLE);
                            leadBookingVariantTextView.setVisibility(View.VISIBLE);
                            leadBookingTextView.setVisibility(View.VISIBLE);
                            leadDetailBookingCardView.setVisibility(View.VISIBLE);
                            leadBookingVariantDetailTextView.setText(quotationMasterModelArrayList.get(index).getBookingModel() + " / " +
                                    quotationMasterModelArrayList.get(index).getBookingvariant());
                        }
                        break;
                    }
                }
            }

            if (bookingColorId > 0 && deliveryColorId > 0 && bookingColorId != deliveryColorId) {
                for (int index = 0; index < quotationMasterModelArrayList.size(); index++) {
                    if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getName()) &&
                            quotationMasterModelArrayList.get(index).getName().equalsIgnoreCase(getString(R.string.booking))) {
                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getBookingColor())) {
                            leadVariantBookingColorLayout.setVisibility(View.VISIBLE);
                            leadBookingTextView.setVisibility(View.VISIBLE);
                            leadDetailBookingCardView.setVisibility(View.VISIBLE);
                            variantBookingColorValueTextView.setText(quotationMasterModelArrayList.get(index).getBookingColor());
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stops at the first failing check, after a toast or field error and a focus move, so each
     * attempt shows one message. The order is reference, another reference, delivery date, at
     * least one reason, then other-reason text.
     */
    private boolean localValidation() {

        financeEditText.getText().toString().trim();
        paymentAtDeliveryEditText.getText().toString().trim();

        // -1 is what RadioGroup reports when no button is checked.
        if (referenceTakenRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reference_taken));
            referenceTakenRadioGroup.setFocusableInTouchMode(true);
            referenceTakenRadioGroup.requestFocus();
            return false;
        }

        // The second reference answer is required only while its label and both options are
        // visible; when any of them is hidden, it is optional.
        if (anotherReferenceTextView.getVisibility() == View.VISIBLE && anotherReferenceYesRadioButton.getVisibility() == View.VISIBLE && anotherReferenceNoRadioButton.getVisibility() == View.VISIBLE && anotherReferenceTakenRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_another_reference_taken));
            anotherReferenceTakenRadioGroup.setFocusableInTouchMode(true);
            anotherReferenceTakenRadioGroup.requestFocus();
            return false;
        }

        if (!HelperFunction.checkEditTextField(deliveryDateEditText.getText().toString().trim(), deliveryDateEditText, "Enter Delivery Date")) {
            return false;
        }

        // Any single checked reason passes, including the "did not ask" box. The count is only
        // compared with zero.
        int selectingForMahindraCount = 0;
        if (designCheckBox.isChecked())
            selectingForMahindraCount++;
        if (performanceCheckBox.isChecked())
            selectingForMahindraCount++;
        if (mileageCheckBox.isChecked())
            selectingForMahindraCount++;
        if (ridecomfortCheckBox.isChecked())
            selectingForMahindraCount++;
        if (resaleValueCheckBox.isChecked())
            selectingForMahindraCount++;
        if (priceCheckBox.isChecked())
            selectingForMahindraCount++;
        if (afterSaleSupportCheckBox.isChecked())
            selectingForMahindraCount++;
        if (newModelCheckBox.isChecked())
            selectingForMahindraCount++;
        if (brandAppealCheckBox.isChecked())
            selectingForMahindraCount++;
        if (betterExchangeCheckBox.isChecked())
            selectingForMahindraCount++;
        if (creditFacilityCheckBox.isChecked())
            selectingForMahindraCount++;
        if (happyPriceCheckBox.isChecked())
            selectingForMahindraCount++;
        if (happyFinanceCheckBox.isChecked())
            selectingForMahindraCount++;
        if (friendFamilyRecommendCheckBox.isChecked())
            selectingForMahindraCount++;
        if (othersCheckBox.isChecked())
            selectingForMahindraCount++;
        if (didnotaskCheckBox.isChecked())
            selectingForMahindraCount++;

        if (selectingForMahindraCount == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_top_reason_selecting_mahindra));
            selectingForMahindraLayout.requestFocus();
            return false;
        }

        // The other-reason text is required only when the others box is checked. Unlike the
        // delivery date, it is passed untrimmed.
        return !(othersCheckBox.isChecked() && !HelperFunction.checkEditTextField(otherEditText.getText().toString(), otherEditText, "Please enter other reason"));
    }

    // Sends the delivery form either as an update of the existing delivery or as a new one.
    private void sendDeliveryFormData() {

        String amountFinancedString = financeEditText.getText().toString().trim();
        String paidAtDeliveryString = paymentAtDeliveryEditText.getText().toString().trim();
        String chasisNoString = chasisValueEditText.getText().toString().trim();
        int sendThankYouNoteValue = (sendThankYouNoteSwitchCompat.isChecked()) ? 1 : 0;
        String deliveryDateString = deliveryDateEditText.getText().toString().trim();
        if (HelperFunction.checkStringEmpty(deliveryDateString)) {
            SimpleDateFormat sdfsource = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = null;
            try {
                date = sdfsource.parse(deliveryDateString);
                SimpleDateFormat sdfdestination = new SimpleDateFormat("yyyy-MM-dd");
                deliveryDateString = sdfdestination.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String pendingCommitmentsString = StringUtils.capitalize(pendingCommitmentsValueEditText.getText().toString().trim());

        if (null == leadMasterModel)
            return;

        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
        // without a delivery record the form is stored as a new delivery
        int deliveryID = (null != deliveryMasterModel) ? deliveryMasterModel.getId() : 0;
        if (deliveryID > 0) {

            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest requestModel = new YCRequest();
            requestModel.setListener(Step6LeadDeliveryFragment.this);
            requestModel.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + deliveryID + "/update");
            requestModel.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            List<NameValuePair> urlParams = new ArrayList<NameValuePair>(2);
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount_financed.name(), amountFinancedString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.paid_at_delivery.name(), paidAtDeliveryString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.send_thank_you_note.name(), String.valueOf(sendThankYouNoteValue)));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.chasis_number.name(), chasisNoString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.delivery_date.name(), deliveryDateString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.pending_commitment.name(), pendingCommitmentsString));

            if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)
                    && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))
                    && mParam1.equalsIgnoreCase("secondReferenceInitiated")
                    && referenceYesRadioButton.isChecked()) {
                urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.reference_taken.name(), "1"));
            }

            if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)
                    && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))
                    && mParam1.equalsIgnoreCase("secondReferenceOnProcess")
                    && anotherReferenceYesRadioButton.isChecked()) {
                urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.another_reference.name(), "1"));
            }

            if (null != leadMasterModel && null != leadMasterModel.getDeliveryMasterModel()) {

                if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getSalutation())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getDeliveryMasterModel().getSalutation()));
                }

                if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getFirstName())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getDeliveryMasterModel().getFirstName()));
                }

                if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getLastName())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getDeliveryMasterModel().getLastName()));
                }
            }

            LinkedHashMap<String, ArrayList<Uri>> imagesMap = new LinkedHashMap<String, ArrayList<Uri>>();

            // file name of the already stored photo
            String fileName = "";
            if ((null != leadMasterModel) && (null != leadMasterModel.getDeliveryMasterModel())
                    && null != leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList()
                    && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList().size() > 0) {
                final ArrayList<DocumentsModel> documentsModelArrayList = leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList();
                if (null != documentsModelArrayList && documentsModelArrayList.size() > 0) {
                    for (int i = 0; i < documentsModelArrayList.size(); i++) {
                        DocumentsModel documentsModel = documentsModelArrayList.get(i);
                        if (null != documentsModel && ((!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) && HelperFunction.checkStringEmpty(documentsModel.getFileName()))) {
                            fileName = documentsModel.getFileName();
                        }
                    }
                }
            }

            ArrayList<String> selectsBrand = new ArrayList<String>();
            if (designCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.design));
            }
            if (performanceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.performance));
            }
            if (mileageCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.mileage));
            }
            if (ridecomfortCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.ride_comfort));
            }
            if (resaleValueCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.resale_value));
            }
            if (priceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.price));
            }
            if (afterSaleSupportCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.after_sales_support));
            }
            if (newModelCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.new_model));
            }
            if (brandAppealCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.brand_appeal));
            }
            if (betterExchangeCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.better_exchange_at_bajaj));
            }
            if (creditFacilityCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.credit_facility_at_bajaj));
            }
            if (happyPriceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.happy_price_discount));
            }
            if (happyFinanceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.happy_finance_terms_facility));
            }
            if (friendFamilyRecommendCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.friend_family_recommend));
            }
            if (didnotaskCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.didnot_ask));
            }
            if (othersCheckBox.isChecked() && HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                selectsBrand.add(otherEditText.getText().toString());
            }
            if (selectsBrand.size() > 0) {
                for (int i = 0; i < selectsBrand.size(); i++) {
                    urlParams.add(new BasicNameValuePair("REASON_FOR_SELECING_BRAND[]", selectsBrand.get(i)));
                }
            }

            // image

            if (customerPhotoImageUri != null) {
                File imagefile = ImageLoader.getInstance().getDiskCache().get(fileName);    //name is your key
                if (imagefile != null) {
                    Uri imagefileUri = Uri.fromFile(imagefile);
                    if (!imagefileUri.equals(customerPhotoImageUri)) {
                        addMultipleKeyMap(imagesMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                        requestModel.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        requestModel.setMultipartFilesDuplicate(imagesMap);
                    }
                }
            }

            if (insuranceImageUri != null) {
                File imagefile = ImageLoader.getInstance().getDiskCache().get(fileName);    //name is your key
                if (imagefile != null) {
                    Uri imagefileUri = Uri.fromFile(imagefile);
                    if (!imagefileUri.equals(insuranceImageUri)) {
                        addMultipleKeyMap(imagesMap, WebConstant.REQ_PARAM_DELIVERY.insurance_photo.name(), insuranceImageUri);
                        requestModel.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        requestModel.setMultipartFilesDuplicate(imagesMap);
                    }
                }
            }

            requestModel.setParamscheck(urlParams);

            requestModel.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            webHandler.execute(requestModel);
        } else {

            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest requestModel = new YCRequest();
            requestModel.setListener(Step6LeadDeliveryFragment.this);
            requestModel.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/store");
            requestModel.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            List<NameValuePair> urlParams = new ArrayList<NameValuePair>(2);
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount_financed.name(), amountFinancedString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.paid_at_delivery.name(), paidAtDeliveryString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.send_thank_you_note.name(), String.valueOf(sendThankYouNoteValue)));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.pending_commitment.name(), pendingCommitmentsString));

            if (null != leadMasterModel && null != leadMasterModel.getLeadListingModel()) {

                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }

                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                }

                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                }
            }

            new ArrayList<>();

            // Phones
            if (null != leadMasterModel) {
                final ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (null != phoneEmailModelArrayList && phoneEmailModelArrayList.size() > 0) {
                    urlParams.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    urlParams.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                    urlParams.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
                }
            }

            LinkedHashMap<String, ArrayList<Uri>> imagesMap = new LinkedHashMap<String, ArrayList<Uri>>();

            // file name of the already stored photo
            String fileName = "";
            if ((null != leadMasterModel) && (null != leadMasterModel.getDeliveryMasterModel())
                    && null != leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList()
                    && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList().size() > 0) {
                final ArrayList<DocumentsModel> documentsModelArrayList = leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList();
                if (null != documentsModelArrayList && documentsModelArrayList.size() > 0) {
                    for (int i = 0; i < documentsModelArrayList.size(); i++) {
                        DocumentsModel documentsModel = documentsModelArrayList.get(i);
                        if (null != documentsModel && ((!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) && HelperFunction.checkStringEmpty(documentsModel.getFileName()))) {
                            fileName = documentsModel.getFileName();
                        }
                    }
                }
            }

            ArrayList<String> selectsBrand = new ArrayList<String>();
            if (designCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.design));
            }
            if (performanceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.performance));
            }
            if (mileageCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.mileage));
            }
            if (ridecomfortCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.ride_comfort));
            }
            if (resaleValueCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.resale_value));
            }
            if (priceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.price));
            }
            if (afterSaleSupportCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.after_sales_support));
            }
            if (newModelCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.new_model));
            }
            if (brandAppealCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.brand_appeal));
            }
            if (betterExchangeCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.better_exchange_at_bajaj));
            }
            if (creditFacilityCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.credit_facility_at_bajaj));
            }
            if (happyPriceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.happy_price_discount));
            }
            if (happyFinanceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.happy_finance_terms_facility));
            }
            if (friendFamilyRecommendCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.friend_family_recommend));
            }
            if (didnotaskCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.didnot_ask));
            }
            if (othersCheckBox.isChecked() && HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                selectsBrand.add(otherEditText.getText().toString());
            }
            if (selectsBrand.size() > 0) {
                for (int i = 0; i < selectsBrand.size(); i++) {
                    urlParams.add(new BasicNameValuePair("REASON_FOR_SELECING_BRAND[]", selectsBrand.get(i)));
                }
            }

            // image

            if (customerPhotoImageUri != null) {
                File imagefile = ImageLoader.getInstance().getDiskCache().get(fileName);    //name is your key
                if (imagefile != null) {
                    Uri imagefileUri = Uri.fromFile(imagefile);
                    if (!imagefileUri.equals(customerPhotoImageUri)) {
                        addMultipleKeyMap(imagesMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                        requestModel.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        requestModel.setMultipartFilesDuplicate(imagesMap);
                    }
                }
            }

            if (insuranceImageUri != null) {
                File imagefile = ImageLoader.getInstance().getDiskCache().get(fileName);    //name is your key
                if (imagefile != null) {
                    Uri imagefileUri = Uri.fromFile(imagefile);
                    if (!imagefileUri.equals(insuranceImageUri)) {
                        addMultipleKeyMap(imagesMap, WebConstant.REQ_PARAM_DELIVERY.insurance_photo.name(), insuranceImageUri);
                        requestModel.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        requestModel.setMultipartFilesDuplicate(imagesMap);
                    }
                }
            }

            requestModel.setParamscheck(urlParams);

            requestModel.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            webHandler.execute(requestModel);

        }

    }

    public void closeFollowup() {
        int followupWorkflowId = 0;
        ArrayList<FollowupWorkflowModel> followupWorkflowModels;
        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
            if (followupModels != null && followupModels.size() > 0)
                for (FollowupModel followupModel : followupModels) {
                    followupWorkflowModels = followupModel.getWorkflow();
                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0)
                        for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
                            followupWorkflowId = followupWorkflowModel.getId();
                        }
                }
        }
        int reasonId = 2;
        String reason = getResources().getStringArray(R.array.reason_array)[reasonId];
        try {
            WebHandler wb = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID
                    + "/createleadhistory");
            List<NameValuePair> paramaters = new ArrayList<NameValuePair>();

            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String
                    .valueOf(followupWorkflowId)));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status
                            .name(), "1"));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(),
                    String.valueOf(leadID)));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason
                            .name(), reason.toString()));
            request.setParamscheck(paramaters);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            wb.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void changeLeadStatus(int reasonId) {
        try {
            WebHandler wb = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID
                    + "/changestatus");
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();

            String type = SalesDocketUserSpace.getInstance(getActivity())
                    .getType();

            String current_state = "";
            ArrayList<FollowupModel> followupModels = leadMasterModel
                    .getFollowupModels();
            if (followupModels != null && followupModels.size() > 0) {
                for (FollowupModel followupModel : followupModels) {
                    current_state = followupModel.getState();
                    break;
                }
            }

            if (HelperFunction.checkStringEmpty(type)
                    && type.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                if (HelperFunction.checkStringEmpty(current_state)) {
                    parameters.add(new BasicNameValuePair(
                            WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status
                                    .name(), current_state));
                }
            } else if (HelperFunction.checkStringEmpty(type)
                    && type.equalsIgnoreCase(getString(R.string.sales_manager))) {
                if (reasonId == 1) {
                    parameters
                            .add(new BasicNameValuePair(
                                    WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status
                                            .name(), CONSTANT_CHANGE_STATUS.toString()));

                } else {
                    if (HelperFunction.checkStringEmpty(current_state)) {
                        parameters.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status
                                        .name(), current_state));
                    }
                }
            } else if (HelperFunction.checkStringEmpty(type)
                    && type.equalsIgnoreCase(getString(R.string.admin))) {
                parameters
                        .add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status
                                        .name(), CONSTANT_CHANGE_STATUS.toString()));
            }

            request.setParamscheck(parameters);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            wb.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Preview", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(),
                                "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // request code 3: picture chosen from the library
                    startActivityForResult(intent, PICK_FROM_FILE);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    if (currentImageView.getDrawable() == null
                            || !(currentImageView.getDrawable() instanceof BitmapDrawable)) {
                        HelperFunction.makeToast(getActivity(), "No image");
                    } else {
                        ((BitmapDrawable) currentImageView
                                .getDrawable()).getBitmap();

                        Intent intent = new Intent(getActivity(),
                                PreviewActivity.class);
                        if(currentImageView.getId() == customerPhotoImageView.getId()){
                            intent.putExtra("path", customerPhotoImageUri + "");
                        }
                        startActivity(intent);

                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Checking device has camera hardware or not
     */
    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    private void captureImage() {
        getOutputMediaFile();
    }

    /**
     * Requests the storage and camera permissions if missing, otherwise starts the camera
     */
    private void getOutputMediaFile() {

        // Checking for external storage permission
        boolean hasReadStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (!hasReadStoragePermission) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, Constants.REQUEST_WRITE_STORAGE);
        } else {
            //checking for camera permission
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!hasCameraPermission) {
                String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_CAMERA, Constants.REQUEST_CAMERA);
            } else {
                loadImage();
            }
        }
    }

    private void loadImage() {
        File mediaStorageDir;
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "SalesDocket"  // Directory name
            );
        } else {
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }

        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("SalesDockIt", "Oops! Failed create "
                    + "SalesDocket" + " directory");
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        File file = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.ideal.provider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        getActivity().grantUriPermission("com.android.camera", fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        mCurrentPhotoPath = file.getAbsolutePath();
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // request code 100: picture taken with the camera
            startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
        outState.putString("photo_path", mCurrentPhotoPath);
        if (currentImageView != null) {
            outState.putInt("current_view_id", currentImageView.getId());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.REQUEST_WRITE_STORAGE: // external storage
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "" +
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            case Constants.REQUEST_CAMERA: // camera
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "" +
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            switch (requestCode) {
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE: // picture taken with the camera
                    try {
                        mImageCaptureUri = fileUri;
                        if (mImageCaptureUri != null) {
                            ImageLoader.getInstance().displayImage(
                                    "file://" + mCurrentPhotoPath, currentImageView,
                                    defaultOptionUser,
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri,
                                                                     View view) {
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri,
                                                                    View view, FailReason failReason) {
                                        }

                                        @Override
                                        public void onLoadingComplete(String uri,
                                                                      View view, Bitmap loadedImage) {
                                            ImageLoader.getInstance()
                                                    .getDiskCache().get(uri);
                                        }
                                    });
                        }

                        if(currentImageView.getId() == customerPhotoImageView.getId()){
                            customerPhotoImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                            customerPhotoImageTextView.setVisibility(View.GONE);
                            removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case PICK_FROM_FILE: // picture chosen from the library

                    if ((mImageCaptureUri = data.getData()) != null) {
                        InputStream inputStream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(inputStream, null, options);
                        } finally {
                            IOUtils.closeQuietly(inputStream);
                        }

                        File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                        ImageLoader.getInstance().displayImage("file://" + file.getPath(),
                                currentImageView, defaultOptionUser,
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri,
                                                                 View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri,
                                                                View view, FailReason failReason) {
                                    }

                                    @Override
                                    public void onLoadingComplete(String uri,
                                                                  View view, Bitmap loadedImage) {
                                        ImageLoader.getInstance()
                                                .getDiskCache().get(uri);

                                    }
                                });
                    }
                    try {
                        if(currentImageView.getId() == customerPhotoImageView.getId()){
                            customerPhotoImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                            customerPhotoImageTextView.setVisibility(View.GONE);
                            removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }
    }

    private boolean getStoragePermission() {
        boolean hasReadStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (!hasReadStoragePermission) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, Constants.REQUEST_WRITE_STORAGE);
        }

        return hasReadStoragePermission;
    }

    //adds the value to the list kept under the key, creating the list if needed
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(
            Map<String, ArrayList<Uri>> map, String key, Uri value) {
        ArrayList<Uri> list;
        if (map.containsKey(key)) {
            list = map.get(key);
            if (list == null) {
                list = new ArrayList<Uri>();
            }
            list.add(value);
        } else {
            list = new ArrayList<Uri>();
            list.add(value);
        }
        map.put(key, list);
        return map;
    }

    private void getDiscountCap() {
        try {
            WebHandler wb = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/"
                    + leadMasterModel.getLeadListingModel().getPrimaryVariantId() + "/discount");
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP);
            wb.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void alertSMDialog() {
        android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(
                getActivity());
        builder1.setMessage(getString(R.string.delivery_form_sm_approval))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                SMListFragment smListFragment = SMListFragment.newInstance(leadMasterModel, getString(R.string.delivery), quotationChangeStatus);
                                ((MainActivity) getActivity()).loadChildFragment(smListFragment, null, SMListFragment.class.getName());
                            }
                        });
        builder1.create().show();
    }

    private void getDeliveryApprovalDetail() {
        try {
            WebHandler wb = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/"
                    + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            wb.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void showDiscountApprovalLayout() {
        if (leadMasterModel != null) {

            String userFollowupState = "";
            DiscountApprovalModel discountApprovalModel = null;
            ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
            discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
            // only the first follow-up's state is considered
            if (followupModels != null && followupModels.size() > 0) {
                for (FollowupModel folowup : followupModels) {
                    userFollowupState = folowup.getState();
                    break;
                }
            }
            if (HelperFunction.checkStringEmpty(userFollowupState) && userFollowupState.equalsIgnoreCase(getString(R.string.dpr))) {
                String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                if (HelperFunction.checkStringEmpty(type) && (type.equalsIgnoreCase(getString(R.string.sales_manager)) || type.equalsIgnoreCase(getString(R.string.admin)))
                        && discountApprovalModel.getApprovalStatus() == 0) {

                    discountApprovalLayout.setVisibility(View.VISIBLE);
                    bookingQuoteButton.setEnabled(true);
                    deliveryButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    deliveryRedirectButton.setVisibility(View.GONE);
                    paymentAtDeliveryEditText.setEnabled(false);
                    financeEditText.setEnabled(false);
                    sendThankYouNoteSwitchCompat.setEnabled(false);
                    customerPhotoImageView.setEnabled(false);
                    customerPhotoImageView.setClickable(false);

                    if(checkBookingDuplicateValue()) {
                        bookingQuoteButton.setVisibility(View.VISIBLE);
                    }else{
                        bookingQuoteButton.setVisibility(View.GONE);

                    }

                    if (discountApprovalModel != null) {
                        DecimalFormat df = new DecimalFormat("#");
                        if(discountApprovalModel.getDiscountCap()>=0) {
                            thresholdDiscountTextView.setText(String.valueOf(df.format(discountApprovalModel.getDiscountCap())));
                        }
                        if(discountApprovalModel.getDiscountGiven()>=0) {
                            discountGivenTextView.setText(String.valueOf(df.format(discountApprovalModel.getDiscountGiven())));
                        }
                        double difference = discountApprovalModel.getDiscountGiven() - discountApprovalModel.getDiscountCap();
                        if(difference>=0) {
                            discountExceededTextView.setText(String.valueOf(df.format(difference)));
                        }
                        if(HelperFunction.checkStringEmpty(discountApprovalModel.getDiscountReason())) {
                            discountMoreReasonTextView.setText(discountApprovalModel.getDiscountReason());
                            discountReasonLayout.setVisibility(View.VISIBLE);
                        }
                        else{
                                discountReasonLayout.setVisibility(View.GONE);
                         }

                    }

                } else {
                    paymentAtDeliveryEditText.setEnabled(true);
                    if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getPurchaseMode())) {
                        if (leadMasterModel.getLeadListingModel().getPurchaseMode().equalsIgnoreCase("Finance"))
                            financeEditText.setEnabled(true);
                        else
                            financeEditText.setEnabled(false);
                    }
                    sendThankYouNoteSwitchCompat.setEnabled(true);
                    customerPhotoImageView.setEnabled(true);
                    customerPhotoImageView.setClickable(true);
                    deliveryButton.setVisibility(View.VISIBLE);
                    discountApprovalLayout.setVisibility(View.GONE);
                    deliveryRedirectButton.setVisibility(View.GONE);
                    bookingQuoteButton.setVisibility(View.GONE);
                }
            } else {
                paymentAtDeliveryEditText.setEnabled(true);
                if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getPurchaseMode())) {
                    if (leadMasterModel.getLeadListingModel().getPurchaseMode().equalsIgnoreCase("Finance"))
                        financeEditText.setEnabled(true);
                    else
                        financeEditText.setEnabled(false);
                }
                sendThankYouNoteSwitchCompat.setEnabled(true);
                customerPhotoImageView.setEnabled(true);
                customerPhotoImageView.setClickable(true);
                deliveryButton.setVisibility(View.VISIBLE);
                discountApprovalLayout.setVisibility(View.GONE);

                deliveryRedirectButton.setVisibility(View.GONE);
                bookingQuoteButton.setVisibility(View.GONE);

            }
        }

    }

    private void sendDeliveryApprovalStatus(String approvalStatus, String reason) {
        if (leadMasterModel.getDiscountApprovalModel() != null) {
            if (leadMasterModel.getDiscountApprovalModel().getId() > 0) {
                try {
                    WebHandler wh = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.GET);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/deliveryapprovalresponse");

                    JSONObject jsonDeliveryObject = new JSONObject();

                    jsonDeliveryObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_id.name(), leadMasterModel.getDiscountApprovalModel().getId());
                    jsonDeliveryObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_status.name(), approvalStatus);
                    if (approvalStatus.equalsIgnoreCase("Rejected")) {
                        jsonDeliveryObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_response.name(), reason);
                    }
                    jsonDeliveryObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.app_request.name(), true);

                    request.setParams(jsonDeliveryObject);
                    request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP_STATUS);
                    wh.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        }
    }

    private void setEnableDisableFields(boolean enableDisable) {

        financeEditText.setEnabled(enableDisable);
        paymentAtDeliveryEditText.setEnabled(enableDisable);
        pendingCommitmentsValueEditText.setEnabled(enableDisable);
        outstandingAmountEditText.setEnabled(enableDisable);
        sendThankYouNoteSwitchCompat.setEnabled(enableDisable);
        customerPhotoImageView.setEnabled(enableDisable);
        removeCustomerPhotoImageButton.setEnabled(enableDisable);
        referenceYesRadioButton.setEnabled(enableDisable);
        referenceNoRadioButton.setEnabled(enableDisable);
        anotherReferenceYesRadioButton.setEnabled(enableDisable);
        anotherReferenceNoRadioButton.setEnabled(enableDisable);
        referenceYesRadioButton.setClickable(enableDisable);
        referenceNoRadioButton.setClickable(enableDisable);
        anotherReferenceNoRadioButton.setClickable(enableDisable);
        anotherReferenceYesRadioButton.setClickable(enableDisable);
        balanceAmountReasonSpinner.setEnabled(enableDisable);
        individualReasonEditText.setEnabled(enableDisable);
        individualNameEditText.setEnabled(enableDisable);
        otherReasonEditText.setEnabled(enableDisable);
        brokerNameEditText.setEnabled(enableDisable);
        brokerMobileEditText.setEnabled(enableDisable);
        brokerAmountEditText.setEnabled(enableDisable);
        brokerCityEditText.setEnabled(enableDisable);
        exchangeCarColorValueTextView.setEnabled(enableDisable);
        exchangeCarRegNoValueTextView.setEnabled(enableDisable);
        exchangeAmountAdjustEditText.setEnabled(enableDisable);
        dateofBookingValueTextView.setEnabled(enableDisable);
        bookingQuoteButton.setEnabled(enableDisable);
        deliveryDateEditText.setEnabled(enableDisable);
        chasisValueEditText.setEnabled(enableDisable);
        designCheckBox.setEnabled(enableDisable);
        performanceCheckBox.setEnabled(enableDisable);
        mileageCheckBox.setEnabled(enableDisable);
        ridecomfortCheckBox.setEnabled(enableDisable);
        resaleValueCheckBox.setEnabled(enableDisable);
        priceCheckBox.setEnabled(enableDisable);
        afterSaleSupportCheckBox.setEnabled(enableDisable);
        newModelCheckBox.setEnabled(enableDisable);
        brandAppealCheckBox.setEnabled(enableDisable);
        betterExchangeCheckBox.setEnabled(enableDisable);
        creditFacilityCheckBox.setEnabled(enableDisable);
        happyPriceCheckBox.setEnabled(enableDisable);
        happyFinanceCheckBox.setEnabled(enableDisable);
        friendFamilyRecommendCheckBox.setEnabled(enableDisable);
        othersCheckBox.setEnabled(enableDisable);
        didnotaskCheckBox.setEnabled(enableDisable);
        otherEditText.setEnabled(enableDisable);
    }

    private void sendThankYouNote() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/sendthankyounote");
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SEND_THANKYOU_NOTE);
            wh.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    private void populateSpinner(Spinner s, int arrayId){
        Resources resources = getResources();
        String[] spinnerArray = resources.getStringArray(arrayId);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, spinnerArray)
                ;
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(spinnerArrayAdapter);
    }
    public void showDateDialog(EditText editText, Calendar aDate, int dateMaxState)
    {
        activeDateDisplay= editText;
        activeDate = aDate;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(editText, dateMaxState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }
    public void showDateDialog2(EditText editText, Calendar aDate, int dateMaxState, String previousDate)
    {
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(editText, dateMaxState, previousDate);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    public void bookingQuotation(String amount) {
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList;
        quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();

        if (quotationMasterModelArrayList != null) {
            double offerCost = 0;
            double totalDiscount = 0;
            double schemeCosts = 0;
            DecimalFormat df = new DecimalFormat("#");
            if (quotationMasterModelArrayList.size() > 0) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                    if (quotationMasterModel != null) {

                        int colorId = quotationMasterModel.getColorID();
                        if (HelperFunction.checkStringEmpty(quotationMasterModel.getName()) && quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))) {
                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                            if (quotationsModelArrayList != null && quotationsModelArrayList.size() > 0) {

                                for (int j = 0; j < quotationsModelArrayList.size(); j++) {
                                    QuotationsModel quotationModel = quotationsModelArrayList.get(j);
                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                    if (quotationModel != null) {
                                        if (HelperFunction.checkStringEmpty(quotationModel.getDescription())) {
                                            offerDetailModel.setName(quotationModel.getDescription());
                                        }
                                        if (HelperFunction.checkStringEmpty(quotationModel.getPriceOrSchemeType())) {
                                            offerDetailModel.setPriceGroup(quotationModel.getPriceOrSchemeType());
                                        }
                                        if (quotationModel.getAmount() > 0) {
                                            offerDetailModel.setAmount(String.valueOf(quotationModel.getAmount()));
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                offerCost = offerCost + quotationModel.getAmount();
                                            }
                                        } else {
                                            offerDetailModel.setAmount("0");
                                        }
                                        if (quotationModel.getDiscount() > 0) {
                                            offerDetailModel.setDiscount(String.valueOf(quotationModel.getDiscount()));
                                            totalDiscount = totalDiscount + quotationModel.getDiscount();

                                        } else {
                                            offerDetailModel.setDiscount("0");
                                        }
                                        if (HelperFunction.checkStringEmpty(quotationModel.getPriceOrSchemeID())) {
                                            offerDetailModel.setId(Integer.parseInt(quotationModel.getPriceOrSchemeID()));
                                        }
                                        offerDetailModel.setSelected(quotationModel.isFree());

                                        if (quotationModel.isFree()) {
                                            totalDiscount = totalDiscount - quotationModel.getDiscount();
                                            if (quotationModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                offerCost = offerCost - quotationModel.getAmount();
                                            }
                                        }
                                        if (quotationModel.getPrice() > 0) {
                                            offerDetailModel.setPrice(String.valueOf(quotationModel.getPrice()));
                                        }
                                        if (quotationModel.getSchemeCost() > 0) {
                                            offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationModel.getSchemeCost())));
                                        }
                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {
                                                if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                    double am = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                    if (Double.valueOf(offerDetailModel.getPrice()) > am) {
                                                        am = Double.parseDouble(offerDetailModel.getPrice());
                                                    }
                                                }
                                            }
                                        }
                                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("price")) {
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                Double.parseDouble(offerDetailModel.getDiscount());
                                            }
                                        }
                                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                            if (HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                schemeCosts = schemeCosts + offerDetailModel.getSchemeCost();
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
            double totalOfferDouble = (offerCost - totalDiscount) ;

            String amountValueString = String.valueOf(df.format(totalOfferDouble));
            if (amountValueString.equalsIgnoreCase(amount)) {
                quotationChangeStatus = false;
            } else {
                quotationChangeStatus = true;
            }
        }
    }

    private void rejectReasonDialog() {

        final Dialog reasonDialog = new Dialog(getActivity());
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.reason_dialog);
        TextView okButton = (TextView) reasonDialog.findViewById(R.id.okTextView);
        final EditText reasonEditText = (EditText) reasonDialog.findViewById(R.id.reasonEditText);

        okButton.setPaintFlags(okButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HelperFunction.checkEditTextField(reasonEditText.getText().toString().trim(), reasonEditText, "Enter Rejected Reason"))
                {
                    String reason = reasonEditText.getText().toString().trim();
                    sendDeliveryApprovalStatus("Rejected",reason);
                }
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show();
    }

    private void insuranceCompanyList(){
        try {
            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/insurance/listall");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.INSURANCE_COMPANY_LIST);
            wh.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Check booking duplicate value.
     *
     * @return true, if successful
     */
    private boolean checkBookingDuplicateValue() {
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel
                .getQuotationMasterModelArrayList();
        ArrayList<QuotationsModel> bookingQuotationsModel = new ArrayList<>();
        ArrayList<QuotationsModel> deliveryQuotationsModel = new ArrayList<>();
        if (quotationMasterModelArrayList != null
                && quotationMasterModelArrayList.size() > 0) {
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList
                        .get(i);
                if (quotationMasterModel != null
                        && HelperFunction.checkStringEmpty(quotationMasterModel
                        .getName())
                        && quotationMasterModel.getName().equalsIgnoreCase(
                        getString(R.string.delivery))) {
                    deliveryQuotationsModel = quotationMasterModel
                            .getQuotationsModelArrayList();
                    break;
                }
            }
        }
        if (quotationMasterModelArrayList != null
                && quotationMasterModelArrayList.size() > 0) {
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList
                        .get(i);
                if (quotationMasterModel != null
                        && HelperFunction.checkStringEmpty(quotationMasterModel
                        .getName())
                        && quotationMasterModel.getName().equalsIgnoreCase(
                        getString(R.string.booking))) {
                    bookingQuotationsModel = quotationMasterModel
                            .getQuotationsModelArrayList();
                    break;
                }
            }
        }
        if (bookingQuotationsModel != null && bookingQuotationsModel.size() > 0
                && deliveryQuotationsModel != null
                && deliveryQuotationsModel.size() > 0) {
            bookingQuotationsModel.removeAll(deliveryQuotationsModel);
            if (bookingQuotationsModel.size() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Update delivery.
     */
    public void updateDelivery() {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest ycRequest = new YCRequest();
        ycRequest.setListener(this);
        if (leadMasterModel != null) {
            DeliveryMasterModel deliveryMasterModel = leadMasterModel
                    .getDeliveryMasterModel();
            if (deliveryMasterModel != null) {
                int deliveryId = deliveryMasterModel.getId();
                if (deliveryId > 0) {
                    ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/"
                            + deliveryId + "/update");
                    ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    List<NameValuePair> paramsList = new ArrayList<NameValuePair>(
                            2);
                    paramsList.add(new BasicNameValuePair(
                            WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(),
                            leadID));
                    paramsList
                            .add(new BasicNameValuePair(
                                    WebConstant.REQ_PARAM_CREATE_LEAD._method
                                            .name(),
                                    "PATCH"));
                    if (leadMasterModel != null
                            && leadMasterModel.getDeliveryMasterModel() != null) {
                        if (HelperFunction.checkStringEmpty(leadMasterModel
                                .getDeliveryMasterModel().getSalutation())) {
                            paramsList.add(new BasicNameValuePair(
                                    WebConstant.REQ_PARAM_CREATE_LEAD.salutation
                                            .name(), leadMasterModel
                                    .getDeliveryMasterModel().getSalutation()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel
                                .getDeliveryMasterModel().getFirstName())) {
                            paramsList.add(new BasicNameValuePair(
                                    WebConstant.REQ_PARAM_CREATE_LEAD.first_name
                                            .name(), leadMasterModel
                                    .getDeliveryMasterModel().getFirstName()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel
                                .getDeliveryMasterModel().getLastName())) {
                            paramsList.add(new BasicNameValuePair(
                                    WebConstant.REQ_PARAM_CREATE_LEAD.last_name
                                            .name(), leadMasterModel
                                    .getDeliveryMasterModel().getLastName()));
                        }
                    }
                    if (HelperFunction.checkStringEmpty(deliveryCheck)
                            && HelperFunction.checkStringEmpty(mParam1)
                            && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))
                            && mParam1.equalsIgnoreCase("secondReferenceInitiated")
                            && referenceYesRadioButton.isChecked()) {

                        paramsList.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_DELIVERY.reference_taken.name(),
                                "1"));
                    }
                    if (HelperFunction.checkStringEmpty(deliveryCheck)
                            && HelperFunction.checkStringEmpty(mParam1)
                            && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))
                            && mParam1.equalsIgnoreCase("secondReferenceOnProcess")
                            && anotherReferenceYesRadioButton
                            .isChecked()) {
                        paramsList.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_DELIVERY.another_reference
                                        .name(), "1"));
                    }
                    ycRequest.setParamscheck(paramsList);
                    ycRequest
                            .setResponseType(Constants.RESPONSE_TYPE.UPDATE_DELIVERY);
                    webHandler.execute(ycRequest);
                }
            }
        }
    }

    /**
     * Balance amount spinner value.
     */
    public void balanceAmountSpinnerValue() {
        String reason = balanceAmountReasonSpinner.getSelectedItem().toString();

        if (reason.equalsIgnoreCase(getString(R.string.other))) {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else if (reason.equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else if (reason.equalsIgnoreCase(getString(R.string.reason_management_approval))) {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Booking web call.
     */
    private void bookingWebCall() {
        BookingMasterModel bookingMasterModel = leadMasterModel
                .getBookingMasterModel();
        if (bookingMasterModel != null) {
            bookingId = bookingMasterModel.getId();
            if (bookingId > 0) {
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest ycRequest = new YCRequest();
                ycRequest.setListener(this);
                ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/booking/"
                        + bookingId + "/update");
                ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> paramsList = new ArrayList<NameValuePair>(2);

                paramsList.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD._method.name(),
                        "PATCH"));
                paramsList.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(),
                        leadID));
                if (bookingMasterModel != null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel
                            .getSalutation())) {
                        paramsList.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CREATE_LEAD.salutation
                                        .name(), bookingMasterModel
                                .getSalutation()));
                    }
                    if (HelperFunction.checkStringEmpty(bookingMasterModel
                            .getFirstName())) {
                        paramsList.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CREATE_LEAD.first_name
                                        .name(), bookingMasterModel
                                .getFirstName()));
                    }
                    if (HelperFunction.checkStringEmpty(bookingMasterModel
                            .getLastName())) {
                        paramsList.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CREATE_LEAD.last_name
                                        .name(), bookingMasterModel
                                .getLastName()));
                    }
                }
                ycRequest.setParamscheck(paramsList);
                ycRequest
                        .setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                webHandler.execute(ycRequest);
            }
        }
    }

    /**
     * Change value in difference.
     *
     * @param diference the diference
     */
    public void changeInDifference(double diference) {
        if (diference > 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources()
                    .getColor(R.color.hot_red));
        } else if (diference < 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources()
                    .getColor(R.color.green));
        } else if (diference == 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources()
                    .getColor(R.color.bg_registration1));
        }
    }

    /**
     * Inits the delivery form.
     */
    private void initDeliveryForm() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel
                            .getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel
                            .getProductModelArrayList();
                    BookingMasterModel bookingMasterModel = leadMasterModel
                            .getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel
                            .getDeliveryMasterModel();

                    BookingFormDataListAdapter adapter = (BookingFormDataListAdapter) deliveryDetailRecycleView
                            .getAdapter();
                    if (adapter != null) {
                        ArrayList<BookingFormDataModel> mDataset = adapter
                                .getmDataset();
                        if (mDataset != null) {
                            if (leadMasterModel != null) {
                                String scStrName = "";
                                if (HelperFunction.checkStringEmpty(leadListingModel
                                        .getScassignedfirstName())) {
                                    scStrName = leadListingModel
                                            .getScassignedfirstName();
                                }
                                if (HelperFunction.checkStringEmpty(leadListingModel
                                        .getScassignedlastName())) {
                                    scStrName += " "
                                            + leadListingModel
                                            .getScassignedlastName();
                                }

                                if (HelperFunction
                                        .checkStringEmpty(scStrName)) {
                                    if (leadListingModel.getUserType() == 1) {
                                        mDataset.add(new BookingFormDataModel(
                                                getString(R.string.sm_name),scStrName));
                                    } else {
                                        mDataset.add(new BookingFormDataModel(
                                                getString(R.string.sc_name), scStrName));
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                                    mDataset.add(new BookingFormDataModel(getString(R.string.dms_id), leadListingModel.getDmsId()));
                                }

                                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                                    mDataset.add(new BookingFormDataModel(getString(R.string.lead_sources),
                                            leadListingModel.getLeadSource()));
                                }
                                if (HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {

                                    mDataset.add(new BookingFormDataModel(getString(R.string.source_of_information),

                                            HelperFunction.checkStringEmpty(leadListingModel.getOtherSourceOfInformation()) ?
                                                    leadListingModel.getSourceOfInformation() + "("+leadListingModel.getOtherSourceOfInformation()+")" :
                                                    leadListingModel.getSourceOfInformation()));

                                }

                                int variantID = 0;
                                if (leadListingModel.getPrimaryVariantId() > 0) {
                                    variantID = leadListingModel
                                            .getPrimaryVariantId();
                                }

                                if (productModelArrayList != null
                                        && productModelArrayList.size() > 0) {
                                    for (int i = 0; i < productModelArrayList
                                            .size(); i++) {
                                        ProductModel productModel = productModelArrayList
                                                .get(i);
                                        if (productModel != null
                                                && productModel.getVariantID() == variantID) {
                                            if (HelperFunction
                                                    .checkStringEmpty(productModel
                                                            .getModelName())
                                                    && HelperFunction
                                                    .checkStringEmpty(productModel
                                                            .getVariantName())) {
                                                mDataset.add(new BookingFormDataModel(
                                                        getString(R.string.model),
                                                        productModel
                                                                .getModelName().toString()
                                                                .trim()));
                                            }
                                            if (HelperFunction
                                                    .checkStringEmpty(productModel
                                                            .getModelName())
                                                    && HelperFunction
                                                    .checkStringEmpty(productModel
                                                            .getVariantName())) {
                                                mDataset.add(new BookingFormDataModel(
                                                        getString(R.string.varient),
                                                        productModel
                                                                .getVariantName().toString()
                                                                .trim()));
                                            }
                                            break;
                                        }
                                    }

                                }
                                if (bookingMasterModel != null) {
                                    ColorModel colorModel = bookingMasterModel
                                            .getColorModel();
                                    if (colorModel != null
                                            && HelperFunction
                                            .checkStringEmpty(colorModel
                                                    .getColor())) {
                                        mDataset.add(new BookingFormDataModel(
                                                getString(R.string.color_delivery),
                                                colorModel.getColor().trim()));
                                    }
                                }

                            }
                        }
                        // Notify the adapter
                        adapter.notifyDataSetChanged();
                        initEnquiryForm();
                    }

                }
            } catch (IllegalStateException ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

    /**
     * Inits the enquiry form.
     */
    private void initEnquiryForm() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel
                            .getLeadListingModel();

                    /**
                     *
                     * EnquiryForm Details Variable
                     *
                     */

                    BookingFormDataListAdapter adapter = (BookingFormDataListAdapter) enquiryDetailRecycleView
                            .getAdapter();
                    if (adapter != null) {
                        ArrayList<BookingFormDataModel> mDataset = adapter
                                .getmDataset();
                        if (mDataset != null) {
                            if (leadMasterModel != null) {
                                String custNameStr = "";

                                if (HelperFunction.checkStringEmpty(leadListingModel.getEprDate())) {
                                    Date convertedDate = null, newDate = null;
                                    try {
                                        convertedDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(leadListingModel.getEprDate());
                                        DateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                                        newDate = new Date(convertedDate.getTime());
                                        custNameStr = sdf.format(newDate);
                                        if (HelperFunction.checkStringEmpty(custNameStr)) {

                                            mDataset.add(new BookingFormDataModel(getString(R.string.date_of_enquiry), custNameStr));
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }

                                custNameStr = "";
                                if (HelperFunction.checkStringEmpty(leadListingModel
                                        .getSalutation())) {
                                    custNameStr = StringUtils
                                            .capitalize(leadListingModel
                                                    .getSalutation().trim())
                                            + " ";
                                }
                                if (HelperFunction.checkStringEmpty(leadListingModel
                                        .getFirstName())) {
                                    custNameStr += StringUtils
                                            .capitalize(leadListingModel
                                                    .getFirstName().trim())
                                            + " ";
                                }
                                if (HelperFunction.checkStringEmpty(leadListingModel
                                        .getLastName())) {
                                    custNameStr += StringUtils
                                            .capitalize(leadListingModel
                                                    .getLastName().trim());
                                }
                                if (HelperFunction
                                        .checkStringEmpty(custNameStr)) {

                                    mDataset.add(new BookingFormDataModel(
                                            getString(R.string.name_text), custNameStr
                                            .trim()));
                                }

                            }
                        }
                        // Notify the adapter
                        adapter.notifyDataSetChanged();
                        initBookingFormData();
                    }

                }
            } catch (IllegalStateException ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

    /**
     * Fills the booking-form list, then starts the chain: initPersonalFormData, which goes on to
     * deliveryStep5DetailFormData and buyingDetailsFormData, which calls exchangeDetailsFormData.
     * Rows are appended to the adapter's current list and nothing here clears it first, so each
     * call adds the rows again.
     */
    private void initBookingFormData() {
        // getString needs an attached fragment, so nothing is filled while getActivity() returns
        // null.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) bookingFormRecyclerView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();
                        if (bookingFormDataModelArrayList != null) {
                            if (bookingMasterModel != null) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate())) {
                                    Date date = null;
                                    try {
                                        // parse(String) reads only the leading date and ignores
                                        // any text after it. Parsing is lenient by default, so
                                        // out-of-range day or month values roll over instead of
                                        // failing. Text that does not start with a date throws
                                        // ParseException, and only this row is left out. The month
                                        // is printed as a short name in the default locale.
                                        date = new SimpleDateFormat("yyyy-MM-dd").parse(bookingMasterModel.getBookingDate());
                                        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
                                        String bookingDate = format.format(date);
                                        if (HelperFunction.checkStringEmpty(bookingDate))
                                            bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.date_of_booking), bookingDate));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Parts are joined with a trailing space and the result is trimmed
                                // when added, so a missing last name leaves no trailing space.
                                String bookingName = "";
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                    bookingName += bookingMasterModel.getSalutation() + " ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                    bookingName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                    bookingName += HelperFunction.captializeAllFirstChar((StringUtils.capitalize(bookingMasterModel.getLastName())));
                                }
                                if (HelperFunction.checkStringEmpty(bookingName)) {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.name_text), bookingName.trim()));
                                }

                                if (bookingMasterModel != null && deliveryMasterModel != null) {

                                    String bookingAddress = "", deliveryAddress = "";

                                    AddressModel addressModel = bookingMasterModel.getAddressModel();
                                    AddressModel addressModel2 = deliveryMasterModel.getAddressModel();

                                    // The booking address is built only when both address records
                                    // exist. With no delivery address record the booking address
                                    // row never appears here, and the delivery address is listed
                                    // by initPersonalFormData instead.
                                    if (addressModel != null && addressModel2 != null) {
                                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                            bookingAddress += HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                                            bookingAddress += HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                                            bookingAddress += HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                                            bookingAddress += HelperFunction.captializeAllFirstChar(addressModel.getCity().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                                            bookingAddress += HelperFunction.captializeAllFirstChar(addressModel.getState().trim());
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                                            bookingAddress += ", " + addressModel.getPincode().trim();
                                        }

                                        if (HelperFunction.checkStringEmpty(addressModel2.getAddressLine1()) && !addressModel2.getAddressLine1().equalsIgnoreCase("null")) {
                                            deliveryAddress += HelperFunction.captializeAllFirstChar(addressModel2.getAddressLine1().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel2.getAddressLine2())) {
                                            deliveryAddress += HelperFunction.captializeAllFirstChar(addressModel2.getAddressLine2().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel2.getLocality())) {
                                            deliveryAddress += HelperFunction.captializeAllFirstChar(addressModel2.getLocality().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel2.getCity())) {
                                            deliveryAddress += HelperFunction.captializeAllFirstChar(addressModel2.getCity().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel2.getState())) {
                                            deliveryAddress += HelperFunction.captializeAllFirstChar(addressModel2.getState().trim());
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel2.getPincode())) {
                                            deliveryAddress += ", " + addressModel2.getPincode().trim();
                                        }

                                        // The state part has no trailing separator and the pincode
                                        // brings its own leading ", ", so with only a pincode the
                                        // text starts with a comma. This strips the comma and the
                                        // trim below removes the space, e.g. ", 400001" becomes
                                        // "400001".
                                        if (bookingAddress.startsWith(",")) {
                                            bookingAddress = bookingAddress.substring(1);
                                        }

                                        if (deliveryAddress.startsWith(",")) {
                                            deliveryAddress = deliveryAddress.substring(1);
                                        }

                                        // capitalize upper-cases only the first character. With
                                        // the case-insensitive comparison below, addresses that
                                        // differ only in letter case count as the same.
                                        bookingAddress = StringUtils.capitalize(bookingAddress).trim();
                                        deliveryAddress = StringUtils.capitalize(deliveryAddress).trim();

                                        // The booking address is only listed when it differs from the delivery address
                                        if (HelperFunction.checkStringEmpty(bookingAddress) && HelperFunction.checkStringEmpty(deliveryAddress) && !StringUtils.capitalize(bookingAddress).trim().equalsIgnoreCase(StringUtils.capitalize(deliveryAddress).trim())) {
                                            bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.address), bookingAddress.trim()));
                                        }
                                    }
                                }
                                // Zero means not set. Only positive IDs are taken from a
                                // quotation, so a 0 or negative ID keeps the default and
                                // suppresses the model, variant and colour rows below.
                                int bookingColorID = 0, deliveryColorID = 0, bookingVariantID = 0, deliveryVariantID = 0;
                                ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();

                                if (quotationMasterModelArrayList != null) {
                                    for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                        // Only the first quotation whose name matches the booking
                                        // string, ignoring case, is read. The break skips any
                                        // later match.
                                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                                            if (quotationMasterModelArrayList.get(i).getColorID() > 0) {
                                                bookingColorID = quotationMasterModelArrayList.get(i).getColorID();
                                            }
                                            if (quotationMasterModelArrayList.get(i).getVariantID() > 0) {
                                                bookingVariantID = quotationMasterModelArrayList.get(i).getVariantID();
                                            }
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.delivery))) {
                                            if (quotationMasterModelArrayList.get(i).getColorID() > 0) {
                                                deliveryColorID = quotationMasterModelArrayList.get(i).getColorID();
                                            }
                                            if (quotationMasterModelArrayList.get(i).getVariantID() > 0) {
                                                deliveryVariantID = quotationMasterModelArrayList.get(i).getVariantID();
                                            }
                                            break;
                                        }
                                    }
                                    // Model and variant rows appear only when both quotations
                                    // carry a variant and the two differ. The shown values come
                                    // from the booking quotation.
                                    if (bookingVariantID > 0 && deliveryVariantID > 0 && bookingVariantID != deliveryVariantID) {
                                        for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                            if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                                                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingModel())) {
                                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.model), quotationMasterModelArrayList.get(i).getBookingModel()));
                                                }

                                                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingvariant())) {
                                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.varient), quotationMasterModelArrayList.get(i).getBookingvariant()));
                                                }
                                                break;

                                            }
                                        }
                                    }

                                    // Same rule for colour: the row is listed only when both
                                    // colour IDs are set and differ.
                                    if (bookingColorID > 0 && deliveryColorID > 0 && bookingColorID != deliveryColorID) {
                                        for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                            if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                                                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingColor())) {
                                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.color_delivery), quotationMasterModelArrayList.get(i).getBookingColor()));
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        // This refresh and the next step run whenever the adapter exists, even
                        // when the list or booking record is null and no rows were added, so the
                        // later sections are still filled.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                        initPersonalFormData();
                    }
                }
            } catch (IllegalStateException exception) {
                // Fragment.getString throws IllegalStateException when the fragment is detached.
                // Catching it stops this fill without a crash, and the later steps in the chain
                // are then not reached.
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }
        }
    }

    /**
     * Personal details take the name, contacts, address and profession from the delivery record,
     * and the customer type and date of birth from the lead listing.
     */
    private void initPersonalFormData() {
        try {
            if (getActivity() != null) {
                if (leadMasterModel != null) {
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) personalDetailRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();
                        // When any of these three is null no rows are added, but the refresh and
                        // the two following steps still run.
                        if (bookingFormDataModelArrayList != null && leadListingModel != null && deliveryMasterModel != null) {

                            String name = "";
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                                name += deliveryMasterModel.getSalutation() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                                name += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName())) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                                name += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName()));
                            }
                            if (HelperFunction.checkStringEmpty(name)) {
                                bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.name_text), name.trim()));
                            }

                            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
                            // Everything from here down to the date of birth sits inside this
                            // check, so a delivery record with no phone or email entries also gets
                            // no address, customer type, profession or date of birth rows.
                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                                String phoneModelValue = "", emailAddress = "", eAddress = "";

                                // The first entry always counts as a phone number
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (phoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                        if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                            if (i == 0) {
                                                // The first entry's value is added even when its
                                                // type is neither phone nor email, but only if
                                                // checkStringEmpty accepts its type text. Later
                                                // entries are matched to the phone and email strings
                                                // case-sensitively, and any other type is dropped.
                                                phoneModelValue = phoneModelValue.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            } else {
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.phone))) {
                                                    phoneModelValue = phoneModelValue.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                }

                                                if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.email))) {
                                                    emailAddress = emailAddress.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                }
                                            }
                                        }
                                    }
                                }

                                // Removes only the final separator, e.g. "111, 222, " becomes
                                // "111, 222".
                                phoneModelValue = phoneModelValue.replaceAll(", $", "").trim();
                                eAddress = emailAddress.replaceAll(", $", "").trim();

                                if (HelperFunction.checkStringEmpty(phoneModelValue)) {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.mobile), phoneModelValue));
                                }

                                if (HelperFunction.checkStringEmpty(eAddress)) {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.email), eAddress));
                                }

                                AddressModel addressModel2 = deliveryMasterModel.getAddressModel();
                                if (addressModel2 != null) {

                                    String nameAddress = "";

                                    if (HelperFunction.checkStringEmpty(addressModel2.getAddressLine1()) && !addressModel2.getAddressLine1().equalsIgnoreCase("null")) {
                                        nameAddress += HelperFunction.captializeAllFirstChar(addressModel2.getAddressLine1().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(addressModel2.getAddressLine2())) {
                                        nameAddress += HelperFunction.captializeAllFirstChar(addressModel2.getAddressLine2().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(addressModel2.getLocality())) {
                                        nameAddress += HelperFunction.captializeAllFirstChar(addressModel2.getLocality().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(addressModel2.getCity())) {
                                        nameAddress += HelperFunction.captializeAllFirstChar(addressModel2.getCity().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(addressModel2.getState())) {
                                        nameAddress += HelperFunction.captializeAllFirstChar(addressModel2.getState().trim());
                                    }
                                    if (HelperFunction.checkStringEmpty(addressModel2.getPincode())) {
                                        nameAddress += ", " + addressModel2.getPincode().trim();
                                    }

                                    // This builds the delivery address the same way as in
                                    // initBookingFormData, with the same leading-comma strip, but
                                    // lists it on its own without any comparison.
                                    if (HelperFunction.checkStringEmpty(nameAddress)) {
                                        if (nameAddress.startsWith(",")) {
                                            nameAddress = nameAddress.substring(1);
                                        }
                                        nameAddress = StringUtils.capitalize(nameAddress).trim();
                                        bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.address), nameAddress));
                                    }
                                }

                                // Any customer type other than the corporate string, compared
                                // ignoring case, is shown as individual. The corporate name row is
                                // added only for corporate customers.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                                    if (leadListingModel.getCustomerType().equalsIgnoreCase(getString(R.string.corporate))) {
                                        bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.corporate)));
                                        if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                            bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.corporate_name), leadListingModel.getCorporateName()));
                                        }
                                    } else {
                                        bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.individual)));
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.profession), deliveryMasterModel.getProfession()));
                                }

                                if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                                    Date date = null;
                                    try {
                                        // Same conversion as the booking date: "yyyy-MM-dd" in,
                                        // "dd-MMM-yyyy" out. A value that does not start with a
                                        // date leaves the row out. The name variable is reused for
                                        // the formatted text after the name row has already been
                                        // added.
                                        date = new SimpleDateFormat("yyyy-MM-dd").parse(leadListingModel.getDob());
                                        SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy");
                                        name = format2.format(date);
                                        bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.dob), name));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Runs even when no rows were added, so the delivery and buying sections
                        // are still filled.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                        deliveryStep5DetailFormData();
                        buyingDetailsFormData();
                    }
                }
            }
        } catch (IllegalStateException exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    /**
     * Fills buying details from the lead listing and booking records. It then refreshes and calls
     * exchangeDetailsFormData even if those records are null.
     */
    private void buyingDetailsFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) buyingDetailRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();
                        if (bookingFormDataModelArrayList != null && leadListingModel != null && bookingMasterModel != null) {
                            // Only an exact 0 counts as a first-time buyer. Any other value,
                            // including a negative one, shows "no".
                            if (leadListingModel.getIsExistingVehicle() == 0) {
                                bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.yes)));
                            } else {
                                bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.no)));
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode()));
                                } else {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode()));
                                }
                            }
                            // The finance source and bank rows are added only when the purchase
                            // mode matches the finance string, ignoring case. The bank row also
                            // needs a bank record with a name.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance)) && HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
                                bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.finance_from), bookingMasterModel.getFinanceType()));
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance)) && bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {
                                bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.bank), bookingMasterModel.getBankModel().getName()));
                            }
                        }
                        // Called after this section's rows are added, whether or not any were.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                        exchangeDetailsFormData();
                    }
                }
            } catch (IllegalStateException exception) {
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }
        }
    }

    /**
     * Fills the exchange-vehicle section from leadMasterModel. It does nothing if the fragment has
     * no activity, the model is null, or the exchange list has no adapter. Rows are added in a
     * fixed order: exchange type, reasons, brand, model, variant, color, year, ownership,
     * insurance, registration, mileage, tyres, then price and adjust.
     */
    private void exchangeDetailsFormData() {

        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    // Rows are appended straight into the adapter's own dataset. Nothing is
                    // cleared here except in the non-exchange case, so running this again on the
                    // same adapter adds the rows a second time.
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();
                        if (bookingFormDataModelArrayList != null) {
                            if (exchangeProductModel != null) {
                                // An id of 0 or less counts as no exchange vehicle, and the whole
                                // exchange section is hidden.
                                if (exchangeProductModel.getId() > 0) {
                                    exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                    // The exchange type and the reasons are added only when a
                                    // delivery record exists, although both are read from the
                                    // booking record. The product rows below do not depend on it.
                                    if (deliveryMasterModel != null) {
                                        if (bookingMasterModel != null) {
                                            // The exchange-type row is added only when the type
                                            // string is non-empty.
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.exchange_types), bookingMasterModel.getExchangeType());
                                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                                            }

                                        }
                                        if (bookingMasterModel != null && bookingMasterModel.getFinanceReasonModels() != null) {
                                            ArrayList<FinanceReasonModel> financeReasonModels = bookingMasterModel.getFinanceReasonModels();
                                            if (financeReasonModels != null) {
                                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                                    // Exchange reasons are listed only for out-house
                                                    // exchanges, and only when a delivery record and a
                                                    // booking with a non-empty exchange type exist.
                                                    if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.out__house))) {
                                                        if (financeReasonModels != null && financeReasonModels.size() > 0) {
                                                            String reason = "";
                                                            for (int i = 0; i < financeReasonModels.size(); i++) {
                                                                // Only reasons whose type matches the out-house
                                                                // exchange type count. Blank reasons are skipped.
                                                                if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReasonType())
                                                                        && financeReasonModels.get(i).getReasonType().equalsIgnoreCase(getString(R.string.exchange_outhouse))) {

                                                                    if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReason())) {

                                                                        // only reasons listed in the exchange reasons array are shown
                                                                        String[] exchangeReasons = getActivity().getResources().getStringArray(R.array.exchange_reasons);
                                                                        for (int j = 0; j < exchangeReasons.length; j++) {
                                                                            if (exchangeReasons[j].equalsIgnoreCase(financeReasonModels.get(i).getReason())) {
                                                                                // Two reasons carry extra detail. "Better value
                                                                                // outside" is followed by the stored better value,
                                                                                // and "others" by the free-text reason. Any other
                                                                                // listed reason is shown as it is.
                                                                                if (financeReasonModels.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_value_outside))) {
                                                                                    reason = reason + getString(R.string.reason_better_value_outside) + " - " + financeReasonModels.get(i).getExchangeBetterValue() + ",\n";
                                                                                } else if (financeReasonModels.get(i).getReason().equalsIgnoreCase(getString(R.string.others))) {
                                                                                    reason = reason + getString(R.string.others) + " - " + financeReasonModels.get(i).getOtherReason() + ",\n";
                                                                                } else {
                                                                                    reason = reason + financeReasonModels.get(i).getReason() + ",\n";
                                                                                }
                                                                                // Stop at the first matching entry in the exchange
                                                                                // reasons array, so each finance reason adds at most
                                                                                // one line.
                                                                                break;
                                                                            }
                                                                        }

                                                                    }
                                                                }

                                                            }
                                                            // If no reason matched, no reason row is added.
                                                            if (HelperFunction.checkStringEmpty(reason)) {
                                                                // The regex $ also matches just before a final line
                                                                // break, so the last ",\n" loses its comma and
                                                                // trim() then removes the newline. For example,
                                                                // "Price,\nOthers - Dealer,\n" becomes
                                                                // "Price,\nOthers - Dealer".
                                                                String exchangereasons = reason.replaceAll(",$", "").trim();
                                                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.exchange_reason), exchangereasons);
                                                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                                                            }
                                                        }

                                                    }

                                                }
                                            }
                                        }
                                    }
                                    // Brand, model and variant rows are added separately, each
                                    // only when its own name is non-empty.
                                    if (exchangeProductModel.getProductModel() != null) {
                                        ProductModel productModel = exchangeProductModel.getProductModel();
                                        if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.manufacture), productModel.getBrandName());
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.model), productModel.getModelName());
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.varient), productModel.getVariantName());
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.color_delivery), exchangeProductModel.getColor());
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }

                                    // A model year of 0 or less is treated as not set, so no row
                                    // is added.
                                    if (exchangeProductModel.getModelYear() > 0) {
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.model_year), String.valueOf(exchangeProductModel.getModelYear()));
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.prompt_ownership), exchangeProductModel.getOwnership());
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }

                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                        // Only the date part is shown, reformatted as
                                        // day-abbreviated month-year. A value that fails to parse
                                        // adds no row and is only logged.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                        Date date = null;
                                        try {
                                            date = sdf.parse(exchangeProductModel.getInsuranceValidity());
                                            sdf = new SimpleDateFormat("dd-MMM-yyyy");
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.insurance_validitys), sdf.format(date));
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        } catch (ParseException e) {
                                            Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
                                        }

                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.registration_number), exchangeProductModel.getRegistrationNumber());
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }
                                    // A mileage of 0 or less is treated as not set, so no row is
                                    // added.
                                    if (exchangeProductModel.getMilage() > 0) {
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.mileage), String.valueOf(exchangeProductModel.getMilage()));
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                        String tyrereplacement = exchangeProductModel.getTyreReplacement();
                                        // Each comma-separated code is compared untrimmed against
                                        // the four known tyre positions and replaced by its
                                        // display label. Unknown codes are dropped, and the input
                                        // order is kept.
                                        List tyreReplacement = Arrays.asList(tyrereplacement.split(","));
                                        String finaltyrereplace = "";
                                        for (Object data1 : tyreReplacement) {
                                            String realvalue = (String) data1;

                                            if (realvalue.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                                finaltyrereplace = finaltyrereplace + getString(R.string.front_lhs) + ",\n";
                                            }
                                            if (realvalue.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                                finaltyrereplace = finaltyrereplace + getString(R.string.front_rhs) + ",\n";
                                            }
                                            if (realvalue.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                                finaltyrereplace = finaltyrereplace + getString(R.string.rear_lhs) + ",\n";
                                            }
                                            if (realvalue.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                                finaltyrereplace = finaltyrereplace + getString(R.string.rear_rhs) + ",\n";
                                            }

                                        }
                                        // If no code matched a known tyre position, no tyre row is
                                        // added.
                                        if (HelperFunction.checkStringEmpty(finaltyrereplace)) {
                                            // This is the same trailing-comma strip as for the
                                            // exchange reasons. "Front LHS,\nRear RHS,\n" becomes
                                            // "Front LHS,\nRear RHS".
                                            String reasons = finaltyrereplace.replaceAll(",$", "").trim();
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.tyre_replacement), reasons);
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                    }

                                    // The purchase price and the adjust flag are shown only for an
                                    // in-house exchange with a price above 0.
                                    if (exchangeProductModel.getPurchasePrice() > 0) {
                                        if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                            if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.purchase_prices), String.valueOf(exchangeProductModel.getPurchasePrice()));
                                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                                                // The payment mode maps to the adjust row: "adjust"
                                                // shows yes and "cashback" shows no. Any other mode
                                                // adds no adjust row.
                                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                                    String adjust = exchangeProductModel.getPaymentMode();
                                                    if (adjust.equalsIgnoreCase(getString(R.string.adjust))) {
                                                        String isadjust = getString(R.string.yes);
                                                        BookingFormDataModel bookingFormDataModel1 = new BookingFormDataModel(getString(R.string.adjust), isadjust);
                                                        bookingFormDataModelArrayList.add(bookingFormDataModel1);
                                                    } else if (adjust.equalsIgnoreCase(getString(R.string.cashback))) {
                                                        String isadjust = getString(R.string.no);
                                                        BookingFormDataModel bookingFormDataModel1 = new BookingFormDataModel(getString(R.string.adjust), isadjust);
                                                        bookingFormDataModelArrayList.add(bookingFormDataModel1);
                                                    }
                                                }
                                            }

                                        }

                                    }

                                    // If the lead is not an exchange, every row added above is
                                    // discarded. The list then holds only "exchange is: no", even
                                    // though the exchange layout was made visible.
                                    if (leadListingModel.getIsExchange() == 0) {
                                        bookingFormDataModelArrayList.clear();
                                        bookingFormDataListAdapter.notifyDataSetChanged();
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getResources().getString(R.string.exchange_is),
                                                getResources().getString(R.string.no));
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }

                                } else {
                                    exchangeFormDataLayout.setVisibility(View.GONE);
                                }
                            } else {
                                exchangeFormDataLayout.setVisibility(View.GONE);
                            }
                        }
                        // The adapter is notified whenever it exists, including when no rows were
                        // added. The document list is then filled, and that method goes on to fill
                        // the discount list, so the three sections are always built in this order.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                        documentCollectedFormData();
                    }
                }
            } catch (IllegalStateException ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

    /**
     * Fills the documents section with one row listing the names of the documents collected. Names
     * come from uploaded delivery documents and from the exchange vehicle's photos. A name that
     * appears twice is listed once.
     */
    private void documentCollectedFormData() {

        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) documentCollectedRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();
                        if (bookingFormDataModelArrayList != null) {
                            if (deliveryMasterModel != null) {
                                // Names are gathered comma-separated, each followed by a comma,
                                // and split apart again below.
                                String filetype = "";
                                if (deliveryMasterModel.getDocumentsModelArrayList() != null) {

                                    ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();
                                    if (documentsModelArrayList != null) {
                                        if (documentsModelArrayList.size() > 0) {
                                            for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                                DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                                if (documentsModel != null) {
                                                    // A document counts only if it has a file name. Its
                                                    // type is then mapped to a display name, and a type
                                                    // that matches none of the listed ones adds nothing.
                                                    if (HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.purchase_order.name())) {
                                                            filetype = filetype + getString(R.string.purchase_order) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy.name())) {
                                                            filetype = filetype + getString(R.string.insurance_copy) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy2.name())) {
                                                            filetype = filetype + getString(R.string.insurance_copy2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pan_certficate.name())) {
                                                            filetype = filetype + getString(R.string.pan_certificate) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.tax_clearance.name())) {
                                                            filetype = filetype + getString(R.string.tax_clearence_copy) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate.name())) {
                                                            filetype = filetype + getString(R.string.reg_company_certificate) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate2.name())) {
                                                            filetype = filetype + getString(R.string.reg_company_certificate2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy.name())) {
                                                            filetype = filetype + getString(R.string.certificate_copy) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy2.name())) {
                                                            filetype = filetype + getString(R.string.certificate_copy2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate.name())) {
                                                            filetype = filetype + getString(R.string.share_certificate_copy) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate2.name())) {
                                                            filetype = filetype + getString(R.string.share_certificate_copy2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate.name())) {
                                                            filetype = filetype + getString(R.string.citizenship_certifcate) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate2.name())) {
                                                            filetype = filetype + getString(R.string.citizenship_certifcate2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView1.name())) {
                                                            filetype = filetype + getString(R.string.picture1) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView2.name())) {
                                                            filetype = filetype + getString(R.string.picture2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView3.name())) {
                                                            filetype = filetype + getString(R.string.picture3) + ",";
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                                // Exchange vehicle photos are added only when the lead listing
                                // exists and the exchange record has an id above 0. Each non-empty
                                // image path adds its photo label.
                                if (leadListingModel != null) {
                                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                    if (exchangeProductModel != null) {
                                        if (exchangeProductModel.getId() > 0) {
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance())) {
                                                filetype = filetype + getString(R.string.insurance_pic) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcFront())) {
                                                filetype = filetype + getString(R.string.rc_front_pic) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcBack())) {
                                                filetype = filetype + getString(R.string.rc_back_pic) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarFront())) {
                                                filetype = filetype + getString(R.string.car_picture1) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarBack())) {
                                                filetype = filetype + getString(R.string.car_picture2) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft())) {
                                                filetype = filetype + getString(R.string.car_picture3) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight())) {
                                                filetype = filetype + getString(R.string.car_picture4) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior())) {
                                                filetype = filetype + getString(R.string.car_picture5) + ",";
                                            }
                                        }
                                    }
                                }
                                // The documents layout is shown only if at least one name was
                                // gathered. Otherwise it is hidden and no row is added.
                                if (HelperFunction.checkStringEmpty(filetype)) {
                                    documentCollectedLayout.setVisibility(View.VISIBLE);
                                    // split(",") drops the trailing empty string left by the final
                                    // comma. "A,B,A," gives [A, B, A], and the set below reduces
                                    // that to [A, B].
                                    List someThing = Arrays.asList(filetype.split(","));
                                    // drop duplicate names, keeping their first order
                                    Set<String> set = new LinkedHashSet<>(someThing);
                                    String finalfile = "";
                                    Iterator<String> itr = set.iterator();
                                    while (itr.hasNext()) {
                                        // Each distinct name is put on its own line.
                                        finalfile = finalfile + itr.next() + ",\n";
                                    }
                                    // This is the same trailing-comma strip. "Insurance,\nRC
                                    // Front,\n" becomes "Insurance,\nRC Front", one label per
                                    // line.
                                    String reasons = finalfile.replaceAll(",$", "").trim();
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.documents), reasons);
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                } else {
                                    documentCollectedLayout.setVisibility(View.GONE);
                                }

                            }
                        }
                        // As in the exchange section, the adapter is notified even when nothing
                        // was added, and the discount section is filled next.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                        discountDetailFormData();
                    }

                }
            } catch (IllegalStateException ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

    private void discountDetailFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    BookingFormDataListAdapter adapter = (BookingFormDataListAdapter) discountDetailRecycleView.getAdapter();
                    if (adapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = adapter.getmDataset();
                        if (bookingFormDataModelArrayList != null) {
                            if (discountApprovalModel != null && HelperFunction.checkStringEmpty(discountApprovalModel.getDiscountReason())) {
                                BookingFormDataModel trimBookingFormDataModel = new BookingFormDataModel(getString(R.string.more_discount_reason), discountApprovalModel.getDiscountReason());
                                bookingFormDataModelArrayList.add(trimBookingFormDataModel);
                            }
                            if (deliveryMasterModel != null) {
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDiscountPemittedBy())) {
                                    BookingFormDataModel discountFormDataModel4 = new BookingFormDataModel(getString(R.string.permitted_by), deliveryMasterModel.getDiscountPemittedBy());
                                    bookingFormDataModelArrayList.add(discountFormDataModel4);
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getPendingCommitment())) {
                                    BookingFormDataModel discountFormDataModel5 = new BookingFormDataModel(getString(R.string.pending_commitments), deliveryMasterModel.getPendingCommitment());
                                    bookingFormDataModelArrayList.add(discountFormDataModel5);
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryRemarks())) {
                                    BookingFormDataModel discountFormDataModel6 = new BookingFormDataModel(getString(R.string.remarks), deliveryMasterModel.getDeliveryRemarks());
                                    bookingFormDataModelArrayList.add(discountFormDataModel6);
                                }
                            }
                            if (bookingFormDataModelArrayList != null && bookingFormDataModelArrayList.size() > 0) {
                                discountFormDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                discountFormDataLayout.setVisibility(View.GONE);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    private double calculateBalanceAmount() {
        BookingMasterModel bookingMasterModel = null;
        double tokenAmount = 0;
        double exchangePriceAmount = 0;
        ExchangeProductModel exchangeProductModel = null;
        if (leadMasterModel != null) {
            bookingMasterModel = leadMasterModel.getBookingMasterModel();
            exchangeProductModel = leadMasterModel.getExchangeProductModel();
            if (bookingMasterModel != null && bookingMasterModel.getAmountCollected() > 0) {
                tokenAmount = bookingMasterModel.getAmountCollected();
            }
            if (exchangeProductModel != null && exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse)) && HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))) {
                exchangePriceAmount = exchangeProductModel.getPurchasePrice();
            }
        }
        double balanceAmount = 0.0;
        DecimalFormat formatter = new DecimalFormat("#");
        if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            balanceAmount = Double.parseDouble(deliveryFinalOfferPrice) - exchangePriceAmount;
        }
        return balanceAmount;
    }

    private double calculateFinalBalance() {
        BookingMasterModel bookingMasterModel = null;
        double tokenAmount = 0;
        double exchangePriceAmount = 0, amountCollected = 0;
        ExchangeProductModel exchangeProductModel = null;
        if (leadMasterModel != null) {
            bookingMasterModel = leadMasterModel.getBookingMasterModel();
            exchangeProductModel = leadMasterModel.getExchangeProductModel();
            if (bookingMasterModel != null && bookingMasterModel.getAmountCollected() > 0) {
                tokenAmount = bookingMasterModel.getAmountCollected();
            }
            if (exchangeProductModel != null && exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse)) && HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))) {
                exchangePriceAmount = exchangeProductModel.getPurchasePrice();
            }
        }
        if (HelperFunction.checkStringEmpty(receiptAmoumt)) {
            amountCollected = Double.valueOf(receiptAmoumt);
        }
        double balanceAmount = 0.0;
        DecimalFormat formatter = new DecimalFormat("#");
        if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            balanceAmount = Double.parseDouble(deliveryFinalOfferPrice) - (exchangePriceAmount + amountCollected);
        }
        return balanceAmount;
    }

    private void getReceipts() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequestObj = new YCRequest();
            ycRequestObj.setListener(this);
            ycRequestObj.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequestObj.setUrl(WebConstant.BASE_SERVICE_URL + "/receipts/" + leadID );
            ycRequestObj.setResponseType(Constants.RESPONSE_TYPE.AMOUNT_COLLECTED);
            webHandler.execute(ycRequestObj);
        } catch (Exception connecException) {
            Log.e(getClass().getName(), connecException.getMessage(), connecException);
        }
    }

    private void getReceiptsReasons() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequestObj = new YCRequest();
            ycRequestObj.setListener(this);
            ycRequestObj.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequestObj.setUrl(WebConstant.BASE_SERVICE_URL + "/receipts_reason/" + leadID );
            ycRequestObj.setResponseType(Constants.RESPONSE_TYPE.GET_RECEIPTS_REASON);
            webHandler.execute(ycRequestObj);
        } catch (Exception connecException) {

            Log.e(getClass().getName(), connecException.getMessage(), connecException);
        }
    }

    private void deliveryStep5DetailFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    DecimalFormat newFormat = new DecimalFormat("#");
                    double exchangePrice = 0;
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    ExchangeProductModel exchangeProductModel = null;
                    dataListAdapter9 = (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                    if (dataListAdapter9 != null) {
                        deliveryStep5FormDataModelArrayList = dataListAdapter9.getmDataset();
                        if (deliveryStep5FormDataModelArrayList != null) {
                            if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
                                BookingFormDataModel bookingFormDataModelObj = new BookingFormDataModel(getString(R.string.total_deal_closue_amount), deliveryFinalOfferPrice);
                                deliveryStep5FormDataModelArrayList.add(bookingFormDataModelObj);
                            }
                            if (leadMasterModel != null) {
                                exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                if (exchangeProductModel != null && exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse)) && HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))) {
                                    exchangePrice = exchangeProductModel.getPurchasePrice();
                                }
                                if (exchangePrice > 0) {
                                    BookingFormDataModel bookingFormDataModelObj = new BookingFormDataModel(getString(R.string.exchange_price), String.valueOf(newFormat.format(exchangePrice)));
                                    deliveryStep5FormDataModelArrayList.add(bookingFormDataModelObj);
                                }
                            }
                            if (leadMasterModel != null) {
                                exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                if (exchangeProductModel != null && exchangeProductModel.getId() > 0 && bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse)) && HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))) {
                                    double balanceAmount = calculateBalanceAmount();
                                    if(balanceAmount > 0) {
                                        BookingFormDataModel bookingFormDataModelObj = new BookingFormDataModel(getString(R.string.balance_amount), String.valueOf(newFormat.format(calculateBalanceAmount())));
                                        deliveryStep5FormDataModelArrayList.add(bookingFormDataModelObj);
                                    }
                                }
                            }
                        }

                        dataListAdapter9.notifyDataSetChanged();
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    private void checkApprovalDelivery() {

        if (leadMasterModel != null) {
            leadMasterModel.getDiscountCapModel();
            String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
            if (HelperFunction.checkStringEmpty(type)) {
                if (type.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                    alertSMDialog();
                } else if (type.equalsIgnoreCase(getString(R.string.sales_manager))) {
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                    if (followupModels != null) {
                        for (int i = 0; i < followupModels.size(); i++) {
                            if (followupModels.get(i) != null && HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                if (followupModels.get(i).getState().equalsIgnoreCase("delivered")) {
                                    Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
                                } else if (followupModels.get(i).getState().equalsIgnoreCase("dpr")) {
                                    if (leadMasterModel.getDiscountApprovalModel() != null) {
                                        DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                                        if (discountApprovalModel.getSentTo() > 0) {
                                            if (discountApprovalModel.getSentFrom() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {
                                                if (discountApprovalModel.getApprovalStatus() == 2) {
                                                    alertSMDialog();
                                                }
                                            } else {
                                                HelperFunction.makeToast(getActivity(), "Delivery created.");
                                                Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                                                ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
                                            }
                                        }
                                    }
                                } else {
                                    alertSMDialog();
                                }
                            }
                        }
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Delivery created.");
                    Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                    ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
                }
            } else {
                HelperFunction.makeToast(getActivity(), "Delivery created.");
                Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
            }
        }
    }

    private void updateDeliveryDate() {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest ycRequestObj = new YCRequest();
        ycRequestObj.setListener(this);
        ycRequestObj.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
        ycRequestObj.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> nameValuePairs = new ArrayList<>(2);
        String deliveryDateStr = deliveryDateEditText.getText().toString().trim();

        if (HelperFunction.checkStringEmpty(deliveryDateStr)) {
            // Convert the displayed date into the format the server expects
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = sdf.parse(deliveryDateStr);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                deliveryDateStr = sdf1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }
        }
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.delivery_date.name(), deliveryDateStr));
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

        ycRequestObj.setParamscheck(nameValuePairs);
        ycRequestObj.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(ycRequestObj);
    }

    private void saveDeliveryData() {
        if (leadMasterModel != null) {
            String deliveryDateCheck = deliveryDateEditText.getText().toString().trim();
            if (HelperFunction.checkStringEmpty(deliveryDateCheck)) {
                updateDeliveryDate();
            } else {
                bookingWebCall();
            }

            HelperFunction.hideKeyboard(getActivity());
        }
    }
}
