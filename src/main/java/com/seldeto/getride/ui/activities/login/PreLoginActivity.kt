/*
 * Collects a name and phone number, gathers device details and a location fix, and sends a
 * pre-login request through PreLoginPresenter. At startup the location permission grant leads to
 * checkPhoneStateForGetInfo. That either asks for phone-state permission or calls getPhoneInfo,
 * which starts location updates. Each fix stores the coordinates in shared fields and starts a
 * reverse-geocoding lookup that fills currentCity on a callback. Log in, from the button or the
 * keyboard's Done action, runs loginClick and checkPhoneStatePermission and then
 * verifyPhoneSuccess, which builds the Account from that shared state. The presenter answers
 * through preLoginSuccess or preLoginFailed.
 */
package com.seldeto.getride.ui.activities.login

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.akhgupta.easylocation.EasyLocationAppCompatActivity
import com.akhgupta.easylocation.EasyLocationRequest
import com.akhgupta.easylocation.EasyLocationRequestBuilder
import com.google.android.gms.location.LocationRequest
import com.google.maps.GeoApiContext
import com.google.maps.GeocodingApi
import com.google.maps.PendingResult
import com.google.maps.model.AddressType
import com.google.maps.model.GeocodingResult
import com.google.maps.model.LatLng
import com.seldeto.getride.R
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.dialog.DialogUtil
import com.seldeto.getride.dialog.ProgressDialogLoading
import com.seldeto.getride.dialog.SmartDialog
import com.seldeto.getride.dialog.SmartDialogBuilder
import com.seldeto.getride.dialog.SmartDialogClickListener
import com.seldeto.getride.models.Account
import com.seldeto.getride.models.PreLoginResponse
import com.seldeto.getride.permission.callback.OnRequestPermissionsCallBack
import com.seldeto.getride.permission.wrapper.PermissionWrapper
import com.seldeto.getride.ui.activities.LanguageActivity
import com.seldeto.getride.ui.activities.WelcomeActivity
import com.seldeto.getride.utilities.AppPermission
import com.seldeto.getride.utilities.AppUtils
import com.telnetro.prefsecure.SecurePref
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_login_with_mobile.*
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Extends EasyLocationAppCompatActivity so that the onLocation* callbacks fire once
 * requestLocationUpdates is called, and serves as the view that PreLoginPresenter calls back for
 * loading and results.
 */
class PreLoginActivity : EasyLocationAppCompatActivity(), PreLoginContract.View {

    /**
     * Created in onCreate and used only by verifyPhoneSuccess to send the request.
     */
    private lateinit var mPresenter: PreLoginPresenter
    private lateinit var pLoading: ProgressDialogLoading

    /**
     * A new Account is built on each verifyPhoneSuccess and handed to the next screen in
     * preLoginSuccess, which the presenter only reaches after that call.
     */
    private lateinit var account: Account
    private lateinit var phoneNumber: String
    /**
     * True during the TIME_EXIT window after a first back press on the last screen of the task.
     */
    private var doubleBackPressed: Boolean = false
    private var telephonyManager: TelephonyManager? = null

    /**
     * These fields are filled once by getPhoneInfo and stay empty until then; verifyPhoneSuccess
     * copies them into the account whatever they hold.
     */
    private var phoneName: String = ""
    private var phoneModel: String = ""
    private var osVersion: String = ""
    private var totalRam: String = ""
    private var freeRam: String = ""
    private var freeStorage: String = ""
    private var appCurrentVersion: String = ""

    //for location
    private lateinit var easyLocationRequest: EasyLocationRequest
    /**
     * Both stay 0.0 until the first fix, and loginClick treats 0.0/0.0 as "no fix yet".
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var locationAlertDialog: Dialog? = null
    /**
     * Empty means the city has not been resolved yet; onLocationReceived only starts a lookup
     * while it is empty.
     */
    private var currentCity : String = ""
    private var verificationId = ""

    companion object {
        const val TAG = "PreLoginActivity"
        const val SIGN_IN_ACTIVATION = 1
        /**
         * Milliseconds between two back presses that still count as a double press.
         */
        const val TIME_EXIT = 2000
        /**
         * Request code shared by both phone-state requests and matched in
         * onRequestPermissionsResult.
         */
        const val CODE_READ_PHONE_STATE = 1000
        const val REQUEST_CODE_VERIFY_PHONE = 123
    }

