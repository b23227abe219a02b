/*
 * Declares how the order tracking screen and its presenter talk: the presenter cancels an order or
 * fetches its delivery details, and reports back through loading, result and invalid-token calls
 * on the view.
 */
package com.seldeto.getride.ui.fragments.order

import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.DeliveryResponse

interface TrackingOrderContract {

    interface View : BaseView {
        fun initData()
        fun initActions()
        fun showLoading()
        fun hideLoading()
        fun successIncomplete(deliveryStatus: String)
        fun showInfo(delivery: DeliveryResponse)
        fun showInvalidToken()
    }

    interface Presenter : BasePresenter {
        fun cancelOrder(id: Long, reason: String?, otherReason: String)
        fun getDeliveryInfo(id: Long)
    }

}
