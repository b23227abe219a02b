/*
 * Defines the contract between the address screen and its presenter. The presenter runs address
 * searches, place-detail lookups, and favorite add and delete requests. It answers through the
 * View callbacks with address lists, refresh state, updated favorites, parsed server responses or
 * an invalid-token notice. Position arguments tie a favorite change back to its list row.
 */
package com.seldeto.getride.ui.fragments.address

import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.AddressResponse

import java.util.ArrayList

interface AddressAddressContract {

    interface View : BaseView {

        fun showAddresses(addresses: ArrayList<Address>)

        fun setRefreshing(isRefresh: Boolean)

        fun showUpdateFavoriteAddress(position: Int, address: Address?)

        fun parseAddressFromServer(addressResponse: AddressResponse)

        fun showInvalidToken()

        /**
         * Takes away the loading dialog shown while a picked address is looked up; may be called
         * from any thread.
         */
        fun hideLoading()
    }

    interface Presenter : BasePresenter {

        fun searchAddress(location: String, key: String, sessionToken: String)

        fun getAddressDetailsFromServer(placeId: String, sessionToken: String, addressName: String)

        fun addFavoriteAddress(position: Int, address: Address)

        fun deleteFavoriteAddress(position: Int, id: Int)

        /**
         * Same inputs as searchAddress plus pickup latitude and longitude.
         */
        fun searchAddressAndGoogle(location: String, key: String, sessionToken: String, pickUpLat: Double, pickUpLong: Double)

    }
}
