package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.seldeto.getride.R;
import com.seldeto.getride.RunningBooking;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        OrderStatusActivity status = open(next);

        assertEquals(View.VISIBLE, status.findViewById(R.id.lFail).getVisibility());
        assertEquals(View.INVISIBLE, status.findViewById(R.id.lSuccess).getVisibility());
        List<String> texts = visibleTexts(status);
        assertTrue(texts.toString(), texts.contains("Mahabandula Road, Kyauktada Township, Yangon"));
        assertTrue(texts.toString(), texts.contains("Singuttara Hill, Dagon Township, Yangon"));
        assertTrue(texts.toString(), texts.contains(booking.onServer().get("final_fare").getAsInt() + " MMK"));

        status.findViewById(R.id.btnOrderHistory).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(status.isFinishing());
    }
}
