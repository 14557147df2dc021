/*
 * Follows one call through RecordingService. A recorder must appear only when the call goes off
 * hook, and it must use the audio source picked on the settings screen. It must write into the
 * recordings folder, under a name that starts with the phone number. It must be released and
 * cleared when the call goes idle. Once the service is destroyed, a new call must start nothing.
 */
package com.king.autocallrecorder.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaRecorder;
import android.preference.ListPreference;
import android.telephony.TelephonyManager;

import com.king.autocallrecorder.activities.RecorderSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordingServiceTest {

    @Test
    public void callIsRecordedWithTheSourceChosenInSettingsAndNothingAfterStop() {
        // Running the activity's lifecycle with setup() makes its preferences findable; the stored
        // value "7" must make the service record from VOICE_COMMUNICATION, as checked below.
        RecorderSettingActivity settings = Robolectric.buildActivity(RecorderSettingActivity.class).setup().get();
        ((ListPreference) settings.findPreference(RecordingService.AUDIO_SOURCE)).setValue("7");

        ServiceController<RecordingService> controller = Robolectric.buildService(RecordingService.class).create().startCommand(0, 1);
        RecordingService service = controller.get();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));

        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        assertNull(service.recorder);
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5551234");
        // The shadow is kept so that the same recorder's state can still be checked after the
        // service drops its field on idle.
        ShadowMediaRecorder recording = shadowOf(service.recorder);
        assertEquals(MediaRecorder.AudioSource.VOICE_COMMUNICATION, recording.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
        File file = new File(recording.getOutputPath());
        assertEquals(RecordingService.getRecordingsFolder(), file.getParentFile());
        assertTrue(file.getName().startsWith("5551234_"));

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "5551234");
        assertNull(service.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());

        controller.destroy();
        // With the service destroyed, it must no longer react to call states.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5551234");
        assertNull(service.recorder);
    }
}
