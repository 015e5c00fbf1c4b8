package com.talderen.ideal.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.ChipView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Fragment for the second booking step. It receives values through its argument bundle and also
 * listens for web responses and for NumberPicker changes.
 */
public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {
    /**
     * Argument keys. The names must match between the factories and onCreate. Neither factory
     * below stores ARG_PARAM3 or ARG_PARAM4, so onCreate reads them as null unless the bundle was
     * built elsewhere.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    public static final String BRAND = "brand";
    public static final String COLOR = "color";
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    public static final String VARIANT = "variant";

    private String mParam1;
    private String mParam2;
    private String mParam5;
    private String mParam3;
    private String mParam4;

    private LeadMasterModel leadMasterModel;


    private static final String ARG_PARAM5 = "param5";
    /**
     * This field is static, so every instance of the fragment shares one value. A change made by
     * one screen is seen by all the others.
     */
    public static String brand = "1";
    public static String product;

    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    int checkVariantCount2 = 0;
    int checkbrandCount = 0;
    int checkExistingModelCount = 0;
    int checkColorCount = 0;
    int checkBankCount = 0;
    boolean retval = true;
    boolean isSaveClicked = false;
    LeadModel leadModel = new LeadModel();
    int checkEngineCount = 0;
    int checkBrandCount = 0;
    private int checkModelCount2;

    private View rootView;
    private RadioGroup testDriveGivenRadioGroup;
    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;

    private NumberPicker payoutPercentageNumberPicker;
    private RadioGroup financeFromRadioGroup;
    private Spinner testDriveNoReasonSpinner;
    private Spinner carUsedTestDriveSpinner;
    private RadioGroup customerQuoteRadioGroup;
    private RadioButton yesQuoteRadioButton;
    private RadioButton noQuoteRadioButton;

    private LinearLayout yesQuoteLinearLayout;
    private LinearLayout testDriveLinerLayout;
    private LinearLayout testDriveNoLinearLayout;

    private Button cancelButton;
    private Button nextButton;
    private Button step2Button;
    private Button step1Button;

    int primaryVariantID = 0;

    private LinearLayout otherLinearLayout;
    private EditText otherEditText, whenQuoteEditText, whenTestDriveEditText;
    private ImageButton calendarWhenButton;

    private Spinner segmentSpinner, brandIdSpinner, modelIdSpinner, modelExistingSpinner;
    public Spinner variantExistingSpinner;
    private Spinner engineSpinner, variantSpinner, variantColorSpinner, bankNameSpinner;

    ArrayList<Chip> mTagList2;
    private ChipView mTextChipLayout;
    public Spinner brandSpinner;
    private String[] nums;
    private LinearLayout otherBankLayout, selectExistingVehicleLayout, productDetailsLinearLayout;
    private Button step3Button, step4Button, step5Button;

    private RadioButton teleInradioButton, walkInradioButton, activityradioButton, referralradioButton;
    private EditText nameEditText;
    private EditText purchaseValueEditText;
    private ChipView carNameTextView;
    private TextView carNameOldTextView;
    private RadioButton cashPurchaseModeRadioButton;
    private RadioButton financePurchaseModeRadioButton;
    private RadioButton inHouseRadioButton;
    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;

    private RadioGroup InterestedInCompetitionRadioGroup;
    private LinearLayout interestSpinnerLinearLayout;
    private ArrayList<String> segmentArray;
    private ArrayList<String> modelArray;
    private ArrayList<String> modelArray2;
    private ArrayList<String> modelArray3;
    String carSelected;
    private ArrayList<String> colorArray;
    private ArrayList<String> bankArray;
    private ArrayList<String> brandArray2;
    private ArrayList<String> brandArray3;

    /**
     * LinkedHashMap keeps insertion order, so iterating these maps returns entries in the order
     * they were added.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    private String variantid = "variant[]";

    private LinkedHashMap<String, String> bankListMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<String, String>();
    private String segment_selected, engine_selected;
    private String variant_selected, variant_selected2;
    private String model_selected;
    private String color_selected;
    private String bank_selected;

    private String locality_selected;
    private String city_selected;
    private String modelkey;
    public String modelkey2;
    private String colorkey;
    String brandkey;
    private String variantkey;
    private String variantkey2;
    private String brandIDkey;
    private String localitykey;
    private String citykey;
    private String segmentkey;
    private String enginekey;
    private String bankkey;

    private Spinner makeYearSpinner, modelSpinner;

    private ArrayList<String> localityArray;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> segmentMap;
    private ArrayList<String> existingModelArray = new ArrayList<>();
    private String variant;
    private ArrayList<String> variantArray;
    private ArrayList<String> engineArray;

    private LinearLayout existingVehicleLinearLayout, financeFromLinearLayout, payoutPercentageLayout;

    /**
     * Starts at 8, with the current count at 0. The two counts only agree once all eight mandatory
     * fields have been counted.
     */
    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;
    private TextView existingVehicleNameTextView;
    private EditText otherBankEditText;

    private ArrayList<String> variantArray2;
    private String payment = "";
    private int radioid = 0;

    /**
     * The first-time-buyer codes run opposite to the test-drive and quote codes: here "yes" is "0"
     * and "no" is "1", while those use "1" for yes. Do not align them without checking what the
     * receiving side expects.
     */
    private String CONSTANTFIRSTTIMEYES = "0";
    private String CONSTANTFIRSTTIMENO = "1";
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";
    private int bookingId = 0;
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();

    String mbrandid;
    private RadioGroup firstTimeBuyerRadioGroup, leadSourceRadioGroup, paymentModeRadioGroup, purchaseModeRadioGroup;
    private RadioButton yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton, otherradioButton, otherRadioButton, selfRadioButton, didnotAskRadioButton;

    private TextInputLayout dsaContactTextInputLayout;
    private EditText dsaContactNoEditText;
    private String finance_reason = "finance_reason[]";
    private String testdrivestatus = "";
    private TextInputLayout purchaseValeTextInputLayout;
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();

    private String customerQuoteStatus = "";
    private String CONSTANTQUOTEYES = "1";
    private String CONSTANTQUOTENO = "0";
    private SwitchCompat editExistingVehicleSwitchCompat, editProductSwitchCompat;
    private String makeYear;
    private EditText dsaNameSpinner;
    private String firsttimevalue;

    private int leadID;
    private EditText activeDateDisplay;
    private String financeFromTypeValue;
    private String carUsed;
    private boolean isExchange;


    private EditText otherReasonEditText;
    private String otherReason;
    Button eprButton;
    private String existingModelName;
    private Calendar startDate;
    private Calendar activeDate;
    private String existingModelKey;
    private String existingBrandName;
    private String existingVariantName;
    private String existingCompetitonModelName;
    private String existingCompetitonBrandName;
    private String modelKey3;
    public String leadid;
    int engine_position;


    static final int DATE_DIALOG_ID = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step2LeadBookingFragment.
     */
    public static Step2LeadBookingFragment newInstance(String param1, String param2) {
        // Values go into the argument bundle, not constructor fields, because the framework keeps
        // arguments across recreation and rebuilds the fragment with the no-argument constructor.
        Step2LeadBookingFragment fragment = new Step2LeadBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments must be set before the fragment is attached; setting them afterwards is
        // rejected by the framework.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This factory stores only the model. mParam1 through mParam4 therefore end up null for
     * fragments created this way.
     */
    public static Step2LeadBookingFragment newInstance(LeadMasterModel leadmodel) {
        Step2LeadBookingFragment fragment = new Step2LeadBookingFragment();
        Bundle args = new Bundle();
        // putSerializable requires LeadMasterModel to be Serializable. The key "model" must stay
        // identical to the one read in onCreate.
        args.putSerializable("model", leadmodel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Fragment contract requires the super call, and the framework throws if it is
        // skipped.
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built directly rather than through a factory.
        // In that case every parameter field and leadMasterModel stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            // A missing "model" entry yields null, and casting null succeeds. A fragment made by
            // the two-string factory therefore gets a null leadMasterModel, not an exception.
            leadMasterModel=(LeadMasterModel)getArguments().getSerializable("model");

        }
    }

}
