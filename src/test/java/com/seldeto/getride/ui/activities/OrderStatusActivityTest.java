/*
 * Checks OrderStatusActivity, the result screen that a trip's push starts. One test moves a
 * running booking to d9 and expects the failure layout with both addresses and the fare, then a
 * button that returns to MainActivity. The other test rebuilds a rental's recorded push without
 * promo_code and hands it straight to CustomerFCMService. It expects the screen to still show the
 * duration and fare.
 */
package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.getride.local.LocalServices;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldeto.getride.R;
import com.seldeto.getride.RunningBooking;
import com.seldeto.getride.fcm.CustomerFCMService;
import com.seldeto.getride.ui.fragments.AccountScreens;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20: the trip's result, and back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusActivityTest {

    private RunningBooking booking;

    @After
    public void freeTheDriver() {
        RunningBooking.endAll();
    }

    @Test
    public void aBookingCancelledByTheDriverShowsTheFailureAndGoesBackToTheMainScreen() {
        booking = RunningBooking.at("9250072001", "d6");
        launch();
        booking.driverSets("d9");
        Intent next = nextStartedActivity();
        // Moving the booking to d9 is what starts this screen, so the intent is checked before the
        // screen is opened.
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        OrderStatusActivity status = open(next);

        assertEquals(View.VISIBLE, status.findViewById(R.id.lFail).getVisibility());
        assertEquals(View.INVISIBLE, status.findViewById(R.id.lSuccess).getVisibility());
        List<String> texts = visibleTexts(status);
        // Passing texts.toString() as the message prints every visible text whenever an expected
        // one is missing.
        assertTrue(texts.toString(), texts.contains("Mahabandula Road, Kyauktada Township, Yangon"));
        assertTrue(texts.toString(), texts.contains("Singuttara Hill, Dagon Township, Yangon"));
        assertTrue(texts.toString(), texts.contains(booking.onServer().get("final_fare").getAsInt() + " MMK"));

        status.findViewById(R.id.btnOrderHistory).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(status.isFinishing());
    }

    @Test
    public void aCancelledRentalWhosePushHasNoPromoCodeShowsItsFare() {
        loggedInCustomer("9250072002");
        launch();
        long id = AccountScreens.booking("9250072002", false, true).get("id").getAsLong();
        // The status is changed directly on the local services. The push this records is then
        // looked up and edited instead of being used as is.
        services().setStatus(id, "d9");
        Map<String, String> data = null;
        // Scans every recorded push and keeps the last one whose phone ends with this customer's
        // number, so any prefix on the stored phone does not matter.
        for (LocalServices.Push each : services().pushes()) {
            if (each.phone.endsWith("9250072002")) {
                data = each.data;
            }
        }
        // The order as a server sends it when no promo code was used: without the field.
        JsonObject order = JsonParser.parseString(data.get("content")).getAsJsonObject();
        // Of the order JSON held in content, only promo_code is removed. The push's other
        // key-value pairs are copied into the Bundle unchanged, and content is then replaced by
        // the edited JSON.
        order.remove("promo_code");
        Bundle push = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            push.putString(e.getKey(), e.getValue());
        }
        push.putString("content", order.toString());
        // Calling onMessageReceived on a service built by Robolectric delivers the edited push as
        // if Firebase Messaging had sent it.
        Robolectric.setupService(CustomerFCMService.class).onMessageReceived(new RemoteMessage(push));

        Intent next = nextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        List<String> texts = visibleTexts(open(next));
        assertTrue(texts.toString(), texts.contains("2 Hours"));
        assertTrue(texts.toString(), texts.contains(order.get("final_fare").getAsInt() + " MMK"));
    }
}
