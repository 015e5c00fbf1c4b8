/*
 * Drives sign-in. Every resume first asks the server whether a newer app build exists. The reply
 * either opens an upgrade dialog or calls proceed(), which signs in with the credentials already
 * held in SalesDocketUserSpace, or shows the login form when there are none. The login button
 * validates the form, stores the email and password in SalesDocketUserSpace and runs the same
 * upgrade check again, so a tap reaches signInUser through proceed(). All server replies come back
 * to processResponse, which branches on the request's response type. A successful sign-in copies
 * the profile into SalesDocketUserSpace and the local database, then opens MainActivity; failed
 * sign-ins return to the login form.
 */
package com.talderen.ideal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.Util;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebConstant.HTTP_METHOD;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_LOGIN;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_OTP;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_SIGNIN;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_UPGRADE;
import com.talderen.ideal.application.WebConstant.RES_NOTIFICATION;
import com.talderen.ideal.application.WebConstant.RES_PARAM_OTP;
import com.talderen.ideal.application.WebConstant.RES_PARAM_REGISTRATION;
import com.talderen.ideal.application.WebConstant.RES_PARAM_UPGRADE;
import com.talderen.ideal.application.WebConstant.RES_PRODUCT_SCHEMES;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AppUpgradeModel;
import com.talderen.ideal.model.User;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.persistance.SalesDocketDBHelper;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request built here names this activity as its listener, so WebHandler results come back to
 * processResponse.
 */
public class LoginActivity extends AppCompatActivity implements WebHandlerListener {

    /**
     * These views are bound only by loadLoginScreen, so they stay null until the form has been
     * shown at least once.
     */
    EditText email, password;
    Button login;
    Button forgotpasword;
    /**
     * Taken from the launch intent's "data" extra and forwarded to MainActivity after a successful
     * sign-in.
     */
    String notification_notification_body = "";
    /**
     * Created in proceed(), the only caller of signInUser, so it is set before the sign-in reply
     * writes the user into it.
     */
    SalesDocketDBHelper salesDocketDBHelper;
    /**
     * Filled from the OTP reply, which also copies the code into SalesDocketUserSpace as a string.
     */
    int OTPFromWebService;
    int OTPId;
    /**
     * Result of the latest Util.isNetworkAvailable call, refreshed in onCreate and on each login
     * tap.
     */
    boolean checknetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the selected name held in the shared user space each time this screen is created.
        SalesDocketUserSpace.getInstance(this).setSelectedName("");

        // When offline the form is shown at once. When online no layout is set here; the screen
        // gets its content only after the upgrade check started from onResume reaches proceed() or
        // opens the dialog.
        checknetwork = Util.isNetworkAvailable(this);
        if (!checknetwork) {
            HelperFunction.makeToast(this, "Check your Network Connection");
            loadLoginScreen();
        }

