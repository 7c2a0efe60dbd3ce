package app.ads;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ixtenor.xmovieshd.movie2022.activity.PlayerActivity;

// Implementing gesture controls
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final PlayerActivity activity;
    private final SimpleExoPlayer player;

    public PlayerGestureListener(PlayerActivity activity, SimpleExoPlayer player) {
        this.activity=activity;
        this.player=player;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        float positionOfDoubleTapX = motionEvent.getX();
        long seekTo;
        // The screen is split at half of screenWidth. For example, at width 1080, x below 540
        // rewinds, and x equal to 540 counts as the right side.
        if (positionOfDoubleTapX < activity.screenWidth/2) {
            // when double tapped on left side of screen, <=
            // rewinding 10 seconds in total 10 seconds..
            seekTo = player.getCurrentPosition() - 10000;
        } else {
            // when double tapped on right side of screen, >
            // forwarding 10 seconds in total 10 seconds..
            seekTo = player.getCurrentPosition() + 10000;
        }

        player.seekTo(seekTo);
        Log.d("ContentValues", "onDoubleTap(): widthOfScreen >> " + activity.screenWidth + " positionOfDoubleTapX >>" + positionOfDoubleTapX);
        // Returning true consumes the double tap.
        return true;
    }
}
