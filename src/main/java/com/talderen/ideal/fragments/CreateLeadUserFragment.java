/*
 * Drives a new-enquiry form that collects a customer's name and contacts, car variants, lead
 * source, city, locality, optional address and a follow-up slot, then creates the lead on the
 * server. Each request is built with this fragment as listener, and processResponse dispatches
 * every reply by response type. Choosing a model loads engine types, an engine loads variants, and
 * a variant adds a chip and its id to variantIDArrayList. Next runs localValidation, then a phone
 * search whose reply raises the duplicate dialog or calls groupedWebserviceCreateLead; fields such
 * as leadid, citykey and localitykey carry state between callbacks.
 */
package com.talderen.ideal.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.MainChipViewAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.Tag;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.persistance.SalesDocketDBHelper;
import com.talderen.ideal.utils.ContactHelper;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.ChipView;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.OnChipClickListener;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so each WebHandler request built here can name this instance as
 * its listener. All server replies, whatever they answer, come back through processResponse and
 * are told apart only by their response type. That method is therefore where any new request's
 * reply must be handled.
 */
public class CreateLeadUserFragment extends Fragment implements WebHandlerListener {
    /**
     * Only updateDisplay writes to this calendar. It replaces the hour and minute and keeps
     * today's year, month and day.
     */
    final Calendar mCalendar = Calendar.getInstance();
    private View rootView;
    private ImageButton additionalplus, slotButton, addMoreContactNoImageButton;
    ArrayAdapter<String> cityadapter, localityadapter;
    private EditText name;
    private AutoCompleteTextView contact, cityEditText, locationEditText;
    private RadioButton walkInradioButton, teleInradioButton, activityradioButton, referralradioButton, pressRadioButton, otherradioButton, digitalRadioButton;
    private RadioButton financeyesRadioButton, financenoRadioButton, exchangeyesRadioButton, exchangenoRadioButton;
    private RadioButton exchangemoderadiobutton, purchasemoderadiobutton;
    private RadioButton homeVisitRadioButton, showroomVisitRadioButton, callRadioButton;
    RadioButton radioleadsource;
    private ChipView carNameTextView;
    private RadioGroup followuptype, leadSourceRadioGroup;
    /**
     * fullname and contactNo are captured by localValidation and read later by the request
     * builders. radiofollowupType is set by the follow-up radio group. followupdate is the server
     * form "yyyy-MM-dd HH:mm:ss" built just before a follow-up or grouped-create request.
     */
    private String fullname, contactNo, radiofollowupType, followupdate, engine_selected;
    /**
     * followupdateconversion and followuptimeconversion hold the raw slot date and time text read
     * at submit time. sendLeadData joins them with a space for the local record, so they keep the
     * on-screen "dd-MMM-yyyy" and "hh:mm a" forms rather than the server form.
     */
    String followupdateconversion, followuptimeconversion, dateofenquiryTextValue, dateofEnquiryconversion;
    private String leadsourceselect;
    private String nameTitleSpinnervalue;
    private EditText statesSpinner, pincodeEditText, addressEditText1, addressEditText2;
    private TextInputLayout address1Textwatcher, address2Textwatcher;
    TextInputLayout dateLayout_textwatcher, timeLayout_textwatcher;
    private EditText slotDateEditText;
    private EditText slotTimeEditText;
    private EditText dateofenquiryEditText;
    private SwitchCompat exchangemoderadiobutton1;
    private SwitchCompat financemoderadiobutton;
    private Button next, cancelButton;
    private ProgressDialog mProgressDialog;
    private Spinner nameTitleSpinner, segmentSpinner, modelSpinner, variantSpinner, engineSpinner;
    private Spinner sourceOfInformationSpinner;
    private EditText otherWalkTeleInEditText, otherActivityEditText, otherEditText;
    private Spinner walkInTeleInReasonSpinner, activityReasonSpinner;
    TextInputLayout textInputLayout;
    private String contactType, lastname, firstname, contacttypes, addresssLine1, addresssLine2, city, state, location, pincode;
    /**
     * Parallel arrays filled by localValidation. Index 0 is the main contact field and index k+1
     * is the k-th added row, so both arrays always have the same length. For example, a main
     * mobile plus one added email row gives mobile = {number, address} and spinnerprefix =
     * {"Mobile", "Email"}.
     */
    String[] mobile, spinnerprefix;
    TextInputLayout nameLayout_textwatcher, contactLayout_textwatcher, cityLayout_textwatcher, locationLayout_textwatcher, addressLayout_textwatcher;
    private String segment_selected, model_selected, variant_selected, city_selected, locality_selected;
    /**
     * Chips shown in the car chip view, one per chosen model-variant pair. The list is rebuilt
     * through a LinkedHashSet each time a variant is picked, so repeats are removed while the
     * order of first insertion is kept.
     */
    ArrayList<Chip> mTagList2;
    private EditText mobileNoSearch;
    /**
     * segmentArray, modelArray, engineArray and variantArray are rebuilt on each matching
     * response. Each holds a prompt string at index 0, so spinner position p lines up with element
     * p.
     */
    private ArrayList<String> segement, segmentArray, modelArray, engineArray, variantArray;
    /**
     * cityArray and stateArray are filled together from the same city search reply, so index k of
     * one always pairs with index k of the other. The city item-click handler relies on this
     * pairing to copy the state.
     */
    private ArrayList<String> cityArray = new ArrayList<>();
    private ArrayList<String> stateArray = new ArrayList<>();
    private Spinner contactTypeSpinner;
    int selectedFollowupId;
    /**
     * idphones2 and phone_type2 collect comma-terminated lists of the phone numbers and emails,
     * and of their types, returned by a create call. Both strings are only ever appended to.
     * sendLeadData trims the last comma before storing them.
     */
    private String idphones = "";
    private String phone_type = "";
    private String idphones2 = "";
    private String phone_type2 = "";
    /**
     * segmentMap, cityMap and the other maps below run from server id to display name. Keys are
     * found by scanning the values case-insensitively, so when two ids share one name the later id
     * wins.
     */
    private LinkedHashMap<String, String> segmentMap;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> cityMap;
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();
    private ArrayList<String> localityArray = new ArrayList<>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private ArrayList<String> variant;
    /**
     * Form field names ending in "[]" are added once for every value. This lets a single request
     * carry several phones, emails or variant ids under the same key.
     */
    private String phone = "phone[]";
    private String phonetype = "phone_type[]";
    private String email = "email[]";
    private String emailtype = "email_type[]";
    private String variantid = "variant[]";
    private String leadsource = "";
    /**
     * These are the fixed values sent for purchase_mode and is_exchange, chosen by the finance and
     * exchange switches. A switch left off sends "Cash" or "0".
     */
    private String CONSTANTFINANCE = "Finance";
    private String CONSTANTCASH = "Cash";
    private String CONSTANTEXCHANGEYES = "1";
    private String CONSTANTEXCHANGENO = "0";
    /**
     * Numeric lead-source code set as a side effect of sourceSpinnerAdapterData and sent as
     * lead_source. It keeps its value from the most recent lead-source radio change.
     */
    private int radioid;
    private boolean exchangemoderadiobuttonstatus = false;
    private boolean financemoderadiobuttonstatus = false;
    private String CONSTANT = "1";
    private LinearLayout mobileNumberLinearLayout;
    /**
     * mobileNoMoreEditText, contactTypeSpinnerList, removeAddMoreImageButtonList and
     * mobileNoMoreTextInputText are kept parallel. Each added contact row appends one entry to
     * each list, so the row views share one index and one view id. The remove button deletes that
     * same index from all four lists.
     */
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    private ChipView mTextChipLayout;
    String carSelected;
    /**
     * Chooses how a successful create ends. When true, a "Data saved" toast is shown. When false,
     * the lead is written to the local database. Next sets it to false before searching.
     */
    private boolean isSaveClicked = false;
    private LeadMasterModel leadReferernceMasterModel;
    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<>();
    private LinearLayout additionalfullAddress;
    /**
     * Distinct variant ids picked through the chips, in the order they were picked. The first id
     * is also sent as primary_variant_id. localValidation refuses to continue while the list is
     * empty.
     */
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    /**
     * Row id counters. mobileNoViewID, contactTypeViewID and the two counters declared later start
     * at 0 and each rise by one per added row, so row n gets id n in every list. They never go
     * back down, so an id is not reused after its row is removed.
     */
    int mobileNoViewID = 0;
    int contactTypeViewID = 0;
    /**
     * True until the first successful create reply. After that, finalservice sends "_method=PATCH"
     * to "/lead/{leadid}" instead of POSTing to "/lead", so a repeated submit changes the lead
     * already made.
     */
    boolean isCreateLead = true;
    int model_position;
    int variant_position;
    int engine_position;
    int segment_position;
    private int locality_position;
    private boolean allowDuplicateRecord = false;
    /**
     * Id of the current lead. It is read from lead-search results and again from create replies,
     * and it is used in the follow-up URL, the PATCH URL, the local database key and the duplicate
     * dialog.
     */
    String leadid = null;
    String checkleadid;
    private String enginekey;
    /**
     * When this is non-null, the segment, model, engine and variant handlers preselect the entry
     * whose text matches its stored names.
     */
    LeadModel repopulatedatamodel;
    SalesDocketDBHelper salesDocketDBHelper;
    private ArrayAdapter<String> adapter;
    private ArrayList<String> adapterList, adapterState;
    private String citykey, modelkey, segmentkey, variantkey, localitykey, address_id;
    /**
     * Besides the other markers, checkEngineCount counts engine spinner callbacks; the engine
     * listener acts only from the third callback on.
     */
    int flag = 0;
    int flag2 = 0;
    boolean retval = true;
    int checkEngineCount = 0;

    /**
     * Values for the returntype filter of the product search. PRODUCT holds no value here, so the
     * model request sends a null returntype unless it is set elsewhere.
     */
    public static String brand = "1";
    public static String product;
    public static final String BRAND = "brand";
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    public static final String VARIANT = "variant";
    Calendar c;
    private LinearLayout sourceOfInformationLinearLayout, walkTeleInReasonLinearLayout, activityReasonLinearLayout, OtherLinearLayout;
    /**
     * Tells apart the two ways the phone search is started. Typing a tenth digit sets it to false,
     * so a reply with no duplicate only closes the progress dialog. Next sets it to true, so that
     * reply goes on to create the lead.
     */
    private boolean isEPRClicked = false;

    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";


    /**
     * Builds the fragment with no argument bundle, so mParam1 and the reference model stay null
     * and the delivery-mode behavior is never turned on. The context parameter is not used.
     */
    public static Fragment newInstance(Context context) {
        Fragment fragment = new CreateLeadUserFragment();
        return fragment;
    }

    private String mParam1;
    private String mParam2;

