package com.talderen.ideal.fragments;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.ChipView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    private LinearLayout selectExistingVehicleLayout, productDetailsLinearLayout, existingVehicleLinearLayout,
            testDriveLinerLayout, testDriveNoLinearLayout, financeFromLinearLayout, otherBankLayout, interestSpinnerLinearLayout,
            payoutPercentageLayout, otherLinearLayout, yesQuoteLinearLayout;

    private EditText whenTestDriveEditText, whenQuoteEditText, purchaseValueEditText, nameEditText, otherReasonEditText, otherBankEditText, otherEditText;

    private ChipView carNameTextView, mTextChipLayout;

    private TextView carNameOldTextView, existingVehicleNameTextView;

    private RadioGroup testDriveGivenRadioGroup, firstTimeBuyerRadioGroup, leadSourceRadioGroup, purchaseModeRadioGroup, financeFromRadioGroup, InterestedInCompetitionRadioGroup, customerQuoteRadioGroup;

    private RadioButton yesTestDriveRadioButton, noTestDriveRadioButton, yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton, cashPurchaseModeRadioButton, financePurchaseModeRadioButton, inHouseRadioButton, selfRadioButton, otherRadioButton, yesInCompetitionRadioButton, noInCompetitionRadioButton, didnotAskRadioButton, yesQuoteRadioButton, noQuoteRadioButton;

    private TextInputLayout purchaseValeTextInputLayout;

    private NumberPicker payoutPercentageNumberPicker;

    private Spinner makeYearSpinner, segmentSpinner, modelIdSpinner, brandIdSpinner, modelSpinner, variantColorSpinner, variantSpinner, carUsedTestDriveSpinner,
            testDriveNoReasonSpinner, modelExistingSpinner, bankNameSpinner, engineSpinner;

    public Spinner brandSpinner, variantExistingSpinner;

    private ImageButton calendarWhenButton;

    Button eprButton;

    private Button nextButton, cancelButton, step1Button, step2Button, step3Button, step4Button, step5Button;

    private SwitchCompat editProductSwitchCompat, editExistingVehicleSwitchCompat;

    private int currentMandatoryFields = 0;

    private int leadID;

    public static String brand = "1";

    private String testdrivestatus = "", makeYear;

    private void initView(View rootView) {

        makeYearSpinner = (Spinner) rootView.findViewById(R.id.makeYearSpinner);

        segmentSpinner = (Spinner) rootView.findViewById(R.id.segmentSpinner);

        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);

        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);

        modelExistingSpinner = (Spinner) rootView.findViewById(R.id.modelExistingSpinner);

        testDriveNoReasonSpinner = (Spinner) rootView.findViewById(R.id.testDriveNoReasonSpinner);

        testDriveGivenRadioGroup = (RadioGroup) rootView.findViewById(R.id.testDriveGivenRadioGroup);

        firstTimeBuyerRadioGroup = (RadioGroup) rootView.findViewById(R.id.firstTimeBuyerRadioGroup);

        yesTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.yesTestDriveRadioButton);

        noTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.noTestDriveRadioButton);

        yesFirstTimeBuyerRadioButton = (RadioButton) rootView.findViewById(R.id.yesFirstTimeBuyerRadioButton);

        noFirstTimeBuyerRadioButton = (RadioButton) rootView.findViewById(R.id.noFirstTimeBuyerRadioButton);

        testDriveLinerLayout = (LinearLayout) rootView.findViewById(R.id.testDriveLinerLayout);

        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);

        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);

        testDriveNoLinearLayout = (LinearLayout) rootView.findViewById(R.id.testDriveNoLinearLayout);

        calendarWhenButton = (ImageButton) rootView.findViewById(R.id.calendarWhenButton);

        whenTestDriveEditText = (EditText) rootView.findViewById(R.id.whenTestDriveEditText);

        carUsedTestDriveSpinner = (Spinner) rootView.findViewById(R.id.carUsedTestDriveSpinner);

        nextButton = (Button) rootView.findViewById(R.id.nextButton);

        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);

        nameEditText = (EditText) rootView.findViewById(R.id.nameEditText);

        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);

        variantExistingSpinner = (Spinner) rootView.findViewById(R.id.variantExistingSpinner);

        carNameTextView = (ChipView) rootView.findViewById(R.id.carNameTextView);

        eprButton = (Button) rootView.findViewById(R.id.eprButton);

        leadSourceRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadSourceRadioGroup);

        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);

        step1Button = (Button) rootView.findViewById(R.id.step1Button);

        step2Button = (Button) rootView.findViewById(R.id.step2Button);

        step3Button = (Button) rootView.findViewById(R.id.step3Button);

        step4Button = (Button) rootView.findViewById(R.id.step4Button);

        step5Button = (Button) rootView.findViewById(R.id.step5Button);

        mTextChipLayout = (ChipView) rootView.findViewById(R.id.carNameTextView);

        editProductSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editProductSwitchCompat);

        carNameOldTextView = (TextView) rootView.findViewById(R.id.carNameOldTextView);

        productDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.productDetailsLinearLayout);

        editExistingVehicleSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editExistingVehicleSwitchCompat);

        selectExistingVehicleLayout = (LinearLayout) rootView.findViewById(R.id.selectExistingVehicleLayout);

        existingVehicleNameTextView = (TextView) rootView.findViewById(R.id.existingVehicleNameTextView);

        variantColorSpinner = (Spinner) rootView.findViewById(R.id.variantColorSpinner);

        purchaseModeRadioGroup = (RadioGroup) rootView.findViewById(R.id.purchaseModeRadioGroup);

        cashPurchaseModeRadioButton = (RadioButton) rootView.findViewById(R.id.cashPurchaseModeRadioButton);

        financePurchaseModeRadioButton = (RadioButton) rootView.findViewById(R.id.financePurchaseModeRadioButton);

        financeFromLinearLayout = (LinearLayout) rootView.findViewById(R.id.financeFromLinearLayout);

        financeFromRadioGroup = (RadioGroup) rootView.findViewById(R.id.financeFromRadioGroup);

        inHouseRadioButton = (RadioButton) rootView.findViewById(R.id.inHouseRadioButton);

        selfRadioButton = (RadioButton) rootView.findViewById(R.id.selfRadioButton);

        otherRadioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);

        purchaseValeTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.purchaseValeTextInputLayout);

        purchaseValueEditText = (EditText) rootView.findViewById(R.id.purchaseValueEditText);

        bankNameSpinner = (Spinner) rootView.findViewById(R.id.bankNameSpinner);

        otherLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherLinearLayout);

        engineSpinner = (Spinner) rootView.findViewById(R.id.engineSpinner);

        payoutPercentageNumberPicker = (NumberPicker) rootView.findViewById(R.id.payoutPercentageNumberPicker);

        payoutPercentageLayout = (LinearLayout) rootView.findViewById(R.id.payoutPercentageLayout);

        yesInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.yesInCompetitionRadioButton);

        noInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.noInCompetitionRadioButton);

        didnotAskRadioButton = (RadioButton) rootView.findViewById(R.id.didnotAskRadioButton);

        interestSpinnerLinearLayout = (LinearLayout) rootView.findViewById(R.id.interestSpinnerLinearLayout);

        InterestedInCompetitionRadioGroup = (RadioGroup) rootView.findViewById(R.id.InterestedInCompetitionRadioGroup);

        modelIdSpinner = (Spinner) rootView.findViewById(R.id.modelIdSpinner);

        brandIdSpinner = (Spinner) rootView.findViewById(R.id.brandIdSpinner);

        customerQuoteRadioGroup = (RadioGroup) rootView.findViewById(R.id.customerQuoteRadioGroup);

        yesQuoteRadioButton = (RadioButton) rootView.findViewById(R.id.yesQuoteRadioButton);

        noQuoteRadioButton = (RadioButton) rootView.findViewById(R.id.noQuoteRadioButton);

        yesQuoteLinearLayout = (LinearLayout) rootView.findViewById(R.id.yesQuoteLinearLayout);

        whenQuoteEditText=(EditText)rootView.findViewById(R.id.whenQuoteEditText);

        otherBankEditText = (EditText) rootView.findViewById(R.id.otherBankEditText);

        otherBankLayout = (LinearLayout) rootView.findViewById(R.id.otherBankLayout);

        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);

    }

    private void populateYearSpinner() {
        List<String> yearList = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        int start_year = c.get(Calendar.YEAR);
        int end_year = 1900;

        String year = getString(R.string.model_year);
        yearList.add(year);
        while (start_year >= end_year) {
            year = Integer.toString(start_year);
            yearList.add(year);
            start_year--;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, yearList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = adapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }
    }

    private void populateSpinner(Spinner spin, int id) {
        Resources res = getResources();
        String[] from = res.getStringArray(id);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, from);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
    }

    public void getSegment() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment");
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void carUsedSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void brand() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand");
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void finalservice() {
        try {
            if (testdrivestatus.equalsIgnoreCase("Yes")) {
                String whentestdrive = whenTestDriveEditText.getText().toString();
                String whomtestdrive = nameEditText.getText().toString();
                String carusedtestdrive = carUsedTestDriveSpinner.getSelectedItem().toString();

                String strcurrentDate = whentestdrive;
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
                Date newDate = format.parse(strcurrentDate);
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = format.format(newDate);
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl("http://203.0.113.10/lead/" + leadID + "/createleadhistory");
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("when", date.toString()));
                    params.add(new BasicNameValuePair("response[car_used]", carusedtestdrive.toString()));
                    params.add(new BasicNameValuePair("whom", whomtestdrive.toString()));
                    params.add(new BasicNameValuePair("response_type", "test_drive"));
                    params.add(new BasicNameValuePair("status", "1"));
                    request.setParamscheck(params);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            } else {

                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl("http://203.0.113.10/lead/" + leadID + "/createleadhistory");
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        String testdrivereason = otherReasonEditText.getText().toString();
                        if (HelperFunction.checkStringEmpty(testdrivereason)) {
                            params.add(new BasicNameValuePair("not_done_reason", testdrivereason));
                        } else {
                            params.add(new BasicNameValuePair("not_done_reason", "other"));
                        }
                        currentMandatoryFields++;
                    } else {
                        params.add(new BasicNameValuePair("not_done_reason", "" + testDriveNoReasonSpinner.getSelectedItem().toString()));
                    }
                    params.add(new BasicNameValuePair("response_type", "test_drive"));
                    params.add(new BasicNameValuePair("status", "2"));
                    request.setParamscheck(params);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }


            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
