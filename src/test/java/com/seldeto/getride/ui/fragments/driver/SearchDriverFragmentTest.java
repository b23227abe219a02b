/*
 * Tests of the search screen and its cancel window, which is stored in pref_8 in milliseconds.
 * status() reads the server's record. noCourierThenTryAgain sets "no courier" (d5), waits for the
 * retry button, and taps "book again" until the server shows a new search (d11) and the button
 * hides. The tests cover four cases: cancelling within the window leads to d9 and the booking
 * screen; a retry starts a full new window; switching GPS off and on keeps the same search screen;
 * and a cancel after the window is refused with a toast, leaving the status at d3.
 */
package com.seldeto.getride.ui.fragments.driver;

import static com.seldeto.getride.AppTestSupport.gpsOn;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.visibleTexts;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.RunningBooking.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.seldeto.getride.R;
import com.seldeto.getride.RunningBooking;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.utilities.FastSave;
import com.telnetro.prefsecure.SecurePref;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J15: searching for a driver; "no courier" and the retry, cancel within the window, and after it. */
@RunWith(RobolectricTestRunner.class)
public class SearchDriverFragmentTest {

    private RunningBooking booking;

    @After
    public void endBooking() {
        RunningBooking.endAll();
    }

    private String status() {
        return booking.onServer().get("delivery_status").getAsString();
    }

    @Test
    public void noCourierThenTryAgainThenCancelWithinTheWindow() {
        booking = RunningBooking.book("9250001501", null);
        SearchDriverFragment search = booking.screen(SearchDriverFragment.class);
        assertTrue(visibleTexts(booking.main).contains("Looking for a driver…"));
        // The status changes the helper makes on the server reach the app over this MQTT link.
        booking.waitForMqtt();

        noCourierThenTryAgain();
        // Looked up again, because the helper may have seen the search screen shown anew.
        search = booking.screen(SearchDriverFragment.class);

        search.requireView().findViewById(R.id.cancelOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the cancel dialog sends the cancel.
        tapInDialog(booking.main.getString(R.string.string_ok));
        waitFor("the cancel (d9)", () -> status().equals("d9"));
        waitFor("the booking screen", () -> booking.main.findViewById(R.id.pickup_frame).getVisibility() == View.VISIBLE
                && booking.main.findViewById(R.id.main_frame).getVisibility() == View.GONE);
        // After a cancel, the app no longer treats the booking as new.
        assertFalse(GetRideManagement.getInstance(booking.main).isNewBooking());
    }

    @Test
    public void aRetryAfterNoCourierGetsAWholeCancelWindow() {
        booking = RunningBooking.book("9250001504", null);
        booking.screen(SearchDriverFragment.class);
        booking.waitForMqtt();
        // For example, with a 60 s window, 30 s pass before d5. The next 31 s reach 61 s, past the
        // first window but only about 31 s into the retry's window, so cancelling is still
        // allowed. A further 30 s reaches about 61 s into the retry's window, which has then
        // ended.
        long window = SecurePref.getInstance().getLong("pref_8", 0);
        // Half the first search's window passes before no courier is found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(window / 2));

        noCourierThenTryAgain();

        // The first search's window has ended; the retry's has not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(window / 2 + 1000));
        assertFalse(FastSave.getInstance().getBoolean("is_cancel_disable", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(window / 2));
        assertTrue(FastSave.getInstance().getBoolean("is_cancel_disable", false));
    }

    @Test
    public void gpsSwitchedOffAndOnKeepsTheSearchScreen() {
        LocationManager gps = gpsOn();
        booking = RunningBooking.book("9250001503", null);
        SearchDriverFragment search = booking.screen(SearchDriverFragment.class);
        // Waits until the fragment itself listens for GPS updates, so the provider switch below
        // reaches it.
        waitFor("the search screen's location updates", () -> shadowOf(gps).getLocationUpdateListeners().contains(search));

        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();

        // The same instance shows that the switch neither replaced nor recreated the screen.
        assertSame(search, booking.screen(SearchDriverFragment.class));
    }

    @Test
    public void cancelAfterTheWindowIsRefused() {
        booking = RunningBooking.book("9250001502", null);
        SearchDriverFragment search = booking.screen(SearchDriverFragment.class);
        long window = SecurePref.getInstance().getLong("pref_8", 0);
        // The configured cancellation time is in seconds, and the stored window equals it times
        // 1000.
        assertEquals(services().config().get("customer_cancellation_time").getAsLong() * 1000, window);

        // Advances exactly one whole window, so the cancel lands at its end and is refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(window));
        search.requireView().findViewById(R.id.cancelOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(booking.main.getString(R.string.cannot_cancel_order), ShadowToast.getTextOfLatestToast());
        assertTrue(FastSave.getInstance().getBoolean("is_cancel_disable", false));
        // The status is still the searching status, d3: nothing was cancelled.
        assertEquals("d3", status());
    }

    /**
     * No courier is found (d5), and the customer tries again until the search runs anew (d11). The
     * main screen may read the delivery again meanwhile (its network callback) and show the search
     * screen anew, with its dialog anew: as a person would, tap the dialog that shows.
     */
    private void noCourierThenTryAgain() {
        services().setStatus(booking.id, "d5");
        waitFor("the retry button", () -> booking.screen(SearchDriverFragment.class).requireView()
                .findViewById(R.id.retryOrder).getVisibility() == View.VISIBLE);
        // A one-element array acts as a counter that the lambda can change.
        int[] polls = {0};
        waitFor("the search again (d11)", () -> {
            // Taps on polls 0, 50, 100 and so on, which spaces the taps apart while still reaching
            // a dialog that reappears.
            if (polls[0]++ % 50 == 0) {
                RunningBooking.tapIfShown(booking.main.getString(R.string.book_again));
            }
            return status().equals("d11");
        });
        // The retry button must be hidden on whichever search screen is showing now.
        waitFor("the search screen without its retry button", () -> booking.screen(SearchDriverFragment.class)
                .requireView().findViewById(R.id.retryOrder).getVisibility() == View.GONE);
    }
}
