/*
 * Both alarm receivers share PostReminder, which builds a notification whose tap opens
 * StartActivity. The id passed in serves as both the notification id and the PendingIntent request
 * code. Each reminder therefore replaces only its own earlier copy.
 */
package com.king.autocallrecorder.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.king.autocallrecorder.R;
import com.king.autocallrecorder.activities.StartActivity;

/**
 * The 10:00 alarm: posts the morning reminder.
 */
public class MorningReceiver extends BroadcastReceiver {

    /**
     * Both reminders use one channel; creating it again on each post leaves an existing channel
     * with this id in place.
     */
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        PostReminder(context, 1, R.string.morning_reminder);
    }

    /**
     * Posts a reminder that opens StartActivity when tapped.
     */
    static void PostReminder(Context context, int id, int text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // From Android O a notification needs a channel to be shown, so the channel is created and
        // set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminders), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
        // updates it, rather than creating a second one.
        PendingIntent open = PendingIntent.getActivity(context, id,
                new Intent(context, StartActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel removes the notification once it is tapped.
        builder.setSmallIcon(R.drawable.ic_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(text))
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
