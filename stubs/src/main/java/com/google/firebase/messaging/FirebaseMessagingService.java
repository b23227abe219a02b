// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging, which needs
// Google Play services and Google's servers). A started service: each intent with the action
// "com.google.firebase.MESSAGING_EVENT" (the one the manifest's intent filter names) becomes a RemoteMessage
// from its extras and is handed to onMessageReceived on a worker thread, one message at a time, as FCM does;
// the service stops itself when no message is left.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(
            runnable -> new Thread(runnable, "Firebase-Messaging-Intent-Handle"));
    private int pending;

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            stopSelfWhenDone(startId);
            return START_NOT_STICKY;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        RemoteMessage message = new RemoteMessage(extras);
        synchronized (this) {
            pending++;
        }
        worker.execute(() -> {
            try {
                onMessageReceived(message);
            } finally {
                synchronized (this) {
                    pending--;
                }
                stopSelfWhenDone(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private synchronized void stopSelfWhenDone(int startId) {
        if (pending == 0) {
            mainHandler.post(() -> stopSelfResult(startId));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
