/*
 * Row tagged by viewType, holding an optional delivery or header, both null by default.
 */
package com.seldeto.getride.models

data class History(
    val viewType: Int,
    var delivery: DeliveryResponse? = null,
    var header: HeaderDeliveryHistory? = null,
)
