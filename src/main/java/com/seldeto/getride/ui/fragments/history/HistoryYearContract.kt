/*
 * Defines the view and presenter for one year's delivery history. The presenter loads cached or
 * paged server history for a year and marks favourites. The view receives the lists, the refresh
 * state and an invalid-token notice.
 */
package com.seldeto.getride.ui.fragments.history

import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.models.History

interface HistoryYearContract {

    interface View : BaseView {

        fun showLocalHistory(deliveries: ArrayList<DeliveryResponse>)

        fun showHistory(deliveries: ArrayList<DeliveryResponse>, isLoadMore: Boolean)

        fun showUpdatedHistory(history: ArrayList<History>)

        fun showInvalidToken()

        fun showRefreshing(isRefresh: Boolean)
    }

    interface Presenter : BasePresenter {

        fun getLocalHistory(year: Int)

        fun getHistory(pageIndex: Int, year: Int)

        fun setFavoriteDelivery(position: Int, list: ArrayList<History>)
    }
}
