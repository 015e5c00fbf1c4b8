package com.talderen.ideal.fragments;

import android.content.DialogInterface;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lead booking screen. It implements WebHandlerListener so that requests it sends with
 * setListener(this) report back to this fragment.
 */
public class Step5LeadBookingFragment extends Fragment implements WebHandlerListener {

    private View rootView;
    private Button bookNowButton, cancelButton, approveButton, rejectButton, approveBookingButton, rejectBookingButton;
    private TextView financeTextView, leadFullNameTextView, leadPrimaryNumberTextView, leadVehicleDetailTextView, variantColorTextView,
            leadFullAddressTextView, leadCustomerTypeTextView, leadProfessionTextView, leadDobTextView, leadAnniversaryTextView,
            leadSourceTextView, leadStatusTextView, leadSCNameTextView, totalAmountTextView, totalDiscountTextView,
            finalOfferPriceTextView, freeAccessoriesTextView, exchangeCarNameTextView, exchangeCarMakeYearTextView,
            expectedPriceValueTextView, quotedPriceValueTextView, purchasePriceValueTextView, exchangeDetailsTextView, purchasePriceTextView,
            adjustcashbackTextView, leadDateTextView, thresholdDiscountTextView, discountGivenTextView, discountExceededTextView,
            discountMoreReasonTextView, dsmIdvalueTextView, dsmIdTextView, totalDiscountDealerTextView, exchangeTypeTextView,
            exchangeTypeValueTextView, exchangeCarColorValueTextView, exchangeCarRegNoValueTextView, leadEmailTextView,
            dsaMobileNoTextView, dsaNameTextView, textView14, textView15, leadBookingSCNameTextView, leadBookingTextView, discountReasonTextView,
            bookingCancellationChargesTextView, inactiveBookingReasonTextView;
    private RecyclerView deliveryFormRecycleView, personalDetailRecycleView, buyingDetailRecycleView, bookingDetailRecycleView,
            enquiryDetailRecycleView, documentCollectedRecycleView, exchangeDetailRecycleView;
    private LinearLayout exchangeDetailsLinearLayout, leadVariantDetailLayout, exchangeCarNameMakeYearLayout, purchasePriceLayout,
            discountApprovalLayout, bookingCancellationLayout, dmsIdLayout, exchangeTypeLayout,
            exchangecarColorTypeLayout, exchangeCarRegNoLayout, brokerageLayout, exchangeFormDataLayout, documentCollectedLayout,
            bookingCancellationImagesLinearLayout, bookingCancellationFirstImageLinearLayout, bookingCancellationSecondImageLinearLayout,
            inactiveReasonLayout;
    private ImageView bookingCancellationFirstImageView, bookingCancellationSecondImageView;
    private EditText expectedDateEditText, amountCollectedEditText, brokerNameEditText, brokerMobileEditText, brokerAmountEditText,
            brokerCityEditText, bookingDateEditText;
    private ImageButton receiptInfoButton;
    /**
     * May be null. closeFollowup checks it before reading follow-ups, and alertSMDialog passes it
     * on as is.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * Goes into the request path and the lead_id field as is. It must be set before closeFollowup
     * runs, or both carry the text "null".
     */
    private String leadID;


    /**
     * Posts a history entry with status "1" for this lead, with the workflow id found below.
     * Nothing is returned, and request failures are only logged.
     */
    public void closeFollowup() {
        // The id of the last workflow entry across all follow-ups is sent.
        int workFlowId = 0;
        if (leadMasterModel != null && leadMasterModel.getFollowupModels() != null && leadMasterModel.getFollowupModels().size() > 0) {
            for (FollowupModel followupModel : leadMasterModel.getFollowupModels()) {
                // A follow-up with no workflow is skipped and does not reset the id. With
                // follow-ups A (ids 3, 7), B (empty) and C (ids 9, 12), the value sent is 12.
                if (followupModel.getWorkflow() == null || followupModel.getWorkflow().size() <= 0)
                    continue;
                for (FollowupWorkflowModel followupWorkflowModel : followupModel.getWorkflow()) {
                    workFlowId = followupWorkflowModel.getId();
                }
            }
        }
        // This runs outside the try, so it is not caught there. If reason_array has fewer than
        // five entries, or the fragment is detached, the exception reaches the caller.
        String notDoneReason = this.getResources().getStringArray(R.array.reason_array)[4];
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // The lead id is put into the path without encoding.
            request.setUrl("http://203.0.113.10/lead/" + leadID + "/createleadhistory");
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // Each key is the enum constant's name(), so renaming a constant changes the field
            // name sent. response, when and whom are always sent, but with empty values.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            // This key comes from REQ_PARAM_FOLLOWUP while the others come from
            // REQ_PARAM_CREATE_LEAD_HISTORY. Only the constant name reaches the request.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(workFlowId)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "1"));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), notDoneReason.toString()));

            request.setParamscheck(nameValuePairs);
            // Tags the reply so the listener can tell a create-lead-history response from other
            // responses.
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);

