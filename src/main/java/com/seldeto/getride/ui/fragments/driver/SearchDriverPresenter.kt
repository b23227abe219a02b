/*
 * Sends delivery requests for the driver-search screen through Retrofit, covering adding a bonus,
 * cancelling and retrying the search. Each call is kept in a field so that stop() can cancel it.
 * The callbacks turn HTTP codes into View calls, such as 401 into showInvalidToken. Loading is
 * hidden on every response, but on failure only when the call was not cancelled, so a stopped
 * screen is left alone. Every request reads the access token from the CustomerApplication instance
 * at the moment it is sent.
 */
package com.seldeto.getride.ui.fragments.driver

import android.content.Context
import android.util.Log

import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.CancelOrderResponse
import com.seldeto.getride.models.DeliveryResponse

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchDriverPresenter(val context: Context?, val view: SearchDriverContract.View): SearchDriverContract.Presenter {
    companion object {
        const val TAG = "SearchDriverPresenter"
    }
    private val apiEndpoint: ApiEndpoint
    private var cancelOrderCall: Call<Void>? = null
    private var cancelOrderCallFromSearch: Call<CancelOrderResponse>? = null
    private var retryOrderCall: Call<DeliveryResponse>? = null
    private var lastDeliveryCall: Call<DeliveryResponse>? = null
    private var addBonusCall: Call<HashMap<String, Double>>? = null

    init {
        apiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
    }

    /**
     * The bonus goes as a one-entry body, so 5000.0 becomes {"delivery_bonus": 5000.0}. No loading
     * is shown. A 200 is only logged, 401 reports an invalid token, and any other code is ignored.
     */
    override fun addBonusDelivery(id: Int, money: Double) {
        val bonusMap = HashMap<String, Double>()
        bonusMap.put("delivery_bonus", money)
        addBonusCall = apiEndpoint.addBonusToDelivery(CustomerApplication.getInstance()!!.accessToken, id, bonusMap)
        addBonusCall?.enqueue(object: Callback<HashMap<String, Double>> {
            override fun onFailure(call: Call<HashMap<String, Double>>, t: Throwable) {

            }

            override fun onResponse(call: Call<HashMap<String, Double>>, response: Response<HashMap<String, Double>>) {
                when (response.code()) {
                    200 -> Log.d(TAG, response.body().toString())
                    401 -> view.showInvalidToken()
                }
            }

        })
    }

    override fun cancelOrder(id: Long) {
        view.showLoading()
        val status: MutableMap<String, String> = HashMap()
        // The request asks for status d9 from the search screen. The response is checked against
        // that same status below.
        status["delivery_status"] = "d9"
        status["screen"] = "search"
        cancelOrderCallFromSearch = apiEndpoint.cancelDelivery(CustomerApplication.getInstance().accessToken, id, status)
        cancelOrderCallFromSearch?.enqueue(object: Callback<CancelOrderResponse> {
            override fun onResponse(call: Call<CancelOrderResponse>, response: Response<CancelOrderResponse>) {
                view.hideLoading()
                when (response.code()) {
                    // A 200 whose body reports d9 counts as cancelled. A 200 with any other status
                    // goes to expiredCancel with the driver's avatar from the returned delivery.
                    // Codes other than 200 and 401 only end the loading.
                    200 -> if (response.body()!!.getDeliveryStatus().equals("d9")) {
                        view.cancelOrderSuccess()
                    } else {
                        view.expiredCancel(response.body()!!.getDelivery().getDriverAvatar())
                    }
                    401 -> view.showInvalidToken()
                }
            }

            override fun onFailure(call: Call<CancelOrderResponse>, t: Throwable) {
                Log.e("cancellation_error", "error ${t.message}")
                t.printStackTrace()
                // Inside run, isCanceled refers to this call. When stop() cancels it, Retrofit
                // reports a failure, and this check keeps hideLoading off the stopped view.
                cancelOrderCallFromSearch?.run { if(!isCanceled) view.hideLoading() }
            }
        })
    }

    override fun retrySearching(id: Long) {
        view.showLoading()
        val status: MutableMap<String, String> = HashMap()
        // Status d11 is sent to restart the search. Any 2xx response counts as success, and every
        // other code only ends the loading, with no invalid-token handling here.
        status["delivery_status"] = "d11"
        retryOrderCall = apiEndpoint.updateDeliveryStatus(CustomerApplication.getInstance().accessToken, id, status)
        retryOrderCall?.enqueue(object: Callback<DeliveryResponse> {
            override fun onResponse(call: Call<DeliveryResponse>, response: Response<DeliveryResponse>) {
                view.hideLoading()
                if (response.isSuccessful) {
                    view.retrySuccess()
                }
            }

            override fun onFailure(call: Call<DeliveryResponse>, t: Throwable) {
                retryOrderCall?.run { if (!isCanceled) view.hideLoading() }
            }
        })
    }

    override fun start() {
    }

    /**
     * Each stored call that is not already cancelled is cancelled. The resulting onFailure
     * callbacks see isCanceled and skip the view.
     */
    override fun stop() {
        cancelOrderCall?.run { if (!isCanceled) cancelOrderCall!!.cancel() }
        cancelOrderCallFromSearch?.run { if (!isCanceled) cancelOrderCallFromSearch!!.cancel() }
        retryOrderCall?.run { if (!isCanceled) retryOrderCall!!.cancel() }
        addBonusCall?.run { if (!isCanceled) addBonusCall!!.cancel() }
    }
}
