/*
 * Lets the user contact support by email or by phone, handing both to other apps through implicit
 * intents. initActions wires the three buttons and must run after the view is inflated, since
 * every handler finds its views through requireView. The email and dial handlers both go through
 * isIntentSafeStart before startActivity and show a short toast when no app can take the intent.
 */
package com.seldeto.getride.ui.fragments.support

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast

import com.seldeto.getride.R
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.ui.views.MMCustomEditText

class FragmentSupport : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_support
    }

    /**
     * Returns false when the fragment is detached from an activity. Otherwise it returns true only
     * if the package manager lists at least one matching activity, so startActivity is never
     * reached for an intent nobody can handle.
     */
    private fun isIntentSafeStart(intent: Intent): Boolean {
        val currentActivity = activity ?: return false
        val packageManager = currentActivity.packageManager
        val listAppStart = packageManager.queryIntentActivities(intent, 0)
        return listAppStart.isNotEmpty()
    }

    override fun initActions() {
        requireView().findViewById<ImageButton>(R.id.menu).setOnClickListener {
            (activity as MainActivity).openSlidingMenu()
        }

        requireView().findViewById<Button>(R.id.submit).setOnClickListener {
            val contentEditText = requireView().findViewById<MMCustomEditText>(R.id.content)
            val content = contentEditText.textUnicode
            // Empty text sends nothing and shows no message, so the button silently does nothing.
            if (content.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_SENDTO)
                    // Subject and body go through Uri.encode so that spaces, ampersands or
                    // question marks typed by the user cannot split the mailto query. The address
                    // string is inserted unencoded.
                    intent.data = Uri.parse("mailto:" + getString(R.string.frag_about_email)
                                + "?subject=" + Uri.encode(getString(R.string.frag_support_email_subject))
                                + "&body=" + Uri.encode(content))

                if (isIntentSafeStart(intent)) {
                    startActivity(intent)
                } else {
                    Toast.makeText(context, getString(R.string.frag_support_missing_call_app), Toast.LENGTH_SHORT).show()
                }
            }
        }

        requireView().findViewById<Button>(R.id.callSupport).setOnClickListener {
            val telephone = getString(R.string.frag_about_telephone)
            // ACTION_DIAL only opens a dialer with the number filled in; the user still places the
            // call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$telephone")

            if (isIntentSafeStart(intent)) {
                startActivity(intent)
            } else {
                Toast.makeText(context, getString(R.string.frag_support_missing_call_app), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initView(root: View) {
    }

    override fun initData() {
    }

    companion object {
        fun newInstance(): FragmentSupport {
            return FragmentSupport()
        }
    }
}