        // Without an extras bundle the body stays ""; a bundle that has no "data" key makes
        // getString return null instead.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                notification_notification_body = bundle.getString("data");
            }
        }
    }

    //Load Login Screen.
    private void loadLoginScreen() {
        // setContentView inflates fresh views each time, so every call rebinds the fields and
        // click listeners below. It runs again after each offline tap and after each failed
        // sign-in.
        setContentView(R.layout.activity_login);

        email = (EditText) findViewById(R.id.username_text);
        password = (EditText) findViewById(R.id.passwordedit_text);
        login = (Button) findViewById(R.id.login_button);
        forgotpasword = (Button) findViewById(R.id.forgot_text);

        // Gives the password field the same typeface as the email field.
        password.setTypeface(email.getTypeface());
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at tap time instead of relying on the value stored
                // in onCreate; when offline the form is re-inflated.
                checknetwork = Util.isNetworkAvailable(LoginActivity.this);
                if (!checknetwork) {
                    HelperFunction.makeToast(LoginActivity.this, "Check your Network Connection");
                    loadLoginScreen();
                } else {
                    // A valid form does not sign in directly. It goes through checkForUpgrade,
                    // whose reply calls proceed(), which now finds the stored credentials
                    // non-empty and calls signInUser.
                    if (validate()) {
                        checkForUpgrade();
                    }
                }
            }
        });

        forgotpasword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-task and clear-top flags plus finish() remove this screen from the back
                // stack, so leaving the forgot-password screen does not return here.
                Intent i = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Checks the email first and then the password, stopping at the first failure so only one
     * field shows an error and takes focus. On success both values go into SalesDocketUserSpace,
     * where proceed and signInUser read them back.
     */
    private boolean validate() {

        if (!Util.isValidEmail(email.getText().toString())) {
            email.setError(getResources().getString(R.string.validate_email));
            email.requestFocus();
            return false;
        } else if (!Util.validateTextNotEmpty(password.getText().toString())) {
            password.setError(getResources().getString(R.string.validate_pw));
            password.requestFocus();
            return false;
        } else {
            SalesDocketUserSpace.getInstance(this).setEmail(email.getText().toString());
            SalesDocketUserSpace.getInstance(this).setPassword(password.getText().toString());
            return true;
        }
    }

    //Web call to login to server.
    private void signInUser() {
        // Credentials are read from SalesDocketUserSpace, not from the form, so the same call
        // serves a resume where no form was ever shown. The GET to /user/me carries them as JSON
        // params and its reply is handled under SIGN_IN_USER.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(REQ_PARAM_SIGNIN.email_id.name(), SalesDocketUserSpace.getInstance(this).getEmail());
            jsonObject.put(REQ_PARAM_SIGNIN.pass.name(), SalesDocketUserSpace.getInstance(this).getPassword());

            YCRequest ycRequest = new YCRequest();
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.SIGN_IN_USER);
            ycRequest.setParams(jsonObject);
            ycRequest.setMethod(HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/user/me");
            ycRequest.setListener(this);

            WebHandler webHandler = new WebHandler(LoginActivity.this, true);
            webHandler.execute(ycRequest);
        } catch (JSONException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Asks the server to send an OTP to the given phone number. The reply is handled under
     * SIGN_IN_OTP, which stores the code and opens OTPActivity.
     */
    private void getOTP(String PhoneNumber) {
        try {
            WebHandler webHandler = new WebHandler(getApplicationContext(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/user/me/sendotp");
            JSONObject jsonSenaOTP = new JSONObject();
            jsonSenaOTP.put(REQ_PARAM_OTP.phone.name(), PhoneNumber);
            ycRequest.setParams(jsonSenaOTP);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.SIGN_IN_OTP);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    // Sign in with the stored credentials, or show the login screen.
    private void proceed(){
        // The helper is created here because the SIGN_IN_USER branch of processResponse inserts
        // the user through it.
        salesDocketDBHelper = new SalesDocketDBHelper(this);
        String email = SalesDocketUserSpace.getInstance(this).getEmail();
        String password = SalesDocketUserSpace.getInstance(this).getPassword();
        // Both values must pass Util.validateTextNotEmpty; if either fails, the form is shown and
        // no request is sent.
        if (Util.validateTextNotEmpty(email) && Util.validateTextNotEmpty(password)) {
            signInUser();
        } else {
            loadLoginScreen();
        }
    }

    //Parsing data from server.
    @Override
    public void processResponse(YCResponse ycResponse) {
        // Runs for every reply to the requests above. Inside the switch each case has its own
        // try/catch; the outer catch handles only IllegalStateException.
        try {
            Context ctx = getApplicationContext();
            if (ctx != null) {
                // A reply flagged as an error shows the invalid-credentials toast and returns to
                // the form, whichever request it answers.
                if (!ycResponse.isError()) {
                    switch (ycResponse.getResponseType()) {
                        case SIGN_IN_USER:
                            try {
                                JSONObject jsonResponseObject = new JSONObject(ycResponse.getResponseString());
                                // Status "0" means an inactive user, "1" an accepted sign-in and
                                // "2" rejected credentials. A missing status is treated like "2".
                                // Any other value matches no branch and leaves the screen as it
                                // is.
                                String status = jsonResponseObject.optString(RES_PARAM_REGISTRATION.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {
                                        Toast.makeText(this, "Inactive user.", Toast.LENGTH_SHORT).show();
                                        loadLoginScreen();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        User user = new User();
                                        // The first name is read with optString, which gives ""
                                        // when the key is absent. The other fields use getString,
                                        // which throws JSONException for a missing key; the catch
                                        // at the end of this case then returns to the form.
                                        user.setFirstName(jsonResponseObject.optString(REQ_PARAM_LOGIN.first_name.name()));
                                        user.setLastName(jsonResponseObject.getString(REQ_PARAM_LOGIN.last_name.name()));
                                        user.setDob(jsonResponseObject.getString(REQ_PARAM_LOGIN.dob.name()));
                                        user.setPhone(jsonResponseObject.getString(REQ_PARAM_LOGIN.phone.name()));
                                        user.setGender(jsonResponseObject.getString(REQ_PARAM_LOGIN.gender.name()));
                                        user.setUserId(jsonResponseObject.getString(REQ_PARAM_LOGIN.id.name()));

                                        // Each optional profile field is copied into
                                        // SalesDocketUserSpace only when HelperFunction.hasJSON
                                        // reports it, so absent keys keep whatever value was
                                        // stored before.
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.admin_approves_requests.name())) {
                                            SalesDocketUserSpace.getInstance(this).setAdminApprovalRequest(jsonResponseObject.getString(REQ_PARAM_LOGIN.admin_approves_requests.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.save_local_contact.name())) {
                                            SalesDocketUserSpace.getInstance(this).setSaveLocalContact(jsonResponseObject.getString(REQ_PARAM_LOGIN.save_local_contact.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.id.name())) {
                                            SalesDocketUserSpace.getInstance(this).setUserId(jsonResponseObject.getLong(REQ_PARAM_LOGIN.id.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.type.name())) {
                                            SalesDocketUserSpace.getInstance(this).setType(jsonResponseObject.getString(REQ_PARAM_LOGIN.type.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.first_name.name())) {
                                            SalesDocketUserSpace.getInstance(this).setFirstName(jsonResponseObject.getString(REQ_PARAM_LOGIN.first_name.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.last_name.name())) {
                                            SalesDocketUserSpace.getInstance(this).setLastName(jsonResponseObject.getString(REQ_PARAM_LOGIN.last_name.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.organization_name.name())) {
                                            SalesDocketUserSpace.getInstance(this).setOrganizationName(jsonResponseObject.getString(REQ_PARAM_LOGIN.organization_name.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.logo.name())) {
                                            SalesDocketUserSpace.getInstance(this).setOrganizationImage(jsonResponseObject.getString(REQ_PARAM_LOGIN.logo.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.sc_sm_link.name())) {
                                            SalesDocketUserSpace.getInstance(this).setScSmLink(jsonResponseObject.getString(REQ_PARAM_LOGIN.sc_sm_link.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.is_owner.name())) {
                                            SalesDocketUserSpace.getInstance(this).setIsOwner(jsonResponseObject.getString(REQ_PARAM_LOGIN.is_owner.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.organization_id.name())) {
                                            SalesDocketUserSpace.getInstance(this).setOrganizationId(jsonResponseObject.getString(REQ_PARAM_LOGIN.organization_id.name()));
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.designation.name())) {
                                            // The designation is a nested object; its id becomes
                                            // both the designation id and the selected designation
                                            // id.
                                            JSONObject jsonDesignation = jsonResponseObject.getJSONObject(REQ_PARAM_LOGIN.designation.name());
                                            if (jsonDesignation != null) {
                                                if (HelperFunction.hasJSON(jsonDesignation, REQ_PARAM_LOGIN.id.name())) {
                                                    SalesDocketUserSpace.getInstance(this).setDesignatonID(jsonDesignation.getString(REQ_PARAM_LOGIN.id.name()));
                                                    SalesDocketUserSpace.getInstance(this).setSelectedDesignatonID(jsonDesignation.getString(REQ_PARAM_LOGIN.id.name()));
                                                }
                                                if (HelperFunction.hasJSON(jsonDesignation, REQ_PARAM_LOGIN.name.name())) {
                                                    SalesDocketUserSpace.getInstance(this).setDesignatonName(jsonDesignation.getString(REQ_PARAM_LOGIN.name.name()));
                                                }
                                            }
                                        }
                                        if (HelperFunction.hasJSON(jsonResponseObject, REQ_PARAM_LOGIN.company.name())) {
                                            // The company is also a nested object; its id,
                                            // company_name and logo are copied separately from the
                                            // top-level logo stored as the organisation image.
                                            JSONObject jsonDCompany = jsonResponseObject.getJSONObject(REQ_PARAM_LOGIN.company.name());
                                            if (jsonDCompany != null) {
                                                if (HelperFunction.hasJSON(jsonDCompany, REQ_PARAM_LOGIN.id.name())) {
                                                    SalesDocketUserSpace.getInstance(this).setCompanyID(jsonDCompany.getString(REQ_PARAM_LOGIN.id.name()));
                                                }
                                                if (HelperFunction.hasJSON(jsonDCompany, REQ_PARAM_LOGIN.company_name.name())) {
                                                    SalesDocketUserSpace.getInstance(this).setCompanyName(jsonDCompany.getString(REQ_PARAM_LOGIN.company_name.name()));
                                                }
                                                if (HelperFunction.hasJSON(jsonDCompany, REQ_PARAM_LOGIN.logo.name())) {
                                                    SalesDocketUserSpace.getInstance(this).setCompanyLogo(jsonDCompany.getString(REQ_PARAM_LOGIN.logo.name()));
                                                }
                                            }
                                        }
                                        // The user row is written only after every required
                                        // getString above has succeeded, so a reply missing a
                                        // field never reaches the database.
                                        salesDocketDBHelper.insertUser(user);
                                        SalesDocketUserSpace.getInstance(this).setPhone(jsonResponseObject.getString(REQ_PARAM_LOGIN.phone.name()));
                                        Intent intent = new Intent(this, MainActivity.class);
                                        // The notification payload from onCreate is passed on
                                        // under the key "notification_notification_body".
                                        if (HelperFunction.checkStringEmpty(notification_notification_body)) {
                                            intent.putExtra("notification_notification_body", notification_notification_body);
                                        }
                                        // Clear-top, new-task and finish() make MainActivity the
                                        // screen the user returns to, not this one.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        LoginActivity.this.finish();
                                    } else if (status.equalsIgnoreCase("2")) {
                                        Toast.makeText(this, "Invalid email or password.", Toast.LENGTH_SHORT).show();
                                        loadLoginScreen();
                                    }
                                } else {
                                    Toast.makeText(this, "Invalid email or password.", Toast.LENGTH_SHORT).show();
                                    loadLoginScreen();
                                }
                            } catch (Exception e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                                loadLoginScreen();
                            }
                            break;
                        case APP_UPGRADE:
                            try {
                                JSONObject jsonResponseObject = new JSONObject(ycResponse.getResponseString());
                                // Status "error" shows a toast and continues with proceed().
                                // Status "1" checks the data array. Any other status, or no
                                // status, calls nothing further.
                                String status = jsonResponseObject.optString(RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(LoginActivity.this, "Error has occurred");
                                        proceed();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonResponseObject, RES_NOTIFICATION.data.name())) {
                                            JSONArray jsonArrayData = jsonResponseObject.getJSONArray(RES_NOTIFICATION.data.name());
                                            String upgradeMessage ="", currentVersion="", criticality="";
                                            if (jsonArrayData != null && jsonArrayData.length() > 0) {
                                                // Each non-null entry overwrites the three strings,
                                                // so with several entries the last one wins. For
                                                // example, entries with versions "2.0" and then
                                                // "2.1" leave currentVersion as "2.1". A missing key
                                                // makes getString throw, which ends in the
                                                // JSONException catch below.
                                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                                    JSONObject jsonDownload = jsonArrayData.getJSONObject(i);
                                                        if (jsonDownload != null) {
                                                            upgradeMessage = jsonDownload.getString(RES_PARAM_UPGRADE.upgrade_message.name());
                                                            currentVersion = jsonDownload.getString(RES_PARAM_UPGRADE.current_version.name());
                                                            criticality = jsonDownload.getString(RES_PARAM_UPGRADE.criticality.name());
                                                        }
                                                }
                                            }
                                            // Only strings that pass
                                            // HelperFunction.checkStringEmpty are set on the
                                            // model.
                                            AppUpgradeModel appUpgradeModel = new AppUpgradeModel();
                                            if (HelperFunction.checkStringEmpty(upgradeMessage))
                                                appUpgradeModel.setUpgradeMessage(upgradeMessage);
                                            if (HelperFunction.checkStringEmpty(currentVersion))
                                                appUpgradeModel.setCurrentVersion(currentVersion);
                                            if (HelperFunction.checkStringEmpty(criticality))
                                                appUpgradeModel.setCriticality(criticality);

                                                    try {
                                                        // The installed version name is split on literal
                                                        // dots; the regex needs the escaped dot because a
                                                        // plain "." would match every character.
                                                        String[] currentVersionInfo = getPackageManager().getPackageInfo(getPackageName(), 0).versionName.split("\\.");
                                                        String[] latestVersionInfo = appUpgradeModel.getCurrentVersion().split("\\.");
                                                        int curLength, latLength;
                                                        int result = 0;
                                                        // Compares the two versions part by part as integers
                                                        // over the shorter length and stops at the first
                                                        // difference. Example: installed "1.9" against
                                                        // latest "1.10" compares 1 with 1, then 9 with 10,
                                                        // giving -1; a text comparison would have ordered
                                                        // them the other way.
                                                        for(int i=0, minLength=Math.min(currentVersionInfo.length, latestVersionInfo.length); i<minLength; i++) {
                                                            curLength = Integer.valueOf(currentVersionInfo[i]);
                                                            latLength = Integer.valueOf(latestVersionInfo[i]);
                                                            if(curLength < latLength) {
                                                                result = -1;
                                                                break;
                                                            }
                                                            else if(curLength > latLength) {
                                                                result = 1;
                                                                break;
                                                            }
                                                        }

                                                        // When the shared parts are equal, the version with
                                                        // more parts counts as newer. Installed "1.2"
                                                        // against latest "1.2.1" gives -1; installed "1.2.0"
                                                        // against "1.2" gives 1.
                                                        if (result == 0 && currentVersionInfo.length != latestVersionInfo.length) {
                                                            if(currentVersionInfo.length > latestVersionInfo.length) {
                                                                result = 1;
                                                            }
                                                            else {
                                                                result = -1;
                                                            }
                                                        }

                                                        // The dialog opens only when the server sent a
                                                        // non-empty message and the installed build is
                                                        // older. Otherwise sign-in continues through
                                                        // proceed().
                                                        if (!appUpgradeModel.getUpgradeMessage().isEmpty() && result == -1) {
                                                            openUpgradeDialog(appUpgradeModel, this);
                                                        } else {
                                                            proceed();
                                                        }
                                                    } catch (PackageManager.NameNotFoundException e) {
                                                        // If the package info cannot be found, only the
                                                        // stack trace is printed and proceed() is not
                                                        // called.
                                                        e.printStackTrace();
                                                    }
                                            } else {
                                                // A success reply with no data key skips the version
                                                // comparison and moves on to sign-in.
                                                proceed();
                                            }
                                        }
                                    }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case SIGN_IN_OTP:
                            try {
                                JSONObject jsonResponseObject = new JSONObject(ycResponse.getResponseString());
                                // Status "1" carries a data object holding the OTP code and its
                                // id. Status "0" shows a toast with the status value itself.
                                String status = jsonResponseObject.optString(RES_PARAM_REGISTRATION.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {
                                        Toast.makeText(this ,jsonResponseObject.optString(RES_PARAM_REGISTRATION.status.name(), null),Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        JSONObject jsonData = jsonResponseObject.getJSONObject("data");
                                        if (jsonData != null) {
                                            if (HelperFunction.hasJSON(jsonData, RES_PARAM_OTP.otp.name())) {
                                                // The code is kept both in this field and, as a
                                                // string, in SalesDocketUserSpace so OTPActivity can
                                                // read it.
                                                OTPFromWebService = jsonData.getInt(RES_PARAM_OTP.otp.name());
                                                SalesDocketUserSpace.getInstance(this).setOTP(String.valueOf(OTPFromWebService));
                                            }
                                            if (HelperFunction.hasJSON(jsonData, RES_PARAM_OTP.id.name())) {
                                                OTPId = jsonData.getInt(RES_PARAM_OTP.id.name());
                                            }
                                            Intent loginActivityIntent = new Intent();
                                            loginActivityIntent.setClass(this, OTPActivity.class);
                                            // The "UniqueId" extra tells OTPActivity that it was
                                            // opened from this screen.
                                            loginActivityIntent.putExtra("UniqueId", "Login_Activity");
                                            loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(loginActivityIntent);
                                            LoginActivity.this.finish();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                    }
                } else {
                    Toast.makeText(this, "Invalid email or password.", Toast.LENGTH_SHORT).show();
                    loadLoginScreen();
                }
            }
        } catch (IllegalStateException exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    // Hide the keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event goes to super first so the views still receive the touch; hiding the keyboard
        // happens afterwards.
        boolean ret = super.dispatchTouchEvent(event);
        View view = getCurrentFocus();
        // Raw coordinates are relative to the screen, matching the rectangle from
        // getLocationOnScreen.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (view instanceof EditText) {
            View innerView = getCurrentFocus();
            // Only the finger lift is checked, so a drag that starts inside the field but ends
            // outside it also hides the keyboard.
            if (event.getAction() == MotionEvent.ACTION_UP) {

                Rect outRect = getLocationOnScreen(innerView);

                // Example: a field at screen position (100, 200) that is 300 wide and 50 high
                // gives the rectangle (100, 200)–(400, 250). A lift at (50, 220) falls outside it,
                // so the keyboard is hidden.
                if (!outRect.contains(x, y)) {
                    InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    input.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
        return ret;
    }

    /**
     * Builds the view's bounds in screen coordinates from its on-screen position plus its current
     * width and height.
     */
    protected Rect getLocationOnScreen(View mEditText) {
        Rect mRect = new Rect();
        int[] location = new int[2];

        mEditText.getLocationOnScreen(location);

        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = location[0] + mEditText.getWidth();
        mRect.bottom = location[1] + mEditText.getHeight();

        return mRect;
    }

    //Web call to check for app upgrade.
    private void checkForUpgrade() {
        // Sends the app_platform form pair, whose value is the platform string resource, with the
        // POSTTEST method. The reply is handled under APP_UPGRADE. It runs from onResume and from
        // each valid login tap.
        try {
            WebHandler webHandler = new WebHandler(LoginActivity.this, true);
            YCRequest ycRequest = new YCRequest();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_UPGRADE.app_platform.name(), getString(R.string.platform)));

            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/latestappupgrade");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.APP_UPGRADE);
            ycRequest.setMethod(HTTP_METHOD.POSTTEST);
            ycRequest.setListener(this);
            ycRequest.setParamscheck(nameValuePairs);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    //Open upgrade current app dialog.
    public void openUpgradeDialog(AppUpgradeModel appUpgradeModel,final Context context) {
        // The title is a custom inflated view, and the body is the upgrade message from the
        // server.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate and set the custom title for the dialog
        View title = inflater.inflate(R.layout.dialog_title, null);
        TextView txtTitle = (TextView) title.findViewById(R.id.dlgTitle);
        txtTitle.setText(context.getResources().getString(R.string.upgrade_alert_title));

        builder.setCustomTitle(title);
        builder.setMessage(appUpgradeModel.getUpgradeMessage());
        builder.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens the store link, built from the googlePlayStore string resource plus this
                // app's package name. This button does not call proceed().
                final String appPackageName = context.getPackageName();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googlePlayStore) + appPackageName)));
            }
        });

        // Criticality "High" makes the dialog non-cancellable and adds no Later button, so Upgrade
        // is the only choice. For any other value, Later calls proceed(). Back or an outside tap
        // runs the empty cancel listener, so no sign-in follows.
        if(appUpgradeModel.getCriticality().equals("High")){
            builder.setCancelable(false);
        }
        else {
            builder.setCancelable(true);
            builder.setNegativeButton(R.string.upgrade_later, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    proceed();
                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                }
            });
        }

        AlertDialog dialog = builder.create();
        // Buttons are styled after show() because AlertDialog creates its button views when it is
        // shown.
        dialog.show();
        dialog.getWindow().getAttributes().windowAnimations = R.style.SDAlertDialog;
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setBackgroundColor(context.getResources().getColor(R.color.button_bg));
        okButton.setTextColor(context.getResources().getColor(android.R.color.black));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts the upgrade check, including the first one after onCreate and any
        // return from another screen; the rest of the flow depends on its reply.
        checkForUpgrade();
    }
}
