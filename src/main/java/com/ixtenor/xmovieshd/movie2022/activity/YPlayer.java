/*
 * Extends YouTubeBaseActivity, which a YouTubePlayerView needs as its host, and hands
 * initialization to YoutubeInitListener along with the video id.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.os.Bundle;

import app.ads.YoutubeInitListener;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ixtenor.xmovieshd.movie2022.R;

/**
 * Plays a trailer, given by its YouTube video id in the "url" extra. YoutubeInitListener fills
 * youTubePlayer and fullscreen.
 */
public class YPlayer extends YouTubeBaseActivity {
    public YouTubePlayerView playerView;
    public YouTubePlayer youTubePlayer;
    public boolean fullscreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yplayer);

        String id = getIntent().getStringExtra("url");
        playerView = findViewById(R.id.youtube_view);
        // Initialization is asynchronous: youTubePlayer stays null until the listener sets it, and
        // onBackPressed allows for that.
        playerView.initialize(ActivitySplash.youtubeApiKey, new YoutubeInitListener(this, id));
    }

    @Override
    public void onBackPressed() {
        // Back leaves fullscreen first, and only then the screen.
        if (fullscreen && youTubePlayer != null) {
            youTubePlayer.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }
}
