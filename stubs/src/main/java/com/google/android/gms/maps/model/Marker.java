// Stand-in for com.google.android.gms.maps.model.Marker of the Google Maps Android SDK (Play services maps):
// a marker that the stand-in GoogleMap keeps until it is removed or the map is cleared.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> layer;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private float rotation;

    /** Made by GoogleMap.addMarker; layer is the map's list of markers, which holds this one until remove(). */
    public Marker(MarkerOptions options, List<Marker> layer) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in MarkerOptions");
        }
        this.layer = layer;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        layer.add(this);
    }

    public void remove() {
        layer.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latLng;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /** Nothing is drawn, so the anchor is not kept. */
    public void setAnchor(float u, float v) {
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", title=" + title + "}";
    }
}
