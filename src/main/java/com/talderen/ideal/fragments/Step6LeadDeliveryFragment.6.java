package com.talderen.ideal.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.utils.HelperFunction;
import java.util.ArrayList;

public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private EditText otherEditText;
    private EditText deliveryDateEditText;

    private CheckBox designCheckBox;
    private CheckBox performanceCheckBox;
    private CheckBox mileageCheckBox;
    private CheckBox ridecomfortCheckBox;
    private CheckBox resaleValueCheckBox;
    private CheckBox priceCheckBox;
    private CheckBox afterSaleSupportCheckBox;
    private CheckBox newModelCheckBox;
    private CheckBox brandAppealCheckBox;
    private CheckBox betterExchangeCheckBox;
    private CheckBox creditFacilityCheckBox;
    private CheckBox happyPriceCheckBox;
    private CheckBox happyFinanceCheckBox;
    private CheckBox friendFamilyRecommendCheckBox;
    private CheckBox othersCheckBox;
    private EditText financeEditText;
    private EditText paymentAtDeliveryEditText;
    private CardView leadDetailBookingCardView;
    private TextView leadBookingTextView;
    private LinearLayout selectingForMahindraLayout;
    private CheckBox didnotaskCheckBox;
    private LeadMasterModel leadMasterModel;
    private TextView anotherReferenceTextView;
    private RadioGroup anotherReferenceTakenRadioGroup;
    private RadioGroup referenceTakenRadioGroup;
    private TextView variantBookingColorValueTextView;
    private RadioButton anotherReferenceYesRadioButton, anotherReferenceNoRadioButton;
    private LinearLayout leadVariantBookingColorLayout;
    private LinearLayout leadBookingVariantDetailLayout;
    private TextView leadBookingVariantDetailTextView;
    private TextView leadBookingVariantTextView;


    /**
     * Shows the booking card only where the booking and delivery quotations differ. A difference
     * needs a positive ID on both sides, so booking variant 12 against delivery 15 shows the
     * variant line, while 12 against 0 shows nothing. A null list leaves every view untouched.
     * Views are only ever made visible here, never hidden.
     */
    private void checkVariantAndColor() {

        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
        if (quotationMasterModelArrayList != null) {
            int bookingVariantId = 0;
            int deliveryVariantId = 0;
            int bookingColorId = 0;
            int deliveryColorId = 0;

            // Only the first row whose name matches the booking string (case ignored) is read; the
            // break skips later duplicates. Non-positive IDs are stored as 0 so they fail the
            // later "> 0" tests.
            for (int index = 0; index < quotationMasterModelArrayList.size(); index++) {
                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getName()) &&
                        quotationMasterModelArrayList.get(index).getName().equalsIgnoreCase(getString(R.string.booking))) {
                    if (quotationMasterModelArrayList.get(index).getColorID() > 0)
                        bookingColorId = quotationMasterModelArrayList.get(index).getColorID();
                    else
                        bookingColorId = 0;

                    if (quotationMasterModelArrayList.get(index).getVariantID() > 0)
                        bookingVariantId = quotationMasterModelArrayList.get(index).getVariantID();
                    else
                        bookingVariantId = 0;

                    break;
                }
            }

            // A separate pass finds the first delivery row, so the relative order of booking and
            // delivery rows in the list does not matter.
            for (int index = 0; index < quotationMasterModelArrayList.size(); index++) {
                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getName()) &&
                        quotationMasterModelArrayList.get(index).getName().equalsIgnoreCase(getString(R.string.delivery))) {

                    if (quotationMasterModelArrayList.get(index).getColorID() > 0)
                        deliveryColorId = quotationMasterModelArrayList.get(index).getColorID();
                    else
                        deliveryColorId = 0;

                    if (quotationMasterModelArrayList.get(index).getVariantID() > 0)
                        deliveryVariantId = quotationMasterModelArrayList.get(index).getVariantID();
                    else
                        deliveryVariantId = 0;

                    break;

                }
            }

            // Variant and color are compared independently, so the card can show only the variant,
            // only the color, or both. Whichever block fires makes the card and its title visible.
            if (bookingVariantId > 0 && deliveryVariantId > 0 && bookingVariantId != deliveryVariantId) {
                for (int index = 0; index < quotationMasterModelArrayList.size(); index++) {
                    if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getName()) &&
                            quotationMasterModelArrayList.get(index).getName().equalsIgnoreCase(getString(R.string.booking))) {
                        // Both model and variant text must pass the check. Otherwise the card
                        // stays as it was even though the IDs differ. The text reads "model /
                        // variant".
                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getBookingModel()) &&
                                HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getBookingvariant())) {
                            leadBookingVariantDetailLayout.setVisibility(View.VISIBLE);
                            leadBookingVariantTextView.setVisibility(View.VISIBLE);
                            leadBookingTextView.setVisibility(View.VISIBLE);
                            leadDetailBookingCardView.setVisibility(View.VISIBLE);
                            leadBookingVariantDetailTextView.setText(quotationMasterModelArrayList.get(index).getBookingModel() + " / " +
                                    quotationMasterModelArrayList.get(index).getBookingvariant());
                        }
                        break;
                    }
                }
            }

            if (bookingColorId > 0 && deliveryColorId > 0 && bookingColorId != deliveryColorId) {
                for (int index = 0; index < quotationMasterModelArrayList.size(); index++) {
                    if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getName()) &&
                            quotationMasterModelArrayList.get(index).getName().equalsIgnoreCase(getString(R.string.booking))) {
                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(index).getBookingColor())) {
                            leadVariantBookingColorLayout.setVisibility(View.VISIBLE);
                            leadBookingTextView.setVisibility(View.VISIBLE);
                            leadDetailBookingCardView.setVisibility(View.VISIBLE);
                            variantBookingColorValueTextView.setText(quotationMasterModelArrayList.get(index).getBookingColor());
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stops at the first failing check, after a toast or field error and a focus move, so each
     * attempt shows one message. The order is reference, another reference, delivery date, at
     * least one reason, then other-reason text.
     */
    private boolean localValidation() {

        financeEditText.getText().toString().trim();
        paymentAtDeliveryEditText.getText().toString().trim();

        // -1 is what RadioGroup reports when no button is checked.
        if (referenceTakenRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reference_taken));
            referenceTakenRadioGroup.setFocusableInTouchMode(true);
            referenceTakenRadioGroup.requestFocus();
            return false;
        }

        // The second reference answer is required only while its label and both options are
        // visible; when any of them is hidden, it is optional.
        if (anotherReferenceTextView.getVisibility() == View.VISIBLE && anotherReferenceYesRadioButton.getVisibility() == View.VISIBLE && anotherReferenceNoRadioButton.getVisibility() == View.VISIBLE && anotherReferenceTakenRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_another_reference_taken));
            anotherReferenceTakenRadioGroup.setFocusableInTouchMode(true);
            anotherReferenceTakenRadioGroup.requestFocus();
            return false;
        }

        if (!HelperFunction.checkEditTextField(deliveryDateEditText.getText().toString().trim(), deliveryDateEditText, "Enter Delivery Date")) {
            return false;
        }

        // Any single checked reason passes, including the "did not ask" box. The count is only
        // compared with zero.
        int selectingForMahindraCount = 0;
        if (designCheckBox.isChecked())
            selectingForMahindraCount++;
        if (performanceCheckBox.isChecked())
            selectingForMahindraCount++;
        if (mileageCheckBox.isChecked())
            selectingForMahindraCount++;
        if (ridecomfortCheckBox.isChecked())
            selectingForMahindraCount++;
        if (resaleValueCheckBox.isChecked())
            selectingForMahindraCount++;
        if (priceCheckBox.isChecked())
            selectingForMahindraCount++;
        if (afterSaleSupportCheckBox.isChecked())
            selectingForMahindraCount++;
        if (newModelCheckBox.isChecked())
            selectingForMahindraCount++;
        if (brandAppealCheckBox.isChecked())
            selectingForMahindraCount++;
        if (betterExchangeCheckBox.isChecked())
            selectingForMahindraCount++;
        if (creditFacilityCheckBox.isChecked())
            selectingForMahindraCount++;
        if (happyPriceCheckBox.isChecked())
            selectingForMahindraCount++;
        if (happyFinanceCheckBox.isChecked())
            selectingForMahindraCount++;
        if (friendFamilyRecommendCheckBox.isChecked())
            selectingForMahindraCount++;
        if (othersCheckBox.isChecked())
            selectingForMahindraCount++;
        if (didnotaskCheckBox.isChecked())
            selectingForMahindraCount++;

        if (selectingForMahindraCount == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_top_reason_selecting_mahindra));
            selectingForMahindraLayout.requestFocus();
            return false;
        }

        // The other-reason text is required only when the others box is checked. Unlike the
        // delivery date, it is passed untrimmed.
        return !(othersCheckBox.isChecked() && !HelperFunction.checkEditTextField(otherEditText.getText().toString(), otherEditText, "Please enter other reason"));
    }
}
