/*
 * Robolectric tests of the ride page on the main screen. Each test grants location permission,
 * simulates a GPS fix, logs a customer in, builds MainActivity and finds its RideFragment; it then
 * drives the fragment with touches, dialog buttons and AddressActivity results it hands back
 * itself. Results are checked on the fragment's views, the shown dialogs and the last booking the
 * local services received. The helpers share state through the screen, main, ride and shownFare
 * fields, so openRideScreen or openMainScreen must run first and chooseDropOff before any check on
 * shownFare.
 */
package com.seldeto.getride.ui.fragments.whereyougo.ride;

import static com.seldeto.getride.AppTestSupport.field;
import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.place;
import static com.seldeto.getride.AppTestSupport.send;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.texts;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.ui.fragments.AccountScreens.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.getride.local.LocalServices;
import com.google.gson.JsonObject;
import com.seldeto.getride.R;
import com.seldeto.getride.models.Address;
import com.seldeto.getride.mqtt.DriverLocationService;
import com.seldeto.getride.ui.activities.AddressActivity;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.fragments.BaseMap;
import com.seldeto.getride.ui.fragments.whereyougo.WhereYouGoFragment;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J8 book a ride, J11 promo code, J12 note to driver, J13 new-user promo message: the main screen
 * of a logged-in customer in Yangon, with a location fix at the central railway station.
 */
@RunWith(RobolectricTestRunner.class)
public class RideFragmentTest {

    /**
     * Kept so a test can re-create the activity through the same controller.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    /**
     * Set by openMainScreen to the first ride page found; a test that re-creates the activity must
     * look it up again.
     */
    private RideFragment ride;

    @After
    public void resetRx() {
        // Undoes the error handler the permission test installs, so later tests do not collect
        // their Rx errors into that test's list.
        RxJavaPlugins.reset();
        // A booking's later messages would reach the next test's screens: the next test starts
        // the services anew.
        LocalServices.stop();
    }

    @Test
    public void aRideIsBookedFromTheFixToTheSearchForADriver() throws Exception {
        // Returns only once the vehicle tabs have been built.
        openRideScreen("9250004001");
        assertEquals(4, ride.vehicleTab.getTabCount());
        // The preselected vehicle, before any tab is touched.
        assertEquals("Tuk Tuk", ride.chosenVehicle.getName());

        chooseDropOff(place("Shwedagon Pagoda", 16.7983, 96.1497));
        // TabLayout keeps its tab views in a strip that is its first child, so child 1 of that
        // strip is the second tab's view; it is touched the way a finger would touch it.
        tap(((ViewGroup) ride.vehicleTab.getChildAt(0)).getChildAt(1));
        // Both parts are needed: the name changes before the new fare arrives, and the fare must
        // differ from the one chooseDropOff recorded.
        waitFor("the car's fare", () -> ride.chosenVehicle.getName().equals("Car")
                && !ride.moneyText.getText().toString().equals(shownFare));
        // Taken before the click so bookingReceived can tell the new booking from an earlier
        // delivery, or from none.
        JsonObject before = services().lastDelivery();
        ride.book.performClick();

        JsonObject delivery = bookingReceived(before);
        assertEquals("Car", delivery.get("vehicle_name").getAsString());
        assertEquals("Yangon Central Railway Station", delivery.get("pick_up_name").getAsString());
        assertEquals("Shwedagon Pagoda", delivery.get("drop_off_name").getAsString());
        assertEquals(16.7983, delivery.get("drop_off_lat").getAsDouble(), 1e-6);
        // No payment method is chosen in this test, and CASH is expected.
        assertEquals("CASH", delivery.get("payment_method").getAsString());
        // The fare sent must be exactly the text shown, not a value computed again.
        assertEquals(ride.moneyText.getText().toString(), delivery.get("final_fare").getAsString());
    }

