/*
 * Sends the order cancellation for the waiting screen and reports the outcome back to the view.
 * cancelOrder shows loading and enqueues a delivery status update with the stored access token. A
 * 200 reply stores the returned delivery and calls cancelOrderSuccess, and a 401 calls
 * showInvalidToken. stop cancels a request that is still in flight.
 */
package com.seldeto.getride.ui.fragments.driver

import android.content.Context

import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.utilities.FastSave

import java.net.HttpURLConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WaitingDriverPresenter(val context: Context?,
                             val view: WaitingDriverContract.View) : WaitingDriverContract.Presenter {
	private val apiEndpoint: ApiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
	/**
	 * Kept so that stop can cancel it, and replaced by each call to cancelOrder.
	 */
	private var cancelOrderCall: Call<DeliveryResponse>? = null

	override fun start() {}

	override fun stop() {
		if (cancelOrderCall != null && !cancelOrderCall!!.isCanceled) {
			cancelOrderCall!!.cancel()
		}
	}

	override fun cancelOrder(id: Long) {
		view.showLoading()
		val params: MutableMap<String, String> = HashMap()
		// A fixed status value is sent as the only form parameter.
		params["delivery_status"] = "d9"
		cancelOrderCall = apiEndpoint.updateDeliveryStatus(
				CustomerApplication.getInstance().accessToken,
				id,
				params)
		if (cancelOrderCall != null) {
			cancelOrderCall!!.enqueue(object : Callback<DeliveryResponse?> {
				override fun onResponse(call: Call<DeliveryResponse?>, response: Response<DeliveryResponse?>) {
					view.hideLoading()
					// With any other status code the view only gets hideLoading.
					when (response.code()) {
						HttpURLConnection.HTTP_OK -> {
							// Flag
							FastSave.getInstance().saveBoolean("is_shown_incomplete", true)

							// Reset in save
							FastSave.getInstance().saveDeliveryResponse(response.body())
							// A 200 reply is expected to carry a body.
							view.cancelOrderSuccess(response.body()!!.deliveryStatus)
						}
						HttpURLConnection.HTTP_UNAUTHORIZED -> view.showInvalidToken()
					}
				}

				override fun onFailure(call: Call<DeliveryResponse?>, t: Throwable) {
					// A call cancelled through stop also ends here, and in that case the view is
					// not touched.
					if (cancelOrderCall != null && !cancelOrderCall!!.isCanceled) {
						view.hideLoading()
					}
				}
			})
		}
	}

	companion object {
		const val TAG = "WaitingDriverPresenter"
	}
}
