package com.talderen.ideal.fragments;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;

/**
 * Fragment that shows the latest follow-up and keeps a reference to every view it works with. Most
 * fields are private, but doneLayout has package access, so code in com.talderen.ideal.fragments can
 * reach it directly.
 */
public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

    private NestedScrollView nestedScrollView;
    private LinearLayout lostLayout;
    private LinearLayout actionButtonLayout;
    private LinearLayout callFollowupLayout;
    private RelativeLayout latestfollowupLayout;
    private LinearLayout codealerLayout;
    private LinearLayout competitorLayout;
    private LinearLayout closedReasonLayout;
    private LinearLayout activeCustomerCommentLayout;
    private LinearLayout callStatus;
    private LinearLayout interestSpinnerLinearLayout;
    private LinearLayout exchangeCarNameMakeYearLayout;
    private LinearLayout leadstatusLayout;
    private LinearLayout exchangeDetailsLinearLayout;
    private LinearLayout homeVisitFollowupLayout;
    private LinearLayout newFollowupLayout;
    /**
     * Package-private, unlike the neighbouring layouts, so any change to how it is shown or hidden
     * may also need checking in other classes of this package.
     */
    LinearLayout doneLayout;
    private LinearLayout incorrectNoLayout, closedWrongNumberLayout, closedWrongNumberReasonLayout, closedOtherLayout, leadStateLayout;
    private LinearLayout dmsIdLayout;
    private LinearLayout nextActionLayout;
    private LinearLayout issueWithProductLinearLayout;


    private TextView leadFullNameTextView;
    private EditText nameEditText;
    private TextView leadPrimaryNumberTextView;
    private TextView leadSCNameTextView;
    private TextView leadStateTextView;
    private TextView expectedPriceValueTextView;
    private TextView exchangeCarNameTextView;
    private TextView exchangeCarMakeYearTextView;
    private TextView exchangeDetailsTextView;
    private TextView leadVehicleDetailTextView;
    private TextView callStatusTextView;
    private TextView followupTypeTextView;
    private TextView followupDueDateTextView;

    private Spinner makeYearSpinner;
    private Spinner carUsedTestDriveSpinner, closedWrongNumberReasonSpinner;
    private Spinner closedReasonSpinner;

    private EditText customerRemarkEditText;
    private EditText codealernameEditText;
    private CheckBox designCheckBox, mileageCheckBox, gotBetterExchangeValueExistingwheelerCheckBox, gotBetterFinanceFacilityCheckBox, gotCreditFacilityCheckBox, customerNotHappyCheckBox, friendNotRecommendCheckBox, friendfamilyNotRecommendCheckBox;
    private CheckBox issueWithProductCheckBox;
    private CheckBox gotBetterDiscountCheckBox, desiredModelNotAvailableCheckBox, desiredColorNotAvailableCheckBox, gotBetterExchangeValuewheelerCheckBox, gotBetterFinanceCheckBox, creditFacilityCheckBox, customerNotHappyWithDealingMyMemberShipCheckBox;
    private CheckBox didnotaskCheckBox, didnotaskCheckBox2;

    private RadioGroup callStatusRadioGroup, InterestedInCompetitionRadioGroup;
    private RadioGroup homefollowupnotdoneTypeRadioGroup;
    private RadioGroup leadstatusTypeRadioGroup;
    private RadioGroup leadlostTypeRadioGroup;
    private Spinner brandSpinner, modelIdSpinner, brandIdSpinner, monthSpinner;
    private RadioGroup leadStateRadioGroup;
    private RadioGroup nextActionRadioGroup;

    private RadioButton callNowRadioButton, callLaterRadioButton, callLaterOtherRadioButton, callAlreadyRadioButton;
    private RadioButton codealerRadioButton;
    private RadioButton busyRadioButton, incorrectNoRadioButton;
    private RadioButton callRadioButton;
    private RadioButton homeVisitRadioButton, closeRadioButton;


    /**
     * callImageButton is declared as a Button despite its name, so the view with id
     * callImageButton must be a Button or a subclass of it. Otherwise the cast in initViews throws
     * ClassCastException.
     */
    private Button callImageButton, cancelButton, doneButton, callAlreadySpokeButton;
    private Button doneHVButton;
    private ImageView homevisitfirstImageView, homevisitsecondImageView;

    private RecyclerView callFollowupRecycleView;
    private RadioButton activeRadioButton, coldRadioButton,
            lostRadioButton, competitorRadioButton, closedRadioButton, hotRadioButton,
            customerBusyRadioButton, customerOutStationRadioButton;
    private RadioButton home_visit_not_reason_one, home_visit_not_reason_two, home_visit_not_reason_three;
    private TextView dsmIdTextView, dsmIdvalueTextView;

    /**
     * This one is a real ImageButton, unlike callImageButton above.
     */
    private ImageButton calendarWhenTDButton;

    /**
     * Binds every field to its view in rootView, so it must run only after rootView has been
     * inflated and assigned. If it runs earlier, the first lookup throws NullPointerException. Any
     * id missing from the inflated layout leaves its field null, and the failure appears only when
     * that field is used. A view of the wrong type fails immediately at its cast.
     */
    private void initViews() {
        doneButton = (Button) rootView.findViewById(R.id.doneButton);
        notdoneButton = (Button) rootView.findViewById(R.id.notdoneButton);
        doneLayout = (LinearLayout) rootView.findViewById(R.id.doneLayout);
        notdoneLayout = (LinearLayout) rootView.findViewById(R.id.notdoneLayout);
        pictureLayout = (LinearLayout) rootView.findViewById(R.id.pictureLayout);
        callStatusRadioGroup = (RadioGroup) rootView.findViewById(R.id.callStatusRadioGroup);
        spokeToCustomerRadioButton = (RadioButton) rootView.findViewById(R.id.spokeToCustomerRadioButton);
        busyRadioButton = (RadioButton) rootView.findViewById(R.id.busyRadioButton);
        switchedOffRadioButton = (RadioButton) rootView.findViewById(R.id.switchedOffRadioButton);
        incorrectNoRadioButton = (RadioButton) rootView.findViewById(R.id.incorrectNoRadioButton);
        outOfNetworkRadioButton = (RadioButton) rootView.findViewById(R.id.outOfNetworkRadioButton);
        // The id has a capital S (leadStatusTypeRadioGroup) while the field does not, so search
        // the layout by the id, not the field name.
        leadstatusTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadStatusTypeRadioGroup);
        InterestedInCompetitionRadioGroup = (RadioGroup) rootView.findViewById(R.id.InterestedInCompetitionRadioGroup);
        activeRadioButton = (RadioButton) rootView.findViewById(R.id.activeRadioButton);
        lostRadioButton = (RadioButton) rootView.findViewById(R.id.lostRadioButton);
        closedRadioButton = (RadioButton) rootView.findViewById(R.id.closedRadioButton);
        customerRemarkEditText = (EditText) rootView.findViewById(R.id.customerRemarkEditText);
        leadlostTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadlostTypeRadioGroup);
        competitorRadioButton = (RadioButton) rootView.findViewById(R.id.competitorRadioButton);
        // Field names use "codealer" but the ids use "coDealer". The same split applies to
        // codealerLayout and codealernameEditText.
        codealerRadioButton = (RadioButton) rootView.findViewById(R.id.coDealerRadioButton);
        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        modelIdSpinner = (Spinner) rootView.findViewById(R.id.modelIdSpinner);
        brandIdSpinner = (Spinner) rootView.findViewById(R.id.brandIdSpinner);
        closedReasonSpinner = (Spinner) rootView.findViewById(R.id.closedReasonSpinner);
        nextfollowupTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.nextfollowupTypeRadioGroup);
        homeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton = (RadioButton) rootView.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton = (RadioButton) rootView.findViewById(R.id.callRadioButton);
        slotDateEditText = (EditText) rootView.findViewById(R.id.slotDateEditText);
        slotTimeEditText = (EditText) rootView.findViewById(R.id.slotTimeEditText);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        activeCustomerCommentLayout = (LinearLayout) rootView.findViewById(R.id.activeCustomerCommentLayout);
        yesInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.yesInCompetitionRadioButton);
        noInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.noInCompetitionRadioButton);
        leadstatusLayout = (LinearLayout) rootView.findViewById(R.id.leadstatusLayout);
        lostLayout = (LinearLayout) rootView.findViewById(R.id.lostLayout);
        callStatus = (LinearLayout) rootView.findViewById(R.id.callStatus);
        codealerLayout = (LinearLayout) rootView.findViewById(R.id.coDealerLayout);
        competitorLayout = (LinearLayout) rootView.findViewById(R.id.competitorLayout);
        scheduleLayout = (LinearLayout) rootView.findViewById(R.id.scheduleLayout);
        nextfollowupLayout = (LinearLayout) rootView.findViewById(R.id.nextfollowupLayout);
        // lostRadioButton was already bound above. findViewById returns the same view for the same
        // id in the same tree, so this assignment leaves the field unchanged.
        lostRadioButton = (RadioButton) rootView.findViewById(R.id.lostRadioButton);

        callFollowupRecycleView = (RecyclerView) rootView.findViewById(R.id.callFollowupRecycleView);

        leadFullNameTextView = (TextView) rootView.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) rootView.findViewById(R.id.leadPrimaryNumberTextView);
        leadVehicleDetailTextView = (TextView) rootView.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = (TextView) rootView.findViewById(R.id.variantColorTextView);
        leadStateTextView = (TextView) rootView.findViewById(R.id.leadStateTextView);
        totalPriceValueTextView = (TextView) rootView.findViewById(R.id.totalPriceValueTextView);

        exchangeCarNameTextView = (TextView) rootView.findViewById(R.id.exchangeCarNameTextView);
        exchangeCarMakeYearTextView = (TextView) rootView.findViewById(R.id.exchangeCarMakeYearTextView);
        expectedPriceValueTextView = (TextView) rootView.findViewById(R.id.expectedPriceValueTextView);
        quotedPriceValueTextView = (TextView) rootView.findViewById(R.id.quotedPriceValueTextView);

        exchangeDetailsTextView = (TextView) rootView.findViewById(R.id.exchangeDetailsTextView);
        exchangeCarNameMakeYearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarNameMakeYearLayout);
        exchangeDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeDetailsLinearLayout);
        followupTypeTextView = (TextView) rootView.findViewById(R.id.followupTypeTextView);
        followupDueDateTextView = (TextView) rootView.findViewById(R.id.followupDueDateTextView);
        leadSCNameTextView = (TextView) rootView.findViewById(R.id.leadSCNameTextView);
        // The id here is snake_case (call_statustextview) and does not follow the field name.
        callStatusTextView = (TextView) rootView.findViewById(R.id.call_statustextview);
        callImageButton = (Button) rootView.findViewById(R.id.callImageButton);
        callAlreadySpokeButton = (Button) rootView.findViewById(R.id.callAlreadySpokeButton);
        codealernameEditText = (EditText) rootView.findViewById(R.id.coDealerNameEditText);
        // This reassigns leadlostTypeRadioGroup, which was first bound with the differently-cased
        // id leadlostTypeRadioGroup. Because this lookup runs later, its result is the one kept.
        // If leadLostTypeRadioGroup is not in the layout, the field ends up null even when the
        // other id exists.
        leadlostTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadLostTypeRadioGroup);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);

        // The home-visit picture views bound here are looked up again further down with the same
        // ids. The second lookups return the same views, so either block can be removed without
        // changing the fields, as long as one remains.
        homevisitfirstImageView = (ImageView) rootView.findViewById(R.id.homevisitfirstImageView);
        rcFrontImageTextView = (TextView) rootView.findViewById(R.id.rcFrontImageTextView);
        removeFrontRCImageImageButton = (ImageButton) rootView.findViewById(R.id.removeFrontRCImageImageButton);
        homevisitsecondImageView = (ImageView) rootView.findViewById(R.id.homevisitsecondImageView);
        rcBackImageTextView = (TextView) rootView.findViewById(R.id.rcBackImageTextView);
        removeBackRCImageImageButton = (ImageButton) rootView.findViewById(R.id.removeBackRCImageImageButton);
        home_visit_not_reason_one = (RadioButton) rootView.findViewById(R.id.home_visit_not_reason_one);
        home_visit_not_reason_two = (RadioButton) rootView.findViewById(R.id.home_visit_not_reason_two);
        home_visit_not_reason_three = (RadioButton) rootView.findViewById(R.id.home_visit_not_reason_three);
        homefollowupnotdoneTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.homefollowupnotdoneTypeRadioGroup);
        // visitByTextInputLayout is cast to TextInputLayout from the design support library, so
        // the layout must use that widget and not a plain container.
        visitByTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.visitByTextInputLayout);
        callFollowupLayout = (LinearLayout) rootView.findViewById(R.id.callFollowupLayout);
        interestSpinnerLinearLayout = (LinearLayout) rootView.findViewById(R.id.interestSpinnerLinearLayout);
        homeVisitFollowupLayout = (LinearLayout) rootView.findViewById(R.id.homeVisitFollowupLayout);
        doneHVButton = (Button) rootView.findViewById(R.id.doneHVButton);
        notDoneHVButton = (Button) rootView.findViewById(R.id.notDoneHVButton);
        visitDateEditText = (EditText) rootView.findViewById(R.id.visitDateEditText);
        visitByEditText = (EditText) rootView.findViewById(R.id.visitByEditText);
        // These repeat earlier lookups of pictureLayout, the RC image views and
        // homefollowupnotdoneTypeRadioGroup with identical ids, so the fields keep the same
        // references.
        pictureLayout = (LinearLayout) rootView.findViewById(R.id.pictureLayout);
        homevisitfirstImageView = (ImageView) rootView.findViewById(R.id.homevisitfirstImageView);
        rcFrontImageTextView = (TextView) rootView.findViewById(R.id.rcFrontImageTextView);
        removeFrontRCImageImageButton = (ImageButton) rootView.findViewById(R.id.removeFrontRCImageImageButton);
        homevisitsecondImageView = (ImageView) rootView.findViewById(R.id.homevisitsecondImageView);
        rcBackImageTextView = (TextView) rootView.findViewById(R.id.rcBackImageTextView);
        removeBackRCImageImageButton = (ImageButton) rootView.findViewById(R.id.removeBackRCImageImageButton);
        homefollowupnotdoneTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.homefollowupnotdoneTypeRadioGroup);
        notDoneHVLayout = (LinearLayout) rootView.findViewById(R.id.notDoneHVLayout);
        showroomVisitFollowupLayout = (LinearLayout) rootView.findViewById(R.id.showroomVisitFollowupLayout);
        showroomDoneButton = (Button) rootView.findViewById(R.id.showroomDoneButton);
        showroomNotDoneButton = (Button) rootView.findViewById(R.id.showroomNotDoneButton);
        svNotDoneLayout = (LinearLayout) rootView.findViewById(R.id.svNotDoneLayout);
        svNotDoneReasonRadioGroup = (RadioGroup) rootView.findViewById(R.id.svNotDoneReasonRadioGroup);
        customerBusyRadioButton = (RadioButton) rootView.findViewById(R.id.customerBusyRadioButton);
        customerOutStationRadioButton = (RadioButton) rootView.findViewById(R.id.customerOutStationRadioButton);
        noResponseRadioButton = (RadioButton) rootView.findViewById(R.id.noResponseRadioButton);
        otherRadioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);
        showroomNotDoneLayout = (LinearLayout) rootView.findViewById(R.id.showroomNotDoneLayout);
        callNowRadioButton = (RadioButton) rootView.findViewById(R.id.callNowRadioButton);
        callLaterRadioButton = (RadioButton) rootView.findViewById(R.id.callLaterRadioButton);
        callAlreadyRadioButton = (RadioButton) rootView.findViewById(R.id.callAlreadyRadioButton);
        visitDetailLayout = (LinearLayout) rootView.findViewById(R.id.visitDetailLayout);
        closedReasonLayout = (LinearLayout) rootView.findViewById(R.id.closedReasonLayout);
        newFollowupLayout = (LinearLayout) rootView.findViewById(R.id.newFollowupLayout);
        actionButtonLayout = (LinearLayout) rootView.findViewById(R.id.actionButtonLayout);
        leadStateLayout = (LinearLayout) rootView.findViewById(R.id.leadStateLayout);
        leadStateRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadStateRadioGroup);
        hotRadioButton = (RadioButton) rootView.findViewById(R.id.hotRadioButton);
        warmRadioButton = (RadioButton) rootView.findViewById(R.id.warmRadioButton);
        coldRadioButton = (RadioButton) rootView.findViewById(R.id.coldRadioButton);
        latestfollowupLayout = (RelativeLayout) rootView.findViewById(R.id.latestfollowupLayout);
        // nestedScrollView uses the support NestedScrollView class, and the layout view must be
        // that class for the cast to succeed.
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);

        testDriveLayout = (LinearLayout) rootView.findViewById(R.id.testDriveLayout);
        testDriveGivenRadioGroup = (RadioGroup) rootView.findViewById(R.id.testDriveGivenRadioGroup);
        yesTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.yesTestDriveRadioButton);
        noTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.noTestDriveRadioButton);
        testDriveNoLinearLayout = (LinearLayout) rootView.findViewById(R.id.testDriveNoLinearLayout);
        testDriveNoReasonSpinner = (Spinner) rootView.findViewById(R.id.testDriveNoReasonSpinner);
        monthSpinner = (Spinner) rootView.findViewById(R.id.monthSpinner);
        makeYearSpinner = (Spinner) rootView.findViewById(R.id.makeYearSpinner);
        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);

        testDriveLinerLayout = (LinearLayout) rootView.findViewById(R.id.testDriveLinerLayout);
        whenTestDriveEditText = (EditText) rootView.findViewById(R.id.whenTestDriveEditText);
        calendarWhenTDButton = (ImageButton) rootView.findViewById(R.id.calendarWhenTDButton);

        carUsedTestDriveSpinner = (Spinner) rootView.findViewById(R.id.carUsedTestDriveSpinner);

        nameEditText = (EditText) rootView.findViewById(R.id.nameEditText);

        incorrectNoLayout = (LinearLayout) rootView.findViewById(R.id.incorrectNoLayout);
        nextActionLayout = (LinearLayout) rootView.findViewById(R.id.nextActionLayout);
        nextActionRadioGroup = (RadioGroup) rootView.findViewById(R.id.nextActionRadioGroup);
        redialRadioButton = (RadioButton) rootView.findViewById(R.id.redialRadioButton);
        planHomeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.planHomeVisitRadioButton);
        closeRadioButton = (RadioButton) rootView.findViewById(R.id.closeRadioButton);
        closedWrongNumberLayout = (LinearLayout) rootView.findViewById(R.id.closedWrongNumberLayout);
        closedWrongNumberReasonLayout = (LinearLayout) rootView.findViewById(R.id.closedWrongNumberReasonLayout);
        closedWrongNumberReasonSpinner = (Spinner) rootView.findViewById(R.id.closedWrongNumberReasonSpinner);
        callLaterOtherRadioButton = (RadioButton) rootView.findViewById(R.id.callLaterOtherRadioButton);

        redialTextView = (TextView) rootView.findViewById(R.id.redialTextView);

        dsmIdvalueTextView = (TextView) rootView.findViewById(R.id.dsmIdvalueTextView);
        dsmIdTextView = (TextView) rootView.findViewById(R.id.dsmIdTextView);
        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);
        closedOtherLayout = (LinearLayout) rootView.findViewById(R.id.closedOtherLayout);

        otherClosedReasonEditText = (EditText) rootView.findViewById(R.id.otherClosedReasonEditText);

        // The "Agni" and "MyDealerShip" layouts hold the two groups of rejection-reason checkboxes
        // bound below. Keep the names exactly as they are, since they match the layout ids.
        reasonForRejectingAgniLinearLayout = (LinearLayout) rootView.findViewById(R.id.reasonForRejectingAgniLinearLayout);
        reasonForRejectingMyDealerShipLinearLayout = (LinearLayout) rootView.findViewById(R.id.reasonForRejectingMyDealerShipLinearLayout);
        issueWithProductLinearLayout = (LinearLayout) rootView.findViewById(R.id.issueWithProductLinearLayout);


        issueWithProductCheckBox = (CheckBox) rootView.findViewById(R.id.issueWithProductCheckBox);

        designCheckBox = (CheckBox) rootView.findViewById(R.id.designCheckBox);

        performanceCheckBox = (CheckBox) rootView.findViewById(R.id.performanceCheckBox);

        mileageCheckBox = (CheckBox) rootView.findViewById(R.id.mileageCheckBox);

        ridecomfortCheckBox = (CheckBox) rootView.findViewById(R.id.ridecomfortCheckBox);

        resaleValueCheckBox = (CheckBox) rootView.findViewById(R.id.resaleValueCheckBox);

        notHappyWithPriceCheckBox = (CheckBox) rootView.findViewById(R.id.notHappyWithPriceCheckBox);

        notConvincedwithBajajBrandPriceCheckBox = (CheckBox) rootView.findViewById(R.id.notConvincedwithBajajBrandPriceCheckBox);

        gotBetterExchangeValueExistingwheelerCheckBox = (CheckBox) rootView.findViewById(R.id.gotBetterExchangeValueExistingwheelerCheckBox);

        gotBetterFinanceFacilityCheckBox = (CheckBox) rootView.findViewById(R.id.gotBetterFinanceFacilityCheckBox);

        gotCreditFacilityCheckBox = (CheckBox) rootView.findViewById(R.id.gotCreditFacilityCheckBox);

        customerNotHappyCheckBox = (CheckBox) rootView.findViewById(R.id.customerNotHappyCheckBox);

        friendNotRecommendCheckBox = (CheckBox) rootView.findViewById(R.id.friendNotRecommendCheckBox);

        othersCheckBox = (CheckBox) rootView.findViewById(R.id.othersCheckBox);
        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);

        gotBetterDiscountCheckBox = (CheckBox) rootView.findViewById(R.id.gotBetterDiscountCheckBox);

        desiredModelNotAvailableCheckBox = (CheckBox) rootView.findViewById(R.id.desiredModelNotAvailableCheckBox);
        desiredColorNotAvailableCheckBox = (CheckBox) rootView.findViewById(R.id.desiredColorNotAvailableCheckBox);

        gotBetterExchangeValuewheelerCheckBox = (CheckBox) rootView.findViewById(R.id.gotBetterExchangeValuewheelerCheckBox);

        gotBetterFinanceCheckBox = (CheckBox) rootView.findViewById(R.id.gotBetterFinanceCheckBox);

        creditFacilityCheckBox = (CheckBox) rootView.findViewById(R.id.creditFacilityCheckBox);

        customerNotHappyWithDealingMyMemberShipCheckBox = (CheckBox) rootView.findViewById(R.id.customerNotHappyWithDealingMyMemberShipCheckBox);


        friendfamilyNotRecommendCheckBox = (CheckBox) rootView.findViewById(R.id.friendfamilyNotRecommendCheckBox);

        otherCheckBox = (CheckBox) rootView.findViewById(R.id.otherCheckBox);
        othersEditText = (EditText) rootView.findViewById(R.id.othersEditText);
        reasonforRejectingAgniTextView = (TextView) rootView.findViewById(R.id.reasonforRejectingAgniTextView);
        // didnotaskCheckBox and didnotaskCheckBox2 are separate views with separate ids, and each
        // is bound independently.
        didnotaskCheckBox = (CheckBox) rootView.findViewById(R.id.didnotaskCheckBox);
        didnotaskCheckBox2 = (CheckBox) rootView.findViewById(R.id.didnotaskCheckBox2);


        // VectorDrawableCompat inflates the vector icon on API levels where framework vector
        // drawables are not available. Passing a null theme means any theme attributes inside
        // ic_call are not resolved against the fragment's theme. If the resource cannot be
        // inflated, create returns null, and passing that null to the button simply leaves that
        // drawable slot empty.
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_call, null);
        // Below API 17 (JELLY_BEAN_MR1) this block is skipped, so the button keeps only the
        // drawables its layout declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The four arguments are left, top, right and bottom, so the call icon is placed to
            // the right of the button text at its intrinsic size. Any drawables in the other three
            // positions are cleared by the nulls.
            callImageButton.setCompoundDrawablesWithIntrinsicBounds(null, null, vectorDrawableCompat, null);

        }
    }

}
