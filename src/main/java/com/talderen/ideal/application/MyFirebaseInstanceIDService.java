/*
 * Receives Firebase registration token refreshes and, when the stored email and password both pass
 * Util.validateTextNotEmpty, posts the new token to the server's user/me/updateappid endpoint as
 * the app_id parameter. onTokenRefresh fetches the token, sendRegistrationToServer checks the
 * stored credentials, and updateNotificationToken builds the POST request with this service as its
 * listener. processResponse then parses replies tagged UPDATE_NOTIFICATION_TOKEN and reads their
 * status field.
 */
package com.talderen.ideal.application;

import android.util.Log;

import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements WebHandlerListener {

    private static final String TAG = "MyFirebaseIIDService";
    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Noting the refresh on logcat without exposing the token
        Log.d(TAG, "Refreshed token received");

        // The token is passed on exactly as getToken returned it, with no check here.
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        String user_email = SalesDocketUserSpace.getInstance(MyFirebaseInstanceIDService.this).getEmail();
        String user_pass = SalesDocketUserSpace.getInstance(MyFirebaseInstanceIDService.this).getPassword();

        // If either credential is missing, the send is skipped silently, so a token refreshed
        // while no user is stored is not sent from this class.
        if((Util.validateTextNotEmpty(user_email)) &&(Util.validateTextNotEmpty(user_pass)) ){
            updateNotificationToken(token);
        }
    }

    private void updateNotificationToken(String token) {
        try{
            WebHandler webHandler = new WebHandler(getApplicationContext(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/user/me/updateappid");
            JSONObject params = new JSONObject();
            // The key comes from the enum constant's name, so renaming that constant changes the
            // parameter the server receives.
            params.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.app_id.name(), token);
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.UPDATE_NOTIFICATION_TOKEN);

            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(),e);
        }
    }

    @Override
    public void processResponse(YCResponse ycResponse) {
        try {
            if(!ycResponse.isError()){
                switch (ycResponse.getResponseType()){
                    case UPDATE_NOTIFICATION_TOKEN:
                        try {
                            JSONObject jObjResponse = new JSONObject(ycResponse.getResponseString());

                            // A missing status key yields null here, so the comparisons below are
                            // skipped instead of throwing.
                            String status = jObjResponse.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (null != status) {
                                if(status.equalsIgnoreCase("error")){
                                    if (HelperFunction.hasJSON(jObjResponse, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    }
                                }else if(status.equalsIgnoreCase("1")){

                                }

                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is logged and otherwise dropped.
                            Log.e(this.getClass().getName(), e.getMessage(),e);
                        }
                        break;
                }
            }
        }catch (IllegalStateException e){
            Log.e(this.getClass().getName(), e.getMessage(),e);
        }
    }
}
