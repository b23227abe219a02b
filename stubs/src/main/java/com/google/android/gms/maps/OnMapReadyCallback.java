// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of the Google Maps Android SDK (Play services
// maps): what SupportMapFragment.getMapAsync calls with the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
