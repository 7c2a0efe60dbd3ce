// Stand-in for the YouTube Android Player API's YouTubePlayerView: shows and fetches nothing; its
// player only keeps what it was told.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Succeeds at once, on the caller's thread, whatever the key. The real view first binds to
        // the YouTube app's service and can report onInitializationFailure, for example with
        // SERVICE_MISSING.
        listener.onInitializationSuccess(this, new Player(), false);
    }

    /** The player handed out by initialize. */
    public static class Player implements YouTubePlayer {

        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void a(int flags) {
        }

        @Override
        public void a(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        public String getVideoId() {
            return videoId;
        }

        public boolean isPlaying() {
            return playing;
        }

        public boolean isFullscreen() {
            return fullscreen;
        }
    }
}
