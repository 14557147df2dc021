// Stand-in for AdMob's AdLoader: serves no ad unless a test places one.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    static UnifiedNativeAd placed;
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loaded;
    AdListener listener;

    public static void placeAd(UnifiedNativeAd ad) { placed = ad; }

    /**
     * Serves the placed ad once, posted on the main looper, and otherwise fails with code 3; AdMob
     * makes a network request instead.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            UnifiedNativeAd ad = placed;
            placed = null;
            if (ad != null) loaded.onUnifiedNativeAdLoaded(ad);
            else listener.onAdFailedToLoad(3);
        });
    }

    public static class Builder {
        AdLoader loader = new AdLoader();

        public Builder(Context c, String adUnitId) {}
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener l) {
            loader.loaded = l;
            return this;
        }
        public Builder withNativeAdOptions(NativeAdOptions o) { return this; }
        public Builder withAdListener(AdListener l) { loader.listener = l; return this; }
        public AdLoader build() { return loader; }
    }
}
