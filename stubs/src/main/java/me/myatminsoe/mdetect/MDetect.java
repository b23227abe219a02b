/*
 * Stand-in for MDetect (me.myatminsoe.mdetect), the outside library that tells whether the device
 * renders Myanmar text as Unicode or as Zawgyi and gives text in the device's encoding. No registry
 * serves it. The device here is the Robolectric host, which renders Unicode (as Android devices
 * sold since 2019 do), so text is shown and typed as Unicode and passes unchanged. Telling Zawgyi
 * text apart stays with the app's own utilities.MyanmarZawgyiConverter; converting it is Rabbit's
 * (beside this file).
 *
 * Java callers write MDetect.INSTANCE.x() and Kotlin callers MDetect.x(), so the members are static
 * and INSTANCE is kept for the Java form.
 */
package me.myatminsoe.mdetect;

import android.content.Context;

public final class MDetect {

    public static final MDetect INSTANCE = new MDetect();

    private MDetect() {
    }

    /**
     * The host's encoding is known (Unicode), so there is nothing to measure.
     */
    public static void init(Context context) {
    }

    public static boolean isUnicode() {
        return true;
    }

    /**
     * Text in the device's encoding: on a Unicode device, as it is.
     */
    public static String getText(String text) {
        return text;
    }

    /**
     * Typed text as Unicode: what a Unicode device types is Unicode already.
     */
    public static String getInputString(String text) {
        return text;
    }
}