    @Test
    public void withoutAFareTheRideCannotBeBooked() {
        openRideScreen("9250004002");
        // Once the start's place lookups are done, the customer pins the pickup by moving the map a
        // little, so the address screen is asked for both places.
        for (int i = 0; i < 10; i++) {
            // Idling only runs what is already posted; the sleep gives background lookups real
            // time to post their results, about one second over the ten rounds.
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(100);
        }
        // A move of a few metres from the fix at 16.7806, 96.1619 at the current zoom, so only the
        // pickup pin changes.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(16.7810, 96.1622), map().getCameraPosition().zoom));
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = tapDropOff();
        // The network drops before the route and the fare have come.
        LocalServices.stop();
        // Handed back after the stop, so the route and fare requests the result sets off find no
        // server.
        handBack(request, place("Shwedagon Pagoda", 16.7983, 96.1497));
        // Runs the delayed main-thread tasks of the next two seconds as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, ride.book.getVisibility());
        // The button shows but cannot be pressed without a fare.
        assertFalse(ride.book.isEnabled());
    }

    @Test
    public void aDropOffOutsideTheServedCitiesIsRefused() throws InterruptedException {
        openRideScreen("9250004008");
        chooseDropOff(place("Sule Pagoda", 16.7748, 96.1588));
        // The pickup is now an address: a new drop-off is checked against the served cities. The
        // field takes one touch in 800 ms.
        Thread.sleep(800);
        // Bago, at 17.3352, 96.4797, is expected to lie outside every served city.
        handBack(tapDropOff(), place("Bago", 17.3352, 96.4797));
        // Read from the app's resources so the check follows the app's own wording.
        String refusal = main.getString(R.string.frag_where_our_service_not_sp_current_city);
        waitFor("the refusal", () -> shownDialogTexts().contains(refusal));

        Dialog dialog = ShadowDialog.getLatestDialog();
        button(dialog.getWindow().getDecorView(), "OK").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK the booking button is hidden and the drop-off field is shown again, emptied.
        assertEquals(View.GONE, ride.book.getVisibility());
        assertEquals(View.VISIBLE, ride.dropOffText.getVisibility());
        assertEquals("", ride.dropOffText.getText().toString());
    }

    @Test
    public void aVehicleTappedAfterTheListCameAgainShowsEachNearbyDriverOnce() {
        openRideScreen("9250004010");
        // The list comes again once the pickup's city is known.
        chooseDropOff(place("Shwedagon Pagoda", 16.7983, 96.1497));

        tap(((ViewGroup) ride.vehicleTab.getChildAt(0)).getChildAt(1));
        // At least one driver marker must appear before they are counted.
        waitFor("the cars nearby", () -> !driverMarkers().isEmpty());
        // A further second of rounds lets any repeated marker from a second request arrive before
        // the count.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();

        for (Map.Entry<String, Integer> driver : driverMarkers().entrySet()) {
            // A count of 2 under one key, such as two markers at the same driver's position, fails
            // the test.
            assertEquals("markers at " + driver.getKey(), 1, (int) driver.getValue());
        }
    }

