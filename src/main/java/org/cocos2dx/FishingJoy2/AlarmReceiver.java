/*
 * Turns an alarm broadcast into a notification that reopens the game. The intent's action picks
 * the text: "startandhint" gives the start-and-hint string, and any other action, or none, gives
 * the start-only one. Every notification uses id 1, so a new one replaces the last. Tapping it
 * starts FishingJoyWrapper in a new task and removes the notification.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class AlarmReceiver extends BroadcastReceiver {
	private static final String channelId = "FishingJoy2";

	@Override
	public final void onReceive(Context context, Intent intent) {
		boolean hint = "startandhint".equals(intent.getAction());
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		// Android O and later need a channel for each notification; creating one that already
		// exists with this id does not add a second.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(channelId,
					context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(channelId);
		}
		Intent game = new Intent(context, FishingJoyWrapper.class);
		game.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(hint ? R.string.strNotifyStartAndHint
						: R.string.strNotifyOnlyStart))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, game, 0));
		manager.notify(1, builder.build());
	}
}
