/*
 * Loads, deletes and marks notifications for a notification view, keeping a local Realm copy, the
 * stored unread count and the launcher badge in step with the server. Pages from getNotifications
 * are shown at once and then written into Realm in a background transaction, so
 * getLocalNotifications can later list them without the network. deleteNotification and
 * updateNotification change the server first, and only on a successful response adjust the unread
 * count and badge and refresh the view. Each request handle is kept in a field so stop can cancel
 * it; stop also closes the Realm opened at construction, so methods that use it must not run after
 * stop.
 */
package com.seldeto.getride.ui.fragments.notification

import android.content.Context

import com.google.gson.JsonObject
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.models.BaseListResponse
import com.seldeto.getride.models.Notification

import io.realm.Realm
import io.realm.Sort

import java.util.ArrayList

import me.leolin.shortcutbadger.ShortcutBadger

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationPresenter(val mContext: Context?, val mView: NotificationContract.View) : NotificationContract.Presenter {

    /**
     * Handles of the latest delete and read-state requests; a new call replaces the field, so stop
     * cancels only the most recent of each kind.
     */
    private var callDeleteNotification: Call<ResponseBody>? = null
    private var callUpdateNotification: Call<ResponseBody>? = null

    private val apiEndpoint: ApiEndpoint = ApiClient.getClient(mContext).create(ApiEndpoint::class.java)
    private var callNotification: Call<BaseListResponse<Notification>>? = null
    /**
     * Opened once per presenter and closed in stop; Realm instances are bound to their thread, and
     * Retrofit delivers enqueue callbacks on the Android main thread, so the callbacks below can
     * use it when the presenter is built there.
     */
    private val realm: Realm = Realm.getDefaultInstance()

    override fun deleteLocalNotification(id: Int) {

        // The lookup and delete share one write transaction; an id with no stored row commits an
        // empty transaction and still refreshes the view.
        realm.beginTransaction()

        val deleteNotification = realm.where(Notification::class.java).equalTo("id", id).findFirst()
        if (deleteNotification != null && deleteNotification.isValid) {
            deleteNotification.deleteFromRealm()
        }

        realm.commitTransaction()

        mView.showUpdatedNotification()
    }

    override fun deleteNotification(noti: Notification) {
        callDeleteNotification = apiEndpoint.deleteNotification(CustomerApplication.getInstance().accessToken, noti.id)
        callDeleteNotification?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                // Delete successful
                if (response.isSuccessful) {

                    val unReadNumber = GetRideManagement.getInstance(mContext).countUnreadNotification
                    // Only an unread notification counts toward the badge, so only that case
                    // lowers it: with 5 unread, deleting an unread one stores and shows 4, while
                    // deleting a read one leaves 5.
                    if (!noti.isRead) {
                        GetRideManagement.getInstance(mContext).countUnreadNotification = unReadNumber - 1
                        ShortcutBadger.applyCount(mContext, unReadNumber - 1)
                    }

                    // The local row is removed only after the server confirms, and this also
                    // refreshes the view.
                    deleteLocalNotification(noti.id)
                }
            }

        })
    }

    override fun getLocalNotifications() {

        mView.showRefreshing(true)

        // Highest id first.
        val list = realm.where(Notification::class.java)
                .findAll()
                .sort("id", Sort.DESCENDING)

        val listData = ArrayList<Notification>()
        // Copies the results into a plain list whose membership is fixed now, though its elements
        // stay managed objects of this Realm.
        list.subList(0, list.size).forEach { listData.add(it) }

        mView.showLocalNotification(listData)

        mView.showRefreshing(false)

    }

    override fun getNotifications(pageIndex: Int) {

        mView.showRefreshing(true)

        // Get Notification from server
        callNotification = apiEndpoint.getNotification(CustomerApplication.getInstance().accessToken, pageIndex, 10)
        // Pages hold 10 items each; pageIndex is sent as given.
        callNotification?.enqueue(object : Callback<BaseListResponse<Notification>> {
            override fun onFailure(call: Call<BaseListResponse<Notification>>, t: Throwable) {
                // A call cancelled by stop also arrives here; this check keeps it from touching
                // the view.
                if (callNotification != null && !callNotification!!.isCanceled) {
                    mView.showRefreshing(false)
                    mView.showPageFailed()
                }
            }

            override fun onResponse(call: Call<BaseListResponse<Notification>>, response: Response<BaseListResponse<Notification>>) {

                mView.showRefreshing(false)

                when (response.code()) {
                    200 -> {
                        val page = response.body()
                        if (page != null) {
                            // A non-null next means more pages exist; the cast needs results to be
                            // an ArrayList at runtime, and the view gets the items before they are
                            // stored.
                            mView.showNotifications(page.results as ArrayList<Notification>, page.next != null)
                            // Runs on a Realm background thread; copyToRealmOrUpdate upserts by
                            // primary key, so fetching a page again updates rows instead of adding
                            // them.
                            realm.executeTransactionAsync {
                                it.copyToRealmOrUpdate(page.results)
                            }
                        }
                    }
                    401 -> {
                        mView.showInvalidToken()
                    }
                    else -> mView.showPageFailed()
                }
            }
        })
    }

    override fun start() {
        // Do nothing
    }

    /**
     * Cancelled calls still reach onFailure, where the notification list callback checks
     * isCanceled before using the view.
     */
    override fun stop() {

        if (callNotification != null && !callNotification!!.isCanceled) {
            callNotification!!.cancel()
        }

        if (callUpdateNotification != null && !callUpdateNotification!!.isCanceled) {
            callUpdateNotification!!.cancel()
        }

        if (callDeleteNotification != null && !callDeleteNotification!!.isCanceled) {
            callDeleteNotification!!.cancel()
        }

        // Guards against closing twice when stop runs again.
        if (!realm.isClosed) {
            realm.close()
        }
    }

    override fun updateNotification(isRead: Boolean, id: Int) {
        val requestBody = JsonObject()
        requestBody.addProperty("notification_id", id)
        requestBody.addProperty("is_read", isRead)

        callUpdateNotification = apiEndpoint.updateUnreadNotification(CustomerApplication.getInstance().accessToken, requestBody)
        callUpdateNotification?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {

                    // A notification marked read lowers the count and badge by one; one marked
                    // unread again raises them by one.
                    val unReadNumber = GetRideManagement.getInstance(mContext).countUnreadNotification + (if (isRead) -1 else 1)
                    GetRideManagement.getInstance(mContext).countUnreadNotification = unReadNumber
                    ShortcutBadger.applyCount(mContext, unReadNumber)

                    // A failed or unsuccessful request leaves the count, badge and view unchanged.
                    mView.showUpdatedNotification()

                }
            }
        })
    }
}
