// Stand-in for AdMob's UnifiedNativeAd: a plain ad a test builds.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    String[] texts;
    Double stars;
    VideoController video = new VideoController();
    boolean destroyed;

    public UnifiedNativeAd(String headline, String body, String callToAction, String advertiser, Double starRating) {
        texts = new String[] {headline, body, callToAction, advertiser};
        stars = starRating;
    }

    public String getHeadline() { return texts[0]; }
    public String getBody() { return texts[1]; }
    public String getCallToAction() { return texts[2]; }
    public String getAdvertiser() { return texts[3]; }
    public Double getStarRating() { return stars; }
    /**
     * Price, store and icon are always null here, whereas AdMob returns the ad's own assets.
     */
    public String getPrice() { return null; }
    public String getStore() { return null; }
    public NativeAd.Image getIcon() { return null; }
    public VideoController getVideoController() { return video; }
    public void destroy() { destroyed = true; }
    public boolean isDestroyed() { return destroyed; }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
