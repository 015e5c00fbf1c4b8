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
    int checkVariantCount = 0;
    int checkModelCount = 0;
    private ImageButton calendarWhenTDButton;
    private EditText whenTestDriveEditText;
    private View lineView;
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
    private LinearLayout actionButtonLayout;
    private LinearLayout nextActionLayout;
    private int followUpId;

    LeadModel repopulatedatamodel;


    private RecyclerView callFollowupRecycleView;
    private RecyclerView.Adapter mAdapter;
    /**
     * This list starts empty rather than null, so it can be read before any follow-ups are added.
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
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();


    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private ImageView currentImageView = null;
    private Boolean clicked = false;
    private String checkDialog;

    private int status = 1;


    private int statuss = 1;

    private int total = 0;


    private LinearLayout showroomVisitFollowupLayout;
    private Button showroomDoneButton;
    private Button showroomNotDoneButton;
    private LinearLayout showroomNotDoneLayout;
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




}
