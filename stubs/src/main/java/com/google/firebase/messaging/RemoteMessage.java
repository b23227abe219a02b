// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, which needs Google Play
// services and Google's servers): a push message read from the extras of the intent that delivers it, in FCM's
// layout. Keys "gcm.notification.title" and "gcm.notification.body" make the notification part; keys starting
// "google." or "gcm." and "from", "collapse_key", "message_type" are FCM's own; the other keys are the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        Map<String, String> values = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
                values.put(key, (String) value);
            }
        }
        data = Collections.unmodifiableMap(values);
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        notification = title != null || body != null ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
