/*
 * Sends one broadcast each to MorningReceiver and EveningReceiver, runs the main looper, then
 * reads back the posted notifications. The morning_reminder text must sit under notification id 1
 * and the evening_reminder text under id 2. Each notification's content intent must open
 * StartActivity.
 */
package com.king.autocallrecorder.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.king.autocallrecorder.R;
import com.king.autocallrecorder.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiversTest {

    @Test
    public void eachAlarmPostsItsReminderOpeningStartActivity() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, MorningReceiver.class));
        app.sendBroadcast(new Intent(app, EveningReceiver.class));
        // Runs the queued main-thread work so both receivers have posted before the notification
        // manager is read.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int[] texts = {R.string.morning_reminder, R.string.evening_reminder};
        for (int i = 0; i < texts.length; i++) {
            // Index i maps to id i + 1, so a receiver that posts under another id leaves nothing
            // here and the test fails.
            Notification reminder = shadowOf(manager).getNotification(i + 1);
            assertEquals(app.getString(texts[i]), shadowOf(reminder).getContentText().toString());
            assertEquals(StartActivity.class.getName(),
                    shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
