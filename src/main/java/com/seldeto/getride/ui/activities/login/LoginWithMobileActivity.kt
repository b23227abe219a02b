/*
 * Lets a user confirm a phone login with a six-digit one-time code. The phone number and account
 * come from the starting intent. When the code widget reports a complete code, login starts at
 * once if the device is online; the Done button repeats that with the last reported code. A
 * 60-second countdown, started one second after creation, hides resending behind a disabled
 * button, and resend restarts it and calls the pre-login endpoint again. The presenter reports
 * back through the View methods, and loginSuccess replaces the task with the main screen.
 */
package com.seldeto.getride.ui.activities.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.seldeto.getride.R
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.dialog.DialogUtil
import com.seldeto.getride.dialog.ProgressDialogLoading
import com.seldeto.getride.dialog.SmartDialog
import com.seldeto.getride.dialog.SmartDialogBuilder
import com.seldeto.getride.dialog.SmartDialogClickListener
import com.seldeto.getride.models.Account
import com.seldeto.getride.models.PreLoginResponse
import com.seldeto.getride.ui.activities.MainActivity
import com.db.smsotpautofillkotlin.interfaces.EditCodeListener
import com.db.smsotpautofillkotlin.interfaces.EditCodeWatcher
import com.seldeto.getride.utilities.AppUtils

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_activation_code.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginWithMobileActivity : AppCompatActivity(), LoginWithMobileContract.View {
    private lateinit var mPresenter: LoginWithMobilePresenter
    private lateinit var pLoading: ProgressDialogLoading

    /**
     * Countdown length in milliseconds (60 s), with a tick every second.
     */
    private val startTime: Long = 60000
    private val interval: Long = 1 * 1000

    /**
     * Stays null until the delayed start in onCreate runs, and timerControl needs it set.
     */
    private var countDownTimer: CountDownTimer? = null

    private val apiEndpoint = ApiClient.getClient(this).create(ApiEndpoint::class.java)
    private lateinit var account: Account
    /**
     * phoneNo and countryCode are set only from intent extras, and resend reads both.
     */
    lateinit var phoneNo: String
    lateinit var countryCode: String
    /**
     * Holds only the most recent pre-login request; each resend overwrites it.
     */
    private var preLoginCall: Call<PreLoginResponse>? = null
    private var tempOTP: String = ""

    companion object {
        /**
         * Six-digit pattern that is readable from outside but can be assigned only inside this
         * class.
         */
        var OTP_REGEX: String? = "[0-9]{6}"
            private set
    }

    /**
     * Dismissing is skipped once the activity is finishing.
     */
    override fun hideLoading() {
        if (!isFinishing) {
            pLoading.dismiss()
        }
    }

    override fun loginSuccess() {
        pLoading.dismiss()
        finish()
        val i = Intent(this, MainActivity::class.java)
        // Clearing the task leaves the main screen as the only activity, so Back cannot return to
        // this screen.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation_code)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        var otpCode = ""

        pLoading = ProgressDialogLoading(this)
        mPresenter = LoginWithMobilePresenter(this, this)

        ibBack.setOnClickListener {
            onBackPressed()
        }

        // The timer is built and started one second after creation, posted on the main thread.
        Handler().postDelayed(Runnable {
            countDownTimer = MyCountDownTimer(startTime, interval)
            timerControl(true)
        }, 1000)

        // The caller must supply ph_no, area_code and account_info, because the lateinit fields
        // read later are assigned only here.
        if (intent.extras != null) {
            phoneNo = intent.getStringExtra("ph_no")
            countryCode = intent.getStringExtra("area_code")
            tv_phone_number.text = countryCode + " " + phoneNo
            account = intent.getParcelableExtra<Account>("account_info")
        }

        dbotp.setEditCodeListener(object : EditCodeListener {
            override fun onCodeReady(code: String) {
                // Only this callback sets otpCode. The Done button therefore checks the last code
                // reported ready, not the current text.
                otpCode = code
                // Login starts as soon as a full code is reported, without a button press.
                if (AppUtils.getInstance().isOnline(this@LoginWithMobileActivity)) {
                    account.otp_number = otpCode
                    mPresenter.login(account)
                } else {
                    if (!this@LoginWithMobileActivity.isFinishing)
                        DialogUtil.alertNetwork(this@LoginWithMobileActivity)
                }
            }

        })
        dbotp.setEditCodeWatcher(object : EditCodeWatcher {
            override fun onCodeChanged(code: String) {
                // Done becomes enabled at six or more characters, since length > 5 is the test.
                btn_done.isEnabled = code.length > 5
            }
        })
        dbotp.requestFocus()

        btn_done.setOnClickListener {
            // For example, a reported "123456" passes. If no code was ever reported, otpCode is
            // still "" and the wrong-OTP dialog shows instead.
            if (otpCode.length > 5) {
                if (AppUtils.getInstance().isOnline(this)) {
                    account.otp_number = otpCode
                    mPresenter.login(account)
                } else {
                    if (!this.isFinishing)
                        DialogUtil.alertNetwork(this)
                }
            } else {
                SmartDialogBuilder(this)
                    .setTitle("Wrong OTP !")
                    .setSubTitle("Please enter valid OTP number.")
                    .setCancelable(false)
                    .setNegativeButtonHide(true)
                    .setPositiveButton(resources.getString(R.string.book_again), object :
                        SmartDialogClickListener {
                        override fun onClick(dialog: SmartDialog?) {
                            dialog!!.dismiss()
                        }
                    }).build().show()
            }
        }

        // The countdown restarts before the request, so resend stays disabled while it is pending.
        btnResend.setOnClickListener {
            timerControl(true)
            requestOTP(countryCode, phoneNo)
        }
    }

    /**
     * The presenter is stopped before the activity is torn down.
     */
    override fun onDestroy() {
        mPresenter.stop()
        super.onDestroy()
    }

    /**
     * Posts phone_number and area_code as a map. The loading dialog stays up until either callback
     * dismisses it.
     */
    fun requestOTP(areaCode: String, phoneNumber: String) {
        pLoading.show()
        val params = HashMap<String, String>()
        params["phone_number"] = phoneNumber
        params["area_code"] = areaCode

        preLoginCall = apiEndpoint.preLogin(params)
        preLoginCall?.enqueue(object : Callback<PreLoginResponse> {
            override fun onFailure(call: Call<PreLoginResponse>, t: Throwable) {
                pLoading.dismiss()
                Toast.makeText(
                    this@LoginWithMobileActivity,
                    "Sending OTP failed.Please try again later.",
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onResponse(
                call: Call<PreLoginResponse>,
                response: Response<PreLoginResponse>
            ) {
                pLoading.dismiss()
                // Only statuses 200 and 201 count as the code having been sent.
                if (response.code() == 200 || response.code() == 201) {
                    Toast.makeText(
                        this@LoginWithMobileActivity,
                        "OTP sent successfully.",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    // On failure, the toast appears when the server answered something: an
                    // error status's answer is in the error body, as the body is then absent.
                    if (response.body() == null && response.errorBody() == null)
                        return
                    // A response with a body but no detail shows no toast at all.
                    if (response.body() != null && response.body()!!.detail == null)
                        return
                    Toast.makeText(
                        this@LoginWithMobileActivity,
                        "Sending OTP failed.Please try again later.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * Hands off to the shared invalid-token handling, then closes this screen.
     */
    override fun showInvalidToken() {
        AppUtils.getInstance().invalidToken(this)
        finish()
    }

    override fun showLoading() {
        if (!isFinishing) {
            pLoading.show()
        }
    }

    /**
     * Inner class so it can reach the activity's views and timerControl.
     */
    inner class MyCountDownTimer(startTime: Long, interval: Long) :
        CountDownTimer(startTime, interval) {

        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds remaining, truncated; for example, 59,400 ms shows "59 sec."
            val current = millisUntilFinished / 1000
            tvTimer.text = current.toString() + " sec."
        }

        /**
         * When time runs out, the retry row is hidden and resend is enabled.
         */
        override fun onFinish() {
            timerControl(false)
        }
    }

    /**
     * true starts the countdown from the full 60 s, shows the retry row and disables resend; false
     * cancels the countdown and reverses both.
     */
    fun timerControl(startTimer: Boolean) {
        if (startTimer) {
            countDownTimer!!.start()
            rlRetry.visibility = View.VISIBLE
            btnResend.isEnabled = false
        } else {
            countDownTimer!!.cancel()
            rlRetry.visibility = View.GONE
            btnResend.isEnabled = true
        }
    }

}
