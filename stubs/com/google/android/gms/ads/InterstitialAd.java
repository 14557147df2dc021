// Stand-in for AdMob's InterstitialAd: loads no ad unless a test places one.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    static boolean placed;
    AdListener listener;
    boolean loaded;

    public InterstitialAd(Context c) {}
    public static void placeAd() { placed = true; }
    public void setAdUnitId(String id) {}
    public void setAdListener(AdListener l) { listener = l; }
    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = placed;
            placed = false;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(3);
        });
    }

    /**
     * Opens and closes at once with nothing shown, unlike AdMob's full-screen ad.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
