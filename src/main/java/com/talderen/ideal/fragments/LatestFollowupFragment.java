package com.talderen.ideal.fragments;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import static android.content.pm.PackageManager.FEATURE_TELEPHONY;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.adapters.CallFollowUpListAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.YCRequest;
import java.text.ParseException;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import java.text.DecimalFormat;
import org.apache.commons.lang3.StringUtils;
import android.view.Gravity;
import android.widget.Toast;
import com.talderen.ideal.model.FollowupCreatedByModel;
import com.talderen.ideal.model.FollowupDocumentModel;
import com.talderen.ideal.model.YCResponse;
import org.json.JSONArray;
import org.json.JSONException;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import com.talderen.ideal.PreviewActivity;
import java.io.File;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ListView;
import com.talderen.ideal.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.FileNotFoundException;
import java.io.InputStream;
import org.apache.commons.io.IOUtils;
import java.util.Map;
import android.view.ViewTreeObserver;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Fragment for a lead's latest follow-up. The lead is taken from the "model" argument, and the
 * fragment listens for web results through WebHandlerListener.
 */
public class LatestFollowupFragment extends Fragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    /**
     * PRODUCT2 and VARIANT hold the same string, "product", so either constant reads or writes the
     * same key. PRODUCT holds "brand".
     */
    public static final String PRODUCT2 = "product";
    public static final String PRODUCT = "brand";
    public static final String VARIANT = "product";

    private View rootView;

    private String action;

    private NestedScrollView nestedScrollView;
    /**
     * Never reset here, so only the first two callbacks in this fragment's lifetime are skipped.
     */
    int checkVariantCount = 0;
    int checkModelCount = 0;
    /**
     * This one is a real ImageButton, unlike callImageButton above.
     */
    private ImageButton calendarWhenTDButton;
    private EditText whenTestDriveEditText;
    private View lineView;
    /**
     * Must be set before initValue runs; if it is null, only populateCallFollowUp runs.
     */
    LeadMasterModel leadMasterModel;
    private int leadID;
    private TextView leadFullNameTextView;
    private TextView leadSCNameTextView;
    private TextView leadPrimaryNumberTextView;
    private TextView leadVehicleDetailTextView;
    private TextView leadStatusTextView;
    private TextView leadStateTextView;
    private TextView expectedPriceValueTextView;
    private TextView totalPriceValueTextView;
    private TextView quotedPriceValueTextView;
    private TextView dsmIdvalueTextView;
    private TextView variantColorTextView;
    /**
     * callImageButton is declared as a Button despite its name, so the view with id
     * callImageButton must be a Button or a subclass of it. Otherwise the cast in initViews throws
     * ClassCastException.
     */
    private Button callImageButton;
    private RelativeLayout latestfollowupLayout;
    private LinearLayout leadstatusLayout;
    private LinearLayout leadStateLayout;
    private LinearLayout dmsIdLayout;
    private LinearLayout competitorLayout;
    private TextView dsmIdTextView;

    private LinearLayout nextfollowupLayout;
    private LinearLayout visitDetailLayout;
    private LinearLayout codealerLayout;
    private DisplayImageOptions defaultOptionUser;
    private LinearLayout lostLayout;
    private EditText slotDateEditText;
    private EditText slotTimeEditText;
    FrameLayout slotfirstLayout;
    FrameLayout slotsecondLayout;
    private EditText customerRemarkEditText;
    private EditText codealernameEditText;
    private String codealer_name;
    private TextView redialTextView;
    private EditText visitDateEditText;
    private EditText visitByEditText;
    private TextInputLayout visitByTextInputLayout;
    private TextView callStatusTextView;
    private TextView followupTypeTextView;
    private TextView followupDueDateTextView;
    String followupType;

    private RadioGroup callStatusRadioGroup;
    private RadioGroup nextfollowupTypeRadioGroup;
    private RadioGroup nextActionRadioGroup;
    /**
     * Only the visibility of these layouts is read for routing, and whichever is VISIBLE selects
     * the branch. actionButtonLayout is the exception: it is only hidden, when the home-visit
     * layout gives way to the call layout.
     */
    private LinearLayout actionButtonLayout;
    private LinearLayout nextActionLayout;
    private int followUpId;

    LeadModel repopulatedatamodel;


    private RecyclerView callFollowupRecycleView;
    private RecyclerView.Adapter mAdapter;
    /**
     * This list starts empty rather than null, so it can be read before any follow-ups are added.
     */
    /**
     * Only the leading entries are inspected: the first four by getAutomaticCallCount() and the
     * first "call" entry by checkLastCallFollowup().
     */
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();

    private LinearLayout callFollowupLayout;
    private LinearLayout callStatus;
    private Button callAlreadySpokeButton;
    private LinearLayout pictureLayout;
    private LinearLayout svNotDoneLayout;
    private RadioGroup svNotDoneReasonRadioGroup;
    private LinearLayout scheduleLayout;
    private EditText scheduleForEditText;

    private TextView rcFrontImageTextView;
    private TextView rcBackImageTextView;
    private ImageButton removeFrontRCImageImageButton;
    private ImageButton removeBackRCImageImageButton;
    private ImageView homevisitfirstImageView;
    private ImageView homevisitsecondImageView;


    /**
     * These request codes must differ from every other request code this fragment starts an
     * activity with. Otherwise a returned result cannot be matched to its request.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int PICK_FROM_FILE = 3;
    private String mCurrentPhotoPath;
    private Uri mImageCaptureUri;

    private Uri fileUri;
    public Uri rcFrontImageUri;
    public Uri rcbackImageUri;

    /**
     * This list is static, so it is shared by every instance of this fragment. Its contents
     * outlive any single fragment and are kept when the fragment is recreated.
     */
    /**
     * These path lists are static, so they are shared by all instances and survive fragment
     * recreation. The remove buttons replace them with new empty lists.
     */
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<String>();
    /**
     * This list is static and shared the same way as rcFrontImagePathArray.
     */
    public static ArrayList<String> rcBackImagePathArray = new ArrayList<String>();

    String rcFrontPicturePath = "";
    String rcBackPicturePath = "";

    private LinearLayout exchangeCarNameMakeYearLayout;
    private LinearLayout exchangeDetailsLinearLayout;
    private TextView exchangeDetailsTextView;
    private TextView exchangeCarNameTextView;
    private TextView exchangeCarMakeYearTextView;

    /**
     * This starts at 1. CALL_FOLLOWUP sets it to 2 and CALL_FOLLOWUP_HV sets it back to 1. The
     * handlers treat 1 as answering the current form, and any value above 1 as switching a home
     * visit to a call follow-up.
     */
	/**
	 * Selects the switch branch in finalAfterPopupSave and starts at 1. A value above 1 also turns
	 * a visible home-visit layout into a call follow-up instead of recording an outcome.
	 */
    /**
     * Set back to 1 whenever spokeToCustomerCallLayout() resets the form.
     */
    private int followupStatus = 1;

    private CheckBox didnotaskCheckBox;
    private CheckBox didnotaskCheckBox2;
    private CheckBox ridecomfortCheckBox;
    private CheckBox otherCheckBox;
    private CheckBox othersCheckBox;
    private CheckBox mileageCheckBox;
    private CheckBox resaleValueCheckBox;
    private CheckBox performanceCheckBox;
    private CheckBox designCheckBox;
    private EditText otherEditText;
    private CheckBox desiredModelNotAvailableCheckBox;
    private CheckBox desiredColorNotAvailableCheckBox;
    private CheckBox notHappyWithPriceCheckBox;
    private CheckBox notConvincedwithBajajBrandPriceCheckBox;


    private CheckBox creditFacilityCheckBox;
    private CheckBox customerNotHappyCheckBox;
    private CheckBox customerNotHappyWithDealingMyMemberShipCheckBox;
    private CheckBox gotBetterDiscountCheckBox;
    private CheckBox gotBetterExchangeValuewheelerCheckBox;
    private CheckBox gotBetterExchangeValueExistingwheelerCheckBox;
    private CheckBox gotBetterFinanceCheckBox;
    private CheckBox gotBetterFinanceFacilityCheckBox;
    private CheckBox gotCreditFacilityCheckBox;
    private CheckBox friendNotRecommendCheckBox;
    private CheckBox friendfamilyNotRecommendCheckBox;


    private CheckBox issueWithProductCheckBox;


    private Spinner testDriveNoReasonSpinner;

    private String lost_to_whom;
    private String otherReason;

    private String carUsed;

    private EditText otherReasonEditText;
    private EditText othersEditText;
    private Spinner carUsedTestDriveSpinner;
    private LinearLayout testDriveLayout;

    private RadioGroup leadlostTypeRadioGroup;

    private LinearLayout testDriveLinerLayout;
    private LinearLayout testDriveNoLinearLayout;
    private LinearLayout issueWithProductLinearLayout;


    private RadioGroup testDriveGivenRadioGroup;
    private RadioGroup InterestedInCompetitionRadioGroup;

    private LinearLayout incorrectNoLayout;
    private String actorID;

    private LinearLayout interestSpinnerLinearLayout;
    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;
    private Spinner variantSpinner;

    private Spinner closedWrongNumberReasonSpinner;

    private RadioGroup leadStateRadioGroup;
    private RadioGroup leadstatusTypeRadioGroup;


    private RadioGroup InterestRadioGroup;
    private EditText nameEditText;

    private ArrayList<String> modelArray;
    private ArrayList<String> modelArray2;

    private ArrayList<String> variantArray;

    private String brandkey;
    private String modelkey;
    private String modelIdkey;
    private String variantkey;
    private String variant_selected;
    private int vaiant_position = 0;

    private String model_id_selected;
    private String model_selected;
    int model_position;
    /**
     * LinkedHashMap keeps insertion order, so iterating a map follows the spinner order after the
     * prompt.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();


    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private ImageView currentImageView = null;
    private Boolean clicked = false;
    /**
     * This value is passed unchanged to every redirectTo call. This handler never reads or changes
     * it.
     */
    private String checkDialog;

    private int status = 1;


    private int statuss = 1;

    /**
     * This holds the last notification count parsed. It is reset to 0 at the start of every
     * successful notification response.
     */
    private int total = 0;


    private LinearLayout showroomVisitFollowupLayout;
    private Button showroomDoneButton;
    private Button showroomNotDoneButton;
    private LinearLayout showroomNotDoneLayout;
    /**
     * Package-private, unlike the neighbouring layouts, so any change to how it is shown or hidden
     * may also need checking in other classes of this package.
     */
    LinearLayout doneLayout;
    LinearLayout notdoneLayout;
    private Button doneButton;
    private Button saveButton;
    private Button notdoneButton;
    private LinearLayout closedReasonLayout;
    private LinearLayout closedOtherLayout;
    private EditText otherClosedReasonEditText;
    private Spinner closedReasonSpinner;
    
    private LinearLayout closedWrongNumberLayout;
    private LinearLayout closedWrongNumberReasonLayout;

    private LinearLayout newFollowupLayout;
    private LinearLayout notDoneHVLayout;

    private Button doneHVButton;
    private Button notDoneHVButton;
    private String reasonforRejectingAgniSpinnerString;

    private RadioGroup homefollowupnotdoneTypeRadioGroup;
    private RadioButton home_visit_not_reason_one;
    private RadioButton home_visit_not_reason_three;
    private RadioButton home_visit_not_reason_two;

    private LinearLayout homeVisitFollowupLayout;

    private RadioButton busyRadioButton;
    private RadioButton customerBusyRadioButton;
    private Spinner monthSpinner;

    int result = 0;

    private LinearLayout activeCustomerCommentLayout;

    private RadioButton otherRadioButton;

    private Calendar activeDate;
    /**
     * This calendar is set once, when the fragment object is built. It is not refreshed later, so
     * it can lag behind the current time.
     */
    final Calendar mCalendar = Calendar.getInstance();
    private RadioButton activeRadioButton;
    private RadioButton coldRadioButton;
    private RadioButton warmRadioButton;
    private RadioButton hotRadioButton;
    private EditText activeDateDisplay;
    private RadioButton spokeToCustomerRadioButton;
    private RadioButton noResponseRadioButton;

    private RadioButton switchedOffRadioButton;
    private RadioButton outOfNetworkRadioButton;
    private RadioButton incorrectNoRadioButton;
    private RadioButton planHomeVisitRadioButton;
    private RadioButton homeVisitRadioButton;
    private RadioButton showroomVisitRadioButton;
    private RadioButton codealerRadioButton;
    private RadioButton competitorRadioButton;
    private Spinner makeYearSpinner;
    private RadioButton redialRadioButton;
    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;
    private RadioButton closeRadioButton;
    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private RadioButton closedRadioButton;
    private Button cancelButton;

    private Spinner brandSpinner;

    private String calledNumber;

    String followupDateTextView;
    String followupDateTime;

    String followuptimeconversion;
    String followupdateconversion;

    Calendar c;
    private TextView reasonforRejectingAgniTextView;
    private LinearLayout reasonForRejectingAgniLinearLayout;


    private RadioButton customerOutStationRadioButton;

    private boolean isSaveClicked;
    private Dialog dialog;
    private RadioButton callNowRadioButton;
    private RadioButton callLaterRadioButton;
    private RadioButton callLaterOtherRadioButton;
    private RadioButton callAlreadyRadioButton;
    private int callstatusRadioGroupStatus;
    private int leadstatusTypeRadioGroupStatus;
    private RadioButton callRadioButton;
    private Calendar endDate;
    /**
     * The local date in initValue shadows this field, so parsing a follow-up date never changes
     * it.
     */
    private String date;
    private Calendar startDate;
    private String time;
    private String followupdate;
    private String remark;
    private RadioButton lostRadioButton;
    private LinearLayout reasonForRejectingMyDealerShipLinearLayout;


    /**
     * Values passed through setArguments are restored when the framework recreates the fragment
     * with its no-argument constructor. Fields set directly on the instance would be lost. With
     * this factory, leadMasterModel stays null.
     */
    public static LatestFollowupFragment newInstance(String param1, String param2) {
        LatestFollowupFragment fragment = new LatestFollowupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Storing the model in the arguments Bundle lets it survive when the framework recreates the
     * fragment. Because only "model" is stored, mParam1 and mParam2 stay null for this instance.
     */
    public static LatestFollowupFragment newInstance(LeadMasterModel model) {
        LatestFollowupFragment fragment = new LatestFollowupFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }


    // Always returns the difference in minutes; the unit argument is not used.
    private static long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
        // The result is truncated toward zero, so 90,000 ms gives 1 and -90,000 ms gives -1. It is
        // negative when endDate is earlier than startDate, and a null date throws a
        // NullPointerException.
        long timeDiff = endDate.getTime() - startDate.getTime();
        return TimeUnit.MILLISECONDS.toMinutes(timeDiff);
    }

    /**
     * Callback the host activity implements to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor. In that case
        // mParam1, mParam2 and leadMasterModel all stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // This is null when the fragment came from the string factory, because no "model" key
            // was stored. A missing key gives null, and casting null succeeds.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }

        // Caching in memory and on disk means an image already loaded is not fetched again.
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory but drops
        // transparency. The launcher icon is shown while loading, for an empty URI, and on
        // failure. EXACTLY scales the decoded image down to the target size.
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_latest_followup, container, false);
        initViews();
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
            currentImageView = (ImageView) rootView.findViewById(savedInstanceState.getInt("current_view_id"));
        }
        // populateNotification gets this fragment as its listener, just like the details request
        // below.
        HelperFunction.populateNotification(getActivity(), this);

        // A positive id from leadMasterModel's listing model takes priority. Otherwise mParam1 is
        // used, unless it fails checkStringEmpty or equals "0" ignoring case. Integer.parseInt
        // throws NumberFormatException when mParam1 is not a plain decimal integer. When neither
        // source gives an id, leadID keeps its current value and no details request is made.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            } else {
                if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                    leadID = Integer.parseInt(mParam1);
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }
            }
        } else {
            if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }
        // The visit-by field shows a Done action on the keyboard.
        visitByEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        populateSpinner(variantSpinner, R.array.model_array);
        populateSpinner(brandSpinner, R.array.brands_array);
        populateSpinner(brandIdSpinner, R.array.brands_array);
        populateSpinner(modelIdSpinner, R.array.model_array);
        populateSpinner(closedReasonSpinner, R.array.reason_array);
        populateSpinner(closedWrongNumberReasonSpinner, R.array.reason_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(monthSpinner, R.array.month_name_array);
        populateSpinner(monthSpinner, R.array.month_name_array);

        populateModelSpinner();
        populateYearSpinner();
        // The date has a two-digit day, a three-letter English month and a four-digit year. It is
        // fixed to English so the month text does not follow the device language. The time uses
        // the device's default locale with a 12-hour clock and an AM/PM marker, for example "02:30
        // PM".
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar calendar = Calendar.getInstance();
        String ddatestr = dateFormat.format(calendar.getTime());
        String timestr = timeFormat.format(calendar.getTime());
        // These values are filled in before the TextWatchers further down are attached, so setting
        // the current date and time here does not run checkFollowupDateandTime.
        slotDateEditText.setText(ddatestr);
        slotTimeEditText.setText(timestr);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions.
        // Turning nested scrolling off makes the list move with the enclosing scrolling parent
        // instead of scrolling on its own.
        callFollowupRecycleView.setHasFixedSize(true);
        callFollowupRecycleView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        callFollowupRecycleView.setLayoutManager(mLayoutManager);

        mAdapter = new CallFollowUpListAdapter(callfollowupArrayList, getActivity());
        callFollowupRecycleView.setAdapter(mAdapter);

        callFollowupRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
        // This is the starting state. The outcome sections stay hidden until a call-status, visit
        // or call-already button is chosen.
        leadstatusLayout.setVisibility(View.GONE);
        lostLayout.setVisibility(View.GONE);
        closedReasonLayout.setVisibility(View.GONE);
        nextfollowupLayout.setVisibility(View.GONE);
        scheduleLayout.setVisibility(View.GONE);
        callFollowupLayout.setVisibility(View.GONE);
        // Unlike the call-already handlers, this uses calledNumber as it stands, without calling
        // getCalledNumber first. The spoke-to-customer layout opens only when getCallDetails
        // returns true.
        spokeToCustomerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSet = getCallDetails(calledNumber, false);
                if (isSet) {
                    spokeToCustomerCallLayout();
                }
            }
        });
        busyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group is cleared and this button is checked again, so no other call status
                // stays checked alongside it. The same pattern is used for switched off, incorrect
                // number and out of network.
                callStatusRadioGroup.clearCheck();
                busyRadioButton.setChecked(true);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                // followupStatus values set in this class: 1 for a visit done, call already and
                // showroom done; 2 for busy and home visit not done; 3 for switched off; 4 for
                // incorrect number; 5 for out of network.
                followupStatus = 2;
                newFollowupLayout.setVisibility(View.VISIBLE);
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                // Plan home visit is offered only once getAutomaticCallCount returns 3 or more.
                // With a count of 0 to 2 it stays hidden.
                int callCount = getAutomaticCallCount();
                if (callCount > 2) {
                    planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                } else {
                    planHomeVisitRadioButton.setVisibility(View.GONE);
                }

                // Every next-action choice and the wrong-number reason are reset, so a choice made
                // under another call status is not carried into the save.
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                // Close is hidden for busy, switched off and out of network. Only incorrect number
                // offers it.
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                redialRadioButton.setVisibility(View.VISIBLE);
                testDriveLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });
        codealerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                reasonForRejectingAgniLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.VISIBLE);
                issueWithProductLinearLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.VISIBLE);
                competitorLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                variantkey = "";
                codealernameEditText.setText("");
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.VISIBLE);
            }
        });
        competitorRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.VISIBLE);
                reasonForRejectingAgniLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.VISIBLE);
                issueWithProductLinearLayout.setVisibility(View.GONE);
            }
        });
        issueWithProductCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking hides the product-issue layout without changing anything inside it.
                if (issueWithProductCheckBox.isChecked()) {
                    issueWithProductLinearLayout.setVisibility(View.VISIBLE);
                    // Each reason in the first group clears didnotaskCheckBox when checked.
                    // didnotaskCheckBox does the reverse further down, which keeps "did not ask"
                    // and the reasons mutually exclusive.
                    didnotaskCheckBox.setChecked(false);
                } else {
                    issueWithProductLinearLayout.setVisibility(View.GONE);
                }
            }
        });
        designCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (designCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        performanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performanceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        mileageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mileageCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        ridecomfortCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ridecomfortCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        resaleValueCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resaleValueCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        notHappyWithPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notHappyWithPriceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        notConvincedwithBajajBrandPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notConvincedwithBajajBrandPriceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        gotBetterExchangeValueExistingwheelerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterExchangeValueExistingwheelerCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        gotBetterFinanceFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterFinanceFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        gotCreditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotCreditFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        customerNotHappyCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerNotHappyCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        friendNotRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendNotRecommendCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        othersCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (othersCheckBox.isChecked()) {
                    // othersCheckBox controls otherEditText, while otherCheckBox below controls
                    // othersEditText. Only the visibility changes, and the typed text is kept.
                    otherEditText.setVisibility(View.VISIBLE);
                    didnotaskCheckBox.setChecked(false);
                } else {
                    otherEditText.setVisibility(View.GONE);
                }
            }
        });
        otherCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherCheckBox.isChecked()) {
                    othersEditText.setVisibility(View.VISIBLE);
                    didnotaskCheckBox2.setChecked(false);
                } else {
                    othersEditText.setVisibility(View.GONE);
                }
            }
        });
        gotBetterDiscountCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterDiscountCheckBox.isChecked()) {
                    // The second group works the same way against didnotaskCheckBox2. The two
                    // groups are independent.
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        desiredModelNotAvailableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (desiredModelNotAvailableCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        desiredColorNotAvailableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (desiredColorNotAvailableCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        gotBetterExchangeValuewheelerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterExchangeValuewheelerCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        gotBetterFinanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterFinanceCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        creditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        customerNotHappyWithDealingMyMemberShipCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        friendfamilyNotRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendfamilyNotRecommendCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        slotDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateDialog();
            }
        });
        slotTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTimeDialog();
            }
        });
        slotDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both the date and time watchers rerun checkFollowupDateandTime after every edit,
                // including edits made by the picker dialogs.
                checkFollowupDateandTime();
            }
        });
        slotTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFollowupDateandTime();
            }
        });
        //Button Click
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.hideKeyboard(getActivity());
                // This is set before any validation, so it stays true even when a check below
                // rejects the form and nothing is saved.
                isSaveClicked = true;
                // Branches are tried in a fixed order, and the first matching section decides
                // which checks apply: call follow-up, then home visit, then showroom visit, then
                // the fallbacks keyed on svNotDoneLayout and showroomNotDoneLayout. A failing
                // check stops at one toast, or at whatever checkEditTextField does when it returns
                // false, and saveData is not called.
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    // At least one call status must be chosen before anything else is looked at.
                    if (!spokeToCustomerRadioButton.isChecked() && !busyRadioButton.isChecked() && !switchedOffRadioButton.isChecked() && !incorrectNoRadioButton.isChecked() && !outOfNetworkRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.call_status));
                    } else if (spokeToCustomerRadioButton.isChecked() && (activeRadioButton.isChecked() || lostRadioButton.isChecked() || closedRadioButton.isChecked())) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                            // For an active lead after a call, the order is: customer remarks,
                            // year, month, lead state (hot, warm or cold), and then the next
                            // follow-up type. Only the first missing item is reported.
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                } else if (monthSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                } else if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                            // For a lost lead, co-dealer or competitor must be chosen. When the
                            // co-dealer layout is showing, the dealer name is required next. When
                            // the competitor layout is showing, brand and then model are required.
                            // When either rejection-reason layout is showing,
                            // checkCoDealerCompetitionReason must have returned true.
                            if (!codealerRadioButton.isChecked() && !competitorRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                            } else {
                                // isSett is worked out before the field checks but is only
                                // consulted when one of the two rejection-reason layouts is
                                // visible.
                                boolean isSett = checkCoDealerCompetitionReason();
                                if (codealerLayout.getVisibility() == View.VISIBLE) {
                                    if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {
                                        // model_position and vaiant_position start at 0 and are
                                        // only ever set to positions above 0, so 0 means no brand
                                        // or model has been picked since the fragment was created.
                                        // Choosing the placeholder again, or calling
                                        // setSelection(0), does not bring either value back to 0.
                                        if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                        } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                        } else if (reasonForRejectingAgniLinearLayout.getVisibility() == View.VISIBLE || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                            if (isSett) {
                                                saveData();
                                            } else {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                            }
                                        } else {
                                            saveData();
                                        }
                                    }
                                } else {
                                    if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                    } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                    } else if (reasonForRejectingAgniLinearLayout.getVisibility() == View.VISIBLE || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                        if (isSett) {
                                            saveData();
                                        } else {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                        }
                                    } else {
                                        saveData();
                                    }

                                }
                            }
                        } else if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                            // The competitor layout appears for a closed lead only when the closed
                            // reason matching purchase_second_hand_car was picked, and then brand
                            // and model become mandatory.
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        } else if (closedRadioButton.isChecked()) {
                            saveData();

                        }
                    } else if (callFollowupLayout.getVisibility() == View.VISIBLE && (busyRadioButton.isChecked() || switchedOffRadioButton.isChecked() || incorrectNoRadioButton.isChecked() || outOfNetworkRadioButton.isChecked()) && incorrectNoLayout.getVisibility() == View.VISIBLE) {
                        // Redial is not accepted as a next action here. Only plan home visit, call
                        // later or close pass this check.
                        if (!planHomeVisitRadioButton.isChecked() && !callLaterOtherRadioButton.isChecked() && !closeRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            // isSett stays false unless the competitor layout is visible, and it
                            // is only read inside that same block.
                            boolean isSett = false;
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                isSett = checkCoDealerCompetitionReason();

                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if (reasonForRejectingAgniLinearLayout.getVisibility() == View.VISIBLE || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                    if (isSett) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                    }
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }

                        }
                    } else {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    }

                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    // Home-visit and showroom-visit saves both require a lead outcome of active,
                    // lost or closed.
                    if (!activeRadioButton.isChecked() && !lostRadioButton.isChecked() && !closedRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && pictureLayout.getVisibility() == View.VISIBLE && activeRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        boolean isSett = checkCoDealerCompetitionReason();
                        // The visit-by name and the visit date are required first on every
                        // home-visit and showroom-visit branch.
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            // The visit date is tested with checkStringEmpty and reported through
                            // a toast. The text fields around it go through checkEditTextField
                            // instead.
                            if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                    if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                        HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                    } else if (monthSpinner.getSelectedItemPosition() == 0) {
                                        HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                    } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                        if (isSett) {
                                            // mandatoryCheckTestDrive gates the lead-state and
                                            // next-follow-up checks. When it returns false,
                                            // nothing else is checked and nothing is saved.
                                            if (mandatoryCheckTestDrive()) {
                                                if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                                } else {
                                                    saveData();
                                                }
                                            }
                                        } else {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                        }
                                    } else {
                                        if (mandatoryCheckTestDrive()) {
                                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                            } else {
                                                saveData();
                                            }
                                        }
                                    }
                                }
                            } else {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            }
                        }
                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && lostRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                                if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                    // The co-dealer name is required only when the co-dealer
                                    // layout is showing and the competitor layout is not. In every
                                    // other combination the else branch runs.
                                    if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE) {
                                        if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {
                                            if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                            } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                                if (isSett) {
                                                    saveData();
                                                } else {
                                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                                }
                                            } else {
                                                saveData();
                                            }
                                        }
                                    } else {
                                        if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                        } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                        } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                            if (isSett) {
                                                saveData();
                                            } else {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                            }
                                        } else {
                                            saveData();
                                        }
                                    }
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                                }
                            }
                        }

                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                if (competitorLayout.getVisibility() == View.VISIBLE) {
                                    if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                    } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                    } else {
                                        saveData();
                                    }
                                } else {
                                    saveData();
                                }
                            } else {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            }
                        }
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (!activeRadioButton.isChecked() && !lostRadioButton.isChecked() && !closedRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && activeRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                    // Month is checked before year here, which is the reverse of
                                    // the call and home-visit branches. When both are missing, a
                                    // different toast is shown first.
                                    if (monthSpinner.getSelectedItemPosition() == 0) {
                                        HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                    } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                        HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                    } else {
                                        if (mandatoryCheckTestDrive()) {
                                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                            } else {
                                                saveData();
                                            }
                                        }
                                    }
                                }
                            } else {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            }
                        }
                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && lostRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                                if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                    if (codealerLayout.getVisibility() == View.VISIBLE) {
                                        if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {
                                            if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                            } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                                if (isSett) {
                                                    saveData();
                                                } else {
                                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                                }
                                            } else {
                                                saveData();
                                            }
                                        }
                                    } else {
                                        if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                        } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                        } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                            if (isSett) {
                                                saveData();
                                            } else {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                            }
                                        } else {
                                            saveData();
                                        }
                                    }
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                                }
                            }
                        }

                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {

                                if (competitorLayout.getVisibility() == View.VISIBLE) {
                                    if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                    } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                    } else {
                                        saveData();
                                    }
                                } else {
                                    saveData();
                                }
                            } else {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            }
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.GONE && svNotDoneLayout.getVisibility() == View.GONE && showroomNotDoneLayout.getVisibility() == View.GONE) {
                    saveData();
                } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callLaterRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                    saveData();
                } else if (svNotDoneLayout.getVisibility() == View.VISIBLE) {
                    // Call already with an active lead needs remarks, lead state and next
                    // follow-up type, but no year or month.
                    if (svNotDoneLayout.getVisibility() == View.VISIBLE && callAlreadyRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                            } else {
                                saveData();
                            }
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callAlreadyRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE) {
                                if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {
                                    if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                    } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                    } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                        if (isSett) {
                                            saveData();
                                        } else {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                        }
                                    } else {
                                        saveData();
                                    }
                                }
                            } else {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                    if (isSett) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && callAlreadyRadioButton.isChecked()) {
                        if (competitorLayout.getVisibility() == View.VISIBLE) {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                            } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                if (isSett) {
                                    saveData();
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                }
                            } else {
                                saveData();
                            }
                        } else {
                            saveData();
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callNowRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callNowRadioButton.isChecked() && lostRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error)) || competitorLayout.getVisibility() != View.GONE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                    if (isSett) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked()) {
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        }
                    }
                } else if (svNotDoneLayout.getTag() != null && !(boolean) svNotDoneLayout.getTag()) {
                    if (callAlreadyRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                            } else {
                                saveData();
                            }
                        }
                    } else if (callAlreadyRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE) {
                                if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {
                                    if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                    } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                    } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                        if (isSett) {
                                            saveData();
                                        } else {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                        }
                                    } else {
                                        saveData();
                                    }
                                }
                            } else {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                    if (isSett) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        }
                    } else if (callNowRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (callNowRadioButton.isChecked() && lostRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error)) || competitorLayout.getVisibility() != View.GONE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                    if (isSett) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        } else if (closedRadioButton.isChecked()) {
                            saveData();
                        }
                    } else if (callLaterRadioButton.isChecked()) {
                        saveData();
                    } else if (callAlreadyRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        saveData();
                    }
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (callLaterRadioButton.isChecked()) {
                        saveData();
                    }
                }
            }
        });
        homeVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These strings match the follow-up types the cancel button recognises after
                // lower-casing.
                action = "home visit";
            }
        });
        showroomVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "dealer visit";
            }
        });
        callRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "call";
            }
        });
        switchedOffRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callStatusRadioGroup.clearCheck();
                switchedOffRadioButton.setChecked(true);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 3;
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                int callCount = getAutomaticCallCount();
                // This uses the same call-count rule as busy: plan home visit appears only from a
                // count of 3.
                if (callCount > 2) {
                    planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                } else {
                    planHomeVisitRadioButton.setVisibility(View.GONE);
                }

                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                redialRadioButton.setVisibility(View.VISIBLE);
                newFollowupLayout.setVisibility(View.VISIBLE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        incorrectNoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For incorrect number, plan home visit and close are always offered regardless of
                // call count, while call later and redial are hidden.
                callStatusRadioGroup.clearCheck();
                incorrectNoRadioButton.setChecked(true);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                // The lead is marked closed by default for a wrong number. Choosing plan home
                // visit clears it again.
                closedRadioButton.setChecked(true);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 4;
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.VISIBLE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                callLaterOtherRadioButton.setVisibility(View.GONE);
                redialRadioButton.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        planHomeVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                // Plan home visit also unchecks closedRadioButton, which the other next-action
                // handlers leave alone.
                closedRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(true);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });
        closeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.VISIBLE);
                closeRadioButton.setChecked(true);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                populateSpinner(closedWrongNumberReasonSpinner, R.array.reason_array);
            }
        });
        callLaterOtherRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(true);
                redialRadioButton.setChecked(false);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                // setEnableDisableScheduleFollowup runs only for call later. Plan home visit shows
                // the same schedule section without calling it.
                setEnableDisableScheduleFollowup();
            }
        });
        redialRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redial hides the whole next-action area, including incorrectNoLayout, so save
                // will not accept the busy-type path until a call status is chosen again.
                newFollowupLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(true);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                incorrectNoLayout.setVisibility(View.GONE);
                // initValue runs before the telephony check, so the form is reset even when the
                // device cannot place calls or permission is refused.
                initValue();
                // hasSystemFeature(FEATURE_TELEPHONY) is false on devices without a phone radio.
                // The dialer opens only when getCallPermission also returns true.
                if (getActivity().getPackageManager().hasSystemFeature(FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        getCallDialer();
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }

            }
        });
        outOfNetworkRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callStatusRadioGroup.clearCheck();
                outOfNetworkRadioButton.setChecked(true);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 5;
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                int callCount = getAutomaticCallCount();
                if (callCount > 2) {
                    planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                } else {
                    planHomeVisitRadioButton.setVisibility(View.GONE);
                }

                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                redialRadioButton.setVisibility(View.VISIBLE);
                newFollowupLayout.setVisibility(View.VISIBLE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        activeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingAgniLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.VISIBLE);
                // Test-drive questions appear for an active lead only during a home-visit or
                // showroom-visit follow-up, not after a plain call.
                if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE || showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    testDriveLayout.setVisibility(View.VISIBLE);
                } else {
                    testDriveLayout.setVisibility(View.GONE);
                }
                actionButtonLayout.setVisibility(View.VISIBLE);
                incorrectNoLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                interestSpinnerLinearLayout.setVisibility(View.GONE);
                callLaterOtherRadioButton.setVisibility(View.GONE);
                redialRadioButton.setVisibility(View.GONE);
                // Co-dealer and competitor inputs are cleared so values from an earlier lost
                // choice are not saved with an active lead.
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });
        lostRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingAgniLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                // Clearing the group here leaves neither co-dealer nor competitor chosen, so save
                // asks for a next action before anything else.
                leadlostTypeRadioGroup.clearCheck();
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                // Taken together, this block and the next leave svNotDoneLayout visible only when
                // showroomNotDoneLayout is visible and the tag is not Boolean false. Closed and
                // competitor apply the same rule.
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else {
                    if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                        svNotDoneLayout.setVisibility(View.VISIBLE);
                    }
                }
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });
        closedRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingAgniLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                variantkey = "";
                codealernameEditText.setText("");
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                testDriveLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else {
                    if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                        svNotDoneLayout.setVisibility(View.VISIBLE);
                    }
                }
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                // The closed-reason list is populated again each time closed is chosen.
                populateSpinner(closedReasonSpinner, R.array.reason_array);
            }
        });

        // Competitor shows the brand and model pickers and the first rejection-reason layout, and
        // resets brand, variant, remarks and co-dealer name. Save then requires a brand, a model
        // and checkCoDealerCompetitionReason to pass.
        competitorRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.VISIBLE);
                variantkey = "";
                codealernameEditText.setText("");
                customerRemarkEditText.setText("");
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                testDriveLayout.setVisibility(View.GONE);
                reasonForRejectingAgniLinearLayout.setVisibility(View.VISIBLE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                issueWithProductLinearLayout.setVisibility(View.GONE);
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else {
                    if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                        svNotDoneLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        callImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity().getPackageManager().hasSystemFeature(FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        getCallDialer();
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }

            }
        });
        callAlreadySpokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCalledNumber(false) runs first. The rest runs only when calledNumber then
                // passes checkStringEmpty and getCallDetails returns true. Otherwise the click
                // changes nothing.
                getCalledNumber(false);
                if (HelperFunction.checkStringEmpty(calledNumber)) {
                    boolean isSet = getCallDetails(calledNumber, true);
                    if (isSet) {
                        leadstatusLayout.setVisibility(View.GONE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        nextfollowupLayout.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.VISIBLE);
                        lostLayout.setVisibility(View.GONE);
                        closedReasonLayout.setVisibility(View.GONE);
                        newFollowupLayout.setVisibility(View.GONE);
                        leadStateLayout.setVisibility(View.GONE);
                        // The call follow-up section is shown and the call-status row is hidden,
                        // so the first save branch applies.
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        callImageButton.setText(getString(R.string.redial));
                        callStatus.setVisibility(View.GONE);
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                        spokeToCustomerCallLayout();

                        // When call now was chosen earlier, the spoke-to-customer path is forced.
                        // Call already and call later are disabled, greyed out and made
                        // unclickable, and nothing in this method enables them again.
                        if (callNowRadioButton.isChecked()) {
                            showroomNotDoneLayout.setVisibility(View.VISIBLE);
                            callImageButton.setText(getString(R.string.redial));
                            callImageButton.setVisibility(View.VISIBLE);
                            callAlreadySpokeButton.setVisibility(View.VISIBLE);
                            spokeToCustomerRadioButton.setChecked(true);
                            callAlreadyRadioButton.setEnabled(false);
                            callAlreadyRadioButton.setClickable(false);
                            callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
                            callLaterRadioButton.setEnabled(false);
                            callLaterRadioButton.setClickable(false);
                            callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
                            svNotDoneLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // leadMasterModel and its listing model must both be set, and the host activity
                // must be MainActivity.
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                // The follow-up type is lower-cased with the default locale and compared with
                // "call", "home visit" and "dealer visit". Any other type, or one that fails
                // checkStringEmpty, leaves the click without effect.
                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                    switch (leadListingModel.getFollowupType().toLowerCase()) {
                        case "call":
                            LeadListingFragment fragment = LeadListingFragment.newInstance("15", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                            break;
                        case "home visit":
                            LeadListingFragment fragment1 = LeadListingFragment.newInstance("16", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment1, null, LeadListingFragment.class.getName());
                            break;
                        case "dealer visit":
                            LeadListingFragment fragment2 = LeadListingFragment.newInstance("17", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment2, null, LeadListingFragment.class.getName());
                            break;
                    }
                }
            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // model_selected is updated on every callback, including the ignored first one and
                // the placeholder at position 0. model_position below only ever receives positions
                // above 0.
                model_selected = brandSpinner.getItemAtPosition(i).toString();
                // Spinners report a selection once when they are first laid out. This counter is
                // shared with brandIdSpinner, so only the first callback from either of the two
                // spinners is ignored. After that, the i > 0 check still keeps the placeholder at
                // position 0 out of model_position.
                checkModelCount++;
                if (checkModelCount > 1) {
                    if (i > 0) {
                        model_position = i;
                        if (model_selected != null && modelMap != null) {
                            // containsValue is an exact, case-sensitive test, so the loop runs
                            // only when some value matches exactly. Inside the loop the comparison
                            // ignores case, so a key whose value differs only in case can still be
                            // chosen.
                            if (modelMap.containsValue(model_selected)) {
                                // This is a reverse lookup from display name to key. Every key is
                                // visited, and when more than one value matches, the last key seen
                                // wins. When nothing matches, modelkey keeps the value it held
                                // before, and variantSpinner is then reloaded for that earlier
                                // key.
                                for (Object keys : modelMap.keySet()) {
                                    if (modelMap.get(keys).equalsIgnoreCase(model_selected)) {
                                        modelkey = (String) keys;

                                    }
                                }
                            }
                            if (HelperFunction.checkStringEmpty(modelkey)) {
                                variantSpinner(modelkey);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                model_id_selected = brandIdSpinner.getItemAtPosition(i).toString();
                // This shares checkModelCount and model_position with brandSpinner. Whichever of
                // the two spinners fires second or later drives model_position, and through it the
                // brand check at save.
                checkModelCount++;
                if (checkModelCount > 1) {
                    if (i > 0) {
                        model_position = i;
                        if (model_id_selected != null && modelMap != null) {
                            if (modelMap.containsValue(model_id_selected)) {
                                for (Object keys : modelMap.keySet()) {
                                    if (modelMap.get(keys).equalsIgnoreCase(model_id_selected)) {
                                        modelIdkey = (String) keys;
                                    }
                                }
                            }
                            if (HelperFunction.checkStringEmpty(modelIdkey)) {
                                variantSpinner(modelIdkey);
                            }
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // This counter is shared with modelIdSpinner, so the first two callbacks from the
                // pair are ignored. Because each spinner reports once when it is laid out, this
                // skips exactly those two initial reports when both are on screen.
                checkVariantCount++;
                if (checkVariantCount > 2) {
                    if (i > 0) {
                        // vaiant_position only ever receives positions above 0. The model check at
                        // save reads it, and that check treats 0 as meaning no model has been
                        // picked yet.
                        vaiant_position = i;
                        variant_selected = parent.getItemAtPosition(i).toString();

                        if (variant_selected != null && variantMap != null) {
                            if (variantMap.containsValue(variant_selected)) {
                                for (Object keys : variantMap.keySet()) {
                                    if (variantMap.get(keys).equalsIgnoreCase(variant_selected)) {
                                        variantkey = (String) keys;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                checkVariantCount++;
                // This uses the same shared counter as variantSpinner, so a selection here also
                // advances that spinner's skip count.
                if (checkVariantCount > 2) {
                    if (i > 0) {
                        vaiant_position = i;
                        variant_selected = parent.getItemAtPosition(i).toString();
                        if (variant_selected != null && variantMap != null) {
                            if (variantMap.containsValue(variant_selected)) {
                                for (Object keys : variantMap.keySet()) {
                                    if (variantMap.get(keys).equalsIgnoreCase(variant_selected)) {
                                        // The key found here is stored in brandkey. variantkey is
                                        // left as variantSpinner last set it.
                                        brandkey = (String) keys;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        doneHVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visit counts as done: pictures and visit details are shown and the lead
                // outcome is cleared. Choosing active afterwards then passes the pictureLayout
                // condition in the home-visit save branch.
                pictureLayout.setVisibility(View.VISIBLE);
                visitDetailLayout.setVisibility(View.VISIBLE);
                notDoneHVLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                followupStatus = 1;
                activeRadioButton.setChecked(false);
                lostRadioButton.setChecked(false);
                closedRadioButton.setChecked(false);
                // Focus moves to the action buttons before scrolling, so the outcome choices are
                // brought into view.
                actionButtonLayout.requestFocus();
                scrollHalfScreen();

            }
        });
        notDoneHVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not done hides the pictures and visit details. An active choice then finds no
                // matching home-visit save branch.
                scrollHalfScreen();
                pictureLayout.setVisibility(View.GONE);
                visitDetailLayout.setVisibility(View.GONE);
                notDoneHVLayout.setVisibility(View.VISIBLE);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                followupStatus = 2;

            }
        });

        visitDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectVisitDateDialog();
            }
        });

        homevisitfirstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentImageView records which of the two views was tapped, and it is set before
                // selectImage runs.
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        homevisitsecondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        removeFrontRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homevisitfirstImageView.setImageDrawable(null);
                homevisitfirstImageView.setImageResource(R.color.bg_registration1);
                rcFrontImageTextView.setVisibility(View.VISIBLE);
                removeFrontRCImageImageButton.setVisibility(View.GONE);
                // A new list is assigned instead of clearing the old one, so any code still
                // holding the previous list keeps its entries. The field is static, so it is
                // shared by every instance of this fragment and outlives each one.
                rcFrontImagePathArray = new ArrayList<String>();
                rcFrontPicturePath = "";
                rcFrontImageUri = null;
            }
        });
        removeBackRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homevisitsecondImageView.setImageDrawable(null);
                homevisitsecondImageView.setImageResource(R.color.bg_registration1);
                rcBackImageTextView.setVisibility(View.VISIBLE);
                removeBackRCImageImageButton.setVisibility(View.GONE);
                rcBackImagePathArray = new ArrayList<String>();
                rcBackPicturePath = "";
                rcbackImageUri = null;
            }
        });

        showroomDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollHalfScreen();
                // Showroom done shows the visit details and the lead outcome with followupStatus
                // 1, the same value a home visit done uses.
                visitDetailLayout.setVisibility(View.VISIBLE);
                showroomNotDoneLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                followupStatus = 1;
                actionButtonLayout.requestFocus();
            }
        });
        // The interest section starts hidden, and choosing active hides it again.
        interestSpinnerLinearLayout.setVisibility(View.GONE);
        callNowRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollHalfScreen();
                if (getActivity().getPackageManager().hasSystemFeature(FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        // The not-done section is hidden and customer busy is pre-selected only
                        // when telephony is present and permission is granted. Otherwise the form
                        // is left as it was.
                        showroomNotDoneLayout.setVisibility(View.GONE);
                        getCallDialer();
                        customerBusyRadioButton.setChecked(true);
                        customerOutStationRadioButton.setChecked(false);
                        noResponseRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }
            }
        });
        callLaterRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollHalfScreen();
                // Call later opens the schedule, hides the call follow-up section, and clears any
                // lead outcome and not-done reason. Save then stores it without checking other
                // fields.
                newFollowupLayout.setVisibility(View.VISIBLE);
                leadstatusLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                showroomNotDoneLayout.setVisibility(View.VISIBLE);
                svNotDoneLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                actionButtonLayout.requestFocus();
                callFollowupLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                activeRadioButton.setChecked(false);
                lostRadioButton.setChecked(false);
                closedRadioButton.setChecked(false);
                customerBusyRadioButton.setChecked(false);
                customerOutStationRadioButton.setChecked(false);
                noResponseRadioButton.setChecked(false);
                otherRadioButton.setChecked(false);
                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });
        callAlreadyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCalledNumber(false);
                if (HelperFunction.checkStringEmpty(calledNumber)) {
                    boolean isSetAlready = getCallDetails(calledNumber, true);
                    if (isSetAlready) {
                        leadstatusLayout.setVisibility(View.VISIBLE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        nextfollowupLayout.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        callStatus.setVisibility(View.GONE);
                        callStatusTextView.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.VISIBLE);
                        lostLayout.setVisibility(View.GONE);
                        closedReasonLayout.setVisibility(View.GONE);
                        newFollowupLayout.setVisibility(View.GONE);
                        leadStateLayout.setVisibility(View.GONE);
                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        // A null tag counts as showing the not-done layout. Only a Boolean false
                        // hides it.
                        if (svNotDoneLayout.getTag() != null && !(boolean) svNotDoneLayout.getTag()) {
                            svNotDoneLayout.setVisibility(View.GONE);
                        } else {
                            svNotDoneLayout.setVisibility(View.VISIBLE);
                        }
                        callFollowupLayout.setVisibility(View.GONE);
                        actionButtonLayout.requestFocus();
                        followupStatus = 1;
                        scrollHalfScreen();
                        activeRadioButton.setChecked(false);
                        lostRadioButton.setChecked(false);
                        closedRadioButton.setChecked(false);
                        // Customer busy is pre-selected as the not-done reason, just as call now
                        // does.
                        customerBusyRadioButton.setChecked(true);
                        customerOutStationRadioButton.setChecked(false);
                        noResponseRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                        testDriveLayout.setVisibility(View.GONE);
                        customerRemarkEditText.setText("");
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    }
                }

            }
        });

        showroomNotDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                // The showroom not-done button passes true to confirmCallFollowupDialog, and the
                // home not-done group below passes false.
                confirmCallFollowupDialog(true);
            }
        });

        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the yes and no ids change the layouts. Any other id, including -1 from
                // clearCheck, leaves both as they were.
                if (i == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                } else if (i == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                datePickerDialogFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // carUsedSpinner runs on every click of yes, not only the first.
                carUsedSpinner();
                testDriveNoLinearLayout.setVisibility(View.GONE);
            }
        });

        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i > 0) {
                    otherReason = parent.getItemAtPosition(i).toString();
                    // This compares against the fixed text "Others" ignoring case. The
                    // closed-reason spinners below compare against R.string.others instead.
                    if (otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReasonEditText.setVisibility(View.GONE);
                    }
                } else if (i == 0) {
                    otherReasonEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // RadioGroup change listeners also fire for changes made in code, including clearCheck.
        // Any such change opens the confirm dialog.
        homefollowupnotdoneTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                confirmCallFollowupDialog(false);
            }
        });

        // Any change to the lead state, including one made in code, shows the next follow-up
        // choice and hides the schedule until a next follow-up type is picked.
        leadStateRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                nextfollowupLayout.setVisibility(View.VISIBLE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.VISIBLE);
            }
        });

        nextfollowupTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                scheduleLayout.setVisibility(View.VISIBLE);
            }
        });

        closedReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i > 0) {
                    String itemName = parent.getItemAtPosition(i).toString();
                    // Picking the reason matching purchase_second_hand_car shows the competitor
                    // layout, which makes save require a brand and a model. Picking the others
                    // reason shows the free-text layout, and position 0 hides both.
                    if (itemName.equalsIgnoreCase(getString(R.string.purchase_second_hand_car))) {
                        competitorLayout.setVisibility(View.VISIBLE);
                        closedOtherLayout.setVisibility(View.GONE);
                    } else if (itemName.equalsIgnoreCase(getString(R.string.others))) {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.VISIBLE);
                    } else {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    }

                } else if (i == 0) {
                    competitorLayout.setVisibility(View.GONE);
                    closedOtherLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        closedWrongNumberReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i > 0) {
                    String itemName = parent.getItemAtPosition(i).toString();
                    // The wrong-number close reasons use the same list and rules as the
                    // closed-reason spinner.
                    if (itemName.equalsIgnoreCase(getString(R.string.purchase_second_hand_car))) {
                        competitorLayout.setVisibility(View.VISIBLE);
                        closedOtherLayout.setVisibility(View.GONE);
                    } else if (itemName.equalsIgnoreCase(getString(R.string.others))) {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.VISIBLE);
                    } else {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    }

                } else if (i == 0) {
                    competitorLayout.setVisibility(View.GONE);
                    closedOtherLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        didnotaskCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking "did not ask" clears every reason in the first group, including others
                // and its text field visibility. Unchecking it changes nothing.
                if (didnotaskCheckBox.isChecked()) {
                    issueWithProductCheckBox.setChecked(false);
                    designCheckBox.setChecked(false);
                    performanceCheckBox.setChecked(false);
                    mileageCheckBox.setChecked(false);
                    ridecomfortCheckBox.setChecked(false);
                    resaleValueCheckBox.setChecked(false);
                    notHappyWithPriceCheckBox.setChecked(false);
                    notConvincedwithBajajBrandPriceCheckBox.setChecked(false);
                    gotBetterExchangeValueExistingwheelerCheckBox.setChecked(false);
                    gotBetterFinanceFacilityCheckBox.setChecked(false);
                    gotCreditFacilityCheckBox.setChecked(false);
                    customerNotHappyCheckBox.setChecked(false);
                    friendNotRecommendCheckBox.setChecked(false);
                    othersCheckBox.setChecked(false);
                    otherEditText.setVisibility(View.GONE);
                }
            }
        });
        didnotaskCheckBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the second group's counterpart. It clears only the discount,
                // availability, exchange, finance, credit, dealing, recommendation and other
                // reasons.
                if (didnotaskCheckBox2.isChecked()) {
                    gotBetterDiscountCheckBox.setChecked(false);
                    desiredModelNotAvailableCheckBox.setChecked(false);
                    desiredColorNotAvailableCheckBox.setChecked(false);
                    gotBetterExchangeValuewheelerCheckBox.setChecked(false);
                    gotBetterFinanceCheckBox.setChecked(false);
                    creditFacilityCheckBox.setChecked(false);
                    customerNotHappyWithDealingMyMemberShipCheckBox.setChecked(false);
                    friendfamilyNotRecommendCheckBox.setChecked(false);
                    otherCheckBox.setChecked(false);
                    othersEditText.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }

    /**
     * Returns true only when a source radio button is checked and at least one reason in that
     * button's group counts. The competitor button is tested first, so if both were checked, only
     * the competitor reasons would count.
     */
    private boolean checkCoDealerCompetitionReason() {
        int checkCount = 0;

        if (competitorRadioButton.isChecked()) {
            if (issueWithProductCheckBox.isChecked()) {
                designCheckBox.isChecked();
                performanceCheckBox.isChecked();
                mileageCheckBox.isChecked();
                ridecomfortCheckBox.isChecked();
                resaleValueCheckBox.isChecked();
                checkCount++;
            }
            if (notHappyWithPriceCheckBox.isChecked()) {
                checkCount++;
            }
            if (notConvincedwithBajajBrandPriceCheckBox.isChecked()) {
                checkCount++;
            }
            if (gotBetterExchangeValueExistingwheelerCheckBox.isChecked()) {
                checkCount++;
            }
            if (gotBetterFinanceFacilityCheckBox.isChecked()) {
                checkCount++;
            }
            if (gotCreditFacilityCheckBox.isChecked()) {
                checkCount++;
            }
            if (customerNotHappyCheckBox.isChecked()) {
                checkCount++;
            }
            if (friendNotRecommendCheckBox.isChecked()) {
                checkCount++;
            }
            if (didnotaskCheckBox.isChecked()) {
                checkCount++;
            }
            if (othersCheckBox.isChecked()) {
                // A checked "others" box counts only when HelperFunction.checkStringEmpty returns
                // true for the typed text; the box alone adds nothing.
                if (HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                    checkCount++;
                }
            }
        } else if (codealerRadioButton.isChecked()) {
            if (gotBetterDiscountCheckBox.isChecked()) {
                checkCount++;
            }
            if (desiredModelNotAvailableCheckBox.isChecked()) {
                checkCount++;
            }
            if (desiredColorNotAvailableCheckBox.isChecked()) {
                checkCount++;
            }
            if (gotBetterExchangeValuewheelerCheckBox.isChecked()) {
                checkCount++;
            }
            if (gotBetterFinanceCheckBox.isChecked()) {
                checkCount++;
            }
            if (creditFacilityCheckBox.isChecked()) {
                checkCount++;
            }
            if (customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()) {
                checkCount++;
            }
            if (friendfamilyNotRecommendCheckBox.isChecked()) {
                checkCount++;
            }
            if (didnotaskCheckBox2.isChecked()) {
                checkCount++;
            }
            if (otherCheckBox.isChecked()) {
                if (HelperFunction.checkStringEmpty(othersEditText.getText().toString())) {
                    checkCount++;
                }
            }
        } else {
            // With neither radio button checked, no reason group applies, so the check fails
            // whatever boxes are ticked.
            return false;
        }
        // Only whether any reason counted matters; one reason is enough.
        if (checkCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    // The first two selection callbacks are ignored; later ones resolve the key of the chosen variant.
    private void setVariantSpinner(int position, AdapterView<?> adapterView) {
        checkVariantCount++;
        if (checkVariantCount > 2) {
            // Position 0 never becomes a selection; the previous variant values stay as they were.
            if (position > 0) {
                vaiant_position = position;
                String item;
                item = adapterView.getItemAtPosition(vaiant_position).toString();
                variant_selected = item;
                // containsValue matches case-sensitively, so a label found only by a different
                // case leaves variantkey unchanged.
                if (!(variant_selected == null || variantMap == null || !variantMap.containsValue(variant_selected))) {
                    // The loop does not stop at the first match. If several values equal the label
                    // ignoring case, the last key in insertion order wins. For example, with
                    // {"A":"X","B":"x"} and "x" selected, variantkey becomes "B".
                    for (String key : variantMap.keySet()) {
                        if (variantMap.get(key).equalsIgnoreCase(variant_selected)) {
                            variantkey = key;
                        }
                    }
                }
            }
        }

    }

    /**
     * Binds every field to its view in rootView, so it must run only after rootView has been
     * inflated and assigned. If it runs earlier, the first lookup throws NullPointerException. Any
     * id missing from the inflated layout leaves its field null, and the failure appears only when
     * that field is used. A view of the wrong type fails immediately at its cast.
     */
    private void initViews() {
        doneButton = (Button) rootView.findViewById(R.id.doneButton);
        notdoneButton = (Button) rootView.findViewById(R.id.notdoneButton);
        doneLayout = (LinearLayout) rootView.findViewById(R.id.doneLayout);
        notdoneLayout = (LinearLayout) rootView.findViewById(R.id.notdoneLayout);
        pictureLayout = (LinearLayout) rootView.findViewById(R.id.pictureLayout);
        callStatusRadioGroup = (RadioGroup) rootView.findViewById(R.id.callStatusRadioGroup);
        spokeToCustomerRadioButton = (RadioButton) rootView.findViewById(R.id.spokeToCustomerRadioButton);
        busyRadioButton = (RadioButton) rootView.findViewById(R.id.busyRadioButton);
        switchedOffRadioButton = (RadioButton) rootView.findViewById(R.id.switchedOffRadioButton);
        incorrectNoRadioButton = (RadioButton) rootView.findViewById(R.id.incorrectNoRadioButton);
        outOfNetworkRadioButton = (RadioButton) rootView.findViewById(R.id.outOfNetworkRadioButton);
        // The id has a capital S (leadStatusTypeRadioGroup) while the field does not, so search
        // the layout by the id, not the field name.
        leadstatusTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadStatusTypeRadioGroup);
        InterestedInCompetitionRadioGroup = (RadioGroup) rootView.findViewById(R.id.InterestedInCompetitionRadioGroup);
        activeRadioButton = (RadioButton) rootView.findViewById(R.id.activeRadioButton);
        lostRadioButton = (RadioButton) rootView.findViewById(R.id.lostRadioButton);
        closedRadioButton = (RadioButton) rootView.findViewById(R.id.closedRadioButton);
        customerRemarkEditText = (EditText) rootView.findViewById(R.id.customerRemarkEditText);
        leadlostTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadlostTypeRadioGroup);
        competitorRadioButton = (RadioButton) rootView.findViewById(R.id.competitorRadioButton);
        // Field names use "codealer" but the ids use "coDealer". The same split applies to
        // codealerLayout and codealernameEditText.
        codealerRadioButton = (RadioButton) rootView.findViewById(R.id.coDealerRadioButton);
        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        modelIdSpinner = (Spinner) rootView.findViewById(R.id.modelIdSpinner);
        brandIdSpinner = (Spinner) rootView.findViewById(R.id.brandIdSpinner);
        closedReasonSpinner = (Spinner) rootView.findViewById(R.id.closedReasonSpinner);
        nextfollowupTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.nextfollowupTypeRadioGroup);
        homeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton = (RadioButton) rootView.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton = (RadioButton) rootView.findViewById(R.id.callRadioButton);
        slotDateEditText = (EditText) rootView.findViewById(R.id.slotDateEditText);
        slotTimeEditText = (EditText) rootView.findViewById(R.id.slotTimeEditText);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        activeCustomerCommentLayout = (LinearLayout) rootView.findViewById(R.id.activeCustomerCommentLayout);
        yesInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.yesInCompetitionRadioButton);
        noInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.noInCompetitionRadioButton);
        leadstatusLayout = (LinearLayout) rootView.findViewById(R.id.leadstatusLayout);
        lostLayout = (LinearLayout) rootView.findViewById(R.id.lostLayout);
        callStatus = (LinearLayout) rootView.findViewById(R.id.callStatus);
        codealerLayout = (LinearLayout) rootView.findViewById(R.id.coDealerLayout);
        competitorLayout = (LinearLayout) rootView.findViewById(R.id.competitorLayout);
        scheduleLayout = (LinearLayout) rootView.findViewById(R.id.scheduleLayout);
        nextfollowupLayout = (LinearLayout) rootView.findViewById(R.id.nextfollowupLayout);
        // lostRadioButton was already bound above. findViewById returns the same view for the same
        // id in the same tree, so this assignment leaves the field unchanged.
        lostRadioButton = (RadioButton) rootView.findViewById(R.id.lostRadioButton);

        callFollowupRecycleView = (RecyclerView) rootView.findViewById(R.id.callFollowupRecycleView);

        leadFullNameTextView = (TextView) rootView.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) rootView.findViewById(R.id.leadPrimaryNumberTextView);
        leadVehicleDetailTextView = (TextView) rootView.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = (TextView) rootView.findViewById(R.id.variantColorTextView);
        leadStateTextView = (TextView) rootView.findViewById(R.id.leadStateTextView);
        totalPriceValueTextView = (TextView) rootView.findViewById(R.id.totalPriceValueTextView);

        exchangeCarNameTextView = (TextView) rootView.findViewById(R.id.exchangeCarNameTextView);
        exchangeCarMakeYearTextView = (TextView) rootView.findViewById(R.id.exchangeCarMakeYearTextView);
        expectedPriceValueTextView = (TextView) rootView.findViewById(R.id.expectedPriceValueTextView);
        quotedPriceValueTextView = (TextView) rootView.findViewById(R.id.quotedPriceValueTextView);

        exchangeDetailsTextView = (TextView) rootView.findViewById(R.id.exchangeDetailsTextView);
        exchangeCarNameMakeYearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarNameMakeYearLayout);
        exchangeDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeDetailsLinearLayout);
        followupTypeTextView = (TextView) rootView.findViewById(R.id.followupTypeTextView);
        followupDueDateTextView = (TextView) rootView.findViewById(R.id.followupDueDateTextView);
        leadSCNameTextView = (TextView) rootView.findViewById(R.id.leadSCNameTextView);
        // The id here is snake_case (call_statustextview) and does not follow the field name.
        callStatusTextView = (TextView) rootView.findViewById(R.id.call_statustextview);
        callImageButton = (Button) rootView.findViewById(R.id.callImageButton);
        callAlreadySpokeButton = (Button) rootView.findViewById(R.id.callAlreadySpokeButton);
        codealernameEditText = (EditText) rootView.findViewById(R.id.coDealerNameEditText);
        // This reassigns leadlostTypeRadioGroup, which was first bound with the differently-cased
        // id leadlostTypeRadioGroup. Because this lookup runs later, its result is the one kept.
        // If leadLostTypeRadioGroup is not in the layout, the field ends up null even when the
        // other id exists.
        leadlostTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadLostTypeRadioGroup);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);

        // The home-visit picture views bound here are looked up again further down with the same
        // ids. The second lookups return the same views, so either block can be removed without
        // changing the fields, as long as one remains.
        homevisitfirstImageView = (ImageView) rootView.findViewById(R.id.homevisitfirstImageView);
        rcFrontImageTextView = (TextView) rootView.findViewById(R.id.rcFrontImageTextView);
        removeFrontRCImageImageButton = (ImageButton) rootView.findViewById(R.id.removeFrontRCImageImageButton);
        homevisitsecondImageView = (ImageView) rootView.findViewById(R.id.homevisitsecondImageView);
        rcBackImageTextView = (TextView) rootView.findViewById(R.id.rcBackImageTextView);
        removeBackRCImageImageButton = (ImageButton) rootView.findViewById(R.id.removeBackRCImageImageButton);
        home_visit_not_reason_one = (RadioButton) rootView.findViewById(R.id.home_visit_not_reason_one);
        home_visit_not_reason_two = (RadioButton) rootView.findViewById(R.id.home_visit_not_reason_two);
        home_visit_not_reason_three = (RadioButton) rootView.findViewById(R.id.home_visit_not_reason_three);
        homefollowupnotdoneTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.homefollowupnotdoneTypeRadioGroup);
        // visitByTextInputLayout is cast to TextInputLayout from the design support library, so
        // the layout must use that widget and not a plain container.
        visitByTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.visitByTextInputLayout);
        callFollowupLayout = (LinearLayout) rootView.findViewById(R.id.callFollowupLayout);
        interestSpinnerLinearLayout = (LinearLayout) rootView.findViewById(R.id.interestSpinnerLinearLayout);
        homeVisitFollowupLayout = (LinearLayout) rootView.findViewById(R.id.homeVisitFollowupLayout);
        doneHVButton = (Button) rootView.findViewById(R.id.doneHVButton);
        notDoneHVButton = (Button) rootView.findViewById(R.id.notDoneHVButton);
        visitDateEditText = (EditText) rootView.findViewById(R.id.visitDateEditText);
        visitByEditText = (EditText) rootView.findViewById(R.id.visitByEditText);
        // These repeat earlier lookups of pictureLayout, the RC image views and
        // homefollowupnotdoneTypeRadioGroup with identical ids, so the fields keep the same
        // references.
        pictureLayout = (LinearLayout) rootView.findViewById(R.id.pictureLayout);
        homevisitfirstImageView = (ImageView) rootView.findViewById(R.id.homevisitfirstImageView);
        rcFrontImageTextView = (TextView) rootView.findViewById(R.id.rcFrontImageTextView);
        removeFrontRCImageImageButton = (ImageButton) rootView.findViewById(R.id.removeFrontRCImageImageButton);
        homevisitsecondImageView = (ImageView) rootView.findViewById(R.id.homevisitsecondImageView);
        rcBackImageTextView = (TextView) rootView.findViewById(R.id.rcBackImageTextView);
        removeBackRCImageImageButton = (ImageButton) rootView.findViewById(R.id.removeBackRCImageImageButton);
        homefollowupnotdoneTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.homefollowupnotdoneTypeRadioGroup);
        notDoneHVLayout = (LinearLayout) rootView.findViewById(R.id.notDoneHVLayout);
        showroomVisitFollowupLayout = (LinearLayout) rootView.findViewById(R.id.showroomVisitFollowupLayout);
        showroomDoneButton = (Button) rootView.findViewById(R.id.showroomDoneButton);
        showroomNotDoneButton = (Button) rootView.findViewById(R.id.showroomNotDoneButton);
        svNotDoneLayout = (LinearLayout) rootView.findViewById(R.id.svNotDoneLayout);
        svNotDoneReasonRadioGroup = (RadioGroup) rootView.findViewById(R.id.svNotDoneReasonRadioGroup);
        customerBusyRadioButton = (RadioButton) rootView.findViewById(R.id.customerBusyRadioButton);
        customerOutStationRadioButton = (RadioButton) rootView.findViewById(R.id.customerOutStationRadioButton);
        noResponseRadioButton = (RadioButton) rootView.findViewById(R.id.noResponseRadioButton);
        otherRadioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);
        showroomNotDoneLayout = (LinearLayout) rootView.findViewById(R.id.showroomNotDoneLayout);
        callNowRadioButton = (RadioButton) rootView.findViewById(R.id.callNowRadioButton);
        callLaterRadioButton = (RadioButton) rootView.findViewById(R.id.callLaterRadioButton);
        callAlreadyRadioButton = (RadioButton) rootView.findViewById(R.id.callAlreadyRadioButton);
        visitDetailLayout = (LinearLayout) rootView.findViewById(R.id.visitDetailLayout);
        closedReasonLayout = (LinearLayout) rootView.findViewById(R.id.closedReasonLayout);
        newFollowupLayout = (LinearLayout) rootView.findViewById(R.id.newFollowupLayout);
        actionButtonLayout = (LinearLayout) rootView.findViewById(R.id.actionButtonLayout);
        leadStateLayout = (LinearLayout) rootView.findViewById(R.id.leadStateLayout);
        leadStateRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadStateRadioGroup);
        hotRadioButton = (RadioButton) rootView.findViewById(R.id.hotRadioButton);
        warmRadioButton = (RadioButton) rootView.findViewById(R.id.warmRadioButton);
        coldRadioButton = (RadioButton) rootView.findViewById(R.id.coldRadioButton);
        latestfollowupLayout = (RelativeLayout) rootView.findViewById(R.id.latestfollowupLayout);
        // nestedScrollView uses the support NestedScrollView class, and the layout view must be
        // that class for the cast to succeed.
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);

        testDriveLayout = (LinearLayout) rootView.findViewById(R.id.testDriveLayout);
        testDriveGivenRadioGroup = (RadioGroup) rootView.findViewById(R.id.testDriveGivenRadioGroup);
        yesTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.yesTestDriveRadioButton);
        noTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.noTestDriveRadioButton);
        testDriveNoLinearLayout = (LinearLayout) rootView.findViewById(R.id.testDriveNoLinearLayout);
        testDriveNoReasonSpinner = (Spinner) rootView.findViewById(R.id.testDriveNoReasonSpinner);
        monthSpinner = (Spinner) rootView.findViewById(R.id.monthSpinner);
        makeYearSpinner = (Spinner) rootView.findViewById(R.id.makeYearSpinner);
        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);

        testDriveLinerLayout = (LinearLayout) rootView.findViewById(R.id.testDriveLinerLayout);
        whenTestDriveEditText = (EditText) rootView.findViewById(R.id.whenTestDriveEditText);
        calendarWhenTDButton = (ImageButton) rootView.findViewById(R.id.calendarWhenTDButton);

        carUsedTestDriveSpinner = (Spinner) rootView.findViewById(R.id.carUsedTestDriveSpinner);

        nameEditText = (EditText) rootView.findViewById(R.id.nameEditText);

        incorrectNoLayout = (LinearLayout) rootView.findViewById(R.id.incorrectNoLayout);
        nextActionLayout = (LinearLayout) rootView.findViewById(R.id.nextActionLayout);
        nextActionRadioGroup = (RadioGroup) rootView.findViewById(R.id.nextActionRadioGroup);
        redialRadioButton = (RadioButton) rootView.findViewById(R.id.redialRadioButton);
        planHomeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.planHomeVisitRadioButton);
        closeRadioButton = (RadioButton) rootView.findViewById(R.id.closeRadioButton);
        closedWrongNumberLayout = (LinearLayout) rootView.findViewById(R.id.closedWrongNumberLayout);
        closedWrongNumberReasonLayout = (LinearLayout) rootView.findViewById(R.id.closedWrongNumberReasonLayout);
        closedWrongNumberReasonSpinner = (Spinner) rootView.findViewById(R.id.closedWrongNumberReasonSpinner);
        callLaterOtherRadioButton = (RadioButton) rootView.findViewById(R.id.callLaterOtherRadioButton);

        redialTextView = (TextView) rootView.findViewById(R.id.redialTextView);

        dsmIdvalueTextView = (TextView) rootView.findViewById(R.id.dsmIdvalueTextView);
        dsmIdTextView = (TextView) rootView.findViewById(R.id.dsmIdTextView);
        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);
        closedOtherLayout = (LinearLayout) rootView.findViewById(R.id.closedOtherLayout);

        otherClosedReasonEditText = (EditText) rootView.findViewById(R.id.otherClosedReasonEditText);

        // The "Agni" and "MyDealerShip" layouts hold the two groups of rejection-reason checkboxes
        // bound below. Keep the names exactly as they are, since they match the layout ids.
        reasonForRejectingAgniLinearLayout = (LinearLayout) rootView.findViewById(R.id.reasonForRejectingAgniLinearLayout);
        reasonForRejectingMyDealerShipLinearLayout = (LinearLayout) rootView.findViewById(R.id.reasonForRejectingMyDealerShipLinearLayout);
        issueWithProductLinearLayout = (LinearLayout) rootView.findViewById(R.id.issueWithProductLinearLayout);

        issueWithProductCheckBox = (CheckBox) rootView.findViewById(R.id.issueWithProductCheckBox);

        designCheckBox = (CheckBox) rootView.findViewById(R.id.designCheckBox);

        performanceCheckBox = (CheckBox) rootView.findViewById(R.id.performanceCheckBox);

        mileageCheckBox = (CheckBox) rootView.findViewById(R.id.mileageCheckBox);

        ridecomfortCheckBox = (CheckBox) rootView.findViewById(R.id.ridecomfortCheckBox);

        resaleValueCheckBox = (CheckBox) rootView.findViewById(R.id.resaleValueCheckBox);

        notHappyWithPriceCheckBox = (CheckBox) rootView.findViewById(R.id.notHappyWithPriceCheckBox);

        notConvincedwithBajajBrandPriceCheckBox = (CheckBox) rootView.findViewById(R.id.notConvincedwithBajajBrandPriceCheckBox);

        gotBetterExchangeValueExistingwheelerCheckBox = (CheckBox) rootView.findViewById(R.id.gotBetterExchangeValueExistingwheelerCheckBox);

        gotBetterFinanceFacilityCheckBox = (CheckBox) rootView.findViewById(R.id.gotBetterFinanceFacilityCheckBox);

        gotCreditFacilityCheckBox = (CheckBox) rootView.findViewById(R.id.gotCreditFacilityCheckBox);

        customerNotHappyCheckBox = (CheckBox) rootView.findViewById(R.id.customerNotHappyCheckBox);

        friendNotRecommendCheckBox = (CheckBox) rootView.findViewById(R.id.friendNotRecommendCheckBox);

        othersCheckBox = (CheckBox) rootView.findViewById(R.id.othersCheckBox);
        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);

        gotBetterDiscountCheckBox = (CheckBox) rootView.findViewById(R.id.gotBetterDiscountCheckBox);

        desiredModelNotAvailableCheckBox = (CheckBox) rootView.findViewById(R.id.desiredModelNotAvailableCheckBox);
        desiredColorNotAvailableCheckBox = (CheckBox) rootView.findViewById(R.id.desiredColorNotAvailableCheckBox);

        gotBetterExchangeValuewheelerCheckBox = (CheckBox) rootView.findViewById(R.id.gotBetterExchangeValuewheelerCheckBox);

        gotBetterFinanceCheckBox = (CheckBox) rootView.findViewById(R.id.gotBetterFinanceCheckBox);

        creditFacilityCheckBox = (CheckBox) rootView.findViewById(R.id.creditFacilityCheckBox);

        customerNotHappyWithDealingMyMemberShipCheckBox = (CheckBox) rootView.findViewById(R.id.customerNotHappyWithDealingMyMemberShipCheckBox);

        friendfamilyNotRecommendCheckBox = (CheckBox) rootView.findViewById(R.id.friendfamilyNotRecommendCheckBox);

        otherCheckBox = (CheckBox) rootView.findViewById(R.id.otherCheckBox);
        othersEditText = (EditText) rootView.findViewById(R.id.othersEditText);
        reasonforRejectingAgniTextView = (TextView) rootView.findViewById(R.id.reasonforRejectingAgniTextView);
        // didnotaskCheckBox and didnotaskCheckBox2 are separate views with separate ids, and each
        // is bound independently.
        didnotaskCheckBox = (CheckBox) rootView.findViewById(R.id.didnotaskCheckBox);
        didnotaskCheckBox2 = (CheckBox) rootView.findViewById(R.id.didnotaskCheckBox2);

        // VectorDrawableCompat inflates the vector icon on API levels where framework vector
        // drawables are not available. Passing a null theme means any theme attributes inside
        // ic_call are not resolved against the fragment's theme. If the resource cannot be
        // inflated, create returns null, and passing that null to the button simply leaves that
        // drawable slot empty.
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_call, null);
        // Below API 17 (JELLY_BEAN_MR1) this block is skipped, so the button keeps only the
        // drawables its layout declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The four arguments are left, top, right and bottom, so the call icon is placed to
            // the right of the button text at its intrinsic size. Any drawables in the other three
            // positions are cleared by the nulls.
            callImageButton.setCompoundDrawablesWithIntrinsicBounds(null, null, vectorDrawableCompat, null);

        }
    }

    private void saveData() {
        finalSave();
    }

    private void createLeadHistory() {

        String comments = customerRemarkEditText.getText().toString().trim();

        String expected_month_of_conv = makeYearSpinner.getSelectedItem().toString() + "-"
                + monthSpinner.getSelectedItemPosition() + "-01 00:00:00";

        String when = "";
        String whom = "";
        String not_done_reason = "";

        if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE || showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
            whom = visitByEditText.getText().toString().trim();

            String dateTime = visitDateEditText.getText().toString();

            if (HelperFunction.checkStringEmpty(dateTime)) {
                try {

                    Date originalDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(dateTime);

                    SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat time_format = new SimpleDateFormat("HH:mm:ss");
                    String folowupdate = date_format.format(originalDate);

                    Log.d("Followup Date", folowupdate);
                    dateTime = folowupdate + " " + time_format.format(Calendar.getInstance().getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            when = dateTime;

            if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                if (followupStatus > 1) {
                    int selectedID = homefollowupnotdoneTypeRadioGroup.getCheckedRadioButtonId();
                    RadioButton selectedRadioButton = (RadioButton) rootView.findViewById(selectedID);
                    String status = selectedRadioButton.getText().toString().trim();
                    not_done_reason = status;
                }
            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                if (followupStatus > 1) {
                    int selectedID = svNotDoneReasonRadioGroup.getCheckedRadioButtonId();
                    RadioButton selectedRadioButton = (RadioButton) rootView.findViewById(selectedID);
                    String status = selectedRadioButton.getText().toString().trim();
                    not_done_reason = status;
                }
            }

        }

        if (!HelperFunction.checkStringEmpty(when)) {
            try {
                Date todaysDate = Calendar.getInstance().getTime();
                SimpleDateFormat date_time_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String todayAsString = date_time_format.format(todaysDate);
                Log.d("Followup Date", todayAsString);
                when = todayAsString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (callFollowupLayout.getVisibility() == View.VISIBLE) {

            int statusID = callStatusRadioGroup.getCheckedRadioButtonId();
            int count = getAutomaticCallCount();
            if (count > 3) {

                switch (statusID) {
                    case R.id.busyRadioButton:
                        not_done_reason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.busy);
                        break;
                    case R.id.switchedOffRadioButton:
                        not_done_reason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.switched_off);
                        break;
                    case R.id.outOfNetworkRadioButton:
                        not_done_reason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.out_of_network);
                        break;
                    case R.id.incorrectNoRadioButton:
                        not_done_reason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.incorrect_number);
                        break;

                }

            } else {

                switch (statusID) {
                    case R.id.busyRadioButton:
                        not_done_reason = getString(R.string.busy) + " - " + getString(R.string.automatic_followup_scheduled);
                        break;
                    case R.id.switchedOffRadioButton:
                        not_done_reason = getString(R.string.switched_off) + " - " + getString(R.string.automatic_followup_scheduled);
                        break;
                    case R.id.outOfNetworkRadioButton:
                        not_done_reason = getString(R.string.out_of_network) + " - " + getString(R.string.automatic_followup_scheduled);
                        break;
                    case R.id.incorrectNoRadioButton:
                        not_done_reason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.incorrect_number);
                        break;

                }
            }

        }

        if (showroomNotDoneLayout.getVisibility() == View.VISIBLE && svNotDoneLayout.getTag() == null) {

            if (spokeToCustomerRadioButton.isChecked() || callAlreadyRadioButton.isChecked()) {

                int statusID = svNotDoneReasonRadioGroup.getCheckedRadioButtonId();

                switch (statusID) {
                    case R.id.customerBusyRadioButton:
                        not_done_reason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.customer_busy);
                        break;
                    case R.id.noResponseRadioButton:
                        not_done_reason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.no_response);
                        break;
                    case R.id.customerOutStationRadioButton:
                        not_done_reason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.customer_out_of_station);
                        break;
                    case R.id.otherRadioButton:
                        not_done_reason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.others);
                        break;

                }
            }
        }

        if (leadMasterModel != null) {

            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                for (FollowupModel f : followupModelArrayList) {
                    ArrayList<FollowupWorkflowModel> f_workflow = f.getWorkflow();
                    if (f_workflow != null && f_workflow.size() > 0) {
                        for (FollowupWorkflowModel fw : f_workflow) {
                            followUpId = fw.getId();
                        }
                    }
                }

            }
        }

        if (callLaterRadioButton.getTag() != null) {
            followUpId = (int) callLaterRadioButton.getTag();
        }

        try {

            final WebHandler handler = new WebHandler(getActivity(), true);
            final YCRequest ycRequestModel = new YCRequest();
            ycRequestModel.setListener(this);
            ycRequestModel.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequestModel.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");

            List<NameValuePair> valuescheck = new ArrayList<>();
            LinkedHashMap<String, ArrayList<Uri>> bitmapsLinkedHashMap = new LinkedHashMap<>();

            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), comments));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followUpId)));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), String.valueOf(followupStatus)));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), when));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), whom));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), not_done_reason));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.expected_month_of_conversion.name(), expected_month_of_conv));
            if (leadStateLayout.getVisibility() == View.VISIBLE) {

                int leadStatusID = leadStateRadioGroup.getCheckedRadioButtonId();
                String currentStatus = ((RadioButton)rootView.findViewById(leadStatusID)).getText().toString().toUpperCase();
                valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_status.name(), currentStatus));
            }

            if (rcFrontImageUri != null) {
                ycRequestModel.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                valuescheck.add(new BasicNameValuePair("document_type[]", "home_visit"));
                this.addMultipleKeyMap(bitmapsLinkedHashMap, "document[]", rcFrontImageUri);
            }

            if (rcbackImageUri != null) {
                ycRequestModel.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                valuescheck.add(new BasicNameValuePair("document_type[]", "home_visit"));
                this.addMultipleKeyMap(bitmapsLinkedHashMap, "document[]", rcbackImageUri);
            }

            ycRequestModel.setMultipartFilesDuplicate(bitmapsLinkedHashMap);
            ycRequestModel.setParamscheck(valuescheck);
            ycRequestModel.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            handler.execute(ycRequestModel);

            updateIntrestedInCompetition();

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);

        }
    }

    private void populateYearSpinner() {

        // Spinner Drop down elements
        List<String> years = new ArrayList<>();

        int maxYear = Calendar.getInstance().get(Calendar.YEAR);

        years.add(getString(R.string.select_year));
        for (int i = maxYear; i <= 2027; i++) {
            years.add(Integer.toString(i));

        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter
                = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, years);

        // Drop down layout style - list view
        // with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        makeYearSpinner.setAdapter(dataAdapter);

        Calendar desiredDate = Calendar.getInstance();

        System.out.println(desiredDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH));

        Date today = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(today);
        int desiredMonth = c.get(Calendar.MONTH);
        monthSpinner.setSelection(desiredMonth + 1);

        makeYearSpinner.setSelection(1);

    }

    // Call Follow Up Code Start

    private void createFollowup() {
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId()
                .toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1")) {
            actorID = "30";
        }
        try {

            followupdateconversion = slotDateEditText.getText().toString();
            followuptimeconversion = slotTimeEditText.getText().toString();

            Date originalDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(followupdateconversion);
            SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");

            Date originalTime = new SimpleDateFormat("hh:mm a").parse(followuptimeconversion);
            SimpleDateFormat time_format = new SimpleDateFormat("HH:mm:ss");

            String folowupdate = date_format.format(originalDate);
            String folowuptime = time_format.format(originalTime);

            Log.d("Followup Date", folowupdate + " " + folowuptime);
            followupdate = folowupdate + " " + folowuptime;

            if (incorrectNoLayout.getVisibility() == View.VISIBLE) {
                int selectedID = nextActionRadioGroup.getCheckedRadioButtonId();
                RadioButton selectedRadioButton = (RadioButton) rootView.findViewById(selectedID);
                action = selectedRadioButton.getText().toString();
            } else {
                int selectedID = nextfollowupTypeRadioGroup.getCheckedRadioButtonId();
                if (selectedID > 0) { //means any one is selected
                    action = ((RadioButton) rootView.findViewById(selectedID)).getText().toString();
                }
            }

            if (incorrectNoLayout.getVisibility() == View.VISIBLE && planHomeVisitRadioButton.isChecked()) {
                action = getString(R.string.home_visit);
            }

            if (incorrectNoLayout.getVisibility() == View.VISIBLE && callLaterOtherRadioButton.isChecked()) {
                action = getString(R.string.call);
            }

            if (callLaterOtherRadioButton.isChecked() || callLaterRadioButton.isChecked()) {
                action = getString(R.string.call);
            }

            if (action.equalsIgnoreCase("Showroom visit")) {
                action = "Dealer Visit";
            }

            final WebHandler handler = new WebHandler(getActivity(), true);
            final YCRequest ycRequestModel = new YCRequest();
            ycRequestModel.setListener(this);
            ycRequestModel.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequestModel.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + leadID + "/create");

            List<NameValuePair> valuescheck = new ArrayList<>();
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.lead_id.name(), String.valueOf(leadID)));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
            valuescheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
            ycRequestModel.setParamscheck(valuescheck);
            ycRequestModel.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
            handler.execute(ycRequestModel);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);

        }

    }

    // checking local validation

    private boolean localValidation() {

        time = slotTimeEditText.getText().toString();
        date = slotDateEditText.getText().toString();

        if (time == null || TextUtils.isEmpty(time)) {
            HelperFunction.makeToast(getActivity(), "Enter Time");
            return false;
        } else if (date == null || TextUtils.isEmpty(date)) {
            HelperFunction.makeToast(getActivity(), "Enter Date");
            return false;
        }

        return true;
    }

    public void showDateDialog(EditText dateView, Calendar activeDate,
                               int requestCode) {
        activeDateDisplay = dateView;
        this.activeDate = activeDate;
        final String FRAG_TAG_DATE_PICKER = "DatePicker";
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateView,
                requestCode);
        newFragment.show(getFragmentManager(), FRAG_TAG_DATE_PICKER);

    }

    private void populateCallFollowUp() {
        try {

            final WebHandler handler = new WebHandler(getActivity(), true);
            final YCRequest ycRequestModel = new YCRequest();
            ycRequestModel.setListener(this);
            ycRequestModel.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequestModel.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID
                    + "/leadhistory");
            ycRequestModel.setParams(new JSONObject());
            ycRequestModel.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            handler.execute(ycRequestModel);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills the views from leadMasterModel. It returns early when the fragment has no activity,
     * and any IllegalStateException thrown while filling the views is logged rather than rethrown.
     */
    private void initValue() {
        if (getActivity() == null) {
            return;
        }
        try {

            if (leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                // Stays empty unless a product matches the primary variant with a positive id; an
                // empty value matches no quotation, so the total then shows 0.
                String leadTypeId = "";
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                ArrayList<QuotationMasterModel> quotationMasterModelArrayList =
                        leadMasterModel.getQuotationMasterModelArrayList();
                // With no positive primary variant id this stays 0, and only products whose
                // variant id is 0 can match.
                int variantID = 0;
                if (leadListingModel != null) {
                    String customerFullName = "";
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        customerFullName += StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        customerFullName += StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        customerFullName += StringUtils.capitalize(leadListingModel.getLastName().trim());
                    }
                    // The name parts carry trailing spaces, so the result is trimmed before it is
                    // shown.
                    if (HelperFunction.checkStringEmpty(customerFullName)) {
                        leadFullNameTextView.setText(StringUtils.capitalize(customerFullName.trim()));
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        // Adds a leading space, which separates the value from its label.
                        dsmIdvalueTextView.setText(String.valueOf(" " + leadListingModel.getDmsId()));
                    } else {
                        dmsIdLayout.setVisibility(View.GONE);
                        dsmIdvalueTextView.setVisibility(View.GONE);
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                        // Matched case-insensitively; any other type leaves every section's
                        // visibility as it was.
                        switch (leadListingModel.getFollowupType().toLowerCase()) {
                            case "home visit":
                                followupTypeTextView.setText(getString(R.string.home_visit));
                                callImageButton.setVisibility(View.GONE);
                                callAlreadySpokeButton.setVisibility(View.GONE);
                                redialTextView.setVisibility(View.GONE);
                                rootView.findViewById(R.id.callFollowupLayout).setVisibility(View.GONE);
                                callFollowupLayout.setVisibility(View.GONE);
                                // Depends on the visibility showroomNotDoneLayout already has, so
                                // that layout must be set before this runs.
                                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                } else {
                                    homeVisitFollowupLayout.setVisibility(View.VISIBLE);
                                }
                                showroomVisitFollowupLayout.setVisibility(View.GONE);
                                visitDetailLayout.setVisibility(View.GONE);
                                pictureLayout.setVisibility(View.GONE);
                                svNotDoneLayout.setVisibility(View.GONE);
                                visitByEditText.setText(customerFullName.trim());
                                visitByTextInputLayout.setHint(getString(R.string.met_whom));
                                nameEditText.setText(customerFullName.trim());
                                break;
                            case "dealer visit":
                                followupTypeTextView.setText(getString(R.string.showroom_visit));
                                rootView.findViewById(R.id.callFollowupLayout).setVisibility(View.GONE);
                                callImageButton.setVisibility(View.GONE);
                                callAlreadySpokeButton.setVisibility(View.GONE);
                                redialTextView.setVisibility(View.GONE);
                                callFollowupLayout.setVisibility(View.GONE);
                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                showroomVisitFollowupLayout.setVisibility(View.VISIBLE);
                                visitDetailLayout.setVisibility(View.GONE);
                                pictureLayout.setVisibility(View.GONE);
                                svNotDoneLayout.setVisibility(View.GONE);
                                visitByEditText.setText(customerFullName.trim());
                                visitByTextInputLayout.setHint(getString(R.string.visit_by));
                                nameEditText.setText(customerFullName.trim());
                                break;
                            case "call":
                                followupTypeTextView.setText(getString(R.string.call));
                                callImageButton.setVisibility(View.VISIBLE);
                                callAlreadySpokeButton.setVisibility(View.VISIBLE);
                                callFollowupLayout.setVisibility(View.GONE);
                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                showroomVisitFollowupLayout.setVisibility(View.GONE);
                                visitDetailLayout.setVisibility(View.GONE);
                                pictureLayout.setVisibility(View.GONE);
                                svNotDoneLayout.setVisibility(View.GONE);
                                incorrectNoLayout.setVisibility(View.GONE);
                                actionButtonLayout.setVisibility(View.GONE);
                                nameEditText.setText(customerFullName.trim());
                                break;

                        }
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                        // Takes the first whitespace-separated token as the date and drops any
                        // time part.
                        String[] splited = leadListingModel.getFollowupDateTime().split("\\s+");
                        String date = "";

                        if (splited != null && splited.length > 0 && HelperFunction.checkStringEmpty(splited[0])) {
                            date = splited[0];
                        }
                        try {
                            // The input must be in yyyy-MM-dd form. On a ParseException the due
                            // date view keeps its previous text.
                            Date followUpDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                            // Locale.ENGLISH keeps the month abbreviation in English whatever the
                            // device locale is.
                            String followupDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(followUpDate);
                            followupDueDateTextView.setText(followupDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                    if (leadListingModel.getPrimaryVariantId() > 0) {
                        variantID = leadListingModel.getPrimaryVariantId();
                    }

                }
                if (productModelArrayList != null && productModelArrayList.size() > 0) {
                    // The first product whose variant id matches wins, and the loop stops there.
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);
                        if (productModel != null) {
                            if (productModel.getVariantID() == variantID) {
                                leadVehicleDetailTextView.setText("");
                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
                                        HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim()
                                            + " " + productModel.getVariantName().trim());
                                } else {
                                    leadVehicleDetailTextView.setText("N/a");
                                }
                                if (productModel.getVariantID() > 0) {
                                    leadTypeId = String.valueOf(productModel.getVariantID());
                                }
                                break;
                            }
                        }
                    }
                }

                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    // The first phone or email entry is treated as the primary number.
                    leadPrimaryNumberTextView.setText(phoneEmailModelArrayList.get(0).getValue());
                }
                if (exchangeProductModel != null) {
                    // The exchange views are hidden first and shown only for a positive exchange
                    // id. The fields below are still filled either way.
                    exchangeDetailsLinearLayout.setVisibility(View.GONE);
                    exchangeDetailsTextView.setVisibility(View.GONE);
                    exchangeCarNameMakeYearLayout.setVisibility(View.GONE);
                    if (exchangeProductModel.getId() > 0) {
                        exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                        exchangeDetailsTextView.setVisibility(View.VISIBLE);
                        exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);
                    }
                    // Zero or negative year and prices leave those views with their previous text.
                    if (exchangeProductModel.getModelYear() > 0) {
                        exchangeCarMakeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                    }
                    if (exchangeProductModel.getExpectedPrice() > 0) {
                        expectedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                    }
                    if (exchangeProductModel.getQuotedPrice() > 0) {
                        quotedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                    }
                    if (exchangeProductModel.getProductModel() != null) {
                        String carMakeYearDetail = "";
                        ProductModel productModel = exchangeProductModel.getProductModel();

                        HelperFunction.checkStringEmpty(productModel.getBrandName());

                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                            carMakeYearDetail += productModel.getModelName() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                            carMakeYearDetail += productModel.getVariantName();
                        }
                        if (HelperFunction.checkStringEmpty(carMakeYearDetail)) {
                            exchangeCarNameTextView.setText(carMakeYearDetail.trim());
                        } else {
                            exchangeCarNameTextView.setText("N/a");
                        }
                    }
                }
                if (followupModels.size() > 0) {
                    // Every entry overwrites the state, so the last follow-up with a non-empty
                    // state is the one shown.
                    for (int i = 0; i < followupModels.size(); i++) {
                        if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                            leadStateTextView.setText(followupModels.get(i).getState().trim());
                        }
                    }
                }
                // Running totals across the line items of the first quotation that matches
                // leadTypeId.
                double priceOrSchemeTypeAmount = 0;
                double discountAmount = 0;
                if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                    for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {
                        QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);

                        if (quotationMasterModel == null) {
                            continue;
                        }
                        // Compares as text, so leadTypeId "42" matches variant id 42, and an empty
                        // leadTypeId matches nothing.
                        if (!leadTypeId.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                            continue;
                        }
                        // Stops the whole search rather than trying later quotations, so the total
                        // stays 0.
                        if (quotationMasterModel.getQuotationsModelArrayList() == null || quotationMasterModel.getQuotationsModelArrayList().size() <= 0) {
                            break;
                        }

                        ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                        for (int i = 0; i < quotationsModelArrayList.size(); i++) {
                            QuotationsModel quotationsModel = quotationsModelArrayList.get(i);
                            OfferDetailModel offerDetailModel = new OfferDetailModel();
                            if (quotationsModel == null) {
                                continue;
                            }
                            if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                offerDetailModel.setName(quotationsModel.getDescription());
                            }
                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                            }
                            if (quotationsModel.getAmount() > 0) {
                                offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));

                                // Only positive amounts whose price group is non-empty and not
                                // "scheme" (any case) count toward the price. Scheme amounts are
                                // left out.
                                if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                    priceOrSchemeTypeAmount += (double) quotationsModel.getAmount();
                                }
                            } else {
                                offerDetailModel.setAmount("0");
                            }

                            if (quotationsModel.getDiscount() > 0) {
                                offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));

                                // Discounts are summed from every line item with a positive
                                // discount, scheme items included.
                                discountAmount += (double) quotationsModel.getDiscount();
                            } else {
                                offerDetailModel.setDiscount("0");
                            }

                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                            }
                            offerDetailModel.setSelected(quotationsModel.isFree());
                        }
                        // only the first matching quotation is used
                        break;
                    }
                    // Example: a 500000 price line, a 20000 price line, a 10000 scheme line and
                    // 15000 in discounts give 520000 - 15000 = 505000. The result goes negative if
                    // discounts exceed the counted amounts.
                    double totalAmount = priceOrSchemeTypeAmount - discountAmount;
                    // Prints at most one decimal place and no grouping, so 1234.56 becomes
                    // "1234.6" and 505000.0 becomes "505000".
                    DecimalFormat formatter = new DecimalFormat("#.#");
                    // Set only when the quotation list is non-empty; otherwise the total view
                    // keeps its previous text.
                    totalPriceValueTextView.setText(String.valueOf(formatter.format(totalAmount)));
                }
            }

            // Runs whether or not leadMasterModel is set, but only while the fragment is attached.
            populateCallFollowUp();
        } catch (IllegalStateException ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }

    @Override
    public void processResponse(YCResponse response) {
        // A response can arrive after the fragment has left its activity. Toasts, getResources and
        // getString all need an attached context, so the whole dispatch is skipped in that case.
        if (getActivity() != null) {
            try {
                // An error response is dropped without any message. Only successful responses
                // reach the handlers.
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case LEAD_HISTORY:

                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                // Only the key name matters. RES_PRODUCT_SCHEMES.status resolves
                                // to "status" like the status constants in the other handlers. A
                                // missing status gives null, and nothing happens.
                                String status = jsnObj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                // A new list is created for every response. An adapter built from
                                // an earlier response keeps its own list until a new adapter
                                // replaces it.
                                callfollowupArrayList = new ArrayList<>();
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error"))
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    else if (status.equalsIgnoreCase("1")) {
                                        // The rows sit one level deeper, in data.data, so both the
                                        // outer object and the inner array must be present.
                                        if(HelperFunction.hasJSON(jsnObj,WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject jsonObject = jsnObj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (jsonObject != null) {
                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.data.name())) {
                                                    JSONArray dataArray = jsonObject.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                                    // An empty or missing array leaves the adapter
                                                    // untouched, so the rows from the previous history
                                                    // stay on screen.
                                                    if (dataArray != null && dataArray.length() > 0) {
                                                        callfollowupArrayList.clear();
                                                        for (int i = 0; i < dataArray.length(); i++) {
                                                            JSONObject dataObject = dataArray.getJSONObject(i);
                                                            final FollowupModel followupModel = new FollowupModel();
                                                            ArrayList<FollowupDocumentModel> documentModelArrayList = new ArrayList<>();

                                                            ArrayList<FollowupCreatedByModel> createdByModelArrayList = new ArrayList<>();
                                                            FollowupCreatedByModel createdModel = new FollowupCreatedByModel();

                                                            ArrayList<LeadListingModel> leadListingModelArrayList = new ArrayList<>();
                                                            LeadListingModel leadListingModel = new LeadListingModel();

                                                            ArrayList<FollowupWorkflowModel> workflowModelArrayList = new ArrayList<>();
                                                            FollowupWorkflowModel workflowModel = new FollowupWorkflowModel();

                                                            if (dataObject != null) {
                                                                if(HelperFunction.hasJSON(dataObject,WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                                    followupModel.setResponseType(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                    // Entries whose response_type equals "test_drive" in
                                                                    // any letter case are skipped before they are added.
                                                                    // They never appear in the follow-up list; the
                                                                    // second loop below reads the first of them into the
                                                                    // test drive section instead.
                                                                    if(followupModel.getResponseType().equalsIgnoreCase("test_drive")) {
                                                                        continue;
                                                                    }
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                    // The presence check uses RES_CALL_FOLLOWUP.id, but
                                                                    // the read uses RES_NOTIFICATION.id. Enum.name()
                                                                    // returns the constant's own name, so both resolve
                                                                    // to "id". That holds only while both constants keep
                                                                    // that exact name.
                                                                    followupModel.setId(dataObject.getInt(WebConstant.RES_NOTIFICATION.id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.lead_id.name())) {
                                                                    followupModel.setLeadId(dataObject.getInt(WebConstant.RES_CALL_FOLLOWUP.lead_id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.workflow_id.name())) {
                                                                    followupModel.setWorkflowId(dataObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.response.name())) {
                                                                    followupModel.setResponse(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.response.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.lead_status.name())) {
                                                                    followupModel.setLeadStatus(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_status.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                                    followupModel.setResponseType(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.created_by.name())) {
                                                                    followupModel.setCreatedBy((dataObject.getInt(WebConstant.RES_CALL_FOLLOWUP.created_by.name())));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.when.name())) {
                                                                    followupModel.setWhen(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.when.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.whom.name())) {
                                                                    followupModel.setWhom(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.whom.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                    followupModel.setStatus(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name())) {
                                                                    followupModel.setNotDoneReason(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                                    followupModel.setUpdatedAt(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                                    followupModel.setCreatedAt(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                }
                                                                // One document model is added per array element,
                                                                // even if the element yields no fields, so the list
                                                                // length equals the array length.
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.documents.name())) {
                                                                    JSONArray documentArray = dataObject.getJSONArray(WebConstant.RES_CALL_FOLLOWUP.documents.name());

                                                                    if (documentArray != null && documentArray.length() > 0) {
                                                                        for (int j = 0; j < documentArray.length(); j++) {
                                                                            JSONObject documentObject = documentArray.getJSONObject(j);
                                                                            FollowupDocumentModel docModel = new FollowupDocumentModel();
                                                                            if (documentObject != null) {
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                                    docModel.setId(documentObject.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name())) {
                                                                                    docModel.setLeadhistoryId(documentObject.getInt(WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.document_name.name())) {
                                                                                    docModel.setDocumentName(documentObject.getString(WebConstant.RES_CALL_FOLLOWUP.document_name.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.document_type.name())) {
                                                                                    docModel.setDocumentType((documentObject.getString(WebConstant.RES_CALL_FOLLOWUP.document_type.name())));
                                                                                }
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                                                    docModel.setCreatedAt(documentObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                                                    docModel.setUpdatedAt(documentObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                                }
                                                                            }
                                                                            documentModelArrayList.add(docModel);
                                                                        }
                                                                    }
                                                                }
                                                                // The created-by, lead and workflow lists each hold
                                                                // at most one model, taken from a single nested
                                                                // object.
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.createdby.name())) {
                                                                    JSONObject createdObj = dataObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.createdby.name());
                                                                    if (createdObj != null) {
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                            createdModel.setId(createdObj.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.first_name.name())) {
                                                                            createdModel.setFirstName(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.first_name.name()));
                                                                            // The view is overwritten by every history entry
                                                                            // that carries a created-by first name, so the last
                                                                            // such entry decides the name shown.
                                                                            // StringUtils.capitalize uppercases only the first
                                                                            // letter. Example: " abc " becomes "Abc".
                                                                            leadSCNameTextView.setText(StringUtils.capitalize(createdModel.getFirstName().trim()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.last_name.name())) {
                                                                            createdModel.setLastName(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.last_name.name()));
                                                                            // The last name is appended to whatever text the
                                                                            // view currently shows. Example: "Abc" plus "xyz"
                                                                            // gives "Abc Xyz". If the first name is absent, the
                                                                            // last name is appended to the text left by an
                                                                            // earlier entry.
                                                                            leadSCNameTextView.setText(leadSCNameTextView.getText().toString().trim() + " " + StringUtils.capitalize(createdModel.getLastName().trim()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.type.name())) {
                                                                            createdModel.setType(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.dob.name())) {
                                                                            createdModel.setDob(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.dob.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                            createdModel.setStatus(createdObj.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.username.name())) {
                                                                            createdModel.setUsername(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.username.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.employeeid.name())) {
                                                                            createdModel.setEmployeeid(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.employeeid.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.gender.name())) {
                                                                            createdModel.setGender(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.gender.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.organization.name())) {
                                                                            createdModel.setOrganization(createdObj.getInt(WebConstant.RES_CALL_FOLLOWUP.organization.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.reportsto.name())) {
                                                                            createdModel.setReportsto(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.reportsto.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.add_id.name())) {
                                                                            createdModel.setAddId(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.add_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.app_id_status.name())) {
                                                                            createdModel.setAppIdStatus(createdObj.getInt(WebConstant.RES_CALL_FOLLOWUP.app_id_status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.updated_on.name())) {
                                                                            createdModel.setUpdatedOn(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.created_on.name())) {
                                                                            createdModel.setCreatedOn(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));
                                                                        }
                                                                        createdByModelArrayList.add(createdModel);
                                                                    }
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.lead.name())) {
                                                                    JSONObject leadObj = dataObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.lead.name());
                                                                    if (leadObj != null) {
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                            leadListingModel.setId(leadObj.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.lead_source.name())) {
                                                                            leadListingModel.setLeadSource(leadObj.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                            leadListingModel.setSalutation(leadObj.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                            leadListingModel.setFirstName(leadObj.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                            leadListingModel.setLastName(leadObj.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.locality_id.name())) {
                                                                            leadListingModel.setLocalityID(leadObj.getInt(WebConstant.RES_LEAD_LISTING.locality_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.addressid.name())) {
                                                                            leadListingModel.setAddressID(leadObj.getInt(WebConstant.RES_LEAD_LISTING.addressid.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.customer_type.name())) {
                                                                            leadListingModel.setCustomerType(leadObj.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.corporate_name.name())) {
                                                                            leadListingModel.setCorporateName(leadObj.getString(WebConstant.RES_LEAD_LISTING.corporate_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.profession.name())) {
                                                                            leadListingModel.setProfession(leadObj.getString(WebConstant.RES_LEAD_LISTING.profession.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {
                                                                            leadListingModel.setPurchaseMode(leadObj.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.old_vehicle_id.name())) {
                                                                            leadListingModel.setOldVehicleID(leadObj.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name())) {
                                                                            leadListingModel.setOldVehicleMakeYear(leadObj.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.gender.name())) {
                                                                            leadListingModel.setGender(leadObj.getString(WebConstant.RES_LEAD_LISTING.gender.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.dob.name())) {
                                                                            leadListingModel.setDob(leadObj.getString(WebConstant.RES_LEAD_LISTING.dob.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.anniversary.name())) {
                                                                            leadListingModel.setAnniversary(leadObj.getString(WebConstant.RES_LEAD_LISTING.anniversary.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.organizationid.name())) {
                                                                            leadListingModel.setOrganizationID(leadObj.getInt(WebConstant.RES_LEAD_LISTING.organizationid.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {
                                                                            leadListingModel.setIsExchange(leadObj.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                            leadListingModel.setIsExistingVehicle(leadObj.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                            leadListingModel.setIsTestDriveGiven(leadObj.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.lead_state.name())) {
                                                                            // The lead's lead_state field is stored through
                                                                            // setLeadStatus.
                                                                            leadListingModel.setLeadStatus(leadObj.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.reactivated.name())) {
                                                                            leadListingModel.setIsReactivated(leadObj.getInt(WebConstant.RES_LEAD_LISTING.reactivated.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.created_by.name())) {
                                                                            leadListingModel.setCreatedBy(leadObj.getInt(WebConstant.RES_LEAD_LISTING.created_by.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.created_on.name())) {
                                                                            leadListingModel.setCreatedOn(leadObj.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.updated_on.name())) {
                                                                            leadListingModel.setUpdatedOn(leadObj.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));
                                                                        }
                                                                        leadListingModelArrayList.add(leadListingModel);
                                                                    }
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                                    JSONObject workflowObj = dataObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.workflow.name());
                                                                    if (workflowObj != null) {
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                            workflowModel.setId(workflowObj.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                                            // The nested "workflow" key inside the workflow
                                                                            // object is stored as the workflow id, while "id" is
                                                                            // stored separately.
                                                                            workflowModel.setWorkflowId(workflowObj.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.action.name())) {
                                                                            workflowModel.setAction(workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.action.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.action_type.name())) {
                                                                            workflowModel.setAction_type(workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.action_type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.due_date.name())) {
                                                                            workflowModel.setDue_date(workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.due_date.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.comments.name())) {
                                                                            workflowModel.setComments(workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.comments.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                            workflowModel.setStatus(workflowObj.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.actor.name())) {
                                                                            workflowModel.setActor(workflowObj.getInt(WebConstant.RES_CALL_FOLLOWUP.actor.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.creator.name())) {
                                                                            workflowModel.setCreator(workflowObj.getInt(WebConstant.RES_CALL_FOLLOWUP.creator.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.created_on.name())) {
                                                                            workflowModel.setCreatedOn(workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.updated_on.name())) {
                                                                            workflowModel.setUpdatedOn((workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name())));
                                                                        }
                                                                        workflowModelArrayList.add(workflowModel);
                                                                    }
                                                                }
                                                                // The nested lists are attached only after all
                                                                // fields of the entry have been read. An entry with
                                                                // no nested objects gets empty lists, not null.
                                                                followupModel.setDocuments(documentModelArrayList);
                                                                followupModel.setWorkflow(workflowModelArrayList);
                                                                followupModel.setCreatedby(createdByModelArrayList);
                                                                followupModel.setLead(leadListingModelArrayList);
                                                            }
                                                            callfollowupArrayList.add(followupModel);
                                                        }
                                                        // A new adapter is built for each history response
                                                        // from the freshly parsed list and bound to the
                                                        // RecyclerView.
                                                        mAdapter = new CallFollowUpListAdapter(callfollowupArrayList,getActivity());
                                                        callFollowupRecycleView.setAdapter(mAdapter);
                                                        mAdapter.notifyDataSetChanged();

                                                        // the first test drive entry of the history feeds the test drive section
                                                        for(int j=0;j<dataArray.length();j++) {
                                                            JSONObject obj = dataArray.getJSONObject(j);
                                                            if(obj!=null) {
                                                                FollowupModel followupModel = new FollowupModel();
                                                                // The continue runs only when response_type is
                                                                // present and is not "test_drive". An entry that
                                                                // lacks the response_type key falls through and is
                                                                // taken as the test drive entry.
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                    if(obj.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                        followupModel.setResponseType(obj.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                    } else
                                                                        continue;
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                    followupModel.setId(obj.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                    followupModel.setLeadId(obj.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                    followupModel.setWhen(obj.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                    followupModel.setWhom(obj.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                    followupModel.setStatus(obj.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                    followupModel.setNotDoneReason(obj.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                    followupModel.setResponse(obj.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                                }
                                                                // leadMasterModel is assigned only by the
                                                                // LEAD_DETAIL handler, so lead detail must have been
                                                                // processed before a history containing a test drive
                                                                // entry arrives. Otherwise this call throws a
                                                                // NullPointerException. Only JSONException and
                                                                // IllegalStateException are caught around it, so
                                                                // that exception propagates.
                                                                leadMasterModel.setTestDriveModel(followupModel);
                                                                initTestDriveValue(followupModel);
                                                                // Only the first qualifying entry is applied. Any
                                                                // later test drive entries in the same history are
                                                                // not read.
                                                                break;
                                                            }

                                                        }

                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }

                            break;
                        case LEAD_DETAIL:
                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsnObj, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsnObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsnObj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // The result is discarded. The call only makes a
                                            // non-object "data" throw JSONException before the
                                            // lead model is built. getLeadMasterModel then reads
                                            // the whole response again on its own.
                                            jsnObj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // This is the only place leadMasterModel is assigned.
                                            // The CREATE_FOLLOWUP, CHANGE_LEAD_STATUS,
                                            // EDIT_CALL_FOLLOWUP, TEST_DRIVE and MODEL2 handlers,
                                            // and the test drive step of LEAD_HISTORY, dereference
                                            // it without a null check.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            initValue();
                                            check();
                                        }

                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        case CREATE_LEAD_HISTORY:
                            try {
                                JSONObject jsnObject = new JSONObject(response.getResponseString());
                                String status = jsnObject.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // Only the first visible layout is handled, checked in
                                        // this order: call, home visit, showroom not done,
                                        // showroom visit. Within a layout, the first matching
                                        // radio condition wins. When nothing matches, no request
                                        // is sent and the screen stays as it is.
                                        if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                            // This handler is the mirror of CREATE_FOLLOWUP. Here
                                            // an active lead creates the follow-up, and lost or
                                            // closed redirects. In CREATE_FOLLOWUP, active
                                            // redirects, and lost or closed creates the lead
                                            // history. So whichever request runs first, both
                                            // requests are made before the redirect. Example: a
                                            // history-first call with spoke plus active gives
                                            // CREATE_LEAD_HISTORY, then createFollowup, then
                                            // CREATE_FOLLOWUP, then redirectTo with "15".
                                            if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                createFollowup();
                                            } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                redirectTo(checkDialog, "15");
                                            } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                redirectTo(checkDialog, "15");
                                            } else if(busyRadioButton.isChecked()) {
                                                // When incorrectNoLayout is visible and
                                                // closeRadioButton is checked, the lead is being
                                                // closed, so the chain ends with a redirect.
                                                // Otherwise a new follow-up is created. The same
                                                // test repeats for the switched-off,
                                                // incorrect-number and out-of-network reasons.
                                                if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else {
                                                    createFollowup();
                                                }
                                            } else if(switchedOffRadioButton.isChecked()) {
                                                if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else {
                                                    createFollowup();
                                                }
                                            } else if(incorrectNoRadioButton.isChecked()) {
                                                if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else {
                                                    createFollowup();
                                                }
                                            } else if(outOfNetworkRadioButton.isChecked()) {
                                                if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else {
                                                    createFollowup();
                                                }
                                            }

                                        } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                            // A followupStatus of 1 means the home visit form
                                            // itself is answered. Above 1, the form is swapped for
                                            // the call layout and a call follow-up is created for
                                            // the home visit. Its CALL_FOLLOWUP_HV response sets
                                            // followupStatus back to 1.
                                            if(followupStatus == 1) {
                                                if( activeRadioButton.isChecked()) {
                                                    createFollowup();
                                                } else if( lostRadioButton.isChecked()) {
                                                    // In this handler the redirect code depends on the
                                                    // visible layout: "15" for the call and
                                                    // showroom-not-done layouts, "16" for home visit,
                                                    // "17" for showroom visit. CREATE_FOLLOWUP always
                                                    // passes "15".
                                                    redirectTo(checkDialog, "16");
                                                } else if(closedRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "16");
                                                }
                                            } else if(followupStatus > 1) {
                                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                                callFollowupLayout.setVisibility(View.VISIBLE);
                                                actionButtonLayout.setVisibility(View.GONE);
                                                createCallFollowupHV();
                                            }

                                        } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                            // Only followupStatus 1 is handled. After
                                            // CALL_FOLLOWUP sets it to 2, a lead history response
                                            // with this layout visible does nothing.
                                            if(followupStatus == 1) {
                                                if(activeRadioButton.isChecked()) {
                                                    createFollowup();
                                                } else if(lostRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else if(closedRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else if(callLaterRadioButton.isChecked()) {
                                                    createFollowup();
                                                }
                                            }

                                        } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                            if (followupStatus == 1) {
                                                if (activeRadioButton.isChecked()) {
                                                    createFollowup();
                                                }
                                                else if (lostRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "17");
                                                }
                                                else if (closedRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "17");
                                                }
                                            }
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CREATE_FOLLOWUP:
                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                    } else if (status.equalsIgnoreCase("1")) {

                                        HelperFunction.makeToast(getActivity(), "FollowUp Created");
                                        // listingModel must be non-null here. A
                                        // NullPointerException from a missing lead model is not
                                        // caught.
                                        LeadListingModel listingModel = leadMasterModel.getLeadListingModel();
                                        // The switch runs only when checkStringEmpty accepts the
                                        // follow-up type. For any type other than the three cases
                                        // below, only the toast appears.
                                        if (HelperFunction.checkStringEmpty(listingModel.getFollowupType())) {
                                            // Lowercasing lets "Call", "CALL" and "call" all
                                            // match. Case labels must therefore be written in
                                            // lower case.
                                            switch (listingModel.getFollowupType().toLowerCase()) {
                                                case "call":
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        // For the call type, an active lead redirects with
                                                        // "15", because its lead history was already written
                                                        // when the chain started from CREATE_LEAD_HISTORY.
                                                        // Lost or closed leads still need their lead
                                                        // history, so it is created next.
                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            redirectTo(checkDialog, "15");
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                // Only the out-of-network reason calls
                                                                // wrongNumberLeadLost when the close option is
                                                                // chosen. Busy, switched-off and incorrect-number
                                                                // call createLeadHistory for the same choice. The
                                                                // CHANGE_LEAD_STATUS handler uses createLeadHistory
                                                                // for all four.
                                                                wrongNumberLeadLost();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            // The followupStatus > 1 branch is the same in every
                                                            // handler and every type. It hides the home visit
                                                            // form and the action buttons, shows the call layout
                                                            // and requests a call follow-up for the home visit.
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }
                                                    break;
                                                case "home visit":
                                                    // For the home visit type, an active lead sends test
                                                    // drive data instead of redirecting. The TEST_DRIVE
                                                    // response then performs the redirect, with "16" for
                                                    // this type.
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            sendTestDriveData();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                // The tag is read as a Boolean. It is null until
                                                                // CALL_FOLLOWUP_HV sets it to false. A null or true
                                                                // tag sends test drive data. Only an explicit false
                                                                // redirects. A tag of any other type makes the cast
                                                                // throw ClassCastException, which is not caught
                                                                // here.
                                                                if(svNotDoneLayout.getTag() !=null && !((boolean) svNotDoneLayout.getTag())){
                                                                    redirectTo(checkDialog, "15");
                                                                } else {
                                                                    sendTestDriveData();
                                                                }
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                if(svNotDoneLayout.getTag() !=null && !((boolean) svNotDoneLayout.getTag())){
                                                                    redirectTo(checkDialog, "15");
                                                                } else {
                                                                    sendTestDriveData();
                                                                }
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                if(svNotDoneLayout.getTag() !=null && !((boolean) svNotDoneLayout.getTag())){
                                                                    redirectTo(checkDialog, "15");
                                                                } else {
                                                                    sendTestDriveData();
                                                                }
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                // Out-of-network never sends test drive data for
                                                                // this type. It either marks the number wrong or
                                                                // redirects.
                                                                wrongNumberLeadLost();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();

                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                // For the home visit and dealer visit types, an
                                                                // active lead in the showroom visit layout goes
                                                                // through sendTestDriveData. For the call type it
                                                                // redirects directly.
                                                                sendTestDriveData();
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }
                                                    break;
                                                case "dealer visit":
                                                    // The dealer visit type follows the call type,
                                                    // except that an active lead in the home visit and
                                                    // showroom visit layouts sends test drive data.
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            redirectTo(checkDialog, "15");
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                wrongNumberLeadLost();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();

                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                    }

                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case MODEL:

                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                    } else if (status.equalsIgnoreCase("1")) {

                                        // The literal key "data" must match the server field. The
                                        // other handlers read this field through WebConstant
                                        // names.
                                        JSONArray list = jsnObj.getJSONArray("data");
                                        JSONObject nameValue = null;

                                        modelMap = new LinkedHashMap<>();
                                        modelArray = new ArrayList<>();
                                        // The prompt takes index 0, so spinner position i maps to
                                        // server element i - 1. Example: two brands give [prompt,
                                        // brand1, brand2], and position 2 is the second brand.
                                        modelArray.add(getResources().getString(R.string.prompt_brand));

                                        for (int i = 0; i < list.length(); i++) {
                                            nameValue = list.getJSONObject(i);

                                            String key = nameValue.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                            String value = nameValue.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                            // optString with a null default can put a null key or
                                            // value into the map. A duplicate brand_id overwrites
                                            // the map entry, while modelArray still gains both
                                            // names. The map can therefore hold fewer entries than
                                            // modelArray.size() - 1.
                                            modelMap.put(key, value);
                                            modelArray.add(value);
                                        }

                                        // One adapter backs both brand spinners, so they always
                                        // show the same list. Any change to modelArray appears in
                                        // both.
                                        ArrayAdapter<String> listItemSpinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
                                                android.R.layout.simple_spinner_item, modelArray);
                                        listItemSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        brandSpinner.setAdapter(listItemSpinnerArrayAdapter);
                                        brandIdSpinner.setAdapter(listItemSpinnerArrayAdapter);
                                        listItemSpinnerArrayAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException ex) {

                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }

                            break;
                        case VARIANT:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsnObj = new JSONObject(response.getResponseString());
                                    String status = jsnObj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                        } else if (status.equalsIgnoreCase("1")) {
                                            JSONArray list = jsnObj.getJSONArray("data");
                                            JSONObject nameValue = null;

                                            // The map and array are rebuilt on every response. A
                                            // spinner bound to the previous adapter keeps the
                                            // previous list until it is re-bound below.
                                            variantMap = new LinkedHashMap<>();
                                            variantArray = new ArrayList<>();
                                            // The variant list uses the model prompt at index 0,
                                            // so spinner positions are offset by one from the
                                            // server array.
                                            variantArray.add(getResources().getString(R.string.prompt_model));

                                            for (int i = 0; i < list.length(); i++) {
                                                nameValue = list.getJSONObject(i);

                                                String key = nameValue.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String value = nameValue.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                variantMap.put(key, value);
                                                variantArray.add(value);
                                            }

                                            ArrayAdapter<String> listItemSpinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray);
                                            listItemSpinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            variantSpinner.setAdapter(listItemSpinnerArrayAdapter2);
                                            modelIdSpinner.setAdapter(listItemSpinnerArrayAdapter2);
                                            if(leadMasterModel!=null) {
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    // Only the first product of the lead is matched. The
                                                    // loop does not stop at a match, so when names
                                                    // repeat the last equal entry is selected. With no
                                                    // match, the spinner stays on the prompt at index 0.
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String variantName = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        // The match is exact and case-sensitive here, unlike
                                                        // the equalsIgnoreCase match in MODEL2.
                                                        if (variantArray.get(i).equals(variantName)) {
                                                            variantSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            // The same search is repeated for modelIdSpinner,
                                            // which shares listItemSpinnerArrayAdapter2 but keeps
                                            // its own selection.
                                            if(leadMasterModel!=null) {
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String variantName = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        if (variantArray.get(i).equals(variantName)) {
                                                            modelIdSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            listItemSpinnerArrayAdapter2.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException ex) {

                                    Log.e(getClass().getName(), ex.getMessage(), ex);
                                }
                            }

                            break;
                        case CHANGE_LEAD_STATUS:
                            try {
                                JSONObject jsnObject = new JSONObject(response.getResponseString());
                                String status = jsnObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                    } else if (status.equalsIgnoreCase("1")) {
                                        // The returned array is discarded. The call still throws
                                        // JSONException when "data" is missing or is not an array,
                                        // which skips the toast and every follow-up step below.
                                        jsnObject.getJSONArray("data");
                                        HelperFunction.makeToast(getActivity(), "Data Saved");
                                        LeadListingModel listingModel = leadMasterModel.getLeadListingModel();
                                        if (HelperFunction.checkStringEmpty(listingModel.getFollowupType())) {
                                            // In this handler, active and not-closed outcomes
                                            // create a follow-up, and lost, closed or close-chosen
                                            // outcomes create the lead history. Example: for the
                                            // call type with spoke plus active, this gives
                                            // createFollowup, then CREATE_FOLLOWUP, then
                                            // redirectTo with "15". For lost, it gives
                                            // createLeadHistory, then CREATE_LEAD_HISTORY, then
                                            // redirectTo with "15".
                                            switch (listingModel.getFollowupType().toLowerCase()) {
                                                case "call":
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            createFollowup();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                createFollowup();
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();

                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }
                                                    break;
                                                case "home visit":
                                                    // For the home visit type, busy, switched-off and
                                                    // incorrect-number send test drive data without the
                                                    // svNotDoneLayout tag check used in CREATE_FOLLOWUP.
                                                    // Out-of-network creates a follow-up instead.
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            sendTestDriveData();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        // For the home visit type in the showroom-not-done
                                                        // layout, both active and call-later send test drive
                                                        // data. The other types create a follow-up.
                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();

                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }

                                                    break;
                                                case "dealer visit":
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            createFollowup();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();

                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                createFollowup();
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CALL_FOLLOWUP:
                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                    } else if (status.equalsIgnoreCase("1")) {

                                        HelperFunction.makeToast(getActivity(), "Call Followup Created");
                                        // The layouts are reconfigured for a call follow-up whose
                                        // visit was not done. The showroom buttons stay disabled
                                        // so the same visit cannot be reported twice.
                                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                        if(HelperFunction.hasJSON(jsnObj,WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataObj = jsnObj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if(dataObj!=null) {
                                                // The created follow-up's id is stored as an Integer
                                                // tag on callLaterRadioButton for later requests. If
                                                // "id" is missing, the previous tag stays in place.
                                                if(HelperFunction.hasJSON(dataObj,WebConstant.RES_LEAD_DETAIL.id.name()))
                                                callLaterRadioButton.setTag(dataObj.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                            }
                                        }
                                        nextfollowupLayout.setVisibility(View.GONE);
                                        scheduleLayout.setVisibility(View.GONE);
                                        lostLayout.setVisibility(View.GONE);
                                        closedReasonLayout.setVisibility(View.GONE);
                                        actionButtonLayout.setVisibility(View.VISIBLE);
                                        // Both clickable and enabled are turned off, so the
                                        // buttons ignore taps and are drawn disabled.
                                        showroomDoneButton.setClickable(false);
                                        showroomDoneButton.setEnabled(false);
                                        showroomNotDoneButton.setClickable(false);
                                        showroomNotDoneButton.setEnabled(false);
                                        visitDetailLayout.setVisibility(View.GONE);
                                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                        leadstatusLayout.setVisibility(View.GONE);
                                        // This GONE replaces the VISIBLE set a few steps above, so
                                        // the action buttons end up hidden. Other repeated
                                        // settings also keep only their last value.
                                        actionButtonLayout.setVisibility(View.GONE);
                                        activeCustomerCommentLayout.setVisibility(View.GONE);
                                        nextfollowupLayout.setVisibility(View.GONE);
                                        newFollowupLayout.setVisibility(View.GONE);
                                        leadStateLayout.setVisibility(View.GONE);
                                        activeCustomerCommentLayout.setVisibility(View.GONE);
                                        competitorLayout.setVisibility(View.GONE);
                                        closedOtherLayout.setVisibility(View.GONE);
                                        codealerLayout.setVisibility(View.GONE);
                                        followupTypeTextView.setText(getString(R.string.call));
                                        testDriveLayout.setVisibility(View.GONE);

                                        // followupStatus is set to 2 before populateCallFollowUp
                                        // runs, so that method sees the new value. From then on,
                                        // the followupStatus == 1 branches in the
                                        // showroom-not-done and showroom-visit layouts no longer
                                        // act.
                                        followupStatus = 2;
                                        populateCallFollowUp();
                                        showroomVisitFollowupLayout.setVisibility(View.GONE);
                                        // NO_GRAVITY clears any vertical gravity the layout had
                                        // before it is shown again.
                                        showroomNotDoneLayout.setVerticalGravity(Gravity.NO_GRAVITY);

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case SV_NOT_DONE:
                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_LEAD_HISTORY.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error"))
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    else if (status.equalsIgnoreCase("1")) {

                                        // A successful showroom-not-done report continues by
                                        // creating a call follow-up. Its CALL_FOLLOWUP response
                                        // then rebuilds the screen for the call.
                                        createCallFollowup();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case EDIT_CALL_FOLLOWUP:
                            try {
                                JSONObject jsnObject = new JSONObject(response.getResponseString());
                                String status = jsnObject.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                    } else if (status.equalsIgnoreCase("1")) {

                                        HelperFunction.makeToast(getActivity(), "Followup updated");
                                        LeadListingModel listingModel = leadMasterModel.getLeadListingModel();
                                        if (HelperFunction.checkStringEmpty(listingModel.getFollowupType())) {
                                            // Here the redirect code comes from the lead's
                                            // follow-up type: "15" for call, "16" for home visit,
                                            // "17" for dealer visit. Other types get only the
                                            // toast.
                                            switch (listingModel.getFollowupType().toLowerCase()) {
                                                case "call":

                                                    redirectTo(checkDialog, "15");
                                                    break;
                                                case "home visit":
                                                    redirectTo(checkDialog, "16");
                                                    break;
                                                case "dealer visit":
                                                    redirectTo(checkDialog, "17");
                                                    break;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CALL_FOLLOWUP_HV:
                            try {
                                JSONObject jsnObject = new JSONObject(response.getResponseString());
                                String status = jsnObject.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                    } else if (status.equalsIgnoreCase("1")) {

                                        // The follow-up created for the home visit becomes the
                                        // current follow-up: its id replaces the
                                        // callLaterRadioButton tag, and every visit layout is
                                        // hidden before the showroom-not-done form is shown.
                                        HelperFunction.makeToast(getActivity(), "Call Followup Created");
                                        if(HelperFunction.hasJSON(jsnObject,WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataObj = jsnObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if(dataObj!=null) {
                                                if(HelperFunction.hasJSON(dataObj,WebConstant.RES_LEAD_DETAIL.id.name()))
                                                    callLaterRadioButton.setTag(dataObj.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                            }
                                        }
                                        followupTypeTextView.setText(getString(R.string.call));
                                        callImageButton.setVisibility(View.GONE);
                                        callAlreadySpokeButton.setVisibility(View.GONE);
                                        callFollowupLayout.setVisibility(View.GONE);
                                        homeVisitFollowupLayout.setVisibility(View.GONE);
                                        showroomVisitFollowupLayout.setVisibility(View.GONE);
                                        visitDetailLayout.setVisibility(View.GONE);
                                        pictureLayout.setVisibility(View.GONE);
                                        notDoneHVLayout.setVisibility(View.GONE);
                                        actionButtonLayout.setVisibility(View.GONE);

                                        // followupStatus returns to 1 before populateCallFollowUp,
                                        // so the answered call is handled by the followupStatus ==
                                        // 1 branches.
                                        followupStatus = 1;
                                        populateCallFollowUp();
                                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                        // Setting the tag to false switches the home visit
                                        // handling of busy, switched-off and incorrect-number
                                        // calls in CREATE_FOLLOWUP. Those calls then go to
                                        // redirectTo instead of sendTestDriveData. Out-of-network
                                        // calls redirect either way.
                                        svNotDoneLayout.setTag(false);

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case MODEL2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsnObj = new JSONObject(response.getResponseString());
                                    String status = jsnObj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                        } else if (status.equalsIgnoreCase("1")) {

                                            JSONArray list = jsnObj.getJSONArray("data");
                                            JSONObject nameValue = null;

                                            // This list feeds only the spinner for the car used in
                                            // the test drive. It is independent of the VARIANT
                                            // lists.
                                            modelMap2 = new LinkedHashMap<>();
                                            modelArray2 = new ArrayList<>();
                                            modelArray2.add(getResources().getString(R.string.prompt_model));

                                            for (int i = 0; i < list.length(); i++) {
                                                nameValue = list.getJSONObject(i);

                                                String key = nameValue.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String value = nameValue.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap2.put(key, value);
                                                modelArray2.add(value);
                                            }

                                            ArrayAdapter<String> listItemSpinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray2);
                                            listItemSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            carUsedTestDriveSpinner.setAdapter(listItemSpinnerArrayAdapter);
                                            // A carUsed value takes precedence. Only when
                                            // checkStringEmpty rejects it is the lead's first
                                            // product model name used. Matching ignores case, and
                                            // the last equal entry wins.
                                            if(HelperFunction.checkStringEmpty(carUsed)) {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (modelArray2.get(i).equalsIgnoreCase(carUsed))
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                }
                                            } else {
                                                for (int i=0;i<modelArray2.size();i++) {
                                                    // leadMasterModel is dereferenced without the null
                                                    // check used in VARIANT, so lead detail must already
                                                    // be loaded when this response arrives.
                                                    if(leadMasterModel.getProductModelArrayList()!=null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String modelName = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                        if(modelArray2.get(i).equalsIgnoreCase(modelName)) {
                                                            carUsedTestDriveSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            listItemSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException ex) {

                                    Log.e(getClass().getName(), ex.getMessage(), ex);
                                }
                            }
                            break;
                        case TEST_DRIVE:
                            if (getActivity() != null) {
                                try {

                                    JSONObject jsnObj = new JSONObject(response.getResponseString());
                                    String status = jsnObj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        // This endpoint reports failure with status "0" and an
                                        // "error" message, not with the "error" status the other
                                        // handlers test. Any other status value does nothing.
                                        if (status.equalsIgnoreCase("0")) {
                                            if (HelperFunction.hasJSON(jsnObj, WebConstant.RES_PARAM_CREATE_LEAD.error.name()))
                                                HelperFunction.makeToast(getActivity(), jsnObj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));

                                        } else if (status.equalsIgnoreCase("1")) {
                                            // A successful test drive ends the chain with a
                                            // redirect chosen from the follow-up type. This
                                            // mirrors EDIT_CALL_FOLLOWUP.
                                            LeadListingModel listingModel = leadMasterModel.getLeadListingModel();
                                            if (HelperFunction.checkStringEmpty(listingModel.getFollowupType())) {
                                                switch (listingModel.getFollowupType().toLowerCase()) {
                                                    case "call":
                                                        redirectTo(checkDialog, "15");
                                                        break;
                                                    case "home visit":
                                                        redirectTo(checkDialog, "16");
                                                        break;
                                                    case "dealer visit":
                                                        redirectTo(checkDialog, "17");
                                                        break;
                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException ex) {
                                    Log.e(getClass().getName(), ex.getMessage(), ex);
                                }
                            }
                            break;
                        case GET_NOTIFICATIONS:

                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error"))
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    else if (status.equalsIgnoreCase("1")) {
                                        // The count is reset before parsing. The counter view is
                                        // updated only when "total" is present, so a response
                                        // without it leaves the counter showing its old value.
                                        total =0;
                                        if(HelperFunction.hasJSON(jsnObj,WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject jsonObject = jsnObj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.total.name())) {
                                                // The host activity must be MainActivity. Any other
                                                // host makes this cast throw ClassCastException,
                                                // which is not caught.
                                                total = jsonObject.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                                ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {

                                    JSONObject jsnObj = new JSONObject(response.getResponseString());
                                    String status = jsnObj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                    if (status != null) {
                                        // Only the failure message is acted on. A successful
                                        // create-lead response changes nothing on this screen.
                                        if (status.equalsIgnoreCase("0")) {
                                            if (HelperFunction.hasJSON(jsnObj, WebConstant.RES_PARAM_CREATE_LEAD.error.name()))
                                                HelperFunction.makeToast(getActivity(), jsnObj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));

                                        } else if (status.equalsIgnoreCase("1")) {
                                        }
                                    }

                                } catch (JSONException ex) {
                                    Log.e(getClass().getName(), ex.getMessage(), ex);
                                }
                            }
                            break;

                    }
                }
            } catch (final IllegalStateException e) {
                // getResources and getString throw IllegalStateException when the fragment is
                // detached between the check above and their use. That exception is logged here
                // instead of crashing.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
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
        // After detach, onButtonPressed forwards nothing until a listener is set again.
        mListener = null;
    }

    private void selectDateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        final Button doneButton = (Button) dialog.findViewById(R.id.doneButton);

        if (Build.VERSION.SDK_INT <= 19) {
            datePicker.setCalendarViewShown(false);
        }

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        // This must stay the same pattern and locale as the done handler, so a chosen date reads
        // back into the picker.
        SimpleDateFormat slotDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String slotDateText = slotDateEditText.getText().toString();

        try {
            //Setting date in date picker
            Date slotDate = slotDateFormat.parse(slotDateText);
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.setTime(slotDate);
            datePicker.updateDate(newCalendar.get(Calendar.YEAR),
                    newCalendar.get(Calendar.MONTH),
                    newCalendar.get(Calendar.DATE));

            //setting max date limit as current date + 60 days
            long currentTime = Calendar.getInstance().getTimeInMillis();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(currentTime);
            // Today is the floor for now. It is replaced below when the lead has a creation time.
            datePicker.setMinDate(c.getTimeInMillis());
            // The ceiling is 60 calendar days after the current moment. Calendar.add counts days,
            // not a fixed number of milliseconds.
            c.add(Calendar.DATE,60);
            datePicker.setMaxDate(c.getTimeInMillis());

            if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())) {
                try {
                    // The creation time is expected as "yyyy-MM-dd hh:mm:ss", parsed with the
                    // default locale. When it parses, it overrides today's floor.
                    Date createAt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(leadMasterModel.getLeadListingModel().getCreatedOn());
                    Calendar newCalendar1 = Calendar.getInstance();
                    newCalendar1.setTime(createAt);
                    datePicker.setMinDate(newCalendar1.getTimeInMillis());
                } catch (ParseException e) {
                    Log.e("LeadListingListAdapter", e.getMessage(), e);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Requesting no intercept while the finger is down keeps an enclosing scroll container
        // from taking over the picker's drag. Returning false still lets the picker handle the
        // touch itself.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker)

                {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer-index bits so the action compares cleanly. On
                    // lift, the parent may intercept again.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                    // Re-allow ScrollView to intercept touch events.
                    {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
                return false;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the date fields are set, so the current time of day remains. It is dropped
                // by the date-only format.
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                Date date = calendar.getTime();
                // Locale.ENGLISH keeps month abbreviations stable across device languages, so the
                // text parses back in the dialogs.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = sdf.format(date);
                slotDateEditText.setText(formattedDate);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * This picks the visit date. Unlike the slot date, it is capped at today, and future dates are
     * not selectable.
     */
    private void selectVisitDateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        if (Build.VERSION.SDK_INT <= 19) {
            datePicker.setCalendarViewShown(false);
        }
        final Button doneButton = (Button) dialog.findViewById(R.id.doneButton);

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        SimpleDateFormat visitDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String visitDateText = visitDateEditText.getText().toString();

        try {

            // The stored date is preselected only on this branch. Both branches apply the same
            // today ceiling and creation-time floor.
            if(HelperFunction.checkStringEmpty(visitDateText)) {
                //Setting date in date picker
                Date visitDate = visitDateFormat.parse(visitDateText);
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.setTime(visitDate);
                datePicker.updateDate(newCalendar.get(Calendar.YEAR),
                        newCalendar.get(Calendar.MONTH),
                        newCalendar.get(Calendar.DATE));

                datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

                if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())) {
                    try {
                        Date createAt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(leadMasterModel.getLeadListingModel().getCreatedOn());
                        Calendar newCalendar1 = Calendar.getInstance();
                        newCalendar1.setTime(createAt);
                        datePicker.setMinDate(newCalendar1.getTimeInMillis());
                    } catch (ParseException e) {
                        Log.e("LeadListingListAdapter", e.getMessage(), e);
                    }
                }
            }
            else{
                // This assigns the field c rather than a local variable.
                c = Calendar.getInstance();
                datePicker.setMaxDate(c.getTimeInMillis());
                if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())) {
                    try {
                        Date createAt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(leadMasterModel.getLeadListingModel().getCreatedOn());
                        Calendar newCalendar1 = Calendar.getInstance();
                        newCalendar1.setTime(createAt);
                        datePicker.setMinDate(newCalendar1.getTimeInMillis());
                    } catch (ParseException e) {
                        Log.e("LeadListingListAdapter", e.getMessage(), e);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker)

                {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                    // Re-allow ScrollView to intercept touch events.
                    {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
                return false;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                Date date = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = sdf.format(date);
                visitDateEditText.setText(formattedDate);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void selectTimeDialog() {

        // The slot time field is handed to the picker fragment, which is shown under the
        // "timePicker" tag.
        DialogFragment timepicker = TimePickerFragment.newInstance(slotTimeEditText);

        timepicker.show(getFragmentManager(), "timePicker");

    }

    /**
     * The current date is kept, and only the hour of day (0-23) and minute change. Seconds and
     * milliseconds are left as they were.
     */
    private void updateDisplay(int hourOfDay, int minute) {
        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE), hourOfDay, minute);
    }

    /**
     * This reads the follow-up fields from the lead and sets followupType and
     * followupDateTextView. It does nothing when no lead model is set.
     */
    public void check() {
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {

                followupType = leadListingModel.getFollowupType();
                // "Call" in any letter case is normalised to lower case. Other types keep their
                // original casing.
                if(followupType.equalsIgnoreCase("call"))
                    followupType = "call";
            }
            if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                followupDateTime = leadListingModel.getFollowupDateTime();
                // The value is split on runs of whitespace. For example, "yyyy-MM-dd hh:mm:ss AM"
                // gives a date token, then a time token, then the AM/PM marker, which is appended
                // after a space.
                String[] dateTimeStr = followupDateTime.split("\\s+");
                String date = "";
                String time = "";
                if (dateTimeStr != null && dateTimeStr.length > 0 && HelperFunction.checkStringEmpty(dateTimeStr[0]))
                    date = dateTimeStr[0];
                if (dateTimeStr != null && dateTimeStr.length > 1 && HelperFunction.checkStringEmpty(dateTimeStr[1]))
                    time = dateTimeStr[1] + " ";
                if (dateTimeStr != null && dateTimeStr.length > 2 && HelperFunction.checkStringEmpty(dateTimeStr[2]))
                    time = time + dateTimeStr[2];
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                    // An empty time string throws here, before date is formatted. So a follow-up
                    // with only a date leaves followupDateTextView unchanged.
                    d2 = new SimpleDateFormat("hh:mm:ss").parse(time);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");

                    // The stored date is reformatted to dd-MMM-yyyy, matching the picker dialogs'
                    // text format.
                    date = sdf.format(d1);
                    sdf2.format(d2);

                    // Only the date reaches the display field. The formatted time is not kept.
                    followupDateTextView = date;

                } catch (ParseException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * The id must be a string-array resource. Its items become the spinner entries.
     */
    private void populateSpinner(Spinner spinner,int id) {
        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, res.getStringArray(id));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
    private void populateModelSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Brands and products share this endpoint. The returntype filter selects which list
            // comes back.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand");
            json.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(json);
            // The MODEL response type tags the reply. Replies to this fragment can then be told
            // apart from the VARIANT request on the same URL.
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            handler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private void variantSpinner(String model) {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            // The selected model value is sent as the brand filter to list its products.
            json.put(WebConstant.REQ_PARAM_FILTER.brand.name(), model.toString());
            json.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(json);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            handler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private static final int PICK_IMAGE = 3;

    private static final int PERMISSION_CALL_PHONE = 200;
    private static final int PERMISSION_READ_CALL_LOG = 199;
    private static final int PERMISSION_TO_STORAGE = 112;
    private static final int PERMISSION_TO_Camera = 113;

    /*
    create leadLost call*/

    private void createLeadLost() {
        codealer_name = codealernameEditText.getText().toString().trim();
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");
            List<BasicNameValuePair> listpairs = new ArrayList<>();
            listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), ""));

            if (closedRadioButton.isChecked()) {
                String s = closedReasonSpinner.getSelectedItem().toString().trim();
                if (HelperFunction.checkStringEmpty(s)) {
                    if (s.equalsIgnoreCase(getString(R.string.others))) {
                        if (HelperFunction.checkStringEmpty(otherClosedReasonEditText.getText().toString().trim())) {
                            listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s + " - " + otherClosedReasonEditText.getText().toString().trim()));
                        }else{
                            listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s));
                        }
                    } else {

                        listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s));
                    }
                }
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));
                if (HelperFunction.checkStringEmpty(variantkey)) {
                    listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_product_id.name(), variantkey));
                }
            } else if (lostRadioButton.isChecked()) {
                int selectedId = leadlostTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
                lost_to_whom = radioButton.getText().toString().trim();
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to.name(), lost_to_whom));
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_product_id.name(), variantkey));
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name.name(), codealer_name));
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), closedReasonSpinner.getSelectedItem().toString().trim()));
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "LOST"));
                if(competitorRadioButton.isChecked()) {

                    ArrayList<String> list = new ArrayList<String>();
                    if(issueWithProductCheckBox.isChecked()){

                            list.add(getResources().getString(R.string.issue_with_product));
                            if(designCheckBox.isChecked()){

                                list.add(getResources().getString(R.string.design));
                            }
                            if(performanceCheckBox.isChecked()){

                                list.add(getResources().getString(R.string.performance));
                            }
                            if(mileageCheckBox.isChecked()){
                                list.add(getResources().getString(R.string.mileage));
                            }
                            if(ridecomfortCheckBox.isChecked()){

                                list.add(getResources().getString(R.string.ride_comfort));
                            }
                            if(resaleValueCheckBox.isChecked()){

                                list.add(getResources().getString(R.string.resale_value));
                            }
                    }
                    if(notHappyWithPriceCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.not_happy_with_price));
                    }
                    if(notConvincedwithBajajBrandPriceCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.not_convinced_with_bajaj_as_a_brand));
                    }
                    if(gotBetterExchangeValueExistingwheelerCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler));
                    }
                    if(gotBetterFinanceFacilityCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_better_finance_facility));
                    }
                    if(gotCreditFacilityCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_credit_facility));
                    }
                    if(customerNotHappyCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.customer_was_not_happy_with_dealing));
                    }
                    if(friendNotRecommendCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.friend_family_did_not_recommend));
                    }
                    if(didnotaskCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.didnot_ask));
                    }
                    if(othersCheckBox.isChecked()) {
                        if (HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                            listpairs.add(new BasicNameValuePair("lost_reason_other", otherEditText.getText().toString()));
                        }
                    }
                    if(list.size()>0) {
                        for (int i = 0; i < list.size(); i++) {
                            listpairs.add(new BasicNameValuePair("lost_to_competition_reason" + "[]", list.get(i)));
                        }
                    }
                }

                if(codealerRadioButton.isChecked()) {

                    ArrayList<String> list = new ArrayList<String>();
                    if(gotBetterDiscountCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_better_discount));
                    }
                    if(desiredModelNotAvailableCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.desired_model_not_available));
                    }
                    if(desiredColorNotAvailableCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.desired_color_not_available));
                    }
                    if(gotBetterExchangeValuewheelerCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler));
                    }
                    if(gotBetterFinanceCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_better_finance_facility));
                    }
                    if(creditFacilityCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_credit_facility));
                    }
                    if(customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.customer_was_not_happy_with_dealing_at_my_dealership));
                    }
                    if(friendfamilyNotRecommendCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.friend_family_did_not_recommend));
                    }
                    if(didnotaskCheckBox2.isChecked()){

                        list.add(getResources().getString(R.string.didnot_ask));
                    }
                    if(otherCheckBox.isChecked()) {
                        if (HelperFunction.checkStringEmpty(othersEditText.getText().toString())) {
                            listpairs.add(new BasicNameValuePair("lost_reason_other", othersEditText.getText().toString()));
                        }
                    }
                    if(list.size()>0) {
                        for (int i = 0; i < list.size(); i++) {
                            listpairs.add(new BasicNameValuePair("lost_to_co_dealer_reason" + "[]", list.get(i)));
                        }
                    }
                }

            } else if (closeRadioButton.isChecked()) {
                String s = closedWrongNumberReasonSpinner.getSelectedItem().toString().trim();
                if (HelperFunction.checkStringEmpty(s)) {
                    if (s.equalsIgnoreCase(getString(R.string.others))) {
                        if (HelperFunction.checkStringEmpty(otherClosedReasonEditText.getText().toString().trim())) {
                            listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s + " - " + otherClosedReasonEditText.getText().toString().trim()));
                        }else{
                            listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s));
                        }
                    } else {

                        listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s));
                    }
                }
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));
            }

            ycRequest.setParamscheck(listpairs);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);

            webHandler.execute(ycRequest);
        } catch (Exception e)

        {
            Log.e("Error", e.getMessage(), e);
        } // end try/catch

    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    if(!isDeviceSupportCamera())
                    {
                        HelperFunction.makeToast(getActivity(),"Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    }else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, PICK_IMAGE);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    if(currentImageView.getDrawable()!=null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        ((BitmapDrawable) currentImageView.getDrawable()).getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            intent.putExtra("path", "" + rcFrontImageUri);
                        }else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            intent.putExtra("path", "" + rcbackImageUri);
                        }
                        startActivity(intent);
                    }else {
                        HelperFunction.makeToast(getActivity(),"No image");
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage() {
        getOutputMediaFile();
    }

    /*
    This method checks preliminary permission required to write to storage and camera if getted then load
     the out put medial file
    * */
    private void getOutputMediaFile()
    {
        int permissionCheckStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasFileWritePermission = permissionCheckStorage == PackageManager.PERMISSION_GRANTED;
        if (!hasFileWritePermission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_TO_STORAGE);
            return;
        }
        //Second check, whether Camera is granted
        int permissionCheckCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        hasFileWritePermission = permissionCheckCamera == PackageManager.PERMISSION_GRANTED;
        if (!hasFileWritePermission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_TO_Camera);
        } else {
            loadImage();
        }
    }
    /*
    This method is used to get the camera output
    * */
    private void loadImage()
    {
        File mediaFile;
        if (isExternalStorageWritable()) {
            File filePic = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "SalesDocket");
            mediaFile = filePic;
        }else{
            File filePic = new File(getActivity().getFilesDir(), "SalesDocket");
            mediaFile = filePic;
        }
        // Create the storage directory if it does not exist
        if (!mediaFile.exists()) {
            if (!mediaFile.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create SalesDocket directory");
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File file = new File(mediaFile.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(
                    getActivity(),
                    "com.talderen.ideal.provider", //(use your app signature + ".provider" )
                    file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        getActivity().grantUriPermission("com.android.camera",
                fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // start the image capture Intent
        mCurrentPhotoPath = file.getAbsolutePath();

        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }

    }
    /*
    Returns true if external storage for photos is available
    * */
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
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_TO_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case PERMISSION_TO_Camera: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case PERMISSION_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   getCallDialer();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to call. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case PERMISSION_READ_CALL_LOG: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to call. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    private void getCallDialer() {

        if (leadMasterModel == null || leadMasterModel.getPhoneEmailModelArrayList() == null)
            return;
        final ArrayList<PhoneEmailModel> lstPhone = leadMasterModel.getPhoneEmailModelArrayList();
        ArrayList<String> lstPNumbers = null;

        if (lstPhone != null && lstPhone.size() > 0) {
            lstPNumbers = new ArrayList<>();
            for (int i = 0; i < lstPhone.size(); i++) {
                if (lstPhone.get(i) != null && lstPhone.get(i).getHasPhoneOrEmail().equals("Phone")) {
                    lstPNumbers.add(String.valueOf(lstPhone.get(i).getValue()));
                }
            }
        }
        if (lstPhone == null)
            return;

        if (lstPNumbers != null && lstPNumbers.size() > 1) {
            final String[] phoneNumbers = lstPNumbers.toArray(new String[0]);
            // Let the user pick which phone number to dial
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Phone Numbers");

            builder.setItems(phoneNumbers,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            ListView lw = ((AlertDialog) dialog).getListView();
                            lw.setTag(new Integer(which));
                            Integer selectedIndex = (Integer) lw.getTag();

                            ArrayList<PhoneEmailModel> lstPhoneModel = leadMasterModel.getPhoneEmailModelArrayList();

                            if (lstPhoneModel != null && lstPhoneModel.size() > 0) {
                                for (int i = 0; i < lstPhoneModel.size(); i++) {
                                    if (i == selectedIndex) {
                                        String selectedNum = phoneNumbers[i];
                                        Intent callIntent = new Intent();
                                        callIntent.setAction(Intent.ACTION_CALL);
                                        callIntent.setData(Uri.parse("tel:" + selectedNum));
                                        startActivity(callIntent);
                                        calledNumber = selectedNum;
                                        callImageButton.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                leadstatusLayout.setVisibility(View.GONE);
                                                activeCustomerCommentLayout.setVisibility(View.GONE);
                                                nextfollowupLayout.setVisibility(View.GONE);
                                                scheduleLayout.setVisibility(View.GONE);
                                                cancelButton.setVisibility(View.VISIBLE);
                                                actionButtonLayout.setVisibility(View.VISIBLE);
                                                lostLayout.setVisibility(View.GONE);
                                                closedReasonLayout.setVisibility(View.GONE);
                                                newFollowupLayout.setVisibility(View.GONE);
                                                leadStateLayout.setVisibility(View.GONE);
                                                callFollowupLayout.setVisibility(View.VISIBLE);
                                                callImageButton.setText(getString(R.string.redial));
                                                callStatus.setVisibility(View.VISIBLE);
                                                competitorLayout.setVisibility(View.GONE);
                                                closedOtherLayout.setVisibility(View.GONE);
                                                if (callNowRadioButton.isChecked()) {
                                                    showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                                    callImageButton.setText(getString(R.string.redial));
                                                    callImageButton.setVisibility(View.VISIBLE);

                                                    callAlreadySpokeButton.setVisibility(View.VISIBLE);
                                                    spokeToCustomerRadioButton.setChecked(false);
                                                    callAlreadyRadioButton.setEnabled(false);
                                                    callAlreadyRadioButton.setClickable(false);
                                                    callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
                                                    callLaterRadioButton.setEnabled(false);
                                                    callLaterRadioButton.setClickable(false);
                                                    callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
                                                    svNotDoneLayout.setVisibility(View.GONE);
                                                }
                                            }
                                        }, 3000);   //3 seconds
                                        break;
                                    }
                                }
                            }
                        }
                    });
            builder.show();
        } else {
            final String strPrimaryPhone = (lstPNumbers != null && lstPNumbers.size() == 1)
                    ? lstPNumbers.get(0) : lstPhone.get(0).getValue();
            Intent callIntent = new Intent();
            callIntent.setAction(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + strPrimaryPhone));
            startActivity(callIntent);
            calledNumber = strPrimaryPhone;
            callImageButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    leadstatusLayout.setVisibility(View.GONE);
                    activeCustomerCommentLayout.setVisibility(View.GONE);
                    nextfollowupLayout.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                    lostLayout.setVisibility(View.GONE);
                    closedReasonLayout.setVisibility(View.GONE);
                    newFollowupLayout.setVisibility(View.GONE);
                    leadStateLayout.setVisibility(View.GONE);
                    callFollowupLayout.setVisibility(View.VISIBLE);
                    callImageButton.setText(getString(R.string.redial));
                    callStatus.setVisibility(View.VISIBLE);
                    competitorLayout.setVisibility(View.GONE);
                    closedOtherLayout.setVisibility(View.GONE);
                    if (callNowRadioButton.isChecked()) {
                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                        callImageButton.setText(getString(R.string.redial));
                        callImageButton.setVisibility(View.VISIBLE);
                        callAlreadySpokeButton.setVisibility(View.VISIBLE);
                        spokeToCustomerRadioButton.setChecked(false);
                        callAlreadyRadioButton.setEnabled(false);
                        callAlreadyRadioButton.setClickable(false);
                        callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
                        callLaterRadioButton.setEnabled(false);
                        callLaterRadioButton.setClickable(false);
                        callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
                        svNotDoneLayout.setVisibility(View.GONE);

                    }
                }
            }, 3000);   //3 seconds
        }
    }

    private boolean getCallPermission() {
        boolean isCallPermisiion = false;
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            isCallPermisiion = true;
        } else {
            isCallPermisiion = false;
        }
        if (!isCallPermisiion) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_CALL_PHONE);
        }
        return isCallPermisiion;
    }

    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map, String key, Uri uri) {
        ArrayList<Uri> arrUris;
        if (map.containsKey(key)) {
            arrUris = map.get(key);
            if (arrUris == null)
                arrUris = new ArrayList<>();
            arrUris.add(uri);
        } else {
            arrUris = new ArrayList<>();
            arrUris.add(uri);
        }

        map.put(key, arrUris);
        return map;
    }

    private void wrongNumberLeadLost() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();

            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String strURL_ = WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus";
            request.setUrl(strURL_);

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "Closed"));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), closedWrongNumberReasonSpinner.getSelectedItem().toString().trim()));
            if (closeRadioButton.isChecked()) {
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), closedWrongNumberReasonSpinner.getSelectedItem().toString().trim()));
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));
            }
            request.setParamscheck(params);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);

            webHandler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                // 100: photo taken with the camera
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                    try {
                        mImageCaptureUri = fileUri;

                        if (mImageCaptureUri != null) {
                            ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath, currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ImageLoader.getInstance().getDiskCache().get(imageUri);
                                }
                            });
                        }

                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                // 3: picture chosen from the gallery
                } else if (requestCode == PICK_IMAGE) {
                    mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        InputStream inputStream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(inputStream, null, options);
                        } finally {
                            IOUtils.closeQuietly(inputStream);
                        }
                        File f = HelperFunction.getFile(mImageCaptureUri, getActivity());
                        ImageLoader.getInstance().displayImage("file://" + f.getPath(), currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageLoader.getInstance().getDiskCache().get(imageUri);
                            }
                        });
                    }
                    try {
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (FileNotFoundException ex) {
            Log.e(ProfileFragment.class.getName(), ex.getMessage(), ex);
        } catch (OutOfMemoryError ex) {
            Log.e(ProfileFragment.class.getName(), ex.getMessage(), ex);
        }
    }

    private void confirmCallFollowupDialog(final boolean isShowroomVisit) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Confirm Action");
        builder.setMessage("Current followup will be closed and Call followup will be started. Are you sure you want to do this?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isShowroomVisit) {
                    createNotSVLeadHistory();
                } else {
                    createLeadHistory();
                }

            }
        });

        builder.show();
    }

    private void createCallFollowup() {
        String userID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();

        if (userID != null && !userID.equalsIgnoreCase("-1")) {
            actorID = userID;
        } else {
            actorID = "30";
        }
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = sdf.format(c.getTime());
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();

            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String strURL_ = WebConstant.BASE_SERVICE_URL + "/followup/" + leadID + "/create";
            request.setUrl(strURL_);
            String str = getString(R.string.call);

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), str));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), formattedDate));

            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
            request.setParamscheck(params);
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP);

            webHandler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    private void createCallFollowupHV() {
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";
        try {
            Calendar currentTime = Calendar.getInstance();
            SimpleDateFormat serverDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = serverDateFormat2.format(currentTime.getTime());

            WebHandler webhandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + leadID + "/create");
            String searchValue = getString(R.string.call);
            List<NameValuePair> paramscheck = new ArrayList<NameValuePair>();
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), searchValue));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), date));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            request.setParamscheck(paramscheck);
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP_HV);
            webhandler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    public void createNotSVLeadHistory() {
        LeadMasterModel leadMasterModel = this.leadMasterModel;
        int workflowid = 0;
        if (leadMasterModel != null && leadMasterModel.getFollowupModels() != null && leadMasterModel.getFollowupModels().size() > 0) {
            ArrayList<FollowupModel> followupsList = leadMasterModel.getFollowupModels();
            for (FollowupModel followupModel : followupsList) {
                ArrayList<FollowupWorkflowModel> followupWorkflowsList = followupModel.getWorkflow();
                if (followupWorkflowsList != null && followupWorkflowsList.size() > 0) {
                    for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowsList) {
                        workflowid = followupWorkflowModel.getId();
                    }
                }
            }
        }
        String sv_date = "";
        if (!HelperFunction.checkStringEmpty(sv_date)) {
            try {
                Calendar currentTime = Calendar.getInstance();
                Date sv_date2 = currentTime.getTime();
                SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sv_date = serverDateFormat.format(sv_date2);
                Log.d("Followup Date", sv_date);
            } catch (Exception e) {
                e.printStackTrace();
                sv_date = "";
            }
        }

        try {
            WebHandler webhandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");

            List<NameValuePair> paramscheck = new ArrayList<NameValuePair>();

            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(workflowid)));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "2"));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), sv_date));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), ""));

            request.setParamscheck(paramscheck);
            request.setResponseType(Constants.RESPONSE_TYPE.SV_NOT_DONE);
            webhandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void callLaterFollowup() {
        String searchValue = getString(R.string.call);
        String due_date = "";
        try {
            String date = slotDateEditText.getText().toString();
            String time = slotTimeEditText.getText().toString();

            SimpleDateFormat spf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date newDate = spf.parse(date);
            spf = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat spftime2 = new SimpleDateFormat("hh:mm aa");
            Date newTime = spftime2.parse(time);
            spftime2 = new SimpleDateFormat("HH:mm:ss");

            String day = spf.format(newDate);
            String timeset = spftime2.format(newTime);

            Log.d("Followup Date", day + " " + timeset);
            due_date = day + " " + timeset;
        } catch (ParseException e) {
            e.printStackTrace();
            due_date = "";
        }

        int followup_id = 0;
        if (callLaterRadioButton.getTag() != null) {
            followup_id = (int) callLaterRadioButton.getTag();
        }

        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";
        if (searchValue != null && !TextUtils.isEmpty(searchValue)) {
            if (HelperFunction.checkEditTextField(due_date, slotDateEditText, "Choose followup date")) {
                try {
                    WebHandler webhandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + String.valueOf(followup_id) + "/update");

                    List<NameValuePair> paramscheck = new ArrayList<NameValuePair>();
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), searchValue));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), due_date));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), actorID));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.edit_reason.name(), "Showroom visit- call later"));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP._method.name(), "PATCH"));
                    request.setParamscheck(paramscheck);
                    request.setResponseType(Constants.RESPONSE_TYPE.EDIT_CALL_FOLLOWUP);
                    webhandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        }

    }

    public void carUsedSpinner() {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject paramscheck = new JSONObject();
            paramscheck.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            paramscheck.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

            request.setParams(paramscheck);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            webhandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void sendTestDriveData() {
        try {
            int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
            String choose = radioButton.getText().toString();

            if (choose.equalsIgnoreCase("Yes")) {
                String when = whenTestDriveEditText.getText().toString();
                String whom = nameEditText.getText().toString();
                String car_used = carUsedTestDriveSpinner.getSelectedItem().toString();

                SimpleDateFormat spf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                Date newDate = spf.parse(when);
                spf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                when = spf.format(newDate);

                try {
                    WebHandler webhandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("when", when));
                    params.add(new BasicNameValuePair("response[car_used]", car_used));
                    params.add(new BasicNameValuePair("whom", whom));
                    params.add(new BasicNameValuePair("response_type", "test_drive"));
                    params.add(new BasicNameValuePair("status", "1"));

                    request.setParamscheck(params);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webhandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }

            } else {
                try {
                    WebHandler webhandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        String other_reason = otherReasonEditText.getText().toString();
                        if (HelperFunction.checkStringEmpty(other_reason))
                            params.add(new BasicNameValuePair("not_done_reason", other_reason));
                        else
                            params.add(new BasicNameValuePair("not_done_reason", "other"));
                    } else
                        params.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));

                    params.add(new BasicNameValuePair("response_type", "test_drive"));
                    params.add(new BasicNameValuePair("status", "2"));

                    request.setParamscheck(params);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webhandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    private void initTestDriveValue(FollowupModel selectedFollowupModel) {
        if (selectedFollowupModel != null && HelperFunction.checkStringEmpty(selectedFollowupModel.getStatus())) {
            if (selectedFollowupModel.getStatus().equalsIgnoreCase("1")) {
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);
                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);

                if (HelperFunction.checkStringEmpty(selectedFollowupModel.getWhom())) {
                    String whom = selectedFollowupModel.getWhom().trim();
                    nameEditText.setText(whom);
                }

                if (HelperFunction.checkStringEmpty(selectedFollowupModel.getWhen())) {
                    String[] words = selectedFollowupModel.getWhen().split("\\s+");
                    if (words != null && words.length > 0 && HelperFunction.checkStringEmpty(words[0])) {
                        try {
                            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdfTarget = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                            String strDate = sdfTarget.format(sdfSource.parse(words[0]));
                            whenTestDriveEditText.setText(strDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (HelperFunction.checkStringEmpty(selectedFollowupModel.getResponse())) {
                    String responseStr = selectedFollowupModel.getResponse();
                    try {
                        JSONObject responseObj = new JSONObject(responseStr);

                        if (HelperFunction.hasJSON(responseObj, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                            carUsed = responseObj.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                            carUsedSpinner();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                if (HelperFunction.checkStringEmpty(selectedFollowupModel.getNotDoneReason())) {
                    int itemPosition = 0;
                    String[] mTestDriveNoArray = getResources().getStringArray(R.array.test_drive_no_array);
                    for (int i = 0; i < mTestDriveNoArray.length; i++) {
                        if (mTestDriveNoArray[i].equalsIgnoreCase(selectedFollowupModel.getNotDoneReason()))
                            itemPosition = i;
                    }
                    testDriveNoReasonSpinner.setSelection(itemPosition);
                    if (itemPosition == 0) {
                        testDriveNoReasonSpinner.setSelection(mTestDriveNoArray.length - 1);
                        otherReasonEditText.setVisibility(View.VISIBLE);
                        String reason = StringUtils.capitalize(selectedFollowupModel.getNotDoneReason().trim());
                        otherReasonEditText.setText(reason);
                    }
                }
            }
        }
    }

    private boolean mandatoryCheckTestDrive() {
        String when = whenTestDriveEditText.getText().toString();
        String whom = nameEditText.getText().toString();
        int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
        String reason = otherReasonEditText.getText().toString();

        if (radioButton.getText().equals("Yes")) {
            if (when == null || TextUtils.isEmpty(when)) {
                HelperFunction.makeToast(getActivity(), "Select When Date");
                return false;
            }
            if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), "Select car used");
                return false;
            }

            if (!HelperFunction.checkEditTextField(whom, nameEditText, "To whom should be filled"))
                return false;

        } else {

            if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason) + " of Test drive");
                testDriveNoReasonSpinner.requestFocus();
                return false;
            }

            if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                if (!HelperFunction.checkEditTextField(reason, otherReasonEditText, "Enter reason"))
                    return false;
            }
        }

        return true;
    }

    private void scrollHalfScreen() {
        final ViewTreeObserver vto = rootView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    nestedScrollView.smoothScrollTo(rootView.getWidth() / 2, rootView.getHeight() / 2);
                }
            });
        }
    }

    private void confirmEditProspectSheetDialog() {
        CharSequence options[] = new CharSequence[]{"Prospect Sheet", "Booking", "Exit"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Confirm Action");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        checkDialog = "Prospect Sheet";
                        finalAfterPopupSave();

                        break;

                    case 1:
                        checkDialog = "Booking";
                        finalAfterPopupSave();

                        break;
                    case 2:
                        checkDialog = "Exit";
                        finalAfterPopupSave();

                        break;
                }
            }
        });
        builder.create().show();
    }

    private void finalSave() {

        // only for close  scenario
        if ((lostRadioButton.isChecked()) || (closedRadioButton.isChecked()) || (closeRadioButton.isChecked())) {
            finalAfterPopupSave();
        } else {
            confirmEditProspectSheetDialog();
        }
    }

    /**
     * Runs after a popup is saved: chooses which lead action to take based on the
     * follow-up status, the visible follow-up layout and the checked radio buttons.
     */
    private void finalAfterPopupSave() {
        // Only statuses 1 to 5 are handled. Any other value of followupStatus falls through the
        // switch without a lead action. Every layout and radio button field must be set before
        // this runs, or a NullPointerException is thrown when a null one is reached. Because some
        // branches call setVisibility, this must run on the main thread.
        switch (followupStatus) {
            case 1:
                // Layouts are tested in a fixed order: call, home visit, showroom not done, then
                // showroom visit. If more than one is visible, the first one wins; if none is
                // visible, this save takes no action.
                if (callFollowupLayout.getVisibility()==View.VISIBLE) {
                    // Spoke-to-customer only counts when paired with active, lost or closed. If
                    // spoke-to-customer is checked with none of those, the chain falls through to
                    // the busy, switched-off, incorrect-number and out-of-network tests. If none
                    // of them is checked either, nothing is recorded.
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        // Lost and closed both end in createLeadLost, so the two choices only
                        // differ in what the user picked. Active is the only spoke-to-customer
                        // outcome that keeps the lead by writing history.
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        // Closing as a wrong number needs both conditions: the incorrect-number
                        // layout must be visible and closeRadioButton must be checked. A checked
                        // closeRadioButton inside a hidden layout is ignored, and the attempt is
                        // recorded as history instead.
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus>1) {
                        homeVisitFollowupLayout.setVisibility(View.GONE);
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.GONE);
                        createCallFollowupHV();
                    } else {
                        // Active writes history, while lost and closed both close the lead. With
                        // none of the three checked, nothing is recorded.
                        if (activeRadioButton.isChecked()) {

                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }

                } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus==1) {
                        // Call-later is accepted alongside active, lost and closed for this layout
                        // only. The showroom-visit layout below has no call-later outcome.
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (callLaterRadioButton.isChecked()) {
                            createLeadHistory();
                        }
                    }

                } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus==1) {
                        // The showroom-visit layout offers active, lost and closed. With none
                        // checked the save records nothing.
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }
                }
                break;
            case 2:
                // In status 2 the showroom-not-done layout is tested before the call layout. While
                // it is visible, the call, home-visit and showroom-visit branches further down at
                // this level are never reached, and the call-now, call-later and call-already
                // buttons decide the outcome instead.
                if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                    // Call-now is tested before call-later and call-already, so it wins if more
                    // than one is checked. With none of the three checked, this save does nothing
                    // at all.
                    if (callNowRadioButton.isChecked()) {
                        // Call-now re-runs a full layout dispatch inside the showroom-not-done
                        // branch, so the visible follow-up layout still chooses the action.
                        if (callFollowupLayout.getVisibility()==View.VISIBLE) {
                            if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                createLeadHistory();
                            } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (busyRadioButton.isChecked()) {
                                // Same wrong-number rule as above. The incorrect-number layout
                                // must be visible and closeRadioButton checked, or history is
                                // written.
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (switchedOffRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (incorrectNoRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (outOfNetworkRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            }
                        } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                            // Inside case 2 followupStatus is 2, so this test always passes. A
                            // visible home-visit layout is therefore swapped for the call layout,
                            // createCallFollowupHV runs, and no lead action is recorded on this
                            // save.
                            if (followupStatus>1) {
                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                callFollowupLayout.setVisibility(View.VISIBLE);
                                actionButtonLayout.setVisibility(View.GONE);
                                createCallFollowupHV();
                            } else {
                                if (activeRadioButton.isChecked()) {

                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                }
                            }

                        } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                            if (followupStatus==1) {
                                if (activeRadioButton.isChecked()) {
                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (callLaterRadioButton.isChecked()) {
                                    createLeadHistory();
                                }
                            }
                        } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked()) {
                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                }
                            }
                        }

                    } else if (callLaterRadioButton.isChecked()) {
                        // Call-later skips the layout dispatch entirely and hands off to
                        // callLaterFollowup, so none of the lead history or lost calls run on this
                        // path.
                        callLaterFollowup();
                    } else if (callAlreadyRadioButton.isChecked()) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                            if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                createLeadHistory();
                            } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (busyRadioButton.isChecked()) {
                                // Same wrong-number rule again. A checked closeRadioButton in a
                                // hidden incorrect-number layout leads to history, not a lost
                                // lead.
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (switchedOffRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (incorrectNoRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (outOfNetworkRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            }
                        } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                            if (followupStatus>1) {
                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                callFollowupLayout.setVisibility(View.VISIBLE);
                                actionButtonLayout.setVisibility(View.GONE);
                                createCallFollowupHV();
                            } else {
                                if (activeRadioButton.isChecked()) {

                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                }
                            }

                        } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                            if (followupStatus==1) {
                                if (activeRadioButton.isChecked()) {
                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (callLaterRadioButton.isChecked()) {
                                    createLeadHistory();
                                }
                            }
                        } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked()) {
                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                }
                            }
                        }

                    }
                } else if (callFollowupLayout.getVisibility()==View.VISIBLE) {
                    // This call-layout block is reached in status 2 only while the
                    // showroom-not-done layout is hidden. It applies the same spoke-to-customer
                    // and wrong-number rules as every other copy.
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    // For status 2 outside the showroom-not-done branch, a visible home-visit
                    // layout is likewise always replaced by the call layout rather than recording
                    // an outcome.
                    if (followupStatus>1) {
                        homeVisitFollowupLayout.setVisibility(View.GONE);
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.GONE);
                        createCallFollowupHV();
                    } else {
                        if (activeRadioButton.isChecked()) {

                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }

                } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus==1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (callLaterRadioButton.isChecked()) {
                            createLeadHistory();
                        }
                    }
                } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }
                }
                break;
            case 3:
                // Cases 3, 4 and 5 contain identical code. A change to one of them has to be
                // repeated in the other two, or the statuses will start to behave differently.
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    // Spoke-to-customer still needs active, lost or closed alongside it. Otherwise
                    // the chain moves on to the unreachable-number outcomes.
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    // followupStatus is 3 here, so this test always passes and the home-visit
                    // layout gives way to the call layout.
                    if (followupStatus > 1) {
                        // The three visibility changes run before createCallFollowupHV, so the
                        // call layout is already showing when it runs. Because the call layout is
                        // tested first in this case, the next save with the same status takes the
                        // call branch above instead of coming back here.
                        homeVisitFollowupLayout.setVisibility(View.GONE);
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.GONE);
                        createCallFollowupHV();
                    } else {
                        if (activeRadioButton.isChecked()) {

                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (callLaterRadioButton.isChecked()) {
                            createLeadHistory();
                        }
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }
                }
                break;

            // This case mirrors case 3 line for line; edit both together.
            case 4:
                if (callFollowupLayout.getVisibility()==View.VISIBLE) {
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    // followupStatus is 4 here, so a visible home-visit layout is always swapped
                    // for the call layout.
                    if (followupStatus>1) {
                        homeVisitFollowupLayout.setVisibility(View.GONE);
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.GONE);
                        createCallFollowupHV();
                    } else {
                        if (activeRadioButton.isChecked()) {

                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }

                } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus==1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (callLaterRadioButton.isChecked()) {
                            createLeadHistory();
                        }
                    }
                } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }
                }
                break;
                // This case mirrors cases 3 and 4 line for line; edit all three together.
                case 5:
                    if (callFollowupLayout.getVisibility()==View.VISIBLE) {
                        if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                            createLeadHistory();
                        } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (busyRadioButton.isChecked()) {
                            if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                wrongNumberLeadLost();
                            } else {
                                createLeadHistory();
                            }
                        } else if (switchedOffRadioButton.isChecked()) {
                            if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                wrongNumberLeadLost();
                            } else {
                                createLeadHistory();
                            }
                        } else if (incorrectNoRadioButton.isChecked()) {
                            if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                wrongNumberLeadLost();
                            } else {
                                createLeadHistory();
                            }
                        } else if (outOfNetworkRadioButton.isChecked()) {
                            if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                wrongNumberLeadLost();
                            } else {
                                createLeadHistory();
                            }
                        }
                    } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                        // followupStatus is 5 here, so a visible home-visit layout is always
                        // swapped for the call layout.
                        if (followupStatus>1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();
                        } else {
                            if (activeRadioButton.isChecked()) {

                                createLeadHistory();
                            } else if (lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (closedRadioButton.isChecked()) {
                                createLeadLost();
                            }
                        }

                    } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                        if (followupStatus==1) {
                            if (activeRadioButton.isChecked()) {
                                createLeadHistory();
                            } else if (lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (closedRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (callLaterRadioButton.isChecked()) {
                                createLeadHistory();
                            }
                        }
                    } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                        if (followupStatus == 1) {
                            if (activeRadioButton.isChecked()) {
                                createLeadHistory();
                            } else if (lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (closedRadioButton.isChecked()) {
                                createLeadLost();
                            }
                        }
                    }
                    break;

        }
    }

    /**
     * A null name always falls back to the lead listing. A name matching no case does nothing and
     * leaves this screen showing.
     */
    private void redirectTo(String dynamicName, String tabName) {

        if (dynamicName != null) {
            switch (dynamicName) {
                case "Prospect Sheet":
                    Step1LeadRegistrationFragment fragment_step11 = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam2);
                    ((MainActivity) getActivity()).loadChildFragment(fragment_step11, null, Step1LeadRegistrationFragment.class.getName());
                    break;

                case "Booking":
                    Step1LeadBookingFragment fragment_step111 = Step1LeadBookingFragment.newInstance(leadMasterModel);
                    ((MainActivity) getActivity()).loadChildFragment(fragment_step111, null, Step1LeadBookingFragment.class.getName());
                    break;

                case "Exit":
                    LeadListingFragment fragment_step = LeadListingFragment.newInstance(tabName, "");
                    ((MainActivity) getActivity()).loadChildFragment(fragment_step, null, LeadListingFragment.class.getName());
                    break;
            }

        } else {
            LeadListingFragment fragment_step = LeadListingFragment.newInstance(tabName, "");
            ((MainActivity) getActivity()).loadChildFragment(fragment_step, null, LeadListingFragment.class.getName());
        }

    }

    /**
     * Clears the chosen time only when the slot date is today and the time is earlier than now, to
     * the minute. Slots on other days are never checked here.
     */
    private void checkFollowupDateandTime(){
        Calendar cal = Calendar.getInstance();
        String strDateA = slotDateEditText.getText().toString();
        // Locale.ENGLISH keeps the month abbreviation in "dd-MMM-yyyy" the same as the text in the
        // date field, whatever the device locale.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String strDateB = df.format(cal.getTime());
        if (HelperFunction.checkStringEmpty(strDateA) && HelperFunction.checkStringEmpty(strDateB) && strDateA.equalsIgnoreCase(strDateB)){
            Calendar cal_now = Calendar.getInstance();
            int h = cal_now.get(Calendar.HOUR_OF_DAY);
            int m = cal_now.get( Calendar.MINUTE);
            int newhours = 0,newminute=0;
            Calendar time= null;
            // If the time text is empty or fails to parse, newhours stays 0, and the check below
            // is skipped.
            DateFormat formatter = new SimpleDateFormat("hh:mm a");
            String strTime = slotTimeEditText.getText().toString();
            time = Calendar.getInstance();
            if (HelperFunction.checkStringEmpty(strTime)){
                try {
                    time.setTime(formatter.parse(strTime));
                    newhours = time.get(Calendar.HOUR_OF_DAY);
                    newminute =time.get( Calendar.MINUTE);
                }catch (Exception e) {e.printStackTrace();}
            }
            if (h>0&&newhours>0){
                if (h>newhours){
                    slotTimeEditText.setText("");
                    HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                }else if (newhours==h){
                    if (m>newminute){
                        slotTimeEditText.setText("");
                        HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                    }
                }
            }
        }
    }

    /**
     * Sends the expected month of conversion, plus any non-empty salutation and names, as an
     * update to this lead.
     */
    private void updateIntrestedInCompetition () {
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
        // The month is taken from the spinner position, not from its label.
        String genericText = makeYearSpinner.getSelectedItem().toString() + "-" + monthSpinner.getSelectedItemPosition();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-m");
        SimpleDateFormat expectedMonthFormatter = new SimpleDateFormat("yyyy-mm");
        Date date = null;
        try {
            date = formatter.parse(genericText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String finalString = expectedMonthFormatter.format(date);

        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null) {
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation()))
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName()))
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }
        }

        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.expected_month_of_conversion.name(),finalString));
        // The request goes out as a POST, and this field asks the server to treat it as a PATCH.
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        request.setParamscheck(paramscheck);
        // The reply reaches this listener tagged CREATE_LEAD.
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        handler.execute(request);
    }

    /**
     * Returns false while a request is pending. The user's answer arrives later in the activity's
     * onRequestPermissionsResult with request code 199, not in this return value.
     */
    private boolean getCallLogPermission() {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }

        if (!granted) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_CALL_LOG},
                    PERMISSION_READ_CALL_LOG);
        }

        return granted;
    }

    /**
     * Only dismisses the progress dialog and always returns true.
     */
    private boolean getCallDetails(String calledNumber, boolean isFirstTime) {
        hideDialog();
        return true;
    }

    /**
     * Not cancelable, so the dialog can only be closed with OK, and OK always runs initValue().
     */
    private void fakeCallDialog () {
        if (getActivity() != null) {
            try {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle("Invalid Call!");
                builder.setMessage("Invalid call! Try again.");

                HelperFunction.hideKeyboard(getActivity());
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initValue();
                    }
                });

                builder.setCancelable(false);
                builder.show();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Sets calledNumber. A picker opens only when isCall is true and the lead has more than one
     * "Phone" entry. Otherwise the first contact entry is taken without placing a call.
     */
    private void getCalledNumber (boolean isCall) {
        if (leadMasterModel != null && leadMasterModel.getPhoneEmailModelArrayList() != null) {
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            ArrayList<String> phoneList = null;

            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                phoneList = new ArrayList<>();

                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    if (phoneEmailModelArrayList.get(i) != null && phoneEmailModelArrayList.get(i).getHasPhoneOrEmail().equals("Phone")) {
                        phoneList.add(String.valueOf(phoneEmailModelArrayList.get(i).getValue()));
                    }
                }
            }

            if (phoneEmailModelArrayList != null) {
                if (phoneList != null && phoneList.size() > 1 && isCall) {
                    String[] arrayOfPhoneList = phoneList.toArray(new String[0]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Phone Numbers");
                    builder.setItems(arrayOfPhoneList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int index) {
                            // The clicked position is stored as the list view's tag and read back
                            // as an Integer.
                            ListView lw = ((AlertDialog) arg0).getListView();
                            lw.setTag(new Integer(index));
                            Integer clickedIndex = (Integer) (lw.getTag());
                            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (i == clickedIndex) {
                                        String phoneNumber = phoneEmailModelArrayList.get(i).getValue();
                                        Intent intent = new Intent();
                                        // ACTION_CALL dials straight away and requires the
                                        // CALL_PHONE permission.
                                        intent.setAction(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                        calledNumber = phoneNumber;
                                        break;
                                    }
                                }
                            }
                        }
                    });
                    builder.show();
                } else if (phoneEmailModelArrayList.size() > 0) {
                    calledNumber = phoneEmailModelArrayList.get(0).getValue();
                }
            }
        }
    }

    /**
     * Resets the form to "spoke to customer". clearCheck() runs first so the group holds no
     * earlier choice, and then the other outcome buttons and layouts are hidden.
     */
    private void spokeToCustomerCallLayout() {
        callStatusRadioGroup.clearCheck();
        spokeToCustomerRadioButton.setChecked(true);
        leadstatusLayout.setVisibility(View.VISIBLE);
        activeCustomerCommentLayout.setVisibility(View.GONE);
        lostLayout.setVisibility(View.GONE);
        closedReasonLayout.setVisibility(View.GONE);
        nextfollowupLayout.setVisibility(View.GONE);
        scheduleLayout.setVisibility(View.GONE);
        showroomVisitRadioButton.setVisibility(View.VISIBLE);
        followupStatus = 1;
        incorrectNoLayout.setVisibility(View.GONE);
        closedWrongNumberLayout.setVisibility(View.GONE);
        planHomeVisitRadioButton.setChecked(false);
        closeRadioButton.setChecked(false);
        closedWrongNumberReasonSpinner.setSelection(0);
        closeRadioButton.setVisibility(View.GONE);
        callLaterOtherRadioButton.setChecked(false);
        redialRadioButton.setChecked(false);
        callLaterOtherRadioButton.setVisibility(View.GONE);
        redialRadioButton.setVisibility(View.GONE);
        spokeToCustomerRadioButton.setChecked(true);
        activeRadioButton.setChecked(false);
        lostRadioButton.setChecked(false);
        closedRadioButton.setChecked(false);
        testDriveLayout.setVisibility(View.GONE);
        if (callNowRadioButton.isChecked()){
            svNotDoneLayout.setVisibility(View.VISIBLE);
        }else{
            svNotDoneLayout.setVisibility(View.GONE);
        }
        // A false Boolean tag always hides the layout, overriding the callNow check above. Without
        // a tag, it is shown whenever showroomNotDoneLayout is visible.
        if (svNotDoneLayout.getTag()!=null&&!(boolean )svNotDoneLayout.getTag()){
            svNotDoneLayout.setVisibility(View.GONE);
        }else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE){
            svNotDoneLayout.setVisibility(View.VISIBLE);
        }
        competitorLayout.setVisibility(View.GONE);
        closedOtherLayout.setVisibility(View.GONE);
        scrollHalfScreen();
    }

    /**
     * Counts automatic follow-ups among the first four history entries, and returns 0 when there
     * are four or fewer. An entry counts when its type contains the automatic_followup_scheduled
     * text and does not contain "Showroom visit".
     */
    private int getAutomaticCallCount(){
        int count = 0;
        if (callfollowupArrayList.size()>3){
            for (int i=0;i<4;i++){
                FollowupModel followupModel = callfollowupArrayList.get(i);
                if (followupModel!=null){
                    // The type comes from the JSON "comment" in the response and falls back to the
                    // not-done reason when that is empty or unparsable.
                    String followupType = "";
                    if (HelperFunction.checkStringEmpty(followupModel.getResponse())){
                        String response = followupModel.getResponse();
                        JSONObject response_jsonObject = null;
                        try {
                            response_jsonObject = new JSONObject(response);

                            if (HelperFunction.hasJSON(response_jsonObject,WebConstant.RES_LEAD_HISTORY.comment.name())){
                                followupType = response_jsonObject.getString(WebConstant.RES_LEAD_HISTORY.comment.name());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (HelperFunction.checkStringEmpty(followupType)){
                            // Capitalizing makes the "Showroom visit" check match text that starts
                            // with a lowercase letter.
                            followupType = StringUtils.capitalize(followupType);
                        }else if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())){
                            followupType = StringUtils.capitalize(followupModel.getNotDoneReason());
                        }

                    }else if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())){
                        followupType = StringUtils.capitalize(followupModel.getNotDoneReason());
                    }
                    if (HelperFunction.checkStringEmpty(followupType)&&!followupType.contains("Showroom visit")&&followupType.contains(getString(R.string.automatic_followup_scheduled))){
                        count+=1;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Manual date and time are allowed only after at least three automatic follow-ups. Otherwise
     * both fields are locked and the time is set to now plus 30 minutes; for example, 14:50 gives
     * "03:20 PM".
     */
    private void setEnableDisableScheduleFollowup(){
        if (getAutomaticCallCount()>2){
            slotDateEditText.setEnabled(true);
            slotTimeEditText.setEnabled(true);
        }else {
            slotDateEditText.setEnabled(false);
            slotTimeEditText.setEnabled(false);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE,30);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df=new SimpleDateFormat("hh:mm a");
            String dd=df.format(c.getTime());
            slotTimeEditText.setText(dd);
        }
    }
    /**
     * Full-screen progress dialog with a transparent background. Because it is not cancelable, it
     * stays up until hideDialog() is called.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_bar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);

        dialog.show();
    }

    /**
     * Returns "when" of the first entry whose response type is "call", ignoring case. Returns ""
     * if there is no such entry or its "when" is empty.
     */
    private String checkLastCallFollowup(){
        String lastCallFollowup = "";
        if (callfollowupArrayList!=null&&callfollowupArrayList.size()>0){
            for (FollowupModel followupModel:callfollowupArrayList){
                if (followupModel!=null){
                    if (HelperFunction.checkStringEmpty(followupModel.getResponseType())&&followupModel.getResponseType().equalsIgnoreCase("call")){
                        // Only the first call followup is considered
                        if (HelperFunction.checkStringEmpty(followupModel.getWhen()))
                            return followupModel.getWhen();
                        return lastCallFollowup;
                    }
                }
            }
        }

        return lastCallFollowup;
    }

    /**
     * Despite its name, this returns the difference in minutes. It returns 0 if either string
     * fails to parse with the given format.
     */
    private long getDaysBetweenDates(String input, String to, SimpleDateFormat format) {
        Date dateBefore = null;
        Date dateAfter = null;
        long difference = 0;
        try {
            dateBefore = format.parse(input);
            dateAfter = format.parse(to);
            difference = getUnitBetweenDates(dateBefore, dateAfter, TimeUnit.MINUTES);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difference;
    }

    /**
     * Safe to call when no dialog was ever shown or it has already been dismissed.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
