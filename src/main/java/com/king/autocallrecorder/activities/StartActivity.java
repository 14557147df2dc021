/*
 * Home screen of the call recorder: it sends taps to the recording, recordings-list and settings
 * screens, and on each resume decides whether to show a native ad. Ad state lives in FastSave
 * flags (REMOVE_ADS, EEA_USER, ADS_CONSENT_SET, GOOGLE_PLAY_STORE_USERS_ONLY,
 * SHOW_NON_PERSONALIZE_ADS). AdMobConsent, LoadUnifiedNativeAd and onBackPressed read these flags,
 * while the billing callbacks write REMOVE_ADS through updateAdFreeState. onCreate builds the
 * billing processor and schedules two daily alarms once a Firebase instance token arrives; on
 * Android O and later it also asks to become the default dialer. onResume requests runtime
 * permissions when a shared flag says so, then runs the ad decision.
 */
package com.king.autocallrecorder.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.king.autocallrecorder.R;
import com.king.autocallrecorder.SettingsActivity;
import com.king.autocallrecorder.eu_consent_Class;
import com.king.autocallrecorder.eu_consent_Helper;
import com.king.autocallrecorder.firebase.EveningReceiver;
import com.king.autocallrecorder.firebase.MorningReceiver;

import java.util.ArrayList;
import java.util.Calendar;

import rb.exit.nativelibrary.MyExitView;

public class StartActivity extends Activity {

    /**
     * Set to this instance in onCreate; being public and static, it can be reached without holding
     * a reference to the activity.
     */
    public static Activity start_activity;
    protected static final int BUY_REQUEST_CODE = 10001;
    ImageView img_info, img_ad_free;
    /**
     * Created in onCreate. Every later billing call (purchase, isPurchased, handleActivityResult)
     * goes through it, so those paths depend on onCreate having run.
     */
    private BillingProcessor bp;
    AdRequest native_ad_request;
    private static final String LOG_TAG = "iabv3";
    /**
     * Same object as this after onCreate; it is passed as the Activity argument to the consent and
     * exit helpers.
     */
    Activity activity = null;
    LinearLayout linear_call, linear_recording;
    /**
     * Last native ad bound in PopulateUnifiedNativeAdView; onPause and onDestroy call destroy on
     * it when it is non-null.
     */
    UnifiedNativeAd unified_native_ad;

    /**
     * Looked up in Hide_Ad_Layout and LoadAd rather than in onCreate, so both stay null until one
     * of those methods runs.
     */
    RelativeLayout rel_native_ad, rel_static_ad_layout;

    private  boolean readyToPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // An empty VmPolicy builder enables no detections, so this replaces any VM policy with one
        // that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        start_activity = this;

        activity = this;

        MyExitView.init(this);

        // Alarms are scheduled only for users without ad removal. The flag is read from FastSave,
        // so a purchase from an earlier session already skips this block.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(StartActivity.this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();

                            // The token is stored under fire_base_token. Scheduling happens only
                            // inside this success callback, so no alarms are set when the token
                            // request does not succeed.
                            FastSave.getInstance().saveString("fire_base_token", newToken);

