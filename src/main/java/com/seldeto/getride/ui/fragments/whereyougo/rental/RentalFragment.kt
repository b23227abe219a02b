/*
 * Runs the rental booking screen: the user picks a location, the location's city is found, that
 * city's rental vehicles are shown as icon tabs, a package is chosen, and the booking is then
 * handed to the host activity. A location comes back from AddressActivity in onActivityResult,
 * goes through getCurrentCity to getVehicleByCity, and ends in showUpdatedVehicleList, which
 * builds the tabs and sets chosenVehicle. DialogRentalTime reports the chosen package through
 * onItemClick. The book button then asks the presenter for the pick-up address, and
 * showPickUpAddress passes rentalAddress, chosenVehicle, mRentalPackage, notes and promo to
 * onRentalBook. These fields are the state the steps share, and later steps read them with !!, so
 * each one must be set by an earlier step.
 */
package com.seldeto.getride.ui.fragments.whereyougo.rental

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.google.maps.GeoApiContext
import com.google.maps.GeocodingApi
import com.google.maps.PendingResult
import com.google.maps.model.AddressComponent
import com.google.maps.model.AddressComponentType
import com.google.maps.model.AddressType
import com.google.maps.model.GeocodingResult
import com.google.maps.model.LatLng
import com.seldeto.getride.R
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.Common
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.dialog.NoteDriverDialogFragment
import com.seldeto.getride.dialog.PromoDialogFragment
import com.seldeto.getride.models.Address
import com.seldeto.getride.models.AddressResponse
import com.seldeto.getride.models.Delivery
import com.seldeto.getride.models.PromoCode
import com.seldeto.getride.models.RentalPackage
import com.seldeto.getride.models.Vehicle
import com.seldeto.getride.ui.activities.AddressActivity
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.utilities.AppUtils
import com.seldeto.getride.utilities.CommonAlertDialog
import com.seldeto.getride.utilities.FastSave
import com.jakewharton.rxbinding2.view.RxView
import com.telnetro.prefsecure.SecurePref
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_rental.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host activity must implement OnRentalBookListener, which onAttach checks.
 * RentalFragmentListener is optional and is only given through setRentalListener.
 */
class RentalFragment : BaseFragment(), RentalContract.View, DialogRentalTime.OnItemClickListener{

    companion object {

        const val TAG = "RentalFragment"

        /**
         * Request code for AddressActivity. onActivityResult handles a result only when it carries
         * this code and RESULT_OK.
         */
        const val ADDRESS_RENTAL_REQUEST = 1234
    }

    /**
     * The chosen package. It stays null until onItemClick or setDeliveryInfo sets it, and while it
     * is null, showBookInfoLayout and calculatePromoCode leave the fare untouched.
     */
    private var mRentalPackage: RentalPackage? = null
    /**
     * Created empty in initData. It is replaced by getDefaultAddress or by an address result, and
     * it is changed in place by showPickUpAddress and setDeliveryInfo.
     */
    private var rentalAddress: Address? = null
    /**
     * Promo object used for the fare maths. The promo text is held separately in promo; the promo
     * dialog and onRentalBook receive that text, not this object.
     */
    private var promoCode: PromoCode? = null

    /**
     * Created in initData. initActions and onDestroyView both use it, so initData has to run
     * before either of them.
     */
    private lateinit var mPresenter: RentalPresenter
    private var dialogRentalTime: DialogRentalTime? = null

    private lateinit var mRentalPhotoAdapter: RentalPhotoPagerAdapter

    private var mRentalBookListener: OnRentalBookListener? = null
    private var mRentalListener: RentalFragmentListener? = null

    /**
     * Null until a vehicle list is shown. The package touch shows the no-vehicle dialog while it
     * is null, and the promo dialog dereferences it with !!.
     */
    private var chosenVehicle: Vehicle? = null
    private var tabColorSelected: Int = 0
    private var tabColorUnselected: Int = 0
    /**
     * Normalised city name from the latest geocoding result. currentCityName holds the city whose
     * vehicle list was last requested.
     */
    private var cityName : String = ""
    private var notes: String = ""
    private var promo: String = ""

