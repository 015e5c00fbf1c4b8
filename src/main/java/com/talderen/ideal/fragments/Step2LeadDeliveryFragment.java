package com.talderen.ideal.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.ChipView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lead-delivery step screen, holding the vehicle, purchase, finance, test-drive and delivery-order
 * inputs. It also acts as the listener for web-handler callbacks and for value changes on the
 * payout percentage picker.
 */
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener  {

    /**
     * Request code for the camera intent. Results are told apart by this value, so it must differ
     * from any other request code this fragment starts activities with.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    public static final String BRAND = "brand";
    public static final String VARIANT = "variant";
    /**
     * Static, so the value is shared by every instance of this fragment. A change made in one lead
     * flow is seen by the next.
     */
    public static String product;
    public static final String COLOR = "color";
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    /**
     * Static and shared across instances like product, starting at "1" until something reassigns
     * it.
     */
    public static String brand="1";
    String carSelected;
    public  Spinner brandSpinner;
    private Spinner segmentSpinner;
    private Spinner modelSpinner;
    private Spinner variantSpinner;
    private Spinner variantColorSpinner;
    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;
    private Spinner engineSpinner;
    private Spinner bankNameSpinner;
    private Spinner makeYearSpinner;
    private String segmentkey;
    private String modelkey;
    private String variantkey;
    private String brandIDkey;
    private String colorkey;
    public String modelkey2;
    private String modelKey3;
    private String citykey;
    private String localitykey;
    String brandkey;
    String mbrandid;
    private ArrayList<String> segmentArray;
    private ArrayList<String> modelArray;
    private ArrayList<String> variantArray;
    private ArrayList<String> variantArray2;
    private ArrayList<String> brandArray2;
    private ArrayList<String> brandArray3;
    private ArrayList<String> colorArray;
    private ArrayList<String> engineArray;
    private ArrayList<String> modelArray2;
    private ArrayList<String> modelArray3;
    private Calendar activeDate, startDate;
    private EditText activeDateDisplay;
    private ImageButton calendarWhenButton;
    static final int DATE_DIALOG_ID = 0;
    private int leadID;
    private LeadMasterModel leadMasterModel;
    private View rootView;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private Button nextButton;
    private Button nextSecondButton;
    private Button cancelButton;
    private RadioGroup purchaseModeRadioGroup;
    private RadioGroup paymentModeRadioGroup;
    private LinearLayout payoutPercentageLayout;
    private LinearLayout deliveryOrderLinearLayout;
    private NumberPicker payoutPercentageNumberPicker;
    private String[] nums;
    private TextView deliveryOrderImageTextView;
    private ImageView deliveryOrderImageView;
    private RadioButton cashPurchaseModeRadioButton;
    private RadioButton financePurchaseModeRadioButton;
    private TextInputLayout purchaseValeTextInputLayout;
    private EditText purchaseValueEditText;
    private EditText dsaNameEditText;
    private TextInputLayout dsaContactTextInputLayout;
    private EditText dsaMobileEditText;
    private EditText nameEditText;
    Button eprButton;
    private RadioGroup financeRadioGroup;
    private RadioGroup financeFromRadioGroup;
    private EditText otherBankEditText;
    private String bankkey;
    private String existingModelKey;
    private ChipView mTextChipLayout;
    public String leadid;
    private RadioButton activityradioButton;
    private RadioButton walkInradioButton;
    private ChipView carNameTextView;
    private TextView carNameOldTextView;
    private TextView existingVehicleNameTextView;
    private RadioButton teleInradioButton;
    private RadioButton referralradioButton;
    private RadioButton selfRadioButton;
    private RadioButton inHouseRadioButton;
    private RadioButton otherRadioButton;
    private RadioButton otherradioButton;
    public  Spinner variantExistingSpinner;
    public  Spinner modelExistingSpinner;
    private EditText otherEditText;
    private LinearLayout otherLinearLayout;
    private LinearLayout productDetailsLinearLayout;
    private SwitchCompat editProductSwitchCompat;
    private SwitchCompat editExistingVehicleSwitchCompat;
    private LinearLayout existingVehicleLinearLayout;
    private Uri fileUri;
    private Uri mImageCaptureUri;
    private Map<String, ArrayList<Uri>> multipartImageMap;
    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    int checkVariantCount2= 0;
    int checkExistingModelCount = 0;
    int checkbrandCount = 0;
    int checkColorCount = 0;
    int checkBankCount=0;
    int checkBrandCount = 0;
    int primaryVariantID = 0;
    int engine_position;
    private LinearLayout selectExistingVehicleLayout;
    public Uri deliveryOrderImageUri;
    private LinearLayout interestSpinnerLinearLayout;
    boolean retval = true;
    boolean isSaveClicked = false;
    /**
     * A fresh LeadModel exists for every fragment instance, so it is never null here.
     */
    LeadModel leadModel =new LeadModel();
    private  String model_selected;
    private  String variant_selected;
    private  String payment = "";
    private String bank_selected;
    private  String city_selected;
    private  String locality_selected;
    private  String mParam1;
    private  String mParam2;
    private  String mParam3;
    private  String mParam4;
    private  String mParam5;
    private String mCurrentPhotoPath;
    private LinearLayout financeLayout,bankDSALayout,otherBankLayout,banknameLayout;
    /**
     * Unlike the maps below, this one has no initial value and is null until assigned.
     */
    private LinkedHashMap<String,String> segmentMap;
    private LinkedHashMap<String,String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String> modelMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String,String> bankListMap = new LinkedHashMap<>();
    /**
     * The trailing [] is part of the field name used as a request key. Keep the brackets when the
     * name is sent.
     */
    private String variantid="variant[]";
    private String  segment_selected;
    private String  engine_selected;
    private String variant_selected2;
    private String  variantkey2;
    private String existingModelName;
    private String existingBrandName;
    private String existingVariantName;
    private String existingCompetitonModelName;
    private String existingCompetitonBrandName;
    private LinkedHashMap<String,String> localityMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String > variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String,String> colorMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String> existingModelMap = new LinkedHashMap<>();
    int checkEngineCount=0;
    private DisplayImageOptions defaultOptionUser;
    private ArrayList<String> bankArray;
    private ArrayList<String> localityArray;
    private ArrayList<String> existingModelArray = new ArrayList<>();
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    ArrayList<Chip> mTagList2;
    private String makeYear;
    private String variant;
    private String color;
    private String color_selected;
    private int radioid = 0;
    /**
     * First-time-buyer values are the reverse of the test-drive and quote values below: here "yes"
     * is "0" and "no" is "1". Keep each pair as written when changing either one.
     */
    private String CONSTANTFIRSTTIMEYES = "0";
    private String CONSTANTFIRSTTIMENO = "1";
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";

    /**
     * Both ids start at 0 until a value is assigned.
     */
    private int bookingId=0;
    private int deliveryId=0;
    private int totalMandatoryFields=8;

    private int currentMandatoryFields=0;

    private String firsttimevalue="";
    private String testdrivegiven;
    private String firsttimevale;
    /**
     * Field name kept with the trailing [], in the same form as variantid.
     */
    private String finance_reason="finance_reason[]";

    private RadioGroup firstTimeBuyerRadioGroup,testDriveGivenRadioGroup;

    private Spinner carUsedTestDriveSpinner;
    private LinearLayout testDriveNoLinearLayout,testDriveLinerLayout, financeFromLinearLayout;
    private Spinner testDriveNoReasonSpinner;
    private RadioButton didnotAskRadioButton,noQuoteRadioButton,yesQuoteRadioButton;

    private String carUsed;
    private String otherReason;
    private RadioButton noTestDriveRadioButton,yesTestDriveRadioButton,noFirstTimeBuyerRadioButton,yesFirstTimeBuyerRadioButton;
    private EditText otherReasonEditText;
    private EditText whenQuoteEditText;
    private EditText whenTestDriveEditText;
    private LinearLayout yesQuoteLinearLayout;
    private ImageView currentImageView =null;
    private String financeFromTypeValue;

    private LinkedHashMap<String,String> brandMap3 = new LinkedHashMap<>();


    private LinkedHashMap<String,String> modelMap3 = new LinkedHashMap<>();

    private int checkModelCount2;
    private String enginekey;

    private RadioButton noInCompetitionRadioButton,yesInCompetitionRadioButton;
    private RadioGroup InterestedInCompetitionRadioGroup;
    private RadioGroup customerQuoteRadioGroup;
    private String customerQuoteStatus = "";
    private String CONSTANTQUOTEYES = "1";
    private String CONSTANTQUOTENO = "0";

    /**
     * Stores only the first two string parameters. The lead model is not set, so leadMasterModel
     * stays null for fragments created here.
     */
    public static Step2LeadDeliveryFragment newInstance(String param1, String param2) {

        Step2LeadDeliveryFragment fragment = new Step2LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Puts the model under "model" as a Serializable, so it survives fragment recreation through
     * the arguments bundle. No string parameters are set, so mParam1 to mParam4 read back null.
     */
    public static Step2LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel) {

        Step2LeadDeliveryFragment fragment = new Step2LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model",leadMasterModel);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment is built without a factory. In that case every
        // parameter and the model stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            // Only the LeadMasterModel factory stores "model". When the fragment is built through
            // the string factory, this lookup returns null and the cast leaves leadMasterModel
            // null.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");

        }
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a decoded 1000x1000
        // image takes about 2 MB rather than 4 MB, at the cost of any transparency. EXACTLY scales
        // images down to the target view size, and the launcher icon stands in while loading, for
        // an empty URI and after a failure.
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

}
