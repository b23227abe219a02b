/*
 * Checks the two intent services that turn a coordinate into a city name and an address and
 * announce the result by local broadcast. The first test confirms that both services are declared,
 * launches the app, starts each service through Robolectric's IntentService controller with its
 * extras, and waits for both answers. The second calls only the city service, without launching
 * first, and expects no broadcast. listen collects broadcasts of the given actions into received,
 * and answer picks the first one with a given action.
 */
package com.seldeto.getride.services;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seldeto.getride.models.Address;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J32: the city and the address of a location, geocoded by the two services and broadcast. */
@RunWith(RobolectricTestRunner.class)
public class CurrentCityServiceTest {

    /**
     * JUnit makes a new instance for each test method, so these fields are fresh and received
     * starts empty.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Intent> received = new ArrayList<>();

    @Test
    public void bothServicesGeocodeTheLocationAndBroadcastTheAnswer() throws PackageManager.NameNotFoundException {
        // getServiceInfo throws NameNotFoundException when the manifest does not declare the
        // service, so the test fails here first.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, CurrentCityService.class), 0));
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, FetchAddressIntentService.class), 0));
        // The app is launched before the requests; the second test skips this and expects no
        // answer.
        launch();
        listen("getride.city.receiver.com", "getride.address.receiver.com");

        Location here = new Location("gps");
        here.setLatitude(16.7983);
        here.setLongitude(96.1497);
        // startCommand takes flags and a start id and delivers the intent to onHandleIntent. The
        // two services get start ids 1 and 2.
        Robolectric.buildIntentService(CurrentCityService.class, new Intent(app, CurrentCityService.class)
                .putExtra("location.service.key", here)).create().startCommand(0, 1);
        Robolectric.buildIntentService(FetchAddressIntentService.class, new Intent(app, FetchAddressIntentService.class)
                .putExtra("address.activity.location.latitude", 16.7983)
                .putExtra("address.activity.location.longitude", 96.1497)).create().startCommand(0, 2);
        // The answers may arrive in either order, so they are counted here and picked out by
        // action below.
        waitFor("both answers", () -> received.size() == 2);

        Intent city = answer("getride.city.receiver.com");
        assertEquals("yangon", city.getStringExtra("location.city.name"));
        Address address = answer("getride.address.receiver.com").getParcelableExtra("address.activity.address.name");
        assertEquals(16.7983, address.getLatitude(), 1e-9);
        // The address text is passed as the failure message, so a mismatch shows what was
        // geocoded.
        assertTrue(address.getAddress(), address.getAddress().contains("Yangon"));
    }

    @Test
    public void beforeTheConfigGivesTheKeyARequestIsDropped() {
        listen("getride.city.receiver.com");
        Location here = new Location("gps");
        here.setLatitude(16.7983);
        here.setLongitude(96.1497);

        // onHandleIntent is called directly on the created service with no launch beforehand, so
        // nothing the app's start sets up has run.
        Robolectric.buildIntentService(CurrentCityService.class, new Intent(app, CurrentCityService.class)
                .putExtra("location.service.key", here)).create().get().onHandleIntent(new Intent().putExtra("location.service.key", here));
        // Runs the posted main-thread work, so any broadcast sent would be in received before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.isEmpty());
    }

    private void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    private Intent answer(String action) {
        for (Intent intent : received) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        // Throws rather than returning null, so a missing answer fails with the action's name.
        throw new AssertionError("no " + action);
    }
}