    @Test
    public void theMainScreenMadeAgainShowsItsOwnRidePage() {
        openRideScreen("9250004011");
        // On a phone the started MQTT service outlives the screen; Robolectric ends a service with
        // its last binding, so the test holds one across the re-creation.
        Application app = RuntimeEnvironment.getApplication();
        // The empty connection only holds the binding that keeps the service alive through the
        // re-creation.
        app.bindService(new Intent(app, DriverLocationService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();

        // Destroys and rebuilds the activity; the old main and ride references then belong to the
        // destroyed screen.
        screen.recreate();
        main = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        List<RideFragment> rides = pages(main, RideFragment.class);
        // Exactly one ride page across the activity's fragments and the where-you-go fragment's
        // children.
        assertEquals(1, rides.size());
        ride = rides.get(0);
        // The page's view may not exist yet right after re-creation, so it is checked before the
        // tabs.
        waitFor("the vehicle tabs", () -> ride.getView() != null && ride.vehicleTab.getTabCount() > 0);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The re-created screen must build its second tab, the rental one, again.
        waitFor("the rental tab", () -> tabs.getTabCount() == 2);
    }

    @Test
    public void withoutALocationPermissionTheMainScreenOpensWithoutAnError() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is on, but no location permission is granted in this test.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        loggedInCustomer("9250004012");
        List<Throwable> errors = new ArrayList<>();
        // Collects every error that reaches RxJava's global handler instead of letting it go to
        // the default one.
        RxJavaPlugins.setErrorHandler(errors::add);

        main = open(launch());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Compared as text so a failure prints the errors collected.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void aPromoTappedBeforeAnyVehicleListCameOpensNothing() {
        // The server is down while the screen asks for the vehicles of the pin's city.
        openMainScreen("9250004013", false);
        // The pin still becomes the pickup with the server down.
        waitFor("the pin as the pickup", () -> ride.pickUpAddress != null);
        // No vehicle list arrived, so none is chosen.
        assertEquals(null, ride.chosenVehicle);
        Intent request = tapDropOff();
        handBack(request, place("Shwedagon Pagoda", 16.7983, 96.1497));

        ride.promoCodeLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No promo dialog is added under its tag.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("PromoDialogFragment"));
    }

    @Test
    public void aPromoCodeLowersTheFareShown() {
        openRideScreen("9250004003");
        chooseDropOff(place("Shwedagon Pagoda", 16.7983, 96.1497));
        // The shown fare must be plain digits, or parseLong throws.
        long fare = Long.parseLong(shownFare);

        DialogFragment dialog = enterPromo("save500");
        waitFor("the dialog to close", () -> !dialog.isAdded());

        // For a shown fare of 3000, the struck fare reads 3000 and the fare 2500.
        assertEquals(String.valueOf(fare), ride.moneyBeforePromoCodeText.getText().toString());
        assertEquals(String.valueOf(fare - 500), ride.moneyText.getText().toString());
        // The code typed in lower case is shown in upper case.
        assertEquals("SAVE500", ride.promoCodeText.getText().toString());
    }

    @Test
    public void aDeletedPromoCodeLeavesTheNextDropOffItsOwnFare() throws InterruptedException {
        openRideScreen("9250004009");
        chooseDropOff(place("Shwedagon Pagoda", 16.7983, 96.1497));
        DialogFragment applied = enterPromo("save500");
        waitFor("the dialog to close", () -> !applied.isAdded());
        String withPromo = ride.moneyText.getText().toString();
        // Opened again, the dialog's button deletes the code.
        ride.promoCodeLayout.performClick();
        // Opened again with a code applied, the same OK button now deletes the code.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PromoDialogFragment")).getDialog().findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Real time for the drop-off field's one-touch window.
        Thread.sleep(800);
        handBack(tapDropOff(), place("Sule Pagoda", 16.7748, 96.1588));

        // The new fare must differ from both the first drop-off's fare and the fare with the
        // promo, and booking must be possible again.
        waitFor("the new drop-off's fare", () -> ride.book.isEnabled() && ride.moneyText.length() > 0
                && !ride.moneyText.getText().toString().equals(shownFare) && !ride.moneyText.getText().toString().equals(withPromo));
    }

    @Test
    public void anUnknownPromoCodeShowsTheServersMessage() {
        openRideScreen("9250004004");
        chooseDropOff(place("Sule Pagoda", 16.7748, 96.1588));

        DialogFragment dialog = enterPromo("NOSUCHCODE");
        EditText field = dialog.getDialog().findViewById(R.id.edtPromoCode);
        // The server's refusal shows as the field's error, not as a dialog.
        waitFor("the server's answer", () -> field.getError() != null);

        assertEquals("This promo code does not exist.", field.getError().toString());
        // The dialog stays open, and the fare stays what it was before the code.
        assertTrue(dialog.isAdded());
        assertEquals(shownFare, ride.moneyText.getText().toString());
    }

    @Test
    public void theNoteToTheDriverGoesWithTheBookingTrimmed() throws Exception {
        openRideScreen("9250004005");
        chooseDropOff(place("Sule Pagoda", 16.7748, 96.1588));

        ride.noteDriverLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment note = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NoteDriverDialogFragment");
        ((EditText) note.getDialog().findViewById(R.id.txtNote)).setText("  Blue gate, second floor  ");
        note.getDialog().findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject before = services().lastDelivery();
        ride.book.performClick();

        assertEquals("Blue gate, second floor", bookingReceived(before).get("delivery_note").getAsString());
    }

    @Test
    public void aCustomerWhoseOnlyTripHadANewUserPromoSeesTheMessage() throws Exception {
        // The login's authorization is reused to book trips directly on the server before the
        // screen opens.
        JsonObject login = loggedInCustomer("9250004006");
        finishedTrip(login, "NEWRIDE");

        openRideScreen("9250004006");

        waitFor("the message", () -> shownDialogTexts().contains(
                "Thank you for your first ride with the promo code NEWRIDE. Welcome to GetRide!"));
    }

    @Test
    public void aCustomerWithTwoTripsSeesNoNewUserMessage() throws Exception {
        JsonObject login = loggedInCustomer("9250004007");
        finishedTrip(login, "NEWRIDE");
        finishedTrip(login, "");

        openRideScreen("9250004007");
        // Gives a message the time to show before its absence is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(shownDialogTexts().contains("Thank you for your first ride"));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The booking as the server received it. The main looper is not run meanwhile: once the search
     * for a driver shows, its screen keeps posting to the looper, so idling it never ends.
     */
    private static JsonObject bookingReceived(JsonObject before) throws InterruptedException {
        // Real-time deadline of 20 seconds, since the main looper is not idled here.
        long end = System.currentTimeMillis() + 20_000;
        JsonObject delivery = before;
        // Null counts as not yet arrived: with no earlier delivery, before is null and the loop
        // waits for a first one.
        while ((delivery == null || delivery.equals(before)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            delivery = services().lastDelivery();
        }
        // Fails on timeout instead of returning the stale delivery.
        assertTrue("the booking reached the server", delivery != null && !delivery.equals(before));
        return delivery;
    }

    /**
     * Set by chooseDropOff after the list comes again; null until then.
     */
    private String shownFare;

    /** Location permission, a fix in Yangon, a logged-in customer, the main screen with its vehicle tabs. */
    private void openRideScreen(String phone) {
        openMainScreen(phone, true);
        // Without the server the tabs may never come; openMainScreen alone is used then.
        waitFor("the vehicle tabs", () -> ride.vehicleTab.getTabCount() > 0);
    }

    /** Location permission, a fix in Yangon, a logged-in customer, the main screen; the server up or down once it has started. */
    private void openMainScreen(String phone, boolean serverUp) {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted, so either check in the app passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Same coordinates as the station that handBack returns as the pickup, which driverMarkers
        // also skips.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.7806);
        fix.setLongitude(96.1619);
        // A 5 m accuracy and the current time keep the fix from looking stale or rough.
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        loggedInCustomer(phone);

        Intent start = launch();
        if (!serverUp) {
            // Stopped here, everything the activity asks for at start finds the server down.
            LocalServices.stop();
        }
        // setup takes the activity through create, start and resume.
        screen = Robolectric.buildActivity(MainActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main = screen.get();
        // Throws if no ride page exists yet.
        ride = pages(main, RideFragment.class).get(0);
    }

    /** The main screen's pages of that kind: the where-you-go fragment's, and any the activity holds. */
    private static <T extends Fragment> List<T> pages(MainActivity main, Class<T> kind) {
        List<T> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                pages.add(kind.cast(f));
            } else if (f instanceof WhereYouGoFragment && f.isAdded()) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (kind.isInstance(page)) {
                        pages.add(kind.cast(page));
                    }
                }
            }
        }
        return pages;
    }

