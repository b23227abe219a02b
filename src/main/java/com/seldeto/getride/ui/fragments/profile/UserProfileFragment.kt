/*
 * Shows and edits the signed-in user's profile: it reads the account, lets the user change name,
 * email, address, phone and avatar, switches this screen's labels between Myanmar and English, and
 * logs out. The presenter is created in initData, loads the account and hands it back through
 * showProfile, which stores it in customerAccount and fills both the read-only and the edit views.
 * Saving compares the entered phone with customerAccount: an unchanged phone goes straight to
 * updateInfo, while a new one goes through requestOTP, then UpdatePhNoActivity, then
 * updateNewPhoneInfo. Cropped avatars come back through onActivityResult and are uploaded by the
 * presenter. onDestroyView cancels the pending code request and stops the presenter.
 */
package com.seldeto.getride.ui.fragments.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.seldeto.getride.R
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.dialog.DialogUtil
import com.seldeto.getride.dialog.ProgressDialogLoading
import com.seldeto.getride.models.Account
import com.seldeto.getride.models.PreLoginResponse
import com.seldeto.getride.mqtt.DriverLocationService
import com.seldeto.getride.permission.callback.OnRequestPermissionsCallBack
import com.seldeto.getride.permission.wrapper.PermissionWrapper
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.activities.WelcomeActivity
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.ui.views.MMCustomEditText
import com.seldeto.getride.utilities.AppUtils
import com.seldeto.getride.utilities.RealPathUtil
import com.jakewharton.rxbinding2.view.RxView
import com.telnetro.prefsecure.SecurePref
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Response

class UserProfileFragment: BaseFragment(), UserProfileContract.View {

    /**
     * Assigned in initData; every later presenter call depends on initData having run first.
     */
    private lateinit var mPresenter: UserProfilePresenter
    lateinit var loadingDialog: ProgressDialogLoading
    /**
     * Last account handed over by showProfile. It is null until then, so checkValidPhone returns
     * false and showUserInfo leaves the edit fields unchanged.
     */
    private var customerAccount: Account? = null

    /**
     * Built once per fragment instance and reused for every code request sent by requestOTP.
     */
    private val apiEndpoint: ApiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
    /**
     * Kept so that onDestroyView can cancel a request that is still in flight.
     */
    private var preLoginCall: Call<PreLoginResponse>? = null
    companion object {
        private const val TAG = "FragmentUserProfile"
        fun newInstance(): UserProfileFragment {
            return UserProfileFragment()
        }
    }

    /**
     * Reloads each label and hint from the current resources. setLanguage calls it while the
     * chosen locale is in effect, so the strings come from that locale.
     */
    private fun changeLanguage() {
        view!!.findViewById<TextView>(R.id.title).text =
                getString(R.string.atv_main_user_profile)
        view!!.findViewById<TextInputLayout>(R.id.newFullnameLayout).hint =
                getString(R.string.act_login_full_name)
        view!!.findViewById<TextInputLayout>(R.id.newEmailLayout).hint =
                getString(R.string.act_login_email)
        view!!.findViewById<TextInputLayout>(R.id.newPhoneLayout).hint =
                getString(R.string.act_login_phone_number)
        view!!.findViewById<TextInputLayout>(R.id.newAddressLayout).hint =
                getString(R.string.act_login_address)
        view!!.findViewById<TextView>(R.id.chooseLanguageTitle).text =
                getString(R.string.act_lang_choose_language)
        view!!.findViewById<TextView>(R.id.countryCodeTitle).text =
                getString(R.string.act_login_area_code)
        view!!.findViewById<Button>(R.id.takePhoto).text =
                getString(R.string.frag_profile_take_photo)
        view!!.findViewById<Button>(R.id.save).text =
                getString(R.string.frag_profile_save)
        view!!.findViewById<Button>(R.id.cancel).text =
                getString(R.string.frag_profile_cancel)
    }

