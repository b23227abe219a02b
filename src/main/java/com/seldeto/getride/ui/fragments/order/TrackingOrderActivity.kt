/*
 * Shows a live tracking map for the current delivery, with the driver's marker moving as position
 * broadcasts arrive from the bound location service. onCreate runs initData and then initActions.
 * initData sets up the receivers, starts and binds the service, reads the last known location,
 * sets the arrival push listener and feeds the cached delivery into updateInfo. onMapReady then
 * draws the markers from the state updateInfo filled in. Cancelling goes from the reason picker or
 * the free-text dialog into cancelOrder. A successful cancel replaces this screen with the status
 * screen.
 */
package com.seldeto.getride.ui.fragments.order

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.seldeto.getride.R
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.Common
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.dialog.ProgressDialogLoading
import com.seldeto.getride.directions.RouteDirection
import com.seldeto.getride.fcm.CustomerFCMService
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.mqtt.DriverLocationService
import com.seldeto.getride.mqtt.TrackingOrderPushReceiver
import com.seldeto.getride.ui.activities.BaseMapActivity
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.activities.OrderDetailActivity
import com.seldeto.getride.ui.activities.OrderStatusActivity
import com.seldeto.getride.utilities.CommonAlertDialog
import com.seldeto.getride.utilities.FastSave
import com.telnetro.prefsecure.SecurePref
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.willy.ratingbar.BaseRatingBar
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.functions.Consumer
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackingOrderActivity : BaseMapActivity() {

    /**
     * Created by moveToPosition, or by the first broadcast fix if it is still null. It is then
     * rotated and moved by setDriverLocationOnMap and startCarAnimation.
     */
    private var markerDriver: Marker? = null
    private var markerCustomer: Marker? = null
    /**
     * Pickup point for statuses d6 and d13, drop-off point for d7. It is set only by updateInfo
     * and stays null for any other status.
     */
    private var customerPos: LatLng? = null
    private var driverPos: LatLng? = null
    /**
     * Loaded from FastSave in initData. It is read by CancelReasonListener, the call and SMS
     * buttons and the marker code, and it is replaced in updateInfo.
     */
    internal var deliveryResponse: DeliveryResponse? = null
    private var routeDirection: RouteDirection? = null
    private lateinit var driverPositionReceiver: DriverPositionReceiver
    private lateinit var mPushReceiver: TrackingOrderPushReceiver
    private lateinit var mLoading: ProgressDialogLoading
    private val apiEndpoint: ApiEndpoint
    // Server communication
    private val serviceHandler = Messenger(ServiceHandler())
    //Used to communicate with service
    private var service: Messenger? = null
    /**
     * Set in onDestroy and cleared in onResume. The arrival push only leaves the screen while it
     * is false.
     */
    private var hasStop = false
    /**
     * Map drawable id chosen in updateInfo, 0 before that. While it is 0, a broadcast fix does not
     * create the driver marker.
     */
    private var vehicleIcon: Int = 0
    private lateinit var locationProvider: ReactiveLocationProvider

    /**
     * Once bound, it sends one message with what 0. The bundle names MainActivity and the
     * broadcast action, and replyTo is serviceHandler so the service can answer.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(arg0: ComponentName,
                                        binder: IBinder) {
            //service is bound successfully
            service = Messenger(binder)
            val b = Bundle()
            b.putSerializable("classname", MainActivity::class.java)
            b.putCharSequence("intentname", Common.BROADCAST_ACTION_STRING)
            val m = Message.obtain(null,
                    0)
            m.data = b
            m.replyTo = serviceHandler
            try {
                service!!.send(m)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            //service unbound
        }
    }

    /**
     * oldLocation holds the driver's previous point and newLocation the latest broadcast one. Both
     * objects are reused, and only their coordinates change.
     */
    private val oldLocation = Location(LocationManager.GPS_PROVIDER)
    private val newLocation = Location(LocationManager.GPS_PROVIDER)
    /**
     * Length in milliseconds of one marker move in startCarAnimation.
     */
    private val ANIMATION_TIME_PER_ROUTE = 5000L

    /**
     * Origin of the next animation. It is set on the first fix and then overwritten with the
     * marker's position on every animation frame, so a new fix starts where the marker currently
     * is.
     */
    private var startPosition: LatLng? = null
    private var endPosition: LatLng? = null
    /**
     * True until a broadcast fix first reaches an existing driver marker.
     */
    private var isFirstPosition = true

    init {
        apiEndpoint = ApiClient.getClient(this).create(ApiEndpoint::class.java)
    }

    /**
     * Adjust camera zoom responsively to see/watch both markers in the all time.
     */
    private fun adjustViewBound() {
        // Both markers are needed to build bounds. With either missing, the camera is left as it
        // is.
        if (markerDriver!=null && markerCustomer!=null) {

            val builder = LatLngBounds.Builder()
            builder.include(markerCustomer!!.position)
            builder.include(markerDriver!!.position)

            // The bounds move waits until the map has loaded and the container has laid out,
            // because fitting bounds needs the map view's size.
            googleMap.setOnMapLoadedCallback {
                findViewById<FrameLayout>(R.id.trackingMap).post(object : Runnable {
                    override fun run() {
                        // Padding keeps both markers away from the map edges.
                        val padding = resources.getDimensionPixelSize(R.dimen.hei_standard_60dp)
                        val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
                        googleMap!!.moveCamera(cu)
                    }
                })
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user places the call, so
     * this path needs no call permission.
     */
    private fun callPhone(phone: String) {
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:$phone")
        startActivity(callIntent)
    }

    /**
     * Called from onMapReady. It draws the driver marker if driverPos is known, then the customer
     * marker and camera from the cached delivery. It returns early with no map, and again after
     * the driver marker when no delivery is cached.
     */
    private fun moveToPosition() {
        val map = googleMap ?: return

        if (driverPos!= null) {
            markerDriver = map.addMarker(MarkerOptions()
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .position(driverPos!!)
                    .icon(BitmapDescriptorFactory.fromResource(vehicleIcon))
            )
        }
        val deliveryResponse = this.deliveryResponse ?: return

        // Point-to-point trip with a known customer point: d6 and d13 show the pickup marker with
        // the pickup address, and any other status shows the drop-off marker. For example, d7
        // shows the drop-off marker titled with the drop-off address. The camera then fits both
        // markers.
        if (deliveryResponse.rentalPackage == null && customerPos != null) {
            if (deliveryResponse.deliveryStatus == "d6" ||
                deliveryResponse.deliveryStatus == "d13"
            ) {

                markerCustomer = googleMap!!.addMarker(MarkerOptions()
                    .position(customerPos!!)
                    .title(deliveryResponse.pickUpAddress)
                    .icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_pickup_samll)
                    )
                )

            } else {
                markerCustomer = googleMap!!.addMarker(MarkerOptions()
                    .position(customerPos!!)
                    .title(deliveryResponse.dropOffAddress)
                    .icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_dropoff_small)
                    )
                )
            }

            // Fitting zoom to see both 2 markers
            adjustViewBound()
        } else {
            // Rental trips, or trips with no customer point, get only the d6 or d13 pickup marker.
            // The camera centres on the driver, or on the customer point when driverPos is null.
            if (deliveryResponse.deliveryStatus == "d6" ||
                deliveryResponse.deliveryStatus == "d13"
            ) {

                markerCustomer = googleMap!!.addMarker(MarkerOptions()
                    .position(customerPos!!)
                    .title(deliveryResponse.pickUpAddress)
                    .icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_pickup_samll)
                    )
                )
            }

            val position = CameraPosition.Builder().target(driverPos ?: customerPos).zoom(DEFAULT_ZOOM).build()
            googleMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(position))
        }

        // When the delivery carries a vehicle icon address, the downloaded bitmap replaces the
        // resource icon. It is scaled square to the saved marker_size, 40 pixels by default.
        val vehicleMapIcon = deliveryResponse.vehicleMapIcon
        if (vehicleMapIcon != null) {
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    if (markerDriver != null) {
                        markerDriver!!.setIcon(BitmapDescriptorFactory.fromBitmap(
                                Bitmap.createScaledBitmap(bitmap,
                                        FastSave.getInstance().getInt("marker_size", 40),
                                        FastSave.getInstance().getInt("marker_size", 40),
                                        false)))
                    }
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                }
            }
            Picasso.get().load(vehicleMapIcon).into(target)
        }

    }

    /**
     * The sms: URI with an empty body opens the messaging app addressed to the number.
     */
    private fun sendSMS(phone: String) {
        val smsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$phone"))
        smsIntent.putExtra("sms_body", "")
        startActivity(smsIntent)
    }

    /**
     * Moves the driver marker to the position carried by the intent,
     * animating it from the previous position.
     *
     * @param data intent holding the driver's latitude and longitude
     */
    private fun setDriverLocationOnMap(data: Intent) {
        // Missing extras read as 0.0.
        val lat = data.getDoubleExtra("driver.latitude.key", 0.0)
        val lon = data.getDoubleExtra("driver.longitude.key", 0.0)

        //translate position driver
        Log.d("TrackingOrderActivity", "LAT$lat")
        Log.d("TrackingOrderActivity", "LNG$lon")
        // A fix is taken when its latitude or longitude differs from the last one.
        if (newLocation.latitude != lat || newLocation.longitude != lon) {
            // Storing the fix here makes a repeat of the same coordinates fail the check above, so
            // it is ignored.
            newLocation.latitude = lat
            newLocation.longitude = lon

            driverPos = LatLng(lat, lon)

            val marker = markerDriver
            if (marker != null) {
                // First fix: the marker is turned from oldLocation, the driver point parsed in
                // updateInfo, toward this fix. The camera jumps without animation to the marker's
                // current position. The marker itself is not moved yet.
                if (isFirstPosition) {
                    startPosition = LatLng(lat, lon)
                    val bearing = oldLocation.bearingTo(newLocation)
                    marker.rotation = bearing
                    marker.setAnchor(0.5f, 0.5f)
                    Log.d("first_time", "isFirstPosition $isFirstPosition")
                    moveCameraToPosition(markerDriver!!.position, DEFAULT_ZOOM, false)
                    isFirstPosition = false
                } else {
                    // Later fixes animate from startPosition to this fix. oldLocation and
                    // newLocation are reset to those two points.
                    endPosition = LatLng(lat, lon)
                    Log.d("TrackingOrderActivity",
                            startPosition!!.latitude.toString() + "--" + endPosition!!.latitude + "--Check --" + startPosition!!.longitude + "--" + endPosition!!.longitude)
                    newLocation.latitude = endPosition!!.latitude
                    newLocation.longitude = endPosition!!.longitude
                    oldLocation.latitude = startPosition!!.latitude
                    oldLocation.longitude = startPosition!!.longitude

                    oldLocation.distanceTo(newLocation)
                    // Equal start and end leave the marker where it is.
                    if (startPosition!!.latitude == endPosition!!.latitude && startPosition!!.longitude == endPosition!!.longitude) {
                        Log.e("TrackingOrderActivity", "SAMME")
                    } else {
                        Log.e("TrackingOrderActivity", "NOT SAME")
                        // The animation starts from the map's loaded callback. Each new fix sets a
                        // new callback in place of the previous one.
                        googleMap!!.setOnMapLoadedCallback(
                                object : OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {
                                    override fun onMapReady(googleMap: GoogleMap?) {

                                    }

                                    override fun onMapLoaded() {
                                        startCarAnimation(markerDriver!!, startPosition!!, endPosition!!)
                                    }
                                })
                    }
                }
            } else {
                // There is no driver marker yet. It is created at this fix only after updateInfo
                // has chosen vehicleIcon, together with the customer marker and the downloaded
                // icon, and the camera then animates to it.
                Log.d("TrackingOrderActivity", "null")

                if (vehicleIcon != 0) {
                    markerDriver = googleMap!!.addMarker(MarkerOptions()
                            .flat(true)
                            .anchor(0.5f, 0.5f)
                            .position(driverPos!!)
                            .icon(BitmapDescriptorFactory.fromResource(vehicleIcon)))
                    val deliveryResponse = this.deliveryResponse
                    if (deliveryResponse != null) {
                        // Same marker rules as moveToPosition: only point-to-point trips get a
                        // customer marker here. It is the pickup for d6 or d13 and the drop-off
                        // otherwise.
                        if (deliveryResponse.rentalPackage == null && googleMap != null && customerPos != null) {
                            if (deliveryResponse.deliveryStatus == "d6" ||
                                deliveryResponse.deliveryStatus == "d13"
                            ) {
                                Log.d("delivery_status",
                                        "pickup ==>> " + deliveryResponse.deliveryStatus)
                                markerCustomer = googleMap!!.addMarker(MarkerOptions()
                                        .position(customerPos!!)
                                        .title(deliveryResponse.pickUpAddress)
                                        .icon(
                                                BitmapDescriptorFactory.fromResource(R.drawable.ic_pickup_samll)
                                        )
                                )

                            } else {
                                Log.d("delivery_status",
                                        "dropoff ==>> " + deliveryResponse.deliveryStatus)
                                markerCustomer = googleMap!!.addMarker(MarkerOptions()
                                        .position(customerPos!!)
                                        .title(deliveryResponse.dropOffAddress)
                                        .icon(
                                                BitmapDescriptorFactory.fromResource(R.drawable.ic_dropoff_small)
                                        )
                                )
                            }
                        }

                        val vehicleMapIcon = deliveryResponse.vehicleMapIcon
                        if (vehicleMapIcon != null) {
                            val target = object : Target {
                                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                                    if (markerDriver != null) {
                                        markerDriver!!.setIcon(BitmapDescriptorFactory.fromBitmap(
                                                Bitmap.createScaledBitmap(bitmap,
                                                        FastSave.getInstance().getInt("marker_size", 40),
                                                        FastSave.getInstance().getInt("marker_size", 40),
                                                        false)))
                                    }

                                }

                                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
                                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                                }
                            }

                            Picasso.get().load(vehicleMapIcon).into(target)
                        }
                    }
                    moveCameraToPosition(markerDriver!!.position, DEFAULT_ZOOM, true)
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private inner class ServiceHandler : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0, 1, 2 -> {
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * Show a dialogs let user fill information about his reason
     * to cancel the current delivery order
     *
     * @param delId
     */
    fun showOtherReasonDialog(delId: Long) {
        // The dialog uses a custom view, and that layout's own buttons close it, so the builder
        // adds no buttons.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Enter Reason")
        val dialogView = layoutInflater.inflate(R.layout.other_reason_input_dialog, null)
        val input = dialogView.findViewById<EditText>(R.id.reasonEditText)
        val cancelButton = dialogView.findViewById<AppCompatButton>(R.id.cancelButton)
        val okButton = dialogView.findViewById<AppCompatButton>(R.id.okButton)
        builder.setView(dialogView)
        val dialog = builder.create()

        cancelButton.setOnClickListener { dialog.dismiss() }

        okButton.setOnClickListener {
            val reasonNote = input.text.toString()
            // Checks run in order: blank, fewer than 5 characters, more than 255. Only a note of 5
            // to 255 characters is sent, with reason c0, and the dialog stays open otherwise.
            // Length counts untrimmed text, so " ab  " (length 5, not blank) is accepted, while
            // "late" (4) gets the too-short toast.
            if (reasonNote.isBlank()) {
                Toast.makeText(this, "Please enter a reason.", Toast.LENGTH_SHORT)
                        .show()
            } else {
                if (reasonNote.length < 5) {
                    Toast.makeText(this, "Reason is too short write 5 letters or more.",
                            Toast.LENGTH_SHORT).show()

                } else {
                    if (reasonNote.length > 255) {
                        Toast.makeText(this, "Reason cannot be greater than 255 letters.",
                                Toast.LENGTH_SHORT).show()

                    } else {
                        cancelOrder(delId, "c0", reasonNote)
                        dialog.dismiss()
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * Copies a delivery into screen state and views. It runs from initData before the map is
     * ready, so moveToPosition draws the markers later from what is set here.
     */
    private fun updateInfo(delivery: DeliveryResponse) {
        this.deliveryResponse = delivery

        // d7 also hides the cancel button and shows the on-trip message. Statuses other than d6,
        // d7 and d13 leave customerPos unchanged.
        when (delivery.deliveryStatus) {
            "d6" -> {
                customerPos = LatLng(delivery.pickUpLat!!,
                        delivery.pickUpLon!!)
            }
            "d7" -> {
                customerPos = LatLng(delivery.dropOffLat!!,
                        delivery.dropOffLon!!)

                val cancelOrder = findViewById<Button>(R.id.cancelOrder)

                cancelOrder?.visibility = View.GONE

                val message = findViewById<TextView>(R.id.message)
                message?.text = getString(R.string.frag_tracking_driver_on_trip)

            }
            "d13" -> {
                customerPos = LatLng(delivery.pickUpLat!!,
                        delivery.pickUpLon!!)

            }
        }

        // driverLocation is read as "lat,lon". For example, "11.5,104.9" gives driverPos (11.5,
        // 104.9) and also becomes oldLocation, the origin of the first marker rotation.
        val positions = TextUtils.split(delivery.driverLocation,
                ",")
        // The lower-cased name chooses the map icon.
        val vehicleName = delivery.vehicleName.toLowerCase()
        vehicleIcon = vehicleIcon(vehicleName)

        if (positions.isNotEmpty()) {
            val latDriver = java.lang.Double.parseDouble(positions[0])
            val lonDriver = java.lang.Double.parseDouble(positions[1])
            oldLocation.latitude = latDriver
            oldLocation.longitude = lonDriver
            driverPos = LatLng(latDriver, lonDriver)
            if (markerDriver != null)
                markerDriver!!.position = driverPos
        }
        // The avatar address is the string saved under pref_5 followed by the delivery's avatar
        // path.
        val driverAvatar = findViewById<CircleImageView?>(R.id.avatar)
        if (driverAvatar != null)
            Picasso.get()
                    .load(SecurePref.getInstance().getString("pref_5", "") + delivery.driverAvatar)
                    .placeholder(R.drawable.ic_userprofile)
                    .into(driverAvatar)

        findViewById<TextView>(R.id.driverName).text = delivery.driverFullname
        findViewById<TextView>(R.id.licensePlate).text = delivery.driverVehicleNumber
        // A null or empty model leaves the model view in its layout visibility.
        if (delivery.driverVehicleModel != null && delivery.driverVehicleModel.length > 0) {
            findViewById<TextView>(R.id.vehicleModel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.vehicleModel).text = delivery.driverVehicleModel
        }
        if (delivery.rating_average != null) {
            val average = delivery.rating_average.toFloat()
            findViewById<BaseRatingBar>(R.id.averageRating).setRating(average)
        }
    }

    /**
     * Matches whole lower-cased names. For example, "Tuk Tuk" becomes "tuk tuk" and gets
     * ic_tuk_tuk, while "tuktuk" or any unknown name falls to the car icon.
     */
    private fun vehicleIcon(vehicleName: String): Int {
        return when (vehicleName) {
            "motorbike" -> R.drawable.ic_motorbike_map
            "car" -> R.drawable.ic_car_map
            "bus" -> R.drawable.ic_bus
            "bike" -> R.drawable.ic_bike_map
            "limousine" -> R.drawable.ic_limousine
            "tuk tuk" -> R.drawable.ic_tuk_tuk
            else -> R.drawable.ic_car_map
        }
    }

    /**
     * Holds the latest cancel request, so onFailure can check whether it was cancelled.
     */
    private var cancelCall: Call<DeliveryResponse>? = null

    /**
     * Sends a status update to d9 for this delivery, carrying the reason code. For example, picker
     * row 1 sends {delivery_status=d9, cancel_reason=c12}, and the free-text dialog sends
     * cancel_reason=c0 plus cancel_note. The loading dialog stays up until a response or failure
     * arrives.
     */
    fun cancelOrder(deliveryId: Long, reason: String?, otherReason: String) {
        mLoading.show()
        val body = HashMap<String, String>()
        body["delivery_status"] = "d9"
        if (reason != null && reason.isNotEmpty()) {
            Log.d("SearchDriverPresenter", "cancel reason$reason")
            body["cancel_reason"] = reason
            // The note is attached only to reason c0 and only when it is non-empty.
            if (reason == "c0" && otherReason != "")
                body["cancel_note"] = otherReason
        }
        val token = CustomerApplication.getInstance().accessToken
        cancelCall = apiEndpoint.updateDeliveryStatus(token, deliveryId, body)
        cancelCall?.enqueue(object : Callback<DeliveryResponse> {
            override fun onResponse(call: Call<DeliveryResponse>,
                                    response: Response<DeliveryResponse>) {
                mLoading.dismiss()
                // Besides a successful response, the code must be exactly 200. Any other reply
                // keeps this screen and shows the failure toast.
                if (response.isSuccessful && response.code() == 200) {
                    // Caches the returned delivery and marks the booking completed and not new,
                    // then opens the status screen with the returned status in place of this one.
                    FastSave.getInstance().saveDeliveryResponse(response.body())
                    Log.d("TrackingOrderActivity", "showInCompletedReceiver: imcomplete receiver")
                    val gManager = GetRideManagement.getInstance(this@TrackingOrderActivity)
                    gManager.setIsBookingCompleted(true)
                    gManager.setIsNewBooking(false)

                    //show incomplete delivery screen
                    val intent = Intent(this@TrackingOrderActivity, OrderStatusActivity::class.java)
                    // The status screen receives the status the server returned, not the d9 that
                    // was requested.
                    intent.putExtra("delivery.status.key", response.body()!!.deliveryStatus)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                } else {
                    Toast.makeText(this@TrackingOrderActivity, "Cancellation failed.",
                            Toast.LENGTH_SHORT).show()
                }
            }

            // The loading dialog is closed only when the call was not cancelled, and the toast
            // shows in both cases.
            override fun onFailure(call: Call<DeliveryResponse>, t: Throwable) {
                if (cancelCall != null) {
                    if (!cancelCall!!.isCanceled) {
                        mLoading.dismiss()
                    }
                    Toast.makeText(this@TrackingOrderActivity, "Cancellation failed.",
                            Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    @IdRes
    override fun getMapContainerId(): Int {
        return com.getride.customer.R.id.trackingMap
    }

    /**
     * Linear interpolation over ANIMATION_TIME_PER_ROUTE: at fraction v the point is start +
     * v·(end − start). For example, v = 0.5 between (0,0) and (2,4) gives (1,2). Each frame also
     * sets the rotation from getBearing and recentres the camera at zoom 15.5. It stores the
     * frame's point in startPosition, so a later fix animates from wherever this move had reached.
     */
    fun startCarAnimation(carMarker: Marker, start: LatLng, end: LatLng) {
        Log.i("TrackingOrderActivity", "startBikeAnimation called...")

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = ANIMATION_TIME_PER_ROUTE
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation ->
            val v = animation.animatedFraction
            val lng = v * end.longitude + (1 - v) * start.longitude
            val lat = v * end.latitude + (1 - v) * start.latitude
            val newPos = LatLng(lat, lng)
            carMarker.position = newPos
            carMarker.setAnchor(0.5f, 0.5f)
            carMarker.rotation = getBearing(start, end)
            googleMap!!.moveCamera(CameraUpdateFactory
                .newCameraPosition(
                    CameraPosition.Builder()
                        .target(newPos)
                        .zoom(15.5f)
                        .build()
                )
            )
            startPosition = carMarker.position
        }
        valueAnimator.start()
    }

    /**
     * Compass bearing in degrees, 0 north and clockwise. atan(Δlon/Δlat) is the angle off the
     * north–south axis, placed by quadrant. For example, from (0,0): to (1,1) gives 45, to (−1,1)
     * gives 135, to (−1,−1) gives 225, to (1,−1) gives 315.
     */
    fun getBearing(begin: LatLng, end: LatLng): Float {
        val lat = Math.abs(begin.latitude - end.latitude)
        val lng = Math.abs(begin.longitude - end.longitude)

        if (begin.latitude < end.latitude && begin.longitude < end.longitude)
            return Math.toDegrees(Math.atan(lng / lat)).toFloat()
        else if (begin.latitude >= end.latitude && begin.longitude < end.longitude)
            return (90 - Math.toDegrees(Math.atan(lng / lat)) + 90).toFloat()
        else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude)
            return (Math.toDegrees(Math.atan(lng / lat)) + 180).toFloat()
        else if (begin.latitude < end.latitude && begin.longitude >= end.longitude)
            return (90 - Math.toDegrees(Math.atan(lng / lat)) + 270).toFloat()
        return (-1f)
    }

    /**
     * The my-location layer is turned on only when fine or coarse location permission is held,
     * since enabling it without one throws. The built-in button stays hidden, and the
     * driverLocation button moves the camera instead.
     */
    override fun refreshMap() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap!!.isMyLocationEnabled = true
            googleMap!!.uiSettings.isMyLocationButtonEnabled = false
        }
    }


    /**
     * Wires the screen's buttons. It runs after initData, and the click handlers read
     * deliveryResponse and currentLocation when pressed.
     */
    fun initActions() {
        // The order must match CancelReasonListener's positions: rows 0–3 send c11–c14, and row 4
        // opens the free-text dialog.
        val cancelReason = arrayOf(getString(R.string.driver_request_reason),
                getString(R.string.cannot_call_driver_reason),
                getString(R.string.driver_not_come_reason),
                getString(R.string.business_reason),
                getString(R.string.other_reason))

        findViewById<ImageButton>(R.id.driverLocation).setOnClickListener {

            val location = currentLocation
            if (location != null)
                moveCameraToPosition(LatLng(location.latitude, location.longitude), DEFAULT_ZOOM, true)

        }

        findViewById<Button>(R.id.viewOrder)
                .setOnClickListener {
                    val intent = Intent(this, OrderDetailActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.putExtras(Bundle())
                    startActivity(intent)
                }

        findViewById<Button>(R.id.cancelOrder)
                .setOnClickListener {

                    // The starting checked index 9 lies outside the five rows, so pressing OK
                    // before choosing one matches no branch and sends nothing. The item and
                    // negative listeners do nothing, and the dialog cannot be dismissed by
                    // touching outside.
                    val dialog = AlertDialog.Builder(this)
                            .setTitle(getString(R.string.cancel_order_select_your_reason))
                            .setSingleChoiceItems(cancelReason, 9, NoOpChoiceListener)
                            .setCancelable(false)
                            .setPositiveButton(
                                    resources.getString(R.string.dialog_ok_button),
                                    CancelReasonListener(this)
                            )
                            .setNegativeButton(
                                    resources.getString(R.string.cancel_button),
                                    NoOpNegativeListener
                            )
                            .create()
                    dialog.show()
                }

        findViewById<ImageButton>(R.id.call).setOnClickListener {
            if (deliveryResponse != null) {
                // A number without a leading 0 gets one added, so 12345678 becomes 012345678.
                // Dialing needs no permission, so none is asked for here.
                var phoneNumber = deliveryResponse!!.driverPhoneNumber!!
                if (!phoneNumber.startsWith("0")) {
                    phoneNumber = "0$phoneNumber"
                }
                callPhone(phoneNumber)
            }
        }

        findViewById<ImageButton>(R.id.sms).setOnClickListener {
            if (deliveryResponse != null) {
                var smsNumber = deliveryResponse!!.driverPhoneNumber!!
                if (!smsNumber.startsWith("0")) {
                    smsNumber = "0" + smsNumber
                }
                sendSMS(smsNumber)
            }
        }

        findViewById<ImageButton>(R.id.back).setOnClickListener { onBackPressed() }
        // The icon follows the traffic layer: red when on, grey when off. Nothing happens before
        // the map exists.
        findViewById<AppCompatImageButton>(R.id.traffic).setOnClickListener {
            val map = googleMap
            if (map!=null) {
                if (map.isTrafficEnabled) {
                    map.isTrafficEnabled = false
                    findViewById<AppCompatImageButton>(R.id.traffic)
                            .setImageResource(R.drawable.ic_traffic_grey_500_24dp)
                } else {
                    map.isTrafficEnabled = true
                    findViewById<AppCompatImageButton>(R.id.traffic)
                            .setImageResource(R.drawable.ic_traffic_red_400_24dp)
                }
            }
        }
    }

    /**
     * Must run before updateInfo's views are used and before onMapReady draws markers. It creates
     * the loading dialog and receivers first, then starts and binds the location service and reads
     * the last known location. After that it sets the arrival push listener and finally loads the
     * cached delivery.
     */
    fun initData() {
        routeDirection = RouteDirection(this)
        driverPositionReceiver = DriverPositionReceiver()
        mLoading = ProgressDialogLoading(this)

        val filter = IntentFilter()
        filter.addAction(Common.BROADCAST_ACTION_STRING)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        mPushReceiver = TrackingOrderPushReceiver(this)
        // The push receiver is registered on the context, not the local broadcast manager. It
        // hears the service's broadcast action and screen-on.
        this.registerReceiver(mPushReceiver, filter)

        // Start MQTT service
        try {
            val startServiceTask = Intent(this, DriverLocationService::class.java)
            // The service is started as well as bound, so it keeps running after this activity
            // unbinds.
            startService(startServiceTask)
            bindService(
                    Intent(this, DriverLocationService::class.java), serviceConnection,
                    Context.BIND_AUTO_CREATE)
        } catch (e: IllegalStateException) {
            Log.e("TrackingOrderActivity", "onCreate: " + e.message)
            e.printStackTrace()
        }

        locationProvider = ReactiveLocationProvider(this)
        try {
            // A delivered fix centres the camera without animation and becomes currentLocation for
            // the driverLocation button.
            locationProvider.lastKnownLocation
                    .subscribe(Consumer { location ->
                        if (location != null) {
                            Log.d("TrackingOrderActivity", "startLocation: ")
                            moveCameraToPosition(LatLng(location.latitude, location.longitude), DEFAULT_ZOOM, false)
                            currentLocation = location
                        }
                    }, Consumer { e ->
                        // Without a location permission the read fails; the camera then waits for
                        // the driver's position.
                        Log.e("TrackingOrderActivity", "startLocation: " + e.message)
                    })
        } catch (e: OnErrorNotImplementedException) {
            Log.e("TrackingOrderActivity", "startLocation: " + e.message)
            e.printStackTrace()
        }

        // If currentLocation is already set when this line runs, the camera animates to it.
        if (currentLocation != null)
            moveCameraToPosition(LatLng(currentLocation!!.latitude, currentLocation!!.longitude), DEFAULT_ZOOM, true)

        CustomerFCMService.setListener(object : CustomerFCMService.FCMListener {
            override fun onDeliveryArrived(status: String) {
                Log.d("hasTopTrack", "hasTop $hasStop")
                // Only status d13 is acted on. While hasStop is false, the screen leaves through
                // onBackPressed, which opens MainActivity.
                if (status == "d13") {
                    if (!hasStop) {
                        Log.d("hasTopTrack", "hasTop ")
                        // Leaves the tracking screen on the main thread
                        class MyThread : Runnable {
                            override fun run() {
                                Log.d("hasTopTrack", "hasTop 111")
                                this@TrackingOrderActivity.onBackPressed()
                            }
                        }
                        Handler(Looper.getMainLooper()).post(MyThread())

                    }
                }
            }
        })
        // With nothing cached, the driver details stay empty and moveToPosition stops after the
        // driver marker.
        deliveryResponse = FastSave.getInstance().deliveryResponse
        if (deliveryResponse != null)
            updateInfo(deliveryResponse!!)

    }


    /**
     * Always restarts MainActivity as a new task with the old task cleared, and resets
     * is_shown_incomplete. The back button and the d13 push both end up here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        FastSave.getInstance().saveBoolean("is_shown_incomplete", false)
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking_order)
        // initData runs first so that the d13 check below sees the cached delivery.
        initData()
        initActions()
        // Opened for an arrived driver (d13): the alert shows here, in front, with the driver's avatar.
        if (savedInstanceState == null && deliveryResponse?.deliveryStatus == "d13") {
            // Shown only on a fresh start. After a recreation such as rotation, savedInstanceState
            // is non-null and the alert is skipped.
            CommonAlertDialog.Builder(this)
                    .setTitle(getString(R.string.yayy))
                    .setMessage(getString(R.string.driver_has_arrived))
                    .isCancellable(true)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                    .setIconUrl(SecurePref.getInstance().getString("pref_5", "") + deliveryResponse!!.driverAvatar).build()
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        super.onMapReady(googleMap)
        // Draws the markers from the state updateInfo set during onCreate.
        moveToPosition()
    }

    companion object {
        const val TAG = "TrackingOrderActivity"
        /**
         * Request codes matched in onRequestPermissionsResult.
         */
        const val REQUEST_CALL_PERMISSION = 0
        const val REQUEST_SMS_PERMISSION = 1
        const val ZOOM_MAP_DEFAULT = 16f
    }

    /**
     * get Driver position at regular time and update driver marker
     */
    inner class DriverPositionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each broadcast on driver.location.mqtt carries one driver fix. The receiver is
            // registered only while the screen is resumed, so fixes sent while paused never reach
            // the map.
            setDriverLocationOnMap(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // With hasStop set and the listener cleared, a later d13 push cannot call onBackPressed on
        // this destroyed screen.
        hasStop = true
        // Once this screen is gone, a d13 push opens the main screen again.
        CustomerFCMService.setListener(null)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume, so the marker only moves
        // while the screen is in front.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(driverPositionReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Clearing hasStop lets a d13 push leave the screen again.
        hasStop = false
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(driverPositionReceiver,
                        IntentFilter("driver.location.mqtt")
                )
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String?>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both branches apply the same leading-0 rule as the call and SMS buttons. A denied or
        // empty result does nothing.
        when (requestCode) {
            REQUEST_CALL_PERMISSION -> {
                // Request code for permission call action.
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //get phone number then process call
                    if (deliveryResponse != null) {
                        var phoneNumber = deliveryResponse!!.driverPhoneNumber!!
                        if (!phoneNumber.startsWith("0")) {
                            phoneNumber = "0$phoneNumber"
                        }
                        callPhone(phoneNumber)
                    }
                }
            }
            REQUEST_SMS_PERMISSION -> {
                // Request code for permission sms action.
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //get phone number then send sms
                    if (deliveryResponse != null) {
                        var smsNumber = deliveryResponse!!.driverPhoneNumber!!
                        if (!smsNumber.startsWith("0")) {
                            smsNumber = "0" + smsNumber
                        }
                        sendSMS(smsNumber)
                    }
                }
            }
            else -> {
            }
        }
    }

    // GPS switched off or on while tracking changes nothing here; the fixes go on to
    // currentLocation from the providers that are on.
    override fun onProviderDisabled(provider: String?) {
    }

    override fun onProviderEnabled(provider: String?) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

}
