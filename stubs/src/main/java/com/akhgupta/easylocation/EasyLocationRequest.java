// Stand-in for com.akhgupta.easylocation.EasyLocationRequest (android-easylocation, not served): the location
// request and how long to wait for a fix before falling back to the last known location.
package com.akhgupta.easylocation;

import com.google.android.gms.location.LocationRequest;

public class EasyLocationRequest {

    final LocationRequest locationRequest;
    final long fallBackToLastLocationTime;

    EasyLocationRequest(LocationRequest locationRequest, long fallBackToLastLocationTime) {
        this.locationRequest = locationRequest;
        this.fallBackToLastLocationTime = fallBackToLastLocationTime;
    }
}
