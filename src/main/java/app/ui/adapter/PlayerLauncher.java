/*
 * Holds a recent-watch movie and its resume value until the ad ends, then opens PlayerActivity
 * with six text extras. Both callback methods build the same intent from adapter.context, which is
 * read when the callback fires, not when the launcher is made.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;

import app.ads.callback.AdCallback;
import app.model.Movie;

import com.safedk.android.utils.Logger;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;
import com.ixtenor.xmovieshd.movie2022.activity.PlayerActivity;

/**
 * Ad callback for a row of the recently watched list. Whether the ad is closed or fails, it
 * opens PlayerActivity for the stored movie.
 */
public class PlayerLauncher implements AdCallback {

    /**
     * Kept only for its context, which the player is started from.
     */
    public final RecentAdapter adapter;
    public final Movie movie;
    /**
     * Resume value that RecentAdapter computes as the stored position minus 5000; it is passed
     * through unchanged as the Duration extra.
     */
    public final String duration;

    public PlayerLauncher(RecentAdapter adapter, Movie movie, String duration) {
        this.adapter = adapter;
        this.movie = movie;
        this.duration = duration;
    }

    @Override
    public void onAdClosed() {
        // Only the closed path calls initAds before opening the player; the failed path goes
        // straight to the player.
        MainActivity.initAds(adapter.context);
        Intent playerIntent = new Intent(adapter.context, PlayerActivity.class);
        // Extras other than Duration go through String.valueOf, so a null subtitle, image, url or
        // title arrives as the text null.
        playerIntent.putExtra("idmov", String.valueOf(movie.id));
        playerIntent.putExtra("Subtitle", String.valueOf(movie.subtitle));
        playerIntent.putExtra("Duration", duration);
        playerIntent.putExtra("ImageTMDB", String.valueOf(movie.imageTmdb));
        playerIntent.putExtra("furl", String.valueOf(movie.url));
        playerIntent.putExtra("Title", String.valueOf(movie.title));
        startActivitySafely(adapter.context, playerIntent);
    }

    @Override
    public void onAdFailed() {
        // Uses the same six keys as onAdClosed. A key renamed in one method must be renamed in the
        // other, or the player gets different extras depending on how the ad ended.
        Intent playerIntent = new Intent(adapter.context, PlayerActivity.class);
        playerIntent.putExtra("idmov", String.valueOf(movie.id));
        playerIntent.putExtra("Subtitle", String.valueOf(movie.subtitle));
        playerIntent.putExtra("Duration", duration);
        playerIntent.putExtra("ImageTMDB", String.valueOf(movie.imageTmdb));
        playerIntent.putExtra("furl", String.valueOf(movie.url));
        playerIntent.putExtra("Title", String.valueOf(movie.title));
        startActivitySafely(adapter.context, playerIntent);
    }

    /**
     * Logs a fixed debug line, skips a null intent, and otherwise starts the player from the given
     * context.
     */
    public static void startActivitySafely(Context context, Intent playerIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (playerIntent == null) return;
        context.startActivity(playerIntent);
    }
}
