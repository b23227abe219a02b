/*
 * Shows a code-entry screen for the phone number passed in the "area_code" and "ph_no" extras, and
 * hands a finished code to a listener stored in the companion object, then closes. A one-minute
 * countdown starts shortly after opening. While it runs, the retry row is shown and resend is
 * disabled; when it ends, resend is enabled again. Submitting a code, whether automatically or
 * through the done button, only proceeds when the device is online; otherwise a network alert is
 * shown. setListener must be called before any code is submitted.
 */
package com.seldeto.getride.ui.fragments.profile

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.seldeto.getride.R
import com.seldeto.getride.dialog.DialogUtil
import com.seldeto.getride.dialog.ProgressDialogLoading
import com.seldeto.getride.dialog.SmartDialog
import com.seldeto.getride.dialog.SmartDialogBuilder
import com.seldeto.getride.dialog.SmartDialogClickListener
import com.db.smsotpautofillkotlin.interfaces.EditCodeListener
import com.db.smsotpautofillkotlin.EditCodeView
import com.db.smsotpautofillkotlin.interfaces.EditCodeWatcher
import com.seldeto.getride.utilities.AppUtils
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.models.PreLoginResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdatePhNoActivity : AppCompatActivity(){
    /**
     * Total countdown length of 60,000 ms.
     */
    private val startTime: Long = 60 * 1000
    /**
     * The timer ticks every 1,000 ms, so the label updates once a second.
     */
    private val interval: Long = 1 * 1000
    private var pLoading: ProgressDialogLoading? = null
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation_code)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // Shared by the listener and the done button; it only changes when onCodeReady fires, so
        // the button submits the last complete code.
        var finalCode = ""

        pLoading = ProgressDialogLoading(this)

        findViewById<ImageButton>(R.id.ibBack).setOnClickListener{ onBackPressed() }

        // The countdown starts one second after the screen opens
        Handler().postDelayed({
            countDownTimer = MyCountDownTimer(startTime, interval)
            timerControl(true)
        }, 1000)

        if (intent.extras != null) {
            val tvPhone = findViewById<TextView>(R.id.tv_phone_number)
            tvPhone.text = intent.getStringExtra("area_code")+" "+intent.getStringExtra("ph_no")
        }

        val otpEditText = findViewById<EditCodeView>(R.id.dbotp)
        otpEditText.setEditCodeListener(object : EditCodeListener {
            override fun onCodeReady(code: String) {
                finalCode = code

                // When offline the code is kept in finalCode but not submitted; the alert is
                // skipped if the activity is already closing.
                if (AppUtils.getInstance().isOnline(this@UpdatePhNoActivity)) {
                    otpListener.onOTPReceived(code)
                    finish()
                } else {
                    if (!isFinishing)
                        DialogUtil.alertNetwork(this@UpdatePhNoActivity)
                }

            }
        })

        otpEditText.setEditCodeWatcher(object : EditCodeWatcher {
            override fun onCodeChanged(code: String) {
                val doneButton = findViewById<Button>(R.id.btn_done)
                // Requires at least six characters: five keeps the button disabled, six enables
                // it.
                doneButton.isEnabled = code.length > 5
            }
        })

        otpEditText.requestFocus()

        findViewById<Button>(R.id.btn_done).setOnClickListener(View.OnClickListener {
            // Rechecks the length because finalCode can still be empty even when the watcher has
            // enabled the button.
            if (finalCode.length > 5) {
                if (AppUtils.getInstance().isOnline(this@UpdatePhNoActivity)){
                    otpListener.onOTPReceived(finalCode)
                    finish()
                } else {
                    if (!isFinishing)
                        DialogUtil.alertNetwork(this@UpdatePhNoActivity)
                }
            } else {
                SmartDialogBuilder(this@UpdatePhNoActivity)
                        .setTitle("Wrong OTP !")
                        .setSubTitle("Please enter valid OTP number.")
                        .setCancelable(false)
                        .setNegativeButtonHide(true)
                        .setPositiveButton(resources.getString(R.string.book_again), object : SmartDialogClickListener {
                            override fun onClick(smartDialog: SmartDialog) {
                                smartDialog.dismiss()

                            }
                        })
                        .build()
                        .show()
            }
        })
        // Resend asks the server for a new code for the same number, as the log-in screen does.
        findViewById<Button>(R.id.btnResend).setOnClickListener {
            // Restarting the countdown hides resend again until onFinish re-enables it.
            timerControl(true)
            // Both extras must be present here, because the !! operator throws if either one is
            // missing.
            ApiClient.getClient(this).create(ApiEndpoint::class.java).preLogin(hashMapOf("phone_number" to intent.getStringExtra("ph_no")!!,
                    "area_code" to intent.getStringExtra("area_code")!!)).enqueue(object : Callback<PreLoginResponse> {
                override fun onFailure(call: Call<PreLoginResponse>, t: Throwable) {}
                override fun onResponse(call: Call<PreLoginResponse>, response: Response<PreLoginResponse>) {}
            })
        }
    }

    /**
     * Implemented by the caller to receive the entered code before this screen finishes.
     */
    interface OTPFillListener {
        fun onOTPReceived(otp: String)
    }

    /**
     * Passing true starts the countdown, shows the retry row and disables resend; passing false
     * cancels, hides and enables. The countDownTimer must already have been created by the delayed
     * post, or the !! operator throws.
     */
    fun timerControl(startTimer: Boolean) {
        if (startTimer) {
            countDownTimer!!.start()
            findViewById<RelativeLayout>(R.id.rlRetry).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnResend).isEnabled = false
        } else {
            countDownTimer!!.cancel()
            findViewById<RelativeLayout>(R.id.rlRetry).visibility = View.GONE
            findViewById<Button>(R.id.btnResend).isEnabled = true
        }
    }

    inner class MyCountDownTimer(startTime: Long, interval: Long) : CountDownTimer(startTime, interval) {
        override fun onFinish() {
            timerControl(false)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59,400 ms shows "59 sec.".
            val seconds = millisUntilFinished / 1000
            findViewById<TextView>(R.id.tvTimer).text = "" + seconds.toString() + " sec."
        }
    }

    companion object {


        val OTP_REGEX: String? = "[0-9]{6}"
        /**
         * This is a single static listener shared by every instance. If it is read before
         * setListener runs, the lateinit property throws.
         */
        private lateinit var otpListener: OTPFillListener

        fun setListener(listener: OTPFillListener) {
            otpListener = listener
        }
    }
}
