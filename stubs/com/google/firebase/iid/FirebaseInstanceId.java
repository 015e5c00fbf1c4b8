// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase instance ID), which no registry
// here serves. The push service is not rebuilt: no device token is ever issued, so getToken()
// returns null, as on a phone before a token has been generated.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
