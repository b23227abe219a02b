/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android), the base of the services that Fabric starts,
 * such as Crashlytics.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /**
     * Called once, when Fabric first starts with this kit.
     */
    protected abstract void onStart(Context context);
}
