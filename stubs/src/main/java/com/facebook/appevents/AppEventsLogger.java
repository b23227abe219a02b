/*
 * Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents), which sends app events
 * to Facebook's analytics service. That service can't be reached here, so the app-activation event
 * is written to the log instead.
 */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public final class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        Log.i(TAG, "fb_mobile_activate_app: " + application.getPackageName());
    }
}
