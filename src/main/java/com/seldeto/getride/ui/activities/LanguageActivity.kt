/*
 * Lets the user pick English or Myanmar as the app language. On creation it styles the Myanmar
 * option for the device's Myanmar text encoding, checks the option matching the stored language
 * and clears the launcher badge. Tapping either option stores the choice, clears the first-open
 * flag and replaces this screen with WelcomeActivity.
 */
package com.seldeto.getride.ui.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.RadioButton
import android.widget.TextView
import com.seldeto.getride.R
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.utilities.AppUtils
import me.leolin.shortcutbadger.ShortcutBadger
import me.myatminsoe.mdetect.MDetect

class LanguageActivity : BaseActivity() {

    companion object {
        /**
         * Language codes stored through GetRideManagement and compared with its language value in
         * onCreate.
         */
        const val ENG = "en"
        const val MYA = "my"
    }

    private fun setLanguage(lang: String) {
        AppUtils.getInstance().changeLanguage(this, lang)
        GetRideManagement.getInstance(this).setLanguage(lang)

        findViewById<TextView>(R.id.chooseLanguageTitle).text =
            getString(R.string.act_lang_choose_language)

        // The first-open flag is cleared only here, after an explicit choice.
        GetRideManagement.getInstance(this).setFirstOpen(false)

        startActivity(Intent(this, WelcomeActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        val zawgyiWeb =
            Typeface.createFromAsset(assets, "fonts/SmartZawgyiPro.ttf")
        val unicodeWeb = Typeface.createFromAsset(assets, "fonts/census.ttf")
        findViewById<RadioButton>(R.id.radMya).typeface =
            if (MDetect.isUnicode()) unicodeWeb else zawgyiWeb
        findViewById<RadioButton>(R.id.radMya).setText(if (MDetect.isUnicode()) R.string.act_lang_myanmar else R.string.act_lang_myanmar_zawgyi)

        // Any stored value other than these two codes leaves both options unchecked.
        when (GetRideManagement.getInstance(this).language) {
            LanguageActivity.MYA -> findViewById<RadioButton>(R.id.radMya).isChecked = true
            LanguageActivity.ENG -> findViewById<RadioButton>(R.id.radEng).isChecked = true
        }
        AppUtils.getInstance().changeLanguage(this, GetRideManagement.getInstance(this).language)

        ShortcutBadger.applyCount(applicationContext, 0)

        findViewById<RadioButton>(R.id.radEng).setOnClickListener {
            setLanguage(LanguageActivity.ENG)
        }

        findViewById<RadioButton>(R.id.radMya).setOnClickListener {
            setLanguage(LanguageActivity.MYA)
        }
    }

}
