/*
 * Shows the waiting screen for a booked order while a driver is searched for: the order's pickup,
 * drop-off or rental details, a ripple animation, and a map fixed on the pickup point. Order data
 * and the starting state arrive through the arguments built by newInstance. initData either starts
 * the search or jumps to the no-courier state, which a local broadcast can also trigger later.
 * Retry and cancel taps go to SearchDriverPresenter, which answers through the
 * SearchDriverContract.View callbacks. A CountDownTimer bounds how long the order can be
 * cancelled, and the shared FastSave flag "is_cancel_disable" carries the closed state across
 * fragment instances.
 */
package com.seldeto.getride.ui.fragments.driver

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.seldeto.getride.R
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.dialog.DialogUtil
import com.seldeto.getride.dialog.ProgressDialogLoading
import com.seldeto.getride.dialog.SmartDialogBuilder
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.fragments.BaseMap
import com.seldeto.getride.utilities.AppUtils
import com.seldeto.getride.utilities.CommonAlertDialog
import com.seldeto.getride.utilities.FastSave
import com.seldeto.getride.utilities.RippleBackground
import com.jakewharton.rxbinding2.view.RxView
import com.telnetro.prefsecure.SecurePref
import io.realm.Realm
import java.util.Locale
import java.util.concurrent.TimeUnit

