package com.talderen.ideal.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follow-up screen for a single lead. It toggles the call-outcome layouts, checks the chosen
 * follow-up slot, places calls to the lead's numbers and sends lead updates through WebHandler,
 * receiving the replies as the WebHandlerListener.
 */
public class LatestFollowupFragment extends Fragment  implements WebHandlerListener{

    private int leadID;
    private RadioGroup callStatusRadioGroup;
    private RadioButton spokeToCustomerRadioButton, showroomVisitRadioButton, planHomeVisitRadioButton, closeRadioButton;
    private RadioButton callLaterOtherRadioButton, redialRadioButton,activeRadioButton,lostRadioButton,closedRadioButton;
    private LinearLayout testDriveLayout,activeCustomerCommentLayout,leadstatusLayout;
    private LinearLayout lostLayout;
    private Spinner makeYearSpinner;
    /**
     * Set back to 1 whenever spokeToCustomerCallLayout() resets the form.
     */
    private int followupStatus = 1;
    private LinearLayout scheduleLayout,closedReasonLayout,nextfollowupLayout,closedWrongNumberLayout;
    private Spinner monthSpinner;
    private EditText slotDateEditText, slotTimeEditText;
    private Spinner closedWrongNumberReasonSpinner;

    LeadMasterModel leadMasterModel;
    private String mParam2;
    private RadioButton callNowRadioButton;
    private LinearLayout svNotDoneLayout,showroomNotDoneLayout, competitorLayout;
    private LinearLayout closedOtherLayout, incorrectNoLayout;
    private String calledNumber;
    private Dialog dialog;

    /**
     * Only the leading entries are inspected: the first four by getAutomaticCallCount() and the
     * first "call" entry by checkLastCallFollowup().
     */
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();

