/*
 * Loads a customer's favourite deliveries from the remote API, caches them in Realm, and can show
 * the cached favourites again without the network. It also asks the server for the status of the
 * last delivery, and it changes a favourite flag on the server before changing it locally. Each
 * request is kept in a field so that stop() can cancel it, and the failure handlers for the list
 * and the last-delivery request return without touching the view once their call is cancelled. All
 * results reach the view through the contract's show methods, and one Realm instance, opened when
 * the presenter is built, serves every method.
 */
package com.seldeto.getride.ui.fragments.favorite

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.BaseListResponse
import com.seldeto.getride.models.Delivery
import com.seldeto.getride.models.DeliveryResponse

import io.realm.Realm
import io.realm.Sort

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavoritePresenter(val mContext: Context?, val mView: FavoriteContract.View)
    : FavoriteContract.Presenter {

    private val apiEndpoint: ApiEndpoint = ApiClient.getClient(mContext)
            .create(ApiEndpoint::class.java)

    private val realm: Realm = Realm.getDefaultInstance()

    /**
     * Each field holds only the most recent call of its kind, so a new request replaces the old
     * one and only the newest can be cancelled.
     */
    private var callLastDelivery: Call<DeliveryResponse>? = null
    private var callFavoriteDelivery: Call<BaseListResponse<Delivery>>? = null
    private var callUpdateFavoriteDelivery: Call<Void>? = null

    override fun getFavoriteDelivery(pageIndex: Int) {
        mView.showRefreshing(true)
        val accessToken = CustomerApplication.getInstance()!!.accessToken
        // The page size is fixed at 10, and pageIndex is passed to the server unchanged.
        callFavoriteDelivery = apiEndpoint.getFavouriteDelivery(accessToken, pageIndex, 10)

        callFavoriteDelivery?.enqueue(object : Callback<BaseListResponse<Delivery>> {
            override fun onFailure(call: Call<BaseListResponse<Delivery>>, t: Throwable) {
                // The `!= false` test returns when the field is null or cancelled. It reads the
                // field rather than `call`, so it checks the state of the latest request.
                if (callFavoriteDelivery?.isCanceled != false) return
                mView.showRefreshing(false)
                mView.showPageFailed()
            }

            override fun onResponse(call: Call<BaseListResponse<Delivery>>, response: Response<BaseListResponse<Delivery>>) {
                mView.showRefreshing(false)
                // Codes other than 200 and 401 clear the refresh indicator and report the page failed.
                when (response.code()) {
                    200 -> {
                        val body = response.body()
                        body?.let {
                            // More pages are reported whenever `next` is non-null. The cast needs
                            // `results` to be an ArrayList at runtime.
                            mView.showFavoriteDelivery(
                                    it.results as ArrayList<Delivery>,
                                    it.next != null)

                            // The page is upserted after the view is updated, so getLocalDelivery
                            // can later list those records that have isFavourite set.
                            realm.executeTransaction { r: Realm -> r.copyToRealmOrUpdate(it.results) }
                        }
                    }
                    401 -> mView.showInvalidToken()
                    else -> mView.showPageFailed()
                }
            }
        })
    }

    /**
     * The given delivery is handed back to the view together with the server's status. Codes other
     * than 200 or 401 only clear the loading indicator.
     */
    override fun getLastDelivery(delivery: Delivery) {
        mView.showLoading(true)

        val accessToken = CustomerApplication.getInstance()!!.accessToken
        callLastDelivery = apiEndpoint.getLastDeliveryInfo(accessToken)

        callLastDelivery?.enqueue(object : Callback<DeliveryResponse> {
            override fun onResponse(call: Call<DeliveryResponse>, response: Response<DeliveryResponse>) {
                mView.showLoading(false)

                when (response.code()) {
                    200 -> {
                        val body = response.body()
                        body?.let {
                            val deliveryStatus = it.deliveryStatus
                            mView.showLastDelivery(delivery, deliveryStatus)
                        }
                    }

                    401 -> mView.showInvalidToken()
                }
            }

            override fun onFailure(call: Call<DeliveryResponse>, t: Throwable) {
                if (callLastDelivery?.isCanceled != false) return

                mView.showLoading(false)
            }
        })
    }

    override fun getLocalDelivery() {
        mView.showRefreshing(true)

        // Newest id first: ids 3, 9, 5 are listed as 9, 5, 3.
        val realmResults = realm.where(Delivery::class.java)
                .equalTo("isFavourite", true)
                .findAll()
                .sort("id", Sort.DESCENDING)

        val deliveries = ArrayList<Delivery>()

        // The loop copies the Realm results into a plain list for the view, and no results give an
        // empty list. The flag passed is false because the cached list has no further pages.
        for (delivery in realmResults.subList(0, realmResults.size)) {
            deliveries.add(delivery)
        }

        mView.showFavoriteDelivery(deliveries, false)
        mView.showRefreshing(false)
    }

    override fun start() {

    }

    /**
     * Calls that are null or already cancelled are skipped, so a second stop() does nothing more.
     */
    override fun stop() {
        callLastDelivery?.let {
            if (!it.isCanceled) it.cancel()
        }

        callFavoriteDelivery?.let {
            if (!it.isCanceled) it.cancel()
        }

        callUpdateFavoriteDelivery?.let {
            if (!it.isCanceled) it.cancel()
        }
    }

    override fun updateFavoriteDelivery(id: Long, isFavourite: Map<String, Boolean>, position: Int, data: ArrayList<Delivery>) {
        val accessToken = CustomerApplication.getInstance()!!.accessToken
        callUpdateFavoriteDelivery = apiEndpoint.updateFavoriteDelivery(accessToken, id, isFavourite)

        callUpdateFavoriteDelivery?.enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {

            }

            @SuppressLint("DefaultLocale")
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                when (response.code()) {
                    200 -> {
                        realm.executeTransaction(object : Realm.Transaction {
                            override fun execute(realm: Realm) {
                                val deliveryDB = realm
                                        .where(Delivery::class.java)
                                        .equalTo("id", id).findFirst()
                                // The map must contain "is_favorite", otherwise checkNotNull
                                // throws. A record with this id must already be in Realm, or `!!`
                                // throws.
                                deliveryDB!!.setFavourite(checkNotNull(isFavourite["is_favorite"]) { "" })
                            }

                        })
                        // With 3 items, position 3 skips the removal, but the view still gets the
                        // list.
                        if (position < data.size) {
                            data.remove(data[position])
                        }
                        mView.showUpdatedDelivery(data)
                        // The id is written into the message, for example "Deleted Success (42)",
                        // using the default locale.
                        Toast.makeText(mContext, String.format("Deleted Success (%d)", id), Toast.LENGTH_LONG).show()
                    }

                    401 -> mView.showInvalidToken()
                }
            }
        })
    }
}
