/*
 * Runs the ride-booking screen's network work and reports each outcome to RideContract.View. When
 * the location changes, the device position is reverse-geocoded to a city name. That name selects
 * the vehicles offered in the city, and the pickup address is then looked up. Separately, a Google
 * directions request picks the shortest leg, sends its duration and distance to the view and can
 * go on to request a fare estimate. Every request is stored in a field so that stop() can cancel
 * it. The fetched vehicle list and Common.CURRENT_CITY are shared between these callback chains.
 */
package com.seldeto.getride.ui.fragments.whereyougo.ride

import android.content.Context
import android.location.Location
import android.util.Log

import com.google.maps.GeoApiContext
import com.google.maps.GeocodingApi
import com.google.maps.GeocodingApiRequest
import com.google.maps.PendingResult
import com.google.maps.model.AddressType
import com.google.maps.model.GeocodingResult
import com.google.maps.model.LatLng
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.Common
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.AddressResponse
import com.seldeto.getride.models.DirectionResults
import com.seldeto.getride.models.DriverLocationResponse
import com.seldeto.getride.models.EstimareFareResponse.EstimateFareResponse
import com.seldeto.getride.models.Fare
import com.seldeto.getride.models.ItemValue
import com.seldeto.getride.models.LegAndPolyLine
import com.seldeto.getride.models.PromoCode
import com.seldeto.getride.models.Vehicle
import com.seldeto.getride.utilities.AppUtils
import com.telnetro.prefsecure.SecurePref

import me.myatminsoe.mdetect.MDetect

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * mContext is never reassigned, so when it is null every Retrofit callback that checks it returns
 * at once and the view gets no updates from those requests.
 */
class RidePresenter(private val mContext: Context?, private val mView: RideContract.View) : RideContract.Presenter {

    /**
     * Backend endpoint; each call made through it passes the access token from
     * CustomerApplication, except checkPromoCode, whose caller supplies the token.
     */
    private val mApiEndpoint = ApiClient.getClient(mContext).create(ApiEndpoint::class.java)
    /**
     * Each handle holds only the latest call of its kind: starting a new request overwrites it, so
     * stop() can cancel only the most recent one.
     */
    private var getVehicleByCityCall: Call<List<Vehicle>>? = null
    private var addressResponseCall: Call<AddressResponse>? = null
    private var calculateFareCall: Call<EstimateFareResponse>? = null
    private var checkPromoCodeCall: Call<PromoCode>? = null
    private var getDriverNearByCall: Call<List<DriverLocationResponse>>? = null
    private var getDirectionCall: Call<DirectionResults>? = null
    private var getVehicleToCheckSupportCall: Call<List<Vehicle>>? = null
    private var getCityNameRequest: GeocodingApiRequest? = null
    private var reverseGeocodeRequest: GeocodingApiRequest? = null
    private var checkVehicleSupportRequest: GeocodingApiRequest? = null

    /**
     * A second Retrofit client, built on Common.GOOGLE_URL with a Gson converter, used only for
     * the directions request.
     */
    private val mDirectionsEndpoint: ApiEndpoint = Retrofit.Builder()
            .baseUrl(Common.GOOGLE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiEndpoint::class.java)
    /**
     * Written by getVehicleByCity and read later by the pickup-address callback, so
     * showVehicleList receives the list from the most recent successful vehicle lookup.
     */
    private var vehicleList: ArrayList<Vehicle> = ArrayList()
    /**
     * Read once when the presenter is built, with an empty default; getDirectionsInfoFromGoogleMap
     * reads it again if it is still empty.
     */
    private var mapApiKey = SecurePref.getInstance().getString("pref_10","")

    override fun getVehicleByCity(name: String, lat: Double, lng: Double) {
        getVehicleByCityCall = mApiEndpoint.getVehicleByCity(CustomerApplication.getInstance().accessToken, name, lat, lng)
        getVehicleByCityCall?.enqueue(object : Callback<List<Vehicle>> {
            override fun onResponse(
                call: Call<List<Vehicle>>,
                response: Response<List<Vehicle>>
            ) {
                // Needs both a successful response and exactly code 200, so any other 2xx code
                // falls through to showVehicleListError.
                if (response.isSuccessful && response.code() == 200) {
                    // A 200 response with a null body returns without any view update, not even
                    // the error.
                    val listVehicle = response.body() ?: return
                    vehicleList = listVehicle as ArrayList<Vehicle>
                    if (vehicleList.isNotEmpty()) {
                        // The pickup-address lookup runs only after a non-empty vehicle list; an
                        // empty list drops through to the error below.
                        getPickUpAddressByGeoLocation(lat, lng)
                        return
                    }
                }
                mView.showVehicleListError()
            }

            override fun onFailure(call: Call<List<Vehicle>>, t: Throwable) {
                mView.showVehicleListError()
            }
        })
    }

