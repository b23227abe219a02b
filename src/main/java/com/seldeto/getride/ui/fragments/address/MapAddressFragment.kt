/*
 * Lets the user pick an address by moving a map under a fixed pin, then turns the point under the
 * pin into one or two addresses for the host activity. Arguments from newInstance set the button
 * text, the pin icon and the starting address; the camera is centred on that address once the map
 * is ready. A throttled click on the pickUp button reads the camera target and hands it to
 * MapAddressPresenter. The stored PICKUP_TYPE decides whether one address or a pickup/drop-off
 * pair is requested and which listener slot receives it. Camera movement disables the button and
 * cancels the pending lookup, and the button is re-enabled when the camera is idle.
 */
package com.seldeto.getride.ui.fragments.address

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.maps.GeoApiContext
import com.google.maps.GeocodingApi
import com.google.maps.PendingResult
import com.google.maps.model.GeocodingResult
import com.google.maps.model.LatLng
import com.seldeto.getride.R
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.AddressResponse
import com.seldeto.getride.ui.fragments.BaseMap
import com.seldeto.getride.utilities.FastSave
import com.jakewharton.rxbinding2.view.RxView
import com.telnetro.prefsecure.SecurePref
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_map_address.*
import java.util.concurrent.TimeUnit

class MapAddressFragment : BaseMap(), GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener, MapAddressContract.View {
    /**
     * Created in onViewCreated, so it exists before the click handlers in onActivityCreated can
     * fire; it is stopped in onDestroyView.
     */
    private lateinit var mPresenter: MapAddressPresenter
    /**
     * The host activity, set in onAttach and cleared in onDetach; every delivery of a result first
     * checks it for null.
     */
    private var listener: MapAddressFragmentListener? = null
    private var firstAddress: Address? = null
    /**
     * Read from SecurePref when the fragment is constructed, and read again in
     * getGooglePickUpAddress if it is still null or empty.
     */
    private var mapApiKey: String? =
        SecurePref.getInstance().getString("pref_10", "")

    /**
     * After onViewCreated this is the same object as firstAddress, so results written into it also
     * change firstAddress; a later onMapReady then centres on the last result.
     */
    private var address: Address
    /**
     * Filled only by showPickUpAndDropOffLocation; the single-address path never touches it.
     */
    private var dropOff: Address

    /**
     * Gives both fields a value before the arguments are read, so they are never null even without
     * arguments.
     */
    init {
        address = Address()
        dropOff = Address()
    }

