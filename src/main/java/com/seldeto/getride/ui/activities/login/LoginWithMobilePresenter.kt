/*
 * Logs a user in with an account, then registers the device's Firebase messaging token with the
 * server, moving a view through loading, success and error states. On a 200 or 201 reply, login()
 * stores the returned token and decrypts it into the application's access token. It then marks the
 * user logged in, saves the account to Realm and, if the device is online, calls addDeviceToken().
 * addDeviceToken() fetches the Firebase instance ID and passes it to sendFcmIdToServer(), which
 * sends it with the access token and reports loginSuccess or showInvalidToken. stop() cancels both
 * pending calls and closes the Realm opened in init, so it must be the last call.
 */
package com.seldeto.getride.ui.activities.login

import android.content.Context
import android.os.Build
import android.util.Base64
import android.util.Log
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.dialog.DialogUtil
import org.cryptonode.jncryptor.AES256JNCryptor
import org.cryptonode.jncryptor.CryptorException
import com.seldeto.getride.models.Account
import com.seldeto.getride.models.TokenAuthentication
import com.seldeto.getride.utilities.AppUtils
import com.telnetro.prefsecure.SecurePref

import io.realm.Realm

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.util.HashMap

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginWithMobilePresenter constructor(context: Context?, view: LoginWithMobileContract.View): LoginWithMobileContract.Presenter{

    companion object {
        const val TAG="LoginPresenter"
    }

    val context: Context?
    val view: LoginWithMobileContract.View
    /**
     * Kept so that stop() can cancel it and onFailure can tell whether it was cancelled.
     */
    private var loginCall: Call<TokenAuthentication?>? = null
    private var addTokenCall: Call<ResponseBody>? = null
    private val apiEndpoint: ApiEndpoint
    private val realm: Realm

    init {
        this.context=context
        this.view=view
        apiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
        // The default Realm is opened once here, used for the async account write and closed in
        // stop(). executeTransactionAsync needs this instance's thread to have a Looper, such as
        // the main thread.
        realm = Realm.getDefaultInstance()
    }


    override fun login(account: Account) {
        // Loading stays on until one of the callbacks below, or the device-token flow, hides it.
        view.showLoading()
        loginCall = apiEndpoint.login(account)
        loginCall?.enqueue(object : Callback<TokenAuthentication?> {
            override fun onFailure(call: Call<TokenAuthentication?>, t: Throwable) {
                Toast.makeText(context, "Login failed.Please try again later.", Toast.LENGTH_SHORT).show()
                // Loading is hidden only when stop() has not cancelled the call, but the toast is
                // shown either way.
                if (loginCall != null) {
                    if (!loginCall!!.isCanceled) {
                        view.hideLoading()
                    }
                }

            }
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            override fun onResponse(call: Call<TokenAuthentication?>, response: Response<TokenAuthentication?>) {
                // 423 and 400 share one handler. Any other failing code hides loading with the
                // same toast as a failed request.
                when (response.code()) {
                    //locked account
                    423,
                    400 -> {
                        var errorMsg: String? = null
                        view.hideLoading()
                        val errorResult = response.errorBody()
                        if (errorResult != null) {
                            try {
                                // The error body is read once. A JSON object with a string
                                // "detail" is shown as a long toast, and the handler then returns.
                                val jObjError = JSONObject(errorResult.string())
                                errorMsg = jObjError.getString("detail")
                                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                                return
                            } catch (e: JSONException) {
                                errorMsg = e.toString()
                            } catch (e: IOException) {
                                errorMsg = e.toString()
                            } catch (e: NullPointerException) {
                                errorMsg = e.toString()
                            }
                            // If reading or parsing fails, the message is only logged, so the user
                            // sees no toast even though loading is already hidden.
                            Log.e(TAG, errorMsg!!)
                        }
                    }
                    200,
                    201 -> {
                        // Loading stays visible on success. It is hidden when the device-token
                        // call ends.
                        if (response.body() != null){
                            response.body()?.let {
                                // The token is saved in SecurePref under "pref_7" before it is
                                // decrypted, and commit() writes it synchronously.
                                val editor = SecurePref.getInstance().edit()
                                val token = it.token
                                editor.putString("pref_7", token).commit()
                                val jNCryptor = AES256JNCryptor()
                                val keyRef = SecurePref.getInstance().getString("pref_6", "")
                                try {
                                    // The token is Base64 text. It is decoded to bytes, decrypted
                                    // with the password read from "pref_6", and the plain bytes
                                    // are read as UTF-8 to give the access token that
                                    // sendFcmIdToServer() sends later.
                                    val accessToken = String(jNCryptor.decryptData(Base64.decode(token.toByteArray(),Base64.DEFAULT), keyRef!!.toCharArray()), StandardCharsets.UTF_8)
                                    CustomerApplication.getInstance().accessToken = accessToken
                                } catch (e: CryptorException) {
                                    // Decryption errors are only printed. The user is still marked
                                    // logged in, and the flow goes on with whatever access token
                                    // the application already holds.
                                    e.printStackTrace()
                                } catch (e: UnsupportedEncodingException) {
                                    e.printStackTrace()
                                }catch (e: IllegalArgumentException) {
                                    e.printStackTrace()
                                }
                                GetRideManagement.getInstance(context).setIsLogin(true)
                                // The server id is set on the account before it is copied, so the
                                // stored object carries it.
                                account.id = it.id
                                realm.executeTransactionAsync(Realm.Transaction {
                                    // Here it is the background Realm of the async transaction,
                                    // not the token response.
                                    it.copyToRealmOrUpdate(account)
                                })
                            }
                            // When offline, the login is already saved and marked, but no device
                            // token is sent and loginSuccess is not called on this path.
                            if(AppUtils.getInstance().isOnline(context)){
                                addDeviceToken()
                            }else{
                                view.hideLoading()
                                DialogUtil.alertNetwork(context)
                            }

                        }
                    }
                    else -> {
                        view.hideLoading()
                        Toast.makeText(context, "Login failed.Please try again later.", Toast.LENGTH_SHORT).show()
                    }

                }

            }
        })
    }

    /**
     * Fetches the FCM instance ID asynchronously. If that fails, loading is hidden with a toast and
     * the server is not called.
     */
    fun addDeviceToken() {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        firebaseInstanceId.instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                if (task.isSuccessful && task.result != null) {
                    val tokenFCM = task.result!!.token
                    sendFcmIdToServer(tokenFCM)
                } else {
                    view.hideLoading()
                    Toast.makeText(context, "Can't get firebase instance id.", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun sendFcmIdToServer(token: String?) {
        // The server receives the Firebase token together with a fixed platform value.
        var params = HashMap<String, String?>()
        params.put("platform", "android")
        params.put("token", token)

        // This uses the access token decrypted in login(), so it only has that token after a
        // successful login.
        addTokenCall = apiEndpoint.addDeviceToken(CustomerApplication.getInstance().accessToken, params)
        addTokenCall?.enqueue(object : Callback<ResponseBody>{
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // As in login(), a call cancelled by stop() leaves the stopped view alone.
                if (!call.isCanceled) {
                    view.hideLoading()
                    Toast.makeText(context, "Login failed.Please try again later.", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Loading is hidden for every response code, which ends the spinner started in
                // login().
                view.hideLoading()
                when (response.code()) {
                    200,
                    201 -> {
                        view.loginSuccess()
                    }
                    // On 401 the view is told through showInvalidToken. Codes other than 200, 201
                    // and 401 leave the view as it is, apart from the hidden loading.
                    401 -> {
                        view.showInvalidToken()
                    }
                    else -> {

                    }
                }
            }

        })
    }


    override fun start() {
    }

    /**
     * Cancels any pending call and closes the Realm. The cancelled call's onFailure runs, and the
     * check there skips hideLoading.
     */
    override fun stop() {
        if (loginCall != null) {
            if (!loginCall!!.isCanceled) {
                loginCall!!.cancel()
            }
        }
        if (addTokenCall != null) {
            if (!addTokenCall!!.isCanceled) {
                addTokenCall!!.cancel()
            }
        }
        // The Realm is not reopened anywhere, so stop() ends this presenter's use.
        realm.close()
    }

}
