/*
 * Delegates to MorningReceiver.PostReminder with id 2, so the evening notification and its
 * PendingIntent never replace the morning ones, which use id 1.
 */
package com.king.autocallrecorder.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.king.autocallrecorder.R;

/**
 * The 18:00 alarm: posts the evening reminder.
 */
public class EveningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MorningReceiver.PostReminder(context, 2, R.string.evening_reminder);
    }
}
