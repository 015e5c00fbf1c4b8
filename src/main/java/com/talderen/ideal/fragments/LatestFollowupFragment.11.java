package com.talderen.ideal.fragments;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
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
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

    private RadioButton noTestDriveRadioButton;
    private RadioButton yesTestDriveRadioButton;
    private RadioGroup testDriveGivenRadioGroup;
    private Spinner testDriveNoReasonSpinner;
    private EditText otherReasonEditText;
    private EditText whenTestDriveEditText;
    private EditText nameEditText;
    private Spinner carUsedTestDriveSpinner;
    private LinearLayout testDriveLinerLayout;
    private LinearLayout testDriveNoLinearLayout;


    private RadioButton callLaterRadioButton;
    private EditText slotDateEditText;
    private EditText slotTimeEditText;


    private RadioButton closeRadioButton;
    private RadioButton closedRadioButton;
    private RadioButton lostRadioButton;


    private int leadID;
    private String actorID;
    private NestedScrollView nestedScrollView;
    private View rootView;

    private String carUsed;
    private String checkDialog;
    private String date;
    private String time;
    LeadMasterModel leadMasterModel;



    private void createCallFollowupHV() {
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";
        try {
            Calendar currentTime = Calendar.getInstance();
            SimpleDateFormat serverDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = serverDateFormat2.format(currentTime.getTime());

            WebHandler webhandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("http://203.0.113.10/followup/" + leadID + "/create");
            String searchValue = getString(R.string.call);
            List<NameValuePair> paramscheck = new ArrayList<NameValuePair>();
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), searchValue));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), date));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            request.setParamscheck(paramscheck);
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP_HV);
            webhandler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    public void createNotSVLeadHistory() {
        LeadMasterModel leadMasterModel = this.leadMasterModel;
        int workflowid = 0;
        if (leadMasterModel != null && leadMasterModel.getFollowupModels() != null && leadMasterModel.getFollowupModels().size() > 0) {
            ArrayList<FollowupModel> followupsList = leadMasterModel.getFollowupModels();
            for (FollowupModel followupModel : followupsList) {
                ArrayList<FollowupWorkflowModel> followupWorkflowsList = followupModel.getWorkflow();
                if (followupWorkflowsList != null && followupWorkflowsList.size() > 0) {
                    for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowsList) {
                        workflowid = followupWorkflowModel.getId();
                    }
                }
            }
        }
        String sv_date = "";
        if (!HelperFunction.checkStringEmpty(sv_date)) {
            try {
                Calendar currentTime = Calendar.getInstance();
                Date sv_date2 = currentTime.getTime();
                SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sv_date = serverDateFormat.format(sv_date2);
                Log.d("Followup Date", sv_date);
            } catch (Exception e) {
                e.printStackTrace();
                sv_date = "";
            }
        }

        try {
            WebHandler webhandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("http://203.0.113.10/lead/" + leadID + "/createleadhistory");

            List<NameValuePair> paramscheck = new ArrayList<NameValuePair>();

            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(workflowid)));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "2"));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), sv_date));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), ""));


            request.setParamscheck(paramscheck);
            request.setResponseType(Constants.RESPONSE_TYPE.SV_NOT_DONE);
            webhandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    private void callLaterFollowup() {
        String searchValue = getString(R.string.call);
        String due_date = "";
        try {
            String date = slotDateEditText.getText().toString();
            String time = slotTimeEditText.getText().toString();

            SimpleDateFormat spf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date newDate = spf.parse(date);
            spf = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat spftime2 = new SimpleDateFormat("hh:mm aa");
            Date newTime = spftime2.parse(time);
            spftime2 = new SimpleDateFormat("HH:mm:ss");

            String day = spf.format(newDate);
            String timeset = spftime2.format(newTime);

            Log.d("Followup Date", day + " " + timeset);
            due_date = day + " " + timeset;
        } catch (ParseException e) {
            e.printStackTrace();
            due_date = "";
        }

        int followup_id = 0;
        if (callLaterRadioButton.getTag() != null) {
            followup_id = (int) callLaterRadioButton.getTag();
        }

        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";
        if (searchValue != null && !TextUtils.isEmpty(searchValue)) {
            if (HelperFunction.checkEditTextField(due_date, slotDateEditText, "Choose followup date")) {
                try {
                    WebHandler webhandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl("http://203.0.113.10/followup/" + String.valueOf(followup_id) + "/update");

                    List<NameValuePair> paramscheck = new ArrayList<NameValuePair>();
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), searchValue));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), due_date));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), actorID));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.edit_reason.name(), "Showroom visit- call later"));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP._method.name(), "PATCH"));
                    request.setParamscheck(paramscheck);
                    request.setResponseType(Constants.RESPONSE_TYPE.EDIT_CALL_FOLLOWUP);
                    webhandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        }

    }

    public void carUsedSpinner() {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");

            JSONObject paramscheck = new JSONObject();
            paramscheck.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            paramscheck.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");


            request.setParams(paramscheck);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            webhandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    private void sendTestDriveData() {
        try {
            int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
            String choose = radioButton.getText().toString();

            if (choose.equalsIgnoreCase("Yes")) {
                String when = whenTestDriveEditText.getText().toString();
                String whom = nameEditText.getText().toString();
                String car_used = carUsedTestDriveSpinner.getSelectedItem().toString();

                SimpleDateFormat spf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                Date newDate = spf.parse(when);
                spf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                when = spf.format(newDate);

                try {
                    WebHandler webhandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl("http://203.0.113.10/lead/" + leadID + "/createleadhistory");

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("when", when));
                    params.add(new BasicNameValuePair("response[car_used]", car_used));
                    params.add(new BasicNameValuePair("whom", whom));
                    params.add(new BasicNameValuePair("response_type", "test_drive"));
                    params.add(new BasicNameValuePair("status", "1"));


                    request.setParamscheck(params);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webhandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }

            } else {
                try {
                    WebHandler webhandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl("http://203.0.113.10/lead/" + leadID + "/createleadhistory");

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        String other_reason = otherReasonEditText.getText().toString();
                        if (HelperFunction.checkStringEmpty(other_reason))
                            params.add(new BasicNameValuePair("not_done_reason", other_reason));
                        else
                            params.add(new BasicNameValuePair("not_done_reason", "other"));
                    } else
                        params.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));

                    params.add(new BasicNameValuePair("response_type", "test_drive"));
                    params.add(new BasicNameValuePair("status", "2"));

                    request.setParamscheck(params);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webhandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    private void initTestDriveValue(FollowupModel selectedFollowupModel) {
        if (selectedFollowupModel != null && HelperFunction.checkStringEmpty(selectedFollowupModel.getStatus())) {
            if (selectedFollowupModel.getStatus().equalsIgnoreCase("1")) {
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);
                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);

                if (HelperFunction.checkStringEmpty(selectedFollowupModel.getWhom())) {
                    String whom = selectedFollowupModel.getWhom().trim();
                    nameEditText.setText(whom);
                }

                if (HelperFunction.checkStringEmpty(selectedFollowupModel.getWhen())) {
                    String[] words = selectedFollowupModel.getWhen().split("\\s+");
                    if (words != null && words.length > 0 && HelperFunction.checkStringEmpty(words[0])) {
                        try {
                            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdfTarget = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                            String strDate = sdfTarget.format(sdfSource.parse(words[0]));
                            whenTestDriveEditText.setText(strDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }


                if (HelperFunction.checkStringEmpty(selectedFollowupModel.getResponse())) {
                    String responseStr = selectedFollowupModel.getResponse();
                    try {
                        JSONObject responseObj = new JSONObject(responseStr);

                        if (HelperFunction.hasJSON(responseObj, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                            carUsed = responseObj.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                            carUsedSpinner();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                if (HelperFunction.checkStringEmpty(selectedFollowupModel.getNotDoneReason())) {
                    int itemPosition = 0;
                    String[] mTestDriveNoArray = getResources().getStringArray(R.array.test_drive_no_array);
                    for (int i = 0; i < mTestDriveNoArray.length; i++) {
                        if (mTestDriveNoArray[i].equalsIgnoreCase(selectedFollowupModel.getNotDoneReason()))
                            itemPosition = i;
                    }
                    testDriveNoReasonSpinner.setSelection(itemPosition);
                    if (itemPosition == 0) {
                        testDriveNoReasonSpinner.setSelection(mTestDriveNoArray.length - 1);
                        otherReasonEditText.setVisibility(View.VISIBLE);
                        String reason = StringUtils.capitalize(selectedFollowupModel.getNotDoneReason().trim());
                        otherReasonEditText.setText(reason);
                    }
                }
            }
        }
    }


    private boolean mandatoryCheckTestDrive() {
        String when = whenTestDriveEditText.getText().toString();
        String whom = nameEditText.getText().toString();
        int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
        String reason = otherReasonEditText.getText().toString();

        if (radioButton.getText().equals("Yes")) {
            if (when == null || TextUtils.isEmpty(when)) {
                HelperFunction.makeToast(getActivity(), "Select When Date");
                return false;
            }
            if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), "Select car used");
                return false;
            }

            if (!HelperFunction.checkEditTextField(whom, nameEditText, "To whom should be filled"))
                return false;

        } else {

            if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason) + " of Test drive");
                testDriveNoReasonSpinner.requestFocus();
                return false;
            }

            if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                if (!HelperFunction.checkEditTextField(reason, otherReasonEditText, "Enter reason"))
                    return false;
            }
        }

        return true;
    }



    private void scrollHalfScreen() {
        final ViewTreeObserver vto = rootView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    nestedScrollView.smoothScrollTo(rootView.getWidth() / 2, rootView.getHeight() / 2);
                }
            });
        }
    }


    private void confirmEditProspectSheetDialog() {
        CharSequence options[] = new CharSequence[]{"Prospect Sheet", "Booking", "Exit"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Confirm Action");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        checkDialog = "Prospect Sheet";
                        finalAfterPopupSave();

                        break;

                    case 1:
                        checkDialog = "Booking";
                        finalAfterPopupSave();

                        break;
                    case 2:
                        checkDialog = "Exit";
                        finalAfterPopupSave();

                        break;
                }
            }
        });
        builder.create().show();
    }


    private void finalSave() {

        // only for close  scenario
        if ((lostRadioButton.isChecked()) || (closedRadioButton.isChecked()) || (closeRadioButton.isChecked())) {
            finalAfterPopupSave();
        } else {
            confirmEditProspectSheetDialog();
        }
    }


}
