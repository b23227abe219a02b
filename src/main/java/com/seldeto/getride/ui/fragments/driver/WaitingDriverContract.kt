/*
 * Defines how the driver-waiting screen and its presenter talk to each other. The presenter
 * cancels a delivery by id, and success returns the resulting delivery status.
 */
package com.seldeto.getride.ui.fragments.driver

import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView

interface WaitingDriverContract{
    interface View: BaseView{
        fun cancelOrderSuccess(deliveryStatus: String)
        fun showLoading()
        fun hideLoading()
        fun showInvalidToken()
    }
    interface Presenter: BasePresenter{
        fun cancelOrder(id: Long)
    }
}
