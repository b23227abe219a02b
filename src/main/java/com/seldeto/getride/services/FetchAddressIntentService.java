/*
 * Reverse-geocodes a latitude and longitude taken from intent extras into an Address and delivers
 * it by local broadcast. The Address name is the first comma-separated part of the formatted
 * address. The API key comes from SecurePref, is read again while empty, and without it the intent
 * is dropped. The lookup is asynchronous, and failures or empty results produce no broadcast.
 */
package com.seldeto.getride.services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.maps.GeoApiContext;
import com.google.maps.GeocodingApi;
import com.google.maps.PendingResult;
import com.google.maps.model.GeocodingResult;
import com.google.maps.model.LatLng;
import com.seldeto.getride.models.Address;
import com.seldeto.getride.utilities.AppUtils;
import com.telnetro.prefsecure.SecurePref;

public class FetchAddressIntentService extends IntentService {

    /**
     * Read at construction and reloaded per intent while empty, so a key stored later is still
     * used.
     */
    private String mapApiKey;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
        mapApiKey = SecurePref.getInstance().getString("pref_10", "");
    }

    @SuppressLint("WrongThread")
    @Override
    protected void onHandleIntent(Intent intent) {
        if (mapApiKey == null || mapApiKey.equals("")) {
            mapApiKey = SecurePref.getInstance().getString("pref_10", "");
        }

        // Missing extras default to 0, so an intent without coordinates looks up the point (0, 0)
        // instead of failing.
        double latitude = intent.getDoubleExtra("address.activity.location.latitude", 0);
        double longitude = intent.getDoubleExtra("address.activity.location.longitude", 0);
        // The key check comes after reading the extras, but a missing key still ends the intent
        // silently, before any network call.
        if (mapApiKey == null || mapApiKey.equals("")) {
            return;
        }

        LatLng latLng = new LatLng(latitude, longitude);
        GeoApiContext context = new GeoApiContext().setApiKey(mapApiKey);
        // No result-type filter is set here, so results[0] is whatever match the service ranks
        // first.
        GeocodingApi.reverseGeocode(context, latLng).setCallback(new PendingResult.Callback<GeocodingResult[]>() {
            @Override
            public void onResult(GeocodingResult[] results) {
                if (results.length > 0) {
                    GeocodingResult result = results[0];

                    Address address = new Address();
                    // The name is the part of the address before the first comma, or the whole address if it has none.
                    int commaIndex = result.formattedAddress.indexOf(",");
                    // For example, "12 Main St, Springfield, USA" gives the name "12 Main St".
                    String name = commaIndex >= 0 ? result.formattedAddress.substring(0, commaIndex) : result.formattedAddress;
                    address.setName(AppUtils.getInstance().getText(name));
                    address.setAddress(AppUtils.getInstance().getText(result.formattedAddress));
                    // The stored location is the requested coordinates, formatted as "lat,lng",
                    // not the result's own geometry.
                    address.setLocation(latitude + "," + longitude);
                    address.setLatitude(latitude);
                    address.setLongitude(longitude);

                    Intent data = new Intent();
                    data.setAction("getride.address.receiver.com");
                    // Receivers of "getride.address.receiver.com" read the Address under this
                    // extra key.
                    data.putExtra("address.activity.address.name", address);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(data);
                }
            }

            // Errors are ignored, so the requester gets no broadcast and no signal that the lookup
            // failed.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
