package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.utils.HelperFunction;
import java.util.LinkedHashMap;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener{

    private String variant_selected,variantkey;
    private int vaiant_position=0;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<String, String>();

    private CheckBox issueWithProductCheckBox, designCheckBox, performanceCheckBox, mileageCheckBox, ridecomfortCheckBox, resaleValueCheckBox, notHappyWithPriceCheckBox, notConvincedwithBajajBrandPriceCheckBox, gotBetterExchangeValueExistingwheelerCheckBox, gotBetterFinanceFacilityCheckBox, gotCreditFacilityCheckBox, customerNotHappyCheckBox, friendNotRecommendCheckBox, didnotaskCheckBox, othersCheckBox;
    private EditText othersEditText,otherEditText;
    private RadioButton competitorRadioButton,codealerRadioButton;
    private CheckBox gotBetterDiscountCheckBox,gotBetterExchangeValuewheelerCheckBox,desiredModelNotAvailableCheckBox,desiredColorNotAvailableCheckBox,gotBetterFinanceCheckBox,creditFacilityCheckBox,customerNotHappyWithDealingMyMemberShipCheckBox,friendfamilyNotRecommendCheckBox,didnotaskCheckBox2,otherCheckBox;
    /**
     * Returns true only when a source radio button is checked and at least one reason in that
     * button's group counts. The competitor button is tested first, so if both were checked, only
     * the competitor reasons would count.
     */
    private boolean checkCoDealerCompetitionReason() {
        int checkCount = 0;

        if (competitorRadioButton.isChecked()) {
            if (issueWithProductCheckBox.isChecked()) {
                designCheckBox.isChecked();
                performanceCheckBox.isChecked();
                mileageCheckBox.isChecked();
                ridecomfortCheckBox.isChecked();
                resaleValueCheckBox.isChecked();
                checkCount++;
            }
            if (notHappyWithPriceCheckBox.isChecked()) {
                checkCount++;
            }
            if (notConvincedwithBajajBrandPriceCheckBox.isChecked()) {
                checkCount++;
            }
            if (gotBetterExchangeValueExistingwheelerCheckBox.isChecked()) {
                checkCount++;
            }
            if (gotBetterFinanceFacilityCheckBox.isChecked()) {
                checkCount++;
            }
            if (gotCreditFacilityCheckBox.isChecked()) {
                checkCount++;
            }
            if (customerNotHappyCheckBox.isChecked()) {
                checkCount++;
            }
            if (friendNotRecommendCheckBox.isChecked()) {
                checkCount++;
            }
            if (didnotaskCheckBox.isChecked()) {
                checkCount++;
            }
            if (othersCheckBox.isChecked()) {
                // A checked "others" box counts only when HelperFunction.checkStringEmpty returns
                // true for the typed text; the box alone adds nothing.
                if (HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                    checkCount++;
                }
            }
        } else if (codealerRadioButton.isChecked()) {
            if (gotBetterDiscountCheckBox.isChecked()) {
                checkCount++;
            }
            if (desiredModelNotAvailableCheckBox.isChecked()) {
                checkCount++;
            }
            if (desiredColorNotAvailableCheckBox.isChecked()) {
                checkCount++;
            }
            if (gotBetterExchangeValuewheelerCheckBox.isChecked()) {
                checkCount++;
            }
            if (gotBetterFinanceCheckBox.isChecked()) {
                checkCount++;
            }
            if (creditFacilityCheckBox.isChecked()) {
                checkCount++;
            }
            if (customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()) {
                checkCount++;
            }
            if (friendfamilyNotRecommendCheckBox.isChecked()) {
                checkCount++;
            }
            if (didnotaskCheckBox2.isChecked()) {
                checkCount++;
            }
            if (otherCheckBox.isChecked()) {
                if (HelperFunction.checkStringEmpty(othersEditText.getText().toString())) {
                    checkCount++;
                }
            }
        } else {
            // With neither radio button checked, no reason group applies, so the check fails
            // whatever boxes are ticked.
            return false;
        }
        // Only whether any reason counted matters; one reason is enough.
        if (checkCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Never reset here, so only the first two callbacks in this fragment's lifetime are skipped.
     */
    int checkVariantCount = 0;
    // The first two selection callbacks are ignored; later ones resolve the key of the chosen variant.
    private void setVariantSpinner(int position, AdapterView<?> adapterView) {
        checkVariantCount++;
        if (checkVariantCount > 2) {
            // Position 0 never becomes a selection; the previous variant values stay as they were.
            if (position > 0) {
                vaiant_position = position;
                String item;
                item = adapterView.getItemAtPosition(vaiant_position).toString();
                variant_selected = item;
                // containsValue matches case-sensitively, so a label found only by a different
                // case leaves variantkey unchanged.
                if (!(variant_selected == null || variantMap == null || !variantMap.containsValue(variant_selected))) {
                    // The loop does not stop at the first match. If several values equal the label
                    // ignoring case, the last key in insertion order wins. For example, with
                    // {"A":"X","B":"x"} and "x" selected, variantkey becomes "B".
                    for (String key : variantMap.keySet()) {
                        if (variantMap.get(key).equalsIgnoreCase(variant_selected)) {
                            variantkey = key;
                        }
                    }
                }
            }
        }

    }
}
