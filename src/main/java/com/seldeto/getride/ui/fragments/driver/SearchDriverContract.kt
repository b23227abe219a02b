/*
 * Defines how the driver-search screen and its presenter talk to each other. The presenter adds a
 * bonus to a delivery, cancels it or retries the search by id, and reports back through the View
 * callbacks.
 */
package com.seldeto.getride.ui.fragments.driver

import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView

interface SearchDriverContract {
    interface View: BaseView{
        /**
         * Receives the driver's avatar when a cancel request is answered with a status other than
         * the one requested.
         */
        fun expiredCancel(driverAvatar: String)
        fun cancelOrderSuccess()
        fun retrySuccess()
        fun showLoading()
        fun hideLoading()
        fun showInvalidToken()
    }

    interface Presenter: BasePresenter{
        fun addBonusDelivery(id: Int, money: Double)
        fun cancelOrder(id: Long)
        fun retrySearching(id: Long)
    }
}
