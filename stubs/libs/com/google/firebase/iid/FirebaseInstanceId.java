/*
 * Stand-in for FirebaseInstanceId of Firebase Cloud Messaging, which is not served here. There is
 * no push service: getToken() gives one random token, made once per process (an install, under
 * Robolectric).
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;

    private final String mToken = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public String getToken() {
        // Never null here; Firebase gives null until a token exists.
        return mToken;
    }
}
