/*
 * Shows the user's favorite addresses for one location in a paged list and hands a chosen one back
 * to the host activity as pickup, drop-off or both. initData reads the "location" argument and
 * loads the first page. The scroll listener from initActions asks for the next page when the end
 * of the list comes into view, while isLoading and isLoadMoreAble keep requests from overlapping
 * and stop them once the server reports no next page. A tap is routed by the "PICKUP_TYPE" value
 * saved in FastSave; an item without coordinates is first resolved through the server, and the
 * "PICKUP_DROPOFF" case reverse-geocodes the saved pickup point so both ends are returned
 * together.
 */
package com.seldeto.getride.ui.fragments.address

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.maps.GeoApiContext
import com.google.maps.GeocodingApi
import com.google.maps.PendingResult
import com.google.maps.model.GeocodingResult
import com.google.maps.model.LatLng
import com.seldeto.getride.R
import com.seldeto.getride.adapters.FavoriteAddressAdapter
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.dialog.DialogUtil
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.AddressResponse
import com.seldeto.getride.models.BaseListResponse
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.utilities.AppUtils
import com.seldeto.getride.utilities.FastSave
import com.telnetro.prefsecure.SecurePref
import kotlinx.android.synthetic.main.fragment_favorite_address.*
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavoriteAddressFragment : BaseFragment(), FavoriteAddressAdapter.FavoriteAddressAdapterListener {

    /**
     * Set from the host activity in onAttach and cleared in onDetach, so every use below checks it
     * for null first.
     */
    private var listener: FavoriteAddressFragmentListener? = null
    private lateinit var mAdapter: FavoriteAddressAdapter
    private lateinit var apiEndpoint: ApiEndpoint
    /**
     * Built when the fragment object is constructed; only getAddressDetailsFromServer uses it,
     * while the list and delete calls use apiEndpoint, which initData sets.
     */
    private val mApiEndpoint: ApiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
    /**
     * Held so onDestroyView can cancel them and onFailure can tell a cancel from a real failure.
     */
    private var favoriteCall: Call<BaseListResponse<Address>>? = null
    private var deleteFavoriteCall: Call<ResponseBody>? = null
    private var placeDetailsCall: Call<AddressResponse>? = null
    /**
     * Maps key read from SecurePref under "pref_10"; getGooglePickUpAddress reads it again if it
     * is still empty.
     */
    private var mapApiKey: String? = SecurePref.getInstance().getString("pref_10", "")
    /**
     * Starts at 1; each request asks for this page with a page size of 10.
     */
    private var pageIndex = 1
    /**
     * Stays false until a loaded page carries a non-null next link, so scrolling never loads
     * before the first page arrives.
     */
    private var isLoadMoreAble: Boolean = false
    /**
     * True while a list request is in flight, so repeated scroll events don't start a second one.
     */
    private var isLoading: Boolean = false
    /**
     * Filter sent with every list request; comes from the "location" argument set by newInstance.
     */
    private var location : String = ""

    /**
     * The first method gets pickup, drop-off or both, with null for a side not chosen; the second
     * gets an item whose delete the server accepted.
     */
    interface FavoriteAddressFragmentListener {
        fun onFavoriteAddressFragmentReturn(pickUpAddress: Address?, dropOffAddress: Address?)
        fun onSelectFavoriteFragment(address : Address)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_favorite_address
    }

    override fun initView(root: View) {

    }

    override fun initActions() {
        rvAddress!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isLoadMoreAble) {
                    val visibleItemCount = rvAddress!!.layoutManager!!.childCount
                    val totalItemCount = rvAddress!!.layoutManager!!.itemCount
                    val pastVisibleItems = (rvAddress!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (!isLoading) {
                        // With 5 rows visible, the first at position 15 and 20 items in total, 5 +
                        // 15 >= 20 and the next page is requested.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            // pageIndex is the next page of 10 to ask for; it advances only once a
                            // page has loaded, so a page that fails or is skipped offline is asked
                            // for again.
                            if (AppUtils.getInstance().isOnline(context)) {
                                getAllFavoriteAddress(location)
                            } else {
                                DialogUtil.alertNetwork(context)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        apiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
        // Pulling to refresh is turned off; the widget serves only as the loading spinner that
        // getAllFavoriteAddress turns on and off.
        swipeRefresh.setEnabled(false)
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        rvAddress!!.setHasFixedSize(true)
        mAdapter = FavoriteAddressAdapter(this)
        rvAddress.adapter = mAdapter

        // Without arguments nothing loads, and when offline the first page is skipped with no
        // alert, unlike the scroll path.
        if (arguments != null) {
            location = arguments!!.getString("location")
            if (AppUtils.getInstance().isOnline(context)) {
                getAllFavoriteAddress(location)
            }
        }
    }

    private fun getAllFavoriteAddress(location: String) {
        isLoading = true
        swipeRefresh!!.isRefreshing = true
        favoriteCall = apiEndpoint.getAllFavoriteLocation(CustomerApplication.getInstance().getAccessToken(), location, pageIndex, 10)
        favoriteCall?.enqueue(object : Callback<BaseListResponse<Address>> {
            override fun onResponse(call: Call<BaseListResponse<Address>>, response: Response<BaseListResponse<Address>>) {
                // After detach there is no context, so the spinner and list are left alone.
                if (context != null) {
                    isLoading = false
                    swipeRefresh!!.isRefreshing = false
                    when (response.code()) {
                        200 -> {
                            val baseListResponse: BaseListResponse<Address>? = response.body()
                            if (baseListResponse != null) {
                                // Each page is appended to what the adapter holds, so pages build
                                // up in order.
                                mAdapter.addAll(baseListResponse.results as ArrayList<Address>)
                                pageIndex++
                                if (baseListResponse.next != null) {
                                    isLoadMoreAble = true
                                } else {
                                    isLoadMoreAble = false
                                }
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                        // An invalid token ends the screen. Other codes only stop the spinner and
                        // leave pageIndex unchanged.
                        401 -> {
                            AppUtils.getInstance().invalidToken(context)
                            activity?.finish()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<BaseListResponse<Address>>, t: Throwable) {
                // A call cancelled by onDestroyView ends here too; state is reset only for a real
                // failure, because the view may be gone after a cancel.
                if (this@FavoriteAddressFragment.favoriteCall != null && !favoriteCall!!.isCanceled) {
                    isLoading = false
                    swipeRefresh!!.isRefreshing = false
                }
            }
        })
    }

    private fun deleteFavoriteAddress(locationId: Int) {
        deleteFavoriteCall = apiEndpoint.deleteFavoriteLocation(CustomerApplication.getInstance().getAccessToken(), locationId)
        deleteFavoriteCall?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // The list can change while the delete is in flight, so the item is found
                    // again by its id. The listener gets the item before it is removed.
                    val index = mAdapter.data.indexOfFirst { it.id == locationId }
                    if (listener != null && index >= 0) {
                        val selectedItem = mAdapter.data.get(index)
                        listener!!.onSelectFavoriteFragment(selectedItem)
                        mAdapter.data.removeAt(index)
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }

            // A failed delete is ignored: the item stays and nothing is shown.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The nullable cast gives null when there is no activity; a host that doesn't
            // implement the interface throws ClassCastException, which is rethrown so attaching
            // fails.
            listener = activity as FavoriteAddressFragmentListener?
        } catch (e: ClassCastException) {
            throw e
        }

    }

    override fun onDestroyView() {
        // Cancelling stops these callbacks from touching views that no longer exist.
        if (favoriteCall != null && !favoriteCall!!.isCanceled) {
            favoriteCall!!.cancel()
        }
        if (deleteFavoriteCall != null && !deleteFavoriteCall!!.isCanceled) {
            deleteFavoriteCall!!.cancel()
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The listener is told about the item once the delete succeeds; offline only the network
     * alert shows.
     */
    override fun onFavoriteClick(pos: Int) {
        if (AppUtils.getInstance().isOnline(context)) {
            deleteFavoriteAddress(mAdapter.data.get(pos).id)
        } else {
            DialogUtil.alertNetwork(context)
        }
    }

    /**
     * A position from the adapter is used to read the item straight from its data list.
     */
    override fun onItemClick(pos: Int) {
        Log.d("onItemClick","item "+mAdapter.data.get(pos).latitude+","+mAdapter.data.get(pos).longitude)
        val address = mAdapter.data.get(pos)

        // 0.0 on either axis counts as no coordinates, so latitude 12.9 with longitude 0.0 still
        // goes to the server lookup. PICKUP and RENTAL_TYPE return the item as pickup, DROPOFF as
        // drop-off, and any other value does nothing.
        if (address.latitude != 0.0 && address.longitude != 0.0) {
            if(FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "PICKUP"){
                if (listener != null) {
                    listener!!.onFavoriteAddressFragmentReturn(mAdapter.data.get(pos), null)
                }
            }else if(FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "DROPOFF"){
                if (listener != null) {
                    listener!!.onFavoriteAddressFragmentReturn(null, mAdapter.data.get(pos))
                }
            }else if(FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "PICKUP_DROPOFF"){
                getGooglePickUpAddress(mAdapter.data.get(pos))
            }else if(FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "RENTAL_TYPE"){
                if (listener != null) {
                    listener!!.onFavoriteAddressFragmentReturn(mAdapter.data.get(pos), null)
                }

            }
        } else {
            // No coordinates stored yet: resolve them from the place id on the server
            val placeId = address.placeId
            val sessionToken = address.sessionToken
            val addressName = address.address
            getAddressDetailsFromServer(placeId, sessionToken, addressName)
        }

    }

    private fun getGooglePickUpAddress(selectedAddress: Address) {
        val latlng = LatLng(FastSave.getInstance().getString("PICKUP_LAT", "").toDouble(), FastSave.getInstance().getString("PICKUP_LNG", "").toDouble())
        if (mapApiKey.isNullOrEmpty()) mapApiKey = SecurePref.getInstance().getString("pref_10", "")
        GeocodingApi.reverseGeocode(GeoApiContext().setApiKey(mapApiKey), latlng).resultType()?.setCallback(object : PendingResult.Callback<Array<GeocodingResult>> {
            override fun onResult(result: Array<GeocodingResult>) {
                // With no geocoding result the listener is never called.
                if (result.isNotEmpty()) {
                    Log.d("getAddressByGeoLocat ", "address " + result.get(0).formattedAddress)
                    val address = Address()
                    address.setLatitude(latlng.lat)
                    address.setLongitude(latlng.lng)
                    // Same "lat,lng" form as elsewhere, e.g. "12.97,77.59", which
                    // updateFavoriteAddress compares against.
                    address.setLocation("${latlng.lat}" + "," + "${latlng.lng}")
                    Log.d("showLocaton ", "addresss " + result.get(0).formattedAddress)
                    // An empty formatted address leaves the name null, while the address text is
                    // still set.
                    address.setName(if (result.get(0).formattedAddress.isNotEmpty()) result.get(0).formattedAddress else null);
                    address.setAddress(result.get(0).formattedAddress)

                    Log.d("Listener calling", result.get(0).formattedAddress);
                    if (listener != null) {
                        // The geocoded current pickup goes first and the chosen favorite becomes
                        // the drop-off.
                        listener!!.onFavoriteAddressFragmentReturn(address, selectedAddress)
                    }
                }
            }

            override fun onFailure(e: Throwable) {
                Log.e("Error Listener", "error " + e.message)
                e.printStackTrace()
            }
        })
    }

    /**
     * Posts the address text, place id and session token; a successful body goes to
     * parseAddressFromServer, while other responses and failures only stop, with failures logged.
     */
    fun getAddressDetailsFromServer(placeId: String, sessionToken: String, addressName: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("address", addressName)
        jsonObject.addProperty("place_id", placeId)
        jsonObject.addProperty("sessiontoken", sessionToken)
        placeDetailsCall = mApiEndpoint.getAddressDetailsFromServer(CustomerApplication.getInstance().getAccessToken(), jsonObject)
        placeDetailsCall?.enqueue(object : Callback<AddressResponse> {
            override fun onResponse(call: Call<AddressResponse>, response: Response<AddressResponse>) {
                if (context == null) {
                    return
                }
                if (response.isSuccessful()) {
                    val addressResponse: AddressResponse? = response.body()
                    if (addressResponse != null) {
                        parseAddressFromServer(addressResponse)
                    }
                }
            }

            override fun onFailure(call: Call<AddressResponse>, t: Throwable) {
                Log.e("AddressAddressPresenter", "onFailure: " + t.message)
            }
        })
    }

    fun parseAddressFromServer(addressResponse: AddressResponse) {
        // Geometry and location are asserted present, so a response without them throws here.
        val latitude = addressResponse.geometry!!.location!!.latitude
        val longitude = addressResponse.geometry!!.location!!.longitude
        val address = Address()
        address.setLatitude(latitude)
        address.setLongitude(longitude)
        address.setAddress(addressResponse.streetName)
        // An empty addressName falls back to the street name.
        address.setName(if (addressResponse.addressName.length > 0) addressResponse.addressName else addressResponse.streetName)
        address.setLocation("$latitude,$longitude")

        // Same routing by PICKUP_TYPE as onItemClick, but with the address just resolved from the
        // server.
        if(FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "PICKUP"){
            if (listener != null) {
                listener!!.onFavoriteAddressFragmentReturn(address, null)
            }
        }else if(FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "DROPOFF"){
            if (listener != null) {
                listener!!.onFavoriteAddressFragmentReturn(null, address)
            }
        }else if(FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "PICKUP_DROPOFF"){
            getGooglePickUpAddress(address)
        }else if(FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "RENTAL_TYPE"){
            if (listener != null) {
                listener!!.onFavoriteAddressFragmentReturn(address, null)
            }

        }
    }

    /**
     * Keeps the list in step with a favorite change made elsewhere. An unfavorited address removes
     * the first item whose location string matches exactly; a favorited one is appended as given.
     */
    fun updateFavoriteAddress(address: Address) {
        if (!address.isFavorite()) {
            val itemCount = mAdapter.itemCount
            for (i in 0 until itemCount) {
                if (mAdapter.data.get(i).location == address.getLocation()) {
                    mAdapter.data.removeAt(i)
                    break
                }
            }
        } else {
            mAdapter.add(address)
        }
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * The value is stored under "location", the key initData reads.
         */
        fun newInstance(location: String): FavoriteAddressFragment {
            val bundle = Bundle()
            bundle.putString("location", location)
            val fragment = FavoriteAddressFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
