// Stand-in for Audience Network's NativeAdBase: cache flags and view tags.
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag { NONE, ALL }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View v, NativeComponentTag tag) {
            v.setTag(tag);
        }
    }
}
