/*
 * Backs the customer profile screen: it loads the profile from the server, keeps a copy in Realm
 * and hands it to the view, and it also sends profile edits, avatar uploads and logout requests.
 * Each request shows the view's loading state first and hides it in the response or in a failure
 * that was not caused by cancelling. The four call fields and the single Realm instance are shared
 * state that stop() tears down. stop() must therefore come after every other call, because a later
 * call would use a closed Realm.
 */
package com.seldeto.getride.ui.fragments.profile

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.google.firebase.iid.FirebaseInstanceId
import com.seldeto.getride.R
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.fcm.NotificationUtils
import com.seldeto.getride.models.Account

import io.realm.Realm

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserProfilePresenter(val context: Context, val view: UserProfileContract.View) : UserProfileContract.Presenter {

    /**
     * The Retrofit endpoint is built once per presenter from the client that ApiClient gives for
     * this context.
     */
    private val apiEndpoint: ApiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
    /**
     * Each request is kept in a field so stop() can cancel it; a second call of the same kind
     * overwrites the field, so only the newest request of each kind is cancelled.
     */
    private var callUserProfile: Call<Account>? = null
    private var callUpdateInfo: Call<Account>? = null
    private var callUploadAvatar: Call<HashMap<String, String>>? = null
    private var callLogout: Call<ResponseBody>? = null

    /**
     * The default Realm is opened when the presenter is built and is used on this thread for
     * reads; the async transactions below write on a background Realm.
     */
    private val mRealm = Realm.getDefaultInstance()

    override fun getUserProfile() {
        view.showLoading()
        callUserProfile = apiEndpoint.getCustomerProfile(CustomerApplication.getInstance().accessToken)
        callUserProfile?.enqueue(object :Callback<Account>{
            override fun onFailure(call: Call<Account>, t: Throwable) {
                Log.e(TAG, "UserProfile failure: " + t.message)
                // A request cancelled by stop() also ends here, so the check keeps the view
                // untouched once the screen is stopping.
                if (callUserProfile != null && !callUserProfile!!.isCanceled) {
                    view.hideLoading()
                }
            }

            override fun onResponse(call: Call<Account>, response: Response<Account>) {
                view.hideLoading()
                // Codes other than 200 and 401 only hide the loading state.
                when (response.code()) {
                    200 -> {
                        // A 200 with an empty body shows nothing.
                        response.body()?.let { profile->
                            mRealm.executeTransactionAsync{ realm ->
                                realm.copyToRealmOrUpdate(profile)
                            }
                            // The view gets the response object at once, without waiting for the
                            // async Realm write to finish.
                            view.showProfile(profile)
                        }
                    }
                    401 -> {
                        view.showInvalidToken()
                    }
                }
            }

        })

    }

    override fun getLocalProfile() {
        // With no cached Account the view is left as it is; when the list is not empty, findFirst
        // cannot return null, so the !! holds.
        if(!mRealm.where(Account::class.java).findAll().isEmpty()){
            view.showProfile(mRealm.where(Account::class.java).findFirst()!!)
        }
    }

    /**
     * Nothing to do here, since the endpoint and Realm are set up in the constructor.
     */
    override fun start() {

    }

    /**
     * Cancelling each pending call routes its callback to onFailure, where the isCanceled check
     * skips all view work; the Realm is closed last.
     */
    override fun stop() {
        if (callUserProfile != null && !callUserProfile!!.isCanceled) {
            callUserProfile?.cancel()
        }

        if(callUpdateInfo != null && !callUpdateInfo!!.isCanceled) {
            callUpdateInfo?.cancel()
        }

        if (callUploadAvatar != null && !callUploadAvatar!!.isCanceled) {
            callUploadAvatar?.cancel()
        }

        if (callLogout != null && !callLogout!!.isCanceled) {
            callLogout?.cancel()
        }

        if (!mRealm.isClosed) {
            mRealm.close()
        }
    }

    override fun updateInfo(account: Account) {
        view.showLoading()
        callUpdateInfo = apiEndpoint.editCustomerProfile(CustomerApplication.getInstance().accessToken, account)
        callUpdateInfo?.enqueue(object : Callback<Account>{
            override fun onFailure(call: Call<Account>, t: Throwable) {
                // Only a real network failure shows the toast, not one caused by cancelling.
                if (callUpdateInfo != null && !callUpdateInfo!!.isCanceled) {
                    Toast.makeText(context, "OTP Verification Failed.", Toast.LENGTH_SHORT).show()
                    view.hideLoading()
                }
            }

            override fun onResponse(call: Call<Account>, response: Response<Account>) {
                view.hideLoading()
                when(response.code()) {
                    200 -> {
                        response.body()?.let { profile ->
                            mRealm.executeTransactionAsync {
                                it.copyToRealmOrUpdate(profile)
                            }
                            view.showProfile(profile)
                        }
                    }
                    401 -> {
                        view.showInvalidToken()
                    }
                    404, 400 -> {
                        // A 400 or 404 body is read once as a JSON object, and its "detail" field
                        // is shown to the user.
                        // A body that is not JSON or has no "detail" gets the general message.
                        val errorStr = response.errorBody()?.string()
                        // A 400 or 404 without an error body shows nothing beyond hiding the
                        // loading state.
                        errorStr?.let{
                            try {
                                val errorJson = JSONObject(it)
                                view.showToastMessage(errorJson.getString("detail"))
                            } catch (e: JSONException) {
                                Toast.makeText(context, "OTP Verification Failed.", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    else -> Toast.makeText(context, "OTP Verification Failed.", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    override fun uploadAvatar(filePath: String) {
        view.showLoading()
        val file = File(filePath)
        // The file at filePath is sent with the wildcard image type; its existence is not checked
        // here.
        val reqFile = RequestBody.create(MediaType.parse("image/*"), file)
        // The server receives the file in the multipart field "image" under the file's own name.
        val body = MultipartBody.Part.createFormData("image", file.name, reqFile)
        callUploadAvatar = apiEndpoint.uploadCustomerAvatar(CustomerApplication.getInstance().accessToken, body)
        callUploadAvatar?.enqueue(object : Callback<HashMap<String, String>>{
            override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                if (callUploadAvatar != null && !callUploadAvatar!!.isCanceled) {
                    view.hideLoading()
                    view.showToastMessage(context.getString(R.string.change_avatar_failed))
                }
            }

            override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                view.hideLoading()
                when(response.code()) {
                    200 -> {
                        // The returned map is not read; success only shows a message.
                        view.showToastMessage(context.getString(R.string.change_avatar_success))
                    }
                    401 -> {
                        // On 401 the failure message is shown first, then the invalid-token
                        // handling runs.
                        view.showToastMessage(context.getString(R.string.change_avatar_failed))
                        view.showInvalidToken()
                    }
                    else -> {
                        view.showToastMessage(context.getString(R.string.change_avatar_failed))
                    }
                }
            }

        })
    }

    override fun logout() {
        view.showLoading()
        val params = HashMap<String, String>()
        // The instance token can be null before Firebase registration has finished.
        val instanceId = FirebaseInstanceId.getInstance()
        // Without a Firebase instance token yet, the logout is sent without a device token.
        instanceId.token?.let { params["device_token"] = it }
        callLogout = apiEndpoint.logout(CustomerApplication.getInstance().accessToken, params)
        callLogout?.enqueue(object : Callback<ResponseBody>{
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (callLogout != null && !callLogout!!.isCanceled) {
                    view.hideLoading()
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                view.hideLoading()
                // A non-success response only hides the loading state, so the user stays logged
                // in.
                if(response.isSuccessful) {
                    // Local session data and notifications are cleared before the Realm wipe is
                    // queued, and the welcome screen opens without waiting for that wipe.
                    GetRideManagement.getInstance(context).logout()
                    NotificationUtils.clearNotifications(context)
                    mRealm.executeTransactionAsync {
                        // deleteAll removes every object in the default Realm, not only the cached
                        // Account.
                        it.deleteAll()
                    }
                    view.startWelcomeScreen()
                }
            }

        })
    }

    companion object {
        /**
         * Log tag used by the profile failure logging.
         */
        const val TAG = "UserProfilePresenter"
    }

}