    /** The ride page's map. */
    private GoogleMap map() {
        // Reads the private googleMap field that BaseMap holds for this page.
        return field(BaseMap.class, "googleMap", ride);
    }

    /** How many markers the ride map shows at each place other than the pickup and the drop-off. */
    private Map<String, Integer> driverMarkers() {
        Map<String, Integer> counts = new HashMap<>();
        // The map's private list of markers, read as a field.
        List<Marker> markers = field(GoogleMap.class, "markers", map());
        for (Marker marker : markers) {
            LatLng at = marker.getPosition();
            // Skips the fix and pickup, the Shwedagon drop-off and any marker at -1, -1; the tests
            // that count use only that drop-off.
            if (!near(at, 16.7806, 96.1619) && !near(at, 16.7983, 96.1497) && !near(at, -1, -1)) {
                // Keyed by exact latitude and longitude; each marker adds 1 to its key.
                counts.merge(at.latitude + "," + at.longitude, 1, Integer::sum);
            }
        }
        return counts;
    }

    private static boolean near(LatLng at, double lat, double lng) {
        // Equal within 1e-6 degrees on each axis.
        return Math.abs(at.latitude - lat) < 1e-6 && Math.abs(at.longitude - lng) < 1e-6;
    }

    /** Taps the drop-off field and hands back what AddressActivity returns for pickup and drop-off. */
    private void chooseDropOff(Address dropOff) {
        Intent request = tapDropOff();
        // Taken before the result so a rebuilt tab list shows up as a different first tab object.
        TabLayout.Tab firstTab = ride.vehicleTab.getTabAt(0);
        handBack(request, dropOff);
        // The fare comes first; the rebuilt list follows once the pickup's city is known.
        waitFor("the fare", () -> ride.moneyText.getText().length() > 0);
        // The pickup's city, now known, brings its vehicle list anew (the tabs rebuilt).
        waitFor("the city's vehicles", () -> ride.vehicleTab.getTabAt(0) != firstTab);
        // Read after the rebuild, so it is the fare for the vehicle chosen then.
        shownFare = ride.moneyText.getText().toString();
        assertEquals(View.VISIBLE, ride.book.getVisibility());
    }

