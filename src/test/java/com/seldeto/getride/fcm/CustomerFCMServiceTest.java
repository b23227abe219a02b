/*
 * Tests the app's Firebase messaging service by replaying pushes through onMessageReceived under
 * Robolectric, either pushes the local server recorded or hand-built Bundles. deliverLastPush
 * picks the newest recorded push for a phone, wraps its data map in a RemoteMessage, and drains
 * the main looper so posted work has run before the assertions. The tests then check the shown
 * notifications, the unread counter, the delivery FastSave stored and the activities that were
 * started. Bookings made by a test are ended after it, so no running booking carries into the next
 * test.
 */
package com.seldeto.getride.fcm;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.getride.local.LocalServices;
import com.google.firebase.messaging.RemoteMessage;
import com.seldeto.getride.RunningBooking;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.fragments.order.TrackingOrderActivity;
import com.seldeto.getride.utilities.FastSave;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J30: the pushes the server sends, delivered to the messaging service as Firebase would. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFCMServiceTest {

    /**
     * Set by the delivery tests. Cleanup goes through RunningBooking.endAll rather than through
     * this field.
     */
    private RunningBooking booking;

    @After
    public void endBooking() {
        // Ends the bookings RunningBooking holds, so a later test starts without a running
        // booking's screens or pushes.
        RunningBooking.endAll();
    }

    /** The server's last push to that customer, handed to the app's messaging service. */
    private static void deliverLastPush(String phone) {
        List<LocalServices.Push> pushes = services().pushes();
        LocalServices.Push push = null;
        // Scans the whole list and keeps the last match, so the newest push wins. endsWith lets a
        // bare local number match a stored number that carries a country prefix. A matching push
        // must exist, because its data is read below.
        for (LocalServices.Push each : pushes) {
            if (each.phone.endsWith(phone)) {
                push = each;
            }
        }
        // A RemoteMessage is built from a Bundle, so each data pair becomes a string extra.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : push.data.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        // setupService creates the service and runs its onCreate before the message is handed in.
        Robolectric.setupService(CustomerFCMService.class).onMessageReceived(new RemoteMessage(bundle));
        // Runs whatever the service posted to the main thread, such as a notification or an
        // activity start, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of this app started so far (permission requests pass by), or null. */
    private static Intent nextScreen() {
        Intent next;
        // Drops started intents that name no component until it finds a screen intent or the queue
        // is empty.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void anAdminPushIsShownCountedAndReopensTheMainScreen() {
        loggedInCustomer("9250003001");
        launch();
        Context app = RuntimeEnvironment.getApplication();
        // Read before the push so the assertion only needs the push to add one, whatever the count
        // was.
        int unread = GetRideManagement.getInstance(app).getCountUnreadNotification();

        services().sendAdminPush("+959250003001", "Holiday fares", "<p>Half price on Sunday.</p>");
        deliverLastPush("9250003001");

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Holiday fares", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals(unread + 1, GetRideManagement.getInstance(app).getCountUnreadNotification());
        // getSavedIntent gives the Intent wrapped in the notification's PendingIntent, which is
        // what a tap would start.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("is_reopen", false));
        // Cleared first, so the next assertion proves that creating MainActivity from the tap
        // intent set the flag.
        MainActivity.relaunch = false;
        Robolectric.buildActivity(MainActivity.class, tap).create();
        assertTrue(MainActivity.relaunch);
    }

    @Test
    public void aPushWithoutATitleOrWithoutAContentIsStillShown() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Bare Bundles with no server behind them: one carries only the notification body key, the
        // other a data title and no body.
        Bundle bodyOnly = new Bundle();
        bodyOnly.putString("gcm.notification.body", "Your driver is on the way.");
        Robolectric.setupService(CustomerFCMService.class).onMessageReceived(new RemoteMessage(bodyOnly));
        assertEquals("Your driver is on the way.", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());

        Bundle titleOnly = new Bundle();
        titleOnly.putString("type", "admin_push");
        titleOnly.putString("title", "Holiday fares");
        Robolectric.setupService(CustomerFCMService.class).onMessageReceived(new RemoteMessage(titleOnly));
        // Only the title is checked, because this message carries no content to show.
        assertEquals("Holiday fares", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void aDeliveryPushIsStoredAndOpensItsScreenOnce() {
        booking = RunningBooking.book("9250003002", "d4");
        // Waits until the main screen has stored the booking's first status, so the d6 push
        // arrives as a change rather than as the status already restored.
        waitFor("the main screen to restore d4", () -> "d4".equals(FastSave.getInstance().getString("latest_delivery_status", "")));
        services().setStatus(booking.id, "d6");
        deliverLastPush("9250003002");

        // The d6 push must open the tracking screen and store both the delivery and its id.
        Intent next = nextStartedActivity();
        assertEquals(TrackingOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d6", FastSave.getInstance().getDeliveryResponse().getDeliveryStatus());
        assertEquals(booking.id, FastSave.getInstance().getLong("latest_delivery_id_no", 0));

        // Replays the identical push; it must start no further screen.
        deliverLastPush("9250003002");
        assertNull(nextScreen());
    }

    @Test
    public void thePushOfTheStatusTheMainScreenRestoredOpensNothing() {
        booking = RunningBooking.book("9250003003", "d10");
        // Puts the d10 booking on the blocked-driver screen before the push arrives.
        booking.screen(com.seldeto.getride.ui.fragments.driver.BlockDriverFragment.class);
        // Drains the intents already queued, so the check after the push sees only what the push
        // started.
        while (nextScreen() != null) {
            // screens started before the push
        }
        deliverLastPush("9250003003");
        Intent opened = nextScreen();
        assertNull(opened);
    }
}
