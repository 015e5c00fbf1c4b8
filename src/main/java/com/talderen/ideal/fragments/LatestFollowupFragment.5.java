package com.talderen.ideal.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {


    private Spinner makeYearSpinner;
    private int leadID;
    private View rootView;
    LeadMasterModel leadMasterModel;

    private EditText slotTimeEditText;
    private EditText slotDateEditText;
    private int followupStatus = 1;
    private RadioGroup nextActionRadioGroup;
    private RadioGroup callStatusRadioGroup;

    private EditText customerRemarkEditText;

    private Spinner monthSpinner;


    private LinearLayout homeVisitFollowupLayout;
    private RadioGroup nextfollowupTypeRadioGroup;
    private LinearLayout callFollowupLayout;
    private LinearLayout showroomVisitFollowupLayout;
    private LinearLayout incorrectNoLayout;
    String followupdateconversion;
    String followuptimeconversion;
    private String actorID;
    private String date;
    private String time;

    private String action;
    private EditText visitDateEditText;
    private String followupdate;
    private EditText visitByEditText;
    private LinearLayout showroomNotDoneLayout;
    private RadioButton spokeToCustomerRadioButton;
    private RadioButton callAlreadyRadioButton;
    private LinearLayout svNotDoneLayout;

    private LinearLayout leadStateLayout;
    private RadioButton callLaterRadioButton;
    private RadioButton callLaterOtherRadioButton;
    private RadioButton planHomeVisitRadioButton;
    private RadioGroup leadStateRadioGroup;
    private RadioGroup homefollowupnotdoneTypeRadioGroup;
    private RadioGroup svNotDoneReasonRadioGroup;

    public Uri rcFrontImageUri;
    public Uri rcbackImageUri;
    private int followUpId;

    private void saveData() {
        finalSave();
    }

    private void createLeadHistory() {

        String comments = customerRemarkEditText.getText().toString().trim();

        String expected_month_of_conv = Calendar.getInstance().get(Calendar.YEAR) + "-"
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
            ycRequestModel.setUrl("http://203.0.113.10/lead/" + leadID + "/createleadhistory");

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
            ycRequestModel.setUrl("http://203.0.113.10/followup/" + leadID + "/create");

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


    private Calendar activeDate;
    private EditText activeDateDisplay;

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
            ycRequestModel.setUrl("http://203.0.113.10/lead/" + leadID
                    + "/leadhistory");
            ycRequestModel.setParams(new JSONObject());
            ycRequestModel.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            handler.execute(ycRequestModel);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
