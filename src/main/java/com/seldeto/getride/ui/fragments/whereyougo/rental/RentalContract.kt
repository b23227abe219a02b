/*
 * Declares the view and presenter halves of the rental screen. The presenter fetches a pickup
 * address from coordinates and checks promo codes, then answers through showPickUpAddress,
 * calculatePromoCode and showErrorPromoCode. showVehicleList and showAlert are further view duties
 * that RentalPresenter does not call.
 */
package com.seldeto.getride.ui.fragments.whereyougo.rental

import android.content.DialogInterface
import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.AddressResponse
import com.seldeto.getride.models.PromoCode
import com.seldeto.getride.models.Vehicle
import java.util.ArrayList

interface RentalContract {

    interface View : BaseView {

        fun showVehicleList(vehicles : ArrayList<Vehicle>)

        fun showPickUpAddress(pickUp : AddressResponse)

        fun showAlert(title: String, message: String, positiveTitle: String, listener: DialogInterface.OnClickListener?)

        fun showErrorPromoCode()

        fun calculatePromoCode(promoCode: PromoCode?)
    }

    interface Presenter : BasePresenter {

        fun checkPromoCode(token: String, promo: String, vehicle: Vehicle, pickUp: Address)

        fun getPickUpAddressByGeoLocation(lat: Double, lon: Double)

    }
}
