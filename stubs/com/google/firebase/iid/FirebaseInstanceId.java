// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase instance ID), which no registry
// here serves. The push service is not rebuilt: the install's token is made once, at random, and
// kept in the app's preferences, so getToken() returns the same token until the app's data is
// cleared, as on a phone once a token has been generated.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // Firebase finds the app through its own start-up provider; the stand-in asks for the running app
        SharedPreferences kept = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = kept.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            kept.edit().putString("token", token).commit();
        }
        return token;
    }
}
