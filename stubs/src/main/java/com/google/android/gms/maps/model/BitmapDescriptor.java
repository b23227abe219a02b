// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps Android SDK (Play services
// maps): a marker image. The stand-in map draws nothing, so it keeps nothing of the image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
