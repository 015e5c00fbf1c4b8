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
import android.widget.ImageView;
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

public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    public static String brand = "1";
    private RadioButton inHouseRadioButton;
    private RadioButton selfRadioButton;
    private RadioButton otherRadioButton;
    private Button cancelButton;

    private int leadID;

    private View rootView;


    private Button nextButton;
    private Button nextSecondButton;


    private RadioGroup testDriveGivenRadioGroup;
    private RadioGroup InterestedInCompetitionRadioGroup;

    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;

    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private RadioButton didnotAskRadioButton;


    private Spinner segmentSpinner;
    private Spinner modelSpinner;
    private Spinner variantSpinner;
    private Spinner testDriveNoReasonSpinner;


    private ChipView carNameTextView;
    private ChipView mTextChipLayout;
    private TextView carNameOldTextView;


    private EditText otherReasonEditText;

    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;


    private EditText whenTestDriveEditText;

    private TextInputLayout dsaContactTextInputLayout;


    private EditText purchaseValueEditText;
    private TextInputLayout purchaseValeTextInputLayout;


    private Spinner carUsedTestDriveSpinner;
    private LinearLayout testDriveLinerLayout;
    private LinearLayout existingVehicleLinearLayout;
    private LinearLayout testDriveNoLinearLayout;
    public Spinner modelExistingSpinner;
    public Spinner variantExistingSpinner;

    public Spinner brandSpinner;
    private Spinner modelIdSpinner;
    private Spinner brandIdSpinner;
    private Spinner makeYearSpinner;
    private String makeYear;
    private Spinner engineSpinner;
    private Spinner variantColorSpinner;

    private EditText otherBankEditText;
    private LinearLayout interestSpinnerLinearLayout;
    private RadioGroup customerQuoteRadioGroup;
    private RadioButton yesQuoteRadioButton;
    private RadioButton noQuoteRadioButton;
    private LinearLayout yesQuoteLinearLayout;
    private EditText whenQuoteEditText;
    private LinearLayout otherBankLayout;

    private EditText otherEditText;

    private ImageButton calendarWhenButton;


    private RadioGroup firstTimeBuyerRadioGroup;
    private RadioButton yesFirstTimeBuyerRadioButton;
    private RadioButton noFirstTimeBuyerRadioButton;

    private LinearLayout productDetailsLinearLayout;
    private LinearLayout selectExistingVehicleLayout;
    private LinearLayout payoutPercentageLayout;

    private TextView existingVehicleNameTextView;


    private int currentMandatoryFields = 0;


    private EditText nameEditText;

    private RadioGroup purchaseModeRadioGroup;
    private RadioButton cashPurchaseModeRadioButton;
    private RadioButton financePurchaseModeRadioButton;
    private RadioGroup financeFromRadioGroup;
    private LinearLayout otherLinearLayout;

    private LinearLayout financeFromLinearLayout;
    private Spinner bankNameSpinner;
    private LinearLayout deliveryOrderLinearLayout;
    private ImageView deliveryOrderImageView;

    private TextView deliveryOrderImageTextView;

    private SwitchCompat editProductSwitchCompat;
    private SwitchCompat editExistingVehicleSwitchCompat;

    private NumberPicker payoutPercentageNumberPicker;

    Button eprButton;

    private void initView(View view) {
        makeYearSpinner = (Spinner) view.findViewById(R.id.makeYearSpinner);
        segmentSpinner = (Spinner) view.findViewById(R.id.segmentSpinner);

        modelSpinner = (Spinner) view.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) view.findViewById(R.id.variantSpinner);


        modelExistingSpinner = (Spinner) view.findViewById(R.id.modelExistingSpinner);


        testDriveNoReasonSpinner = (Spinner) view.findViewById(R.id.testDriveNoReasonSpinner);
        testDriveGivenRadioGroup = (RadioGroup) view.findViewById(R.id.testDriveGivenRadioGroup);

        firstTimeBuyerRadioGroup = (RadioGroup) view.findViewById(R.id.firstTimeBuyerRadioGroup);
        yesTestDriveRadioButton = (RadioButton) view.findViewById(R.id.yesTestDriveRadioButton);
        noTestDriveRadioButton = (RadioButton) view.findViewById(R.id.noTestDriveRadioButton);

        yesFirstTimeBuyerRadioButton = (RadioButton) view.findViewById(R.id.yesFirstTimeBuyerRadioButton);
        noFirstTimeBuyerRadioButton = (RadioButton) view.findViewById(R.id.noFirstTimeBuyerRadioButton);


        testDriveLinerLayout = (LinearLayout) view.findViewById(R.id.testDriveLinerLayout);
        existingVehicleLinearLayout = (LinearLayout) view.findViewById(R.id.existingVehicleLinearLayout);

        existingVehicleLinearLayout = (LinearLayout) view.findViewById(R.id.existingVehicleLinearLayout);
        testDriveNoLinearLayout = (LinearLayout) view.findViewById(R.id.testDriveNoLinearLayout);


        calendarWhenButton = (ImageButton) view.findViewById(R.id.calendarWhenButton);
        whenTestDriveEditText = (EditText) view.findViewById(R.id.whenTestDriveEditText);
        carUsedTestDriveSpinner = (Spinner) view.findViewById(R.id.carUsedTestDriveSpinner);

        nextButton = (Button) view.findViewById(R.id.nextButton);
        nextSecondButton = (Button) view.findViewById(R.id.nextSecondButton);


        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        nameEditText = (EditText) view.findViewById(R.id.nameEditText);

        brandSpinner = (Spinner) view.findViewById(R.id.brandSpinner);

        variantExistingSpinner = (Spinner) view.findViewById(R.id.variantExistingSpinner);


        carNameTextView = (ChipView) view.findViewById(R.id.carNameTextView);

        eprButton = (Button) view.findViewById(R.id.eprButton);


        otherReasonEditText = (EditText) view.findViewById(R.id.otherReasonEditText);


        step1Button = (Button) view.findViewById(R.id.step1Button);
        step2Button = (Button) view.findViewById(R.id.step2Button);
        step3Button = (Button) view.findViewById(R.id.step3Button);
        step4Button = (Button) view.findViewById(R.id.step4Button);
        step5Button = (Button) view.findViewById(R.id.step5Button);


        mTextChipLayout = (ChipView) view.findViewById(R.id.carNameTextView);
        editProductSwitchCompat = (SwitchCompat) view.findViewById(R.id.editProductSwitchCompat);
        carNameOldTextView = (TextView) view.findViewById(R.id.carNameOldTextView);

        productDetailsLinearLayout = (LinearLayout) view.findViewById(R.id.productDetailsLinearLayout);

        editExistingVehicleSwitchCompat = (SwitchCompat) view.findViewById(R.id.editExistingVehicleSwitchCompat);
        selectExistingVehicleLayout = (LinearLayout) view.findViewById(R.id.selectExistingVehicleLayout);

        existingVehicleNameTextView = (TextView) view.findViewById(R.id.existingVehicleNameTextView);

        variantColorSpinner = (Spinner) view.findViewById(R.id.variantColorSpinner);

        purchaseModeRadioGroup = (RadioGroup) view.findViewById(R.id.purchaseModeRadioGroup);

        cashPurchaseModeRadioButton = (RadioButton) view.findViewById(R.id.cashPurchaseModeRadioButton);
        financePurchaseModeRadioButton = (RadioButton) view.findViewById(R.id.financePurchaseModeRadioButton);

        financeFromLinearLayout = (LinearLayout) view.findViewById(R.id.financeFromLinearLayout);

        financeFromRadioGroup = (RadioGroup) view.findViewById(R.id.financeFromRadioGroup);
        inHouseRadioButton = (RadioButton) view.findViewById(R.id.inHouseRadioButton);
        selfRadioButton = (RadioButton) view.findViewById(R.id.selfRadioButton);
        otherRadioButton = (RadioButton) view.findViewById(R.id.otherRadioButton);

        purchaseValeTextInputLayout = (TextInputLayout) view.findViewById(R.id.purchaseValeTextInputLayout);
        purchaseValueEditText = (EditText) view.findViewById(R.id.purchaseValueEditText);


        bankNameSpinner = (Spinner) view.findViewById(R.id.bankNameSpinner);
        otherLinearLayout = (LinearLayout) view.findViewById(R.id.otherLinearLayout);


        dsaContactTextInputLayout = (TextInputLayout) view.findViewById(R.id.dsaContactTextInputLayout);

        engineSpinner = (Spinner) view.findViewById(R.id.engineSpinner);
        payoutPercentageNumberPicker = (NumberPicker) view.findViewById(R.id.payoutPercentageNumberPicker);
        payoutPercentageLayout = (LinearLayout) view.findViewById(R.id.payoutPercentageLayout);

        deliveryOrderLinearLayout = (LinearLayout) view.findViewById(R.id.deliveryOrderLinearLayout);
        deliveryOrderImageView = (ImageView) view.findViewById(R.id.deliveryOrderImageView);

        deliveryOrderImageTextView = (TextView) view.findViewById(R.id.deliveryOrderImageTextView);


        yesInCompetitionRadioButton = (RadioButton) view.findViewById(R.id.yesInCompetitionRadioButton);
        noInCompetitionRadioButton = (RadioButton) view.findViewById(R.id.noInCompetitionRadioButton);
        didnotAskRadioButton = (RadioButton) view.findViewById(R.id.didnotAskRadioButton);
        interestSpinnerLinearLayout = (LinearLayout) view.findViewById(R.id.interestSpinnerLinearLayout);
        InterestedInCompetitionRadioGroup = (RadioGroup) view.findViewById(R.id.InterestedInCompetitionRadioGroup);
        modelIdSpinner = (Spinner) view.findViewById(R.id.modelIdSpinner);
        brandIdSpinner = (Spinner) view.findViewById(R.id.brandIdSpinner);
        customerQuoteRadioGroup = (RadioGroup) view.findViewById(R.id.customerQuoteRadioGroup);
        yesQuoteRadioButton = (RadioButton) view.findViewById(R.id.yesQuoteRadioButton);
        noQuoteRadioButton = (RadioButton) view.findViewById(R.id.noQuoteRadioButton);
        yesQuoteLinearLayout = (LinearLayout) view.findViewById(R.id.yesQuoteLinearLayout);
        whenQuoteEditText = (EditText) view.findViewById(R.id.whenQuoteEditText);
        otherBankEditText = (EditText) view.findViewById(R.id.otherBankEditText);
        otherBankLayout = (LinearLayout) view.findViewById(R.id.otherBankLayout);

        otherEditText = (EditText) view.findViewById(R.id.otherEditText);


    }


    private void populateYearSpinner() {
        List<String> yearList = new ArrayList<String>();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        yearList.add(getString(R.string.model_year));
        while (year >= 1900) {
            String tempString = Integer.toString(year);
            yearList.add(tempString);
            year--;
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, yearList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(spinnerArrayAdapter);

        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = spinnerArrayAdapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }

    }

    private void populateSpinner(Spinner spinnerField, int resource) {
        Resources res = getResources();

        String[] items = res.getStringArray(resource);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerField.setAdapter(spinnerArrayAdapter);
    }


    public void getSegment() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");
            JSONObject obj = new JSONObject();
            obj.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment");
            obj.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(obj);

            request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);

        }
    }

    public void carUsedSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");
            JSONObject obj = new JSONObject();
            obj.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            obj.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(obj);

            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);

        }
    }


    public void brand() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");
            JSONObject obj = new JSONObject();
            obj.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand");
            obj.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(obj);

            request.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);

        }
    }


    public void finalservice() {
        try {


            int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
            if (radioButton.getText().toString().equalsIgnoreCase("Yes")) {

                String when = whenTestDriveEditText.getText().toString();
                String whom = nameEditText.getText().toString();
                String car_used = carUsedTestDriveSpinner.getSelectedItem().toString();


                SimpleDateFormat formatter5 = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = formatter5.parse(when);
                SimpleDateFormat formatter6 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                String announceWhen = formatter6.format(date);

                try {
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl("http://203.0.113.10/lead/" + leadID + "/createleadhistory");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("when", announceWhen.toString()));
                    nameValuePairs.add(new BasicNameValuePair("response[car_used]", car_used.toString()));
                    nameValuePairs.add(new BasicNameValuePair("whom", whom.toString()));
                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
                    nameValuePairs.add(new BasicNameValuePair("status", "1"));
                    request.setParamscheck(nameValuePairs);

                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);

                }

            } else {


                try {
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl("http://203.0.113.10/lead/" + leadID + "/createleadhistory");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        String notDoneReason = otherReasonEditText.getText().toString();
                        if (HelperFunction.checkStringEmpty(notDoneReason)) {
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", notDoneReason));
                        } else {
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", "other"));
                        }

                        currentMandatoryFields++;

                    } else {
                        String notDoneReason = testDriveNoReasonSpinner.getSelectedItem().toString();
                        nameValuePairs.add(new BasicNameValuePair("not_done_reason", notDoneReason));

                    }


                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
                    nameValuePairs.add(new BasicNameValuePair("status", "2"));

                    request.setParamscheck(nameValuePairs);

                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }

            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


}
