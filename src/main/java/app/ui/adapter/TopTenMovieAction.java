package app.ui.adapter;

import app.ads.callback.AdCallback;
import app.model.Movie;

import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;

/**
 * Ad callback for a top-ten row. Whether the ad is closed or fails, it opens MovieActivity for
 * the stored movie.
 */
public class TopTenMovieAction implements AdCallback {

    public final TopTenAdapter topTenAdapter;
    public final Movie movie;

    public TopTenMovieAction(TopTenAdapter topTenAdapter, Movie movie) {
        this.topTenAdapter = topTenAdapter;
        this.movie = movie;
    }

    @Override
    public void onAdClosed() {
        // Only the closed path calls initAds before opening the movie.
        MainActivity.initAds(topTenAdapter.context);
        topTenAdapter.startMovieActivity(topTenAdapter.context, movie);
    }

    @Override
    public void onAdFailed() {
        topTenAdapter.startMovieActivity(topTenAdapter.context, movie);
    }
}
