/*
 * Runs the address screen's server calls through Retrofit and reports results to the view: keyword
 * search, adding and removing favorites, and place details. Each request is kept in its own field
 * so that stop() can cancel whatever is still running. searchAddressAndGoogle runs the same search
 * as searchAddress, but on success it reverse geocodes a given coordinate with the Google
 * geocoding client instead of showing the list. The geocoding key is read from SecurePref at
 * construction and read again if it is still empty when needed.
 */
package com.seldeto.getride.ui.fragments.address

import android.content.Context
import android.util.Log

import com.google.gson.JsonObject
import com.google.maps.GeoApiContext
import com.google.maps.GeocodingApi
import com.google.maps.PendingResult
import com.google.maps.model.GeocodingResult
import com.google.maps.model.LatLng
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.AddressResponse
import com.telnetro.prefsecure.SecurePref

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressAddressPresenter(val context: Context?, val view: AddressAddressContract.View) : AddressAddressContract.Presenter {
    /**
     * Each field holds only the latest call of its kind, because a new request overwrites it, so
     * stop() can cancel only the most recent one.
     */
    private var getListAddressCall: Call<List<Address>>? = null
    private var addFavoriteCall: Call<Address>? = null
    private var removeFavoriteCall: Call<ResponseBody>? = null
    private var placeDetailsCall: Call<AddressResponse>? = null
    /**
     * Built once from the constructor context and shared by every request below.
     */
    private val mApiEndpoint: ApiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
    private var mapApiKey: String?

    init {
        // Defaults to an empty string when nothing is stored, which getGooglePickUpAddress treats
        // as "read again".
        mapApiKey = SecurePref.getInstance().getString("pref_10", "")
    }

    /**
     * Sends a reverse geocode of the pickup point and turns the first result into an
     * AddressResponse for parseAddressFromServer. The formatted address fills both the name and
     * the street fields.
     */
    private fun getGooglePickUpAddress(response: ArrayList<Address>, pickUpLat: Double, pickUpLong: Double) {
        val latLng = LatLng(pickUpLat, pickUpLong)
        // Covers the case where the key was not yet stored when the presenter was built.
        if (mapApiKey == null || mapApiKey=="") {
            mapApiKey = SecurePref.getInstance().getString("pref_10", "")
        }

        val geoApiContext =  GeoApiContext()
        geoApiContext.setApiKey(mapApiKey)
        // A new GeoApiContext is made on each call. The callback runs asynchronously, after this
        // method has returned.
        GeocodingApi.reverseGeocode(
            geoApiContext,
            latLng
        ).resultType()?.setCallback(object : PendingResult.Callback<Array<GeocodingResult>> {
            override fun onResult(result: Array<GeocodingResult>) {
                // Only the first result is used; the indicator is cleared here or in onFailure.
                view.setRefreshing(false)
                // If the result array is empty, the refresh indicator is cleared but the view
                // receives no address.
                if (result.isNotEmpty()) {
                    val firstResult = result[0]

                    Log.d("getAddressByGeoLocat ", "address " + firstResult.formattedAddress)
                    val addressResponse = AddressResponse()
                    addressResponse.addressName = firstResult.formattedAddress
                    addressResponse.streetName = firstResult.formattedAddress
                    val geometry = AddressResponse.Geometry()
                    val location = AddressResponse.Companion.Location()
                    // The coordinates are the ones that were requested, not the geometry of the
                    // geocoding result.
                    location.latitude = latLng.lat
                    location.longitude = latLng.lng
                    geometry.location = location
                    addressResponse.geometry = geometry
                    Log.d(TAG, firstResult.formattedAddress)
                    view.parseAddressFromServer(addressResponse)
                }
            }

            override fun onFailure(e: Throwable) {
                view.setRefreshing(false)
                Log.e("Error MapAddressPr", "error " + e.message)
                e.printStackTrace()
            }
        })
    }


    override fun start() {}
    override fun stop() {
        // Retrofit reports a cancelled call through onFailure. The failure handlers below check
        // isCanceled so that a stopped screen is not updated.
        if (getListAddressCall != null && getListAddressCall?.isCanceled == false) {
            getListAddressCall?.cancel()
        }
        if (addFavoriteCall != null && addFavoriteCall?.isCanceled == false) {
            addFavoriteCall?.cancel()
        }
        if (removeFavoriteCall != null && removeFavoriteCall?.isCanceled == false) {
            removeFavoriteCall?.cancel()
        }
        if (placeDetailsCall != null && placeDetailsCall?.isCanceled == false) {
            placeDetailsCall?.cancel()
        }
    }

    /**
     * Add favorite address into system.
     *
     * @param position position of added address.
     * @param address added address.
     */
    override fun addFavoriteAddress(position: Int, address: Address) {
        // The access token is read from the application at each request.
        addFavoriteCall = mApiEndpoint.addFavoriteLocation(
                CustomerApplication.getInstance().accessToken,
                address)
        if (addFavoriteCall == null)
            return
        addFavoriteCall?.enqueue(object : Callback<Address?> {
            override fun onResponse(call: Call<Address?>, response: Response<Address?>) {
                // context is a constructor val, so this check gives the same answer for the
                // presenter's whole life. A presenter built with a null context never reports
                // responses.
                if (context == null)
                    return
                if (response.isSuccessful) {
                    // A successful answer with no body ends without updating the view.
                    val savedAddress = response.body() ?: return
                    // position is handed back so the view can update the row that started the
                    // request.
                    view.showUpdateFavoriteAddress(position, savedAddress)
                }
            }

            override fun onFailure(call: Call<Address?>, t: Throwable) {
                Log.e(TAG, "onFailure: " + t.message)
            }
        })
    }

    /**
     * Delete favorite address from system.
     *
     * @param position position of deleted address.
     * @param id id of deleted address.
     */
    override fun deleteFavoriteAddress(position: Int, id: Int) {
        removeFavoriteCall = mApiEndpoint.deleteFavoriteLocation(
                CustomerApplication.getInstance().accessToken,
                id)
        if (removeFavoriteCall == null)
            return
        removeFavoriteCall?.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (context == null)
                    return
                if (response.isSuccessful) {
                    // A null address tells the view that the favorite at this position was
                    // removed.
                    view.showUpdateFavoriteAddress(position, null)
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.e(TAG, "onFailure: " + t.message)
            }
        })
    }

    /**
     * Get address details from Google Places APIs via server.
     *
     * @param placeId id of Google Place.
     * @param sessionToken of Google Place.
     * @param addressName of Google Place.
     */
    override fun getAddressDetailsFromServer(placeId: String, sessionToken: String, addressName: String) {
        // The server resolves the place from these three fields, and the same session token is
        // passed on as given.
        val body = JsonObject()
        body.addProperty("address", addressName)
        body.addProperty("place_id", placeId)
        body.addProperty("sessiontoken", sessionToken)
        placeDetailsCall = mApiEndpoint.getAddressDetailsFromServer(
                CustomerApplication.getInstance().accessToken, body)
        if (placeDetailsCall == null)
            return
        placeDetailsCall?.enqueue(object : Callback<AddressResponse?> {
            override fun onResponse(call: Call<AddressResponse?>, response: Response<AddressResponse?>) {
                if (context == null)
                    return
                if (response.isSuccessful) {
                    val address = response.body()
                    // A null body only takes the loading dialog away, as an error answer does.
                    address?.let { view.parseAddressFromServer(it) } ?: view.hideLoading()
                } else {
                    view.hideLoading()
                }
            }

            override fun onFailure(call: Call<AddressResponse?>, t: Throwable) {
                Log.e(TAG, "onFailure: " + t.message)
                // A call cancelled by stop() does not touch the view.
                if (!call.isCanceled)
                    view.hideLoading()
            }
        })
    }

    /**
     * search Address via server.
     *
     * @param location latitude and longitude of user's location (lat,lon).
     */
    override fun searchAddress(location: String, key: String, sessionToken: String) {

        val body = JsonObject()
        body.addProperty("geo_location", location)
        body.addProperty("place_autocomplete", true)
        // An empty session token is left out of the body instead of being sent empty.
        if (sessionToken.isNotEmpty()) {
            body.addProperty("sessiontoken", sessionToken)
        }
        // Keywords of fewer than three characters send nothing and leave the indicator alone. For
        // example, "ab" does nothing, while "abc" sets refreshing and sends the request.
        if (key.length > 2) {
            view.setRefreshing(true)
            body.addProperty("keyword", key)

            getListAddressCall = mApiEndpoint.searchAddress(CustomerApplication.getInstance().accessToken, body)
            if (getListAddressCall == null)
                return
            getListAddressCall?.enqueue(object : Callback<List<Address>?> {
                override fun onResponse(call: Call<List<Address>?>, response: Response<List<Address>?>) {
                    if (context == null)
                        return

                    if (view != null) {
                        view.setRefreshing(false)
                    }
                    // A 401 is not successful, so it is let through to the when below.
                    if (response.isSuccessful || response.code() == 401) {
                        when (response.code()) {
                            // Only 200 shows results. Another 2xx code, such as 204, clears the
                            // indicator and shows nothing.
                            200 -> {
                                val list = response.body() ?: return
                                // The body is handed to the view as an ArrayList.
                                view.showAddresses(list as ArrayList<Address>)
                            }
                            // An expired or invalid token is reported to the view instead of a
                            // list.
                            401 -> view.showInvalidToken()
                        }
                    }
                }

                override fun onFailure(call: Call<List<Address>?>, t: Throwable) {
                    // The indicator is cleared only for real failures, not for cancellations from
                    // stop().
                    if (getListAddressCall != null && getListAddressCall?.isCanceled == false) {
                        view.setRefreshing(false)
                    }
                }
            })
        }
    }

    /**
     * Builds and sends exactly the same search as searchAddress. lat and lng are used only after a
     * 200, for the reverse geocode.
     */
    override fun searchAddressAndGoogle(location: String, key: String, sessionToken: String, lat: Double, lng: Double) {
        // The two numbers are logged with no separator between them.
        Log.d(TAG, "" + lat + lng)
        val body = JsonObject()
        body.addProperty("geo_location", location)
        body.addProperty("place_autocomplete", true)
        if (sessionToken.isNotEmpty()) {
            body.addProperty("sessiontoken", sessionToken)
        }
        if (key.length > 2) {
            view.setRefreshing(true)
            body.addProperty("keyword", key)

            getListAddressCall = mApiEndpoint.searchAddress(CustomerApplication.getInstance().accessToken, body)
            if (getListAddressCall == null)
                return
            getListAddressCall?.enqueue(object : Callback<List<Address>?> {
                // A 200 leaves the indicator to the reverse geocode callbacks; any other answer
                // clears it here, and onFailure clears it for a failed call.
                override fun onResponse(call: Call<List<Address>?>, response: Response<List<Address>?>) {
                    if (context == null)
                        return
                    if (response.code() != 200)
                        view.setRefreshing(false)
                    if (response.isSuccessful || response.code() == 401) {
                        when (response.code()) {
                            200 -> {
                                // Logs the address of the first returned entry, or "null" when the
                                // list is empty.
                                Log.d(TAG, "ONresponse" + response.body()!!.firstOrNull()?.address.toString())
                                val list = response.body() ?: return
                                // The server list is passed along, but only the coordinates shape
                                // what the view receives, through parseAddressFromServer.
                                getGooglePickUpAddress(list as ArrayList<Address>, lat, lng)
                            }
                            401 -> {
                                view.showInvalidToken()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<List<Address>?>, t: Throwable) {
                    // Unlike searchAddress, this logs every failure, including cancellations,
                    // before the isCanceled check.
                    Log.e(TAG, "Error" + t.message)
                    t.printStackTrace()
                    if (getListAddressCall != null && getListAddressCall?.isCanceled == false) {
                        view.setRefreshing(false)
                    }
                }
            })
        }
    }

    companion object {
        /**
         * Log tag used by the Retrofit callbacks and the geocoding result log.
         */
        const val TAG = "AddressAddressPresenter"
    }
}
