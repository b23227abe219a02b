/*
 * Shows the rating screen for a finished delivery and sends the customer's star score, a canned
 * comment and a free-text remark to the server. onCreate sets up the toolbar and loading dialog,
 * then initData fills the header from the DeliveryResponse held by FastSave and builds the comment
 * spinner, and initActions wires the rating bar, submit button and trip-detail link. Changing the
 * star rating swaps which canned comment list backs the spinner; submit posts everything through
 * ApiEndpoint.ratingBooking. A successful post marks the booking completed in GetRideManagement
 * and returns to MainActivity, while leaving by back or home returns there without rating.
 */
package com.seldeto.getride.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.gson.JsonObject
import com.seldeto.getride.R
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.utilities.FastSave
import com.telnetro.prefsecure.SecurePref
import com.squareup.picasso.Picasso
import com.xiasuhuei321.loadingdialog.view.LoadingDialog

import java.util.Locale

import kotlinx.android.synthetic.main.activity_rating_booking.*

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RatingBookingActivity : BaseActivity() {
    /**
     * Canned comment lists, filled once in initData and copied into the spinner's adapter whenever
     * the star rating changes.
     */
    private val commentOneAndTwoStar = ArrayList<String>()
    private val commentFourAndFiveStar = ArrayList<String>()
    /**
     * Backing list handed to commentContentAdapter, so the adapter's clear and addAll change this
     * same list.
     */
    private val adapterData = ArrayList<String>()
    private val commentThreeStar = ArrayList<String>()

    private lateinit var commentContentAdapter: ArrayAdapter<String>
    /**
     * Taken from FastSave in initData; while null, the header stays unfilled and submit does
     * nothing.
     */
    private var deliveryResponse: DeliveryResponse? = null
    private var dialog: AlertDialog? = null
    private var pLoading: LoadingDialog? = null
    /**
     * Held so onDestroy can cancel a pending request and the failure callback can tell a cancel
     * from a real error.
     */
    private var ratingCall: Call<ResponseBody>? = null
    private lateinit var apiEndpoint: ApiEndpoint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating_booking)

        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        setSupportActionBar(toolbar)
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        pLoading = LoadingDialog(this)
        pLoading!!.setLoadingText("Please wait...")

        // initData must run before initActions because the rating listener uses the lateinit
        // commentContentAdapter that initData creates.
        initData()
        initActions()
    }

    private fun initActions() {
        if (!isFinishing) {
            numRating.setOnRatingChangeListener { ratingBar, rating ->
                submit.isEnabled = true
                // The rating is truncated, so 2.5 falls into the 1–2 branch and 4.9 into the 4–5
                // branch; a value below 1 matches no branch and leaves the list unchanged.
                when (rating.toInt()) {
                    1, 2 -> {
                        adapterData.clear()
                        commentContentAdapter.clear()
                        commentContentAdapter.addAll(commentOneAndTwoStar)
                        commentContentAdapter.notifyDataSetChanged()
                        // Opens the spinner's list straight away so the user picks a reason; the
                        // three-star branch skips this and leaves its single option selected.
                        commentSelection.performClick()
                    }

                    3 -> {
                        adapterData.clear()
                        commentContentAdapter.clear()
                        commentContentAdapter.addAll(commentThreeStar)
                        commentContentAdapter.notifyDataSetChanged()

                    }

                    4, 5 -> {
                        adapterData.clear()
                        commentContentAdapter.clear()
                        commentContentAdapter.addAll(commentFourAndFiveStar)
                        commentContentAdapter.notifyDataSetChanged()
                        commentSelection.performClick()
                    }
                }
            }
        }

        // Submit only becomes enabled after a rating change, so by then the spinner holds one of
        // the comment lists.
        submit.setOnClickListener {
            if (deliveryResponse != null) {
                ratingBooking(
                    deliveryResponse!!.id!!
                    , numRating.rating.toInt(),
                    commentSelection.selectedItem.toString(),
                    remark.text.toString()
                )
            }
        }

        tripDetail.setOnClickListener {
            showDetailDialog()
        }
    }

    private fun initData() {
        apiEndpoint = ApiClient.getClient(this).create(ApiEndpoint::class.java)

        deliveryResponse = FastSave.getInstance().deliveryResponse
        if (deliveryResponse != null) {
            if (deliveryResponse!!.driverFullname != null) {
                driverName.text = deliveryResponse!!.driverFullname
            }

            if (deliveryResponse!!.driverVehicleNumber != null) {
                vehicleInfo.text = deliveryResponse!!.driverVehicleNumber
            }

            // Formats the distance with one decimal in English digits, e.g. 3.456 becomes "3.5 "
            // followed by the frag_where_tv_km string.
            val distanceText = String.format(
                Locale.ENGLISH,
                "%.1f " + getString(R.string.frag_where_tv_km), deliveryResponse!!.deliveryDistance
            )
            distance.text = distanceText

            // Without a promo code only finalFare is shown; with one, money shows usualFare shrunk
            // and struck through and moneyWithPromoCode shows finalFare, e.g. 5000 crossed out
            // above 4000.
            if (deliveryResponse!!.promoCode == null
                || deliveryResponse!!.promoCode!!.isEmpty()
            ) {
                money.text =
                    "" + deliveryResponse!!.finalFare!! + " " + getString(R.string.frag_where_tv_mmk)
                moneyWithPromoCode.visibility = View.GONE
            } else {
                money.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.hei_standard_10dp)
                )
                money.paintFlags = money.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                money.text =
                    "" + deliveryResponse!!.usualFare!! + " " + getString(R.string.frag_where_tv_mmk)
                moneyWithPromoCode.visibility = View.VISIBLE
                moneyWithPromoCode.text = "" + deliveryResponse!!.finalFare!! + " " + getString(R.string.frag_where_tv_mmk)
            }

            // The avatar URL is the prefix stored under "pref_5" in SecurePref joined with
            // driverAvatar; the placeholder shows while loading.
            Picasso.get()
                .load(SecurePref.getInstance().getString("pref_5", "") + deliveryResponse!!.driverAvatar)
                .placeholder(R.drawable.ic_userprofile)
                .into(avatar)
        }

        commentFourAndFiveStar.add(getString(R.string.comment_rating_great_customer_service))
        commentFourAndFiveStar.add(getString(R.string.comment_rating_comfortable_ride))
        commentFourAndFiveStar.add(getString(R.string.comment_rating_all_went_well))
        commentFourAndFiveStar.add(getString(R.string.comment_rating_great_beyond_expectations))
        commentOneAndTwoStar.add(getString(R.string.comment_rating_vehicle_cleanliness_lacking))
        commentOneAndTwoStar.add(getString(R.string.comment_rating_vehicle_needs_to_be_repair))
        commentOneAndTwoStar.add(getString(R.string.comment_rating_dangerous_driving_behavior))
        commentOneAndTwoStar.add(getString(R.string.comment_rating_bad_customer_service))
        commentThreeStar.add(getString(R.string.it_was_ok))

        // Starts empty because adapterData has no items yet; the rating listener fills it.
        commentContentAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            adapterData
        )
        commentContentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        commentSelection.adapter = commentContentAdapter
    }

    private fun ratingBooking(
        bookingId: Long, ratingScore: Int,
        comment: String?, remark: String?
    ) {
        // The JSON always carries delivery and rating_score; rating_type and rating_note are added
        // only when non-empty, so a blank remark is omitted rather than sent as "".
        if (pLoading != null) {
            pLoading!!.show()
        }
        val data = JsonObject()
        data.addProperty("delivery", bookingId)
        data.addProperty("rating_score", ratingScore)
        if (comment != null && comment.isNotEmpty()) {
            data.addProperty("rating_type", comment)
        }
        if (remark != null && remark.isNotEmpty()) {
            data.addProperty("rating_note", remark)
        }

        val application = CustomerApplication.getInstance()
        // The request is authorised with the access token held by CustomerApplication.
        ratingCall = apiEndpoint.ratingBooking(application.accessToken, data)
        if (ratingCall != null) {
            ratingCall!!.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    pLoading?.close()
                    // onDestroy cancels a pending call, so a failure caused by that cancel shows
                    // no toast.
                    if (ratingCall != null
                        && !ratingCall!!.isCanceled()
                    ) {
                        Toast.makeText(this@RatingBookingActivity, getString(R.string.cannot_rating),
                            Toast.LENGTH_LONG).show()
                    }
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only HTTP 200 counts as success; any other code, including other 2xx codes
                    // such as 201, takes the error branch and shows the toast.
                    if (response.code() == 200
                        && response.isSuccessful()
                    ) {
                        pLoading?.close()

                        Log.d("BaseActivity", "oncompletedreceiver ")

                        // Marks the booking completed and no longer new before going back to
                        // MainActivity.
                        GetRideManagement.getInstance(this@RatingBookingActivity).setIsBookingCompleted(true)
                        GetRideManagement.getInstance(this@RatingBookingActivity).setIsNewBooking(false)

                        val intent = Intent(this@RatingBookingActivity,
                            MainActivity::class.java)
                        // CLEAR_TOP removes activities above an existing MainActivity in the
                        // stack, and finish drops this screen as well.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        finish()
                    } else {
                        pLoading?.close()
                        Toast.makeText(this@RatingBookingActivity, getString(R.string.cannot_rating),
                            Toast.LENGTH_LONG).show()
                    }
                }
            })
        }
    }

    @SuppressLint("InflateParams")
    private fun showDetailDialog() {
        // Builds a fresh detail view on each tap; the fields are read from deliveryResponse at
        // that moment.
        val detailView = LayoutInflater.from(this).inflate(R.layout.dialog_trip_detail, null)
        val pickUp = detailView.findViewById<TextView>(com.getride.customer.R.id.pickUp)
        val dropOff = detailView.findViewById<TextView>(com.getride.customer.R.id.dropOff)
        val dropOffTitle = detailView.findViewById<TextView>(com.getride.customer.R.id.dropOffTitle)
        val distance = detailView.findViewById<TextView>(com.getride.customer.R.id.distance)
        val distanceLayout = detailView.findViewById<LinearLayout>(com.getride.customer.R.id.distanceLayout)
        val amount = detailView.findViewById<TextView>(R.id.amount)
        val promoDiscount = detailView.findViewById<TextView>(R.id.promoDiscount)
        val totalDischarge = detailView.findViewById<TextView>(R.id.totalDischarge)
        val promoCodeLayout = detailView.findViewById<LinearLayout>(com.getride.customer.R.id.promoCodeLayout)
        val close = detailView.findViewById<ImageView>(R.id.close)

        if (deliveryResponse != null) {
            // A rental booking shows the package title in place of a drop-off address and hides
            // the distance row.
            if (deliveryResponse!!.rentalPackage != null) {
                val rentalPackageResponse = deliveryResponse!!.rentalPackage
                dropOffTitle.text = getString(R.string.search_driver_rental_title)
                if (rentalPackageResponse.title != null) {
                    dropOff.text = rentalPackageResponse.title
                }
                distanceLayout.visibility = View.GONE

            } else {
                var dropOffText: String? = null
                if (deliveryResponse!!.dropOffName != null
                    && deliveryResponse!!.dropOffName!!.isNotEmpty()) {
                    // When the place name equals the address ignoring case and surrounding spaces,
                    // only the address is shown, e.g. " Airport" against "airport"; otherwise the
                    // name goes above the address on its own line.
                    dropOffText = if (deliveryResponse!!.dropOffName!!.trim().equals(deliveryResponse!!.dropOffAddress!!.trim(), ignoreCase = true)) {
                        deliveryResponse!!.dropOffAddress
                    } else {
                        deliveryResponse!!.dropOffName + "\n" + deliveryResponse!!.dropOffAddress
                    }
                } else {
                    dropOffText = deliveryResponse!!.dropOffAddress
                }

                dropOff.text = dropOffText
                if (deliveryResponse!!.deliveryDistance != null) {
                    // Unlike the header, the distance here is not rounded, so 3.456 shows as
                    // "3.456" plus the km string.
                    distance.text = "" + deliveryResponse!!.deliveryDistance!!.toDouble() + " " + getString(R.string.frag_where_tv_km)
                }
            }

            var pickUpText: String? = null
            if (deliveryResponse!!.pickUpName != null
                && deliveryResponse!!.pickUpName!!.isNotEmpty()) {
                pickUpText = if (deliveryResponse!!.pickUpName!!.trim().equals(deliveryResponse!!.pickUpAddress!!.trim(), ignoreCase = true)) {
                    deliveryResponse!!.pickUpAddress
                } else {
                    deliveryResponse!!.pickUpName + "\n" + deliveryResponse!!.pickUpAddress
                }
            } else {
                pickUpText = deliveryResponse!!.pickUpAddress
            }

            pickUp.text = pickUpText
            if (deliveryResponse!!.finalFare != null) {
                // Truncates the fare to a whole number, e.g. 4000.7 shows as 4000.
                amount.text = "" + deliveryResponse!!.finalFare!!.toInt() + " " + getString(R.string.frag_where_tv_mmk)
            }

            // The promo rows appear only when a promo code exists; the discount is usualFare minus
            // finalFare, e.g. 5000 − 4000 = 1000.
            if (deliveryResponse!!.promoCode != null
                && deliveryResponse!!.promoCode!!.isNotEmpty()) {
                promoCodeLayout.visibility = View.VISIBLE
                totalDischarge.text = "" + deliveryResponse!!.usualFare!!
                promoDiscount.text = "" + (deliveryResponse!!.usualFare!! - deliveryResponse!!.finalFare!!)
            }
        }

        // Reads the dialog field when clicked, so it dismisses whichever dialog was created most
        // recently.
        close.setOnClickListener {
            if (dialog != null) {
                dialog!!.dismiss()
            }
        }

        // Replaces any earlier dialog reference, and each tap creates and shows a new dialog.
        dialog = AlertDialog.Builder(this).setView(detailView).create()
        if (dialog != null) {
            dialog!!.show()
        }

    }

    /**
     * Going back skips rating and returns to MainActivity, clearing activities above it and
     * finishing this one.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        // Cancelling makes the enqueued callback report a cancel, which its onFailure uses to
        // suppress the error toast.
        if (ratingCall != null && !ratingCall!!.isCanceled) {
            ratingCall!!.cancel()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like back; the super result is still returned afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
