/*
 * Shows the user's favourite deliveries as a paged list, sends user actions to a FavoritePresenter
 * and implements the FavoriteContract.View callbacks that update the screen. initData builds the
 * presenter and adapter, then loads page 1 when online or the locally stored list when offline.
 * Scrolling to the end asks for the next page while paging is allowed and no load is running, and
 * pull-to-refresh clears the list and starts again at page 1. Choosing a row checks the delivery's
 * latest status before handing it to the hosting activity through FavoriteListener. Deleting a row
 * sends an is_favorite=false update.
 */
package com.seldeto.getride.ui.fragments.favorite

import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.seldeto.getride.R
import com.seldeto.getride.adapters.FavoriteDeliveryAdapter
import com.seldeto.getride.dialog.ProgressDialogLoading
import com.seldeto.getride.models.Delivery
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.utilities.AppUtils

import kotlinx.android.synthetic.main.fragment_favorite.*

import java.util.ArrayList
import java.util.HashMap

class FavoriteFragment : BaseFragment(), FavoriteDeliveryAdapter.FavoriteDeliveryAdapterListener, FavoriteContract.View {
    private lateinit var mPresenter: FavoritePresenter
    private var listener: FavoriteListener? = null
    /**
     * Created in initView and used only by showLoading.
     */
    private lateinit var pLoading: ProgressDialogLoading
    private lateinit var mAdapter: FavoriteDeliveryAdapter

    /**
     * Starts at 1. Pull-to-refresh sets it back to 1, each scroll request adds one and a failed
     * page takes it back.
     */
    private var pageIndex = 1
    /**
     * True while a page request is in flight. The scroll listener sets it and
     * showRefreshing(false) clears it, so repeated scroll events cannot stack duplicate next-page
     * requests.
     */
    private var isLoading = false
    /**
     * Copied from the isLoadMore flag of the latest page. It starts false, so scroll paging does
     * nothing until a page has arrived that allows more.
     */
    private var isLoadMoreAble = false

    override fun getLayoutId() = R.layout.fragment_favorite

    override fun initData() {
        mPresenter = FavoritePresenter(context, this)
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light)
        rvFavorite.setHasFixedSize(true)
        mAdapter = FavoriteDeliveryAdapter(context!!, this)
        rvFavorite.adapter = mAdapter

        // When offline, the cached list is shown instead and pageIndex stays at 1.
        if (AppUtils.getInstance().isOnline(context)) {
            mPresenter.getFavoriteDelivery(pageIndex)
        } else {
            mPresenter.getLocalDelivery()
        }
    }

    override fun initActions() {
        rvFavorite.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!isLoadMoreAble) {
                    return
                }
                // Request the next page once the last item becomes visible
                val visibleItemCount = rvFavorite.layoutManager!!.childCount
                val totalItemCount = rvFavorite.layoutManager!!.itemCount
                val layoutManager = rvFavorite.layoutManager as LinearLayoutManager
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Worked example: 5 rows on screen starting at position 15 of 20 items gives 5 +
                // 15 >= 20, so the next page is requested. isLoading is set first, so later scroll
                // events skip until the result arrives.
                if (!isLoading && visibleItemCount + firstItemPosition >= totalItemCount) {
                    isLoading = true
                    pageIndex += 1
                    mPresenter.getFavoriteDelivery(pageIndex)
                }
            }
        })

        swipeRefresh.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // When offline, the spinner stops at once and the current list is kept.
            if (!AppUtils.getInstance().isOnline(context)) {
                swipeRefresh.isRefreshing = false
            } else {
                // Clearing first matters because showFavoriteDelivery appends with addAll; without
                // it, page 1 would be added after the old rows.
                mAdapter.clearData()
                pageIndex = 1
                mPresenter.getFavoriteDelivery(pageIndex)
            }
        })
        menu.setOnClickListener {
            (activity as MainActivity).openSlidingMenu()
        }
    }

    override fun initView(root: View) {
        pLoading = ProgressDialogLoading(context ?: throw NullPointerException())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The hosting activity must implement FavoriteListener. A failed cast is rethrown with
            // a message that names the activity.
            listener = activity as FavoriteListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement " + "FavoriteFragment.FavoriteListener")
        }
    }

    override fun onChoose(delivery: Delivery) {
        mPresenter.getLastDelivery(delivery)
    }

    override fun onDelete(delivery: Delivery, position: Int) {
        val params: MutableMap<String, Boolean> = HashMap()
        params["is_favorite"] = false
        // The adapter's own list and the row position are passed along with the flag change.
        mPresenter.updateFavoriteDelivery(delivery.id,params,position,mAdapter.data)
    }


    override fun onDestroyView() {
        // The presenter is stopped while this fragment's views still exist, since every View
        // callback below touches them.
        mPresenter.stop()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun showFavoriteDelivery(deliveries: ArrayList<Delivery>, isLoadMore: Boolean) {
        mAdapter.addAll(deliveries)
        this.isLoadMoreAble = isLoadMore
        // Emptiness is judged on the adapter's full count, so an empty later page does not hide
        // rows already shown.
        checkEmptyFavorite(mAdapter.itemCount == 0)
    }

    private fun checkEmptyFavorite(isEmpty: Boolean) {
        if (!isEmpty) {
            swipeRefresh.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.VISIBLE
            swipeRefresh.visibility = View.GONE
        }
    }

    override fun showLastDelivery(delivery: Delivery, deliveryStatus: String) {
        // Booking goes on only for a status of d8 or d9. Any other value shows the error toast
        // instead.
        if(deliveryStatus == "d8" || deliveryStatus == "d9") {
            listener?.onBookingFavouriteDelivery(delivery)
        } else {
            Toast.makeText(context, R.string.error_book_order, Toast.LENGTH_LONG).show()
        }
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            pLoading.show()
        } else {
            pLoading.dismiss()
        }
    }

    override fun showRefreshing(isRefreshing: Boolean) {
        swipeRefresh.isRefreshing = isRefreshing
        // One flag drives both the spinner and isLoading, so a finished request also re-enables
        // scroll paging.
        this.isLoading = isRefreshing
    }

    override fun showUpdatedDelivery(deliveries: ArrayList<Delivery>) {
        // Emptiness is judged on the passed list rather than the adapter count, and the adapter is
        // then redrawn from its own data.
        checkEmptyFavorite(deliveries.size == 0)
        mAdapter.notifyDataSetChanged()
    }

    override fun showPageFailed() {
        // The next scroll asks for the failed page again.
        if (pageIndex > 1) pageIndex -= 1
    }

    override fun showInvalidToken() {
        // AppUtils handles the invalid token, and then the hosting activity is finished.
        AppUtils.getInstance().invalidToken(context)
        this.activity?.finish()
    }

    /**
     * Implemented by the hosting activity. It receives only deliveries that passed the status
     * check in showLastDelivery.
     */
    interface FavoriteListener {
        fun onBookingFavouriteDelivery(data: Delivery)
    }

    companion object {
        const val TAG = "FavoriteFragment"
        fun newInstance(): FavoriteFragment {
            return FavoriteFragment()
        }
    }
}
