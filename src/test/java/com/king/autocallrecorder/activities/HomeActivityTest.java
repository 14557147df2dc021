/*
 * Robolectric tests of HomeActivity's recording switch, its three routes and its ads. Ad behaviour
 * is chosen by FastSave flags written before the activity is built. The test-side
 * InterstitialAd.placeAd and NativeAd.placeAd calls provide an ad, as the assertions after them
 * show. Helpers idle the main looper after acting, so posted work runs before anything is
 * asserted.
 */
package com.king.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.king.autocallrecorder.R;
import com.king.autocallrecorder.services.RecordingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume; idling afterwards lets work posted during them finish.
     */
    private HomeActivity start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the class of the activity the click started; if nothing was started,
     * getNextStartedActivity returns null and this throws.
     */
    private String clickAndGetNextScreen(HomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * rel_call and card_second both open the recordings list; card_third opens the recorder
     * settings.
     */
    private void assertEachRouteOpensItsScreen(HomeActivity activity) {
        assertEquals(RecordingListActivity.class.getName(), clickAndGetNextScreen(activity, R.id.rel_call));
        assertEquals(RecordingListActivity.class.getName(), clickAndGetNextScreen(activity, R.id.card_second));
        assertEquals(RecorderSettingActivity.class.getName(), clickAndGetNextScreen(activity, R.id.card_third));
    }

    @Test
    public void switchTurnsRecordingOnAndOff() {
        HomeActivity activity = start();
        SwitchCompat recording = activity.findViewById(R.id.switchButtonSSNotification);

        // Effects are asserted without idling the looper, so they must happen inside setChecked.
        recording.setChecked(true);
        // Two stores record the state: "service" in the autocall file as on or off, and "call" in
        // the default preferences as a boolean.
        assertEquals("on", app.getSharedPreferences("autocall", 0).getString("service", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("call", false));
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Call recording enabled", ShadowToast.getTextOfLatestToast());
        // A freshly built HomeActivity reads the saved state and shows the switch already checked.
        assertTrue(((SwitchCompat) start().findViewById(R.id.switchButtonSSNotification)).isChecked());

        recording.setChecked(false);
        assertEquals("off", app.getSharedPreferences("autocall", 0).getString("service", null));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("call", true));
        // Turning the switch off must stop RecordingService, not merely change the stored flags.
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Call recording disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routesRunAtOnceWhenNoInterstitialIsLoadedAndBackFinishes() {
        HomeActivity activity = start();
        assertEachRouteOpensItsScreen(activity);

        // With no interstitial loaded, back finishes the activity directly.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadedInterstitialShowsFirstAndTheRouteRunsWhenItCloses() {
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        InterstitialAd.placeAd();
        HomeActivity activity = start();
        // The store flag plus a placed ad means the interstitial is loaded once start returns.
        assertTrue(activity.ad_mob_interstitial.isLoaded());

        // The click still opens settings, and afterwards the interstitial reports not loaded, so
        // the one ad was used on this route.
        assertEquals(RecorderSettingActivity.class.getName(), clickAndGetNextScreen(activity, R.id.card_third));
        assertFalse(activity.ad_mob_interstitial.isLoaded());
    }

    @Test
    public void adFreeRoutesLoadNoInterstitial() {
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        HomeActivity activity = start();
        assertEachRouteOpensItsScreen(activity);
        // With REMOVE_ADS the interstitial field is never created, and ad_layout is hidden.
        assertNull(activity.ad_mob_interstitial);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void facebookNativeAdIsFilledIntoTheAdLayoutAndNoFillKeepsItHidden() {
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity activity = controller.get();
        // No ad has been placed yet, so the load during setup fills nothing and ad_layout stays
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());

        NativeAd.placeAd("Advertiser", "Body", "Social", "Install");
        // Pausing and resuming starts a new native load, which picks up the placed ad.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals("Advertiser", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Install", ((TextView) activity.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        // The body view stays hidden even though a body string was placed.
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_body).getVisibility());

        // A load that a quicker resume replaced shows nothing, and each replaced ad is destroyed.
        NativeAd shown = activity.nativeAd;
        NativeAd.placeAd("Late", "Body", "Social", "Install");
        controller.pause().resume().pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertTrue(shown.isDestroyed());
        // Destroying the activity must also destroy the native ad it still holds.
        controller.pause().stop().destroy();
        assertTrue(activity.nativeAd.isDestroyed());
    }
}
