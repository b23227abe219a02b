/*
 * Runs the MQTT service during a running booking and checks which local broadcasts reach the
 * screens. Each test shows a booking on the search screen, registers one receiver for the
 * service's four actions, and waits until MQTT is ready before the server publishes. Every
 * received Intent goes into handed. next waits for one action and then clears the list, so each
 * step sees only the broadcasts that came after the previous one. The second test publishes on a
 * foreign topic and on the customer's own topic and expects only the customer's message to be
 * handed on.
 */
package com.seldeto.getride.mqtt;

import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seldeto.getride.RunningBooking;
import com.seldeto.getride.models.Driver;
import com.seldeto.getride.ui.fragments.driver.SearchDriverFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J31: the MQTT service that the main screen starts hands the server's messages on the customer's topic to the screens. */
@RunWith(RobolectricTestRunner.class)
public class DriverLocationServiceTest {

    private RunningBooking booking;
    /**
     * Filled by the receiver; next and the tests read and clear it.
     */
    private final List<Intent> handed = new ArrayList<>();
    private final BroadcastReceiver screens = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handed.add(intent);
        }
    };

    @After
    public void endBooking() {
        RunningBooking.endAll();
    }

    private Intent next(String action) {
        // A one-slot array lets the lambda hand out its result, since a local variable captured by
        // a lambda must be effectively final.
        Intent[] found = new Intent[1];
        waitFor(action, () -> {
            // Keeps the last Intent of that action, so if the action came twice the newer one is
            // returned.
            for (Intent each : handed) {
                if (each.getAction().equals(action)) {
                    found[0] = each;
                }
            }
            return found[0] != null;
        });
        // Clears every collected Intent, other actions included, so the following step only sees
        // broadcasts sent after it.
        handed.clear();
        return found[0];
    }

    private void listen() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{DriverLocationService.DRIVER_LOCATION_INTENT_FILTER, DriverLocationService.FOUND_DRIVER_INTENT_FILTER,
                DriverLocationService.NO_COURIER_INTENT_FILTER, DriverLocationService.COMPLETED_DELIVERY_INTENT_FILTER}) {
            filter.addAction(action);
        }
        // Registers with the app's LocalBroadcastManager, not for system-wide broadcasts.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(screens, filter);
    }

    @Test
    public void theServersMessagesReachTheScreens() {
        booking = RunningBooking.book("9250003101", null);
        booking.screen(SearchDriverFragment.class);
        listen();
        booking.waitForMqtt();
        // Drops anything broadcast while the booking was being set up.
        handed.clear();

        services().assignDriver(booking.id);
        // Each server action is followed by a wait for its broadcast. Assigning a driver yields
        // the driver parcel, a move yields coordinates and the delivery id, d5 yields the
        // no-courier action, and d8 yields the completed action with its status.
        Driver driver = next(DriverLocationService.FOUND_DRIVER_INTENT_FILTER).getParcelableExtra(DriverLocationService.DRIVER_INFO_KEY);
        assertEquals("U Kyaw Zin", driver.getFullname());
        services().moveDriver(booking.id, 16.79, 96.155);
        Intent location = next(DriverLocationService.DRIVER_LOCATION_INTENT_FILTER);
        assertEquals(16.79, location.getDoubleExtra(DriverLocationService.DRIVER_LATITUDE_KEY, 0), 1e-9);
        assertEquals(96.155, location.getDoubleExtra(DriverLocationService.DRIVER_LONGITUDE_KEY, 0), 1e-9);
        assertEquals(booking.id, location.getIntExtra(DriverLocationService.DRIVER_DELIVERY_ID_KEY, 0));
        services().setStatus(booking.id, "d5");
        next(DriverLocationService.NO_COURIER_INTENT_FILTER);
        services().setStatus(booking.id, "d8");
        assertEquals("d8", next(DriverLocationService.COMPLETED_DELIVERY_INTENT_FILTER).getStringExtra(DriverLocationService.DELIVERY_STATUS_KEY));
    }

    @Test
    public void anotherCustomersTopicIsNotHandedOn() {
        booking = RunningBooking.book("9250003102", null);
        booking.screen(SearchDriverFragment.class);
        listen();
        booking.waitForMqtt();
        handed.clear();

        // Published first, on another topic, so if it were handed on it would arrive before or
        // with the customer's own message.
        services().publish("getride/someone-else", "{\"type\":\"delivery_status\",\"params\":{\"delivery_id\":" + booking.id
                + ",\"delivery_status\":\"d5\"}}");
        services().publish(booking.topic(), "{\"type\":\"driver_location\",\"params\":{\"delivery_id\":" + booking.id
                + ",\"location\":\"16.79,96.155\"}}");
        // Waits for the first broadcast, then runs the main looper for one more second so a late
        // broadcast from the foreign topic would still be counted.
        waitFor("the customer's own message", () -> !handed.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, handed.size());
        assertEquals(DriverLocationService.DRIVER_LOCATION_INTENT_FILTER, handed.get(0).getAction());
    }
}
