/*
 * Runs a sticky background service that holds one MQTT connection and turns messages on a per-user
 * topic into app broadcasts. onCreate builds the topic from the access token, sets connect options
 * from secure preferences, connects, and arms an alarm-driven keep-alive receiver that reconnects
 * when the link is down and reschedules itself. Bound screens talk to it through a Messenger to
 * register broadcast actions that receive every raw message, or to replace the subscribed topic.
 * Each message on the current topic is first sent raw to all registered actions, then decoded by
 * type into local broadcasts for driver position or delivery status.
 */
package com.seldeto.getride.mqtt;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seldeto.getride.R;
import com.seldeto.getride.application.Common;
import com.seldeto.getride.application.CustomerApplication;
import com.seldeto.getride.models.Driver;
import com.seldeto.getride.utilities.AppUtils;
import com.telnetro.prefsecure.SecurePref;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's MQTT service, started and bound by MainActivity and TrackingOrderActivity (through
 * the Messenger from onBind) and stopped on logout.
 */
public class DriverLocationService extends Service implements MqttCallbackExtended {

    private static final String TAG = DriverLocationService.class.getSimpleName();

    private Connection connection;
    private PingKeepAliveReceiver pingKeepAliveReceiver = new PingKeepAliveReceiver();

    private MqttConnectOptions connectOptions;
    /**
     * Set in onCreate and replaced by what-1 messages; messageArrived only handles messages on its
     * current value, so messages on an earlier topic are dropped even while still subscribed.
     */
    private static String TOPIC_DRIVER_LOCATION;
    /**
     * QoS 1 means the broker delivers at least once, so the same message may arrive more than
     * once.
     */
    private static final int QOS = 1;
    private String clientId = null;

    public static final String DRIVER_LATITUDE_KEY = "driver.latitude.key";
    public static final String DRIVER_LONGITUDE_KEY = "driver.longitude.key";
    public static final String DRIVER_DELIVERY_ID_KEY = "driver.delivery.id.key";
    public static final String DRIVER_LOCATION_INTENT_FILTER = "driver.location.mqtt";
    public static final String FOUND_DRIVER_INTENT_FILTER = "found.driver.mqtt";
    public static final String COMPLETED_DELIVERY_INTENT_FILTER = "completed.delivery.mqtt";
    public static final String NO_COURIER_INTENT_FILTER = "no.courier.mqtt";
    public static final String DELIVERY_STATUS_KEY = "delivery.status.key";
    public static final String DRIVER_INFO_KEY = "driver.info.service";
    /**
     * Action of the private keep-alive alarm broadcast, registered in onCreate and matched by the
     * PendingIntent built in scheduleNextPing.
     */
    private static final String PING_RECEIVER_INTENT_FILTER = "driver.location.ping.receiver";

    /**
     * Values of the payload's type field that messageArrived decodes further; messages of any
     * other type only reach the registered push actions.
     */
    private static final String LOCATION_TYPE = "driver_location";
    private static final String DELIVERY_TYPE = "delivery_status";

    // Broadcast actions registered by bound screens (what 0); each message is also sent on them
    private final List<String> pushActions = new ArrayList<>();
    /**
     * The Handler is created while the service is constructed on the main thread, so incoming
     * Messenger messages are handled on the main looper.
     */
    private final Messenger messenger = new Messenger(new IncomingHandler());

