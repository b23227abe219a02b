/*
 * Shows the crash screen that CustomActivityOnCrash launches after an uncaught exception, using
 * the library's config carried in the launching intent. A single button either restarts or closes
 * the app, depending on the config. A long press on the hint text opens a dialog with the stack
 * trace.
 */
package com.seldeto.getride.ui.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.seldeto.getride.R
import kotlinx.android.synthetic.main.activity_error.*

class ErrorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error)
        // Registered before the config check, but it has no effect if the screen finishes at once.
        errorHint.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                val builder = AlertDialog.Builder(this@ErrorActivity)
                builder.setTitle("Error Detail")
                builder.setMessage(CustomActivityOnCrash.getStackTraceFromIntent(intent))
                builder.setPositiveButton("CLOSE", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                })
                val dialog = builder.create()
                dialog.show()
                return true
            }
        })
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        // The config is null when the activity was not started by the library, so the screen
        // closes with the button left unwired.
        if (config == null) {
            finish()
            return
        }

        // Restart is offered only when the config enables it and names a restart activity;
        // otherwise the button closes the app.
        if (config.isShowRestartButton && config.restartActivityClass != null) {
            restart.text = getString(R.string.error_button_restart)
            restart.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    CustomActivityOnCrash.restartApplication(this@ErrorActivity, config)
                }
            })
        } else {
            restart.text = getString(R.string.error_button_close)
            restart.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    CustomActivityOnCrash.closeApplication(this@ErrorActivity, config)
                }
            })
        }
    }
}
