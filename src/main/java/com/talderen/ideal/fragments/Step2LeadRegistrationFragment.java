/*
 * Runs the second step of lead registration. It loads an existing lead by id and fills the form
 * with the lead's products, test drive, quote, lead source, competition interest and existing
 * vehicle, then sends the user's edits back to the server. The requests built here are WebHandler
 * requests with this fragment as their listener, and processResponse dispatches each reply on its
 * response type. Picker cascades therefore run as chains of callbacks: a model reply fills one
 * spinner, its selection requests engine types, that selection requests variants, and the variant
 * chips request colors. Fields hold the id-to-name map behind each spinner, the resolved keys and
 * the chip variant ids, and the save requests read them later. Saving sends a test-drive history
 * entry first, and only a success reply to it sends the lead update, whose reply moves the user
 * on.
 */
package com.talderen.ideal.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.MainChipViewAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.Tag;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.talderen.ideal.utils.TopNavigationValidator;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.ChipView;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.OnChipClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing WebHandlerListener lets each request pass this instance to setListener and get its
 * reply in processResponse. Replies arrive after the request returns, so the handlers check
 * getActivity before touching resources or views.
 */
public class Step2LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    /**
     * The three free-text fields start hidden. The spinner listeners show each one only when its
     * spinner's chosen entry is the "other" or "Others" choice.
     */
    private EditText otherWalkTeleInEditText;
    private EditText otherActivityEditText;
    private EditText otherReasonEditText;
    private LinearLayout walkTeleInReasonLinearLayout;
    private LinearLayout activityReasonLinearLayout;

    /**
     * Both reason spinners get their entries from string-array resources in onCreateView. Their
     * listeners compare the selected item with the shared "other" string resource.
     */
    private Spinner walkInTeleInReasonSpinner;
    private Spinner activityReasonSpinner;

    public static final String COLOR = "color";
    public static final String SEGMENT = "segment";
    public static final String PRODUCT = "product";
    public static final String VARIANT = "variant";
    public static final String BRAND = "brand";
    private LinearLayout step2RegistrationParentLayout, sourceOfInformationLinearLayout;
    private String makeYear;
    private Spinner makeYearSpinner;
    private Spinner segmentSpinner;
    private EditText nameEditText;
    private EditText whenTestDriveEditText;
    private EditText whenQuoteEditText;
    private RadioGroup testDriveGivenRadioGroup;
    private RadioGroup leadSourceRadioGroup;
    private RadioGroup customerQuoteRadioGroup;
    private Spinner brandIdSpinner, modelIdSpinner;
    private RadioGroup firstTimeBuyerRadioGroup;
    private View rootView;
    private RadioGroup paymentModeRadioGroup;
    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;
    private RadioButton yesFirstTimeBuyerRadioButton;
    private RadioButton noFirstTimeBuyerRadioButton;
    private RadioButton teleInradioButton;
    private RadioButton walkInradioButton;
    private RadioButton activityradioButton;
    private RadioButton referralradioButton;
    private RadioButton otherradioButton;
    private RadioButton pressRadioButton;
    private RadioButton digitalRadioButton;

    private RadioButton yesQuoteRadioButton;
    private RadioButton noQuoteRadioButton;
    private LinearLayout yesQuoteLinearLayout;

    private Button nextButton, cancelButton;
    private ImageButton calendarWhenButton;
    private LinearLayout testDriveLinerLayout,existingVehicleLinearLayout;

    private ChipView mTextChipLayout;
    private ChipView carNameTextView;
    private Spinner carUsedTestDriveSpinner;
    private Spinner testDriveNoReasonSpinner;
    static final int DATE_DIALOG_ID = 0;
    private Calendar startDate;
    private Calendar activeDate;
    private EditText activeDateDisplay;
    private LinearLayout testDriveNoLinearLayout;
    public Spinner brandSpinner;

    private LinearLayout scNameLayout;
    private TextView scNameValueTextView,scNameTextView;
    private LinearLayout dmsIdLayout;
    private TextView dmsIdValueTextView;
    private LinearLayout leadmobileTextViewLayout;
    private TextView leadmobileValueTextView;
    private LinearLayout interestedInTextViewLayout;
    private TextView leadVechileNameValueTextView;
    private LinearLayout CustomerNameLayout;
    private TextView customerNameValueTextView;
    /**
     * Each counter counts onItemSelected calls on one spinner, and that spinner's listener acts
     * only once its counter passes 2. For the competition brand spinner the limit is passing 1.
     * The earliest callbacks, which can come from adapters being installed rather than from a user
     * choice, therefore start no request and overwrite no resolved key.
     */
    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    int checkVariantCount2 = 0;
    int checkbrandCount = 0;
    int checkColorCount = 0;
    int checkExistingModelCount = 0;
    private int checkModelCount2;

    //variable declaration
    boolean retval = true;
    /**
     * Set just before finalservice runs: true from the save button, false from the next button.
     * Only the lead-update reply reads it, to choose between leaving the flow and advancing to the
     * next registration step.
     */
    boolean isSaveClicked = false;
    /**
     * The lead-update reply fills this with the lead id, a car name and the existing-vehicle
     * values, then attaches it to leadMasterModel before navigating. finalWebCall reads its name
     * and splits it into first and last name.
     */
    LeadModel leadModel = new LeadModel();
    /**
     * These hold the visible text of the checked radio button, not its id. localValidation,
     * finalservice and finalWebCall compare them with the words "Yes" and "No", so the button
     * labels must keep those texts. They stay empty until a button is checked by the user or by
     * restoring a lead.
     */
    private String leadsource = "";
    private String testdrivestatus = "";
    private String customerQuoteStatus = "";
    public String leadid;
    private RadioButton didnotAskRadioButton;
    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    Button eprButton;
    int engine_position;
    /**
     * Text of the checked first-time-buyer button, null until a button in that group is checked.
     * localValidation reads it only after checkRadioGroupSelection has passed for the group.
     * finalWebCall and the lead-update reply compare it with "Yes" or "No".
     */
    private String firsttimevalue;
    public Spinner variantExistingSpinner;
    private Spinner variantSpinner;
    /**
     * Engine types have no server id. The chosen engine label itself is stored here and sent as
     * the engine_type filter of the variant query.
     */
    private String enginekey;
    private LinearLayout interestSpinnerLinearLayout;
    private RadioGroup InterestedInCompetitionRadioGroup;

    /**
     * Written in two places while a variant reply is handled. Each reply row overwrites it, so
     * without a loaded lead it ends as the last row's name; with a loaded lead the preselect loop
     * sets it to the first product's variant name. The variant listener and the chip click handler
     * compare it with variant_selected to decide whether colors must be fetched again.
     */
    private String variant;
    private String variantkey, engine_selected;
    int checkEngineCount = 0;
    /**
     * Copied from the lead when its primary variant id is positive. initValue uses it to show the
     * primary product in the header and to put it first in the summary text and chip list. While
     * it stays 0, only products whose variant id is 0 count as primary.
     */
    int primaryVariantID = 0;
    private Spinner variantColorSpinner,engineSpinner;
    private Spinner modelExistingSpinner;
    private String model_selected;
    private String color_selected;
    private String variant_selected;
    private String variant_selected2;
    private String variantkey2;
    private TextView carNameOldTextView;
    private LinearLayout productDetailsLinearLayout;
    private SwitchCompat editProductSwitchCompat;
    private TextView existingVehicleNameTextView;
    private SwitchCompat editExistingVehicleSwitchCompat;

    int checkBrandCount = 0;
    private String otherReason;
    private Spinner modelSpinner;
    private String modelkey;
    private LinearLayout selectExistingVehicleLayout;
    public String modelkey2;
    private String segment_selected;
    String carSelected;
    private String carUsed;
    private String segmentkey;
    private String colorkey;
    public static  String brand = "1";
    String brandkey;
    private String brandIDkey;
    private String existingModelKey;
    private String citykey;
    private String localitykey;
    /**
     * Server id of the lead being edited. It is 0 until onCreateView finds a positive id in the
     * passed model, and every lead URL here (history, detail, update) is built from it.
     */
    private int leadID = 0;
    private LeadMasterModel leadMasterModel;
    private Button step1Button, step2Button, step3Button, step4Button, step5Button;
    private ArrayList<String> segmentArray, modelArray, variantArray,engineArray;
    /**
     * Each server-backed spinner has a map from server id to display name in reply order. Its list
     * holds a prompt at index 0 followed by the same names in the same order. With unique ids,
     * list position i therefore matches map key i - 1, and keys are otherwise found by searching
     * the values for the chosen name.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> segmentMap;
    /**
     * Form field name added once per selected variant. The trailing brackets let the same key
     * repeat in one update request, paired in order with the color_id[] entries.
     */
    private String variantid = "variant[]";
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<String, String>();
    private ArrayList<String> localityArray;
    private String locality_selected;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> existingModelMap=new LinkedHashMap<String, String>();
    private ArrayList<String> brandArray2,modelArray2,variantArray2;
    private ArrayList<String> brandArray3,modelArray3;
    private ArrayList<String> existingModelArray = new ArrayList<String>();
    /**
     * Chips shown for the chosen variants, with duplicates removed in initChipView. Its size
     * decides whether a color refetch is needed: only when exactly one chip remains does the
     * single variant decide the color list.
     */
    ArrayList<Chip> mTagList2;
    /**
     * Drives the step button's look. initValue adds points for restored answers (lead source 1,
     * purchase mode 1, test drive given 3, not given 1) and draws the empty circle while the total
     * is below 8. localValidation and finalservice add to the same counter as well.
     */
    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;
    /**
     * Numeric lead_source sent by finalWebCall. sourceSpinnerOptions sets it when the user picks a
     * source, and initValue sets it when restoring one: Walk-In 0, Tele-In 1, Activity 2, Referral
     * 3, Digital and any unlisted button 4, Press 5.
     */
    private int radioid = 0;

    /**
     * Codes the update request expects. The existing-vehicle flag is "0" for a first-time buyer
     * and "1" for a customer who owns a vehicle. The test-drive and quote flags use "1" for yes
     * and "0" for no.
     */
    private String CONSTANTFIRSTTIMEYES = "0";
    private String CONSTANTFIRSTTIMENO = "1";
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";
    private String CONSTANTQUOTEYES = "1";
    private String CONSTANTQUOTENO = "0";
    private Spinner sourceOfInformationSpinner;
    /**
     * Server variant ids of the chips, in the order first added, without duplicates. finalWebCall
     * sends the first entry as the primary variant together with colorkey, and getColor fetches
     * colors from that same first entry's product.
     */
    private ArrayList<String> variantIDArrayList = new ArrayList<String>();
    private String existingBrandName;
    private String existingModelName;
    private String existingVariantName;
    /**
     * Maps color id to lower-cased color name and holds only colors of the lead's organization.
     * The color spinner shows capitalized names, so every lookup between the two compares
     * case-insensitively.
     */
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<String, String>();
    private ArrayList<String> colorArray;
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<String, String>();
    private String modelKey3;
    private String payment;

    /**
     * Competition brand and model names restored from the lead by initValue. The competition brand
     * and model replies, which can arrive later, use them to preselect the matching spinner rows.
     */
    private String existingCompetitonModelName;
    private String existingCompetitonBrandName;


    /**
     * Factory that stores two plain strings under param1 and param2. onCreate reads them back, but
     * no "model" argument exists, so leadMasterModel stays null and onCreateView loads no lead.
     */
    public static Step2LeadRegistrationFragment newInstance(String param1, String param2) {
        Step2LeadRegistrationFragment fragment = new Step2LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory used to open this step for an existing lead. The model is stored as a Serializable
     * under "model", the redirect kind under param3 and a string under param4. The redirect kind
     * later decides whether the form is read-only (lost or closed) and where the buttons lead.
     */
    public static Step2LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK mParam3, String mParam4) {
        Step2LeadRegistrationFragment fragment = new Step2LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, mParam3);
        args.putString(ARG_PARAM4, mParam4);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";


    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;
    private String mParam5;

    private String mParam1;
    private String mParam2;

    public Step2LeadRegistrationFragment() {

    }


    /**
     * Reads the arguments before any view exists so onCreateView can decide whether to fetch lead
     * details. The redirect kind is read with get and cast because it was stored as a Serializable
     * enum.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }


    /**
     * Inflates and binds the views, then starts the lead-detail fetch when a lead id is known. It
     * gives every spinner a placeholder list and attaches all listeners. The detail reply comes
     * later through processResponse, so the values restored there pass through the listeners
     * attached here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_step2_lead_registration, container, false);
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // All three must hold: a model, its listing model and an id above 0. Otherwise the form
        // starts empty and no detail, history or update URL gets a real lead id.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }
        /**
         *
         *handle registration steps according to task
         */
        new HeaderStepsRegistrationUtils(rootView, getActivity(), Step2LeadRegistrationFragment.class.getName(), leadMasterModel, mParam3, mParam4);

        /**
         *
         *hide keyboard before creating
         */
        HelperFunction.hideKeyboard(getActivity());
        // The placeholder arrays give each spinner a prompt at position 0 until a server list
        // replaces it. localValidation treats position 0 as "nothing chosen" on every spinner it
        // checks.
        populateYearSpinner();
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(modelExistingSpinner, R.array.model_array);
        populateSpinner(variantExistingSpinner, R.array.variant_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(variantColorSpinner, R.array.color_array);
        populateSpinner(engineSpinner, R.array.engine_array);
        populateSpinner(brandIdSpinner,R.array.brands_array);
        populateSpinner(modelIdSpinner,R.array.model_array);
        populateSpinner(walkInTeleInReasonSpinner, R.array.walkin_in_tele_in_reasons);
        populateSpinner(activityReasonSpinner, R.array.activity_reasons);

        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switches between the test-drive details block and the not-given reason block and
                // records the button text. The same "Selected" string is passed here and to
                // checkRadioGroupSelection in localValidation for this group.
                if (checkedId == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                    testdrivestatus = yesTestDriveRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");
                } else if (checkedId == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                    testdrivestatus = noTestDriveRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");
                }
            }
        });

        customerQuoteRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Shows the quote date block only for yes. The stored text is compared with "Yes"
                // in localValidation and in finalWebCall, which then sends the quote date.
                if (checkedId == R.id.yesQuoteRadioButton) {
                    yesQuoteLinearLayout.setVisibility(View.VISIBLE);
                    customerQuoteStatus = yesQuoteRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected");

                } else if (checkedId == R.id.noQuoteRadioButton) {
                    yesQuoteLinearLayout.setVisibility(View.GONE);
                    customerQuoteStatus = noQuoteRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected");
                }
            }
        });

        firstTimeBuyerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A first-time buyer has no existing vehicle, so the existing-vehicle views are
                // hidden and the edit switch is turned off. If the switch was on, turning it off
                // runs its listener's unchecked branch, which makes the summary text visible and
                // hides the pickers.
                if (checkedId == R.id.yesFirstTimeBuyerRadioButton) {
                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setChecked(false);
                    firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                } else if (checkedId == R.id.noFirstTimeBuyerRadioButton) {
                    // When the summary text passes checkStringEmpty (a restored vehicle), the
                    // summary is shown with the edit switch so the user can change it. When there
                    // is no summary, the brand, model and year pickers are shown directly and the
                    // switch stays hidden.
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
                }
            }
        });

        // Both date fields open the same picker dialog with a second argument of 1. finalservice
        // and finalWebCall parse the field text with the dd-MMM-yyyy pattern, so whatever the
        // picker writes must match that pattern.
        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialogFragment pickerDialog = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                pickerDialog
                        .show(getFragmentManager(), "DatePicker");
            }
        });

        whenQuoteEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialogFragment pickerDialog = new DatePickerDialogFragment(whenQuoteEditText, 1);
                pickerDialog
                        .show(getFragmentManager(), "DatePicker");
            }
        });

        /**
         *
         *select segment
         */
        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 greys the prompt text and resets the model and variant spinners to
                // their placeholders. Any other position looks up the segment id by name and
                // refreshes the model list. segmentMap is filled only by a segment reply, and
                // while it is null no segment id is found here.
                segemntcount = segemntcount + 1;
                if (segemntcount > 2) {
                    // getChildAt(0) is the row on display, which may not exist yet before layout,
                    // hence the null checks before recolouring it.
                    if (position == 0 && parent !=null && parent.getChildAt(0) != null) {
                        ((TextView) parent.getChildAt(0).findViewById(android.R.id.text1))
                                .setTextColor(getResources().getColor(R.color.lighter_gray));
                        populateSpinner(variantSpinner, R.array.variant_array);
                        populateSpinner(modelSpinner, R.array.model_array);

                    }
                    if (position != 0) {
                        segment_selected = segmentSpinner.getItemAtPosition(position).toString();
                        if (segment_selected != null) {
                            if (segmentMap != null && segmentMap.containsValue(segment_selected)) {
                                // Find the key from the value
                                for (Object key : segmentMap.keySet()) {
                                    // containsValue matches case exactly, while this comparison
                                    // ignores case. The loop does not stop at a match, so if two
                                    // ids share a name the last id in map order is kept.
                                    if (segmentMap.get(key).equalsIgnoreCase(segment_selected)) {
                                        segmentkey = (String) key;
                                    }
                                }
                            }
                            // segmentkey is never reset. Once one segment has been resolved, every
                            // later non-prompt choice refreshes the lists, even if its name is not
                            // found.
                            if (segmentkey != null) {
                                populateSpinner(variantSpinner, R.array.variant_array);

                                // modelSpinner() sends no segment filter; it lists every product
                                // of the current organization. Choosing a segment therefore only
                                // resets the variant spinner and reloads the same model list.
                                modelSpinner();
                            }
                        }


                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resolves the chosen model's product id and asks for its engine types. The engine
                // reply fills engineSpinner, and the engine choice then asks for variants, which
                // continues the chain.
                checkModelCount = checkModelCount + 1;
                if (checkModelCount > 2) {
                    if (position > 0) {
                        model_selected = modelSpinner.getItemAtPosition(position).toString();
                        if (model_selected != null) {
                            if (modelMap != null && modelMap.containsValue(model_selected)) {
                                // Find the key from the value
                                for (Object key : modelMap.keySet()) {
                                    if (modelMap.get(key).equalsIgnoreCase(model_selected)) {
                                        modelkey = (String) key;
                                    }
                                }
                            }
                            // initValue also sets modelkey from the lead's primary product, so
                            // this check passes after a lead is restored even when the name lookup
                            // finds nothing.
                            if (modelkey != null) {
                                populateEngineSpinner();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The existing-vehicle brand picker does not skip position 0. The prompt is not in
                // brandMap2, so brandkey keeps its previous value, and if that passes
                // checkStringEmpty the model list of the earlier brand is requested again.
                String brandName = parent.getItemAtPosition(position).toString();
                checkbrandCount = checkbrandCount + 1;
                if (checkbrandCount > 2) {
                    if (brandName != null && brandMap2 != null) {

                        if (brandMap2.containsValue(brandName)) {
                            // Find the key from the value
                            for (Object key : brandMap2.keySet()) {
                                if (brandMap2.get(key).equalsIgnoreCase(brandName)) {
                                    brandkey = (String) key;
                                }
                            }
                        }
                        if (HelperFunction.checkStringEmpty(brandkey)) {
                            getModelsByBrand();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        modelExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resolves the existing vehicle's product id in existingModelMap and requests that
                // product's variants across all organizations. The reply fills
                // variantExistingSpinner.
                String modelName = parent.getItemAtPosition(position).toString();
                checkExistingModelCount = checkExistingModelCount + 1;
                if (checkExistingModelCount > 2) {
                    if (modelName != null && existingModelMap != null) {

                        if (existingModelMap.containsValue(modelName)) {
                            // Find the key from the value
                            for (Object key : existingModelMap.keySet()) {
                                if (existingModelMap.get(key).equalsIgnoreCase(modelName)) {
                                    existingModelKey = (String) key;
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Created before any chip can be added. initChipView appends to it both from the variant
        // listener and when initValue restores the lead's products.
        mTagList2 = new ArrayList<>();
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A chosen variant becomes a chip labelled with the model and variant names, and
                // its id is recorded. Colors are fetched again only when exactly one chip exists
                // and the chosen name differs from variant.
                checkVariantCount = checkVariantCount + 1;
                if (checkVariantCount > 2) {
                    if (position > 0) {
                        variant_selected = parent.getItemAtPosition(position).toString();
                        if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                // Find the key from the value
                                for (Object key : variantMap.keySet()) {
                                    if (variantMap.get(key).equalsIgnoreCase(variant_selected)) {
                                        variantkey = (String) key;
                                    }
                                }
                            }
                            if (HelperFunction.checkStringEmpty(variantkey)) {
                                initChipView(model_selected + " " + variant_selected, variantkey);
                            }
                            // With one chip, that variant decides the color list, so colors are
                            // reloaded from the first stored variant id. With several chips the
                            // color list already shown is kept.
                            if (mTagList2.size() == 1 && !variant.equalsIgnoreCase(variant_selected)) {
                                if (variantIDArrayList != null) {
                                    getColor();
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
        variantExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records variantkey2, the existing vehicle's variant id. The update request
                // does not carry it; the lead-update reply puts it on the lead model as the
                // existing-vehicle variant id.
                checkVariantCount2 = checkVariantCount2 + 1;
                if (checkVariantCount2 > 2) {
                    if (position > 0) {
                        variant_selected2 = parent.getItemAtPosition(position).toString();
                        if (variant_selected2 != null)
                            if (variantMap2 != null && variantMap2.containsValue(variant_selected2)) {
                                // Find the key from the value
                                for (Object key : variantMap2.keySet()) {
                                    if (variantMap2.get(key).equalsIgnoreCase(variant_selected2)) {
                                        variantkey2 = (String) key;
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
        // The car-used list loads on a click, not from the group listener. Checking yes from code
        // in initValue therefore does not load it; initTestDriveValue requests it separately when
        // the history names a car.
        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
            }
        });

        // A click on "not a first-time buyer" requests the brand list for the existing-vehicle
        // pickers. If a restored brand name matches, the brand reply also fetches that brand's
        // models.
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand();
            }
        });
        // For lost or closed leads the form is read-only, and next moves straight to step 3 with
        // no request. Otherwise the form must pass localValidation, and the save chain runs with
        // isSaveClicked false, so the final reply advances to step 3 or step 4.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mParam3 != null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        Step3LeadRegistrationFragment fragment = Step3LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step3LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        Step3LeadRegistrationFragment fragment = Step3LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step3LeadRegistrationFragment.class.getName());
                    } else {
                        if (localValidation()) {
                            isSaveClicked = false;
                            finalservice();
                        }
                    }
                } else {
                    if (localValidation()) {
                        isSaveClicked = false;
                        finalservice();
                    }
                }
            }
        });
        // Same split as the next button, but lost and closed leads return to the lead list. A
        // valid form is saved with isSaveClicked true, so the final reply leaves the registration
        // flow.
        eprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                    Fragment fragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    Fragment fragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                } else {
                    if (localValidation()) {
                        isSaveClicked = true;
                        finalservice();
                    }
                }
            }
        });
        // Leaves for the dashboard with no request, so nothing entered on this step is sent.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });

        // Shows the free-text reason only for the entry whose text is "Others", ignoring case.
        // Position 0 is the prompt and always hides it.
        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (i > 0) {
                    otherReason = adapterView.getItemAtPosition(i).toString();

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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Turning the switch on replaces the saved vehicle summary with the model, engine, variant
        // and color pickers and reloads the model list. Turning it off only swaps the views back;
        // chips and ids already chosen stay and are still sent on save.
        editProductSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    carNameOldTextView.setVisibility(View.GONE);
                    productDetailsLinearLayout.setVisibility(View.VISIBLE);
                    modelSpinner();
                } else {
                    carNameOldTextView.setVisibility(View.VISIBLE);
                    productDetailsLinearLayout.setVisibility(View.GONE);
                }
            }
        });


        // Turning the switch on replaces the existing-vehicle summary with brand, model and year
        // pickers and reloads brands. localValidation requires those pickers while this switch is
        // visible and on, or while the picker layout is visible.
        editExistingVehicleSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                    brand();
                } else {
                    existingVehicleNameTextView.setVisibility(View.VISIBLE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                }
            }
        });

        variantColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // colorMap holds lower-cased names, so the chosen label is lower-cased for
                // containsValue and compared ignoring case in the loop. The resulting colorkey is
                // sent with the first variant in finalWebCall.
                checkColorCount = checkColorCount + 1;
                if (checkColorCount > 2) {
                    if (position > 0) {
                        color_selected = parent.getItemAtPosition(position).toString();
                        if (color_selected != null)
                            if (colorMap != null && colorMap.containsValue(color_selected.toLowerCase())) {
                                // Find the key from the value
                                for (Object key : colorMap.keySet()) {
                                    if (colorMap.get(key).equalsIgnoreCase(color_selected)) {
                                        colorkey = (String) key;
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


        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The engine label itself is the key sent with the variant query. After the
                // request starts, the variant spinner is reset to its placeholder, so a variant of
                // the previous engine does not stay selected while the new list loads.
                checkEngineCount = checkEngineCount + 1;

                if (checkEngineCount > 2) {
                    if (position > 0) {
                        engine_selected = engineSpinner.getItemAtPosition(position).toString();
                        engine_position = position;
                        if (engine_selected != null) {
                            enginekey = engine_selected;
                            if (enginekey != null) {
                                variantSpinner();

                                populateSpinner(variantSpinner, R.array.variant_array);
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Each source change loads that source's options into the source-of-information spinner
        // and shows it. sourceSpinnerOptions also sets radioid, so the selected button and the
        // value sent on save stay in step.
        leadSourceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                RadioButton radioButton = (RadioButton) rootView.findViewById(i);
                leadsource = radioButton.getText().toString();
                String[] sourceOptions = sourceSpinnerOptions(i);
                setSourceSpinnerAdapter(sourceOptions);
                sourceOfInformationLinearLayout.setVisibility(View.VISIBLE);
                HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
            }
        });

        // All three choices only refresh the group's selection marking. Showing the competition
        // pickers and loading brands happen in the click listeners below, so initValue repeats
        // those steps itself when it checks yes from code.
        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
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
        // Each click on yes shows the competition pickers and requests the competition brand list
        // again, which rebuilds brandIdSpinner.
        yesInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                populateCompetitionBrandSpinner();

            }
        });
        // No and did-not-ask hide the competition pickers. Their values are kept, but finalWebCall
        // sends the competition model id only while yes is checked.
        noInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });
        didnotAskRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });
        // Position 0 resets the competition model picker to its placeholder. Any other brand is
        // resolved to its id in brandMap3, and that brand's models are requested into
        // modelIdSpinner.
        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String brandName = brandIdSpinner.getItemAtPosition(i).toString();
                checkBrandCount = checkBrandCount + 1;
                if (checkBrandCount >1) {
                    if(i > 0) {
                        if (brandName != null && brandMap3 != null) {
                            if (brandMap3.containsValue(brandName)) {
                                // Find the key from the value
                                for (Object key : brandMap3.keySet()) {
                                    if (brandMap3.get(key).equalsIgnoreCase(brandName)) {
                                        brandIDkey = (String) key;
                                    }
                                }
                            }
                            if(HelperFunction.checkStringEmpty(brandIDkey)){
                                competitionModelSpinner(brandIDkey);
                            }
                        }
                    } else {
                        populateSpinner(modelIdSpinner, R.array.model_array); //setting default spinner value if brandspinner is not selected
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Stores modelKey3, which finalWebCall sends as the interested competition model id only
        // while yes is checked.
        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkModelCount2 = checkModelCount2+1;
                if (checkModelCount2 > 2) {
                    if (i > 0) {
                        String modelName = adapterView.getItemAtPosition(i).toString();
                        if (modelName != null && modelMap3 != null) {
                            if (modelMap3.containsValue(modelName)) {
                                // Find the key from the value
                                for (Object key : modelMap3.keySet()) {
                                    if (modelMap3.get(key).equalsIgnoreCase(modelName)) {
                                        modelKey3 = (String) key;
                                    }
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
        // Compares the selected item with the shared "other" string resource; only that entry
        // shows the matching free-text field.
        walkInTeleInReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(walkInTeleInReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.other))){
                    otherWalkTeleInEditText.setVisibility(View.VISIBLE);
                }else{
                    otherWalkTeleInEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        activityReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(activityReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.other))){
                    otherActivityEditText.setVisibility(View.VISIBLE);
                } else{
                    otherActivityEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return rootView;
    }

    /**
     * Maps a lead-source radio id to its options array and sets radioid as a side effect. Any id
     * without its own case, including the digital and other buttons, gets the digital options and
     * radioid 4. Example: the press button returns press_options and leaves radioid at 5.
     */
    private String[] sourceSpinnerOptions(int id) {
        int stringId = 0;
        int stringDefault = R.array.digital_options;
        switch (id) {
            case R.id.walkInRadioButton:
                stringId = R.array.walk_in_options;
                radioid = 0;
                break;
            case R.id.teleInRadioButton:
                stringId = R.array.tell_in_options;
                radioid = 1;
                break;
            case R.id.activityRadioButton:
                stringId = R.array.activity_options;
                radioid = 2;
                break;
            case R.id.referralRadioButton:
                stringId = R.array.referral_options;
                radioid = 3;
                break;
            case R.id.pressRadioButton:
                stringId = R.array.press_options;
                radioid = 5;
                break;
            default:
                stringId = stringDefault;
                radioid = 4;
                break;
        }
        return getResources().getStringArray(stringId);
    }


    /* get all brands of product that is interested in competition */
    private void populateCompetitionBrandSpinner() {
        // The reply, tagged COMPETITIONPRODUCTS, lists products. processResponse pulls the brand
        // out of each product and removes repeats before filling brandIdSpinner.
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/competitionproduct/allproducts");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
    /* get all models of given brand */
    private void competitionModelSpinner(String brandIDkey) {
        try {
            WebHandler webHandler = new WebHandler(this.getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The brand id goes in the URL path rather than in the parameters. The
            // COMPETITIONMODELS reply replaces modelIdSpinner's list and modelMap3.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/competitionproduct/" + brandIDkey +
                    "/products");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Queries variants of the existing vehicle's product across all organizations ("no"), unlike
     * the interested-product queries, which use "yes". The caller checks that existingModelKey
     * passes checkStringEmpty first.
     */
    private void variantFirstTimeSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            object.put(WebConstant.REQ_PARAM_FILTER.product.name(), existingModelKey.toString());
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Lists products of brandkey across all organizations. The PRODUCT reply fills
     * modelExistingSpinner and preselects the restored existing model name.
     */
    private void getModelsByBrand() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            object.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests every product of the current organization, with no segment or brand filter. The
     * MODEL reply replaces modelMap and preselects the lead's first product model.
     */
    private void modelSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    //validating method
    private boolean localValidation() {
        // Checks run in a fixed order, and the first failure shows one toast and returns false, so
        // the user fixes one problem at a time. Product pickers are checked only while the product
        // editor is open, but a color is required in every case.
        String leadName = nameEditText.getText().toString();
        String dateTestDrive = whenTestDriveEditText.getText().toString();
        String dateQuote = whenQuoteEditText.getText().toString();
        String reasonOfDropTestDrive = otherReasonEditText.getText().toString();

        if (editProductSwitchCompat.isChecked() == true) {
            if(modelSpinner.getSelectedItemPosition() == 0) {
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
            // A chosen variant in the spinner is not enough. At least one chip id must exist,
            // because the update request takes its variants from the chip ids, not from the
            // spinner.
            if(variantIDArrayList == null) {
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

        // Required even when the product editor is closed. A restored lead passes only if the
        // COLOR reply preselected its saved color, which it does only while the editor switch is
        // off.
        if(variantColorSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
            variantColorSpinner.requestFocus();
            return false;
        }

        // "Yes" must match exactly here, while "No" ignores case. Each time this branch passes,
        // three points are added to currentMandatoryFields.
        if (testdrivestatus.equals("Yes")) {
            if (dateTestDrive == null || TextUtils.isEmpty(dateTestDrive)) {
                HelperFunction.makeToast(getActivity(), "Select When Date");
                return false;
            } else if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), "Select car used");
                return false;
            } else if (!HelperFunction.checkEditTextField(leadName, nameEditText, "To whom should be filled")) {
                return false;
            } else {
                currentMandatoryFields = currentMandatoryFields + 3;
            }
        } else if (testdrivestatus.equalsIgnoreCase("No")) {

            if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
                testDriveNoReasonSpinner.requestFocus();
                return false;
            }

            // Reads the selected item directly; the position-0 check above has already made sure a
            // real reason is chosen.
            if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                if (!HelperFunction.checkEditTextField(reasonOfDropTestDrive, otherReasonEditText, "Enter reason")) {
                    return false;
                }
            }
        }

        if (customerQuoteStatus.equals("Yes")) {
            if (dateQuote == null || TextUtils.isEmpty(dateQuote)) {
                HelperFunction.makeToast(getActivity(), "Select When Customer Quote Date");
                return false;
            }
        }

        // These group checks come after the dependent-field checks. When a group has no choice,
        // its status text is empty, so the dependent checks above were skipped for it.
        if (!HelperFunction.checkRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected", R.string.test_drive_given_message)) {
            return false;
        }

        if (!HelperFunction.checkRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected", R.string.quote_given_message)) {
            return false;
        }
        if (!HelperFunction.checkRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected", R.string.interest_competition_option_message)) {
            return false;
        }
        if (!HelperFunction.checkRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected", R.string.first_time_buyer_message)) {
            return false;
        }
        // Reads the text of the checked competition button; the group check above runs before this
        // id is used. Only the text "Yes" requires a competition brand and model.
        int interestCompetitor = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();
        RadioButton checkInterested = (RadioButton) rootView.findViewById(interestCompetitor);
        CharSequence checkbox = checkInterested.getText();
       if(checkbox.equals("Yes")){
        if (brandIdSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
            return false;
        }
        if (modelIdSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
            return false;
        }
       }
        // The existing-vehicle pickers are required in two states: the edit switch is visible and
        // on, or the picker layout itself is visible because there is no saved vehicle. When only
        // the summary is shown, nothing more is checked.
        if (firsttimevalue.equalsIgnoreCase("No")) {
            variantExistingSpinner.getSelectedItem().toString();

            if (editExistingVehicleSwitchCompat.getVisibility() == View.VISIBLE && editExistingVehicleSwitchCompat.isChecked()==true) {
               if (brandSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                }
                if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                }
                if (makeYearSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }
            }else if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {
                if (brandSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                }
                if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                }
                if (makeYearSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Asks for the engine types of modelkey within the current organization. The ENGINE_TYPE reply
     * fills engineSpinner with plain names and builds no id map.
     */
    private void populateEngineSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            object.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests variants that match both modelkey and the chosen engine type. The VARIANT reply
     * replaces variantMap and the spinner list.
     */
    private void variantSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            object.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            object.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), enginekey);
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Binds every view field from the inflated layout, so it must run before any listener or
     * populate call in onCreateView. carNameTextView and mTextChipLayout are both bound to the
     * same chip view id, so they name one widget.
     */
    private void initView(View rootView) {
        makeYearSpinner = (Spinner) rootView.findViewById(R.id.makeYearSpinner);
        segmentSpinner = (Spinner) rootView.findViewById(R.id.segmentSpinner);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        modelExistingSpinner = (Spinner) rootView.findViewById(R.id.modelExistingSpinner);
        testDriveNoReasonSpinner = (Spinner) rootView.findViewById(R.id.testDriveNoReasonSpinner);
        testDriveGivenRadioGroup = (RadioGroup) rootView.findViewById(R.id.testDriveGivenRadioGroup);
        firstTimeBuyerRadioGroup =  rootView.findViewById(R.id.firstTimeBuyerRadioGroup);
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
        paymentModeRadioGroup = (RadioGroup) rootView.findViewById(R.id.paymentModeRadioGroup);
        leadSourceRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadSourceRadioGroup);
        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);
        variantExistingSpinner = (Spinner) rootView.findViewById(R.id.variantExistingSpinner);
        carNameTextView = (ChipView) rootView.findViewById(R.id.carNameTextView);
        eprButton = (Button) rootView.findViewById(R.id.eprButton);

        walkInradioButton = (RadioButton) rootView.findViewById(R.id.walkInRadioButton);
        teleInradioButton = (RadioButton) rootView.findViewById(R.id.teleInRadioButton);
        activityradioButton = (RadioButton) rootView.findViewById(R.id.activityRadioButton);
        referralradioButton = (RadioButton) rootView.findViewById(R.id.referralRadioButton);
        otherradioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);
        pressRadioButton = (RadioButton) rootView.findViewById(R.id.pressRadioButton);
        digitalRadioButton = (RadioButton) rootView.findViewById(R.id.digitalRadioButton);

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
        engineSpinner = (Spinner) rootView.findViewById(R.id.engineSpinner);
        step2RegistrationParentLayout = (LinearLayout) rootView.findViewById(R.id.step2RegistrationParentLayout);

        CustomerNameLayout = (LinearLayout) rootView.findViewById(R.id.CustomerNameLayout);
        customerNameValueTextView = (TextView) rootView.findViewById(R.id.customerNameValueTextView);

        interestedInTextViewLayout = (LinearLayout) rootView.findViewById(R.id.interestedInTextViewLayout);
        leadVechileNameValueTextView = (TextView) rootView.findViewById(R.id.leadVechileNameValueTextView);

        leadmobileTextViewLayout = (LinearLayout) rootView.findViewById(R.id.leadmobileTextViewLayout);
        leadmobileValueTextView = (TextView) rootView.findViewById(R.id.leadmobileValueTextView);

        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);
        dmsIdValueTextView = (TextView) rootView.findViewById(R.id.dmsIdValueTextView);

        scNameLayout = (LinearLayout) rootView.findViewById(R.id.scNameLayout);
        scNameValueTextView = (TextView) rootView.findViewById(R.id.scNameValueTextView);
        scNameTextView = (TextView) rootView.findViewById(R.id.scNameTextView);
        yesInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.yesInCompetitionRadioButton);
        noInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.noInCompetitionRadioButton);
        didnotAskRadioButton = (RadioButton) rootView.findViewById(R.id.didnotAskRadioButton);
        interestSpinnerLinearLayout =  rootView.findViewById(R.id.interestSpinnerLinearLayout);
        InterestedInCompetitionRadioGroup = (RadioGroup) rootView.findViewById(R.id.InterestedInCompetitionRadioGroup);

        modelIdSpinner = (Spinner) rootView.findViewById(R.id.modelIdSpinner);
        brandIdSpinner = (Spinner) rootView.findViewById(R.id.brandIdSpinner);

        customerQuoteRadioGroup = (RadioGroup) rootView.findViewById(R.id.customerQuoteRadioGroup);
        yesQuoteRadioButton = (RadioButton) rootView.findViewById(R.id.yesQuoteRadioButton);
        noQuoteRadioButton = (RadioButton) rootView.findViewById(R.id.noQuoteRadioButton);
        yesQuoteLinearLayout = (LinearLayout) rootView.findViewById(R.id.yesQuoteLinearLayout);
        whenQuoteEditText = (EditText) rootView.findViewById(R.id.whenQuoteEditText);
        engineSpinner = (Spinner) rootView.findViewById(R.id.engineSpinner);

        activityReasonSpinner = (Spinner) rootView.findViewById(R.id.activityReasonSpinner);
        walkInTeleInReasonSpinner = (Spinner) rootView.findViewById(R.id.walkInTeleInReasonSpinner);
        activityReasonLinearLayout = rootView.findViewById(R.id.activityReasonLinearLayout);
        walkTeleInReasonLinearLayout = rootView.findViewById(R.id.walkTeleInReasonLinearLayout);
        otherWalkTeleInEditText = rootView.findViewById(R.id.otherWalkTeleInEditText);
        otherActivityEditText = rootView.findViewById(R.id.otherActivityEditText);

      //source of information spinner & its layout
        sourceOfInformationSpinner = rootView.findViewById(R.id.sourceOfInformationSpinner);
        sourceOfInformationLinearLayout  = rootView.findViewById(R.id.sourceOfInformationLinearLayout);
    }

    /**
     * Builds a prompt followed by every year from the current one down to 1900, newest first, so
     * position 0 means no year. For a current year Y the list has Y - 1900 + 2 entries.
     */
    private void populateYearSpinner() {
        List<String> list = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        list.add(getString(R.string.model_year));
        for (int i = year; i >= 1900;
             i--) {

            list.add(Integer.toString(i));

        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(dataAdapter);
        // initValue sets makeYear from the lead and calls this method again, which rebuilds the
        // list and selects that year. getPosition counts the prompt, so its index can go straight
        // to setSelection.
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = dataAdapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }


    }

    /**
     * Replaces the spinner's adapter with a string-array resource. It serves for the initial
     * placeholders and for resets, and each call can fire the spinner's selection listener again.
     */
    private void populateSpinner(Spinner spinner, int id) {
        Resources resource = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, resource.getStringArray(id));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }


    /**
     * Requests the current organization's segment list. The SEGMENT reply builds segmentMap and
     * preselects the segment of the lead's first product.
     */
    public void getSegment() {
        try {

            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment");
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");


            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);

        }


    }


    /**
     * Same product query as modelSpinner, but tagged MODEL2, so the reply fills
     * carUsedTestDriveSpinner. It preselects carUsed or, when that is empty, the lead's first
     * product model.
     */
    public void carUsedSpinner() {
        try {

            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);

        }
    }

    /**
     * Requests every brand regardless of organization. The BRAND reply fills brandSpinner and, for
     * a restored brand name, also sets brandkey and fetches that brand's models. Several paths
     * call this (the first-time-buyer click, the edit switch, initValue), so the list can be
     * requested more than once.
     */
    public void brand() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand");
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Checks the source button whose label matches leadModel's lead source and fills the name
     * field. A String switch compares exactly, so other spellings leave the group as it is.
     */
    private void getLeadModel() {
        if (leadModel != null) {
            if (leadModel.getLead_source() != null) {
                switch (leadModel.getLead_source()) {
                    case "Activity":
                        activityradioButton.setChecked(true);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case "Walk-In":
                        walkInradioButton.setChecked(true);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case "Digital":
                        digitalRadioButton.setChecked(true);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case "Referral":
                        referralradioButton.setChecked(true);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case "Other":
                        otherradioButton.setChecked(true);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case "Press":
                        pressRadioButton.setChecked(true);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case "Tele-In":
                        teleInradioButton.setChecked(true);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    default:
                        break;
                }
            }
            if (leadModel.getName() != null && HelperFunction.checkStringEmpty(leadModel.getName())) {
                nameEditText.setText(leadModel.getName().trim());
            }

        }
    }

    /**
     * First half of saving: posts a test-drive history entry for the lead. A given test drive
     * sends status 1 with date, car and person; otherwise status 2 is sent with the not-done
     * reason. The TEST_DRIVE reply with status 1 then calls finalWebCall.
     */
    public void finalservice() {

        try {
            if (testdrivestatus.equalsIgnoreCase("Yes")) {
                String leadName = nameEditText.getText().toString();
                String whenDate1 = whenTestDriveEditText.getText().toString();
                String carUsed = carUsedTestDriveSpinner.getSelectedItem().toString();
                // The field text is parsed as day, short month name and year, then sent in server
                // form year-month-day with the time 00:00:00, because the parsed date carries no
                // time. If parsing fails, the outer catch logs it and returns without any request.
                SimpleDateFormat newFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
                Date dateWhen = newFormat1.parse(whenDate1);
                SimpleDateFormat newFormat11 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedWhen = newFormat11.format(dateWhen);

                try {
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
                    List<NameValuePair> paramsTest = new ArrayList<NameValuePair>();
                    paramsTest.add(new BasicNameValuePair("when", formattedWhen.toString()));
                    paramsTest.add(new BasicNameValuePair("response[car_used]", carUsed.toString()));
                    paramsTest.add(new BasicNameValuePair("whom", leadName.toString()));
                    paramsTest.add(new BasicNameValuePair("response_type", "test_drive"));
                    paramsTest.add(new BasicNameValuePair("status", "1"));
                    request.setParamscheck(paramsTest);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);
                    // Returns so the not-given entry below is not sent as well.
                    return;
                } catch (Exception e) {
                    Log.e(this.getClass().getName(), e.getMessage(), e);
                    return;
                }


            }
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
            return;
        }
        // Reached whenever the test-drive status is not "Yes", ignoring case, which after
        // validation means "No".
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
            List<NameValuePair> paramsTest = new ArrayList<NameValuePair>();

            // An "Others" reason sends the typed text, or the word "other" when that field is
            // empty, and adds one point. Any other reason sends the spinner label itself.
            if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                String reason = otherReasonEditText.getText().toString();
                if (HelperFunction.checkStringEmpty(reason)) {
                    paramsTest.add(new BasicNameValuePair("not_done_reason", reason));
                } else {
                    paramsTest.add(new BasicNameValuePair("not_done_reason", "other"));
                }
                currentMandatoryFields++;
            } else {
                paramsTest.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));
            }

            paramsTest.add(new BasicNameValuePair("response_type", "test_drive"));
            paramsTest.add(new BasicNameValuePair("status", "2"));
            request.setParamscheck(paramsTest);
            request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);

        }

    }




    /**
     * Single callback for every request this fragment starts. It logs the body, ignores the reply
     * once the fragment is detached or when the response reports an error, and otherwise switches
     * on the response type. Most list cases follow one pattern: status "1" builds a fresh
     * id-to-name map and a list headed by a prompt, installs a new adapter, then preselects values
     * from the restored lead.
     */
    @Override
    public void processResponse(YCResponse response) {

        LogUtils.LOGI("Server Response", response.getResponseString());
        if (getActivity() != null) {

            try {
                if (!response.isError()) {

                    switch (response.getResponseType()) {
                        case SEGMENT: {
                            if (getActivity() != null) {

                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                        // Status is read as text. "error", a missing status and
                                        // any value other than "1" all leave the spinner
                                        // unchanged.
                                        if (status != null && !status.equalsIgnoreCase("error")) {
                                            if (status.equalsIgnoreCase("1")) {
                                                JSONArray jsonArray = json.getJSONArray("data");

                                                int count = jsonArray.length();
                                                segmentMap = new LinkedHashMap<String, String>();
                                                segmentArray = new ArrayList<String>();
                                                segmentArray.add(getResources().getString(R.string.prompt_segments));
                                                String segmentName = "";
                                                for (int i = 0; i < count; i++) {
                                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                    String segmentId = jsonObj.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                                    segmentName = jsonObj.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                                    segmentMap.put(segmentId, segmentName);
                                                    segmentArray.add(segmentName);
                                                }
                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, segmentArray);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                segmentSpinner.setAdapter(adapter);
                                                // Preselects the segment of the lead's first
                                                // product, ignoring case. The loop does not stop at
                                                // a match, so among duplicate names the last one is
                                                // selected.
                                                if (leadMasterModel != null) {
                                                    for (int i = 0; i < segmentArray.size(); i++) {
                                                        if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                            String productVal = leadMasterModel.getProductModelArrayList().get(0).getSegmentName();
                                                            if (segmentArray.get(i).equalsIgnoreCase(productVal)) {
                                                                segmentSpinner.setSelection(i);
                                                            }
                                                        }
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();


                                            }

                                        }

                                    }

                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }

                            }
                        }
                        break;
                        case MODEL: {
                            if (getActivity() != null) {

                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                        if (status != null && !status.equalsIgnoreCase("error")) {
                                            if (status.equalsIgnoreCase("1")) {
                                                JSONArray jsonArray = json.getJSONArray("data");

                                                int count = jsonArray.length();
                                                // A fresh map and list for each reply, so models
                                                // from an earlier query cannot be resolved by name
                                                // afterwards.
                                                modelMap = new LinkedHashMap<String, String>();
                                                modelArray = new ArrayList<String>();
                                                modelArray.add(getResources().getString(R.string.prompt_model));
                                                String modelName = "";
                                                for (int i = 0; i < count; i++) {
                                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                    String modelId = jsonObj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                    modelName = jsonObj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                    modelMap.put(modelId, modelName);
                                                    modelArray.add(modelName);

                                                }
                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, modelArray);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                modelSpinner.setAdapter(adapter);
                                                // Selecting the lead's model can fire modelSpinner's
                                                // listener, which requests engine types. Once the
                                                // listener's counter limit is passed, restoring a
                                                // lead can therefore walk the model, engine and
                                                // variant chain by itself.
                                                if (leadMasterModel != null) {
                                                    for (int i = 0; i < modelArray.size(); i++) {
                                                        if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                            String productVal = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                            if (modelArray.get(i).equalsIgnoreCase(productVal)) {
                                                                modelSpinner.setSelection(i);
                                                            }
                                                        }
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();

                                            }

                                        }

                                    }

                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;
                        }
                        case ENGINE_TYPE:
                            try {
                                JSONObject json = new JSONObject(response.getResponseString());
                                if (json != null) {
                                    String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = json.getJSONArray("data");

                                            int count = jsonArray.length();
                                            // Engine types have no ids: the label is both shown
                                            // and sent. The preselect below compares with equals,
                                            // so case must match.
                                            engineArray = new ArrayList<String>();
                                            engineArray.add(getResources().getString(R.string.prompt_engine_type));
                                            String engineName = "";
                                            for (int i = 0; i < count; i++) {
                                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                engineName = jsonObj.optString(WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                                engineArray.add(engineName);

                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, engineArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            engineSpinner.setAdapter(adapter);


                                            if (leadMasterModel != null) {

                                                for (int i = 0; i < engineArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String productVal = leadMasterModel.getProductModelArrayList().get(0).getEngineType();
                                                        if (engineArray.get(i).equals(productVal)) {
                                                            engineSpinner.setSelection(i);
                                                        }
                                                    }
                                                }

                                            }
                                            adapter.notifyDataSetChanged();

                                        }

                                    }

                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case VARIANT:
                            if (getActivity() != null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                        if (status != null && !status.equalsIgnoreCase("error")) {
                                            if (status.equalsIgnoreCase("1")) {
                                                JSONArray jsonArray = json.getJSONArray("data");
                                                int count = jsonArray.length();
                                                variantMap = new LinkedHashMap<String, String>();
                                                variantArray = new ArrayList<String>();
                                                variantArray.add(getResources().getString(R.string.prompt_variant));
                                                String variantName = "";
                                                for (int i = 0; i < count; i++) {
                                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                    String variantId = jsonObj.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                    // variant is overwritten by every row and ends as
                                                    // the last row's name. The preselect loop below
                                                    // replaces it with the lead's first product variant
                                                    // name when a lead model exists.
                                                    variantName = variant = jsonObj.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                    variantMap.put(variantId, variantName);
                                                    variantArray.add(variantName);
                                                }
                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, variantArray);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                variantSpinner.setAdapter(adapter);
                                                if (leadMasterModel != null) {
                                                    for (int i = 0; i < variantArray.size(); i++) {
                                                        if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                            variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                            // Exact match here, unlike the case-insensitive
                                                            // model and segment preselects.
                                                            if (variantArray.get(i).equals(variant)) {
                                                                variantSpinner.setSelection(i);
                                                            }
                                                        }
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();

                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }


                            }

                            break;
                        // Status "0" shows the server's error text when present. Status "1"
                        // continues the save with the lead update. Any other status ends the chain
                        // without a message.
                        case TEST_DRIVE: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                        if (status != null) {
                                            Log.v("status-", "-" + status);
                                            if (status.equalsIgnoreCase("0")) {
                                                if (HelperFunction.hasJSON(json, WebConstant.RES_PARAM_CREATE_LEAD.error.name()))
                                                    HelperFunction.makeToast(getActivity(), json.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));

                                            } else if (status.equalsIgnoreCase("1")) {
                                                finalWebCall();
                                            }
                                        }

                                    }


                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case VARIANT2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                        if (status != null && !status.equalsIgnoreCase("error")) {
                                            if (status.equalsIgnoreCase("1")) {
                                                JSONArray jsonArray = json.getJSONArray("data");
                                                int count = jsonArray.length();
                                                variantMap2 = new LinkedHashMap<String, String>();
                                                variantArray2 = new ArrayList<String>();
                                                variantArray2.add(getResources().getString(R.string.prompt_variant));
                                                String variantName = "";
                                                for (int i = 0; i < count; i++) {
                                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                    String variantId = jsonObj.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                    variantName = jsonObj.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                    variantMap2.put(variantId, variantName);
                                                    variantArray2.add(variantName);
                                                }
                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, variantArray2);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                variantExistingSpinner.setAdapter(adapter);
                                                // Preselects the existing vehicle's saved variant
                                                // name, ignoring case, once the variants of its
                                                // model have arrived.
                                                if(HelperFunction.checkStringEmpty(existingVariantName)) {
                                                    for (int i = 0; i < variantArray2.size(); i++) {
                                                        if (variantArray2.get(i).equalsIgnoreCase(existingVariantName)) {
                                                            variantExistingSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;

                        case MODEL2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                        if (status != null && !status.equalsIgnoreCase("error")) {
                                            if (status.equalsIgnoreCase("1")) {
                                                JSONArray jsonArray = json.getJSONArray("data");

                                                int count = jsonArray.length();
                                                modelMap2 = new LinkedHashMap<String, String>();
                                                modelArray2 = new ArrayList<String>();
                                                modelArray2.add(getResources().getString(R.string.prompt_model));
                                                String modelName = "";
                                                for (int i = 0; i < count; i++) {
                                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                    String modelId = jsonObj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                    modelName = jsonObj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                    modelMap2.put(modelId, modelName);
                                                    modelArray2.add(modelName);

                                                }
                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, modelArray2);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                // The car-used picker gets the same list as the
                                                // model picker: every product of the current
                                                // organization.
                                                carUsedTestDriveSpinner.setAdapter(adapter);

                                                // carUsed comes from the saved test-drive history.
                                                // When it is empty, the lead's first product model
                                                // is suggested; that path reads leadMasterModel
                                                // directly, so it expects a lead to be loaded.
                                                if(HelperFunction.checkStringEmpty(carUsed)) {
                                                    for (int i = 0; i < modelArray2.size(); i++) {
                                                        if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                            carUsedTestDriveSpinner.setSelection(i);
                                                        }
                                                    }
                                                } else {
                                                    for (int i = 0; i < modelArray2.size(); i++) {

                                                        if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                            String productVal = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                            if (modelArray2.get(i).equalsIgnoreCase(productVal)) {
                                                                carUsedTestDriveSpinner.setSelection(i);
                                                            }
                                                        }
                                                    }
                                                }

                                                adapter.notifyDataSetChanged();

                                            }

                                        }

                                    }

                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;
                        case BRAND: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                        if (status != null && !status.equalsIgnoreCase("error")) {
                                            if (status.equalsIgnoreCase("1")) {
                                                JSONArray jsonArray = json.getJSONArray("data");

                                                int count = jsonArray.length();
                                                brandMap2 = new LinkedHashMap<String, String>();
                                                brandArray2 = new ArrayList<String>();
                                                brandArray2.add(getResources().getString(R.string.prompt_brand));
                                                String brandIdName = "";
                                                for (int i = 0; i < count; i++) {
                                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                    String brandId = jsonObj.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                                    brandIdName = jsonObj.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                                    brandMap2.put(brandId, brandIdName);
                                                    brandArray2.add(brandIdName);

                                                }
                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, brandArray2);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                brandSpinner.setAdapter(adapter);
                                                if(HelperFunction.checkStringEmpty(existingBrandName)) {
                                                    for (int i = 0; i < brandArray2.size(); i++) {
                                                        if (brandArray2.get(i).equalsIgnoreCase(existingBrandName)) {
                                                            brandSpinner.setSelection(i);
                                                            // Recovers the brand id by position. The prompt
                                                            // shifts the list by one, so list index i maps to
                                                            // map index i - 1; for example, the third list entry
                                                            // (i = 2) is the second map key. This holds only
                                                            // while brand ids are unique, and the model fetch
                                                            // for the restored brand follows at once.
                                                            brandkey = (String) brandMap2.keySet().toArray()[i - 1];
                                                            getModelsByBrand();
                                                        }
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case COMPETITIONPRODUCTS:  {
                            if (getActivity() != null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                        if (status != null && !status.equalsIgnoreCase("error")) {

                                            if (status.equalsIgnoreCase("1")) {
                                                JSONArray jsonArray = json.getJSONArray("data");

                                                int count = jsonArray.length();
                                                brandMap3 = new LinkedHashMap<String, String>();
                                                brandArray3 = new ArrayList<String>();
                                                String brandName = "";
                                                String brandId="";
                                                for (int i = 0; i < count; i++) {
                                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                    if (jsonObj != null){
                                                        JSONObject categoryObj = jsonObj.getJSONObject(WebConstant.RES_PARAM_FILTER.brand.name());
                                                        if (categoryObj != null){
                                                            brandName = categoryObj.optString(WebConstant.RES_PARAM_FILTER.name.name());
                                                            brandId = categoryObj.optString(WebConstant.RES_PARAM_FILTER.id.name());
                                                            brandMap3.put(brandId, brandName);
                                                            brandArray3.add(brandName);
                                                        }

                                                    }

                                                }

                                                // Brand names repeat because the reply lists
                                                // products. A HashSet drops the repeats but has no
                                                // fixed order, so brands follow the prompt in hash
                                                // order. brandMap3 is keyed by id, so repeats of one
                                                // brand collapse there as well.
                                                Set<String> set = new HashSet<>();
                                                set.addAll(brandArray3);
                                                brandArray3.clear();
                                                brandArray3.add(getResources().getString(R.string.prompt_brand));
                                                brandArray3.addAll(set);

                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, brandArray3);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                brandIdSpinner.setAdapter(adapter);
                                                if(HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {
                                                    for (int i = 0; i < brandArray3.size(); i++) {
                                                        // Preselects the restored competition brand by name,
                                                        // ignoring case. Because list order is the set's
                                                        // order, position lookups in brandMap3 would not
                                                        // line up, so keys are always resolved by name.
                                                        if (brandArray3.get(i).equalsIgnoreCase(existingCompetitonBrandName)) {
                                                            brandIdSpinner.setSelection(i);
                                                        }
                                                    }
                                                }

                                                adapter.notifyDataSetChanged();

                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case COMPETITIONMODELS:{
                            if (getActivity() != null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                        if (status != null && !status.equalsIgnoreCase("error")) {
                                            if (status.equalsIgnoreCase("1")) {
                                                JSONArray jsonArray = json.getJSONArray("data");

                                                int count = jsonArray.length();
                                                modelMap3 = new LinkedHashMap<String, String>();
                                                modelArray3 = new ArrayList<String>();
                                                String modelNamestr = "";
                                                String modelId = "";
                                                for (int i = 0; i < count; i++) {
                                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                    modelId = jsonObj.optString(WebConstant.RES_PARAM_FILTER.id.name(),null);
                                                    modelNamestr = jsonObj.optString(WebConstant.RES_PARAM_FILTER.name.name(),null);
                                                    modelMap3.put(modelId, modelNamestr);
                                                    modelArray3.add(modelNamestr);

                                                }
                                                // Same repeat removal as for brands. Positions in
                                                // modelIdSpinner do not follow reply order, so the
                                                // listener resolves modelKey3 by name through
                                                // modelMap3.
                                                Set<String> set = new HashSet<>();
                                                set.addAll(modelArray3);
                                                modelArray3.clear();
                                                modelArray3.add(getResources().getString(R.string.prompt_model));
                                                modelArray3.addAll(set);

                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, modelArray3);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                modelIdSpinner.setAdapter(adapter);
                                                // Preselects the restored competition model only
                                                // when a lead model exists and a saved model name
                                                // passes checkStringEmpty.
                                                if(leadMasterModel != null){
                                                    if (HelperFunction.checkStringEmpty(existingCompetitonModelName)) {
                                                        for (int i = 0; i < modelArray3.size(); i++) {
                                                            if (modelArray3.get(i).equalsIgnoreCase(existingCompetitonModelName)) {
                                                                modelIdSpinner.setSelection(i);
                                                            }
                                                        }
                                                    }
                                                }

                                                adapter.notifyDataSetChanged();

                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                        if (status != null) {


                                            if (status.equalsIgnoreCase("0")) {
                                                if (HelperFunction.hasJSON(json, WebConstant.RES_PARAM_CREATE_LEAD.error.name()))
                                                    HelperFunction.makeToast(getActivity(), json.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));

                                            } else if (status.equalsIgnoreCase("1")) {
                                                JSONArray jsonArray = json.getJSONArray("data");

                                                if (jsonArray != null) {
                                                    int count = jsonArray.length();
                                                    if (count > 0) {
                                                        JSONObject jsonObj = null;
                                                        for (int i = 0; i < count; i++) {
                                                            jsonObj = jsonArray.getJSONObject(i);

                                                            if (jsonObj != null) {

                                                                // Each data row overwrites leadid, so the last row's
                                                                // id is kept.
                                                                leadid = jsonObj.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);

                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                                                // Copies the listing model's lead id onto leadModel
                                                // so the next step receives it with the model.
                                                leadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());
                                            }

                                            if (leadMasterModel != null && leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                ArrayList<ProductModel> productModelList = leadMasterModel.getProductModelArrayList();
                                                if (productModelList != null && productModelList.size() > 0) {
                                                    for (int i = 0; i < productModelList.size(); i++) {
                                                        ProductModel productModel = productModelList.get(i);
                                                        if (productModel != null) {
                                                            // Only the first non-null product is used, because
                                                            // both branches break. Its variant name becomes the
                                                            // car name, or "N/a" when that name is empty.
                                                            if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                                leadModel.setCar_name(productModel.getVariantName());
                                                                break;
                                                            } else {
                                                                leadModel.setCar_name("N/a");
                                                                break;
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                            // Copies the existing vehicle's shown brand, variant
                                            // and make year into the lead model. The numeric ids
                                            // are parsed from the stored keys only when those pass
                                            // checkStringEmpty.
                                            if(firsttimevalue.equalsIgnoreCase("No")){
                                                leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                                leadModel.setExistingVehicleVariant(variantExistingSpinner.getSelectedItem().toString());
                                                leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());
                                                if(HelperFunction.checkStringEmpty(variantkey2)){
                                                    leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));
                                                }
                                                if(HelperFunction.checkStringEmpty(brandkey)) {
                                                    leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));
                                                }
                                            }

                                            leadMasterModel.setLeadModel(leadModel);
                                            // Save ends at the follow-up list when the step was
                                            // opened for a follow-up, otherwise at the dashboard.
                                            // Next goes to step 3 for a customer who owns a
                                            // vehicle and to step 4 for a first-time buyer.
                                            if (isSaveClicked) {
                                                HelperFunction.makeToast(getActivity(), "Data saved");
                                                if (WebConstant.REDIRECT_CHECK.followup == mParam3) {
                                                    Fragment fragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                                                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                                                } else {
                                                    Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                                                    ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
                                                }

                                            } else {
                                                /**
                                                 *
                                                 *checking vehcile is existing or not
                                                 */

                                                if (firsttimevalue.equalsIgnoreCase("No")) {
                                                    Step3LeadRegistrationFragment fragment =
                                                            Step3LeadRegistrationFragment.newInstance(leadMasterModel,mParam3, mParam4);
                                                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step3LeadRegistrationFragment.class.getName());
                                                } else {
                                                    Step4LeadRegistrationFragment fragment =
                                                            Step4LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                                                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step4LeadRegistrationFragment.class.getName());
                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;
                        // Replaces leadMasterModel with the freshly parsed lead, fills the form
                        // through initValue, then requests the lead history. The history request
                        // goes out after initValue, so the test-drive values it restores override
                        // the flags set there.
                        case LEAD_DETAIL:
                            if (getActivity() != null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                        if (status != null) {

                                            if (status.equalsIgnoreCase("error")) {
                                                if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.error.name()))
                                                    HelperFunction.makeToast(getActivity(), json.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                            } else if (status.equalsIgnoreCase("1")) {

                                                if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                    // getJSONObject throws JSONException when data is
                                                    // not an object; the catch then logs it and skips
                                                    // the rest of this case.
                                                    json.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                                    initValue();
                                                    getLeadHistory();


                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;
                        case PRODUCT:  {
                            try {
                                JSONObject json = new JSONObject(response.getResponseString());
                                if (json != null) {
                                    String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null && !status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = json.getJSONArray("data");

                                            int count = jsonArray.length();
                                            // Fills the existing-vehicle model picker for the
                                            // brand in brandkey. Preselecting the restored model
                                            // name can fire that picker's listener, which then
                                            // requests the model's variants.
                                            existingModelMap = new LinkedHashMap<String, String>();
                                            existingModelArray = new ArrayList<String>();
                                            existingModelArray.add(getResources().getString(R.string.prompt_model));
                                            String modelNamestr = "";
                                            String modelId = "";
                                            for (int i = 0; i < count; i++) {
                                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                modelId = jsonObj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(),null);
                                                modelNamestr = jsonObj.optString(WebConstant.RES_PARAM_FILTER.product.name(),null);
                                                existingModelMap.put(modelId, modelNamestr);
                                                existingModelArray.add(modelNamestr);

                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, existingModelArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            modelExistingSpinner.setAdapter(adapter);
                                            if (HelperFunction.checkStringEmpty(existingModelName)) {
                                                for (int i = 0; i < existingModelArray.size(); i++) {
                                                    if (existingModelArray.get(i).equalsIgnoreCase(existingModelName)) {
                                                        modelExistingSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                            adapter.notifyDataSetChanged();

                                        }

                                    }

                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        case LEAD_HISTORY:
                            if (getActivity() != null) {

                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                        if (status != null) {

                                            if (status.equalsIgnoreCase("error")) {
                                                if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.error.name()))
                                                    HelperFunction.makeToast(getActivity(), json.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                            } else if (status.equalsIgnoreCase("1")) {
                                                // The history object nests its entries in an array
                                                // under a second "data" key inside the outer one.
                                                if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                    JSONObject data = json.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                                    if (data != null) {
                                                        JSONArray jsonArray;
                                                        jsonArray = data.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                        if (jsonArray != null && jsonArray.length() > 0) {
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                                if (jsonObject != null) {
                                                                    FollowupModel followupModel = new FollowupModel();
                                                                    // Entries whose response_type is present but not
                                                                    // "test_drive" are skipped; an entry without that
                                                                    // key is accepted. The first accepted entry becomes
                                                                    // the test-drive model and the loop stops there.
                                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                        if (jsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive"))
                                                                            followupModel.setResponseType(jsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                        else
                                                                            continue;
                                                                    }
                                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.id.name()))
                                                                        followupModel.setId(jsonObject.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.lead_id.name()))
                                                                        followupModel.setLeadId(jsonObject.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.when.name()))
                                                                        followupModel.setWhen(jsonObject.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.whom.name()))
                                                                        followupModel.setWhom(jsonObject.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.status.name()))
                                                                        followupModel.setStatus(jsonObject.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.not_done_reason.name()))
                                                                        followupModel.setNotDoneReason(jsonObject.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.response.name()))
                                                                        followupModel.setResponse(jsonObject.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                                    leadMasterModel.setTestDriveModel(followupModel);
                                                                    initTestDriveValue(followupModel);
                                                                    break;
                                                                }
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
                            }

                            break;
                        case COLOR:
                            if (getActivity() != null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    if (json != null) {
                                        String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                        if (status != null && !status.equalsIgnoreCase("error")) {
                                            if (status.equalsIgnoreCase("1")) {
                                                // Colors come from the colors array inside data,
                                                // which is the product record of the first chip's
                                                // variant.
                                                JSONObject jsonObject = json.getJSONObject("data");
                                                colorMap = new LinkedHashMap<String, String>();
                                                colorArray = new ArrayList<String>();
                                                colorArray.clear();
                                                colorMap.clear();
                                                colorArray.add(getResources().getString(R.string.prompt_color));

                                                String colorName = "";
                                                if (jsonObject != null) {
                                                    JSONArray jsonArray = jsonObject.getJSONArray("colors");
                                                    int count = jsonArray.length();

                                                    for (int i = 0; i < count; i++) {
                                                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                        // Keeps only colors whose organization_id equals the
                                                        // lead's organization id. It reads the listing model
                                                        // without checks, so a loaded lead is expected.
                                                        if(HelperFunction.checkStringEmpty(jsonObj.optString(WebConstant.RES_PARAM_FILTER.organization_id.name())) && jsonObj.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).equals(String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))){
                                                        String colorId = jsonObj.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                        colorName = jsonObj.optString(WebConstant.RES_PARAM_FILTER.color.name(), null);
                                                        // The map stores lower case and the list stores the
                                                        // capitalized name. StringUtils.capitalize only
                                                        // raises the first letter: "dark grey" is shown as
                                                        // "Dark grey", while "DARK GREY" is shown unchanged
                                                        // but stored as "dark grey".
                                                        colorMap.put(colorId, colorName.toLowerCase());
                                                        colorArray.add(StringUtils.capitalize(colorName));
                                                     }
                                                    }
                                                }


                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, colorArray);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                variantColorSpinner.setAdapter(adapter);



                                                // While the product editor is open, the user picks
                                                // the color, so the saved color is not preselected
                                                // and the method returns early.
                                                if(editProductSwitchCompat.isChecked()){
                                                    return;
                                                } else{
                                                    if (leadMasterModel != null) {
                                                        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                        if (leadListingModel != null && leadListingModel.getColorModel() != null) {
                                                            int colorId = leadListingModel.getColorModel().getId();
                                                            // The saved color id is turned into a name through
                                                            // colorMap, then matched against the capitalized
                                                            // labels ignoring case. colorkey is set only on a
                                                            // match, so a saved color missing from the
                                                            // organization's list leaves it as before.
                                                            String colorName2Set = colorMap.get(String.valueOf(colorId));
                                                            for (int i = 0; i < colorArray.size(); i++) {
                                                                if(colorArray.get(i).equalsIgnoreCase(colorName2Set)){
                                                                    variantColorSpinner.setSelection(i);
                                                                    colorkey = String.valueOf(colorId);
                                                                    break;
                                                                }

                                                            }

                                                        }
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        default:
                            break;
                    }


                }

            } catch (IllegalStateException e) {
                // Catches IllegalStateException, such as the one Fragment.getResources throws when
                // the fragment is not attached. Other runtime exceptions are not caught here.
                Log.e(this.getClass().getName(), e.getMessage(), e);

            }
        }
    }


    /**
     * Second half of saving: sends the lead update with variants, color, lead source, source of
     * information, purchase mode, existing vehicle, competition, test drive, quote and name
     * fields. The CREATE_LEAD reply then decides where the user goes.
     */
    private void finalWebCall() {
        int selected = paymentModeRadioGroup.getCheckedRadioButtonId();
        RadioButton radioBtn = (RadioButton) rootView.findViewById(selected);
        // purchase_mode is sent as the checked payment button's text.
        payment = radioBtn.getText().toString();
        String makeYear2Set = makeYearSpinner.getSelectedItem().toString();
        makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        // Position 0 is the year prompt, so it becomes an empty make year; only a real year is
        // sent.
        if (makeYearSpinner.getSelectedItemPosition() > 0) {
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        } else {
            makeYear = "";
        }
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> params2 = new ArrayList<NameValuePair>(2);
        // Removes duplicates in place, keeping first-seen order; for example, ids [12, 7, 12]
        // become [12, 7].
        if (!variantIDArrayList.isEmpty()) {
            Set<String> set = new LinkedHashSet<>();
            set.addAll(variantIDArrayList);
            variantIDArrayList.clear();
            variantIDArrayList.addAll(set);
        }
        if (variantIDArrayList != null && variantIDArrayList.size() > 0) {

            // The first id is also sent as primary_variant_id and carries colorkey. Each later
            // variant gets a single-space color, so the color_id[] and variant[] lists stay the
            // same length. Example for [12, 7]: primary_variant_id=12, variant[]=12,
            // color_id[]=colorkey, variant[]=7, color_id[]=" ".
            for (int i = 0; i < variantIDArrayList.size(); i++) {
                if (i == 0) {
                    params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));
                }
                params2.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                if (i == 0) {
                    params2.add(new BasicNameValuePair("color_id[]" , String.valueOf(colorkey)));
                } else {
                    params2.add(new BasicNameValuePair("color_id[]" , " "));
                }
            }
        }
        // lead_source goes as radioid, the numeric code set when the source was picked or
        // restored, not as the button text.
        params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_source.name(), String.valueOf(radioid)));
        //getting source dropdown selected value
        String sourceOfInformation = sourceOfInformationSpinner.getSelectedItem().toString();
        params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), sourceOfInformation));
        params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
        // The request is sent as a POST, and this field asks the server to treat it as a PATCH.
        params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(),"PATCH"));

        // Only a customer who owns a vehicle sends its product id (when existingModelKey is set)
        // and its make year.
        if (firsttimevalue.equalsIgnoreCase("No")) {
            if(HelperFunction.checkStringEmpty(existingModelKey)) {
                params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
            }
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(),makeYear));
        }
        // The competition answer is coded 1 for yes, 0 for no and 3 for did-not-ask, and is empty
        // when nothing is checked. The competition model id is added only with yes.
        String interestedInCompetition = "";
        if(yesInCompetitionRadioButton.isChecked()) {
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(), modelKey3));
            interestedInCompetition = "1";
        } else if(noInCompetitionRadioButton.isChecked()) {
            interestedInCompetition = "0";
        } else if (didnotAskRadioButton.isChecked()){
            interestedInCompetition = "3";
        }
        params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), interestedInCompetition));

        // is_existing_vehicle is "0" only when the first-time-buyer answer is "Yes"; any other
        // text sends "1".
        if(firsttimevalue.equalsIgnoreCase("Yes")) {
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
        } else {
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));
        }
        // is_testdrive_given is "1" only for "Yes", ignoring case; anything else sends "0",
        // matching the history entry sent by finalservice.
        if(testdrivestatus.equalsIgnoreCase("Yes")) {
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES));
        } else {
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));
        }

        // The quote date is converted from the dd-MMM-yyyy field text to year-month-day with a
        // zero time. sent_quote is "1" for yes, "0" for no, and is left out when neither is
        // checked.
        if(customerQuoteStatus.equalsIgnoreCase("Yes")) {
            String whenText = whenQuoteEditText.getText().toString();
            SimpleDateFormat newFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = null;
            try {
                date = newFormat1.parse(whenText);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat newFormat11 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedWhen = newFormat11.format(date);
            if(HelperFunction.checkStringEmpty(formattedWhen)) {
                params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.quote_date.name(), formattedWhen));
            }
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(), CONSTANTQUOTEYES));
        } else if(customerQuoteStatus.equalsIgnoreCase("No")) {
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(), CONSTANTQUOTENO));
        }

        String lastName = "";
        String firstName = "";
        // Splits the stored full name at its last space. Splitting on runs of word characters
        // gives more than one piece only when a separator lies between words: "first last" gives
        // ["", " "], so lastName is "last" and firstName "first". A single word gives [""], and
        // lastName becomes one space. Non-empty names from the listing model then replace both
        // parts.
        if (leadModel != null && HelperFunction.checkStringEmpty(leadModel.getName())) {
            String fullName = leadModel.getName();
            firstName = fullName;
            if(fullName.split("\\w+").length > 1){
                lastName = fullName.substring(fullName.lastIndexOf(" ") + 1);
                firstName = fullName.substring(0, fullName.lastIndexOf(' '));
            } else {
                lastName = " ";
            }
        }

        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            // The salutation is sent only when the listing model has one; first and last name are
            // always sent, possibly empty.
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                 firstName = leadMasterModel.getLeadListingModel().getFirstName();
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                lastName = leadMasterModel.getLeadListingModel().getLastName();
            }
        }

        params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstName));
        params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastName));


        request.setParamscheck(params2);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(request);

    }

    /**
     * Copies the loaded lead into the form: read-only mode for lost or closed leads, lead source
     * and source of information, customer name and contacts, assigned user, purchase mode, make
     * year, test drive, quote, competition, existing vehicle and interested products as chips. It
     * also totals currentMandatoryFields for the step button and ends by requesting colors for the
     * first chip.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                LinearLayout followUpParentLayout = step2RegistrationParentLayout;
                // Lost and closed leads are shown read-only, and the button handlers treat those
                // same two states as navigation only.
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    HelperFunction.enableDisableViewGroup(followUpParentLayout, false, nextButton, eprButton);
                } else {
                    HelperFunction.enableDisableViewGroup(followUpParentLayout, true, nextButton, eprButton);
                }

                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    ArrayList<ProductModel> productModelList = leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

                    if (leadListingModel != null) {
                            if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                                String leadSource = leadListingModel.getLeadSource();
                                int id = -1;
                                // Turns the saved source text into a local index. Unknown texts
                                // leave -1, which matches no case below, so no button is checked,
                                // but currentMandatoryFields still gains its point.
                                switch (leadSource) {
                                    case "Walk-In":
                                        id = 0;
                                        break;
                                    case "Tele-In":
                                        id = 1;
                                        break;
                                    case "Activity":
                                        id = 2;
                                        break;
                                    case "Referral":
                                        id = 3;
                                        break;
                                    case "Press":
                                        id = 4;
                                        break;
                                    case "Digital":
                                        id = 5;
                                        break;
                                }
                                int sourceOfInformation = 0;
                                switch (id) {

                                    // Local indexes 4 and 5 become radioid 5 (press) and 4
                                    // (digital), matching sourceSpinnerOptions. setChecked fires
                                    // the group listener, which installs a fresh adapter, and the
                                    // saved selection is applied after it. The index is the last
                                    // option whose text matches, or 0 when none does.
                                    case 0:
                                        radioid = 0;
                                        String[] list1 = getResources().getStringArray(R.array.walk_in_options);
                                        setSourceSpinnerAdapter(list1);
                                        walkInradioButton.setChecked(true);
                                        if(HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {
                                            for (int i = 0; i < list1.length; i++) {
                                                if (list1[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                                    sourceOfInformation = i;
                                                }
                                            }
                                            sourceOfInformationSpinner.setSelection(sourceOfInformation);
                                        }
                                        leadsource = walkInradioButton.getText().toString();
                                        sourceOfInformationLinearLayout.setVisibility(View.VISIBLE);
                                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                        break;
                                    case 1:
                                        radioid = 1;
                                        String[] list2 = getResources().getStringArray(R.array.tell_in_options);
                                        setSourceSpinnerAdapter(list2);
                                        teleInradioButton.setChecked(true);
                                        if(HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {
                                            for (int i = 0; i < list2.length; i++) {
                                                if (list2[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                                    sourceOfInformation = i;
                                                }
                                            }
                                            sourceOfInformationSpinner.setSelection(sourceOfInformation);
                                        }
                                        leadsource = teleInradioButton.getText().toString();
                                        sourceOfInformationLinearLayout.setVisibility(View.VISIBLE);
                                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                        break;
                                    case 2:
                                        radioid = 2;
                                        String[] list3 = getResources().getStringArray(R.array.activity_options);
                                        setSourceSpinnerAdapter(list3);
                                        activityradioButton.setChecked(true);
                                        // The activity branch matches even without a saved source.
                                        // equalsIgnoreCase with null returns false, so the spinner
                                        // then stays at position 0.
                                        for (int i = 0; i < list3.length; i++) {
                                            if (list3[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                                sourceOfInformation = i;
                                            }
                                        }
                                        sourceOfInformationSpinner.setSelection(sourceOfInformation);
                                        leadsource = activityradioButton.getText().toString();
                                        sourceOfInformationLinearLayout.setVisibility(View.VISIBLE);
                                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                        break;
                                    case 3:
                                        radioid = 3;
                                        String[] list4 = getResources().getStringArray(R.array.referral_options);
                                        setSourceSpinnerAdapter(list4);
                                        referralradioButton.setChecked(true);
                                        if(HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {
                                            for (int i = 0; i < list4.length; i++) {
                                                if (list4[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                                    sourceOfInformation = i;
                                                }
                                            }
                                            sourceOfInformationSpinner.setSelection(sourceOfInformation);
                                        }
                                        leadsource = referralradioButton.getText().toString();
                                        sourceOfInformationLinearLayout.setVisibility(View.VISIBLE);
                                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                        break;
                                    case 4:
                                        radioid = 5;
                                        String[] list5 = getResources().getStringArray(R.array.press_options);
                                        setSourceSpinnerAdapter(list5);
                                        pressRadioButton.setChecked(true);
                                        if(HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {
                                            for (int i = 0; i < list5.length; i++) {
                                                if (list5[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                                    sourceOfInformation = i;
                                                }
                                            }
                                            sourceOfInformationSpinner.setSelection(sourceOfInformation);
                                        }
                                        leadsource = pressRadioButton.getText().toString();
                                        sourceOfInformationLinearLayout.setVisibility(View.VISIBLE);
                                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                        break;
                                    case 5:
                                        radioid = 4;
                                        String[] list6 = getResources().getStringArray(R.array.digital_options);
                                        setSourceSpinnerAdapter(list6);
                                        digitalRadioButton.setChecked(true);
                                        if(HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {

                                            for (int i = 0; i < list6.length; i++) {
                                                if (list6[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                                    sourceOfInformation = i;
                                                }
                                            }
                                            sourceOfInformationSpinner.setSelection(sourceOfInformation);
                                        }
                                        leadsource = digitalRadioButton.getText().toString();
                                        sourceOfInformationLinearLayout.setVisibility(View.VISIBLE);
                                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                        break;
                                }
                                currentMandatoryFields++;
                            }
                        // Builds "Salutation First Last" with each part capitalized, skips empty
                        // parts and trims the result. The text fills both the editable name field
                        // and the header.
                        String customerName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            customerName = customerName + StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            customerName = customerName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            customerName = customerName + StringUtils.capitalize(leadListingModel.getLastName());
                        }
                        if (HelperFunction.checkStringEmpty(customerName)) {
                            nameEditText.setText(customerName.trim());
                            customerNameValueTextView.setText(customerName.trim());
                        }

                        String lead_mobile = "";
                        String lead_email = "";

                        if (leadMasterModel != null && phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                            ArrayList<PhoneEmailModel> phoneEmailModels = leadMasterModel.getPhoneEmailModelArrayList();
                            // The first contact is treated as a phone whatever its type; later
                            // ones are sorted by their Phone or Email tag. Each value gets ", "
                            // after it, and the last one is stripped: phone A, email B, phone C
                            // give mobile "A, C" and email "B". Only the mobile text is shown.
                            for (int i = 0; i < phoneEmailModels.size(); i++) {
                                if (phoneEmailModels.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModels.get(i);
                                    if (i == 0) {
                                        lead_mobile = lead_mobile.concat(phoneEmailModels.get(i).getValue()) + ", ";

                                    } else {
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            lead_mobile = lead_mobile.concat(phoneEmailModels.get(i).getValue()) + ", ";
                                        }

                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                            lead_email = lead_email.concat(phoneEmailModels.get(i).getValue()) + ", ";

                                        }
                                    }
                                }
                            }
                            lead_mobile = lead_mobile.replaceAll(", $", "").trim();
                            lead_email = lead_email.replaceAll(", $", "").trim();

                            leadmobileValueTextView.setText(lead_mobile);

                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());
                        }
                        // The assigned user's name is shown only when the current user space has a
                        // type and the lead has an assigned first name. User type 1 uses the
                        // sm_name label; any other type uses sc_name.
                        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())) {
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                                scNameLayout.setVisibility(View.VISIBLE);
                                String fullName1 = "";
                                if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                    fullName1 = " " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName();
                                    scNameValueTextView.setText(fullName1);
                                } else {
                                    fullName1 = " " + leadListingModel.getScassignedfirstName();
                                    scNameValueTextView.setText(fullName1);
                                }
                                if (leadListingModel.getUserType() == 1) {
                                    scNameTextView.setText(getString(R.string.sm_name));
                                } else {
                                    scNameTextView.setText(getString(R.string.sc_name));
                                }
                            } else {
                                scNameLayout.setVisibility(View.GONE);
                            }
                        }
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                        // The header shows the primary product as model plus variant, or "N/a"
                        // when either name is missing. The loop stops at the first product with
                        // the primary variant id.
                        if (productModelList != null && productModelList.size() > 0) {
                            for (int i = 0; i < productModelList.size(); i++) {
                                ProductModel productModel = productModelList.get(i);
                                if (productModel != null) {
                                    String vehicleName = "";
                                    if (productModel.getVariantID() == primaryVariantID) {
                                        leadVechileNameValueTextView.setText("");
                                        if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                            vehicleName = vehicleName + productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim();
                                            leadVechileNameValueTextView.setText(vehicleName);
                                        } else {
                                            String naString = "N/a";
                                            leadVechileNameValueTextView.setText(naString);
                                        }
                                        break;
                                    }
                                }
                            }
                        }


                        // Any saved purchase mode other than "Finance", ignoring case, checks the
                        // cash button; either way one point is added.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                paymentModeRadioGroup.check(R.id.financeRadioButton);
                            } else {
                                paymentModeRadioGroup.check(R.id.cashRadioButton);
                            }
                            currentMandatoryFields++;

                        }
                        // makeYear must be set before the year list is rebuilt so
                        // populateYearSpinner can select it. The existing-vehicle summary further
                        // down also shows it.
                        if (leadListingModel.getOldVehicleMakeYear() > 0) {
                            makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                            populateYearSpinner();
                        }
                        Log.v("TestDriveGiven()", "" + leadListingModel.getIsTestDriveGiven());
                        // Flag 1 means a test drive was given and adds 3 points. Flag 2 leaves
                        // both buttons unchecked and both blocks hidden, with no points. Any other
                        // value means not given and adds 1 point. Checking a button fires the
                        // group listener, which also records testdrivestatus.
                        if (leadListingModel.getIsTestDriveGiven() == 1) {
                            yesTestDriveRadioButton.setChecked(true);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.VISIBLE);
                            currentMandatoryFields = currentMandatoryFields + 3;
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
                        //customer quote
                        if (leadListingModel.getCustomerQuote() == 1) {
                            // The quote flag uses the same codes: 1 is yes with the saved date, 2
                            // is neither, other values are no. The first space-separated part of
                            // the saved date is read as year-month-day and shown as dd-MMM-yyyy. A
                            // parse failure only prints the trace and leaves the field empty.
                            yesQuoteRadioButton.setChecked(true);
                            noQuoteRadioButton.setChecked(false);
                            yesQuoteLinearLayout.setVisibility(View.VISIBLE);
                            if(HelperFunction.checkStringEmpty(leadListingModel.getQuoteDate())) {
                                String[] time = leadListingModel.getQuoteDate().split("\\s+");
                                if (time != null && time.length > 0) {
                                    if (HelperFunction.checkStringEmpty(time[0])){
                                        try {
                                            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
                                            Date date = newFormat.parse(time[0]);
                                            SimpleDateFormat newFormat11 = new SimpleDateFormat("dd-MMM-yyyy");
                                            String formattedWhen = newFormat11.format(date);
                                            whenQuoteEditText.setText(formattedWhen);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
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


                        //initialization of quote feature ends here

                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                    }

                    // Competition codes are 1 yes, 0 no, 2 nothing checked and any other value
                    // did-not-ask. For yes, brands are fetched here because a checked change from
                    // code does not run the yes button's click listener.
                    if (leadListingModel.getInterestedInCompetition() == 1) {
                         InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                         interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                         populateCompetitionBrandSpinner();
                    } else if(leadListingModel.getInterestedInCompetition() == 0) {
                         InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                         interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else if(leadListingModel.getInterestedInCompetition() == 2) {
                         InterestedInCompetitionRadioGroup.clearCheck();
                         interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else {
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }

                    // Kept for the competition replies to preselect, because those replies can
                    // arrive after this method has returned.
                    if(HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())){
                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                        existingCompetitonModelName = leadListingModel.getCompetitionModel();
                    }


                    // Flag 1 means the customer owns a vehicle. A saved vehicle shows its summary
                    // and the edit switch; without one the pickers are shown. Flag 2 clears the
                    // answer and hides everything, and any other value means a first-time buyer
                    // with the brand list loaded.
                    if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1) {

                        if (existingProductModel != null) {
                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                existingBrandName = existingProductModel.getBrandName();
                                brand();
                            }
                            if (existingProductModel.getBrandID() > 0) {
                                brandkey = String.valueOf(existingProductModel.getBrandID());
                            }
                            String vehicleName = "";
                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                existingModelName = existingProductModel.getModelName();
                                // The summary starts with the brand, the space_only string and the
                                // model. The variant is added after them, and when a make year is
                                // known, "Make year:" and the year follow on a new line.
                                vehicleName = vehicleName + existingBrandName + getString(R.string.space_only) + existingModelName + " ";
                            }
                            if (leadListingModel.getIsExistingVehicle() == 1) {
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                            } else if (leadListingModel.getIsExistingVehicle() == 2) {
                                firstTimeBuyerRadioGroup.clearCheck();
                            } else {
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);

                            }
                            existingProductModel.getModelID();
                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                existingVariantName = existingProductModel.getVariantName();
                                vehicleName = vehicleName + existingVariantName;
                            }
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey2 = String.valueOf(existingProductModel.getVariantID());
                            }
                            if (HelperFunction.checkStringEmpty(vehicleName)) {
                                if (HelperFunction.checkStringEmpty(makeYear)) {
                                    vehicleName = vehicleName + "\n" + "Make year: " + makeYear;
                                }
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                                existingVehicleNameTextView.setText(vehicleName.trim());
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
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            brand();
                        }
                    } else if (leadListingModel.getIsExistingVehicle() == 2) {
                        firstTimeBuyerRadioGroup.clearCheck();
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.GONE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    } else {
                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        brand();
                    }

                    // The answer is checked again after the branches above. Checking a button
                    // fires the group listener, which sets the existing-vehicle views again
                    // depending on whether the summary text is empty.
                    if (leadListingModel != null) {
                        if (leadListingModel.getIsExistingVehicle() == 1) {
                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        } else if (leadListingModel.getIsExistingVehicle() == 2) {
                            firstTimeBuyerRadioGroup.clearCheck();
                        } else {
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        }
                    }

                    // The existing-vehicle editor always starts closed after a restore, so the
                    // summary, not the pickers, is what localValidation sees.
                    editExistingVehicleSwitchCompat.setChecked(false);

                    // Each product with a variant name and a positive variant id becomes a chip
                    // and adds its id to variantIDArrayList, with the primary product handled
                    // first. modelkey is taken from the primary product, so a later model
                    // selection can request engine types at once.
                    if (productModelList != null && productModelList.size() > 0) {
                        // primary variant first, then the remaining variants
                        String vehicleName = "";
                        for (int i = 0; i < productModelList.size(); i++) {
                            ProductModel productModel = productModelList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() == primaryVariantID) {
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        vehicleName = vehicleName + productModel.getModelName() + " ";
                                    }
                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        vehicleName = vehicleName + productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }
                                    }

                                    if (productModel.getModelID() > 0) {
                                        modelkey = String.valueOf(productModel.getModelID());
                                    }

                                    vehicleName = vehicleName + "\n";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < productModelList.size(); i++) {
                            ProductModel productModel = productModelList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() != primaryVariantID) {
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        vehicleName = vehicleName + productModel.getModelName() + " ";
                                    }
                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        vehicleName = vehicleName + productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }
                                    }


                                }


                                // Each non-null product other than the primary one adds a line
                                // break, even if it has no names. trim removes only the breaks at
                                // the ends of the text.
                                vehicleName = vehicleName + "\n";

                            }
                        }
                        carNameOldTextView.setText(vehicleName.trim());
                        // The product editor starts closed so the saved summary is shown. Because
                        // the switch is off, the COLOR reply then preselects the saved color.
                        editProductSwitchCompat.setChecked(false);
                        carNameOldTextView.setVisibility(View.VISIBLE);
                        productDetailsLinearLayout.setVisibility(View.GONE);
                    }


                    // Example: lead source (1), purchase mode (1) and test drive given (3) total
                    // 5, which is below 8, so the step button keeps the empty circle and the
                    // registration text color.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step2Button.setBackgroundResource(R.drawable.circle_fill_view);

                    }
                }

                // Requests colors for the first chip's product. With no chips, get(0) throws
                // inside getColor, and its catch only logs, so no request goes out.
                if(variantIDArrayList != null) {
                     getColor();
                }
            } catch (IllegalStateException e) {
                // Catches the IllegalStateException that getResources or getString can throw when
                // the fragment is detached; the rest of the restore is then skipped.
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
        }
    }



    /**
     * Uses the dropdown row layout for both the closed and open states. finalWebCall later sends
     * the selected label as source_of_information.
     */
    private void setSourceSpinnerAdapter(String[] sourceList) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, sourceList);
        sourceOfInformationSpinner.setAdapter(arrayAdapter);

    }

    /**
     * Adds a chip labelled carname for a variant id, drops chips that are equal under Tag's
     * equals, records the id without duplicates and installs a fresh chip adapter. A chip click
     * removes the first stored id equal to the chip's variant id and removes the chip from the
     * view. It then fetches colors again when one chip is left and the selected variant name
     * differs from variant.
     */
    private void initChipView(String carname, String variantkey) {
        carNameTextView.setVisibility(View.VISIBLE);
        mTagList2.add(new Tag(carname, variantkey));
        MainChipViewAdapter mChipAdapter = new MainChipViewAdapter(getActivity());
        mTextChipLayout.setAdapter(mChipAdapter);

        mTextChipLayout.setChipLayoutRes(R.layout.chip_close);
        // LinkedHashSet keeps first-seen order while dropping repeats, and the same step is
        // applied to the id list below.
        Set<Chip> set = new LinkedHashSet<>();
        set.addAll(mTagList2);
        mTagList2.clear();
        mTagList2.addAll(set);
        // An id that fails checkStringEmpty still gets a chip but is not recorded, so it is not
        // sent on save.
        if (HelperFunction.checkStringEmpty(variantkey)){
            variantIDArrayList.add(variantkey);
        }
        Set<String> set1 = new LinkedHashSet<>();
        set1.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(set1);
        mTextChipLayout.setChipList(mTagList2);
        mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                if(variantIDArrayList != null && variantIDArrayList.size() > 0) {
                    for (int i = 0; i < variantIDArrayList.size(); i++) {
                        if (variantIDArrayList.get(i) != null && variantIDArrayList.get(i).equalsIgnoreCase(String.valueOf(chip.getVariantID()))) {
                            variantIDArrayList.remove(i);
                            break;
                        }
                    }
                }
                mTextChipLayout.remove(chip);
                // Unlike the variant listener, this check accepts a null variant as a reason to
                // refetch colors.
                if (mTagList2.size() == 1 && (variant == null || !variant.equalsIgnoreCase(variant_selected))) {
                    if (variantIDArrayList != null) {
                        getColor();
                    }
                }
                if (mTagList2.size() == 1 && (variant == null || !variant.equalsIgnoreCase(variant_selected))) {
                    if (variantIDArrayList != null) {
                        getColor();
                    }
                }
            }
        });
    }

    /**
     * Fetches every history entry of the lead. The LEAD_HISTORY reply picks the first test-drive
     * entry and passes it to initTestDriveValue.
     */
    private void getLeadHistory() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/leadhistory");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Restores the test-drive answer from a history entry. Status "1" fills the person, the date
     * and the car used; any other status restores the not-done reason. It then runs
     * TopNavigationValidator.checkMandatory with the current model, even when the entry is null.
     */
    private void initTestDriveValue(FollowupModel followupModel) {
        if (followupModel != null) {
            if (HelperFunction.checkStringEmpty(followupModel.getStatus())) {
                if (followupModel.getStatus().equalsIgnoreCase("1")) {
                    yesTestDriveRadioButton.setChecked(true);
                    noTestDriveRadioButton.setChecked(false);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    if (HelperFunction.checkStringEmpty(followupModel.getWhom())) {
                        nameEditText.setText(followupModel.getWhom().trim());
                    }
                    if (HelperFunction.checkStringEmpty(followupModel.getWhen())) {
                        // The first space-separated part of the stored date is read as
                        // year-month-day and shown as dd-MMM-yyyy, the form finalservice parses. A
                        // parse failure only prints the trace.
                        String[] time = followupModel.getWhen().split("\\s+");

                        if (time != null && time.length > 0) {
                            if (HelperFunction.checkStringEmpty(time[0])){
                                try {
                                    SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = newFormat.parse(time[0]);
                                    SimpleDateFormat newFormat11 = new SimpleDateFormat("dd-MMM-yyyy");
                                    String formattedWhen = newFormat11.format(date);
                                    whenTestDriveEditText.setText(formattedWhen);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The response field holds its own JSON text. Its car_used value is kept so
                    // the car-used reply can preselect it, and the list is fetched here because
                    // checking yes from code does not run the click listener that loads it.
                    if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
                        String car = followupModel.getResponse();
                        try {
                            JSONObject json = new JSONObject(car);
                            if (json != null) {
                                if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                                    carUsed = json.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                                    carUsedSpinner();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The reason is matched against the reason array, ignoring case. found stays 0
                    // when nothing matches, because 0 is the prompt, and then the last array entry
                    // is selected and the saved text goes into the free-text field. Example: for a
                    // prompt plus three reasons, an unmatched text selects index 3.
                    if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())) {
                        String[] dropofTestDrive = getResources().getStringArray(R.array.test_drive_no_array);
                        int found = 0;
                        for (int i = 0; i < dropofTestDrive.length; i++) {
                            if (dropofTestDrive[i].equalsIgnoreCase(followupModel.getNotDoneReason())) {
                                found = i;
                            }
                        }
                        testDriveNoReasonSpinner.setSelection(found);
                        if (found == 0) {
                            testDriveNoReasonSpinner.setSelection(dropofTestDrive.length - 1);
                            otherReasonEditText.setVisibility(View.VISIBLE);
                            otherReasonEditText.setText(StringUtils.capitalize(followupModel.getNotDoneReason().trim()));

                        }
                    }
                }
            }
        }
        TopNavigationValidator followUpTopNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step2LeadRegistrationFragment.class.getName(), "registration", leadMasterModel);
        followUpTopNavigationValidator.checkMandatory();
    }

    /**
     * Builds the color request from the product endpoint of the first stored variant id, so at
     * least one chip id must exist. The COLOR reply keeps only colors of the lead's organization.
     */
    private void getColor() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/" + variantIDArrayList.get(0));
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COLOR);
            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
}