    /**
     * Runs after the startup location grant. Without READ_PHONE_STATE it asks for that permission
     * with READ_PHONE_STATE placed first, because onRequestPermissionsResult reads only
     * grantResults[0]; that handler then calls getPhoneInfo. If the permission is already held,
     * getPhoneInfo is called directly.
     */
    @SuppressLint("HardwareIds")
    private fun checkPhoneStateForGetInfo() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    CODE_READ_PHONE_STATE)
        } else {
            // With no telephony service the device snapshot and the location updates it starts are
            // skipped on this path.
            if (telephonyManager == null) {
                return
            }
            getPhoneInfo()
        }
    }

    /**
     * Log in path. If the permission is missing, the request's result arrives in
     * onRequestPermissionsResult, which repeats the same caching, validation and submit steps. If
     * it is held, the device id is cached and the form is checked before submitting.
     */
    @SuppressLint("HardwareIds")
    private fun checkPhoneStatePermission() {
        // request imei
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    CODE_READ_PHONE_STATE)
        } else {
            if (telephonyManager == null) {
                return
            }

            // The id is read only while the cache in GetRideManagement is null, so later taps
            // reuse it; a null result is retried on the next tap.
            if (GetRideManagement.getInstance(this).imei == null) {
                var deviceId: String? = null
                try {
                    // getImei exists from API 26 (O); older releases only have getDeviceId.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        deviceId = telephonyManager!!.imei
                    } else {
                        deviceId = telephonyManager!!.deviceId
                    }
                } catch (e: SecurityException) {
                    // From Android 10 only privileged apps may read the IMEI: the id stays null, as
                    // on a device without telephony, and verifyPhoneSuccess uses ANDROID_ID.
                }
                GetRideManagement.getInstance(this).imei = deviceId
            }

            if (checkValidInfo()) {
                verifyPhoneSuccess()
            }
        }
    }

    /**
     * Name is checked after trimming, phone without trimming, so whitespace-only phone input
     * passes here and reaches verifyPhoneSuccess, which trims it. The checks run in order, so only
     * the first empty field gets the error and focus.
     */
    private fun checkValidInfo(): Boolean {
        if (txtName.text.toString().trim().isEmpty()) {
            txtName.error = getText(R.string.message_full_name_empty)
            txtName.requestFocus()
            return false
        }

        if (txtPhone.text!!.isEmpty()) {
            txtPhone.error = getText(R.string.message_phone_empty)
            txtPhone.requestFocus()
            return false
        }
        return true
    }

    /**
     * Wrapping the base context with Calligraphy lets the layout's views pick up its fonts; this
     * must happen before setContentView inflates them.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun hideLoading() {
        pLoading.dismiss()
    }

    /**
     * Only when this activity is the sole activity of the front task does back need a double
     * press. Example: press at 0 ms shows the toast, press at 1500 ms exits, but a press at 2500
     * ms finds the flag already reset and shows the toast again. In every other case back behaves
     * normally.
     */
    override fun onBackPressed() {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The first entry from getRunningTasks is the task currently in front.
        val taskInfo = activityManager.getRunningTasks(10)
        if (taskInfo[0].numActivities == 1) {
            if (taskInfo[0].topActivity!!.className == PreLoginActivity::class.java.name) {
                if (doubleBackPressed) {
                    super.onBackPressed()
                    return
                }
                doubleBackPressed = true
                Toast.makeText(this, getString(R.string.press_back_exit), Toast.LENGTH_SHORT).show()
                Handler().postDelayed({ doubleBackPressed = false }, TIME_EXIT.toLong())
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_with_mobile)

        // Both must exist before any code path can reach showLoading, hideLoading or the
        // presenter.
        pLoading = ProgressDialogLoading(this)
        mPresenter = PreLoginPresenter(this, this)

        AppPermission.getInstance().requestAllPermissions(this)

        // Kept for the IMEI reads; every user of it returns early when it is null.
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // get location

        initLocationAlertDialog()

        // The dialog was built just above; ensureLocationSettings does nothing while it is null.
        if (!AppUtils.getInstance().isLocationEnabled(this)) {
            ensureLocationSettings()
        }

        // Startup location request: a grant continues to the phone-state and device-info step, and
        // a denial closes the screen and sends the task to the background.
        PermissionWrapper.Builder(this)
                .addPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_FINE_LOCATION))
                .addPermissionRationale("Please allow permission to continue.")
                .addPermissionsGoSettings(true)
                .addRequestPermissionsCallBack(object : OnRequestPermissionsCallBack {
                    override fun onGrant() {
                        checkPhoneStateForGetInfo()
                    }

                    override fun onDenied(permission: String?) {
                        finish()
                        moveTaskToBack(true)
                    }
                })
                .build().request()

        // Keyboard Done follows the same path as the Log in button. Returning false leaves the
        // IME's default handling of the action in place.
        txtPhone.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    PermissionWrapper.Builder(this@PreLoginActivity)
                            .addPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION
                                    , Manifest.permission.ACCESS_FINE_LOCATION))
                            .addPermissionRationale("Please allow permission to continue.")
                            .addPermissionsGoSettings(true)
                            .addRequestPermissionsCallBack(object : OnRequestPermissionsCallBack {
                                override fun onGrant() {
                                    loginClick()
                                }

                                override fun onDenied(permission: String?) {
                                    finish()
                                    moveTaskToBack(true)
                                }
                            })
                            .build().request()
                }
                return false
            }
        })

        // Returns to language selection and finishes this screen so it is not left on the back
        // stack.
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@PreLoginActivity, LanguageActivity::class.java)
                startActivity(intent)
                finish()
            }
        })

        // A disabled location provider only raises the settings dialog and does not stop the flow;
        // loginClick checks it again.
        login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!AppUtils.getInstance().isLocationEnabled(this@PreLoginActivity)) {
                    ensureLocationSettings()
                }

                PermissionWrapper.Builder(this@PreLoginActivity)
                        .addPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION
                                , Manifest.permission.ACCESS_FINE_LOCATION))
                        .addPermissionRationale("Please allow permission to continue.")
                        .addPermissionsGoSettings(true)
                        .addRequestPermissionsCallBack(object : OnRequestPermissionsCallBack {
                            override fun onGrant() {
                                loginClick()
                            }

                            override fun onDenied(permission: String?) {
                                finish()
                                moveTaskToBack(true)
                            }
                        })
                        .build().request()
            }
        })
    }

    /**
     * Location denial from the EasyLocation base ends the screen the same way as the other denial
     * callbacks.
     */
    override fun onLocationPermissionDenied() {
        finish()
        moveTaskToBack(true)
        Log.d(TAG, "onLocationPermissionDenied")
    }

    override fun onLocationPermissionGranted() {
        Log.d(TAG, "onLocationPermissionGranted")
    }

    override fun onLocationProviderDisabled() {
        Log.d(TAG, "onLocationProviderDisabled")
    }

    override fun onLocationProviderEnabled() {
        Log.d(TAG, "onLocationProviderEnabled")
    }

    /**
     * The stored coordinates are read later by getCurrentCity and verifyPhoneSuccess.
     */
    override fun onLocationReceived(location: Location?) {
        Log.d(TAG, "onLocationReceived: location" + location!!.latitude + location.longitude)
        latitude = location.latitude
        longitude = location.longitude
        // The city is looked up on the first fix, so it is known before Log in copies it into the account.
        if (currentCity == "") getCurrentCity()
    }

    /**
     * Handles the CODE_READ_PHONE_STATE result from either requester. Both put READ_PHONE_STATE
     * first, so grantResults[0] is its result. On a grant it caches the device id, takes the
     * device snapshot if getPhoneInfo has not run, and submits when the form is valid. A denial is
     * only logged, and other request codes are not handled here.
     */
    @SuppressLint("HardwareIds")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // request imei
        Log.d("request_imei", "imei")
        if (requestCode == CODE_READ_PHONE_STATE) {
            Log.d("request_imei", "CODE_READ_PHONE_STATE")
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.d("request_imei", "granted")
                if (telephonyManager == null) {
                    return
                }

                if (GetRideManagement.getInstance(this).imei == null) {
                    var deviceId: String? = null
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Repeats the permission check before getImei on O and above;
                            // returning here also skips the snapshot and submit steps below.
                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.READ_PHONE_STATE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                               return
                            }
                            Log.d("request_imei", "imei" + telephonyManager!!.imei)
                            deviceId = telephonyManager!!.imei
                        } else {
                            Log.d("request_imei", "device_id" + telephonyManager!!.deviceId)
                            deviceId = telephonyManager!!.deviceId
                        }
                    } catch (e: SecurityException) {
                        // From Android 10 only privileged apps may read the IMEI: the id stays null,
                        // as on a device without telephony, and verifyPhoneSuccess uses ANDROID_ID.
                    }
                    GetRideManagement.getInstance(this).imei = deviceId
                }

                // appCurrentVersion is set only by getPhoneInfo, so an empty value means the
                // snapshot and the location start have not happened yet.
                if (appCurrentVersion == "") {
                    getPhoneInfo()
                }

                if (checkValidInfo()) {
                    verifyPhoneSuccess()
                }

            } else {
                Log.d("request_imei", "denied")
            }
            return
        }
    }

    /**
     * The only button just dismisses the dialog, leaving the user on this screen to try again.
     */
    override fun preLoginFailed(message: String) {
        SmartDialogBuilder(this)
                .setTitle("Login Failed")
                .setSubTitle(message)
                .setCancelable(false)
                .setNegativeButtonHide(true)
                .setPositiveButton(resources.getString(R.string.book_again), object : SmartDialogClickListener {
                    override fun onClick(smartDialog: SmartDialog?) {
                        smartDialog!!.dismiss()
                    }
                })

                .build()
                .show()
    }

    /**
     * The area code is read again from the country picker at this moment. This screen is not
     * finished, so back from the next screen returns here.
     */
    override fun preLoginSuccess(response: PreLoginResponse) {
        pLoading.dismiss()

        val intent = Intent(this@PreLoginActivity, LoginWithMobileActivity::class.java)
        intent.putExtra("area_code", "+" +ccpCode.selectedCountryCode)
        intent.putExtra("ph_no", phoneNumber)
        intent.putExtra("account_info", account)
        startActivity(intent)
    }

    override fun showLoading() {
        pLoading.show()
    }

    /**
     * Does nothing if the dialog is not built yet or already showing, so repeated calls never
     * stack dialogs.
     */
    private fun ensureLocationSettings() {
        if(locationAlertDialog != null) {
            if (!locationAlertDialog!!.isShowing)
                locationAlertDialog!!.show()
        }
    }

    /**
     * The unit index is floor(log1024(size)). Example: 1610612736 bytes gives log10 9.207 / 3.0103
     * ≈ 3.06, so index 3, and 1610612736 / 1024³ = 1.5 gives "1.5 GB". 1000 bytes gives index 0
     * and "1,000 B".
     */
    private fun formatSize(size: Long): String {
        if (size <= 0)
            return "0"

        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * Reads the system's current available-memory figure from a fresh MemoryInfo snapshot.
     */
    private fun freeRamMemorySize(): Long {

        val mi = ActivityManager.MemoryInfo()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        return mi.availMem
    }

    /**
     * Counts the blocks available to apps on the data partition times the block size, giving
     * bytes.
     */
    private fun getAvailableInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        return availableBlocks * blockSize
    }

    /**
     * Reverse-geocodes the stored coordinates asynchronously, asking for locality-type results
     * with the API key read from SecurePref. The callback, not this method, writes currentCity.
     */
    private fun getCurrentCity() {
        var city = ""
        val context = GeoApiContext().setApiKey(SecurePref.getInstance().getString("pref_10",""))
        val geocodingApiRequest = GeocodingApi.reverseGeocode(context, LatLng(latitude, longitude)).resultType(AddressType.LOCALITY)
        if (geocodingApiRequest != null) {
            geocodingApiRequest.setCallback(object : PendingResult.Callback<Array<GeocodingResult>> {
                override fun onResult(result: Array<GeocodingResult>?) {
                    // Normalisation example: "Example City" becomes "example city", then "example
                    // " once "city" is removed, then "example" after trim, and deAccent then
                    // removes accent marks. Both branches apply the same steps.
                    if (result!!.isNotEmpty()) {
                        val geoResult = result[0]
                        // the first matching component wins
                        components@ for (component in geoResult.addressComponents) {
                            for (type in component.types) {
                                if (type.name == "ADMINISTRATIVE_AREA_LEVEL_1") {
                                    city = component.longName.toLowerCase()
                                    city = city.replace("region", "")
                                    city = city.replace("city", "").trim()
                                    city = AppUtils.getInstance().deAccent(city)!!
                                    break@components
                                }
                                if (type.name == "LOCALITY") {
                                    city = component.longName.toLowerCase()
                                    city = city.replace("region", "")
                                    city = city.replace("city", "").trim()
                                    city = AppUtils.getInstance().deAccent(city)!!
                                    break@components
                                }
                            }
                        }
                        // This runs on the geocoding callback: the lookup of the first fix
                        // (onLocationReceived) has answered by the time Log in is tapped and
                        // verifyPhoneSuccess copies it into the account. An empty result leaves
                        // it unchanged.
                        currentCity = city
                    }
                }

                // A failed lookup leaves currentCity as it was, so the account can carry an empty
                // city.
                override fun onFailure(e: Throwable?) {

                }
            })
        }
    }

    /**
     * Balanced-power updates every 5000 ms, falling back to the last known location after 3000 ms;
     * fixes arrive in onLocationReceived.
     */
    private fun getLocation() {
        val locationRequest = LocationRequest().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(5000).setFastestInterval(5000)
        easyLocationRequest = EasyLocationRequestBuilder()
                .setLocationRequest(locationRequest)
                .setFallBackToLastLocationTime(3000)
                .build()

        requestLocationUpdates(easyLocationRequest)
    }

    /**
     * Takes a one-time snapshot of the manufacturer, model, OS release, RAM and free storage. It
     * then sets appCurrentVersion to a fixed literal, which onRequestPermissionsResult also uses
     * as its "already done" marker. Location updates start only after location permission is
     * confirmed again.
     */
    private fun getPhoneInfo() {
        val totalRamBytes = totalRamMemorySize()
        val freeRamBytes = freeRamMemorySize()
        val freeStorageBytes = getAvailableInternalMemorySize()

        phoneName = Build.MANUFACTURER
        phoneModel = Build.MODEL
        osVersion = Build.VERSION.RELEASE
        totalRam = formatSize(totalRamBytes)
        freeRam = formatSize(freeRamBytes)
        freeStorage = formatSize(freeStorageBytes)
        appCurrentVersion = "3.0.14"

        PermissionWrapper.Builder(this)
                .addPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_FINE_LOCATION))
                .addPermissionRationale("Rationale message")
                .addPermissionsGoSettings(true)
                .addRequestPermissionsCallBack(object : OnRequestPermissionsCallBack {
                    override fun onGrant() {
                        getLocation()
                    }

                    override fun onDenied(permission: String?) {
                        finish()
                        moveTaskToBack(true)
                    }
                })
                .build()
                .request()

    }

    /**
     * Built non-cancelable so the user must choose: the positive button opens the system location
     * settings, and Cancel closes the screen.
     */
    private fun initLocationAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Please enable \"Location\" service and set it to \"High Accuracy\" mode")
        builder.setCancelable(false)
        builder.setPositiveButton("Open location settings") { dialog, which ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }
        builder.setNegativeButton("Cancel") { dialog, which ->
            finish()
            moveTaskToBack(true)
        }
        locationAlertDialog = builder.create()
    }

    /**
     * Offline input stops here with the network alert. With a connection and a known fix the city
     * lookup is refreshed, then the phone-state step runs. The lookup is asynchronous, so the
     * account may still get the previous city value.
     */
    private fun loginClick() {
        if (!AppUtils.getInstance().isLocationEnabled(this)) {
            ensureLocationSettings()
        }

        if (AppUtils.getInstance().isOnline(this)) {
            if(latitude != 0.0 && longitude != 0.0) {
                getCurrentCity()
            }

            checkPhoneStatePermission()
        } else {
            DialogUtil.alertNetwork(this)
        }
    }

    /**
     * Total memory the system reports in a fresh MemoryInfo snapshot.
     */
    private fun totalRamMemorySize(): Long {
        val mi = ActivityManager.MemoryInfo()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        return mi.totalMem
    }

    /**
     * Builds the account from the shared state at the time of the call and submits it. A leading
     * zero is dropped once, so "0912345678" becomes "912345678". The device id is the cached IMEI,
     * or else ANDROID_ID. Coordinates are stored as text, "0.0" if no fix has arrived. The hash
     * covers area code, phone and WelcomeActivity.loginKey, so for example "+84", "912345678" and
     * the key are joined before hashing.
     */
    @SuppressLint("HardwareIds")
    private fun verifyPhoneSuccess() {
        phoneNumber = txtPhone.text.toString().trim()

        // drop the leading zero
        if (phoneNumber.startsWith("0")) {
            phoneNumber = phoneNumber.substring(1)
        }

        val deviceId: String
        if (GetRideManagement.getInstance(this).imei != null) {
            deviceId = GetRideManagement.getInstance(this).imei
        } else {
            deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }

        val areaCode = "+" +ccpCode.selectedCountryCode

        account = Account()
        account.areaCode = areaCode
        account.fullname = txtName.textUnicode.trim()
        account.phone = phoneNumber
        account.language = GetRideManagement.getInstance(this).language
        account.imei = deviceId
        account.appCurrentVersion = appCurrentVersion
        account.phoneName = phoneName
        account.phoneModel = phoneModel
        account.osVersion = osVersion
        account.totalRam = totalRam
        account.freeRam = freeRam
        account.freeStorage = freeStorage
        account.currentCity = currentCity
        account.lattitude = latitude.toString()
        account.longtitude = longitude.toString()

        val hashStr = account.areaCode + account.phone + WelcomeActivity.loginKey
        account.hashKey = AppUtils.generateHashString(hashStr)

        // The presenter receives the same phone, device id and area code that went into the
        // account, and answers through preLoginSuccess or preLoginFailed.
        mPresenter.preLogin(phoneNumber, deviceId, areaCode)
    }
}
