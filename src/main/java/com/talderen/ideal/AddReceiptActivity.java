/*
 * Screen that records a payment receipt for a lead and posts it as form parameters to the receipts
 * store endpoint. initView binds the views and fills the payment-mode spinner, then initValue
 * reads the lead id and source from the intent, then initListener wires the clicks. Save and
 * add-more both run localValidation and then sendReceipt, and differ only in the isSaveClicked
 * flag. When the server replies with status "1", processResponse reads that flag and the source to
 * either close the screen, return the collected amount to the caller, or clear the form for
 * another receipt.
 */
package com.talderen.ideal;

import android.content.Intent;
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

public class AddReceiptActivity extends AppCompatActivity implements WebHandlerListener {

    private EditText receiptDateEditText, receiptAmountEditText,
            receiptNameNoEditText, receiptTypeEditText,
            chequePermittedByEditText;
    /**
     * Set to the current time in initListener and passed as the minDay argument each time the date
     * picker is opened.
     */
    private Calendar startDate;
    private ImageButton calendarReceiptDateButton;
    private Spinner modeofPaymentSpinner;
    private Button cancelButton, saveButton, addMoreReceiptButton;
    /**
     * Both come from the intent extras "lead_id" and "source" and stay null when the intent has no
     * extras; source decides the prefilled receipt type and what a successful save does.
     */
    private String leadID, source;
    /**
     * True after Save and false after add-more; it is set just before each request and read only
     * when the reply arrives, so it reflects the button pressed last.
     */
    private boolean isSaveClicked;
    private Toolbar toolbar;
    private TextView chequePermittedByTextView;
    private TextInputLayout chequePermittedByInputLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_receipt);
        initView();
    }

    private void initView() {
        receiptAmountEditText = (EditText) findViewById(R.id.receiptAmountEditText);
        receiptDateEditText = (EditText) findViewById(R.id.receiptDateEditText);
        calendarReceiptDateButton = (ImageButton) findViewById(R.id.calendarReceiptDateButton);
        receiptNameNoEditText = (EditText) findViewById(R.id.receiptNameNoEditText);
        modeofPaymentSpinner = (Spinner) findViewById(R.id.modeofPaymentSpinner);
        receiptTypeEditText = (EditText) findViewById(R.id.receiptTypeEditText);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        saveButton = (Button) findViewById(R.id.saveButton);
        addMoreReceiptButton = (Button) findViewById(R.id.addMoreReceiptButton);
        chequePermittedByInputLayout = (TextInputLayout) findViewById(R.id.chequePermittedByInputLayout);
        chequePermittedByEditText = (EditText) findViewById(R.id.chequePermittedByEditText);
        chequePermittedByTextView = (TextView) findViewById(R.id.chequePermittedByTextView);
        populateSpinner(modeofPaymentSpinner, R.array.mode_of_payment_array);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar below, so that the action bar
        // returned is this toolbar's.
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(
                R.color.bg_registration1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The back arrow closes the screen without setting a result, the same as the cancel
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initValue runs only after every view has been found, because it writes into
        // receiptTypeEditText.
        initValue();
        initListener();
    }

    private void initListener() {
        startDate = Calendar.getInstance();
        receiptDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date field and tapping the calendar button open the same picker, and
                // both hand it receiptDateEditText as its target.
                showDateDialog(receiptDateEditText, startDate, 7);
            }
        });
        calendarReceiptDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(receiptDateEditText, startDate, 7);
            }
        });
        modeofPaymentSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                    // GONE rather than INVISIBLE removes the cheque field from the layout, so no
                    // blank gap is left for the other payment modes.
                    public void onItemSelected(AdapterView<?> parent, View v,
                                               int pos, long id) {
                        // the third entry of the payment mode list is the cheque option
                        if (pos == 2) {
                            // Visibility here goes by position, while localValidation and
                            // sendReceipt decide cheque handling by comparing the label with
                            // R.string.cheque; reordering the array affects these two checks
                            // differently.
                            chequePermittedByInputLayout.setVisibility(View.VISIBLE);
                            chequePermittedByTextView.setVisibility(View.VISIBLE);
                        } else {
                            chequePermittedByInputLayout.setVisibility(View.GONE);
                            chequePermittedByTextView.setVisibility(View.GONE);
                        }
                    }
                });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons validate the same way; a failed check sends nothing and leaves
                // isSaveClicked unchanged.
                boolean isLocalValidationSuccess = localValidation();
                if (isLocalValidationSuccess) {
                    isSaveClicked = true;
                    sendReceipt();
                }
            }
        });
        addMoreReceiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLocalValidationSuccess = localValidation();
                if (isLocalValidationSuccess) {
                    isSaveClicked = false;
                    sendReceipt();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: date, then amount, then payment
     * mode, then the cheque permitter for cheque payments only. For example, an empty date shows a
     * toast and returns false without looking at the amount. Receipt number and receipt type are
     * not checked.
     */
    private boolean localValidation() {
        boolean flag, isSuccess = true;
        String dateStr = receiptDateEditText.getText().toString().trim();
        String rAmountStr = receiptAmountEditText.getText().toString().trim();
        if (dateStr == null || TextUtils.isEmpty(dateStr)) {
            isSuccess = false;
            HelperFunction.makeToast(getApplicationContext(), getString(R.string.error_receipt_date));
        } else {
            // checkEditTextField receives both the text and its field, so the helper can mark that
            // field when the value is rejected.
            flag = HelperFunction.checkEditTextField(rAmountStr, receiptAmountEditText, getString(R.string.error_receipt_amount));
            if (!flag)
                return false;
            // Position 0 of the payment-mode array counts as no choice; this is also the position
            // the form is reset to after an add-more success.
            if (modeofPaymentSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getApplicationContext(), getResources().getString(R.string.prompt_mode_of_payment));
                modeofPaymentSpinner.requestFocus();
                return false;
            }
            String ModeofPayment = modeofPaymentSpinner.getSelectedItem().toString();
            // The comparison ignores case and uses the selected label text, so a permitter name is
            // required only when the label equals R.string.cheque.
            if (ModeofPayment.equalsIgnoreCase(getString(R.string.cheque))) {
                String chequePermittedBy = chequePermittedByEditText.getText().toString().trim();
                flag = HelperFunction.checkEditTextField(chequePermittedBy, chequePermittedByEditText, getString(R.string.error_cheque_permitted));
                if (!flag)
                    return false;
            }
        }
        return isSuccess;
    }

    /**
     * The date is parsed from day, abbreviated month name and year, then re-emitted as yyyy-MM-dd
     * HH:mm:ss. Because the input pattern has no time fields, the time part always comes out as
     * 00:00:00. Both formatters use the device's default locale, so the month abbreviation typed
     * in the field must match that locale.
     */
    private void sendReceipt() {
        String rdate = receiptDateEditText.getText().toString();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date formatedDate = null;
        try {
            formatedDate = simpleDateFormat.parse(rdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = outputFormat.format(formatedDate);

        try {
            WebHandler webHandler = new WebHandler(this, true);
            YCRequest request = new YCRequest();
            // Registering this activity as listener is what routes the server reply to
            // processResponse.
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/receipts/store");
            List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
            // Every parameter key is the name() of an enum constant, so renaming a constant
            // changes the key sent to the server; lead_id comes from the lead-creation enum and
            // the rest from the delivery enum.
            paramscheck.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
            paramscheck.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_DELIVERY.receipt_no.name(),
                    receiptNameNoEditText.getText().toString()));
            paramscheck.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_DELIVERY.date.name(), str));
            paramscheck.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_DELIVERY.type.name(), receiptTypeEditText.getText().toString()));
            paramscheck.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_DELIVERY.amount.name(),
                    receiptAmountEditText.getText().toString()));
            // The payment mode is sent as the visible label text, not as its position.
            paramscheck.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_DELIVERY.payment_mode.name(),
                    modeofPaymentSpinner.getSelectedItem().toString()));
            // permitted_by is added only for cheque payments, using the same label check as
            // localValidation.
            if (modeofPaymentSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cheque))) {
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_DELIVERY.permitted_by.name(),
                        chequePermittedByEditText.getText().toString()));
            }
            // SEND_RECEIPT is the only response type that processResponse acts on.
            request.setResponseType(Constants.RESPONSE_TYPE.SEND_RECEIPT);
            request.setParamscheck(paramscheck);
            webHandler.execute(request);
        } catch (final Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Maps the source extra to a receipt type: lead listing gives "Pre-Delivery", booking gives
     * "Booking" and delivery gives "Delivery". Any other source leaves the field as the layout
     * defines it. The receipt type that is sent is whatever this field holds when the request is
     * built.
     */
    private void initValue() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            leadID = extra.getString("lead_id");
            source = extra.getString("source");
        }
        if (HelperFunction.checkStringEmpty(source)) {
            if (source.equalsIgnoreCase(getString(R.string.lead_listing))) {
                receiptTypeEditText.setText("Pre-Delivery");
            } else if (source.equalsIgnoreCase(getString(R.string.booking))) {
                receiptTypeEditText.setText("Booking");
            } else if (source.equalsIgnoreCase(getString(R.string.delivery))) {
                receiptTypeEditText.setText("Delivery");
            }
        }
    }

    public void showDateDialog(EditText editText, Calendar minDay, int i) {
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(editText, i);
        // The fragment is shown under the tag "DatePicker".
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * The entries are taken in array order, so their positions are the ones the position checks in
     * initListener and localValidation rely on.
     */
    private void populateSpinner(final Spinner spinner, int stringId) {
        Resources res = getResources();
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item,
                res.getStringArray(stringId));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public void processResponse(YCResponse ycResponse) {
        if (getApplicationContext() == null) {
            return;
        }
        try {
            if (!ycResponse.isError()) {
                switch (ycResponse.getResponseType()) {
                    case SEND_RECEIPT:
                        try {
                            JSONObject jsonResponse = new JSONObject(ycResponse.getResponseString());
                            String status = jsonResponse.optString(
                                    WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (HelperFunction.hasJSON(jsonResponse, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        String error = jsonResponse.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                        HelperFunction.makeToast(getApplicationContext(), error);
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(jsonResponse, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                        jsonResponse.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                        if (HelperFunction.checkStringEmpty(source)) {
                                            if (source.equalsIgnoreCase(getString(R.string.lead_listing))) {
                                                if (isSaveClicked) {
                                                    finish();
                                                } else {
                                                    receiptAmountEditText.setText(null);
                                                    receiptDateEditText.setText(null);
                                                    receiptNameNoEditText.setText(null);
                                                    // Resetting to position 0 also fires onItemSelected,
                                                    // which hides the cheque field, although the text
                                                    // already typed into it is kept.
                                                    modeofPaymentSpinner.setSelection(0);
                                                }
                                            } else if (source.equalsIgnoreCase(getString(R.string.booking))) {
                                                if (isSaveClicked) {
                                                    redirectTo();
                                                } else {
                                                    receiptAmountEditText.setText(null);
                                                    receiptDateEditText.setText(null);
                                                    receiptNameNoEditText.setText(null);
                                                    modeofPaymentSpinner.setSelection(0);
                                                }
                                            } else if (source.equalsIgnoreCase(getString(R.string.delivery))) {
                                                if (isSaveClicked) {
                                                    redirectTo();
                                                } else {
                                                    receiptAmountEditText.setText(null);
                                                    receiptDateEditText.setText(null);
                                                    receiptNameNoEditText.setText(null);
                                                    modeofPaymentSpinner.setSelection(0);
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        } catch (final JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                }
            }
        } catch (final IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Reads the amount before finish and returns it as the string extra "amount_collected" with
     * RESULT_OK; it is reached only for the booking and delivery sources.
     */
    private void redirectTo() {
        Intent intent = new Intent();
        intent.putExtra("amount_collected", receiptAmountEditText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }


}
