/*
 * A screen for searching addresses around a given point, listing the results with favorite toggles
 * and handing the chosen address back to the hosting activity. newInstance packs the search
 * center, a first-time flag and a pickup address into the arguments; initData reads them, builds
 * the presenter and adapter, and runs an empty-query search around "lat,lng". The search button
 * and debounced typing send further queries along with the session token taken from the last
 * result list. Tapping a row asks the presenter for place details, and parseAddressFromServer
 * routes the result by the PICKUP_TYPE value stored in FastSave, reverse-geocoding the stored
 * pickup point first for PICKUP_DROPOFF. Favorite toggles go through the presenter and come back
 * through showUpdateFavoriteAddress, which updates the row and tells the activity.
 */
package com.seldeto.getride.ui.fragments.address

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.maps.GeoApiContext
import com.google.maps.GeocodingApi
import com.google.maps.GeocodingApiRequest
import com.google.maps.PendingResult
import com.google.maps.model.GeocodingResult
import com.google.maps.model.LatLng
import com.seldeto.getride.R
import com.seldeto.getride.adapters.FavoriteAddressAdapter
import com.seldeto.getride.dialog.DialogUtil
import com.seldeto.getride.dialog.LoadingDialog
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.AddressResponse
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.ui.views.MMCustomEditText
import com.seldeto.getride.utilities.AppUtils
import com.seldeto.getride.utilities.FastSave
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.telnetro.prefsecure.SecurePref
import io.reactivex.android.schedulers.AndroidSchedulers
import me.myatminsoe.mdetect.MDetect
import java.util.concurrent.TimeUnit

/**
 * Acts as the adapter listener for row and favorite taps and as the contract View that the
 * presenter calls back.
 */
