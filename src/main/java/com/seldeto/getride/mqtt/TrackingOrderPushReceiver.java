package com.seldeto.getride.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seldeto.getride.application.Common;
import com.seldeto.getride.models.DeliveryStatus;
import com.seldeto.getride.ui.fragments.order.TrackingOrderActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TrackingOrderActivity's receiver for the MQTT messages that DriverLocationService sends again on
 * Common.BROADCAST_ACTION_STRING. Driver positions reach the screen by local broadcast; here a
 * driver-arrived status leaves the screen, as the screen's FCM listener does.
 */
public class TrackingOrderPushReceiver extends BroadcastReceiver {

    private static final String TAG = TrackingOrderPushReceiver.class.getSimpleName();

    private final TrackingOrderActivity activity;

    public TrackingOrderPushReceiver(TrackingOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isFinishing() || activity.isDestroyed()
                || !Common.STATUS_DELIVERY.equals(intent.getStringExtra(Common.MESSAGE_TYPE))) {
            return;
        }
        try {
            String status = new JSONObject(intent.getStringExtra(Common.MESSAGE_PARAM)).getString(Common.STATUS_DELIVERY);
            Log.d(TAG, "onReceive: delivery status " + status);
            if (DeliveryStatus.STATUS_ARRIVED.equals(status)) {
                activity.onBackPressed();
            }
        } catch (JSONException e) {
            Log.e(TAG, "onReceive: " + e.getMessage());
        }
    }
}
