/*
 * Checks the recordings screen against real files created in RecordingService's folder. An empty
 * folder shows the list's empty view. Two files with set modification times list newest first.
 * Tapping the first row sends a view intent with that file's uri and an audio type.
 */
package com.king.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.king.autocallrecorder.services.RecordingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordingListActivityTest {

    /**
     * Creates the folder when needed and sets the file's modification time, given in epoch
     * milliseconds.
     */
    private File recording(String name, long modified) throws Exception {
        File file = new File(RecordingService.getRecordingsFolder(), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void recordingsAreListedNewestFirstAndATapPlaysOne() throws Exception {
        // Built before any file exists, so the list is empty and its empty view is shown.
        RecordingListActivity empty = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        assertTrue(empty.getListView().getEmptyView().isShown());

        // The two times are 1000000000000 ms apart, so the order cannot depend on how finely the
        // filesystem stores times.
        recording("5551234_older.3gp", 1000000000000L);
        File newer = recording("5559876_newer.3gp", 2000000000000L);
        // A new activity is built because the file list is read on resume; the first activity's
        // list was filled before the files existed.
        RecordingListActivity activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        ListView list = activity.getListView();
        assertEquals("5559876_newer.3gp", list.getItemAtPosition(0));
        assertEquals("5551234_older.3gp", list.getItemAtPosition(1));

        // Row 0 is the newer file, so the intent must carry its uri.
        shadowOf(list).performItemClick(0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(newer), play.getData());
        assertEquals("audio/*", play.getType());
    }
}