    override fun getPickUpAddressByGeoLocation(lat: Double, lon: Double) {
        mView.showProgressSearchAddress(true)
        // Coordinates are joined as "lat,lon", so 16.8 and 96.15 become "16.8,96.15", sent under
        // the key geo_location.
        val geoLocation = "$lat,$lon"
        val hashMap = HashMap<String,String>()
        hashMap["geo_location"] = geoLocation
        addressResponseCall =
                mApiEndpoint.getAddressByGeoLocation(CustomerApplication.getInstance().accessToken, hashMap)
        addressResponseCall?.enqueue(object : Callback<AddressResponse> {
            override fun onResponse(
                call: Call<AddressResponse>,
                response: Response<AddressResponse>
            ) {
                if (mContext == null) return
                if (response.isSuccessful) {
                    // Vehicles are shown whenever the response succeeds, even if the address body
                    // is null and showPickUpAddress is skipped.
                    mView.showVehicleList(vehicleList)
                    response.body()?.let {
                        mView.showPickUpAddress(it)
                    }
                }else{
                    mView.showVehicleListError()
                }
                // The spinner is hidden on both the success and the error branch.
                mView.showProgressSearchAddress(false)
            }

            override fun onFailure(call: Call<AddressResponse>, t: Throwable) {
                mView.showVehicleListError()
                // Retrofit reports a cancelled call through onFailure, so the spinner is hidden
                // only for real failures.
                if (addressResponseCall?.isCanceled == false){
                    mView.showProgressSearchAddress(false)
                }
            }
        })
    }

    override fun cancelGetPickUpAddressByGeoLocation() {
        // Cancels only a call that exists and is not already cancelled; with no call this does
        // nothing.
        if (addressResponseCall?.isCanceled != true) {
            addressResponseCall?.cancel()
        }
    }

    override fun calculateFareEstimation(
        pickUp: Address, dropOff: Address, durationValue: ItemValue,
        distanceValue: ItemValue, chosenVehicle: Vehicle, promoCode: String?
    ) {
        // Builds the fare request from the leg duration and distance given by the directions
        // callback, plus the vehicle id and the pickup and drop-off coordinates.
        val fare = Fare()
        fare.distance = distanceValue
        fare.duration = durationValue
        fare.vehicleCity = chosenVehicle.id
        // A null or empty promo code leaves fare.promoCode at whatever Fare sets by default.
        if (promoCode != null && promoCode != "") {
            fare.promoCode = promoCode
        }
        fare.pickUpLat = pickUp.latitude
        fare.pickUpLon = pickUp.longitude
        fare.dropOffLat = dropOff.latitude
        fare.dropOffLon = dropOff.longitude
        calculateFareCall = mApiEndpoint.getEstimation(CustomerApplication.getInstance().accessToken, fare)
        calculateFareCall?.enqueue(object : Callback<EstimateFareResponse> {
            override fun onResponse(
                call: Call<EstimateFareResponse>,
                response: Response<EstimateFareResponse>
            ) {
                if (mContext == null) return
                // The status code picks the outcome. 401 reports an invalid token and disables
                // booking. 200 with a body shows the estimate and enables booking. 404 only
                // disables booking. Any other code leaves the view unchanged.
                when (response.code()) {
                    401 -> {
                        mView.showBookInfoInvalidToken()
                        mView.enableBookDelivery(false) // disable book now
                    }
                    200 -> {
                        if (response.body() != null) {
                            // Debug log of the promo fare value, or a note that it is null.
                            Log.d("response_body_", if (response.body()!!.promoFare != null)response.body()!!.promoFare.value.toString() else "promo fare is null")
                            mView.showBookInfoSuccess(response.body()!!)
                            mView.enableBookDelivery(true)
                        }
                    }

                    404 -> {
                        mView.enableBookDelivery(false)
                    }

                    else -> {
                    }
                }
            }

            override fun onFailure(call: Call<EstimateFareResponse>, t: Throwable) {
                // A cancelled request reaches onFailure too; the check keeps a cancel from showing
                // an error and disabling booking.
                if (calculateFareCall?.isCanceled == false) {
                    mView.showBookInfoError()
                    mView.enableBookDelivery(false)
                }
            }
        })
    }

