// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps Android SDK (Play services maps):
// a camera change made by CameraUpdateFactory, worked out against the map it is applied to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Resolver {
        CameraPosition resolve(GoogleMap map);
    }

    private final Resolver resolver;

    CameraUpdate(Resolver resolver) {
        this.resolver = resolver;
    }

    CameraPosition resolve(GoogleMap map) {
        return resolver.resolve(map);
    }
}
