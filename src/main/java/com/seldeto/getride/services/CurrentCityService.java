/*
 * Reverse-geocodes a Location passed in the intent into the app's current city and an Address,
 * then announces them with a local broadcast. The API key is read from SecurePref at construction
 * and read again per intent if it is still empty; with no key the intent is dropped silently. The
 * lookup is asynchronous. On a non-empty result the callback sets the static
 * Common.CALL_CITY_SUCCESS and Common.CURRENT_CITY fields and then broadcasts. A failure or an
 * empty result sends nothing and leaves those fields unchanged.
 */
package com.seldeto.getride.services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.maps.GeoApiContext;
import com.google.maps.GeocodingApi;
import com.google.maps.PendingResult;
import com.google.maps.model.AddressComponent;
import com.google.maps.model.AddressComponentType;
import com.google.maps.model.AddressType;
import com.google.maps.model.GeocodingResult;
import com.google.maps.model.LatLng;
import com.seldeto.getride.application.Common;
import com.seldeto.getride.models.Address;
import com.seldeto.getride.utilities.AppUtils;
import com.telnetro.prefsecure.SecurePref;

public class CurrentCityService extends IntentService {

    private static final String SERVICE_NAME = "CityLocation";

    /**
     * Loaded in the constructor and reloaded in onHandleIntent while empty, so a key saved after
     * the service was created is still picked up.
     */
    private String mapApiKey;

    /**
     * Instance state rather than a local, so it keeps its value across intents handled by the same
     * instance.
     */
    private String cityName = "";

    public CurrentCityService() {
        super(SERVICE_NAME);
        mapApiKey = SecurePref.getInstance().getString("pref_10", "");
    }

    @Override
    @SuppressLint("WrongThread")
    protected void onHandleIntent(Intent intent) {
        // The intent must carry a Location under this key, because its coordinates are read below.
        // A local copy, so the lookup's callback pairs its city with this intent's coordinates.
        final Location currentLocation = intent.getParcelableExtra("location.service.key");
        if (mapApiKey == null || mapApiKey.equals("")) {
            mapApiKey = SecurePref.getInstance().getString("pref_10", "");
        }
        if (mapApiKey == null || mapApiKey.equals("")) {
            return;
        }

        LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        // A new GeoApiContext is built for every intent, with the current key.
        GeoApiContext context = new GeoApiContext().setApiKey(mapApiKey);

        // Restricting results to LOCALITY asks only for city-level matches. setCallback returns at
        // once, so onHandleIntent can end before onResult runs.
        GeocodingApi.reverseGeocode(context, latLng).resultType(AddressType.LOCALITY).setCallback(new PendingResult.Callback<GeocodingResult[]>() {
            @Override
            public void onResult(GeocodingResult[] results) {
                // An empty result array sends no broadcast and leaves both Common fields as they
                // were.
                if (results.length > 0) {
                    Common.CALL_CITY_SUCCESS = true;
                    GeocodingResult result = results[0];
                    int sizeAddress = result.addressComponents.length;

                    // Take the first component that is a province or a locality as the city name.
                    for (int i = 0; i < sizeAddress; i++) {
                        AddressComponent component = result.addressComponents[i];
                        boolean isBreak = false;
                        for (AddressComponentType type : component.types) {
                            // Compares enum constant names as strings. The first matching
                            // component in the result's order wins.
                            if (type.name().equals("ADMINISTRATIVE_AREA_LEVEL_1") || type.name().equals("LOCALITY")) {
                                cityName = component.longName.toLowerCase();
                                // replace removes every occurrence, including inside words. For
                                // example, "Quebec City" becomes "quebec city", then "quebec ",
                                // and the trim gives "quebec".
                                cityName = cityName.replace("region", "").replace("city", "");
                                cityName = cityName.trim();
                                cityName = AppUtils.getInstance().deAccent(cityName);

                                // The flag lets the outer loop stop too, because the inner break
                                // only leaves the type loop.
                                isBreak = true;
                                break;
                            }
                        }

                        if (isBreak) {
                            break;
                        }
                    }

                    // If no component matched, cityName keeps its value from an earlier intent on
                    // this instance, or "" on a fresh one.
                    Common.CURRENT_CITY = cityName;

                    Address address = new Address();
                    address.setName(AppUtils.getInstance().getText(result.formattedAddress));
                    // Coordinates come from the captured Location, not the geocoded result. For
                    // example, 40.5 and -3.7 give "40.5,-3.7".
                    address.setLocation(currentLocation.getLatitude() + "," + currentLocation.getLongitude());
                    address.setLatitude(currentLocation.getLatitude());
                    address.setLongitude(currentLocation.getLongitude());
                    address.setAddress(AppUtils.getInstance().getText(result.formattedAddress));

                    Intent data = new Intent();
                    // Receivers must register for this exact action. LocalBroadcastManager
                    // delivers it only inside this app's process.
                    data.setAction("getride.city.receiver.com");
                    data.putExtra("location.city.name", cityName);
                    data.putExtra("address.name", address);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(data);
                }
            }

            // Failures are swallowed, so listeners get no broadcast and CALL_CITY_SUCCESS is not
            // reset.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
