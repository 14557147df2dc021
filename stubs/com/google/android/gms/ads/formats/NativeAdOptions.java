// Stand-in for AdMob's NativeAdOptions: ignored.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        /**
         * Drops the options; AdMob keeps them.
         */
        public Builder setVideoOptions(VideoOptions o) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