    /**
     * A null name always falls back to the lead listing. A name matching no case does nothing and
     * leaves this screen showing.
     */
    private void redirectTo(String dynamicName, String tabName) {


        if (dynamicName != null) {
            switch (dynamicName) {
                case "Prospect Sheet":
                    Step1LeadRegistrationFragment fragment_step11 = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam2);
                    ((MainActivity) getActivity()).loadChildFragment(fragment_step11, null, Step1LeadRegistrationFragment.class.getName());
                    break;

                case "Booking":
                    Step1LeadBookingFragment fragment_step111 = Step1LeadBookingFragment.newInstance(leadMasterModel);
                    ((MainActivity) getActivity()).loadChildFragment(fragment_step111, null, Step1LeadBookingFragment.class.getName());
                    break;

                case "Exit":
                    LeadListingFragment fragment_step = LeadListingFragment.newInstance(tabName, "");
                    ((MainActivity) getActivity()).loadChildFragment(fragment_step, null, LeadListingFragment.class.getName());
                    break;
            }

        } else {
            LeadListingFragment fragment_step = LeadListingFragment.newInstance(tabName, "");
            ((MainActivity) getActivity()).loadChildFragment(fragment_step, null, LeadListingFragment.class.getName());
        }


    }


    /**
     * Clears the chosen time only when the slot date is today and the time is earlier than now, to
     * the minute. Slots on other days are never checked here.
     */
    private void checkFollowupDateandTime(){
        Calendar cal = Calendar.getInstance();
        String strDateA = slotDateEditText.getText().toString();
        // Locale.ENGLISH keeps the month abbreviation in "dd-MMM-yyyy" the same as the text in the
        // date field, whatever the device locale.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String strDateB = df.format(cal.getTime());
        if (HelperFunction.checkStringEmpty(strDateA) && HelperFunction.checkStringEmpty(strDateB) && strDateA.equalsIgnoreCase(strDateB)){
            Calendar cal_now = Calendar.getInstance();
            int h = cal_now.get(Calendar.HOUR_OF_DAY);
            int m = cal_now.get( Calendar.MINUTE);
            int newhours = 0,newminute=0;
            Calendar time= null;
            // If the time text is empty or fails to parse, newhours stays 0, and the check below
            // is skipped.
            DateFormat formatter = new SimpleDateFormat("hh:mm a");
            String strTime = slotTimeEditText.getText().toString();
            time = Calendar.getInstance();
            if (HelperFunction.checkStringEmpty(strTime)){
                try {
                    time.setTime(formatter.parse(strTime));
                    newhours = time.get(Calendar.HOUR_OF_DAY);
                    newminute =time.get( Calendar.MINUTE);
                }catch (Exception e) {e.printStackTrace();}
            }
            if (h>0&&newhours>0){
                if (h>newhours){
                    slotTimeEditText.setText("");
                    HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                }else if (newhours==h){
                    if (m>newminute){
                        slotTimeEditText.setText("");
                        HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                    }
                }
            }
        }
    }

    /**
     * Sends the expected month of conversion, plus any non-empty salutation and names, as an
     * update to this lead.
     */
    private void updateIntrestedInCompetition () {
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("http://203.0.113.10/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
        // The month is taken from the spinner position, not from its label.
        String genericText = makeYearSpinner.getSelectedItem().toString() + "-" + monthSpinner.getSelectedItemPosition();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-m");
        SimpleDateFormat formatter111 = new SimpleDateFormat("yyyy-mm");
        Date date = null;
        try {
            date = (Date)formatter.parse(genericText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String finalString = formatter111.format(date);

        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null) {
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation()))
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName()))
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }
        }

        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.expected_month_of_conversion.name(),finalString));
        // The request goes out as a POST, and this field asks the server to treat it as a PATCH.
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        request.setParamscheck(paramscheck);
        // The reply reaches this listener tagged CREATE_LEAD.
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        handler.execute(request);
    }

    /**
     * Returns false while a request is pending. The user's answer arrives later in the activity's
     * onRequestPermissionsResult with request code 199, not in this return value.
     */
    private boolean getCallLogPermission() {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }

        if (!granted) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_CALL_LOG},
                    199);
        }

        return granted;
    }

    /**
     * Only dismisses the progress dialog and always returns true.
     */
    private boolean getCallDetails(String calledNumber, boolean isFirstTime) {
        hideDialog();
        return true;
    }

    /**
     * Not cancelable, so the dialog can only be closed with OK, and OK always runs initValue().
     */
    private void fakeCallDialog () {
        if (getActivity() != null) {
            try {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle("Invalid Call!");
                builder.setMessage("Invalid call! Try again.");

                HelperFunction.hideKeyboard(getActivity());
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initValue();
                    }
                });

                builder.setCancelable(false);
                builder.show();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Sets calledNumber. A picker opens only when isCall is true and the lead has more than one
     * "Phone" entry. Otherwise the first contact entry is taken without placing a call.
     */
    private void getCalledNumber (boolean isCall) {
        if (leadMasterModel != null && leadMasterModel.getPhoneEmailModelArrayList() != null) {
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            ArrayList<String> phoneList = null;

            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                phoneList = new ArrayList<>();

                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    if (phoneEmailModelArrayList.get(i) != null && phoneEmailModelArrayList.get(i).getHasPhoneOrEmail().equals("Phone")) {
                        phoneList.add(String.valueOf(phoneEmailModelArrayList.get(i).getValue()));
                    }
                }
            }

            if (phoneEmailModelArrayList != null) {
                if (phoneList != null && phoneList.size() > 1 && isCall) {
                    String[] arrayOfPhoneList = phoneList.toArray(new String[0]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Phone Numbers");
                    builder.setItems(arrayOfPhoneList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int index) {
                            // The clicked position is stored as the list view's tag and read back
                            // as an Integer.
                            ListView lw = ((AlertDialog) arg0).getListView();
                            lw.setTag(new Integer(index));
                            Integer clickedIndex = (Integer) (lw.getTag());
                            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (i == clickedIndex) {
                                        String phoneNumber = phoneEmailModelArrayList.get(i).getValue();
                                        Intent intent = new Intent();
                                        // ACTION_CALL dials straight away and requires the
                                        // CALL_PHONE permission.
                                        intent.setAction(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                        calledNumber = phoneNumber;
                                        break;
                                    }
                                }
                            }
                        }
                    });
                    builder.show();
                } else if (phoneEmailModelArrayList.size() > 0) {
                    calledNumber = phoneEmailModelArrayList.get(0).getValue();
                }
            }
        }
    }

    /**
     * Resets the form to "spoke to customer". clearCheck() runs first so the group holds no
     * earlier choice, and then the other outcome buttons and layouts are hidden.
     */
    private void spokeToCustomerCallLayout() {
        callStatusRadioGroup.clearCheck();
        spokeToCustomerRadioButton.setChecked(true);
        leadstatusLayout.setVisibility(View.VISIBLE);
        activeCustomerCommentLayout.setVisibility(View.GONE);
        lostLayout.setVisibility(View.GONE);
        closedReasonLayout.setVisibility(View.GONE);
        nextfollowupLayout.setVisibility(View.GONE);
        scheduleLayout.setVisibility(View.GONE);
        showroomVisitRadioButton.setVisibility(View.VISIBLE);
        followupStatus = 1;
        incorrectNoLayout.setVisibility(View.GONE);
        closedWrongNumberLayout.setVisibility(View.GONE);
        planHomeVisitRadioButton.setChecked(false);
        closeRadioButton.setChecked(false);
        closedWrongNumberReasonSpinner.setSelection(0);
        closeRadioButton.setVisibility(View.GONE);
        callLaterOtherRadioButton.setChecked(false);
        redialRadioButton.setChecked(false);
        callLaterOtherRadioButton.setVisibility(View.GONE);
        redialRadioButton.setVisibility(View.GONE);
        spokeToCustomerRadioButton.setChecked(true);
        activeRadioButton.setChecked(false);
        lostRadioButton.setChecked(false);
        closedRadioButton.setChecked(false);
        testDriveLayout.setVisibility(View.GONE);
        if (callNowRadioButton.isChecked()){
            svNotDoneLayout.setVisibility(View.VISIBLE);
        }else{
            svNotDoneLayout.setVisibility(View.GONE);
        }
        // A false Boolean tag always hides the layout, overriding the callNow check above. Without
        // a tag, it is shown whenever showroomNotDoneLayout is visible.
        if (svNotDoneLayout.getTag()!=null&&!(boolean )svNotDoneLayout.getTag()){
            svNotDoneLayout.setVisibility(View.GONE);
        }else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE){
            svNotDoneLayout.setVisibility(View.VISIBLE);
        }
        competitorLayout.setVisibility(View.GONE);
        closedOtherLayout.setVisibility(View.GONE);
        scrollHalfScreen();
    }

    /**
     * Counts automatic follow-ups among the first four history entries, and returns 0 when there
     * are four or fewer. An entry counts when its type contains the automatic_followup_scheduled
     * text and does not contain "Showroom visit".
     */
    private int getAutomaticCallCount(){
        int count = 0;
        if (callfollowupArrayList.size()>3){
            for (int i=0;i<4;i++){
                FollowupModel followupModel = callfollowupArrayList.get(i);
                if (followupModel!=null){
                    // The type comes from the JSON "comment" in the response and falls back to the
                    // not-done reason when that is empty or unparsable.
                    String followupType = "";
                    if (HelperFunction.checkStringEmpty(followupModel.getResponse())){
                        String response = followupModel.getResponse();
                        JSONObject response_jsonObject = null;
                        try {
                            response_jsonObject = new JSONObject(response);

                            if (HelperFunction.hasJSON(response_jsonObject,WebConstant.RES_LEAD_HISTORY.comment.name())){
                                followupType = response_jsonObject.getString(WebConstant.RES_LEAD_HISTORY.comment.name());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (HelperFunction.checkStringEmpty(followupType)){
                            // Capitalizing makes the "Showroom visit" check match text that starts
                            // with a lowercase letter.
                            followupType = StringUtils.capitalize(followupType);
                        }else if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())){
                            followupType = StringUtils.capitalize(followupModel.getNotDoneReason());
                        }

                    }else if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())){
                        followupType = StringUtils.capitalize(followupModel.getNotDoneReason());
                    }
                    if (HelperFunction.checkStringEmpty(followupType)&&!followupType.contains("Showroom visit")&&followupType.contains(getString(R.string.automatic_followup_scheduled))){
                        count+=1;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Manual date and time are allowed only after at least three automatic follow-ups. Otherwise
     * both fields are locked and the time is set to now plus 30 minutes; for example, 14:50 gives
     * "03:20 PM".
     */
    private void setEnableDisableScheduleFollowup(){
        if (getAutomaticCallCount()>2){
            slotDateEditText.setEnabled(true);
            slotTimeEditText.setEnabled(true);
        }else {
            slotDateEditText.setEnabled(false);
            slotTimeEditText.setEnabled(false);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE,30);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df=new SimpleDateFormat("hh:mm a");
            String dd=df.format(c.getTime());
            slotTimeEditText.setText(dd);
        }
    }
    /**
     * Full-screen progress dialog with a transparent background. Because it is not cancelable, it
     * stays up until hideDialog() is called.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_bar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);

        dialog.show();
    }

    /**
     * Returns "when" of the first entry whose response type is "call", ignoring case. Returns ""
     * if there is no such entry or its "when" is empty.
     */
    private String checkLastCallFollowup(){
        String lastCallFollowup = "";
        if (callfollowupArrayList!=null&&callfollowupArrayList.size()>0){
            for (FollowupModel followupModel:callfollowupArrayList){
                if (followupModel!=null){
                    if (HelperFunction.checkStringEmpty(followupModel.getResponseType())&&followupModel.getResponseType().equalsIgnoreCase("call")){
                        // Only the first call followup is considered
                        if (HelperFunction.checkStringEmpty(followupModel.getWhen()))
                            return followupModel.getWhen();
                        return lastCallFollowup;
                    }
                }
            }
        }

        return lastCallFollowup;
    }

    /**
     * Despite its name, this returns the difference in minutes. It returns 0 if either string
     * fails to parse with the given format.
     */
    private long getDaysBetweenDates(String input, String to, SimpleDateFormat format) {
        Date dateBefore = null;
        Date dateAfter = null;
        long difference = 0;
        try {
            dateBefore = format.parse(input);
            dateAfter = format.parse(to);
            difference = getUnitBetweenDates(dateBefore, dateAfter, TimeUnit.MINUTES);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difference;
    }

    /**
     * Safe to call when no dialog was ever shown or it has already been dismissed.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
