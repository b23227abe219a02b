/*
 * Shows the customer's delivery history as one tab per year, each tab hosting a
 * HistoryYearFragment. initData fills the shared years list from the server when online, or from
 * deliveries stored in Realm when offline. Both paths end in checkEmptyHistory, which shows either
 * the tabs or the empty layout. onDestroyView cancels any pending request and closes the Realm
 * opened in initData.
 */
package com.seldeto.getride.ui.fragments.history

import android.content.Context
import android.util.Log
import android.view.View
import androidx.collection.ArraySet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.seldeto.getride.R
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.utilities.AppUtils
import io.realm.Realm
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_history.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HistoryFragment : BaseFragment() {

    /**
     * Set from the host activity in onAttach and cleared in onDetach. It stays null if the
     * activity does not implement FragmentHistoryListener.
     */
    private var listener: FragmentHistoryListener? = null
    private lateinit var apiEndpoint: ApiEndpoint
    private lateinit var realm: Realm
    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private var callHistory: Call<JsonObject>? = null
    /**
     * Years shared by both load paths; the pager adapter reads this same list.
     */
    private var years = ArrayList<Int>()

    override fun initActions() {
        menu.setOnClickListener {
            (activity as MainActivity).openSlidingMenu()
        }
    }

    override fun initData() {
        realm = Realm.getDefaultInstance()
        apiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)

        // When online, the years come from the server; otherwise they come from deliveries cached
        // in Realm.
        if (AppUtils.getInstance().isOnline(context)) {
            getYearHistory()
        } else {
            getLocalData()
        }
    }

    private fun getLocalData() {
        val deliveries = realm.where(DeliveryResponse::class.java).findAll().sort("id", Sort.DESCENDING)
        if (!deliveries.isEmpty()) {
            for (delivery in deliveries) {
                // Index 1 of each delivery's createTime is taken as its year. Deliveries from
                // 2020, 2020 and 2019 add three entries here.
                years.add(delivery.createTime[1]!!)
            }
        }

        // Remove duplicate years
        val yearSet = ArraySet(years)
        // The list is refilled from the set, so the example above leaves two years. Their order
        // follows the set, not the id sort.
        years.clear()
        years.addAll(0, yearSet)

        checkEmptyHistory()
    }

    override fun initView(root: View) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_history
    }

    private fun getYearHistory() {
        callHistory = apiEndpoint.getDeliveryHistoryYears(CustomerApplication.getInstance().accessToken)
        callHistory?.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // checkEmptyHistory runs only on a successful response. A failure leaves the views
                // unchanged.
                if (response.isSuccessful) {
                    val jsonObject = response.body()
                    jsonObject?.let {
                        val extraData = jsonObject.get("extra_data").asJsonObject
                        val jsonElements = extraData.get("years").asJsonArray
                        for (yearObject in jsonElements) {
                            years.add(yearObject.asInt)
                            Log.d(TAG, "Year: " + yearObject.asInt)
                        }
                    }
                    checkEmptyHistory()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.i(TAG, "onFailure: " + t.message)
            }
        })
    }

    /**
     * With no years, the tabs and pager are hidden and the empty layout is shown.
     */
    fun checkEmptyHistory() {
        Log.e(TAG, "Year size : " + years.size)
        if (!years.isEmpty()) {
            tabYear.visibility = View.VISIBLE
            pagerHistory.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
            addYearTab(years)
        } else {
            tabYear.visibility = View.GONE
            pagerHistory.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * One page per year: with data [2021, 2020], position 1 gives a HistoryYearFragment for 2020
     * titled "2020".
     */
    inner class HistoryPagerAdapter(fm: FragmentManager, private val data: List<Int>) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return HistoryYearFragment.newInstance(data[position])
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return data[position].toString()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // An activity that does not implement the listener throws here; the exception is
            // logged and listener stays null.
            listener = activity as FragmentHistoryListener?
        } catch (ex: ClassCastException) {
            Log.e(TAG, "onAttach: " + ex.message)
        }
    }

    private fun addYearTab(lsYear: List<Int>) {
        // The child fragment manager is used because the year pages are nested inside this
        // fragment.
        val fragmentManager = childFragmentManager
        val adapter = HistoryPagerAdapter(fragmentManager, lsYear)
        pagerHistory.adapter = adapter
        tabYear.setupWithViewPager(pagerHistory)
        // Moves the pager to the tapped tab, on top of the linking done by setupWithViewPager.
        tabYear.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                pagerHistory.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

        })
        AppUtils.getInstance().applyForAll(tabYear)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface FragmentHistoryListener {
        fun onItemHistorySelected(delivery: DeliveryResponse)
    }

    override fun onDestroyView() {
        // Cancelling stops the callback from going on to update views that are being destroyed.
        if (callHistory != null && !callHistory!!.isCanceled) {
            callHistory!!.cancel()
        }
        realm.close()
        super.onDestroyView()
    }

    companion object {

        const val TAG = "HistoryFragment"

        fun newInstance(): HistoryFragment {
            return HistoryFragment()
        }
    }
}
