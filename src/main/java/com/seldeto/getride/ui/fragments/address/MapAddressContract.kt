/*
 * Defines the map screen's presenter and view. The presenter reverse geocodes one point or a
 * pickup and drop-off pair through a GeoApiContext that the caller supplies, and can cancel that
 * lookup. The view shows the resulting addresses and loading state.
 */
package com.seldeto.getride.ui.fragments.address

import com.google.maps.GeoApiContext
import com.google.maps.model.LatLng
import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.AddressResponse

/**
 * Contract between the map address view and its presenter.
 */
interface MapAddressContract {
    interface Presenter : BasePresenter {
        fun getAddressByGeoLocation(geoApiContext: GeoApiContext, latLng: LatLng)
        /**
         * The matching view callback, showPickUpAndDropOffLocation, takes both resolved addresses
         * together.
         */
        fun getAddressPickupAndDropOff(geoApiContext: GeoApiContext, pickupLatLng:LatLng, dropOffLatLng:LatLng)
        fun cancelGetAddressByGeoLocation()
    }

    interface View : BaseView {
        fun showLocation(addressResponse: AddressResponse)
        fun hideLocation()
        fun showLoading()
        fun hideLoading()
        /**
         * Lets the presenter turn the drop-off button on or off.
         */
        fun enableDropOffButton(isEnable: Boolean)
        fun showPickUpAndDropOffLocation(pickUpAddress: AddressResponse, dropOffAddress: AddressResponse)
    }
}
