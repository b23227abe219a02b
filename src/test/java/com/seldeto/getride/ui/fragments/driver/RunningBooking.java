package com.seldeto.getride.ui.fragments.driver;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldeto.getride.R;
import com.seldeto.getride.api.ApiClient;
import com.seldeto.getride.api.ApiEndpoint;
import com.seldeto.getride.models.Delivery;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.fragments.AccountScreens;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/**
 * A running booking: a customer who logged in before books a car ride through the app's own API
 * client (Shwedagon Pagoda to Sule Pagoda), the server's side may move it on, and the app is
 * started again, so the main screen restores it by its status (getLastDeliveryInfo).
 */
public final class RunningBooking {

    public final JsonObject login;
    public final long id;
    public MainActivity main;

    private RunningBooking(JsonObject login, long id) {
        this.login = login;
        this.id = id;
    }

    /** Books as the given customer; status, when not null, is then set as the server's side would. */
    public static RunningBooking book(String phone, String status) {
        JsonObject login = loggedInCustomer(phone);
        Intent next = launch();
        Delivery delivery = new Delivery();
        delivery.setVehicleCity(2);
        delivery.setPickUpName("Shwedagon Pagoda");
        delivery.setPickUpAddress("Singuttara Hill, Dagon Township, Yangon");
        delivery.setPickUpLat(16.7983);
        delivery.setPickUpLong(96.1497);
        delivery.setDropOffName("Sule Pagoda");
        delivery.setDropOffAddress("Mahabandula Road, Kyauktada Township, Yangon");
        delivery.setDropOffLat(16.7748);
        delivery.setDropOffLong(96.1588);
        delivery.setPaymentMethod("CASH");
        delivery.setPickUpTime("");
        delivery.setPromoCode("");
        try {
            String body = ApiClient.getClient(RuntimeEnvironment.getApplication()).create(ApiEndpoint.class)
                    .createNewDelivery(login.get("authorization").getAsString(), delivery).execute().body().string();
            RunningBooking booking = new RunningBooking(login, JsonParser.parseString(body).getAsJsonObject().get("id").getAsLong());
            if (status != null) {
                services().setStatus(booking.id, status);
            }
            booking.main = open(next);
            return booking;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen in the main frame, once it is of the given kind. */
    public <T extends Fragment> T screen(Class<T> kind) {
        Fragment[] shown = new Fragment[1];
        waitFor(kind.getSimpleName(), () -> {
            shown[0] = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
            return kind.isInstance(shown[0]) && shown[0].getView() != null;
        });
        return kind.cast(shown[0]);
    }

    /** The delivery as the server keeps it. */
    public JsonObject onServer() {
        return services().delivery(id);
    }

    /** Ends every booking that still runs on the server, so the one seeded driver is free again. */
    public static void endAll() {
        for (JsonObject delivery : services().deliveries()) {
            String status = delivery.get("delivery_status").getAsString();
            if (!status.equals("d8") && !status.equals("d9")) {
                services().setStatus(delivery.get("id").getAsLong(), "d9");
            }
        }
    }

    /** Taps the button with that text in the newest dialog on the screen that has it, as a person would, once it shows. */
    public static void tapInDialog(String text) {
        waitFor("a dialog with " + text, () -> tapIfShown(text));
    }

    /** Taps the button with this text in the newest dialog showing one; false if none shows. */
    public static boolean tapIfShown(String text) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog dialog = shown.get(i);
            android.widget.Button button = dialog.isShowing() ? AccountScreens.button(dialog.getWindow().getDecorView(), text) : null;
            if (button != null && button.performClick()) {
                return true;
            }
        }
        return false;
    }

    /** The customer's MQTT topic, as the server publishes to it. */
    public String topic() {
        return "getride/" + login.get("authorization").getAsString().replace("Token ", "");
    }

    /**
     * Waits until the app's MQTT service has connected and subscribed: the driver's position is
     * published on the customer's topic until the service hands one on.
     */
    public void waitForMqtt() {
        boolean[] arrived = new boolean[1];
        android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                arrived[0] = true;
            }
        };
        androidx.localbroadcastmanager.content.LocalBroadcastManager manager =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        manager.registerReceiver(receiver, new android.content.IntentFilter("driver.location.mqtt"));
        int[] polls = {0};
        waitFor("the MQTT service to subscribe", () -> {
            if (polls[0]++ % 25 == 0) {
                services().publish(topic(), "{\"type\":\"driver_location\",\"params\":{\"delivery_id\":" + id
                        + ",\"location\":\"16.7983,96.1497\"}}");
            }
            return arrived[0];
        });
        manager.unregisterReceiver(receiver);
    }
}