    override fun checkPromoCode(
        token: String,
        promo: String?,
        vehicle: Vehicle,
        pickUp: Address,
        dropOff: Address
    ) {
        // Uses the token passed in by the caller rather than the application's stored token.
        checkPromoCodeCall = mApiEndpoint.checkPromoCode(token, promo, vehicle.id,
                pickUp.latitude, pickUp.longitude, dropOff.latitude, dropOff.longitude)
        checkPromoCodeCall?.enqueue(object : Callback<PromoCode> {
            override fun onResponse(call: Call<PromoCode>, response: Response<PromoCode>) {
                if (mContext == null) return
                if (response.isSuccessful) {
                    // A successful response with a null body updates nothing.
                    response.body()?.let {
                        mView.calculatePromoCode(it)
                    }
                } else {
                    mView.showErrorPromoCode()
                }
            }

            // Failures are only logged; the view is not told.
            override fun onFailure(call: Call<PromoCode>, t: Throwable) {
                Log.d(TAG, "OnFailure: ${t.message}")
            }
        })
    }

    override fun getRealDriverNearBy(lat: Double, lon: Double, vehicle: Vehicle) {
        // The nearby-driver query is filtered by both the vehicle's name and its id.
        getDriverNearByCall = mApiEndpoint.getNearestDriver(CustomerApplication.getInstance().accessToken,
            lat, lon, vehicle.name, vehicle.id)
        getDriverNearByCall?.enqueue(object : Callback<List<DriverLocationResponse>> {
            override fun onResponse(call: Call<List<DriverLocationResponse>>, response: Response<List<DriverLocationResponse>>) {
                if (mContext == null) return
                if (response.isSuccessful) {
                    response.body()?.let {
                        // An empty driver list leaves the view as it was rather than clearing it.
                        if (!it.isEmpty())
                            mView.showRealDriverNearBy(it as ArrayList<DriverLocationResponse>, vehicle)
                    }
                }
            }

            override fun onFailure(call: Call<List<DriverLocationResponse>>, t: Throwable) {
            }
        })
    }

    override fun getDirectionsInfoFromGoogleMap(pickUp: Address, dropOff: Address, vehicle: Vehicle?, promoCode: String?) {
        // Origin and destination use the same "lat,lon" text form, e.g. "16.8,96.15".
        val origin = "${pickUp.latitude},${pickUp.longitude}"
        val destination = "${dropOff.latitude},${dropOff.longitude}"
        // Reads the key again in case it was empty when the presenter was built.
        if (mapApiKey == null || mapApiKey == "") {
            mapApiKey = SecurePref.getInstance().getString("pref_10","")
        }
        getDirectionCall = mDirectionsEndpoint.getTimeFromGoogleMap(origin,
            destination, mapApiKey, true)
        getDirectionCall?.enqueue(object : Callback<DirectionResults> {
            override fun onResponse(call: Call<DirectionResults>, response: Response<DirectionResults>) {
                // Only HTTP 200 with a route is handled. Other codes, no route found and failures
                // leave the view unchanged.
                if (response.code() == 200) {
                    response.body()?.let { result ->
                        val routeList = result.routes
                        val resultList: MutableList<LegAndPolyLine> = ArrayList()

                        // Routes with a null or empty leg list are skipped.
                        for (route in routeList) {
                            if (route.legs != null && route.legs.isNotEmpty()) {
                                val legAndPolyLine = LegAndPolyLine()
                                // Each route's overview polyline is paired with its legs so the
                                // chosen leg can be drawn with its route's line.
                                legAndPolyLine.overviewPolyline = route.overviewPolyline

                                for (leg in route.legs) {
                                    legAndPolyLine.leg = leg
                                    resultList.add(legAndPolyLine)
                                }
                            }
                        }

                        // shortest route first
                        val listOfRouteAndDistanceSorted =
                            resultList.sortedBy { it.leg.distance.value }
                        // With no usable legs, return@let leaves only the lambda, so the view gets
                        // neither distance nor route.
                        if (listOfRouteAndDistanceSorted.isEmpty()) return@let

                        // Legs are sorted by distance.value; legs of 5200 and 4800 would give the
                        // 4800 leg here.
                        val legDuration = listOfRouteAndDistanceSorted[0].leg.duration
                        val legDistance = listOfRouteAndDistanceSorted[0].leg.distance
                        // Numeric values become strings, e.g. a duration value of 900 becomes
                        // ItemValue(text, "900").
                        val duration = ItemValue(legDuration.text, "${legDuration.value}")
                        val distanceValue = ItemValue(legDistance.text, "${legDistance.value}")
                        mView.setDurationAndDistance(duration, distanceValue)
                        mView.showMapRouting(listOfRouteAndDistanceSorted[0].overviewPolyline.points)
                        // The fare is estimated only when a vehicle is passed, and it reuses the
                        // same duration and distance just sent to the view.
                        if (vehicle != null)
                            calculateFareEstimation(pickUp, dropOff, duration, distanceValue, vehicle, promoCode)

                    }
                }
            }

            override fun onFailure(call: Call<DirectionResults>, t: Throwable) {
                Log.e(TAG, "onFailure: ${t.message}")
            }
        })
    }

