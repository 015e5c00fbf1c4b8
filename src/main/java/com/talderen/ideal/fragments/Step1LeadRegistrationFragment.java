/*
 * Runs the first step of lead registration. It shows the customer's name, contacts, city,
 * locality, address, customer type and profession, fills them from a stored lead and posts edits
 * to the server. Saving is a chain of requests whose replies all come back through
 * processResponse, keyed by response type: a phone search for duplicates, then optionally a new
 * locality, then the address, then the lead, and finally navigation. The flags isEPRClicked and
 * isSaveClicked carry the user's intent across those replies. localValidation must run before
 * finalservice, because it builds the contact arrays that finalservice posts.
 */
package com.talderen.ideal.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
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
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.persistance.SalesDocketDBHelper;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.TopNavigationValidator;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request built here names this fragment as its listener, so every reply arrives in
 * processResponse. onStart and onResume dismiss any progress overlay still showing when the
 * fragment becomes visible again, so an overlay from an earlier search does not cover the
 * returning screen.
 */
public class Step1LeadRegistrationFragment extends Fragment implements WebHandlerListener {
    @Override
    public void onStart() {
        super.onStart();
        hideDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideDialog();
    }

    /**
     * Notification count read from the last GET_NOTIFICATIONS reply. It is reset to zero before
     * each parse and passed as text to the activity's counter.
     */
    private int total;
    int flag = 0;
    String leadid = null;
    /**
     * Bundle keys for the two newInstance factories. param3 carries a REDIRECT_CHECK value and
     * param4 a calling-module name; both are handed on unchanged to step two, the lead listing and
     * the header helper.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";


    /**
     * onCreateView creates startDate and passes it to every date picker. showDateDialog records
     * the field and calendar being edited in activeDateDisplay and activeDate, and each later call
     * overwrites them.
     */
    private Calendar startDate;
    private Calendar activeDate;
    private Calendar endDate;
    private EditText activeDateDisplay;
    static final int DATE_DIALOG_ID = 0;

    private String mParam1;
    private String mParam2;
    /**
     * Id of the lead being edited, copied from the listing model when that id is above zero.
     * Otherwise it stays 0, and finalservice still places it in the lead URL.
     */
    private int leadID;
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;


    private OnFragmentInteractionListener mListener;
    private ScrollView mainScrollView;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;
    private RadioButton individualRadioButton, corporateRadioButton, salariedRadioButton, selfEmployedRadioButton, otherRadioButton,didNotAskRadioButton;
    private AutoCompleteTextView cityAutocompleteTextView , locationSpinner;
    private EditText contactNoEditText, nameEditText, dobEditText, marriageAnniversaryEditText, addressEditText1, addressEditText2, corporatenameEditText, pincodeEditText;
    private EditText statesSpinner;
    private EditText otherEditText;
    private EditText mobileNoSearch;
    private Spinner contactTypeSpinner, nameTitleSpinner;
    private ImageButton addMoreContactNoImageButton, calendarDobButton, calendarDobAnnivButton, additionalplus;
    private Button nextButton, saveButton, cancelButton, step1Button, step2Button, step3Button, step4Button, step5Button;
    private LinearLayout mobileNumberLinearLayout, corporateLayout, additionalfullAddress, CustomerNameLayout, interestedInTextViewLayout, leadmobileTextViewLayout, dmsIdLayout,OtherLinearLayout;
    private LinearLayout step1RegistrationParentLayout;
    private TextView nameHintTextView, contactNoHintTextView, customerNameValueTextView, leadVechileNameValueTextView, leadmobileValueTextView, dmsIdValueTextView, scNameTextView;
    private TextView scNameValueTextView;
    private LinearLayout scNameLayout;
    private LeadMasterModel leadMasterModel;
    TextInputLayout contactLayout_textwatcher,textInputLayout;
    private View rootView;
    /**
     * Id returned by a CREATE_LEAD_ADDRESS reply with status ok. finalservice posts it together
     * with localitykey.
     */
    private String address_id;
    String locality_postions;
    /**
     * Parallel arrays rebuilt by each localValidation call. mobile[k] is the kth distinct extra
     * contact value and spinnerprefix[k] is its type. finalservice reads both at the same index,
     * so they must come from a passing validation before any save is posted.
     */
    String[] spinnerprefix;
    String[] mobile;
    /**
     * Keys ending in [] are added once per contact as repeated name/value pairs. The phone_id[],
     * phone[] and phone_type[] entries for one contact therefore sit next to each other in the
     * posted list.
     */
    private String phone = "phone[]";
    private String phonetype = "phone_type[]";
    private String phoneID = "phone_id[]";
    private String email = "email[]";
    private String emailtype = "email_type[]";

    /**
     * These lists hold the extra contact rows in creation order. Index i in mobileNoMoreEditText,
     * contactTypeSpinnerList and removeAddMoreImageButtonList refers to the same row, and
     * localValidation and the remove button depend on that alignment.
     */
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    private ArrayList<String> localityArray, cityArray;
    private ArrayAdapter<String> localityadapter;
    /**
     * localityMap maps locality id to title-cased name and is replaced by each SEARCH_LOCALITY_ID
     * reply. cityMap maps city id to name and is rebuilt by each SEARCH_CITY reply; it is null
     * until the first city reply arrives.
     */
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> cityMap;
    private int locality_position;
    /**
     * citykey is the id of the chosen city. It is set when a suggestion is picked or a stored lead
     * is loaded, and the city text watcher clears it on any edit. localitykey is the chosen
     * locality's id. It is null after "Others" is picked, until a CREATE_LOCALITY reply supplies a
     * new id.
     */
    private String locality_selected,state,city_selected,localitykey,citykey;
    private ArrayList<String> stateArray = new ArrayList<>();
    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<>();

    /**
     * Every new row takes the current value of each view counter before that counter is
     * incremented. The spinner, edit text, text input layout and remove button of row n therefore
     * all carry id n, and the handlers find a partner view by comparing ids.
     */
    int contactcount = 0, mobileNoViewID = 0, contactTypeViewID = 0, removeImageButtonViewID = 0, contactcountdynamic = 0,mobileNoTextInputViewID=0;
    /**
     * totalMandatoryFields is 4 because initValue counts four facts: a name, a primary phone
     * value, a city id and a locality id. When fewer are present, the step 1 circle is drawn
     * empty.
     */
    private int totalMandatoryFields = 4;
    private int currentMandatoryFields = 0;

    private String CONSTANT = "1";
    /**
     * isEPRClicked is true when Save or Next started the phone search, so a non-duplicate reply
     * goes on to save. It is false when typing ten digits started the search, so the reply only
     * warns. checkOthers is set when the locality picker returns the "others" entry.
     */
    private boolean isEPRClicked = false;
    private boolean checkOthers = false;
    // SQLite database handler
    SalesDocketDBHelper salesDocketDBHelper  ;
    // Progress dialog
    private ProgressDialog mProgressDialog;
    LeadModel leadModel;
    /**
     * isSaveClicked chooses the destination once CREATE_LEAD replies. When true, the user goes to
     * the dashboard or the follow-up listing; when false, to step two.
     */
    private boolean isSaveClicked = false;
    int primaryVariantID = 0;
    /**
     * Form values captured by localValidation and finalservice just before posting. typeOfCustomer
     * and profession are also set by the radio listeners and by initValue.
     */
    private String name, title, contactprimary, contact, address, pincode, corporatename, location, typeOfCustomer, profession , firstname , lastname, city, dob, marriageAnniversary;
    private String addresssLine1, addresssLine2;

    /**
     * The framework recreates fragments through this empty constructor, so any input must travel
     * in the arguments Bundle set by newInstance.
     */
    public Step1LeadRegistrationFragment() {

    }

