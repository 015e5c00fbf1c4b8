/*
 * Verifies a numeric one-time code against the code held in SalesDocketUserSpace, which
 * processResponse stores when a SIGN_IN_OTP reply arrives. initView branches on the "UniqueId"
 * extra. From the login screen it asks for READ_SMS on Android 6.0 and later. From the SMS
 * receiver it prefills the received code and compares it at once. The verify button runs the same
 * comparison on whatever the user typed. A successful match sets the verified flag, opens
 * MainActivity with any notification body passed on, and finishes this screen; a mismatch keeps
 * the user here.
 */
package com.talderen.ideal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity implements WebHandlerListener{
    private Button btn_verify_otp;
    private EditText OtpNumber;
    /**
     * smsCode holds the "SmsCode" extra delivered on the SMS receiver path; it stays null when
     * that extra is absent.
     */
    private String smsCode,OTPreceived;
    /**
     * Both are filled only by processResponse, from the "data" object of a successful SIGN_IN_OTP
     * reply; OTPFromWebService is also written to the user space as a string.
     */
    int OTPId,OTPFromWebService;
    /**
     * Passed on to MainActivity under the same key after verification, but only when
     * HelperFunction.checkStringEmpty accepts it.
     */
    private String notification_notification_body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        setContentView(R.layout.activity_otp);
        OtpNumber=(EditText)findViewById(R.id.inputOtp);
        btn_verify_otp=(Button)findViewById(R.id.btn_verify_otp);
        OtpNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        Intent intent = getIntent();
        //extras are like a HashMap that stores what was put in the intent
        if (intent != null) {
            String uniqueId = intent.getExtras ().getString("UniqueId");
            notification_notification_body = intent.getStringExtra("notification_notification_body");
            // The caller tag is matched without regard to case; any other tag skips both branches
            // and only wires the button.
            if(uniqueId.equalsIgnoreCase("Login_Activity")){
                Bundle extras = getIntent ().getExtras ();
                // Runtime permission requests exist only from API 23 (M); below that, READ_SMS is
                // granted at install time. The user's answer comes back in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getSmsReadPermission();
                }
            }else if(uniqueId.equalsIgnoreCase("IncomingSms_BroadcastReceiver")){
                Bundle extras = getIntent().getExtras();
                if(extras != null)
                {
                    smsCode=extras.getString("SmsCode");
                }
                // setText(null) leaves the field empty, so a missing code shows nothing rather
                // than the text "null".
                OtpNumber.setText(smsCode);
                String otp = SalesDocketUserSpace.getInstance(this).getOTP();
                //Validation between otp and incoming sms code
                try {
                    // Comparing parsed ints rather than strings ignores leading zeros: an SMS code
                    // "0427" and a stored "427" both become 427 and match. A null or non-numeric
                    // code or stored OTP throws NumberFormatException. That exception is only
                    // logged below, and the user then has to type the code.
                    int smsCodeNumber = Integer.parseInt(smsCode);
                    int numberOfOtp = Integer.parseInt(otp);
                    if (smsCodeNumber == numberOfOtp) {
                        SalesDocketUserSpace.getInstance(this).setOTPVerify(true);
                        Intent mainActivityIntent = new Intent (OTPActivity.this, MainActivity.class);
                        if (HelperFunction.checkStringEmpty(notification_notification_body)) {
                            mainActivityIntent.putExtra("notification_notification_body", notification_notification_body);
                        }
                        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task.
                        // It removes the activities above it and delivers this intent through
                        // onNewIntent instead of creating a second instance.
                        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity (mainActivityIntent);
                        // Finishing removes the OTP screen, so Back from MainActivity does not
                        // return to it.
                        finish();
                    }else {
                        // A mismatch records the unverified state explicitly; the screen stays
                        // open so the code can be entered by hand.
                        SalesDocketUserSpace.getInstance(this).setOTPVerify(false);
                    }
                } catch( NumberFormatException e) {
                    Log.i("", smsCode + " is not a number");
                    // it is definitely not a number
                }

            }
        }

        btn_verify_otp.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                // Leaves the handler when HelperFunction.checkEditTextField rejects the typed
                // text.
                if(!localValidation()){
                    return;
                }
                String otp = SalesDocketUserSpace.getInstance(OTPActivity.this).getOTP();
                String inputOtp = OtpNumber.getText().toString();
                // Both the stored code and the typed text must pass checkStringEmpty; otherwise
                // the field shows the "Enter OTP" error.
                if(HelperFunction.checkStringEmpty(otp) && HelperFunction.checkStringEmpty(inputOtp)) {
                    int inputOtpNumber;
                    try {
                        // Parsing the typed text inside its own catch turns input too long for an
                        // int, such as "99999999999", into an "Invalid OTP" toast instead of an
                        // exception.
                        inputOtpNumber = Integer.parseInt(inputOtp);
                    } catch (NumberFormatException e) {
                        Toast.makeText(OTPActivity.this, "Invalid OTP", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The stored code is parsed without its own catch and compared as an int, as
                    // on the SMS path.
                    int numberOfOtp = Integer.parseInt(otp);
                    if (inputOtpNumber == numberOfOtp) {
                        SalesDocketUserSpace.getInstance(OTPActivity.this).setOTPVerify(true);
                        Intent intent = new Intent (OTPActivity.this, MainActivity.class);
                        if (HelperFunction.checkStringEmpty(notification_notification_body)) {
                            intent.putExtra("notification_notification_body", notification_notification_body);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(OTPActivity.this, "Invalid OTP", Toast.LENGTH_LONG).show();
                    }
                }else {
                    OtpNumber.setError("Enter OTP");
                }
            }
        });
    }

    //Validation of Edittext
    private boolean localValidation(){

        boolean returnValue = true;

        // Returns true unless checkEditTextField fails; the field and the "Enter OTP" message are
        // handed to that helper along with the text.
        if(!HelperFunction.checkEditTextField (OtpNumber.getText ().toString (),OtpNumber,"Enter OTP")){
            returnValue=false;
        }

        return  returnValue;
    }

    //Result of the SMS read permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.READ_SMS) {
            // An empty grantResults array means the request was interrupted or cancelled, and is
            // treated like a denial; manual entry through the button still works either way.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getBaseContext(), "The app was not allowed to read sms. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    private boolean getSmsReadPermission() {
        // Returns whether READ_SMS is already granted. When it is not, the system dialog is shown
        // asynchronously, so the returned value reflects the state before the user answers.
        boolean hasSmsPermission = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;

        if (!hasSmsPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, Constants.READ_SMS);
        }
        return hasSmsPermission;
    }

    @Override
    public void processResponse(YCResponse response) {
        // Replies arrive through the WebHandlerListener callback; only SIGN_IN_OTP is handled, and
        // other response types fall through the switch.
        if(getApplicationContext()!=null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case SIGN_IN_OTP:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                // name() on an enum constant yields its identifier, so the key
                                // read here is "status"; the null fallback makes a reply without
                                // it do nothing.
                                String status = jsonObject.optString(WebConstant.RES_PARAM_REGISTRATION.status.name(),null);
                                if(status != null) {
                                    // Status "0" only shows a toast, "1" carries the code, and any
                                    // other value is ignored.
                                    if (status.equalsIgnoreCase("0")) {
                                        Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                                    }else if(status.equalsIgnoreCase("1")){
                                        // getJSONObject throws when "data" is missing or is not an
                                        // object; the catch below logs it and nothing is stored.
                                        JSONObject jsonData = jsonObject.getJSONObject("data");
                                        if(jsonData!=null) {
                                            if (HelperFunction.hasJSON(jsonData, WebConstant.RES_PARAM_OTP.otp.name())) {
                                                OTPFromWebService = jsonData.getInt(WebConstant.RES_PARAM_OTP.otp.name());
                                                // Storing the code as a string, e.g. 5831 as "5831",
                                                // is what both comparison paths later read back with
                                                // getOTP and parse.
                                                SalesDocketUserSpace.getInstance(this).setOTP(String.valueOf(OTPFromWebService));
                                            }
                                            if (HelperFunction.hasJSON(jsonData, WebConstant.RES_PARAM_OTP.id.name())) {
                                                OTPId = jsonData.getInt(WebConstant.RES_PARAM_OTP.id.name());
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                    }
                }
            }catch (IllegalStateException e) {
                Log.e(getClass().getName(),e.getMessage(),e);
            }
        }
    }
}
