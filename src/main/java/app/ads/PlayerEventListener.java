/*
 * Keeps PlayerActivity's views in step with ExoPlayer's state. It writes directly to the
 * activity's progressBar, errorView, controlsView, player and errorFlag fields. Buffering shows
 * the spinner and hides the error and controls, while ready hides the spinner and shows the
 * controls. Ended pauses the player. An error shows errorView and sets errorFlag, and a track
 * change hides errorView again.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.ixtenor.xmovieshd.movie2022.activity.PlayerActivity;

public class PlayerEventListener  implements Player.EventListener {
    private final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                // Buffering..
                Log.i("EventListenerState", "Playback buffering");
                activity.progressBar.setVisibility(View.VISIBLE);

                // Controls stay hidden while buffering, so they come back only when STATE_READY
                // arrives.
                activity. errorView.setVisibility(View.GONE);
                activity.controlsView.setVisibility(View.GONE);
                break;
            case Player.STATE_ENDED:
                // Finished Playing..
                Log.i("EventListenerState", "Playback ended!");
                // With playWhenReady false, a later seek back from the end does not start playback
                // on its own.
                activity.player.setPlayWhenReady(false);
                break;
            case Player.STATE_READY:
                // Ready to play..
                Log.i("EventListenerState", "Playback State Ready!");
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.controlsView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // If playback has stopped due to a playback error
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        activity. progressBar.setVisibility(View.INVISIBLE);
        activity. errorView.setVisibility(View.VISIBLE);
        // Nothing here resets errorFlag to another value, including onTracksChanged.
        activity.errorFlag = 1;
    }

    // Called when tracks are changed..
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        // Hides only the view; errorFlag keeps whatever onPlayerError set.
        activity.errorView.setVisibility(View.GONE);
    }
}
