/*
 * Runs the main screen against the local server in three areas. The first is restoring and
 * navigating: the side menu, the unread badge, the MQTT topic, the screen chosen by booking status
 * on start, network alerts and back presses. The second is the remote-config update prompt, and
 * the third is the popup banner. Helpers start the activity from launch's intent, tap side-menu
 * items found by view tag, read the fragment in a frame and poll shown dialogs through
 * ShadowDialog. remoteConfig points the getride.config.file system property at a temp file and
 * remembers the old value so an @After method can restore it. Another @After method dismisses
 * shown dialogs so a later test cannot match them.
 */
package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.awaitScreen;
import static com.seldeto.getride.AppTestSupport.call;
import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.networkChanged;
import static com.seldeto.getride.AppTestSupport.offline;
import static com.seldeto.getride.AppTestSupport.online;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.visibleTexts;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.seldeto.getride.BuildConfig;
import com.seldeto.getride.R;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.models.PopupNotification;
import com.seldeto.getride.mqtt.DriverLocationService;
import com.seldeto.getride.ui.fragments.about.FragmentAbout;
import com.seldeto.getride.ui.fragments.driver.BlockDriverFragment;
import com.seldeto.getride.ui.fragments.driver.SearchDriverFragment;
import com.seldeto.getride.ui.fragments.favorite.FavoriteFragment;
import com.seldeto.getride.ui.fragments.history.HistoryFragment;
import com.seldeto.getride.ui.fragments.notification.NotificationFragment;
import com.seldeto.getride.ui.fragments.order.TrackingOrderActivity;
import com.seldeto.getride.ui.fragments.profile.UserProfileFragment;
import com.seldeto.getride.ui.fragments.support.FragmentSupport;