                            MorningTask();
                            EveningTask();
                        }
                    });
        }


        // The handler below is how purchase results reach this screen; every callback except the
        // billing error ends in updateAdFreeState.
        bp = new BillingProcessor(this, eu_consent_Helper.Inapp_PublicKey, eu_consent_Helper.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                // Shows the purchased product id, then updateAdFreeState re-reads ownership of the
                // remove-ads SKU.
                showToast("onProductPurchased: " + productId);
                updateAdFreeState();
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                // Only the error code is shown; ad state is left as it was.
                showToast("onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                // Set once the billing service is ready. updateAdFreeState then picks up an ad-free
                // purchase the user already owns.
                readyToPurchase = true;
                updateAdFreeState();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                showToast("onPurchaseHistoryRestored");
                // The owned lists are only logged; whether ads are removed is decided by
                // updateAdFreeState below.
                for(String sku : bp.listOwnedProducts())
                    Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                for(String sku : bp.listOwnedSubscriptions())
                    Log.d(LOG_TAG, "Owned Subscription: " + sku);
                updateAdFreeState();
            }
        });

        // From Android O on, each onCreate launches the system prompt asking to make this package
        // the default dialer; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            startActivity(intent);
        }

        linear_call = findViewById(R.id.rel_call);
        linear_recording = findViewById(R.id.rel_my_recording);

        linear_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordingScreen();
            }
        });
        linear_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRecordScreen();
            }
        });
        img_info = findViewById(R.id.img_info);
        img_ad_free = findViewById(R.id.img_ad_free);

        // Fades the ad-free icon from 20% to full opacity over 800 ms and back, without end, after
        // a 50 ms start delay. updateAdFreeState hides the icon once the purchase exists.
        AlphaAnimation pulse_animation = new AlphaAnimation(0.2f, 1.0f);
        pulse_animation.setDuration(800);
        pulse_animation.setStartOffset(50);
        pulse_animation.setRepeatMode(Animation.REVERSE);
        pulse_animation.setRepeatCount(Animation.INFINITE);
        img_ad_free.startAnimation(pulse_animation);

        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoScreen();
            }
        });
        img_ad_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmInAppDialog(StartActivity.this);
            }
        });
    }


    /**
     * Builds a new confirmation dialog on each call. BUY starts the purchase of the remove-ads
     * SKU, and Cancel only dismisses. BUY dismisses the dialog even when purchase throws, because
     * the exception is caught before dismiss runs.
     */
    public void ConfirmInAppDialog(Context context) {

        final Dialog conformDialog;

        conformDialog = new Dialog(context, R.style.TransparentBackground);
        conformDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conformDialog.setContentView(R.layout.eu_consent_dialog_rate);

        Button dialog_conform_btn_yes = conformDialog.findViewById(R.id.dialog_conform_btn_yes);
        Button dialog_conform_btn_no = conformDialog.findViewById(R.id.dialog_conform_btn_no);
        TextView dialog_conform_txt_header = conformDialog.findViewById(R.id.dialog_conform_txt_header);
        TextView dialog_conform_txt_message = conformDialog.findViewById(R.id.dialog_conform_txt_message);

        // The font is loaded from assets each time the dialog opens, using the path held in
        // eu_consent_Helper.
        Typeface roboto_font_face = Typeface.createFromAsset(context.getAssets(), eu_consent_Helper.roboto_font_path);
        dialog_conform_btn_yes.setTypeface(roboto_font_face);
        dialog_conform_btn_no.setTypeface(roboto_font_face);
        dialog_conform_txt_header.setTypeface(roboto_font_face);
        dialog_conform_txt_message.setTypeface(roboto_font_face);

        dialog_conform_txt_header.setText("Confirm Your In-App Purchase");
        dialog_conform_txt_message.setText("With purchasing this item all ads from application will be removed.");

        dialog_conform_btn_yes.setText("BUY");
        dialog_conform_btn_no.setText("Cancel");

        dialog_conform_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Starts the billing flow. The result comes back through onActivityResult to
                    // onProductPurchased. The updateAdFreeState call right after only reflects
                    // purchases already owned.
                    bp.purchase(StartActivity.this, eu_consent_Helper.remove_ads_sku);
                    updateAdFreeState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conformDialog.dismiss();
            }
        });

        dialog_conform_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conformDialog.dismiss();
            }
        });

        conformDialog.show();
    }


    /**
     * Long toast used to show billing events to the user.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    /**
     * Billing results are offered to the processor first. The default handling runs only when the
     * processor does not claim the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * When the remove-ads SKU is owned, saves REMOVE_ADS as true and removes both ad layouts and
     * the ad-free icon. When it is not owned nothing changes: ads already hidden stay hidden, and
     * REMOVE_ADS is never set back to false here.
     */
    private void updateAdFreeState() {

        Log.e("puchaselist", bp.isPurchased(eu_consent_Helper.remove_ads_sku) + "");

        if (bp.isPurchased(eu_consent_Helper.remove_ads_sku)) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            rel_native_ad.setVisibility(View.GONE);
            Hide_Ad_Layout();
            img_ad_free.setVisibility(View.GONE);
        }

    }


    protected void InfoScreen() {
        Intent infoScreenIntent = new Intent(this, SettingsActivity.class);
        startActivity(infoScreenIntent);
    }

    /**
     * Each navigation helper starts its target activity with a plain intent and passes no extras.
     */
    protected void RecordingScreen() {
        Intent callScreenIntent = new Intent(this, HomeActivity.class);
        startActivity(callScreenIntent);
    }

    protected void MyRecordScreen() {
        Intent myRecordingScreenIntent = new Intent(this, RecordingListActivity.class);
        startActivity(myRecordingScreenIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Check Permissions...
        if (eu_consent_Helper.is_ad_closed) {
            Log.e("onResume:", "Ask for permissions!");
            // Runtime permissions exist from Android M on; below that the check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CheckPermission();
            }
        } else {
            Log.e("onResume:", "Don't ask for permissions!");
        }

        // Load AdMob...
        AdMobConsent();
    }

    /**
     * Decision order: ads removed hides the layouts, offline hides them, and an EEA user without
     * consent set goes to the consent flow. Every other case loads an ad only if
     * GOOGLE_PLAY_STORE_USERS_ONLY is true. Worked case: ads not removed, online, EEA_USER true,
     * ADS_CONSENT_SET false. DoConsentProcess runs, and the ad layout is neither loaded nor hidden
     * in this pass. A later resume, after consent is set, reaches the Play-store check.
     */
    private void AdMobConsent() {

        boolean remove_ad = FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        if (remove_ad == false) {
            // Offline users get the layouts hidden instead of an ad request.
            if (eu_consent_Class.isOnline(StartActivity.this)) {

                boolean is_eea = FastSave.getInstance().getBoolean("EEA_USER", false);

                if (is_eea) {

                    boolean consent_status = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);

                    if (consent_status) {

                        // Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is true; false hides the
                        // layouts. The non-EEA branch below applies the same rule.
                        boolean is_play_store_user = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);

                        if (is_play_store_user){
                            LoadAd();
                        }else {
                            Hide_Ad_Layout();
                        }

                    } else {
                        eu_consent_Class.DoConsentProcess(StartActivity.this,activity);
                    }

                } else {
                    boolean is_play_store_user = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);

                    if (is_play_store_user){
                        LoadAd();
                    }else {
                        Hide_Ad_Layout();
                    }

                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }
    /**
     * Looks up and hides both the native ad container and the static ad layout. It also fills
     * rel_native_ad and rel_static_ad_layout, which updateAdFreeState reads.
     */
    private void Hide_Ad_Layout(){
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
        rel_static_ad_layout = findViewById(R.id.rel_staticad);
        rel_static_ad_layout.setVisibility(View.GONE);
    }

    /**
     * The native container is made visible before the request completes. Any exception from the
     * lookup or from building the request is printed and swallowed.
     */
    private void LoadAd(){
        try {
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.VISIBLE);
            LoadUnifiedNativeAd();

        } catch (Exception ae){
            ae.printStackTrace();
        }
    }
    private void LoadUnifiedNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, eu_consent_Helper.ad_mob_native_ad_id);

        // Runs when an ad arrives. A new view is inflated each time and replaces whatever the
        // frame held, so repeated resumes never stack ad views.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified, null);

                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Load failures are only logged, and the container keeps whatever visibility LoadAd gave
        // it.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        // The npa=1 extra asks for non-personalized ads. The bundle is attached only when
        // SHOW_NON_PERSONALIZE_ADS is true; otherwise a plain request is sent.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        boolean show_non_personalize = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);

        if (show_non_personalize) {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {

            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);

    }

    /**
     * Keeps the ad so it can be destroyed later, registers each asset view with the
     * UnifiedNativeAdView, fills the text assets, and hands over the ad last with setNativeAd.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        unified_native_ad = unifiedNativeAd;

        VideoController vc = unified_native_ad.getVideoController();


        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {

                super.onVideoEnd();
            }
        });

        View adAppIconView = adView.findViewById(R.id.ad_app_icon);
        View adHeadlineView = adView.findViewById(R.id.ad_headline);
        View adBodyView = adView.findViewById(R.id.ad_body);
        View adStarRatingView = adView.findViewById(R.id.ad_stars);
        View adPriceView = adView.findViewById(R.id.ad_price);
        View adStoreView = adView.findViewById(R.id.ad_store);
        View adAdvertiserView = adView.findViewById(R.id.ad_advertiser);
        View adCallToActionView = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(adAppIconView);
        adView.setHeadlineView(adHeadlineView);
        adView.setBodyView(adBodyView);
        adView.setStarRatingView(adStarRatingView);
        adView.setPriceView(adPriceView);
        adView.setStoreView(adStoreView);
        adView.setAdvertiserView(adAdvertiserView);
        adView.setCallToActionView(adCallToActionView);
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // The separate image view is always hidden; the media view registered above shows the main
        // asset.
        ImageView image_view = adView.findViewById(R.id.ad_image);
        image_view.setVisibility(View.GONE);

        ((TextView) adHeadlineView).setText(unifiedNativeAd.getHeadline());
        ((TextView) adBodyView).setText(unifiedNativeAd.getBody());
        ((Button) adCallToActionView).setText(unifiedNativeAd.getCallToAction());

        // Optional assets are shown or hidden depending on whether the ad supplies them.
        if (unifiedNativeAd.getIcon() == null) {
            adAppIconView.setVisibility(View.GONE);
        } else {
            ((ImageView) adAppIconView).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adAppIconView.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adPriceView.setVisibility(View.INVISIBLE);
        } else {
            adPriceView.setVisibility(View.VISIBLE);
            ((TextView) adPriceView).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adStoreView.setVisibility(View.INVISIBLE);
        } else {
            adStoreView.setVisibility(View.VISIBLE);
            ((TextView) adStoreView).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            adStarRatingView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adStarRatingView)
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            adStarRatingView.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adAdvertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adAdvertiserView).setText(unifiedNativeAd.getAdvertiser());
            adAdvertiserView.setVisibility(View.VISIBLE);
        }

        // These fixed settings run after the checks above and decide the final state. Body, rating
        // and advertiser end up visible and store and price end up gone, whatever the ad supplied.
        adBodyView.setVisibility(View.VISIBLE);
        adStarRatingView.setVisibility(View.VISIBLE);
        adAdvertiserView.setVisibility(View.VISIBLE);
        adStoreView.setVisibility(View.GONE);
        adPriceView.setVisibility(View.GONE);

        // Called after the asset views are registered and filled.
        adView.setNativeAd(unifiedNativeAd);

    }



    /**
     * Users with ads removed, or offline users, get eu_consent_Class.ExitDialog. Online users who
     * still see ads get the exit screen from MyExitView, which is passed the consent flags and the
     * native ad unit id.
     */
    @Override
    public void onBackPressed() {
        boolean remove_ad = FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        if (remove_ad) {
            eu_consent_Class.ExitDialog(this,activity);
        } else {
            if (eu_consent_Class.isOnline(this)) {

                boolean is_eea = FastSave.getInstance().getBoolean("EEA_USER", false);
                boolean ads_consent = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                boolean show_non_personalize = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);

                MyExitView.OpenExitScreen(remove_ad, is_eea, ads_consent, show_non_personalize, eu_consent_Helper.ad_mob_native_ad_id);

            } else {
                eu_consent_Class.ExitDialog(this,activity);
            }
        }
    }

    /**
     * Schedules a daily wakeup broadcast to MorningReceiver at 10:00 local time. Example: at 14:30
     * the 10:00 target has passed, so it moves to 10:00 tomorrow; at 08:00 it stays today. With
     * FLAG_UPDATE_CURRENT, the same request code and the same receiver, a repeat call replaces the
     * existing alarm rather than adding a second.
     */
    public void MorningTask() {
        Calendar updateTime = Calendar.getInstance();
        updateTime.set(Calendar.HOUR_OF_DAY, 10);
        updateTime.set(Calendar.MINUTE, 0);
        updateTime.set(Calendar.SECOND, 0);
        updateTime.set(Calendar.MILLISECOND, 0);

        if (Calendar.getInstance().after(updateTime))
            updateTime.add(Calendar.DATE, 1);

        Intent i = new Intent(this, MorningReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 10000, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    /**
     * Same scheme at 18:00 for EveningReceiver. Example: at 14:30 the first run is today at 18:00;
     * at 19:00 it is tomorrow at 18:00. The request code 10000 matches MorningTask, but the
     * intents name different receivers, so the two PendingIntents and their alarms stay separate.
     */
    public void EveningTask() {
        Calendar updateTime = Calendar.getInstance();
        updateTime.set(Calendar.HOUR_OF_DAY, 18);
        updateTime.set(Calendar.MINUTE, 0);
        updateTime.set(Calendar.SECOND, 0);
        updateTime.set(Calendar.MILLISECOND, 0);

        if (Calendar.getInstance().after(updateTime))
            updateTime.add(Calendar.DATE, 1);

        Intent i = new Intent(this, EveningReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 10000, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    /**
     * Releases the bound native ad when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    /**
     * The ad is released on every pause, not only on destroy. The next resume runs AdMobConsent
     * again, which may request a new ad.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
        }
    }

    /**
     * Asks for the audio, phone state, storage, contacts and call permissions in one request.
     * Whether they are granted or denied, the callback clears eu_consent_Helper.is_ad_closed, so
     * onResume does not ask again until that flag is set true.
     */
    private void CheckPermission() {
        TedPermission.with(StartActivity.this)
                .setPermissions(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAPTURE_AUDIO_OUTPUT,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Log.e("Permission:", "Permission Granted!");
                        eu_consent_Helper.is_ad_closed = false;
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Log.e("Permission:", "Permission Denied!");
                        eu_consent_Helper.is_ad_closed = false;
                    }
                })
                .check();
    }

}
