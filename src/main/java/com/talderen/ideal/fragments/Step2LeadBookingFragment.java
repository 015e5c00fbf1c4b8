/*
 * Runs the second step of a lead-booking form. It reloads a lead from the server, fills radio
 * groups, spinners and product chips from it, lets the user edit the product, test drive, existing
 * vehicle, competition interest, purchase mode and quote, and saves the result. Each request built
 * here passes this fragment as listener, and processResponse dispatches on the response type to
 * fill the matching spinner and rebuild its id-to-name map. Spinner listeners turn a picked name
 * back into an id through those maps and start the next dependent request, so product,
 * existing-vehicle and competition choices each load as a chain. A save runs in a fixed order: a
 * test-drive history post, then a PATCH of the lead, then a booking create or update sent just as
 * the screen moves on.
 */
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
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.utils.HelperFunction;
import android.text.TextUtils;
import android.util.Log;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.model.YCRequest;
import org.json.JSONObject;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.widget.Toast;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.LogUtils;
import java.util.HashSet;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import com.talderen.ideal.model.PhoneEmailModel;
import java.util.LinkedHashSet;
import java.text.ParseException;
import com.talderen.ideal.utils.TopNavigationValidator;
import com.talderen.ideal.adapters.MainChipViewAdapter;
import com.talderen.ideal.model.Tag;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.OnChipClickListener;
import java.util.Locale;

