/*
 * Receives Firebase Cloud Messaging pushes for the customer app, shows each one as a system
 * notification and, for delivery pushes, opens a screen chosen by the delivery status.
 * onMessageReceived handles the notification payload first and then the data payload. The data
 * payload either goes down the admin_push path (local broadcast, unread counter, launcher badge)
 * or is parsed as a DeliveryResponse. A delivery push reaches openActivity only when it is newer
 * than the id and status stored in FastSave under latest_delivery_id_no and
 * latest_delivery_status. State shared across pushes lives in FastSave, in GetRideManagement and
 * in the process-wide listener set through setListener.
 */
package com.seldeto.getride.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.seldeto.getride.R
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.activities.OrderStatusActivity
import com.seldeto.getride.ui.activities.RatingBookingActivity
import com.seldeto.getride.ui.fragments.order.TrackingOrderActivity
import com.seldeto.getride.utilities.FastSave
import com.seldeto.getride.utilities.Logger

import me.leolin.shortcutbadger.ShortcutBadger

class CustomerFCMService() : FirebaseMessagingService() {

    /**
     * Called only for delivery status "d13", and only while a listener is registered; otherwise
     * MainActivity is opened instead.
     */
    interface FCMListener {
        fun onDeliveryArrived(status: String)
    }


    /**
     * Both fields are reassigned on every pushNoti call, so they hold only the objects from the
     * latest notification.
     */
    private var mNotificationManager: NotificationManager? = null
    private var notificationUtils: NotificationUtils? = null
    private val gson = Gson()


