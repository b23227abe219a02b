/*
 * Tests the tracking screen of a running booking. `RunningBooking` puts the booking at a driver
 * status, and `services().moveDriver` sends the driver's position, which reaches the app over
 * MQTT. The driver's marker is read by reflection from the `markerDriver` field and polled with
 * repeated `idle` calls until it sits within 1e-6 degrees of the target. Further tests cover the
 * dial and SMS intents, cancelling with a listed reason, cancelling with a free-text reason, and
 * opening the screen with no booking or no location permission. After each test, every booking is
 * ended and any RxJava error handler is reset.
 */
package com.seldeto.getride.ui.fragments.order;

import static com.seldeto.getride.AppTestSupport.field;
import static com.seldeto.getride.AppTestSupport.gpsOn;
import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.visibleTexts;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.RunningBooking.forgetStartedScreens;
import static com.seldeto.getride.RunningBooking.idle;
import static com.seldeto.getride.RunningBooking.nextStartedIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.seldeto.getride.R;
import com.seldeto.getride.RunningBooking;
import com.seldeto.getride.ui.activities.OrderStatusActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: tracking the driver on the map, calling and texting the driver, cancelling with a reason. */
@RunWith(RobolectricTestRunner.class)
public class TrackingOrderActivityTest {

    private RunningBooking booking;

    @After
    public void freeTheDriver() {
        RunningBooking.endAll();
        // Drops the error handler that one test installs, so it cannot catch errors in later
        // tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void openedWithNoBookingKeptTheScreenStaysEmpty() {
        // A logged-in customer with no booking, so the screen has no kept booking to show.
        loggedInCustomer("9250071003");
        launch();
        gpsOn();

        TrackingOrderActivity tracking = open(new Intent(RuntimeEnvironment.getApplication(), TrackingOrderActivity.class));
        idle(Duration.ofMillis(200));

        // With nothing to show, the screen stays open and the driver name stays empty.
        assertFalse(tracking.isFinishing());
        assertEquals("", ((TextView) tracking.findViewById(R.id.driverName)).getText().toString());
    }

    @Test
    public void withoutALocationPermissionTheScreenOpensWithoutAnError() {
        booking = RunningBooking.at("9250071004", "d6");
        launch();
        booking.deliverLastPush();
        // The phone's GPS is on, but the customer has not let the app use it.
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The provider is enabled, but the location permissions are not granted.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Throwable> errors = new ArrayList<>();
        // Collects RxJava errors that reach the global handler. An empty list, printed as "[]",
        // means that none occurred.
        RxJavaPlugins.setErrorHandler(errors::add);

        TrackingOrderActivity tracking = open(nextStartedActivity());
        idle(Duration.ofMillis(200));

        assertEquals("[]", errors.toString());
        assertTrue(visibleTexts(tracking).contains("U Kyaw Zin"));
    }

