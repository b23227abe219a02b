/*
 * Drives the order tracking screen against the delivery API: getDeliveryInfo fetches a delivery by
 * id and hands it to the view, and cancelOrder sends a status update with an optional reason. A
 * successful cancellation is saved through FastSave before the view is told the new delivery
 * status. Each request is held in a field so stop can cancel whatever is still pending; context
 * must be non-null wherever a toast is shown.
 */
package com.seldeto.getride.ui.fragments.order

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.utilities.FastSave

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackingOrderPresenter(val context: Context?, val view: TrackingOrderContract.View)
    : TrackingOrderContract.Presenter {

    companion object {
        const val TAG = "TrackingOrderPresenter"
    }

    private val apiEndpoint: ApiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)

    /**
     * Latest request of each kind; a new call replaces the field.
     */
    private var cancelCall: Call<DeliveryResponse>? = null
    private var deliveryCall: Call<DeliveryResponse>? = null
    private var lastDeliveryCall: Call<DeliveryResponse>? = null

    override fun cancelOrder(id: Long, reason: String?, otherReason: String) {
        view.showLoading()
        // The body always carries the same delivery_status; cancel_reason is added only for a
        // non-empty reason, and cancel_note only when that reason is "c0" and otherReason is
        // non-empty. For example, reason "c0" with note "late" sends all three keys, while a null
        // reason sends only the status.
        val cancel = HashMap<String, String>()
        cancel["delivery_status"] = "d9"
        if (reason != null && reason.isNotEmpty()) {
            Log.d("SearchDriverPresenter", "cancel reason" + reason)
            cancel["cancel_reason"] = reason
            if (reason.equals("c0") && otherReason != "") {
                cancel["cancel_note"] = otherReason
            }
        }
        cancelCall = apiEndpoint.updateDeliveryStatus(CustomerApplication.getInstance().accessToken,
                id,
                cancel)

        cancelCall?.enqueue(object : Callback<DeliveryResponse> {
            override fun onFailure(call: Call<DeliveryResponse>, t: Throwable) {
                // After stop cancels the call, hideLoading is skipped but the toast is still
                // shown.
                if (cancelCall != null) {
                    if (!cancelCall!!.isCanceled) {
                        view.hideLoading()
                    }
                    Toast.makeText(context!!, "Cancellation failed.", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call<DeliveryResponse>, response: Response<DeliveryResponse>) {
                view.hideLoading()
                // isSuccessful covers any 2xx code, so only exactly 200 counts here, and that
                // response must carry a body.
                if (response.isSuccessful && response.code() == 200) {

                    FastSave.getInstance().saveDeliveryResponse(response.body())
                    view.successIncomplete(response.body()!!.deliveryStatus)
                } else {
                    Toast.makeText(context!!, "Cancellation failed.", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun getDeliveryInfo(id: Long) {
        deliveryCall = apiEndpoint.getDeliveryInfo(CustomerApplication.getInstance().accessToken, id)
        deliveryCall?.enqueue(object : Callback<DeliveryResponse> {
            override fun onFailure(call: Call<DeliveryResponse>, t: Throwable) {
                Log.e(TAG, "getDeliveryInfo onFailure: ${t.message}")
            }

            override fun onResponse(call: Call<DeliveryResponse>, response: Response<DeliveryResponse>) {
                // Both 200 and 500 pass a present body to the view; other codes do nothing and
                // network failures are only logged, leaving the view as it was.
                when (response.code()) {
                    200 -> {
                        response.body()?.also { view.showInfo(it) }
                    }
                    401 -> {
                        view.showInvalidToken()
                    }
                    500 -> response.body()?.also { view.showInfo(it) }
                }
            }
        })
    }

    override fun start() {
        // Do nothing
    }

    /**
     * Unlike the cancel path, stop does not call hideLoading, so the view's loading state stays as
     * it was.
     */
    override fun stop() {
        if (deliveryCall != null && !deliveryCall!!.isCanceled) {
            deliveryCall?.cancel()
        }

        if (cancelCall != null && !cancelCall!!.isCanceled) {
            cancelCall?.cancel()
        }

        if (lastDeliveryCall != null && !lastDeliveryCall!!.isCanceled) {
            lastDeliveryCall?.cancel()
        }
    }
}
