/*
 * Drives AddressActivity against the local services for a logged-in customer. openForDropOff
 * builds the intent RideFragment would send, also saves the pickup in FastSave, and stores the
 * opened activity in the screen field that every helper reads, so it must run first. Tests work
 * the search, map and favourite tabs, which are found by fragment type, then check the result
 * intent, the favourites stored on the server, the loading views and the warning dialogs. Google's
 * web services are pointed elsewhere through the getride.google.url system property while a single
 * step runs, either at a closed port or at a socket that answers late. Lists are measured and laid
 * out by hand so that their rows exist as children to search.
 */
package com.seldeto.getride.ui.fragments.address;

import static com.seldeto.getride.AppTestSupport.call;
import static com.seldeto.getride.AppTestSupport.gpsOn;
import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.offline;
import static com.seldeto.getride.AppTestSupport.online;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldeto.getride.R;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.models.Address;
import com.seldeto.getride.ui.activities.AddressActivity;
import com.seldeto.getride.ui.fragments.BaseMap;
import com.seldeto.getride.utilities.FastSave;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    /**
     * The activity under test, set by openForDropOff; search, favourites, mapTab and fragment read
     * it and fail if it is not set yet.
     */
    private AddressActivity screen;

    @Test
    public void aSearchedPlaceComesBackAsTheDropOff() {
        openForDropOff("9250004101");

        typeAndWait("sule", "Sule Pagoda");
        itemOf(search(), "Sule Pagoda").performClick();

        // Tapping a search row finishes the screen with RESULT_OK, and the pick travels in
        // dropoff_address with its name and coordinates.
        waitFor("the result", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Address dropOff = shadowOf(screen).getResultIntent().getParcelableExtra("dropoff_address");
        assertEquals("Sule Pagoda", dropOff.getName());
        assertEquals(16.7748, dropOff.getLatitude(), 1e-6);
        assertEquals(96.1588, dropOff.getLongitude(), 1e-6);
    }

    @Test
    public void thePointUnderTheMapsPinComesBackAsTheDropOff() {
        // GPS is turned on before the screen opens, so the map tab has a fix to centre on.
        LocationManager gps = gpsOn();
        openForDropOff("9250004105");
        ((TabLayout) screen.findViewById(R.id.tabAddress)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The customer switches GPS off and on while the map tab listens: the tab stays.
        waitFor("the map tab's location updates", () -> shadowOf(gps).getLocationUpdateListeners().contains(fragment(MapAddressFragment.class)));
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();

        // pickUp on the map tab takes the point under the pin; with the camera still at the
        // station, the result is 16.7806, 96.1619, and its name comes from geocoding.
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

        // With no expected row, the wait ends once the typing pause has passed.
        typeAndWait("no such place anywhere", null);

        // The adapter holds no rows, and the screen stays open because nothing was picked.
        assertEquals(0, list(search()).getAdapter().getItemCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFavouriteAddedFromTheSearchListIsListedAndDeletedInStep() {
        openForDropOff("9250004103");
        typeAndWait("sule", "Sule Pagoda");

        // star_frame toggles the favourite; from the search list it stores the address on the
        // server and adds a row to the favourite tab.
        itemOf(search(), "Sule Pagoda").findViewById(R.id.star_frame).performClick();
        waitFor("the favourite tab", () -> list(favourites()).getAdapter().getItemCount() == 1);
        JsonArray stored = services().customer("+959250004103").getAsJsonArray("favorite_addresses");
        assertEquals(1, stored.size());

        // Unstarring from the favourite tab deletes the address on the server, empties that tab
        // and turns off the star of the same place's row in the search list.
        itemOf(favourites(), "Sule Pagoda").findViewById(R.id.star_frame).performClick();
        waitFor("the deletion", () -> services().customer("+959250004103").getAsJsonArray("favorite_addresses").size() == 0);
        waitFor("the favourite tab", () -> list(favourites()).getAdapter().getItemCount() == 0);
        assertFalse(star(itemOf(search(), "Sule Pagoda")));
    }

    @Test
    public void offlineTheStarOnlyWarns() {
        openForDropOff("9250004104");
        typeAndWait("sule", "Sule Pagoda");
        // Going offline only after the search keeps its results on screen, so the star is tapped
        // on a row that is already there.
        offline();

        itemOf(search(), "Sule Pagoda").findViewById(R.id.star_frame).performClick();

        waitFor("the warning", () -> ShadowDialog.getLatestDialog() != null);
        // Offline, the star shows a warning and changes nothing, on the server or in the favourite
        // tab.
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
        // Offline, the delete is refused: the favourite row stays, and the search row keeps its
        // green divider.
        assertEquals(1, list(favourites()).getAdapter().getItemCount());
        assertTrue(star(itemOf(search(), "Sule Pagoda")));
    }

    @Test
    public void aSearchWithATokenEndedElsewhereLogsTheCustomerOut() {
        JsonObject login = openForDropOff("9250004107");
        // Logging out on the server ends the token the screen still holds, so the next search is
        // refused.
        call("POST", "accounts/logout/", login.get("authorization").getAsString(), new JsonObject());

        // Only the text is set: the search the screen runs by itself after the pause is the call
        // that meets the ended token.
        search().requireView().<EditText>findViewById(R.id.inputSearch).setText("sule");

        waitFor("the log-out", screen::isFinishing);
        // The refusal logs the customer out in the app as well as finishing the screen.
        assertFalse(GetRideManagement.getInstance(RuntimeEnvironment.getApplication()).isLogin());
    }

    @Test
    public void aPickedPlaceWhosePinnedPickupHasNoAddressLetsTheLoadingDialogGo() {
        // The pinned pickup lies on the road to Bago, outside every city: Google finds no address.
        openForPickUpAndDropOff("9250004108", 17.3, 96.48);
        // The pickup at 17.3, 96.48 is set up through openForPickUpAndDropOff, and the drop-off is
        // then searched as usual.
        typeAndWait("sule", "Sule Pagoda");
        boolean[] shown = new boolean[1];
        // The callback records whether a fragment tagged LoadingDialog was ever attached. The wait
        // below needs it to have appeared and then gone, not merely to be absent, which would
        // already hold before the tap.
        screen.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                shown[0] |= "LoadingDialog".equals(f.getTag());
            }
        }, false);

        itemOf(search(), "Sule Pagoda").performClick();

        waitFor("the loading dialog to go", () -> shown[0]
                && screen.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
        // The screen stays open although the pickup lookup found no address.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFailedDropOffLookupOnTheMapTabEndsItsLoading() {
        gpsOn();
        openForDropOff("9250004109");
        assertAFailedMapLookupEndsItsLoading();
    }

    @Test
    public void aFailedPickUpAndDropOffLookupOnTheMapTabEndsItsLoading() {
        gpsOn();
        openForPickUpAndDropOff("9250004110", 16.7806, 96.1619);
        assertAFailedMapLookupEndsItsLoading();
    }

    /**
     * A lookup the customer overtakes by moving the map must be abandoned, and its late answer
     * must not be taken as a pick.
     */
    @Test
    public void movingTheMapDropsTheLookupInFlight() throws Exception {
        gpsOn();
        openForDropOff("9250004111");
        View loading = mapTab().requireView().findViewById(R.id.locationLoading);
        // asked opens once the app's request has reached the fake Google, and answer holds the
        // reply back until the test releases it.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // Google answers this lookup late: only once the customer has moved the map.
        try (ServerSocket google = new ServerSocket(0)) {
            Thread slow = new Thread(() -> {
                try (Socket client = google.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    // Reads the request line and headers up to the blank line that ends them; a
                    // GET has no body to read.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // the request's head
                    }
                    asked.countDown();
                    // The reply waits up to 10 seconds for the test to release it.
                    answer.await(10, TimeUnit.SECONDS);
                    byte[] body = "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"Sule Pagoda Road, Yangon\",\"address_components\":[]}]}"
                            .getBytes(StandardCharsets.UTF_8);
                    OutputStream out = client.getOutputStream();
                    // A minimal HTTP/1.1 reply; its Content-Length tells the client where the JSON
                    // body ends.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length + "\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                    out.flush();
                } catch (Exception gone) {
                    // the app closed the connection
                }
            });
            slow.start();
            // Only the tap runs with Google redirected to this socket, and the property is put
            // back as soon as it returns.
            withGoogleAt("http://127.0.0.1:" + google.getLocalPort() + "/",
                    () -> mapTab().requireView().findViewById(R.id.pickUp).performClick());
            // The map is moved only after the request has arrived, so the lookup is certainly in
            // flight.
            assertTrue(asked.await(10, TimeUnit.SECONDS));

            // The customer drags the map (the stand-in takes no touch: the camera is moved for it).
            ((SupportMapFragment) mapTab().getChildFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(map -> BaseMap.moveCamera(map, new LatLng(16.7748, 96.1588), 16, false));
            // Moving the map must hide the loading view without waiting for Google's answer.
            waitFor("the lookup to be dropped", () -> loading.getVisibility() == View.GONE);
            // The answer is released only after the lookup was dropped, and join gives the socket
            // thread up to 5 seconds to finish.
            answer.countDown();
            slow.join(5000);
        }
        // Another second lets the late answer reach the app, and the screen must still be open, so
        // the answer was not used.
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPageOfFavouritesMissedOfflineLoadsOnTheNextScroll() {
        // Eleven favourites are stored before the screen opens: the first page shows 10, and the
        // eleventh can only come from a second page.
        JsonObject login = loggedInCustomer("9250004112");
        for (int i = 1; i <= 11; i++) {
            // The stops are 0.001 degrees apart, northward from the station: Stop 1 lies at
            // 16.7816 and Stop 11 at 16.7916.
            addFavourite(login, "Stop " + i, 16.7806 + i * 0.001, 96.1619);
        }
        openForDropOff("9250004112");
        RecyclerView list = favourites().requireView().findViewById(R.id.rvAddress);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // offline returns the network state that online needs to restore it.
        NetworkInfo network = offline();

        // Scrolling to the end while offline asks for the second page and only gets a warning.
        scroll(list, 100_000);
        waitFor("the warning", () -> ShadowDialog.getLatestDialog() != null);
        online(network);
        // Back online, the list is scrolled to the top and down again, so that reaching the end
        // asks for the missed page anew.
        scroll(list, -100_000);
        scroll(list, 100_000);

        waitFor("the second page", () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void twoFavouritesDeletedInQuickSuccessionLeaveTheThird() throws Exception {
        JsonObject login = loggedInCustomer("9250004113");
        addFavourite(login, "Home", 16.7816, 96.1619);
        addFavourite(login, "Office", 16.7826, 96.1619);
        addFavourite(login, "Gym", 16.7836, 96.1619);
        openForDropOff("9250004113");
        waitFor("the favourites", () -> list(favourites()).getAdapter().getItemCount() == 3);

        // The second star is tapped before the first delete's answer has reached the list.
        itemOf(favourites(), "Home").findViewById(R.id.star_frame).performClick();
        // awaitServer polls the server's list without idling the main looper, so the first
        // delete's answer stays queued while the second star is tapped.
        awaitServer(() -> favouriteNames("+959250004113").equals(Arrays.asList("Office", "Gym")));
        itemOf(favourites(), "Office").findViewById(R.id.star_frame).performClick();
        awaitServer(() -> favouriteNames("+959250004113").equals(Arrays.asList("Gym")));

        // waitFor runs the main looper, so both queued answers reach the list in turn, and only
        // Gym must be left.
        waitFor("the deletions", () -> list(favourites()).getAdapter().getItemCount() < 3);
        RecyclerView list = list(favourites());
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(findItem(favourites(), "Gym"));
    }

    // ---------------------------------------------------------------- helpers

    /** The intent RideFragment makes for a drop-off once the pickup is a real address; returns the log-in. */
    private JsonObject openForDropOff(String phone) {
        // The pickup is the station as a real address, with the type DROPOFF, and a pickup is not
        // required.
        return openForDropOff(phone, "Yangon Central Railway Station", "Kun Chan Road, Mingalar Taung Nyunt Township, Yangon",
                16.7806, 96.1619, "DROPOFF", false);
    }

    /** The intent RideFragment makes for a drop-off while the pickup is still the pinned map point. */
    private void openForPickUpAndDropOff(String phone, double pickUpLat, double pickUpLng) {
        // The pickup is the map pin at the given point, with the type PICKUP_DROPOFF, and a pickup
        // is required.
        openForDropOff(phone, "Pinned location", "Pinned location", pickUpLat, pickUpLng, "PICKUP_DROPOFF", true);
    }

    private JsonObject openForDropOff(String phone, String pickUpName, String pickUpStreet, double pickUpLat, double pickUpLng,
                                      String pickUpType, boolean pickUpRequired) {
        // Logs in on the server and starts the app the usual way, then opens AddressActivity
        // directly with its own intent.
        JsonObject login = loggedInCustomer(phone);
        launch();
        Address pickUp = new Address();
        pickUp.setName(pickUpName);
        pickUp.setAddress(pickUpStreet);
        pickUp.setLatitude(pickUpLat);
        pickUp.setLongitude(pickUpLng);
        // The location string is "lat,lng", for example "16.7806,96.1619" for the station.
        pickUp.setLocation(pickUpLat + "," + pickUpLng);
        // The pickup is also saved in FastSave as strings under PICKUP_LAT, PICKUP_LNG and
        // PICKUP_TYPE, alongside the intent extras.
        FastSave.getInstance().saveString("PICKUP_LAT", String.valueOf(pickUpLat));
        FastSave.getInstance().saveString("PICKUP_LNG", String.valueOf(pickUpLng));
        FastSave.getInstance().saveString("PICKUP_TYPE", pickUpType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class);
        intent.putExtra("pickup.address.key", pickUp);
        intent.putExtra("address.activity.title", "Choose drop-off");
        intent.putExtra("address.activity.image.icon", R.drawable.ic_pin_dropoff);
        intent.putExtra("address.activity.text.button", "Set as drop-off");
        // The customer's own location is the station in every test, whatever the pickup is.
        intent.putExtra("address.activity.location.latitude", 16.7806);
        intent.putExtra("address.activity.location.longitude", 96.1619);
        intent.putExtra("pickup_latitude", pickUpLat);
        intent.putExtra("pickup_longitude", pickUpLng);
        intent.putExtra("firsttime.chooselocation", true);
        intent.putExtra("pickup_required", pickUpRequired);
        screen = open(intent);
        return login;
    }

    /** The map tab, shown and its map ready, as the customer opens it (GPS on before the screen opened). */
    private Fragment mapTab() {
        // The tab is selected only when the map tab is not already shown, so repeated calls return
        // the same fragment without selecting it again.
        if (((TabLayout) screen.findViewById(R.id.tabAddress)).getSelectedTabPosition() != 1) {
            LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            ((TabLayout) screen.findViewById(R.id.tabAddress)).getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            waitFor("the map tab's location updates", () -> shadowOf(gps).getLocationUpdateListeners().contains(fragment(MapAddressFragment.class)));
        }
        return fragment(MapAddressFragment.class);
    }

    /** Google cannot be reached when the customer sets the map point: the loading shows, then ends. */
    private void assertAFailedMapLookupEndsItsLoading() {
        View loading = mapTab().requireView().findViewById(R.id.locationLoading);

        withGoogleAt("http://127.0.0.1:1/", () -> mapTab().requireView().findViewById(R.id.pickUp).performClick());

        // The loading view is visible right after the tap, and it must go once the failure is
        // handled, with the screen left open.
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor("the loading to end", () -> loading.getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());
    }

    /** Runs the step while Google's web services answer at the given address (or not at all). */
    private static void withGoogleAt(String url, Runnable step) {
        // The value read here is put back in finally, even when the step throws.
        String google = System.getProperty("getride.google.url");
        System.setProperty("getride.google.url", url);
        try {
            step.run();
        } finally {
            System.setProperty("getride.google.url", google);
        }
    }

    private static void addFavourite(JsonObject login, String name, double lat, double lng) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("address", name + " Street, Yangon");
        body.addProperty("latitude", lat);
        body.addProperty("longitude", lng);
        body.addProperty("location", lat + "," + lng);
        // Stores the favourite through the API as this customer, independently of the screen.
        call("POST", "locations/favorite/", login.get("authorization").getAsString(), body);
    }

    private static List<String> favouriteNames(String phone) {
        List<String> names = new ArrayList<>();
        // The names are collected in the order the server lists them, which the deletion test
        // compares against.
        services().customer(phone).getAsJsonArray("favorite_addresses").forEach(f -> names.add(f.getAsJsonObject().get("name").getAsString()));
        return names;
    }

    /** Waits for the server without running the main looper, so answers wait there in their order. */
    private static void awaitServer(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 20 seconds and fails on timeout. Once the condition holds,
        // it waits 300 ms more so the app's answer can arrive before the next step.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the server", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Thread.sleep(300);
    }

    /** The customer scrolls the list, shown 300 pixels high, by dy. */
    private static void scroll(RecyclerView list, int dy) {
        // The list is laid out 300 pixels high, so a scroll of 100,000 pixels reaches its end, and
        // a scroll of -100,000 reaches its start.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, dy);
    }

    private Fragment search() {
        return fragment(AddressAddressFragment.class);
    }

    private Fragment favourites() {
        return fragment(FavoriteAddressFragment.class);
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        // Returns the first fragment of the given type that the activity's fragment manager holds,
        // and fails if there is none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment tab) {
        RecyclerView list = tab.requireView().findViewById(R.id.rvAddress);
        // A layout 4000 pixels high gives every row of these tests a child view, and findItem only
        // sees rows that are children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Types into the search box; the list follows once typing has paused (800 ms). */
    private void typeAndWait(String text, String expected) {
        EditText box = search().requireView().findViewById(R.id.inputSearch);
        box.setText(text);
        // The wait needs 1500 ms after typing, well past the 800 ms pause, and also the expected
        // row when one is named.
        long typed = System.currentTimeMillis();
        waitFor("the search", () -> System.currentTimeMillis() - typed > 1500
                && (expected == null || findItem(search(), expected) != null));
    }

    private static View findItem(Fragment tab, String name) {
        RecyclerView list = list(tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Rows are matched by the exact text of their name view.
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
        // A favourite row's divider is the green #50b748, and any other colour means it is not
        // starred.
        return ((ColorDrawable) item.findViewById(R.id.divider).getBackground()).getColor() == Color.parseColor("#50b748");
    }
}
