/*
 * Tests of the found-driver screen. They book a search, wait for MQTT, and then have the test
 * services assign a driver, which moves the app to FoundDriverFragment. Before the assignment,
 * RxJava's io scheduler is swapped for one that drops every task, so the screen's countdown never
 * runs and cannot decide on its own. From there the tests confirm the driver (d6) and then cancel
 * from the waiting screen (d9, OrderStatusActivity), refuse the driver (d11, back to searching),
 * or let the search screen's cancel window run out and check that the found screen stays.
 */
package com.seldeto.getride.ui.fragments.driver;

import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.visibleTexts;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.RunningBooking.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.seldeto.getride.R;
import com.seldeto.getride.RunningBooking;
import com.seldeto.getride.ui.activities.OrderStatusActivity;
import com.telnetro.prefsecure.SecurePref;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17: a found driver (d4) is confirmed or refused; while waiting for the driver the order can be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class FoundDriverFragmentTest {

    private RunningBooking booking;

    @After
    public void endBooking() {
        RunningBooking.endAll();
        // Undoes the dropping io scheduler set in foundDriver. Otherwise later tests would lose
        // all their io work.
        RxJavaPlugins.reset();
    }

    private String status() {
        return booking.onServer().get("delivery_status").getAsString();
    }

    /**
     * The customer's booking, searching, then found a driver (d4 over MQTT). The 15-second counter
     * sleeps on an io thread, where the host's simulated clock would let it end at once (and
     * confirm by itself): it is held, so the customer chooses.
     */
    private FoundDriverFragment foundDriver(String phone) {
        booking = RunningBooking.book(phone, null);
        booking.screen(SearchDriverFragment.class);
        booking.waitForMqtt();
        // The executor ignores each task it is given. It is installed only after MQTT is up, so
        // earlier setup still uses the real scheduler, and before the assignment, so the found
        // screen's counter lands on it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(task -> { }));
        services().assignDriver(booking.id);
        return booking.screen(FoundDriverFragment.class);
    }

    @Test
    public void confirmTheFoundDriverThenCancelWhileWaiting() {
        FoundDriverFragment found = foundDriver("9250001701");
        // These are the driver details that the test services send with the assignment.
        assertEquals("U Kyaw Zin", found.tvDriverName.getText().toString());
        assertEquals("YGN 5B-2468", found.tvVehicleNumber.getText().toString());
        found.btnConfirmDriver.performClick();
        waitFor("the confirmation (d6)", () -> status().equals("d6"));

        WaitingDriverFragment waiting = booking.screen(WaitingDriverFragment.class);
        assertTrue(visibleTexts(booking.main).contains("Waiting for the driver…"));
        waiting.requireView().findViewById(R.id.cancelOrder).performClick();
        // Lets the confirmation dialog show before the test taps its OK button.
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(booking.main.getString(R.string.dialog_order_ok_button));
        waitFor("the cancel (d9)", () -> status().equals("d9"));
        // Cancelling from the waiting screen starts OrderStatusActivity and passes the final
        // status as an extra.
        Intent result = nextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("d9", result.getStringExtra("delivery.status.key"));
    }

    @Test
    public void theSearchScreensCancelWindowEndsQuietlyOnceADriverIsFound() {
        FoundDriverFragment found = foundDriver("9250001703");

        // Advances the main looper by the stored cancel window (pref_8, in milliseconds), so any
        // timer left behind by the search screen comes due. If the key is missing, the default of
        // 0 only runs pending tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SecurePref.getInstance().getLong("pref_8", 0)));

        // The same instance must still be shown: a late window timer must neither replace nor
        // recreate the screen.
        assertSame(found, booking.screen(FoundDriverFragment.class));
    }

    @Test
    public void refusingTheFoundDriverSearchesAgain() {
        FoundDriverFragment found = foundDriver("9250001702");
        found.btnCancelDriver.performClick();
        waitFor("the search again (d11)", () -> status().equals("d11"));
        booking.screen(SearchDriverFragment.class);
    }
}
