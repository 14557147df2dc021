/*
 * A started service that does all its work from a PhoneStateListener, registered in onCreate and
 * removed in onDestroy. Off-hook starts a MediaRecorder and idle stops it. The recorder field
 * doubles as the is-recording flag, so a repeated off-hook event during one call starts nothing
 * new. Files go to AutoCallRecorder under the public Music folder, named
 * number_yyyyMMdd_HHmmss.3gp; RecordingListActivity lists the same folder.
 */
package com.king.autocallrecorder.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * While started, follows the call state and records each call, from off-hook to idle, into the
 * recordings folder with the audio source chosen in RecorderSettingActivity.
 */
public class RecordingService extends Service {

    /**
     * Preference key whose value is a MediaRecorder.AudioSource number stored as a string.
     */
    public static final String AUDIO_SOURCE = "audio_source";

    private TelephonyManager telephony_manager;
    /**
     * Non-null exactly while a recording runs; StartRecording and StopRecording both check it
     * first.
     */
    MediaRecorder recorder;
    /**
     * Held across callbacks so the off-hook callback can name the file; cleared on idle so the
     * next call does not inherit it.
     */
    private String call_number;

    private final PhoneStateListener call_listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Android gives the number while an incoming call rings, not once it is answered.
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                call_number = phoneNumber;
            }
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                StartRecording(call_number);
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                StopRecording();
                call_number = null;
            }
        }
    };

    public static void startService(Context context) {
        context.startService(new Intent(context, RecordingService.class));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, RecordingService.class));
    }

    public static File getRecordingsFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "AutoCallRecorder");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        telephony_manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephony_manager.listen(call_listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and registers the listener again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further callbacks before the last recording is closed.
        telephony_manager.listen(call_listener, PhoneStateListener.LISTEN_NONE);
        StopRecording();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    private void StartRecording(String number) {
        if (recorder != null) {
            return;
        }
        File folder = getRecordingsFolder();
        // mkdirs returns false when the folder already exists, so its result is not checked.
        folder.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // A call from 5551234 gives 5551234_ followed by the yyyyMMdd_HHmmss time and .3gp; with
        // no number the name starts unknown_.
        String name = (number == null ? "unknown" : number) + "_" + time + ".3gp";
        // Falls back to MIC when the setting is unset; parseInt throws on a non-numeric value, and
        // the catch below handles that.
        String source = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(AUDIO_SOURCE, String.valueOf(MediaRecorder.AudioSource.MIC));

        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then output format, then encoder and file,
            // then prepare, then start.
            recorder.setAudioSource(Integer.parseInt(source));
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(new File(folder, name).getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e("RecordingService", "Recording failed to start", e);
            recorder.release();
            recorder = null;
        }
    }

    private void StopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when no audio was captured, for instance when a call
            // ends right after starting; release must still run afterwards.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e("RecordingService", "Recording stopped with no data", e);
        }
        recorder.release();
        recorder = null;
    }
}
