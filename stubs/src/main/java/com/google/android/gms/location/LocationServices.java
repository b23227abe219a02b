// Stand-in for com.google.android.gms.location.LocationServices of Play services location, which needs Google
// Play services on the device: the entry to the location settings check (SettingsClient).
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
