/*
 * PreferenceActivity saves these values in the default shared preferences, which is the same store
 * RecordingService reads AUDIO_SOURCE from.
 */
package com.king.autocallrecorder.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.king.autocallrecorder.R;

/**
 * Recorder settings: the audio source that RecordingService records calls from.
 */
public class RecorderSettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.recorder_settings);
    }
}
