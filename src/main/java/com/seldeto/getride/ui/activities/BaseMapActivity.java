package com.seldeto.getride.ui.activities;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.seldeto.getride.ui.fragments.BaseMap;

/**
 * The activity form of ui.fragments.BaseMap. The subclass sets its content view in onCreate; this
 * class then puts a map in getMapContainerId(), keeps it in googleMap and calls refreshMap once it
 * is ready. While resumed, device location fixes are kept in currentLocation.
 */
public abstract class BaseMapActivity extends BaseActivity implements OnMapReadyCallback, LocationListener {

    protected static final float DEFAULT_ZOOM = 16f;

    protected GoogleMap googleMap;
    protected Location currentLocation;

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
        BaseMap.removeLocationUpdates(this, this);
    }

    protected void moveCameraToPosition(LatLng latLng, float zoom, boolean animate) {
        BaseMap.moveCamera(googleMap, latLng, zoom, animate);
    }

    /** Keeps the newest last known fix at once. */
    private void startLocationUpdates() {
        Location location = BaseMap.requestLocationUpdates(this, this);
        if (location != null && (currentLocation == null || location.getTime() > currentLocation.getTime())) {
            currentLocation = location;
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