    /**
     * Built when the fragment object is constructed, so the activity passed here is whatever the
     * fragment holds at that moment.
     */
    private val mApiEndpoint = ApiClient.getClient(activity).create(ApiEndpoint::class.java)

    /**
     * While false, showNoVehicleAlertDialog and showAlert return without showing anything.
     * setFrameVisible is the only thing that changes it.
     */
    private var isFrameVisible = true

    /**
     * The list that tab positions index into when a tab is selected.
     */
    private var vehicleList = ArrayList<Vehicle>()

    /**
     * Kept so that onDestroyView can cancel a request that is still running.
     */
    private var getVehicleByCityCall: Call<List<Vehicle>>? = null

    private var currentCityName:String = ""

    @SuppressLint("CheckResult")
    override fun initActions() {

        // RxView.touches emits for each motion event of a gesture. throttleFirst passes the first
        // event and drops the rest for 800 ms, so one tap opens one dialog.
        RxView.touches(packageText)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (chosenVehicle != null) {
                        // The dialog is given the screen width in pixels from getScreenSize and
                        // the vehicle currently chosen.
                        dialogRentalTime = DialogRentalTime.newInstance(getScreenSize()[0], chosenVehicle!!)
                        dialogRentalTime?.setOnItemClickListener(this@RentalFragment)
                        dialogRentalTime?.show(activity!!.supportFragmentManager, "DialogRentalTime")
                    }else{
                        showNoVehicleAlertDialog()
                    }
                }

