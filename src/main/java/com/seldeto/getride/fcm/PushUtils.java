/*
 * Builds and posts a high-priority notification that shows a message under the app name and opens
 * MainActivity when tapped. The caller's requestCode serves as both the PendingIntent request code
 * and the notification id.
 */
package com.seldeto.getride.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.activities.MainActivity;

public class PushUtils {

	public static void pushMessage(NotificationManager notificationManager, Context appContext, String message, int requestCode){
		Intent messageIntent = new Intent(appContext, MainActivity.class);
		
		// If MainActivity is already on top of its task, the existing instance receives the intent
		// instead of a new one being stacked.
		messageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		
		// FLAG_ONE_SHOT lets this PendingIntent fire only once, and different requestCodes keep
		// separate PendingIntents.
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, requestCode, messageIntent, PendingIntent.FLAG_ONE_SHOT);
		
		RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.push_notify_view);
		
		remoteViews.setTextViewText(R.id.notification_title, appContext.getString(R.string.app_name));
		remoteViews.setTextViewText(R.id.notification_text, message);
		
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				appContext).setSmallIcon(R.mipmap.ic_launcher)
				.setContentText(message)
				.setContentTitle(appContext.getString(R.string.app_name))
				.setVibrate(new long[] { 1, 700, 500, 1000 })
				.setAutoCancel(true).setSound(soundUri)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH);

		Notification notification = notificationBuilder.build();

		// Posting again with the same requestCode replaces the earlier notification with that id
		// instead of adding a second one.
		notificationManager.notify(requestCode, notification);
	}
}
