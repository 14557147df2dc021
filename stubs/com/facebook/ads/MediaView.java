// Stand-in for Audience Network's MediaView: an empty frame.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context c) { super(c); }
    public MediaView(Context c, AttributeSet a) { super(c, a); }
    /**
     * The listener is dropped, so no video events reach it.
     */
    public void setListener(MediaViewListener l) {}
}
