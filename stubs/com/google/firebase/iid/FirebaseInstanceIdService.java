// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (Firebase instance ID), which no
// registry here serves: a plain Service base class. Without the push service nothing calls
// onTokenRefresh().
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
