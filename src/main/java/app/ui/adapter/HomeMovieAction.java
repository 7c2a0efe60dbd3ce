package app.ui.adapter;

import app.ads.callback.AdCallback;
import app.model.Movie;

import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;

/**
 * Ad callback for a home card. Whether the ad is closed or fails, it opens MovieActivity for the
 * stored movie.
 */
public class HomeMovieAction implements AdCallback {

    public final HomeAdapter adapter;
    public final Movie movie;

    public HomeMovieAction(HomeAdapter adapter, Movie movie) {
        this.adapter = adapter;
        this.movie = movie;
    }

    @Override
    public void onAdClosed() {
        // Only the closed path calls initAds before opening the movie.
        MainActivity.initAds(adapter.context);
        adapter.startMovieActivity(adapter.context, movie);
    }

    @Override
    public void onAdFailed() {
        adapter.startMovieActivity(adapter.context, movie);
    }
}
