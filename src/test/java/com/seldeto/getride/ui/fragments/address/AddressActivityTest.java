package com.seldeto.getride.ui.fragments.address;

import static com.seldeto.getride.AppTestSupport.gpsOn;
import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.offline;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.seldeto.getride.R;
import com.seldeto.getride.models.Address;
import com.seldeto.getride.ui.activities.AddressActivity;
import com.seldeto.getride.utilities.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J9 pick an address (search tab) and J10 favourite addresses: AddressActivity opened for a
 * drop-off as RideFragment opens it, for a customer near Yangon Central Railway Station.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    private AddressActivity screen;

    @Test
    public void aSearchedPlaceComesBackAsTheDropOff() {
        openForDropOff("9250004101");

        typeAndWait("sule", "Sule Pagoda");
        itemOf(search(), "Sule Pagoda").performClick();

        waitFor("the result", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Address dropOff = shadowOf(screen).getResultIntent().getParcelableExtra("dropoff_address");
        assertEquals("Sule Pagoda", dropOff.getName());
        assertEquals(16.7748, dropOff.getLatitude(), 1e-6);
        assertEquals(96.1588, dropOff.getLongitude(), 1e-6);
    }

    @Test
    public void thePointUnderTheMapsPinComesBackAsTheDropOff() {
        LocationManager gps = gpsOn();
        openForDropOff("9250004105");
        ((TabLayout) screen.findViewById(R.id.tabAddress)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The customer switches GPS off and on while the map tab listens: the tab stays.
        waitFor("the map tab's location updates", () -> shadowOf(gps).getLocationUpdateListeners().contains(fragment(MapAddressFragment.class)));
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();

        fragment(MapAddressFragment.class).requireView().findViewById(R.id.pickUp).performClick();

        waitFor("the result", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Address dropOff = shadowOf(screen).getResultIntent().getParcelableExtra("dropoff_address");
        assertEquals(16.7806, dropOff.getLatitude(), 1e-6);
        assertEquals(96.1619, dropOff.getLongitude(), 1e-6);
        assertTrue(dropOff.getName(), dropOff.getName().contains("Yangon"));
    }

    @Test
    public void aSearchThatMatchesNothingShowsAnEmptyListAndReturnsNothing() {
        openForDropOff("9250004102");

        typeAndWait("no such place anywhere", null);

        assertEquals(0, list(search()).getAdapter().getItemCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFavouriteAddedFromTheSearchListIsListedAndDeletedInStep() {
        openForDropOff("9250004103");
        typeAndWait("sule", "Sule Pagoda");

        itemOf(search(), "Sule Pagoda").findViewById(R.id.star_frame).performClick();
        waitFor("the favourite tab", () -> list(favourites()).getAdapter().getItemCount() == 1);
        JsonArray stored = services().customer("+959250004103").getAsJsonArray("favorite_addresses");
        assertEquals(1, stored.size());

        itemOf(favourites(), "Sule Pagoda").findViewById(R.id.star_frame).performClick();
        waitFor("the deletion", () -> services().customer("+959250004103").getAsJsonArray("favorite_addresses").size() == 0);
        waitFor("the favourite tab", () -> list(favourites()).getAdapter().getItemCount() == 0);
        assertFalse(star(itemOf(search(), "Sule Pagoda")));
    }

    @Test
    public void offlineTheStarOnlyWarns() {
        openForDropOff("9250004104");
        typeAndWait("sule", "Sule Pagoda");
        offline();

        itemOf(search(), "Sule Pagoda").findViewById(R.id.star_frame).performClick();

        waitFor("the warning", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, services().customer("+959250004104").getAsJsonArray("favorite_addresses").size());
        assertEquals(0, list(favourites()).getAdapter().getItemCount());
    }

    @Test
    public void offlineTheFavouriteTabsStarOnlyWarnsAndTheSearchRowKeepsItsStar() {
        openForDropOff("9250004106");
        typeAndWait("sule", "Sule Pagoda");
        itemOf(search(), "Sule Pagoda").findViewById(R.id.star_frame).performClick();
        waitFor("the favourite tab", () -> list(favourites()).getAdapter().getItemCount() == 1);
        offline();

        itemOf(favourites(), "Sule Pagoda").findViewById(R.id.star_frame).performClick();

        waitFor("the warning", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, list(favourites()).getAdapter().getItemCount());
        assertTrue(star(itemOf(search(), "Sule Pagoda")));
    }

    // ---------------------------------------------------------------- helpers

    /** The intent RideFragment makes for a drop-off once the pickup is a real address. */
    private void openForDropOff(String phone) {
        loggedInCustomer(phone);
        launch();
        Address pickUp = new Address();
        pickUp.setName("Yangon Central Railway Station");
        pickUp.setAddress("Kun Chan Road, Mingalar Taung Nyunt Township, Yangon");
        pickUp.setLatitude(16.7806);
        pickUp.setLongitude(96.1619);
        pickUp.setLocation("16.7806,96.1619");
        FastSave.getInstance().saveString("PICKUP_LAT", "16.7806");
        FastSave.getInstance().saveString("PICKUP_LNG", "96.1619");
        FastSave.getInstance().saveString("PICKUP_TYPE", "DROPOFF");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class);
        intent.putExtra("pickup.address.key", pickUp);
        intent.putExtra("address.activity.title", "Choose drop-off");
        intent.putExtra("address.activity.image.icon", R.drawable.ic_pin_dropoff);
        intent.putExtra("address.activity.text.button", "Set as drop-off");
        intent.putExtra("address.activity.location.latitude", 16.7806);
        intent.putExtra("address.activity.location.longitude", 96.1619);
        intent.putExtra("pickup_latitude", 16.7806);
        intent.putExtra("pickup_longitude", 96.1619);
        intent.putExtra("firsttime.chooselocation", true);
        intent.putExtra("pickup_required", false);
        screen = open(intent);
    }

    private Fragment search() {
        return fragment(AddressAddressFragment.class);
    }

    private Fragment favourites() {
        return fragment(FavoriteAddressFragment.class);
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment tab) {
        RecyclerView list = tab.requireView().findViewById(R.id.rvAddress);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Types into the search box; the list follows once typing has paused (800 ms). */
    private void typeAndWait(String text, String expected) {
        EditText box = search().requireView().findViewById(R.id.inputSearch);
        box.setText(text);
        long typed = System.currentTimeMillis();
        waitFor("the search", () -> System.currentTimeMillis() - typed > 1500
                && (expected == null || findItem(search(), expected) != null));
    }

    private static View findItem(Fragment tab, String name) {
        RecyclerView list = list(tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (((TextView) item.findViewById(R.id.name)).getText().toString().equals(name)) {
                return item;
            }
        }
        return null;
    }

    private static View itemOf(Fragment tab, String name) {
        View item = findItem(tab, name);
        assertNotNull(name, item);
        return item;
    }

    /** Whether the row shows it as a favourite (its green divider). */
    private static boolean star(View item) {
        return ((ColorDrawable) item.findViewById(R.id.divider).getBackground()).getColor() == Color.parseColor("#50b748");
    }
}
