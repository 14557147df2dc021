/*
 * Lists the files in RecordingService's folder by name and hands the tapped file to an external
 * audio player. The list is rebuilt on every resume, so a call recorded while the screen was
 * hidden appears on return. The recordings array and the adapter's names are built in the same
 * order, so a list position indexes straight into the array.
 */
package com.king.autocallrecorder.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.king.autocallrecorder.R;
import com.king.autocallrecorder.services.RecordingService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the recorded calls, newest first, and plays one on tap.
 */
public class RecordingListActivity extends ListActivity {

    File[] recordings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordings = RecordingService.getRecordingsFolder().listFiles();
        // listFiles returns null when the folder is missing, for example before any call is
        // recorded, or when it cannot be read; an empty array lets the sort and the loop run
        // unchanged.
        if (recordings == null) {
            recordings = new File[0];
        }
        Arrays.sort(recordings, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b to a gives descending order, so a file modified at 2000000000000 ms
                // sorts above one at 1000000000000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> names = new ArrayList<>();
        for (File recording : recordings) {
            names.add(recording.getName());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // A file:// uri: StartActivity's cleared StrictMode VM policy lets it leave the app.
        Intent play = new Intent(Intent.ACTION_VIEW);
        play.setDataAndType(Uri.fromFile(recordings[position]), "audio/*");
        startActivity(play);
    }
}