    override fun checkAddressSupportOrNot(
        geoApiContext: GeoApiContext,
        latLng: LatLng,
        callback: RideFragment.AddressSupportOrNot?
    ) {
        // Limits reverse-geocoding results to locality and administrative-area levels 1 and 2, so
        // result[0] is a place name rather than a street address.
        checkVehicleSupportRequest = GeocodingApi.reverseGeocode(geoApiContext, latLng)
                .resultType(AddressType.LOCALITY, AddressType.ADMINISTRATIVE_AREA_LEVEL_2, AddressType.ADMINISTRATIVE_AREA_LEVEL_1)
        checkVehicleSupportRequest?.setCallback(object : PendingResult.Callback<Array<GeocodingResult>> {
            // Failure is only logged, and the caller's callback is never called.
            override fun onFailure(e: Throwable) {
                Log.d(TAG, "Failure: ${e.message}")
            }

            override fun onResult(result: Array<GeocodingResult>?) {
                if (result != null && result.isNotEmpty()) {
                    val data = result[0]
                    // With no address components the callback is never called.
                    if (data.addressComponents.isNotEmpty()) {
                        // The first component's long name is lowercased and stripped of "region"
                        // and "city" wherever they appear, then trimmed: "Sample City" gives
                        // "sample", and "Electricity" gives "electri".
                        val locationName = data.addressComponents[0].longName
                                .toLowerCase()
                                .replace("region", "")
                                .replace("city", "")
                                .trim()
                        // Sets the app-wide current city through AppUtils' deAccent before the
                        // support check uses it.
                        Common.CURRENT_CITY = AppUtils.getInstance().deAccent(locationName)
                        // The wrapper passes the vehicle check's yes or no straight to the
                        // caller's callback, which may be null.
                        getVehicleToCheckAdrSupportOrNot(Common.CURRENT_CITY, latLng.lat, latLng.lng, object : RideFragment.AddressSupportOrNot {
                            override fun isSupport(supported: Boolean) {
                                callback?.isSupport(supported)
                            }
                        })
                    }
                } else {
                    // No geocoding result counts as an unsupported address.
                    callback?.isSupport(false)
                }
            }
        })
    }

    override fun getVehicleToCheckAdrSupportOrNot(
        name: String,
        lat: Double,
        lng: Double,
        callback: RideFragment.AddressSupportOrNot?
    ) {
        // The same vehicle endpoint as getVehicleByCity, but only used for a yes or no;
        // vehicleList is not touched.
        getVehicleToCheckSupportCall = mApiEndpoint.getVehicleByCity(CustomerApplication.getInstance().accessToken, name, lat, lng)
        getVehicleToCheckSupportCall?.enqueue(object : Callback<List<Vehicle>> {
            override fun onResponse(call: Call<List<Vehicle>>, response: Response<List<Vehicle>>) {
                if (mContext == null) return
                if (response.isSuccessful) {
                    // A null body returns without calling the callback.
                    val listVehicle = response.body() ?: return
                    if (listVehicle.isNotEmpty()) {
                        callback?.isSupport(true)
                        return
                    }
                }
                callback?.isSupport(false)
            }

            override fun onFailure(call: Call<List<Vehicle>>, t: Throwable) {
                Log.e(TAG, "Failure: ${t.message}")
                // A cancelled request reports nothing; only a real failure reports the address as
                // unsupported.
                if (getVehicleToCheckSupportCall?.isCanceled == false) {
                    callback?.isSupport(false)
                }
            }
        })
    }