    /**
     * Checks the fields in a fixed order: name, then email, then phone. The first failure sets the
     * field's error, moves focus there and returns false. Example: a name of "  " trims to empty
     * and fails before the email is looked at.
     */
    private fun checkValidInfo(): Boolean {
        val msg: String
        if (view!!.findViewById<MMCustomEditText>(R.id.newFullname).text!!.trim().isEmpty()) {
            msg = getString(R.string.message_full_name_empty)
            view!!.findViewById<MMCustomEditText>(R.id.newFullname).error = msg
            view!!.findViewById<MMCustomEditText>(R.id.newFullname).requestFocus()
            return false
        } else {
            view!!.findViewById<MMCustomEditText>(R.id.newFullname).error = null
        }
        // The email is optional. It is validated only when its trimmed text is not empty.
        if (!view!!.findViewById<MMCustomEditText>(R.id.newEmail).text.toString().trim().isEmpty() &&
                !AppUtils.getInstance().isValidEmail(view!!.findViewById<MMCustomEditText>(R.id.newEmail).text.toString().trim())) {
            msg = getString(R.string.frag_profile_email_invalid)
            view!!.findViewById<MMCustomEditText>(R.id.newEmail).error = msg
            view!!.findViewById<MMCustomEditText>(R.id.newEmail).requestFocus()
            return false
        }
        // The phone must not be empty. It is not trimmed here, so a value of spaces only passes
        // this check.
        if (view!!.findViewById<MMCustomEditText>(R.id.newPhone).text!!.isNotEmpty()) {
            view!!.findViewById<MMCustomEditText>(R.id.newPhone).error = null
        } else {
            msg = getString(R.string.message_phone_empty)
            view!!.findViewById<MMCustomEditText>(R.id.newPhone).error = msg
            view!!.findViewById<MMCustomEditText>(R.id.newPhone).requestFocus()
            return false
        }
        return true
    }

