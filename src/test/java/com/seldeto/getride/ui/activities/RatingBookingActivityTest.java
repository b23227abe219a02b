/*
 * Checks RatingBookingActivity, opened when a trip ends. tripEnded places a booking at d7, moves
 * it to d8 and opens the screen that push starts. The tests read the driver texts, open and close
 * the trip-detail dialog, and rate by tapping the star bar with synthetic touches. Submitting
 * stores the score on the server and starts MainActivity. The submit button stays disabled until a
 * star is chosen, and choosing a star alone sends nothing.
 */
package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.texts;
import static com.seldeto.getride.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.seldeto.getride.R;
import com.seldeto.getride.RunningBooking;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J21: rating a finished trip. */
@RunWith(RobolectricTestRunner.class)
public class RatingBookingActivityTest {

    private RunningBooking booking;

    @After
    public void freeTheDriver() {
        RunningBooking.endAll();
    }

    @Test
    public void fiveStarsAndAReasonAreSentAndTheMainScreenFollows() {
        RatingBookingActivity rating = tripEnded("9250073001");
        List<String> texts = visibleTexts(rating);
        assertTrue(texts.toString(), texts.contains("U Kyaw Zin"));
        assertTrue(texts.toString(), texts.contains("YGN 5B-2468"));

        rating.findViewById(R.id.tripDetail).performClick();
        // getLatestDialog returns the dialog shown most recently, which here is the one the
        // trip-detail click opened.
        Dialog detail = ShadowDialog.getLatestDialog();
        List<String> details = texts(detail);
        assertTrue(details.toString(), details.contains("Sule Pagoda\nMahabandula Road, Kyauktada Township, Yangon"));
        assertTrue(details.toString(), details.contains("Shwedagon Pagoda\nSinguttara Hill, Dagon Township, Yangon"));
        detail.findViewById(R.id.close).performClick();
        assertFalse(detail.isShowing());

        tapStar(rating, 5);
        Spinner reasons = rating.findViewById(R.id.commentSelection);
        // The reason is picked by position 2. Only the score on the server is asserted afterwards,
        // not the reason or the remark.
        reasons.setSelection(2);
        ((EditText) rating.findViewById(R.id.remark)).setText("Kind driver");
        rating.findViewById(R.id.submit).performClick();
        Intent next = nextStartedActivity();

        JsonObject onServer = booking.onServer();
        assertEquals(5, onServer.get("rating_score").getAsInt());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void nothingCanBeSentBeforeAStarIsChosen() {
        RatingBookingActivity rating = tripEnded("9250073002");

        assertFalse(rating.findViewById(R.id.submit).isEnabled());
        tapStar(rating, 3);
        // Lets 100 ms of queued work run before checking that the tap enabled submit and
        // preselected the reason expected for three stars.
        RunningBooking.idle(Duration.ofMillis(100));
        assertTrue(rating.findViewById(R.id.submit).isEnabled());
        assertEquals(rating.getString(R.string.it_was_ok),
                ((Spinner) rating.findViewById(R.id.commentSelection)).getSelectedItem());
        // A JSON null score shows that picking a star did not by itself send a rating.
        assertTrue(booking.onServer().get("rating_score").isJsonNull());
    }

    /** The driver ends the trip (d8): its push opens the rating screen. */
    private RatingBookingActivity tripEnded(String phone) {
        booking = RunningBooking.at(phone, "d7");
        launch();
        booking.driverSets("d8");
        Intent next = nextStartedActivity();
        assertEquals(RatingBookingActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /**
     * Taps the middle of the chosen star, taking the view's width as five equal stars. For a bar
     * 500 px wide and star 5, x = 500 × 4.5 / 5 = 450. Both events share one timestamp and a y of
     * 5.
     */
    private static void tapStar(RatingBookingActivity rating, int star) {
        View stars = rating.findViewById(R.id.numRating);
        float x = stars.getWidth() * (star - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
