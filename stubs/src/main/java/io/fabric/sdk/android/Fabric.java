/*
 * Stand-in for Fabric (io.fabric.sdk.android), which starts the crash-reporting kits. It is set up
 * once per process: later calls (the app calls it from the Application and from MainActivity)
 * return the same instance and start nothing again.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                kit.onStart(context.getApplicationContext());
            }
        }
        return singleton;
    }
}