    /**
     * Stores two plain strings. A fragment built this way has no lead model or redirect value, so
     * the form starts blank and Save always validates.
     */
    public static Step1LeadRegistrationFragment newInstance(String param1, String param2) {
        Step1LeadRegistrationFragment fragment = new Step1LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The lead model is stored as a Serializable under "model". When the model is null, or its
     * listing id is not above zero, no detail request is made and the form starts blank.
     */
    public static Step1LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK mParam3, String callModuleName) {
        Step1LeadRegistrationFragment fragment = new Step1LeadRegistrationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", leadMasterModel);
        bundle.putSerializable(ARG_PARAM3, mParam3);
        bundle.putString(ARG_PARAM4, callModuleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString and get return null for absent keys. Whichever factory was used, the
        // parameters it did not set simply stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }

       }

    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must bind the views before any listener below is attached. The detail request
        // is sent before the listeners exist, but its reply is handled later in processResponse,
        // which fills the form through initValue.
        rootView = inflater.inflate(R.layout.fragment_step1_lead_registration, container, false);
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.populateNotification(getActivity(), this);
        // An existing lead (listing id above 0) is fetched by id. The LEAD_DETAIL reply replaces
        // leadMasterModel with the server's version and refills the form.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null) {
                if (leadMasterModel.getLeadListingModel().getId() > 0) {
                    leadID = leadMasterModel.getLeadListingModel().getId();
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }
            }
        }
        HelperFunction.hideKeyboard(getActivity());
        new HeaderStepsRegistrationUtils(rootView, getActivity(), Step1LeadRegistrationFragment.class.getName(), leadMasterModel, mParam3, mParam4);
        nameEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameHintTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        contactNoEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contactNoHintTextView.setVisibility(View.GONE);
            }

            // Reaching exactly ten characters starts a duplicate search. isEPRClicked is cleared
            // first, so the reply only shows a warning and never starts a save. Typing an eleventh
            // character or deleting below ten sends nothing.
            @Override
            public void afterTextChanged(Editable mobilenumber) {
                if (mobilenumber.toString().length() == 10) {
                    isEPRClicked = false;
                    // Check whether a lead already exists for this number
                    searchLeadByMobile(contactNoEditText);
                }


            }
        });
        // Both date fields share the startDate calendar. The id passed to DatePickerDialogFragment
        // is 1 for date of birth, 4 when the anniversary field is tapped and 3 when its button is
        // tapped.
        startDate = Calendar.getInstance();
        calendarDobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dobEditText, startDate, 1);
            }
        });
        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dobEditText, startDate, 1);
            }
        });

        marriageAnniversaryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(marriageAnniversaryEditText, startDate, 4);
            }
        });


        calendarDobAnnivButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(marriageAnniversaryEditText, startDate, 3);
            }
        });
        // Each tap appends one horizontal row holding a type spinner, a text input layout wrapping
        // a new edit text, and a remove button. Each helper takes the next id from its own
        // counter, so the three parts share an id. When the string given to addMoreSpinner matches
        // no contact type, the first type stays selected.
        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                linearLayout.setLayoutParams(layoutParams);

                Spinner spinner = addMoreSpinner("test");
                linearLayout.addView(spinner);
                TextInputLayout addMoreTextInputLayout = addMoreTextInputLayout();

                linearLayout.addView(addMoreTextInputLayout);

                ImageButton imageButton = addMoreRemoveButton();

                linearLayout.addView(imageButton);
                mobileNumberLinearLayout.addView(linearLayout);


            }
        });
        cityAutocompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String cityName = s.toString();
                // The city search fires when the text is exactly three characters long, not on
                // every key. Later characters filter the returned list inside the autocomplete
                // adapter. For example, typing a fourth letter sends no request, and deleting back
                // to three letters sends another.
                if (cityName.length() == 3) {
                    try {
                        WebHandler wh = new WebHandler(getActivity(), false);
                        YCRequest yRequest = new YCRequest();
                        yRequest.setListener(Step1LeadRegistrationFragment.this);
                        yRequest.setMethod(WebConstant.HTTP_METHOD.GET);
                        yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/locality/city");
                        JSONObject params = new JSONObject();
                        params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), cityName.toString());
                        yRequest.setParams(params);
                        yRequest.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);
                        wh.execute(yRequest);
                    } catch (Exception e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change clears citykey. A hand-typed or edited city therefore fails
                // localValidation until a suggestion is picked, because the item click listener
                // below is what sets the key.
                citykey=null;
            }
        });


        locationSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The locality picker receives citykey as an extra, so it opens only once a city
                // key exists. Otherwise a toast asks for a valid city when text was typed without
                // picking, or for a city when the box is empty. Request code 3 is the code
                // onActivityResult checks.
                if (HelperFunction.checkStringEmpty(citykey)) {
                    Intent intent = new Intent(getActivity(), LocationListFragment.class);

                    Bundle bundle = new Bundle();
                    intent.putExtra("citykey", citykey);
                    intent.putExtra("BUNDLE", bundle);
                    // Activity is started with requestCode 3
                    startActivityForResult(intent, 3);

                } else {
                if(HelperFunction.checkStringEmpty(cityAutocompleteTextView.getText().toString()))
                    HelperFunction.makeToast(getContext(),"Please enter valid city");
                else
                    HelperFunction.makeToast(getContext(),"Please enter city");
                }

            }
        });
        cityAutocompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a city empties the locality text and looks up the picked name among
                // cityMap values, ignoring case. On a match it clears the old locality list and
                // requests localities for that id. The loop does not stop at the first match, so
                // if two ids share a name, the last in map order wins.
                locationSpinner.setText("");

                city_selected = parent.getItemAtPosition(position).toString();
                if (city_selected != null && cityMap != null)
                    if (cityMap.containsValue(city_selected))

                        for (Object bookObj : cityMap.keySet()) {
                            String bookId = (String) bookObj;


                            if (cityMap.get(bookId).equalsIgnoreCase(city_selected)) {
                                citykey = bookId;
                                if (localityArray != null && localityArray.size() > 0)
                                    localityArray.clear();
                                getLocality(citykey);

                                locationSpinner.setText(null);


                            }
                        }

                // One SEARCH_CITY reply fills cityArray and stateArray in the same order, so the
                // picked name's index in cityArray gives its state, and the first match wins.
                // Example: cityArray [A, B] with stateArray [X, Y]; picking "b" sets the state
                // field to Y.
                if (city_selected != null && cityArray != null && cityArray.size() > 0 && stateArray != null && stateArray.size() > 0) {

                    for (int i = 0; i < cityArray.size(); i++) {
                        if (city_selected.equalsIgnoreCase(cityArray.get(i).toString())) {

                            statesSpinner.setText(stateArray.get(i).toString());
                            break;
                        }
                    }
                }

            }
        });



        // Switching to Individual hides and empties the corporate name. finalservice checks the
        // layout's visibility, so it then posts a blank corporate name.
        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                corporateLayout.setVisibility(View.GONE);
                corporatenameEditText.setText("");
                corporatename = "";
            }
        });
        corporateRadioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                corporateLayout.setVisibility(View.VISIBLE);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                // Lost and closed leads are read-only, so Save goes straight to step two with no
                // validation or request. Otherwise a form that passes validation sets both flags
                // and starts the duplicate search, and the reply continues the save chain.
                if (mParam3 != null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        Step2LeadRegistrationFragment fragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        Step2LeadRegistrationFragment fragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else {
                        if (localValidation()) {
                            isSaveClicked = true;
                            isEPRClicked = true;

                            searchLeadByMobile(contactNoEditText);

                        }


                    }
                } else {
                    if (localValidation()) {
                        isSaveClicked = true;
                        isEPRClicked = true;
                        searchLeadByMobile(contactNoEditText);
                    }

                }

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                // Next differs from Save only in clearing isSaveClicked. After CREATE_LEAD the
                // user lands on step two instead of the dashboard or lead listing.
                if (mParam3 != null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        Step2LeadRegistrationFragment fragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        Step2LeadRegistrationFragment fragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else {

                        if (localValidation()) {
                            isSaveClicked = false;
                            isEPRClicked = true;
                            searchLeadByMobile(contactNoEditText);


                        }
                    }
                } else {
                    if (localValidation()) {
                        isSaveClicked = false;
                        isEPRClicked = true;
                        searchLeadByMobile(contactNoEditText);
                    }
                }


            }
        });
        // Cancel leaves the form without posting anything, and unsaved edits are dropped.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // this is navigated to home
                Fragment fragment = DashBoardFragment.newInstance(getActivity());

                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());


            }
        });


        // Changing the primary contact type switches the keyboard and the hint. Email also caps
        // input at 100 characters through a length filter, and switching back to a phone type does
        // not remove that filter.
        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String contacttype = contactTypeSpinner.getSelectedItem().toString();
                if (contacttype != null && !TextUtils.isEmpty(contacttype)) {
                    if (contacttype.equals("Mobile")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                        contactLayout_textwatcher.setHint("Contact No.*");
                    } else if (contacttype.equals("Email")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        contactLayout_textwatcher.setHint("Email");
                        contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

                    } else if (contacttype.equals("Home")) {
                        contactLayout_textwatcher.setHint("Home");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if (contacttype.equals("Office")) {
                        contactLayout_textwatcher.setHint("Office");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        contactNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks the primary box on focus loss. An empty box gets "Enter contact", and
                // fewer than ten characters get the length error. The same length rule is applied
                // whatever contact type is selected.
                if (!hasFocus) {
                    String contactsNumber = contactNoEditText.getText().toString().trim();
                    if (!HelperFunction.checkStringEmpty(contactsNumber)) {
                        contactNoEditText.setError("Enter contact");

                    } else if (contactsNumber.length() < 10) {
                        contactNoEditText.setError("Contact should be of 10 digits");
                    }
                }
            }
        });


        // Records the checked button's label as typeOfCustomer, which finalservice posts and
        // localValidation compares with "Corporate". The "Selected" tag passed here is the same
        // tag localValidation later passes to checkRadioGroupSelection.
        customerTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // This will get the radiobutton that has changed in its check state
                switch (checkedId) {
                    case R.id.individualRadioButton:
                        typeOfCustomer = individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                        break;

                    case R.id.corporateRadioButton:
                        typeOfCustomer = corporateRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");

                        break;
                }

            }
        });
        // Records the checked profession label for finalservice. The group is marked with the same
        // "Selected" tag that localValidation passes to checkRadioGroupSelection.
        professionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // This will get the radiobutton that has changed in its check state
                switch (checkedId) {
                    case R.id.salariedRadioButton:
                        profession = salariedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;

                    case R.id.selfEmployedRadioButton:
                        profession = selfEmployedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.otherRadioButton:
                        profession = otherRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;

                    case R.id.didNotAskRadioButton:
                        profession = didNotAskRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                }

            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data Intent are ignored. For request code 3, the picker returns the
        // chosen locality name and the list it displayed.
        if (data != null) {
            // Get locality which is selected from list.
            String locality = data.getStringExtra("locality");

            // Get modelArrayList which was set in intent
            List<AddressModel> addressModelArrayList = (List<AddressModel>) data.getSerializableExtra("modelArrayList");

            // Check request code
            if (requestCode == 3) {
                // The "others" resource string opens the free-text box, sets checkOthers and
                // clears localitykey, so the save chain creates a locality instead. Any other name
                // is matched against the returned list, ignoring case, to set localitykey. The
                // last match wins, and with no match the previous key is kept.
                if (locality.equalsIgnoreCase(getResources().getString(R.string.others))) {
                    locationSpinner.setText(locality);
                    OtherLinearLayout.setVisibility(View.VISIBLE);
                    checkOthers = true;
                    otherEditText.setText(null);
                    localitykey = null;
                } else {
                    // Iterate list to get corresponding locality id.
                    if (addressModelArrayList != null && addressModelArrayList.size() > 0) {
                        for (int j = 0; j < addressModelArrayList.size(); j++) {
                            if (addressModelArrayList.get(j).getLocality().equalsIgnoreCase(locality)) {
                                localitykey = String.valueOf(addressModelArrayList.get(j).getId());

                            }
                        }
                    }
                    locationSpinner.setText(locality);
                    OtherLinearLayout.setVisibility(View.GONE);
                }
            } else {
                Log.d("Tag", "Empty field");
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
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Binds every widget from the inflated layout and must run before any field here is used.
     * locationSpinner is an AutoCompleteTextView bound to the locationEditText id.
     */
    private void initView(View view) {
        nameEditText = (EditText) view.findViewById(R.id.nameEditText);
        nameHintTextView = (TextView) view.findViewById(R.id.nameHintTextView);
        contactNoEditText = (EditText) view.findViewById(R.id.contactNoEditText);
        locationSpinner = (AutoCompleteTextView) view.findViewById(R.id.locationEditText);
        contactNoHintTextView = (TextView) view.findViewById(R.id.contactNoHintTextView);
        cityAutocompleteTextView=(AutoCompleteTextView)view.findViewById(R.id.cityAutocompleteTextView);
        calendarDobButton = (ImageButton) view.findViewById(R.id.calendarDobButton);
        dobEditText = (EditText) view.findViewById(R.id.dobEditText);
        calendarDobAnnivButton = (ImageButton) view.findViewById(R.id.calendarDobAnnivButton);
        marriageAnniversaryEditText = (EditText) view.findViewById(R.id.marriageAnniversaryEditText);
        addMoreContactNoImageButton = (ImageButton) view.findViewById(R.id.addMoreContactNoImageButton);
        mobileNumberLinearLayout = (LinearLayout) view.findViewById(R.id.mobileNumberLinearLayout);
        addressEditText1 = (EditText) view.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) view.findViewById(R.id.addressEditText2);
        pincodeEditText = (EditText) view.findViewById(R.id.pincodeEditText);
        nextButton = (Button) view.findViewById(R.id.nextButton);
        saveButton = (Button) view.findViewById(R.id.saveButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        nameTitleSpinner = (Spinner) view.findViewById(R.id.nameTitleSpinner);
        contactTypeSpinner = (Spinner) view.findViewById(R.id.contactTypeSpinner);
        statesSpinner = (EditText) view.findViewById(R.id.statesSpinner);
        customerTypeRadioGroup = (RadioGroup) view.findViewById(R.id.customerTypeRadioGroup);
        professionRadioGroup = (RadioGroup) view.findViewById(R.id.professionRadioGroup);
        additionalfullAddress = (LinearLayout) view.findViewById(R.id.additionalfullAddress);
        additionalplus = (ImageButton) view.findViewById(R.id.additionalplus);
        corporatenameEditText = (EditText) view.findViewById(R.id.corporatename);
        individualRadioButton = (RadioButton) view.findViewById(R.id.individualRadioButton);
        corporateLayout = (LinearLayout) view.findViewById(R.id.corporateLayout);
        corporateRadioButton = (RadioButton) view.findViewById(R.id.corporateRadioButton);
        salariedRadioButton = (RadioButton) view.findViewById(R.id.salariedRadioButton);
        selfEmployedRadioButton = (RadioButton) view.findViewById(R.id.selfEmployedRadioButton);
        otherRadioButton = (RadioButton) view.findViewById(R.id.otherRadioButton);
        mainScrollView = (ScrollView) view.findViewById(R.id.mainscrollview);
        contactLayout_textwatcher = (TextInputLayout) view.findViewById(R.id.contactLayout_textwatcher);
        //navigation
        step1Button = (Button) view.findViewById(R.id.step1Button);
        step2Button = (Button) view.findViewById(R.id.step2Button);
        step3Button = (Button) view.findViewById(R.id.step3Button);
        step4Button = (Button) view.findViewById(R.id.step4Button);
        step5Button = (Button) view.findViewById(R.id.step5Button);
        step1RegistrationParentLayout = (LinearLayout) view.findViewById(R.id.step1RegistrationParentLayout);
        CustomerNameLayout = (LinearLayout) view.findViewById(R.id.CustomerNameLayout);
        customerNameValueTextView = (TextView) view.findViewById(R.id.customerNameValueTextView);
        interestedInTextViewLayout = (LinearLayout) view.findViewById(R.id.interestedInTextViewLayout);
        leadVechileNameValueTextView = (TextView) view.findViewById(R.id.leadVechileNameValueTextView);
        leadmobileTextViewLayout = (LinearLayout) view.findViewById(R.id.leadmobileTextViewLayout);
        leadmobileValueTextView = (TextView) view.findViewById(R.id.leadmobileValueTextView);
        dmsIdLayout = (LinearLayout) view.findViewById(R.id.dmsIdLayout);
        dmsIdValueTextView = (TextView) view.findViewById(R.id.dmsIdValueTextView);
        scNameLayout = (LinearLayout) view.findViewById(R.id.scNameLayout);
        scNameValueTextView = (TextView) view.findViewById(R.id.scNameValueTextView);
        scNameTextView = (TextView) view.findViewById(R.id.scNameTextView);
        didNotAskRadioButton=(RadioButton)view.findViewById(R.id.didNotAskRadioButton);
        OtherLinearLayout=(LinearLayout)view.findViewById(R.id.OtherLinearLayout);
        otherEditText=(EditText)view.findViewById(R.id.otherEditText);



    }
    // For Calendar

    public void showDateDialog(EditText dateDisplay, Calendar date, int id) {
        // Remembers the target field and calendar, then shows the picker through the fragment
        // manager under the tag "DatePicker".
        activeDateDisplay = dateDisplay;
        activeDate = date;

        new DatePickerDialogFragment(dateDisplay, id).show(getFragmentManager(), "DatePicker");
    }

    /**
     * Builds an extra contact box for rows created by the add button. It takes the next
     * mobileNoViewID, which matches the spinner made just before it in the same row. Text changes
     * clear any error, and reaching exactly ten characters in a non-Email row searches for a
     * duplicate using this box.
     */
    public EditText addMoreEditText(String hintmessage) {
        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;
        editText.setHint(hintmessage);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.6);
        layoutParams.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setLayoutParams(layoutParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editText.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contactNo = s.toString();

                int id = editText.getId();


                // Finds this row's spinner by id equality. The search runs only when the spinner's
                // type is non-empty and is not Email.
                for (int i = 0; i < contactTypeSpinnerList.size(); i++) {


                    if (contactTypeSpinnerList.get(i).getId() == id) {
                        String contacTypesString = contactTypeSpinnerList.get(i).getSelectedItem().toString().trim();
                        if (HelperFunction.checkStringEmpty(contacTypesString) && !contacTypesString.equalsIgnoreCase("Email")) {
                            if (contactNo.length() == 10) {
                                isEPRClicked = false;
                                // Check whether a lead already exists for this number
                                searchLeadByMobile(editText);
                            }


                        }

                    }


                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.setError(null);
            }
        });
        // For check validation for Contact Numbers

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss, finds the row's spinner by id. Email values must pass
                // isValidEmail, and Mobile, Home and Office values need at least ten characters. A
                // box with no matching spinner is not checked.
                if (!hasFocus) {
                    Spinner mContactType = null;
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                            if (contactTypeSpinnerList.get(i).getId() == v.getId()) {
                                mContactType = contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }
                    if (mContactType != null) {
                        String contactNo = editText.getText().toString().trim();

                        String contactvalue = mContactType.getSelectedItem().toString().trim();
                        if (contactvalue != null && !TextUtils.isEmpty(contactvalue)) {
                             if(contactvalue.equalsIgnoreCase("Email")){
                                boolean isValid = HelperFunction.isValidEmail(contactNo);
                                if (!isValid) {
                                    editText.setError("Enter Valid Email");
                                }
                            }else if (contactvalue.equalsIgnoreCase("Mobile")) {
                                if (contactNo.length() < 10) {
                                    editText.setError("Mobile no should be of 10 digits");
                                }
                            } else if (contactvalue.equalsIgnoreCase("Home")) {
                                if (contactNo.length() < 10) {
                                    editText.setError("Home no should be of 10 digits");
                                }
                            } else if (contactvalue.equalsIgnoreCase("Office")) {
                                if (contactNo.length() < 10) {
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

    // This method is used to add mulltiple TextInputLayout in fragment
    public TextInputLayout addMoreTextInputLayout() {
         // Wraps a new edit text in a TextInputLayout that takes 0.6 of the row's weight. The
         // layout takes an id from its own counter, which advances in step with the others, so it
         // shares the row id as well.
         textInputLayout = new TextInputLayout(getActivity());
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID++;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.6);
        layoutParams.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(layoutParams);

         textInputLayout.addView(addMoreEditText(" "));

        layoutParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        return textInputLayout;

    }

    /**
     * Version of the box builder used by initValue for stored contacts. It is pre-filled with the
     * stored value and styled with colours and padding, and it applies the same focus-loss checks
     * and ten-character search as the one-argument builder.
     */
    public EditText addMoreEditText(String contactPNumber, String contactNumberValue) {
        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;
        editText.setText(contactNumberValue);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.6);
        layoutParams.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        if (getActivity() != null) {
            editText.setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
            editText.setHintTextColor(getActivity().getResources().getColor(R.color.lighter_gray));
        }
        editText.setPadding(dpToPx(8), dpToPx(11), dpToPx(8), dpToPx(11));
        editText.setCursorVisible(true);
        layoutParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        editText.setLayoutParams(layoutParams);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Spinner mContactType = null;
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                            if (contactTypeSpinnerList.get(i).getId() == v.getId()) {
                                mContactType = contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }
                    if (mContactType != null) {
                        String contactNo = editText.getText().toString().trim();

                        String contactvalue = mContactType.getSelectedItem().toString().trim();
                        if (contactvalue != null && !TextUtils.isEmpty(contactvalue)) {
                            if
                             (contactvalue.equalsIgnoreCase("Email")) {
                                boolean isValid = HelperFunction.isValidEmail(contactNo);
                                if (!isValid) {
                                    editText.setError("Enter Valid Email");
                                }
                            }else if (contactvalue.equalsIgnoreCase("Mobile")) {
                                if (contactNo.length() < 10) {
                                    editText.setError("Mobile no should be of 10 digits");
                                }
                            } else if (contactvalue.equalsIgnoreCase("Home")) {
                                if (contactNo.length() < 10) {
                                    editText.setError("Home no should be of 10 digits");
                                }
                            } else if (contactvalue.equalsIgnoreCase("Office")) {
                                if (contactNo.length() < 10) {
                                    editText.setError("Office no should be of 10 digits");
                                }
                            }
                        }
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editText.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contactNo = s.toString();

                int id = editText.getId();


                for (int i = 0; i < contactTypeSpinnerList.size(); i++) {


                    if (contactTypeSpinnerList.get(i).getId() == id) {
                        String contacTypesString = contactTypeSpinnerList.get(i).getSelectedItem().toString().trim();
                        if (HelperFunction.checkStringEmpty(contacTypesString) && !contacTypesString.equalsIgnoreCase("Email")) {
                            if (contactNo.length() == 10) {
                                isEPRClicked = false;
                                // Check whether a lead already exists for this number
                                searchLeadByMobile(editText);
                            }


                        }

                    }


                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.setError(null);
            }
        });

        return editText;

    }


    /**
     * Sets TextView's private cursor drawable field by reflection, so dynamically created boxes
     * use the app's cursor drawable. If the field is missing or inaccessible, the exception is
     * swallowed and the default cursor stays.
     */
    public void addMoreEditTextCursor(EditText editText) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, R.drawable.edittextcursor);
        } catch (Exception ignored) {
        }

    }


    /**
     * Creates the row's delete button with the next removeImageButtonViewID, which equals the
     * row's other ids. On click it finds the edit text with that id, updates stored contacts whose
     * value matches the box text, removes the row's entries from the three lists at the same
     * index, and removes the button's parent row from the container.
     */
    private ImageButton addMoreRemoveButton() {

        final ImageButton removeImageButton = new ImageButton(getActivity());
        removeImageButton.setId(removeImageButtonViewID);
        removeAddMoreImageButtonList.add(removeImageButton);
        removeImageButtonViewID++;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);
        layoutParams.gravity = Gravity.CENTER;
        removeImageButton.setBackgroundResource(android.R.color.white);
        removeImageButton.setImageResource(R.drawable.ic_delete);
        removeImageButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
        layoutParams.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));

        removeImageButton.setLayoutParams(layoutParams);
        removeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int id = v.getId();
                int getPosition = 0;
                Iterator<EditText> editTextIterator = mobileNoMoreEditText.iterator();
                while (editTextIterator.hasNext()) {
                    EditText eachEditText = editTextIterator.next();
                    if (eachEditText.getId() == id) {
                        // Without a lead model, an empty iterator is used and only the views are
                        // removed. Matching is on exact text. Stored phones are deleted from the
                        // model, while stored emails keep their place with the value set to empty.
                        Iterator<PhoneEmailModel> phoneEmailModelIterator = leadMasterModel != null ? leadMasterModel.getPhoneEmailModelArrayList().iterator() : new ArrayList<PhoneEmailModel>().iterator();
                        while (phoneEmailModelIterator.hasNext()) {
                            PhoneEmailModel phoneEmailModel = phoneEmailModelIterator.next();
                            if (phoneEmailModel.getValue().equals(eachEditText.getText().toString())) {
                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                    phoneEmailModelIterator.remove();
                                } else if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                    phoneEmailModel.setValue("");
                                }
                            }
                        }
                        editTextIterator.remove();

                        // getPosition is the edit text's index in the list before removal. The
                        // three lists grow together, so the same index identifies this row's
                        // spinner and button.
                        contactTypeSpinnerList.remove(getPosition);
                        removeAddMoreImageButtonList.remove(getPosition);

                    }
                    getPosition++;
                }

                // The button's parent is the row LinearLayout. That row is removed from
                // mobileNumberLinearLayout only when it is itself attached to a parent; the other
                // cases only write a debug log.
                ViewParent relativeViewParent = v.getParent();

                if (relativeViewParent == null) {
                    Log.d("TEST", "this.getParent() is null");
                } else if (relativeViewParent instanceof ViewGroup) {
                    if (((ViewGroup) relativeViewParent).getParent() == null) {
                        Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is null");
                    } else if (relativeViewParent instanceof LinearLayout) {
                        LinearLayout mRelativeLayout = (LinearLayout) relativeViewParent;
                        mobileNumberLinearLayout.removeView(mRelativeLayout);
                    } else {
                        Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is not a RelativeLayout");
                    }
                } else {
                    Log.d("TEST", "this.getParent() is not a ViewGroup");
                }

            }
        });
        return removeImageButton;
    }

    /**
     * Builds a type spinner from contact_type_array and preselects the entry equal to
     * prefixspinner, ignoring case. With no match, index 0 stays selected, and with several
     * matches the last one wins. On selection, the edit text sharing its id gets the matching
     * keyboard and hint.
     */
    public Spinner addMoreSpinner(String prefixspinner) {
        AppCompatSpinner spinner = new AppCompatSpinner(getActivity());
        Resources res = getResources();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, res.getStringArray(R.array.contact_type_array));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        int position = 0;
        if (getActivity() != null) {
            String[] contacttype = getActivity().getResources().getStringArray(R.array.contact_type_array);

            for (int j = 0; j < contacttype.length; j++) {
                if (contacttype[j].equalsIgnoreCase(prefixspinner)) {

                    position = j;
                }

            }
        }
        spinner.setSelection(position);
        spinner.setId(contactTypeViewID);
        contactTypeSpinnerList.add(spinner);
        contactTypeViewID++;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.3);
        layoutParams.gravity = Gravity.CENTER;
        spinner.setPadding(dpToPx(8), dpToPx(13), dpToPx(8), dpToPx(13));
        layoutParams.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
        spinner.setLayoutParams(layoutParams);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares each extra edit text with the spinner's id. The selected type is read
                // on every pass but is the same each time, so at most the one box in this row
                // changes.
                int spinnerid = parent.getId();
                for (int i = 0; i < mobileNoMoreEditText.size(); i++) {
                    final String contacttype = spinner.getSelectedItem().toString();
                    if (contacttype.equalsIgnoreCase("Email")) {
                        if (mobileNoMoreEditText.get(i).getId() == spinnerid) {
                            mobileNoMoreEditText.get(i).setInputType(InputType.TYPE_CLASS_TEXT);
                            mobileNoMoreEditText.get(i).setHint("Email");
                            mobileNoMoreEditText.get(i).setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        }
                    } else if (contacttype.equalsIgnoreCase("Mobile")) {
                        if (mobileNoMoreEditText.get(i).getId() == spinnerid) {
                            mobileNoMoreEditText.get(i).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(i).setHint("Contact No.");
                        }
                    } else if (contacttype.equalsIgnoreCase("Office")) {
                        if (mobileNoMoreEditText.get(i).getId() == spinnerid) {
                            mobileNoMoreEditText.get(i).setHint("Office");
                            mobileNoMoreEditText.get(i).setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                    } else if (contacttype.equalsIgnoreCase("Home")) {
                        if (mobileNoMoreEditText.get(i).getId() == spinnerid) {
                            mobileNoMoreEditText.get(i).setHint("Home");
                            mobileNoMoreEditText.get(i).setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return spinner;
    }

    /**
     * Converts dp to pixels using the screen's horizontal dpi over the 160 baseline, rounded to
     * the nearest pixel. Example: xdpi 320 gives a factor of 2.0, so dpToPx(8) returns 16; xdpi
     * 401 gives 2.50625, so 8dp becomes 20.05 and rounds to 20.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }


    /**
     * Fills the spinner with the entries of a string array resource.
     *
     * @param spinner         target spinner
     * @param arrayResourceId array resource id
     */
    private void populateSpinner(Spinner spinner, int arrayResourceId) {
        Resources res = getResources();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, res.getStringArray(arrayResourceId));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

   /**
    * Requests the locality list for a city id, with the id both in the path and as the search
    * parameter. The SEARCH_LOCALITY_ID reply fills localityArray and localityMap.
    */
   private void getLocality(String citykey){
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest yRequest = new YCRequest();
            yRequest.setListener(this);
            yRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/locality/"+citykey+"/locality");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), citykey);
            yRequest.setParams(params);
            yRequest.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
            wh.execute(yRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Posts line1, line2 and pin_code to the createaddress URL for localitykey, so localitykey
     * must already be set from the picker, a loaded lead or a CREATE_LOCALITY reply. An empty
     * first line is sent as the text "null", and initValue treats that text as no line when the
     * lead is reloaded.
     */
    public void setAddress() {

           try {
               WebHandler wh = new WebHandler(getActivity(), true);
               YCRequest yRequest = new YCRequest();
               yRequest.setListener(this);
               yRequest.setMethod(WebConstant.HTTP_METHOD.POST);
               yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/locality/"+localitykey+"/createaddress");
               JSONObject params = new JSONObject();
               if (!HelperFunction.checkStringEmpty(addressEditText1.getText().toString())) {
                   params.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), "null");
               } else {

                   params.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addressEditText1.getText().toString());

               }

               params.put(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addressEditText2.getText().toString());
               params.put(WebConstant.REQ_PARAM_CREATE_LEAD.pin_code.name(), pincodeEditText.getText().toString());


               yRequest.setParams(params);
               yRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
               wh.execute(yRequest);

           } catch (Exception e) {
               Log.e(getClass().getName(), e.getMessage(), e);
           }
       }


    /**
     * Entry point for the address-then-lead part of the save chain. It is called once the
     * duplicate search found no conflict and a locality key exists; the CREATE_LEAD_ADDRESS reply
     * then calls finalservice.
     */
    public void saveandnextData() {
        setAddress();


    }

    // For 1st Card Page Validation
    private boolean localValidation() {

        // Checks fields in order and stops at the first failure, setting an error and focus on the
        // failing field: name, primary contact, extra contacts, city text, city key, location,
        // customer type, profession, then corporate name. Returns true only when no check fails.
        name = nameEditText.getText().toString().trim();


        contactprimary = contactNoEditText.getText().toString().trim();

        location = locationSpinner.getText().toString();
        city=cityAutocompleteTextView.getText().toString();


        corporatename = corporatenameEditText.getText().toString();

        if (!HelperFunction.checkEditTextField(name, nameEditText, "Enter Name")) {
            return false;
        }
        // For the primary contact, Mobile needs a value of at least ten characters and Email must
        // pass isValidEmail. Home and Office values are not checked at this point.
        if (contactTypeSpinner.getSelectedItem().toString() != null) {
            if (contactTypeSpinner.getSelectedItem().toString().equals("Mobile")) {
                if (!HelperFunction.checkEditTextField(contactprimary, contactNoEditText, "Enter contact")) {
                    return false;
                }
                if (contactprimary.length() < 10) {
                    contactNoEditText.setError("Contact should be of 10 digits");
                    contactNoEditText.requestFocus();
                    return false;
                }
            } else if (contactTypeSpinner.getSelectedItem().toString().equals("Email")) {
                if (!HelperFunction.isValidEmail(contactprimary)) {
                    contactNoEditText.setError("Enter Valid Email");
                    contactNoEditText.requestFocus();
                    return false;
                }
            }
        }
      mobile = new String[0];
        spinnerprefix=new String[0];

        for(int i=0;i<mobileNoMoreEditText.size();i++){
            EditText mobileNoTF =   mobileNoMoreEditText.get(i);
            Spinner mEmailtype =contactTypeSpinnerList.get(i);
            String mobileNo = mobileNoTF.getText().toString().trim();
            if(!(ArrayUtils.contains(mobile,mobileNo))){

                String contactvalue = mEmailtype.getSelectedItem().toString().trim();
                if (contactvalue != null && !TextUtils.isEmpty(contactvalue)) {
                    if(contactvalue.equals("Email")) {
                        boolean isValid = HelperFunction.isValidEmail(mobileNo);
                        if (!isValid) {
                            mobileNoTF.setError("Enter Valid Email");
                            mobileNoTF.requestFocus();
                            return false;
                        } else {
                            spinnerprefix = ArrayUtils.add(spinnerprefix, contactvalue);
                            mobile = ArrayUtils.add(mobile, mobileNo);
                        }
                    } else if (contactvalue.equals("Mobile")) {
                        if (mobileNo.length() < 10) {
                            mobileNoTF.setError("Mobile no should be of 10 digits");
                            mobileNoTF.requestFocus();
                            return false;
                        } else {
                            if (mobileNo != null && !TextUtils.isEmpty(mobileNo)) {
                                mobile = ArrayUtils.add(mobile, mobileNo);
                                spinnerprefix = ArrayUtils.add(spinnerprefix, contactvalue);
                            }
                        }
                    } else {
                        spinnerprefix = ArrayUtils.add(spinnerprefix, contactvalue);
                        mobile = ArrayUtils.add(mobile, mobileNo);


                    }
                }
            }}




        if (!HelperFunction.checkEditTextField(city, cityAutocompleteTextView, getString(R.string.error_city))) {
            return false;
        }

        // A city typed without picking a suggestion leaves citykey null. The form is then refused
        // with the valid-city error even though the city text is filled.
        if (citykey == null) {
            cityAutocompleteTextView.requestFocus();
            cityAutocompleteTextView.setError(getString(R.string.error_valid_city));
            return false;
        }
        if (!HelperFunction.checkEditTextField(location, locationSpinner, "Location not filled")) {
            return false;
        }
        if (!HelperFunction.checkRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected", R.string.type_of_customer_message)) {
            return false;
        }
        if(!HelperFunction.checkRadioGroupSelection(professionRadioGroup, getActivity(), "Selected", R.string.type_of_profession_message)){
            return false;}

        // The corporate name is required only when the corporate section is visible and Corporate
        // is the selected customer type.
        if (corporateLayout.getVisibility() == View.VISIBLE) {
            if (typeOfCustomer.equalsIgnoreCase("Corporate")) {
                if (!HelperFunction.checkEditTextField(corporatename, corporatenameEditText, "Enter Corporate Name")) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Posts the lead update to the lead URL as a POST carrying an _method field of PATCH, and the
     * CREATE_LEAD reply decides the navigation. It reads mobile and spinnerprefix, so
     * localValidation must have passed earlier in the same save.
     */
    public void finalservice() {

        name = nameEditText.getText().toString().toString().trim();
        title = nameTitleSpinner.getSelectedItem().toString().trim();


        contactprimary = contactNoEditText.getText().toString().trim();
        contact = contactTypeSpinner.getSelectedItem().toString().trim();


        // Date of birth is converted from "dd-MMM-yyyy" to "yyyy-MM-dd", so "05-Mar-1990" becomes
        // "1990-03-05". The anniversary has no year: parsing "14-Feb" leaves SimpleDateFormat's
        // default year of 1970 and posts "1970-02-14". On a parse failure the text is posted as
        // typed. Month names follow the default locale.
        dob = dobEditText.getText().toString().trim();
        marriageAnniversary = marriageAnniversaryEditText.getText().toString().trim();

        // to change in given format of yyyy-MM-dd

        if (HelperFunction.checkStringEmpty(dob)) {
            try {
                Date datedob = new SimpleDateFormat("dd-MMM-yyyy").parse(dob);
                dob = new SimpleDateFormat("yyyy-MM-dd").format(datedob);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (HelperFunction.checkStringEmpty(marriageAnniversary)) {
            try {
                Date dateAnniversary = new SimpleDateFormat("dd-MMM").parse(marriageAnniversary);
                marriageAnniversary = new SimpleDateFormat("yyyy-MM-dd").format(dateAnniversary);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // Split Name in case of Two Name
        String getStringName = name.trim();
        // The last word becomes the last name and the rest the first name, so "first middle last"
        // gives first "first middle" and last "last". A single word goes entirely to the first
        // name, and the last name is sent as one space.
        if (getStringName.split("\\s+").length > 1) {
            lastname = getStringName.substring(getStringName.lastIndexOf(" ") + 1);
            firstname = getStringName.substring(0, getStringName.lastIndexOf(' '));
        } else {
            firstname = getStringName;
            lastname = " ";

        }
        try {

            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest yRequest = new YCRequest();
            yRequest.setListener(this);
            yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
            yRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname.toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname.toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), nameTitleSpinner.getSelectedItem().toString()));

            // Set Method Of Service in post case
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

            // When either id is non-null, both locality_id and addressid pairs are added, carrying
            // whatever each field currently holds.
            if (localitykey!= null ||address_id!= null) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.addressid.name(), address_id));
            }




            List<String> listofPhoneEmailIDlead = new ArrayList<String>();
           ArrayList<PhoneEmailModel> phoneEmailModelList = new ArrayList<>();

            // The first stored contact is treated as the primary: its id is paired with the
            // primary box's current text and type. Later stored entries are re-sent with their
            // stored values, phones with id and type, emails with value and type. Their values are
            // collected in listofPhoneEmailIDlead so the loop below skips them.
            if (leadMasterModel != null) {
               phoneEmailModelList = leadMasterModel.getPhoneEmailModelArrayList();

               for(int i=0;i<phoneEmailModelList.size();i++) {
                   if(phoneEmailModelList.get(i)!=null){
                       PhoneEmailModel phoneEmailModel = phoneEmailModelList.get(i);
                       if(i==0) {
                           nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelList.get(0).getId())));
                           nameValuePairs.add(new BasicNameValuePair(phone, contactprimary.toString()));
                           nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
                       }
                       else{
                           listofPhoneEmailIDlead.add(phoneEmailModel.getValue());
                           if(phoneEmailModel.getHasPhoneOrEmail().equals("Phone")){
                               nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModel.getId())));
                               nameValuePairs.add(new BasicNameValuePair(phone, phoneEmailModel.getValue()));
                               nameValuePairs.add(new BasicNameValuePair(phonetype, phoneEmailModel.getType()));
                           }
                           else if(phoneEmailModel.getHasPhoneOrEmail().equals("Email")){
                               nameValuePairs.add(new BasicNameValuePair(email, phoneEmailModel.getValue()));
                               nameValuePairs.add(new BasicNameValuePair(emailtype, phoneEmailModel.getType()));


                           }

                       }
                   }

               }


            }

            // Form values not yet sent are added. When the stored list has an entry at j+1, its id
            // goes out as a phone_id. Email values go to email[] and every other type to phone[].
            // Example: stored [primary, "X"] with mobile ["X", "Y"]; "X" is skipped, and "Y" at
            // j=1 has j+1=2, not below size 2, so it is sent without an id.
            if(mobile.length!=0&&spinnerprefix.length!=0) {

                for (int j = 0; j < mobile.length; j++) {
                    if (!(listofPhoneEmailIDlead.contains(mobile[j]))) {

                        if (phoneEmailModelList != null && phoneEmailModelList.size() > 0) {


                            if (j < phoneEmailModelList.size() && (j + 1) < phoneEmailModelList.size()) {
                                nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelList.get(j + 1).getId())));
                            }


                        }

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

            }

            // For check INDIVIDUAL OR CORPORATE RADIO SELECTED
            if (corporateLayout.getVisibility() == View.VISIBLE) {
                // A visible Corporate section sends the typed name, or a single space when it is
                // empty. A hidden section also sends a single space.
                if (typeOfCustomer.equalsIgnoreCase("Corporate")) {
                    if (HelperFunction.checkStringEmpty(corporatename))

                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), corporatename));
                    else
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), " "));
                }
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), " "));
            }

            // customer_type and profession carry the radio labels recorded by the group listeners
            // or by initValue. Date fields go out in the converted yyyy-MM-dd form.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.customer_type.name(), typeOfCustomer));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.profession.name(), profession));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.dob.name(), dob));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.anniversary.name(), marriageAnniversary));
           yRequest.setParamscheck(nameValuePairs);
            yRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            wh.execute(yRequest);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }


    }

    /**
     * Shared callback for every request started here. It returns at once when the fragment has no
     * activity, and an error reply only hides the overlay. Several branches start the next request
     * themselves, forming the save chain SEARCH_LEAD_ID, CREATE_LOCALITY when needed,
     * CREATE_LEAD_ADDRESS, CREATE_LEAD.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() == null) {
            return;
        }
        try {
            if (response.isError()) {
                hideDialog();
                return;
            }

            switch (response.getResponseType()) {


                case SEARCH_CITY:

                    try {
                        // Each element's city field holds "city,state": the part before the first
                        // comma is the city and the next part the state, so "CityA,StateA" gives
                        // "CityA" and "StateA". The three collections are rebuilt for every reply,
                        // which keeps the city and state lists aligned by index.
                        JSONArray jsonArray = new JSONArray(response.getResponseString());

                        cityMap = new LinkedHashMap<>();
                         cityArray = new ArrayList<String>();
                        stateArray=new ArrayList<String>();


                        String[] items = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String Id = jsonObject.optString(WebConstant.REQ_PARAM_CITY.id.name(), null);
                            String cityState = jsonObject.optString(WebConstant.REQ_PARAM_CITY.city.name(), null);
                            String cityDoc[]= cityState.split(",");
                            String city=cityDoc[0];
                            state=cityDoc[1];
                            items[i] = city;
                            cityArray.add(city);
                            stateArray.add(state);
                            cityMap.put(Id,city);

                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                getActivity(), android.R.layout.simple_list_item_1, items);

                        cityAutocompleteTextView.setAdapter(adapter);
                        // With a threshold of 2, the dropdown offers suggestions from this list
                        // once two characters are in the box.
                        cityAutocompleteTextView.setThreshold(2);

                        adapter.notifyDataSetChanged();
                    } catch (JSONException je) {
                        Log.e(getClass().getName(), je.getMessage(), je);
                    }
                    break;

                case SEARCH_LOCALITY_ID:
                    try {
                        // A status of "1" with data adds localities to the lists, and "error"
                        // shows the server's message as a toast. localityMap is replaced, but
                        // localityArray is appended to; the city click listener clears it before
                        // requesting.
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                    String error_message = jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                    HelperFunction.makeToast(getActivity(), error_message);
                                }

                            } else if (status.equalsIgnoreCase("1")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONArray jsondataArray = jsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.data.name());

                                    localityMap = new LinkedHashMap<>();
                                    if (localityArray == null) {
                                        localityArray = new ArrayList<>();
                                    }
                                    // Iterating json array
                                    for (int index = 0; index < jsondataArray.length(); index++) {

                                        // Create json object from index of array.
                                        JSONObject data = jsondataArray.getJSONObject(index);

                                        // Get data from json object.
                                        String localityid = data.optString(WebConstant.REQ_PARAM_LOCALITY.id.name(), null);
                                        String localityname = data.optString(WebConstant.REQ_PARAM_LOCALITY.locality.name(), null);

                                        // Each word is capitalized in turn and joined with single
                                        // spaces, then trimmed. Only first letters are raised, so
                                        // "new MARKET road" becomes "New MARKET Road".
                                        StringTokenizer st = new StringTokenizer(StringUtils.capitalize(localityname), " ");

                                        String localitynameString = "";
                                        while (st.hasMoreTokens()) {
                                            String fixstr = StringUtils.capitalize(st.nextToken());
                                            localitynameString = localitynameString + fixstr + " ";
                                        }

                                        localitynameString = localitynameString.trim();

                                        // Add data to localitylist and localitymap.
                                        localityArray.add(localitynameString);
                                        localityMap.put(localityid, localitynameString);
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (JSONException je) {
                        Log.e(getClass().getName(), je.getMessage(), je);
                    }
                    break;
                // Status ok stores the returned address id and immediately posts the lead through
                // finalservice. Status error hides the overlay and shows a toast. Any other status
                // ends the chain silently, with the overlay left as it was.
                case CREATE_LEAD_ADDRESS:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                hideDialog();
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("ok")) {
                                address_id = jsonObject.optString(WebConstant.REQ_PARAM_ADDRESS.addressid.name(), null);
                                finalservice();
                                break;

                            }
                        }
                    } catch (JSONException je) {
                        Log.e(getClass().getName(), je.getMessage(), je);
                    }
                    break;

                // Any status other than "error" goes on to navigation; for "1", leadid takes the
                // id of the last element in data. With isSaveClicked, follow-up leads return to
                // the lead listing, and others show "Data saved" and go to the dashboard. Without
                // it, step two opens with the current model.
                case CREATE_LEAD:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());

                        String statusCodeData = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                        if (statusCodeData != null) {
                            if (statusCodeData.equalsIgnoreCase("error")) {
                                Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                hideDialog();
                                break;
                            } else if (statusCodeData.equalsIgnoreCase("1")) {

                                JSONArray jData = jsonObject.getJSONArray("data");
                                if (jData != null && jData.length() > 0) {
                                    for (int index = 0; index < jData.length(); index++) {
                                        JSONObject data = jData.getJSONObject(index);
                                        if (data != null) {
                                            leadid = data.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);

                                        }

                                    }
                                }
                            }
                            if (isSaveClicked) {
                                if (mParam3 == WebConstant.REDIRECT_CHECK.followup) {
                                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                                } else {
                                    HelperFunction.makeToast(getActivity(), "Data saved");

                                    Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                }
                            } else {
                                Step2LeadRegistrationFragment fragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadRegistrationFragment.class.getName());
                            }
                            hideDialog();
                        }
                    } catch (JSONException je) {
                        Log.e(getClass().getName(), je.getMessage(), je);
                    }
                    break;

                // A detail reply rebuilds leadMasterModel from the whole response and empties the
                // list of extra edit texts. It then refills the form through initValue, which adds
                // one row per stored extra contact.
                case LEAD_DETAIL:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                    String error_message = jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                    HelperFunction.makeToast(getActivity(), error_message);
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject jsonObjectData = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    mobileNoMoreEditText.clear();
                                    initValue();
                                    break;
                                }
                            }

                        }
                    } catch (JSONException je) {
                        Log.e(getClass().getName(), je.getMessage(), je);
                    }
                    break;
                // The new locality's id becomes localitykey and the address is posted straight
                // away, continuing the save chain toward finalservice.
                case CREATE_LOCALITY:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                    String error_message = jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                    HelperFunction.makeToast(getActivity(), error_message);
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject jsonObjectData = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (jsonObjectData != null && HelperFunction.hasJSON(jsonObjectData, WebConstant.RES_CREATE_LOCALITY.id.name())) {
                                        localitykey = jsonObjectData.getString(WebConstant.RES_CREATE_LOCALITY.id.name());
                                        setAddress();
                                    }

                                    break;
                                }
                            }

                        }
                    } catch (JSONException je) {
                        Log.e(getClass().getName(), je.getMessage(), je);
                    }
                    break;
                // The notification total is reset to zero, then passed as text to the activity's
                // counter when data holds a total.
                case GET_NOTIFICATIONS:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("1")) {
                                total = 0;
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.data.name())) {
                                    JSONObject schemesArray = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                    if (HelperFunction.hasJSON(schemesArray, WebConstant.RES_NOTIFICATION.total.name())) {
                                        total = schemesArray.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                        ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                    }
                                }
                                break;
                            }
                        }
                    } catch (JSONException je) {
                        Log.e(getClass().getName(), je.getMessage(), je);
                    }
                    break;

                // Scans the search results. For each record it reads the id, the first phone
                // number and the workflow state. leadname is built from the assigned first and
                // last names when those fields exist.
                case SEARCH_LEAD_ID:

                    String leadname = "", currenleadstage = "", LeadIds = "";
                    boolean isDuplicate = false;
                    try {

                        JSONObject jObj = new JSONObject(response.getResponseString());
                        // Get Status
                        String statusCode = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                        if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                            JSONArray jsonArrayData = jObj.getJSONArray(WebConstant.RES_LEAD_DETAIL.data.name());
                            if (jsonArrayData != null && jsonArrayData.length() > 0) {
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject jsonObjectData = jsonArrayData.getJSONObject(i);
                                    if (jsonObjectData != null) {
                                        if (HelperFunction.hasJSON(jsonObjectData, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                            LeadIds = jsonObjectData.getString(WebConstant.RES_LEAD_DETAIL.id.name());
                                        }
                                        String contactNo = "";
                                        JSONArray jsonArrayPhoneNo = null;
                                        JSONObject jsonObjectPhoneNo = null;
                                        if (HelperFunction.hasJSON(jsonObjectData, WebConstant.RES_LEAD_DETAIL.phone_numbers.name())) {
                                            jsonArrayPhoneNo = jsonObjectData.getJSONArray(WebConstant.RES_LEAD_DETAIL.phone_numbers.name());
                                            if (jsonArrayPhoneNo != null && jsonArrayPhoneNo.length() > 0) {
                                                jsonObjectPhoneNo = jsonArrayPhoneNo.getJSONObject(0);
                                                if (jsonObjectPhoneNo != null) {
                                                    if (HelperFunction.hasJSON(jsonObjectPhoneNo, WebConstant.RES_LEAD_DETAIL.phone_number.name())) {


                                                        contactNo = jsonObjectPhoneNo.getString(WebConstant.RES_LEAD_DETAIL.phone_number.name());
                                                    }
                                                }
                                            }
                                        }

                                        JSONObject workFlowState = null;
                                        if (HelperFunction.hasJSON(jsonObjectData, WebConstant.RES_LEAD_DETAIL.workflow.name())) {
                                            workFlowState = jsonObjectData.getJSONObject(WebConstant.RES_LEAD_DETAIL.workflow.name());
                                            if (workFlowState != null) {
                                                if (HelperFunction.hasJSON(workFlowState, WebConstant.RES_LEAD_DETAIL.state.name())) {

                                                    currenleadstage = workFlowState.getString(WebConstant.RES_LEAD_DETAIL.state.name());

                                                }
                                            }
                                        }


                                        // A record counts as a duplicate when its first phone
                                        // equals the trimmed text of the box that started the
                                        // search and its state is non-empty and neither BOOKED nor
                                        // DELIVERED. The record must also carry an assigned
                                        // object.
                                        if (HelperFunction.checkStringEmpty(contactNo) && contactNo.equalsIgnoreCase(mobileNoSearch.getText().toString().trim()) && HelperFunction.checkStringEmpty(currenleadstage) && !(currenleadstage.equalsIgnoreCase("BOOKED")) && !(currenleadstage.equalsIgnoreCase("DELIVERED"))) {
                                            JSONObject assignObject = null;
                                            if (HelperFunction.hasJSON(jsonObjectData, WebConstant.RES_LEAD_DETAIL.assigned.name())) {
                                                assignObject = jsonObjectData.getJSONObject(WebConstant.RES_LEAD_DETAIL.assigned.name());
                                                if (assignObject != null) {
                                                    leadname = "";
                                                    if (HelperFunction.hasJSON(assignObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                        String firstname = assignObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name());
                                                        leadname += firstname;

                                                    }
                                                    if (HelperFunction.hasJSON(assignObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                        String lastname = assignObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name());
                                                        leadname += (" ") + lastname;

                                                    }
                                                }
                                                isDuplicate = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException je) {
                        Log.e(getClass().getName(), je.getMessage(), je);
                    }

                    // A match on the lead currently being edited is not a duplicate
                    if (isDuplicate && HelperFunction.checkStringEmpty(LeadIds) && leadMasterModel != null && leadMasterModel.getLeadListingModel() != null&& leadMasterModel.getLeadListingModel().getId() > 0 &&LeadIds.equalsIgnoreCase(String.valueOf(leadMasterModel.getLeadListingModel().getId()))) {
                        isDuplicate = false;
                    }
                    // On a duplicate, the overlay is hidden and the dialog shown. Otherwise, if
                    // Save or Next started the search, a locality key posts the address. When
                    // "others" was picked, a locality is created from the free text, or "not
                    // specified" when that is empty, and the break ends the switch. A search
                    // started by typing just hides the overlay.
                    if (isDuplicate) {

                        hideDialog();
                        showDuplicateDialog(leadname, currenleadstage, LeadIds, mobileNoSearch);
                    } else if (isEPRClicked) {
                        if (HelperFunction.checkStringEmpty(localitykey)) {
                            saveandnextData();
                        } else if (HelperFunction.checkStringEmpty(locationSpinner.getText().toString())) {
                            if (locationSpinner.getText().toString().equalsIgnoreCase(getString(R.string.others))) {
                                if (checkOthers) {
                                    if(!HelperFunction.checkStringEmpty(otherEditText.getText().toString())){
                                        addLocality("not specified");

                                    }else{
                                        addLocality(otherEditText.getText().toString());

                                    }
                                }
                                break;
                            }


                        } else {
                            addLocality(locationSpinner.getText().toString().trim());
                        }
                    } else {
                        hideDialog();
                    }


                // SEARCH_LEAD_ID has no break of its own and falls into this default, which only
                // breaks.
                default:
                    break;
            }

        } catch (IllegalStateException ise) {
            Log.e(getClass().getName(), ise.getMessage(), ise);
        }
    }

    /**
     * Fills the form from leadMasterModel and recomputes the step 1 indicator.
     * enableDisableViewGroup is called with false for lost or closed leads and true otherwise,
     * with the Next and Save buttons passed along. It runs before the dynamic rows are created,
     * which is why those rows are disabled separately further down.
     */
    private void initValue() {
        if (getActivity() == null) {
            return;
        }
        try {
            LinearLayout stepsLinearLayout = step1RegistrationParentLayout;
            if (mParam3 != null && (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed)) {
                HelperFunction.enableDisableViewGroup(stepsLinearLayout, false, nextButton, saveButton);
            } else {
                HelperFunction.enableDisableViewGroup(stepsLinearLayout, true, nextButton, saveButton);
            }

            if (leadMasterModel != null) {
                // currentMandatoryFields counts a name, a primary phone value, a city id and a
                // locality id, and is compared with totalMandatoryFields at the end.
                currentMandatoryFields = 0;


                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();
                ArrayList<PhoneEmailModel> phoneEmailModels = leadMasterModel.getPhoneEmailModelArrayList();
                AddressModel addressModel = leadMasterModel.getAddressModel();

                if (leadListingModel != null) {

                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        if (getActivity() != null) {
                            // The salutation spinner selects the exact, case-sensitive match in
                            // the prefix array. With no match it selects index 0, and with several
                            // the last one.
                            String[] contacttype = getActivity().getResources().getStringArray(R.array.prefix);
                            int position = 0;
                            for (int j = 0; j < contacttype.length; j++) {
                                if (contacttype[j].equals(leadListingModel.getSalutation())) {

                                    position = j;
                                }
                            }
                            nameTitleSpinner.setSelection(position);
                        }
                    }

                    // The name field shows the capitalized first name, a space and the capitalized
                    // last name, trimmed: "first" and "last" give "First Last". A name is counted
                    // as a mandatory field when either part is present.
                    String getname = "";

                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        getname = StringUtils.capitalize(leadListingModel.getFirstName()) + " ";

                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        getname = getname + StringUtils.capitalize(leadListingModel.getLastName());

                    }

                    if (HelperFunction.checkStringEmpty(getname)) {
                        nameEditText.setText(getname.trim());
                        customerNameValueTextView.setText(getname.trim());
                        currentMandatoryFields++;
                    }

                    // Reverses finalservice's conversion, so "1990-03-05" is shown as
                    // "05-Mar-1990". The anniversary drops the year, so "1970-02-14" is shown as
                    // "14-Feb". A value that fails to parse leaves the field untouched.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {

                        try {
                            Date dateFormatDate = new SimpleDateFormat("yyyy-MM-dd").parse(leadListingModel.getDob());

                            String date = new SimpleDateFormat("dd-MMM-yyyy").format(dateFormatDate);
                            dobEditText.setText(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                        try {
                            Date dateFormatDate = new SimpleDateFormat("yyyy-MM-dd").parse(leadListingModel.getAnniversary());
                            String date = new SimpleDateFormat("dd-MMM").format(dateFormatDate);
                            marriageAnniversaryEditText.setText(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                    if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                        corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName()).trim());
                    }

                    // Any customer type other than Corporate, ignoring case, selects Individual
                    // and hides the corporate section. Both branches record the label in
                    // typeOfCustomer for the next save.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                        if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                            corporateLayout.setVisibility(View.VISIBLE);
                            corporateRadioButton.setChecked(true);
                            individualRadioButton.setChecked(false);
                            typeOfCustomer = corporateRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                        } else {
                            corporateLayout.setVisibility(View.GONE);
                            corporateRadioButton.setChecked(false);
                            individualRadioButton.setChecked(true);
                            typeOfCustomer = individualRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                        }
                    }


                    if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {

                        // Profession matching is exact and case-sensitive. An unlisted value
                        // leaves the radios and the profession field unchanged.
                        switch (leadListingModel.getProfession()) {
                            case "Salaried":
                                salariedRadioButton.setChecked(true);
                                selfEmployedRadioButton.setChecked(false);
                                otherRadioButton.setChecked(false);
                                didNotAskRadioButton.setChecked(false);
                                profession = salariedRadioButton.getText().toString();
                                HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                break;

                            case "Self Employed":
                                salariedRadioButton.setChecked(false);
                                otherRadioButton.setChecked(false);
                                selfEmployedRadioButton.setChecked(true);
                                didNotAskRadioButton.setChecked(false);
                                profession = selfEmployedRadioButton.getText().toString();
                                HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                break;

                            case "Other":
                                salariedRadioButton.setChecked(false);
                                selfEmployedRadioButton.setChecked(false);
                                otherRadioButton.setChecked(true);
                                didNotAskRadioButton.setChecked(false);
                                profession = otherRadioButton.getText().toString();
                                HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                break;
                            case "I did not ask":
                                salariedRadioButton.setChecked(false);
                                selfEmployedRadioButton.setChecked(false);
                                otherRadioButton.setChecked(false);
                                didNotAskRadioButton.setChecked(true);
                                profession = didNotAskRadioButton.getText().toString();
                                HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                break;
                        }

                    }
                }
                if (phoneEmailModels != null && phoneEmailModels.size() > 0) {

                    for (int i = 0; i < phoneEmailModels.size(); i++) {

                        PhoneEmailModel phoneEmailModel = phoneEmailModels.get(i);
                        if (phoneEmailModel != null) {

                            // The first stored contact fills the primary box only when it is a
                            // Phone. Its type picks the spinner position from the contacttype
                            // array, or 0 when none matches. Every later entry becomes a dynamic
                            // row pre-filled with its type and value.
                            if(i==0){

                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                    if (phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {



                                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {

                                            if (getActivity() != null) {

                                                String[] contacttype = getActivity().getResources().getStringArray(R.array.contacttype);
                                                int position = 0;
                                                for (int j = 0; j < contacttype.length; j++) {
                                                    if (contacttype[j].equalsIgnoreCase(phoneEmailModel.getType())) {

                                                        position = j;
                                                    }
                                                }
                                                contactTypeSpinner.setSelection(position);
                                            }
                                        }
                                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                            contactNoEditText.setText(phoneEmailModel.getValue());
                                            currentMandatoryFields++;
                                        }
                                     }
                                }
                            }
                            else{

                                // Mirrors the add button but uses the two-argument box builder and
                                // no TextInputLayout. The spinner, edit text and button are still
                                // created in that order, so they share the row's id.
                                LinearLayout linearLayout = new LinearLayout(getActivity());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 0, 0, 0);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                                linearLayout.setLayoutParams(layoutParams);

                                Spinner spinner = addMoreSpinner(phoneEmailModel.getType());
                                linearLayout.addView(spinner);
                            if (getActivity() != null) {
                                EditText mobileNoText = addMoreEditText(getActivity().getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue());
                                linearLayout.addView(mobileNoText);
                            }

                                ImageButton imageButton = addMoreRemoveButton();

                                linearLayout.addView(imageButton);
                                mobileNumberLinearLayout.addView(linearLayout);


                                mobileNumberLinearLayout.setVisibility(View.VISIBLE);



                            }


                        }
                    }

                }

                // For lost or closed leads the dynamic contact boxes, spinners and remove buttons
                // are disabled and made unfocusable, matching the rest of the form.
                if (mParam3 != null && (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed)) {

                         for (int i = 0; i < mobileNoMoreEditText.size(); i++) {
                            mobileNoMoreEditText.get(i).setEnabled(false);
                            mobileNoMoreEditText.get(i).setFocusable(false);
                        }
                        for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                            contactTypeSpinnerList.get(i).setEnabled(false);
                            contactTypeSpinnerList.get(i).setFocusable(false);
                        }
                    for (int i = 0; i < removeAddMoreImageButtonList.size(); i++) {
                        removeAddMoreImageButtonList.get(i).setEnabled(false);
                        removeAddMoreImageButtonList.get(i).setFocusable(false);
                    }
                }
                if (addressModel != null) {


                    // citykey is set and counted when the stored city id is above zero.
                    // localitykey is set the same way further down and counted once.
                    if (addressModel.getCityID() > 0) {
                     citykey=String.valueOf(addressModel.getCityID());


                     currentMandatoryFields++;}
                    if (HelperFunction.checkStringEmpty(addressModel.getCity())) {


                        cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity()).trim());
                    }


                    if (addressModel.getCityID() > 0) {
                        citykey=String.valueOf(addressModel.getCityID());
                    }

                    if (addressModel.getLocalityID() > 0) {
                        localitykey = String.valueOf(addressModel.getLocalityID());

                    }
                    if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                        // The stored locality is title-cased word by word before display, so "old
                        // town" is shown as "Old Town".
                        StringTokenizer st = new StringTokenizer((addressModel.getLocality()), " ");

                        String localitynameString = "";
                        while (st.hasMoreTokens()) {
                            String fixstr = StringUtils.capitalize(st.nextToken());
                            localitynameString = localitynameString + fixstr + " ";
                        }


                        locationSpinner.setText(StringUtils.capitalize(localitynameString).trim());
                    }

                    if (addressModel.getLocalityID() > 0) {
                        localitykey = String.valueOf(addressModel.getLocalityID());
                        currentMandatoryFields++;
                    }


                    if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                        statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                    }



                    if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1())&&!(addressModel.getAddressLine1().equalsIgnoreCase("null"))) {
                        additionalfullAddress.setVisibility(View.VISIBLE);

                        addressEditText1.setVisibility(View.VISIBLE);
                        addressEditText2.setVisibility(View.VISIBLE);



                        addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1()).trim());
                    }
                    else{
                        addressEditText1.setText("");
                    }

                    if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                        additionalfullAddress.setVisibility(View.VISIBLE);

                        addressEditText1.setVisibility(View.VISIBLE);
                        addressEditText2.setVisibility(View.VISIBLE);

                        addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2()).trim());
                    }

                    if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {

                        pincodeEditText.setText(addressModel.getPincode().trim());
                    }
                }


                // The product whose variant id equals the lead's primary variant sets the vehicle
                // summary to "model variant", or to "N/a" when either part is empty. When the lead
                // has no primary variant, primaryVariantID keeps its previous value, which starts
                // at 0.
                if (leadListingModel.getPrimaryVariantId() > 0) {

                    primaryVariantID = leadListingModel.getPrimaryVariantId();
                }
                if (productModels != null && productModels.size() > 0) {
                    for (int i = 0; i < productModels.size(); i++) {
                        ProductModel productModel = productModels.get(i);

                        if (productModel != null && productModel.getVariantID() == primaryVariantID) {

                            leadVechileNameValueTextView.setText("");
                            if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {

                                leadVechileNameValueTextView.setText((productModel.getModelName().toString().trim()) + " " + productModel.getVariantName().trim());

                            } else {
                                leadVechileNameValueTextView.setText("N/a");

                            }

                            break;
                        }
                    }
                }
                // Builds the header phone summary. The first entry is included whatever its kind;
                // later entries are included only when marked Phone. Values are joined with ", "
                // and the trailing separator is stripped, so "A, B, " becomes "A, B".
                if ((leadMasterModel != null)) {
                    if (phoneEmailModels != null && phoneEmailModels.size() > 0) {

                        ArrayList<PhoneEmailModel> phone = leadMasterModel.getPhoneEmailModelArrayList();

                        String phones = "";
                        String emails = "";

                        for (int i = 0; i < phone.size(); i++) {

                            if (phone.get(i) != null) {

                                PhoneEmailModel phoneEmailModel = phone.get(i);
                                if (phone.get(i).getValue() != null) {
                                    if (i == 0) {
                                        phones = phones.concat(phone.get(i).getValue()) + ", ";

                                    } else {
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {

                                            phones = phones.concat(phone.get(i).getValue()) + ", ";
                                        }
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                            emails = emails.concat(phone.get(i).getValue()) + ", ";

                                        }


                                    }
                                }
                            }

                        }


                        String toast = phones.replaceAll(", $", "").trim();
                        String toastEmails = emails.replaceAll(", $", "").trim();

                        leadmobileValueTextView.setText(toast);
                    }


                }

                // The DMS id row is made visible and filled, with a leading space, only when the
                // lead has a non-empty DMS id.
                if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                    dmsIdLayout.setVisibility(View.VISIBLE);
                    dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());

                }

                // The assigned-person block depends on a non-empty user type in
                // SalesDocketUserSpace. The label uses sm_name when the lead's user type is 1 and
                // sc_name otherwise.
                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())) {

                    if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                        scNameLayout.setVisibility(View.VISIBLE);
                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                            scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                        } else {
                            scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName());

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

                // Fewer than four counted fields draws the step circle empty with the registration
                // colour as text; reaching four draws the filled circle.
                if (currentMandatoryFields < totalMandatoryFields) {
                    step1Button.setBackgroundResource(R.drawable.circle_empty_view);
                    if (getActivity() != null) {
                        step1Button.setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
                    }
                } else {
                    step1Button.setBackgroundResource(R.drawable.circle_fill_view);
                }


            }
            // The top navigation check runs whether or not a model is loaded, using the current
            // leadMasterModel, which may be null.
            new TopNavigationValidator(rootView, getActivity(), Step1LeadRegistrationFragment.class.getName(), "registration", leadMasterModel).checkMandatory();
        } catch (IllegalStateException ise) {
            Log.e(getClass().getName(), ise.getMessage(), ise);
        }
    }

    /**
     * Creates a locality named Dropdownvalue under the current citykey. The CREATE_LOCALITY reply
     * stores the new id as localitykey and posts the address.
     */
    private void addLocality(String Dropdownvalue) {
        try {
            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest yRequest = new YCRequest();
            yRequest.setListener(this);
            yRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/locality/" + citykey + "/addlocality");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), Dropdownvalue));


            yRequest.setParamscheck(nameValuePairs);
            yRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);
            wh.execute(yRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Remembers which box started the search in mobileNoSearch, because the SEARCH_LEAD_ID reply
     * compares its text with the returned numbers and the dialog clears it. It sends search,
     * searchby=phone and a count of 10000, then shows the overlay.
     */
    private void searchLeadByMobile(EditText etSearch) {

        try {
            mobileNoSearch = etSearch;

            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest yRequest = new YCRequest();
            yRequest.setListener(this);
            yRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), mobileNoSearch.getText().toString());
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.searchby.name(), "phone");
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.count.name(), "10000");
            yRequest.setParams(params);
            yRequest.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LEAD_ID);
            wh.execute(yRequest);
            showDialog();
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * For LOST or CLOSED leads, the message names the status, and Reactivate clears the searched
     * box and opens ReactivateFragment for LeadIds. Otherwise the message names the assigned
     * person, and OK clears the searched box before running its remaining checks.
     */
    private void showDuplicateDialog(String leadname, String currenlead, String LeadIds, EditText etSearch) {
        if (getActivity() == null) {
            return;
        }
        try {
            hideDialog();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("Record Found!");
            alertDialog.setMessage("Case already being handled by " + leadname + ".");

            HelperFunction.hideKeyboard(getActivity());
            if (HelperFunction.checkStringEmpty(currenlead) && (currenlead.equalsIgnoreCase("LOST") || currenlead.equalsIgnoreCase("CLOSED"))) {
                alertDialog.setMessage("Lead already exist with " + currenlead + " status.");
                alertDialog.setNegativeButton("Reactivate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        etSearch.setText("");
                        ReactivateFragment reactivateFragment = ReactivateFragment.newInstance(LeadIds + "", "");
                        ((MainActivity) getActivity()).loadChildFragment(reactivateFragment, null, ReactivateFragment.class.getName());
                    }
                });
            } else {
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        etSearch.setText("");
                        if (isEPRClicked) {
                            if (HelperFunction.checkEditTextField(etSearch.getText().toString(), etSearch, "Enter contact")) {

                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    if (additionalfullAddress.getVisibility() == View.GONE) {
                                        finalservice();
                                    } else {

                                        setAddress();
                                    }
                                } else if (HelperFunction.checkStringEmpty(locationSpinner.getText().toString())) {
                                    if (locationSpinner.getText().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        if (checkOthers) {
                                            if(!HelperFunction.checkStringEmpty(otherEditText.getText().toString())){
                                                addLocality("not specified");

                                            }else{
                                                addLocality(otherEditText.getText().toString());

                                            }
                                        }
                                    }


                                } else {
                                    addLocality(locationSpinner.getText().toString().trim());
                                }
                            }
                        }


                    }
                });
            }

            // The dialog cannot be dismissed with back or an outside tap, so the user must press
            // its button.
            alertDialog.setCancelable(false);
            alertDialog.show();
        } catch (IllegalStateException ise) {
            Log.e(getClass().getName(), ise.getMessage(), ise);
        }

    }


    /**
     * Creates a new untitled, non-cancelable overlay from the progress_bar layout on a transparent
     * window. Each call replaces the stored reference, so hideDialog dismisses only the latest
     * overlay.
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
     * Dismisses the current overlay if it is showing; with no overlay, or one already closed, the
     * call does nothing.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
