package com.seldeto.getride.fcm;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.seldeto.getride.R;

import java.util.List;

/**
 * Notification helpers for the push service and the screens.
 */
public class NotificationUtils {

    public NotificationUtils(Context context) {
    }

    /**
     * Creates the admin_channel_id channel that push notifications are posted to (API 26 and up;
     * creating it again changes nothing).
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void setupChannels(NotificationManager notificationManager, Context context) {
        NotificationChannel channel = new NotificationChannel(context.getString(R.string.admin_channel_id),
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * True unless one of this app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || process.pkgList == null) {
                continue;
            }
            for (String packageName : process.pkgList) {
                if (packageName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Removes every notification this app has posted.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
