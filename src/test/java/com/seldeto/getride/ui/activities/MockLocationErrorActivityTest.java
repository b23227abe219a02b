/*
 * Drives the app under Robolectric with GPS on and a logged-in customer, and waits until the
 * booking map listens for location updates. It then feeds the map a fix flagged as mock. The test
 * expects that fix to open MockLocationErrorActivity, and expects OK there to start the developer
 * settings and finish the screen.
 */
package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.awaitScreen;
import static com.seldeto.getride.AppTestSupport.gpsOn;
import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.fragments.BaseMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J33: a fix from a mock provider opens the mock-location screen, whose OK leads to the developer options. */
@RunWith(RobolectricTestRunner.class)
public class MockLocationErrorActivityTest {

    @Test
    public void aMockFixOpensTheScreenWhoseOkOpensTheDeveloperOptions() {
        LocationManager gps = gpsOn();
        loggedInCustomer("9250003301");
        open(launch());
        // The fix may only be simulated once a BaseMap is registered as a listener. Sent earlier,
        // no listener would receive it and the screen would never open.
        waitFor("the booking map's location updates", () -> shadowOf(gps).getLocationUpdateListeners().stream().anyMatch(BaseMap.class::isInstance));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.7806);
        fix.setLongitude(96.1619);
        fix.setTime(System.currentTimeMillis());
        // The mock flag is the only thing that sets this fix apart from a real one, since the
        // provider is plain GPS and the time is current.
        fix.setMock(true);
        shadowOf(gps).simulateLocation(fix);
        MockLocationErrorActivity screen = open(awaitScreen(MockLocationErrorActivity.class));

        screen.findViewById(R.id.ok).performClick();

        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }
}
