/*
 * Resumes opening a trending movie after an ad. Both outcomes pass the movie to the adapter's
 * openMovie with its context, and a failed ad first calls MainActivity.initAds.
 */
package app.ui.adapter;

import app.ads.callback.AdCallback;
import app.model.Movie;

import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;

public class TrendingAdCallback implements AdCallback {
    public final TrendingAdapter adapter;

    public final Movie movie;

    public TrendingAdCallback(TrendingAdapter adapter, Movie movie) {
        this.adapter = adapter;
        this.movie = movie;
    }

    @Override
    public void onAdFailed() {
        MainActivity.initAds(adapter.context);
        adapter.openMovie(adapter.context, movie);
    }

    @Override
    public void onAdClosed() {
        adapter.openMovie(adapter.context, movie);
    }
}
