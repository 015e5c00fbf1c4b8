/*
 * Reactivates a closed or lost lead: it loads the lead's details, lets the user enter remarks, a
 * HOT/WARM/COLD status and a follow-up type with a date and time, then submits them through a
 * chain of web requests. Each request built here names this fragment as listener, so every reply
 * comes back to processResponse, which picks the next step by response type. The chain runs
 * follow-up creation, then a lead history entry plus reassignment to the current user, then a
 * history fetch that finds the lead's progress before closing, then a status change whose success
 * returns to the dashboard. leadID, leadStatus and leadPreviousStatus are shared fields that must
 * be set before the request that reads them, and the slot fields are rechecked on every edit so a
 * follow-up for today can't lie in the past.
 */
package com.talderen.ideal.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the WebHandlerListener for every request it sends, so processResponse must handle each
 * response type these methods set, and replies with no matching case are dropped.
 */
public class ReactivateFragment extends Fragment implements WebHandlerListener {
    /**
     * Bundle keys used by newInstance to store the arguments and by onCreate to read them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Lead id as text, read in onCreateView when no lead model is loaded yet; the value "0" is
     * treated as no lead.
     */
    private String mParam1;
    private String mParam2;

    private View rootView;
    private Button cancelButton, reactivateButton;
    private LinearLayout lostLeadLinearLayout, leadStateLayout;
    private TextView leadFullNameTextView, leadPrimaryNumberTextView, leadLostTextView,
            leadSourceTextView, carNameTextView, txtPlanFollowupTextView;

    private EditText remarksEditText, slotDateEditText, slotTimeEditText;
    private TextInputLayout remarksEditTextTextInputLayout, slotDateTextInputLayout, slotTimeTextInputLayout;
    private RadioGroup followuptype, leadStateRadioGroup;
    private RadioButton homeVisitRadioButton, callRadioButton, showroomVisitRadioButton,
            hotRadioButton, warmRadioButton, coldRadioButton;
    private ImageView lostImageView;
    private FrameLayout slotfirstLayout, slotsecondLayout;
    private ImageButton slotButton, slotButton2;
    /**
     * radiofollowupType holds the label of the checked follow-up button, leadStatus the
     * HOT/WARM/COLD choice sent with the history entry, and leadPreviousStatus the progress found
     * by the history scan and sent by changeStatus.
     */
    private String radiofollowupType, leadStatus, leadPreviousStatus;
    /**
     * Filled from the LEAD_DETAIL reply; if the view is built again after that reply, onCreateView
     * reuses it instead of parsing mParam1.
     */
    private LeadMasterModel leadMasterModel;
    private String CONSTANT_CHANGE_STATUS, followupdate;
    String followuptimeconversion, followupdateconversion;
    Calendar c;

    /**
     * Written only by updateDisplay, which changes its time of day and keeps its date.
     */
    final Calendar mCalendar = Calendar.getInstance();
    /**
     * Id placed into every request URL; it stays 0 when neither the model nor mParam1 gives a
     * usable id.
     */
    private int leadID;

    public ReactivateFragment() {
    }

