/*
 * Declares the two sides of the ride screen as nested interfaces: View receives what is to be
 * shown, such as vehicle lists, the pick-up and current address, fare estimates, promo-code
 * results, nearby drivers, route, duration and distance, and alerts, while Presenter receives the
 * screen's requests for them. The requests cover vehicle and address lookups, direction and fare
 * queries, promo checks, checks of whether an address is supported, and reverse geocoding. Only
 * signatures are declared here, so any call order lives in the implementations.
 */
package com.seldeto.getride.ui.fragments.whereyougo.ride

import android.content.DialogInterface
import android.location.Location
import com.google.maps.GeoApiContext
import com.google.maps.model.LatLng
import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.AddressResponse
import com.seldeto.getride.models.DriverLocationResponse
import com.seldeto.getride.models.EstimareFareResponse.EstimateFareResponse
import com.seldeto.getride.models.ItemValue
import com.seldeto.getride.models.PromoCode
import com.seldeto.getride.models.Vehicle
import java.util.ArrayList

/**
 * Ties the ride screen to its presenter.
 */
interface RideContract {

    interface View : BaseView {

        fun showVehicleListError()

        fun showProgressSearchAddress(isShow: Boolean)

        fun showVehicleList(vehicles: ArrayList<Vehicle>)

        fun showPickUpAddress(pickUpAddress: AddressResponse)

        fun showBookInfoInvalidToken()

        fun enableBookDelivery(enable: Boolean)

        fun showBookInfoSuccess(estimateFare: EstimateFareResponse)

        fun showBookInfoError()

        /**
         * A null promo code restores the plain fare.
         */
        fun calculatePromoCode(promoCode: PromoCode?)

        fun showErrorPromoCode()

        fun showRealDriverNearBy(driverList: ArrayList<DriverLocationResponse>, vehicle: Vehicle)

        fun setDurationAndDistance(duration: ItemValue, distance: ItemValue)

        fun showMapRouting(encodedPath: String)

        fun showCurrentLocation(address: Address)

        /**
         * The listener is nullable, so an alert can be shown without a click handler.
         */
        fun showAlert(title: String, message: String, positiveTitle: String, listener: DialogInterface.OnClickListener?)

        fun showBookInfoLayout()
    }

    interface Presenter : BasePresenter {

        /**
         * Vehicles offered in the city, then the pick-up address at the same coordinates.
         */
        fun getVehicleByCity(name: String, lat: Double, lng: Double)

        fun getPickUpAddressByGeoLocation(lat: Double, lon: Double)

        fun cancelGetPickUpAddressByGeoLocation()

        /**
         * The promo code is nullable, so a fare can be estimated without one.
         */
        fun calculateFareEstimation(pickUp: Address, dropOff: Address, durationValue: ItemValue,
                                    distanceValue: ItemValue, chosenVehicle: Vehicle, promoCode: String?)

        /**
         * Only the promo is nullable; the token, the vehicle and both addresses must be given.
         */
        fun checkPromoCode(token: String, promo: String?, vehicle: Vehicle, pickUp: Address, dropOff: Address)

        fun getRealDriverNearBy(lat: Double, lon: Double, vehicle: Vehicle)

        /**
         * Route, duration and distance between the two addresses; with a vehicle, the fare too.
         */
        fun getDirectionsInfoFromGoogleMap(pickUp: Address, dropOff: Address, vehicle: Vehicle?, promoCode: String?)

        /**
         * Both address checks take a nullable callback; this one checks a LatLng through a
         * GeoApiContext, and the next one checks a city name with coordinates.
         */
        fun checkAddressSupportOrNot(geoApiContext: GeoApiContext, latLng: LatLng, callback: RideFragment.AddressSupportOrNot?)

        fun getVehicleToCheckAdrSupportOrNot(name: String, lat: Double, lng: Double, callback: RideFragment.AddressSupportOrNot?)

        fun updateLastLocation(currentLocation: Location)

        /**
         * Takes the LatLng to look up together with the device Location it came from.
         */
        fun reverseGeocode(geoApiContext: GeoApiContext, latLng: LatLng, currentLocation: Location)

        fun reverseGeocodeUtil(geoApiContext: GeoApiContext, latLng: LatLng, isPickup: Boolean)
    }
}
