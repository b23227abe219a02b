/*
 * Shows one year's delivery history as a list grouped by month, with pull-to-refresh, paging on
 * scroll and favorite toggling. newInstance stores the year in the arguments. initData reads it
 * back, builds the presenter and adapter, and asks for page 1 from the server, or for the stored
 * deliveries when offline. The presenter answers through showHistory or showLocalHistory, which
 * both feed filterHistory. The months list and pageIndex carry state across pages so each month
 * header appears once, and a refresh resets both. isLoading is set when a next page is requested
 * and cleared when the presenter calls showRefreshing(false).
 */
package com.seldeto.getride.ui.fragments.history

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldeto.getride.R
import com.seldeto.getride.adapters.HistoryAdapter
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.models.HeaderDeliveryHistory
import com.seldeto.getride.models.History
import com.seldeto.getride.ui.activities.OrderDetailActivity
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.utilities.AppUtils
import com.seldeto.getride.utilities.FastSave

import kotlinx.android.synthetic.main.fragment_history_year.*

import java.util.Calendar

class HistoryYearFragment : BaseFragment(), HistoryYearContract.View, HistoryAdapter.HistoryAdapterListener {
    /**
     * Set from the server's answer and true while more pages exist; the offline path never sets
     * it, so a locally loaded list does not page on scroll.
     */
    private var isLoadMoreAble: Boolean = false
    /**
     * Keeps scrolling from requesting the same next page twice; only showRefreshing clears it.
     */
    private var isLoading: Boolean = false
    private lateinit var mHistoryAdapter: HistoryAdapter
    private lateinit var mPresenter: HistoryYearPresenter
    private var year: Int = 0
    /**
     * Calendar.MONTH values (0 to 11) that already have a header row in the adapter; it is kept
     * across pages so a month spanning two pages gets one header.
     */
    private var months: ArrayList<Int> = arrayListOf()
    private var historyList = arrayListOf<DeliveryResponse>()

    /**
     * Server page number, starting at 1; the scroll listener raises it and a refresh resets it.
     */
    private var pageIndex = 1

    // Adds a month header before the first delivery of each month, then the delivery rows
    private fun filterHistory(results: List<DeliveryResponse>) {
        results.forEach { history ->
            if (!isExistMonth(history.createTime[Calendar.MONTH])) {
                months.add(history.createTime[Calendar.MONTH])
                // A month header row, then the delivery row.
                mHistoryAdapter.add(
                    History(HistoryAdapter.HEADER_VIEW_HOLDER,
                        null,
                        HeaderDeliveryHistory(
                            history.createTime[Calendar.MONTH],
                            getStringResourceByName(history.createTime[Calendar.MONTH])
                        )
                    ))
            }

            mHistoryAdapter.add(
                History(HistoryAdapter.ITEM_VIEW_HOLDER,
                    history
                ))

        }
        mHistoryAdapter.notifyDataSetChanged()
    }

    /**
     * Looks up a string resource by name, e.g. a March delivery has month 2 and so reads the
     * resource month_2.
     */
    private fun getStringResourceByName(month: Int): String {
        val packageName = context!!.packageName
        val resId = resources.getIdentifier("month_$month", "string", packageName)
        return getString(resId)
    }

    /**
     * Linear scan; months holds at most twelve entries because filterHistory only adds unseen
     * months.
     */
    private fun isExistMonth(month: Int): Boolean {
        months.forEach {
            if (it == month) {
                return true
            }
        }
        return false
    }

