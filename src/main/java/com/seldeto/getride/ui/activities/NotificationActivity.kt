/*
 * Shows the HTML body of one notification passed in the launching intent. onCreate reads the
 * notification, builds the API endpoint and requests the content by id with the stored access
 * token. On success the body is rendered in a WebView, and the progress bar is hidden once loading
 * completes or reading the body fails. The toolbar's up arrow closes the screen.
 */
package com.seldeto.getride.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.seldeto.getride.R
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.Notification
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationActivity : BaseActivity() {

    /**
     * Set in onCreate before getHtmlContentNotification runs, which relies on it.
     */
    private lateinit var apiEndpoint: ApiEndpoint

    companion object {
        const val TAG = "NotificationActivity"
    }

    private fun getHtmlContentNotification(id: Int) {
        apiEndpoint.getHtmlContentOfNotification(CustomerApplication.getInstance().accessToken, id)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        try {
                            findViewById<WebView>(R.id.webviewNoti).settings.useWideViewPort = true
                            findViewById<WebView>(R.id.webviewNoti).settings.loadWithOverviewMode = true
                            // string() reads the whole response body into memory and can throw the
                            // IOException handled below.
                            findViewById<WebView>(R.id.webviewNoti).loadDataWithBaseURL("", response.body()!!.string(), "text/html", "UTF-8", "")
                            findViewById<WebView>(R.id.webviewNoti).webChromeClient = object : WebChromeClient() {
                                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                                    super.onProgressChanged(view, newProgress)
                                    // Progress 100 means the page has finished loading, so the
                                    // spinner is hidden at that point.
                                    if (newProgress == 100) {
                                        findViewById<ProgressBar>(R.id.webLoading).visibility = View.GONE
                                    }
                                }
                            }
                        } catch (e: IOException) {
                            findViewById<ProgressBar>(R.id.webLoading).visibility = View.GONE
                            e.printStackTrace()
                        }

                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        apiEndpoint = ApiClient.getClient(this).create(ApiEndpoint::class.java)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle(null)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The caller must supply a parcelable "notification" extra; without it the non-null
        // assertion throws and the screen fails to open.
        val notification: Notification = this.intent.getParcelableExtra("notification")!!

        getHtmlContentNotification(notification.id)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home id is the toolbar up arrow enabled in onCreate; it closes this screen and
            // still defers to the superclass for the return value.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
