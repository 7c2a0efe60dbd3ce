/*
 * Ties an ad's outcome to one tapped movie: both outcomes end by opening that movie through the
 * adapter, using the adapter's context.
 */
package app.ui.adapter;

import app.ads.callback.AdCallback;
import app.model.Movie;

import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;

/**
 * Used by MostWatchAdapter. A closed ad runs initAds before opening the movie, and a failed ad
 * opens it directly.
 */
public class MostWatchAdCallback implements AdCallback {
    public final MostWatchAdapter adapter;
    public final Movie movie;

    public MostWatchAdCallback(MostWatchAdapter adapter, Movie movie) {
        this.adapter = adapter;
        this.movie = movie;
    }

    @Override
    public void onAdClosed() {
        // initAds runs before the movie screen opens, and only after an ad actually closed.
        MainActivity.initAds(adapter.context);
        adapter.openMovie(adapter.context, movie);
    }

    @Override
    public void onAdFailed() {
        adapter.openMovie(adapter.context, movie);
    }
}