    override fun initActions() {
        // When online, a refresh clears the rows, the page and the seen months first so page 1
        // rebuilds its headers from scratch; offline it only stops the spinner and keeps the
        // current rows.
        swipeRefresh.setOnRefreshListener {
            if (AppUtils.getInstance().isOnline(context)) {
                mHistoryAdapter.clearData()
                pageIndex = 1
                months.clear()
                mPresenter.getHistory(pageIndex, year)
            } else {
                showRefreshing(false)
            }
        }

        rvHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isLoadMoreAble) {
                    val layoutManager: RecyclerView.LayoutManager? = rvHistory.layoutManager
                    val visibleItemCount = layoutManager!!.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition =
                        (rvHistory.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Loads the next page once the last row is on screen, e.g. 5 visible rows
                    // starting at position 5 of 10 gives 5 + 5 >= 10, so page 2 is requested.
                    if (!isLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        // Set before the call so further scroll events do not request the same
                        // page again.
                        isLoading = true
                        pageIndex += 1
                        mPresenter.getHistory(pageIndex, year)
                    }
                }
            }
        })
    }

    override fun initData() {
        arguments?.let {
            // Without arguments, year stays 0.
            year = it.getInt(HISTORY_YEAR_KEY)
        }
        mPresenter = HistoryYearPresenter(context, this)
        mHistoryAdapter =
            HistoryAdapter(context!!, this)
        swipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        rvHistory.setHasFixedSize(true)
        rvHistory.adapter = mHistoryAdapter
        // An offline start reads the deliveries that earlier server loads cached in Realm.
        if (AppUtils.getInstance().isOnline(context)) {
            mPresenter.getHistory(pageIndex, year)
        } else {
            Log.e(TAG, "getLocalData: offline")
            mPresenter.getLocalHistory(year)
        }

    }

    override fun initView(root: View) {
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_history_year

    override fun onDestroyView() {
        // Cancels pending calls before the view goes away; a cancelled history call's failure
        // callback then leaves the view alone.
        mPresenter.stop()
        super.onDestroyView()
    }

    override fun onFavoriteHistoryItemClick(pos: Int) {
        if (AppUtils.getInstance().isOnline(context)) {
            // Only sent when online; the presenter gets the adapter's row list together with the
            // tapped position.
            mPresenter.setFavoriteDelivery(pos, mHistoryAdapter.getData())
        }
    }

    override fun onItemHistoryClick(pos: Int) {
        // The detail screen gets the chosen delivery through FastSave, so it is saved before the
        // activity starts.
        FastSave.getInstance().saveDeliveryResponse(mHistoryAdapter.getItem(pos).delivery)
        val intent = Intent(context, OrderDetailActivity::class.java)
        // FLAG_ACTIVITY_NO_HISTORY keeps the detail activity off the back stack once the user
        // leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

    override fun showHistory(deliveries: ArrayList<DeliveryResponse>, isLoadMore: Boolean) {
        // Rows are appended to what is already shown; isLoadMore is true when the server reported
        // a next page.
        this.isLoadMoreAble = isLoadMore
        this.historyList = deliveries
        filterHistory(deliveries)
    }

    override fun showInvalidToken() {
        AppUtils.getInstance().invalidToken(context)
        activity?.finish()
    }

    override fun showLocalHistory(deliveries: ArrayList<DeliveryResponse>) {
        // Leaves isLoadMoreAble as it is, so this list does not start paging.
        filterHistory(deliveries)
    }

    override fun showRefreshing(isRefresh: Boolean) {
        // Ending a request also clears isLoading, which lets scroll paging fire again.
        isLoading = isRefresh
        swipeRefresh.isRefreshing = isRefresh
    }

    override fun showUpdatedHistory(history: ArrayList<History>) {
        // Redraws all rows from the adapter's data; the list argument is not read here.
        mHistoryAdapter.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "HistoryYearFragment"
        const val HISTORY_YEAR_KEY = "year.key"
        const val DELIVERY_RESPONSE_KEY = "delivery.response.key"
        /**
         * Builds the fragment with the year in its arguments, where initData reads it back.
         */
        fun newInstance(year: Int): HistoryYearFragment {
            val fragment = HistoryYearFragment()
            val bundle = Bundle()
            bundle.putInt(HISTORY_YEAR_KEY, year)
            fragment.arguments = bundle
            return fragment
        }
    }
}