    /**
     * Puts the reference lead model and two strings into the argument bundle, where onCreate reads
     * them back. When mParam1 equals the delivery string resource and a model is given, the form
     * runs in delivery mode: only the referral source is allowed and reference_lead_id is sent.
     */
    public static CreateLeadUserFragment newInstance(LeadMasterModel model, String mParam1, String mParam2) {
        CreateLeadUserFragment fragment = new CreateLeadUserFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        args.putString(ARG_PARAM1, mParam1);
        args.putString(ARG_PARAM2, mParam2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads the argument bundle back into fields. When there are no arguments, mParam1, mParam2
     * and leadReferernceMasterModel stay null, which keeps delivery mode off.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadReferernceMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    /**
     * Inflates the form and sets the title. It fills the date and time fields with now, puts
     * resource placeholders into the spinners, starts the model list request and applies
     * delivery-mode limits. It also checks the contacts permission and adds listeners that show
     * the "other" reason fields. initViews must run first because every widget field used here is
     * assigned there.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leadinfo, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("  New Enquiry");
        // The text written with these formats is parsed back with the same patterns by
        // checkFollowupDateandTime, selectDateDialog and groupedWebserviceCreateLead. Changing a
        // pattern here without changing them would make those parses fail. For example, 14:05 is
        // shown as "02:05 PM".
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        @SuppressLint("SimpleDateFormat") DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar c = Calendar.getInstance();
        String currentDate = dateFormat.format(c.getTime());
        String currentTime = timeFormat.format(c.getTime());
        initViews(rootView);
        slotDateEditText.setText(currentDate);
        slotTimeEditText.setText(currentTime);
        dateofenquiryEditText.setText(currentDate);
        // Resource arrays fill the spinners until server replies replace them. The model request
        // started just after this is what fills the model list. Engine and variant lists are
        // filled only after the user makes a selection.
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(engineSpinner, R.array.engine_array);
        populateSpinner(walkInTeleInReasonSpinner, R.array.walkin_in_tele_in_reasons);
        populateSpinner(activityReasonSpinner, R.array.activity_reasons);
        populateModelSpinner();
        HelperFunction.hideKeyboard(getActivity());
        // In delivery mode only the referral button stays usable, and it is checked. Checking it
        // fires the lead-source listener, which loads the referral options and sets radioid to 3.
        // The press and other buttons are not changed here.
        if (leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
            radioButtonEnabLeDisable(walkInradioButton, false);
            radioButtonEnabLeDisable(teleInradioButton, false);
            radioButtonEnabLeDisable(activityradioButton, false);
            radioButtonEnabLeDisable(referralradioButton, true);
            radioButtonEnabLeDisable(digitalRadioButton, false);
        }
        // getContactPermission returns true only when WRITE_CONTACTS is already granted. When it
        // is not granted, that call itself asks for both contacts permissions, so calling it here
        // has that side effect.
        if (getContactPermission() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 100);
            }
        }

        // Shows the free-text box only while the chosen reason equals the shared "other" string
        // resource, and hides it again for any other choice.
        walkInTeleInReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (walkInTeleInReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.other))) {
                    otherWalkTeleInEditText.setVisibility(View.VISIBLE);
                } else {
                    otherWalkTeleInEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        activityReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (activityReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.other))) {
                    otherActivityEditText.setVisibility(View.VISIBLE);
                } else {
                    otherActivityEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return rootView;
    }


    /**
     * Ties the checked state to the enabled state. Passing false both unchecks and disables the
     * button, so a disabled source can never stay selected.
     */
    private void radioButtonEnabLeDisable(RadioButton radioButton, boolean status) {
        radioButton.setChecked(status);
        radioButton.setEnabled(status);
        radioButton.setClickable(status);

    }

    /**
     * Looks up every widget and wires all form behavior: the duplicate search on a tenth digit,
     * the date and time pickers, the segment, model, engine and variant cascade, city autocomplete
     * and locality picking, the lead-source and follow-up groups, added contact rows, the address
     * toggle, and Next and Cancel. Each listener writes shared fields that the validation and
     * request methods read later.
     */
    private void initViews(View rootView) {
        nameTitleSpinner = (Spinner) rootView.findViewById(R.id.nameTitleSpinner);
        name = (EditText) rootView.findViewById(R.id.nameEditText);
        contact = (AutoCompleteTextView) rootView.findViewById(R.id.contactNoEditText);
        contactTypeSpinner = (Spinner) rootView.findViewById(R.id.contactTypeSpinner);
        next = (Button) rootView.findViewById(R.id.nextButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        segmentSpinner = (Spinner) rootView.findViewById(R.id.segmentSpinner);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        carNameTextView = (ChipView) rootView.findViewById(R.id.carNameTextView);
        leadSourceRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadSourceRadioGroup);
        walkInradioButton = (RadioButton) rootView.findViewById(R.id.walkInRadioButton);
        teleInradioButton = (RadioButton) rootView.findViewById(R.id.teleInRadioButton);
        activityradioButton = (RadioButton) rootView.findViewById(R.id.activityRadioButton);
        referralradioButton = (RadioButton) rootView.findViewById(R.id.referralRadioButton);
        pressRadioButton = (RadioButton) rootView.findViewById(R.id.pressRadioButton);
        otherradioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);
        digitalRadioButton = (RadioButton) rootView.findViewById(R.id.digitalRadioButton);
        homeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton = (RadioButton) rootView.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton = (RadioButton) rootView.findViewById(R.id.callRadioButton);
        locationEditText = (AutoCompleteTextView) rootView.findViewById(R.id.locationEditText);
        cityEditText = (AutoCompleteTextView) rootView.findViewById(R.id.cityEditText);
        mobileNumberLinearLayout = (LinearLayout) rootView.findViewById(R.id.mobileNumberLinearLayout);
        additionalfullAddress = (LinearLayout) rootView.findViewById(R.id.additionalfullAddress);
        addMoreContactNoImageButton = (ImageButton) rootView.findViewById(R.id.addMoreContactNoImageButton);
        additionalplus = (ImageButton) rootView.findViewById(R.id.additionalplus);
        statesSpinner = (EditText) rootView.findViewById(R.id.statesSpinner);
        pincodeEditText = (EditText) rootView.findViewById(R.id.pincodeEditText);
        addressEditText1 = (EditText) rootView.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) rootView.findViewById(R.id.addressEditText2);
        address1Textwatcher = (TextInputLayout) rootView.findViewById(R.id.address1_textwatcher);
        address2Textwatcher = (TextInputLayout) rootView.findViewById(R.id.address2_textwatcher);
        slotButton = (ImageButton) rootView.findViewById(R.id.slotButton);
        followuptype = (RadioGroup) rootView.findViewById(R.id.followupTypeRadioGroup);
        nameLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);
        contactLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.contactLayout_textwatcher);
        cityLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);
        locationLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);
        addressLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);
        dateLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.date_textwatcher);
        timeLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.time_textwatcher);
        slotDateEditText = (EditText) rootView.findViewById(R.id.slotDateEditText);
        slotTimeEditText = (EditText) rootView.findViewById(R.id.slotTimeEditText);
        dateofenquiryEditText = (EditText) rootView.findViewById(R.id.dateofenquiryEditText);
        exchangemoderadiobutton1 = (SwitchCompat) rootView.findViewById(R.id.exchangeModeRadioGroup);
        financemoderadiobutton = (SwitchCompat) rootView.findViewById(R.id.financeModeRadioGroup);
        engineSpinner = (Spinner) rootView.findViewById(R.id.engineSpinner);
        activityReasonSpinner = (Spinner) rootView.findViewById(R.id.activityReasonSpinner);
        walkInTeleInReasonSpinner = (Spinner) rootView.findViewById(R.id.walkInTeleInReasonSpinner);
        activityReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.activityReasonLinearLayout);
        walkTeleInReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.walkTeleInReasonLinearLayout);
        otherWalkTeleInEditText = (EditText) rootView.findViewById(R.id.otherWalkTeleInEditText);
        otherActivityEditText = (EditText) rootView.findViewById(R.id.otherActivityEditText);
        OtherLinearLayout = (LinearLayout) rootView.findViewById(R.id.OtherLinearLayout);
        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);
        sourceOfInformationLinearLayout = (LinearLayout) rootView.findViewById(R.id.sourceOfInformationLinearLayout);
        sourceOfInformationSpinner = (Spinner) rootView.findViewById(R.id.sourceOfInformationSpinner);

        // Clears any error shown on the field around each edit. When the text becomes exactly 10
        // characters long it starts a duplicate search with isEPRClicked false. This also happens
        // when an 11-character entry is cut back to 10.
        contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                contact.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String contact1 = charSequence.toString();
                if (contact1.length() == 10) {
                    isEPRClicked = false;
                    searchLeadByMobile(contact);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                contact.setError(null);
            }
        });
        // Opens the follow-up date dialog. The dialog limits the choice to today through 60 days
        // ahead.
        slotDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectDateDialog(slotDateEditText);
            }
        });

        // Opens the enquiry date dialog, which allows no date later than today.
        Calendar c = Calendar.getInstance();
        dateofenquiryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateDialog2(dateofenquiryEditText);
            }
        });
        // Any change to the follow-up date, whether from the dialog or from typing, re-checks that
        // a same-day slot is not in the past.
        slotDateEditText.addTextChangedListener(new TextWatcher() {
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
        // The time picker writes its result into the field directly, and the watcher below then
        // checks it.
        slotTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTimeDialog();
            }
        });
        // Runs the same past-time check whenever the slot time changes. The check can clear this
        // field, which fires the watcher again, but with an empty time the check does nothing
        // more, so it does not loop.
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

        pincodeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pincodeEditText.requestFocus();
            }
        });

        // The adapter wraps localityArray. The locality reply fills that list in place, so the
        // adapter sees new entries without being rebuilt.
        localityadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, localityArray);

        // Ignores the first two selection callbacks and the prompt at position 0. After that it
        // finds the segment id by matching the chosen name against segmentMap values, resets the
        // variant spinner to its placeholder and asks the server for the model list again. The
        // model request itself does not send segmentkey.
        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                String segmentvalue = segmentSpinner.getSelectedItem().toString();
                segemntcount++;
                if (segemntcount > 2) {
                    if (i != 0) {
                        segment_position = i;
                        segment_selected = segmentSpinner.getItemAtPosition(i).toString();
                        if (segment_selected != null) {
                            if (segmentMap != null && segmentMap.containsValue(segment_selected)) {
                                for (String ss : segmentMap.keySet()) {
                                    if (segmentMap.get(ss).equalsIgnoreCase(segment_selected)) {
                                        segmentkey = ss;
                                    }
                                }
                            }
                        }
                        if (segmentkey != null) {
                            populateSpinner(variantSpinner, R.array.variant_array);
                            populateModelSpinner();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected, the first visible row's text is greyed out as a
                // placeholder.
                if (adapterView != null) {
                    View view = adapterView.getChildAt(0);
                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                    textView.setTextColor(getResources().getColor(R.color.lighter_gray));

                }
            }
        });
        // Acts only from the third callback on and only for a real entry. For example, choosing
        // position 2 looks up the name there, scans modelMap for the id whose name matches, then
        // asks for that model's engine types. The variant spinner goes back to its placeholder
        // until an engine is chosen.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                checkModelCount++;
                if (checkModelCount > 2) {
                    if (i > 0) {
                        model_selected = modelSpinner.getItemAtPosition(i).toString();
                        model_position = i;
                        if (model_selected != null) {
                            if (modelMap != null && modelMap.containsValue(model_selected)) {
                                for (String ss : modelMap.keySet()) {
                                    if (modelMap.get(ss).equalsIgnoreCase(model_selected)) {
                                        modelkey = ss;
                                    }
                                }
                            }
                        }
                        if (modelkey != null) {
                            populateEngineSpinner();
                            populateSpinner(variantSpinner, R.array.variant_array);
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mTagList2 = new ArrayList<Chip>();
        // Acts only from the third callback on. Each chosen variant becomes a chip labelled
        // "model-variant" that carries the variant id, and the chip list is de-duplicated through
        // a LinkedHashSet, which uses the Chip type's own equality. The id is added to
        // variantIDArrayList unless it is already there.
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                checkVariantCount++;

                if (checkVariantCount > 2) {
                    if (i > 0) {
                        variant_selected = adapterView.getItemAtPosition(i).toString();
                        variant_position = i;
                        if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                for (String ss : variantMap.keySet()) {
                                    if (variantMap.get(ss).equalsIgnoreCase(variant_selected)) {
                                        variantkey = ss;
                                    }
                                }
                            }
                        }
                        // Runs only when a variant id was resolved from variantMap. A name with no
                        // matching entry adds no chip and no id.
                        if (HelperFunction.checkStringEmpty(variantkey)) {
                            carNameTextView.setVisibility(View.VISIBLE);
                            carSelected = model_selected + "-" + variant_selected;
                            Chip chip = new Tag(carSelected, variantkey);
                            mTagList2.add(chip);
                            MainChipViewAdapter adapter = new MainChipViewAdapter(getActivity());
                            mTextChipLayout = (ChipView) rootView.findViewById(R.id.carNameTextView);
                            mTextChipLayout.setAdapter(adapter);
                            mTextChipLayout.setChipLayoutRes(R.layout.chip_close);
                            Set<Chip> set = new LinkedHashSet<>();
                            set.addAll(mTagList2);
                            mTagList2.clear();
                            mTagList2.addAll(set);
                            mTextChipLayout.setChipList(mTagList2);
                            if (HelperFunction.checkStringEmpty(variantkey) && !variantIDArrayList.contains(variantkey)) {
                                variantIDArrayList.add(variantkey);
                            }
                            // Removing a chip also takes the first matching id out of
                            // variantIDArrayList, comparing text case-insensitively. It then
                            // clears variantkey, which sendLeadData reads when it builds the local
                            // record.
                            mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
                                @Override
                                public void onChipClick(Chip chip_) {
                                    if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                                        for (int k = 0; k < variantIDArrayList.size(); k++) {
                                            if (variantIDArrayList.get(k) != null && variantIDArrayList.get(k).equalsIgnoreCase(String.valueOf(chip_.getVariantID()))) {
                                                variantIDArrayList.remove(k);
                                                break;
                                            }
                                        }
                                    }
                                    mTextChipLayout.remove(chip_);
                                    variantkey = null;
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Picking a suggested city looks up its id in cityMap, clears the old locality list and
        // location text, and requests the localities of that id. The state is then copied from
        // stateArray at the first index where cityArray holds the same name, ignoring case.
        cityEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                locationEditText.setAdapter(null);
                city_selected = adapterView.getItemAtPosition(i).toString();
                if (city_selected != null && cityMap != null && cityMap.containsValue(city_selected)) {
                    for (String ss : cityMap.keySet()) {
                        if (cityMap.get(ss).equalsIgnoreCase(city_selected)) {
                            citykey = ss;
                            if (localityArray != null && localityArray.size() > 0) {
                                localityArray.clear();
                            }
                            getLocality(citykey);
                            locationEditText.setText(null);
                        }
                    }
                }
                if (city_selected != null && cityArray != null && cityArray.size() > 0 && stateArray != null && stateArray.size() > 0) {
                    for (int k = 0; k < cityArray.size(); k++) {
                        if (city_selected.equalsIgnoreCase(cityArray.get(k).toString())) {
                            statesSpinner.setText(stateArray.get(k).toString());
                            break;
                        }
                    }
                }
            }
        });
        // The locality picker opens only after a city was chosen from the suggestions, since
        // citykey is set only by that click. The result comes back to onActivityResult with
        // request code 3. Typed city text that was never picked gives the "valid city" toast, and
        // an empty field gives the "enter city" toast.
        locationEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelperFunction.checkStringEmpty(citykey)) {
                    Intent intent = new Intent(getActivity(), LocationListFragment.class);
                    intent.putExtra("citykey", citykey);
                    startActivityForResult(intent, 3);
                } else if (!HelperFunction.checkStringEmpty(cityEditText.getText().toString())) {
                    HelperFunction.makeToast(getContext(), "Please enter valid city");
                } else {
                    HelperFunction.makeToast(getContext(), "Please enter city");
                }
            }
        });

        // Stores the chosen button's label as leadsource. It swaps in that source's option list,
        // and building that list also sets the radioid code that the create requests send. It then
        // shows the source-of-information row.
        leadSourceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                RadioButton radioButton = (RadioButton) rootView.findViewById(i);
                leadsource = (radioButton.getText()).toString();
                sourceOfInformationSpinner.setAdapter(sourceSpinnerAdapterData(i));
                sourceOfInformationLinearLayout.setVisibility(View.VISIBLE);
                HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");

            }
        });
        // Stores the label of the chosen follow-up type. The request builders later send "Dealer
        // Visit" in place of the label "Showroom visit".
        followuptype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.homeVisitRadioButton:
                        radiofollowupType = homeVisitRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;
                    case R.id.showroomVisitRadioButton:
                        radiofollowupType = showroomVisitRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;
                    case R.id.callRadioButton:
                        radiofollowupType = callRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;
                }
            }
        });
        // Creation does not start here directly. After validation passes, the phone search runs
        // with isEPRClicked set to true, and the SEARCH_LEAD_ID reply either shows the duplicate
        // dialog or sends the grouped create request.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.hideKeyboard(getActivity());
                if (localValidation()) {
                    isSaveClicked = false;
                    isEPRClicked = true;
                    searchLeadByMobile(contact);
                }


            }

        });

        // Leaves the form without saving anything and loads the dashboard through the host
        // activity.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });

        // Asks the server for matching cities only when the text is exactly 3 characters long.
        // After every edit citykey is set back to null, so any change to the city text means a
        // suggestion must be picked again; only the item-click listener sets citykey.
        cityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String cityName = charSequence.toString();
                if (cityName.length() == 3) {
                    populateCity(cityName);
                    citykey = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                citykey = null;
            }
        });

        // Each click adds one horizontal row made of a type spinner, an input layout holding a new
        // EditText, and a remove button. The order of these three calls keeps the row's id equal
        // across the three parallel lists that the row's listeners use.
        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutparams.setMargins(0, 0, 0, 0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(layoutparams);
                linearLayout.addView(addMoreSpinner());
                linearLayout.addView(addMoreTextInputLayout());
                linearLayout.addView(addMoreRemoveButton());
                mobileNumberLinearLayout.addView(linearLayout);
            }
        });

        // Toggles the extra address block. Hiding it clears both address lines and the state text,
        // including any state filled in from the city choice. The block's visibility later decides
        // whether validation checks the address and whether setAddress is called.
        additionalplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (additionalfullAddress.getVisibility() == View.GONE) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    address1Textwatcher.setVisibility(View.VISIBLE);
                    address2Textwatcher.setVisibility(View.VISIBLE);
                    statesSpinner.requestFocus();
                    if (statesSpinner.hasFocus()) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(statesSpinner, InputMethodManager.SHOW_IMPLICIT);
                    }
                    additionalplus.setImageResource(R.drawable.minus);
                } else {
                    additionalfullAddress.setVisibility(View.GONE);
                    address1Textwatcher.setVisibility(View.GONE);
                    address2Textwatcher.setVisibility(View.GONE);
                    additionalplus.setImageResource(R.drawable.addico);
                    addressEditText1.setText(null);
                    addressEditText2.setText(null);
                    statesSpinner.setText(null);
                }
            }
        });
        // Switches the main contact field between phone and text input and updates its hint to
        // match the chosen type. Choosing Email also sets a 100-character length filter; the other
        // types leave the field's filters as they are.
        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String contactTypeSpinnerValue = contactTypeSpinner.getSelectedItem().toString();
                if (contactTypeSpinnerValue != null && !TextUtils.isEmpty(contactTypeSpinnerValue)) {
                    if (contactTypeSpinnerValue.equalsIgnoreCase("Mobile")) {
                        contact.setInputType(InputType.TYPE_CLASS_PHONE);
                        contactLayout_textwatcher.setHint("Contact No.*");
                    } else if (contactTypeSpinnerValue.equalsIgnoreCase("Email")) {
                        contact.setInputType(InputType.TYPE_CLASS_TEXT);
                        contactLayout_textwatcher.setHint("Email");
                        contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    } else if (contactTypeSpinnerValue.equalsIgnoreCase("Home")) {
                        contactLayout_textwatcher.setHint("Home");
                        contact.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if (contactTypeSpinnerValue.equalsIgnoreCase("Office")) {
                        contactLayout_textwatcher.setHint("Office");
                        contact.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The two switch listeners only record their state. The create requests read these
        // booleans to pick the is_exchange and purchase_mode values.
        exchangemoderadiobutton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                exchangemoderadiobuttonstatus = b;
            }
        });
        financemoderadiobutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                financemoderadiobuttonstatus = b;
                financemoderadiobuttonstatus = b;
            }
        });

        // Acts only from the third callback on. The engine name itself serves as the key, because
        // the engine reply builds no id map. The variant request for modelkey and this engine is
        // sent first, and the variant spinner shows its placeholder until the reply replaces the
        // list.
        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkEngineCount++;
                if (checkEngineCount > 2) {
                    if (i > 0) {
                        engine_selected = engineSpinner.getItemAtPosition(i).toString();
                        engine_position = i;
                        if (engine_selected != null) {
                            enginekey = engine_selected;
                            if (enginekey != null) {
                                populateVariantSpinner();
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
        // When the main contact field loses focus, an empty value shows "Enter contact" and fewer
        // than 10 characters shows the 10-digit message. This check does not look at the selected
        // contact type.
        contact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String contactorEmail = contact.getText().toString().trim();
                    if (!HelperFunction.checkStringEmpty(contactorEmail)) {
                        contact.setError("Enter contact");
                    } else if (contactorEmail.length() < 10) {
                        contact.setError("Contact should be of 10 digits");
                    } else {
                        contact.setError(null);
                    }
                }
            }
        });
    }

    /**
     * Maps the checked lead-source button to its option list and stores the numeric code sent as
     * lead_source: walk-in 0, tele-in 1, activity 2, referral 3, digital 4, press 5. Any other id,
     * including the "other" button, falls to the digital options and code 4.
     */
    private SpinnerAdapter sourceSpinnerAdapterData(int i) {
        String[] items;
        switch (i) {
            case R.id.walkInRadioButton:
                items = getResources().getStringArray(R.array.walk_in_options);
                radioid = 0;
                break;
            case R.id.teleInRadioButton:
                items = getResources().getStringArray(R.array.tell_in_options);
                radioid = 1;
                break;
            case R.id.activityRadioButton:
                items = getResources().getStringArray(R.array.activity_options);
                radioid = 2;
                break;
            case R.id.referralRadioButton:
                items = getResources().getStringArray(R.array.referral_options);
                radioid = 3;
                break;
            case R.id.pressRadioButton:
                items = getResources().getStringArray(R.array.press_options);
                radioid = 5;
                break;
            case R.id.digitalRadioButton:
                items = getResources().getStringArray(R.array.digital_options);
                radioid = 4;
                break;
            default:
                items = getResources().getStringArray(R.array.digital_options);
                radioid = 4;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items);
        return adapter;
    }

    /**
     * Clears the slot time and shows a toast when the slot date is today and the time is earlier
     * than now. For example, at 14:30 a slot of "02:15 PM" parses to 14:15; the hours are equal
     * and 30 is greater than 15, so the time is cleared. Other dates are not checked.
     */
    private void checkFollowupDateandTime() {
        String slotDate = slotDateEditText.getText().toString();
        Calendar c = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String currentDate = dateFormat.format(c.getTime());
        if (HelperFunction.checkStringEmpty(slotDate) && HelperFunction.checkStringEmpty(currentDate)) {
            if (slotDate.equalsIgnoreCase(currentDate)) {
                Calendar c2 = Calendar.getInstance();
                int currentHour = c2.get(Calendar.HOUR_OF_DAY);
                int currentMin = c2.get(Calendar.MINUTE);
                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
                String slotTime = slotTimeEditText.getText().toString();
                Calendar c3 = Calendar.getInstance();
                // A time that is empty or cannot be parsed leaves slotHour at -1, so the
                // comparison below is skipped.
                int slotHour = -1;
                int slotMin = 0;
                if (HelperFunction.checkStringEmpty(slotTime)) {
                    try {
                        c3.setTime(formatter.parse(slotTime));
                        slotHour = c3.get(Calendar.HOUR_OF_DAY);
                        slotMin = c3.get(Calendar.MINUTE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (slotHour >= 0) {
                    if (currentHour > slotHour) {
                        slotTimeEditText.setText("");
                        HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                    } else if (slotHour == currentHour) {
                        if (currentMin > slotMin) {
                            slotTimeEditText.setText("");
                            HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                        }
                    }
                }
            }
        }
    }

    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;

    LeadModel leadsend = null;
    boolean mobilecheck = false;


    /**
     * Creates the EditText of an added row with the next id, so it shares that id with the row's
     * spinner. When a non-email row reaches 10 characters, a duplicate search is started for this
     * field. When the field loses focus it is checked against the row's type: Email must be a
     * valid address, and Mobile, Home and Office need at least 10 characters.
     */
    public EditText addMoreEditText(String hint) {
        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;
        editText.setHint(hint);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        layoutparams.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setLayoutParams(layoutparams);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                editText.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String contact = charSequence.toString();
                int id = editText.getId();
                // The row's type spinner is found by matching view ids, because a row's EditText
                // and spinner were given the same id when they were created.
                for (int pos = 0; pos < contactTypeSpinnerList.size(); pos++) {
                    if (contactTypeSpinnerList.get(pos).getId() == id) {
                        String spinnerValue = contactTypeSpinnerList.get(pos).getSelectedItem().toString().trim();
                        if (HelperFunction.checkStringEmpty(spinnerValue) && !spinnerValue.equalsIgnoreCase("Email")) {
                            if (contact.length() == 10) {
                                isEPRClicked = false;
                                searchLeadByMobile(editText);
                            }

                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                editText.setError(null);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Spinner spinner = null;
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int k = 0; k < contactTypeSpinnerList.size(); k++) {
                            if (contactTypeSpinnerList.get(k).getId() == v.getId()) {
                                spinner = contactTypeSpinnerList.get(k);
                                break;
                            }
                        }
                    }
                    if (spinner != null) {
                        String contact_Email = editText.getText().toString().trim();
                        String spinnerValue = spinner.getSelectedItem().toString().trim();
                        if (spinnerValue != null && !TextUtils.isEmpty(spinnerValue)) {
                            if (spinnerValue.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(contact_Email)) {
                                    editText.setError("Enter Valid Email");
                                }
                            } else if (spinnerValue.equalsIgnoreCase("Mobile")) {
                                if (contact_Email.length() < 10) {
                                    editText.setError("Mobile no should be of 10 digits");
                                }
                            } else if (spinnerValue.equalsIgnoreCase("Home")) {
                                if (contact_Email.length() < 10) {
                                    editText.setError("Home no should be of 10 digits");
                                }
                            } else if (spinnerValue.equalsIgnoreCase("Office")) {
                                if (contact_Email.length() < 10) {
                                    editText.setError("Office no should be of 10 digits");
                                }
                            }
                        }
                    }
                }
            }
        });

        return editText;
    }

    int mobileNoTextInputViewID = 0;

    /**
     * Wraps a new row EditText in a TextInputLayout with weight 0.6 and records it in
     * mobileNoMoreTextInputText, so the spinner listener can change its hint. The margins are set
     * after setLayoutParams but still apply, because the layout keeps the same params object.
     */
    public TextInputLayout addMoreTextInputLayout() {
        textInputLayout = new TextInputLayout(getActivity());
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID++;

        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        layoutparams.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(layoutparams);
        textInputLayout.addView(addMoreEditText(""));
        layoutparams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        return textInputLayout;
    }

    int removeImageButtonViewID = 0;

    /**
     * Builds a row's delete button. A click removes index pos from all four parallel lists, where
     * pos is the row whose EditText id equals the button id. It then takes the button's parent row
     * out of mobileNumberLinearLayout. Since ids are unique, at most one index matches.
     */
    private ImageButton addMoreRemoveButton() {
        final ImageButton imageButton = new ImageButton(getActivity());
        imageButton.setId(removeImageButtonViewID);
        removeAddMoreImageButtonList.add(imageButton);
        removeImageButtonViewID++;
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
        layoutparams.gravity = Gravity.CENTER;
        imageButton.setBackgroundResource(android.R.color.white);
        imageButton.setImageResource(R.drawable.ic_delete);
        imageButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
        layoutparams.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
        imageButton.setLayoutParams(layoutparams);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                for (int pos = 0; pos < mobileNoMoreEditText.size(); pos++) {
                    if (mobileNoMoreEditText.get(pos).getId() == id) {
                        mobileNoMoreEditText.remove(mobileNoMoreEditText.get(pos));
                        contactTypeSpinnerList.remove(contactTypeSpinnerList.get(pos));
                        removeAddMoreImageButtonList.remove(removeAddMoreImageButtonList.get(pos));
                        mobileNoMoreTextInputText.remove(mobileNoMoreTextInputText.get(pos));
                    }
                }
                // The parent checks only log when the view tree is not the expected one: a
                // LinearLayout row that is itself attached. In that case the lists have already
                // been updated but the row stays on screen.
                ViewParent imageButtonParentRelativeLayout = view.getParent();
                if (imageButtonParentRelativeLayout == null) {
                    Log.d("TEST", "this.getParent() is null");
                } else {
                    if (imageButtonParentRelativeLayout instanceof ViewGroup) {
                        if (((ViewGroup) imageButtonParentRelativeLayout).getParent() == null) {
                            Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is null");
                        } else {
                            if (imageButtonParentRelativeLayout instanceof LinearLayout) {
                                // Remove the whole row holding this button
                                LinearLayout linearLayoutContactNo = (LinearLayout) imageButtonParentRelativeLayout;
                                mobileNumberLinearLayout.removeView(linearLayoutContactNo);
                            } else {
                                Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is not a RelativeLayout");
                            }
                        }
                    } else {
                        Log.d("TEST", "this.getParent() is not a ViewGroup");
                    }
                }


            }
        });
        return imageButton;
    }

    /**
     * Builds a row's contact-type spinner from the contact_type_array resource and gives it the
     * next id. On each selection it finds the EditText with the same id and sets its input type
     * and hint; Email also gets a 100-character filter. contacttypes keeps the most recent choice
     * from any row.
     */
    public Spinner addMoreSpinner() {
        final Spinner spinner = new AppCompatSpinner(getActivity());
        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, res.getStringArray(R.array.contact_type_array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setId(contactTypeViewID);
        contactTypeSpinnerList.add(spinner);
        contactTypeViewID++;
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        layoutparams.gravity = Gravity.CENTER;
        spinner.setPadding(dpToPx(8), dpToPx(13), dpToPx(8), dpToPx(13));
        layoutparams.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
        spinner.setLayoutParams(layoutparams);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int id_spinner = adapterView.getId();
                for (int pos = 0; pos < mobileNoMoreEditText.size(); pos++) {
                    String emailContact = spinner.getSelectedItem().toString();
                    contacttypes = spinner.getSelectedItem().toString();
                    if (emailContact.equalsIgnoreCase("Email")) {
                        if (mobileNoMoreEditText.get(pos).getId() == id_spinner) {
                            mobileNoMoreEditText.get(pos).setInputType(InputType.TYPE_CLASS_TEXT);
                            mobileNoMoreTextInputText.get(pos).setHint("Email");
                            mobileNoMoreEditText.get(pos).setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        }
                    } else if (emailContact.equalsIgnoreCase("Mobile")) {
                        if (mobileNoMoreEditText.get(pos).getId() == id_spinner) {
                            mobileNoMoreEditText.get(pos).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreTextInputText.get(pos).setHint("Contact No.");
                        }
                    } else if (emailContact.equalsIgnoreCase("Office")) {
                        if (mobileNoMoreEditText.get(pos).getId() == id_spinner) {
                            mobileNoMoreTextInputText.get(pos).setHint("Office");
                            mobileNoMoreEditText.get(pos).setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                    } else if (emailContact.equalsIgnoreCase("Home")) {
                        if (mobileNoMoreEditText.get(pos).getId() == id_spinner) {
                            mobileNoMoreTextInputText.get(pos).setHint("Home");
                            mobileNoMoreEditText.get(pos).setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return spinner;
    }

    /**
     * Asks the product search for segments of the current organization. The reply is handled by
     * the SEGMENT branch, which fills segmentMap and the segment spinner.
     */
    private void populateSegementSpinner() {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String webserviceUrl = WebConstant.BASE_SERVICE_URL + "/product/search";
            request.setUrl(webserviceUrl);
            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), SEGMENT);
            json.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(json);
            request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
            webhandler.execute(request);
        } catch (Exception exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    /**
     * Asks the product search for the current organization's models. The MODEL branch rebuilds
     * modelMap and the model spinner from the reply.
     */
    private void populateModelSpinner() {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String webserviceUrl = WebConstant.BASE_SERVICE_URL + "/product/search";
            request.setUrl(webserviceUrl);
            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), PRODUCT);
            json.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(json);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            webhandler.execute(request);
        } catch (Exception exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    /**
     * Asks for the engine types of the model in modelkey. The ENGINE_TYPE branch fills the engine
     * spinner with names only.
     */
    private void populateEngineSpinner() {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String webserviceUrl = WebConstant.BASE_SERVICE_URL + "/product/search";
            request.setUrl(webserviceUrl);
            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            json.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            json.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(json);
            request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);
            webhandler.execute(request);
        } catch (Exception exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    /**
     * Asks for the variants matching both modelkey and the chosen engine. If modelkey is null, the
     * toString call throws, the catch logs it, and no request is sent.
     */
    private void populateVariantSpinner() {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String webserviceUrl = WebConstant.BASE_SERVICE_URL + "/product/search";
            request.setUrl(webserviceUrl);
            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), VARIANT);
            json.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            json.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), enginekey);
            json.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(json);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            webhandler.execute(request);
        } catch (Exception exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    /**
     * Fills a spinner from a string-array resource. This is used both for fixed lists and to put a
     * spinner back to its placeholder content while a server list loads.
     */
    private void populateSpinner(Spinner spinner, int id) {
        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(id));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Sends the address lines and state to "/locality/{localitykey}/createaddress". It does
     * nothing while localitykey is null. The CREATE_LEAD_ADDRESS branch stores the returned
     * address id and then calls finalservice, so the lead is created after the address exists.
     */
    private void setAddress() {
        if (localitykey != null) {
            try {
                addresssLine1 = addressEditText1.getText().toString();
                addresssLine2 = addressEditText2.getText().toString();
                state = statesSpinner.getText().toString();
                WebHandler webhandler = new WebHandler(getActivity(), false);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POST);
                String webserviceUrl = WebConstant.BASE_SERVICE_URL + "/locality/" + localitykey + "/createaddress";
                request.setUrl(webserviceUrl);
                JSONObject json = new JSONObject();
                json.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addresssLine1.trim());
                json.put(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addresssLine2.trim());
                json.put(WebConstant.REQ_PARAM_CREATE_LEAD.state.name(), state);
                request.setParams(json);
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
                webhandler.execute(request);
            } catch (Exception exception) {
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }

        }
    }

    /**
     * Sends the typed three-letter prefix as the search term. The SEARCH_CITY branch turns the
     * reply into autocomplete suggestions.
     */
    private void populateCity(String cityname) {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String webservice = WebConstant.BASE_SERVICE_URL + "/locality/city";
            request.setUrl(webservice);
            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), cityname.toString());
            request.setParams(json);
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);
            webhandler.execute(request);
        } catch (Exception exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing a toast or a field
     * error and returning false. The order is model, engine, variant and picked variants, name,
     * lead source and reason, contacts, city, address, location, then time, date, enquiry date and
     * follow-up type. Along the way it copies the field values and builds the mobile and
     * spinnerprefix arrays, which the request builders need, so it must run first.
     */
    private boolean localValidation() {
        fullname = name.getText().toString().trim();
        contactNo = contact.getText().toString().trim();
        location = locationEditText.getText().toString();
        city = cityEditText.getText().toString();
        addresssLine1 = addressEditText1.getText().toString().trim();
        addresssLine2 = addressEditText2.getText().toString().trim();
        state = statesSpinner.getText().toString().trim();
        slotTimeEditTextValue = slotTimeEditText.getText().toString();
        slotDateEditTextValue = slotDateEditText.getText().toString();
        dateofenquiryTextValue = dateofenquiryEditText.getText().toString();

        int selectedId = leadSourceRadioGroup.getCheckedRadioButtonId();
        // If Model is not selected
        if (modelSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
            modelSpinner.setFocusableInTouchMode(true);
            modelSpinner.requestFocus();
            return false;
        }
        // If Engine Type is not selected
        if (engineSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
            engineSpinner.setFocusableInTouchMode(true);
            engineSpinner.requestFocus();
            return false;
        }
        // If Variant is not selected
        if (variantSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
            variantSpinner.setFocusableInTouchMode(true);
            variantSpinner.requestFocus();
            return false;
        }
        if (variantIDArrayList == null) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
            variantSpinner.setFocusableInTouchMode(true);
            variantSpinner.requestFocus();
            return false;
        }
        if (variantIDArrayList.size() <= 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
            variantSpinner.setFocusableInTouchMode(true);
            variantSpinner.requestFocus();
            return false;
        }


        // If Name is Invalid
        if ((!HelperFunction.checkEditTextField(fullname, name, "Enter Name"))) {
            return false;
        }

        // If Lead Source is not selected
        if ((!HelperFunction.checkRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected", R.string.lead_source_message))) {
            return false;
        }
        // If reason not selected
        if (sourceOfInformationSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
            return false;
        }
        // If Contact No. is Invalid
        if (contactTypeSpinner.getSelectedItem().toString() != null) {
            if (contactTypeSpinner.getSelectedItem().toString().equals("Mobile")) {
                if ((!HelperFunction.checkEditTextField(contactNo, contact, "Enter contact"))) {
                    return false;
                }
                if (contactNo.length() < 10) {
                    contact.setError("Contact should be of 10 digits");
                    return false;
                }
            } else if (contactTypeSpinner.getSelectedItem().toString().equals("Email")) {
                if (!HelperFunction.isValidEmail(contactNo)) {
                    //If Email is Invalid
                    contact.setError("Enter Valid Email");
                    contact.requestFocus();
                    return false;
                }
            }

        }
        // Both arrays get one slot more than the number of added rows, for the main contact at
        // index 0. For example, two added rows give arrays of length 3.
        this.mobile = new String[mobileNoMoreEditText.size() + 1];
        this.spinnerprefix = new String[contactTypeSpinnerList.size() + 1];
        spinnerprefix[0] = contactTypeSpinner.getSelectedItem().toString();
        mobile[0] = contactNo;
        // Each added row is checked by its type. An invalid Email or a short Mobile stops
        // validation and focuses that row. Valid values, and Home and Office values without a
        // check, go into slot pos+1 of both arrays.
        for (int pos = 0; pos < mobileNoMoreEditText.size(); pos++) {
            EditText editText = mobileNoMoreEditText.get(pos);
            Spinner spinner = contactTypeSpinnerList.get(pos);
            String contact_email = editText.getText().toString().trim();
            String spinnerValue = spinner.getSelectedItem().toString().trim();
            if (spinnerValue != null && !TextUtils.isEmpty(spinnerValue)) {
                if (spinnerValue.equals("Email")) {
                    if (!HelperFunction.isValidEmail(contact_email)) {
                        editText.setError("Enter Valid Email");
                        editText.requestFocus();
                        return false;
                    } else {
                        spinnerprefix[pos + 1] = spinnerValue;
                        mobile[pos + 1] = contact_email;
                    }
                } else if (spinnerValue.equals("Mobile")) {
                    if (contact_email.length() < 10) {
                        editText.setError("Mobile no should be of 10 digits");
                        editText.requestFocus();
                        return false;
                    } else {
                        if (contact_email != null && !TextUtils.isEmpty(contact_email)) {
                            mobile[pos + 1] = contact_email;
                            spinnerprefix[pos + 1] = spinnerValue;
                        }
                    }
                } else {
                    spinnerprefix[pos + 1] = spinnerValue;
                    mobile[pos + 1] = contact_email;
                }
            }
        }

        // At least one entry of any type must be Mobile. For example, a main Email with one added
        // Mobile row passes, while a main Email alone fails with "Mobile no. is mandatory".
        if (spinnerprefix != null) {
            mobilecheck = false;
            for (int k = 0; k < spinnerprefix.length; k++) {
                if (spinnerprefix[k].equals("Mobile")) {
                    mobilecheck = true;
                    break;
                }
            }
            if (!mobilecheck) {
                HelperFunction.makeToast(getActivity(), "Mobile no. is mandatory");
                return false;
            }
        }

        if ((!HelperFunction.checkEditTextField(city, cityEditText, getString(R.string.error_city)))) {
            return false;
        }
        // Text in the city field is not enough: citykey is set only by picking a suggestion, and
        // any later edit sets it back to null.
        if (citykey == null) {
            cityEditText.requestFocus();
            cityEditText.setError(getString(R.string.error_valid_city));
            return false;
        }
        // Address lines and state are required only while the extra address block is shown.
        if (additionalfullAddress.getVisibility() == View.VISIBLE) {
            if ((!HelperFunction.checkEditTextField(addresssLine1, addressEditText1, "Enter Address Line 1"))) {
                return false;
            }
            if ((!HelperFunction.checkEditTextField(addresssLine2, addressEditText2, "Enter Address Line 2"))) {
                return false;
            }
            if ((!HelperFunction.checkEditTextField(state, statesSpinner, "Enter State"))) {
                return false;
            }
        }
        if (!HelperFunction.checkStringEmpty(location)) {
            HelperFunction.makeToast(getActivity(), "Location not filled");
            return false;
        }

        // Follow-up time, follow-up date and enquiry date must all be non-empty, and the follow-up
        // type must be chosen. Only then does validation return true.
        if (this.slotTimeEditTextValue != null && !TextUtils.isEmpty(this.slotTimeEditTextValue)) {
            if (this.slotDateEditTextValue != null && !TextUtils.isEmpty(this.slotDateEditTextValue)) {
                if (this.dateofenquiryTextValue != null && !TextUtils.isEmpty(dateofenquiryTextValue)) {

                    //Plan Follow Up
                    if ((!HelperFunction.checkRadioGroupSelection(followuptype, getActivity(), "Selected", R.string.plan_follow_up_message))) {
                        return false;
                    }


                    return true;
                } else {
                    HelperFunction.makeToast(getActivity(), "Enter Date of Enquiry");
                    return false;

                }
            } else {
                HelperFunction.makeToast(getActivity(), "Enter Date");
                return false;
            }
        } else {
            HelperFunction.makeToast(getActivity(), "Enter Time");
            return false;
        }
    }

    /**
     * Builds the form for the single-lead create, or the PATCH once a lead exists, and sends it to
     * "/lead" or "/lead/{leadid}". It is called from the duplicate dialog's OK and from the
     * locality and address replies. It reads fullname, mobile and spinnerprefix, so
     * localValidation must have run before it.
     */
    public void finalservice() {
        try {
            // The last space-separated word becomes the last name and the rest the first name. For
            // example, "A B C" gives first name "A B" and last name "C". A single word gives a
            // last name of one space.
            if (fullname.split("\\s+").length > 1) {
                lastname = fullname.substring(fullname.lastIndexOf(" ") + 1);
                firstname = fullname.substring(0, fullname.lastIndexOf(' '));
            } else {
                firstname = fullname;
                lastname = " ";
            }
            nameTitleSpinnervalue = nameTitleSpinner.getSelectedItem().toString();
            contactType = contactTypeSpinner.getSelectedItem().toString();
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname.toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname.toString()));
            // Every picked variant is sent under variant[], and the first one is sent once more as
            // primary_variant_id.
            if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                for (int pos = 0; pos < variantIDArrayList.size(); pos++) {
                    if (pos == 0) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(pos)));
                    }
                    nameValuePairs.add(new BasicNameValuePair(variantid, variantIDArrayList.get(pos)));

                }
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_source.name(), String.valueOf(radioid)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), sourceOfInformationSpinner.getSelectedItem().toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), ""));
            // Only in delivery mode is the referring lead's id sent as reference_lead_id.
            if ((leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery)))) {
                String referenceLeadId = String.valueOf(leadReferernceMasterModel.getLeadListingModel().getId());
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.reference_lead_id.name(), referenceLeadId));
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), nameTitleSpinnervalue));
            // locality_id is always sent when either key exists. The address id is added only
            // while the extra address block is shown, which matches setAddress having been called
            // first.
            if (localitykey != null || address_id != null) {
                if (additionalfullAddress.getVisibility() == View.GONE) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.addressid.name(), address_id));
                }
            }

            // Mobile and all non-email types go under phone[] with a matching phone_type[] entry,
            // and Email goes under email[] with email_type[]. The index j pairs each value with
            // its type.
            if (mobile.length != 0 && spinnerprefix.length != 0) {
                for (int j = 0; j < mobile.length; j++) {
                    if (spinnerprefix[j].equals("Mobile")) {
                        nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));
                    } else if (spinnerprefix[j].equals("Email")) {
                        nameValuePairs.add(new BasicNameValuePair(email, mobile[j]));
                        nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[j]));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));
                    }
                }
            }
            if (exchangemoderadiobuttonstatus) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), CONSTANTEXCHANGEYES));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), CONSTANTEXCHANGENO));
            }
            if (financemoderadiobuttonstatus) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTFINANCE));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTCASH));
            }
            // The first create POSTs to "/lead". Later creates on the same screen send
            // "_method=PATCH" to "/lead/{leadid}", using the id from the earlier reply.
            if (isCreateLead) {
                String webservice = WebConstant.BASE_SERVICE_URL + "/lead";
                request.setUrl(webservice);
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                String webservice = WebConstant.BASE_SERVICE_URL + "/lead/" + leadid;
                request.setUrl(webservice);
            }
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            webhandler.execute(request);
        } catch (Exception exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    /**
     * Shows the soft keyboard only when the view really took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sets the text cursor drawable through reflection on a private TextView field. Any failure,
     * for example when the field does not exist, is ignored, and the default cursor stays.
     */
    public void addMoreEditTextCursor(EditText editText) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, R.drawable.edittextcursor);

        } catch (Exception ignored) {
        }
    }

    /**
     * Converts using the screen's physical horizontal dpi rather than its logical density. For
     * example, 8 dp on a screen with an xdpi of 320 gives 8 × 320 / 160 = 16 px, rounded to the
     * nearest pixel.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Shows a DatePickerDialogFragment bound to the given field under the given title resource.
     * The calendar parameter is not used.
     */
    public void showDateDialog(EditText slotDateEditText, Calendar c, int title) {
        DatePickerDialogFragment dialog = new DatePickerDialogFragment(slotDateEditText, title);
        dialog.show(getFragmentManager(), "DatePicker");
    }

    String slotDateEditTextValue;
    String slotTimeEditTextValue;
    private LeadMasterModel leadMasterModel;
    /**
     * Holds the state part of the last city parsed in the SEARCH_CITY branch; each entry
     * overwrites it.
     */
    private String State;


    /**
     * Dispatches every server reply by its response type. Nothing happens once the fragment is no
     * longer attached. An error reply only closes the progress dialog. Most branches act only when
     * the JSON status is "1"; the address branch expects "ok". JSON errors are logged per branch,
     * and an IllegalStateException is logged for the whole method.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() != null) {
            try {
                if (response.isError()) {
                    hideDialog();
                }
                if (!response.isError()) {
                    switch (response.getResponseType()) {

                        // Rebuilds the segment id-to-name map and list, with the prompt at index
                        // 0, and sets them on the spinner. Setting the adapter fires the segment
                        // listener again, which adds to its callback count.
                        case SEGMENT: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());
                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonResoponseBasicDetails.getJSONArray("data");
                                        segmentMap = new LinkedHashMap<String, String>();
                                        segmentArray = new ArrayList<String>();
                                        segmentArray.add(getResources().getString(R.string.prompt_segments));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject realResultJsonObject = jsonArray.getJSONObject(i);
                                            String segment_id = realResultJsonObject.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                            String segment_name = realResultJsonObject.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                            segmentMap.put(segment_id, segment_name);
                                            segmentArray.add(segment_name);
                                        }
                                        ArrayAdapter<String> segmentAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, segmentArray);
                                        segmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        segmentSpinner.setAdapter(segmentAdapter);
                                        // When repopulating, the last entry whose name equals the
                                        // stored segment name is selected.
                                        if (repopulatedatamodel != null) {
                                            // set Segment Spinner
                                            for (int pos = 0; pos < segmentArray.size(); pos++) {
                                                String segement_ = segmentArray.get(pos);
                                                if (segement_.equals(repopulatedatamodel.getSegment_name())) {
                                                    segmentSpinner.setSelection(pos);

                                                }
                                            }
                                        }
                                        segmentAdapter.notifyDataSetChanged();

                                    }
                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;
                        // Rebuilds modelMap and the model spinner from product_id and product
                        // pairs, with the prompt at index 0, so that spinner position p matches
                        // modelArray element p.
                        case MODEL: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());
                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonResoponseBasicDetails.getJSONArray("data");
                                        modelMap = new LinkedHashMap<String, String>();
                                        modelArray = new ArrayList<String>();
                                        modelArray.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject realResultJsonObject = jsonArray.getJSONObject(i);
                                            String product_id = realResultJsonObject.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product = realResultJsonObject.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap.put(product_id, product);
                                            modelArray.add(product);
                                        }
                                        ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                        modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelSpinner.setAdapter(modelAdapter);
                                        if (repopulatedatamodel != null) {
                                            // set Model Spinner
                                            for (int pos = 0; pos < modelArray.size(); pos++) {
                                                String segement_ = modelArray.get(pos);
                                                if (segement_.equals(repopulatedatamodel.getModel_name())) {
                                                    modelSpinner.setSelection(pos);

                                                }

                                            }
                                        }
                                        modelAdapter.notifyDataSetChanged();
                                    }

                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;
                        // Engine types come back as names only, with no id map. The engine
                        // listener therefore uses the chosen name itself as enginekey.
                        case ENGINE_TYPE: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());

                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {


                                        JSONArray jsonArray = jsonResoponseBasicDetails.getJSONArray("data");
                                        engineArray = new ArrayList<String>();
                                        engineArray.add(getResources().getString(R.string.prompt_engine_type));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject realResultJsonObject = jsonArray.getJSONObject(i);
                                            String engine_type = realResultJsonObject.optString(WebConstant.RES_PARAM_FILTER.engine_type.name(), null);

                                            engineArray.add(engine_type);
                                        }
                                        ArrayAdapter<String> engineAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, engineArray);
                                        engineAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        engineSpinner.setAdapter(engineAdapter);
                                        if (repopulatedatamodel != null) {
                                            for (int pos = 0; pos < engineArray.size(); pos++) {
                                                String engine = engineArray.get(pos);
                                                if (engine.equals(repopulatedatamodel.getModel_name())) {
                                                    engineSpinner.setSelection(pos);
                                                }
                                            }
                                        }
                                        engineAdapter.notifyDataSetChanged();


                                    }


                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;
                        // Rebuilds variantMap and the variant spinner. A chosen variant name is
                        // then turned back into its id by scanning this map.
                        case VARIANT: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());

                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonResoponseBasicDetails.getJSONArray("data");
                                        variantMap = new LinkedHashMap<String, String>();
                                        variantArray = new ArrayList<String>();
                                        variantArray.add(getResources().getString(R.string.prompt_variant));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject realResultJsonObject = jsonArray.getJSONObject(i);
                                            String variant_id = realResultJsonObject.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                            String variant = realResultJsonObject.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                            variantMap.put(variant_id, variant);
                                            variantArray.add(variant);
                                        }
                                        ArrayAdapter<String> variantAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                        variantAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantSpinner.setAdapter(variantAdapter);
                                        if (repopulatedatamodel != null) {
                                            for (int pos = 0; pos < variantArray.size(); pos++) {
                                                String variant_value = variantArray.get(pos);
                                                if (variant_value.equals(repopulatedatamodel.getVariant_name())) {
                                                    variantSpinner.setSelection(pos);
                                                }
                                            }
                                        }
                                        variantAdapter.notifyDataSetChanged();

                                    }
                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;
                        // This reply is a top-level JSON array rather than an object with a
                        // status. Each entry's city text is split on commas, with the part before
                        // the first comma as the city and the part after it as the state, so each
                        // entry is expected to contain a comma. The city id goes into cityMap, and
                        // the parallel name and state lists feed the suggestions.
                        case SEARCH_CITY: {
                        /*Setting City Autocomplete Adapter*/
                            try {
                                JSONArray jsonResoponseBasicDetails = new JSONArray(response.getResponseString());
                                cityMap = new LinkedHashMap<String, String>();
                                cityArray = new ArrayList<>();
                                stateArray = new ArrayList<>();
                                String[] city = new String[jsonResoponseBasicDetails.length()];
                                for (int i = 0; i < jsonResoponseBasicDetails.length(); i++) {
                                    JSONObject realResultJsonObject = jsonResoponseBasicDetails.getJSONObject(i);
                                    String id = realResultJsonObject.optString(WebConstant.REQ_PARAM_CITY.id.name(), null);
                                    String cityforState = realResultJsonObject.optString(WebConstant.REQ_PARAM_CITY.city.name(), null);
                                    String cityAndState[] = cityforState.split(",");
                                    String cityName = cityAndState[0];
                                    State = cityAndState[1];
                                    city[i] = cityName;
                                    cityArray.add(cityName);
                                    stateArray.add(State);
                                    cityMap.put(id, cityName);
                                }
                                cityadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, cityArray);
                                cityEditText.setAdapter(cityadapter);

                                // The suggestions are opened right away, since the reply arrives
                                // after the typing that triggered it.
                                if (!cityEditText.isPopupShowing()) {
                                    cityEditText.showDropDown();
                                }
                                cityadapter.notifyDataSetChanged();

                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;
                        // Looks for an open duplicate among the phone search results. A result
                        // counts when its first phone number equals the searched field's current
                        // text, its workflow state is neither BOOKED nor DELIVERED, and it has an
                        // assigned handler. The handler's first and last names make up the dialog
                        // text.
                        case SEARCH_LEAD_ID: {
                            boolean checkExistId = false;
                            String handlerName = "";
                            String leadStatus = "";
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());
                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (HelperFunction.hasJSON(jsonResoponseBasicDetails, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONArray realResultJsonArray = jsonResoponseBasicDetails.getJSONArray(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (realResultJsonArray != null && realResultJsonArray.length() > 0) {
                                        for (int i = 0; i < realResultJsonArray.length(); i++) {
                                            JSONObject realResultJson = realResultJsonArray.getJSONObject(i);
                                            if (realResultJson != null) {
                                                if (HelperFunction.hasJSON(realResultJson, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                    leadid = realResultJson.getString(WebConstant.RES_LEAD_DETAIL.id.name());
                                                }
                                                String mobileNo = "";
                                                if (HelperFunction.hasJSON(realResultJson, WebConstant.RES_LEAD_DETAIL.phone_numbers.name())) {
                                                    JSONArray phoneNumberArray = realResultJson.getJSONArray(WebConstant.RES_LEAD_DETAIL.phone_numbers.name());
                                                    if (phoneNumberArray != null && phoneNumberArray.length() > 0) {
                                                        JSONObject phoneObject = phoneNumberArray.getJSONObject(0);
                                                        if (phoneObject != null && HelperFunction.hasJSON(phoneObject, WebConstant.RES_LEAD_DETAIL.phone_number.name())) {
                                                            mobileNo = phoneObject.getString(WebConstant.RES_LEAD_DETAIL.phone_number.name());
                                                        }
                                                    }
                                                }

                                                if (HelperFunction.hasJSON(realResultJson, WebConstant.RES_LEAD_DETAIL.workflow.name())) {
                                                    JSONObject workflowobj = realResultJson.getJSONObject(WebConstant.RES_LEAD_DETAIL.workflow.name());
                                                    if (workflowobj != null) {
                                                        if (HelperFunction.hasJSON(workflowobj, WebConstant.RES_LEAD_DETAIL.state.name())) {
                                                            leadStatus = workflowobj.getString(WebConstant.RES_LEAD_DETAIL.state.name());
                                                        }
                                                    }


                                                }
                                                // Lead already exists in the system with an open state and an assigned handler
                                                if (HelperFunction.checkStringEmpty(mobileNo) && mobileNo.equalsIgnoreCase(mobileNoSearch.getText().toString().trim())
                                                        && HelperFunction.checkStringEmpty(leadStatus) && !leadStatus.equalsIgnoreCase("BOOKED") && !leadStatus.equalsIgnoreCase("DELIVERED")
                                                        && HelperFunction.hasJSON(realResultJson, WebConstant.RES_LEAD_DETAIL.assigned.name())) {
                                                    JSONObject assigned = realResultJson.getJSONObject(WebConstant.RES_LEAD_DETAIL.assigned.name());
                                                    if (assigned != null) {
                                                        handlerName = "";
                                                        if (HelperFunction.hasJSON(assigned, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                            handlerName += assigned.getString(WebConstant.RES_LEAD_DETAIL.first_name.name());
                                                        }
                                                        if (HelperFunction.hasJSON(assigned, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                            handlerName += " " + assigned.getString(WebConstant.RES_LEAD_DETAIL.last_name.name());
                                                        }
                                                    }
                                                    checkExistId = true;
                                                }

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                            // A duplicate shows the dialog. Otherwise a search started by Next
                            // goes on to the grouped create and keeps the progress dialog open,
                            // while a search started by typing just closes it.
                            if (checkExistId) {
                                hideDialog();
                                showDuplicateDialog(handlerName, leadStatus, leadid, mobileNoSearch);

                            } else {
                                if (isEPRClicked) {
                                    groupedWebserviceCreateLead();
                                } else {
                                    hideDialog();
                                }
                            }

                        }
                        break;
                        // Handles the reply to finalservice. It stores the new lead id, disables
                        // Next, collects the returned phones and emails and switches later submits
                        // to PATCH. It then creates the follow-up and records the lead locally
                        // unless isSaveClicked is set. In delivery mode the new id is also stored
                        // on the reference model.
                        case CREATE_LEAD: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());
                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonResoponseBasicDetails, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsonResoponseBasicDetails.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    } else if (status.equalsIgnoreCase("1")) {
                                        JSONArray data = jsonResoponseBasicDetails.getJSONArray("data");
                                        if (data != null && data.length() > 0) {
                                            for (int i = 0; i < data.length(); i++) {
                                                JSONObject data_jsonobject = data.getJSONObject(i);
                                                if (data_jsonobject != null) {
                                                    leadid = data_jsonobject.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                    next.setEnabled(false);
                                                    next.setClickable(false);
                                                    if ((leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery)))) {
                                                        leadReferernceMasterModel.setReferenceLeadID(leadid);
                                                    }
                                                    JSONArray phone_number = data_jsonobject.getJSONArray("phone_numbers");
                                                    JSONArray email = data_jsonobject.getJSONArray("emails");
                                                    if (phone_number != null && phone_number.length() > 0) {
                                                        for (int j = 0; j < phone_number.length(); j++) {
                                                            JSONObject data_jsonobject1 = phone_number.getJSONObject(j);
                                                            idphones2 += data_jsonobject1.optString(WebConstant.RES_PARAM_CREATE_LEAD.phone_number.name()) + ",";
                                                            phone_type2 += data_jsonobject1.optString(WebConstant.RES_PARAM_CREATE_LEAD.phone_type.name()) + ",";
                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(data_jsonobject, WebConstant.RES_LEAD_DETAIL.emails.name())) {
                                                        JSONArray emails = data_jsonobject.getJSONArray(WebConstant.RES_LEAD_DETAIL.emails.name());
                                                        if (emails != null && emails.length() > 0) {
                                                            for (int j = 0; j < emails.length(); j++) {
                                                                JSONObject emailsJsonObject = emails.getJSONObject(j);
                                                                if (emailsJsonObject != null) {
                                                                    if (HelperFunction.hasJSON(emailsJsonObject, WebConstant.RES_LEAD_DETAIL.email_id.name())) {
                                                                        phone_type2 += "email" + ",";
                                                                        idphones2 += emailsJsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.email_id.name()) + ",";
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }
                                                    if (isCreateLead) {
                                                        isCreateLead = false;
                                                    }


                                                }
                                            }
                                        }


                                        // The slot is turned into the server's due date. For
                                        // example, "02:30 PM" becomes "14:30:00", and the
                                        // "dd-MMM-yyyy" date becomes "yyyy-MM-dd"; they are joined
                                        // with a space. A parse failure is logged and no follow-up
                                        // is sent.
                                        try {
                                            String followupAction = radiofollowupType;
                                            if (radiofollowupType.equalsIgnoreCase("Showroom visit")) {
                                                followupAction = "Dealer Visit";
                                            }
                                            followupdateconversion = slotDateEditText.getText().toString();
                                            followuptimeconversion = slotTimeEditText.getText().toString();
                                            java.text.DateFormat dateFormatConversion = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                                            Date dateConvert = dateFormatConversion.parse(followupdateconversion);
                                            java.text.DateFormat dest = new SimpleDateFormat("yyyy-MM-dd");
                                            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
                                            Date date = formatter.parse(followuptimeconversion);
                                            SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
                                            String followupdateConversion = dest.format(dateConvert);
                                            String followupTimeConversion = stf.format(date);
                                            Log.d("Followup Date", followupdateConversion + " " + followupTimeConversion);
                                            followupdate = followupdateConversion + " " + followupTimeConversion;
                                            WebHandler webhandler2 = new WebHandler(getActivity(), true);
                                            YCRequest request2 = new YCRequest();
                                            request2.setListener(this);
                                            String wbservice = WebConstant.BASE_SERVICE_URL + "/followup/" + leadid + "/create";
                                            request2.setUrl(wbservice);
                                            request2.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                                            List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();
                                            nameValuePairs2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
                                            nameValuePairs2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), followupAction));
                                            nameValuePairs2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));
                                            nameValuePairs2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
                                            request2.setParamscheck(nameValuePairs2);
                                            request2.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
                                            webhandler2.execute(request2);
                                        } catch (Exception exception) {
                                            Log.e(getClass().getName(), exception.getMessage(), exception);
                                        }
                                        // Updates the local row when one already exists for this
                                        // lead id and inserts a new one otherwise. leadid must
                                        // hold numeric text, because Long.valueOf is used on it.
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(), "Data saved");
                                        } else {
                                            LeadModel model = sendLeadData();
                                            salesDocketDBHelper = new SalesDocketDBHelper(getActivity());
                                            LeadModel model1 = salesDocketDBHelper.selectEprCarSelect(Long.valueOf(leadid));
                                            if (model1 != null) {
                                                salesDocketDBHelper.UpdateEprCarSelect(model, Long.valueOf(leadid));
                                            } else {
                                                long Create_db_value = salesDocketDBHelper.insertEprCarSelect(model);
                                                long Create_db_value2 = salesDocketDBHelper.insertEprInfo(model);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;
                        // Once the follow-up exists, the lead details are requested through
                        // HelperFunction with this fragment as listener. The LEAD_DETAIL branch
                        // then moves to the next screen.
                        case CREATE_FOLLOWUP: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());
                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_PARAM_FOLLOWUP.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        String id = jsonResoponseBasicDetails.optString(WebConstant.RES_PARAM_FOLLOWUP.id.name(), null);
                                        HelperFunction.getLeadDetailsByID(getActivity(), CreateLeadUserFragment.this, leadid);
                                    }

                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;
                        // The address endpoint reports success as "ok" rather than "1". The
                        // returned address id is stored before finalservice runs, because
                        // finalservice sends it.
                        case CREATE_LEAD_ADDRESS: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());
                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("ok")) {

                                        address_id = jsonResoponseBasicDetails.optString(WebConstant.REQ_PARAM_ADDRESS.addressid.name(), null);
                                        finalservice();
                                    }
                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;
                        // Title-cases every word of each locality. For example, "new  market road"
                        // becomes "New Market Road"; the tokenizer also drops the extra spaces.
                        // The list is cleared first, so a failed reply leaves it empty.
                        case SEARCH_LOCALITY_ID: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());
                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (localityArray != null && localityArray.size() > 0) {
                                    localityArray.clear();
                                }
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonResoponseBasicDetails, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsonResoponseBasicDetails.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonResoponseBasicDetails, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONArray dataArray = jsonResoponseBasicDetails.getJSONArray(WebConstant.RES_LEAD_DETAIL.data.name());
                                            localityMap = new LinkedHashMap<String, String>();
                                            for (int i = 0; i < dataArray.length(); i++) {
                                                JSONObject realResultJsonObject = dataArray.getJSONObject(i);
                                                String id = realResultJsonObject.optString(WebConstant.REQ_PARAM_LOCALITY.id.name(), null);
                                                String locality = realResultJsonObject.optString(WebConstant.REQ_PARAM_LOCALITY.locality.name(), null);
                                                locality = StringUtils.capitalize(locality);
                                                StringTokenizer stringTokenizer = new StringTokenizer(locality, " ");
                                                String localityKey = "";
                                                while (stringTokenizer.hasMoreTokens()) {
                                                    String words = stringTokenizer.nextToken();
                                                    String capitalizeWord = StringUtils.capitalize(words);
                                                    localityKey += capitalizeWord + " ";
                                                }
                                                localityKey = localityKey.trim();
                                                localityArray.add(localityKey);
                                                localityMap.put(id, localityKey);
                                            }

                                        }
                                    }
                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }


                        }
                        break;
                        // Stores the id of the newly added locality. It then creates the lead
                        // directly when the address block is hidden, or creates the address first
                        // when it is shown.
                        case CREATE_LOCALITY: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());
                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonResoponseBasicDetails, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsonResoponseBasicDetails.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonResoponseBasicDetails, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject data_json_object = jsonResoponseBasicDetails.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if (data_json_object != null) {
                                                if (HelperFunction.hasJSON(data_json_object, WebConstant.RES_CREATE_LOCALITY.id.name())) {
                                                    localitykey = data_json_object.getString(WebConstant.RES_CREATE_LOCALITY.id.name());
                                                    if (additionalfullAddress.getVisibility() == View.GONE) {
                                                        finalservice();
                                                    } else {

                                                        setAddress();
                                                    }


                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;
                        // Closes the progress dialog and builds the lead model. When the user
                        // setting for saving contacts is "yes", the lead's name and first phone go
                        // to the device contacts. It then loads the delivery step in delivery
                        // mode, or the second form step otherwise.
                        case LEAD_DETAIL: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());
                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonResoponseBasicDetails, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsonResoponseBasicDetails.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonResoponseBasicDetails, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject data_jsonOBj = jsonResoponseBasicDetails.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            hideDialog();
                                            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                                                ArrayList<PhoneEmailModel> leadPhoneEmailModel = leadMasterModel.getPhoneEmailModelArrayList();
                                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                if (leadListingModel != null) {
                                                    String saveContact = SalesDocketUserSpace.getInstance(getActivity()).getSaveLocalContact();
                                                    if (HelperFunction.checkStringEmpty(saveContact) && saveContact.equalsIgnoreCase("yes")) {
                                                        String contactName = "";
                                                        String phonenumber = "";
                                                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                                                            contactName = StringUtils.capitalize(leadListingModel.getFirstName()) + " ";

                                                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                                                            contactName += StringUtils.capitalize(leadListingModel.getLastName());

                                                        if (leadPhoneEmailModel != null && leadPhoneEmailModel.size() > 0) {
                                                            for (int pos = 0; pos < leadPhoneEmailModel.size(); pos++) {
                                                                PhoneEmailModel model = leadPhoneEmailModel.get(pos);
                                                                // Only the entry at position 0 is considered, and
                                                                // only when it is a phone with a value. A lead whose
                                                                // first entry is an email saves no contact.
                                                                if (model != null && pos == 0 && HelperFunction.checkStringEmpty(model.getHasPhoneOrEmail()) && model.getHasPhoneOrEmail().equalsIgnoreCase("Phone") && HelperFunction.checkStringEmpty(model.getValue())) {
                                                                    phonenumber = model.getValue();
                                                                    break;
                                                                }
                                                            }

                                                        }
                                                        if (HelperFunction.checkStringEmpty(contactName) && HelperFunction.checkStringEmpty(phonenumber)) {
                                                            saveContactPhoneBook(contactName, phonenumber);
                                                        }

                                                    }
                                                }
                                            }

                                            if ((leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery)))) {
                                                Step6LeadDeliveryFragment fragment2 = Step6LeadDeliveryFragment.newInstance(leadReferernceMasterModel, mParam1, mParam2);
                                                ((MainActivity) getActivity()).loadChildFragment(fragment2, null, Step6LeadDeliveryFragment.class.getName());
                                            } else {
                                                CreateLeadUserFragment2 fragment2 = CreateLeadUserFragment2.newInstance(leadMasterModel);
                                                ((MainActivity) getActivity()).loadChildFragment(fragment2, null, CreateLeadUserFragment2.class.getName());
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;

                        // Handles the reply to the grouped create, which made the lead, locality,
                        // address and follow-up in one call. It stores the id, disables Next,
                        // collects the contacts, switches later submits to PATCH and asks for lead
                        // details for each returned lead. An error status closes the progress
                        // dialog and shows the server's message.
                        case GROUPED_CREATE_LEAD: {
                            try {
                                JSONObject jsonResoponseBasicDetails = new JSONObject(response.getResponseString());
                                String status = jsonResoponseBasicDetails.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        hideDialog();
                                        if (HelperFunction.hasJSON(jsonResoponseBasicDetails, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsonResoponseBasicDetails.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    } else if (status.equalsIgnoreCase("1")) {
                                        JSONArray data = jsonResoponseBasicDetails.getJSONArray("data");
                                        if (data != null && data.length() > 0) {
                                            for (int i = 0; i < data.length(); i++) {
                                                JSONObject data_jsonobject = data.getJSONObject(i);
                                                if (data_jsonobject != null) {
                                                    leadid = data_jsonobject.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                    next.setEnabled(false);
                                                    next.setClickable(false);
                                                    JSONArray phone_number = data_jsonobject.getJSONArray("phone_numbers");
                                                    JSONArray email = data_jsonobject.getJSONArray("emails");
                                                    if (phone_number != null && phone_number.length() > 0) {
                                                        for (int j = 0; j < phone_number.length(); j++) {
                                                            JSONObject data_jsonobject1 = phone_number.getJSONObject(j);
                                                            idphones2 += data_jsonobject1.optString(WebConstant.RES_PARAM_CREATE_LEAD.phone_number.name()) + ",";
                                                            phone_type2 += data_jsonobject1.optString(WebConstant.RES_PARAM_CREATE_LEAD.phone_type.name()) + ",";
                                                        }
                                                    }


                                                    if (HelperFunction.hasJSON(data_jsonobject, WebConstant.RES_LEAD_DETAIL.emails.name())) {
                                                        JSONArray emails = data_jsonobject.getJSONArray(WebConstant.RES_LEAD_DETAIL.emails.name());
                                                        if (emails != null && emails.length() > 0) {
                                                            for (int j = 0; j < emails.length(); j++) {
                                                                JSONObject emailsJsonObject = emails.getJSONObject(j);
                                                                if (emailsJsonObject != null) {
                                                                    if (HelperFunction.hasJSON(emailsJsonObject, WebConstant.RES_LEAD_DETAIL.email_id.name())) {
                                                                        phone_type2 += "email" + ",";
                                                                        idphones2 += emailsJsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.email_id.name()) + ",";
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }

                                                    if (isCreateLead) {
                                                        isCreateLead = false;
                                                    }
                                                    HelperFunction.getLeadDetailsByID(getActivity(), CreateLeadUserFragment.this, leadid, false);
                                                }
                                            }
                                        }

                                        // Saves the local record the same way as the single-create
                                        // branch, using the id from the last returned entry.
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(), "Data saved");
                                        } else {
                                            LeadModel model = sendLeadData();
                                            salesDocketDBHelper = new SalesDocketDBHelper(getActivity());
                                            LeadModel model1 = salesDocketDBHelper.selectEprCarSelect(Long.valueOf(leadid));
                                            if (model1 != null) {
                                                salesDocketDBHelper.UpdateEprCarSelect(model, Long.valueOf(leadid));
                                            } else {
                                                long Create_db_value = salesDocketDBHelper.insertEprCarSelect(model);
                                                long Create_db_value2 = salesDocketDBHelper.insertEprInfo(model);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException exception) {
                                Log.e(getClass().getName(), exception.getMessage(), exception);
                            }
                        }
                        break;
                    }
                }


            } catch (IllegalStateException exception) {
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }
        }
    }

    /**
     * Opens a date picker set to the field's current date, allowing only today through 60 days
     * ahead. Both limits are set inside the same try as the parse, so a field whose text does not
     * parse opens with no limits. Done writes the date back as "dd-MMM-yyyy", which fires the
     * field's past-time check.
     */
    private void selectDateDialog(final EditText slotDate) {
        final Dialog myDialog = new Dialog(getActivity());
        myDialog.setContentView(R.layout.date_time_picker_dialog);


        myDialog.setTitle(getString(R.string.select_date));
        TimePicker timePicker = (TimePicker) myDialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) myDialog.findViewById(R.id.datePicker);
        Button done = (Button) myDialog.findViewById(R.id.doneButton);
        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);
        final DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String dateStr = slotDate.getText().toString();

        try {
            Date date = dateFormat.parse(dateStr);
            Calendar followupCalendar = Calendar.getInstance();
            followupCalendar.setTime(date);
            datePicker.updateDate(followupCalendar.get(Calendar.YEAR), followupCalendar.get(Calendar.MONTH), followupCalendar.get(Calendar.DAY_OF_MONTH));
            Calendar currentDate = Calendar.getInstance();
            datePicker.setMinDate(currentDate.getTimeInMillis());

            currentDate.add(Calendar.DATE, 60);
            datePicker.setMaxDate(currentDate.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While a finger is on the picker, the parent is told not to take over the touch, so
        // scrolling inside the picker does not scroll the dialog. This is released on ACTION_UP.
        // Returning false lets the picker handle the event as usual.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int id = v.getId();
                if (id == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String date = dateFormat.format(calendar.getTime());
                slotDate.setText(date);
                myDialog.dismiss();

            }
        });
        myDialog.show();
    }

    /**
     * Same dialog as the follow-up one, but for the enquiry date. Its only limit is that the date
     * cannot be later than today; adding 0 days leaves the calendar at now. There is no earliest
     * date.
     */
    private void selectDateDialog2(final EditText slotDate) {
        final Dialog myDialog = new Dialog(getActivity());
        myDialog.setContentView(R.layout.date_time_picker_dialog);


        myDialog.setTitle(getString(R.string.select_date));
        TimePicker timePicker = (TimePicker) myDialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) myDialog.findViewById(R.id.datePicker);
        Button done = (Button) myDialog.findViewById(R.id.doneButton);
        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);
        final DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String dateStr = slotDate.getText().toString();

        try {
            Date date = dateFormat.parse(dateStr);
            Calendar followupCalendar = Calendar.getInstance();
            followupCalendar.setTime(date);
            datePicker.updateDate(followupCalendar.get(Calendar.YEAR), followupCalendar.get(Calendar.MONTH), followupCalendar.get(Calendar.DAY_OF_MONTH));
            Calendar currentDate = Calendar.getInstance();
            currentDate.add(Calendar.DATE, 0);
            datePicker.setMaxDate(currentDate.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int id = v.getId();
                if (id == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String date = dateFormat.format(calendar.getTime());
                slotDate.setText(date);
                myDialog.dismiss();

            }
        });


        myDialog.show();
    }

    /**
     * The picker writes the chosen time into slotTimeEditText, and the text watcher then runs the
     * past-time check.
     */
    private void selectTimeDialog() {
        TimePickerFragment dialog = TimePickerFragment.newInstance(slotTimeEditText);
        dialog.show(getFragmentManager(), "timePicker");
    }

    private void updateDisplay(int hour, int minute) {
        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), hour, minute);

    }


    /**
     * Builds the record stored in the local database from values captured during validation and
     * the create reply. modelkey must be numeric text, and a key of 0 is left unset. The contact
     * strings lose their last comma, so "111,222," is stored as "111,222". The date and time are
     * stored in their on-screen forms.
     */
    private LeadModel sendLeadData() {
        leadsend = new LeadModel();
        if (Integer.parseInt(modelkey) != 0) {
            leadsend.setModel_key(Integer.parseInt(modelkey));
        }
        if (HelperFunction.checkStringEmpty(variantkey)) {
            if (Integer.parseInt(variantkey) != 0) {
                leadsend.setVariant_key(Integer.parseInt(variantkey));
            }
        }
        leadsend.setSegment_name(segment_selected);
        leadsend.setModel_name(model_selected);
        leadsend.setVariant_name(variant_selected);
        leadsend.setSalutation(nameTitleSpinnervalue);
        leadsend.setName(fullname);
        leadsend.setLead_source(leadsource);
        if (idphones2 != null && HelperFunction.checkStringEmpty(idphones2)) {
            String idphones2value = idphones2.substring(0, idphones2.lastIndexOf(","));
            leadsend.setPhones(idphones2value.trim());
        }

        if (phone_type2 != null && HelperFunction.checkStringEmpty(phone_type2)) {
            String phone_type2value = phone_type2.substring(0, phone_type2.lastIndexOf(","));
            leadsend.setPhone_types(phone_type2value.trim());
        }

        if (city_selected != null) {
            leadsend.setCity(city_selected);
        }
        if (citykey != null) {
            leadsend.setCity_id(Integer.parseInt(citykey));
        }
        if (locality_selected != null && !TextUtils.isEmpty(locality_selected.toString())) {
            leadsend.setLocality(locality_selected);
        }
        leadsend.setFinance(financemoderadiobuttonstatus);
        leadsend.setExchange(exchangemoderadiobuttonstatus);
        if (additionalfullAddress.getVisibility() != View.GONE) {
            if (addresssLine1 != null) {
                if (addresssLine2 != null) {
                    if (!TextUtils.isEmpty(addresssLine1.toString()) && !TextUtils.isEmpty(addresssLine2.toString())) {
                        leadsend.setAddress_line1(addresssLine1);
                        leadsend.setAddress_line2(addresssLine2);
                    } else if (!TextUtils.isEmpty(addresssLine1.toString())) {
                        leadsend.setAddress_line1(addresssLine1);
                        leadsend.setAddress_line2("");
                    }
                }
            } else {
                leadsend.setAddress_line1("");
                leadsend.setAddress_line2("");
            }

        }
        // When a chip was made, the car name is stored as the last chosen variant name rather than
        // the model-variant label.
        if (carSelected != null) {

            leadsend.setCar_name(variant_selected);
        }
        if (state != null) {
            leadsend.setState(state);
        }
        if (radiofollowupType != null) {
            leadsend.setFollow_type(radiofollowupType);
        }
        if (followupdate != null) {
            String date = followupdateconversion + " " + followuptimeconversion;
            leadsend.setDate_time(date);
        }
        if (leadid != null) {
            leadsend.setLead_id(Integer.parseInt(leadid));
        }
        return leadsend;
    }

    /**
     * The URL uses the citykey field. The argument is sent only as the search parameter, and the
     * one caller passes citykey, so both carry the same id.
     */
    private void getLocality(String city) {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String webService = WebConstant.BASE_SERVICE_URL + "/locality/" + citykey + "/listlocalities";
            request.setUrl(webService);
            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), city.toString());
            request.setParams(json);
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
            webhandler.execute(request);
        } catch (Exception exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);

        }
    }


    /**
     * Adds a locality by name under the current city. The CREATE_LOCALITY branch then continues
     * the lead creation with the new id.
     */
    private void addLocality(String getLocality) {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String webservice = WebConstant.BASE_SERVICE_URL + "/locality/" + citykey + "/addlocality";
            request.setUrl(webservice);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), getLocality));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);
            webhandler.execute(request);
        } catch (Exception exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }

    }


    /**
     * Remembers which field was searched, because the SEARCH_LEAD_ID branch compares result phones
     * with that field's text at reply time and the duplicate dialog clears it. Up to 10000 results
     * are asked for. The progress dialog is shown after the request is started.
     */
    private void searchLeadByMobile(EditText mobileNoEditText) {

        try {
            this.mobileNoSearch = mobileNoEditText;
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String webservice = WebConstant.BASE_SERVICE_URL + "/lead/search";
            request.setUrl(webservice);
            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), mobileNoSearch.getText().toString());
            json.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.searchby.name(), "phone");
            json.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.count.name(), "10000");
            request.setParams(json);
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LEAD_ID);
            webhandler.execute(request);
            showDialog();
        } catch (Exception exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }

    }


    /**
     * Shows a non-cancelable dialog naming the handler. For LOST or CLOSED leads, the message
     * changes and a Reactivate button opens the reactivation screen for that lead id. Otherwise OK
     * clears the searched field and, for a search started by Next, continues the create through
     * finalservice, setAddress or addLocality, depending on the locality key and address block.
     */
    private void showDuplicateDialog(String handlerName, String leadStatus, String leadid, final EditText mobileNoEditText) {
        if (getActivity() != null) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Record Found!");
                builder.setMessage("Case already being handled by " + handlerName + ".");
                HelperFunction.hideKeyboard(getActivity());
                if (HelperFunction.checkStringEmpty(leadStatus) && (leadStatus.equalsIgnoreCase("LOST") || leadStatus.equalsIgnoreCase("CLOSED"))) {
                    builder.setMessage("Lead already exist with " + leadStatus + " status.");
                    builder.setNegativeButton("Reactivate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mobileNoEditText.setText("");
                            Fragment fragment = ReactivateFragment.newInstance(leadid + "", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, ReactivateFragment.class.getName());

                        }
                    });

                } else {
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mobileNoEditText.setText("");
                            if (isEPRClicked) {
                                if (HelperFunction.checkEditTextField(mobileNoEditText.getText().toString(), mobileNoEditText, "Enter contact")) {
                                    if (HelperFunction.checkStringEmpty(localitykey)) {
                                        if (additionalfullAddress.getVisibility() == View.GONE) {
                                            finalservice();
                                        } else {
                                            setAddress();
                                        }
                                    } else {
                                        addLocality(locationEditText.getText().toString().trim());
                                    }
                                }
                            }
                        }
                    });
                }
                builder.setCancelable(false);
                AlertDialog alert = builder.show();
            } catch (IllegalStateException exception) {
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }
        }
    }


    /**
     * Handles the locality picker's result, request code 3. Choosing the "others" entry shows the
     * free-text box, clears localitykey and marks checkOthers. Any other choice takes the id of
     * the last list entry whose locality matches, ignoring case, and hides the box.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 3) {
                String location = data.getStringExtra("locality");
                List<AddressModel> modelArrayList = (List<AddressModel>) data.getSerializableExtra("modelArrayList");
                if (location.equalsIgnoreCase(getResources().getString(R.string.others))) {
                    locationEditText.setText(location);
                    OtherLinearLayout.setVisibility(View.VISIBLE);
                    otherEditText.setText(null);
                    localitykey = null;

                    checkOthers = true;
                } else {
                    if (modelArrayList != null && modelArrayList.size() > 0) {
                        for (int k = 0; k < modelArrayList.size(); k++) {
                            if (modelArrayList.get(k).getLocality().equalsIgnoreCase(location)) {
                                localitykey = String.valueOf(modelArrayList.get(k).getId());
                            }
                        }
                    }
                    locationEditText.setText(location);
                    OtherLinearLayout.setVisibility(View.GONE);

                }
            } else {
                Log.d("Tag", "Empty field");
            }
        }

    }

    private boolean checkOthers = false;

    /**
     * Sends one request to "/groupedlead/store" carrying the lead, contacts, variants, address
     * lines, locality, city id, follow-up and enquiry date. It is called only from the
     * SEARCH_LEAD_ID branch after a search started by Next finds no duplicate. A date or time that
     * fails to parse is logged and no request is sent.
     */
    private void groupedWebserviceCreateLead() {

        try {
            if (fullname.split("\\s+").length > 1) {
                lastname = fullname.substring(fullname.lastIndexOf(" ") + 1);
                firstname = fullname.substring(0, fullname.lastIndexOf(' '));
            } else {
                firstname = fullname;
                lastname = " ";
            }
            nameTitleSpinnervalue = nameTitleSpinner.getSelectedItem().toString();
            contactType = contactTypeSpinner.getSelectedItem().toString();
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String webservice = WebConstant.BASE_SERVICE_URL + "/groupedlead/store";
            request.setUrl(webservice);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname.toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname.toString()));
            if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                for (int pos = 0; pos < variantIDArrayList.size(); pos++) {
                    if (pos == 0) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(pos)));
                    }
                    nameValuePairs.add(new BasicNameValuePair(variantid, variantIDArrayList.get(pos)));

                }
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_source.name(), String.valueOf(radioid)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), sourceOfInformationSpinner.getSelectedItem().toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), nameTitleSpinnervalue));
            if (mobile.length != 0 && spinnerprefix.length != 0) {
                for (int j = 0; j < mobile.length; j++) {
                    if (spinnerprefix[j].equals("Mobile")) {
                        nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));
                    } else if (spinnerprefix[j].equals("Email")) {
                        nameValuePairs.add(new BasicNameValuePair(email, mobile[j]));
                        nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[j]));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));
                    }
                }
            }
            if (exchangemoderadiobuttonstatus) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), CONSTANTEXCHANGEYES));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), CONSTANTEXCHANGENO));
            }
            if (financemoderadiobuttonstatus) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTFINANCE));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTCASH));
            }


            addresssLine1 = addressEditText1.getText().toString();
            addresssLine2 = addressEditText2.getText().toString();
            if (HelperFunction.checkStringEmpty(addresssLine1)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addresssLine1.trim()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addresssLine2.trim()));
            }
            // The locality is sent as an id when one was picked. Otherwise it is sent as a name,
            // which the server is asked to use: the "other" text when that entry was chosen and
            // filled in, else the location text.
            if (HelperFunction.checkStringEmpty(localitykey)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
            } else if (checkOthers && HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), otherEditText.getText().toString().trim()));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), locationEditText.getText().toString().trim()));
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.city_id.name(), citykey));

            /*Getting the values of the Follow Up Date and Time from String, Date and Time.*/
            String followupAction = radiofollowupType;
            if (radiofollowupType.equalsIgnoreCase("Showroom visit")) {
                followupAction = "Dealer Visit";
            }
            followupdateconversion = slotDateEditText.getText().toString();
            followuptimeconversion = slotTimeEditText.getText().toString();
            dateofEnquiryconversion = dateofenquiryEditText.getText().toString();

            // The enquiry date is sent as "yyyy-MM-dd HH:mm:ss" at midnight, because only a date
            // was parsed. The follow-up date and time are parsed separately and joined, so "02:30
            // PM" on the slot date becomes "... 14:30:00".
            java.text.DateFormat dateFormatConversion = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date dateConvert = dateFormatConversion.parse(followupdateconversion);
            Date dateOfEnquiryConvert = dateFormatConversion.parse(dateofEnquiryconversion);

            java.text.DateFormat dest1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateOfEnquiryConvertion = dest1.format(dateOfEnquiryConvert);

            java.text.DateFormat dest = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
            Date date = formatter.parse(followuptimeconversion);
            SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
            String followupdateConversion = dest.format(dateConvert);
            String followupTimeConversion = stf.format(date);
            Log.d("Followup Date", followupdateConversion + " " + followupTimeConversion);
            followupdate = followupdateConversion + " " + followupTimeConversion;
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.epr_date.name(), dateOfEnquiryConvertion));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), followupAction));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            if ((leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery)))) {
                String referenceLeadId = String.valueOf(leadReferernceMasterModel.getLeadListingModel().getId());
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.reference_lead_id.name(), referenceLeadId));
            }
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.GROUPED_CREATE_LEAD);
            webhandler.execute(request);
        } catch (Exception exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }

    }

    /**
     * Holds the most recent progress dialog; hideDialog can only close the one it points to.
     */
    private Dialog dialog;

    /**
     * Shows a transparent, non-cancelable progress dialog. Each call makes a new dialog and
     * replaces the stored reference.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_bar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        dialog.show();
    }

    /**
     * Closes the stored progress dialog if it is showing, and does nothing if none was made.
     */
    public void hideDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Writes the contact through ContactHelper only when permission is in place. On Android M and
     * later a missing WRITE_CONTACTS grant leads to a permission request instead. When
     * getContactPermission returns false, nothing is written.
     */
    private void saveContactPhoneBook(String name, String contactnum) {
        if (getContactPermission()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 100);
                } else {
                    ContactHelper.performAdd(name, contactnum, getActivity());
                }
            } else {
                ContactHelper.performAdd(name, contactnum, getActivity());
            }
        }

    }

    /**
     * Returns whether WRITE_CONTACTS is granted. When it is not, it asks the activity for both
     * READ and WRITE contacts under Constants.PERMISSION_REQUEST_CONTACT before returning false.
     */
    private boolean getContactPermission() {
        boolean bool = false;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            bool = true;
        }
        if (!bool) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, Constants.PERMISSION_REQUEST_CONTACT);
        }
        return bool;
    }

    /**
     * Only the contacts request code is handled, and a denial or a cancelled request, which has
     * empty results, shows a toast. Requests made from this fragment with other codes reach only
     * the super call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case Constants.PERMISSION_REQUEST_CONTACT: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
