/*
 * Reverse-geocodes map coordinates into AddressResponse objects for an address-picking view, using
 * the Google Maps Geocoding API. A single lookup shows loading, hides the current location and
 * passes the first result to showLocation. A pickup and drop-off pair runs two lookups in
 * sequence, starting the second from the first's callback, and hands both results to
 * showPickUpAndDropOffLocation. Only the latest request is kept in reverseGeocodeRequest, and
 * cancel and stop act on that one. Failures and empty answers go through lookupEnded, which hides
 * loading on the main thread unless stop() has already cleared the request.
 */
package com.seldeto.getride.ui.fragments.address

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.maps.GeoApiContext
import com.google.maps.GeocodingApi
import com.google.maps.GeocodingApiRequest
import com.google.maps.PendingResult
import com.google.maps.model.GeocodingResult
import com.google.maps.model.LatLng
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.models.AddressResponse

import retrofit2.Call

/**
 * The context is used only to build the Retrofit client in init; the view receives every loading
 * and result callback.
 */
class MapAddressPresenter(val context: Context?,
                          val view: MapAddressContract.View) : MapAddressContract.Presenter{

    companion object {
        const val TAG = "MapAddressPresenter"
    }

    private val mApi: ApiEndpoint
    /**
     * Each lookup overwrites this field, so cancelling reaches only the newest request. A null
     * value, set by stop(), tells lookupEnded that the screen has stopped.
     */
    private var reverseGeocodeRequest: GeocodingApiRequest? = null

    private var callAddressByGeo: Call<AddressResponse>? = null
    /**
     * Bound to the main looper so that work posted from geocoder callback threads runs on the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    init { mApi = ApiClient.getClient(context).create(ApiEndpoint::class.java) }

    /**
     * A lookup that fails, is cancelled or finds nothing takes the loading indicator away. The
     * geocoder answers on its own thread, so this runs on the main thread, and not after stop().
     */
    private fun lookupEnded() {
        mainHandler.post { if (reverseGeocodeRequest != null) view.hideLoading() }
    }

    override fun getAddressByGeoLocation(geoApiContext: GeoApiContext, latLng: LatLng) {

        // Loading is shown before the request starts. It ends through lookupEnded on failure or an
        // empty answer, while a found address goes to showLocation instead.
        view.showLoading()
        view.hideLocation()
        reverseGeocodeRequest = GeocodingApi.reverseGeocode(geoApiContext, latLng).resultType()
        // Setting the callback is what starts the asynchronous request, and the results arrive on
        // the geocoder's thread.
        reverseGeocodeRequest?.setCallback(object: PendingResult.Callback<Array<GeocodingResult>>{
            override fun onFailure(e: Throwable) {
                Log.e("Error MapAddressPr", "error ${e.message}")
                e.printStackTrace()
                lookupEnded()
            }

            override fun onResult(result: Array<GeocodingResult>) {
                // An empty result array only ends the loading. Otherwise only the first result is
                // used.
                if (result.isNotEmpty()) {
                    val address = result[0]
                    Log.d("MAPAddressByGeoLocat", "address $address")
                    val addressResponse: AddressResponse = AddressResponse()
                    addressResponse.addressName = address.formattedAddress
                    // Both name fields get the same formattedAddress string, so the view sees
                    // identical addressName and streetName values.
                    addressResponse.streetName = address.formattedAddress
                    val geometry: AddressResponse.Geometry = AddressResponse.Geometry()
                    val location: AddressResponse.Companion.Location = AddressResponse.Companion.Location()
                    // The stored point is the requested coordinate, not the geometry the geocoder
                    // returned. Tapping (-6.2, 106.8) yields exactly (-6.2, 106.8) even if the
                    // matched address lies a few metres away.
                    location.latitude = latLng.lat
                    location.longitude = latLng.lng
                    geometry.location = location
                    addressResponse.geometry = geometry
                    view.showLocation(addressResponse)
                } else {
                    lookupEnded()
                }
            }

        })
    }

    /**
     * Unlike stop(), this leaves reverseGeocodeRequest set, so a lookupEnded that runs afterwards
     * still hides the loading indicator.
     */
    override fun cancelGetAddressByGeoLocation() {
        callAddressByGeo?.run { if (!isCanceled) cancel() }
        reverseGeocodeRequest?.cancel()
    }

    // Resolves the pickup address first, then chains to the drop-off lookup
    override fun getAddressPickupAndDropOff(geoApiContext: GeoApiContext, pickUpLatLng: LatLng, dropOffLatLng: LatLng) {
        view.showLoading()
        view.hideLocation()
        // The drop-off lookup starts only from a non-empty pickup result. An empty or failed
        // pickup means showPickUpAndDropOffLocation is never called; the loading ends instead.
        reverseGeocodeRequest = GeocodingApi.reverseGeocode(geoApiContext, pickUpLatLng).resultType()
        reverseGeocodeRequest?.setCallback(object: PendingResult.Callback<Array<GeocodingResult>> {
            override fun onFailure(e: Throwable) {
                Log.e("Error MapAddressPr", "error ${e.message}")
                e.printStackTrace()
                lookupEnded()
            }

            override fun onResult(result: Array<GeocodingResult>) {
                if (result.isNotEmpty()) {
                    val address = result[0]
                    Log.d("getAddressByGeoLocat ", "address pickup" + address.formattedAddress)
                    val addressResponse: AddressResponse = AddressResponse()
                    addressResponse.addressName = address.formattedAddress
                    addressResponse.streetName = address.formattedAddress
                    val geometry: AddressResponse.Geometry = AddressResponse.Geometry()
                    val location: AddressResponse.Companion.Location = AddressResponse.Companion.Location()
                    location.latitude = pickUpLatLng.lat
                    location.longitude = pickUpLatLng.lng
                    geometry.location = location
                    addressResponse.geometry = geometry
                    // The pickup address is carried into the second lookup, and nothing reaches
                    // the view until the drop-off lookup also succeeds.
                    getDropOffAddress(geoApiContext, dropOffLatLng, addressResponse)
                } else {
                    lookupEnded()
                }
            }

        })
    }

    /**
     * This is the second step of the pickup and drop-off chain. It does not show loading again
     * because the pickup step already did, and it replaces the stored request so that cancel and
     * stop now reach the drop-off lookup.
     */
    fun getDropOffAddress(geoApiContext: GeoApiContext, dropOffLatLng: LatLng, pickupAddress: AddressResponse) {
        reverseGeocodeRequest = GeocodingApi.reverseGeocode(geoApiContext, dropOffLatLng).resultType()
        reverseGeocodeRequest?.setCallback(object: PendingResult.Callback<Array<GeocodingResult>>{
            override fun onFailure(e: Throwable) {
                Log.e("Error MapAddressPr", "error ${e.message}")
                e.printStackTrace()
                lookupEnded()
            }

            override fun onResult(result: Array<GeocodingResult>) {
                if (result.isNotEmpty()) {
                    val address = result[0]
                    Log.d("getAddressByGeoLocat ", "address dropoff" + address.formattedAddress)
                    val addressResponse: AddressResponse = AddressResponse()
                    addressResponse.addressName = address.formattedAddress
                    addressResponse.streetName = address.formattedAddress
                    val geometry: AddressResponse.Geometry = AddressResponse.Geometry()
                    val location: AddressResponse.Companion.Location = AddressResponse.Companion.Location()
                    // As with the pickup, the point comes from the requested drop-off coordinate
                    // rather than from the geocoder's result.
                    location.latitude = dropOffLatLng.lat
                    location.longitude = dropOffLatLng.lng
                    geometry.location = location
                    addressResponse.geometry = geometry
                    view.showPickUpAndDropOffLocation(pickupAddress, addressResponse)
                } else {
                    lookupEnded()
                }
            }

        })
    }

    override fun start() {
    }

    override fun stop() {
        callAddressByGeo?.run { if (!isCanceled) cancel() }
        reverseGeocodeRequest?.cancel()
        // Clearing the field makes any lookupEnded already posted, or posted later by a late
        // callback, skip hideLoading on the stopped view.
        reverseGeocodeRequest = null
    }

}
