/*
 * Groups the delivery status codes as String constants; interface fields are implicitly public
 * static final.
 */
package com.seldeto.getride.models;

public interface DeliveryStatus {

    /**
     * Compare these with equals against delivery_status values read from JSON.
     */
    String
            BLOCKED_STATUS = "d10",
            BROADCAST_STATUS = "d11",
            COMPLETED_STATUS = "d8",
            CONFIRMED_STATUS = "d2",
            FOUND_DRIVER_STATUS = "d4",
            INCOMPLETED_STATUS = "d9",
            NEW_STATUS = "d1",
            NO_COURIER_STATUS = "d5",
            PICKUP_STATUS = "d6",
            RIDING_STATUS = "d7",
            SEARCH_STATUS = "d3",
            STATUS_ARRIVED = "d13",
            STATUS_CONFIRM_LOCATION = "d14";
}
