/*
 * Drives the favourites list from the main screen's side menu. Each test first seeds starred past
 * trips through `pastTrip` for its own phone number, then opens the main screen and taps menu
 * entry 2. It then polls the `RecyclerView` and the server's copy of each trip with `waitFor`
 * until the expected state appears. The tests cover deleting a favourite, rebooking one into the
 * rental form, paging after a refused page, and a refused rebooking while another booking runs.
 */
package com.seldeto.getride.ui.fragments.favorite;

import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.ui.fragments.AccountScreens.booking;
import static com.seldeto.getride.ui.fragments.AccountScreens.mainScreen;
import static com.seldeto.getride.ui.fragments.AccountScreens.pastTrip;
import static com.seldeto.getride.ui.fragments.AccountScreens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J24: favourite trips: delete one from the favourites, book another again. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    @Test
    public void deletingAFavouriteTellsTheServerAndChoosingAnotherFillsTheRentalForm() {
        // Both trips are starred for the same customer and differ only in the last flag. Their ids
        // are kept so that each server copy can be checked after the deletion.
        long rental = pastTrip("9250000811", true, true).get("id").getAsLong();
        long ride = pastTrip("9250000811", true, false).get("id").getAsLong();
        // The fix is simulated once before the main screen exists and again right after it is
        // built, so a listener registered while it starts also receives a fix.
        atShwedagonPagoda();
        MainActivity main = mainScreen("9250000811");
        atShwedagonPagoda();
        ViewPager pages = main.findViewById(R.id.viewPager);
        // The test later expects page 1 of this pager to be the rental tab, so it waits for
        // exactly two pages.
        waitFor("the rental tab of the city", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);

        tapMenu(main, 2);
        RecyclerView list = main.findViewById(R.id.rvFavorite);
        // A count of 2 can be reached before layout, and `findViewHolderForAdapterPosition` gives
        // null for a row that is not laid out. The wait therefore also needs row 1 bound.
        waitFor("the two favourites", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Row 0 is the ride, the trip seeded second, as the wait below shows. The newer favourite
        // is listed first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        waitFor("the ride to leave the favourites", () -> !services().delivery(ride).get("is_favorite").getAsBoolean());
        waitFor("one favourite left", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // Only the deleted trip loses its flag on the server. The rental stays a favourite.
        assertTrue(services().delivery(rental).get("is_favorite").getAsBoolean());

        // A tap on the row's body rather than its delete button books the trip again.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deliveryLayout).performClick();
        View pickUpFrame = main.findViewById(R.id.pickup_frame);
        waitFor("the booking form", () -> pickUpFrame.getVisibility() == View.VISIBLE);
        // The pager must have switched to the rental tab at index 1, and the form must carry the
        // seeded rental's duration.
        assertEquals(1, pages.getCurrentItem());
        TextView rentalTime = pages.findViewById(R.id.rentalTime);
        assertEquals("2 Hours", rentalTime.getText().toString());
    }

    @Test
    public void aNextPageTheServerRefusedIsAskedForAgainOnTheNextScroll() {
        // Eleven starred trips: the first page shows ten of them, as the wait below checks.
        for (int i = 0; i < 11; i++) {
            pastTrip("9250000813", true, false);
        }
        MainActivity main = mainScreen("9250000813");
        tapMenu(main, 2);
        RecyclerView list = main.findViewById(R.id.rvFavorite);
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefresh);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        // After this, 9 rows remain on screen while the server holds 10 favourites.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        waitFor("nine favourites", () -> list.getAdapter().getItemCount() == 9);

        // Ten favourites are left on the server, so it refuses a second page.
        list.scrollToPosition(8);
        // Runs the load that the scroll posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh spinner stopping marks the end of the refused request.
        waitFor("the refusal", () -> !refresh.isRefreshing());
        // Nothing was appended, so the screen still shows 9 rows.
        assertEquals(9, list.getAdapter().getItemCount());
        // Another trip starred: the second page now holds the oldest favourite.
        pastTrip("9250000813", true, false);
        // Scrolling to the top and back to row 8 gives the list a fresh scroll past its load
        // point, which asks for page two again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(8);
        // With 11 favourites on the server, page two now holds one trip, so the list reaches 9 + 1
        // = 10 rows.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 10);
    }

    /** The phone's location fix: at Shwedagon Pagoda, Yangon. */
    private static void atShwedagonPagoda() {
        Application app = RuntimeEnvironment.getApplication();
        // Location updates are only delivered once both location permissions are granted to the
        // app.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The same fix is posted on the GPS and network providers, so code that listens to either
        // one receives it.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location here = new Location(provider);
            here.setLatitude(16.7983);
            here.setLongitude(96.1497);
            here.setAccuracy(5);
            // Both clocks are set to now, so code that judges a fix's age by wall time or by
            // elapsed realtime sees it as fresh.
            here.setTime(System.currentTimeMillis());
            here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(here);
        }
        // Delivers the listener callbacks that the simulated fixes posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAFavouriteWhileABookingIsRunningOnlySaysSo() {
        pastTrip("9250000812", true, false);
        MainActivity main = mainScreen("9250000812");
        tapMenu(main, 2);
        RecyclerView list = main.findViewById(R.id.rvFavorite);
        waitFor("the favourite", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // The booking starts after the list has loaded, so the refusal must come from a check made
        // at tap time.
        booking("9250000812", false, false);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deliveryLayout).performClick();
        String refused = RuntimeEnvironment.getApplication().getString(R.string.error_book_order);
        waitFor("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // The refusal toast is the only effect: the pick-up form never shows.
        assertFalse(main.findViewById(R.id.pickup_frame).isShown());
    }
}
