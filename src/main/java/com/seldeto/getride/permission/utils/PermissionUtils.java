/*
 * Two stateless static helpers for runtime permissions. One scans an array of grant results for
 * the first entry that is not granted. The other maps a permission name to a user-facing string
 * resource, with a default message for any permission it does not list.
 */
package com.seldeto.getride.permission.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.seldeto.getride.R;

public class PermissionUtils {
    /**
     * Returns the index of the first non-granted result, or -1 when every result is granted. For
     * example, {GRANTED, DENIED, GRANTED} returns 1.
     */
    public static int verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            // An empty array also yields -1, so a caller cannot tell "nothing reported" apart from
            // "all granted".
            return -1;
        }

        // Verify that each required permission has been granted, otherwise return the index of the first denied one.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Switches on the permission string, which works because the Manifest constants are
     * compile-time strings; a null permission throws NullPointerException at the switch.
     */
    public static String getGoSettingsMessage(Context context, String permission) {
        int resId;
        switch (permission) {
           case Manifest.permission.CAMERA:
               resId = R.string.permission_android_permission_CAMERA;
               break;
           case Manifest.permission.READ_EXTERNAL_STORAGE:
               resId = R.string.permission_android_permission_READ_EXTERNAL_STORAGE;
               break;
           case Manifest.permission.WRITE_EXTERNAL_STORAGE:
               resId = R.string.permission_android_permission_WRITE_EXTERNAL_STORAGE;
               break;
           case Manifest.permission.READ_CONTACTS:
               resId = R.string.permission_android_permission_READ_CONTACTS;
               break;
           case Manifest.permission.WRITE_CONTACTS:
               resId = R.string.permission_android_permission_WRITE_CONTACTS;
               break;
           case Manifest.permission.READ_CALENDAR:
               resId = R.string.permission_android_permission_READ_CALENDAR;
               break;
           case Manifest.permission.WRITE_CALENDAR:
               resId = R.string.permission_android_permission_WRITE_CALENDAR;
               break;
           case Manifest.permission.ACCESS_COARSE_LOCATION:
               resId = R.string.permission_android_permission_ACCESS_COARSE_LOCATION;
               break;
           case Manifest.permission.ACCESS_FINE_LOCATION:
               resId = R.string.permission_android_permission_ACCESS_FINE_LOCATION;
               break;
           default:
               resId = R.string.permission_default_message;
               break;
        }
        // getString resolves the resource for the context's current locale.
        return context.getString(resId);
    }
}
