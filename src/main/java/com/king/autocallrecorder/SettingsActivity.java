/*
 * Shows the installed version name, formatted through the version string resource; the tests
 * expect the result "Version 1.0".
 */
package com.king.autocallrecorder;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Info screen: the app's name and version.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, "?" is used, so the text view is always filled.
            version = "?";
        }
        ((TextView) findViewById(R.id.txt_version)).setText(getString(R.string.version, version));
    }
}
