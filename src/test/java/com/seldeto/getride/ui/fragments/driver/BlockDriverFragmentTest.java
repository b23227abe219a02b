/*
 * Robolectric tests take a booking that starts blocked (d10) through the block screen. One test
 * waits for the countdown to enable the retry button, then taps it and expects the server to show
 * a new search (d11) on the search screen. The other test cancels while offline, which shows the
 * no-network dialog and leaves the status at d10. It then cancels again online, reaching d9 and
 * the booking screen. Each test keeps its booking in a field, which status() reads.
 */
package com.seldeto.getride.ui.fragments.driver;

import static com.seldeto.getride.AppTestSupport.offline;
import static com.seldeto.getride.AppTestSupport.online;
import static com.seldeto.getride.AppTestSupport.texts;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.seldeto.getride.R;
import com.seldeto.getride.RunningBooking;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J16: a blocked order (d10) counts down one hour, then searches again; it can be cancelled. The
 * counting thread's one-second sleeps are the host's simulated clock, so the hour passes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockDriverFragmentTest {

    private RunningBooking booking;

    @After
    public void endBooking() {
        // The call is static and does not use the field, so it still runs when a test fails before
        // assigning the booking.
        RunningBooking.endAll();
    }

    private String status() {
        // Reads the server's record, not the screen, so the asserts check what was actually sent.
        return booking.onServer().get("delivery_status").getAsString();
    }

    /** A finger down and up on the view, as a person taps (a disabled button takes no click). */
    private static void touch(View view) {
        // Both events share one down time, and the up comes 50 ms later at the same point, so the
        // view treats them as a tap. A disabled view consumes them without clicking.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The click runs from a message posted on the up event, so the main looper must be idled
        // before any effect can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterTheHourTryAgainSearches() {
        booking = RunningBooking.book("9250001601", "d10");
        BlockDriverFragment block = booking.screen(BlockDriverFragment.class);

        // The enabled retry button is the sign that the countdown has ended, and its text must
        // then read all zeros.
        waitFor("the hour to pass", () -> block.btnRetry.isEnabled());
        assertEquals("00:00:00", block.tvTime.getText().toString());
        // Here touch is used rather than performClick, so the tap only works if the button really
        // is enabled.
        touch(block.btnRetry);
        waitFor("the search again (d11)", () -> status().equals("d11"));
        booking.screen(SearchDriverFragment.class);
    }

    @Test
    public void cancelWhileOfflineSendsNothingThenCancelsOnline() throws InterruptedException {
        booking = RunningBooking.book("9250001602", "d10");
        BlockDriverFragment block = booking.screen(BlockDriverFragment.class);
        // The returned network info is kept so that online(network) can restore it later.
        NetworkInfo network = offline();
        touch(block.btnCancelOrder);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(booking.main.getString(R.string.dialog_network_not_available_message)));
        // Still d10 on the server, proving the offline cancel sent nothing.
        assertEquals("d10", status());
        ShadowDialog.getLatestDialog().dismiss();

        online(network);
        Thread.sleep(900);
        touch(block.btnCancelOrder);
        waitFor("the cancel (d9)", () -> status().equals("d9"));
        waitFor("the booking screen", () -> booking.main.findViewById(R.id.pickup_frame).getVisibility() == View.VISIBLE);
    }

}