    /**
     * Every launch adds FLAG_ACTIVITY_NEW_TASK because a service is not an Activity context;
     * CLEAR_TASK then replaces whatever task the app already had.
     */
    private fun openActivity(deliveryResponse: DeliveryResponse) {
        Logger.d(TAG, "open activity")
        when (deliveryResponse.deliveryStatus) {
            "d6" -> {
                // Resetting the flag lets a later "d9" push open its screen, since "d9" is skipped
                // while the flag is true.
                FastSave.getInstance().saveBoolean("is_shown_incomplete", false)
                val intent = Intent(this, TrackingOrderActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
            "d8" -> {
                GetRideManagement.getInstance(applicationContext).setIsBookingCompleted(true)
                GetRideManagement.getInstance(applicationContext).setIsNewBooking(false)
                val intent = Intent(applicationContext, RatingBookingActivity::class.java)
                intent.putExtra("delivery.status.key", deliveryResponse.deliveryStatus)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
            "d9" -> {
                Log.d(TAG, "onReceive: is_shown_incomplete" + FastSave.getInstance().getBoolean("is_shown_incomplete", false))
                // When the flag is set, "d9" opens nothing, but onMessageReceived still stores
                // this push's id and status afterwards.
                if (FastSave.getInstance().getBoolean("is_shown_incomplete", false)) return
                Log.d(TAG, "onReceive: incomplete---")
                GetRideManagement.getInstance(applicationContext).setIsBookingCompleted(true)
                GetRideManagement.getInstance(applicationContext).setIsNewBooking(false)
                val intent = Intent(applicationContext, OrderStatusActivity::class.java)
                intent.putExtra("delivery.status.key", deliveryResponse.deliveryStatus)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
            "d13" -> {
                // Copies the companion's mutable var so the null check smart-casts and the same
                // instance is used for the call.
                val listener = listener
                if (listener != null) {
                    Log.d("listener_not_null", "blah blah")
                    listener.onDeliveryArrived(deliveryResponse.deliveryStatus)
                } else {
                    Log.d("listener_null", "main blah blah")
                    openMain()
                }

            }
            else -> openMain()
        }
    }

    fun openMain() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * The notification payload is handled before the data payload, so a message carrying both is
     * posted twice; because pushNoti always uses id 0, the second replaces the first.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.e(TAG, "onMessageReceived" + remoteMessage.data.toString())

        if (remoteMessage.notification != null) {
            Log.e(TAG, "onMessageReceived  notification >> " + remoteMessage.notification!!)
            // Either the title or the body may be missing; it is then shown as null in the log.
            Log.e(TAG, "onMessageReceived  notification title >> " + remoteMessage.notification!!.title)
            Log.e(TAG, "onMessageReceived  notification body >> " + remoteMessage.notification!!.body)
            pushNoti(
                remoteMessage.notification!!.title,
                remoteMessage.notification!!.body,
                remoteMessage.notification!!.body
            )
        }

        if (remoteMessage.data == null || remoteMessage.data.isEmpty()) return
        // An admin push is shown, broadcast within the app and counted as unread.
        if (remoteMessage.data["type"] != null && remoteMessage.data["type"] == "admin_push") {
            Log.d(TAG, "onMessageReceived: admin_push " + remoteMessage.data)
            pushNoti(
                remoteMessage.data["title"],
                remoteMessage.data["content"],
                remoteMessage.data["content"]
            )

            val notification = com.seldeto.getride.models.Notification()
            val mNotiSubject = remoteMessage.data["title"]
            val mNotiContent = remoteMessage.data["content"]
            notification.apply {
                subject = mNotiSubject
                content = mNotiContent
            }
            // Only receivers registered with LocalBroadcastManager for the action
            // "pushNotification" get this model.
            val pushNotification = Intent("pushNotification")
            pushNotification.putExtra("content", notification)
            // sending push request data
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(pushNotification)
            // Read-then-write increment: a stored count of 4 is saved as 5, and the launcher badge
            // is set to 5 as well.
            val unreadCount = GetRideManagement.getInstance(applicationContext).countUnreadNotification
            GetRideManagement.getInstance(applicationContext).countUnreadNotification = unreadCount + 1
            ShortcutBadger.applyCount(applicationContext, unreadCount + 1)
        } else if (remoteMessage.data["content"] != null) {
            Log.e(TAG, "delivery push")

            val strDeliveryResponse = remoteMessage.data["content"]
            val deliveryResponse: DeliveryResponse = gson.fromJson(strDeliveryResponse, DeliveryResponse::class.java)
            // Saved before the duplicate check, so even a repeated push refreshes the stored
            // response.
            FastSave.getInstance().saveDeliveryResponse(deliveryResponse)

            val deliveryStatus = deliveryResponse.deliveryStatus
            val deliveryId = deliveryResponse.id

            // A missing status throws a NullPointerException here, as a missing id does at the
            // server-id log below.
            Log.d(TAG, "handleIntent: delivery status " + deliveryStatus!!)
            // Delivery pushes show the title as the notification title, the text and the expanded
            // text alike.
            pushNoti(
                remoteMessage.data["title"],
                remoteMessage.data["title"],
                remoteMessage.data["title"]
            )
            Log.d(
                TAG,
                "delivery_arrived: local id " + FastSave.getInstance()
                    .getLong("latest_delivery_id_no", 0L)
            )
            Log.d(
                TAG,
                "delivery_arrived: local status  " + FastSave.getInstance()
                    .getString("latest_delivery_status", "")
            )
            Log.d(TAG, "delivery_arrived: server id  " + deliveryId!!)
            Log.d(TAG, "delivery_arrived: server status  $deliveryStatus")
            // Duplicate filter against the stored id, which defaults to 0. With stored id 40 and
            // status "d6": id 41 opens a screen; id 40 with "d8" opens one; id 40 with "d6" opens
            // nothing; id 39 opens nothing.
            if (deliveryId > FastSave.getInstance().getLong("latest_delivery_id_no", 0L)) {
                Log.d(TAG, "delivery_arrived: not same id")
                openActivity(deliveryResponse)
                FastSave.getInstance().saveLong("latest_delivery_id_no", deliveryId)
                FastSave.getInstance().saveString("latest_delivery_status", deliveryStatus)
            } else {
                if (deliveryId == FastSave.getInstance().getLong("latest_delivery_id_no", 0L)) {
                    if (FastSave.getInstance().getString("latest_delivery_status", "") == deliveryStatus) {

                    } else {
                        openActivity(deliveryResponse)
                        FastSave.getInstance().saveLong("latest_delivery_id_no", deliveryId)
                        FastSave.getInstance().saveString("latest_delivery_status", deliveryStatus)
                        Log.d(TAG, "delivery_arrived: same id and not status")
                    }
                }
            }
            // Runs on every path, so an older id such as 39 still overwrites the stored 40 and its
            // status.
            FastSave.getInstance().saveLong("latest_delivery_id_no", deliveryId)
            FastSave.getInstance().saveLong("latest_delivery_api_id", deliveryId)
            FastSave.getInstance().saveString("latest_delivery_status", deliveryStatus)
        }
    }

    /**
     * Builds and posts a high-priority, auto-cancelling notification with the default sound;
     * tapping it opens MainActivity.
     */
    private fun pushNoti(title: String?, content: String?, message: String?) {
        // The message may be null, as for an admin push without content; the notification is shown all the same.
        Log.i(TAG, "push noti method" + message)
        notificationUtils = NotificationUtils(applicationContext)

        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on API 26 and later, where notifications need a channel; the builder below
            // posts to the channel named by R.string.admin_channel_id.
            notificationUtils!!.setupChannels(mNotificationManager, this)
        }
        val intent = Intent(this, MainActivity::class.java)
        // MainActivity reads this extra to tell that it was relaunched from a notification.
        intent.putExtra(EXTRA_RELAUNCH_ACTIVITY, true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        //Set sound of notification
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous notification's
        // PendingIntent and makes a new one each time.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        val remoteViews = RemoteViews(packageName, R.layout.push_notify_view).also {
            it.setTextViewText(R.id.notification_title, getString(R.string.app_name))
            it.setTextViewText(R.id.notification_text, message)
        }
        val notification = NotificationCompat.Builder(
            this,
            getString(R.string.admin_channel_id)
        ).also {
            it.setSmallIcon(R.drawable.ic_noti)
            it.setContentTitle(title)
            it.setContentText(content)
            // The expanded view shows the message, which for delivery pushes is the title again.
            it.setStyle(NotificationCompat.BigTextStyle().bigText(message))
            it.setAutoCancel(true)
            it.setSound(uri)
            it.setPriority(NotificationCompat.PRIORITY_HIGH)
            it.setContentIntent(pendingIntent)
        }.build()

        // Notification id 0 is fixed, so each new notification replaces the one before and only
        // the latest stays visible.
        mNotificationManager!!.notify(0, notification)


    }

    companion object {
        /**
         * Static, so it holds one listener for the whole process until setListener replaces or
         * clears it.
         */
        private var listener: FCMListener? = null
        private var TAG = "CustomerFCM"
        // The relaunch extra that MainActivity reads
        val EXTRA_RELAUNCH_ACTIVITY = "is_reopen"

        /**
         * Passing null clears the listener, and "d13" pushes then fall back to MainActivity.
         */
        fun setListener(fcmListener: FCMListener?) {
            listener = fcmListener
        }
    }


}
