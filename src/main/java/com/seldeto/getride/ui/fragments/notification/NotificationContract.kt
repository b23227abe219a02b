/*
 * Pairs a presenter that loads server pages of notifications, deletes them, marks them read and
 * reads or removes stored ones with a view that receives lists, refresh state, token failures and
 * failed pages.
 */
package com.seldeto.getride.ui.fragments.notification

import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.Notification

interface NotificationContract {
    interface Presenter : BasePresenter{
        fun getNotifications(pageIndex: Int)
        fun deleteNotification(noti: Notification)
        fun updateNotification(isRead: Boolean, id: Int)
        fun getLocalNotifications()
        fun deleteLocalNotification(id: Int)
    }
    interface View : BaseView{
        /**
         * isLoadMore says whether scrolling may request another page after this one.
         */
        fun showNotifications(notifications: ArrayList<Notification>, isLoadMore: Boolean)
        fun showInvalidToken()
        fun showRefreshing(isRefreshing: Boolean)
        fun showUpdatedNotification()
        fun showLocalNotification(notifications: ArrayList<Notification>)
        /**
         * The page asked for did not come (no answer, or a code other than 200 and 401).
         */
        fun showPageFailed()
    }
}
