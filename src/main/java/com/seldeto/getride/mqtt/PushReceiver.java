package com.seldeto.getride.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seldeto.getride.application.Common;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.models.DeliveryStatus;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.utilities.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MainActivity's receiver for the MQTT messages that DriverLocationService sends again on
 * Common.BROADCAST_ACTION_STRING (extras "type" and "params", the params object as JSON text).
 * Delivery statuses go to MainActivity's hooks; on screen-on the lost-location listener is told
 * when location is off.
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = PushReceiver.class.getSimpleName();

    public interface LostLocationListener {
        void onLostLocation();
    }

    private static LostLocationListener lostLocationListener;

    private final MainActivity activity;

    public PushReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public static void setLostLocationListener(LostLocationListener listener) {
        lostLocationListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            if (lostLocationListener != null && !AppUtils.getInstance().isLocationEnabled(context)) {
                lostLocationListener.onLostLocation();
            }
            return;
        }
        // Late messages must not change screens of a destroyed activity
        if (activity.isOnDestroyCalled() || activity.lastDelivery == null
                || !Common.STATUS_DELIVERY.equals(intent.getStringExtra(Common.MESSAGE_TYPE))) {
            return;
        }
        String status;
        try {
            status = new JSONObject(intent.getStringExtra(Common.MESSAGE_PARAM)).getString(Common.STATUS_DELIVERY);
        } catch (JSONException e) {
            Log.e(TAG, "onReceive: " + e.getMessage());
            return;
        }
        Log.d(TAG, "onReceive: delivery status " + status);
        activity.lastDelivery.setDeliveryStatus(status);
        switch (status) {
            case DeliveryStatus.PICKUP_STATUS:
                activity.onAcceptDriverReceiver();
                break;
            case DeliveryStatus.COMPLETED_STATUS:
                // The rating screen opens once per booking, as in MainActivity.navigateToScreen
                if (GetRideManagement.getInstance(context).isNewBooking()
                        && !GetRideManagement.getInstance(context).isBookingCompleted()) {
                    activity.onCompletedAfterDisconnect();
                }
                break;
        }
    }
}
