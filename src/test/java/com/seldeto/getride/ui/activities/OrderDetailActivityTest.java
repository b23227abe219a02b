/*
 * Checks that OrderDetailActivity shows an order's number, driver, plate, addresses and fare. The
 * screen is reached three ways: from the tracking screen's view-order button, from a row in the
 * trip history, and opened directly when the cached order holds nothing but its id. Each test
 * compares the visible texts with order(), which is built from the booking's record on the server.
 * The @After hook ends every running booking so that none outlives its test.
 */
package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.visibleTexts;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.RunningBooking.forgetStartedScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seldeto.getride.R;
import com.seldeto.getride.RunningBooking;
import com.seldeto.getride.models.DeliveryResponse;
import com.seldeto.getride.ui.fragments.order.TrackingOrderActivity;
import com.seldeto.getride.utilities.FastSave;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22: the order's details, from the tracking screen and from the history. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private RunningBooking booking;

    @After
    public void freeTheDriver() {
        RunningBooking.endAll();
    }

    @Test
    public void theTrackingScreenShowsTheOrder() {
        booking = RunningBooking.at("9250074001", "d6");
        launch();
        booking.deliverLastPush();
        // Delivering the booking's last push is what starts the tracking screen, and
        // nextStartedActivity picks up that intent so it can be opened.
        TrackingOrderActivity tracking = open(nextStartedActivity());

        tracking.findViewById(R.id.viewOrder).performClick();
        Intent next = nextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = open(next);

        assertTrue(visibleTexts(detail).containsAll(order(booking.onServer())));
    }

    @Test
    public void aFinishedTripInTheHistoryShowsTheOrder() {
        booking = RunningBooking.at("9250074003", "d8");
        MainActivity main = open(launch());
        View[] menuItem = new View[1];
        // A one-element array lets the lambda keep the view it found while waitFor polls. The
        // side-menu entry is looked up by its tag "1" anywhere under the window's decor view.
        waitFor("the side menu", () -> (menuItem[0] = withTag(main.getWindow().getDecorView(), "1")) != null);
        menuItem[0].performClick();
        View[] row = new View[1];
        waitFor("the trip in the history", () -> (row[0] = main.findViewById(R.id.parent)) != null);

        forgetStartedScreens();
        row[0].performClick();
        Intent next = nextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = open(next);

        assertTrue(visibleTexts(detail).containsAll(order(booking.onServer())));
    }

    @Test
    public void anIncompleteCachedOrderIsFetchedFromTheServer() {
        booking = RunningBooking.at("9250074002", "d8");
        launch();
        // All the cache holds of the order is its id.
        FastSave.getInstance().saveDeliveryResponse(new Gson().fromJson("{\"id\":" + booking.id + "}", DeliveryResponse.class));

        // The intent carries no extras, so the screen has only the id-only cache to start from.
        // That is why this test waits for the texts instead of asserting at once as the other
        // tests do.
        OrderDetailActivity detail = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderDetailActivity.class));

        List<String> expected = order(booking.onServer());
        waitFor("the order from the server", () -> visibleTexts(detail).containsAll(expected));
    }

    /**
     * Depth-first search that checks a view before its children and returns the first view whose
     * tag's string form equals tag. It returns null when nothing matches, which keeps the waitFor
     * above polling.
     */
    private static View withTag(View view, String tag) {
        if (view.getTag() != null && view.getTag().toString().equals(tag)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds the texts the detail screen must show: the id after "#", a fixed driver name and
     * plate, both addresses, and the integer final fare followed by " MMK". For example, a
     * final_fare of 3500 gives "3500 MMK".
     */
    private static List<String> order(JsonObject d) {
        return Arrays.asList("#" + d.get("id").getAsLong(), "U Kyaw Zin", "YGN 5B-2468",
                d.get("pick_up_address").getAsString(), d.get("drop_off_address").getAsString(),
                d.get("final_fare").getAsInt() + " MMK");
    }
}