class SearchDriverFragment : BaseMap(), SearchDriverContract.View,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraMoveCanceledListener,
    GoogleMap.OnCameraIdleListener {

    /**
     * Read from the arguments in initData. If it is null, no order details are shown and neither
     * the search nor the no-courier state starts, yet updateMap and onCameraIdle still dereference
     * it with !!.
     */
    private var deliveryResponse: DeliveryResponse?=null
    private lateinit var realm: Realm
    private var ripple: RippleBackground? = null
    private var markerPickUp: Marker? = null
    var alertDialog: CommonAlertDialog.Builder? = null
    private lateinit var pLoading: ProgressDialogLoading
    private var retryFlag: Boolean? = false
    /**
     * Starts from the response's retryTimes and grows by one on each successful retry.
     */
    private var retryValue:Int = 0
    /**
     * Holds only the newest cancel window's timer, so it can be stopped when a new window starts,
     * when no courier is found, or when the view is destroyed.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Registered in initData and unregistered in onDestroyView, so it only lives as long as the
     * view.
     */
    private lateinit var noDriverFoundReceiver: BroadcastReceiver
    /**
     * Compared with NO_COURIER_STATUS in initData to choose the starting state.
     */
    private var deliveryStatus = ""


    private lateinit var mPresenter: SearchDriverPresenter
    /**
     * The host activity must implement this to learn that a cancel request succeeded.
     */
    interface SearchDriverFragmentListener {
        fun onCancelOrder()
    }

    private var listener: SearchDriverFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity does not implement the listener, the cast fails and is only logged, so
        // listener stays null and cancelOrderSuccess reaches no host.
        try {
            listener = activity as SearchDriverFragmentListener?
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach: " + e.message)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ripple must be set before initData, because initData can call searchDriver or
        // showNoCourier, which both dereference it with !!.
        ripple = view.findViewById(R.id.ripple)
        initData()
        initActions()
    }

    /**
     * Builds the loading dialog and presenter, fills the order details, picks the starting state
     * and registers the no-courier receiver. It runs from onViewCreated, so requireView() is
     * available.
     */
    fun initData(){
        realm = Realm.getDefaultInstance()
        pLoading = ProgressDialogLoading(context!!)
        mPresenter = SearchDriverPresenter(context, this)

        val args = arguments
        // Both arguments are required: a missing bundle or a missing status string throws here.
        deliveryResponse = args!!.getParcelable(DELIVERY_RESPONSE_KEY)
        deliveryStatus = args.getString(DRIVER_STATUS)!!
        // A rental order has no drop-off, so the distance row is hidden, the pickup row shows the
        // package title and the drop-off row shows the pickup address.
        deliveryResponse?.let { response ->
            if (response.rentalPackage != null) {
                requireView().findViewById<RelativeLayout>(R.id.distanceLayout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.rentalMoneyLayout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.money).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.pickUpTitle).text = getString(R.string.search_driver_rental_title)
                requireView().findViewById<TextView>(R.id.dropOffTitle).text = getString(R.string.frag_where_tv_pick_up)
                requireView().findViewById<TextView>(R.id.pickUp).text = response.rentalPackage.title
                requireView().findViewById<TextView>(R.id.dropOff).text = response.pickUpAddress
                response.rentalPackage.amount?.let { requireView().findViewById<TextView>(R.id.money).text = it.toDouble().toInt().toString() }

                // With no promo code only finalFare is shown. With one, usualFare is shrunk and
                // struck through and finalFare is shown beside it in moneyWithPromoCode.
                if (response.promoCode.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.money).text =
                        "${response.finalFare} ${getString(R.string.frag_where_tv_mmk)}"
                } else {
                    requireView().findViewById<TextView>(R.id.moneyWithPromoCode).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.moneyWithPromoCode).text ="${response.finalFare} ${getString(R.string.frag_where_tv_mmk)}"
                    requireView().findViewById<TextView>(R.id.money).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hei_standard_13sp))
                    requireView().findViewById<TextView>(R.id.money).paintFlags =
                        requireView().findViewById<TextView>(R.id.money).paintFlags or ((Paint.STRIKE_THRU_TEXT_FLAG))
                    requireView().findViewById<TextView>(R.id.money).text = "${response.usualFare} ${getString(R.string.frag_where_tv_mmk)}"
                }
            } else {
                val pickUpName = response.pickUpName
                val pickUpAddress = response.pickUpAddress
                val tvPickUpAddress = requireView().findViewById<TextView>(R.id.pickUp)
                // Example: name "Central Station", address "12 Main St" gives "Central Station (12
                // Main St)". Equal name and address show the name once, and a null or empty name
                // or address falls back to the address alone.
                if (pickUpName != null && pickUpName.length > 0 && pickUpAddress != null && pickUpAddress.length > 0) {
                    tvPickUpAddress
                        .text = if (pickUpName == pickUpAddress) pickUpName else "$pickUpName ($pickUpAddress)"
                } else {
                    tvPickUpAddress.text = pickUpAddress
                }
                val dropOffName = response.dropOffName
                val dropOffAddress = response.dropOffAddress
                val tvDropOffAddress = requireView().findViewById<TextView>(R.id.dropOff)
                if (dropOffName != null && dropOffName.length > 0 && dropOffAddress != null && dropOffAddress.length > 0) {
                    tvDropOffAddress
                        .text = if (dropOffName == dropOffAddress) dropOffName else "$dropOffName ($dropOffAddress)"
                } else {
                    tvDropOffAddress.text = dropOffAddress
                }
                // The English locale keeps the dot as decimal separator, so a distance of 3.456
                // always shows as "3.5" followed by the km string.
                requireView().findViewById<TextView>(R.id.distance).text = String.format(Locale.ENGLISH, "%.1f " + getString(R.string.frag_where_tv_km), response.deliveryDistance)
                // Same promo rule as the rental branch: usualFare is struck through in fare and
                // finalFare appears in fareWithPromoCode. Without a promo, fareWithPromoCode is
                // hidden.
                if (response.promoCode.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.fare).text ="${response.finalFare} ${getString(R.string.frag_where_tv_mmk)}"
                    requireView().findViewById<TextView>(R.id.fareWithPromoCode).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.fare).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hei_standard_10dp))
                    requireView().findViewById<TextView>(R.id.fare).paintFlags = requireView().findViewById<TextView>(
                        R.id.fare).paintFlags or ((Paint.STRIKE_THRU_TEXT_FLAG))
                    requireView().findViewById<TextView>(R.id.fare).text =
                        "${response.usualFare} ${getString(R.string.frag_where_tv_mmk)}"
                    requireView().findViewById<TextView>(R.id.fareWithPromoCode).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fareWithPromoCode).text ="${response.finalFare} ${getString(R.string.frag_where_tv_mmk)}"
                }
            }
            retryValue = response.retryTimes
            // Only NO_COURIER_STATUS opens the retry state. Any other status, such as
            // SEARCHING_STATUS, starts searching.
            if(deliveryStatus == NO_COURIER_STATUS){
                showNoCourier()
            }else{
                searchDriver()
            }
        }

        // Any broadcast with the "no.courier.mqtt" action switches the screen to the no-courier
        // state, whatever its extras.
        noDriverFoundReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                showNoCourier()
            }
        }

        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            noDriverFoundReceiver,
            IntentFilter("no.courier.mqtt")
        )
    }

    @SuppressLint("CheckResult")
    fun initActions(){
        // throttleFirst lets only the first tap within each 800 ms through, so a double tap sends
        // one retry.
        RxView.clicks(requireView().findViewById<Button>(R.id.retryOrder))
            .throttleFirst(800, TimeUnit.MILLISECONDS)
            .subscribe{
                if (AppUtils.getInstance().isOnline(context)) {
                    deliveryResponse?.let {
                        // The cancel window is opened before the retry request, so the order can
                        // be cancelled while the new search is being set up.
                        startCancellationTimer()
                        mPresenter.retrySearching(it.id)
                    }
                } else {
                    DialogUtil.alertNetwork(context)
                }
            }

        requireView().findViewById<ImageButton>(R.id.menu).setOnClickListener{ (activity as MainActivity).openSlidingMenu() }
    }

    /**
     * Enters the searching state: ripple running, retry controls hidden, and the cancel button set
     * by the persisted flag.
     */
    private fun searchDriver(){
        ripple!!.startRippleAnimation()
        requireView().findViewById<Button>(R.id.retryOrder).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.retrymsg).visibility = View.GONE
        // If an earlier window has already closed, cancel stays disabled right away. This happens,
        // for example, when the fragment is recreated after the timer ran out.
        if (FastSave.getInstance().getBoolean("is_cancel_disable",false))
            disableCancel()
        else
            startCancellationTimer()
    }

    /**
     * Enters the retry state and offers a new search through a dialog. It can run from initData or
     * from the broadcast receiver.
     */
    private fun showNoCourier(){
        ripple!!.stopRippleAnimation()
        // The search's cancel window ends with the search, so its timer cannot lock the retry.
        mCountDownTimer?.cancel()
        // Clearing the flag lets the next searchDriver start a fresh cancel window instead of
        // disabling cancel.
        FastSave.getInstance().saveBoolean("is_cancel_disable",false)
        requireView().findViewById<Button>(R.id.retryOrder).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.retrymsg).visibility = View.VISIBLE
        enableCancel()

        // The dialog cannot be dismissed and has no negative button. Its only button repeats the
        // retry-button logic, and the dialog closes whether or not the device was online.
        SmartDialogBuilder(context)
            .setTitle(resources.getString(R.string.search_retry_title))
            .setSubTitle(resources.getString(R.string.search_retry_msg))
            .setCancelable(false)
            .setNegativeButtonHide(true)
            .setPositiveButton(resources.getString(R.string.book_again)) { smartDialog ->
                if (AppUtils.getInstance().isOnline(context)) {
                    deliveryResponse?.let {
                        startCancellationTimer()
                        mPresenter.retrySearching(it.id)
                    }
                } else {
                    DialogUtil.alertNetwork(context)
                }
                smartDialog.dismiss()
            }.build().show()
    }

    // Once the timer runs out the order can no longer be cancelled. An earlier window's timer is
    // stopped first, so only the newest window can lock cancelling.
    private fun startCancellationTimer() {
        mCountDownTimer?.cancel()
        enableCancel()
        mCountDownTimer =
            object : CountDownTimer(SecurePref.getInstance().getLong("pref_8", 1500), 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    // A cancel confirmation that is still open when the window closes is
                    // dismissed, so it cannot be confirmed late.
                    alertDialog?.let {
                        it.dismissDialog()
                    }
                    disableCancel()
                }
            }
        mCountDownTimer!!.start()
    }

    /**
     * Tells the host first, then resets the new-booking flag in GetRideManagement.
     */
    override fun cancelOrderSuccess() {
        listener?.onCancelOrder()
        GetRideManagement.getInstance(this.activity).setIsNewBooking(false)
    }

    fun disableCancel(){
        // Persisted so that later searchDriver calls, including those in new fragment instances,
        // keep cancel disabled until showNoCourier clears the flag.
        FastSave.getInstance().saveBoolean("is_cancel_disable",true)
        if(requireView().findViewById<View>(R.id.cancelOrder)!=null) {
            requireView().findViewById<Button>(R.id.cancelOrder).background = ContextCompat.getDrawable(requireContext(),R.drawable.bg_btn_gray_dark)
            // A View holds one click listener, so this replaces the RxView listener from
            // enableCancel. The button stays clickable but only shows a toast.
            requireView().findViewById<Button>(R.id.cancelOrder).setOnClickListener {
                Toast.makeText(activity, getString(R.string.cannot_cancel_order), Toast.LENGTH_SHORT).show()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun enableCancel(){
        requireView().findViewById<Button>(R.id.cancelOrder).background = ContextCompat.getDrawable(requireContext(),R.drawable.bg_btn)
        requireView().findViewById<Button>(R.id.cancelOrder).isEnabled = true
        RxView.clicks(requireView().findViewById<Button>(R.id.cancelOrder))
            .throttleFirst(800, TimeUnit.MILLISECONDS)
            .subscribe{
                alertDialog = CommonAlertDialog.Builder(activity as MainActivity)
                alertDialog!!.setTitle(getString(R.string.frag_tracking_cancel_order))
                    .setMessage(getString(R.string.frag_tracking_ask_cancel_order)).setPositiveBtnBackground(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
                    .setPositiveBtnText(getString(R.string.string_ok))
                    .setNegativeBtnText(getString(R.string.dialog_cancel_button)).setAnimation(CommonAlertDialog.Animation.SIDE)
                    .isCancellable(false).OnPositiveClicked {
                        if (AppUtils.getInstance().isOnline(context)) {
                            deliveryResponse?.let { response -> mPresenter.cancelOrder(response.id) }
                        } else {
                            DialogUtil.alertNetwork(context)
                        }
                    }.OnNegativeClicked {}.build()
            }
    }

    /**
     * Example: a retry tapped in the no-courier state opens a window at the tap. If that window is
     * still open when this arrives, searchDriver restarts it. If it already ran out, the flag is
     * set and cancel stays disabled.
     */
    override fun retrySuccess() {
        retryValue++
        searchDriver()
    }

    /**
     * Shows a non-cancellable dialog with the driver's avatar. On OK, MainActivity is relaunched
     * with "is_reopen" and this activity finishes.
     */
    override fun expiredCancel(driverAvatar: String) {
        CommonAlertDialog.Builder(activity)
            .setIconUrl(driverAvatar)
            .setTitle(getString(R.string.have_and_order))
            .setMessage(getString(R.string.see_order_detail))
            .setPositiveBtnText(getString(R.string.dialog_ok_button))
            .OnPositiveClicked{
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("is_reopen",true)
                // CLEAR_TOP removes activities above an existing MainActivity instead of stacking
                // a new one over them.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity!!.startActivity(intent)
                activity!!.finish()
            }
            .isCancellable(false)
            .build()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        // The presenter and the cancel window's timer are stopped before the view is torn down,
        // so their callbacks stop reaching this fragment.
        mPresenter.stop()
        mCountDownTimer?.cancel()
        super.onDestroyView()
        // Pairs with the registration in initData. context!! needs the fragment still attached
        // here.
        LocalBroadcastManager.getInstance(context!!)
                .unregisterReceiver(noDriverFoundReceiver)
    }

    @IdRes
    override fun getMapContainerId(): Int {
        return R.id.mapHome
    }

    /**
     * Only with fine or coarse location permission: shows the my-location dot without its button,
     * turns off all gestures, registers the camera listeners and centres on the pickup at zoom 15.
     */
    override fun updateMap() {
        activity?.let {
            if (ContextCompat.checkSelfPermission(it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(it,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED) {

                googleMap.isMyLocationEnabled = true
                googleMap.uiSettings.isMyLocationButtonEnabled = false
                googleMap.uiSettings.isScrollGesturesEnabled = false
                googleMap.uiSettings.isTiltGesturesEnabled = false
                googleMap.uiSettings.isZoomControlsEnabled = false
                googleMap.uiSettings.isZoomGesturesEnabled = false
                googleMap.setOnCameraIdleListener(this)
                googleMap.setOnCameraMoveCanceledListener(this)
                googleMap.setOnCameraMoveStartedListener(this)

                // Assumes a non-null deliveryResponse with both pickup coordinates set, or this
                // throws.
                val pickUpLatLng = LatLng(
                    deliveryResponse!!.pickUpLat!!,
                    deliveryResponse!!.pickUpLon!!
                )

                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickUpLatLng, 15F))
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        this.googleMap = googleMap
        // The padding shrinks the map's usable area at top and bottom, so camera moves centre the
        // pickup inside the remaining area.
        this.googleMap.setPadding(0, resources.getDimensionPixelSize(R.dimen.hei_standard_40dp), 0, resources.getDimensionPixelSize(R.dimen.hei_standard_180dp))
        // The marker is created at (-1, -1) with the stock pickup icon, then moved and restyled
        // below once the order is known.
        markerPickUp = googleMap.addMarker(
            createMarkerOptions(
                -1.0,
                -1.0,
                R.drawable.ic_pin_pickup
            )
        )
        deliveryResponse?.let {
            val pickUpLatLng = LatLng(
                it.pickUpLat!!,
                it.pickUpLon!!
            )
            // onMapReady runs on the main thread, and runOnUiThread then runs the block at once.
            // So the marker is already at the pickup before adjustViewBoundOnMap reads its
            // position.
            activity!!.runOnUiThread(object : Runnable {
                override fun run() {
                    markerPickUp!!.icon = BitmapDescriptorFactory.fromBitmap(createDrawableFromView(activity, getPickUpMarkerCustomView(deliveryResponse!!.pickUpName)))
                    markerPickUp!!.position = pickUpLatLng
                    googleMap.uiSettings.isZoomControlsEnabled = false
                    googleMap.uiSettings.isMyLocationButtonEnabled = false
                    googleMap.uiSettings.isScrollGesturesEnabled = false
                    googleMap.uiSettings.isTiltGesturesEnabled = false
                    googleMap.uiSettings.isZoomGesturesEnabled = false
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickUpLatLng, 15F))
                }
            })
        }

        // Runs even without an order, in which case the marker is still at its placeholder
        // position.
        adjustViewBoundOnMap()
    }

    /**
     * The token is handled by AppUtils and then the host activity is closed.
     */
    override fun showInvalidToken() {
        AppUtils.getInstance().invalidToken(context)
        activity!!.finish()
    }

    override fun showLoading() {
        pLoading.show()
    }

    override fun hideLoading() {
        pLoading.hide()
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String?) {
    }

    override fun onProviderDisabled(provider: String?) {
    }

    /**
     * Builds marker options from a drawable resource id placed at the given coordinates.
     */
    private fun createMarkerOptions(markerLat: Double, markerLng: Double, markerIcon: Int): MarkerOptions {
        return MarkerOptions().position(LatLng(markerLat, markerLng))
            .icon(BitmapDescriptorFactory.fromResource(markerIcon))
    }

    /**
     * Renders the view into a bitmap twice the 70dp dimension wide. For example, 70dp is 140 px at
     * density 2, which gives a 280 px wide bitmap. The height is the view's measured height.
     */
    private fun createDrawableFromView(context: Context?, view: View): Bitmap {
        val width = resources.getDimensionPixelSize(R.dimen.hei_standard_70dp)
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        view.layoutParams = LinearLayout.LayoutParams(width * 2, LinearLayout.LayoutParams.WRAP_CONTENT)
        view.measure(width * 2, displayMetrics.heightPixels)
        view.layout(0, 0, width * 2, displayMetrics.heightPixels)
        view.buildDrawingCache()
        val bitmap = Bitmap.createBitmap(width * 2, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    override fun onCameraMoveCanceled() {

    }

    /**
     * Each time the camera settles it is forced back to the pickup at zoom 15, with gestures off,
     * so the view stays locked on the pickup.
     */
    override fun onCameraIdle() {
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isScrollGesturesEnabled = false
        googleMap.uiSettings.isTiltGesturesEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isZoomGesturesEnabled = false
        val pickUpLatLng = LatLng(
            deliveryResponse!!.pickUpLat!!,
            deliveryResponse!!.pickUpLon!!
        )
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickUpLatLng, 15F))
    }

    override fun onCameraMoveStarted(reason: Int) {

    }

    /**
     * Inflates the pickup marker layout with no parent and puts the location name in its label,
     * for createDrawableFromView to render.
     */
    private fun getPickUpMarkerCustomView(locationName: String): View {
        val systemService = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val marker:View = (systemService as LayoutInflater).inflate(R.layout.pick_up_marker_custom, null)
        val tvPickUpMarker:TextView = marker.findViewById(R.id.tvPickUpMarker)
        tvPickUpMarker.text = locationName
        return marker
    }

    /**
     * The bounds hold one point, so the camera centres on the marker with the 70dp padding.
     */
    private fun adjustViewBoundOnMap() {
        markerPickUp?.let {
            val builder = LatLngBounds.Builder()
            builder.include(it.position)
            val padding: Int = resources.getDimensionPixelSize(R.dimen.hei_standard_70dp)
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
            // newLatLngBounds with padding throws IllegalStateException if the map has not been
            // laid out yet. The error is printed and the camera is left unchanged.
            try {
                googleMap.animateCamera(cameraUpdate)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each new view resets the shared "is_shown_incomplete" flag to false.
        FastSave.getInstance().saveBoolean("is_shown_incomplete", false)
        return inflater.inflate(R.layout.fragment_search_driver, container, false)
    }

    companion object {

        const val TAG = "SearchDriverFragment"
        const val DELIVERY_RESPONSE_KEY = "delivery.response.key"
        const val DRIVER_STATUS = "driver.status"
        const val SEARCHING_STATUS = "driver.searching"
        const val NO_COURIER_STATUS = "driver.no.courier"

        /**
         * The status should be SEARCHING_STATUS or NO_COURIER_STATUS. A null delivery cannot be
         * passed, but an empty order still triggers the !! checks in initData.
         */
        fun newInstance(delivery: DeliveryResponse, status:String): SearchDriverFragment {
            val args = Bundle()
            args.putParcelable(DELIVERY_RESPONSE_KEY,delivery)
            args.putString(DRIVER_STATUS,status)
            val fragment = SearchDriverFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
