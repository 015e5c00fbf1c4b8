/*
 * Drives the final registration step for a sales lead. It shows the lead's customer, contact,
 * vehicle and current followup, lets the user pick a HOT, WARM or COLD status with a remark, and
 * can reschedule the followup. On view creation it asks the server for the lead's details; the
 * LEAD_DETAIL reply rebuilds leadMasterModel, fills the screen and then requests the lead history,
 * whose registration comments are listed. Registering runs a chain of server calls, each started
 * only from the previous step's success reply in processResponse: followup update (when
 * rescheduling, or from Next and Save), status change to REGISTERED, then a lead history entry,
 * then navigation. Shared fields such as leadID, workflowid, leadStatus and followupType carry
 * values between these steps.
 */
package com.talderen.ideal.fragments;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.talderen.ideal.utils.TopNavigationValidator;

import java.text.DateFormat;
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
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so that every request started here with setListener(this) reports
 * back through processResponse, where the response type picks the next step.
 */
public class Step5LeadRegistrationFragment extends Fragment implements WebHandlerListener{

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Argument key for the REDIRECT_CHECK value that decides where Cancel, Save and Register lead,
     * whether the form is enabled, and whether the edit switch is locked.
     */
    private static final String ARG_PARAM3 = "param3";
    /**
     * Argument key for a profile image string that is only handed on to the header helper and to
     * the listing fragments this one navigates to.
     */
    private static final String ARG_PARAM4 = "param4";
    private String mParam1;
    private String mParam2;
    private View rootView;
    private RadioGroup whenFollowupRadioGroup, followupTypeRadioGroup;
    private RadioButton homeVisitRadioButton, showroomVisitRadioButton, callRadioButton,
            todayRadioButton, tomorrowRadioButton, saturdayRadioButton, sundayRadioButton,
            selectDateTimeRadioButton;
    private Button nextButton, cancelButton, saveButton;
    private TextView carNameTextView;
    private FrameLayout hotFrameLayout, warmFrameLayout, coldFrameLayout;
    private ImageButton hotCheckImageButton, warmCheckImageButton, coldCheckImageButton;
    private EditText customerRemarkEditText;
    private Button registerButton;
    /**
     * Context stored in onAttach; initValue and the CREATE_LEAD_HISTORY handler use it to read the
     * save string resource for the register button label.
     */
    private Context activity;
    private EditText slotDateEditText, slotTimeEditText;
    private SwitchCompat editFollowupSwitchCompat;
    private LinearLayout followupEditLinearLayout, customerCommentLinearLayout;
    private TextView followupTypeTextView, followupDateTextView, followupTimeTextView;
    private EditText reasonEditText;
    /**
     * followupType holds the label of the chosen followup type. sendDataFollowup rewrites Showroom
     * visit to Dealer Visit before sending, and initValue maps dealer visit back for display.
     * followupDateTime holds the server form of the slot, date then 24-hour time.
     */
    private String followupType, followupDateTime;
    /**
     * Id of the followup workflow to update. initValue sets it to the last positive workflow id
     * among the lead's followups, and it stays 0 until lead details have arrived.
     */
    private int workflowid;
    private View lineView;
    /**
     * Lead id used in the detail, history, change status and create history requests. The default
     * is replaced once a lead with a positive listing id is given.
     */
    private String leadID = "30";
    /**
     * Acting user's id sent with the followup update. sendDataFollowup overwrites it with the
     * signed-in user's id and falls back to this same default when that id reads -1.
     */
    private String actorID = "30";
    /**
     * Lead data passed in through the arguments, then replaced by the parsed LEAD_DETAIL reply.
     * initValue, the header helper, the top navigation validator and every navigation target read
     * it.
     */
    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;
    private boolean isSaveClicked = false;
    /**
     * HOT, WARM or COLD once a tile is tapped or a stored status is loaded. NONE is the sentinel
     * that makes Register refuse to proceed. The value is sent as lead_status in the history
     * request.
     */
    private String leadStatus = "NONE";
    private String customerRemark;
    private LinearLayout step5RegistrationParentLayout;
    private LinearLayout leadmobileTextViewLayout,interestedInTextViewLayout,CustomerNameLayout,dmsIdLayout,scNameLayout;
    private TextView leadVechileNameValueTextView,leadmobileValueTextView,dmsIdValueTextView,scNameValueTextView, customerCommentTextView,customerNameValueTextView;
    private TextView scNameTextView;
    public Step5LeadRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Set to null in onDetach; onButtonPressed forwards only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    Calendar c;
    DateFormat dateFormat, timeFormat;
    /**
     * Reset to the current moment each time Today is picked.
     */
    private Calendar startDate;
    /**
     * Where the user came from. Lost and closed make the buttons navigate back without sending
     * anything and disable the form, and followup locks the edit switch.
     */
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step5LeadRegistrationFragment.
     */
    public static Step5LeadRegistrationFragment newInstance(String param1, String param2) {
        Step5LeadRegistrationFragment fragment = new Step5LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here survive fragment recreation and are read back in onCreate.
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Factory for the registration flow. The model is stored under the key model, while the
     * redirect check and profile image use the third and fourth argument keys, so onCreate finds
     * mParam1 and mParam2 null for fragments made here.
     */
    public static Step5LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK redirect_check, String profileImage) {
        Step5LeadRegistrationFragment fragment = new Step5LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, redirect_check);
        args.putString(ARG_PARAM4, profileImage);
        fragment.setArguments(args);
        return fragment;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only for a fragment built with the bare constructor. Then every
        // parameter and the model stay null, and a null mParam3 makes the button handlers take
        // their default branches.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Read with get and a cast because the enum was stored through putSerializable.
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel  = (LeadMasterModel) getArguments().getSerializable("model");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step5_lead_registration, container, false);
        // initView must run before anything below, because every view field used in this method is
        // null until it looks them up in rootView.
        initView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // The slot date field always uses this dd-MMM-yyyy pattern with English month names. The
        // date pickers write it, and sendDataFollowup, selectDateDialog and
        // checkFollowupDateandTime parse it, so changing it here means changing it everywhere.
        DateFormat dateInstance = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        //To get the current time
        DateFormat timeInstance = new SimpleDateFormat("hh:mm a");
        Calendar rightNow = Calendar.getInstance();
        final String currentDateTime = dateInstance.format(rightNow.getTime());
        final String currentTime = timeInstance.format(rightNow.getTime());
        // These defaults are written before the text watchers below are attached, so they do not
        // run the past-time check.
        slotDateEditText.setText(currentDateTime);
        slotTimeEditText.setText(currentTime);
        HelperFunction.hideKeyboard(getActivity());
        // When a LeadModel is present, its id starts a detail fetch and its car name, followup
        // type and date time are copied straight into the views without reformatting.
        if (leadModel != null) {
            if(HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))){
                leadID = String.valueOf(leadModel.getLead_id());
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
            if (HelperFunction.checkStringEmpty(leadModel.getCar_name())) {
                carNameTextView.setText(leadModel.getCar_name().trim());
            }
            if (HelperFunction.checkStringEmpty(leadModel.getFollow_type())) {
                followupType = leadModel.getFollow_type();
                // The switch matches the exact labels only; any other value leaves the three radio
                // buttons as they are.
                switch (followupType) {
                    case "Home visit":
                        homeVisitRadioButton.setChecked(true);
                        showroomVisitRadioButton.setChecked(false);
                        callRadioButton.setChecked(false);
                        break;
                    case "Showroom visit":
                        homeVisitRadioButton.setChecked(false);
                        showroomVisitRadioButton.setChecked(true);
                        callRadioButton.setChecked(false);
                        break;
                    case "Call":
                        homeVisitRadioButton.setChecked(false);
                        showroomVisitRadioButton.setChecked(false);
                        callRadioButton.setChecked(true);
                        break;
                }
            }
            if (HelperFunction.checkStringEmpty(leadModel.getDate_time())) {
                followupDateTime = leadModel.getDate_time();
                String one = "", two = "", three = "";
                // The date time is split on runs of whitespace. The first token fills the date
                // field. The time field gets the second token plus a space, followed by a third
                // token when there is one. Tokens X, 09:15 and AM give date X and time 09:15 AM;
                // with only two tokens the time keeps its trailing space.
                String[] strDate = followupDateTime.split("\\s+");
                if (strDate != null && strDate.length > 0) {
                    if (HelperFunction.checkStringEmpty(strDate[0]))
                        one = strDate[0];
                }
                if (strDate != null && strDate.length > 1) {
                    if (HelperFunction.checkStringEmpty(strDate[1]))
                        two = strDate[1] + " ";
                }

                three = two;
                if (strDate != null && strDate.length > 2) {
                    if (HelperFunction.checkStringEmpty(strDate[2]))
                        three = two + strDate[2];
                }
                slotDateEditText.setText(one);
                slotTimeEditText.setText(three);
            }
        }
        // Builds the step header from the model, redirect check and profile image as they are now,
        // before any lead details reply arrives.
        new HeaderStepsRegistrationUtils(rootView, getActivity(),Step5LeadRegistrationFragment.class.getName(),
                leadMasterModel, mParam3, mParam4);
        // A positive listing id makes this fragment fetch fresh lead details, and the LEAD_DETAIL
        // reply in processResponse drives initValue. Without one, the screen keeps only the
        // defaults set above.
        if(leadMasterModel!=null && leadMasterModel.getLeadListingModel() !=null && leadMasterModel.getLeadListingModel().getId() >0){
            leadID =String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));

        }
        //for lead status
        hotFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedState(v.getId());
                leadStatus = "HOT";
            }
        });
        warmFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedState(v.getId());
                leadStatus = "WARM";
            }
        });

        coldFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedState(v.getId());
                leadStatus = "COLD";
            }
        });
        // These shared formatters must exist before any quick-pick handler runs. nextWeekDay and
        // the Today and Tomorrow handlers format with them.
        startDate = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        timeFormat = new SimpleDateFormat("hh:mm a");

        selectDateTimeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    selectDateTimeDialog();
            }
        });

        // Today fills in the current date and time. The past-time check then sees the same hour
        // and minute and keeps the value.
        todayRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDate = Calendar.getInstance();
                setScheduleForDate(dateFormat.format(startDate.getTime()), timeFormat.format(startDate.getTime()));
            }
        });
        // Tomorrow keeps the current time of day, moved one calendar day ahead.
        tomorrowRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 1);
                String date = dateFormat.format(cal.getTime());
                String time = timeFormat.format(cal.getTime());
                setScheduleForDate(date, time);
            }
        });
        // Saturday and Sunday go through nextWeekDay, which always lands on a future day and keeps
        // the current time of day.
        saturdayRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextWeekDay(DateTimeConstants.SATURDAY);
            }
        });
        sundayRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextWeekDay(DateTimeConstants.SUNDAY);
            }
        });

        //next button
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.hideKeyboard(getActivity());
                isSaveClicked = false;
                sendDataFollowup();
            }
        });
        //cancel button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.followup) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else {
                    Fragment fragment = DashBoardFragment.newInstance(getActivity());
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                }
            }
        });
        //save button
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.hideKeyboard(getActivity());
                isSaveClicked = true;
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                }
                else {
                  sendDataFollowup();
                }
            }
        });
        //register button
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.hideKeyboard(getActivity());
                // The null and non-null branches below run the same checks; a null mParam3 only
                // means that lost and closed cannot match.
                if (mParam3 != null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                    }
                    else {
                        if (editFollowupSwitchCompat.isChecked()) {
                            if (localValidation()) {
                                if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString().trim(), customerRemarkEditText, "Enter Remarks")) {
                                    if (!leadStatus.equalsIgnoreCase("NONE")) {
                                        sendDataFollowup();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), "Please select lead status");
                                    }
                                }
                            }
                        } else {
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString().trim(), customerRemarkEditText, "Enter Remarks")) {
                                if (!leadStatus.equalsIgnoreCase("NONE")) {
                                    changeLeadStatus();
                                } else {
                                    HelperFunction.makeToast(getActivity(), "Please select lead status");
                                }
                            }
                        }
                    }

                } else {
                    if (editFollowupSwitchCompat.isChecked()) {
                        if (localValidation()) {
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString().trim(), customerRemarkEditText, "Enter Remarks")) {
                                if (!leadStatus.equalsIgnoreCase("NONE")) {
                                    sendDataFollowup();
                                } else {
                                    HelperFunction.makeToast(getActivity(), "Please select lead status");
                                }
                            }
                        }
                    } else {
                        if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString().trim(), customerRemarkEditText, "Enter Remarks")) {
                            if (!leadStatus.equalsIgnoreCase("NONE")) {
                                changeLeadStatus();
                            } else {
                                HelperFunction.makeToast(getActivity(), "Please select lead status");
                            }
                        }
                    }
                }
            }
        });

        //keep the parent from intercepting touches while scrolling inside the remark field
        customerRemarkEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.customerRemarkEditText) {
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

        //select date clicking on editText
        slotDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateDialog();
            }
        });

        //select time clicking on editText
        slotTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeDialog();
            }
        });

        // A change to either slot field reruns the past-time check, so a time already past on
        // today's date is cleared as soon as it lands in the field.
        slotDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFollowupDateandTime();
            }
        });

        slotTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFollowupDateandTime();
            }
        });


        //switch is editFollowup
        editFollowupSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    followupEditLinearLayout.setVisibility(View.VISIBLE);
                    followupTypeTextView.setVisibility(View.GONE);
                    followupDateTextView.setVisibility(View.GONE);
                    followupTimeTextView.setVisibility(View.GONE);
                    reasonEditText.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.GONE);
                } else {
                    followupEditLinearLayout.setVisibility(View.GONE);
                    followupTypeTextView.setVisibility(View.VISIBLE);
                    followupDateTextView.setVisibility(View.VISIBLE);
                    followupTimeTextView.setVisibility(View.VISIBLE);
                    reasonEditText.setVisibility(View.GONE);
                    reasonEditText.setText("");
                    lineView.setVisibility(View.VISIBLE);
                }
            }
        });

        return rootView;
    }


    /**
     * Only the reason is checked here; the result gates the followup branch of Register.
     */
    private boolean localValidation() {

        if (!HelperFunction.checkEditTextField(reasonEditText.getText().toString(), reasonEditText, "Enter Reason")) {
            return false;
        }
        return true;
    }

    /**
     * Forwards the Uri only while a listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups made after the fragment is attached.
        activity = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Entry point for every request started here. Replies are ignored once the fragment has no
     * activity, and replies flagged as errors are dropped without a message. Each success starts
     * the next step: CREATE_FOLLOWUP leads to changeLeadStatus, CHANGE_LEAD_STATUS to
     * sendDataLeadStatus, and CREATE_LEAD_HISTORY to navigation. LEAD_DETAIL fills the screen and
     * starts the history request.
     */
    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Response webservice", response.getResponseString());

        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    JSONObject parentObject;
                    switch (response.getResponseType()) {

                        case CREATE_FOLLOWUP:
                            try {
                                parentObject = new JSONObject(response.getResponseString());
                                // optString with a null fallback lets a missing status skip both
                                // branches silently; only the literal 1 moves the chain on.
                                String callStatus = parentObject.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                                if (callStatus != null) {
                                    if (callStatus.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (callStatus.equalsIgnoreCase("1")) {
                                        // The status change runs only after the followup update is
                                        // accepted, so a rejected reschedule stops the
                                        // registration there.
                                        changeLeadStatus();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CHANGE_LEAD_STATUS:
                            try {
                                parentObject = new JSONObject(response.getResponseString());
                                String callStatus = parentObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (callStatus != null) {
                                    if (callStatus.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (callStatus.equalsIgnoreCase("1")) {
                                        HelperFunction.makeToast(getActivity(), "Success. Lead registered.");
                                        // The history entry, which carries the remark and the HOT,
                                        // WARM or COLD status, is sent only after the lead has
                                        // become REGISTERED.
                                        sendDataLeadStatus();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CREATE_LEAD_HISTORY:
                            try {
                                parentObject = new JSONObject(response.getResponseString());
                                String callStatus = parentObject.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                if (callStatus != null) {
                                    // This step reports failure as 0 rather than as error.
                                    if (callStatus.equalsIgnoreCase("0")) {
                                        Toast.makeText(getActivity(), "Error has occurred", Toast.LENGTH_SHORT).show();
                                    } else if (callStatus.equalsIgnoreCase("1")) {
                                        // The register button label set in initValue decides the
                                        // destination. When it reads the save string the user
                                        // returns to the followup listing, otherwise to the
                                        // dashboard.
                                        if (registerButton.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.save))) {
                                            LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                                        } else {
                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case LEAD_DETAIL:
                            JSONObject innerObject;
                            try {
                                parentObject = new JSONObject(response.getResponseString());
                                String status = parentObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        // The server message is shown only when the error key
                                        // exists; otherwise the failure passes silently.
                                        if (HelperFunction.hasJSON(parentObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), parentObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(parentObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // getJSONObject throws when data is not an object, and
                                            // that skips the rebuild below.
                                            innerObject = parentObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // HelperFunction parses the whole reply into a fresh
                                            // model, which replaces the one from the arguments for
                                            // every later step.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            // initValue needs the new model and also starts the
                                            // history request.
                                            initValue();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case LEAD_HISTORY:
                            if (getActivity() != null) {
                                try {
                                    parentObject = new JSONObject(response.getResponseString());
                                    // Status and error are read through the lead detail keys. The
                                    // data key of the history constants is used twice: an object
                                    // under data holds the array under data.
                                    String status = parentObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            if (HelperFunction.hasJSON(parentObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), parentObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(parentObject, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                innerObject = parentObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                                if (innerObject != null) {
                                                    JSONArray dataJsonArray = innerObject.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                        for (int i = 0; i < dataJsonArray.length(); i++) {
                                                            JSONObject dataInnerObject = dataJsonArray.getJSONObject(i);
                                                            if (dataInnerObject != null) {
                                                                FollowupModel followupModel = new FollowupModel();

                                                                // Entries whose response_type is anything but
                                                                // registration_comment are skipped. An entry with no
                                                                // response_type key at all is kept.
                                                                if (HelperFunction.hasJSON(dataInnerObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                    if (dataInnerObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("registration_comment")) {
                                                                        followupModel.setResponseType(dataInnerObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                    } else {
                                                                        continue;
                                                                    }
                                                                }
                                                                if (HelperFunction.hasJSON(dataInnerObject, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                    followupModel.setResponse(dataInnerObject.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataInnerObject, WebConstant.RES_LEAD_HISTORY.created_at.name())) {
                                                                    followupModel.setCreatedAt(dataInnerObject.getString(WebConstant.RES_LEAD_HISTORY.created_at.name()));
                                                                }
                                                                // Each kept entry is appended to the comment view in
                                                                // array order.
                                                                initTestDriveValue(followupModel);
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
                    }
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException raised in any handler is logged instead of ending the
                // app.
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
        }
    }

    //initialize view from xml
    private void initView() {
        // Every id is looked up in rootView, so this must run after inflation.
        whenFollowupRadioGroup = (RadioGroup) rootView.findViewById(R.id.whenFollowupRadioGroup);
        followupTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.followupTypeRadioGroup);
        homeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton = (RadioButton) rootView.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton = (RadioButton) rootView.findViewById(R.id.callRadioButton);
        todayRadioButton = (RadioButton) rootView.findViewById(R.id.todayRadioButton);
        tomorrowRadioButton = (RadioButton) rootView.findViewById(R.id.tomorrowRadioButton);
        saturdayRadioButton = (RadioButton) rootView.findViewById(R.id.saturdayRadioButton);
        sundayRadioButton = (RadioButton) rootView.findViewById(R.id.sundayRadioButton);
        selectDateTimeRadioButton = (RadioButton) rootView.findViewById(R.id.selectDateTimeRadioButton);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        hotFrameLayout = (FrameLayout) rootView.findViewById(R.id.hotFrameLayout);
        warmFrameLayout = (FrameLayout) rootView.findViewById(R.id.warmFrameLayout);
        coldFrameLayout = (FrameLayout) rootView.findViewById(R.id.coldFrameLayout);
        hotCheckImageButton = (ImageButton) rootView.findViewById(R.id.hotCheckImageButton);
        warmCheckImageButton = (ImageButton) rootView.findViewById(R.id.warmCheckImageButton);
        coldCheckImageButton = (ImageButton) rootView.findViewById(R.id.coldCheckImageButton);
        customerRemarkEditText = (EditText) rootView.findViewById(R.id.customerRemarkEditText);
        registerButton = (Button) rootView.findViewById(R.id.registerButton);
        slotDateEditText = (EditText) rootView.findViewById(R.id.slotDateEditText);
        slotTimeEditText = (EditText) rootView.findViewById(R.id.slotTimeEditText);
        editFollowupSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editFollowupSwitchCompat);
        followupEditLinearLayout = (LinearLayout) rootView.findViewById(R.id.followupEditLinearLayout);
        customerCommentLinearLayout = (LinearLayout) rootView.findViewById(R.id.customerCommentLinearLayout);
        followupTypeTextView = (TextView) rootView.findViewById(R.id.followupTypeTextView);
        followupDateTextView = (TextView) rootView.findViewById(R.id.followupDateTextView);
        followupTimeTextView = (TextView) rootView.findViewById(R.id.followupTimeTextView);
        reasonEditText = (EditText) rootView.findViewById(R.id.reasonEditText);
        lineView = rootView.findViewById(R.id.lineView);
        customerCommentTextView = (TextView) rootView.findViewById(R.id.customerCommentTextView);
        step5RegistrationParentLayout = (LinearLayout) rootView.findViewById(R.id.step5RegistrationParentLayout);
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



    }

    //to show the select date dialog on date field click
    private void selectDateDialog() {
        // Reuses the combined picker layout but hides the time picker, so only the date changes
        // and the time field is left alone.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String dateText = slotDateEditText.getText().toString();
        Date date = null;
        try {
            // Starts the picker on the date already in the field and limits choices from now to 60
            // days ahead. If the field text does not parse, the exception is caught before the
            // limits are set, so the picker opens without them.
            date = dateFormat.parse(dateText);
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(date);
            datePicker.updateDate(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal.get(Calendar.DATE));
            Calendar calendar1 = Calendar.getInstance();
            datePicker.setMinDate(calendar1.getTimeInMillis());
            calendar1.add(Calendar.DATE, 60);
            datePicker.setMaxDate(calendar1.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same touch handling as the remark field, so the parent does not take drags meant for the
        // picker.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker) {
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
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only year, month and day are set; the time part of this Calendar is never
                // formatted.
                Calendar c = Calendar.getInstance();
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String currentDateTime = dateFormat.format(c.getTime());
                slotDateEditText.setText(currentDateTime);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //select time dialog
    private void selectTimeDialog() {

        // TimePickerFragment receives the time EditText itself and is shown under the tag
        // timePicker.
        TimePickerFragment.newInstance(slotTimeEditText).show(getFragmentManager(), "timePicker");
    }

    final Calendar mCalendar = Calendar.getInstance();
    private void updateDisplay(int HOUR_OF_DAY, int MINUTE)
    {
        mCalendar.set(mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH),
                HOUR_OF_DAY,
                MINUTE);
    }

    //to set the date time on click radio button
    private void selectDateTimeDialog() {

        // Unlike selectDateDialog, this dialog hides neither picker and applies no pre-fill or
        // date range.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date_time));
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
        // cal starts at the current moment, and only its hour and minute follow the time picker.
        // Done without touching the time therefore writes the current time. Moving the picker to
        // 16:45 makes Done write 04:45 PM.
        final Calendar cal = Calendar.getInstance();

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
            }
        });

        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker) {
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
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date comes from the date picker and the time from cal, and both fields are
                // replaced; each setText reruns the past-time check.
                long timeInMills = cal.getTimeInMillis();
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                String time = format.format(timeInMills);
                Calendar c = Calendar.getInstance();
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String currentDateTime = dateFormat.format(c.getTime());
                slotDateEditText.setText(currentDateTime);
                slotTimeEditText.setText(time);
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    //to set date and time field
    private void setScheduleForDate(String date, String time) {

        // The time is written before the date, so the time watcher first checks it against the old
        // date, and the date write then checks the pair again.
        slotTimeEditText.setText(time);
        slotDateEditText.setText(date);

    }

    //to get next saturday and sunday weekday
    private void nextWeekDay(int day) {

        // Counts days from today to the requested ISO weekday within the current Monday-to-Sunday
        // week. A count of zero or less means that day is today or already past, so a week is
        // added. Thursday to Saturday gives 2. Saturday to Saturday gives 0, then 7. Sunday to
        // Saturday gives -1, then 6.
        LocalDate l = new LocalDate(System.currentTimeMillis());
        Period periodDiff = Period.fieldDifference(l, l.withDayOfWeek(day));
        int daysToGO = periodDiff.getDays();
        if (daysToGO < 1) {
            // the day is today or already passed this week
            daysToGO += 7;
        }
        // The count is added to a Calendar holding the current time, so the time field keeps the
        // present time of day.
        Calendar c1 = Calendar.getInstance();
        c1.add(Calendar.DATE, daysToGO);
        String dateTest = dateFormat.format(c1.getTime());
        String timeTest = timeFormat.format(c1.getTime());
        slotDateEditText.setText(dateTest);
        slotTimeEditText.setText(timeTest);
    }

    //to set the check bar to particular id
    private void setCheckedState(int id) {
        // Shows one check mark for a known tile id and hides the other two; any other id changes
        // nothing.
        switch (id) {
            case R.id.hotFrameLayout:
                hotCheckImageButton.setVisibility(View.VISIBLE);
                warmCheckImageButton.setVisibility(View.GONE);
                coldCheckImageButton.setVisibility(View.GONE);
                break;
            case R.id.warmFrameLayout:
                hotCheckImageButton.setVisibility(View.GONE);
                warmCheckImageButton.setVisibility(View.VISIBLE);
                coldCheckImageButton.setVisibility(View.GONE);
                break;
            case R.id.coldFrameLayout:
                hotCheckImageButton.setVisibility(View.GONE);
                warmCheckImageButton.setVisibility(View.GONE);
                coldCheckImageButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    //to check every validation and send data
    private void sendDataFollowup() {
        //for getting reason
        String reason = reasonEditText.getText().toString();
        //for getting followup type
        int id = followupTypeRadioGroup.getCheckedRadioButtonId();
        // A followup type must be checked before this runs, since the checked button is looked up
        // by id and its trimmed label becomes followupType.
        RadioButton radioButton = (RadioButton) rootView.findViewById(id);
        followupType = radioButton.getText().toString().trim();
        String dateTime = "";
        // The dd-MMM-yyyy date becomes yyyy-MM-dd and the hh:mm aa time becomes 24-hour HH:mm:ss,
        // joined by a space; 02:30 PM becomes 14:30:00. If either field fails to parse, dateTime
        // stays empty.
        try {
            String requiredDate = slotDateEditText.getText().toString();
            String requiredSlotTime = slotTimeEditText.getText().toString();
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date date = dateFormat.parse(requiredDate);
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat inputFormat = new SimpleDateFormat("hh:mm aa");
            Date date1 = inputFormat.parse(requiredSlotTime);
            DateFormat outputFormatTime = new SimpleDateFormat("HH:mm:ss");
            String outputDateStr = outputFormat.format(date);
            String outputDate1Str = outputFormatTime.format(date1);
            Log.d("Followup Date", outputDateStr + " " + outputDate1Str);
            dateTime = outputDateStr + " " + outputDate1Str;
        } catch (Exception e) {
            e.printStackTrace();

        }
        followupDateTime = dateTime;
        // The signed-in user's id replaces the field each time; -1 falls back to the default id.
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if(actorID == null || actorID.equalsIgnoreCase("-1")){
            actorID = "30";
        }
        if (followupType != null && !TextUtils.isEmpty(followupType)) {
            // Dealer Visit is the label sent for Showroom visit; the other labels are sent as
            // displayed.
            if(followupType.equalsIgnoreCase("Showroom visit")){
                followupType = "Dealer Visit";
            }
            // The request goes out only if checkEditTextField accepts the combined string, which
            // is empty when the slot did not parse. The date field and the Choose followup date
            // prompt are passed with it.
            if (HelperFunction.checkEditTextField(followupDateTime, slotDateEditText, "Choose followup date")) {

                try {
                    WebHandler handler = new WebHandler(getActivity(),true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    // The workflow id found in initValue is placed in the URL. The request uses
                    // the POSTTEST method with _method set to PATCH below.
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + String.valueOf(workflowid)+"/update");

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

                    // workflow_id is a single space and comments is empty, because the id travels
                    // in the URL. edit_reason carries the reason text, which is emptied whenever
                    // the switch is turned off.
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), " "));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), followupType));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDateTime));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), actorID));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.edit_reason.name(), reason));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP._method.name(), "PATCH"));

                    request.setParamscheck(nameValuePairs);
                    // Routes the reply to the CREATE_FOLLOWUP branch, which continues with
                    // changeLeadStatus.
                    request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
                    handler.execute(request);
                } catch (Exception e) {
                    Log.e(this.getClass().getName(), e.getMessage(), e);
                }
            }

        } else {
            followupTypeRadioGroup.requestFocus();
            HelperFunction.makeToast(getActivity(), "Select followup type");
        }

    }

    //to send the remark and lead status as lead history
    private void sendDataLeadStatus() {
        // The trimmed remark is read at send time, after the followup and status steps have
        // finished.
        customerRemark = customerRemarkEditText.getText().toString().trim();

        try {
            WebHandler handler = new WebHandler(getActivity(),true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.workflow_id.name(), ""));

            // response_type is added only for a non-empty remark. It uses the registration_comment
            // tag that the LEAD_HISTORY handler filters on, so remarks sent here appear in the
            // comment list on later visits.
            if (HelperFunction.checkStringEmpty(customerRemark)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response_type.name(), "registration_comment"));
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), customerRemark));
            // Sends the status as held now, whether tapped, loaded in initValue, or still NONE
            // when Next or Save started the chain.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_status.name(), leadStatus));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }

    }

    //fill the views from the loaded lead details
    private void initValue() {

        // Runs after each LEAD_DETAIL reply, and only while attached and with a model.
        if (getActivity() != null && leadMasterModel != null) {
            LinearLayout parentLayout = step5RegistrationParentLayout;
            // Lost and closed leads have the parent layout switched off through
            // enableDisableViewGroup, and other redirect checks have it switched on; both calls
            // pass the cancel and register buttons along.
            if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                HelperFunction.enableDisableViewGroup(parentLayout, false, cancelButton, registerButton);
            } else {
                HelperFunction.enableDisableViewGroup(parentLayout, true, cancelButton, registerButton);
            }
            // The history request starts before the fields are filled; its reply appends comments
            // later.
            getLeadHistory();


            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            ArrayList<PhoneEmailModel> phoneEmailModels = leadMasterModel.getPhoneEmailModelArrayList();
            if (leadListingModel != null) {
                ArrayList<FollowupModel> arrayList = leadMasterModel.getFollowupModels();
                // The register label, status tiles and customer name are filled only when the
                // first followup has a non-empty state.
                if (arrayList != null && leadMasterModel.getFollowupModels().size() > 0
                        && HelperFunction.checkStringEmpty(leadMasterModel.getFollowupModels().get(0).getState())) {

                    // Any state other than epr relabels Register with the save string, and that
                    // label later sends the user to the followup listing once the history is
                    // saved.
                    if (!leadMasterModel.getFollowupModels().get(0).getState().equalsIgnoreCase("epr")) {
                        registerButton.setText(activity.getResources().getString(R.string.save));
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                        // A stored status is shown and copied into leadStatus in upper case, so
                        // Register passes its status check without a new tap; an unknown status
                        // resets it to NONE. A stored warm shows the middle check mark and keeps
                        // WARM.
                        switch (leadListingModel.getLeadStatus().toLowerCase()) {
                            case "hot":
                                hotCheckImageButton.setVisibility(View.VISIBLE);
                                warmCheckImageButton.setVisibility(View.GONE);
                                coldCheckImageButton.setVisibility(View.GONE);
                                leadStatus = leadListingModel.getLeadStatus().toUpperCase();
                                break;

                            case "warm":
                                hotCheckImageButton.setVisibility(View.GONE);
                                warmCheckImageButton.setVisibility(View.VISIBLE);
                                coldCheckImageButton.setVisibility(View.GONE);
                                leadStatus = leadListingModel.getLeadStatus().toUpperCase();
                                break;

                            case "cold":
                                hotCheckImageButton.setVisibility(View.GONE);
                                warmCheckImageButton.setVisibility(View.GONE);
                                coldCheckImageButton.setVisibility(View.VISIBLE);
                                leadStatus = leadListingModel.getLeadStatus().toUpperCase();
                                break;

                            default:
                                hotCheckImageButton.setVisibility(View.GONE);
                                warmCheckImageButton.setVisibility(View.GONE);
                                coldCheckImageButton.setVisibility(View.GONE);
                                leadStatus = "NONE";
                        }
                    }

                    // Salutation, first name and last name are joined with single spaces, each
                    // with its first letter upper-cased by StringUtils.capitalize. Missing parts
                    // are left out, and the trailing space is trimmed before display.
                    String custName = "";
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        custName += StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        custName += StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        custName += StringUtils.capitalize(leadListingModel.getLastName());
                    }
                    if (HelperFunction.checkStringEmpty(custName)) {
                        customerNameValueTextView.setText(custName.trim());
                    }

                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {

                    followupType = leadListingModel.getFollowupType();
                    // The server's dealer visit checks the Showroom visit button and is then
                    // renamed for the read-only label, the reverse of the mapping in
                    // sendDataFollowup.
                    switch (followupType.toLowerCase()) {
                        case "home visit":
                            homeVisitRadioButton.setChecked(true);
                            showroomVisitRadioButton.setChecked(false);
                            callRadioButton.setChecked(false);
                            break;
                        case "dealer visit":
                            homeVisitRadioButton.setChecked(false);
                            showroomVisitRadioButton.setChecked(true);
                            callRadioButton.setChecked(false);
                            break;
                        case "call":
                            homeVisitRadioButton.setChecked(false);
                            showroomVisitRadioButton.setChecked(false);
                            callRadioButton.setChecked(true);
                            break;
                    }
                    if(followupType.equalsIgnoreCase("dealer visit")){
                        followupType = "Showroom visit";
                    }
                    followupTypeTextView.setText(followupType.trim());
                }
                int firstVariant = 0;
                if (leadMasterModel != null) {
                    if (phoneEmailModels != null && phoneEmailModels.size() > 0) {
                        String custPhone = "", otherEmail = "";
                        // The first entry is always listed as a phone, whatever its type; later
                        // entries are sorted into phones or emails by their type string. Each
                        // value gets a trailing comma and space, and the regex below removes the
                        // last one. Entries A (Email), B (Phone) and C (Email) give the phone text
                        // A, B.
                        for (int i = 0; i < phoneEmailModels.size(); i++) {

                            if (phoneEmailModels.get(i) != null) {
                                PhoneEmailModel phoneEmailModel = phoneEmailModels.get(i);
                                if (i == 0) {
                                    custPhone = custPhone.concat(phoneEmailModels.get(i).getValue()) + ", ";
                                } else {
                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                        custPhone = custPhone.concat(phoneEmailModels.get(i).getValue()) + ", ";
                                    }
                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                        otherEmail = otherEmail.concat(phoneEmailModels.get(i).getValue()) + ", ";
                                    }

                                }
                            }

                        }

                        custPhone = custPhone.replaceAll(", $", "").trim();
                        otherEmail = otherEmail.replaceAll(", $", "").trim();
                        leadmobileValueTextView.setText(custPhone);
                    }
                    // The DMS id row is shown, with a leading space, only when an id is present.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        dmsIdValueTextView.setText(" "+leadListingModel.getDmsId());
                    }

                    // The assigned-name row depends on the signed-in user having a type. User type
                    // 1 gets the sm_name label and any other value gets sc_name; the last name is
                    // appended only when present.
                    if(HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())){
                        if(HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())){
                            scNameLayout.setVisibility(View.VISIBLE);
                            if(HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName()))
                            {
                                scNameValueTextView.setText(" "+leadListingModel.getScassignedfirstName()+" "+leadListingModel.getScassignedlastName());
                            } else {
                                scNameValueTextView.setText(" "+leadListingModel.getScassignedfirstName());
                            }

                            if(leadListingModel.getUserType() == 1){
                                scNameTextView.setText(getString(R.string.sm_name));
                            }else{
                                scNameTextView.setText(getString(R.string.sc_name));
                            }
                        } else {
                            scNameLayout.setVisibility(View.GONE);
                        }

                    }
                    // firstVariant stays 0 when the lead has no positive primary variant. The
                    // first product whose variant id equals it names the vehicle as model plus
                    // variant, or N/a when either part is missing.
                    if (leadListingModel.getPrimaryVariantId() > 0) {
                        firstVariant = leadListingModel.getPrimaryVariantId();
                    }

                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null && productModel.getVariantID() == firstVariant) {
                                leadVechileNameValueTextView.setText("");
                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    leadVechileNameValueTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                } else {
                                    leadVechileNameValueTextView.setText("N/a");
                                }
                                break;
                            }
                        }
                    }
                }

                // The stored date time is split as in onCreateView. The date token is then
                // reformatted from yyyy-MM-dd to dd-MMM-yyyy and the time from hh:mm:ss to hh:mm
                // aa for the read-only labels, so 09:15:00 becomes 09:15 AM. A parse failure
                // leaves both labels unchanged, since both are set only after both parses succeed.
                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                    followupDateTime = leadListingModel.getFollowupDateTime();
                    String one = "", two = "", three = "";
                    String[] strDate = followupDateTime.split("\\s+");
                    if (strDate != null && strDate.length > 0) {
                        if (HelperFunction.checkStringEmpty(strDate[0]))
                            one = strDate[0];
                    }
                    if (strDate != null && strDate.length > 1) {
                        if (HelperFunction.checkStringEmpty(strDate[1]))
                            two = strDate[1] + " ";
                    }

                    three = two;
                    if (strDate != null && strDate.length > 2) {
                        if (HelperFunction.checkStringEmpty(strDate[2]))
                            three = two + strDate[2];
                    }
                    if (HelperFunction.checkStringEmpty(one)) {
                        try {
                            SimpleDateFormat initialDate = new SimpleDateFormat("yyyy-MM-dd");
                            Date myDate = initialDate.parse(one);
                            DateFormat destDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                            String finalDate = destDate.format(myDate);

                            DateFormat sourceFormat = new SimpleDateFormat("hh:mm:ss");
                            Date parsed = sourceFormat.parse(three);
                            DateFormat destFormat = new SimpleDateFormat("hh:mm aa");
                            String time = destFormat.format(parsed);
                            followupDateTextView.setText(finalDate);
                            followupTimeTextView.setText(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Same variant match as above, this time writing the car name shown in the
                // followup section.
                if (leadListingModel.getPrimaryVariantId() > 0) {
                    firstVariant = leadListingModel.getPrimaryVariantId();
                }
                if (productModelArrayList != null && productModelArrayList.size() > 0) {

                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);
                        if (productModel != null && productModel.getVariantID() == firstVariant) {
                            carNameTextView.setText("");
                            if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                            } else {
                                carNameTextView.setText("N/a");
                            }
                            break;
                        }
                    }
                }
                // Walks the followups and their workflows in order; each positive id overwrites
                // the last, so workflowid ends as the last one found.
                if (followupModelArrayList != null && followupModelArrayList.size() > 0) {

                    for (int i = 0; i < followupModelArrayList.size(); i++) {
                        FollowupModel followupModel = followupModelArrayList.get(i);
                        if (followupModel != null && followupModel.getWorkflow() != null && followupModel.getWorkflow().size() > 0) {
                            for (int j = 0; j < followupModel.getWorkflow().size(); j++) {
                                if (((FollowupWorkflowModel) followupModel.getWorkflow().get(j)).getId() > 0) {
                                    workflowid = ((FollowupWorkflowModel) followupModel.getWorkflow().get(j)).getId();
                                }
                            }
                        }

                    }
                }


            }

            // For followup redirects the edit switch cannot be toggled, so Register keeps
            // whichever path the switch's current state selects.
            if (mParam3 == WebConstant.REDIRECT_CHECK.followup) {
                editFollowupSwitchCompat.setEnabled(false);
            }

            // Checks the mandatory data of the registration step against the freshly loaded model.
            TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(),Step5LeadRegistrationFragment.class.getName(),
                    "registration", leadMasterModel);
            topNavigationValidator.checkMandatory();

        }

    }

    private void stepDisable() {
        //check image button
        hotCheckImageButton.setEnabled(false);
        hotCheckImageButton.setFocusable(false);

        warmCheckImageButton.setEnabled(false);
        warmCheckImageButton.setFocusable(false);

        coldCheckImageButton.setEnabled(false);
        coldCheckImageButton.setFocusable(false);

        homeVisitRadioButton.setEnabled(false);
        homeVisitRadioButton.setFocusable(false);

        showroomVisitRadioButton.setEnabled(false);
        showroomVisitRadioButton.setFocusable(false);

        callRadioButton.setEnabled(false);
        callRadioButton.setFocusable(false);

        whenFollowupRadioGroup.setEnabled(false);
        whenFollowupRadioGroup.setFocusable(false);

        followupTypeRadioGroup.setEnabled(false);
        followupTypeRadioGroup.setFocusable(false);

        showroomVisitRadioButton.setEnabled(false);
        showroomVisitRadioButton.setFocusable(false);

        todayRadioButton.setEnabled(false);
        todayRadioButton.setFocusable(false);

        tomorrowRadioButton.setEnabled(false);
        tomorrowRadioButton.setFocusable(false);

        saturdayRadioButton.setEnabled(false);
        saturdayRadioButton.setFocusable(false);

        sundayRadioButton.setEnabled(false);
        sundayRadioButton.setFocusable(false);

        selectDateTimeRadioButton.setEnabled(false);
        selectDateTimeRadioButton.setFocusable(false);

        hotFrameLayout.setEnabled(false);
        hotFrameLayout.setFocusable(false);

        warmFrameLayout.setEnabled(false);
        warmFrameLayout.setFocusable(false);

        coldFrameLayout.setEnabled(false);
        coldFrameLayout.setFocusable(false);

        hotCheckImageButton.setEnabled(false);
        hotCheckImageButton.setFocusable(false);

        warmCheckImageButton.setEnabled(false);
        warmCheckImageButton.setFocusable(false);

        coldCheckImageButton.setEnabled(false);
        coldCheckImageButton.setFocusable(false);

        customerRemarkEditText.setEnabled(false);
        customerRemarkEditText.setFocusable(false);

        slotDateEditText.setEnabled(false);
        slotDateEditText.setFocusable(false);

        slotTimeEditText.setEnabled(false);
        slotTimeEditText.setFocusable(false);

        editFollowupSwitchCompat.setEnabled(false);
        editFollowupSwitchCompat.setFocusable(false);

        followupEditLinearLayout.setEnabled(false);
        followupEditLinearLayout.setFocusable(false);

        customerCommentLinearLayout.setEnabled(false);
        customerCommentLinearLayout.setFocusable(false);

        followupTypeTextView.setEnabled(false);
        followupTypeTextView.setFocusable(false);

        followupDateTextView.setEnabled(false);
        followupDateTextView.setFocusable(false);

        followupTimeTextView.setEnabled(false);
        followupTimeTextView.setFocusable(false);

        reasonEditText.setEnabled(false);
        reasonEditText.setFocusable(false);

        customerCommentTextView.setEnabled(false);
        customerCommentTextView.setFocusable(false);
    }

    private void stepEnable() {
        //check image button
        hotCheckImageButton.setEnabled(true);
        hotCheckImageButton.setFocusable(true);

        warmCheckImageButton.setEnabled(true);
        warmCheckImageButton.setFocusable(true);

        coldCheckImageButton.setEnabled(true);
        coldCheckImageButton.setFocusable(true);

        homeVisitRadioButton.setEnabled(true);
        homeVisitRadioButton.setFocusable(true);

        showroomVisitRadioButton.setEnabled(true);
        showroomVisitRadioButton.setFocusable(true);

        callRadioButton.setEnabled(true);
        callRadioButton.setFocusable(true);

        whenFollowupRadioGroup.setEnabled(true);
        whenFollowupRadioGroup.setFocusable(true);

        followupTypeRadioGroup.setEnabled(true);
        followupTypeRadioGroup.setFocusable(true);

        showroomVisitRadioButton.setEnabled(true);
        showroomVisitRadioButton.setFocusable(true);

        todayRadioButton.setEnabled(true);
        todayRadioButton.setFocusable(true);

        tomorrowRadioButton.setEnabled(true);
        tomorrowRadioButton.setFocusable(true);

        saturdayRadioButton.setEnabled(true);
        saturdayRadioButton.setFocusable(true);

        sundayRadioButton.setEnabled(true);
        sundayRadioButton.setFocusable(true);

        selectDateTimeRadioButton.setEnabled(true);
        selectDateTimeRadioButton.setFocusable(true);

        hotFrameLayout.setEnabled(true);
        hotFrameLayout.setFocusable(true);

        warmFrameLayout.setEnabled(true);
        warmFrameLayout.setFocusable(true);

        coldFrameLayout.setEnabled(true);
        coldFrameLayout.setFocusable(true);

        hotCheckImageButton.setEnabled(true);
        hotCheckImageButton.setFocusable(true);

        warmCheckImageButton.setEnabled(true);
        warmCheckImageButton.setFocusable(true);

        coldCheckImageButton.setEnabled(true);
        coldCheckImageButton.setFocusable(true);

        customerRemarkEditText.setEnabled(true);
        customerRemarkEditText.setFocusable(true);

        slotDateEditText.setEnabled(true);
        slotDateEditText.setFocusable(true);

        slotTimeEditText.setEnabled(true);
        slotTimeEditText.setFocusable(true);

        editFollowupSwitchCompat.setEnabled(true);
        editFollowupSwitchCompat.setFocusable(true);

        followupEditLinearLayout.setEnabled(true);
        followupEditLinearLayout.setFocusable(true);

        customerCommentLinearLayout.setEnabled(true);
        customerCommentLinearLayout.setFocusable(true);

        followupTypeTextView.setEnabled(true);
        followupTypeTextView.setFocusable(true);

        followupDateTextView.setEnabled(true);
        followupDateTextView.setFocusable(true);

        followupTimeTextView.setEnabled(true);
        followupTimeTextView.setFocusable(true);

        reasonEditText.setEnabled(true);
        reasonEditText.setFocusable(true);

        customerCommentTextView.setEnabled(true);
        customerCommentTextView.setFocusable(true);
    }

    //to show the select date dialog on textview click
    private void selectDateSpinnerDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_date_edittext_dialog);
        TextView todayTextView = (TextView) dialog.findViewById(R.id.todayTextView);
        TextView tomorrowTextView = (TextView) dialog.findViewById(R.id.tomorrowTextView);
        TextView saturdayTextView = (TextView) dialog.findViewById(R.id.saturdayTextView);
        TextView sundayTextView = (TextView) dialog.findViewById(R.id.sundayTextView);
        TextView selectDateTextView = (TextView) dialog.findViewById(R.id.selectDateTextView);
        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDate = Calendar.getInstance();
                setScheduleForDate(dateFormat.format(startDate.getTime()), timeFormat.format(startDate.getTime()));
                dialog.dismiss();
            }
        });
        tomorrowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 1);
                String date = dateFormat.format(cal.getTime());
                String time = timeFormat.format(cal.getTime());
                setScheduleForDate(date, time);
                dialog.dismiss();
            }
        });
        saturdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextWeekDay(DateTimeConstants.SATURDAY);
                dialog.dismiss();
            }
        });
        sundayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextWeekDay(DateTimeConstants.SUNDAY);
                dialog.dismiss();
            }
        });
        selectDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getLeadHistory() {
        try {
            WebHandler handler = new WebHandler(getActivity(),true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // A GET with an empty JSON body; the reply comes back as LEAD_HISTORY.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/leadhistory");

            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            handler.execute(request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    private void initTestDriveValue(FollowupModel followupModel) {

        if (followupModel != null) {
            // Each history response is itself a JSON string, and its comment key holds the remark.
            if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
                String response = followupModel.getResponse();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);

                    String closures = "";
                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.comment.name())) {
                        closures = jsonObject.getString(WebConstant.RES_LEAD_HISTORY.comment.name());
                    }
                    String finalDate = "";
                    // created_at is parsed with yyyy-MM-dd hh:mm:ss and only its dd-MMM-yyyy date
                    // is kept for display.
                    if (HelperFunction.checkStringEmpty(followupModel.getCreatedAt())) {
                        String createdDate = followupModel.getCreatedAt();
                        SimpleDateFormat initialDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        Date myDate = initialDate.parse(createdDate);
                        DateFormat destDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        finalDate = destDate.format(myDate);
                    }
                    // Reached only when both parses succeed; a JSON or date failure is caught
                    // first and nothing is appended.
                    customerCommentLinearLayout.setVisibility(View.VISIBLE);
                    // Appends a blank line, the date and the comment to the existing trimmed text,
                    // so repeated calls build a list in arrival order.
                    customerCommentTextView.setText(customerCommentTextView.getText().toString().trim() + "\n"+ "\n" + finalDate+" "+closures);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A null entry hides the whole comment section.
            customerCommentLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Status sent by changeLeadStatus; the HOT, WARM or COLD choice is sent separately with the
     * history entry.
     */
    private String CONSTANT_CHANGE_STATUS = "REGISTERED";
    public void changeLeadStatus() {
        try {
            WebHandler handler = new WebHandler(getActivity(),true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // Marks the lead REGISTERED; the CHANGE_LEAD_STATUS reply then sends the history
            // entry.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(),CONSTANT_CHANGE_STATUS.toString()));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    private void checkFollowupDateandTime() {
        String requiredDate = slotDateEditText.getText().toString();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());
        // Only a slot on today's date is checked; any other date is left alone.
        if (HelperFunction.checkStringEmpty(requiredDate) && HelperFunction.checkStringEmpty(formattedDate)) {
            if (requiredDate.equalsIgnoreCase(formattedDate)) {
                Calendar calendar = Calendar.getInstance();
                int localHour = calendar.get(Calendar.HOUR_OF_DAY);
                int localMinute = calendar.get(Calendar.MINUTE);

                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                String requiredSlotTime = slotTimeEditText.getText().toString();
                Calendar timecalendar = Calendar.getInstance();
                // hour stays -1 for an empty or unparsable time, which skips the check. Clearing
                // the field below therefore re-enters this method through the watcher without
                // showing the toast again.
                int hour = -1, minute = 0;
                try {
                    Date date = null;
                    if (HelperFunction.checkStringEmpty(requiredSlotTime)) {
                        date = dateFormat.parse(requiredSlotTime);

                        timecalendar.setTime(date);
                        hour = timecalendar.get(Calendar.HOUR_OF_DAY);
                        minute = timecalendar.get(Calendar.MINUTE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Compares hours first, then minutes when the hours match, both on 24-hour values.
                // At 15:10, 02:30 PM (hour 14) is cleared, 03:05 PM is cleared on the minutes, and
                // 03:10 PM is kept.
                if (hour >= 0) {
                    if (localHour > hour) {
                        slotTimeEditText.setText("");

                        HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                    } else if (hour == localHour) {
                        if (localMinute > minute) {
                            slotTimeEditText.setText("");
                            HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                        }

                    }
                }
            }
        }
    }


    /**
     * Callback through which onButtonPressed passes a Uri to whoever set mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
