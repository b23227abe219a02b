// Stand-in for com.akhgupta.easylocation.EasyLocationAppCompatActivity (android-easylocation, not served; the
// library reads fused location from Google Play services). An AppCompatActivity whose requestLocationUpdates
// reads Android's LocationManager: without a location permission it reports onLocationPermissionDenied;
// otherwise onLocationPermissionGranted, then, by the provider the request's priority needs (GPS for high
// accuracy, else network, falling back to GPS), onLocationProviderDisabled or onLocationProviderEnabled and
// updates at the request's interval, each one given to onLocationReceived on the main thread. If no fix has come
// after the fall-back time, the newest last known location of the enabled providers is given instead. Updates
// stop with stopLocationUpdates() or when the activity is destroyed.
package com.akhgupta.easylocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;

public abstract class EasyLocationAppCompatActivity extends AppCompatActivity {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable fallBack = this::deliverLastKnownLocation;
    private boolean locationReceived;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationReceived = true;
            mainHandler.removeCallbacks(fallBack);
            onLocationReceived(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            onLocationProviderEnabled();
        }

        @Override
        public void onProviderDisabled(String provider) {
            onLocationProviderDisabled();
        }
    };

    public abstract void onLocationPermissionGranted();

    public abstract void onLocationPermissionDenied();

    public abstract void onLocationReceived(Location location);

    public abstract void onLocationProviderEnabled();

    public abstract void onLocationProviderDisabled();

    protected void requestLocationUpdates(EasyLocationRequest easyLocationRequest) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionDenied();
            return;
        }
        onLocationPermissionGranted();
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = providerFor(manager, easyLocationRequest.locationRequest);
        if (provider == null) {
            onLocationProviderDisabled();
            return;
        }
        onLocationProviderEnabled();
        stopLocationUpdates();
        locationReceived = false;
        manager.requestLocationUpdates(provider, easyLocationRequest.locationRequest.getInterval(), 0f, updates,
                Looper.getMainLooper());
        mainHandler.postDelayed(fallBack, easyLocationRequest.fallBackToLastLocationTime);
    }

    protected void stopLocationUpdates() {
        mainHandler.removeCallbacks(fallBack);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    @Override
    protected void onDestroy() {
        stopLocationUpdates();
        super.onDestroy();
    }

    /** The enabled provider that serves the priority, or null when none of them is on. */
    private static String providerFor(LocationManager manager, LocationRequest request) {
        if (manager == null) {
            return null;
        }
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            return gps ? LocationManager.GPS_PROVIDER : null;
        }
        return network ? LocationManager.NETWORK_PROVIDER : gps ? LocationManager.GPS_PROVIDER : null;
    }

    private void deliverLastKnownLocation() {
        if (locationReceived) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            onLocationReceived(best);
        }
    }
}
