// Stand-in for AdMob's VideoController: no video plays.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * The callbacks are never invoked here.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks c) {}

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {}
    }
}