    private void handBack(Intent request, Address dropOff) {
        Intent result = new Intent();
        // The pickup is always the station at the fix's coordinates; the extra keys must match
        // what the fragment reads from the result.
        result.putExtra("address.activity.address.name", place("Yangon Central Railway Station", 16.7806, 96.1619));
        result.putExtra("dropoff_address", dropOff);
        result.putExtra("firsttime.chooselocation", true);
        // Delivers the result as the answer to that request, so request must be the intent the tap
        // started.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
    }

    private Intent tapDropOff() {
        tap(ride.dropOffText);
        Intent request = nextStartedActivity();
        // Any other started activity fails here instead of in handBack.
        assertEquals(AddressActivity.class.getName(), request.getComponent().getClassName());
        return request;
    }

    private DialogFragment enterPromo(String code) {
        ride.promoCodeLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PromoDialogFragment");
        ((EditText) dialog.getDialog().findViewById(R.id.edtPromoCode)).setText(code);
        // Not idled afterwards: callers wait for the dialog to close or for the server's answer.
        dialog.getDialog().findViewById(R.id.btnOK).performClick();
        return dialog;
    }

    /** A touch, down then up, as the finger gives it. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, the up 50 ms later, at 1, 1 inside the view.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0);
        view.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownDialogTexts() {
        StringBuilder all = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // One line per text view, so a contains check can match a whole sentence.
            all.append(String.join("\n", texts(dialog))).append('\n');
        }
        return all.toString();
    }

    /** A trip booked on the server (with the promo, if any) and finished by the driver's side. */
    private static void finishedTrip(JsonObject login, String promo) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("vehicle_city", 1);
        body.addProperty("pick_up_address", "Kun Chan Road");
        body.addProperty("pick_up_lat", 16.7806);
        body.addProperty("pick_up_lon", 96.1619);
        body.addProperty("drop_off_address", "Singuttara Hill");
        body.addProperty("drop_off_lat", 16.7983);
        body.addProperty("drop_off_lon", 96.1497);
        body.addProperty("promo_code", promo);
        // 201 means the server created the trip.
        assertEquals(201, send("POST", "trips/delivery/", login.get("authorization").getAsString(), body).getResponseCode());
        // The id is read from the delivery this post just created.
        long id = services().lastDelivery().get("id").getAsLong();
        services().setStatus(id, "d8");
    }
}
