/*
 * Home screen that turns call recording on or off and opens either the recordings list or the
 * recording settings, showing an AdMob interstitial before each navigation unless ads are removed.
 * Each time the screen resumes, a consent check decides whether to load the interstitial and a
 * Facebook native ad or to hide the ad area. Each click handler stores its target in action_name
 * before calling ShowInterstitialAd, because both the no-ad fallback and the ad's close callback
 * read that field to choose the next screen. The recording switch keeps its state as the string
 * "service" in the "autocall" preferences, while call() mirrors it as the boolean "call" in the
 * default preferences and starts or stops RecordingService.
 */
package com.king.autocallrecorder.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.king.autocallrecorder.R;
import com.king.autocallrecorder.eu_consent_Class;
import com.king.autocallrecorder.eu_consent_Helper;
import com.king.autocallrecorder.services.RecordingService;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity
{
    /**
     * Static handle to the most recently created instance, set in onCreate and passed to the
     * consent process as its activity.
     */
    public static Activity home_activity;
    /**
     * action_name holds the pending destination and starts as BACK; it is always compared
     * case-insensitively with BACK, MAIN and SETTINGS, and a value matching none of them leads
     * nowhere.
     */
    String action_name = "back", BACK = "back", MAIN = "main_screen", SETTINGS = "settings";
    SwitchCompat service_switch;
    Typeface roboto_font, roboto_condensed_font, century_gothic_font;
    Animation push_animation;
    RelativeLayout rel_call;
    CardView card_first, card_second, card_third;

    Activity activity = null;

    // Admob
    InterstitialAd ad_mob_interstitial;
    /**
     * Rebuilt on every LoadAd call, with or without the non-personalized extras.
     */
    AdRequest interstitial_adRequest;

    // Facebook Native Ad
    LinearLayout fb_ad_layout;
    /**
     * Current native ad; LoadFBAd destroys and replaces it on every call, and onAdLoaded compares
     * against it by identity to ignore callbacks from a replaced ad.
     */
    NativeAd nativeAd;
    LayoutInflater fb_inflater;
    LinearLayout fb_adView;
    /**
     * Created at most once per activity instance and then kept, so later native ad loads reuse the
     * same view.
     */
    @Nullable
    private AdChoicesView adChoicesView;
    LinearLayout adChoicesContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_home);
        home_activity = this;

        push_animation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        roboto_font = Typeface.createFromAsset(getAssets(), eu_consent_Helper.roboto_regular_font);
        roboto_condensed_font = Typeface.createFromAsset(getAssets(), eu_consent_Helper.roboto_condense_font);
        century_gothic_font = Typeface.createFromAsset(getAssets(), eu_consent_Helper.century_gothic_font);

        rel_call = findViewById(R.id.rel_call);
        rel_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.startAnimation(push_animation);
                // The destination is set before ShowInterstitialAd, because that method may
                // navigate at once or leave it to onAdClosed, and both paths read action_name.
                action_name = MAIN;
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
                {
                    // If an interstitial is already loaded it is shown and navigation waits for it
                    // to close; LoadAd then replaces ad_mob_interstitial with a fresh one for the
                    // next tap.
                    ShowInterstitialAd();
                    LoadAd();
                }
                else
                {
                    MainScreen();
                }
            }
        });

        card_first = findViewById(R.id.card_first);
        card_second = findViewById(R.id.card_second);
        card_third = findViewById(R.id.card_third);

        // Same flow as rel_call, but without the push animation.
        card_second.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                action_name = MAIN;
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
                {
                    ShowInterstitialAd();
                    LoadAd();
                }
                else
                {
                    MainScreen();
                }
            }
        });
        // Same ad gate, but the stored destination makes both paths open the recording settings
        // instead of the list.
        card_third.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                action_name = SETTINGS;
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
                {
                    ShowInterstitialAd();
                    LoadAd();
                }
                else
                {
                    RecordingSettingScreen();
                }
            }
        });

        SharedPreferences preferences = getSharedPreferences("autocall", MODE_PRIVATE);
        // A missing key reads as "off"; any value other than "on" or "off" leaves the switch as
        // the layout set it.
        String service_state = preferences.getString("service", "off");

        service_switch = findViewById(R.id.switchButtonSSNotification);
        // The switch is restored before its listener is attached, so restoring a saved state does
        // not call call() or show a toast.
        if (service_state.equals("on"))
            service_switch.setChecked(true);
        else if (service_state.equals("off"))
            service_switch.setChecked(false);
        service_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // CompoundButton only notifies when the checked state actually changes, so setting
                // the same value again inside the listener does not call it recursively.
                if (isChecked)
                {
                    service_switch.setChecked(true);
                    // apply() writes asynchronously; the same value is then written synchronously
                    // in the default preferences by call().
                    SharedPreferences.Editor editor = getSharedPreferences("autocall", MODE_PRIVATE).edit();
                    editor.putString("service", "on");
                    editor.apply();
                    call(true);
                }
                else
                {
                    service_switch.setChecked(false);
                    SharedPreferences.Editor editor = getSharedPreferences("autocall", MODE_PRIVATE).edit();
                    editor.putString("service", "off");
                    editor.apply();
                    call(false);
                }
            }
        });

    }

    /**
     * Writes the boolean "call" with commit(), which blocks until it is stored, then starts or
     * stops RecordingService and shows a success or error toast matching the new state.
     */
    public void call(boolean status)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("call", status);
        editor.commit();

        if (status)
        {
            RecordingService.startService(this);
            MDToast.makeText(this, getString(R.string.recording_enabled), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
        }
        else
        {
            RecordingService.stopService(this);
            MDToast.makeText(this, getString(R.string.recording_disabled), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
        }
    }

    /**
     * Releases the native ad, if one was ever created, when the activity is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (nativeAd != null)
            nativeAd.destroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume already runs on the UI thread, so runOnUiThread executes the consent check
        // right away rather than posting it.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                AdMobConsent();
            }
        });
    }

    /**
     * Gate for all ads. Example: ads not removed, online, EEA_USER true and ADS_CONSENT_SET false
     * starts the consent process and loads nothing; a non-EEA user with
     * GOOGLE_PLAY_STORE_USERS_ONLY true loads both ads; removed ads, no connection or that flag
     * false all hide the ad area.
     */
    private void AdMobConsent()
    {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
        {
            if (eu_consent_Class.isOnline(this))
            {
                if (FastSave.getInstance().getBoolean("EEA_USER", false))
                {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false))
                    {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
                        {
                            LoadAd();
                            LoadFBAd();
                        }
                        else
                        {
                            Hide_Ad_Layout();
                        }
                    }
                    else
                    {
                        // On this path the ad area is neither loaded nor hidden; it stays as it
                        // was.
                        eu_consent_Class.DoConsentProcess(this, home_activity);
                    }
                }
                else
                {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
                    {
                        LoadAd();
                        LoadFBAd();
                    }
                    else
                    {
                        Hide_Ad_Layout();
                    }
                }
            }
            else
            {
                Hide_Ad_Layout();
            }
        }
        else
        {
            Hide_Ad_Layout();
        }
    }

    private void Hide_Ad_Layout()
    {
        // The layout is looked up again on each call rather than cached, so this works even before
        // LoadFBAd has run.
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Clears the ad container, inflates a fresh ad unit into it and keeps the container hidden
     * until onAdLoaded makes it visible, so an empty unit never shows when the load fails.
     */
    private void LoadFBAd()
    {
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
        fb_ad_layout.removeAllViews();
        fb_inflater = this.getLayoutInflater();
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly on the next line.
        fb_adView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_ad_unit, fb_ad_layout, false);
        fb_ad_layout.addView(fb_adView);

        // Instantiate a NativeAd object, destroying the one it replaces.
        if (nativeAd != null)
            nativeAd.destroy();
        // The placement id comes from eu_consent_Helper; the listener is attached before loadAd so
        // no callback is missed.
        nativeAd = new NativeAd(this, eu_consent_Helper.fb_native_id);
        nativeAd.setAdListener(new NativeAdListener()
        {
            @Override
            public void onMediaDownloaded(Ad ad)
            {
                // Native ad finished downloading all assets
                if (nativeAd == ad)
                    Log.e("Home:", "Facebook Native Ad Media Download!");
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Native ad failed to load
                Log.e("Home:", "Facebook Native Ad Error!");
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                // Native ad is loaded and ready to be displayed
                Log.e("Home:", "Facebook Native Ad Loaded!");

                // Race condition, load() called again before last ad was displayed
                if (nativeAd == null || nativeAd != ad)
                {
                    return;
                }
                fb_ad_layout.setVisibility(View.VISIBLE);

                if (fb_adView == null)
                    return;
                // Clears any earlier registration before FBInflateAd registers the views again.
                nativeAd.unregisterView();

                // Add the Ad choices icon
                adChoicesContainer = findViewById(R.id.ad_choices_container);

                // Created only when missing and the container exists, and inserted at index 0 so
                // it sits before any other child.
                if (adChoicesView == null && adChoicesContainer != null)
                {
                    adChoicesView = new AdChoicesView(HomeActivity.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                }

                // The ad choices container is hidden after every load, whether or not the view was
                // just added.
                adChoicesContainer.setVisibility(View.GONE);
                FBInflateAd(nativeAd, fb_adView, HomeActivity.this);

                // Returning false leaves the touch unconsumed, so the SDK's own click handling
                // still receives it.
                nativeAd.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            v.getId();
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad)
            {
                // Native ad clicked
                Log.e("Home:", "Facebook Native Ad Click!");
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
                // Native ad impression
                Log.e("Home:", "Facebook Native Ad Logging Impression!");
            }
        });

        // Request an ad
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
    }

    /**
     * Fills the inflated unit with the ad's text and media and registers it with the SDK; the view
     * must contain every id looked up below, and only the call-to-action button is registered as
     * clickable.
     */
    public static void FBInflateAd(NativeAd nativeAd, View view, Context context)
    {
        // Find the ad views
        AdIconView adIconView = view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
        // The media listener only logs playback and fullscreen events; it does not change any
        // view.
        nativeAdMedia.setListener(new MediaViewListener()
        {
            @Override
            public void onVolumeChange(MediaView mediaView, float v)
            {
                Log.e(this.toString(), "MediaViewEvent: Volume " + v);
            }

            @Override
            public void onPause(MediaView mediaView)
            {
                Log.e(this.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView)
            {
                Log.e(this.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView)
            {
                Log.e(this.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView)
            {
                Log.e(this.toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView)
            {
                Log.e(this.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView)
            {
                Log.e(this.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView)
            {
                Log.e(this.toString(), "MediaViewEvent: Completed");
            }
        });
        TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        nativeAdMedia.setVisibility(View.VISIBLE);
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        nativeAdTitle.setVisibility(View.VISIBLE);
        // The body text is filled and tagged but kept hidden in this unit.
        nativeAdBody.setVisibility(View.GONE);
        sponsoredLabel.setVisibility(View.VISIBLE);

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // The whole unit is passed as the ad container, with media and icon as the rendering
        // views; taps count as clicks only on the views in clickableViews.
        nativeAd.registerViewForInteraction(
                view,
                nativeAdMedia,
                adIconView,
                clickableViews);

        // Optional: tag views
        NativeAdBase.NativeComponentTag.tagView(adIconView, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Builds a request and creates a new InterstitialAd on every call, replacing the previous one;
     * any exception is only printed, which leaves ad_mob_interstitial as it was.
     */
    private void LoadAd()
    {
        try
        {
            Bundle extras = new Bundle();
            // The AdMob "npa" extra asks for non-personalized ads; it is attached only when
            // SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
            {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            else
            {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            ad_mob_interstitial = new InterstitialAd(HomeActivity.this);
            ad_mob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            // Only onAdClosed acts: it routes to the screen stored in action_name, finishing
            // navigation that ShowInterstitialAd deferred while the ad was on screen.
            ad_mob_interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                }

                @Override
                public void onAdLoaded()
                {
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    // Example: tapping card_third sets SETTINGS, the loaded ad shows, and closing
                    // it reaches RecordingSettingScreen here.
                    if (action_name.equalsIgnoreCase(BACK))
                    {
                        BackScreen();
                    }
                    else if (action_name.equalsIgnoreCase(MAIN))
                    {
                        MainScreen();
                    }
                    else if (action_name.equalsIgnoreCase(SETTINGS))
                    {
                        RecordingSettingScreen();
                    }
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Stores BACK so that the shown ad's close callback, or the immediate fallback, finishes the
     * activity.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        action_name = BACK;
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
        {
            ShowInterstitialAd();
        }
        else
        {
            BackScreen();
        }
    }

    /**
     * Shows the interstitial only when one exists and has loaded, leaving navigation to
     * onAdClosed; when it is null or still loading, navigation to the stored destination happens
     * immediately, so a tap is never lost.
     */
    private void ShowInterstitialAd()
    {
        if (ad_mob_interstitial != null)
        {
            if (ad_mob_interstitial.isLoaded())
            {
                ad_mob_interstitial.show();
            }
            else
            {
                if (action_name.equalsIgnoreCase(BACK))
                {
                    BackScreen();
                }
                else if (action_name.equalsIgnoreCase(MAIN))
                {
                    MainScreen();
                }
                else if (action_name.equalsIgnoreCase(SETTINGS))
                {
                    RecordingSettingScreen();
                }
            }
        }
        else
        {
            if (action_name.equalsIgnoreCase(BACK))
            {
                BackScreen();
            }
            else if (action_name.equalsIgnoreCase(MAIN))
            {
                MainScreen();
            }
            else if (action_name.equalsIgnoreCase(SETTINGS))
            {
                RecordingSettingScreen();
            }
        }
    }

    private void BackScreen()
    {
        // Ends this screen and returns to whatever is below it in the back stack.
        finish();
    }

    private void RecordingSettingScreen()
    {
        // Started without finishing, so this screen stays on the back stack beneath the settings
        // screen.
        Intent i = new Intent(HomeActivity.this, RecorderSettingActivity.class);
        startActivity(i);
    }

    private void MainScreen()
    {
        // Opens the recordings list on top of this screen.
        Intent i = new Intent(HomeActivity.this, RecordingListActivity.class);
        startActivity(i);
    }
}
