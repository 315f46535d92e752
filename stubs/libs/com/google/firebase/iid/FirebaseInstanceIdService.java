/*
 * Stand-in for FirebaseInstanceIdService of Firebase Cloud Messaging, which is not served here.
 * The push service would call onTokenRefresh() when the token changes.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
