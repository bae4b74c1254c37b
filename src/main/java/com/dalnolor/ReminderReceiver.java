/*
 * Posts one notification each time the reminder broadcast arrives, and tapping it opens
 * SplashActvity. On API 26 and up it first creates the "reminder" channel that the builder names.
 * Creating a channel that already exists leaves it unchanged, so this is safe to repeat on every
 * alarm.
 */
package com.dalnolor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Fired by the daily alarm of SetReminderFragment: a notification that opens the app at
 * SplashActvity, so that the lock still applies.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("reminder", "Reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, each alarm reuses one pending intent.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashActvity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // A fixed id of 1 makes a new reminder replace an unread earlier one instead of stacking,
        // and auto-cancel clears it once tapped.
        manager.notify(1, new NotificationCompat.Builder(context, "reminder")
                .setSmallIcon(R.drawable.reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Time to write your diary")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
