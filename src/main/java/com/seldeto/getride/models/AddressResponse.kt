/*
 * Gson model of a place result: the JSON keys address, name and geometry.location.lat/lng fill
 * these fields through the nested Geometry and Location classes.
 */
package com.seldeto.getride.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressResponse {
    companion object {
        class Location {
            @SerializedName("lat")
            @Expose
            var latitude = 0.0

            @SerializedName("lng")
            @Expose
            var longitude = 0.0


        }
    }

    @SerializedName("address")
    @Expose
    var streetName = ""

    @SerializedName("name")
    @Expose
    var addressName = ""


    @SerializedName("geometry")
    @Expose
    var geometry: Geometry = Geometry()

    class Geometry {
        @SerializedName("location")
        @Expose
        var location: Location? = Location()
    }
}