    @Test
    public void theDriverMovesOnTheMapAndTheCustomerCallsTextsAndCancels() {
        booking = RunningBooking.at("9250071001", "d4");
        launch();
        // Moving the driver from d4 to d6 starts the tracking screen.
        booking.driverSets("d6");
        Intent next = nextStartedActivity();
        assertEquals(TrackingOrderActivity.class.getName(), next.getComponent().getClassName());
        // The customer lets the app know where the phone is.
        LocationManager gps = gpsOn();
        TrackingOrderActivity tracking = open(next);
        // The screen shows the driver's name, plate and car from the booking.
        assertTrue(visibleTexts(tracking).containsAll(java.util.Arrays.asList("U Kyaw Zin", "YGN 5B-2468", "Toyota Probox")));

        // The driver drives toward the pick-up: each fix reaches the app over MQTT.
        LatLng start = driverMarker(tracking).getPosition();
        // Steps the driver 0.0001 degrees south-west per round until the marker first leaves its
        // start, then proves that fixes are arriving. The first round sends 16.7759, 96.1599. The
        // loop fails after 99 rounds.
        for (int i = 1; driverMarker(tracking).getPosition().equals(start); i++) {
            assertTrue("the driver's marker never moved", i < 100);
            services().moveDriver(booking.id, 16.7760 - 0.0001 * i, 96.1600 - 0.0001 * i);
            idle(Duration.ofMillis(200));
        }
        services().moveDriver(booking.id, 16.7750, 96.1590);
        // A fixed point: the marker must settle on it within the tolerance used by `near`.
        waitForMarker(tracking, new LatLng(16.7750, 96.1590));
        // Due north: only the latitude changes.
        services().moveDriver(booking.id, 16.7755, 96.1590);
        waitForMarker(tracking, new LatLng(16.7755, 96.1590));

        // The customer switches the phone's GPS off while the driver comes: the screen stays.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Lets the app react to the provider being switched off before checking that the screen
        // stayed open.
        idle(Duration.ofMillis(100));
        assertTrue(!tracking.isFinishing());

        // Clears earlier starts, so `nextStartedIntent` returns the dial intent.
        forgetStartedScreens();
        tracking.findViewById(R.id.call).performClick();
        Intent call = nextStartedIntent();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Calling and texting both use the driver's number from the booking.
        assertEquals("tel:09450012345", call.getDataString());
        tracking.findViewById(R.id.sms).performClick();
        Intent sms = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:09450012345", sms.getDataString());

        // Cancel, "cannot call the driver" (the second reason).
        tracking.findViewById(R.id.cancelOrder).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = reasons.getListView();
        // Picks list item 1, passing the view, position and id that a real tap on that row would
        // give.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent result = nextStartedActivity();

        JsonObject onServer = booking.onServer();
        // The server marks the booking d9 and stores the code c12 for reason index 1.
        assertEquals("d9", onServer.get("delivery_status").getAsString());
        assertEquals("c12", onServer.get("cancel_reason").getAsString());
        assertEquals(OrderStatusActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("d9", result.getStringExtra("delivery.status.key"));
        // Cancelling finishes the tracking screen and opens the order status screen, whose intent
        // carries the new status.
        assertTrue("the cancelled booking's tracking screen stays behind the result", tracking.isFinishing());
    }

    @Test
    public void anOtherReasonShorterThanFiveLettersIsAskedAgain() {
        booking = RunningBooking.at("9250071002", "d6");
        launch();
        booking.deliverLastPush();
        TrackingOrderActivity tracking = open(nextStartedActivity());

        tracking.findViewById(R.id.cancelOrder).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = reasons.getListView();
        // Item 4 opens a second dialog that asks for the reason in words.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work that shows the second dialog.
        idle(Duration.ZERO);
        AlertDialog other = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText note = other.findViewById(R.id.reasonEditText);
        // Four letters, one short of the minimum of five.
        note.setText("late");
        other.findViewById(R.id.okButton).performClick();
        idle(Duration.ofMillis(500));

        assertEquals("Reason is too short write 5 letters or more.", ShadowToast.getTextOfLatestToast());
        assertTrue(other.isShowing());
        // A rejected note keeps the dialog open and leaves the booking at d6 on the server.
        assertEquals("d6", booking.onServer().get("delivery_status").getAsString());

        note.setText("The driver went the wrong way");
        other.findViewById(R.id.okButton).performClick();
        Intent result = nextStartedActivity();
        JsonObject onServer = booking.onServer();
        // A written reason is stored on the server as code c0, together with the note.
        assertEquals("c0", onServer.get("cancel_reason").getAsString());
        assertEquals("The driver went the wrong way", onServer.get("cancel_note").getAsString());
        assertEquals(OrderStatusActivity.class.getName(), result.getComponent().getClassName());
    }

    private static void waitForMarker(TrackingOrderActivity tracking, LatLng where) {
        // Polls for up to 100 rounds of 500 ms each. The assertion message reports where the
        // marker actually ended up.
        for (int i = 0; i < 100 && !near(driverMarker(tracking).getPosition(), where); i++) {
            idle(Duration.ofMillis(500));
        }
        assertTrue("the marker is at " + driverMarker(tracking).getPosition(), near(driverMarker(tracking).getPosition(), where));
    }

    private static boolean near(LatLng a, LatLng b) {
        // Both coordinates must be within 1e-6 degrees of the target.
        return Math.abs(a.latitude - b.latitude) < 1e-6 && Math.abs(a.longitude - b.longitude) < 1e-6;
    }

    /** The driver's marker on the tracking map. */
    static Marker driverMarker(TrackingOrderActivity tracking) {
        // The marker field may still be null until the map has placed the driver, so the wait
        // covers that.
        waitFor("the driver's marker", () -> marker(tracking) != null);
        return marker(tracking);
    }

    private static Marker marker(TrackingOrderActivity tracking) {
        // Reads the private `markerDriver` field through the `field` reflection helper.
        return field(TrackingOrderActivity.class, "markerDriver", tracking);
    }
}
