// Stand-in for the YouTube Android Player API's YouTubePlayer (obfuscated members as called).
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    void setPlayerStyle(PlayerStyle style);

    /** Sets the control flags. */
    void a(int flags);

    /** Loads the video. */
    void a(String videoId);

    void play();

    void setOnFullscreenListener(OnFullscreenListener listener);

    /** Tells the fullscreen listener. */
    void setFullscreen(boolean fullscreen);

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {

        void onFullscreen(boolean fullscreen);
    }

    interface Provider {
    }
}
