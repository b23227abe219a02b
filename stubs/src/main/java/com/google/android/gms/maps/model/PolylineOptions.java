// Stand-in for com.google.android.gms.maps.model.PolylineOptions of the Google Maps Android SDK (Play services
// maps): a route line's options. Nothing is drawn, so neither its points nor its colour are kept.
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }
}
