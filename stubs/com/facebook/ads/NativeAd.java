// Stand-in for Audience Network's NativeAd: serves no ad unless a test places one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.List;

public class NativeAd extends NativeAdBase {
    static String[] placed;
    String[] texts = new String[4];
    NativeAdListener listener;
    View.OnTouchListener touch;
    boolean destroyed;

    public NativeAd(Context c, String placementId) {}

    public static void placeAd(String advertiserName, String body, String socialContext, String callToAction) {
        placed = new String[] {advertiserName, body, socialContext, callToAction};
    }

    public void setAdListener(NativeAdListener l) { listener = l; }

    /**
     * Gives only the ad placed by placeAd, once, posted on the main looper, and otherwise calls
     * onError; the real SDK fetches from the network.
     */
    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String[] p = placed;
            placed = null;
            if (p == null) {
                listener.onError(this, new AdError(1001, "No fill"));
            } else {
                texts = p;
                listener.onAdLoaded(this);
            }
        });
    }

    public void unregisterView() {}
    public void destroy() { destroyed = true; }
    public boolean isDestroyed() { return destroyed; }
    public void setOnTouchListener(View.OnTouchListener l) { touch = l; }
    public String getAdvertiserName() { return texts[0]; }
    public String getAdBodyText() { return texts[1]; }
    public String getAdSocialContext() { return texts[2]; }
    public String getAdCallToAction() { return texts[3]; }
    public boolean hasCallToAction() { return texts[3] != null; }
    public String getSponsoredTranslation() { return "Sponsored"; }

    /**
     * Clicks only call onAdClicked, and no impression is ever reported.
     */
    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> views) {
        for (View v : views) {
            if (touch != null) v.setOnTouchListener(touch);
            v.setOnClickListener(c -> listener.onAdClicked(this));
        }
    }
}
