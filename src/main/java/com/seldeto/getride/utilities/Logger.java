/*
 * Forwards each debug message unchanged to Android's Log.d under the given tag.
 */
package com.seldeto.getride.utilities;

import android.util.Log;

/**
 * Log wrapper.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