import io.realm.Realm;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J5 the main screen (side menu, the running booking restored by status, unread badge, MQTT
 * service), J6 the update check and J7 the popup banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The property's value before remoteConfig changed it, or null if it was unset.
     */
    private String configFile;
    /**
     * Set only by remoteConfig, so tests that leave the config alone skip the restore.
     */
    private boolean configChanged;

    @After
    public void restoreConfig() {
        // Restores the earlier state exactly, clearing the property when it was unset, since
        // System.setProperty rejects a null value.
        if (configChanged) {
            if (configFile == null) {
                System.clearProperty("getride.config.file");
            } else {
                System.setProperty("getride.config.file", configFile);
            }
        }
    }

    /** An alert left on the screen would stand for the next test's one (the app keeps the last alert). */
    @After
    public void closeTheAlerts() {
        for (Dialog each : ShadowDialog.getShownDialogs()) {
            each.dismiss();
        }
    }

    // ------------------------------------------------------------------------------------ J5

    @Test
    public void theSideMenuOpensEachScreenTheBadgeCountsTheUnreadAndTheServiceListensOnTheCustomersTopic() throws IOException {
        // Server-side state comes first: an admin push adds an unread notification, and the
        // server's own count becomes the expected badge number.
        JsonObject login = loggedInCustomer("9250000301");
        String authorization = login.get("authorization").getAsString();
        services().sendAdminPush("+959250000301", "Hello", "<p>A message</p>");
        int unread = call("GET", "accounts/notifications/?page=1&page_size=10", authorization, null)
                .getAsJsonObject("extra_data").get("total_unread").getAsInt();
        // Registered before the screen opens, so no location broadcast is missed.
        List<Intent> locations = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                locations.add(intent);
            }
        }, new IntentFilter(DriverLocationService.DRIVER_LOCATION_INTENT_FILTER));

        MainActivity main = open(launch());

        // The service was started and bound; three seconds after onResume it is told the topic.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Advances the main looper past the three-second delay, so the service has been told the
        // topic.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        // The topic is the authorization token without its "Token " prefix, so "Token abc" gives
        // getride/abc.
        String topic = "getride/" + authorization.replace("Token ", "");
        // Publishes again on each poll, so the check holds however long the subscription takes.
        waitFor("the driver's location on the customer's topic", () -> {
            services().publish(topic, "{\"type\":\"driver_location\",\"params\":{\"delivery_id\":7,\"location\":\"16.8,96.15\"}}");
            return !locations.isEmpty();
        });
        assertEquals(16.8, locations.get(0).getDoubleExtra(DriverLocationService.DRIVER_LATITUDE_KEY, 0), 1e-9);

        // Waits until the app holds the same count as the server before the menu is opened to read
        // the badge.
        waitFor("the unread count", () -> GetRideManagement.getInstance(main).getCountUnreadNotification() == unread);
        main.findViewById(R.id.menu).performClick();
        assertTrue(visibleTexts(main).contains(String.valueOf(unread)));

        // The index is the menu item's view tag. Tag 0 is the booking view, which has no sub-frame
        // fragment, so it is skipped here and checked after the loop.
        Class<?>[] screens = {null, HistoryFragment.class, FavoriteFragment.class, NotificationFragment.class,
                UserProfileFragment.class, FragmentSupport.class, FragmentAbout.class};
        for (int tag = 1; tag < screens.length; tag++) {
            tap(main, tag);
            assertEquals(View.VISIBLE, main.findViewById(R.id.sub_frame).getVisibility());
            assertEquals(screens[tag], shown(main, R.id.sub_frame).getClass());
        }
        // Tag 0 returns to the booking view: the pickup frame is shown and the sub frame is
        // hidden.
        tap(main, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.pickup_frame).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sub_frame).getVisibility());
    }

    @Test
    public void aRunningBookingComesBackOnTheScreenOfItsStatus() throws IOException {
        // One customer per status, each booking set to its status before the customer opens the app.
        // The one Tuk Tuk driver finishes the d8 trip before taking the d6 one.
        String[] statuses = {"d8", "d6", "d9", "d10", "d3"};
        // Customer i's phone is the prefix with i appended, giving five customers, each with one
        // booking set to statuses[i].
        String[] customers = new String[statuses.length];
        long[] ids = new long[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            customers[i] = "925000035" + i;
            ids[i] = book(loggedInCustomer(customers[i]).get("authorization").getAsString());
            services().setStatus(ids[i], statuses[i]);
        }

        // Each customer is logged in just before their start, so the app restores that customer's
        // booking. d8 opens rating, d6 opens tracking, d9 opens order status with its status
        // extra, and d10 and d3 stay on the main screen.
        loggedInCustomer(customers[0]);
        start().pause().stop();
        awaitScreen(RatingBookingActivity.class);

        loggedInCustomer(customers[1]);
        start().pause().stop();
        awaitScreen(TrackingOrderActivity.class);
        services().setStatus(ids[1], "d8"); // the driver is free again for other tests

        loggedInCustomer(customers[2]);
        start().pause().stop();
        assertEquals("d9", awaitScreen(OrderStatusActivity.class).getStringExtra("delivery.status.key"));

        loggedInCustomer(customers[3]);
        // For d10 and d3 no activity is started, so the fragment in main_frame is polled instead.
        MainActivity blocked = start().get();
        waitFor("the blocked order screen", () -> shown(blocked, R.id.main_frame) instanceof BlockDriverFragment);
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.main_frame).getVisibility());

        loggedInCustomer(customers[4]);
        MainActivity searching = start().get();
        waitFor("the search screen", () -> shown(searching, R.id.main_frame) instanceof SearchDriverFragment);
        assertEquals(View.VISIBLE, searching.findViewById(R.id.main_frame).getVisibility());
    }

    @Test
    public void aNoCourierMessageAfterAnOfflineStartShowsTheMainFrame() {
        loggedInCustomer("9250000302");
        // The launch intent is taken while online. The network is cut only while MainActivity
        // starts and is restored before the broadcast.
        Intent next = launch();
        NetworkInfo network = offline();
        MainActivity main = open(next);
        online(network);

        // Sends the no-courier action by hand on the local broadcast manager, as the MQTT service
        // would.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(DriverLocationService.NO_COURIER_INTENT_FILTER));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, main.findViewById(R.id.main_frame).getVisibility());
    }

    @Test
    public void aNetworkLostAfterLeavingAndComingBackIsStillAlerted() {
        loggedInCustomer("9250000309");
        ActivityController<MainActivity> main = start();
        // The screen is stopped and restarted before the network drops, so the alert must still
        // come after leaving and returning.
        main.pause().stop();
        main.restart().resume();

        offline();
        networkChanged();

        String message = main.get().getString(R.string.dialog_network_not_available_message);
        // Matches the alert by its message view and text, since other dialogs may be showing too.
        waitFor("the network alert", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View text = d.findViewById(R.id.tv_message_dialog);
                if (d.isShowing() && text instanceof TextView && ((TextView) text).getText().toString().equals(message)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void oneBackPressOrTheCurrentMenuItemKeepsTheScreen() {
        loggedInCustomer("9250000304");
        MainActivity main = open(launch());
        // Tapping the current menu item keeps the booking view visible.
        tap(main, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.pickup_frame).getVisibility());

        // A single back press only shows the exit-hint toast; the screen stays open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    // ------------------------------------------------------------------------------------ J6

    @Test
    public void aNewerForcedVersionAsksToUpdateAndOpensTheStore() throws IOException {
        // Serves a config with version_code 142 and a forced update, which the test expects the
        // app to treat as a newer version.
        remoteConfig(142, true);
        loggedInCustomer("9250000305");
        MainActivity main = open(launch());

        AlertDialog dialog = waitForUpdateDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // In this dialog the negative button is the one that opens the store, as the assertions
        // below show.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Skips other started intents until the VIEW intent carrying the store link.
        Intent store = nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link must end with the app's package id. The full link is the failure message.
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + BuildConfig.APPLICATION_ID));
        // On the forced path the main screen also finishes.
        assertTrue(main.isFinishing());
    }

    @Test
    public void anOptionalUpdateTurnedDownIsNotAskedAgain() throws IOException {
        remoteConfig(142, false);
        loggedInCustomer("9250000306");
        ActivityController<MainActivity> main = start();

        AlertDialog dialog = waitForUpdateDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        // The positive button turns the optional update down. After a pause and a resume, only the
        // one update dialog may have been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, updateDialogs().size());
        assertFalse(main.get().isFinishing());
    }

    // ------------------------------------------------------------------------------------ J7

    @Test
    public void theLatestPopupShowsAndItsMoreInfoOpensTheDetail() {
        loggedInCustomer("9250000307");
        MainActivity main = open(launch());

        // Popup 1 is recognised by its title.
        Dialog popup = waitForPopup(1);
        assertEquals("Ride safely", ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
        popup.findViewById(R.id.tv_more_info).performClick();

        Activity detail = open(awaitScreen(BannerPopupDetailActivity.class));
        assertTrue(visibleTexts(detail).contains("Ride safely"));
        assertTrue(visibleTexts(detail).contains("Wear your seat belt on every trip."));
        assertFalse(popup.isShowing());
        // The Realm record of popup 1 counts one opening after More info is tapped.
        assertEquals(1, Realm.getDefaultInstance().where(PopupNotification.class).equalTo("id", 1).findFirst().getOpenTimes());
        assertFalse(main.isFinishing());
    }

    @Test
    public void eachPopupShowsOnlyAsOftenAsItsLimit() {
        loggedInCustomer("9250000308");
        ActivityController<MainActivity> first = start();
        waitForPopup(1).findViewById(R.id.tv_dismiss).performClick();
        // Leaving with two back presses lets the next start show a popup again.
        first.get().onBackPressed();
        first.get().onBackPressed();
        first.pause().stop();

        start();
        // The second start shows popup 2, with its banner image loaded.
        Dialog second = waitForPopup(2);
        assertNotNull(((ImageView) second.findViewById(R.id.bannerImage)).getDrawable());
        assertEquals("Rent by the hour", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
        second.findViewById(R.id.tv_dismiss).performClick();

        // The dialog count before the third start. Even with POPUP_SHOULD_OPEN forced to true, no
        // new popup may appear, because each popup has reached its own limit.
        int shown = ShadowDialog.getShownDialogs().size();
        com.seldeto.getride.utilities.FastSave.getInstance().saveBoolean("POPUP_SHOULD_OPEN", true);
        start();
        // The time condition only lets two seconds of asynchronous work run before the count is
        // compared.
        long until = System.currentTimeMillis() + 2_000;
        waitFor("the popups' answer", () -> System.currentTimeMillis() > until);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    // ------------------------------------------------------------------------------------ helpers

    private static ActivityController<MainActivity> start() {
        // setup takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(MainActivity.class, launch()).setup();
    }

    private static void tap(MainActivity main, int menuItem) {
        // findViewWithTag compares tags with equals, so the int is boxed and matches an Integer
        // tag anywhere in the window, side menu included.
        main.getWindow().getDecorView().findViewWithTag(menuItem).performClick();
        // Idles the main looper so the fragment change has taken effect before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity main, int frame) {
        return main.getSupportFragmentManager().findFragmentById(frame);
    }

    private static Intent nextIntent(MainActivity main) {
        Intent next;
        // Consumes started intents in order, dropping non-VIEW ones, and fails when the queue runs
        // out.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        throw new AssertionError("no intent started");
    }

    /** The popup banner dialog with the given popup's title, once shown. */
    private static Dialog waitForPopup(int id) {
        // Only two popups are known: any id other than 1 maps to the second popup's title.
        String title = id == 1 ? "Ride safely" : "Rent by the hour";
        Dialog[] popup = new Dialog[1];
        waitFor("popup " + id, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View t = d.findViewById(R.id.tvTitle);
                if (d.isShowing() && t instanceof TextView && ((TextView) t).getText().toString().equals(title)) {
                    popup[0] = d;
                }
            }
            return popup[0] != null;
        });
        return popup[0];
    }

    private static List<AlertDialog> updateDialogs() {
        List<AlertDialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // An update prompt is recognised by a message that contains the served
            // app_version_name.
            if (d instanceof AlertDialog && d.findViewById(android.R.id.message) != null
                    && ((TextView) d.findViewById(android.R.id.message)).getText().toString().contains(services().config().get("app_version_name").getAsString())) {
                list.add((AlertDialog) d);
            }
        }
        return list;
    }

    private static AlertDialog waitForUpdateDialog() {
        waitFor("the update dialog", () -> !updateDialogs().isEmpty());
        // Reads the list again after waiting and returns the first match.
        return updateDialogs().get(0);
    }

    /** The remote config as served, with another version_code and is_force_update. */
    private void remoteConfig(long versionCode, boolean forceUpdate) throws IOException {
        // Starts from the config the local server serves, so only the two keys differ from it.
        JsonObject node = services().config();
        node.addProperty("version_code", versionCode);
        node.addProperty("is_force_update", forceUpdate);
        JsonObject root = new JsonObject();
        // The file nests the node under android_config.
        root.add("android_config", node);
        Path file = Files.createTempFile("getride-config", ".json");
        // The temp file is deleted when the JVM exits, not at the end of the test.
        file.toFile().deleteOnExit();
        Files.write(file, root.toString().getBytes(UTF_8));
        // Saves the previous value before overwriting it, for restoreConfig.
        configFile = System.getProperty("getride.config.file");
        configChanged = true;
        System.setProperty("getride.config.file", file.toString());
    }

    /** A ride booked on the server for the customer (d3, searching), as the booking screen sends it. */
    private static long book(String authorization) throws IOException {
        JsonObject delivery = new JsonObject();
        // The fields of a booking request: city 1, the address and coordinates of both ends, and
        // cash payment.
        delivery.addProperty("vehicle_city", 1);
        delivery.addProperty("pick_up_address", "Sule Pagoda Road");
        delivery.addProperty("pick_up_lat", 16.7745);
        delivery.addProperty("pick_up_lon", 96.1588);
        delivery.addProperty("drop_off_address", "Inya Lake");
        delivery.addProperty("drop_off_lat", 16.8305);
        delivery.addProperty("drop_off_lon", 96.1500);
        delivery.addProperty("payment_method", "CASH");
        // Posts as the customer and returns the id the server assigns.
        long id = call("POST", "trips/delivery/", authorization, delivery).get("id").getAsLong();
        // What the booking screen stores when the server accepts it
        GetRideManagement management = GetRideManagement.getInstance(RuntimeEnvironment.getApplication());
        // The local flags the booking screen leaves behind, so the main screen treats the booking
        // as new and unfinished.
        management.setIsNewBooking(true);
        management.setIsBookingCompleted(false);
        return id;
    }
}
