/*
 * Stand-in for the Facebook SDK's FacebookSdk (com.facebook), the set-up of Facebook's sign-in and
 * analytics services, which can't be reached here. Starting it is written to the log.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private static final String TAG = "FacebookSdk";

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.i(TAG, "Facebook SDK started for " + context.getPackageName());
    }
}
