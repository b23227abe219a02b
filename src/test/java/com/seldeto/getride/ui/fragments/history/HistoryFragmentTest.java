/*
 * Covers the history screen behind side-menu entry 1. That screen groups finished trips into one
 * tab per year and shows a month header above each month's trips. Trips are seeded with
 * `pastTrip`. Online, the test checks the server copy through `services()`. Offline, trips are
 * written straight into Realm as kept `DeliveryResponse` rows before `offline()` cuts the server
 * off, so the list must be built from Realm alone.
 */
package com.seldeto.getride.ui.fragments.history;

import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.offline;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.visibleTexts;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.ui.fragments.AccountScreens.mainScreen;
import static com.seldeto.getride.ui.fragments.AccountScreens.pastTrip;
import static com.seldeto.getride.ui.fragments.AccountScreens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.seldeto.getride.R;
import com.seldeto.getride.models.DeliveryResponse;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.activities.OrderDetailActivity;

import io.realm.Realm;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: past trips by year; a trip's star marks it favourite on the server; a tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    @Test
    public void theYearTabListsTheFinishedTripStarsItAndOpensItsDetail() {
        // An unstarred trip, so the star tap below must be what sets its flag on the server.
        JsonObject trip = pastTrip("9250000801", false, false);
        long id = trip.get("id").getAsLong();
        MainActivity main = mainScreen("9250000801");

        tapMenu(main, 1);
        TabLayout tabs = main.findViewById(R.id.tabYear);
        waitFor("the year tabs", () -> tabs.getTabCount() > 0);
        // The seeded trip falls in the current year, so the first tab carries that year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), tabs.getTabAt(0).getText().toString());
        RecyclerView list = main.findViewById(R.id.rvHistory);
        // One trip gives two rows: a month header at 0 and the trip at 1.
        waitFor("the year's trips", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(visibleTexts(main).contains("Shwedagon Pagoda"));
        // Loading the page online also stores the trip in Realm under its id, which is the copy
        // the offline tests rely on.
        waitFor("the page kept for offline", () -> Realm.getDefaultInstance().where(DeliveryResponse.class).equalTo("id", id).findFirst() != null);

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.favorite).performClick();
        waitFor("the star to reach the server", () -> services().delivery(id).get("is_favorite").getAsBoolean());

        // A tap on the row's body, not its star, opens the trip's detail screen. That screen shows
        // the trip's other place name.
        row.performClick();
        Activity detail = open(nextStartedActivity());
        assertEquals(OrderDetailActivity.class, detail.getClass());
        assertTrue(visibleTexts(detail).contains("Sule Pagoda"));
    }

    @Test
    public void offlineEachYearTabListsOnlyThatYearsKeptTrips() {
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        JsonObject older = pastTrip("9250000803", false, false);
        // The date is changed on the JSON before it is stored in Realm below, which moves this
        // trip into last year.
        older.addProperty("create_at", lastYear + "-03-10T08:00:00");
        JsonObject newer = pastTrip("9250000803", false, false);
        MainActivity main = mainScreen("9250000803");
        // Writes both trips as kept copies while still online, then goes offline so that only
        // these rows can fill the tabs.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.insertOrUpdate(new Gson().fromJson(older, DeliveryResponse.class));
            realm.insertOrUpdate(new Gson().fromJson(newer, DeliveryResponse.class));
        });
        offline();

        tapMenu(main, 1);
        TabLayout tabs = main.findViewById(R.id.tabYear);
        // One tab per year, with the older year at index 0.
        waitFor("the two year tabs", () -> tabs.getTabCount() == 2);
        assertEquals(String.valueOf(lastYear), tabs.getTabAt(0).getText().toString());
        RecyclerView list = main.findViewById(R.id.rvHistory);
        waitFor("the year's trips", () -> list.getAdapter().getItemCount() > 0);
        // Tab 0 shows last year's single trip under its month header, so the count is 2.
        assertEquals("a month header and the one trip of " + lastYear, 2, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineAKeptTripWithoutAFinalFareIsListedWithoutOne() {
        JsonObject trip = pastTrip("9250000804", false, false);
        // A trip that ended before its fare was settled has none.
        trip.add("final_fare", JsonNull.INSTANCE);
        MainActivity main = mainScreen("9250000804");
        // Only the Realm copy carries the null fare, and it is what the offline list reads.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(new Gson().fromJson(trip, DeliveryResponse.class)));
        offline();

        tapMenu(main, 1);
        RecyclerView list = main.findViewById(R.id.rvHistory);
        waitFor("the year's trips", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        TextView fare = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fare);
        // A missing final fare is shown as 0 followed by the currency label.
        assertEquals("0 " + main.getString(R.string.frag_where_tv_mmk), fare.getText().toString());
    }

    @Test
    public void aCustomerWithNoFinishedTripSeesTheEmptyHistory() {
        // This phone number has no seeded trips.
        MainActivity main = mainScreen("9250000802");

        tapMenu(main, 1);
        View empty = main.findViewById(R.id.emptyLayout);
        waitFor("the empty history", () -> empty.getVisibility() == View.VISIBLE);
        // With no trips, the year tabs stay hidden and the empty layout shows instead.
        assertFalse(main.findViewById(R.id.tabYear).isShown());
    }
}
