/*
 * Shows the waiting screen for a booked delivery, where the user can open the sliding menu or
 * cancel the order after confirming. initData reads the delivery from the arguments, builds the
 * presenter and registers a local broadcast receiver that hands that delivery to the host activity
 * whenever a "no.courier.mqtt" broadcast arrives. A confirmed cancellation goes to the presenter,
 * which calls back showLoading, hideLoading, cancelOrderSuccess or showInvalidToken. On success
 * the fragment tells the host, updates the stored booking flags and opens OrderStatusActivity.
 */
package com.seldeto.getride.ui.fragments.driver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.seldeto.getride.R
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.dialog.DialogUtil
import com.seldeto.getride.dialog.ProgressDialogLoading
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.models.Driver
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.activities.OrderStatusActivity
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.utilities.AppUtils
import com.seldeto.getride.utilities.FastSave
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

class WaitingDriverFragment : BaseFragment(),
		WaitingDriverContract.View {

	/**
	 * All three are created in initData, which has to run before onDestroy and onDestroyView,
	 * because those read mPresenter and mNoCourierReceiver.
	 */
	private lateinit var mLoading: ProgressDialogLoading
	private lateinit var mPresenter: WaitingDriverPresenter
	private lateinit var mNoCourierReceiver: BroadcastReceiver

	/**
	 * Both listeners are taken from the host activity in onAttach and stay null if that cast
	 * fails, so the calls made through them do nothing.
	 */
	private var mListener: WaitingDriverListener? = null
	private var cancelListener: SearchDriverFragment.SearchDriverFragmentListener? = null

	/**
	 * Stays null when no arguments were passed, and then a confirmed cancellation sends no
	 * request.
	 */
	private var deliveryResponse: DeliveryResponse? = null

	/**
	 * The host activity implements this to react when the no-courier broadcast is received.
	 */
	interface WaitingDriverListener {
		fun onNoCourier(delivery: DeliveryResponse?)
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_waiting_driver
	}

	override fun initView(root: View) {}

	@SuppressLint("CheckResult")
	override fun initActions() {
		val menu = requireView().findViewById<ImageButton>(R.id.menu)
		menu.setOnClickListener {
			(activity as MainActivity).openSlidingMenu()
		}

		val cancelOrderBtn = requireView().findViewById<Button>(R.id.cancelOrder)
		// Only the first click in each 800 ms window gets through, so quick repeated taps open one
		// dialog; for example, taps at 0, 300 and 900 ms open dialogs at 0 and 900 ms.
		RxView.clicks(cancelOrderBtn)
				.throttleFirst(800, TimeUnit.MILLISECONDS)
				.subscribe {
					// Ask the user to confirm the cancellation
					AlertDialog.Builder(context!!)
							.setTitle(getString(R.string.frag_tracking_cancel_order))
							.setMessage(R.string.frag_tracking_ask_cancel_order)
							.setPositiveButton(R.string.dialog_order_ok_button) { _, _ ->
								if (AppUtils.getInstance().isOnline(context)) {
									// An offline device gets the network alert instead of a
									// request.
									if (deliveryResponse != null) {
										mPresenter.cancelOrder(deliveryResponse!!.id)
									}
								} else {
									DialogUtil.alertNetwork(context)
								}
							}
							.setNegativeButton(R.string.dialog_order_cancel_button_) { _, _ -> }
							.show()
				}
	}

	override fun initData() {
		mLoading = ProgressDialogLoading(context!!)
		mPresenter = WaitingDriverPresenter(context, this)
		if (arguments != null) {
			// Uses the same key that newInstance writes.
			deliveryResponse = requireArguments().getParcelable(DELIVERY_RESPONSE_KEY)
		}

		// Create the Receiver
		mNoCourierReceiver = object : BroadcastReceiver() {
			// The intent's contents are ignored, and any broadcast with this action forwards the
			// stored delivery.
			override fun onReceive(context: Context, intent: Intent) {
				if (mListener != null) {
					mListener!!.onNoCourier(deliveryResponse)
				}
			}
		}
		// Registered with the local broadcast manager, so it receives only broadcasts sent inside
		// this app's process.
		LocalBroadcastManager.getInstance(context!!).registerReceiver(
				mNoCourierReceiver,
				IntentFilter("no.courier.mqtt")
		)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		try {
			// If the activity lacks either interface, the exception is logged, and the listeners
			// that were not yet assigned stay null.
			mListener = activity as WaitingDriverListener?
			cancelListener = activity as SearchDriverFragment.SearchDriverFragmentListener
		} catch (e: ClassCastException) {
			Log.e(TAG, "onAttach: " + e.message)
		}
	}

	override fun onDestroy() {
		// Cancels any cancel request still running before the presenter and its view go away.
		mPresenter.stop()
		super.onDestroy()
	}

	override fun onDestroyView() {
		// Unregister
		LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mNoCourierReceiver)
		super.onDestroyView()
	}

	override fun showLoading() {
		mLoading.show()
	}

	override fun hideLoading() {
		mLoading.hide()
	}

	/**
	 * The returned delivery status is passed to OrderStatusActivity under "delivery.status.key".
	 */
	override fun cancelOrderSuccess(deliveryStatus: String) {
		cancelListener?.onCancelOrder()

		// Save new booking is completed
		FastSave.getInstance().saveBoolean("is_shown_incomplete", true)
		// Marks the booking as completed and no longer new.
		GetRideManagement.getInstance(activity).setIsBookingCompleted(true)
		GetRideManagement.getInstance(activity).setIsNewBooking(false)
		val i = Intent(activity, OrderStatusActivity::class.java)
		i.putExtra("delivery.status.key", deliveryStatus)
		// CLEAR_TOP together with NEW_TASK makes OrderStatusActivity start with the activities
		// above it in the task removed.
		i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
		startActivity(i)
	}

	override fun showInvalidToken() {
		// Calls the app's token handling and then closes the host activity if it is still
		// attached.
		AppUtils.getInstance().invalidToken(context)
		if (activity != null) {
			activity!!.finish()
		}
	}

	companion object {
		const val TAG = "WaitingDriverFragment"
		const val DELIVERY_RESPONSE_KEY = "delivery.response.key"
		private const val DRIVER_KEY = "driver.key"
		/**
		 * Packs the delivery and the driver as parcelables under their keys in the fragment's
		 * arguments.
		 */
		fun newInstance(delivery: DeliveryResponse, driver: Driver): WaitingDriverFragment {
			val bundle = Bundle()
			bundle.putParcelable(DELIVERY_RESPONSE_KEY, delivery)
			bundle.putParcelable(DRIVER_KEY, driver)
			val waitingDriverFragment = WaitingDriverFragment()
			waitingDriverFragment.arguments = bundle
			return waitingDriverFragment
		}
	}
}
