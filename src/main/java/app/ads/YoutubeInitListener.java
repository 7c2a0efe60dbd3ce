package app.ads;

import android.util.Log;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.ixtenor.xmovieshd.movie2022.activity.YPlayer;

/**
 * Stores the initialized player on YPlayer, starts videoId, and mirrors fullscreen changes into
 * player.fullscreen.
 */
public class YoutubeInitListener implements YouTubePlayer.OnInitializedListener {
    private final YPlayer player;
    private final String videoId;

    public YoutubeInitListener(YPlayer player, String videoId) {
        this.player = player;
        this.videoId=videoId;

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Setup runs only on a fresh initialization, so a restored player keeps its earlier state.
        if (!wasRestored) {
            // Here assign your youTubePlayer
            player.youTubePlayer = youTubePlayer;

            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.youTubePlayer.a(4);

            player.youTubePlayer.a(videoId);

            // Starting video
            player.youTubePlayer.play();

            // Fullscreen listener
            player.youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {

                @Override
                public void onFullscreen(boolean fullscreen) {
                    // This value identify if player flip in fullscreen or portrait mode
                    player.fullscreen = fullscreen;
                }

            });
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // A failure is only logged, and player.youTubePlayer stays unassigned.
        Log.d("errorMessage:", youTubeInitializationResult.toString());
    }
}