    @IdRes
    override fun getMapContainerId(): Int {
        return R.id.map
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_map_address, container, false)
    }

    /**
     * Centres on the argument address only after the base class has handled the ready map; with no
     * argument address the camera stays where the base class left it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        if (firstAddress != null) {
            moveCameraToPosition(
                com.google.android.gms.maps.model.LatLng(
                    firstAddress!!.getLatitude(),
                    firstAddress!!.getLongitude()
                ),
                DEFAULT_ZOOM, false
            )
        }
    }

    /**
     * The location provider callbacks are required by the base type and do nothing here.
     */
    override fun onProviderDisabled(provider: String?) {
    }

    override fun onProviderEnabled(provider: String?) {
    }

    override fun onStatusChanged(
        provider: String?,
        status: Int,
        extras: Bundle?
    ) {
    }

    /**
     * The argument keys read here are the ones written by newInstance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = MapAddressPresenter(context, this)
        val bundle = arguments
        if (bundle != null) {
            val pickupOrDropOff = bundle.getString("address.activity.text.button")
            pickUp.text = pickupOrDropOff
            firstAddress = bundle.getParcelable("pickup.address.key")
            address = firstAddress!!
            pin.setImageResource(bundle.getInt("address.activity.image.icon"))
        }
    }

    /**
     * A host that does not implement MapAddressFragmentListener fails here with a
     * ClassCastException naming the activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as MapAddressFragmentListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement MapAddressFragmentListener")
        }
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // throttleFirst passes the first click and drops any further click in the next 800 ms, so
        // a double tap starts only one lookup.
        RxView.clicks(pickUp).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                // The camera target is the point under the pin; it is copied into the Geo API
                // LatLng type, which differs from the Android maps LatLng used in onMapReady.
                val cameraPosition = googleMap.cameraPosition
                val latLng = LatLng(
                    cameraPosition.target.latitude,
                    cameraPosition.target.longitude
                )
                Log.d(
                    "latlaung_ ",
                    cameraPosition.target.latitude.toString() + " " + cameraPosition.target.longitude
                )
                val geoApiContext =
                    GeoApiContext().setApiKey(SecurePref.getInstance().getString("pref_10", ""))
                Log.d("is_PickupRequired ", "is_PickupRequired $isPickupRequired")
                // PICKUP_TYPE defaults to "PICKUP" when nothing is stored. PICKUP, DROPOFF and
                // RENTAL_TYPE each resolve only the target, and an unknown value does nothing.
                // Example: with PICKUP_DROPOFF, newInstance coordinates 12.0, 77.0 and a camera at
                // 12.1, 77.1, the presenter receives both points.
                if (FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "PICKUP" || FastSave.getInstance()
                        .getString("PICKUP_TYPE", "PICKUP") == "DROPOFF"
                ) {
                    mPresenter.getAddressByGeoLocation(geoApiContext, latLng)
                } else if (FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "PICKUP_DROPOFF") {
                    val pickupLatLng = LatLng(pickUpLatitude, pickUpLongitude)
                    mPresenter.getAddressPickupAndDropOff(geoApiContext, pickupLatLng, latLng)
                } else if (FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "RENTAL_TYPE") {
                    mPresenter.getAddressByGeoLocation(geoApiContext, latLng)
                }
            }
        })

        // Taps on the address card are only forwarded to the host; no lookup is made.
        RxView.clicks(locationLayout).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                if (listener != null) {
                    listener!!.onAddressCardClick()
                }
            }
        })
    }

    /**
     * Returns early unless fine or coarse location is granted. Enabling the my-location layer
     * without permission throws a SecurityException. Without permission the camera listeners are
     * also never set, so camera movement never toggles the pickUp button.
     */
    override fun updateMap() {
        if (activity != null) {
            // Check permissions: either fine or coarse location is enough
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    activity!!,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            googleMap.isMyLocationEnabled = true
            googleMap.uiSettings.isMyLocationButtonEnabled = true
            googleMap.setOnCameraMoveStartedListener(this)
            googleMap.setOnCameraMoveListener(this)
            googleMap.setOnCameraMoveCanceledListener(this)
            googleMap.setOnCameraIdleListener(this)
        }
    }

    /**
     * Resets the base class flag needChangeMap on each resume.
     */
    override fun onResume() {
        super.onResume()
        needChangeMap = false
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Stops the presenter while the views it updates still exist, before the base class tears the
     * view down.
     */
    override fun onDestroyView() {
        mPresenter.stop()
        super.onDestroyView()
    }

    /**
     * The button stays disabled while the camera moves, and the lookup for the previous position
     * is cancelled. The button returns in onCameraIdle, so it is enabled only when the camera is
     * at rest.
     */
    override fun onCameraMoveStarted(reason: Int) {
        enableDropOffButton(false)
        mPresenter.cancelGetAddressByGeoLocation()
    }

    override fun onCameraMove() {}
    override fun onCameraMoveCanceled() {}
    /**
     * Shows the pinned-location label each time the camera stops.
     */
    override fun onCameraIdle() {
        location.visibility = View.VISIBLE
        location.text = getString(R.string.pinned_location)
        enableDropOffButton(true)
    }

    override fun showLoading() {
        locationLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        locationLoading.visibility = View.GONE
    }

    /**
     * Copies the geometry into the address field and builds the location string with
     * Double.toString, for example 12.5 and 77.25 become "12.5,77.25". The same PICKUP_TYPE value
     * then chooses the listener slot: PICKUP and RENTAL_TYPE fill the pickup, DROPOFF fills the
     * drop-off.
     */
    override fun showLocation(addressResponse: AddressResponse) {
        val latitude =
            addressResponse.geometry.location!!.latitude
        val longitude =
            addressResponse.geometry.location!!.longitude
        this.address.setLatitude(latitude)
        this.address.setLongitude(longitude)
        this.address.setLocation(
            java.lang.Double.toString(latitude) + "," + java.lang.Double.toString(
                longitude
            )
        )
        Log.d("showLocaton ", "addresss " + addressResponse.addressName)
        // An empty addressName is stored as a null name rather than an empty one.
        this.address.setName(if (addressResponse.addressName.length > 0) addressResponse.addressName else null)
        this.address.setAddress(addressResponse.streetName)
        if (FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "PICKUP") {
            if (listener == null) return
            listener!!.onMapAddressesReturn(this.address, null)
        } else if (FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "DROPOFF") {
            if (listener != null) {
                listener!!.onMapAddressesReturn(null, this.address)
            }
        } else if (FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "PICKUP_DROPOFF") {
            // In PICKUP_DROPOFF mode the resolved point is treated as the drop-off, and the pickup
            // is looked up separately from the stored coordinates.
            getGooglePickUpAddress(this.address)
        } else if (FastSave.getInstance().getString("PICKUP_TYPE", "PICKUP") == "RENTAL_TYPE") {
            if (listener == null) return
            listener!!.onMapAddressesReturn(this.address, null)
        }
    }

    /**
     * Fills the pickup into address and the drop-off into dropOff with the same rules as
     * showLocation, then reports both in one listener call.
     */
    override fun showPickUpAndDropOffLocation(
        pickUpAddress: AddressResponse,
        dropOffAddress: AddressResponse
    ) {
        val latitude =
            pickUpAddress.geometry.location!!.latitude
        val longitude =
            pickUpAddress.geometry.location!!.longitude
        address.setLatitude(latitude)
        address.setLongitude(longitude)
        address.setLocation(
            java.lang.Double.toString(latitude) + "," + java.lang.Double.toString(
                longitude
            )
        )
        Log.d("showLocaton ", "pickup " + pickUpAddress.addressName)
        address.setName(if (pickUpAddress.addressName.length > 0) pickUpAddress.addressName else null)
        address.setAddress(pickUpAddress.streetName)

        val dropOffLatitude =
            dropOffAddress.geometry.location!!.latitude
        val dropOffLongitude =
            dropOffAddress.geometry.location!!.longitude
        dropOff.setLatitude(dropOffLatitude)
        dropOff.setLongitude(dropOffLongitude)
        dropOff.setLocation(
            java.lang.Double.toString(dropOffLatitude) + "," + java.lang.Double.toString(
                dropOffLongitude
            )
        )
        Log.d("showLocaton ", "dropoff " + dropOffAddress.addressName)
        dropOff.setName(if (dropOffAddress.addressName.length > 0) dropOffAddress.addressName else null)
        dropOff.setAddress(dropOffAddress.streetName)

        // Does nothing when the fragment is detached.
        listener?.onMapAddressesReturn(address, dropOff)
    }

    override fun hideLocation() {
        location.visibility = View.GONE
    }

    /**
     * The pickUp view is the confirm button that starts lookups, so disabling it blocks new
     * requests.
     */
    override fun enableDropOffButton(isEnable: Boolean) {
        pickUp.isEnabled = isEnable
    }

    /**
     * Reads the pickup coordinates stored as strings under PICKUP_LAT and PICKUP_LNG and
     * reverse-geocodes them asynchronously. The pickup and the given drop-off are delivered
     * together once the geocoder answers.
     */
    private fun getGooglePickUpAddress(dropOffAddress: Address) {
        val lat = FastSave.getInstance().getString("PICKUP_LAT", "").toDouble()
        val lon = FastSave.getInstance().getString("PICKUP_LNG", "").toDouble()
        val latLng =
            com.google.maps.model.LatLng(lat, lon)
        if (mapApiKey == null || mapApiKey == "")
            mapApiKey = SecurePref.getInstance().getString("pref_10", "")
        val request = GeocodingApi.reverseGeocode(GeoApiContext().setApiKey(mapApiKey), latLng)
            .resultType()
        if (request != null) {
            request.setCallback(object : PendingResult.Callback<Array<GeocodingResult>> {
                override fun onResult(result: Array<GeocodingResult>) {
                    // This local shadows the address field, so the geocoder thread never changes
                    // the fragment's own address.
                    var address = Address()
                    // An empty result array produces no listener call at all.
                    if (result.size != 0) {
                        val geocodingResult = result[0]
                        Log.d(
                            "getAddressByGeoLocat ",
                            "address " + geocodingResult.formattedAddress
                        )
                        // The coordinates are the requested point, not the geometry of the
                        // geocoder's result; only the first result's formatted address is used,
                        // both as name and as address.
                        val latitude = latLng.lat
                        val longitude = latLng.lng
                        address.setLatitude(latitude)
                        address.setLongitude(longitude)
                        address.setLocation("$latitude,$longitude")
                        Log.d(
                            "showLocaton ",
                            "addresss " + geocodingResult.formattedAddress
                        )
                        address.setName(if (geocodingResult.formattedAddress.isNotEmpty()) geocodingResult.formattedAddress else null)
                        address.setAddress(geocodingResult.formattedAddress)
                        Log.d("Listener calling", geocodingResult.formattedAddress)
                        // The geocoder answers on its own thread; the listener is read and called
                        // on the main thread, where onDetach clears it.
                        activity?.runOnUiThread { listener?.onMapAddressesReturn(address, dropOffAddress) }
                    }
                }

                // A failure is only logged; the listener is not called, so no pair reaches the
                // host for this request.
                override fun onFailure(e: Throwable) {
                    Log.e("Error Listener", "error " + e.message)
                    e.printStackTrace()
                }

            })
        }
    }

    /**
     * The host activity must implement this; onMapAddressesReturn passes null for whichever side
     * was not resolved.
     */
    interface MapAddressFragmentListener {
        fun onAddressCardClick()
        fun onMapAddressesReturn(
            pickUpAddress: Address?,
            dropOffAddress: Address?
        )
    }

    /**
     * These values are shared by all instances, and newInstance overwrites them, so the last
     * created fragment sets them for every instance.
     */
    companion object {
        var isPickupRequired = false
        const val TAG = "MapAddressFragment"
        var pickUpLatitude = 0.0

        var pickUpLongitude = 0.0
        /**
         * The bundle keys must match those read in onViewCreated. The pickup flag and coordinates
         * go into the companion, not into the bundle.
         */
        fun newInstance(
            buttonTitle: String,
            icon: Int,
            address: Address,
            firstTimeChooseDropOff: Boolean,
            isPickupRequired: Boolean,
            pickUpLat: Double,
            pickUpLng: Double
        ): MapAddressFragment {
            val args = Bundle()
            args.putString("address.activity.text.button", buttonTitle)
            args.putParcelable("pickup.address.key", address)
            args.putBoolean("firsttime.chooselocation", firstTimeChooseDropOff)
            args.putInt("address.activity.image.icon", icon)
            this.isPickupRequired = isPickupRequired
            val fragment = MapAddressFragment()
            fragment.arguments = args
            pickUpLatitude = pickUpLat
            pickUpLongitude = pickUpLng
            return fragment
        }
    }
}