    /**
     * Packs both strings into the arguments bundle so they are restored by onCreate when the
     * system recreates the fragment.
     */
    public static ReactivateFragment newInstance(String param1, String param2) {
        ReactivateFragment fragment = new ReactivateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, and onCreateView then skips the lead detail
        // request.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_reactivate, container, false);
        // Views and their listeners must exist before the code below writes the slot fields and
        // sets the radio listener.
        initViews(rootView);

        // The detail request runs only for a positive id, and its LEAD_DETAIL reply fills the
        // header through initValue.
        if (leadMasterModel != null) {
            leadMasterModel.getExistingProductModel();
            leadMasterModel.getProductModelArrayList();

            // Lead ID
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        } else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
            // mParam1 is taken as the lead id when the helper check passes and the text is not
            // "0", then the same detail request is sent.
            leadID = Integer.parseInt(mParam1);
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        // Populate current date and time as follow-up slot
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        // The time format uses the default locale, and createFollowUp and checkFollowupDateandTime
        // parse this field with the same pattern, so the three must change together.
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar cal = Calendar.getInstance();
        String currentDate = dateFormat.format(cal.getTime());
        String currentTime = timeFormat.format(cal.getTime());

        // These setText calls fire the text watchers set in initViews, so checkFollowupDateandTime
        // runs at once; the prefilled time is the current minute, which is not earlier than now,
        // so it is kept.
        slotDateEditText.setText(currentDate);
        slotTimeEditText.setText(currentTime);

        // A selection change stores the label of the checked button and updates the group's
        // selected state, which the follow-up check in localValidation reads.
        followuptype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int i) {

                // The button label becomes the follow-up action sent by createFollowUp, which maps
                // the "Showroom visit" label to "Dealer Visit".
                switch (i) {

                    case R.id.callRadioButton:
                        radiofollowupType = callRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;

                    case R.id.showroomVisitRadioButton:
                        radiofollowupType = showroomVisitRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;

                    case R.id.homeVisitRadioButton:
                        radiofollowupType = homeVisitRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;

                }


            }
        });

        return rootView;
    }


    /**
     * Runs before any submit request; the first failed check shows its message and stops, so a
     * later check is only reached once all earlier ones pass.
     */
    private boolean localValidation() {

        // Remarks are required because sendDataLeadStatus sends them as the response text of the
        // history entry.
        if (remarksEditText.getText().toString() == null || TextUtils.isEmpty(remarksEditText.getText().toString())) {
            HelperFunction.makeToast(getActivity(), "Enter Remarks");
            return false;
        }


        // Each group check gets the group, the "Selected" marker used by updateRadioGroupSelection
        // and a message resource to show when it fails.
        if (!HelperFunction.checkRadioGroupSelection(leadStateRadioGroup, getActivity(), "Selected", R.string.lead_status_message)) {
            return false;
        }
        if (!HelperFunction.checkRadioGroupSelection(followuptype, getActivity(), "Selected", R.string.plan_follow_up_message)) {
            return false;
        }

        return true;
    }

    /**
     * Looks up every view from the inflated layout and wires all click and text listeners; called
     * once per view creation from onCreateView.
     */
    private void initViews(View v) {
        lostLeadLinearLayout = (LinearLayout) v.findViewById(R.id.lostLeadLinearLayout);
        leadFullNameTextView = (TextView) v.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) v.findViewById(R.id.leadPrimaryNumberTextView);
        lostImageView = (ImageView) v.findViewById(R.id.lostImageView);
        leadLostTextView = (TextView) v.findViewById(R.id.leadLostTextView);
        leadSourceTextView = (TextView) v.findViewById(R.id.leadSourceTextView);
        carNameTextView = (TextView) v.findViewById(R.id.carNameTextView);
        remarksEditTextTextInputLayout = (TextInputLayout) v.findViewById(R.id.remarksEditTextTextInputLayout);
        remarksEditText = (EditText) v.findViewById(R.id.remarksEditText);
        txtPlanFollowupTextView = (TextView) v.findViewById(R.id.txtPlanFollowupTextView);

        followuptype = (RadioGroup) v.findViewById(R.id.followupTypeRadioGroup);
        homeVisitRadioButton = (RadioButton) v.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton = (RadioButton) v.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton = (RadioButton) v.findViewById(R.id.callRadioButton);

        slotfirstLayout = (FrameLayout) v.findViewById(R.id.slotfirstLayout);
        slotDateTextInputLayout = (TextInputLayout) v.findViewById(R.id.slotDateTextInputLayout);
        slotDateEditText = (EditText) v.findViewById(R.id.slotDateEditText);
        slotButton = (ImageButton) v.findViewById(R.id.slotButton);
        slotsecondLayout = (FrameLayout) v.findViewById(R.id.slotsecondLayout);

        slotTimeTextInputLayout = (TextInputLayout) v.findViewById(R.id.slotTimeTextInputLayout);
        slotTimeEditText = (EditText) v.findViewById(R.id.slotTimeEditText);
        slotButton2 = (ImageButton) v.findViewById(R.id.slotButton2);

        cancelButton = (Button) v.findViewById(R.id.cancelButton);
        reactivateButton = (Button) v.findViewById(R.id.reactivateButton);

        //Lead Status
        leadStateLayout = (LinearLayout) v.findViewById(R.id.leadStateLayout);
        leadStateRadioGroup = (RadioGroup) v.findViewById(R.id.leadStateRadioGroup);
        hotRadioButton = (RadioButton) v.findViewById(R.id.hotRadioButton);
        warmRadioButton = (RadioButton) v.findViewById(R.id.warmRadioButton);
        coldRadioButton = (RadioButton) v.findViewById(R.id.coldRadioButton);


        // Cancel leaves without sending anything and loads the dashboard through MainActivity, so
        // the host activity must be a MainActivity.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment newFragment = DashBoardFragment.newInstance(getActivity());
                MainActivity newInstance = ((MainActivity) getActivity());
                newInstance.loadChildFragment(newFragment, null, DashBoardFragment.class.getName());
            }
        });

        // Only the follow-up request is sent here; the history entry, reassignment and status
        // change follow from processResponse as each reply arrives.
        reactivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localValidation()) {
                    // Create follow-up first; lead status is changed after its response
                    createFollowUp();
                }
            }
        });

        // The slot fields open pickers on tap and are filled by them, and each change is validated
        // by the watchers below.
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
        // Both watchers call the same check because either a new date or a new time can turn the
        // slot into a past time for today.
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
        // When the check clears this field, the watcher fires again with empty text, which the
        // check skips, so clearing does not loop.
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

        //Lead status
        hotRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These click handlers set the status string directly, so leadStatus keeps the
                // last clicked value and stays null until one is clicked.
                leadStatus = "HOT";
                HelperFunction.updateRadioGroupSelection(leadStateRadioGroup, getActivity(), "Selected");
            }
        });

        warmRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leadStatus = "WARM";
                HelperFunction.updateRadioGroupSelection(leadStateRadioGroup, getActivity(), "Selected");
            }
        });

        coldRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leadStatus = "COLD";
                HelperFunction.updateRadioGroupSelection(leadStateRadioGroup, getActivity(), "Selected");
            }
        });

    }


    /**
     * Sends a lead history entry holding the trimmed remarks and the chosen status; it is called
     * only after a successful follow-up reply.
     */
    private void sendDataLeadStatus() {
        try {
            String remarks = remarksEditText.getText().toString().trim();
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // The lead id is placed in the path, so leadID must already be set.
            req.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
            List<NameValuePair> pairs = new ArrayList<>();
            // workflow_id and response_type are sent as empty strings, and only the response text
            // and lead status carry values.
            pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.workflow_id.name(), ""));
            pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response_type.name(), ""));
            pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), remarks));
            pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_status.name(), leadStatus));

            req.setParamscheck(pairs);
            // A CREATE_LEAD_HISTORY reply with status "1" starts populateLeadHistory, which
            // continues the chain.
            req.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            webHandler.execute(req);

        } catch (Exception ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Converts the slot fields to the server's date-time form and posts a follow-up for the
     * current user; any parse or request error is caught and logged, so nothing is sent and the
     * chain stops.
     */
    private void createFollowUp() {
        try {
            // Only the showroom label is renamed, and call and home visit labels go out unchanged.
            String action = radiofollowupType.equalsIgnoreCase("Showroom visit") ? "Dealer Visit" : radiofollowupType;

            followupdateconversion = slotDateEditText.getText().toString();
            followuptimeconversion = slotTimeEditText.getText().toString();

            // The date text must match dd-MMM-yyyy with English month names, the same form written
            // by onCreateView and selectDateDialog.
            Date dateObj = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(followupdateconversion);
            SimpleDateFormat newDate = new SimpleDateFormat("yyyy-MM-dd");

            Date timeObj = new SimpleDateFormat("hh:mm a").parse(followuptimeconversion);
            SimpleDateFormat newTime = new SimpleDateFormat("HH:mm:ss");

            // The two parts are joined with a space: a date field in dd-MMM-yyyy becomes
            // yyyy-MM-dd, and a time of 02:15 PM becomes 14:15:00.
            followupdate = newDate.format(dateObj) + " " + newTime.format(timeObj);

            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);

            req.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + leadID + "/create");
            req.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
            pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            // The actor is the logged-in user's id from SalesDocketUserSpace, sent as text.
            pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));
            req.setParamscheck(pairs);

            req.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);

            webHandler.execute(req);
        } catch (Exception ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Posts the lead_status that the history scan found, so it runs only from the LEAD_HISTORY
     * case after leadPreviousStatus is set.
     */
    private void changeStatus() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            req.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");
            List<NameValuePair> pairs = new ArrayList<>();
            // When the helper check fails for the found status, such as when the scan found no
            // entry after a CLOSED or LOST one, the fixed code "EPR" is sent instead.
            if (!HelperFunction.checkStringEmpty(leadPreviousStatus)) {
                leadPreviousStatus = "EPR";
            }
            pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), leadPreviousStatus));
            req.setParamscheck(pairs);
            req.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            webHandler.execute(req);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }


    /**
     * Reuses the shared date-time dialog layout with only the date picker visible, and writes the
     * chosen date back in dd-MMM-yyyy.
     */
    private void selectDateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button btnDone = (Button) dialog.findViewById(R.id.doneButton);

        // Hiding the time picker leaves the dialog for dates only, while selectTimeDialog handles
        // the time.
        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String fetchedDate = slotDateEditText.getText().toString();
        try {
            // If the field text fails to parse, the catch below skips both the preselection and
            // the date limits, and the picker opens unbounded.
            Date d = dateFormat.parse(fetchedDate);

            Calendar calFetchedDate = Calendar.getInstance();
            calFetchedDate.setTime(d);

            datePicker.updateDate(calFetchedDate.get(Calendar.YEAR), calFetchedDate.get(Calendar.MONTH),
                    calFetchedDate.get(Calendar.DAY_OF_MONTH));

            // Allow dates from today up to 60 days ahead
            Calendar c1 = Calendar.getInstance();
            // The range runs from now to 60 days later, so a picker preset outside it is pulled
            // inside the range by the picker.
            datePicker.setMinDate(0);
            datePicker.setMinDate(c1.getTimeInMillis());
            c1.add(Calendar.DATE, 60);
            datePicker.setMaxDate(c1.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While a finger is on the picker, the parent is told not to take the touch, so scrolling
        // the picker does not scroll the page, and on ACTION_UP the parent may intercept again;
        // returning false lets the picker still handle the event.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // The date picker values replace the current date in a fresh Calendar, and the text
        // written back fires the date watcher for the past-time check.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Calendar cal = null;
                int viewId = datePicker.getId();

                if (viewId == R.id.datePicker) {
                    cal = Calendar.getInstance();
                    cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String strDate = sdf.format(cal.getTime());

                // The dialog closes only after the field is set, so a cancelled dialog leaves the
                // old date in place.
                slotDateEditText.setText(strDate);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The time field is handed to TimePickerFragment, shown through the fragment manager under the
     * tag "timePicker".
     */
    private void selectTimeDialog() {

        TimePickerFragment.newInstance(slotTimeEditText).show(getFragmentManager(), "timePicker");

    }

    // Sets the time of day on the stored calendar
    private void updateDisplay(int hour, int minute) {

        // Keeps year, month and day of mCalendar and replaces hour and minute, so hour 14 and
        // minute 5 give 14:05 on the stored date, and seconds are left as they were.
        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), hour, minute);

    }

    /**
     * Fetches the lead's history with a GET and an empty JSON body; its LEAD_HISTORY reply drives
     * the previous-status scan and changeStatus.
     */
    private void populateLeadHistory() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.GET);
            req.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/leadhistory");
            JSONObject jsonObject = new JSONObject();
            req.setParams(jsonObject);
            req.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webHandler.execute(req);
        } catch (Exception ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Single entry point for every reply; it picks the handling by response type, and each case
     * checks the "status" field, treating "1" as success.
     */
    @Override
    public void processResponse(YCResponse response) {
        // A reply that arrives after the fragment has left its activity is dropped, because every
        // case needs the activity for toasts or navigation.
        if (getActivity() == null) {
            return;
        }
        try {
            // Error replies are ignored without a message, so the chain simply stops at that step.
            if (!response.isError()) {
                Log.i("Json reponse", "" + response.getResponseType());

                switch (response.getResponseType()) {
                    // Expects an object whose "data" object holds a "data" array of history
                    // entries, each read for its "lead_progress" value.
                    case LEAD_HISTORY:
                        try {
                            JSONObject object = new JSONObject(response.getResponseString());

                            // The key names come from enum constant names, so this reads the
                            // "status" field like the other cases, even though it uses another
                            // enum.
                            String status = object.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(object, WebConstant.RES_NOTIFICATION.data.name())) {
                                        JSONObject innerObject = object.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());

                                        if (innerObject != null) {
                                            if (HelperFunction.hasJSON(innerObject, WebConstant.RES_NOTIFICATION.data.name())) {
                                                JSONArray innerReactivateArray = innerObject.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());

                                                // Find the progress the lead had before it was closed or lost
                                                if (innerReactivateArray != null && innerReactivateArray.length() > 0) {
                                                    // The flag turns on at the first CLOSED or LOST
                                                    // entry, and the first later entry with another
                                                    // progress value is taken as the previous status.
                                                    boolean reactvateTriggered = false;
                                                    for (int i = 0; i < innerReactivateArray.length(); i++) {
                                                        JSONObject innerReactvateObject = innerReactivateArray.getJSONObject(i);
                                                        if (innerReactvateObject != null) {

                                                            if (HelperFunction.hasJSON(innerReactvateObject, WebConstant.RES_CALL_FOLLOWUP.lead_progress.name())
                                                                    && (innerReactvateObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_progress.name()).equalsIgnoreCase("CLOSED")
                                                                    || innerReactvateObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_progress.name()).equalsIgnoreCase("LOST"))) {

                                                                // Consecutive CLOSED or LOST entries keep the flag
                                                                // on, so for progress values CLOSED, LOST, X in that
                                                                // order the scan takes X.
                                                                reactvateTriggered = true;
                                                            } else if (reactvateTriggered == true) {
                                                                if (HelperFunction.hasJSON(innerReactvateObject, WebConstant.RES_CALL_FOLLOWUP.lead_progress.name())) {
                                                                    // An entry without lead_progress is skipped, so the
                                                                    // scan takes the next entry that has one.
                                                                    leadPreviousStatus = innerReactvateObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_progress.name());
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                // The status change is sent once the inner array
                                                // exists, even when it is empty or the scan found
                                                // nothing, and changeStatus then falls back to its
                                                // fixed code.
                                                changeStatus();
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            Log.e(this.getClass().getName(), e.getMessage(), e);
                        }

                        break;

                    // On success with a "data" object, the history entry and the reassignment are
                    // both sent, and only the history reply moves the chain on.
                    case CREATE_FOLLOWUP:
                        try {
                            JSONObject object = new JSONObject(response.getResponseString());
                            String status = object.optString(WebConstant.RES_PARAM_FOLLOWUP.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");

                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(object, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                        JSONObject jsonObject = object.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                        // leadStatus and the remarks are read here, after the
                                        // follow-up is created, so changing them while the
                                        // follow-up request is running changes what is sent.
                                        sendDataLeadStatus();

                                        //Call reassign as well
                                        assignUserId();

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(this.getClass().getName(), e.getMessage(), e);
                        }
                        break;

                    // Here failure is marked by status "0" rather than "error", and success starts
                    // the history fetch.
                    case CREATE_LEAD_HISTORY:
                        try {
                            JSONObject object = new JSONObject(response.getResponseString());
                            String status = object.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("0")) {
                                    Toast.makeText(getActivity(), "Error has occurred", Toast.LENGTH_SHORT).show();
                                } else if (status.equalsIgnoreCase("1")) {
                                    //Populate lead history
                                    populateLeadHistory();
                                }
                            }

                        } catch (JSONException e) {
                            Log.e(this.getClass().getName(), e.getMessage(), e);
                        }
                        break;


                    // A success reply that carries "data" ends the flow with a toast and a switch
                    // to the dashboard, and an "error" status shows nothing.
                    case CHANGE_LEAD_STATUS:
                        try {
                            JSONObject object = new JSONObject(response.getResponseString());
                            String status = object.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {

                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(object, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                        // The dashboard is loaded through MainActivity, the same
                                        // way as the cancel button.
                                        HelperFunction.makeToast(getActivity(), "Lead reactivated");
                                        Fragment newFragment = DashBoardFragment.newInstance(getActivity());
                                        MainActivity newInstance = ((MainActivity) getActivity());
                                        newInstance.loadChildFragment(newFragment, null, DashBoardFragment.class.getName());

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(this.getClass().getName(), e.getMessage(), e);
                        }
                        break;


                    // On "error" the server's error text is shown when present, and on success the
                    // lead model is rebuilt from the whole response and the header is filled.
                    case LEAD_DETAIL:
                        try {

                            JSONObject object = new JSONObject(response.getResponseString());
                            String status = object.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (HelperFunction.hasJSON(object, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), object.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(object, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                        JSONObject jsonObject = object.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                        // The model is built by the helper from the response
                                        // object rather than from the parsed "data" object, and it
                                        // replaces any earlier model.
                                        leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                        initValue();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(this.getClass().getName(), e.getMessage(), e);
                        }
                        break;

                }
            }


        } catch (java.lang.IllegalStateException ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }


    /**
     * Fills name, source, phone and car labels from leadMasterModel; each label is set only when
     * its value is present, so missing values leave the layout's text.
     */
    private void initValue() {

        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

            // Stays 0 when the lead has no positive primary variant, and the car lookup then
            // matches only a product whose variant id is 0.
            int firstIndexVariant = 0;
            if (leadListingModel != null) {
                // Name
                String fullName = "";
                // Each present part is trimmed and capitalized, with a space after salutation and
                // first name, so salutation "dr" and first name "x" give "Dr X " before the final
                // trim.
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                    fullName = StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                    fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                    fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName().trim());
                }

                // The whole name is trimmed, which drops the trailing space when no last name
                // follows.
                if (HelperFunction.checkStringEmpty(fullName)) {
                    leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));
                }

                // Lead Source
                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                    leadSourceTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadSource().trim()));
                }

                // Phone
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    // The first phone or email entry is taken as the primary number.
                    leadPrimaryNumberTextView.setText(phoneEmailModelArrayList.get(0).getValue());
                }

                // Only a positive primary variant id is used to choose the car.
                if (leadListingModel.getPrimaryVariantId() > 0) {
                    firstIndexVariant = leadListingModel.getPrimaryVariantId();
                }
            }

            // Car Name & Model
            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                // The first product whose variant id equals the primary variant wins, and the loop
                // stops there.
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel tempProductModel = productModelArrayList.get(i);
                    if (tempProductModel != null) {
                        if (tempProductModel.getVariantID() == firstIndexVariant) {
                            carNameTextView.setText("");
                            // Model and variant are shown joined by a space only when both are
                            // present; otherwise "N/a" is shown.
                            if (HelperFunction.checkStringEmpty(tempProductModel.getModelName()) && HelperFunction.checkStringEmpty(tempProductModel.getVariantName()))
                                carNameTextView.setText(tempProductModel.getModelName().toString().trim() + " " + tempProductModel.getVariantName().trim());
                            else
                                carNameTextView.setText("N/a");
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the time field and warns when the slot date is today and the time is earlier than the
     * current minute; later dates are not checked.
     */
    private void checkFollowupDateandTime() {

        String followupdate = slotDateEditText.getText().toString();

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);


        String currentDate = df.format(c.getTime());

        // Reject a time earlier than now when the follow-up is for today
        if (HelperFunction.checkStringEmpty(followupdate) && HelperFunction.checkStringEmpty(currentDate)) {
            // Dates are compared as dd-MMM-yyyy text, so a match means the slot is today.
            if (followupdate.equalsIgnoreCase(currentDate)) {
                Calendar currentDateObj = Calendar.getInstance();
                int currentHour = currentDateObj.get(Calendar.HOUR_OF_DAY);
                int currentMinute = currentDateObj.get(Calendar.MINUTE);

                // fetchedHour stays -1 when the time field is empty or fails to parse, and the
                // check below is then skipped.
                int fetchedHour = -1;
                int fetchedMinute = 0;
                String followupTime = "";
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                followupTime = slotTimeEditText.getText().toString();
                Calendar convertedDate = Calendar.getInstance();

                try {
                    if (HelperFunction.checkStringEmpty(followupTime)) {
                        convertedDate.setTime(sdf.parse(followupTime));
                        fetchedHour = convertedDate.get(Calendar.HOUR_OF_DAY);
                        fetchedMinute = convertedDate.get(Calendar.MINUTE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For a current time of 14:30, a slot of 01:45 PM fails on the hour, 02:15 PM
                // fails on the minute, and 02:30 PM passes.
                if (fetchedHour >= 0) {
                    if (currentHour > fetchedHour) {
                        slotTimeEditText.setText("");
                        HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                    } else if (fetchedHour == currentHour) {
                        // Equal minutes pass, so the current minute itself may be chosen.
                        if (currentMinute > fetchedMinute) {
                            slotTimeEditText.setText("");
                            HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                        }
                    }
                }
            }
        }
    }

    /**
     * Reassigns the lead to the logged-in user by a POST that carries _method=PATCH along with
     * assigned_to.
     */
    private void assignUserId() {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest req = new YCRequest();
        req.setListener(this);
        req.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
        req.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

        List<NameValuePair> pairsTest = new ArrayList<>(2);
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());
        // When the stored user id is not positive, the request goes out with no parameters.
        if (salesDocketUserSpace.getUserId() > 0) {
            pairsTest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.assigned_to.name(), String.valueOf(salesDocketUserSpace.getUserId())));
            pairsTest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        }

        req.setParamscheck(pairsTest);
        // No case in processResponse handles CREATE_LEAD, so this reply is not acted on.
        req.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(req);
    }
}
