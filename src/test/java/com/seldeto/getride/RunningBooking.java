package com.seldeto.getride;

import static com.seldeto.getride.AppTestSupport.answer;
import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.send;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.getride.local.LocalServices;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.seldeto.getride.fcm.CustomerFCMService;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.fragments.AccountScreens;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A booking of a logged-in customer: booked through the server's API as the booking screen books
 * (a car from Sule Pagoda to Shwedagon Pagoda), then the driver's side plays its part through the
 * local services; book() also starts the app again, so the main screen restores it by its status
 * (getLastDeliveryInfo).
 */
public final class RunningBooking {

    public final long id;
    private final JsonObject login;
    public MainActivity main;

    private RunningBooking(JsonObject login, long id) {
        this.login = login;
        this.id = id;
    }

    /** A new customer's booking; status, when not null, is then set as the server's side would (a driver takes it from d4 on). */
    public static RunningBooking at(String phone, String status) {
        JsonObject login = loggedInCustomer(phone);
        JsonObject body = new JsonObject();
        body.addProperty("pick_up_name", "Sule Pagoda");
        body.addProperty("pick_up_address", "Mahabandula Road, Kyauktada Township, Yangon");
        body.addProperty("pick_up_lat", 16.7748);
        body.addProperty("pick_up_lon", 96.1588);
        body.addProperty("drop_off_name", "Shwedagon Pagoda");
        body.addProperty("drop_off_address", "Singuttara Hill, Dagon Township, Yangon");
        body.addProperty("drop_off_lat", 16.7983);
        body.addProperty("drop_off_lon", 96.1497);
        body.addProperty("vehicle_city", 2);
        body.addProperty("payment_method", "CASH");
        body.addProperty("promo_code", "");
        HttpURLConnection request = send("POST", "trips/delivery/", login.get("authorization").getAsString(), body);
        try {
            if (request.getResponseCode() != 201) {
                throw new AssertionError("booking refused: " + request.getResponseCode() + " " + answer(request));
            }
            RunningBooking booking = new RunningBooking(login, answer(request).get("id").getAsLong());
            if (status != null) {
                services().setStatus(booking.id, status);
            }
            return booking;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The booking as at(), and the app started again on its main screen. */
    public static RunningBooking book(String phone, String status) {
        RunningBooking booking = at(phone, status);
        booking.main = open(launch());
        return booking;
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

    /** The booking as the server holds it. */
    public JsonObject onServer() {
        return services().delivery(id);
    }

    /** The driver's side sets the status; its push (if any) is handed to the app, as FCM would. */
    public void driverSets(String status) {
        int before = services().pushes().size();
        services().setStatus(id, status);
        List<LocalServices.Push> pushes = services().pushes();
        for (LocalServices.Push push : pushes.subList(before, pushes.size())) {
            if (push.customerId == login.get("id").getAsInt()) {
                deliver(push.data);
            }
        }
    }

    /** Hands the last push the server sent this customer to the app's messaging service. */
    public void deliverLastPush() {
        List<LocalServices.Push> pushes = services().pushes();
        for (int i = pushes.size() - 1; i >= 0; i--) {
            if (pushes.get(i).customerId == login.get("id").getAsInt()) {
                deliver(pushes.get(i).data);
                return;
            }
        }
        throw new AssertionError("no push for the customer");
    }

    private static void deliver(Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        Robolectric.setupService(CustomerFCMService.class).onMessageReceived(new RemoteMessage(bundle));
    }

    /** Ends every booking that still runs on the server, so the seeded drivers are free again. */
    public static void endAll() {
        for (JsonObject delivery : services().deliveries()) {
            String status = delivery.get("delivery_status").getAsString();
            if (!status.equals("d8") && !status.equals("d9")) {
                services().setStatus(delivery.get("id").getAsLong(), "d9");
            }
        }
    }

    /** Lets MQTT and HTTP answers arrive and the main looper's clock (timers, frames) run on. */
    public static void idle(Duration time) {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Forgets the screens started so far, so the next one seen is the next one the user causes. */
    public static void forgetStartedScreens() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The next intent the app started, with or without a component (dialer, messages). */
    public static Intent nextStartedIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
