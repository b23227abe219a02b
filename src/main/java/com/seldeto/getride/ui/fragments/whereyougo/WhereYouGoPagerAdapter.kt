/*
 * Supplies the ride and rental pages to the pager, taking the page count from the title list owned
 * by the host fragment. instantiateItem records each fragment actually attached, so the host can
 * reach the live pages through the getters.
 */
package com.seldeto.getride.ui.fragments.whereyougo

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.seldeto.getride.R
import com.seldeto.getride.ui.fragments.whereyougo.rental.RentalFragment
import com.seldeto.getride.ui.fragments.whereyougo.ride.RideFragment

class WhereYouGoPagerAdapter
    (private val mContext: Context,
    fm: FragmentManager,
    private val listTab: List<String>,
    private val mRideListener: RideFragment.RideFragmentListener,
    private val mRentalListener: RentalFragment.RentalFragmentListener
    )
    : FragmentStatePagerAdapter(fm) {
    // Follows the shared list: 1 means ride only, 2 adds the rental page.
    override fun getCount(): Int {
        return listTab.size
    }

    private var rideFragment: RideFragment? = null
    private var rentalFragment: RentalFragment? = null

    override fun getItem(position: Int): Fragment {
        lateinit var fragment : Fragment
        when (position) {
            // Listeners are attached only here, when getItem builds a new page.
            0 -> fragment = RideFragment().apply { setRideListener(mRideListener) }
            1 -> fragment = RentalFragment().apply { setRentalListener(mRentalListener) }
        }

        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The title depends only on position; every position other than 0 reads as rental.
        val title: Int = when (position) {
            0 -> R.string.frag_where_ride_title
            else -> R.string.frag_where_rental_title
        }
        return mContext.getString(title)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass returns either an existing fragment or one built by getItem. This is the
        // only place the cached references are filled.
        val fragment = super.instantiateItem(container, position) as Fragment
        when (position) {
            0 -> rideFragment = fragment as RideFragment
            1 -> rentalFragment = fragment as RentalFragment
        }
        return fragment
    }

    // Returns null until the pager has instantiated this page.
    fun getRideFragment(): RideFragment? {
        return rideFragment
    }
    fun getRentalFragment(): RentalFragment? {
        return rentalFragment
    }
    fun setRideFragment(rideFragment: RideFragment?) {
        this.rideFragment = rideFragment
    }
    fun setRentalFragment(rentalFragment: RentalFragment?) {
        this.rentalFragment = rentalFragment
    }
}
