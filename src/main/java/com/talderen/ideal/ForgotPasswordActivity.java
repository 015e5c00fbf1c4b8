/*
 * Screen that asks the server to mail a password reset to an email address. initViews fills the
 * email field with the stored user email when it is empty and wires the buttons. Submit checks the
 * address with Util.isValidEmail, then sends it as a JSON POST to the forgot-password endpoint
 * with this activity as listener. processResponse shows a toast with the server's error text for
 * status "0", or "Mail sent" for status "1".
 */
package com.talderen.ideal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.Util;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends Activity implements
        WebHandlerListener {

    private EditText email;
    private Button submit, cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    private void initViews() {
        email = (EditText) findViewById(R.id.emailreset_text);
        // Prefills only an empty field, so a returning user's edits are not overwritten by the
        // stored email.
        if (email.getText().length() == 0) {
            email.setText(SalesDocketUserSpace.getInstance(this).getEmail());
        }
        submit = (Button) findViewById(R.id.submit_button);
        cancel = (Button) findViewById(R.id.cancel_button);

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent unless the address passes validation.
                if (vaildate()) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put(
                                WebConstant.REQ_PARAM_FORGOT_PASS.email.name(),
                                email.getText());
                        YCRequest request = new YCRequest();
                        request.setResponseType(Constants.RESPONSE_TYPE.FORGOT_PASSWORD);
                        request.setParams(params);
                        request.setMethod(WebConstant.HTTP_METHOD.POST);
                        request.setUrl(WebConstant.BASE_SERVICE_URL + "/user/forgotpass");
                        request.setListener(ForgotPasswordActivity.this);
                        WebHandler webHandler = new WebHandler(
                                ForgotPasswordActivity.this, true);
                        webHandler.execute(request);
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }

                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes any activities above an existing LoginActivity, and SINGLE_TOP
                // makes that instance receive the intent instead of being recreated; finish then
                // closes this screen as well.
                Intent intent = new Intent(ForgotPasswordActivity.this,
                        LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * On failure the validation message is shown on the field itself and focus moves there.
     */
    private boolean vaildate() {
        if (!Util.isValidEmail(email.getText().toString())) {
            email.setError(getResources().getString(R.string.validate_email));
            email.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void processResponse(YCResponse ycResponse) {
        if (getApplicationContext() == null) {
            return;
        }
        try {
            if (!ycResponse.isError()) {
                if (!ycResponse.getResponseString().toString().equals("")) {
                    try {
                        // Parsing the string into JSON to access the
                        // elements
                        JSONObject json = new JSONObject(ycResponse
                                .getResponseString().toString());

                        // status and error are both read with optString and a null default, so a
                        // missing key yields null rather than throwing.
                        String status = null;
                        status = json
                                .optString(WebConstant.RES_PARAM_REGISTRATION.status
                                        .name(), null);
                        String error = json
                                .optString(WebConstant.RES_PARAM_REGISTRATION.error
                                        .name(), null);
                        if (status != null) {
                            if (status
                                    .equalsIgnoreCase("0")) {
                                Toast.makeText(ForgotPasswordActivity.this,
                                        error, Toast.LENGTH_SHORT).show();
                            } else if (status
                                    .equalsIgnoreCase("1")) {
                                Toast.makeText(this, "Mail sent",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                }
            }
        } catch (final IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
