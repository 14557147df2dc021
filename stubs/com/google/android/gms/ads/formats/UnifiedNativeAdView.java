// Stand-in for AdMob's UnifiedNativeAdView: keeps its asset views and ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    View icon, headline, body, stars, price, store, advertiser, action;
    MediaView media;
    UnifiedNativeAd ad;

    public UnifiedNativeAdView(Context c) { super(c); }
    public UnifiedNativeAdView(Context c, AttributeSet a) { super(c, a); }
    public void setIconView(View v) { icon = v; }
    public void setHeadlineView(View v) { headline = v; }
    public void setBodyView(View v) { body = v; }
    public void setStarRatingView(View v) { stars = v; }
    public void setPriceView(View v) { price = v; }
    public void setStoreView(View v) { store = v; }
    public void setAdvertiserView(View v) { advertiser = v; }
    public void setCallToActionView(View v) { action = v; }
    public void setMediaView(MediaView v) { media = v; }
    public void setNativeAd(UnifiedNativeAd a) { ad = a; }
    public UnifiedNativeAd getNativeAd() { return ad; }
}
