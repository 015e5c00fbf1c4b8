package com.talderen.ideal.fragments;
import static android.content.pm.PackageManager.FEATURE_TELEPHONY;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.CallFollowUpListAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Screen for recording the outcome of a lead's follow-up, which can be a call, a home visit or a
 * showroom visit. It is its own WebHandlerListener for the lead-details and notification requests
 * it makes through HelperFunction. Which sections are visible decides which checks the save button
 * applies. So each handler below both shows the sections for its own choice and hides or resets
 * the sections that belong to other choices.
 */
public class LatestFollowupFragment extends Fragment implements WebHandlerListener {
    /**
     * These path lists are static, so they are shared by all instances and survive fragment
     * recreation. The remove buttons replace them with new empty lists.
     */
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<>();
    public static ArrayList<String> rcBackImagePathArray = new ArrayList<>();
    private String action;
    private LinearLayout actionButtonLayout;
    private LinearLayout activeCustomerCommentLayout;
    private RadioButton activeRadioButton;
    private Spinner brandIdSpinner;
    private Spinner brandSpinner;
    private String brandkey;
    private RadioButton busyRadioButton;
    private RadioButton callAlreadyRadioButton;
    private Button callAlreadySpokeButton;
    private LinearLayout callFollowupLayout;
    private RecyclerView callFollowupRecycleView;
    private Button callImageButton;
    private RadioButton callLaterOtherRadioButton;
    private RadioButton callLaterRadioButton;
    private RadioButton callNowRadioButton;
    private RadioButton callRadioButton;
    private LinearLayout callStatus;
    private RadioGroup callStatusRadioGroup;
    private TextView callStatusTextView;
    private String calledNumber;
    private Button cancelButton;
    private RadioButton closeRadioButton;
    private LinearLayout closedOtherLayout;
    private RadioButton closedRadioButton;
    private LinearLayout closedReasonLayout;
    private Spinner closedReasonSpinner;
    private LinearLayout closedWrongNumberLayout;
    private Spinner closedWrongNumberReasonSpinner;
    private LinearLayout codealerLayout;
    private RadioButton codealerRadioButton;
    private EditText codealernameEditText;
    private RadioButton coldRadioButton;
    private LinearLayout competitorLayout;
    private RadioButton competitorRadioButton;
    private CheckBox creditFacilityCheckBox;
    private RadioButton customerBusyRadioButton;
    private CheckBox customerNotHappyCheckBox;
    private CheckBox customerNotHappyWithDealingMyMemberShipCheckBox;
    private RadioButton customerOutStationRadioButton;
    private EditText customerRemarkEditText;
    private CheckBox designCheckBox;
    private CheckBox desiredColorNotAvailableCheckBox;
    private CheckBox desiredModelNotAvailableCheckBox;
    private CheckBox didnotaskCheckBox;
    private CheckBox didnotaskCheckBox2;
    private Button doneHVButton;
    private CheckBox friendNotRecommendCheckBox;
    private CheckBox friendfamilyNotRecommendCheckBox;
    private CheckBox gotBetterDiscountCheckBox;
    private CheckBox gotBetterExchangeValueExistingwheelerCheckBox;
    private CheckBox gotBetterExchangeValuewheelerCheckBox;
    private CheckBox gotBetterFinanceCheckBox;
    private CheckBox gotBetterFinanceFacilityCheckBox;
    private CheckBox gotCreditFacilityCheckBox;
    private LinearLayout homeVisitFollowupLayout;
    private RadioButton homeVisitRadioButton;
    private RadioGroup homefollowupnotdoneTypeRadioGroup;
    private ImageView homevisitfirstImageView;
    private ImageView homevisitsecondImageView;
    private RadioButton hotRadioButton;
    private LinearLayout incorrectNoLayout;
    private RadioButton incorrectNoRadioButton;
    private LinearLayout interestSpinnerLinearLayout;
    private boolean isSaveClicked;
    private CheckBox issueWithProductCheckBox;
    private LinearLayout issueWithProductLinearLayout;
    private int leadID;
    LeadMasterModel leadMasterModel;
    private LinearLayout leadStateLayout;
    private RadioGroup leadStateRadioGroup;
    private RadioGroup leadlostTypeRadioGroup;
    private LinearLayout leadstatusLayout;
    private LinearLayout lostLayout;
    private RadioButton lostRadioButton;
    private RecyclerView.Adapter mAdapter;
    private String mParam1;
    private Spinner makeYearSpinner;
    private CheckBox mileageCheckBox;
    private Spinner modelIdSpinner;
    private String modelIdkey;
    private String model_id_selected;
    int model_position;
    private String model_selected;
    private String modelkey;
    private Spinner monthSpinner;
    private LinearLayout newFollowupLayout;
    private LinearLayout nextfollowupLayout;
    private RadioGroup nextfollowupTypeRadioGroup;
    private RadioButton noResponseRadioButton;
    private RadioButton noTestDriveRadioButton;
    private CheckBox notConvincedwithBajajBrandPriceCheckBox;
    private Button notDoneHVButton;
    private LinearLayout notDoneHVLayout;
    private CheckBox notHappyWithPriceCheckBox;
    private CheckBox otherCheckBox;
    private EditText otherEditText;
    private RadioButton otherRadioButton;
    private String otherReason;
    private EditText otherReasonEditText;
    private CheckBox othersCheckBox;
    private EditText othersEditText;
    private RadioButton outOfNetworkRadioButton;
    private CheckBox performanceCheckBox;
    private LinearLayout pictureLayout;
    private RadioButton planHomeVisitRadioButton;
    private TextView rcBackImageTextView;
    private TextView rcFrontImageTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_latest_followup, container, false);
        initViews();
        // populateNotification gets this fragment as its listener, just like the details request
        // below.
        HelperFunction.populateNotification(getActivity(), this);

        // A positive id from leadMasterModel's listing model takes priority. Otherwise mParam1 is
        // used, unless it fails checkStringEmpty or equals "0" ignoring case. Integer.parseInt
        // throws NumberFormatException when mParam1 is not a plain decimal integer. When neither
        // source gives an id, leadID keeps its current value and no details request is made.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            } else {
                if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                    leadID = Integer.parseInt(mParam1);
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }
            }
        } else {
            if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }
        // The visit-by field shows a Done action on the keyboard.
        visitByEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        populateSpinner(variantSpinner, R.array.model_array);
        populateSpinner(brandSpinner, R.array.brands_array);
        populateSpinner(brandIdSpinner, R.array.brands_array);
        populateSpinner(modelIdSpinner, R.array.model_array);
        populateSpinner(closedReasonSpinner, R.array.reason_array);
        populateSpinner(closedWrongNumberReasonSpinner, R.array.reason_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(monthSpinner, R.array.month_name_array);
        populateSpinner(monthSpinner, R.array.month_name_array);

        populateModelSpinner();
        populateYearSpinner();
        // The date has a two-digit day, a three-letter English month and a four-digit year. It is
        // fixed to English so the month text does not follow the device language. The time uses
        // the device's default locale with a 12-hour clock and an AM/PM marker, for example "02:30
        // PM".
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar calendar = Calendar.getInstance();
        String ddatestr = dateFormat.format(calendar.getTime());
        String timestr = timeFormat.format(calendar.getTime());
        // These values are filled in before the TextWatchers further down are attached, so setting
        // the current date and time here does not run checkFollowupDateandTime.
        slotDateEditText.setText(ddatestr);
        slotTimeEditText.setText(timestr);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions.
        // Turning nested scrolling off makes the list move with the enclosing scrolling parent
        // instead of scrolling on its own.
        callFollowupRecycleView.setHasFixedSize(true);
        callFollowupRecycleView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        callFollowupRecycleView.setLayoutManager(mLayoutManager);

        mAdapter = new CallFollowUpListAdapter(callfollowupArrayList, getActivity());
        callFollowupRecycleView.setAdapter(mAdapter);

        callFollowupRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
        // This is the starting state. The outcome sections stay hidden until a call-status, visit
        // or call-already button is chosen.
        leadstatusLayout.setVisibility(View.GONE);
        lostLayout.setVisibility(View.GONE);
        closedReasonLayout.setVisibility(View.GONE);
        nextfollowupLayout.setVisibility(View.GONE);
        scheduleLayout.setVisibility(View.GONE);
        callFollowupLayout.setVisibility(View.GONE);
        // Unlike the call-already handlers, this uses calledNumber as it stands, without calling
        // getCalledNumber first. The spoke-to-customer layout opens only when getCallDetails
        // returns true.
        spokeToCustomerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSet = getCallDetails(calledNumber, false);
                if (isSet) {
                    spokeToCustomerCallLayout();
                }
            }
        });
        busyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group is cleared and this button is checked again, so no other call status
                // stays checked alongside it. The same pattern is used for switched off, incorrect
                // number and out of network.
                callStatusRadioGroup.clearCheck();
                busyRadioButton.setChecked(true);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                // followupStatus values set in this class: 1 for a visit done, call already and
                // showroom done; 2 for busy and home visit not done; 3 for switched off; 4 for
                // incorrect number; 5 for out of network.
                followupStatus = 2;
                newFollowupLayout.setVisibility(View.VISIBLE);
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                // Plan home visit is offered only once getAutomaticCallCount returns 3 or more.
                // With a count of 0 to 2 it stays hidden.
                int callCount = getAutomaticCallCount();
                if (callCount > 2) {
                    planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                } else {
                    planHomeVisitRadioButton.setVisibility(View.GONE);
                }

                // Every next-action choice and the wrong-number reason are reset, so a choice made
                // under another call status is not carried into the save.
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                // Close is hidden for busy, switched off and out of network. Only incorrect number
                // offers it.
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                redialRadioButton.setVisibility(View.VISIBLE);
                testDriveLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });
        codealerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                reasonForRejectingAgniLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.VISIBLE);
                issueWithProductLinearLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.VISIBLE);
                competitorLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                variantkey = "";
                codealernameEditText.setText("");
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.VISIBLE);
            }
        });
        competitorRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.VISIBLE);
                reasonForRejectingAgniLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.VISIBLE);
                issueWithProductLinearLayout.setVisibility(View.GONE);
            }
        });
        issueWithProductCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking hides the product-issue layout without changing anything inside it.
                if (issueWithProductCheckBox.isChecked()) {
                    issueWithProductLinearLayout.setVisibility(View.VISIBLE);
                    // Each reason in the first group clears didnotaskCheckBox when checked.
                    // didnotaskCheckBox does the reverse further down, which keeps "did not ask"
                    // and the reasons mutually exclusive.
                    didnotaskCheckBox.setChecked(false);
                } else {
                    issueWithProductLinearLayout.setVisibility(View.GONE);
                }
            }
        });
        designCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (designCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        performanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performanceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        mileageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mileageCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        ridecomfortCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ridecomfortCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        resaleValueCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resaleValueCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        notHappyWithPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notHappyWithPriceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        notConvincedwithBajajBrandPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notConvincedwithBajajBrandPriceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        gotBetterExchangeValueExistingwheelerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterExchangeValueExistingwheelerCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        gotBetterFinanceFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterFinanceFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        gotCreditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotCreditFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        customerNotHappyCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerNotHappyCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        friendNotRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendNotRecommendCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });
        othersCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (othersCheckBox.isChecked()) {
                    // othersCheckBox controls otherEditText, while otherCheckBox below controls
                    // othersEditText. Only the visibility changes, and the typed text is kept.
                    otherEditText.setVisibility(View.VISIBLE);
                    didnotaskCheckBox.setChecked(false);
                } else {
                    otherEditText.setVisibility(View.GONE);
                }
            }
        });
        otherCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherCheckBox.isChecked()) {
                    othersEditText.setVisibility(View.VISIBLE);
                    didnotaskCheckBox2.setChecked(false);
                } else {
                    othersEditText.setVisibility(View.GONE);
                }
            }
        });
        gotBetterDiscountCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterDiscountCheckBox.isChecked()) {
                    // The second group works the same way against didnotaskCheckBox2. The two
                    // groups are independent.
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        desiredModelNotAvailableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (desiredModelNotAvailableCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        desiredColorNotAvailableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (desiredColorNotAvailableCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        gotBetterExchangeValuewheelerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterExchangeValuewheelerCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        gotBetterFinanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterFinanceCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        creditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        customerNotHappyWithDealingMyMemberShipCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
        friendfamilyNotRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendfamilyNotRecommendCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });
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
        slotDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both the date and time watchers rerun checkFollowupDateandTime after every edit,
                // including edits made by the picker dialogs.
                checkFollowupDateandTime();
            }
        });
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
        //Button Click
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.hideKeyboard(getActivity());
                // This is set before any validation, so it stays true even when a check below
                // rejects the form and nothing is saved.
                isSaveClicked = true;
                // Branches are tried in a fixed order, and the first matching section decides
                // which checks apply: call follow-up, then home visit, then showroom visit, then
                // the fallbacks keyed on svNotDoneLayout and showroomNotDoneLayout. A failing
                // check stops at one toast, or at whatever checkEditTextField does when it returns
                // false, and saveData is not called.
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    // At least one call status must be chosen before anything else is looked at.
                    if (!spokeToCustomerRadioButton.isChecked() && !busyRadioButton.isChecked() && !switchedOffRadioButton.isChecked() && !incorrectNoRadioButton.isChecked() && !outOfNetworkRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.call_status));
                    } else if (spokeToCustomerRadioButton.isChecked() && (activeRadioButton.isChecked() || lostRadioButton.isChecked() || closedRadioButton.isChecked())) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                            // For an active lead after a call, the order is: customer remarks,
                            // year, month, lead state (hot, warm or cold), and then the next
                            // follow-up type. Only the first missing item is reported.
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                } else if (monthSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                } else if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                            // For a lost lead, co-dealer or competitor must be chosen. When the
                            // co-dealer layout is showing, the dealer name is required next. When
                            // the competitor layout is showing, brand and then model are required.
                            // When either rejection-reason layout is showing,
                            // checkCoDealerCompetitionReason must have returned true.
                            if (!codealerRadioButton.isChecked() && !competitorRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                            } else {
                                // isSett is worked out before the field checks but is only
                                // consulted when one of the two rejection-reason layouts is
                                // visible.
                                boolean isSett = checkCoDealerCompetitionReason();
                                if (codealerLayout.getVisibility() == View.VISIBLE) {
                                    if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {
                                        // model_position and vaiant_position start at 0 and are
                                        // only ever set to positions above 0, so 0 means no brand
                                        // or model has been picked since the fragment was created.
                                        // Choosing the placeholder again, or calling
                                        // setSelection(0), does not bring either value back to 0.
                                        if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                        } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                        } else if (reasonForRejectingAgniLinearLayout.getVisibility() == View.VISIBLE || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                            if (isSett) {
                                                saveData();
                                            } else {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                            }
                                        } else {
                                            saveData();
                                        }
                                    }
                                } else {
                                    if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                    } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                    } else if (reasonForRejectingAgniLinearLayout.getVisibility() == View.VISIBLE || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                        if (isSett) {
                                            saveData();
                                        } else {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                        }
                                    } else {
                                        saveData();
                                    }

                                }
                            }
                        } else if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                            // The competitor layout appears for a closed lead only when the closed
                            // reason matching purchase_second_hand_car was picked, and then brand
                            // and model become mandatory.
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        } else if (closedRadioButton.isChecked()) {
                            saveData();

                        }
                    } else if (callFollowupLayout.getVisibility() == View.VISIBLE && (busyRadioButton.isChecked() || switchedOffRadioButton.isChecked() || incorrectNoRadioButton.isChecked() || outOfNetworkRadioButton.isChecked()) && incorrectNoLayout.getVisibility() == View.VISIBLE) {
                        // Redial is not accepted as a next action here. Only plan home visit, call
                        // later or close pass this check.
                        if (!planHomeVisitRadioButton.isChecked() && !callLaterOtherRadioButton.isChecked() && !closeRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            // isSett stays false unless the competitor layout is visible, and it
                            // is only read inside that same block.
                            boolean isSett = false;
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                isSett = checkCoDealerCompetitionReason();

                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if (reasonForRejectingAgniLinearLayout.getVisibility() == View.VISIBLE || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                    if (isSett) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                    }
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }

                        }
                    } else {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    }

                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    // Home-visit and showroom-visit saves both require a lead outcome of active,
                    // lost or closed.
                    if (!activeRadioButton.isChecked() && !lostRadioButton.isChecked() && !closedRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && pictureLayout.getVisibility() == View.VISIBLE && activeRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        boolean isSett = checkCoDealerCompetitionReason();
                        // The visit-by name and the visit date are required first on every
                        // home-visit and showroom-visit branch.
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            // The visit date is tested with checkStringEmpty and reported through
                            // a toast. The text fields around it go through checkEditTextField
                            // instead.
                            if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                    if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                        HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                    } else if (monthSpinner.getSelectedItemPosition() == 0) {
                                        HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                    } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                        if (isSett) {
                                            // mandatoryCheckTestDrive gates the lead-state and
                                            // next-follow-up checks. When it returns false,
                                            // nothing else is checked and nothing is saved.
                                            if (mandatoryCheckTestDrive()) {
                                                if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                                } else {
                                                    saveData();
                                                }
                                            }
                                        } else {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                        }
                                    } else {
                                        if (mandatoryCheckTestDrive()) {
                                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                            } else {
                                                saveData();
                                            }
                                        }
                                    }
                                }
                            } else {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            }
                        }
                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && lostRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                                if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                    // The co-dealer name is required only when the co-dealer
                                    // layout is showing and the competitor layout is not. In every
                                    // other combination the else branch runs.
                                    if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE) {
                                        if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {
                                            if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                            } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                                if (isSett) {
                                                    saveData();
                                                } else {
                                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                                }
                                            } else {
                                                saveData();
                                            }
                                        }
                                    } else {
                                        if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                        } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                        } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                            if (isSett) {
                                                saveData();
                                            } else {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                            }
                                        } else {
                                            saveData();
                                        }
                                    }
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                                }
                            }
                        }

                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                if (competitorLayout.getVisibility() == View.VISIBLE) {
                                    if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                    } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                    } else {
                                        saveData();
                                    }
                                } else {
                                    saveData();
                                }
                            } else {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            }
                        }
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (!activeRadioButton.isChecked() && !lostRadioButton.isChecked() && !closedRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && activeRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                    // Month is checked before year here, which is the reverse of
                                    // the call and home-visit branches. When both are missing, a
                                    // different toast is shown first.
                                    if (monthSpinner.getSelectedItemPosition() == 0) {
                                        HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                    } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                        HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                    } else {
                                        if (mandatoryCheckTestDrive()) {
                                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                            } else {
                                                saveData();
                                            }
                                        }
                                    }
                                }
                            } else {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            }
                        }
                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && lostRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                                if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                    if (codealerLayout.getVisibility() == View.VISIBLE) {
                                        if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {
                                            if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                            } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                                if (isSett) {
                                                    saveData();
                                                } else {
                                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                                }
                                            } else {
                                                saveData();
                                            }
                                        }
                                    } else {
                                        if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                        } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                        } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                            if (isSett) {
                                                saveData();
                                            } else {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                            }
                                        } else {
                                            saveData();
                                        }
                                    }
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                                }
                            }
                        }

                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {

                                if (competitorLayout.getVisibility() == View.VISIBLE) {
                                    if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                    } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                    } else {
                                        saveData();
                                    }
                                } else {
                                    saveData();
                                }
                            } else {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            }
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.GONE && svNotDoneLayout.getVisibility() == View.GONE && showroomNotDoneLayout.getVisibility() == View.GONE) {
                    saveData();
                } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callLaterRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                    saveData();
                } else if (svNotDoneLayout.getVisibility() == View.VISIBLE) {
                    // Call already with an active lead needs remarks, lead state and next
                    // follow-up type, but no year or month.
                    if (svNotDoneLayout.getVisibility() == View.VISIBLE && callAlreadyRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                            } else {
                                saveData();
                            }
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callAlreadyRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE) {
                                if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {
                                    if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                    } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                    } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                        if (isSett) {
                                            saveData();
                                        } else {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                        }
                                    } else {
                                        saveData();
                                    }
                                }
                            } else {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                    if (isSett) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && callAlreadyRadioButton.isChecked()) {
                        if (competitorLayout.getVisibility() == View.VISIBLE) {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                            } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                if (isSett) {
                                    saveData();
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                }
                            } else {
                                saveData();
                            }
                        } else {
                            saveData();
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callNowRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callNowRadioButton.isChecked() && lostRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error)) || competitorLayout.getVisibility() != View.GONE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                    if (isSett) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked()) {
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        }
                    }
                } else if (svNotDoneLayout.getTag() != null && !(boolean) svNotDoneLayout.getTag()) {
                    if (callAlreadyRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                            } else {
                                saveData();
                            }
                        }
                    } else if (callAlreadyRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE) {
                                if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {
                                    if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                    } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                    } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                        if (isSett) {
                                            saveData();
                                        } else {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                        }
                                    } else {
                                        saveData();
                                    }
                                }
                            } else {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                    if (isSett) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        }
                    } else if (callNowRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (callNowRadioButton.isChecked() && lostRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                            boolean isSett = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error)) || competitorLayout.getVisibility() != View.GONE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if (reasonForRejectingAgniLinearLayout.getVisibility() == 0 || reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE) {
                                    if (isSett) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_mahindra));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        } else if (closedRadioButton.isChecked()) {
                            saveData();
                        }
                    } else if (callLaterRadioButton.isChecked()) {
                        saveData();
                    } else if (callAlreadyRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        saveData();
                    }
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (callLaterRadioButton.isChecked()) {
                        saveData();
                    }
                }
            }
        });
        homeVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These strings match the follow-up types the cancel button recognises after
                // lower-casing.
                action = "home visit";
            }
        });
        showroomVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "dealer visit";
            }
        });
        callRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "call";
            }
        });
        switchedOffRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callStatusRadioGroup.clearCheck();
                switchedOffRadioButton.setChecked(true);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 3;
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                int callCount = getAutomaticCallCount();
                // This uses the same call-count rule as busy: plan home visit appears only from a
                // count of 3.
                if (callCount > 2) {
                    planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                } else {
                    planHomeVisitRadioButton.setVisibility(View.GONE);
                }

                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                redialRadioButton.setVisibility(View.VISIBLE);
                newFollowupLayout.setVisibility(View.VISIBLE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        incorrectNoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For incorrect number, plan home visit and close are always offered regardless of
                // call count, while call later and redial are hidden.
                callStatusRadioGroup.clearCheck();
                incorrectNoRadioButton.setChecked(true);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                // The lead is marked closed by default for a wrong number. Choosing plan home
                // visit clears it again.
                closedRadioButton.setChecked(true);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 4;
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.VISIBLE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                callLaterOtherRadioButton.setVisibility(View.GONE);
                redialRadioButton.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        planHomeVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                // Plan home visit also unchecks closedRadioButton, which the other next-action
                // handlers leave alone.
                closedRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(true);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });
        closeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.VISIBLE);
                closeRadioButton.setChecked(true);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                populateSpinner(closedWrongNumberReasonSpinner, R.array.reason_array);
            }
        });
        callLaterOtherRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(true);
                redialRadioButton.setChecked(false);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                // setEnableDisableScheduleFollowup runs only for call later. Plan home visit shows
                // the same schedule section without calling it.
                setEnableDisableScheduleFollowup();
            }
        });
        redialRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redial hides the whole next-action area, including incorrectNoLayout, so save
                // will not accept the busy-type path until a call status is chosen again.
                newFollowupLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(true);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                incorrectNoLayout.setVisibility(View.GONE);
                // initValue runs before the telephony check, so the form is reset even when the
                // device cannot place calls or permission is refused.
                initValue();
                // hasSystemFeature(FEATURE_TELEPHONY) is false on devices without a phone radio.
                // The dialer opens only when getCallPermission also returns true.
                if (getActivity().getPackageManager().hasSystemFeature(FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        getCallDialer();
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }

            }
        });
        outOfNetworkRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callStatusRadioGroup.clearCheck();
                outOfNetworkRadioButton.setChecked(true);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 5;
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                int callCount = getAutomaticCallCount();
                if (callCount > 2) {
                    planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                } else {
                    planHomeVisitRadioButton.setVisibility(View.GONE);
                }

                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                redialRadioButton.setVisibility(View.VISIBLE);
                newFollowupLayout.setVisibility(View.VISIBLE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        activeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingAgniLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.VISIBLE);
                // Test-drive questions appear for an active lead only during a home-visit or
                // showroom-visit follow-up, not after a plain call.
                if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE || showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    testDriveLayout.setVisibility(View.VISIBLE);
                } else {
                    testDriveLayout.setVisibility(View.GONE);
                }
                actionButtonLayout.setVisibility(View.VISIBLE);
                incorrectNoLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                interestSpinnerLinearLayout.setVisibility(View.GONE);
                callLaterOtherRadioButton.setVisibility(View.GONE);
                redialRadioButton.setVisibility(View.GONE);
                // Co-dealer and competitor inputs are cleared so values from an earlier lost
                // choice are not saved with an active lead.
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });
        lostRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingAgniLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                // Clearing the group here leaves neither co-dealer nor competitor chosen, so save
                // asks for a next action before anything else.
                leadlostTypeRadioGroup.clearCheck();
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                // Taken together, this block and the next leave svNotDoneLayout visible only when
                // showroomNotDoneLayout is visible and the tag is not Boolean false. Closed and
                // competitor apply the same rule.
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else {
                    if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                        svNotDoneLayout.setVisibility(View.VISIBLE);
                    }
                }
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });
        closedRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingAgniLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                variantkey = "";
                codealernameEditText.setText("");
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                testDriveLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else {
                    if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                        svNotDoneLayout.setVisibility(View.VISIBLE);
                    }
                }
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                // The closed-reason list is populated again each time closed is chosen.
                populateSpinner(closedReasonSpinner, R.array.reason_array);
            }
        });

        // Competitor shows the brand and model pickers and the first rejection-reason layout, and
        // resets brand, variant, remarks and co-dealer name. Save then requires a brand, a model
        // and checkCoDealerCompetitionReason to pass.
        competitorRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.VISIBLE);
                variantkey = "";
                codealernameEditText.setText("");
                customerRemarkEditText.setText("");
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                testDriveLayout.setVisibility(View.GONE);
                reasonForRejectingAgniLinearLayout.setVisibility(View.VISIBLE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                issueWithProductLinearLayout.setVisibility(View.GONE);
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else {
                    if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                        svNotDoneLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        callImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity().getPackageManager().hasSystemFeature(FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        getCallDialer();
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }

            }
        });
        callAlreadySpokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCalledNumber(false) runs first. The rest runs only when calledNumber then
                // passes checkStringEmpty and getCallDetails returns true. Otherwise the click
                // changes nothing.
                getCalledNumber(false);
                if (HelperFunction.checkStringEmpty(calledNumber)) {
                    boolean isSet = getCallDetails(calledNumber, true);
                    if (isSet) {
                        leadstatusLayout.setVisibility(View.GONE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        nextfollowupLayout.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.VISIBLE);
                        lostLayout.setVisibility(View.GONE);
                        closedReasonLayout.setVisibility(View.GONE);
                        newFollowupLayout.setVisibility(View.GONE);
                        leadStateLayout.setVisibility(View.GONE);
                        // The call follow-up section is shown and the call-status row is hidden,
                        // so the first save branch applies.
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        callImageButton.setText(getString(R.string.redial));
                        callStatus.setVisibility(View.GONE);
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                        spokeToCustomerCallLayout();

                        // When call now was chosen earlier, the spoke-to-customer path is forced.
                        // Call already and call later are disabled, greyed out and made
                        // unclickable, and nothing in this method enables them again.
                        if (callNowRadioButton.isChecked()) {
                            showroomNotDoneLayout.setVisibility(View.VISIBLE);
                            callImageButton.setText(getString(R.string.redial));
                            callImageButton.setVisibility(View.VISIBLE);
                            callAlreadySpokeButton.setVisibility(View.VISIBLE);
                            spokeToCustomerRadioButton.setChecked(true);
                            callAlreadyRadioButton.setEnabled(false);
                            callAlreadyRadioButton.setClickable(false);
                            callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
                            callLaterRadioButton.setEnabled(false);
                            callLaterRadioButton.setClickable(false);
                            callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
                            svNotDoneLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // leadMasterModel and its listing model must both be set, and the host activity
                // must be MainActivity.
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                // The follow-up type is lower-cased with the default locale and compared with
                // "call", "home visit" and "dealer visit". Any other type, or one that fails
                // checkStringEmpty, leaves the click without effect.
                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                    switch (leadListingModel.getFollowupType().toLowerCase()) {
                        case "call":
                            LeadListingFragment fragment = LeadListingFragment.newInstance("15", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                            break;
                        case "home visit":
                            LeadListingFragment fragment1 = LeadListingFragment.newInstance("16", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment1, null, LeadListingFragment.class.getName());
                            break;
                        case "dealer visit":
                            LeadListingFragment fragment2 = LeadListingFragment.newInstance("17", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment2, null, LeadListingFragment.class.getName());
                            break;
                    }
                }
            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // model_selected is updated on every callback, including the ignored first one and
                // the placeholder at position 0. model_position below only ever receives positions
                // above 0.
                model_selected = brandSpinner.getItemAtPosition(i).toString();
                // Spinners report a selection once when they are first laid out. This counter is
                // shared with brandIdSpinner, so only the first callback from either of the two
                // spinners is ignored. After that, the i > 0 check still keeps the placeholder at
                // position 0 out of model_position.
                checkModelCount++;
                if (checkModelCount > 1) {
                    if (i > 0) {
                        model_position = i;
                        if (model_selected != null && modelMap != null) {
                            // containsValue is an exact, case-sensitive test, so the loop runs
                            // only when some value matches exactly. Inside the loop the comparison
                            // ignores case, so a key whose value differs only in case can still be
                            // chosen.
                            if (modelMap.containsValue(model_selected)) {
                                // This is a reverse lookup from display name to key. Every key is
                                // visited, and when more than one value matches, the last key seen
                                // wins. When nothing matches, modelkey keeps the value it held
                                // before, and variantSpinner is then reloaded for that earlier
                                // key.
                                for (Object keys : modelMap.keySet()) {
                                    if (modelMap.get(keys).equalsIgnoreCase(model_selected)) {
                                        modelkey = (String) keys;

                                    }
                                }
                            }
                            if (HelperFunction.checkStringEmpty(modelkey)) {
                                variantSpinner(modelkey);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                model_id_selected = brandIdSpinner.getItemAtPosition(i).toString();
                // This shares checkModelCount and model_position with brandSpinner. Whichever of
                // the two spinners fires second or later drives model_position, and through it the
                // brand check at save.
                checkModelCount++;
                if (checkModelCount > 1) {
                    if (i > 0) {
                        model_position = i;
                        if (model_id_selected != null && modelMap != null) {
                            if (modelMap.containsValue(model_id_selected)) {
                                for (Object keys : modelMap.keySet()) {
                                    if (modelMap.get(keys).equalsIgnoreCase(model_id_selected)) {
                                        modelIdkey = (String) keys;
                                    }
                                }
                            }
                            if (HelperFunction.checkStringEmpty(modelIdkey)) {
                                variantSpinner(modelIdkey);
                            }
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // This counter is shared with modelIdSpinner, so the first two callbacks from the
                // pair are ignored. Because each spinner reports once when it is laid out, this
                // skips exactly those two initial reports when both are on screen.
                checkVariantCount++;
                if (checkVariantCount > 2) {
                    if (i > 0) {
                        // vaiant_position only ever receives positions above 0. The model check at
                        // save reads it, and that check treats 0 as meaning no model has been
                        // picked yet.
                        vaiant_position = i;
                        variant_selected = parent.getItemAtPosition(i).toString();

                        if (variant_selected != null && variantMap != null) {
                            if (variantMap.containsValue(variant_selected)) {
                                for (Object keys : variantMap.keySet()) {
                                    if (variantMap.get(keys).equalsIgnoreCase(variant_selected)) {
                                        variantkey = (String) keys;
                                    }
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

        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                checkVariantCount++;
                // This uses the same shared counter as variantSpinner, so a selection here also
                // advances that spinner's skip count.
                if (checkVariantCount > 2) {
                    if (i > 0) {
                        vaiant_position = i;
                        variant_selected = parent.getItemAtPosition(i).toString();
                        if (variant_selected != null && variantMap != null) {
                            if (variantMap.containsValue(variant_selected)) {
                                for (Object keys : variantMap.keySet()) {
                                    if (variantMap.get(keys).equalsIgnoreCase(variant_selected)) {
                                        // The key found here is stored in brandkey. variantkey is
                                        // left as variantSpinner last set it.
                                        brandkey = (String) keys;
                                    }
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

        doneHVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visit counts as done: pictures and visit details are shown and the lead
                // outcome is cleared. Choosing active afterwards then passes the pictureLayout
                // condition in the home-visit save branch.
                pictureLayout.setVisibility(View.VISIBLE);
                visitDetailLayout.setVisibility(View.VISIBLE);
                notDoneHVLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                followupStatus = 1;
                activeRadioButton.setChecked(false);
                lostRadioButton.setChecked(false);
                closedRadioButton.setChecked(false);
                // Focus moves to the action buttons before scrolling, so the outcome choices are
                // brought into view.
                actionButtonLayout.requestFocus();
                scrollHalfScreen();

            }
        });
        notDoneHVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not done hides the pictures and visit details. An active choice then finds no
                // matching home-visit save branch.
                scrollHalfScreen();
                pictureLayout.setVisibility(View.GONE);
                visitDetailLayout.setVisibility(View.GONE);
                notDoneHVLayout.setVisibility(View.VISIBLE);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                followupStatus = 2;

            }
        });

        visitDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateDialog2();
            }
        });

        homevisitfirstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentImageView records which of the two views was tapped, and it is set before
                // selectImage runs.
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        homevisitsecondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        removeFrontRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homevisitfirstImageView.setImageDrawable(null);
                homevisitfirstImageView.setImageResource(R.color.bg_registration1);
                rcFrontImageTextView.setVisibility(View.VISIBLE);
                removeFrontRCImageImageButton.setVisibility(View.GONE);
                // A new list is assigned instead of clearing the old one, so any code still
                // holding the previous list keeps its entries. The field is static, so it is
                // shared by every instance of this fragment and outlives each one.
                rcFrontImagePathArray = new ArrayList<String>();
                rcFrontPicturePath = "";
                rcFrontImageUri = null;
            }
        });
        removeBackRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homevisitsecondImageView.setImageDrawable(null);
                homevisitsecondImageView.setImageResource(R.color.bg_registration1);
                rcBackImageTextView.setVisibility(View.VISIBLE);
                removeBackRCImageImageButton.setVisibility(View.GONE);
                rcBackImagePathArray = new ArrayList<String>();
                rcBackPicturePath = "";
                rcbackImageUri = null;
            }
        });


        showroomDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollHalfScreen();
                // Showroom done shows the visit details and the lead outcome with followupStatus
                // 1, the same value a home visit done uses.
                visitDetailLayout.setVisibility(View.VISIBLE);
                showroomNotDoneLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                followupStatus = 1;
                actionButtonLayout.requestFocus();
            }
        });
        // The interest section starts hidden, and choosing active hides it again.
        interestSpinnerLinearLayout.setVisibility(View.GONE);
        callNowRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollHalfScreen();
                if (getActivity().getPackageManager().hasSystemFeature(FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        // The not-done section is hidden and customer busy is pre-selected only
                        // when telephony is present and permission is granted. Otherwise the form
                        // is left as it was.
                        showroomNotDoneLayout.setVisibility(View.GONE);
                        getCallDialer();
                        customerBusyRadioButton.setChecked(true);
                        customerOutStationRadioButton.setChecked(false);
                        noResponseRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }
            }
        });
        callLaterRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollHalfScreen();
                // Call later opens the schedule, hides the call follow-up section, and clears any
                // lead outcome and not-done reason. Save then stores it without checking other
                // fields.
                newFollowupLayout.setVisibility(View.VISIBLE);
                leadstatusLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                showroomNotDoneLayout.setVisibility(View.VISIBLE);
                svNotDoneLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                actionButtonLayout.requestFocus();
                callFollowupLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                activeRadioButton.setChecked(false);
                lostRadioButton.setChecked(false);
                closedRadioButton.setChecked(false);
                customerBusyRadioButton.setChecked(false);
                customerOutStationRadioButton.setChecked(false);
                noResponseRadioButton.setChecked(false);
                otherRadioButton.setChecked(false);
                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });
        callAlreadyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCalledNumber(false);
                if (HelperFunction.checkStringEmpty(calledNumber)) {
                    boolean isSetAlready = getCallDetails(calledNumber, true);
                    if (isSetAlready) {
                        leadstatusLayout.setVisibility(View.VISIBLE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        nextfollowupLayout.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        callStatus.setVisibility(View.GONE);
                        callStatusTextView.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.VISIBLE);
                        lostLayout.setVisibility(View.GONE);
                        closedReasonLayout.setVisibility(View.GONE);
                        newFollowupLayout.setVisibility(View.GONE);
                        leadStateLayout.setVisibility(View.GONE);
                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        // A null tag counts as showing the not-done layout. Only a Boolean false
                        // hides it.
                        if (svNotDoneLayout.getTag() != null && !(boolean) svNotDoneLayout.getTag()) {
                            svNotDoneLayout.setVisibility(View.GONE);
                        } else {
                            svNotDoneLayout.setVisibility(View.VISIBLE);
                        }
                        callFollowupLayout.setVisibility(View.GONE);
                        actionButtonLayout.requestFocus();
                        followupStatus = 1;
                        scrollHalfScreen();
                        activeRadioButton.setChecked(false);
                        lostRadioButton.setChecked(false);
                        closedRadioButton.setChecked(false);
                        // Customer busy is pre-selected as the not-done reason, just as call now
                        // does.
                        customerBusyRadioButton.setChecked(true);
                        customerOutStationRadioButton.setChecked(false);
                        noResponseRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                        testDriveLayout.setVisibility(View.GONE);
                        customerRemarkEditText.setText("");
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    }
                }

            }
        });

        showroomNotDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                // The showroom not-done button passes true to confirmCallFollowupDialog, and the
                // home not-done group below passes false.
                confirmCallFollowupDialog(true);
            }
        });

        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the yes and no ids change the layouts. Any other id, including -1 from
                // clearCheck, leaves both as they were.
                if (i == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                } else if (i == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                datePickerDialogFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // carUsedSpinner runs on every click of yes, not only the first.
                carUsedSpinner();
                testDriveNoLinearLayout.setVisibility(View.GONE);
            }
        });

        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i > 0) {
                    otherReason = parent.getItemAtPosition(i).toString();
                    // This compares against the fixed text "Others" ignoring case. The
                    // closed-reason spinners below compare against R.string.others instead.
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // RadioGroup change listeners also fire for changes made in code, including clearCheck.
        // Any such change opens the confirm dialog.
        homefollowupnotdoneTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                confirmCallFollowupDialog(false);
            }
        });

        // Any change to the lead state, including one made in code, shows the next follow-up
        // choice and hides the schedule until a next follow-up type is picked.
        leadStateRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                nextfollowupLayout.setVisibility(View.VISIBLE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.VISIBLE);
            }
        });

        nextfollowupTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                scheduleLayout.setVisibility(View.VISIBLE);
            }
        });

        closedReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i > 0) {
                    String itemName = parent.getItemAtPosition(i).toString();
                    // Picking the reason matching purchase_second_hand_car shows the competitor
                    // layout, which makes save require a brand and a model. Picking the others
                    // reason shows the free-text layout, and position 0 hides both.
                    if (itemName.equalsIgnoreCase(getString(R.string.purchase_second_hand_car))) {
                        competitorLayout.setVisibility(View.VISIBLE);
                        closedOtherLayout.setVisibility(View.GONE);
                    } else if (itemName.equalsIgnoreCase(getString(R.string.others))) {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.VISIBLE);
                    } else {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    }

                } else if (i == 0) {
                    competitorLayout.setVisibility(View.GONE);
                    closedOtherLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        closedWrongNumberReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i > 0) {
                    String itemName = parent.getItemAtPosition(i).toString();
                    // The wrong-number close reasons use the same list and rules as the
                    // closed-reason spinner.
                    if (itemName.equalsIgnoreCase(getString(R.string.purchase_second_hand_car))) {
                        competitorLayout.setVisibility(View.VISIBLE);
                        closedOtherLayout.setVisibility(View.GONE);
                    } else if (itemName.equalsIgnoreCase(getString(R.string.others))) {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.VISIBLE);
                    } else {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    }

                } else if (i == 0) {
                    competitorLayout.setVisibility(View.GONE);
                    closedOtherLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        didnotaskCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking "did not ask" clears every reason in the first group, including others
                // and its text field visibility. Unchecking it changes nothing.
                if (didnotaskCheckBox.isChecked()) {
                    issueWithProductCheckBox.setChecked(false);
                    designCheckBox.setChecked(false);
                    performanceCheckBox.setChecked(false);
                    mileageCheckBox.setChecked(false);
                    ridecomfortCheckBox.setChecked(false);
                    resaleValueCheckBox.setChecked(false);
                    notHappyWithPriceCheckBox.setChecked(false);
                    notConvincedwithBajajBrandPriceCheckBox.setChecked(false);
                    gotBetterExchangeValueExistingwheelerCheckBox.setChecked(false);
                    gotBetterFinanceFacilityCheckBox.setChecked(false);
                    gotCreditFacilityCheckBox.setChecked(false);
                    customerNotHappyCheckBox.setChecked(false);
                    friendNotRecommendCheckBox.setChecked(false);
                    othersCheckBox.setChecked(false);
                    otherEditText.setVisibility(View.GONE);
                }
            }
        });
        didnotaskCheckBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the second group's counterpart. It clears only the discount,
                // availability, exchange, finance, credit, dealing, recommendation and other
                // reasons.
                if (didnotaskCheckBox2.isChecked()) {
                    gotBetterDiscountCheckBox.setChecked(false);
                    desiredModelNotAvailableCheckBox.setChecked(false);
                    desiredColorNotAvailableCheckBox.setChecked(false);
                    gotBetterExchangeValuewheelerCheckBox.setChecked(false);
                    gotBetterFinanceCheckBox.setChecked(false);
                    creditFacilityCheckBox.setChecked(false);
                    customerNotHappyWithDealingMyMemberShipCheckBox.setChecked(false);
                    friendfamilyNotRecommendCheckBox.setChecked(false);
                    otherCheckBox.setChecked(false);
                    othersEditText.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }

}
