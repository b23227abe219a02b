// Stand-in for com.google.android.gms.maps.model.Polyline of the Google Maps Android SDK (Play services maps):
// a line that the stand-in GoogleMap keeps until it is removed or the map is cleared.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> layer;

    /** Made by GoogleMap.addPolyline; layer is the map's list of lines, which holds this one until remove(). */
    public Polyline(PolylineOptions options, List<Polyline> layer) {
        this.layer = layer;
        layer.add(this);
    }

    public void remove() {
        layer.remove(this);
    }
}
