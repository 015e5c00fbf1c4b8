package com.talderen.ideal.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.MainChipViewAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.Tag;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.ChipView;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.OnChipClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    public Spinner brandSpinner, variantExistingSpinner;
    private Spinner modelExistingSpinner;
    private String variant, variant_selected;
    ArrayList<Chip> mTagList2;

    private EditText nameEditText;
    private ChipView carNameTextView;
    private EditText whenTestDriveEditText;
    private RadioGroup testDriveGivenRadioGroup, firstTimeBuyerRadioGroup;
    private RadioButton yesTestDriveRadioButton, noTestDriveRadioButton, yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton;
    private ChipView mTextChipLayout;

    private EditText purchaseValueEditText;
    private RadioGroup purchaseModeRadioGroup;
    private RadioButton cashPurchaseModeRadioButton, financePurchaseModeRadioButton;

    private RadioButton inHouseRadioButton, selfRadioButton, otherRadioButton;
    private Spinner bankNameSpinner;

    private EditText otherBankEditText, otherReasonEditText;
    private NumberPicker payoutPercentageNumberPicker;

    private SwitchCompat editExistingVehicleSwitchCompat, editProductSwitchCompat;

    private Spinner variantColorSpinner;

    private LinearLayout testDriveLinerLayout, testDriveNoLinearLayout;
    private String[] nums;

    private EditText whenQuoteEditText;
    private RadioButton yesQuoteRadioButton, noQuoteRadioButton;
    private RadioButton yesInCompetitionRadioButton, noInCompetitionRadioButton, didnotAskRadioButton;
    private String carUsed;
    private Spinner carUsedTestDriveSpinner;

    private Spinner modelIdSpinner, makeYearSpinner;

    private Spinner testDriveNoReasonSpinner, brandIdSpinner;

    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private EditText otherEditText;

    private void initChipView(String varaintName, String variantID) {
        carNameTextView.setVisibility(View.VISIBLE);
        mTagList2.add(new Tag(varaintName, variantID));
        MainChipViewAdapter adapter = new MainChipViewAdapter(getActivity());
        mTextChipLayout.setAdapter(adapter);
        mTextChipLayout.setChipLayoutRes(R.layout.chip_close);
        Set<Chip> listToSet = new LinkedHashSet<>();
        listToSet.addAll(mTagList2);
        mTagList2.clear();
        mTagList2.addAll(listToSet);

        if (HelperFunction.checkStringEmpty(variantID))
            variantIDArrayList.add(variantID);
        Set<String> listToSet1 = new LinkedHashSet<>();
        listToSet1.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(listToSet1);
        mTextChipLayout.setChipList(mTagList2);

        mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                    for (int i = 0; i < variantIDArrayList.size(); i++) {
                        if (variantIDArrayList.get(i) != null && variantIDArrayList.get(i).equalsIgnoreCase(String.valueOf(chip.getVariantID()))) {
                            variantIDArrayList.remove(i);
                            break;
                        }
                    }
                }
                mTextChipLayout.remove(chip);
                if (mTagList2.size() == 1 && !variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                    getColor();
                }
                if (mTagList2.size() == 1 && !variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                    getColor();
                }
            }
        });
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    private int leadID;

    private void getLeadHistory() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl("http://203.0.113.10/lead/" + leadID + "/leadhistory");
            ycRequest.setParams(new JSONObject());
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webHandler.execute(ycRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    private void initTestDriveValue(FollowupModel mFollowUp) {
        if (mFollowUp != null && HelperFunction.checkStringEmpty(mFollowUp.getStatus())) {
            if (mFollowUp.getStatus().equalsIgnoreCase("1")) {
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);
                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);
                if (HelperFunction.checkStringEmpty(mFollowUp.getWhom())) {
                    nameEditText.setText(mFollowUp.getWhom().trim());
                }
                if (HelperFunction.checkStringEmpty(mFollowUp.getWhen())) {
                    String[] values = mFollowUp.getWhen().split("\\s+");
                    if (values != null && values.length > 0) {
                        if (HelperFunction.checkStringEmpty(values[0])) {
                            try {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy");
                                String date = df1.format(df.parse(values[0]));
                                whenTestDriveEditText.setText(date);
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                if (HelperFunction.checkStringEmpty(mFollowUp.getResponse())) {
                    String response = mFollowUp.getResponse();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                            carUsed = jsonObject.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                            carUsedSpinner();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                if (HelperFunction.checkStringEmpty(mFollowUp.getNotDoneReason())) {
                    String[] noTestDriveArray = getResources().getStringArray(R.array.test_drive_no_array);
                    int position = 0;
                    for (int i = 0; i < noTestDriveArray.length; i++) {
                        if (noTestDriveArray[i].equalsIgnoreCase(mFollowUp.getNotDoneReason())) {
                            position = i;
                        }
                    }
                    testDriveNoReasonSpinner.setSelection(position);
                    // No listed reason matched: select the last entry and show the free-text reason
                    if (position == 0) {
                        testDriveNoReasonSpinner.setSelection(noTestDriveArray.length - 1);
                        otherReasonEditText.setVisibility(View.VISIBLE);
                        otherReasonEditText.setText(StringUtils.capitalize(mFollowUp.getNotDoneReason().trim()));
                    }
                }
            }
        }
    }

    private void getDiscountApprovalDetail() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl("http://203.0.113.10/lead/" + leadID + "/showdiscountapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(ycRequest);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private void setEnableDisableFields(boolean clickable) {
        editProductSwitchCompat.setEnabled(clickable);
        editProductSwitchCompat.setEnabled(clickable);
        testDriveGivenRadioGroup.setEnabled(clickable);
        testDriveNoReasonSpinner.setEnabled(clickable);
        otherReasonEditText.setEnabled(clickable);
        whenTestDriveEditText.setEnabled(clickable);
        carUsedTestDriveSpinner.setEnabled(clickable);
        nameEditText.setEnabled(clickable);
        firstTimeBuyerRadioGroup.setEnabled(clickable);
        editExistingVehicleSwitchCompat.setEnabled(clickable);
        brandSpinner.setEnabled(clickable);
        modelExistingSpinner.setEnabled(clickable);
        variantExistingSpinner.setEnabled(clickable);
        makeYearSpinner.setEnabled(clickable);
        purchaseModeRadioGroup.setEnabled(clickable);
        purchaseValueEditText.setEnabled(clickable);
        bankNameSpinner.setEnabled(clickable);
        variantColorSpinner.setEnabled(clickable);
        yesTestDriveRadioButton.setEnabled(clickable);
        noTestDriveRadioButton.setEnabled(clickable);
        yesFirstTimeBuyerRadioButton.setEnabled(clickable);
        noFirstTimeBuyerRadioButton.setEnabled(clickable);
        cashPurchaseModeRadioButton.setEnabled(clickable);
        financePurchaseModeRadioButton.setEnabled(clickable);
        inHouseRadioButton.setEnabled(clickable);
        selfRadioButton.setEnabled(clickable);
        otherRadioButton.setEnabled(clickable);
        otherEditText.setEnabled(clickable);
        otherBankEditText.setEnabled(clickable);
        payoutPercentageNumberPicker.setEnabled(clickable);
        brandIdSpinner.setEnabled(clickable);
        modelIdSpinner.setEnabled(clickable);
        yesInCompetitionRadioButton.setEnabled(clickable);
        noInCompetitionRadioButton.setEnabled(clickable);
        didnotAskRadioButton.setEnabled(clickable);
        yesQuoteRadioButton.setEnabled(clickable);
        noQuoteRadioButton.setEnabled(clickable);
        whenQuoteEditText.setEnabled(clickable);
    }

    // Fills the payout picker with values from 0 upwards in steps of 0.1
    private void setdata() {
        nums = new String[26];
        for (int i = 0; i < nums.length; i++) {
            if (i == 0)
                nums[i] = Integer.toString(i + 0);
            else {
                float f = Float.parseFloat(nums[i - 1]);
                String valueInTwoDecimal = String.format(Locale.US, "%.02f", (float) (f + .1));
                f = Float.parseFloat(valueInTwoDecimal);
                nums[i] = Float.toString(f);
            }
        }

        payoutPercentageNumberPicker.setDisplayedValues(nums);
        payoutPercentageNumberPicker.setMaxValue(nums.length - 1);
        payoutPercentageNumberPicker.setWrapSelectorWheel(false);
        payoutPercentageNumberPicker.setOnValueChangedListener(this);
    }
}
