/*
 * Robolectric tests of StartActivity, the launcher screen. They cover its routes, permission and
 * default-dialer requests, the ad-free purchase dialog, the consent and exit dialogs, native ads
 * and the two daily reminders. Behaviour is chosen by FastSave flags written before the activity
 * is built (GOOGLE_PLAY_STORE_USERS_ONLY, REMOVE_ADS, EEA_USER, SHOW_NON_PERSONALIZE_ADS) and by
 * connectivity shadowed to offline. setUp resets the shared static flag and makes AsyncTasks run
 * inline.
 */
package com.king.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.king.autocallrecorder.R;
import com.king.autocallrecorder.SettingsActivity;
import com.king.autocallrecorder.eu_consent_Helper;
import com.king.autocallrecorder.firebase.EveningReceiver;
import com.king.autocallrecorder.firebase.MorningReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Static state can carry over between tests, so this resets to true, the first-resume
        // state in which permissions are requested.
        eu_consent_Helper.is_ad_closed = true;
        // AsyncTasks now run on the thread that submits them, so their results are already posted
        // when a test idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String nextScreen(StartActivity activity) {
        // Pops the oldest started activity not yet read and returns its class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void goOffline() {
        // A null active network makes eu_consent_Class.isOnline return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Both the native ad container and the static ad image must be gone.
     */
    private void assertAdViewsHidden(StartActivity activity) {
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_staticad).getVisibility());
    }

    /**
     * The message text identifies the exit dialog built by eu_consent_Class.ExitDialog, and its
     * Yes button must finish the activity.
     */
    private void pressBackAndSayYesInExitDialog(StartActivity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(R.id.dialog_conform_txt_message)).getText());
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherOpensStartActivityWithItsViews() {
        // The manifest's launcher must resolve to StartActivity; AppStart uses the same lookup.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        for (int id : new int[] {R.id.rel_call, R.id.rel_my_recording, R.id.img_info, R.id.img_ad_free}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void defaultDialerIsRequested() {
        StartActivity activity = start();
        // The first started activity is discarded; the default dialer request is the second one.
        shadowOf(activity).getNextStartedActivity();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // ACTION_CHANGE_DEFAULT_DIALER carrying this app's package name asks the user to make the
        // app the default dialer.
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, request.getAction());
        assertEquals(app.getPackageName(), request.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME));
    }

    @Test
    public void viewsRouteToTheirScreens() {
        StartActivity activity = start();
        shadowOf(activity).getNextStartedActivity();

        // Each click starts one screen, and it is read right away so the queue stays in step with
        // the clicks.
        activity.findViewById(R.id.rel_call).performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen(activity));
        activity.findViewById(R.id.rel_my_recording).performClick();
        assertEquals(RecordingListActivity.class.getName(), nextScreen(activity));
        activity.findViewById(R.id.img_info).performClick();
        assertEquals(SettingsActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void infoScreenShowsTheVersion() {
        StartActivity activity = start();
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.img_info).performClick();

        // The started intent is used to build a real SettingsActivity, so its onCreate fills in
        // the version.
        SettingsActivity info = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Version 1.0", ((TextView) info.findViewById(R.id.txt_version)).getText().toString());
    }

    @Test
    public void adFreeDialogBuyLeavesTheAppUnpaidAndCancelCloses() {
        StartActivity activity = start();

        activity.findViewById(R.id.img_ad_free).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        TextView yes = buy.findViewById(R.id.dialog_conform_btn_yes);
        // The ad-free icon opens the purchase dialog built on the shared layout, with BUY as its
        // yes text.
        assertEquals("BUY", yes.getText().toString());
        yes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After BUY the dialog closes, but REMOVE_ADS stays false and the ad-free icon stays
        // visible.
        assertFalse(buy.isShowing());
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_ad_free).getVisibility());

        activity.findViewById(R.id.img_ad_free).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(cancel.isShowing());
    }

    @Test
    public void firstResumeAsksForPermissionsAndADenialClearsTheFlag() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // Holds the permissions from the most recent requestPermissions call.
        List<String> asked = Arrays.asList(shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.RECORD_AUDIO));
        assertTrue(asked.contains(Manifest.permission.CALL_PHONE));
        // Still true after the first resume, which is the one that asked.
        assertTrue(eu_consent_Helper.is_ad_closed);

        // The request is never answered, so the permissions stay ungranted; the next resume clears
        // the flag.
        controller.pause().resume();
        assertFalse(eu_consent_Helper.is_ad_closed);
    }

    @Test
    public void heldPermissionsAreGrantedWithoutAsking() {
        // With all seven permissions granted up front, no request is made and the flag is cleared
        // on the first resume.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE);
        StartActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(eu_consent_Helper.is_ad_closed);
    }

    @Test
    public void storeUserGetsANativeAdWhenOneIsServedAndItIsDestroyedOnPause() {
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        StartActivity activity = controller.get();
        FrameLayout frame = activity.findViewById(R.id.native_ad_layout);
        // For an online store user, ad_layout is visible before any ad fills, and the frame starts
        // empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(0, frame.getChildCount());
        // SHOW_NON_PERSONALIZE_ADS set to true must put npa=1 in the AdMob network extras of the
        // native request.
        assertEquals("1", activity.native_ad_request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        UnifiedNativeAd ad = new UnifiedNativeAd("Headline", "Body", "Install", "Advertiser", 4.5);
        AdLoader.placeAd(ad);
        // Resuming after placing the ad starts a new load, which adds a UnifiedNativeAdView to the
        // frame.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        UnifiedNativeAdView adView = (UnifiedNativeAdView) frame.getChildAt(0);
        // assertSame checks that the exact served ad object is bound to the view, not a copy.
        assertSame(ad, adView.getNativeAd());
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install", ((TextView) adView.findViewById(R.id.ad_call_to_action)).getText().toString());

        // Pausing alone is enough to destroy the native ad.
        controller.pause();
        assertTrue(ad.isDestroyed());
    }

    @Test
    public void eeaUserIsAskedForConsentAndTheChoiceIsSaved() {
        // With EEA_USER set, starting shows the consent dialog.
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        start();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("Ads Consent", ((TextView) consent.findViewById(R.id.dialog_conform_txt_header)).getText());

        // No selects non-personalised ads, so both keys end up true.
        consent.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
    }

    @Test
    public void onlineUserWithoutTheStoreFlagSeesNoAdAndBackOpensTheExitScreen() {
        StartActivity activity = start();
        // Without the store flag no ad view is shown.
        assertAdViewsHidden(activity);

        activity.onBackPressed();
        // Back here opens a platform AlertDialog rather than the custom exit dialog, and its
        // positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineUserSeesNoAdAndBackAsksToExit() {
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        goOffline();
        StartActivity activity = start();
        assertAdViewsHidden(activity);
        pressBackAndSayYesInExitDialog(activity);
    }

    @Test
    public void adFreeUserSeesNoAdGetsNoRemindersAndBackAsksToExit() {
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        StartActivity activity = start();
        assertAdViewsHidden(activity);
        // An ad-free user gets no alarms at all.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        pressBackAndSayYesInExitDialog(activity);
    }

    @Test
    public void tokenIsSavedAndDailyRemindersAreSetAtTenAndEighteen() {
        start();
        // The token must be saved under fire_base_token in the shared preferences file named
        // FastSave.
        assertNotNull(app.getSharedPreferences("FastSave", 0).getString("fire_base_token", null));

        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // One alarm for each receiver.
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.getTriggerAtMs());
            // The trigger must be in the future, so a run at 11:00 needs the 10:00 alarm set for
            // the next day.
            assertTrue(time.after(Calendar.getInstance()));
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            // The receiver named in each PendingIntent gives the expected hour: 10 for
            // MorningReceiver, 18 for EveningReceiver, and -1 for anything else, which fails the
            // assert.
            int hour = receiver.equals(MorningReceiver.class.getName()) ? 10
                    : receiver.equals(EveningReceiver.class.getName()) ? 18 : -1;
            assertEquals(hour, time.get(Calendar.HOUR_OF_DAY));
        }
    }
}
