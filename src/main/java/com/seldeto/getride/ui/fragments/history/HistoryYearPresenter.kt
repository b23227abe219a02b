/*
 * Loads one year's delivery history from the server ten items per page, caches each page in Realm,
 * and serves that cache when offline. Requests run through Retrofit's enqueue. Results go back to
 * the view through showHistory, showLocalHistory, showUpdatedHistory and showInvalidToken, and a
 * showRefreshing(true) and showRefreshing(false) pair surrounds each load. The two call fields
 * hold the latest request of each kind so stop can cancel them when the view is destroyed.
 */
package com.seldeto.getride.ui.fragments.history

import android.content.Context

import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.BaseListResponse
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.models.History

import io.realm.Realm
import io.realm.Sort
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HistoryYearPresenter(
    val context: Context?,
    val view: HistoryYearContract.View
) : HistoryYearContract.Presenter {
    private var historyCall: Call<BaseListResponse<DeliveryResponse>>? = null
    private var updateFavoriteCall: Call<Void>? = null
    private val apiEndpoint: ApiEndpoint
    /**
     * Opened once in init and used both for caching pages and for the offline query.
     */
    val realm: Realm

    init {
        apiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
        realm = Realm.getDefaultInstance()
    }

    override fun getHistory(pageIndex: Int, year: Int) {
        // Turns the spinner on and, through the view, marks a load as in progress.
        view.showRefreshing(true)
        // Requests the given page with a page size of 10 for the given year, using the current
        // access token.
        historyCall = apiEndpoint.getDeliveryHistory(
            CustomerApplication.getInstance().accessToken,
            pageIndex,
            10
            , year
        )
        historyCall?.enqueue(object : Callback<BaseListResponse<DeliveryResponse>> {
            override fun onResponse(
                call: Call<BaseListResponse<DeliveryResponse>>,
                response: Response<BaseListResponse<DeliveryResponse>>
            ) {
                view.showRefreshing(false)
                when (response.code()) {
                    200 -> {
                        val history = response.body()
                        if (history != null) {
                            // A non-null next link means more pages exist, which enables scroll
                            // paging in the view.
                            view.showHistory(history.results as ArrayList<DeliveryResponse>, history.next != null)
                            // Saves the page in the background, inserting new deliveries and
                            // updating existing ones by primary key, so the offline path can read
                            // them later.
                            realm.executeTransactionAsync { realm: Realm ->
                                realm.copyToRealmOrUpdate(
                                    history.results
                                )
                            }
                        }
                    }
                    // Any other status code only stops the spinner.
                    401 -> view.showInvalidToken()
                }
            }

            override fun onFailure(
                call: Call<BaseListResponse<DeliveryResponse>>,
                t: Throwable
            ) {
                // A failure caused by a cancel from stop leaves the view alone; any other failure
                // only stops the spinner.
                if (historyCall != null && !historyCall!!.isCanceled) {
                    view.showRefreshing(false)
                }
            }
        })
    }

    override fun getLocalHistory(year: Int) {
        view.showRefreshing(true)
        // The stored deliveries of that year, highest id first.
        val results = realm.where(DeliveryResponse::class.java).findAll().sort("id", Sort.DESCENDING)
        val deliveries = ArrayList<DeliveryResponse>()
        // Every stored delivery is read, and only those whose year field equals the requested year
        // are kept.
        results.subList(0, results.size).forEach {
            if (it.createTime[Calendar.YEAR] == year) deliveries.add(it)
        }
        view.showLocalHistory(deliveries)
        view.showRefreshing(false)
    }

    override fun setFavoriteDelivery(position: Int, list: ArrayList<History>) {
        val delivery =
            list[position].delivery
        if (delivery != null) {
            val params =
                HashMap<String, Boolean>()
            // Asks the server for the opposite of the current flag, e.g. a delivery already marked
            // favorite sends false.
            params["is_favorite"] = !delivery.isFavorite()
            updateFavoriteCall = apiEndpoint.updateFavoriteDelivery(
                CustomerApplication.getInstance().accessToken, delivery.getId(), params
            )
            updateFavoriteCall?.enqueue(object : Callback<Void> {
                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    when (response.code()) {
                        200 -> {
                            // The local flag is flipped only after a 200, matching what was sent;
                            // on failure or any other code the item keeps its old state.
                            delivery.setFavorite(!delivery.isFavorite())
                            list[position].delivery = delivery
                            // Writes the changed delivery to Realm in the background so offline
                            // lists show the new flag.
                            realm.executeTransactionAsync {
                                it.insertOrUpdate(
                                    list[position].delivery
                                )
                            }
                            view.showUpdatedHistory(list)
                        }
                        401 -> view.showInvalidToken()
                    }
                }

                override fun onFailure(
                    call: Call<Void>,
                    t: Throwable
                ) {
                }
            })
        }
    }

    override fun start() {}
    /**
     * Cancels each call that is still pending; Retrofit reports a cancelled call through
     * onFailure.
     */
    override fun stop() {
        if (historyCall != null && !historyCall!!.isCanceled) {
            historyCall!!.cancel()
        }
        if (updateFavoriteCall != null && !updateFavoriteCall!!.isCanceled) {
            updateFavoriteCall!!.cancel()
        }
    }

}