    public DriverLocationService() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /**
     * Messages from bound screens: what 0 registers the broadcast action in "intentname", what 1
     * subscribes the topic in "topic". Each is answered with the same what on replyTo.
     */
    private class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 0:
                    // String.valueOf turns a missing intentname into the text "null", which would
                    // then be registered as an action.
                    String action = String.valueOf(data.getCharSequence("intentname"));
                    // Duplicate actions are skipped, so each registered action gets one copy of
                    // every message.
                    if (!pushActions.contains(action)) {
                        pushActions.add(action);
                    }
                    break;
                case 1:
                    TOPIC_DRIVER_LOCATION = String.valueOf(data.getCharSequence("topic"));
                    // If the link is down now, the new topic is subscribed by connectComplete on
                    // the next connect or reconnect.
                    if (connection.isConnected()) {
                        connection.subscribe(TOPIC_DRIVER_LOCATION, QOS);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    // Unknown what codes return here, so no reply is sent for them.
                    return;
            }
            // The reply carries only the same what code as an acknowledgement, with no data.
            if (msg.replyTo != null) {
                try {
                    msg.replyTo.send(Message.obtain(null, msg.what));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void makeConnection() {
        // Passing the service itself as callback routes connectComplete and messageArrived events
        // to the methods below.
        connection.connect(connectOptions, this);
    }

    // Wakes the keep-alive receiver after the given number of seconds
    private synchronized void scheduleNextPing(int keepAliveInSeconds) {
        AlarmManager pingAlarmMgr = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
        Intent pingKeepAliveIntent = new Intent(PING_RECEIVER_INTENT_FILTER);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(),
                1, pingKeepAliveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // With KEEP_ALIVE 60 the alarm fires 1000 * 60 = 60000 ms after now; set replaces any
        // earlier alarm for the same PendingIntent, so only one ping is ever pending, and
        // RTC_WAKEUP wakes the device for it.
        pingAlarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * keepAliveInSeconds), alarmIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String token = CustomerApplication.getInstance().getAccessToken();
        // Strips the "Token " prefix so the topic holds only the raw token; a token without that
        // prefix is used as is.
        token = token.replace("Token ", "");
        TOPIC_DRIVER_LOCATION = "getride/" + token;

        connectOptions = new MqttConnectOptions();
        // Automatic reconnect plus a persistent session (clean session off) lets the broker keep
        // the subscription and queued QoS 1 messages across drops, but only for this client id,
        // which onCreate generates anew each time.
        connectOptions.setAutomaticReconnect(true);
        connectOptions.setCleanSession(false);
        // Seconds; the same value spaces the alarms in scheduleNextPing.
        connectOptions.setKeepAliveInterval(MQTTConstants.KEEP_ALIVE);
        connectOptions.setConnectionTimeout(MQTTConstants.MAX_TIME_OUT);
        // Credentials and broker host come from SecurePref, with missing entries falling back to
        // empty strings.
        connectOptions.setUserName(SecurePref.getInstance().getString("pref_3", ""));
        connectOptions.setPassword(SecurePref.getInstance().getString("pref_4", "").toCharArray());

        clientId = MqttClient.generateClientId();
        connection = Connection.createConnection(clientId, SecurePref.getInstance().getString("pref_2", ""), MQTTConstants.PORT,
                this.getApplicationContext(), false);

        // Connecting is asynchronous and its outcome arrives in connectComplete; the receiver is
        // registered before the first alarm is armed so that alarm is heard.
        makeConnection();
        registerReceiver(pingKeepAliveReceiver, new IntentFilter(PING_RECEIVER_INTENT_FILTER));
        scheduleNextPing(MQTTConstants.KEEP_ALIVE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection is closed before the receiver is unregistered, while the receiver can
        // still see a connection object.
        connection.disconnect();
        unregisterReceiver(pingKeepAliveReceiver);
        Log.e(TAG, "onDestroy: " );
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
     * again and opens a new connection under a new client id.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * Runs after the first connect and after each automatic reconnect, so the current topic is
     * subscribed again every time.
     */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        //subscribe to topic
        Log.i(TAG, "connectComplete: ");
        connection.subscribe(TOPIC_DRIVER_LOCATION, QOS);
    }

    /**
     * Nothing is done here; automatic reconnect and the keep-alive alarm handle recovery.
     */
    @Override
    public void connectionLost(Throwable cause) {

    }

    /**
     * A payload that is not JSON, or that lacks type or params, makes JSONObject throw, and the
     * exception leaves this method before any broadcast is sent.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) throws JSONException {
        //sent broadcast to show location driver
        Log.i(TAG, "messageArrived: " + topic);
        if (topic.equals(TOPIC_DRIVER_LOCATION)) {
            String payload = new String(message.getPayload());
            JSONObject jsonObject = new JSONObject(payload);
            String type = jsonObject.getString("type");
            Log.i(TAG, "messageArrived: " + jsonObject.toString());
            JSONObject params = jsonObject.getJSONObject("params");
            // Raw type and params go to every registered action through a global sendBroadcast,
            // before the type-specific decoding below.
            for (String action : pushActions) {
                Intent pushIntent = new Intent(action);
                pushIntent.putExtra(Common.MESSAGE_TYPE, type);
                pushIntent.putExtra(Common.MESSAGE_PARAM, params.toString());
                sendBroadcast(pushIntent);
            }
            switch (type) {
                case LOCATION_TYPE:
                    Log.i("DriverLocation Location", payload);
                    // delivery_id is read before the location, so a location message without it
                    // throws even if its location is valid.
                    int deliveryId = params.getInt("delivery_id");
                    String locationStr = params.getString("location");
                    // The location is "lat,lng": for example "10.5,106.7" gives latitude 10.5 and
                    // longitude 106.7; fewer than two parts sends nothing.
                    String[] split = TextUtils.split(locationStr, ",");
                    if (split != null && split.length > 1) {
                        double latitude = Double.parseDouble(split[0]);
                        double longitude = Double.parseDouble(split[1]);
                        Log.d(TAG, "DRIVER_LOCATION messageArrived: " + latitude + " " + longitude);
                        Intent intent = new Intent(DRIVER_LOCATION_INTENT_FILTER);
                        intent.putExtra(DRIVER_LATITUDE_KEY, latitude);
                        intent.putExtra(DRIVER_LONGITUDE_KEY, longitude);
                        intent.putExtra(DRIVER_DELIVERY_ID_KEY, deliveryId);
                        // The decoded position goes out through LocalBroadcastManager, so only
                        // receivers inside this app see it.
                        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
                    }
                    break;
                case DELIVERY_TYPE:
                    // Any type other than the two handled here gets no further processing beyond
                    // the raw broadcasts above.
                    String deliveryStatus = params.getString("delivery_status");
                    sendBroadcastDeliveryStatus(deliveryStatus, params);
                    break;
            }
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

    /**
     * Maps status codes to local broadcasts: d4 carries driver details, d5 carries nothing, d8 and
     * d9 share one action with the code as an extra, and any other code sends nothing.
     */
    private void sendBroadcastDeliveryStatus(String status, JSONObject params) {
        Driver driverInfo;
        switch (status) {
            case "d4":
                try {
                    driverInfo = new Driver();
                    // A missing driver object or field is caught below and logged, so no
                    // found-driver broadcast goes out for that message.
                    JSONObject jsonDriver = params.getJSONObject("driver");
                    driverInfo.setFullname(AppUtils.getInstance().getText(jsonDriver.getString("fullname")));
                    driverInfo.setPhoneNumber(jsonDriver.getString("phone_number"));
                    driverInfo.setAvatar(jsonDriver.getString("avatar"));
                    Intent intent = new Intent(FOUND_DRIVER_INTENT_FILTER);
                    intent.putExtra(DRIVER_INFO_KEY, driverInfo);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    Log.i(TAG, "sendBroadcastDeliveryStatus: " + driverInfo.getFullname());
                    Log.i(TAG, "sendBroadcastDeliveryStatus: " + driverInfo.getPhoneNumber());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "sendBroadcastDeliveryStatus: " + e.getMessage());
                }
                break;
            case "d5":
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(NO_COURIER_INTENT_FILTER));
                break;
            case "d8":
            case "d9":
                Intent intent = new Intent(COMPLETED_DELIVERY_INTENT_FILTER);
                intent.putExtra(DELIVERY_STATUS_KEY, status);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                break;
        }
    }

    private void showNotification(String status) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        switch (status) {
            case "d4":
                notificationBuilder.setContentText(getString(R.string.found_driver));
                notificationManager.notify(1, notificationBuilder.build());
                break;
            case "d8":
                notificationBuilder.setContentText(getString(R.string.order_success));
                notificationManager.notify(1, notificationBuilder.build());
                break;
            case "d9":
                notificationBuilder.setContentText(getString(R.string.order_fail));
                notificationManager.notify(1, notificationBuilder.build());
                break;
        }
    }

    /**
     * Each alarm checks the link, reconnects if it is down and arms the next alarm, forming a
     * chain that stops once onDestroy unregisters this receiver, since nothing else schedules the
     * next alarm.
     */
    public class PingKeepAliveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "MQTT Status " + connection.isConnected());
            if (!connection.isConnected()) {
                makeConnection();
            }
            scheduleNextPing(MQTTConstants.KEEP_ALIVE);
        }
    }
}
