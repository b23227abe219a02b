/*
 * Lets the user pick a pick-up and drop-off address from three tabs (search, map and favorites),
 * each backed by a fragment, and hands the choice back to the caller as an activity result.
 * onCreate inflates the layout, then initData reads the intent extras, builds the fragments and
 * the pager adapter, and initActions wires the page and tab listeners; the listeners read the
 * adapter that initData fills. The fragments call back through the three listener interfaces. The
 * return callbacks pack both addresses into a result Intent and finish, while the favorite
 * callbacks pass an address between the favorites and search fragments.
 */
package com.seldeto.getride.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seldeto.getride.R
import com.seldeto.getride.dialog.DialogUtil
import com.seldeto.getride.dialog.ProgressDialogLoading
import com.seldeto.getride.models.Address
import com.seldeto.getride.ui.fragments.address.AddressAddressFragment
import com.seldeto.getride.ui.fragments.address.FavoriteAddressFragment
import com.seldeto.getride.ui.fragments.address.MapAddressFragment
import com.seldeto.getride.utilities.AppUtils
import kotlinx.android.synthetic.main.activity_address.*

class AddressActivity : BaseActivity(), MapAddressFragment.MapAddressFragmentListener,
    AddressAddressFragment.AddressAddressFragmentListener, FavoriteAddressFragment.FavoriteAddressFragmentListener {
    private var title: String? = null
    private var buttonTitle: String? = null
    // Icon value from ICON_KEY, 0 when the extra is absent; passed unchanged to the map fragment.
    private var icon = 0
    private var tabColorSelected = 0
    private var tabColorUnselected = 0
    // Coordinates from LATITUDE_KEY/LONGITUDE_KEY, 0.0 when absent; they also form the "lat,lng"
    // string for the favorites tab.
    private var latitude = 0.0
    private var longitude = 0.0
    // Pick-up coordinates: the search fragment always gets them, but the map fragment gets them
    // only when PICKUP_REQUIRED is true.
    private var pickUpLatitude = 0.0
    private var pickUpLongitude = 0.0
    private lateinit var mAddressAdapter: ViewPagerAddressAdapter
    private var pLoading: ProgressDialogLoading? = null
    private var mapAddressFragment: MapAddressFragment? = null
    private var addressAddressFragment: AddressAddressFragment? = null
    private var firstAddress: Address? = null
    // Defaults to true when the extra is missing, and is echoed back in every result Intent.
    private var firstTimeChooseLocation = false
    private var favoriteAddressFragment: FavoriteAddressFragment? = null
    private fun initData() {
        tabColorSelected = ContextCompat.getColor(this, R.color.colorPrimary)
        tabColorUnselected = ContextCompat.getColor(this, R.color.colorTextNormal)

        // Get title name--------------------------------------------------
        title = intent.getStringExtra(TITLE_KEY)
        buttonTitle = intent.getStringExtra(BUTTON_KEY)
        latitude = intent.getDoubleExtra(LATITUDE_KEY, 0.0)
        longitude = intent.getDoubleExtra(LONGITUDE_KEY, 0.0)
        pickUpLatitude = intent.getDoubleExtra(PICKUP_LATITUDE_KEY, 0.0)
        pickUpLongitude = intent.getDoubleExtra(PICKUP_LONGITUDE_KEY, 0.0)
        // Callers must supply FIRST_ADDRESS_KEY and BUTTON_KEY, because both are unwrapped with !!
        // below and a missing extra throws.
        firstAddress = intent.getParcelableExtra(FIRST_ADDRESS_KEY)
        firstTimeChooseLocation = intent.getBooleanExtra(CHOOSE_LOCATION_FIRST_TIME, true)
        icon = intent.getIntExtra(ICON_KEY, 0)

        // set the support ActionBar-------------------------------------------------------
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            // Clears the built-in toolbar title so that only the screenTitle view shows the title
            // text.
            supportActionBar!!.title = null
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        screenTitle.text = title
        // Tabs are created from the pager's adapter once it is attached further down, which is why
        // the icons are set only after that.
        tabAddress.setupWithViewPager(viewPagerAddress)
        AppUtils.getInstance().applyForAll(tabAddress)
        pLoading = ProgressDialogLoading(this)
        Log.d("PICKUP_address_activity", intent.getBooleanExtra(PICKUP_REQUIRED, false).toString() + "")
        // When false, the map fragment gets 0.0/0.0 as pick-up coordinates in place of
        // pickUpLatitude/pickUpLongitude.
        val pickupState = intent.getBooleanExtra(PICKUP_REQUIRED, false)
        mapAddressFragment =
            MapAddressFragment.newInstance(
                buttonTitle!!,
                icon,
                firstAddress!!,
                firstTimeChooseLocation,
                pickupState,
                if (pickupState) pickUpLatitude else 0.0,
                if (pickupState) pickUpLongitude else 0.0
            )
        // Reads the same PICKUP_REQUIRED extra as pickupState, so both fragments see the same
        // flag.
        val searchRequestState = intent.getBooleanExtra(PICKUP_REQUIRED, false)
        addressAddressFragment = AddressAddressFragment.newInstance(
            pickUpLatitude,
            pickUpLongitude,
            latitude,
            longitude,
            firstTimeChooseLocation,
            firstAddress!!,
            searchRequestState
        )
        // For example, latitude 10.5 and longitude 106.7 produce "10.5,106.7".
        favoriteAddressFragment =
            FavoriteAddressFragment.newInstance(java.lang.Double.toString(latitude) + "," + java.lang.Double.toString(longitude))
        mAddressAdapter = ViewPagerAddressAdapter(supportFragmentManager)
        // Adding Fragments
        mAddressAdapter.addTab(TabAddress(getString(R.string.search), addressAddressFragment!!))
        mAddressAdapter.addTab(TabAddress(getString(R.string.map), mapAddressFragment!!))
        mAddressAdapter.addTab(TabAddress(getString(R.string.favorite), favoriteAddressFragment!!))

        // Keep all tab pages loaded
        viewPagerAddress.offscreenPageLimit = 4
        viewPagerAddress.adapter = mAddressAdapter

        // Choose image for tab icon
        tabAddress.getTabAt(0)?.setIcon(R.drawable.ic_address_selected)
        tabAddress.getTabAt(1)?.setIcon(R.drawable.ic_map)
        tabAddress.getTabAt(2)?.setIcon(R.drawable.ic_favorite)
        // The pager starts on page 0, so tab 0 is tinted as selected and the others as unselected.
        // mutate() keeps the tint from spreading to other users of the same drawable.
        tabAddress.getTabAt(0)?.icon?.mutate()
            ?.setColorFilter(tabColorSelected, PorterDuff.Mode.SRC_IN)
        tabAddress.getTabAt(1)?.icon?.mutate()
            ?.setColorFilter(tabColorUnselected, PorterDuff.Mode.SRC_IN)
        tabAddress.getTabAt(2)?.icon?.mutate()
            ?.setColorFilter(tabColorUnselected, PorterDuff.Mode.SRC_IN)
    }

    private fun initActions() {
        viewPagerAddress.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fires only when the page changes, so tabTitle is not set here for the initial page.
            override fun onPageSelected(position: Int) {
                tabTitle.text = mAddressAdapter.data[position].title
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tabAddress.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The offline check only shows an alert and does not stop the tab switch. The keyboard
            // is hidden on every tab selection.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Change Tab icon color
                tab.icon?.mutate()
                    ?.setColorFilter(tabColorSelected, PorterDuff.Mode.SRC_IN)

                if (!AppUtils.getInstance().isOnline(this@AddressActivity)) {
                    DialogUtil.alertNetwork(this@AddressActivity)
                }
                // Hide the keyboard
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(tabAddress.windowToken, 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Change Tab icon color
                tab.icon?.mutate()
                    ?.setColorFilter(tabColorUnselected, PorterDuff.Mode.SRC_IN)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    // The up arrow finishes the screen with no result set, so the caller gets RESULT_CANCELED, and
    // the item still goes to super for its return value.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    // Runs for every exit path, the result callbacks included, so each one plays the fade-in /
    // slide-to-bottom transition.
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, R.anim.activity_slide_to_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        initData()
        initActions()
    }

    // Serves fragment instances built in advance from a list, and getCount follows the list's
    // size. Tabs must be added before the adapter is attached to the pager.
    private class ViewPagerAddressAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        var data: ArrayList<TabAddress> = ArrayList()
        fun addTab(tabAddress: TabAddress) {
            data.add(tabAddress)
        }

        /**
         * Always returns the same prebuilt instance. FragmentPagerAdapter calls this only when the
         * manager has no fragment yet for that position.
         */
        override fun getItem(position: Int): Fragment {
            return data[position].addressFragment
        }

        override fun getCount(): Int {
            return data.size
        }
    }

    // Pairs a tab title, shown in tabTitle on page change, with the fragment for that page.
    private class TabAddress(var title: String, val addressFragment: Fragment)
    // The three return callbacks build identical results: pick-up under ADDRESS_KEY, drop-off
    // under DROPOFF_ADDRESS_KEY (either may be null), the type marked
    // ADDRESS_CHOOSING_BY_SEARCHING, and the first-time flag. Each then sets RESULT_OK and
    // finishes.
    override fun onMapAddressesReturn(pickUpAddress: Address?, dropOffAddress: Address?) {
        Log.d("onMapAddressReturn", "onMapAddressReturn")
        val result = Intent()
        result.putExtra(ADDRESS_KEY, pickUpAddress)
        result.putExtra(DROPOFF_ADDRESS_KEY, dropOffAddress)
        result.putExtra(ADDRESS_CHOOSING_BY_TYPE, ADDRESS_CHOOSING_BY_SEARCHING)
        result.putExtra(CHOOSE_LOCATION_FIRST_TIME, firstTimeChooseLocation)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onAddressFragmentReturn(pickUpAddress: Address?, dropOffAddress: Address?) {
        val result = Intent()
        result.putExtra(ADDRESS_KEY, pickUpAddress)
        result.putExtra(DROPOFF_ADDRESS_KEY, dropOffAddress)
        result.putExtra(ADDRESS_CHOOSING_BY_TYPE, ADDRESS_CHOOSING_BY_SEARCHING)
        result.putExtra(CHOOSE_LOCATION_FIRST_TIME, firstTimeChooseLocation)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    // Jumps to position 0, the search tab.
    override fun onAddressCardClick() {
        tabAddress.getTabAt(0)?.select()
    }

    // Passes the address to the favorites fragment. The safe call does nothing if that fragment is
    // not set.
    override fun onCheckFavoriteAddressFragment(address: Address) {
        favoriteAddressFragment?.updateFavoriteAddress(address)
    }

    // Passes a favorite chosen in the favorites tab to the search fragment.
    override fun onSelectFavoriteFragment(address: Address) {
        addressAddressFragment?.updateFavoriteAddress(address)
    }

    override fun onFavoriteAddressFragmentReturn(pickUpAddress: Address?, dropOffAddress: Address?) {
        val result = Intent()
        result.putExtra(ADDRESS_KEY, pickUpAddress)
        result.putExtra(DROPOFF_ADDRESS_KEY, dropOffAddress)
        result.putExtra(ADDRESS_CHOOSING_BY_TYPE, ADDRESS_CHOOSING_BY_SEARCHING)
        result.putExtra(CHOOSE_LOCATION_FIRST_TIME, firstTimeChooseLocation)
        setResult(Activity.RESULT_OK, result)
        finish()
    }


    // The input keys are read in initData. ADDRESS_KEY, DROPOFF_ADDRESS_KEY,
    // ADDRESS_CHOOSING_BY_TYPE and CHOOSE_LOCATION_FIRST_TIME are the extras a caller reads from
    // the result.
    companion object {
        const val TAG = "AddressActivity"
        const val TITLE_KEY = "address.activity.title"
        const val BUTTON_KEY = "address.activity.text.button"
        const val ICON_KEY = "address.activity.image.icon"
        const val ADDRESS_KEY = "address.activity.address.name"
        const val DROPOFF_ADDRESS_KEY = "dropoff_address"
        const val LATITUDE_KEY = "address.activity.location.latitude"
        const val LONGITUDE_KEY = "address.activity.location.longitude"
        const val PICKUP_LATITUDE_KEY = "pickup_latitude"
        const val PICKUP_LONGITUDE_KEY = "pickup_longitude"
        const val PICKUP_REQUIRED = "pickup_required"
        const val ADDRESS_CHOOSING_BY_TYPE = "address.activity.location.type"
        const val ADDRESS_CHOOSING_BY_MAP = "address.activity.location.map"
        const val ADDRESS_CHOOSING_BY_SEARCHING = "address.activity.location.search"
        const val FIRST_ADDRESS_KEY = "pickup.address.key"
        const val CHOOSE_LOCATION_FIRST_TIME = "firsttime.chooselocation"
    }
}
