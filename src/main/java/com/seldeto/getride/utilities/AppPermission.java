package com.seldeto.getride.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seldeto.getride.application.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks, in one request, for the runtime permissions of the manifest that are not granted yet.
 */
public class AppPermission {

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static AppPermission instance;

    private AppPermission() {
    }

    public static synchronized AppPermission getInstance() {
        if (instance == null) {
            instance = new AppPermission();
        }
        return instance;
    }

    /**
     * The result comes back to the activity's onRequestPermissionsResult with
     * Common.ALL_PERMISSION_REQUEST. Nothing is asked when all are granted.
     */
    public void requestAllPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), Common.ALL_PERMISSION_REQUEST);
        }
    }
}