            handler.execute(request);
        } catch (Exception e) {
            // Only logs the error. No message is shown and the call is not retried.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * rootView must already be inflated with a layout that holds every id below. Each cast assumes
     * the view type declared in that layout, and a missing id leaves its field null.
     */
    private void initView() {
        bookNowButton = (Button) rootView.findViewById(R.id.bookNowButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        financeTextView = (TextView) rootView.findViewById(R.id.financeTextView);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView = (TextView) rootView.findViewById(R.id.totalDiscountTextView);
        finalOfferPriceTextView = (TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        freeAccessoriesTextView = (TextView) rootView.findViewById(R.id.freeAccessoriesTextView);
        expectedDateEditText = (EditText) rootView.findViewById(R.id.expectedDateEditText);
        amountCollectedEditText = (EditText) rootView.findViewById(R.id.amountCollectedEditText);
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
        leadSourceTextView = (TextView) rootView.findViewById(R.id.leadSourceTextView);
        leadStatusTextView = (TextView) rootView.findViewById(R.id.leadStatusTextView);
        leadSCNameTextView = (TextView) rootView.findViewById(R.id.leadSCNameTextView);
        deliveryFormRecycleView = (RecyclerView) rootView.findViewById(R.id.deliveryFormRecycleView);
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
        leadDateTextView = (TextView) rootView.findViewById(R.id.leadDateTextView);
        discountApprovalLayout = (LinearLayout) rootView.findViewById(R.id.discountApprovalLayout);
        bookingCancellationLayout = (LinearLayout) rootView.findViewById(R.id.bookingCancellationLayout);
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
        exchangeCarColorValueTextView = (TextView) rootView.findViewById(R.id.exchangeCarColorValueTextView);
        exchangeCarRegNoValueTextView = (TextView) rootView.findViewById(R.id.exchangeCarRegNoValueTextView);
        exchangecarColorTypeLayout = (LinearLayout) rootView.findViewById(R.id.exchangecarColorTypeLayout);
        exchangeCarRegNoLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarRegNoLayout);
        leadEmailTextView = (TextView) rootView.findViewById(R.id.leadEmailTextView);
        dsaMobileNoTextView = (TextView) rootView.findViewById(R.id.dsaMobileNoTextView);
        dsaNameTextView = (TextView) rootView.findViewById(R.id.dsaNameTextView);
        textView14 = (TextView) rootView.findViewById(R.id.textView14);
        textView15 = (TextView) rootView.findViewById(R.id.textView15);
        leadBookingSCNameTextView = (TextView) rootView.findViewById(R.id.leadBookingSCNameTextView);
        leadBookingTextView = (TextView) rootView.findViewById(R.id.leadBookingTextView);
        brokerageLayout = (LinearLayout) rootView.findViewById(R.id.brokerageLayout);
        brokerNameEditText = (EditText) rootView.findViewById(R.id.brokerNameEditText);
        brokerMobileEditText = (EditText) rootView.findViewById(R.id.brokerMobileEditText);
        brokerAmountEditText = (EditText) rootView.findViewById(R.id.brokerAmountEditText);
        brokerCityEditText = (EditText) rootView.findViewById(R.id.brokerCityEditText);
        discountReasonTextView = (TextView) rootView.findViewById(R.id.discountReasonTextView);
        bookingCancellationChargesTextView = (TextView) rootView.findViewById(R.id.bookingCancellationChargesTextView);
        approveBookingButton = (Button) rootView.findViewById(R.id.approveBookingButton);
        rejectBookingButton = (Button) rootView.findViewById(R.id.rejectBookingButton);
        bookingDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.bookingDetailRecycleView);
        enquiryDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.enquiryDetailRecycleView);
        personalDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.personalDetailRecycleView);
        buyingDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.buyingDetailRecycleView);
        exchangeFormDataLayout = (LinearLayout) rootView.findViewById(R.id.exchangeFormDataLayout);
        exchangeDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.exchangeDetailRecycleView);
        documentCollectedLayout = (LinearLayout) rootView.findViewById(R.id.documentCollectedLayout);
        documentCollectedRecycleView = (RecyclerView) rootView.findViewById(R.id.documentCollectedRecycleView);
        bookingDateEditText = (EditText) rootView.findViewById(R.id.bookingDateEditText);
        inactiveReasonLayout = (LinearLayout) rootView.findViewById(R.id.inactiveReasonLayout);
        inactiveBookingReasonTextView = (TextView) rootView.findViewById(R.id.inactiveBookingReasonTextView);
        bookingCancellationImagesLinearLayout = (LinearLayout) rootView.findViewById(R.id.bookingCancellationImagesLinearLayout);
        bookingCancellationFirstImageLinearLayout = (LinearLayout) rootView.findViewById(R.id.bookingCancellationFirstImageLinearLayout);
        bookingCancellationSecondImageLinearLayout = (LinearLayout) rootView.findViewById(R.id.bookingCancellationSecondImageLinearLayout);
        bookingCancellationFirstImageView = (ImageView) rootView.findViewById(R.id.bookingCancellationFirstImageView);
        bookingCancellationSecondImageView = (ImageView) rootView.findViewById(R.id.bookingCancellationSecondImageView);
        receiptInfoButton = (ImageButton) rootView.findViewById(R.id.receiptInfoButton);


        // A single drawable instance is shared by all three fields below.
        VectorDrawableCompat calendarDrawable = VectorDrawableCompat.create(getResources(), R.drawable.calendar_icon, null);
        // On versions older than API 17 these fields get no calendar icon. Nothing else in this
        // method depends on the version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            expectedDateEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, calendarDrawable, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            amountCollectedEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, calendarDrawable, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bookingDateEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, calendarDrawable, null);
        }
    }


    /**
     * Shows a dialog that can only be left through OK, because setCancelable(false) blocks back
     * and outside taps. OK opens the SM list for this lead in the booking context.
     */
    private void alertSMDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.booking_form_sm_approval))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // This runs when OK is tapped, not when the dialog is built. The fragment
                        // must still be attached then, and its host must be a MainActivity or the
                        // cast fails.
                        SMListFragment smListFragment = SMListFragment.newInstance(leadMasterModel, getString(R.string.booking), false);
                        ((MainActivity) getActivity()).loadChildFragment(smListFragment, null, SMListFragment.class.getName());
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
