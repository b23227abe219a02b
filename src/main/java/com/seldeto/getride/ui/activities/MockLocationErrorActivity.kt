/*
 * Explains a mock-location error and offers one OK button that opens the system developer
 * settings.
 */
package com.seldeto.getride.ui.activities

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.seldeto.getride.R

class MockLocationErrorActivity: AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mock_location_error)

        findViewById<Button>(R.id.ok).setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
            // Finishing keeps this screen off the back stack once the settings screen opens.
            finish()
        }
    }
}
