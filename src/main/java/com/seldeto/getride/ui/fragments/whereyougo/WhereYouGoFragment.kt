/*
 * Hosts a tab bar for ride and rental booking in which the rental tab appears only while the
 * listed vehicles include a rental one. initData builds the title list and hands that same list to
 * the pager adapter, then links the TabLayout to the ViewPager and styles it. After that, changing
 * the list and calling notifyDataSetChanged adds or drops a page. As listener of both pages, it
 * passes each page's vehicle selection to the other page and the ride page's pickup address to the
 * rental page. It reaches the pages through the adapter's cached references, which stay null until
 * the pager has created them.
 */
package com.seldeto.getride.ui.fragments.whereyougo

import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.seldeto.getride.R
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.Delivery
import com.seldeto.getride.models.Vehicle
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.ui.fragments.whereyougo.rental.RentalFragment
import com.seldeto.getride.ui.fragments.whereyougo.ride.RideFragment

class WhereYouGoFragment : BaseFragment(), RideFragment.RideFragmentListener,
    RentalFragment.RentalFragmentListener {

     /**
      * Holds a resolved ARGB colour set in initData. It is zero until then, so setupTabLayout must
      * run after initData assigns it.
      */
     private var tabColorSelected = 0

     private var tabColorUnselected = 0

     /**
      * Shared by reference with the adapter, so adding or removing a title here changes the
      * adapter's page count directly.
      */
     private lateinit var listTabTitle : ArrayList<String>

     private lateinit var mAdapter : WhereYouGoPagerAdapter

     // add tab divider
     private fun setupTabLayout() {
          // The TabLayout's first child is the strip that holds the tab views. SHOW_DIVIDER_MIDDLE
          // draws the 1x1 drawable only between tabs, never before the first or after the last.
          val linearLayout = requireView().findViewById<TabLayout>(R.id.tabLayout).getChildAt(0) as LinearLayout
          linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
          val drawable = GradientDrawable()
          drawable.setColor(ContextCompat.getColor(context!!, R.color.color_line))
          drawable.setSize(1, 1)
          linearLayout.dividerDrawable = drawable
          // The first argument is the normal text colour and the second the selected one.
          requireView().findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(tabColorUnselected, tabColorSelected)
     }

     override fun getLayoutId(): Int {
          return R.layout.fragment_where_you_go
     }

     override fun initActions() {
          requireView().findViewById<ImageButton>(R.id.menu).setOnClickListener {
               (activity as MainActivity).openSlidingMenu()
          }
     }

     override fun initView(root: View) {

     }

     override fun initData() {

          tabColorSelected = ContextCompat.getColor(context!!, R.color.color_white)
          // get color unselected tab
          tabColorUnselected = ContextCompat.getColor(context!!, R.color.color_tab_unselected)

          listTabTitle = ArrayList()
          // Add at least ride tab when first init
          listTabTitle.add(context!!.getString(R.string.frag_where_ride_title))

          // This fragment is both the ride and the rental listener. The pages are its children, so
          // they are kept and restored with it.
          mAdapter =  WhereYouGoPagerAdapter(context!!, childFragmentManager,
               listTabTitle, this,
               this
          )
          requireView().findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter
          // setupWithViewPager rebuilds the tabs from the adapter, so their labels come from
          // getPageTitle rather than from the strings in listTabTitle.
          requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
          setupTabLayout()
     }

     /**
      *  Shows the rental tab while the listed vehicles include a rental one, hides it otherwise.
      */
     override fun onRentalShow(vehicles: ArrayList<Vehicle>?, city: String) {
          // A null or empty list returns early, leaving the tabs as they were. For example, with
          // vehicles [car, rental van] the rental title is added, giving a count of 2. With [car]
          // alone it is removed, giving a count of 1.
          if (null != vehicles && vehicles.size > 0){
               Log.d(TAG, "onRentalShow")
               var isRentalDisplayed = false
               for (vehicle in vehicles){
                    if (vehicle.isRental) {
                         isRentalDisplayed = true
                         Log.d(TAG, "showVehicleList: vehicle name ==>> "+vehicle.name)
                    }
               }
               if (isRentalDisplayed) {
                    // The contains check stops a second rental title from being added, which would
                    // raise the count to 3 and ask the adapter for a third page.
                    if (!listTabTitle.contains(activity!!.getString(R.string.frag_where_rental_title))) {
                         Log.d(TAG, "add rental")

                         listTabTitle.add(activity!!.getString(R.string.frag_where_rental_title))
                    }
               }
               else {
                    Log.d(TAG, "remove rental no is rental")
                    // Removing a title that is not in the list leaves it unchanged.
                    listTabTitle.remove(activity!!.getString(R.string.frag_where_rental_title))
               }
               mAdapter.notifyDataSetChanged()
          }
     }

     override fun onRentalVehicleSelectionChange(index: Int) {
          // Auto update selected vehicle in Ride tab
          mAdapter.getRideFragment()?.onVehicleChange(index)
     }

     override fun onRideVehicleSelectionChange(index: Int) {
          mAdapter.getRentalFragment()?.onVehicleChange(index)
     }


     override fun sendPickUpAddress(address: Address) {
          mAdapter.getRentalFragment()?.getDefaultAddress(address)
     }

     /**
      * A delivery with a rental package goes to the rental page at index 1; any other goes to the
      * ride page at index 0. If that page has not been created yet, only the page switch happens.
      */
     fun setDeliveryInfo(delivery : Delivery){
          val rideFragment = mAdapter.getRideFragment()
          val rentalFragment = mAdapter.getRentalFragment()
          if (delivery.rentalPackage != null) {
               rentalFragment?.setDeliveryInfo(delivery)
               requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
               } else {
               rideFragment?.setDeliveryInfo(delivery)
               requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
          }
     }

     /**
      * Passes the flag to whichever of the two pages currently exist and skips any still null.
      */
     fun setFrameVisible(isVisible: Boolean){
          val rideFragment = mAdapter.getRideFragment()
          rideFragment?.setFrameVisible(isVisible)

          val rentalFragment = mAdapter.getRentalFragment()
          rentalFragment?.setFrameVisible(isVisible)
     }
     companion object {
          /**
           * Log tag used for this class's debug output.
           */
          const val TAG = "WhereYouGoFragment"
          fun newInstance(): WhereYouGoFragment {
               return WhereYouGoFragment()
          }
     }
}
