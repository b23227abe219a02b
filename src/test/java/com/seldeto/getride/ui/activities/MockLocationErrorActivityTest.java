package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.fragments.BaseMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J33: a fix from a mock provider opens the mock-location screen, whose OK leads to the developer options. */
@RunWith(RobolectricTestRunner.class)
public class MockLocationErrorActivityTest {

    @Test
    public void aMockFixOpensTheScreenWhoseOkOpensTheDeveloperOptions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        loggedInCustomer("9250003301");
        open(launch());
        waitFor("the booking map's location updates", () -> shadowOf(gps).getLocationUpdateListeners().stream().anyMatch(BaseMap.class::isInstance));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.7806);
        fix.setLongitude(96.1619);
        fix.setTime(System.currentTimeMillis());
        fix.setMock(true);
        shadowOf(gps).simulateLocation(fix);
        Intent[] opened = new Intent[1];
        waitFor("the mock-location screen", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(MockLocationErrorActivity.class.getName())) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        });
        MockLocationErrorActivity screen = open(opened[0]);

        screen.findViewById(R.id.ok).performClick();

        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }
}
