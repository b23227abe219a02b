// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID, which needs Google Play
// services and Google's servers). The instance id and the FCM registration token are made here, once per
// process, from random bytes, in the shapes Firebase uses (an 11-character id, a token "<id>:APA91b<...>").
// getInstanceId() gives a completed task; its listeners run on the main thread.
package com.google.firebase.iid;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String id;
    private final String token;

    private FirebaseInstanceId() {
        SecureRandom random = new SecureRandom();
        id = randomText(random, 8).substring(0, 11);
        token = id + ":APA91b" + randomText(random, 105);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    /** The FCM registration token (deprecated in Firebase, still called by the app). */
    public String getToken() {
        return token;
    }

    private static String randomText(SecureRandom random, int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
