/*
 * Sends a phone number, uid and area code to the pre-login endpoint and reports the outcome to a
 * view. preLogin() shows loading and enqueues the request. In the callback it hides loading and
 * passes either the parsed response or a failure message to the view. For codes 400 and 423 it
 * shows the error detail as a toast instead. stop() cancels the pending call, and the failure
 * callback then leaves the view alone.
 */
package com.seldeto.getride.ui.activities.login

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.models.PreLoginResponse

import java.io.IOException
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreLoginPresenter constructor(context: Context?, view: PreLoginContract.View): PreLoginContract.Presenter{
    companion object {
        const val TAG="LoginPresenter"
    }

    val context: Context?
    val view: PreLoginContract.View
    /**
     * Kept so that stop() can cancel it.
     */
    private var preLoginCall: Call<PreLoginResponse?>? = null
    private val apiEndpoint: ApiEndpoint

    init {
        this.context=context
        this.view=view
        apiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
    }


    override fun preLogin(phone_number: String, uid: String, area_code: String) {
        view.showLoading()
        // The three values are put under these keys and the map is passed to preLogin as is.
        var map = HashMap<String, String>()
        map["phone_number"] = phone_number
        map["uid"] = uid
        map["area_code"] = area_code

        preLoginCall = apiEndpoint.preLogin(map)
        preLoginCall?.enqueue(object : Callback<PreLoginResponse?> {
            override fun onFailure(call: Call<PreLoginResponse?>, t: Throwable) {
                // stop() cancels the call, and a cancelled call also ends here: a stopped view is
                // not touched.
                if (!call.isCanceled) {
                    view.hideLoading()
                    view.preLoginFailed("Sending OTP failed.Please try again later.")
                }
            }
            override fun onResponse(call: Call<PreLoginResponse?>, response: Response<PreLoginResponse?>) {
                // Every response hides loading first, whichever branch follows.
                view.hideLoading()
                // Codes 423 and 400 show the error body's "detail" as a toast and never call
                // preLoginFailed. Other failing codes go to the else branch.
                when (response.code()) {
                    //locked account
                    423,
                    400 -> {
                        var errorMsg: String? = null
                        view.hideLoading()
                        val errorResult = response.errorBody()
                        if (errorResult != null) {
                            try {
                                val jObjError = JSONObject(errorResult.string())
                                errorMsg = jObjError.getString("detail")
                                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                                // After the toast, return ends the callback. A parse or read
                                // failure falls through to the log instead.
                                return
                            } catch (e: JSONException) {
                                errorMsg = e.toString()
                            } catch (e: IOException) {
                                errorMsg = e.toString()
                            } catch (e: NullPointerException) {
                                errorMsg = e.toString()
                            }
                            Log.e(TAG, errorMsg!!)
                        }
                    }
                    200,
                    201 -> {
                        view.preLoginSuccess(response.body()!!)
                    }
                    else -> {
                        // A body with a non-null detail is passed on as the failure message. A
                        // body without a detail reports nothing to the view.
                        if (response.body() != null){
                            if (response.body()!!.detail != null){
                                view.preLoginFailed(response.body()!!.detail!!)
                            }
                        } else {
                            // An error code comes without a body: its detail is in the error body.
                            view.preLoginFailed(try {
                                JSONObject(response.errorBody()!!.string()).getString("detail")
                            } catch (e: JSONException) {
                                "Sending OTP failed.Please try again later."
                            } catch (e: IOException) {
                                "Sending OTP failed.Please try again later."
                            })
                        }

                    }

                }


            }
        })
    }

    override fun start() {
    }

    /**
     * Only this one call is held, so cancelling it is all that stop() does.
     */
    override fun stop() {
        if (preLoginCall != null) {
            if (!preLoginCall!!.isCanceled) {
                preLoginCall!!.cancel()
            }
        }
    }

}
