package com.seldeto.getride.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.seldeto.getride.ui.activities.MockLocationErrorActivity;

/**
 * Base of the fragments that show a map. Each subclass inflates its own view; this class puts a
 * map in the subclass's container (getMapContainerId), keeps it in googleMap and calls updateMap
 * once it is ready. While resumed it listens to the device location: every fix is kept in
 * currentLocation and, while needChangeMap is true, passed to changeMap; a fix from a mock
 * provider also opens MockLocationErrorActivity.
 */
public abstract class BaseMap extends Fragment implements OnMapReadyCallback, LocationListener {

    protected static final float DEFAULT_ZOOM = 16f;
    /**
     * Minimum time between two location updates, in milliseconds.
     */
    private static final long LOCATION_INTERVAL = 5_000L;

    protected GoogleMap googleMap;
    protected Location currentLocation;
    /**
     * Subclasses set it false once the camera must no longer follow the device location.
     */
    protected boolean needChangeMap = true;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @IdRes
    protected abstract int getMapContainerId();

    /**
     * Runs when the map is ready and again on each resume, so settings that need a location
     * permission apply once it is granted.
     */
    protected abstract void updateMap();

    /**
     * The map is added after the subclass has set up its view, so onMapReady finds its fields
     * ready.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(getMapContainerId());
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fragmentManager.beginTransaction().replace(getMapContainerId(), mapFragment).commit();
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        updateMap();
        startLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleMap != null) {
            updateMap();
            startLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        removeLocationUpdates(getContext(), this);
    }

    /**
     * Called for each location fix while needChangeMap is true. Subclasses decide what the map
     * does with it.
     */
    protected void changeMap(Location location) {
    }

    protected void moveCameraToPosition(LatLng latLng, float zoom, boolean animate) {
        moveCamera(googleMap, latLng, zoom, animate);
    }

    /** Does nothing before the map is ready. */
    public static void moveCamera(GoogleMap googleMap, LatLng latLng, float zoom, boolean animate) {
        if (googleMap == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        if (animate) {
            googleMap.animateCamera(cameraUpdate);
        } else {
            googleMap.moveCamera(cameraUpdate);
        }
    }

    protected void moveCameraKeepZoom(LatLng latLng, boolean animate) {
        if (googleMap == null) {
            return;
        }
        moveCameraToPosition(latLng, googleMap.getCameraPosition().zoom, animate);
    }

    private void startLocationUpdates() {
        Location lastLocation = requestLocationUpdates(getContext(), this);
        if (lastLocation != null) {
            // Posted, like a real fix, so it arrives after the map setup that called this.
            mainHandler.post(() -> {
                if (isAdded()) {
                    onLocationChanged(lastLocation);
                }
            });
        }
    }

    /**
     * Listens with the listener on each enabled provider. Without a location permission nothing is
     * requested. Returns the newest last known fix, if any, so the map need not wait for the next one.
     */
    public static Location requestLocationUpdates(Context context, LocationListener listener) {
        if (context == null
                || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location lastLocation = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, LOCATION_INTERVAL, 0f, listener);
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                        lastLocation = location;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return lastLocation;
    }

    public static void removeLocationUpdates(Context context, LocationListener listener) {
        LocationManager locationManager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        if (location.isFromMockProvider()) {
            startActivity(new Intent(getContext(), MockLocationErrorActivity.class));
        }
        currentLocation = location;
        if (needChangeMap) {
            changeMap(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * In these two the provider is marked nullable, so subclasses may take it as nullable, as they do.
     */
    @Override
    public void onProviderEnabled(@Nullable String provider) {
    }

    @Override
    public void onProviderDisabled(@Nullable String provider) {
    }
}
