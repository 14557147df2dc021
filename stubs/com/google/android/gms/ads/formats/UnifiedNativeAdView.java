// Stand-in for AdMob's UnifiedNativeAdView: a frame that keeps its ad; the asset views need no tracking here.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    UnifiedNativeAd ad;

    public UnifiedNativeAdView(Context c) { super(c); }
    public UnifiedNativeAdView(Context c, AttributeSet a) { super(c, a); }
    public void setIconView(View v) {}
    public void setHeadlineView(View v) {}
    public void setBodyView(View v) {}
    public void setStarRatingView(View v) {}
    public void setPriceView(View v) {}
    public void setStoreView(View v) {}
    public void setAdvertiserView(View v) {}
    public void setCallToActionView(View v) {}
    public void setMediaView(MediaView v) {}
    /**
     * Only keeps the ad; AdMob's view also registers the asset views for clicks and impressions.
     */
    public void setNativeAd(UnifiedNativeAd a) { ad = a; }
    public UnifiedNativeAd getNativeAd() { return ad; }
}
