/*
 * Turns an alarm broadcast into a notification. On each receive it makes sure the reminder channel
 * exists on Android 8 and later. It then builds a notification whose title and text come from the
 * intent's extras and posts it with a tap action that opens the splash screen.
 */
package jp.co.telrerel.kumamonweight.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.SplashActivity;

/**
 * Posts the daily reminder that Common.scheduleNotification sets; a tap opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * These are the extra keys the sender puts the title and text under; a missing extra leaves
     * that line of the notification null.
     */
    public static final String NOTIFICATION_TITLE = "notification_title";
    public static final String NOTIFICATION_CONTENT = "notification_content";
    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel that already exists with this id
        // adds no second one, so calling it on every alarm is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_IMMUTABLE keeps whoever fires the tap action from altering the intent that opens
        // SplashActivity.
        PendingIntent content = PendingIntent.getActivity(context, 0,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification from the shade once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent.getStringExtra(NOTIFICATION_TITLE))
                .setContentText(intent.getStringExtra(NOTIFICATION_CONTENT))
                .setContentIntent(content)
                .setAutoCancel(true);
        // With the fixed id 0, each new reminder replaces the one still showing instead of
        // stacking.
        manager.notify(0, builder.build());
    }
}
