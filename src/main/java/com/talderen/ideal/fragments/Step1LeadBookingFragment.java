/*
 * Works out a lead id from its arguments, fetches that lead's details and fills the form from the
 * lead model. On Next it validates the form and sends an update of the lead before moving to step
 * 2. The fetch and the save both report to processResponse, which tells them apart by response
 * type. The LEAD_DETAIL branch replaces leadMasterModel, updates the step header and refills the
 * form, while the CREATE_LEAD branch opens step 2. initValue runs once with the argument model and
 * again after a successful fetch, so the form shows the passed data until fresh data arrives. Next
 * does nothing while leadMasterModel is null.
 */
package com.talderen.ideal.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of the booking flow: the customer's details for the booking. The lead is loaded
 * again by its id, its name, customer type, birthday and anniversary can be corrected, and Next
 * saves them on the lead before opening step 2.
 */
public class Step1LeadBookingFragment extends Fragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Lead id as text from the two-argument factory; null when the model factory was used.
     */
    private String mParam1;
    /**
     * Set from the "model" argument and replaced by each successful LEAD_DETAIL response. It is
     * null after the two-argument factory until that response arrives.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * Stays 0 when no positive id is found, and 0 skips the detail fetch. It is also the id placed
     * in the save URL.
     */
    private int leadID;
    private HeaderStepsBookingUtils headerStepsBookingUtils;

    private EditText nameEditText, corporatenameEditText, dobEditText, marriageAnniversaryEditText;
    private TextView contactNoTextView;
    private RadioButton individualRadioButton, corporateRadioButton;

    public Step1LeadBookingFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is the lead id, loaded in onCreateView.
     */
    public static Step1LeadBookingFragment newInstance(String param1, String param2) {
        Step1LeadBookingFragment fragment = new Step1LeadBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the model's listing id is above 0 it becomes the lead id; mParam1 stays null with this
     * factory.
     */
    public static Step1LeadBookingFragment newInstance(LeadMasterModel leadMasterModel) {
        Step1LeadBookingFragment fragment = new Step1LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // getSerializable gives null when the two-argument factory was used, since that
            // factory sets no "model" key.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step1_lead_booking, container, false);
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // The lead id comes from the model's listing id when that is above 0, otherwise from
        // mParam1 unless it is empty or "0".
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null
                && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
        } else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
            // Integer.parseInt throws NumberFormatException for text that is not a whole number,
            // such as "12a". A literal "0" is excluded beforehand, so it leaves leadID at 0.
            leadID = Integer.parseInt(mParam1);
        }
        if (leadID > 0) {
            // The answer arrives in processResponse; until then the form shows whatever the
            // argument model held.
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }
        // The header gets the current model, which may be null; processResponse hands it the
        // fetched model later.
        headerStepsBookingUtils = new HeaderStepsBookingUtils(rootView, getActivity(),
                Step1LeadBookingFragment.class.getName(), leadMasterModel);
        // Fills the form from the argument model, or returns at once when there is none.
        initValue();

        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                corporatenameEditText.setVisibility(View.GONE);
                // Clearing the text keeps a corporate name typed earlier out of the field.
                // saveCustomerDetails sends " " for individuals regardless.
                corporatenameEditText.setText("");
            }
        });
        corporateRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                corporatenameEditText.setVisibility(View.VISIBLE);
            }
        });
        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialogFragment(dobEditText, 1).show(getFragmentManager(), "DatePicker");
            }
        });
        marriageAnniversaryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialogFragment(marriageAnniversaryEditText, 4).show(getFragmentManager(), "DatePicker");
            }
        });
        rootView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the flow for the dashboard without saving anything.
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });
        rootView.findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.hideKeyboard(getActivity());
                // The && short-circuits, so with a null model no field errors are shown and
                // nothing is sent.
                if (leadMasterModel != null && localValidation()) {
                    saveCustomerDetails();
                }
            }
        });
        return rootView;
    }

    /**
     * Must run before initValue and before the listeners are set, since both use these fields.
     */
    private void initView(View view) {
        nameEditText = (EditText) view.findViewById(R.id.nameEditText);
        contactNoTextView = (TextView) view.findViewById(R.id.contactNoTextView);
        individualRadioButton = (RadioButton) view.findViewById(R.id.individualRadioButton);
        corporateRadioButton = (RadioButton) view.findViewById(R.id.corporateRadioButton);
        corporatenameEditText = (EditText) view.findViewById(R.id.corporatenameEditText);
        dobEditText = (EditText) view.findViewById(R.id.dobEditText);
        marriageAnniversaryEditText = (EditText) view.findViewById(R.id.marriageAnniversaryEditText);
    }

    /**
     * Fills the form from the lead. Dates come as yyyy-MM-dd and are shown in the forms the date
     * picker writes: dd-MMM-yyyy for the birthday and dd-MMM for the anniversary.
     */
    private void initValue() {
        if (leadMasterModel == null) {
            return;
        }
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        if (leadListingModel != null) {
            // Builds "first last" from whichever parts exist. For example, a first name only gives
            // "first ", which trim turns into "first".
            String name = "";
            if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                name = leadListingModel.getFirstName() + " ";
            }
            if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                name = name + leadListingModel.getLastName();
            }
            nameEditText.setText(name.trim());
            // The literal is on the left, so a null customer type simply shows as individual, as
            // does any value other than "Corporate" in any case.
            if ("Corporate".equalsIgnoreCase(leadListingModel.getCustomerType())) {
                corporateRadioButton.setChecked(true);
                corporatenameEditText.setVisibility(View.VISIBLE);
                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                    corporatenameEditText.setText(leadListingModel.getCorporateName().trim());
                }
            } else {
                individualRadioButton.setChecked(true);
                corporatenameEditText.setVisibility(View.GONE);
            }
            // SimpleDateFormat uses the default locale for MMM. For example, "1990-05-14" shows as
            // "14-May-1990", and an anniversary of "2015-11-02" shows as "02-Nov" with its year
            // dropped.
            dobEditText.setText(convertDate(leadListingModel.getDob(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            marriageAnniversaryEditText.setText(convertDate(leadListingModel.getAnniversary(), "yyyy-MM-dd", "dd-MMM"));
        }
        ArrayList<PhoneEmailModel> phoneEmailModels = leadMasterModel.getPhoneEmailModelArrayList();
        // Only the first phone/email entry is shown as the contact number.
        if (phoneEmailModels != null && phoneEmailModels.size() > 0 && phoneEmailModels.get(0) != null) {
            contactNoTextView.setText(phoneEmailModels.get(0).getValue());
        }
    }

    private boolean localValidation() {
        // checkEditTextField is given the field and a message for it. A false result ends
        // validation before the corporate check.
        if (!HelperFunction.checkEditTextField(nameEditText.getText().toString().trim(), nameEditText, "Enter Name")) {
            return false;
        }
        // The corporate name is required only when Corporate is chosen.
        if (corporateRadioButton.isChecked()) {
            return HelperFunction.checkEditTextField(corporatenameEditText.getText().toString().trim(),
                    corporatenameEditText, "Enter Corporate Name");
        }
        return true;
    }

    /**
     * Updates the lead's customer details the way registration step 1 does: a PATCH of the lead.
     * The last word of the name is the last name.
     */
    private void saveCustomerDetails() {
        String name = nameEditText.getText().toString().trim();
        String firstname = name;
        // A single-word name is sent whole as the first name, with a one-space last name.
        String lastname = " ";
        // Splits at the last space. For example, "A B C" gives first name "A B" and last name "C".
        if (name.split("\\s+").length > 1) {
            lastname = name.substring(name.lastIndexOf(" ") + 1);
            firstname = name.substring(0, name.lastIndexOf(' '));
        }
        // The customer type sent is the radio button's displayed text, while initValue compares
        // the stored type against "Corporate".
        String typeOfCustomer = corporateRadioButton.isChecked()
                ? corporateRadioButton.getText().toString() : individualRadioButton.getText().toString();
        String corporatename = corporateRadioButton.isChecked() ? corporatenameEditText.getText().toString().trim() : " ";
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
            // Sent with POSTTEST plus a _method field of PATCH, so the endpoint for this lead
            // receives it as a PATCH.
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname));
            // Salutation is sent only when the lead already has one; it is not edited on this
            // screen.
            if (leadMasterModel.getLeadListingModel() != null
                    && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(),
                        leadMasterModel.getLeadListingModel().getSalutation()));
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.customer_type.name(), typeOfCustomer));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), corporatename));
            // The birthday goes back from the shown dd-MMM-yyyy to yyyy-MM-dd; an empty field
            // sends "".
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.dob.name(),
                    convertDate(dobEditText.getText().toString().trim(), "dd-MMM-yyyy", "yyyy-MM-dd")));
            String anniversaryText = marriageAnniversaryEditText.getText().toString().trim();
            // The field holds only day and month, so the year is taken from the stored
            // anniversary. For example, "02-Nov" with a stored "2015-11-02" becomes "02-Nov-2015"
            // and is sent as "2015-11-02".
            String anniversaryPattern = "dd-MMM";
            String anniversaryYear = leadMasterModel.getLeadListingModel() != null
                    ? convertDate(leadMasterModel.getLeadListingModel().getAnniversary(), "yyyy-MM-dd", "yyyy") : "";
            // With no stored year, the dd-MMM text is parsed alone, and SimpleDateFormat defaults
            // the year to 1970. In that case "02-Nov" is sent as "1970-11-02".
            if (HelperFunction.checkStringEmpty(anniversaryText) && HelperFunction.checkStringEmpty(anniversaryYear)) {
                anniversaryText = anniversaryText + "-" + anniversaryYear;
                anniversaryPattern = "dd-MMM-yyyy";
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.anniversary.name(),
                    convertDate(anniversaryText, anniversaryPattern, "yyyy-MM-dd")));
            request.setParamscheck(nameValuePairs);
            // CREATE_LEAD routes the answer to the branch in processResponse that opens step 2.
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            webHandler.execute(request);
        } catch (Exception e) {
            // A failure while building or starting the request is only logged, and the user stays
            // on this step.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Rewrites a date from one pattern to another; an empty or unparsable value gives "".
     */
    private String convertDate(String value, String fromPattern, String toPattern) {
        // A parse failure is logged and falls through to "". SimpleDateFormat is lenient by
        // default, so "32-Jan-2000" parses as 1 Feb 2000.
        if (HelperFunction.checkStringEmpty(value)) {
            try {
                return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(value));
            } catch (ParseException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
        return "";
    }

    @Override
    public void processResponse(YCResponse response) {
        // Answers that arrive after the fragment has lost its activity, or that carry a transport
        // error, are dropped without notice.
        if (getActivity() == null || response.isError()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.getResponseString());
            // optString with a null fallback gives null when there is no status, and that answer
            // is ignored.
            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
            if (status == null) {
                return;
            }
            // An "error" status shows the server's error text when it has one and stops there.
            if (status.equalsIgnoreCase("error")) {
                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                }
                return;
            }
            switch (response.getResponseType()) {
                case LEAD_DETAIL:
                    if (status.equalsIgnoreCase("1") && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                        // From here on, the header, the form and the next save all use the fetched
                        // model.
                        leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                        headerStepsBookingUtils.setLeadMasterModel(leadMasterModel);
                        initValue();
                    }
                    break;
                case CREATE_LEAD:
                    if (status.equalsIgnoreCase("1")) {
                        // Step 2 receives the model as last loaded or passed in.
                        Step2LeadBookingFragment fragment = Step2LeadBookingFragment.newInstance(leadMasterModel);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadBookingFragment.class.getName());
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
