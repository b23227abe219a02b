package com.seldeto.getride.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * The activity form of ui.fragments.BaseMap. The subclass sets its content view in onCreate; this
 * class then puts a map in getMapContainerId(), keeps it in googleMap and calls refreshMap once it
 * is ready. While resumed, device location fixes are kept in currentLocation.
 */
public abstract class BaseMap2Activity extends BaseActivity implements OnMapReadyCallback, LocationListener {

    protected static final float DEFAULT_ZOOM = 16f;
    /**
     * Minimum time between two location updates, in milliseconds.
     */
    private static final long LOCATION_INTERVAL = 5_000L;

    protected GoogleMap googleMap;
    protected Location currentLocation;

    private LocationManager locationManager;

    @IdRes
    protected abstract int getMapContainerId();

    /**
     * Runs when the map is ready and again on each resume, so settings that need a location
     * permission apply once it is granted.
     */
    protected abstract void refreshMap();

    /**
     * Runs after the subclass's onCreate, when the map container exists.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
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
        refreshMap();
        startLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (googleMap != null) {
            refreshMap();
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    protected void moveCameraToPosition(LatLng latLng, float zoom, boolean animate) {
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

    /**
     * Listens on each enabled provider. Without a location permission nothing is requested. The
     * last known fix, if any, is kept at once.
     */
    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, LOCATION_INTERVAL, 0f, this);
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (currentLocation == null || location.getTime() > currentLocation.getTime())) {
                        currentLocation = location;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        currentLocation = location;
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
