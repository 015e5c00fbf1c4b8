package com.talderen.ideal.fragments;

import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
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
 * Support-library fragment holding the views of the step 6 lead delivery screen. It implements
 * WebHandlerListener, so it can be passed wherever that listener type is expected.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener{
    /**
     * Every field declared from here down is assigned in initView and stays null until that method
     * has run.
     */
    private Button cancelButton,deliveryButton,deliveryRedirectButton;
    private TextView adjustcashbackTextView;
    private RecyclerView deliveryFormRecycleView;
    private EditText alreadyPaidEditText,deliveryDateEditText,chasisValueEditText,accessoriesValueEditText;
    /**
     * Bound in initView from its own id, next to anotherReferenceTakenRadioGroup and its yes/no
     * radio buttons. Nothing here ties the switch's state to the group's state.
     */
    private SwitchCompat anotherReferenceTakenSwitchCompat;

    private TextView discountGivenTextView,discountExceededTextView,discountMoreReasonTextView;
    /**
     * Layouts grouped in one declaration. Each is looked up by an id of the same name in initView,
     * except where initView shows otherwise.
     */
    private LinearLayout discountApprovalLayout,discountReasonLayout,dateofBookingLayout,
            amountCollectedLayout,documentCollectedLayout,exchangeTypeLayout,exchangeDetailsLinearLayout,discountFormDataLayout,exchangeFormDataLayout
    ,disbursalAmountLinearLayout,
            carSoldTypeLayout,addressTypeLayout,accessoriesSoldNoReasonLayout,disbursalAmountRadioLinearLayout,disbursalAmountLayout,
    exchangeCarRegNoLayout,exchangeCarNameMakeYearLayout,exchangeReasonLayout;
    /**
     * RecyclerViews are only bound in initView. Any adapter or layout manager has to be set on
     * them before they show rows.
     */
    private RecyclerView bookingFormRecyclerView,enquiryDetailRecycleView,exchangeDetailRecycleView,discountDetailRecycleView,deliveryStep5FormRecyclerView,
            deliveryDetailRecycleView,buyingDetailRecycleView,documentCollectedRecycleView;
    /**
     * Several of these names sit close to others bound in initView, for example
     * costlyReasonCheckBox and costlyReasonsCheckBox, or dsaCaseCheckBox and
     * dsaCaseReasonCheckBox. Each name is bound to its own id and is a separate view, so reading
     * or clearing one never touches the other.
     */
    private CheckBox excessiveRunningCheckBox, costlyReasonCheckBox, dsaCaseReasonCheckBox,
    dsaCaseCheckBox,
    costlyReasonsCheckBox,
    boughtTopEndModelCheckBox,customerDidNotLikeReasonCheckBox,
    afterSaleSupportCheckBox,brandAppealCheckBox,betterExchangeCheckBox,creditFacilityCheckBox,
    betterPricingOutsideReasonCheckBox,designCheckBox,didnotaskCheckBox;
    private RadioButton accessoriesSoldYesRadioButton, accessoriesSoldNoRadioButton,
            anotherReferenceNoRadioButton,
    anotherReferenceYesRadioButton, disbursalAmountReceivedRadioButton, disbursalAmountPendingRadioButton;
    private RadioGroup exchangeTypeRadioGroup,
     accessoriesSoldTypeRadioGroup, carSoldRadioGroup, addressTypeRadioGroup, anotherReferenceTakenRadioGroup;
    private TextView exchangeDetailsTextView,exchangeCarNameTextView,
            exchangeTypeTextView,exchangeTypeValueTextView,amountCollectedValueTextView,
    exchangeCarColorValueTextView,exchangeCarRegNoValueTextView,
    exchangeCarMakeYearTextView,dsmIdvalueTextView,dsmIdTextView,
    exchangeReasonTypeValueTextView,dsaMobileNoTextView,dsaNameTextView,documentTypeValueTextView,documentValueEditTextView,dateofBookingValueTextView,
    deliveryCityValueTextView,deliveryRemarksTextView,anotherReferenceTextView;
    private Button approveButton,bookingQuoteButton;
    /**
     * dmsIdLayout is bound from R.id.dmsIdLayout, while the text views beside it use dsmId in both
     * field name and id. Search for each spelling as it stands.
     */
    private LinearLayout dmsIdLayout,brokerageLayout;

    private LinearLayout exchangeAmountAdjustLinearLayout,balanceAmountReasonLinearLayout,
    accessoriesValueLinearLayout,chasisValueLinearLayout;
    private Spinner balanceAmountReasonSpinner;
    /**
     * Typed as TextView even though initView casts the view to EditText when assigning it. The
     * layout must use an EditText, or a subclass, for this id.
     */
    private TextView exchangeAmountAdjustEditText;
    private ImageView customerPhotoImageView;
    private TextView customerPhotoImageTextView;
    private EditText brokerNameEditText,brokerMobileEditText,brokerAmountEditText,brokerCityEditText,disbursalAmountEditText;

    /**
     * Binds every view field of the screen from rootView, so rootView must already hold the
     * inflated layout when this runs. findViewById returns null for an id it cannot find, and
     * casting null succeeds. A missing id therefore shows up later as a NullPointerException where
     * the field is used, not here. A view of the wrong type fails here at once with
     * ClassCastException. The fragment must be attached to a context, because getResources() at
     * the end throws IllegalStateException otherwise. Apart from that last step, the order of the
     * lookups does not matter, since each findViewById is independent of the others.
     */
    private void initView() {
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        deliveryButton = (Button) rootView.findViewById(R.id.deliveryButton);
        // The field name and the layout id differ. Search for R.id.deliverySecondButton to find
        // this button in the layout.
        deliveryRedirectButton = (Button) rootView.findViewById(R.id.deliverySecondButton);
        leadSourceValueTextView = (TextView) rootView.findViewById(R.id.leadSourceValueTextView);
        deliveryFormRecycleView = (RecyclerView) rootView.findViewById(R.id.deliveryFormRecycleView);

        financeEditText = (EditText) rootView.findViewById(R.id.financeEditText);
        alreadyPaidEditText = (EditText) rootView.findViewById(R.id.alreadyPaidEditText);
        paymentAtDeliveryEditText = (EditText) rootView.findViewById(R.id.paymentAtDeliveryEditText);
        outstandingAmountEditText = (EditText) rootView.findViewById(R.id.outstandingAmountEditText);

        sendThankYouNoteSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.sendThankYouNoteSwitchCompat);


        customerPhotoImageView = (ImageView) rootView.findViewById(R.id.customerPhotoImageView);
        customerPhotoImageTextView = (TextView) rootView.findViewById(R.id.customerPhotoImageTextView);
        removeCustomerPhotoImageButton = (ImageButton) rootView.findViewById(R.id.removeCustomerPhotoImageButton);
        leadFullNameTextView = (TextView) rootView.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) rootView.findViewById(R.id.leadPrimaryNumberTextView);
        leadVariantDetailLayout = (LinearLayout) rootView.findViewById(R.id.leadVariantDetailLayout);
        leadVehicleDetailTextView = (TextView) rootView.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = (TextView) rootView.findViewById(R.id.variantColorTextView);
        leadFullAddressTextView = (TextView) rootView.findViewById(R.id.leadFullAddressTextView);
        leadCustomerTypeTextView = (TextView) rootView.findViewById(R.id.leadCustomerTypeTextView);
        leadProfessionTextView = (TextView) rootView.findViewById(R.id.leadProfessionTextView);
        leadDobTextView = (TextView) rootView.findViewById(R.id.leadDobTextView);
        leadAnniversaryTextView = (TextView) rootView.findViewById(R.id.leadAnniversaryTextView);
        leadStatusTextView = (TextView) rootView.findViewById(R.id.leadStatusTextView);
        leadSCNameTextView = (TextView) rootView.findViewById(R.id.leadSCNameTextView);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView = (TextView) rootView.findViewById(R.id.totalDiscountTextView);
        finalOfferPriceTextView = (TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        freeAccessoriesTextView = (TextView) rootView.findViewById(R.id.freeAccessoriesTextView);
        exchangeDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeDetailsLinearLayout);
        exchangeCarNameTextView = (TextView) rootView.findViewById(R.id.exchangeCarNameTextView);
        exchangeCarMakeYearTextView = (TextView) rootView.findViewById(R.id.exchangeCarMakeYearTextView);
        expectedPriceValueTextView = (TextView) rootView.findViewById(R.id.expectedPriceValueTextView);
        quotedPriceValueTextView = (TextView) rootView.findViewById(R.id.quotedPriceValueTextView);
        purchasePriceValueTextView = (TextView) rootView.findViewById(R.id.purchasePriceValueTextView);
        purchasePriceTextView = (TextView) rootView.findViewById(R.id.purchasePriceTextView);
        exchangeDetailsTextView = (TextView) rootView.findViewById(R.id.exchangeDetailsTextView);
        exchangeCarNameMakeYearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarNameMakeYearLayout);
        purchasePriceLayout = (LinearLayout) rootView.findViewById(R.id.purchasePriceLayout);
        adjustcashbackTextView = (TextView) rootView.findViewById(R.id.adjustcashbackTextView);
        leadDateValueTextView = (TextView) rootView.findViewById(R.id.leadDateValueTextView);

        financeTextView = (TextView) rootView.findViewById(R.id.financeTextView);
        discountApprovalLayout = (LinearLayout) rootView.findViewById(R.id.discountApprovalLayout);
        thresholdDiscountTextView = (TextView) rootView.findViewById(R.id.thresholdDiscountTextView);
        discountGivenTextView = (TextView) rootView.findViewById(R.id.discountGivenTextView);
        discountExceededTextView = (TextView) rootView.findViewById(R.id.discountExceededTextView);
        discountMoreReasonTextView = (TextView) rootView.findViewById(R.id.discountMoreReasonTextView);
        rejectButton = (Button) rootView.findViewById(R.id.rejectButton);
        approveButton = (Button) rootView.findViewById(R.id.approveButton);
        dsmIdvalueTextView = (TextView) rootView.findViewById(R.id.dsmIdvalueTextView);
        dsmIdTextView = (TextView) rootView.findViewById(R.id.dsmIdTextView);
        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);
        totalDiscountDealerTextView = (TextView) rootView.findViewById(R.id.totalDiscountDealerTextView);
        exchangeTypeLayout = (LinearLayout) rootView.findViewById(R.id.exchangeTypeLayout);
        exchangeTypeTextView = (TextView) rootView.findViewById(R.id.exchangeTypeTextView);
        exchangeTypeValueTextView = (TextView) rootView.findViewById(R.id.exchangeTypeValueTextView);
        amountCollectedLayout = (LinearLayout) rootView.findViewById(R.id.amountCollectedLayout);
        amountCollectedValueTextView = (TextView) rootView.findViewById(R.id.amountCollectedValueTextView);
        leadEmailTextView = (TextView) rootView.findViewById(R.id.leadEmailTextView);

        exchangeCarColorValueTextView = (TextView) rootView.findViewById(R.id.exchangeCarColorValueTextView);
        exchangeCarRegNoValueTextView = (TextView) rootView.findViewById(R.id.exchangeCarRegNoValueTextView);
        exchangecarColorTypeLayout = (LinearLayout) rootView.findViewById(R.id.exchangecarColorTypeLayout);

        exchangeCarRegNoLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarRegNoLayout);
        dsaMobileNoTextView = (TextView) rootView.findViewById(R.id.dsaMobileNoTextView);
        dsaNameTextView = (TextView) rootView.findViewById(R.id.dsaNameTextView);
        textView14 = (TextView) rootView.findViewById(R.id.textView14);
        textView15 = (TextView) rootView.findViewById(R.id.textView15);
        // The field is declared as TextView, so only TextView methods are reachable through it.
        // This cast still demands an EditText and throws ClassCastException if the layout holds a
        // plain TextView under this id.
        exchangeAmountAdjustEditText = (EditText) rootView.findViewById(R.id.exchangeAmountAdjustEditText);

        exchangeTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.exchangeTypeRadioGroup);
        inHouseRadioButton = (RadioButton) rootView.findViewById(R.id.inHouseRadioButton);
        outHouseRadioButton = (RadioButton) rootView.findViewById(R.id.outHouseRadioButton);
        naRadioButton = (RadioButton) rootView.findViewById(R.id.naRadioButton);
        reasonLayout = (LinearLayout) rootView.findViewById(R.id.reasonLayout);
        insuranceExpirationLayout = (LinearLayout) rootView.findViewById(R.id.insuranceExpirationLayout);
        insurancExpirationCalendarButton = (ImageButton) rootView.findViewById(R.id.insurancExpirationCalendarButton);
        insuranceExpirationEditText = (EditText) rootView.findViewById(R.id.insuranceExpirationEditText);
        // noneOfTheAboveCheckBox here, noneAboveCheckBox and noneAboveReasonCheckBox further down
        // are three distinct boxes. marriageCaseCheckBox, marriageCheckBox and
        // marriageCaseReasonCheckBox are also distinct. Each one is bound in its own block from
        // its own id.
        betterPricingOutsideReasonCheckBox = (CheckBox) rootView.findViewById(R.id.betterPricingOutsideReasonCheckBox);
        ownLongTermAgentCheckBox = (CheckBox) rootView.findViewById(R.id.ownLongTermAgentCheckBox);
        dsaCaseCheckBox = (CheckBox) rootView.findViewById(R.id.dsaCaseCheckBox);
        marriageCaseCheckBox = (CheckBox) rootView.findViewById(R.id.marriageCaseCheckBox);
        noneOfTheAboveCheckBox = (CheckBox) rootView.findViewById(R.id.noneOfTheAboveCheckBox);

        extendedWarrantyTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.extendedWarrantyTypeRadioGroup);
        extendedWarrantyYesRadioButton = (RadioButton) rootView.findViewById(R.id.extendedWarrantyYesRadioButton);
        extenedWarrantyNoRadioButton = (RadioButton) rootView.findViewById(R.id.extendedWarrantyNoRadioButton);
        extendedWarrantyTypeLayout = (LinearLayout) rootView.findViewById(R.id.extendedWarrantyTypeLayout);
        extendedWarrantyYearsRadioGroup = (RadioGroup) rootView.findViewById(R.id.extendedWarrantyYearsRadioGroup);
        extendedWarrantyYearsLayout = (LinearLayout) rootView.findViewById(R.id.extendedWarrantyYearsLayout);
        twoYearsRadioButton = (RadioButton) rootView.findViewById(R.id.twoYearsRadioButton);
        threeYearsRadioButton = (RadioButton) rootView.findViewById(R.id.threeYearsRadioButton);
        fourYearsRadioButton = (RadioButton) rootView.findViewById(R.id.fourYearsRadioButton);
        fiveYearsRadioButton = (RadioButton) rootView.findViewById(R.id.fiveYearsRadioButton);
        extendedTypeNoReasonLayout = (LinearLayout) rootView.findViewById(R.id.extendedTypeNoReasonLayout);
        // This block holds a second set of reason boxes, separate from the set above even where
        // the names overlap. dsaCaseReasonCheckBox here is not dsaCaseCheckBox, and
        // costlyReasonCheckBox is not the costlyReasonsCheckBox bound further down.
        planNotSuitableCheckBox = (CheckBox) rootView.findViewById(R.id.planNotSuitableCheckBox);
        excessiveRunningCheckBox = (CheckBox) rootView.findViewById(R.id.excessiveRunningCheckBox);
        costlyReasonCheckBox = (CheckBox) rootView.findViewById(R.id.costlyReasonCheckBox);
        marriageCheckBox = (CheckBox) rootView.findViewById(R.id.marriageCheckBox);
        dsaCaseReasonCheckBox = (CheckBox) rootView.findViewById(R.id.dsaCaseReasonCheckBox);
        notInterestedCheckBox = (CheckBox) rootView.findViewById(R.id.notInterestedCheckBox);
        noneAboveCheckBox = (CheckBox) rootView.findViewById(R.id.noneAboveCheckBox);
        accessoriesSoldTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.accessoriesSoldTypeRadioGroup);
        accessoriesSoldYesRadioButton = (RadioButton) rootView.findViewById(R.id.accessoriesSoldYesRadioButton);
        accessoriesSoldNoRadioButton = (RadioButton) rootView.findViewById(R.id.accessoriesSoldNoRadioButton);

        rsaSoldTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.rsaSoldTypeRadioGroup);
        rsaSoldYesRadioButton = (RadioButton) rootView.findViewById(R.id.rsaSoldYesRadioButton);
        rsaSoldNoRadioButton = (RadioButton) rootView.findViewById(R.id.rsaSoldNoRadioButton);
        rsaSoldNoReasonSpinner = (Spinner) rootView.findViewById(R.id.rsaSoldNoReasonSpinner);
        accessoriesSoldNoReasonLayout = (LinearLayout) rootView.findViewById(R.id.accessoriesSoldNoReasonLayout);

        accessoriesValueLinearLayout = (LinearLayout) rootView.findViewById(R.id.accessoriesValueLinearLayout);
        accessoriesValueEditText = (EditText) rootView.findViewById(R.id.accessoriesValueEditText);


        // A third set of reason boxes. costlyReasonsCheckBox, with a trailing s, is a different
        // view from costlyReasonCheckBox in the block above.
        boughtTopEndModelCheckBox = (CheckBox) rootView.findViewById(R.id.boughtTopEndModelCheckBox);
        customerDidNotLikeReasonCheckBox = (CheckBox) rootView.findViewById(R.id.customerDidNotLikeReasonCheckBox);
        notAvailableReasonCheckBox = (CheckBox) rootView.findViewById(R.id.notAvailableReasonCheckBox);
        marriageCaseReasonCheckBox = (CheckBox) rootView.findViewById(R.id.marriageCaseReasonCheckBox);
        outsideDSAReasonCheckBox = (CheckBox) rootView.findViewById(R.id.outsideDSAReasonCheckBox);
        costlyReasonsCheckBox = (CheckBox) rootView.findViewById(R.id.costlyReasonsCheckBox);
        noneAboveReasonCheckBox = (CheckBox) rootView.findViewById(R.id.noneAboveReasonCheckBox);
        rsaSoldNoReasonLayout = (LinearLayout) rootView.findViewById(R.id.rsaSoldNoReasonLayout);
        otherValueLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherValueLinearLayout);


        carSoldTypeLayout = (LinearLayout) rootView.findViewById(R.id.carSoldTypeLayout);
        carSoldRadioGroup = (RadioGroup) rootView.findViewById(R.id.carSoldRadioGroup);
        withinTerritoryRadioButton = (RadioButton) rootView.findViewById(R.id.withinTerritoryRadioButton);
        outsideTerritoryRadioButton = (RadioButton) rootView.findViewById(R.id.outsideTerritoryRadioButton);

        addressTypeLayout = (LinearLayout) rootView.findViewById(R.id.addressTypeLayout);
        addressTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.addressTypeRadioGroup);
        ruralRadioButton = (RadioButton) rootView.findViewById(R.id.ruralRadioButton);
        urbanRadioButton = (RadioButton) rootView.findViewById(R.id.urbanRadioButton);
        otherValueEditText = (EditText) rootView.findViewById(R.id.otherValueEditText);

        // referenceTakenRadioGroup and its yes/no buttons are bound separately further down. This
        // switch and that group are independent views, and neither one updates the other here.
        referenceTakenSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.referenceTakenSwitchCompat);

        leadBookingFullAddressValueTextView = (TextView) rootView.findViewById(R.id.leadBookingFullAddressValueTextView);
        leadBookingFullAddressTextView = (TextView) rootView.findViewById(R.id.leadBookingFullAddressTextView);
        leadBookingFullNameTextView = (TextView) rootView.findViewById(R.id.leadBookingFullNameTextView);
        leadBookingTextView = (TextView) rootView.findViewById(R.id.leadBookingTextView);
        leadDetailBookingCardView = (CardView) rootView.findViewById(R.id.leadDetailBookingCardView);
        dateofBookingValueTextView = (TextView) rootView.findViewById(R.id.dateofBookingValueTextView);
        dateofBookingLayout = (LinearLayout) rootView.findViewById(R.id.dateofBookingLayout);
        leadBookingCityValueTextView = (TextView) rootView.findViewById(R.id.leadBookingCityValueTextView);
        leadBookingCityLayout = (LinearLayout) rootView.findViewById(R.id.leadBookingCityLayout);
        variantBookingColorValueTextView = (TextView) rootView.findViewById(R.id.variantBookingColorValueTextView);

        leadVariantBookingColorLayout = (LinearLayout) rootView.findViewById(R.id.leadVariantBookingColorLayout);
        leadBookingVariantDetailTextView = (TextView) rootView.findViewById(R.id.leadBookingVariantDetailTextView);
        leadBookingVariantDetailLayout = (LinearLayout) rootView.findViewById(R.id.leadBookingVariantDetailLayout);
        leadBookingVariantTextView = (TextView) rootView.findViewById(R.id.leadBookingVariantTextView);
        variantBookingColorTextView = (TextView) rootView.findViewById(R.id.variantBookingColorTextView);
        deliveryCityValueTextView = (TextView) rootView.findViewById(R.id.deliveryCityValueTextView);
        bookingQuoteButton = (Button) rootView.findViewById(R.id.bookingQuoteButton);
        discountReasonLayout = (LinearLayout) rootView.findViewById(R.id.discountReasonLayout);
        leadDeliverySCNameTextView = (TextView) rootView.findViewById(R.id.leadDeliverySCNameTextView);
        exchangeAmountAdjustLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeAmountAdjustLinearLayout);
        financeTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.financeTextInputLayout);
        balanceAmountReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.balanceAmountReasonLinearLayout);
        balanceAmountReasonSpinner = (Spinner) rootView.findViewById(R.id.balanceAmountReasonSpinner);
        otherReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherReasonLinearLayout);
        individualNameLinearLayout = (LinearLayout) rootView.findViewById(R.id.individualNameLinearLayout);
        individualReasonEditText = (EditText) rootView.findViewById(R.id.individualReasonEditText);
        disbursalAmountLinearLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountLinearLayout);
        disbursalAmountReceivedRadioButton = (RadioButton) rootView.findViewById(R.id.disbursalAmountReceivedRadioButton);
        disbursalAmountPendingRadioButton = (RadioButton) rootView.findViewById(R.id.disbursalAmountPendingRadioButton);
        disbursalAmountRadioLinearLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountRadioLinearLayout);
        disbursalAmountEditText = (EditText) rootView.findViewById(R.id.disbursalAmountEditText);
        disbursalAmountLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountLayout);
        individualNameEditText = (EditText) rootView.findViewById(R.id.individualNameEditText);
        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);
        insuranceCompanyNameSpinner = (Spinner) rootView.findViewById(R.id.insuranceCompanyNameSpinner);
        insuranceImageView = (ImageView) rootView.findViewById(R.id.insuranceImageView);
        insuranceImageTextView = (TextView) rootView.findViewById(R.id.insuranceImageTextView);
        removeInsuranceImageButton = (ImageButton) rootView.findViewById(R.id.removeInsuranceImageButton);
        insuranceModeTypeLayout = (LinearLayout) rootView.findViewById(R.id.insuranceModeTypeLayout);
        insuranceCompanyNameLinearLayout = (LinearLayout) rootView.findViewById(R.id.insuranceCompanyNameLinearLayout);
        insuranceModeRadioGroup = (RadioGroup) rootView.findViewById(R.id.insuranceModeRadioGroup);
        anotherReferenceTakenSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.anotherReferenceTakenSwitchCompat);
        insuranceImageLinearLayout = (LinearLayout) rootView.findViewById(R.id.insuranceImageLinearLayout);
        onlineInsuranceRadioButton = (RadioButton) rootView.findViewById(R.id.onlineInsuranceRadioButton);
        offlineInsuranceRadioButton = (RadioButton) rootView.findViewById(R.id.offlineInsuranceRadioButton);
        brokerageLayout = (LinearLayout) rootView.findViewById(R.id.brokerageLayout);
        brokerNameEditText = (EditText) rootView.findViewById(R.id.brokerNameEditText);
        brokerMobileEditText = (EditText) rootView.findViewById(R.id.brokerMobileEditText);
        brokerAmountEditText = (EditText) rootView.findViewById(R.id.brokerAmountEditText);
        brokerCityEditText = (EditText) rootView.findViewById(R.id.brokerCityEditText);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainLayout);
        documentTypeValueTextView = (TextView) rootView.findViewById(R.id.documentTypeValueTextView);
        // Both the field and the cast are TextView, so any TextView subclass in the layout is
        // accepted for this id.
        documentValueEditTextView = (TextView) rootView.findViewById(R.id.documentValueEditTextView);

        payoutPercentageValueTextView = (TextView) rootView.findViewById(R.id.payoutPercentageValueTextView);
        pendingCommitmentsValueTextView = (TextView) rootView.findViewById(R.id.pendingCommitmentsValueTextView);
        permittedByValueTextView = (TextView) rootView.findViewById(R.id.permittedByValueTextView);
        deliveryRemarksTextView = (TextView) rootView.findViewById(R.id.deliveryRemarksTextView);
        exchangeReasonTypeValueTextView = (TextView) rootView.findViewById(R.id.exchangeReasonTypeValueTextView);
        financeReasonTypeTextView = (TextView) rootView.findViewById(R.id.financeReasonTypeTextView);
        textView16 = (TextView) rootView.findViewById(R.id.textView16);

        leadSCNameTextView = (TextView) rootView.findViewById(R.id.leadSCNameTextView);
        exchangeReasonLayout = (LinearLayout) rootView.findViewById(R.id.exchangeReasonLayout);
        deliveryDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.deliveryDetailRecycleView);
        enquiryDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.enquiryDetailRecycleView);
        bookingFormRecyclerView = (RecyclerView) rootView.findViewById(R.id.bookingFormRecyclerView);
        personalDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.personalDetailRecycleView);
        buyingDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.buyingDetailRecycleView);
        exchangeFormDataLayout = (LinearLayout) rootView.findViewById(R.id.exchangeFormDataLayout);
        exchangeDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.exchangeDetailRecycleView);
        documentCollectedLayout = (LinearLayout) rootView.findViewById(R.id.documentCollectedLayout);
        discountFormDataLayout = (LinearLayout) rootView.findViewById(R.id.discountFormDataLayout);
        documentCollectedRecycleView = (RecyclerView) rootView.findViewById(R.id.documentCollectedRecycleView);
        discountDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.discountDetailRecycleView);
        deliveryStep5FormRecyclerView = (RecyclerView) rootView.findViewById(R.id.deliveryStep5FormRecyclerView);
        deliveryDateEditText = (EditText) rootView.findViewById(R.id.deliveryDateEditText);
        chasisValueEditText = (EditText) rootView.findViewById(R.id.chasisValueEditText);
        chasisValueLinearLayout = (LinearLayout) rootView.findViewById(R.id.chasisValueLinearLayout);
        designCheckBox = (CheckBox) rootView.findViewById(R.id.designCheckBox);
        performanceCheckBox = (CheckBox) rootView.findViewById(R.id.performanceCheckBox);
        mileageCheckBox = (CheckBox) rootView.findViewById(R.id.mileageCheckBox);
        ridecomfortCheckBox = (CheckBox) rootView.findViewById(R.id.ridecomfortCheckBox);
        resaleValueCheckBox = (CheckBox) rootView.findViewById(R.id.resaleValueCheckBox);
        priceCheckBox = (CheckBox) rootView.findViewById(R.id.priceCheckBox);
        afterSaleSupportCheckBox = (CheckBox) rootView.findViewById(R.id.afterSaleSupportCheckBox);
        newModelCheckBox = (CheckBox) rootView.findViewById(R.id.newModelCheckBox);
        brandAppealCheckBox = (CheckBox) rootView.findViewById(R.id.brandAppealCheckBox);
        betterExchangeCheckBox = (CheckBox) rootView.findViewById(R.id.betterExchangeCheckBox);
        creditFacilityCheckBox = (CheckBox) rootView.findViewById(R.id.creditFacilityCheckBox);
        happyPriceCheckBox = (CheckBox) rootView.findViewById(R.id.happyPriceCheckBox);
        happyFinanceCheckBox = (CheckBox) rootView.findViewById(R.id.happyFinanceCheckBox);
        friendFamilyRecommendCheckBox = (CheckBox) rootView.findViewById(R.id.friendFamilyRecommendCheckBox);
        othersCheckBox = (CheckBox) rootView.findViewById(R.id.othersCheckBox);
        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);
        didnotaskCheckBox = (CheckBox) rootView.findViewById(R.id.didnotaskCheckBox);

        selectingForMahindraLayout = (LinearLayout) rootView.findViewById(R.id.selectingForMahindraLayout);
        pendingCommitmentsLinearLayout = (LinearLayout) rootView.findViewById(R.id.pendingCommitmentsLinearLayout);
        pendingCommitmentsValueEditText = (EditText) rootView.findViewById(R.id.pendingCommitmentsValueEditText);

        referenceNoRadioButton = (RadioButton) rootView.findViewById(R.id.referenceNoRadioButton);
        referenceYesRadioButton = (RadioButton) rootView.findViewById(R.id.referenceYesRadioButton);
        anotherReferenceYesRadioButton = (RadioButton) rootView.findViewById(R.id.anotherReferenceYesRadioButton);
        anotherReferenceNoRadioButton = (RadioButton) rootView.findViewById(R.id.anotherReferenceNoRadioButton);
        anotherReferenceTakenRadioGroup = (RadioGroup) rootView.findViewById(R.id.anotherReferenceTakenRadioGroup);
        anotherReferenceTextView = (TextView) rootView.findViewById(R.id.anotherReferenceTextView);
        referenceTakenRadioGroup = (RadioGroup) rootView.findViewById(R.id.referenceTakenRadioGroup);

        // Calendar icon at the right end of the delivery date field
        VectorDrawableCompat img = VectorDrawableCompat.create(getResources(), R.drawable.calendar_icon, null);
        // This step has to come after deliveryDateEditText is bound above, so keep it last. Below
        // API 17 the field gets no icon at all. VectorDrawableCompat.create can return null if the
        // resource fails to load, and a null drawable just leaves that slot empty. With a null
        // theme, theme attributes referenced inside the vector are not resolved.
        if (Build.VERSION.SDK_INT >= 17) {
            // The four slots are left, top, right and bottom, so the icon sits on the right in
            // every layout direction, including right-to-left. Intrinsic bounds size it from the
            // vector's own declared width and height. This call replaces any compound drawables
            // the layout already set on the field.
            deliveryDateEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        }
    }
}
