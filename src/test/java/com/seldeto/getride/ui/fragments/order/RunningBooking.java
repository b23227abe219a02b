package com.seldeto.getride.ui.fragments.order;

import static com.seldeto.getride.AppTestSupport.answer;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.send;
import static com.seldeto.getride.AppTestSupport.services;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.getride.local.LocalServices;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.seldeto.getride.fcm.CustomerFCMService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.List;
import java.util.Map;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A booking of a logged-in customer, for the tests of the tracking, result, rating and detail
 * screens: booked through the server's API as the booking screen books (a car from Sule Pagoda to
 * Shwedagon Pagoda), then the driver's side plays its part through the local services.
 */
public final class RunningBooking {

    public final long id;
    private final int customerId;

    private RunningBooking(long id, int customerId) {
        this.id = id;
        this.customerId = customerId;
    }

    /** A new customer's booking, taken by the driver and brought to the given status (d4 and on). */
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
            long id = answer(request).get("id").getAsLong();
            RunningBooking booking = new RunningBooking(id, login.get("id").getAsInt());
            services().assignDriver(id);
            if (!status.equals("d4")) {
                services().setStatus(id, status);
            }
            return booking;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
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
            if (push.customerId == customerId) {
                deliver(push.data);
            }
        }
    }

    /** Hands the last push the server sent this customer to the app's messaging service. */
    public void deliverLastPush() {
        List<LocalServices.Push> pushes = services().pushes();
        for (int i = pushes.size() - 1; i >= 0; i--) {
            if (pushes.get(i).customerId == customerId) {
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

    /** Ends the booking if a driver still has it, so the one driver is free for the next test. */
    public void end() {
        String status = onServer().get("delivery_status").getAsString();
        if ("d4 d6 d7 d13".contains(status)) {
            services().setStatus(id, "d9");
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
}
