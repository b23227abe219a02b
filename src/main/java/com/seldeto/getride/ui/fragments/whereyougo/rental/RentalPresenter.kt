/*
 * Runs the rental screen's network requests and passes the results to RentalContract.View.
 * checkPromoCode and getPickUpAddressByGeoLocation each enqueue an asynchronous call and keep only
 * its latest handle, so stop can cancel whatever is still pending. A reply reaches the view only
 * when a context was supplied and the response succeeded with a body.
 */
package com.seldeto.getride.ui.fragments.whereyougo.rental

import android.content.Context
import android.util.Log
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.AddressResponse
import com.seldeto.getride.models.PromoCode
import com.seldeto.getride.models.Vehicle
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RentalPresenter(private val mContext: Context?, private val mView: RentalContract.View) : RentalContract.Presenter {

    private val apiEndpoint: ApiEndpoint = ApiClient.getClient(mContext).create(ApiEndpoint::class.java)

    private var checkPromoCodeCall: Call<PromoCode>? = null

    private var addressResponseCall: Call<AddressResponse>? = null

    override fun checkPromoCode(token: String, promo: String, vehicle: Vehicle, pickUp: Address) {

        checkPromoCodeCall = apiEndpoint.checkPromoCode(token, promo, vehicle.id, pickUp.latitude , pickUp.longitude, 0.0, 0.0)

        checkPromoCodeCall?.enqueue(object : Callback<PromoCode> {
            override fun onFailure(call: Call<PromoCode>, t: Throwable) {
                Log.d(TAG, "OnFailure: " + t.message)
            }

            override fun onResponse(call: Call<PromoCode>, response: Response<PromoCode>) {
                // mContext never changes, so a presenter built with a null context ignores every
                // reply.
                if (mContext == null) return
                // A successful reply with a null body does nothing. A non-2xx reply shows the
                // promo error, while a network failure is only logged.
                if (response.isSuccessful) {
                    val promoCode = response.body()
                    promoCode?.let { mView.calculatePromoCode(promoCode) }
                } else {
                    mView.showErrorPromoCode()
                }
            }

        })
    }

    override fun getPickUpAddressByGeoLocation(lat: Double, lon: Double) {
        // Joins the coordinates as text; for example, lat 1.5 and lon 103.8 become "1.5,103.8".
        val geoLocation = "$lat,$lon"
        val param = HashMap<String, String>()
        param["geo_location"] = geoLocation
        addressResponseCall = apiEndpoint.getAddressByGeoLocation(CustomerApplication.getInstance().accessToken, param)
        addressResponseCall?.enqueue(object : Callback<AddressResponse> {
            override fun onFailure(call: Call<AddressResponse>, t: Throwable) {}
            override fun onResponse(call: Call<AddressResponse>, response: Response<AddressResponse>) {
                if (mContext == null) return
                if (response.isSuccessful) {
                    val addressResponse = response.body()
                    if (addressResponse != null) {
                        mView.showPickUpAddress(addressResponse)
                    }
                }
            }

        })
    }

    override fun start() {

    }

    /**
     * Null handles are skipped, so calling stop before any request does nothing; only the most
     * recent call of each kind can be cancelled here.
     */
    override fun stop() {
        if (checkPromoCodeCall != null && !checkPromoCodeCall!!.isCanceled) {
            checkPromoCodeCall!!.cancel()
        }
        if (addressResponseCall != null && !addressResponseCall!!.isCanceled) {
            addressResponseCall!!.cancel()
        }
    }

    companion object {
        const val TAG = "RentalPresenter"
    }

}