class AddressAddressFragment : BaseFragment(),
    FavoriteAddressAdapter.FavoriteAddressAdapterListener, AddressAddressContract.View {

    override fun getLayoutId() = R.layout.fragment_address_address

    private lateinit var mPresenter: AddressAddressPresenter

    private lateinit var mAdapter: FavoriteAddressAdapter

    // user location that will be sent to server
    private var lat: Double = 0.0
    /**
     * Both stay 0.0 when there are no arguments, or when a key is missing from them.
     */
    private var lng: Double = 0.0
    /**
     * The pickup address from the arguments; it is only used to prefill the search box.
     */
    private var address: Address? = null

    /**
     * Set in onAttach and cleared in onDetach; every callback to the activity goes through a null
     * check because it can stay null.
     */
    private var listener: AddressAddressFragmentListener? = null

    /**
     * Created once in initView and made non-cancelable; shown while place details or reverse
     * geocoding are pending.
     */
    private var mLoading: LoadingDialog? = null

    /**
     * The "lat,lng" search center, e.g. lat 16.8 and lng 96.15 give "16.8,96.15"; it stays empty
     * when there are no arguments.
     */
    private var location: String = ""
    private var addresses: ArrayList<Address> = arrayListOf()
    /**
     * Read from the arguments; while true, the pickup address is not copied into the search box.
     */
    private var firstTimeChooseLocation: Boolean = true
    /**
     * Empty until a non-empty result list arrives, then taken from its first item and sent with
     * every later search.
     */
    private var sessionToken: String = ""


    interface AddressAddressFragmentListener {
        /**
         * One side is null for single-address flows: pickup-only passes a null drop-off and
         * drop-off-only passes a null pickup.
         */
        fun onAddressFragmentReturn(pickUpAddresses: Address?, dropOffaddress: Address?)
        /**
         * Receives the row after its favorite flag has been flipped.
         */
        fun onCheckFavoriteAddressFragment(address: Address)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The nullable cast gives null when there is no activity; an activity that does not
            // implement the interface throws, which is logged and leaves listener null.
            listener = activity as AddressAddressFragmentListener?
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach: " + e.message)
        }

    }

    @SuppressLint("CheckResult")
    override fun initActions() {

        // throttleFirst drops taps that come within 800 ms of an accepted tap; this path reads
        // textUnicode and trims it, while the typing path passes the raw text through
        // MDetect.getInputString.
        RxView.clicks(view!!.findViewById<ImageButton>(R.id.search))
            .throttleFirst(800, TimeUnit.MILLISECONDS)
            .subscribe {
                // Offline, only the network alert is shown and no search is sent.
                if (AppUtils.getInstance().isOnline(context)) {
                    mPresenter.searchAddress(
                        location,
                        view!!.findViewById<MMCustomEditText>(R.id.inputSearch).textUnicode.trim(),
                        sessionToken
                    )
                } else {
                    DialogUtil.alertNetwork(context)
                }


            }

        // textChanges emits the current text on subscribe, so a search also runs 800 ms after
        // setup. Later searches run only after typing pauses for 800 ms. The text view is watched
        // from the main thread (subscribeOn), and observeOn(mainThread) keeps the presenter call
        // and the alert there too.
        RxTextView.textChanges(view!!.findViewById<MMCustomEditText>(R.id.inputSearch))
            .debounce(800, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (AppUtils.getInstance().isOnline(context))
                    mPresenter.searchAddress(
                        location,
                        MDetect.getInputString(it.toString()),
                        sessionToken
                    )
                else
                    DialogUtil.alertNetwork(context)
            }

        // The watcher only toggles the clear icon; initData sets the icon's first state when it
        // prefills the box.
        view!!.findViewById<MMCustomEditText>(R.id.inputSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                view!!.findViewById<ImageView>(R.id.clear).visibility =
                    if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        view!!.findViewById<ImageView>(R.id.clear).setOnClickListener {
            // Clearing fires the watcher, which hides the icon, and after 800 ms the debounced
            // stream searches with an empty query.
            view!!.findViewById<MMCustomEditText>(R.id.inputSearch).setText("")
        }

    }

    override fun initData() {

        mPresenter = AddressAddressPresenter(context!!, this)

        // Pull-to-refresh is disabled, so the spinner shows only when the presenter calls
        // setRefreshing.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshAddress).isEnabled = false
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshAddress).setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

        view!!.findViewById<RecyclerView>(R.id.rvAddress).setHasFixedSize(true)

        // Passing this fragment routes row taps to onItemClick and star taps to onFavoriteClick.
        mAdapter = FavoriteAddressAdapter(this)

        view!!.findViewById<RecyclerView>(R.id.rvAddress).adapter = mAdapter

        val bundle = this.arguments

        // Without arguments the location stays empty and no initial search runs.
        if (bundle != null) {
            lat = bundle.getDouble("address.activity.location.latitude")
            lng = bundle.getDouble("address.activity.location.longitude")
            location = "$lat,$lng"

            // A missing key reads as false, so the pickup address is then prefilled.
            firstTimeChooseLocation = bundle.getBoolean("firsttime.chooselocation")


            address = bundle.getParcelable<Address>("pickup.address.key")

            // setText here also fires the watcher and, after the debounce, a search with the
            // prefilled name.
            if (address != null && !firstTimeChooseLocation) {

                val name: String? = address!!.name

                view!!.findViewById<MMCustomEditText>(R.id.inputSearch).setText(name)

                view!!.findViewById<ImageView>(R.id.clear).visibility =
                    if (name == null || name.isEmpty()) View.GONE else View.VISIBLE
            }

            if (AppUtils.getInstance().isOnline(context)) {
                // The first search sends an empty query and usually an empty token, because no
                // results have arrived yet.
                mPresenter.searchAddress(location, "", sessionToken)
            }
        }
    }

    override fun initView(root: View) {
        val title: String = getString(R.string.please_wait)
        mLoading = LoadingDialog.newInstance(title)
        mLoading!!.isCancelable = false
    }

    override fun onDestroyView() {
        // The presenter is stopped before the base class tears down the view.
        mPresenter.stop()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference means later callbacks no longer reach the detached activity.
        listener = null
    }

    // listen to a favorite button for an address was clicked
    override fun onFavoriteClick(pos: Int) {
        // The row's current flag picks the action: a row that is not a favorite is added with its
        // full address, and a favorite is deleted by id; the position is passed so the result can
        // update the same row.
        val isFavorite = mAdapter.data[pos].isFavorite

        if (AppUtils.getInstance().isOnline(context)) {
            if (!isFavorite) {
                val address = mAdapter.data[pos]
                // add this address to favorite

                mPresenter.addFavoriteAddress(pos, address)

            } else {
                val address = mAdapter.data[pos]
                // remove this address from favorite

                mPresenter.deleteFavoriteAddress(pos, address.id)
            }
        } else {
            DialogUtil.alertNetwork(this.context)
        }
    }

    override fun onItemClick(pos: Int) {
        // return selected address
        val selectedAddress = mAdapter.data[pos]

        Log.d("onItemClick", "dropoffAddres " + selectedAddress.address)

        // The row's own token is used here, not the field; rows that lack a placeId or a token are
        // ignored and no dialog is shown.
        val placeId = selectedAddress.placeId
        val sessionToken = selectedAddress.sessionToken
        val address = selectedAddress.address

        if (placeId != null && sessionToken != null) {
            // The dialog stays up until hideLoading runs or the reverse-geocode path dismisses it.
            mLoading!!.show(activity!!.supportFragmentManager, "LoadingDialog")

            mPresenter.getAddressDetailsFromServer(placeId, sessionToken, address)
        }
    }

    //get data from server
    override fun parseAddressFromServer(addressResponse: AddressResponse) {
        // Builds the chosen address from the details; e.g. an empty addressName and the streetName
        // "Main St" give the name "Main St". The location!! call throws when the geometry has no
        // location.
        val address = Address()
        val lat = addressResponse.geometry.location!!.latitude
        val lng = addressResponse.geometry.location!!.longitude

        address.latitude = lat
        address.longitude = lng
        address.address = addressResponse.streetName
        address.name =
            if (addressResponse.addressName.isNotEmpty()) addressResponse.addressName else addressResponse.streetName
        address.location = "$lat,$lng"

        // A missing value defaults to PICKUP; any value that is not listed below returns nothing
        // to the activity.
        val pickupType = FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP")

        when (pickupType) {
            "PICKUP" -> {
                listener?.onAddressFragmentReturn(address, null)
            }
            "DROPOFF" -> {
                listener?.onAddressFragmentReturn(null, address)
            }
            "PICKUP_DROPOFF" -> {
                // Both points are needed, so the pickup is rebuilt from the coordinates stored in
                // FastSave before the listener is called.
                getGooglePickUpAddress(address)
            }
            "RENTAL_TYPE" -> {
                // Rental returns its address in the pickup slot, like PICKUP.
                listener?.onAddressFragmentReturn(address, null)
            }
        }
    }

    // turn on or turn off refresh
    override fun setRefreshing(isRefresh: Boolean) {
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshAddress) != null)
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshAddress).isRefreshing =
                isRefresh
    }

    // show all addresses of a specific user to the recyclerview
    override fun showAddresses(addresses: ArrayList<Address>) {
        // An empty list keeps the previous token.
        if (!addresses.isEmpty())
            sessionToken = addresses[0].sessionToken

        this.addresses = addresses
        // The adapter's contents are replaced, not appended to.
        mAdapter.clear()
        mAdapter.addAll(addresses)
    }

    // handle an invalid token
    override fun showInvalidToken() {
        AppUtils.getInstance().invalidToken(this@AddressAddressFragment.context)
        // The host activity is closed after the invalid-token handling.
        this@AddressAddressFragment.activity?.finish()
    }

    // add completer for adding address to favorite
    override fun showUpdateFavoriteAddress(position: Int, address: Address?) {
        // update ui
        mAdapter.data[position].isFavorite = !mAdapter.data[position].isFavorite
        // The flag is flipped in every case; a non-null address whose location matches the row
        // also gives the row that id, which onFavoriteClick later passes to deleteFavoriteAddress.
        if (address != null) {
            // change id
            if (mAdapter.data[position].location == address.location) {
                mAdapter.data[position].id = address.id
            }
        }
        // Keeps addresses pointing at the adapter's updated list.
        addresses = mAdapter.data
        mAdapter.notifyItemChanged(position)

        if (listener != null) {
            listener!!.onCheckFavoriteAddressFragment(mAdapter.data[position])
        }

    }

    /**
     * Clears the flag on the first row whose "lat,lng" string matches the given address; when no
     * row matches, nothing changes, and a favorite is never set here.
     */
    fun updateFavoriteAddress(address: Address) {
        val count = mAdapter.itemCount
        var i = 0
        while (i < count) {
            if (mAdapter.data[i].location == address.location) {
                mAdapter.data[i].isFavorite = false
                mAdapter.notifyItemChanged(i)
                break
            }
            i++
        }
    }

    /**
     * Read from SecurePref when the fragment is built and read again in getGooglePickUpAddress if
     * it was still empty.
     */
    private var mapApiKey: String? = SecurePref.getInstance().getString("pref_10", "")

    /**
     * Reverse-geocodes the stored pickup point and returns it as pickup, with dropOffAddress as drop-off. On
     * failure or an empty result the listener is not called and the loading dialog goes away.
     */
    private fun getGooglePickUpAddress(dropOffAddress: Address) {
        // The dialog may already be showing from onItemClick, so it is shown again only when it is
        // not added.
        if (!mLoading!!.isAdded)
            mLoading!!.show(activity!!.supportFragmentManager, "LoadingDialog")

        val latitude = FastSave.getInstance().getString("PICKUP_LAT", "").toDouble()
        val longitude = FastSave.getInstance().getString("PICKUP_LNG", "").toDouble()

        val latLng = LatLng(latitude, longitude)

        if (mapApiKey == null || mapApiKey == "")
            mapApiKey = SecurePref.getInstance().getString("pref_10", "")

        val geocodingRequest: GeocodingApiRequest? =
            GeocodingApi.reverseGeocode(GeoApiContext().setApiKey(mapApiKey), latLng)
                .resultType()

        // The request runs asynchronously and answers through the callback below.
        geocodingRequest?.setCallback(object : PendingResult.Callback<Array<GeocodingResult>> {
            override fun onResult(res: Array<GeocodingResult>) {
                if (res.isNotEmpty()) {
                    // Only the first result is used.
                    val result = res[0]

                    Log.d("getAddressByGeoLocat ", "address " + result.formattedAddress)

                    val address = Address()

                    // The address keeps the requested coordinates, not the geometry of the result.
                    val lat = latLng.lat
                    val lng = latLng.lng

                    address.latitude = lat
                    address.longitude = lng
                    address.location = "$lat,$lng"

                    Log.d("showLocaton ", "addresss " + result.formattedAddress)

                    // An empty formattedAddress leaves the name null.
                    address.name =
                        if (result.formattedAddress.isNotEmpty()) result.formattedAddress else null
                    address.address = result.formattedAddress

                    Log.d("Listener calling", result.formattedAddress)

                    if (mLoading!!.isAdded)
                        mLoading!!.dismiss()

                    // The pickup comes from reverse geocoding and the drop-off from the place
                    // details.
                    listener?.onAddressFragmentReturn(address, dropOffAddress)
                } else {
                    hideLoading()
                }
            }

            // Failures are only logged, and the listener is not called.
            override fun onFailure(e: Throwable) {
                Log.e("Error Listener", "error " + e.message)
                e.printStackTrace()
                hideLoading()
            }
        })
    }

    // The geocoder answers on its own thread; the dialog is dismissed on the main thread.
    override fun hideLoading() {
        activity?.runOnUiThread { if (mLoading!!.isAdded) mLoading!!.dismiss() }
    }

    /**
     * Pickup coordinates and isPickupRequired live in the companion, not the bundle. They are
     * shared by every instance and overwritten by each newInstance call.
     */
    companion object {

        const val TAG = "AddressAddressFragment"

        /**
         * Not read anywhere in this class; they only keep the values from the last newInstance
         * call.
         */
        var pickupLatitude = 0.0
        var pickupLongitude = 0.0
        var isPickupRequired = false

        /**
         * latitude and longitude become the search center in the arguments, while the pickup
         * values and pickupRequired go to the companion fields.
         */
        fun newInstance(
            pickupLatitude: Double,
            pickupLongitude: Double,
            latitude: Double,
            longitude: Double,
            firstTimeChooseLocation: Boolean,
            firstAddress: Address,
            pickupRequired: Boolean
        ): AddressAddressFragment {
            val bundle = Bundle()
            bundle.putDouble("address.activity.location.latitude", latitude)
            bundle.putDouble("address.activity.location.longitude", longitude)
            bundle.putBoolean("firsttime.chooselocation", firstTimeChooseLocation)
            bundle.putParcelable("pickup.address.key", firstAddress)
            this.isPickupRequired = pickupRequired
            this.pickupLatitude = pickupLatitude
            this.pickupLongitude = pickupLongitude

            val fragment = AddressAddressFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