public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {
    /**
     * Bundle keys for the string arguments. The String-pair factory stores the first two keys and
     * onCreate reads the first four, so the third and fourth parameters come back null unless a
     * caller outside this class puts them into the arguments.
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
    public static String brand = "1";
    public static String product;

    /**
     * Counters for the spinner listeners below. Each listener adds one on every onItemSelected
     * call, and those that test a threshold act only after it is passed, which absorbs the
     * callbacks raised when adapters are set. For example, segemntcount has to reach 3 before a
     * segment pick does anything. Nothing in this class resets these counters, so adapter swaps
     * made later by server responses are not skipped.
     */
    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    int checkVariantCount2 = 0;
    int checkbrandCount = 0;
    int checkExistingModelCount = 0;
    int checkColorCount = 0;
    int checkBankCount = 0;
    boolean retval = true;
    /**
     * Chooses where the CREATE_LEAD response sends the user. It is true after the EPR button,
     * which shows a Data saved toast and returns to the dashboard. It is false after Next, which
     * opens step three with the updated leadMasterModel.
     */
    boolean isSaveClicked = false;
    /**
     * Summary filled in by the CREATE_LEAD handler with the lead id, car name and existing-vehicle
     * fields. It is attached to leadMasterModel just before the next screen is loaded, so that
     * screen receives it through the model.
     */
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

    /**
     * Primary variant id taken from the lead listing in initValue when it is positive. initValue
     * puts the product with this variant first in the saved car text and the chip row. The value 0
     * means no primary variant is known, so no product matches unless one has variant id 0.
     */
    int primaryVariantID = 0;

    private LinearLayout otherLinearLayout;
    private EditText otherEditText, whenQuoteEditText, whenTestDriveEditText;
    private ImageButton calendarWhenButton;

    private Spinner segmentSpinner, brandIdSpinner, modelIdSpinner, modelExistingSpinner;
    public Spinner variantExistingSpinner;
    private Spinner engineSpinner, variantSpinner, variantColorSpinner, bankNameSpinner;

    /**
     * Chips shown in the selected-products row. initChipView appends to it and removes entries
     * that compare equal. Its size drives colour reloading: when exactly one chip is present,
     * getColor is called for the first selected variant id.
     */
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
     * Product model id to name, rebuilt by every MODEL response. The model listener finds the
     * picked name among the values to recover modelkey. When two ids share a name, the key loop
     * has no break, so the id inserted last wins.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    /**
     * Form field name added once for each selected variant id in the lead PATCH built by
     * finalWebCall, so several variants travel as repeated fields of the same name.
     */
    private String variantid = "variant[]";

    /**
     * Bank id to name, rebuilt from the bank-list response. The bank listener matches the picked
     * bank name against these values to set bankkey, which bookingWebCall then posts as bank_id
     * unless the Others entry is picked.
     */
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
    /**
     * variantMap serves the product variant spinner and variantMap2 the existing-vehicle variant
     * spinner. The VARIANT and VARIANT2 responses replace them wholesale, and the listeners
     * resolve variantkey and variantkey2 from them by name.
     */
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    /**
     * Existing-vehicle model id to raw server name, filled by the PRODUCT response. The spinner
     * itself shows capitalized names, and the key found here becomes existingModelKey, which is
     * posted as old_vehicle_id.
     */
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    /**
     * Left null until a SEGMENT response arrives, which is why the segment listener tests it
     * before use.
     */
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
    //Mandatory fields needed before the step button is shown filled
    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;
    private TextView existingVehicleNameTextView;
    private EditText otherBankEditText;

    private ArrayList<String> variantArray2;
    /**
     * Text of the checked purchase-mode button, posted as purchase_mode. Validation and
     * bookingWebCall add finance checks and fields only when it equals Finance ignoring case, so
     * the button label must read Finance for that branch to run.
     */
    private String payment = "";
    private int radioid = 0;

    /**
     * Values posted as is_existing_vehicle. A first-time buyer, who has no existing vehicle, sends
     * 0; any other answer sends 1, so the posted digit does not mirror the order of the radio
     * labels.
     */
    private String CONSTANTFIRSTTIMEYES = "0";
    private String CONSTANTFIRSTTIMENO = "1";
    /**
     * Posted as is_testdrive_given: 1 when testdrivestatus equals Yes ignoring case, and 0
     * otherwise. That includes the case where neither test-drive button was ever checked.
     */
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";
    /**
     * Booking id copied from the booking model in initValue. A positive value makes bookingWebCall
     * update that booking; 0 or no booking model leads to a create instead.
     */
    private int bookingId = 0;
    /**
     * Selected variant ids in first-seen order without repeats. initChipView appends, a chip click
     * removes the first matching id, getColor reads the first entry, and finalWebCall posts them
     * with the first as the primary variant.
     */
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    /**
     * Colour id to lower-cased colour name, limited to colours of the lead's organization. Names
     * are stored lowered so that the colour listener can match the capitalized spinner text after
     * lowering it.
     */
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();

    String mbrandid;
    private RadioGroup firstTimeBuyerRadioGroup, leadSourceRadioGroup, paymentModeRadioGroup, purchaseModeRadioGroup;
    private RadioButton yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton, otherradioButton, otherRadioButton, selfRadioButton, didnotAskRadioButton;

    private TextInputLayout dsaContactTextInputLayout;
    private EditText dsaContactNoEditText;
    private String finance_reason = "finance_reason[]";
    /**
     * Text of the checked test-drive button, empty until one is checked. localValidation,
     * finalservice and finalWebCall compare it with Yes and No, so the button labels decide which
     * branch runs.
     */
    private String testdrivestatus = "";
    private TextInputLayout purchaseValeTextInputLayout;
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();

    /**
     * Text of the checked quote button, empty until one is checked. Yes makes the quote date
     * mandatory and sends quote_date with sent_quote 1, No sends sent_quote 0, and an empty value
     * sends neither.
     */
    private String customerQuoteStatus = "";
    private String CONSTANTQUOTEYES = "1";
    private String CONSTANTQUOTENO = "0";
    private SwitchCompat editExistingVehicleSwitchCompat, editProductSwitchCompat;
    private String makeYear;
    private EditText dsaNameSpinner;
    /**
     * Set only by the first-time-buyer group's listener, including when initValue checks a button
     * of that group programmatically. localValidation, finalWebCall and the CREATE_LEAD handler
     * compare it with Yes or No to decide whether existing-vehicle fields are checked or sent.
     */
    private String firsttimevalue;

    /**
     * Lead id from the listing model, set in onCreateView before details are requested. It forms
     * the path of the lead, history, discount-approval and booking requests, and stays 0 when the
     * fragment was created without a lead.
     */
    private int leadID;
    private EditText activeDateDisplay;
    private String financeFromTypeValue;
    /**
     * Car name recorded with the saved test drive, read from the response JSON in
     * initTestDriveValue. When it is set, the MODEL2 handler selects it in the car-used spinner
     * instead of the lead's first model.
     */
    private String carUsed;
    private boolean isExchange;


    private EditText otherReasonEditText;
    private String otherReason;
    Button eprButton;
    /**
     * Names taken from the saved existing vehicle and competition choice. Each response that fills
     * the matching spinner selects the entry equal to the stored name ignoring case, which
     * restores the saved choice once its list arrives from the server.
     */
    private String existingModelName;
    private Calendar startDate;
    private Calendar activeDate;
    private String existingModelKey;
    private String existingBrandName;
    private String existingVariantName;
    private String existingCompetitonModelName;
    private String existingCompetitonBrandName;
    /**
     * Id of the picked competition model. finalWebCall posts it as interested_competition_model_id
     * when the yes button of the competition group is checked.
     */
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
        // Stores only the first two string arguments and no lead model, so onCreate leaves
        // leadMasterModel null. As a result onCreateView requests no lead details, and the Next
        // button does nothing because its handler needs the model.
        Step2LeadBookingFragment fragment = new Step2LeadBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the lead model under the model key that onCreate reads back. The string arguments
     * stay unset, so Bundle.getString returns null for mParam1 to mParam4.
     */
    public static Step2LeadBookingFragment newInstance(LeadMasterModel leadmodel) {
        Step2LeadBookingFragment fragment = new Step2LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadmodel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments once when the fragment is created. leadMasterModel may later be replaced
     * by the LEAD_DETAIL response with a freshly parsed model, so code after that response sees
     * the server copy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel=(LeadMasterModel)getArguments().getSerializable("model");

        }
    }

    /**
     * Builds the form in a fixed order. The layout is inflated and its views bound, the payout
     * picker is filled, the lead details are requested, placeholder arrays are put into the
     * spinners, and only then are the listeners attached. The chip list is created before the
     * variant listener that feeds it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_step2_lead_booking, container, false);
        // initView has to run first, because setdata, the placeholder adapters and every listener
        // registration below use the view fields it assigns.
        initView(rootView);
        setdata();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // A lead with a positive listing id starts the detail request. Its LEAD_DETAIL response
        // replaces leadMasterModel, fills the form through initValue and loads the test-drive
        // history. Without such an id the form keeps its placeholders.
        if (leadMasterModel != null)

        {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }

        new HeaderStepsBookingUtils(rootView, getActivity(), Step2LeadBookingFragment.class.getName(), leadMasterModel);
        HelperFunction.hideKeyboard(getActivity());

        // The year spinner gets a prompt and a year list, and the other spinners get placeholder
        // arrays from resources. Setting these adapters later raises selection callbacks, which
        // the counters in the listeners absorb.
        populateYearSpinner();
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner,R.array.model_array);
        populateSpinner(variantExistingSpinner, R.array.variant_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(variantColorSpinner, R.array.color_array);
        populateSpinner(bankNameSpinner, R.array.bankname_array);
        populateSpinner(engineSpinner, R.array.engine_array);
        populateSpinner(brandIdSpinner, R.array.brands_array);
        populateSpinner(modelIdSpinner, R.array.model_array);

        // Switches between the test-drive details block and the not-given reason block, and
        // records the checked label in testdrivestatus. The Selected string passed here is the
        // same one localValidation hands to checkRadioGroupSelection for this group.
        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesTestDriveRadioButton:
                        testDriveLinerLayout.setVisibility(View.VISIBLE);
                        testDriveNoLinearLayout.setVisibility(View.GONE);
                        testdrivestatus = yesTestDriveRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noTestDriveRadioButton:
                        testDriveLinerLayout.setVisibility(View.GONE);
                        testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                        testdrivestatus = noTestDriveRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });

        // Shows the quote-date field only for yes and records the label in customerQuoteStatus.
        // That value decides whether validation requires a quote date and whether quote_date and
        // sent_quote are posted.
        customerQuoteRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesQuoteRadioButton:
                        yesQuoteLinearLayout.setVisibility(View.VISIBLE);
                        customerQuoteStatus = yesQuoteRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noQuoteRadioButton:
                        yesQuoteLinearLayout.setVisibility(View.GONE);
                        customerQuoteStatus = noQuoteRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });
        // Yes hides the existing-vehicle views and turns the edit switch off. No chooses between
        // two layouts depending on whether a saved vehicle name is on screen. Either button also
        // records its label in firsttimevalue, which later decides whether existing-vehicle data
        // is checked and sent.
        firstTimeBuyerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesFirstTimeBuyerRadioButton:
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.GONE);
                        editExistingVehicleSwitchCompat.setChecked(false);
                        firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noFirstTimeBuyerRadioButton:
                        // When existingVehicleNameTextView's trimmed text passes checkStringEmpty,
                        // the saved name and its edit switch are shown with the picker hidden.
                        // Otherwise the brand, model and year picker is shown at once.
                        if (HelperFunction.checkStringEmpty(existingVehicleNameTextView.getText().toString().trim())) {
                            existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                            existingVehicleNameTextView.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);
                        } else {
                            existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        }
                        firsttimevalue = noFirstTimeBuyerRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });

        // Both date fields open DatePickerDialogFragment bound to the tapped field. The text it
        // writes is later parsed with the dd-MMM-yyyy pattern by finalservice and bookingWebCall,
        // so both sides must keep that format.
        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialogFragment dialog = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                dialog.show(getFragmentManager(), "DatePicker");
            }
        });
        whenQuoteEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialogFragment dialog = new DatePickerDialogFragment(whenQuoteEditText, 1);
                dialog.show(getFragmentManager(), "DatePicker");
            }
        });

    // Spinner selections; the first calls come from populating the spinners and are skipped
        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long arg3) {
                // Acts from the third callback on. Position 0 is the prompt: it greys the prompt
                // text and resets the variant and model spinners to their placeholder arrays, but
                // only when the adapter view already has a child to recolour.
                segemntcount++;
                if (segemntcount > 2) {
                    if (position == 0) {
                        if (adapterView != null && adapterView.getChildAt(0) != null) {
                            TextView textView = adapterView.getChildAt(0).findViewById(android.R.id.text1);
                            textView.setTextColor(getResources().getColor(R.color.lighter_gray));
                            populateSpinner(variantSpinner, R.array.variant_array);
                            populateSpinner(modelSpinner, R.array.model_array);
                        }
                    }

                    if (position != 0) {
                            segment_selected = segmentSpinner.getItemAtPosition(position).toString();
                            if (segment_selected != null) {
                                // containsValue is case-sensitive, while the key loop compares
                                // ignoring case. When several ids share the name, the loop has no
                                // break, so the last matching id becomes segmentkey.
                                if (segmentMap != null && segmentMap.containsValue(segment_selected)) {
                                    for (Object obj : segmentMap.keySet()) {
                                        if (segmentMap.get(obj).equalsIgnoreCase(segment_selected)) {
                                            segmentkey = (String) obj;
                                        }
                                    }
                                }
                                // A key resets the variant spinner and requests the organization's
                                // product models. segmentkey is not passed to that request, so the
                                // model list is not narrowed by segment.
                                if (segmentkey!= null){
                                    populateSpinner(variantSpinner, R.array.variant_array);
                                    modelSpinner();
                                }
                            }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long arg3) {
                // Acts from the third callback on. A real pick maps the model name back to
                // modelkey through modelMap and requests that model's engine types, which then
                // feed the engine spinner.
                checkModelCount++;
        if (checkModelCount > 2) {
            if (position>0){
                model_selected = modelSpinner.getItemAtPosition(position).toString();
                if(model_selected != null) {
                        if (modelMap != null && modelMap.containsValue(model_selected)) {
                            for (Object obj : modelMap.keySet()) {
                                if (modelMap.get(obj).equalsIgnoreCase(model_selected)) {
                                    modelkey = (String) obj;
                                    }
                                }
                            }
                            if (modelkey != null) {
                            populateEngineSpinner();
                }
            }
        }
    }
}
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Existing-vehicle brand picker. The name is read before the counter check, and
                // from the third callback on it is mapped to brandkey through brandMap2. The
                // prompt at position 0 is not excluded, so it simply finds no entry in the map.
                String brand = brandSpinner.getItemAtPosition(position).toString();
                checkbrandCount++;
                if (checkbrandCount > 2) {
                if (brand != null && brandMap2 != null) {
                    if (brandMap2.containsValue(brand)) {
                        for (Object obj : brandMap2.keySet()) {
                            if (brandMap2.get(obj).equalsIgnoreCase(brand)) {
                                brandkey = (String) obj;
                            }
                        }
                    }
                   // A brandkey that passes checkStringEmpty requests that brand's models for the
                   // existing-model spinner, whose handler reselects the saved model name.
                   if (HelperFunction.checkStringEmpty(brandkey)) {
                       getModelsByBrand();
                    }
                }
            }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        modelExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Existing-vehicle model picker. From the third callback on, the name is mapped to
                // existingModelKey through existingModelMap; that key is also posted as
                // old_vehicle_id, and the model's variants are requested for the existing-variant
                // spinner.
                String brand = modelExistingSpinner.getItemAtPosition(position).toString();
                checkExistingModelCount++;
                if (checkExistingModelCount > 2) {
                    if (brand != null && existingModelMap != null) {
                        if (existingModelMap.containsValue(brand)) {
                            for (Object obj : existingModelMap.keySet()) {
                                if (existingModelMap.get(obj).equalsIgnoreCase(brand)) {
                                    existingModelKey = (String) obj;
                                }
                            }
                        }

                        if (HelperFunction.checkStringEmpty(existingModelKey)) {
                            variantFirstTimeSpinner();

                            }

                        }
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The chip list is created here, before the variant listener that feeds it and before any
        // server response can call initChipView through initValue.
        mTagList2 = new ArrayList<Chip>();
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Acts from the third callback on. A picked variant is mapped to variantkey and
                // added as a chip labelled with the model name then the variant name, so model M
                // and variant V give the chip M V.
                checkVariantCount++;
                if (checkVariantCount > 2) {

                    if (position>0){
            variant_selected = adapterView.getItemAtPosition(position).toString();
                    if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                for (Object obj : variantMap.keySet()) {
                                    if (variantMap.get(obj).equalsIgnoreCase(variant_selected)) {
                                        variantkey = (String) obj;
                                    }
                                }
                            }

                            if (HelperFunction.checkStringEmpty(variantkey)) {
                                String valueOfChip = model_selected + " " + variant_selected;

                                initChipView(valueOfChip, variantkey);
                            }
                            // Colours are fetched when this is the only chip and the pick differs
                            // from the lead's saved variant name. getColor reads the first id in
                            // variantIDArrayList, so the colour list follows the first chip.
                            if (mTagList2.size() == 1 && !variant_selected.equalsIgnoreCase(variant) && variantIDArrayList != null) {
                                getColor();

                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        variantExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only resolves variantkey2 from variantMap2. The CREATE_LEAD handler later stores
                // it as the existing vehicle's numeric variant id in leadModel; no request follows
                // the pick.
                checkVariantCount2++;
                if (checkVariantCount2 > 2) {

                    if (position>0) {
                        variant_selected2 = adapterView.getItemAtPosition(position).toString();
                        if (variant_selected2 != null && variantMap2 != null && variantMap2.containsValue(variant_selected2)) {
                            for (Object obj : variantMap2.keySet()) {
                                if (variantMap2.get(obj).equalsIgnoreCase(variant_selected2)) {
                                    variantkey2 = (String) obj;
                                }
                            }
                        }

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        variantColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // colorMap holds lower-cased names, so the picked text is lowered for
                // containsValue and compared ignoring case in the loop. A picked Red therefore
                // matches a stored red and sets colorkey to that colour's id.
                checkColorCount++;
                if (checkColorCount > 2) {

                    if (position>0) {
                        color_selected = adapterView.getItemAtPosition(position).toString();
                        if (color_selected != null && colorMap != null && colorMap.containsValue(color_selected.toLowerCase())) {
                            for (Object obj : colorMap.keySet()) {
                                if (colorMap.get(obj).equalsIgnoreCase(color_selected)) {
                                    colorkey = (String) obj;
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        bankNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Unlike the other spinners this one has no skip threshold; checkBankCount only
                // counts. A picked bank is mapped to bankkey, and the Others entry opens the
                // free-text bank field when the checked finance source is In-House or Self.
                checkBankCount++;
                if (position>0){
                    bank_selected = adapterView.getItemAtPosition(position).toString();

                    if (bank_selected != null) {
                        if (bankListMap != null && bankListMap.containsValue(bank_selected)) {
                            for (Object obj : bankListMap.keySet()) {
                                if (bankListMap.get(obj).equalsIgnoreCase(bank_selected)) {
                                    bankkey = (String) obj;
                                }
                            }
                        }
                        // The finance source is read from the checked button's label; with no
                        // button checked the id is -1 and the Others check is skipped.
                        int selectedId = financeFromRadioGroup.getCheckedRadioButtonId();

                        if (selectedId != -1) {
                            RadioButton radioFinanceFromButton = rootView.findViewById(selectedId);
                            String selectedText = radioFinanceFromButton.getText().toString();
                            if ((HelperFunction.checkStringEmpty(bank_selected) && HelperFunction.checkStringEmpty(selectedText)
                                    && selectedText.equalsIgnoreCase("In-House")) || selectedText.equalsIgnoreCase("Self")) {
                                if (bank_selected.equalsIgnoreCase(getString(R.string.others))) {
                                    otherBankLayout.setVisibility(View.VISIBLE);
                                } else
                                    otherBankLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Tapping yes loads the organization's products into the car-used spinner. The group
        // listener above handles the layout change for the same tap.
        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
            }
        });

        // Tapping no loads the brand list for the existing-vehicle picker; the group listener
        // above decides which existing-vehicle layout is shown.
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand();
            }
        });

        // Decides between saving and just moving on. With a discount-approval record, a status
        // above 1 validates and saves, while 1 or below opens step three without saving. Without
        // one, the first follow-up's state decides: booked opens step three and anything else
        // validates and saves.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leadMasterModel!=null)
                {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel!=null)
                    {
                        if (discountApprovalModel.getApprovalStatus()>1)
                        {

                            boolean b = localValidation();
                            if (b) {
                                // isSaveClicked false makes the CREATE_LEAD handler open step
                                // three once the lead PATCH returns.
                                isSaveClicked = false;
                                finalservice();
                            }
                        }
                        else
                        {
                            Fragment fragment = Step3LeadBookingFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step3LeadBookingFragment.class.getName());
                        }
                    }
                    else
                    {
                        FollowupModel followupModel = leadMasterModel.getFollowupModels().get(0);
                        if ("booked".equalsIgnoreCase(followupModel.getState()))
                        {
                            Fragment fragment = Step3LeadBookingFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadBookingFragment.class.getName());
                        }
                        else
                        {
                            boolean b = localValidation();
                            if (b) {
                                isSaveClicked = false;
                                finalservice();
                            }
                        }
                    }
                }
            }
        });

        // Runs the same save chain as Next, but isSaveClicked true sends the user to the dashboard
        // once the lead PATCH returns. Unlike Next, it does not look at the discount approval or
        // follow-up state.
        eprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean b = localValidation();
                if (b) {
                    isSaveClicked = true;
            finalservice();
        }
    }
});
        // Leaves for the dashboard without validating or saving anything entered on this step.
        cancelButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        Fragment fragment = DashBoardFragment.newInstance(getActivity());
        ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
    }
});

        // Shows the free-text reason only when the picked reason equals Others ignoring case; the
        // prompt at position 0 hides it. finalservice reads the same two views to build
        // not_done_reason.
        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position>0)
                {
                    otherReason = adapterView.getItemAtPosition(position).toString();
                    if (otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        otherReasonEditText.setVisibility(View.GONE);
            }
        }
        else if(position ==0)
        {
            otherReasonEditText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
});

        // On swaps the saved product text for the product pickers and requests the model list. Off
        // restores the text and hides the pickers without clearing chips or picks, and
        // localValidation checks the product fields only while this switch is on.
        editProductSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            carNameOldTextView.setVisibility(View.GONE);
            productDetailsLinearLayout.setVisibility(View.VISIBLE);
            modelSpinner();
        } else {
            carNameOldTextView.setVisibility(View.VISIBLE);
            productDetailsLinearLayout.setVisibility(View.GONE);
        }
    }
});

        // On shows the brand, model and year picker and loads brands. Off shows the saved vehicle
        // name again. localValidation checks the picker while this switch is visible and on, or
        // while the picker layout itself is visible.
        editExistingVehicleSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            existingVehicleNameTextView.setVisibility(View.GONE);
            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
            brand();
        } else {
                existingVehicleNameTextView.setVisibility(View.VISIBLE);
                selectExistingVehicleLayout.setVisibility(View.GONE);
        }
    }
});

        // Cash clears the finance source and hides its block, the other-finance field and the bank
        // spinner. Finance shows the finance-source block. Both record their label in payment and
        // pass UnSelected to removeRadioGroupSelection for the finance group.
        purchaseModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.cashPurchaseModeRadioButton:
                financeFromRadioGroup.clearCheck();
                financeFromLinearLayout.setVisibility(View.GONE);
                otherLinearLayout.setVisibility(View.GONE);
                bankNameSpinner.setVisibility(View.GONE);
                payment = cashPurchaseModeRadioButton.getText().toString();
                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                HelperFunction.removeRadioGroupSelection(financeFromRadioGroup, getActivity(), "UnSelected");
                break;
            case R.id.financePurchaseModeRadioButton:
                financeFromLinearLayout.setVisibility(View.VISIBLE);
                bankNameSpinner.setVisibility(View.GONE);
                otherBankLayout.setVisibility(View.GONE);
                payment = financePurchaseModeRadioButton.getText().toString();
                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                HelperFunction.removeRadioGroupSelection(financeFromRadioGroup, getActivity(), "UnSelected");
                break;
        }
    }
});

        // In-House and Self both show the bank spinner and fetch the bank list; Other shows the
        // free-text finance field instead. The label is kept in financeFromTypeValue, which
        // selects the finance branch in bookingWebCall.
        financeFromRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.inHouseRadioButton:
                purchaseValeTextInputLayout.setVisibility(View.GONE);
                bankNameSpinner.setVisibility(View.VISIBLE);
                otherLinearLayout.setVisibility(View.GONE);
                financeFromTypeValue = inHouseRadioButton.getText().toString();
                HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                getBanksList();
                break;
            case R.id.selfRadioButton:
                purchaseValeTextInputLayout.setVisibility(View.GONE);
                bankNameSpinner.setVisibility(View.VISIBLE);
                otherLinearLayout.setVisibility(View.GONE);
                financeFromTypeValue = selfRadioButton.getText().toString();
                HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                getBanksList();
                break;
            case R.id.otherRadioButton:
                purchaseValeTextInputLayout.setVisibility(View.GONE);
                bankNameSpinner.setVisibility(View.GONE);
                otherLinearLayout.setVisibility(View.VISIBLE);
                otherBankLayout.setVisibility(View.GONE);
                financeFromTypeValue = otherRadioButton.getText().toString();
                HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                break;
        }
    }
});
        // From the third callback on, the picked engine text itself becomes enginekey, with no map
        // lookup. The variant request is sent before the variant spinner is reset to its
        // placeholder, so the spinner shows the placeholder array until the VARIANT response
        // replaces it.
        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        checkEngineCount++;
        if (checkEngineCount > 2) {
            if (position>0) {
                engine_selected = engineSpinner.getItemAtPosition(position).toString();
                engine_position = position;
                    if (engine_selected != null) {
                    enginekey = engine_selected;
                    if (enginekey!=null) {
                        variantSpinner();
                        populateSpinner(variantSpinner, R.array.variant_array);
                    }
                }
            }
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
});

        // RadioGroup keeps one checked-change listener, so the registration further down replaces
        // this one. Both only pass the Selected string for the group; showing or hiding the
        // competition pickers is done by the click listeners below.
        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.didnotAskRadioButton:
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                break;

            case R.id.noInCompetitionRadioButton:
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                break;

            case R.id.yesInCompetitionRadioButton:
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                break;
        }
    }
});

        // Tapping yes shows the competition pickers and loads competition brands. No and
        // did-not-ask hide them without clearing the picked brand or model.
        yesInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
        populateCompetitionBrandSpinner();

    }
});
        noInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
        interestSpinnerLinearLayout.setVisibility(View.GONE);
    }
    });
        didnotAskRadioButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
        interestSpinnerLinearLayout.setVisibility(View.GONE);
    }
    });
        // Skips only the first callback, one fewer than the other spinners. Position 0 resets the
        // model spinner to its placeholder. A real pick maps the name to brandIDkey through
        // brandMap3 and loads that brand's competition products.
        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String brandid = brandIdSpinner.getItemAtPosition(position).toString();
        checkBrandCount++;
        if (checkBrandCount >1) {
            if (position >0) {
                if (brandid != null && brandMap3 != null) {
                    if (brandMap3.containsValue(brandid)) {
                        for (Object obj : brandMap3.keySet()) {
                            if (brandMap3.get(obj).equalsIgnoreCase(brandid)) {
                                brandIDkey = (String) obj;
                            }
                        }
                    } if (HelperFunction.checkStringEmpty(brandIDkey)) {
                        competitionModelSpinner(brandIDkey);

                    }
                }
            } else {
                populateSpinner(modelIdSpinner, R.array.model_array);
            }
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
});

        // From the third callback on, records modelKey3, which finalWebCall posts as
        // interested_competition_model_id when yes is checked.
        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        checkModelCount2++;
        if (checkModelCount2 > 2) {
            if (position > 0) {
                String modelid = adapterView.getItemAtPosition(position).toString();
                if (modelid != null && modelMap3 != null && modelMap3.containsValue(modelid)) {
                    for (Object obj : modelMap3.keySet()) {
                        if (modelMap3.get(obj).equalsIgnoreCase(modelid)) {
                            modelKey3 = (String) obj;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
});

        // This later registration is the one the group keeps, replacing the listener set above.
        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.yesInCompetitionRadioButton:
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                break;
            case R.id.noInCompetitionRadioButton:
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                break;
            case R.id.didnotAskRadioButton:
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                break;
            }
        }
    });

        return rootView;
    }

    /**
     * Fetches competition products, answered as COMPETITIONPRODUCTS. The handler reads each
     * entry's nested brand object, so a brand appears once per product before names are
     * de-duplicated.
     */
    private void populateCompetitionBrandSpinner() {
        WebHandler mWebHandler = null;
        try {

            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();

            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl(WebConstant.BASE_SERVICE_URL + "/competitionproduct/allproducts");
            requestTask.setParams(new JSONObject());
            requestTask.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);

        }
    }

    /**
     * Requests one competition brand's products, answered as COMPETITIONMODELS; brandid is
     * inserted into the path as given.
     */
    private void competitionModelSpinner(String brandid) {
        WebHandler mWebHandler = null;
        try {

            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();

            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl(WebConstant.BASE_SERVICE_URL + "/competitionproduct/" + brandid + "/products");
            requestTask.setParams(new JSONObject());
            requestTask.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);

        }
    }

    /**
     * Asks product search for variants of existingModelKey across organizations, answered as
     * VARIANT2. The caller checks the key first, and the catch logs any failure instead of
     * sending.
     */
    private void variantFirstTimeSpinner() {

        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject objectParam = new JSONObject();

            objectParam.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            objectParam.put(WebConstant.REQ_PARAM_FILTER.product.name(), existingModelKey.toString());
            objectParam.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            requestTask.setParams(objectParam);
            requestTask.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /*
    Get models by brand
     */
    private void getModelsByBrand() {

        // Product search for models of brandkey in any organization, answered as PRODUCT, whose
        // handler fills the existing-model spinner and reselects the saved model.
        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject objectParam = new JSONObject();

            objectParam.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            objectParam.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
            objectParam.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            requestTask.setParams(objectParam);
            requestTask.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Product search limited to the current organization with no segment or brand filter, answered
     * as MODEL for the product model spinner.
     */
    private void modelSpinner() {
        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject objectParam = new JSONObject();

            objectParam.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            objectParam.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            requestTask.setParams(objectParam);
            requestTask.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Asks for the engine types of modelkey within the current organization. The ENGINE_TYPE
     * handler lists the engine strings as they arrive.
     */
    private void populateEngineSpinner() {

        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject objectParam = new JSONObject();

            objectParam.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            objectParam.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            objectParam.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            requestTask.setParams(objectParam);
            requestTask.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Requests the product record of the first selected variant; the COLOR handler reads its
     * colors array. An empty variantIDArrayList makes get(0) throw, and the catch logs it without
     * sending a request.
     */
    private void getColor() {
        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl(WebConstant.BASE_SERVICE_URL + "/product/" + variantIDArrayList.get(0));
            requestTask.setParams(new JSONObject());
            requestTask.setResponseType(Constants.RESPONSE_TYPE.COLOR);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Loads the bank list, answered as GET_BANK_DETAIL, whose handler expects a bare JSON array
     * rather than a status object.
     */
    public void getBanksList() {
        try {

            WebHandler mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl(WebConstant.BASE_SERVICE_URL + "/bank/listall");
            requestTask.setParams(new JSONObject());
            requestTask.setResponseType(Constants.RESPONSE_TYPE.GET_BANK_DETAIL);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Checks the form top to bottom and stops at the first problem, showing a toast and returning
     * false; true means each check passed. The order is product fields, colour, test drive, quote
     * date, the five required radio groups, finance details, competition picks and the existing
     * vehicle.
     */
    private boolean localValidation() {
        String testDriveWhenDate = whenTestDriveEditText.getText().toString();
        String quoteWhen = whenQuoteEditText.getText().toString();
        String otherReasonValue = otherReasonEditText.getText().toString();
        String otherValue = otherEditText.getText().toString();
        String nameValue = nameEditText.getText().toString();

        // Product fields are checked only while the edit-product switch is on. With it off, the
        // saved chips stand for the product.
        if (editProductSwitchCompat.isChecked()) {
            if (modelSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return false;
            }

            if (engineSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
                engineSpinner.setFocusableInTouchMode(true);
                engineSpinner.requestFocus();
                return false;
            }
            if (variantSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.requestFocus();
                return false;
            }
            // Besides the spinner position, at least one chip's variant id must exist, since the
            // lead PATCH sends those ids.
            if (variantIDArrayList == null) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;
            } else if (variantIDArrayList.size() <= 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;
            }
        }
        if (variantColorSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
            variantColorSpinner.requestFocus();
            return false;
        }

        // A yes test drive needs a date, a car and a person's name. Passing adds 3 to
        // currentMandatoryFields, and each later save that passes adds 3 again.
        if (testdrivestatus.equals("Yes")) {

            if (testDriveWhenDate == null || TextUtils.isEmpty(testDriveWhenDate)) {

                HelperFunction.makeToast(getActivity(), "Select When Date");
                return false;
            } else if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), "Select car used");
                return false;
            }

            if (!HelperFunction.checkEditTextField(nameValue, nameEditText, "To whom should be filled")) {
                return false;
            } else {
                currentMandatoryFields = currentMandatoryFields + 3;
            }
        } else if (testdrivestatus.equalsIgnoreCase("No")) {
            // A no test drive needs a reason, plus typed text when the reason is others ignoring
            // case.
            if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
                testDriveNoReasonSpinner.requestFocus();
                return false;
            } else if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                if (!HelperFunction.checkEditTextField(otherReasonValue, otherReasonEditText, "Enter reason")) {
                    return false;
                }
            }
        }
        // A yes quote needs a date. The quote group itself is then checked with the other radio
        // groups.
        if (customerQuoteStatus.equals("Yes")) {
            if (quoteWhen == null || TextUtils.isEmpty(quoteWhen)) {
                HelperFunction.makeToast(getActivity(), "Select When Customer Quote Date");
                return false;
            }
        }
        if (!HelperFunction.checkRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected", R.string.quote_given_message)) {
            return false;
        }
        if (!HelperFunction.checkRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected", R.string.test_drive_given_message)) {
            return false;
        }

        if (!HelperFunction.checkRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected", R.string.interested_competition_option_message)) {
            return false;
        }
        if (!HelperFunction.checkRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected", R.string.first_time_buyer_message)) {
            return false;
        }
        // Finance as the purchase mode also requires a finance source to pass its group check.
        if (!HelperFunction.checkRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected", R.string.from_purchase_message)) {
            return false;
        } else if (payment.equalsIgnoreCase("Finance")) {
            if (!HelperFunction.checkRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected", R.string.from_finance_message)) {
                return false;
            }
        }
        // For finance, an Other source needs its text, and In-House or Self need a bank, plus the
        // free-text bank when the Others entry is picked.
        if (HelperFunction.checkStringEmpty(payment) && payment.equalsIgnoreCase("Finance")) {
            int selectedId = financeFromRadioGroup.getCheckedRadioButtonId();

            if (selectedId != -1) {
                RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
                String financeType = radioButton.getText().toString();

                if (HelperFunction.checkStringEmpty(financeType) && financeType.equalsIgnoreCase("other")) {
                    if (!HelperFunction.checkEditTextField(otherValue, otherEditText, "Enter Other")) {
                        return false;
                    }

                } else if (HelperFunction.checkStringEmpty(financeType) && financeType.equalsIgnoreCase("In-House") || financeType.equalsIgnoreCase("Self")) {
                    if (bankNameSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_bank));
                        bankNameSpinner.requestFocus();
                        return false;
                    } else if (bankNameSpinner.getSelectedItem().toString().
                            equalsIgnoreCase(getString(R.string.others))) {

                        if (!HelperFunction.checkEditTextField(otherBankEditText.getText().toString(), otherBankEditText, "Enter Other")) {
                            return false;
                        }
                    }
                }

            }
        }
        //Interested in Competition
        int selectradiocompid = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();
        // Reads the checked competition button's label after the competition group's own check has
        // run. A Yes label requires both a competition brand and a competition model.
        RadioButton competradioButton = (RadioButton) rootView.findViewById(selectradiocompid);
        CharSequence isinterested = competradioButton.getText();
        if (isinterested.equals("Yes")) {
            if (brandIdSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
                return false;
            } else if (modelIdSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
                return false;
            }
        }

        // For a returning buyer, the existing-vehicle brand, model and year are required when the
        // edit switch is visible and on, or when the picker layout is showing.
        if (firsttimevalue.equalsIgnoreCase("No")) {
            variantExistingSpinner.getSelectedItem().toString();
            if (editExistingVehicleSwitchCompat.getVisibility() == View.VISIBLE && editExistingVehicleSwitchCompat.isChecked()) {

                if (brandSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }

            } else if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {

                if (brandSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Product search for variants of modelkey filtered by enginekey within the current
     * organization, answered as VARIANT.
     */
    private void variantSpinner() {
        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject objectParam = new JSONObject();

            objectParam.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            objectParam.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            objectParam.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), enginekey);
            objectParam.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            requestTask.setParams(objectParam);
            requestTask.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Binds the view fields from the inflated layout. carNameTextView and mTextChipLayout are
     * looked up by the same id, so they reference one ChipView.
     */
    private void initView(View rootView) {

        makeYearSpinner = (Spinner) rootView.findViewById(R.id.makeYearSpinner);

        segmentSpinner = (Spinner) rootView.findViewById(R.id.segmentSpinner);

        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);

        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);

        modelExistingSpinner = (Spinner) rootView.findViewById(R.id.modelExistingSpinner);

        testDriveNoReasonSpinner = (Spinner) rootView.findViewById(R.id.testDriveNoReasonSpinner);

        testDriveGivenRadioGroup = (RadioGroup) rootView.findViewById(R.id.testDriveGivenRadioGroup);

        firstTimeBuyerRadioGroup = (RadioGroup) rootView.findViewById(R.id.firstTimeBuyerRadioGroup);

        yesTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.yesTestDriveRadioButton);

        noTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.noTestDriveRadioButton);

        yesFirstTimeBuyerRadioButton = (RadioButton) rootView.findViewById(R.id.yesFirstTimeBuyerRadioButton);

        noFirstTimeBuyerRadioButton = (RadioButton) rootView.findViewById(R.id.noFirstTimeBuyerRadioButton);

        testDriveLinerLayout = (LinearLayout) rootView.findViewById(R.id.testDriveLinerLayout);

        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);

        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);

        testDriveNoLinearLayout = (LinearLayout) rootView.findViewById(R.id.testDriveNoLinearLayout);

        calendarWhenButton = (ImageButton) rootView.findViewById(R.id.calendarWhenButton);

        whenTestDriveEditText = (EditText) rootView.findViewById(R.id.whenTestDriveEditText);

        carUsedTestDriveSpinner = (Spinner) rootView.findViewById(R.id.carUsedTestDriveSpinner);

        nextButton = (Button) rootView.findViewById(R.id.nextButton);

        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);

        nameEditText = (EditText) rootView.findViewById(R.id.nameEditText);

        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);

        variantExistingSpinner = (Spinner) rootView.findViewById(R.id.variantExistingSpinner);

        carNameTextView = (ChipView) rootView.findViewById(R.id.carNameTextView);

        eprButton = (Button) rootView.findViewById(R.id.eprButton);

        leadSourceRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadSourceRadioGroup);

        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);

        step1Button = (Button) rootView.findViewById(R.id.step1Button);

        step2Button = (Button) rootView.findViewById(R.id.step2Button);

        step3Button = (Button) rootView.findViewById(R.id.step3Button);

        step4Button = (Button) rootView.findViewById(R.id.step4Button);

        step5Button = (Button) rootView.findViewById(R.id.step5Button);

        mTextChipLayout = (ChipView) rootView.findViewById(R.id.carNameTextView);

        editProductSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editProductSwitchCompat);

        carNameOldTextView = (TextView) rootView.findViewById(R.id.carNameOldTextView);

        productDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.productDetailsLinearLayout);

        editExistingVehicleSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editExistingVehicleSwitchCompat);

        selectExistingVehicleLayout = (LinearLayout) rootView.findViewById(R.id.selectExistingVehicleLayout);

        existingVehicleNameTextView = (TextView) rootView.findViewById(R.id.existingVehicleNameTextView);

        variantColorSpinner = (Spinner) rootView.findViewById(R.id.variantColorSpinner);

        purchaseModeRadioGroup = (RadioGroup) rootView.findViewById(R.id.purchaseModeRadioGroup);

        cashPurchaseModeRadioButton = (RadioButton) rootView.findViewById(R.id.cashPurchaseModeRadioButton);

        financePurchaseModeRadioButton = (RadioButton) rootView.findViewById(R.id.financePurchaseModeRadioButton);

        financeFromLinearLayout = (LinearLayout) rootView.findViewById(R.id.financeFromLinearLayout);

        financeFromRadioGroup = (RadioGroup) rootView.findViewById(R.id.financeFromRadioGroup);

        inHouseRadioButton = (RadioButton) rootView.findViewById(R.id.inHouseRadioButton);

        selfRadioButton = (RadioButton) rootView.findViewById(R.id.selfRadioButton);

        otherRadioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);

        purchaseValeTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.purchaseValeTextInputLayout);

        purchaseValueEditText = (EditText) rootView.findViewById(R.id.purchaseValueEditText);

        bankNameSpinner = (Spinner) rootView.findViewById(R.id.bankNameSpinner);

        otherLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherLinearLayout);

        engineSpinner = (Spinner) rootView.findViewById(R.id.engineSpinner);

        payoutPercentageNumberPicker = (NumberPicker) rootView.findViewById(R.id.payoutPercentageNumberPicker);

        payoutPercentageLayout = (LinearLayout) rootView.findViewById(R.id.payoutPercentageLayout);

        yesInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.yesInCompetitionRadioButton);

        noInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.noInCompetitionRadioButton);

        didnotAskRadioButton = (RadioButton) rootView.findViewById(R.id.didnotAskRadioButton);

        interestSpinnerLinearLayout = (LinearLayout) rootView.findViewById(R.id.interestSpinnerLinearLayout);

        InterestedInCompetitionRadioGroup = (RadioGroup) rootView.findViewById(R.id.InterestedInCompetitionRadioGroup);

        modelIdSpinner = (Spinner) rootView.findViewById(R.id.modelIdSpinner);

        brandIdSpinner = (Spinner) rootView.findViewById(R.id.brandIdSpinner);

        customerQuoteRadioGroup = (RadioGroup) rootView.findViewById(R.id.customerQuoteRadioGroup);

        yesQuoteRadioButton = (RadioButton) rootView.findViewById(R.id.yesQuoteRadioButton);

        noQuoteRadioButton = (RadioButton) rootView.findViewById(R.id.noQuoteRadioButton);

        yesQuoteLinearLayout = (LinearLayout) rootView.findViewById(R.id.yesQuoteLinearLayout);

        whenQuoteEditText=(EditText)rootView.findViewById(R.id.whenQuoteEditText);

        otherBankEditText = (EditText) rootView.findViewById(R.id.otherBankEditText);

        otherBankLayout = (LinearLayout) rootView.findViewById(R.id.otherBankLayout);

        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);

    }

    /**
     * Builds the make-year list: a prompt, then years from the current year down to 1900. With
     * current year Y the list has Y − 1900 + 2 entries, position 1 is Y and the last is 1900. When
     * makeYear is set its position is selected, which is why initValue calls this again.
     */
    private void populateYearSpinner() {
        List<String> yearList = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        int start_year = c.get(Calendar.YEAR);
        int end_year = 1900;

        String year = getString(R.string.model_year);
        yearList.add(year);
        while (start_year >= end_year) {
            year = Integer.toString(start_year);
            yearList.add(year);
            start_year--;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, yearList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = adapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Replaces the spinner's adapter with a fixed resource array. Used for placeholders and
     * resets, so any list loaded earlier from the server is dropped.
     */
    private void populateSpinner(Spinner spin, int id) {
        Resources res = getResources();
        String[] from = res.getStringArray(id);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, from);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
    }

    /**
     * Product search for the organization's segments, answered as SEGMENT for the segment spinner.
     */
    public void getSegment() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment");
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Same product search as modelSpinner, but answered as MODEL2, so the list lands in the
     * car-used spinner.
     */
    public void carUsedSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Brand search across organizations, answered as BRAND for the existing-vehicle brand spinner.
     * The handler selects existingBrandName, and that selection continues the chain to models and
     * variants.
     */
    public void brand() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand");
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * First network step of a save. It records the test drive as lead history, and the TEST_DRIVE
     * response then starts the lead PATCH. A yes posts the date, car and person with status 1;
     * anything else, including no answer, posts a not-done reason with status 2.
     */
    public void finalservice() {
        try {
            if (testdrivestatus.equalsIgnoreCase("Yes")) {
                String whentestdrive = whenTestDriveEditText.getText().toString();
                String whomtestdrive = nameEditText.getText().toString();
                String carusedtestdrive = carUsedTestDriveSpinner.getSelectedItem().toString();

                String strcurrentDate = whentestdrive;
                // The field holds dd-MMM-yyyy text. It is parsed and sent as yyyy-MM-dd HH:mm:ss
                // with time 00:00:00. A parse failure jumps to the outer catch, so no request is
                // sent and the save stops.
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
                Date newDate = format.parse(strcurrentDate);
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = format.format(newDate);
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("when", date.toString()));
                    params.add(new BasicNameValuePair("response[car_used]", carusedtestdrive.toString()));
                    params.add(new BasicNameValuePair("whom", whomtestdrive.toString()));
                    params.add(new BasicNameValuePair("response_type", "test_drive"));
                    params.add(new BasicNameValuePair("status", "1"));
                    request.setParamscheck(params);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            } else {

                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // An Others reason sends the typed text, or the word other when that text
                    // fails checkStringEmpty, and adds one to the mandatory count.
                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        String testdrivereason = otherReasonEditText.getText().toString();
                        if (HelperFunction.checkStringEmpty(testdrivereason)) {
                            params.add(new BasicNameValuePair("not_done_reason", testdrivereason));
                        } else {
                            params.add(new BasicNameValuePair("not_done_reason", "other"));
                        }
                        currentMandatoryFields++;
                    } else {
                        params.add(new BasicNameValuePair("not_done_reason", "" + testDriveNoReasonSpinner.getSelectedItem().toString()));
                    }
                    params.add(new BasicNameValuePair("response_type", "test_drive"));
                    params.add(new BasicNameValuePair("status", "2"));
                    request.setParamscheck(params);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }

            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Single callback for the requests started with this fragment as listener. Responses arriving
     * while the fragment has no activity are dropped, and an IllegalStateException from resource
     * access is logged. The list handlers share one shape: status present and equal to 1, a prompt
     * at position 0, a rebuilt map, a new adapter and reselection of a saved name.
     */
    @Override
    public void processResponse(YCResponse ycResponse) {
        LogUtils.LOGI("Server Response", ycResponse.getResponseString());
        if (getActivity() != null) {
            try {
                if (!ycResponse.isError()) {
                    switch (ycResponse.getResponseType()) {
                        case SEGMENT:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    // optString with a null default leaves status null when the
                                    // field is absent, and that skips the handler just as an error
                                    // status does.
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            segmentMap = new LinkedHashMap<>();
                                            segmentArray = new ArrayList<>();
                                            // Segment names are capitalized for display but stored
                                            // raw in segmentMap. The first product's segment name
                                            // is reselected ignoring case, and the loop keeps the
                                            // last matching index.
                                            segmentArray.add(getResources().getString(R.string.prompt_segments));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String segment_id = c.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                                String segment_name = c.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                                segmentMap.put(segment_id, segment_name);
                                                segmentArray.add(StringUtils.capitalize(segment_name));
                                            }
                                            ArrayAdapter<String> segmentSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, segmentArray);
                                            segmentSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            segmentSpinner.setAdapter(segmentSpinnerArrayAdapter);
                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < segmentArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String segment = leadMasterModel.getProductModelArrayList().get(0).getSegmentName();
                                                        if (segmentArray.get(i).equalsIgnoreCase(segment)) {
                                                            segmentSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            segmentSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Reselects the lead's first product model by name. The new adapter raises
                        // a selection callback that, past the counter threshold, continues to the
                        // engine request.
                        case MODEL:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            modelMap = new LinkedHashMap<>();
                                            modelArray = new ArrayList<>();
                                            modelArray.add(getResources().getString(R.string.prompt_model));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap.put(id, name);
                                                modelArray.add(name);
                                            }
                                            ArrayAdapter<String> modelSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, modelArray);
                                            modelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            modelSpinner.setAdapter(modelSpinnerArrayAdapter);
                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < modelArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String model = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                        if (modelArray.get(i).equalsIgnoreCase(model)) {
                                                            modelSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            modelSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Engine strings are listed as sent. Reselection uses equals, so case must
                        // match the lead's engine type.
                        case ENGINE_TYPE:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        JSONArray userArray = jsonObject.getJSONArray("data");
                                        engineArray = new ArrayList<>();
                                        engineArray.add(getResources().getString(R.string.prompt_engine_type));
                                        for (int i = 0; i < userArray.length(); i++) {
                                            JSONObject c = userArray.getJSONObject(i);
                                            String id = c.optString(WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                            engineArray.add(id);
                                        }
                                        ArrayAdapter<String> engineSpinnerArrayAdapter =
                                                new ArrayAdapter<>(getActivity(),
                                                        android.R.layout.simple_spinner_item, engineArray);
                                        engineSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        engineSpinner.setAdapter(engineSpinnerArrayAdapter);
                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < engineArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String engineType = leadMasterModel.getProductModelArrayList().get(0).getEngineType();
                                                    if (engineArray.get(i).equals(engineType)) {
                                                        engineSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }
                                        engineSpinnerArrayAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                            }
                            break;
                        // Also stores the lead's first variant name in variant. The variant
                        // listener and chip clicks compare against it to decide whether colours
                        // need refetching.
                        case VARIANT:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            variantMap = new LinkedHashMap<>();
                                            variantArray = new ArrayList<>();
                                            variantArray.add(getResources().getString(R.string.prompt_variant));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                variantMap.put(id, name);
                                                variantArray.add(name);
                                            }
                                            ArrayAdapter<String> variantSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, variantArray);
                                            variantSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantSpinner.setAdapter(variantSpinnerArrayAdapter);
                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        if (variantArray.get(i).equals(variant)) {
                                                            variantSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            variantSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Keeps only colours whose organization_id equals the lead's organization
                        // id, lowering names in colorMap and capitalizing them in the list.
                        case COLOR:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONObject userObject = jsonObject.getJSONObject("data");
                                            colorMap = new LinkedHashMap<>();
                                            colorArray = new ArrayList<>();
                                            colorArray.clear();
                                            colorMap.clear();
                                            colorArray.add(getResources().getString(R.string.prompt_color));
                                            if (userObject != null) {
                                                JSONArray colorArrayList = userObject.getJSONArray("colors");
                                                for (int i = 0; i < colorArrayList.length(); i++) {
                                                    JSONObject c = colorArrayList.getJSONObject(i);
                                                    if (HelperFunction.checkStringEmpty(c.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()))
                                                            && c.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).
                                                            equals(String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))) {
                                                        String colorId = c.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                        String color = c.optString(WebConstant.RES_PARAM_FILTER.color.name(), null);
                                                        colorMap.put(colorId, color.toLowerCase());
                                                        colorArray.add(StringUtils.capitalize(color));
                                                    }
                                                }
                                            }
                                            ArrayAdapter<String> colorSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, colorArray);
                                            colorSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantColorSpinner.setAdapter(colorSpinnerArrayAdapter);

                                            // While the product is being edited, the handler stops
                                            // after the new list: no saved colour is reselected
                                            // and banks are not reloaded here.
                                            if ((editProductSwitchCompat.isChecked())) {
                                                return;
                                            }
                                            // Setting selection for color.
                                            if (leadMasterModel != null) {
                                                // The saved colour id is turned into a name through
                                                // colorMap and matched ignoring case against the
                                                // list. A hit selects it and sets colorkey to that
                                                // id.
                                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                if (leadListingModel != null) {
                                                    if (leadListingModel.getColorModel() != null) {
                                                        int colorId = leadListingModel.getColorModel().getId();
                                                        String selectedColor = colorMap.get(String.valueOf(colorId));
                                                        for (int i = 0; i < colorArray.size(); i++) {
                                                            if (colorArray.get(i).equalsIgnoreCase(selectedColor)) {
                                                                variantColorSpinner.setSelection(i);
                                                                colorkey = String.valueOf(colorId);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                // The bank list is requested here, after colours,
                                                // when leadMasterModel exists. Its handler uses the
                                                // booking and the checked finance source to reselect
                                                // the bank.
                                                colorSpinnerArrayAdapter.notifyDataSetChanged();
                                                getBanksList();
                                            }

                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Fills the car-used spinner. carUsed from the test-drive history wins;
                        // otherwise the lead's first model name is selected ignoring case.
                        case MODEL2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            modelMap2 = new LinkedHashMap<>();
                                            modelArray2 = new ArrayList<>();
                                            modelArray2.add(getResources().getString(R.string.prompt_model));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap2.put(id, name);
                                                modelArray2.add(name);
                                            }
                                            ArrayAdapter<String> modelSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, modelArray2);
                                            modelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            carUsedTestDriveSpinner.setAdapter(modelSpinnerArrayAdapter);
                                            if (HelperFunction.checkStringEmpty(carUsed)) {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                    }
                                                }
                                            } else {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String model = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                        if (modelArray2.get(i).equalsIgnoreCase(model)) {
                                                            carUsedTestDriveSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            modelSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Fills the existing-variant spinner and reselects existingVariantName
                        // ignoring case.
                        case VARIANT2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            variantMap2 = new LinkedHashMap<>();
                                            variantArray2 = new ArrayList<>();
                                            variantArray2.add(getResources().getString(R.string.prompt_variant));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                variantMap2.put(id, name);
                                                variantArray2.add(name);
                                            }
                                            ArrayAdapter<String> variantSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, variantArray2);
                                            variantSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantExistingSpinner.setAdapter(variantSpinnerArrayAdapter);
                                            if (HelperFunction.checkStringEmpty(existingVariantName)) {
                                                for (int i = 0; i < variantArray2.size(); i++) {
                                                    if (variantArray2.get(i).equalsIgnoreCase(existingVariantName)) {
                                                        variantExistingSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                            variantSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Fills the existing-brand spinner. Reselecting existingBrandName raises
                        // the brand listener, which loads that brand's models.
                        case BRAND:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            brandMap2 = new LinkedHashMap<>();
                                            brandArray2 = new ArrayList<>();
                                            brandArray2.add(getResources().getString(R.string.prompt_brand));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                                brandMap2.put(id, name);
                                                brandArray2.add(name);
                                            }
                                            ArrayAdapter<String> brandSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, brandArray2);
                                            brandSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            brandSpinner.setAdapter(brandSpinnerArrayAdapter);
                                            if (HelperFunction.checkStringEmpty(existingBrandName)) {
                                                for (int i = 0; i < brandArray2.size(); i++) {
                                                    if (brandArray2.get(i).equalsIgnoreCase(existingBrandName)) {
                                                        brandSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                            brandSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Each product carries a brand object. Its name goes into brandArray3, and
                        // its id and name go into brandMap3.
                        case COMPETITIONPRODUCTS:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            brandMap3 = new LinkedHashMap<>();
                                            brandArray3 = new ArrayList<>();
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                if (c != null) {
                                                    JSONObject userObject = c.getJSONObject(WebConstant.RES_PARAM_FILTER.brand.name());
                                                    if (userObject != null) {
                                                        String name = userObject.optString(WebConstant.RES_PARAM_FILTER.name.name());
                                                        String id = userObject.optString(WebConstant.RES_PARAM_FILTER.id.name());
                                                        brandMap3.put(id, name);
                                                        brandArray3.add(name);
                                                    }
                                                }
                                            }
                                            // The HashSet drops repeated brand names but does not
                                            // keep order, so the brands after the prompt appear in
                                            // hash order. Products from brands A, B and A give the
                                            // prompt plus A and B in set order.
                                            Set<String> set = new HashSet<>();
                                            set.addAll(brandArray3);
                                            // Clear the list
                                            brandArray3.clear();
                                            //add the unique elements
                                            brandArray3.add(getResources().getString(R.string.prompt_brand));
                                            brandArray3.addAll(set);
                                            ArrayAdapter<String> brandSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, brandArray3);
                                            brandSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            brandIdSpinner.setAdapter(brandSpinnerArrayAdapter);
                                            if (HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {
                                                for (int i = 0; i < brandArray3.size(); i++) {
                                                    if (brandArray3.get(i).equalsIgnoreCase(existingCompetitonBrandName)) {
                                                        brandIdSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                            brandSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Competition models come as a flat list of id and name. modelArray3 is
                        // later reduced to unique names.
                        case COMPETITIONMODELS:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            modelMap3 = new LinkedHashMap<>();
                                            modelArray3 = new ArrayList<>();
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.name.name(), null);
                                                modelMap3.put(id, name);
                                                modelArray3.add(name);
                                            }
                                            // Same de-duplication by name in set order. modelMap3
                                            // still holds each id, so a name shared by two ids
                                            // resolves to the one inserted last.
                                            Set<String> set = new HashSet<>();
                                            set.addAll(modelArray3);
                                            // Clear the list
                                            modelArray3.clear();
                                            //add the unique elements
                                            modelArray3.add(getResources().getString(R.string.prompt_model));
                                            modelArray3.addAll(set);
                                            ArrayAdapter<String> modelSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, modelArray3);
                                            modelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            modelIdSpinner.setAdapter(modelSpinnerArrayAdapter);
                                            if (leadMasterModel != null) {
                                                if (HelperFunction.checkStringEmpty(existingCompetitonModelName)) {
                                                    for (int i = 0; i < modelArray3.size(); i++) {
                                                        if (modelArray3.get(i).equalsIgnoreCase(existingCompetitonModelName)) {
                                                            modelIdSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            modelSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Answer to the lead PATCH. Status 0 shows the server error and stops.
                        // Status 1 stores the id of the last data entry as leadid and sends the
                        // booking create or update.
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("0")) {
                                            // checking if json has error message.
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                            }
                                            break;
                                        } else if (status.equalsIgnoreCase("1")) {
                                            // Getting  the values.
                                            JSONArray dataArray = jsonObject.getJSONArray("data");
                                            if (dataArray != null && dataArray.length() > 0) {
                                                for (int i = 0; i < dataArray.length(); i++) {
                                                    JSONObject dataObject = dataArray.getJSONObject(i);
                                                    if (dataObject != null) {
                                                        leadid = dataObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                    }
                                                }
                                            }
                                            bookingWebCall();
                                        }

                                        // Everything from here to the screen change runs for any
                                        // non-null status other than "0", which stops after its
                                        // error toast. Only bookingWebCall is tied to the
                                        // success branch.
                                        int primaryVariantID = 0;
                                        // This local starts at 0 and shadows the field. It takes
                                        // the listing's primary variant when positive, and the
                                        // loop below names the car after the first product with
                                        // that variant id, or N/a when its variant name fails
                                        // checkStringEmpty.
                                        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                                            leadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());
                                            if(leadMasterModel.getLeadListingModel().getPrimaryVariantId() > 0){
                                                primaryVariantID = leadMasterModel.getLeadListingModel().getPrimaryVariantId();
                                            }
                                        }
                                        if (leadMasterModel != null && leadMasterModel.getProductModelArrayList() != null
                                                && leadMasterModel.getProductModelArrayList().size() > 0) {
                                            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                                            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                                for (int i = 0; i < productModelArrayList.size(); i++) {
                                                    ProductModel productModel = productModelArrayList.get(i);
                                                    if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                            leadModel.setCar_name(productModel.getVariantName());
                                                        } else {
                                                            leadModel.setCar_name("N/a");
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Returning buyers get the existing vehicle's year,
                                        // variant and brand texts from the spinners, plus numeric
                                        // ids when variantkey2 and brandkey pass checkStringEmpty.
                                        if (firsttimevalue.equalsIgnoreCase("No")) {
                                            leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                            leadModel.setExistingVehicleVariant(variantExistingSpinner.getSelectedItem().toString());
                                            leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());
                                            if (HelperFunction.checkStringEmpty(variantkey2)) {
                                                leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));
                                            }
                                            if (HelperFunction.checkStringEmpty(brandkey)) {
                                                leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));
                                            }

                                        }
                                        // leadModel is attached before navigation, so the next
                                        // screen receives it through leadMasterModel. With status
                                        // 1, the booking request was sent just before this, and
                                        // its response is not awaited.
                                        leadMasterModel.setLeadModel(leadModel);
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(), "Data saved");
                                            //load the DashBoard screen.
                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                        } else {
                                            //load the next screen
                                            Step3LeadBookingFragment fragment = Step3LeadBookingFragment.newInstance(leadMasterModel);
                                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step3LeadBookingFragment.class.getName());
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Status error toasts the server message. Status 1 with data replaces
                        // leadMasterModel with a freshly parsed one, fills the form through
                        // initValue and then requests the lead history for the test-drive details.
                        case LEAD_DETAIL:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            // checking if json has error message.
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                // Getting the lead details values.
                                                jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                leadMasterModel = HelperFunction.getLeadMasterModel(ycResponse, getActivity());
                                                initValue();
                                                getLeadHistory();
                                            }
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // Fills the existing-model spinner with capitalized names, keeps raw names
                        // in existingModelMap and reselects existingModelName ignoring case; that
                        // selection continues to the variant request.
                        case PRODUCT:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                // Condition for validation of correct JSON.
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        JSONArray userArray = jsonObject.getJSONArray("data");
                                        existingModelMap = new LinkedHashMap<>();
                                        existingModelArray = new ArrayList<>();
                                        existingModelArray.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < userArray.length(); i++) {
                                            JSONObject c = userArray.getJSONObject(i);
                                            String productId = c.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product = c.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            existingModelMap.put(productId, product);
                                            existingModelArray.add(StringUtils.capitalize(product));
                                        }
                                        ArrayAdapter<String> existingModelSpinnerArrayAdapter =
                                                new ArrayAdapter<>(getActivity(),
                                                        android.R.layout.simple_spinner_item, existingModelArray);
                                        existingModelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelExistingSpinner.setAdapter(existingModelSpinnerArrayAdapter);
                                        if (HelperFunction.checkStringEmpty(existingModelName)) {
                                            for (int i = 0; i < existingModelArray.size(); i++) {
                                                if (existingModelArray.get(i).equalsIgnoreCase(existingModelName)) {
                                                    modelExistingSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        existingModelSpinnerArrayAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                            }
                            break;
                        // History comes nested as data inside data. The first entry whose
                        // response_type is test_drive fills the test-drive section and ends the
                        // loop. Entries of other types are skipped, and an entry without
                        // response_type is used as it is.
                        case LEAD_HISTORY:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            // checking if json has error message.
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                //get the test drive object.
                                                JSONObject testDriveObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                                if (testDriveObject != null) {
                                                    JSONArray testDriveArray = testDriveObject.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                    if (testDriveArray != null && testDriveArray.length() > 0) {
                                                        for (int i = 0; i < testDriveArray.length(); i++) {
                                                            JSONObject historyObject = testDriveArray.getJSONObject(i);
                                                            if (historyObject != null) {
                                                                FollowupModel followupModel = new FollowupModel();
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                    if (historyObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                        followupModel.setResponseType(historyObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                    } else {
                                                                        continue;
                                                                    }
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                    followupModel.setId(historyObject.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                    followupModel.setLeadId(historyObject.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                    followupModel.setWhen(historyObject.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                    followupModel.setWhom(historyObject.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                    followupModel.setStatus(historyObject.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                    followupModel.setNotDoneReason(historyObject.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                    followupModel.setResponse(historyObject.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                                }

                                                                initTestDriveValue(followupModel);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        // The response is a bare array of banks. A missing id or name becomes an
                        // empty string, and an empty array leaves the previous list and spinner in
                        // place.
                        case GET_BANK_DETAIL:
                            try {
                                JSONArray jsonArray = new JSONArray(ycResponse.getResponseString());
                                if (jsonArray.length() > 0) {
                                    bankArray = new ArrayList<>();
                                    bankListMap = new LinkedHashMap<>();
                                    // Setting Prompt.
                                    bankArray.add(getResources().getString(R.string.prompt_bank));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (jsonObject != null) {
                                            String id = "";
                                            // Getting the bankId
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_BANK_LIST.id.name())) {
                                                id = jsonObject.getString(WebConstant.RES_BANK_LIST.id.name());
                                            }
                                            String name = "";
                                            // Getting the bank name.
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_BANK_LIST.name.name())) {
                                                name = jsonObject.getString(WebConstant.RES_BANK_LIST.name.name());
                                            }
                                            bankListMap.put(id, name);
                                            bankArray.add(StringUtils.capitalize(name));
                                        }
                                    }
                                    ArrayAdapter<String> bankSpinnerArrayAdapter =
                                            new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, bankArray);
                                    bankSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    bankNameSpinner.setAdapter(bankSpinnerArrayAdapter);
                                    // Getting the values from booking.
                                    if (leadMasterModel != null) {
                                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                                        if (bookingMasterModel != null) {
                                            if (bookingMasterModel.getBankModel() != null) {
                                                String bankName = bookingMasterModel.getBankModel().getName();
                                                // Setting bank value from the booking.
                                                if (HelperFunction.checkStringEmpty(bankName)) {
                                                    for (int i = 0; i < bankArray.size(); i++) {
                                                        if (bankArray.get(i).equalsIgnoreCase(bankName)) {
                                                            bankNameSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                                int selectedRadioId = financeFromRadioGroup.getCheckedRadioButtonId();
                                                if (selectedRadioId != -1) {
                                                    String financeFrom = ((RadioButton) rootView.findViewById(selectedRadioId)).getText().toString();
                                                    if (HelperFunction.checkStringEmpty(financeFrom) && financeFrom.equalsIgnoreCase("In-House")
                                                            || financeFrom.equalsIgnoreCase("Self")) {
                                                        String otherBank = bookingMasterModel.getOtherBank();
                                                        if (HelperFunction.checkStringEmpty(otherBank)) {
                                                            otherBankEditText.setText(bookingMasterModel.getOtherBank());
                                                            otherBankLayout.setVisibility(View.VISIBLE);
                                                            for (int i = 0; i < bankArray.size(); i++) {
                                                                if (bankArray.get(i).equalsIgnoreCase(getString(R.string.others))) {
                                                                    bankNameSpinner.setSelection(i);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    bankSpinnerArrayAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                            }
                            break;
                        // Status 1 from the history post starts the lead PATCH. An error status
                        // shows the server message, and the save stops there.
                        case TEST_DRIVE:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        // checking if json has error message.
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        finalWebCall();
                                    }
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                            }
                            break;
                        // Last step of the save. Navigation already happened in the CREATE_LEAD
                        // handler, so this handler only reports errors, including JSON that fails
                        // to parse.
                        case CREATE_BOOKING:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // Nothing to do on success.
                                    }
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // An approval status above 1 enables the form and anything else disables
                        // it. The model is stored on leadMasterModel, where Next reads it to
                        // choose between saving and skipping to step three.
                        case DISCOUNT_APPROVAL:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // checking if json has data message.
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject resultObject = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                            if (resultObject != null) {
                                                if (HelperFunction.hasJSON(resultObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(resultObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                }
                                                if (discountApprovalModel.getApprovalStatus() > 1) {
                                                    setEnableDisableFields(true);
                                                } else {
                                                    setEnableDisableFields(false);
                                                }
                                            }
                                            leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                                        }
                                    }
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                            }

                    }
                }
            } catch (IllegalStateException i) {
                Log.e(getClass().getName(), i.getMessage(), i);
            }
        }
    }

    /**
     * Builds the lead PATCH, sent as a POST with _method PATCH and answered as CREATE_LEAD. It
     * carries the selected variants and colour, the lead's name and first phone, the
     * existing-vehicle and test-drive flags and the competition answer.
     */
    private void finalWebCall() {
        if (leadMasterModel != null) {
            // makeYear becomes the picked year, or empty when the prompt at position 0 is
            // selected. It is posted as old_vehicle_make_year for returning buyers.
            String makeYeartext = makeYearSpinner.getSelectedItem().toString();
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
            int idMakeYear = makeYearSpinner.getSelectedItemPosition();

            if (idMakeYear > 0) {
                makeYear = makeYearSpinner.getSelectedItem().toString().trim();
            } else {
                makeYear = "";
            }
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> param = new ArrayList<NameValuePair>(2);
            // Drop duplicate variant ids while keeping their order
            Set<String> hashSet = new LinkedHashSet<>();
            hashSet.addAll(variantIDArrayList);
            variantIDArrayList.clear();
            variantIDArrayList.addAll(hashSet);
            if (variantIDArrayList != null && variantIDArrayList.size() > 0) {

                // The first id is also sent as primary_variant_id and is the one paired with
                // colorkey; later ids get a blank colour. For ids 11 and 12 the pairs are
                // primary_variant_id 11, variant[] 11, color_id[] colorkey, variant[] 12,
                // color_id[] blank. String.valueOf turns a null colorkey into the text null.
                for (int i = 0; i < variantIDArrayList.size(); i++) {

                    if (i == 0) {
                        param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));

                    }
                    param.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                    if (i == 0) {
                        param.add(new BasicNameValuePair("color_id[]", (String.valueOf(colorkey))));
                    } else {
                        param.add(new BasicNameValuePair("color_id[]", " "));
                    }
                }
            }

            if (leadMasterModel != null) {
                if (leadMasterModel.getLeadListingModel() != null) {
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                        param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                    }

                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                        param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                    }

                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                        param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                    }
                }
            }
            // Only the first phone entry of the lead is sent, with its id, value and type.
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
            if (leadMasterModel != null) {
                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    param.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    param.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                    param.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));

                }
            }
            param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(),"PATCH"));

            // A returning buyer sends old_vehicle_make_year even when it is empty, and
            // old_vehicle_id when existingModelKey passes checkStringEmpty.
            if (firsttimevalue.equalsIgnoreCase("No")) {
                if (HelperFunction.checkStringEmpty(existingModelKey)) {
                    param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
                }

                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(), makeYear));
            }
            if (firsttimevalue.equalsIgnoreCase("Yes")) {
                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
            } else {
                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));
            }
            if (testdrivestatus.equalsIgnoreCase("Yes")) {
                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES));
            } else {
                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));
            }

            // INTERESTED IN COMPETITION
            String interestedCompetitionValue = "";
            // Yes posts 1 plus modelKey3, no posts 0 and did-not-ask posts 3. With nothing
            // checked, interested_in_competition is posted empty.
            if (yesInCompetitionRadioButton.isChecked()) {
                interestedCompetitionValue = "1";
                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(), modelKey3));
            } else if (noInCompetitionRadioButton.isChecked()) {
                interestedCompetitionValue = "0";
            } else if (didnotAskRadioButton.isChecked()) {
                interestedCompetitionValue = "3";
            }
            param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), interestedCompetitionValue));

            request.setParamscheck(param);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            webHandler.execute(request);
        }
    }

	/**
	 * Sends the booking part of the save, answered as CREATE_BOOKING. A booking with a positive id
	 * is updated through its update path with _method PATCH; otherwise the store path creates one.
	 * All three branches send colour, purchase mode, lead id, finance fields by source and the
	 * quote answer. Only the create branch that has a booking model sends the first phone.
	 */
	private void bookingWebCall() {

		BookingMasterModel bookingMasterModel = leadMasterModel
				.getBookingMasterModel();
		if (bookingMasterModel != null) {
			// call Update Booking
			if (bookingId > 0) {

				WebHandler webHandlerCall = new WebHandler(getActivity(), true);
				YCRequest ycRequest = new YCRequest();
				ycRequest.setListener(this);
				String param = "/" + bookingId + "/update";
				ycRequest
						.setUrl(WebConstant.BASE_SERVICE_URL + "/booking" + param);
				ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
				List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);

				paramscheck
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.vehicle_color
										.name(), String.valueOf(colorkey)));
				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(),
						payment));
				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(),
						Integer.toString(leadID)));
				// The update takes the customer name from the booking, while both creates take it
				// from the lead listing.
				if (bookingMasterModel != null) {

					if (HelperFunction.checkStringEmpty(bookingMasterModel
							.getSalutation())) {

						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_CREATE_LEAD.salutation
												.name(), bookingMasterModel
												.getSalutation()));
					}
					if (HelperFunction.checkStringEmpty(bookingMasterModel
							.getFirstName())) {

						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_CREATE_LEAD.first_name
												.name(), bookingMasterModel
												.getFirstName()));
					}
					if (HelperFunction.checkStringEmpty(bookingMasterModel
							.getLastName())) {

						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_CREATE_LEAD.last_name
												.name(), bookingMasterModel
												.getLastName()));
					}
				}
				if (HelperFunction.checkStringEmpty(payment)
						&& payment.equalsIgnoreCase("Finance")) {

					String bankID = null;
					if (HelperFunction.checkStringEmpty(purchaseValueEditText
							.getText().toString())) {

						purchaseValueEditText.getText()
								.toString();
					}

					if (HelperFunction.checkStringEmpty(bankkey)) {

						bankID = bankkey;
					}
					if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {

						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_BOOKING.finance_type
												.name(), financeFromTypeValue));
						// The update sends finance_type first. In-House then sends an empty
						// purchase value and DSA fields, the bank id or the typed other bank when
						// Others is picked, and the payout text from nums.
						if (financeFromTypeValue.equalsIgnoreCase("In-House")) {

							paramscheck
									.add(new BasicNameValuePair(
											WebConstant.REQ_PARAM_BOOKING.purchase_value
													.name(), ""));
							if (bankNameSpinner.getSelectedItem().toString()
									.equalsIgnoreCase(
											getString(R.string.others))) {
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.bank_id
														.name(), ""));
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.other_bank
														.name(),
												otherBankEditText.getText()
														.toString()));
							} else {
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.bank_id
														.name(), bankID));
							}
							paramscheck
									.add(new BasicNameValuePair(
											WebConstant.REQ_PARAM_BOOKING.dsa_name
													.name(), ""));
							paramscheck
									.add(new BasicNameValuePair(
											WebConstant.REQ_PARAM_BOOKING.dsa_mobile
													.name(), ""));
							paramscheck
									.add(new BasicNameValuePair(
											WebConstant.REQ_PARAM_BOOKING.disbursal_amount
													.name(), ""));
							// The picker's value is an index into nums, whose range setdata fixed
							// at 0 to 25, so picker value 12 sends 1.2.
							int pos = payoutPercentageNumberPicker.getValue();
							String val = nums[pos];
							paramscheck
									.add(new BasicNameValuePair(
											WebConstant.REQ_PARAM_BOOKING.payout_percentage
													.name(), val));

						} else {

							// Self sends the bank or the typed other bank and blanks the DSA,
							// purchase-value and disbursal fields.
							if (financeFromTypeValue
									.equalsIgnoreCase("Self")) {

								if (bankNameSpinner.getSelectedItem()
										.toString()
										.equalsIgnoreCase(
												getString(R.string.others))) {
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.bank_id
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.other_bank
															.name(),
													otherBankEditText.getText()
															.toString()));
								} else {
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.bank_id
															.name(), bankID));
								}
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.dsa_name
														.name(), ""));
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.dsa_mobile
														.name(), ""));
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.purchase_value
														.name(), ""));
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.disbursal_amount
														.name(), ""));
								List<String> selectreason = new ArrayList<String>();
								for (int i = 0; i < selectreason.size(); i++) {
									paramscheck
											.add(new BasicNameValuePair(
													finance_reason,
													selectreason.get(i)));
								}
							} else {

								// Other blanks the bank fields and sends the typed finance source
								// as finance_type_other.
								if (financeFromTypeValue
										.equalsIgnoreCase("other")) {

									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.bank_id
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.other_bank
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.finance_type_other
															.name(),
													otherEditText.getText()
															.toString()));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.dsa_name
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.dsa_mobile
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.purchase_value
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.disbursal_amount
															.name(), ""));
								}
							}
						}
					}
				}

				// A yes quote converts the date field from dd-MMM-yyyy to yyyy-MM-dd HH:mm:ss. If
				// parsing fails, the date is left out but sent_quote 1 is still posted. No posts
				// 0, and an unanswered quote posts neither.
				if (customerQuoteStatus.equalsIgnoreCase("Yes")) {

					String quoteDate;
					Date date1 = null;

					quoteDate = whenQuoteEditText.getText().toString();

					String pattern = "dd-MMM-yyyy";
					SimpleDateFormat sdf = new SimpleDateFormat(pattern);
					try {
						date1 = sdf.parse(quoteDate);
					} catch (ParseException e) {

						e.printStackTrace();
					}

					SimpleDateFormat targetFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String formattedDate = date1 != null ? targetFormat.format(date1) : "";

					if (HelperFunction.checkStringEmpty(formattedDate)) {
						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_CREATE_LEAD.quote_date
												.name(), formattedDate));
					}

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote
									.name(), CONSTANTQUOTEYES));

				} else if (customerQuoteStatus.equalsIgnoreCase("No")) {
					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(),
							CONSTANTQUOTENO));
				}

				ycRequest.setParamscheck(paramscheck);
				ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
				webHandlerCall.execute(ycRequest);

			} else {

				// call Create Booking
				WebHandler webHandlerCall = new WebHandler(getActivity(), true);
				YCRequest ycRequest = new YCRequest();
				ycRequest.setListener(this);
				ycRequest
						.setUrl(WebConstant.BASE_SERVICE_URL + "/booking/store");
				ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
				List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);

				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(),
						Integer.toString(leadID)));
				paramscheck
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.vehicle_color
										.name(), String.valueOf(colorkey)));
				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(),
						payment));
				// With a booking model but no positive booking id, a new booking is stored using
				// the lead listing's name and the first phone.
				if (leadMasterModel != null
						&& leadMasterModel.getLeadListingModel() != null) {
					if (HelperFunction.checkStringEmpty(leadMasterModel
							.getLeadListingModel().getSalutation())) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.salutation
										.name(), leadMasterModel
										.getLeadListingModel().getSalutation()));
					}

					if (HelperFunction.checkStringEmpty(leadMasterModel
							.getLeadListingModel().getFirstName())) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.first_name
										.name(), leadMasterModel
										.getLeadListingModel().getFirstName()));
					}

					if (HelperFunction.checkStringEmpty(leadMasterModel
							.getLeadListingModel().getLastName())) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.last_name
										.name(), leadMasterModel
										.getLeadListingModel().getLastName()));
					}
				}
				List<PhoneEmailModel> phoneEmailModels = new ArrayList<PhoneEmailModel>();

				if (leadMasterModel != null) {

					phoneEmailModels = leadMasterModel
							.getPhoneEmailModelArrayList();
					if (phoneEmailModels != null && phoneEmailModels.size() > 0) {

						paramscheck.add(new BasicNameValuePair(
								"phone_id[]", String
										.valueOf(phoneEmailModels.get(0).getId())));
						paramscheck
								.add(new BasicNameValuePair(
										"phone[]", phoneEmailModels
												.get(0).getValue()));
						paramscheck.add(new BasicNameValuePair(
								"phone_type[]", phoneEmailModels.get(0)
										.getType()));
					}
				}

				if (HelperFunction.checkStringEmpty(payment)
						&& payment.equalsIgnoreCase("Finance")) {

					String bankID = null;
					if (HelperFunction.checkStringEmpty(purchaseValueEditText
							.getText().toString())) {

						purchaseValueEditText.getText()
								.toString();
					}

					if (HelperFunction.checkStringEmpty(bankkey)) {

						bankID = bankkey;
					}
					// This create adds reason_type In-House to the In-House fields, and for Self
					// it adds finance_self_dsa. Unlike the update, no finance_type field is sent.
					if (financeFromTypeValue.equalsIgnoreCase("In-House")) {

						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_BOOKING.purchase_value
												.name(), ""));
						if (bankNameSpinner.getSelectedItem().toString()
								.equalsIgnoreCase(getString(R.string.others))) {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									""));
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.other_bank
											.name(), otherBankEditText.getText()
											.toString()));
						} else {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									bankID));
						}
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.reason_type.name(),
								"In-House"));
						// Same payout lookup as the update: the picker value picks an entry of
						// nums.
						int pos = payoutPercentageNumberPicker.getValue();
						String val = nums[pos];
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.payout_percentage
										.name(), val));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.disbursal_amount
										.name(), ""));
					} else if (financeFromTypeValue.equalsIgnoreCase("Self")) {

						if (bankNameSpinner.getSelectedItem().toString()
								.equalsIgnoreCase(getString(R.string.others))) {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									""));
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.other_bank
											.name(), otherBankEditText.getText()
											.toString()));
						} else {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									bankID));
						}
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.purchase_value.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.finance_self_dsa
										.name(), "FINANCE_SELF_DSA"));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.disbursal_amount
										.name(), ""));
					} else if (financeFromTypeValue.equalsIgnoreCase("other")) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.purchase_value.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.finance_type_other
										.name(), otherEditText.getText()
										.toString()));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.disbursal_amount
										.name(), ""));
					}
				}

				if (customerQuoteStatus.equalsIgnoreCase("Yes")) {

					String quoteDate;
					Date date1 = null;

					quoteDate = whenQuoteEditText.getText().toString();

					String pattern = "dd-MMM-yyyy";
					SimpleDateFormat sdf = new SimpleDateFormat(pattern);
					try {
						date1 = sdf.parse(quoteDate);
					} catch (ParseException e) {

						e.printStackTrace();
					}

					SimpleDateFormat targetFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String formattedDate = date1 != null ? targetFormat.format(date1) : "";

					if (HelperFunction.checkStringEmpty(formattedDate)) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.quote_date
										.name(), formattedDate));
					}

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(),
							CONSTANTQUOTEYES));

				} else if (customerQuoteStatus.equalsIgnoreCase("No")) {
					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(),
							CONSTANTQUOTENO));
				}
				ycRequest.setParamscheck(paramscheck);
				ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
				webHandlerCall.execute(ycRequest);
			}
		} else {

			// call Create Booking
			WebHandler webHandlerCall = new WebHandler(getActivity(), true);
			// Without any booking model, a new booking is stored with the lead listing's name and
			// no phone fields.
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(this);
			ycRequest
					.setUrl(WebConstant.BASE_SERVICE_URL + "/booking/store");
			ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
			paramscheck
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(),
							String.valueOf(colorkey)));
			paramscheck.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(),
					payment));
			paramscheck.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(),
					Integer.toString(leadID)));
			if (leadMasterModel != null
					&& leadMasterModel.getLeadListingModel() != null) {
				if (HelperFunction.checkStringEmpty(leadMasterModel
						.getLeadListingModel().getSalutation())) {

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(),
							leadMasterModel.getLeadListingModel()
									.getSalutation()));
				}

				if (HelperFunction.checkStringEmpty(leadMasterModel
						.getLeadListingModel().getFirstName())) {

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(),
							leadMasterModel.getLeadListingModel().getFirstName()));
				}

				if (HelperFunction.checkStringEmpty(leadMasterModel
						.getLeadListingModel().getLastName())) {

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(),
							leadMasterModel.getLeadListingModel().getLastName()));
				}
			}
			// This branch sends no payout_percentage or disbursal_amount for any finance source,
			// and no finance_type.
			if (HelperFunction.checkStringEmpty(payment)
					&& payment.equalsIgnoreCase("Finance")) {

				String bankID = null;
				if (HelperFunction.checkStringEmpty(purchaseValueEditText
						.getText().toString())) {

					purchaseValueEditText.getText().toString();
				}

				if (HelperFunction.checkStringEmpty(bankkey)) {

					bankID = bankkey;
				}

				if (financeFromTypeValue.equalsIgnoreCase("In-House")) {

					paramscheck
							.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.purchase_value
											.name(), ""));
					if (bankNameSpinner.getSelectedItem().toString()
							.equalsIgnoreCase(getString(R.string.others))) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.other_bank.name(),
								otherBankEditText.getText().toString()));
					} else {
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
								bankID));
					}
					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
				} else {
					if (financeFromTypeValue.equalsIgnoreCase("Self")) {

						if (bankNameSpinner.getSelectedItem().toString()
								.equalsIgnoreCase(getString(R.string.others))) {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									""));
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.other_bank
											.name(), otherBankEditText.getText()
											.toString()));
						} else {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									bankID));
						}
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.purchase_value.name(),
								""));
					} else if (financeFromTypeValue.equalsIgnoreCase("other")) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.purchase_value.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.finance_type_other
										.name(), otherEditText.getText()
										.toString()));
					}
				}
			}

			// Same quote conversion as the other two branches: an unparsable date drops quote_date
			// but keeps sent_quote.
			if (customerQuoteStatus.equalsIgnoreCase("Yes")) {

				String quoteDate;
				Date date1 = null;

				quoteDate = whenQuoteEditText.getText().toString();

				String pattern = "dd-MMM-yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				try {
					date1 = sdf.parse(quoteDate);
				} catch (ParseException e) {

					e.printStackTrace();
				}

				SimpleDateFormat targetFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String formattedDate = date1 != null ? targetFormat.format(date1) : "";

				if (HelperFunction.checkStringEmpty(formattedDate)) {

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.quote_date.name(),
							formattedDate));
				}

				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(),
						CONSTANTQUOTEYES));

			} else if (customerQuoteStatus.equalsIgnoreCase("No")) {
				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(),
						CONSTANTQUOTENO));
			}
			ycRequest.setParamscheck(paramscheck);
			ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
			webHandlerCall.execute(ycRequest);
		}
	}

    /**
     * Copies the freshly loaded lead into the form: name, quote, purchase mode, make year, test
     * drive, competition, existing vehicle, product chips and booking values. It counts mandatory
     * fields as it goes and then draws the step button. Its radio checks raise the listeners
     * registered in onCreateView, which set the status strings and layouts.
     */
    private void initValue() {
        // Without an activity, resources and views cannot be used, so nothing is filled.
        if (getActivity() == null) {

            return;
        }
        try {
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();

                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();

                // The name is salutation, first name and last name, each capitalized and separated
                // by a space, then trimmed. Salutation s, first name f and last name l give S F L.
                String nameWithSalutation = "";
                if (leadListingModel != null) {
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        nameWithSalutation = StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        nameWithSalutation = nameWithSalutation + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        nameWithSalutation = nameWithSalutation + StringUtils.capitalize(leadListingModel.getLastName());
                    }
                    if (HelperFunction.checkStringEmpty(nameWithSalutation)) {
                        nameEditText.setText(nameWithSalutation.trim());
                    }

                    // Quote code 1 means yes and restores the date. Its first whitespace-separated
                    // token is converted from yyyy-MM-dd to dd-MMM-yyyy. Code 2 leaves both
                    // buttons unchecked, and any other value checks no.
                    if (leadListingModel.getCustomerQuote() == 1) {
                        yesQuoteRadioButton.setChecked(true);
                        noQuoteRadioButton.setChecked(false);
                        yesQuoteLinearLayout.setVisibility(View.VISIBLE);
                        if (HelperFunction.checkStringEmpty(leadListingModel.getQuoteDate())) {

                            String[] quoteDate = leadListingModel.getQuoteDate().split("\\s+");

                            if (quoteDate != null && quoteDate.length > 0 && HelperFunction.checkStringEmpty(quoteDate[0])) {
                                try {
                                    SimpleDateFormat inputDateformat = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat outputDateformat = new SimpleDateFormat("dd-MMM-yyyy");
                                    Date parsedDate = inputDateformat.parse(quoteDate[0]);
                                    String outPutDate = outputDateformat.format(parsedDate);

                                    whenQuoteEditText.setText(outPutDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else if (leadListingModel.getCustomerQuote() == 2) {
                        yesQuoteRadioButton.setChecked(false);
                        noQuoteRadioButton.setChecked(false);
                        yesQuoteLinearLayout.setVisibility(View.GONE);
                    } else {
                        yesQuoteRadioButton.setChecked(false);
                        noQuoteRadioButton.setChecked(true);
                        yesQuoteLinearLayout.setVisibility(View.GONE);
                    }

                    // A saved purchase mode checks Finance or, for any other text, Cash, and adds
                    // one to the mandatory count.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                        if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                            purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                            HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        } else {
                            purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                            HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        }
                        currentMandatoryFields++;
                    }

                    // A positive saved year is stored and the year list rebuilt, so
                    // populateYearSpinner can select it.
                    if (leadListingModel.getOldVehicleMakeYear() > 0) {
                        makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                        populateYearSpinner();
                    }

                    // Test-drive code 1 checks yes and adds 3 to the mandatory count, code 2
                    // leaves it unanswered, and other values check no and add 1.
                    if (leadListingModel.getIsTestDriveGiven() == 1) {
                        yesTestDriveRadioButton.setChecked(true);
                        noTestDriveRadioButton.setChecked(false);
                        testDriveNoLinearLayout.setVisibility(View.GONE);
                        testDriveLinerLayout.setVisibility(View.VISIBLE);
                        currentMandatoryFields = currentMandatoryFields + 2 + 1;
                    } else if (leadListingModel.getIsTestDriveGiven() == 2) {
                        yesTestDriveRadioButton.setChecked(false);
                        noTestDriveRadioButton.setChecked(false);
                        testDriveNoLinearLayout.setVisibility(View.GONE);
                        testDriveLinerLayout.setVisibility(View.GONE);
                    } else {
                        yesTestDriveRadioButton.setChecked(false);
                        noTestDriveRadioButton.setChecked(true);
                        testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                        testDriveLinerLayout.setVisibility(View.GONE);
                        currentMandatoryFields++;
                    }

                    if (leadListingModel.getPrimaryVariantId() > 0) {
                        primaryVariantID = leadListingModel.getPrimaryVariantId();
                    }

                    // Competition code 1 checks yes and loads competition brands, 2 clears the
                    // group, 3 checks did-not-ask, and anything else checks no. The saved brand
                    // and model names are kept for reselection when those lists arrive.
                    if (leadListingModel.getInterestedInCompetition() == 1) {
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                        populateCompetitionBrandSpinner();
                    } else if (leadListingModel.getInterestedInCompetition() == 2) {
                        InterestedInCompetitionRadioGroup.clearCheck();
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else if (leadListingModel.getInterestedInCompetition() == 3) {
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else {
                        InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                        existingCompetitonModelName = leadListingModel.getCompetitionModel();
                    }

                }

                // For a lead with an existing vehicle and a product model, a brand name triggers
                // the brand list, and brandkey and variantkey2 come from the saved ids. A display
                // name is built from the brand, the space_only string, the model, a space and the
                // variant, with Make year and the year on a second line when known.
                if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1) {

                    if (existingProductModel != null) {
                        String fullName = "";

                        if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                            existingBrandName = existingProductModel.getBrandName().trim();
                            brand();
                        }

                        if (existingProductModel.getBrandID() > 0) {
                            brandkey = String.valueOf(existingProductModel.getBrandID());
                        }

                        if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                            existingModelName = existingProductModel.getModelName().trim();
                            fullName = existingBrandName + getString(R.string.space_only) + existingModelName + " ";
                        }

                        if (leadListingModel.getIsExistingVehicle() == 1) {

                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        } else if (leadListingModel.getIsExistingVehicle() == 2) {
                            firstTimeBuyerRadioGroup.clearCheck();
                        } else {

                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        }

                        // This block repeats the competition setup for leads with an existing
                        // vehicle with another mapping: 1 is yes, 0 is no, 2 clears the group, and
                        // any other value is did-not-ask.
                        if (leadListingModel.getInterestedInCompetition() == 1) {
                            InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                            populateCompetitionBrandSpinner();
                        } else if (leadListingModel.getInterestedInCompetition() == 0) {
                            InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.GONE);
                        } else if (leadListingModel.getInterestedInCompetition() == 2) {
                            InterestedInCompetitionRadioGroup.clearCheck();
                            interestSpinnerLinearLayout.setVisibility(View.GONE);
                        } else {
                            InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.GONE);
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                            existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                            existingCompetitonModelName = leadListingModel.getCompetitionModel();
                        }

                        existingProductModel.getModelID();

                        if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                            existingVariantName = existingProductModel.getVariantName().trim();
                            fullName = fullName + existingVariantName;
                        }

                        if (existingProductModel.getVariantID() > 0) {
                            variantkey2 = String.valueOf(existingProductModel.getVariantID());
                        }
                        // With a display name, no is checked and the saved vehicle text is shown
                        // with its edit switch. Without one, yes is checked, the picker layout is
                        // shown and brands are loaded.
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            if (HelperFunction.checkStringEmpty(makeYear)) {
                                fullName = fullName + "\nMake year: " + makeYear;
                            }

                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                            existingVehicleNameTextView.setText(fullName.trim());
                            existingVehicleNameTextView.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                            existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);

                        } else {

                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                            brand();
                        }

                    } else {
                        // An existing-vehicle lead with no product model shows the picker and
                        // loads brands.
                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);

                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        brand();
                    }

                } else if (leadListingModel.getIsExistingVehicle() == 2) {
                    // Code 2 means unanswered: the group is cleared and each existing-vehicle view
                    // hidden.
                    firstTimeBuyerRadioGroup.clearCheck();
                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                } else {
                    // Any other code is treated as a first-time buyer, yet the picker layout is
                    // still shown and brands loaded.
                    firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);

                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    brand();

                }

                // The group is checked again from the existing-vehicle code after the branches
                // above, so for code 1 it ends on no, whichever button those branches checked.
                if (leadListingModel != null) {

                    if (leadListingModel.getIsExistingVehicle() == 1) {

                        firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                    } else if (leadListingModel.getIsExistingVehicle() == 2) {
                        firstTimeBuyerRadioGroup.clearCheck();
                    } else {

                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                    }
                }

                editExistingVehicleSwitchCompat.setChecked(false);

                // Products are listed with the primary variant first, then the rest in list order,
                // one per line. Each with a variant name and a positive id also becomes a chip,
                // and modelkey comes from the primary product.
                if (productModelArrayList != null && productModelArrayList.size() > 0) {

                    // primary variant first, then the others
                    String carName = "";
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);

                        if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                            if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                carName = productModel.getModelName() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                carName = carName + productModel.getVariantName();
                                if (productModel.getVariantID() > 0) {
                                    initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                }
                            }

                            if (productModel.getModelID() > 0) {
                                modelkey = String.valueOf(productModel.getModelID());
                            }

                            carName = carName + "\n";
                            break;
                        }
                    }

                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);

                        if (productModel != null) {
                            if (productModel.getVariantID() != primaryVariantID) {
                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                    carName = carName + productModel.getModelName() + " ";
                                }
                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    carName = carName + productModel.getVariantName();

                                    if (productModel.getVariantID() > 0) {
                                        initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                    }
                                }
                            }
                            carName = carName + "\n";
                        }
                    }

                    // Switch off shows the saved text and hides the product pickers, so validation
                    // skips the product checks until the user turns the switch on.
                    carNameOldTextView.setText(carName.trim());
                    editProductSwitchCompat.setChecked(false);
                    carNameOldTextView.setVisibility(View.VISIBLE);
                    productDetailsLinearLayout.setVisibility(View.GONE);

                }

                // Compares the running count with the required eight. Below it, the step button is
                // drawn empty in the registration colour; otherwise filled. For example, purchase
                // mode plus a yes test drive count 1 + 3 = 4, which draws it empty. Booking values
                // counted later do not redraw it.
                if (currentMandatoryFields < totalMandatoryFields) {
                    step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                    step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                } else {
                    step2Button.setBackgroundResource(R.drawable.circle_fill_view);

                }

                // Booking values override the lead's: the name when the booking id is positive,
                // the purchase mode, the quote and the finance-source buttons.
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

                if (bookingMasterModel != null) {
                    String nameWithSalutation1 = "";
                    //name
                    bookingId = bookingMasterModel.getId();
                    // bookingId is kept for bookingWebCall, which updates the booking instead of
                    // creating one when it is positive.
                    if (bookingId > 0) {
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                            nameWithSalutation1 = StringUtils.capitalize(bookingMasterModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                            nameWithSalutation1 = nameWithSalutation1 + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                            nameWithSalutation1 = nameWithSalutation1 + StringUtils.capitalize(bookingMasterModel.getLastName());
                        }
                        if (HelperFunction.checkStringEmpty(nameWithSalutation1)) {
                            nameEditText.setText(nameWithSalutation1.trim());
                        }
                    }

                    //purchase mode
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                            purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                            HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        } else {
                            purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                            HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        }
                        currentMandatoryFields++;
                    }

                    //is Customer Quote
                    if (bookingMasterModel.getCustomerQuote() == 2) {
                        // unanswered: keep the values taken from the lead
                    } else if (bookingMasterModel.getCustomerQuote() == 1) {
                        // Booking quote code 2 keeps the lead's answer, 1 checks yes and restores
                        // the date the same way as for the lead, and other values check no.
                        yesQuoteRadioButton.setChecked(true);
                        noQuoteRadioButton.setChecked(false);
                        yesQuoteLinearLayout.setVisibility(View.VISIBLE);
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getQuoteDate())) {

                            String[] quoteDate = bookingMasterModel.getQuoteDate().split("\\s+");

                            if (quoteDate != null && quoteDate.length > 0 && HelperFunction.checkStringEmpty(quoteDate[0])) {
                                try {
                                    SimpleDateFormat inputDateformat = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat outputDateformat = new SimpleDateFormat("dd-MMM-yyyy");
                                    Date parsedDate = inputDateformat.parse(quoteDate[0]);
                                    String outPutDate = outputDateformat.format(parsedDate);

                                    whenQuoteEditText.setText(outPutDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else {
                        yesQuoteRadioButton.setChecked(false);
                        noQuoteRadioButton.setChecked(true);
                        yesQuoteLinearLayout.setVisibility(View.GONE);
                    }

                    // Finance bookings restore In-House, Self or Other and the fields each needs.
                    // setChecked on these buttons also raises the finance group listener, which
                    // fetches the bank list for In-House and Self.
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {

                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {

                                if (bookingMasterModel.getFinanceType().equalsIgnoreCase("In-House")) {
                                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                                    bankNameSpinner.setVisibility(View.VISIBLE);
                                    otherLinearLayout.setVisibility(View.GONE);

                                    inHouseRadioButton.setChecked(true);
                                    selfRadioButton.setChecked(false);
                                    otherRadioButton.setChecked(false);
                                } else if (bookingMasterModel.getFinanceType().equalsIgnoreCase("Self")) {
                                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                                    bankNameSpinner.setVisibility(View.VISIBLE);
                                    otherLinearLayout.setVisibility(View.GONE);
                                    inHouseRadioButton.setChecked(false);
                                    selfRadioButton.setChecked(true);
                                    otherRadioButton.setChecked(false);
                                } else if (bookingMasterModel.getFinanceType().equalsIgnoreCase("Other")) {
                                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                                    bankNameSpinner.setVisibility(View.GONE);
                                    otherLinearLayout.setVisibility(View.VISIBLE);
                                    otherBankLayout.setVisibility(View.GONE);
                                    inHouseRadioButton.setChecked(false);
                                    selfRadioButton.setChecked(false);
                                    otherRadioButton.setChecked(true);
                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getOtherFinance())) {
                                        otherEditText.setText(StringUtils.capitalize(bookingMasterModel.getOtherFinance().trim()));
                                    }
                                }
                            }
                        } else {
                            HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        }
                    }

                    // closed states lock the form, "bpr" waits for the discount approval
                    if (followupModels != null) {
                        // Follow-ups are applied in list order, so the last one with a state
                        // decides. booked and the inactive, cpa and cancelled strings lock the
                        // form, bpr requests the discount approval whose later response enables or
                        // disables it, and other states unlock it.
                        for (int i = 0; i < followupModels.size(); i++) {

                            if (followupModels.get(i) != null && HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                if (followupModels.get(i).getState().equalsIgnoreCase("booked") || followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.inactive)) || followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.cpa)) || followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.cancelled))) {
                                    setEnableDisableFields(false);
                                } else {
                                    if (followupModels.get(i).getState().equalsIgnoreCase("bpr")) {
                                        getDiscountApprovalDetail();
                                    } else {
                                        setEnableDisableFields(true);
                                    }
                                }
                            }
                        }
                    }

                }

            }

            // variantIDArrayList is a field that starts non-null, so colours are requested here.
            // An empty list makes getColor log an error instead of sending.
            if (variantIDArrayList != null) {
                getColor();
            }

            TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step2LeadBookingFragment.class.getName(), "booking", leadMasterModel);
            topNavigationValidator.checkMandatory();
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Adds a chip for a variant and records its id, keeping both lists free of repeats in
     * first-seen order. A new adapter and chip layout are set on each call. Clicking a chip
     * removes its first matching id and the chip.
     */
    private void initChipView(String varaintName, String variantID) {
        carNameTextView.setVisibility(View.VISIBLE);
        mTagList2.add(new Tag(varaintName, variantID));
        MainChipViewAdapter adapter = new MainChipViewAdapter(getActivity());
        mTextChipLayout.setAdapter(adapter);
        mTextChipLayout.setChipLayoutRes(R.layout.chip_close);
        // The LinkedHashSet collapses chips that compare equal while keeping insertion order. The
        // chip row is then rebuilt from mTagList2.
        Set<Chip> listToSet = new LinkedHashSet<>();
        listToSet.addAll(mTagList2);
        mTagList2.clear();
        mTagList2.addAll(listToSet);

        // An id that fails checkStringEmpty adds a chip but no entry to variantIDArrayList, so the
        // PATCH would not send it.
        if (HelperFunction.checkStringEmpty(variantID))
            variantIDArrayList.add(variantID);
        Set<String> listToSet1 = new LinkedHashSet<>();
        listToSet1.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(listToSet1);
        mTextChipLayout.setChipList(mTagList2);

        mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                    for (int i = 0; i < variantIDArrayList.size(); i++) {
                        if (variantIDArrayList.get(i) != null && variantIDArrayList.get(i).equalsIgnoreCase(String.valueOf(chip.getVariantID()))) {
                            variantIDArrayList.remove(i);
                            break;
                        }
                    }
                }
                mTextChipLayout.remove(chip);
                // Colours are refetched when exactly one chip remains and the current pick differs
                // from the saved variant, or no saved variant is known, since getColor reads the
                // first remaining id.
                if (mTagList2.size() == 1 && (variant == null || !variant.equalsIgnoreCase(variant_selected)) && variantIDArrayList != null) {
                    getColor();
                }
                if (mTagList2.size() == 1 && (variant == null || !variant.equalsIgnoreCase(variant_selected)) && variantIDArrayList != null) {
                    getColor();
                }
            }
        });
    }

    /**
     * Nothing is done on change; bookingWebCall reads the picker's value directly when saving.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    /**
     * Loads the lead's history, answered as LEAD_HISTORY, where the first test-drive entry fills
     * the test-drive section.
     */
    private void getLeadHistory() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/leadhistory");
            ycRequest.setParams(new JSONObject());
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webHandler.execute(ycRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Status 1 restores a given test drive: the button, the person, the date and the car. Other
     * statuses restore the reason the test drive was not done.
     */
    private void initTestDriveValue(FollowupModel mFollowUp) {
        if (mFollowUp != null && HelperFunction.checkStringEmpty(mFollowUp.getStatus())) {
            if (mFollowUp.getStatus().equalsIgnoreCase("1")) {
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);
                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);
                if (HelperFunction.checkStringEmpty(mFollowUp.getWhom())) {
                    nameEditText.setText(mFollowUp.getWhom().trim());
                }
                if (HelperFunction.checkStringEmpty(mFollowUp.getWhen())) {
                    // The first whitespace-separated token is taken as yyyy-MM-dd and shown as
                    // dd-MMM-yyyy, the form the date picker fields and finalservice use.
                    String[] values = mFollowUp.getWhen().split("\\s+");
                    if (values != null && values.length > 0) {
                        if (HelperFunction.checkStringEmpty(values[0])) {
                            try {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy");
                                String date = df1.format(df.parse(values[0]));
                                whenTestDriveEditText.setText(date);
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                // The response is a JSON text; its car_used value is stored and the car-used list
                // reloaded, so the MODEL2 handler can select it.
                if (HelperFunction.checkStringEmpty(mFollowUp.getResponse())) {
                    String response = mFollowUp.getResponse();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                            carUsed = jsonObject.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                            carUsedSpinner();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // The stored reason is matched ignoring case against the resource array, and the
                // loop keeps the last match. Position 0 doubles as not found.
                if (HelperFunction.checkStringEmpty(mFollowUp.getNotDoneReason())) {
                    String[] noTestDriveArray = getResources().getStringArray(R.array.test_drive_no_array);
                    int position = 0;
                    for (int i = 0; i < noTestDriveArray.length; i++) {
                        if (noTestDriveArray[i].equalsIgnoreCase(mFollowUp.getNotDoneReason())) {
                            position = i;
                        }
                    }
                    testDriveNoReasonSpinner.setSelection(position);
                    // No listed reason matched: select the last entry and show the free-text reason
                    if (position == 0) {
                        testDriveNoReasonSpinner.setSelection(noTestDriveArray.length - 1);
                        otherReasonEditText.setVisibility(View.VISIBLE);
                        otherReasonEditText.setText(StringUtils.capitalize(mFollowUp.getNotDoneReason().trim()));
                    }
                }
            }
        }
    }

    /**
     * Requests the lead's discount approval, answered as DISCOUNT_APPROVAL. No parameters are set,
     * unlike the other GET requests built here.
     */
    private void getDiscountApprovalDetail() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/showdiscountapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(ycRequest);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Locks or unlocks the form's inputs. ViewGroup.setEnabled does not cascade to child views, so
     * each radio button is toggled besides its group. The step, Next, EPR and cancel buttons are
     * left alone, so navigation stays available.
     */
    private void setEnableDisableFields(boolean clickable) {
        editProductSwitchCompat.setEnabled(clickable);
        editProductSwitchCompat.setEnabled(clickable);
        testDriveGivenRadioGroup.setEnabled(clickable);
        testDriveNoReasonSpinner.setEnabled(clickable);
        otherReasonEditText.setEnabled(clickable);
        whenTestDriveEditText.setEnabled(clickable);
        carUsedTestDriveSpinner.setEnabled(clickable);
        nameEditText.setEnabled(clickable);
        firstTimeBuyerRadioGroup.setEnabled(clickable);
        editExistingVehicleSwitchCompat.setEnabled(clickable);
        brandSpinner.setEnabled(clickable);
        modelExistingSpinner.setEnabled(clickable);
        variantExistingSpinner.setEnabled(clickable);
        makeYearSpinner.setEnabled(clickable);
        purchaseModeRadioGroup.setEnabled(clickable);
        purchaseValueEditText.setEnabled(clickable);
        bankNameSpinner.setEnabled(clickable);
        variantColorSpinner.setEnabled(clickable);
        yesTestDriveRadioButton.setEnabled(clickable);
        noTestDriveRadioButton.setEnabled(clickable);
        yesFirstTimeBuyerRadioButton.setEnabled(clickable);
        noFirstTimeBuyerRadioButton.setEnabled(clickable);
        cashPurchaseModeRadioButton.setEnabled(clickable);
        financePurchaseModeRadioButton.setEnabled(clickable);
        inHouseRadioButton.setEnabled(clickable);
        selfRadioButton.setEnabled(clickable);
        otherRadioButton.setEnabled(clickable);
        otherEditText.setEnabled(clickable);
        otherBankEditText.setEnabled(clickable);
        payoutPercentageNumberPicker.setEnabled(clickable);
        brandIdSpinner.setEnabled(clickable);
        modelIdSpinner.setEnabled(clickable);
        yesInCompetitionRadioButton.setEnabled(clickable);
        noInCompetitionRadioButton.setEnabled(clickable);
        didnotAskRadioButton.setEnabled(clickable);
        yesQuoteRadioButton.setEnabled(clickable);
        noQuoteRadioButton.setEnabled(clickable);
        whenQuoteEditText.setEnabled(clickable);
    }

    // Fills the payout picker with values from 0 upwards in steps of 0.1
    private void setdata() {
        // Each value adds 0.1 to the previous one and is rounded to two decimals before being
        // parsed back, which keeps float error from building up. Float.toString then gives 0, 0.1,
        // 0.2 and so on up to 2.5 for the 26 entries.
        nums = new String[26];
        for (int i = 0; i < nums.length; i++) {
            if (i == 0)
                nums[i] = Integer.toString(i + 0);
            else {
                float f = Float.parseFloat(nums[i - 1]);
                String valueInTwoDecimal = String.format(Locale.US, "%.02f", (float) (f + .1));
                f = Float.parseFloat(valueInTwoDecimal);
                nums[i] = Float.toString(f);
            }
        }

        // Displayed values are set before the range, then the range becomes the array indexes 0 to
        // 25. Wrapping is off, so the wheel stops at both ends.
        payoutPercentageNumberPicker.setDisplayedValues(nums);
        payoutPercentageNumberPicker.setMaxValue(nums.length - 1);
        payoutPercentageNumberPicker.setWrapSelectorWheel(false);
        payoutPercentageNumberPicker.setOnValueChangedListener(this);
    }
}