        // The location row and the location text both open the address picker, centred on the
        // current coordinates of rentalAddress.
        RxView.touches(locationLayout)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (rentalAddress != null) {
                        startAddressActivityForResult(rentalAddress!!, getString(R.string.choose_rental_location),
                                getString(R.string.set_as_rental_location), rentalAddress!!.latitude, rentalAddress!!.longitude)
                    }
                }


        RxView.touches(locationText)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (rentalAddress != null) {
                        startAddressActivityForResult(rentalAddress!!, getString(R.string.choose_rental_location),
                                getString(R.string.set_as_rental_location), rentalAddress!!.latitude, rentalAddress!!.longitude)
                    }
                }

        // Booking does not use rentalAddress as it is. The presenter resolves the coordinates
        // first, and the booking is sent from showPickUpAddress. rentalAddress must not be null
        // here.
        RxView.clicks(book)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe{
                    FastSave.getInstance().saveBoolean("is_cancel_disable", false)
                    mPresenter.getPickUpAddressByGeoLocation(rentalAddress!!.latitude, rentalAddress!!.longitude)
                }

        // These resets match the OK handler in showNoVehicleAlertDialog. Keep both lists the same.
        // The city is forgotten too, so the next place chosen fetches its vehicles again.
        backLayout.setOnClickListener {
            currentCityName = ""
            packageLayout.visibility = View.GONE
            breakLine1.visibility = View.GONE
            rentalViewPager.visibility = View.VISIBLE
            rentalImage.setImageResource(R.drawable.bg_rental)
            rentalDetailLayout.visibility = View.GONE
            book.visibility = View.GONE
            backLayout.visibility = View.GONE
            vehicleTab.visibility = View.GONE
            locationText.setText(resources.getString(R.string.rental_location_title_default))
        }

        // The dialog opens with the saved note, and the accepted text is stored trimmed.
        noteDriverLayout.setOnClickListener {
            val noteDriverDialog = NoteDriverDialogFragment.newInstance(notes)
            noteDriverDialog.setListener(object : NoteDriverDialogFragment.NoteDriverListener {
                override fun onAccept(note: String) {
                    this@RentalFragment.notes = note.trim()
                }
            })
            noteDriverDialog.show(activity!!.supportFragmentManager, "NoteDriverDialogFragment")
        }

        // The dialog gets the current promo text, the chosen vehicle id and the rental
        // coordinates, so a vehicle must already be chosen. A null promo in the result clears both
        // promo fields and restores the full fare.
        promoCodeLayout.setOnClickListener {
            val promoCodeDialog = PromoDialogFragment.newInstance(promo,chosenVehicle!!.id,rentalAddress!!.latitude,rentalAddress!!.longitude)
            promoCodeDialog.setListener(object : PromoDialogFragment.PromoCodeDialogListener {
                override fun onAccept(promo: String?, promoObject : PromoCode?) {
                    if (promo == null) {
                        this@RentalFragment.promo = ""
                        this@RentalFragment.promoCode = null
                        calculatePromoCode(null)
                    } else {
                        this@RentalFragment.promo = promo.trim()
                        this@RentalFragment.promoCode = promoObject
                        calculatePromoCode(this@RentalFragment.promoCode!!)
                    }
                }
            })
            promoCodeDialog.show(activity!!.supportFragmentManager, "PromoDialogFragment")
        }
    }

    /**
     * Runs the per-view setup: an empty address for later steps to fill in, the presenter, grey
     * icon tints and the photo pager adapter.
     */
    override fun initData() {
        rentalAddress = Address()
        mPresenter = RentalPresenter(context, this)
        noteDriverIcon.setColorFilter(Color.GRAY)
        promoCodeIcon.setColorFilter(Color.GRAY)
        paymentIcon.setColorFilter(Color.GRAY)

        (activity as MainActivity).addIgnoredView(rentalViewPager)
        mRentalPhotoAdapter = RentalPhotoPagerAdapter(context)
        rentalViewPager.adapter = mRentalPhotoAdapter
    }

    override fun initView(root: View) {
        // Resolved once here. The tab icon tints in showUpdatedVehicleList use these colours.
        tabColorSelected = ContextCompat.getColor(context!!, R.color.colorPrimary)
        tabColorUnselected = ContextCompat.getColor(context!!, R.color.colorTextNormal)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setRentalListener(listener: RentalFragmentListener) {
        mRentalListener = listener
    }

    /**
     * A result without a usable name shows the service-unavailable dialog and skips the city
     * lookup, so the vehicle list stays as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == ADDRESS_RENTAL_REQUEST) {
            // rentalAddress is replaced even when the result has no name. A result without an
            // address keeps the current one, so booking and the location taps still have one.
            rentalAddress = data?.getParcelableExtra("address.activity.address.name") ?: rentalAddress
            if (rentalAddress?.name != null && rentalAddress?.name != ""){
                Log.d(TAG,"not null address")
                val addressLat : Double? = rentalAddress!!.latitude
                val addressLng : Double? = rentalAddress!!.longitude
                Log.d(TAG,"address_lat " + addressLat)
                Log.d(TAG,"address_lng " + addressLng)
                getCurrentCity(addressLat, addressLng)
            }else {
                if (activity != null) {
                    Log.d(TAG,"address null")
                    CommonAlertDialog.Builder(activity)
                            .setTitle("Service is not available.")
                            .setMessage("Rental service is not available in current city.")
                            .isCancellable(true)
                            .build()
                }
            }
        }
    }

    /**
     * Reverse geocodes the point and asks only for LOCALITY results. When the lookup fails or
     * returns nothing, the vehicles are requested with an empty city name and the raw coordinates,
     * so the server still gets the location. The geocoding key comes from SecurePref under
     * pref_10.
     */
    private fun getCurrentCity(latitude : Double?, longitude : Double?){

        val geoApiContext: GeoApiContext = GeoApiContext()
                .setApiKey(SecurePref.getInstance().getString("pref_10", ""))
        val type: AddressType = AddressType.LOCALITY

        // The !! here throws if either coordinate is null. onActivityResult passes the coordinates
        // of rentalAddress.
        GeocodingApi.reverseGeocode(geoApiContext,LatLng(latitude!!,longitude!!)).resultType(type)
                .setCallback(object : PendingResult.Callback<Array<GeocodingResult>> {
                    override fun onFailure(e: Throwable) {
                        Log.e("current_city_error", "error >> " + e.message)
                        e.printStackTrace()
                        getVehicleByCity("",latitude!!, longitude!!)
                    }

                    override fun onResult(result: Array<GeocodingResult>) {
                        if (result.isNotEmpty()){
                            Common.CALL_CITY_SUCCESS = true
                            val geocodingResult = result[0]
                            // Stops at the first component that names the city or region
                            outer@ for (currentResult: AddressComponent in geocodingResult.addressComponents) {
                                val types: Array<AddressComponentType> = currentResult.types
                                for (addressType: AddressComponentType in types) {
                                    if (addressType.name == "ADMINISTRATIVE_AREA_LEVEL_1" || addressType.name == "LOCALITY") {
                                        cityName = currentResult.longName.toLowerCase()
                                        // Example: "Mandalay Region" is lowercased to "mandalay
                                        // region", loses "region" and is trimmed to "mandalay".
                                        // The replace calls remove the substrings anywhere in the
                                        // name, and the trim predicate drops spaces and control
                                        // characters at both ends.
                                        cityName = cityName.replace("region", "").replace("city", "").trim { it <= ' ' }
                                        cityName = AppUtils.getInstance().deAccent(cityName)
                                        break@outer
                                    }
                                }
                            }

                            // The vehicle list is fetched again only when the city differs from
                            // the last one fetched and shown (a failed fetch or the back button
                            // forgets it). Common.CURRENT_CITY is updated even when the city has
                            // not changed.
                            if (cityName != "") {
                                Log.d(TAG, "showBookInfoLayout: current city $cityName")
                                if (currentCityName != cityName){
                                    // currentCityName is set right after the request is queued.
                                    // getVehicleByCity clears it again if the request fails, so
                                    // choosing the same place again fetches once more.
                                    getVehicleByCity(cityName, latitude!!,longitude!!)
                                    currentCityName = cityName
                                }
                                Common.CURRENT_CITY = cityName
                            }else{
                                // No component matched, so the request goes out without a name,
                                // and Common.CURRENT_CITY is left as it was.
                                getVehicleByCity("",latitude!!, longitude!!)
                            }
                        }else{
                            getVehicleByCity("",latitude!!, longitude!!)
                        }
                    }

                })
    }

    /**
     * Returns width then height in pixels. If the activity is gone, the metrics stay at their
     * defaults and both values are 0.
     */
    private fun getScreenSize(): IntArray {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return intArrayOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rental
    }

    /**
     * Selecting a tab runs the listener added in showUpdatedVehicleList, which updates
     * chosenVehicle and the layouts. An index with no tab does nothing, because getTabAt returns
     * null.
     */
    fun onVehicleChange(index: Int) {
        val tab = vehicleTab.getTabAt(index)
        if (tab != null) {
            tab.select()
        }
    }

    /**
     * Mandalay and the three Bagan names each get three photos, and any other city gets the single
     * default photo. The photos are passed to the pager adapter with addData.
     */
    private fun setRentalPhoto(city: String) {
        val photoIds = ArrayList<Int>()
        val id = when (city) {
            "mandalay" -> {
                photoIds.add(R.drawable.bg_rental_mandalay_1)
                photoIds.add(R.drawable.bg_rental_mandalay_2)
                R.drawable.bg_rental_mandalay_3
            }
            "old bagan", "new bagan", "nyaung-u" -> {
                photoIds.add(R.drawable.bg_rental_bagan_1)
                photoIds.add(R.drawable.bg_rental_bagan_2)
                R.drawable.bg_rental_bagan_3
            }
            else           -> R.drawable.bg_rental
        }
        photoIds.add(id)
        mRentalPhotoAdapter.addData(photoIds)
    }

    /**
     * Fills in the package row and shows the booking controls. When isDeliveryInfo is false the
     * fare text is not written here, so a promo fare already set by calculatePromoCode stays in
     * place.
     */
    private fun showBookInfoLayout(isDeliveryInfo: Boolean) {
        mRentalPackage?.let {
            rentalTime.text = it.title
            if (isDeliveryInfo) {
                val fare = it.amount.toDouble()
                // The fare is rounded to a whole number. For example, 1234.5 becomes "1235", and a
                // negative amount is shown as "0".
                moneyText.text = if (fare < 0) "0" else Math.round(fare).toString()
            }
            if (it.image.isNotEmpty()) {
                rentalViewPager.visibility = View.GONE
                rentalImage.visibility = View.VISIBLE
                // A package image is loaded from the SecurePref pref_5 value with the image path
                // appended, and it replaces the photo pager.
                Picasso.get().load(SecurePref.getInstance().getString("pref_5", "") + it.image).into(rentalImage)
            } else {
                rentalViewPager.visibility = View.VISIBLE
                rentalImage.visibility = View.GONE
            }
        }
        vehicleTab.visibility = View.VISIBLE
        packageLayout.visibility = View.GONE
        breakLine1.visibility = View.VISIBLE
        rentalDetailLayout.visibility = View.VISIBLE
        book.visibility = View.VISIBLE
        backLayout.visibility = View.VISIBLE
    }

    /**
     * The dialog cannot be dismissed by a touch outside or by back, so the user has to press OK.
     * OK restores the layout to its starting state and forgets the city.
     */
    private fun showNoVehicleAlertDialog(){
        if (!isFrameVisible) {
            return
        }
        val alertDialog = AlertDialog.Builder(context!!)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.frag_where_can_not_get_list_vehicle))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_ok_button)) { dialog, _ ->
                    dialog.dismiss()
                    currentCityName = ""
                    packageLayout.visibility = View.GONE
                    breakLine1.visibility = View.GONE
                    rentalViewPager.visibility = View.VISIBLE
                    rentalImage.setImageResource(R.drawable.bg_rental)
                    rentalDetailLayout.visibility = View.GONE
                    book.visibility = View.GONE
                    backLayout.visibility = View.GONE
                    vehicleTab.visibility = View.GONE
                    locationText.setText(resources.getString(R.string.rental_location_title_default))
                }.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }


    /**
     * Views supply the title, message and button listener. Nothing is shown while the frame is
     * hidden.
     */
    override fun showAlert(title: String, message: String, positiveTitle: String, listener: DialogInterface.OnClickListener?) {
        if (!isFrameVisible) {
            return
        }

        val alertDialog = AlertDialog.Builder(context!!)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveTitle, listener)
                .create()
        alertDialog.show()

    }

    /**
     * Rewrites the fare text. Without a promo the full fare is shown and the strike-through text
     * is hidden. With a promo the full fare is struck through and the reduced fare is shown next
     * to it. Nothing happens while no package is chosen.
     */
    override fun calculatePromoCode(promoCode: PromoCode?) {
        mRentalPackage?.let {
            val fare = it.amount.toDouble()
            var remainFare: Double
            if (promoCode == null) {
                remainFare = fare
                val strRemainFare = if (remainFare < 0) "0" else Math.round(remainFare).toString()
                moneyBeforePromoCodeText.visibility = View.GONE
                moneyText.text = strRemainFare
                promoCodeText.text = getString(R.string.promo_code)
            } else {
                // Only the promo branch posts its view updates to the UI thread. The null branch
                // updates views on whatever thread called it.
                activity!!.runOnUiThread {
                    val value = promoCode.promoValue.toDouble()
                    var discount = value
                    // With type "p1" the value is a percentage of the fare: a fare of 5000 with
                    // value 10 gives a discount of 500 and shows "4500". With any other type the
                    // value is subtracted as it is, so a value of 6000 on a 5000 fare gives -1000,
                    // shown as "0".
                    if (promoCode.promoType == "p1") {
                        discount = value * fare / 100.0
                    }
                    remainFare = fare - discount
                    val strRemainFare = if (remainFare < 0) "0" else Math.round(remainFare).toString()
                    moneyBeforePromoCodeText.visibility = View.VISIBLE
                    // The flag is added with a bitwise OR, so any other paint flags stay as they
                    // were.
                    moneyBeforePromoCodeText.paintFlags = moneyBeforePromoCodeText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    moneyBeforePromoCodeText.text = if (fare < 0) "0" else Math.round(fare).toString()
                    moneyText.text = strRemainFare
                    promoCodeText.text = promoCode.promoCode
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws at attach time if the host activity does not implement the booking listener, so
        // onRentalBook has a receiver.
        try {
            mRentalBookListener = activity as OnRentalBookListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity?.toString() + " must implement OnRentalBookListener")
        }

    }

    /**
     * Cleared on detach. After that, showPickUpAddress still updates the address but no booking is
     * passed on.
     */
    override fun onDetach() {
        mRentalBookListener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // The presenter and the vehicle request are stopped together with the view.
        mPresenter.stop()
        getVehicleByCityCall?.cancel()
        super.onDestroyView()
    }

    /**
     * With a promo active, calculatePromoCode writes the discounted fare, and the false argument
     * keeps showBookInfoLayout from writing over it. Without a promo, showBookInfoLayout writes
     * the full fare.
     */
    override fun onItemClick(rentalPackage: RentalPackage) {
        dialogRentalTime?.dismiss()
        mRentalPackage = rentalPackage
        if (promoCode != null) {
            calculatePromoCode(promoCode)
        }
        showBookInfoLayout(promoCode == null)
    }

    /**
     * PICKUP_TYPE is saved before the launch. The picker reads its setup from these extras, and
     * onActivityResult expects its answer under "address.activity.address.name".
     */
    private fun startAddressActivityForResult(address: Address, message: String, buttonName: String, pickupLat: Double, pickupLng: Double) {
        FastSave.getInstance().saveString("PICKUP_TYPE", "RENTAL_TYPE")
        val intent = Intent(context, AddressActivity::class.java)
        intent.putExtra("pickup.address.key", address)
        intent.putExtra("address.activity.title", message)
        intent.putExtra("address.activity.image.icon", R.drawable.ic_pin_pickup)
        intent.putExtra("address.activity.text.button", buttonName)
        intent.putExtra("address.activity.location.latitude", pickupLat)
        intent.putExtra("address.activity.location.longitude", pickupLng)
        startActivityForResult(intent, ADDRESS_RENTAL_REQUEST)
        activity?.overridePendingTransition(R.anim.activity_slide_from_bottom, android.R.anim.fade_out)
    }

    /**
     * Replaces the address object itself, so later in-place edits go to the caller's instance.
     */
    fun getDefaultAddress(address: Address) {
        rentalAddress = address
    }

    override fun showVehicleList(vehicles: ArrayList<Vehicle>) {

    }

    /**
     * The name is empty when no city was found, and the server then has only the coordinates to go
     * on. A failed or non-200 response clears currentCityName, so the next pick of that city
     * fetches again, and shows the unavailable dialog when the fragment is still attached.
     */
    fun getVehicleByCity(name: String, lat: Double, lon: Double){
      getVehicleByCityCall = mApiEndpoint.getRentalVehicleByCity(CustomerApplication.getInstance()
          .getAccessToken(), name, lat,lon,true)
        getVehicleByCityCall?.enqueue(object : Callback<List<Vehicle>> {
            override fun onFailure(call: Call<List<Vehicle>>, t: Throwable) {
                currentCityName = ""
                if (activity != null) {
                    Log.d(TAG,"city fetching error.")
                    CommonAlertDialog.Builder(activity)
                            .setTitle("Service is not available.")
                            .setMessage("Rental service is not available in current city.")
                            .isCancellable(true)
                            .build()
                }
            }

            override fun onResponse(call: Call<List<Vehicle>>, response: Response<List<Vehicle>>) {
                if (response.isSuccessful && response.code() == 200) {
                    // An empty body list reaches showUpdatedVehicleList, which shows the
                    // no-vehicle dialog.
                    response.body()?.let { showUpdatedVehicleList(it as ArrayList<Vehicle>) }
                }else{
                    currentCityName = ""
                    if (activity != null) {
                        Log.d(TAG,"city fetching not success.")
                        CommonAlertDialog.Builder(activity)
                                .setTitle("Service is not available.")
                                .setMessage("Rental service is not available in current city.")
                                .isCancellable(true)
                                .build()
                    }
                }
            }
        })
    }

    /**
     * The tabs are built only when the list is non-empty and every vehicle has isRental set. A
     * single non-rental vehicle hides the rental controls and shows the unavailable dialog
     * instead.
     */
    fun showUpdatedVehicleList(vehicles: ArrayList<Vehicle>){
        if (vehicles.size > 0 ) {
            vehicleList.clear()
            vehicleList = vehicles
            chosenVehicleLayout.visibility = View.VISIBLE
            // The listener of an earlier list is dropped, so a tap runs one listener.
            vehicleTab.clearOnTabSelectedListeners()
            vehicleTab.removeAllTabs()
            var selectedPosition = 0
            if (vehicles.size > 0) {
                var isRental = true
                for (vehicle in vehicles) {
                    if (!vehicle.isRental) {
                        isRental = false
                        break
                    }
                }
                if (isRental) {
                    locationText.setText(rentalAddress?.name)
                    vehicleTab.visibility = View.VISIBLE
                    packageLayout.visibility = View.VISIBLE
                    rentalDetailLayout.visibility = View.GONE
                    breakLine1.visibility = View.VISIBLE
                    // The first vehicle is the default. The last vehicle named "Tuk Tuk" (ignoring
                    // case) overrides it, because the loop does not stop early. For example, [Car,
                    // Tuk Tuk, Bike] selects index 1.
                    chosenVehicle = vehicles[0]
                    for (i in vehicles.indices) {
                        if (vehicles[i].name.equals("Tuk Tuk", true)) {
                            chosenVehicle = vehicles[i]
                            selectedPosition = i
                        }
                    }
                    // The chosen vehicle id is also saved to FastSave. The tab listener saves it
                    // again on every later selection.
                    FastSave.getInstance().saveInt("chosen_vehicle_id", chosenVehicle!!.id)
                    for (index in vehicles.indices) {
                        val tab = vehicleTab.newTab()
                        // Each tab's icon arrives asynchronously. Only the default position is
                        // tinted with the selected colour when its bitmap loads; the others get
                        // the unselected colour.
                        val target = object : Target {
                            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                                tab.icon = BitmapDrawable(resources, bitmap)
                                if (tab.icon != null) {
                                    tab.icon!!.setColorFilter(if (index == selectedPosition) tabColorSelected else tabColorUnselected, PorterDuff.Mode.SRC_IN)
                                }
                            }

                            override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                            }

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                            }
                        }

                        // Any icon containing "http" counts as a full URL, which also covers
                        // https. Other icons are relative paths and get the pref_5 value put in
                        // front.
                        if (vehicles[index].vehicleIcon.contains("http") || vehicles[index].vehicleIcon.contains("https")) {
                            Picasso.get().load(vehicles[index].vehicleIcon).into(target)
                        } else {
                            Picasso.get().load(SecurePref.getInstance().getString("pref_5", "") + vehicles[index].vehicleIcon).into(target)
                        }
                        // Picasso keeps only a weak reference to a Target. Storing it in the tag
                        // keeps it alive until the bitmap arrives.
                        tab.tag = target
                        vehicleTab.addTab(tab)
                    }
                    AppUtils.getInstance().applyForAll(vehicleTab)
                    // The default tab is selected before the listener is added, so this first
                    // selection neither notifies mRentalListener nor hides the booking controls.
                    val tabAt = vehicleTab.getTabAt(selectedPosition)
                    tabAt?.select()

                    try {
                        vehicleTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                            override fun onTabReselected(tab: TabLayout.Tab) {
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab) {
                                if (tab.icon != null) {
                                    // mutate gives this drawable its own state, so the tint does
                                    // not spread to other drawables that share it.
                                    val drawable = tab.icon!!.mutate()
                                    drawable?.setColorFilter(tabColorUnselected, PorterDuff.Mode.SRC_IN)
                                }
                            }

                            override fun onTabSelected(tab: TabLayout.Tab) {
                                val position = tab.position
                                // The chosen vehicle comes from vehicleList, which is the list
                                // most recently shown.
                                chosenVehicle = if (position <= vehicleList.size) vehicleList.get(tab.getPosition()) else vehicleList.get(0)
                                FastSave.getInstance().saveInt("chosen_vehicle_id", chosenVehicle!!.id)
                                if (tab.icon != null) {
                                    tab.icon!!.mutate().setColorFilter(tabColorSelected, PorterDuff.Mode.SRC_IN)
                                }
                                // Changing the vehicle hides the booking button and the details,
                                // so a package must be picked again for the new vehicle.
                                packageLayout.visibility = View.VISIBLE
                                rentalDetailLayout.visibility = View.GONE
                                book.visibility = View.GONE
                                backLayout.visibility = View.GONE
                                mRentalListener?.onRentalVehicleSelectionChange(tab.getPosition())
                            }
                        })
                    } catch (e: IndexOutOfBoundsException){
                        Log.e("ErrorTabSelect","error>> " + e.message)
                        e.printStackTrace()
                    }

                } else {
                    locationText.setText(resources.getString(R.string.choose_pick_up))
                    vehicleTab.visibility = View.GONE
                    packageLayout.visibility = View.GONE
                    rentalDetailLayout.visibility = View.GONE
                    breakLine1.visibility = View.GONE
                    locationLayout.visibility = View.VISIBLE
                    if (activity != null) {
                        CommonAlertDialog.Builder(activity)
                                .setTitle("Service is not available.")
                                .setMessage("Rental service is not available in current city.")
                                .isCancellable(true)
                                .build()
                    }
                }

            }
        }else{
            locationText.setText(resources.getString(R.string.choose_pick_up))
            vehicleTab.visibility = View.GONE
            packageLayout.visibility = View.GONE
            rentalDetailLayout.visibility = View.GONE
            breakLine1.visibility = View.GONE
            locationLayout.visibility = View.VISIBLE
            showNoVehicleAlertDialog()
        }
    }

    /**
     * The presenter's geocoded result overwrites the coordinates, street and name of
     * rentalAddress. location is stored as "lat,lng", for example "21.97,96.08". The booking is
     * handed to the activity from here.
     */
    override fun showPickUpAddress(pickUp: AddressResponse) {
        val location = pickUp.geometry.location!!
        val pickUpLat = location.latitude
        val pickUpLng = location.longitude
        rentalAddress?.latitude = pickUpLat
        rentalAddress?.longitude = pickUpLng
        rentalAddress?.address = pickUp.streetName
        rentalAddress?.name = pickUp.addressName
        rentalAddress?.location = "$pickUpLat,$pickUpLng"
        mRentalBookListener?.onRentalBook(rentalAddress, chosenVehicle, mRentalPackage, notes, promo)
    }

    /**
     * Drops both the promo text and the promo object, and resets the label to the default promo
     * caption.
     */
    override fun showErrorPromoCode() {
        promoCode = null
        promo = ""
        promoCodeText.text = getString(R.string.promo_code)
    }

    fun setFrameVisible(isVisible: Boolean) {
        isFrameVisible = isVisible
    }

    /**
     * Fills the address and the package from a delivery and shows the booking controls with the
     * full fare. rentalAddress must already exist, because initData creates it and the !! calls
     * throw otherwise.
     */
    fun setDeliveryInfo(delivery: Delivery) {
        rentalAddress!!.name = delivery.pickUpName
        rentalAddress!!.address = delivery.pickUpAddress
        rentalAddress!!.location = delivery.pickUpLat.toString() + "," + delivery.pickUpLong
        rentalAddress!!.latitude = delivery.pickUpLat
        rentalAddress!!.longitude = delivery.pickUpLong
        mRentalPackage = RentalPackage()
        mRentalPackage?.id = delivery.rentalPackage.id
        mRentalPackage?.amount = delivery.rentalPackage.amount
        mRentalPackage?.title = delivery.rentalPackage.title
        mRentalPackage?.image = delivery.rentalPackage.image
        showBookInfoLayout(true)
    }

    /**
     * Told the tab position whenever the user selects a vehicle tab.
     */
    interface RentalFragmentListener {
        fun onRentalVehicleSelectionChange(index: Int)
    }

    /**
     * Receives the finished booking. note and promoCode are the trimmed texts, and promoCode is an
     * empty string when no promo was applied.
     */
    interface OnRentalBookListener {
        fun onRentalBook(pickUpAddress: Address?, vehicle: Vehicle?, rentalPackage: RentalPackage?, note: String, promoCode: String)
    }
}
