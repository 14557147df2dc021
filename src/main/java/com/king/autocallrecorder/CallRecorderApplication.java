/*
 * Initialises FastSave once when the process starts, so every activity and receiver after it can
 * read saved flags.
 */
package com.king.autocallrecorder;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Sets FastSave up before any screen reads it.
 */
public class CallRecorderApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
