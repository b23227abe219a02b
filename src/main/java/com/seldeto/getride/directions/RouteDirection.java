package com.seldeto.getride.directions;

import android.content.Context;

/**
 * Route drawing for the tracking screen. TrackingOrderActivity only creates it; the directions
 * request and polyline of the booking screen live in RidePresenter.
 */
public class RouteDirection {

    public RouteDirection(Context context) {
    }
}
