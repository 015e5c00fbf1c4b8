/*
 * Lets the user edit an existing receipt and send the changes to the server. onCreate calls
 * initView, which binds the views and fills the payment-mode spinner, then initValue copies intent
 * extras into the form before initListener attaches the handlers. This order matters because
 * initValue sets the spinner selection, so the adapter must already be in place. Saving runs
 * localValidation, then updateReceipt builds a form-parameter POST to /receipts/{id}/update
 * through WebHandler. The reply comes back through processResponse, which closes the screen on
 * success or shows the server's error text.
 */
package com.talderen.ideal;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.fragments.DatePickerDialogFragment;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptEditActivity extends AppCompatActivity implements WebHandlerListener {
    private Toolbar toolbar;
    private Button saveButton;
    private ImageButton calendarReceiptDateButton;
    private Calendar startDate;
    private EditText receiptAmountEditText, chequePermittedByEditText, receiptTypeEditText, receiptDateEditText, receiptNameNoEditText;
    private TextInputLayout chequePermittedByInputLayout;
    private TextView chequePermittedByTextView;
    private Spinner modeofPaymentSpinner;
    /**
     * Values read from the launching intent's extras; each stays null when its extra or the whole
     * bundle is absent, and receiptId must pass checkStringEmpty before a save sends anything.
     */
    private String receiptId, receiptName, receiptDate, amount, paymentMode, permittedBy,type,source;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_edit_detail);
        initView();
    }

    /**
     * Prefills the form from the extras. Each view is set only when checkStringEmpty accepts its
     * value, so an absent extra leaves that view as laid out.
     */
    private void initValue(){
        if(getIntent().getExtras() != null){
            receiptId = getIntent().getExtras().getString("receiptId");
            receiptName = getIntent().getExtras().getString("receiptName");
            receiptDate = getIntent().getExtras().getString("date");
            amount = getIntent().getExtras().getString("amount");
            paymentMode = getIntent().getExtras().getString("paymentMode");
            permittedBy = getIntent().getExtras().getString("permittedBy");
            type = getIntent().getExtras().getString("type");
            source = getIntent().getExtras().getString("source");
        }
        // source picks a default receipt type label by matching one of three string resources
        // ignoring case; any other source leaves the type untouched here. Because type is applied
        // last, a non-empty type extra overrides this label.
        if(HelperFunction.checkStringEmpty(source)) {
            if (source.equalsIgnoreCase(getString(R.string.lead_listing)))
                receiptTypeEditText.setText("Pre-Delivery");
            else if (source.equalsIgnoreCase(getString(R.string.booking)))
                receiptTypeEditText.setText("Booking");
            else if (source.equalsIgnoreCase(getString(R.string.delivery)))
                receiptTypeEditText.setText("Delivery");
            }
        if(HelperFunction.checkStringEmpty(receiptName))
            receiptNameNoEditText.setText(receiptName);
        // The server date arrives as yyyy-MM-dd and is shown as dd-MMM-yyyy, e.g. 2017-03-05
        // becomes 05-Mar-2017 under an English default locale. updateReceipt parses this display
        // form back, so both patterns must stay in step. An unparseable date is only logged and
        // the field stays empty, which localValidation then rejects.
        if(HelperFunction.checkStringEmpty(receiptDate)){
            try {
                SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
                Date dateTime = yyyy_MM_dd.parse(receiptDate);
                SimpleDateFormat date_Format = new SimpleDateFormat("dd-MMM-yyyy");
                String dateValue = date_Format.format(dateTime);
                receiptDateEditText.setText(dateValue);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(HelperFunction.checkStringEmpty(amount))
            receiptAmountEditText.setText(amount);
        // Finds the spinner position whose entry equals paymentMode ignoring case. With no match
        // index stays 0, the first entry, which localValidation treats as no selection; if the
        // array held the same text twice, the later position would win because the loop does not
        // stop early.
        if(HelperFunction.checkStringEmpty(paymentMode)){
            String[] modeofpaymentarray = getResources().getStringArray(R.array.mode_of_payment_array);
            int i,index = 0;
            for(i = 0; i < modeofpaymentarray.length; i++) {
                if (modeofpaymentarray[i].equalsIgnoreCase(paymentMode)) {
                    index = i;
                }
            }
            modeofPaymentSpinner.setSelection(index);
        }
        if(HelperFunction.checkStringEmpty(permittedBy))
            chequePermittedByEditText.setText(permittedBy);
        // Runs after the source-based label, so this value replaces it.
        if(HelperFunction.checkStringEmpty(type))
            receiptTypeEditText.setText(type);
    }

    /**
     * Binds views and configures the toolbar, then calls initValue and initListener.
     * populateSpinner must run before initValue so setSelection has items to select.
     */
    private void initView(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        receiptAmountEditText = (EditText) findViewById(R.id.receiptAmountEditText);
        receiptDateEditText = (EditText) findViewById(R.id.receiptDateEditText);
        calendarReceiptDateButton = (ImageButton) findViewById(R.id.calendarReceiptDateButton);
        receiptNameNoEditText = (EditText) findViewById(R.id.receiptNameNoEditText);
        modeofPaymentSpinner = (Spinner)findViewById(R.id.modeofPaymentSpinner);
        receiptTypeEditText = (EditText)findViewById(R.id.receiptTypeEditText);
        saveButton = (Button) findViewById(R.id.saveButton);
        chequePermittedByInputLayout = (TextInputLayout) findViewById(R.id.chequePermittedByInputLayout);
        chequePermittedByEditText = (EditText) findViewById(R.id.chequePermittedByEditText);
        chequePermittedByTextView = (TextView) findViewById(R.id.chequePermittedByTextView);

        populateSpinner(modeofPaymentSpinner,R.array.mode_of_payment_array);

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_registration1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The back arrow closes the activity without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initValue();
        initListener();
    }

    /**
     * Backs the spinner with a string-array resource, using the platform's simple item and
     * dropdown layouts; the position order of that array is what initValue, the selection listener
     * and localValidation rely on.
     */
    private void populateSpinner(Spinner spinner, int arrayID) {
        Resources res = getResources();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, res.getStringArray(arrayID));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Attaches the date pickers, the cheque-field toggle and the save action.
     */
    private void initListener(){
        // Tapping either the date field or the calendar icon opens the same picker, handing it the
        // field to write into and mode 7.
        receiptDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(receiptDateEditText,startDate, 7);
            }
        });
        calendarReceiptDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(receiptDateEditText,startDate, 7);
            }
        });
        modeofPaymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 of mode_of_payment_array shows the cheque permitted-by label and
                // input; any other position hides them with GONE so they take no layout space.
                if(position == 2) {
                    chequePermittedByInputLayout.setVisibility(View.VISIBLE);
                    chequePermittedByTextView.setVisibility(View.VISIBLE);
                }else{
                    chequePermittedByInputLayout.setVisibility(View.GONE);
                    chequePermittedByTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless validation passes and receiptId is present; without a
                // receiptId the tap does nothing visible.
                if(localValidation()){
                    if(HelperFunction.checkStringEmpty(receiptId))
                        updateReceipt(receiptId);
                }
            }
        });
    }

    /**
     * Shows DatePickerDialogFragment under the tag DatePicker, passing it the EditText to fill and
     * the mode value.
     */
    public void showDateDialog(EditText editFields, Calendar dates, int mode) {
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(editFields, mode);
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Checks fields in order and stops at the first failure, so the user sees one message at a
     * time: the date must be non-empty, the amount must pass checkEditTextField, the spinner must
     * not be on position 0, and when the selected text equals the cheque string the permitted-by
     * field must also pass. Returns true only when every applicable check passes.
     */
    private boolean localValidation() {
        String receiptdate = receiptDateEditText.getText().toString().trim();
        String receiptamount = receiptAmountEditText.getText().toString().trim();
        if(receiptdate == null || TextUtils.isEmpty(receiptdate)){
            HelperFunction.makeToast(getApplicationContext(), getString(R.string.error_receipt_date));
            return false;
        }else if (!HelperFunction.checkEditTextField(receiptamount, receiptAmountEditText, getString(R.string.error_receipt_amount)))
            return false;
        else if(modeofPaymentSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getApplicationContext(), getResources().getString(R.string.prompt_mode_of_payment));
            modeofPaymentSpinner.requestFocus();
            return false;
        }else if(modeofPaymentSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cheque))){
            if (!HelperFunction.checkEditTextField(chequePermittedByEditText.getText().toString().trim(), chequePermittedByEditText, getString(R.string.error_cheque_permitted)))
            return false;
        }
        return true;
    }

    /**
     * Converts the displayed date back to the server form, e.g. 05-Mar-2017 becomes 2017-03-05
     * 00:00:00 because the parsed time defaults to midnight, and stops with a toast if the text
     * does not parse. The request carries receipt number, date, amount and payment mode, plus
     * permitted_by only for cheques.
     */
    private void updateReceipt(String receiptID) {
        String receiptDate = receiptDateEditText.getText().toString();
        SimpleDateFormat date_Format = new SimpleDateFormat("dd-MMM-yyyy");
        Date date = null;
        try {
            date = date_Format.parse(receiptDate);
        } catch (ParseException e) {
            e.printStackTrace();
            HelperFunction.makeToast(getApplicationContext(), getString(R.string.error_receipt_date));
            return;
        }
        SimpleDateFormat dateFormatr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String receiptsuccessdate = dateFormatr.format(date);

        try {
            WebHandler wh = new WebHandler(this, true);

            YCRequest ycRequestObj = new YCRequest();
            ycRequestObj.setListener(this);
            ycRequestObj.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // The receipt id becomes part of the request path.
            String url = WebConstant.BASE_SERVICE_URL + "/receipts/" + receiptID + "/update";

            ycRequestObj.setUrl(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.receipt_no.name(), receiptNameNoEditText.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.date.name(), receiptsuccessdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount.name(), receiptAmountEditText.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.payment_mode.name(), modeofPaymentSpinner.getSelectedItem().toString()));
            if (modeofPaymentSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cheque))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.permitted_by.name(),chequePermittedByEditText.getText().toString()));
            }
            ycRequestObj.setParamscheck(nameValuePairs);
            // The RECEIPTS_UPDATE tag is what processResponse switches on to recognise this reply;
            // exceptions while building or starting the request are only logged, not shown to the
            // user.
            ycRequestObj.setResponseType(Constants.RESPONSE_TYPE.RECEIPTS_UPDATE);

            wh.execute(ycRequestObj);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Handles the WebHandler callback. A failed request shows a generic toast. For RECEIPTS_UPDATE
     * the body's status decides: error shows the server's error text when that key is present, 1
     * closes the screen, and any other value or a missing status leaves the screen open with no
     * message. Malformed JSON and IllegalStateException are only logged.
     */
    @Override
    public void processResponse(YCResponse ycResponse) {
        if (this.getApplicationContext() != null) {
            try {
                String responseString;
                if (ycResponse.isError()) {
                    HelperFunction.makeToast(getApplicationContext(), "Unable to update receipt. Please try again.");
                } else {
                    switch (ycResponse.getResponseType()) {
                        case RECEIPTS_UPDATE:
                            try {
                                JSONObject mainJSON = new JSONObject(ycResponse.getResponseString());
                                if (mainJSON != null) {
                                    responseString = mainJSON.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (responseString != null) {
                                        if (responseString.equalsIgnoreCase("error")) {
                                            if (HelperFunction.hasJSON(mainJSON, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                responseString = mainJSON.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                                HelperFunction.makeToast(getApplicationContext(), responseString);
                                            }
                                        } else if (responseString.equalsIgnoreCase("1")) {
                                            finish();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }

        }
    }
}
