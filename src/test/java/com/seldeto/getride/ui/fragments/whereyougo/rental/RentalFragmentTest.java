/*
 * Tests the rental tab of the main screen against the local services. rentalTabInYangon logs a
 * customer in, gives the device a GPS fix, builds MainActivity through a controller kept in
 * screen, runs the looper until the second tab exists and selects it; rentalPage then finds the
 * RentalFragment. A place comes either from a real AddressActivity search or from the result that
 * choose fakes, and the package, note and promo dialogs are found by tag through dialog. until
 * polls while moving the looper clock forward, so timers and frames keep running. The booking test
 * checks the delivery the server received, and the other tests cover going back, an empty address
 * result, leaving mid-load and asking for a package with no place chosen.
 */
package com.seldeto.getride.ui.fragments.whereyougo.rental;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.place;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.getride.local.LocalServices;
import com.seldeto.getride.R;
import com.seldeto.getride.models.Address;
import com.seldeto.getride.ui.activities.AddressActivity;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.fragments.whereyougo.WhereYouGoFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J14: rent a vehicle by the hour from the rental tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RentalFragmentTest {

    /** A booking's later messages would reach the next test's screens: the next test starts the services anew. */
    @After
    public void stopServices() {
        // This runs after every test, whether it passed or failed.
        LocalServices.stop();
    }

    @Test
    public void aRentalPickedFromItsPlacePackagePromoAndNoteIsBookedWithItsPackage() {
        MainActivity main = rentalTabInYangon("9250001401");
        View page = rentalPage(main).requireView();

        // The place field is tapped with real touch events instead of performClick, and choose
        // notes that it takes one touch in 800 ms.
        tap(page.findViewById(R.id.locationText));
        Intent pick = nextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        AddressActivity address = open(pick);
        ((TextView) address.findViewById(R.id.inputSearch)).setText("Sule Pagoda");
        address.findViewById(R.id.search).performClick();
        RecyclerView places = address.findViewById(R.id.rvAddress);
        // The search is answered asynchronously, so the list is polled until it has rows.
        until("the places found", () -> places.getAdapter().getItemCount() > 0);
        // row lays the list out first, because without a layout the view holder would not exist.
        row(places, 0).performClick();
        until("the place chosen", address::isFinishing);
        // The address screen's result is delivered by hand as the answer to the pick intent.
        shadowOf(main).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());

        TabLayout vehicles = page.findViewById(R.id.vehicleTab);
        // The vehicle tabs fill once the chosen place's city and its rental vehicles have been
        // answered; the local services give two for this place.
        until("the rental vehicles of Yangon", () -> vehicles.getTabCount() == 2);
        assertEquals("Sule Pagoda", text(page, R.id.locationText));
        assertEquals(View.VISIBLE, page.findViewById(R.id.packageLayout).getVisibility());

        tap(page.findViewById(R.id.packageText));
        // dialog waits until the fragment exists and has a view, so requireView below does not
        // throw.
        DialogFragment packages = dialog(main, "DialogRentalTime");
        RecyclerView rows = packages.requireView().findViewById(R.id.rvRentalTime);
        until("the packages of the car", () -> rows.getAdapter().getItemCount() == 3);
        View first = row(rows, 0);
        assertEquals("2 Hours", text(first, R.id.rentalTime));
        // The first package, 2 hours at 20000, must then show on the page itself.
        assertEquals("20000", text(first, R.id.rentalMoney));
        first.performClick();
        assertEquals("2 Hours", text(page, R.id.rentalTime));
        assertEquals("20000", text(page, R.id.moneyText));

        page.findViewById(R.id.noteDriverLayout).performClick();
        DialogFragment note = dialog(main, "NoteDriverDialogFragment");
        ((TextView) note.requireView().findViewById(R.id.txtNote)).setText("Wait at the east gate");
        note.requireView().findViewById(R.id.btnOK).performClick();
        page.findViewById(R.id.promoCodeLayout).performClick();
        DialogFragment promo = dialog(main, "PromoDialogFragment");
        ((TextView) promo.requireView().findViewById(R.id.edtPromoCode)).setText("CAR10");
        promo.requireView().findViewById(R.id.btnOK).performClick();
        // The promo takes the price from 20000 to 18000, which is 2000 off, and the booked fare
        // below must be the same 18000.
        until("the promo price", () -> "18000".equals(text(page, R.id.moneyText)));
        assertEquals("CAR10", text(page, R.id.promoCodeText));

        page.findViewById(R.id.book).performClick();
        // The search-for-driver screen (J15) is not run here: the wait ends once the server holds the delivery.
        long end = System.currentTimeMillis() + 20_000;
        // Polls for up to 20 s of real time, running main-looper tasks between checks, because the
        // booking request is answered off the main thread.
        while (services().lastDelivery() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(0);
        }
        JsonObject booked = services().lastDelivery();
        // The booked package, city, place, note, promo and fare must all match what was chosen on
        // the screen.
        assertEquals(1, booked.getAsJsonObject("rental_package").get("id").getAsInt());
        assertEquals(2, booked.get("vehicle_city").getAsInt());
        assertEquals("Sule Pagoda", booked.get("pick_up_name").getAsString());
        assertEquals("Wait at the east gate", booked.get("delivery_note").getAsString());
        assertEquals("CAR10", booked.get("promo_code").getAsString());
        assertEquals(18000, booked.get("final_fare").getAsInt());
    }

    @Test
    public void backThenAnotherPlaceInTheSameCityShowsItsVehicles() throws InterruptedException {
        MainActivity main = rentalTabInYangon("9250001403");
        View page = rentalPage(main).requireView();
        TabLayout vehicles = page.findViewById(R.id.vehicleTab);
        // choose hands the place back directly, so no address search runs.
        choose(main, page, place("Sule Pagoda", 16.7748, 96.1588));
        until("the rental vehicles of Yangon", () -> vehicles.getTabCount() == 2 && "Sule Pagoda".equals(text(page, R.id.locationText)));

        page.findViewById(R.id.backLayout).performClick();
        // Going back hides the vehicle tabs at once, without a server round trip.
        assertEquals(View.GONE, vehicles.getVisibility());
        choose(main, page, place("Shwedagon Pagoda", 16.7983, 96.1497));

        // A second place in the same city must bring back the vehicles and the package row.
        until("the place and its vehicles", () -> "Shwedagon Pagoda".equals(text(page, R.id.locationText))
                && vehicles.getVisibility() == View.VISIBLE && page.findViewById(R.id.packageLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAddressScreenThatReturnsNoPlaceKeepsThePlaceToChooseFrom() throws InterruptedException {
        MainActivity main = rentalTabInYangon("9250001404");
        View page = rentalPage(main).requireView();
        // Waits out the 800 ms the field allows between touches, as choose does.
        Thread.sleep(800);
        tap(page.findViewById(R.id.locationText));
        Intent pick = nextStartedActivity();
        // RESULT_OK with no address extra: the page must keep having no place and must still
        // accept the next tap.
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        Thread.sleep(800);
        tap(page.findViewById(R.id.locationText));
        // The second tap must open the address screen again.
        assertEquals(AddressActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWhileTheVehiclesLoadLeavesQuietly() throws InterruptedException {
        MainActivity main = rentalTabInYangon("9250001405");
        View page = rentalPage(main).requireView();
        choose(main, page, place("Sule Pagoda", 16.7748, 96.1588));
        // The city and the vehicles are asked for; the customer leaves before the answer is shown.
        Thread.sleep(2000);
        // screen holds the controller that rentalTabInYangon just built, so the activity is
        // destroyed while the answers may still be on their way.
        screen.pause().stop().destroy();

        // Gives late answers about a second to arrive. The test fails if handling them on the
        // destroyed screen throws.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(main.isDestroyed());
    }

    /** Taps the place field and hands back the place as the address screen does. */
    private static void choose(MainActivity main, View page, Address place) throws InterruptedException {
        // The field takes one touch in 800 ms.
        Thread.sleep(800);
        tap(page.findViewById(R.id.locationText));
        Intent pick = nextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        Intent result = new Intent();
        // This is the extra key under which the page reads the chosen Address from the result.
        result.putExtra("address.activity.address.name", place);
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, result);
    }

    @Test
    public void askingForAPackageBeforeAPlaceIsChosenSaysThereIsNoVehicle() {
        MainActivity main = rentalTabInYangon("9250001402");
        View page = rentalPage(main).requireView();

        // With no place chosen, the tap must raise the alert instead of the package dialog.
        tap(page.findViewById(R.id.packageText));

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.frag_where_can_not_get_list_vehicle),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DialogRentalTime"));
    }

    /**
     * Each rentalTabInYangon call overwrites this with the newest controller.
     */
    private static ActivityController<MainActivity> screen;

    /** A customer who logged in, on the main screen with a fix near Yangon's station, on the rental tab. */
    private static MainActivity rentalTabInYangon(String phone) {
        loggedInCustomer(phone);
        Application app = RuntimeEnvironment.getApplication();
        // Location permission, an enabled GPS provider and a last known fix let the main screen
        // locate the customer without a real device.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.7806);
        fix.setLongitude(96.1619);
        // The fix carries the current time.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // setup runs the activity through create, start and resume.
        screen = Robolectric.buildActivity(MainActivity.class, launch()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = screen.get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The ride tab moves its map to the fix while it asks for the vehicles, and each map move
        // cancels a pick-up lookup in flight: the looper runs at once, as a device's would, so the
        // move is heard before the local server, faster than any real one, has answered.
        long end = System.currentTimeMillis() + 20_000;
        // The loop yields so that server threads can answer, and it gives up after 20 s of real
        // time; the tab title check then fails.
        while (tabs.getTabCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Tab 1 must be the rental tab. The click after this line reaches its tab view, the second
        // child of the tab strip, as a finger would.
        assertEquals(main.getString(R.string.frag_where_rental_title), tabs.getTabAt(1).getText().toString());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The rental page is attached after the tab click, possibly inside WhereYouGoFragment, so
        // the wait is for its view.
        until("the rental page", () -> rentalPage(main) != null && rentalPage(main).getView() != null);
        return main;
    }

    /** The rental page: the where-you-go fragment's, or one the activity holds. */
    private static RentalFragment rentalPage(MainActivity main) {
        // Checks the activity's fragments first, then the child fragments of an added
        // WhereYouGoFragment, and returns null when neither holds a RentalFragment.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RentalFragment) {
                return (RentalFragment) fragment;
            }
            if (fragment instanceof WhereYouGoFragment && fragment.isAdded()) {
                for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                    if (page instanceof RentalFragment) {
                        return (RentalFragment) page;
                    }
                }
            }
        }
        return null;
    }

    private static DialogFragment dialog(MainActivity main, String tag) {
        // A dialog fragment is found by tag only after its transaction has run, and its view comes
        // later still.
        until(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A finger put down on the view and lifted. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at (1,1), inside the view, 50 ms apart. A View posts its click on the up
        // event, so the idle that follows runs it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position, once the list has been laid out as the screen would. */
    private static View row(RecyclerView list, int position) {
        // The list is 1080 wide exactly and at most 1920 high. Without this layout,
        // findViewHolderForAdapterPosition returns null and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits as waitFor does, letting the screen's frames and short timers run meanwhile. */
    private static void until(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll moves the looper clock forward 20 ms, so animations and delayed posts
            // advance while waitFor waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }
}
