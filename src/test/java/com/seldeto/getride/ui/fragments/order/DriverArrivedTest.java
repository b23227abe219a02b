/*
 * Checks what the app does when the driver reaches status d13 during a running booking. Each test
 * starts a `RunningBooking` at d6 and opens the screen its push starts. It then moves the driver
 * to d13 and follows the activities started in turn: the main screen, then the tracking screen.
 * The first test finds the alert among the shown dialogs and checks its text, its avatar view and
 * the 500 ms vibration. `has` searches a dialog's view tree for a view of a given class.
 * `RunningBooking.endAll` runs after each test.
 */
package com.seldeto.getride.ui.fragments.order;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.texts;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.RunningBooking.forgetStartedScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.seldeto.getride.R;
import com.seldeto.getride.RunningBooking;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.fragments.AccountScreens;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J19: the driver has arrived (d13): the phone vibrates and an alert shows the driver's avatar. */
@RunWith(RobolectricTestRunner.class)
public class DriverArrivedTest {

    /**
     * Set by each test and released in `freeTheDriver`.
     */
    private RunningBooking booking;

    @After
    public void freeTheDriver() {
        // Ends every running booking, so no driver stays taken into the next test.
        RunningBooking.endAll();
    }

    @Test
    public void theArrivalAlertShowsOverTheTrackingScreenUntilOk() {
        booking = RunningBooking.at("9250071101", "d6");
        launch();
        // Delivers the d6 push, which starts the tracking screen that is opened next.
        booking.deliverLastPush();
        open(nextStartedActivity());

        // The d13 push starts the main screen first, and the main screen then starts the tracking
        // screen.
        booking.driverSets("d13");
        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built by hand from the started intent so the test can pause it through the controller.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainScreen.get();
        Intent tracking = nextStartedActivity();
        assertEquals(TrackingOrderActivity.class.getName(), tracking.getComponent().getClassName());
        // Android pauses the main screen as the tracking screen comes to the front.
        mainScreen.pause();
        open(tracking);
        String arrived = main.getString(R.string.driver_has_arrived);
        // A one-element array, because the wait's lambda cannot assign a local variable.
        Dialog[] alert = new Dialog[1];
        waitFor("the arrival alert", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only a dialog still showing that contains the arrival text counts as the alert.
                if (dialog.isShowing() && texts(dialog).contains(arrived)) {
                    alert[0] = dialog;
                }
            }
            return alert[0] != null;
        });

        assertTrue(texts(alert[0]).contains(main.getString(R.string.yayy)));
        assertTrue(has(alert[0].getWindow().getDecorView(), CircleImageView.class));
        // The arrival makes the phone vibrate for 500 ms.
        assertEquals(500L, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        AccountScreens.button(alert[0].getWindow().getDecorView(), main.getString(android.R.string.ok)).performClick();
        assertFalse(alert[0].isShowing());
    }

    @Test
    public void afterTheTrackingScreenIsClosedTheArrivalStillOpensTheMainScreen() {
        booking = RunningBooking.at("9250071103", "d6");
        launch();
        booking.deliverLastPush();
        // The tracking screen is built, backed out of and driven through pause, stop and destroy.
        ActivityController<TrackingOrderActivity> tracking = Robolectric.buildActivity(TrackingOrderActivity.class, nextStartedActivity()).setup();
        tracking.get().onBackPressed();
        tracking.pause().stop().destroy();
        // Clears the started list, so the check below sees only what the arrival starts.
        forgetStartedScreens();

        booking.driverSets("d13");

        // Even with no tracking screen alive, d13 still starts the main screen.
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches the view tree depth first and stops at the first view of the given class.
     */
    private static boolean has(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
