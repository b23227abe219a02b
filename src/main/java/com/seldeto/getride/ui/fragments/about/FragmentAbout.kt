/*
 * Shows an about screen with a menu button, tappable email and phone entries, and the build's
 * version text. Tapping email or phone hands the stored address or number to whichever app handles
 * a mailto view or a dial intent. When no such app is installed, the ActivityNotFoundException is
 * caught and a non-cancellable dialog is shown instead, unless the host activity is gone or
 * finishing. initActions and initData both reach views through view!!, so they must run only once
 * the fragment's view from getLayoutId exists.
 */
package com.seldeto.getride.ui.fragments.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.seldeto.getride.BuildConfig
import com.seldeto.getride.R
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.utilities.CommonAlertDialog

import talon.com.underlineText.UnderLineTextView

class FragmentAbout : BaseFragment() {
    companion object {

        fun newInstance(): FragmentAbout {
            return FragmentAbout()
        }
    }

    override fun initActions() {
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        view!!.findViewById<ImageButton>(R.id.menu).setOnClickListener { (activity as MainActivity) .openSlidingMenu() }
        view!!.findViewById<UnderLineTextView>(R.id.email).setOnClickListener {
            try {
                // ACTION_VIEW on a mailto URI opens a mail app addressed to the string resource,
                // which is appended without encoding.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + resources.getString(R.string.frag_about_email)))
                startActivity(intent)

            } catch (e: android.content.ActivityNotFoundException) {
                // Skips the dialog when the fragment is detached or the activity is finishing, so
                // no dialog is built for a window that is going away.
                if (activity != null && !activity!!.isFinishing) {
                    CommonAlertDialog.Builder(activity)
                            .setMessage(resources.getString(R.string.activity_not_found))
                            .isCancellable(false)
                            .setBackgroundColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
                            .build()
                }
            }
        }

        view!!.findViewById<UnderLineTextView>(R.id.phone).setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is involved.
                intent.data = Uri.parse("tel:" + resources.getString(R.string.frag_about_telephone))
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                if (activity != null && !activity!!.isFinishing) {
                    CommonAlertDialog.Builder(activity)
                            .setMessage(resources.getString(R.string.activity_not_found))
                            .isCancellable(false)
                            .setBackgroundColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
                            .build()
                }
            }
        }
    }

    override fun initData() {
        // Shows "3.0.14 (141)", this build's version name and code, not read from the installed
        // package.
        val version = String.format("%1\$s (%2\$s)", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
        val textView = view!!.findViewById<TextView>(R.id.version)
        textView.text = version
    }

    /**
     * Left empty because views are looked up in initActions and initData instead.
     */
    override fun initView(root: View) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_about
    }
}