    /**
     * True only when both the area code and the phone match the stored account. Example: stored
     * "+95" and "912345678", with the picker on 95 and the field holding "912345678", gives true.
     * A leading "0" or extra spaces in the field give false, which sends the save down the OTP
     * path.
     */
    private fun checkValidPhone(): Boolean {
        if (customerAccount?.areaCode == ("+" + view!!.findViewById<CountryCodePicker>(R.id.countryCode).selectedCountryCode)) {
            if (customerAccount?.phone == view!!.findViewById<MMCustomEditText>(R.id.newPhone).text.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * Opens the cropper with this fragment as the target, so the result arrives in this fragment's
     * onActivityResult. Nothing happens when the fragment has no context.
     */
    private fun onSelectImageClick() {
        context?.let {
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setRequestedSize(1600, 1600)
                    .start(it, this)
        }

    }

    private fun requestFocusName() {
        view!!.findViewById<MMCustomEditText>(R.id.newFullname).requestFocus()
        view!!.findViewById<MMCustomEditText>(R.id.newFullname).setSelection(
                view!!.findViewById<MMCustomEditText>(R.id.newFullname).length())
    }

    /**
     * Swaps the shared Resources configuration to the chosen locale only long enough to relabel
     * this screen. It then restores the previous locale, so other screens keep their language.
     */
    private fun setLanguage(lang: String) {
        val resources = resources
        val configuration = resources.configuration
        val localeOld = configuration.locale
        val myLocale = Locale(lang)
        // The locale must be applied before changeLanguage runs, or the labels would be read in
        // the old language.
        configuration.locale = myLocale
        resources.updateConfiguration(configuration, null)
        changeLanguage()
        // Restores the locale read before the swap, putting the shared configuration back as it
        // was.
        configuration.locale = localeOld
        resources.updateConfiguration(configuration, null)
    }

    private fun showEditUserInfo() {
        view!!.findViewById<TextView>(R.id.fullname).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.infoLayout).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.buttonLayout).visibility = View.GONE
        view!!.findViewById<Button>(R.id.takePhoto).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.saveLayout).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.editInfoLayout).visibility = View.VISIBLE
        requestFocusName()
    }

    /**
     * Returns to read-only mode. It refills the edit fields from customerAccount, which discards
     * any edits made since the last load.
     */
    private fun showUserInfo() {
        view!!.findViewById<TextView>(R.id.fullname).visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.takePhoto).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.buttonLayout).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.saveLayout).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.infoLayout).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.editInfoLayout).visibility = View.GONE
        val account = customerAccount
        account?.let {
            view!!.findViewById<MMCustomEditText>(R.id.newFullname).setText(it.fullname)
            view!!.findViewById<MMCustomEditText>(R.id.newEmail).setText(it.email)
            view!!.findViewById<MMCustomEditText>(R.id.newAddress).setText(it.location)
            view!!.findViewById<MMCustomEditText>(R.id.newPhone).setText(it.phone)
            var areaCode = it.areaCode
            // The area code may be stored with or without "+". Example: "+95" becomes "95" and
            // then the number 95. A value that is not numeric makes toInt throw a
            // NumberFormatException.
            if (areaCode.startsWith("+")) {
                areaCode = areaCode.substring(1)
            }
            view!!.findViewById<CountryCodePicker>(R.id.countryCode).setCountryForPhoneCode(areaCode.toInt())
        }
    }

    /**
     * Builds a fresh Account from the edit fields, with the email left unset when that field is
     * empty. When online it passes the account to the presenter; offline it shows the network
     * alert and sends nothing.
     */
    private fun updateInfo(country: String, phone: String) {
        val account = Account()
        if (view!!.findViewById<MMCustomEditText>(R.id.newEmail).text!!.isNotEmpty()) {
            account.email = view!!.findViewById<MMCustomEditText>(R.id.newEmail).textUnicode
        }
        account.fullname = view!!.findViewById<MMCustomEditText>(R.id.newFullname).textUnicode
        account.location = view!!.findViewById<MMCustomEditText>(R.id.newAddress).textUnicode
        // Only one leading zero is removed. Example: "0912345678" becomes "912345678", and "00912"
        // becomes "0912".
        var phoneNumber = phone
        if (phone.startsWith("0")) {
            phoneNumber = phoneNumber.substring(1)
        }
        account.phone = phoneNumber
        account.areaCode = country
        if (AppUtils.getInstance().isOnline(context)) {
            mPresenter.updateInfo(account)
        } else {
            DialogUtil.alertNetwork(context)
        }
    }

    /**
     * Same as updateInfo, but it also carries the code that was received after requestOTP. It is
     * called from the listener that requestOTP registers with UpdatePhNoActivity.
     */
    fun updateNewPhoneInfo(country: String, phone: String, otp: String) {
        val account = Account()
        account.otp_number = otp
        if (view!!.findViewById<MMCustomEditText>(R.id.newEmail).text!!.isNotEmpty()) {
            account.email = view!!.findViewById<MMCustomEditText>(R.id.newEmail).textUnicode
        }
        account.fullname = view!!.findViewById<MMCustomEditText>(R.id.newFullname).textUnicode
        account.location = view!!.findViewById<MMCustomEditText>(R.id.newAddress).textUnicode
        var phoneNumber = phone
        if (phone.startsWith("0")) {
            phoneNumber = phoneNumber.substring(1)
        }
        account.phone = phoneNumber
        account.areaCode = country
        if (AppUtils.getInstance().isOnline(context)) {
            mPresenter.updateInfo(account)
        } else {
            DialogUtil.alertNetwork(context)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile
    }

    override fun hideLoading() {
        loadingDialog.hide()
    }

    /**
     * Wires every control on the screen. The save stream's subscription result is not kept, which
     * is why the check is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun initActions() {
        view!!.findViewById<RadioButton>(R.id.myanmar).setOnClickListener {
            setLanguage("my")
        }
        view!!.findViewById<RadioButton>(R.id.english).setOnClickListener {
            setLanguage("en")
        }
        // Running the validation right after switching to edit mode shows any field errors
        // straight away.
        view!!.findViewById<Button>(R.id.edit).setOnClickListener {
            showEditUserInfo()
            checkValidInfo()
        }
        view!!.findViewById<Button>(R.id.cancel).setOnClickListener {
            showUserInfo()
        }
        view!!.findViewById<Button>(R.id.takePhoto).setOnClickListener {
            // The image picker opens only after both storage permissions are granted. A denial
            // shows a toast and does nothing else.
            PermissionWrapper.Builder(context)
                    .addPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .addPermissionRationale("Please allow permission to continue.")
                    .addPermissionsGoSettings(true)
                    .addRequestPermissionsCallBack(object : OnRequestPermissionsCallBack {
                        override fun onGrant() {
                            onSelectImageClick()
                        }

                        override fun onDenied(permission: String?) {
                            Toast.makeText(context, "Please grant permission to do this action.", Toast.LENGTH_SHORT).show()
                        }
                    })
                    .build().request()
        }
        view!!.findViewById<ImageButton>(R.id.menu).setOnClickListener {
            (activity as MainActivity).openSlidingMenu()
        }

        // The logout dialog's OK button stops the location service first, whether or not the
        // device is online. The presenter's logout runs only when the device is online.
        view!!.findViewById<Button>(R.id.logout).setOnClickListener {
            val logoutDialog = AlertDialog.Builder(context!!)
            logoutDialog.setTitle(getString(R.string.frag_profile_logout))
            logoutDialog.setMessage(getString(R.string.frag_profile_ask_for_logout))
            logoutDialog.setPositiveButton(R.string.dialog_ok_button) { dialog, which ->
                val serviceIntent = Intent(context, DriverLocationService::class.java)
                activity?.stopService(serviceIntent)
                if (AppUtils.getInstance().isOnline(context)) {
                    mPresenter.logout()
                } else {
                    DialogUtil.alertNetwork(context)
                }
            }
            logoutDialog.setNegativeButton(R.string.dialog_cancel_button) { dialog, which ->
            }
            logoutDialog.show()
        }

        // Unchanged phone number is saved directly; a new one is verified by OTP first.
        RxView.clicks(view!!.findViewById<Button>(R.id.save)).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe {
                    // throttleFirst passes the first tap and drops further taps for 800 ms, so a
                    // double tap saves only once. When the phone differs from the account,
                    // checkValidInfo runs a second time before requestOTP. The area code is sent
                    // as "+" plus the picker's code, for example "+95".
                    if (checkValidInfo() && checkValidPhone()) {
                        updateInfo(("+" + view!!.findViewById<CountryCodePicker>(R.id.countryCode)
                                .selectedCountryCode),
                                view!!.findViewById<MMCustomEditText>(R.id.newPhone).text.toString().trim())
                    } else if(checkValidInfo()) {
                        requestOTP(("+" + view!!.findViewById<CountryCodePicker>(R.id.countryCode)
                                .selectedCountryCode),
                                view!!.findViewById<MMCustomEditText>(R.id.newPhone).text.toString().trim())
                    }
                }
    }

    /**
     * The presenter must exist before any request below. A language value other than "my" selects
     * English. The profile is fetched from the server when online and from local storage
     * otherwise.
     */
    override fun initData() {
        mPresenter = UserProfilePresenter(context!!, this)
        val langType = GetRideManagement.getInstance(context).language
        if (langType == "my") {
            view!!.findViewById<TextView>(R.id.language).text =
                    getString(R.string.act_lang_myanmar)
            view!!.findViewById<RadioButton>(R.id.myanmar).isChecked = true
        } else {
            view!!.findViewById<TextView>(R.id.language).text =
                    getString(R.string.act_lang_english)
            view!!.findViewById<RadioButton>(R.id.english).isChecked = true
        }
        val isOnline = AppUtils.getInstance().isOnline(context)
        if (isOnline) {
            mPresenter.getUserProfile()
        } else {
            mPresenter.getLocalProfile()
        }
    }

    override fun initView(root: View) {
        loadingDialog = ProgressDialogLoading(context!!)
    }

    /**
     * Only the cropper's results are handled. The preview is shown before the upload
     * starts, and offline the image is neither shown nor uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes from other requests go only to the superclass.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val resultUri: Uri
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                // Offline, the cropped image is neither previewed nor uploaded.
                if (AppUtils.getInstance().isOnline(context)) {
                    resultUri = result.uri
                    view!!.findViewById<CircleImageView>(R.id.avatar).setImageURI(resultUri)
                    val path = RealPathUtil.getPath(context, resultUri)
                    // The presenter receives a file path, not the content Uri, so the Uri is
                    // converted first.
                    mPresenter.uploadAvatar(path!!)
                } else {
                    DialogUtil.alertNetwork(context)
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
                Toast.makeText(context, "Cropping failed: $error", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The dialog is dismissed, the code request cancelled and the presenter stopped before the
     * view is released, so none outlives it.
     */
    override fun onDestroyView() {
        loadingDialog.dismiss()
        preLoginCall?.cancel()
        mPresenter.stop()
        super.onDestroyView()
    }

    /**
     * Sends the phone number and area code to the pre-login endpoint and shows the loading dialog
     * until the request ends.
     */
    fun requestOTP(areaCode: String, phoneNumber: String) {

        loadingDialog.show()

        val fields = HashMap<String, String>()
        fields["phone_number"] = phoneNumber
        fields["area_code"] = areaCode

        // Stored before enqueue, so that onDestroyView can cancel this exact call.
        preLoginCall = apiEndpoint.preLogin(fields)
        preLoginCall?.enqueue(object : retrofit2.Callback<PreLoginResponse?> {
            override fun onFailure(call: Call<PreLoginResponse?>, t: Throwable) {
                // A request cancelled when the screen was left touches nothing.
                if (call.isCanceled) return
                loadingDialog.dismiss()
                Toast.makeText(context, "Sending OTP failed.Please try again later.", Toast.LENGTH_SHORT).show()
            }

            // Only 200 and 201 count as success. Any other code shows a toast; its answer is in
            // the error body.
            override fun onResponse(call: Call<PreLoginResponse?>, response: Response<PreLoginResponse?>) {
                loadingDialog.dismiss()
                val code = response.code()
                // On 200 or 201 the phone-update screen is opened with the number. A listener is
                // then set to receive the code that the user enters there.
                if (code == 200 || code == 201) {

                    val intent = Intent(context, UpdatePhNoActivity::class.java)
                    intent.putExtra("area_code", areaCode)
                    intent.putExtra("ph_no", phoneNumber)
                    startActivity(intent)
                    UpdatePhNoActivity.setListener(object: UpdatePhNoActivity.OTPFillListener{
                        override fun onOTPReceived(otp: String) {
                            // The phone is read again from the edit field at the moment the code
                            // arrives, not taken from phoneNumber. Any leading zero is removed
                            // inside updateNewPhoneInfo.
                            updateNewPhoneInfo(areaCode, view!!.findViewById<MMCustomEditText>(R.id.newPhone).text.toString(), otp)
                        }
                    })

                } else {
                    // Any other code shows a toast only when an error body is present. Without
                    // one, the dialog closes and nothing more is shown.
                    val errorResponse = response.errorBody()
                    if (errorResponse != null) {
                        Toast.makeText(context, "Sending OTP failed.Please try again later.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Handles a rejected token by passing the context to AppUtils.invalidToken and then closing
     * the hosting activity.
     */
    override fun showInvalidToken() {
        AppUtils.getInstance().invalidToken(context)
        activity?.finish()
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    /**
     * Stores the account first, because showUserInfo reads customerAccount to fill the edit
     * fields.
     */
    override fun showProfile(account: Account) {
        customerAccount = account
        showUserInfo()
        view!!.findViewById<TextView>(R.id.email).text = account.email
        view!!.findViewById<TextView>(R.id.fullname).text = account.fullname
        view!!.findViewById<TextView>(R.id.address).text = account.location
        // Nothing phone-related is shown when the area code is null. Either stored form is shown
        // with exactly one "+". Example: "95" with phone "912345678" shows "+95912345678", and the
        // picker is set to 95.
        val areaCode = account.areaCode
        areaCode?.let {
            if (it.startsWith("+")) {
                view!!.findViewById<TextView>(R.id.phone).text = it + account.phone
                view!!.findViewById<CountryCodePicker>(R.id.countryCode).setCountryForPhoneCode(
                        it.substring(1).toInt())
            } else {
                view!!.findViewById<TextView>(R.id.phone).text = "+" + account.areaCode + account.phone
                view!!.findViewById<CountryCodePicker>(R.id.countryCode).setCountryForPhoneCode(
                        account.areaCode.toInt())
            }
        }
        // These values overwrite the edit fields with the same data that showUserInfo wrote.
        view!!.findViewById<MMCustomEditText>(R.id.newEmail).setText(account.email)
        view!!.findViewById<MMCustomEditText>(R.id.newFullname).setText(account.fullname)
        view!!.findViewById<MMCustomEditText>(R.id.newAddress).setText(account.location)
        view!!.findViewById<MMCustomEditText>(R.id.newPhone).setText(account.phone)
        // The avatar path is appended to the string stored under "pref_5". Both callbacks hide the
        // spinner so it does not keep turning after a failed load; after the screen was left
        // (another menu item) there is no view any more.
        Picasso.get()
                .load(SecurePref.getInstance().getString("pref_5", "") + account.avatar)
                .placeholder(R.drawable.ic_userprofile)
                .into(view!!.findViewById<CircleImageView>(R.id.avatar), object : Callback {
                    override fun onSuccess() {
                        view?.findViewById<ProgressBar>(R.id.loadingAvatar)?.let {
                            it.visibility = View.GONE
                        }
                    }

                    override fun onError(e: Exception?) {
                        view?.findViewById<ProgressBar>(R.id.loadingAvatar)?.let {
                            it.visibility = View.GONE
                        }
                    }
                })
        // Moves the cursor to the end of the name field.
        requestFocusName()
    }

    override fun showToastMessage(message: String) {
        DialogUtil.showToast(context, message)
    }

    /**
     * The flags clear the task, so pressing back from the welcome screen does not return to this
     * profile.
     */
    override fun startWelcomeScreen() {
        activity!!.finish()
        val intent = Intent(context, WelcomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
