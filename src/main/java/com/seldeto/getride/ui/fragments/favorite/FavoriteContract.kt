/*
 * Declares both sides of the favourite-deliveries screen. The presenter takes requests for a page,
 * the cached list, a delivery's latest state and a favourite-flag change. The view gets back list
 * pages, loading and refresh states, a status result, page failures and token expiry.
 */
package com.seldeto.getride.ui.fragments.favorite

import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.Delivery

import java.util.ArrayList

interface FavoriteContract {
    interface Presenter : BasePresenter {
        fun getFavoriteDelivery(pageIndex: Int)
        fun getLocalDelivery()
        fun getLastDelivery(delivery: Delivery)
        fun updateFavoriteDelivery(id: Long, isFavourite: Map<String, Boolean>, position: Int, data: ArrayList<Delivery>)
    }

    interface View : BaseView {
        fun showInvalidToken()
        fun showLoading(isShow: Boolean)
        fun showRefreshing(isRefreshing: Boolean)
        /**
         * isLoadMore tells the view whether scrolling to the end may ask for another page.
         */
        fun showFavoriteDelivery(deliveries: ArrayList<Delivery>, isLoadMore: Boolean)
        fun showLastDelivery(delivery: Delivery, deliveryStatus: String)
        fun showUpdatedDelivery(deliveries: ArrayList<Delivery>)
        /**
         * The page asked for did not come (no answer, or a code other than 200 and 401).
         */
        fun showPageFailed()
    }
}
