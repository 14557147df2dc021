// Stand-in for Audience Network's MediaViewListener.
package com.facebook.ads;

public interface MediaViewListener {
    void onVolumeChange(MediaView v, float volume);
    void onPause(MediaView v);
    void onPlay(MediaView v);
    void onFullscreenBackground(MediaView v);
    void onFullscreenForeground(MediaView v);
    void onExitFullscreen(MediaView v);
    void onEnterFullscreen(MediaView v);
    void onComplete(MediaView v);
}