    override fun updateLastLocation(currentLocation: Location) {
        val lastLatLng = LatLng(currentLocation.latitude, currentLocation.longitude)
        // A new GeoApiContext is built on each update, using the key stored in SecurePref.
        val geoApiContext = GeoApiContext().setApiKey(SecurePref.getInstance().getString("pref_10",""))
        reverseGeocode(geoApiContext, lastLatLng, currentLocation)
    }

    override fun reverseGeocode(geoApiContext: GeoApiContext, latLng: LatLng, currentLocation: Location) {
        reverseGeocodeRequest = GeocodingApi.reverseGeocode(geoApiContext, latLng)
                .resultType(AddressType.LOCALITY, AddressType.ADMINISTRATIVE_AREA_LEVEL_2, AddressType.ADMINISTRATIVE_AREA_LEVEL_1)
        reverseGeocodeRequest?.setCallback(object :PendingResult.Callback<Array<GeocodingResult>>{
            override fun onResult(result: Array<GeocodingResult>?) {
                // An empty or null result does nothing, and so does a failure (onFailure below is
                // empty).
                if (result?.isNotEmpty() == true) {
                    val data = result[0]
                    // The displayed name and address both come from result[0]'s formatted address
                    // after MDetect.getText.
                    val cityName = MDetect.getText(data.formattedAddress)
                    val address = Address()
                    address.name = cityName
                    // The saved position is the device location, not the geocoded coordinates, as
                    // "lat,lon" plus separate latitude and longitude.
                    address.location = "${currentLocation.latitude},${currentLocation.longitude}"
                    address.latitude = currentLocation.latitude
                    address.longitude = currentLocation.longitude
                    address.address = cityName
                    mView.showCurrentLocation(address)

                    // Starts the chain: city name, then getVehicleByCity, then the pickup address.
                    // The view has already received the current location before this.
                    if (data.addressComponents.isNotEmpty()) {
                        val locationName = data.addressComponents[0].longName
                                .toLowerCase()
                                .replace("region", "")
                                .replace("city", "")
                                .trim()
                        // Normalised the same way as in checkAddressSupportOrNot, and written to
                        // the same global.
                        Common.CURRENT_CITY = AppUtils.getInstance().deAccent(locationName)
                        getVehicleByCity(Common.CURRENT_CITY,
                                currentLocation.latitude, currentLocation.longitude)
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
            }
        })
    }

    override fun reverseGeocodeUtil(geoApiContext: GeoApiContext, latLng: LatLng, isPickup: Boolean) {

    }

    override fun start() {
    }

    override fun stop() {
        // Cancels each stored Retrofit call that exists and is not already cancelled, so their
        // callbacks take the cancelled paths above.
        if (addressResponseCall?.isCanceled != true) {
            addressResponseCall?.cancel()
        }
        if (getVehicleByCityCall?.isCanceled != true) {
            getVehicleByCityCall?.cancel()
        }
        if (calculateFareCall?.isCanceled != true) {
            calculateFareCall?.cancel()
        }
        if (checkPromoCodeCall?.isCanceled != true) {
            checkPromoCodeCall?.cancel()
        }
        if (getDriverNearByCall?.isCanceled != true) {
            getDriverNearByCall?.cancel()
        }
        if (getDirectionCall?.isCanceled != true) {
            getDirectionCall?.cancel()
        }
        if (getVehicleToCheckSupportCall?.isCanceled != true) {
            getVehicleToCheckSupportCall?.cancel()
        }

        // The Geocoding requests stored in these two fields are cancelled without a check; the ?.
        // skips any that was never set.
        getCityNameRequest?.cancel()
        reverseGeocodeRequest?.cancel()
    }

    companion object {
        /**
         * Log tag used by the failure and debug logs in this presenter.
         */
        const val TAG = "RidePresenter"
    }



}
