/*
 * Shows trending movies as wide image rows and opens the movie screen on tap. The flow matches the
 * home list: when ActivitySplash.playStatus equals "ada", the image loads from the network and a
 * tap goes through MainActivity.showAd with a TrendingAdCallback, whose methods call openMovie.
 * Any other value shows a bundled image and opens the movie at once.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.callback.AdCallback;
import app.model.Movie;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;
import com.ixtenor.xmovieshd.movie2022.activity.MovieActivity;

import java.util.ArrayList;

public class TrendingAdapter extends RecyclerView.Adapter {

    /**
     * Replaced on each tap with the callback for the tapped movie.
     */
    public AdCallback adCallback;
    public ArrayList<Movie> items;
    public Context context;

    public TrendingAdapter(Context context, ArrayList<Movie> items) {
        this.items = items;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movies_trending, parent, false);
        return new TrendingHolder(view);
    }

    public class TrendingHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public RelativeLayout root;

        public TrendingHolder(@NonNull View itemView) {
            super(itemView);

            poster = itemView.findViewById(R.id.image);
            root = itemView.findViewById(R.id.rootLayout);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final TrendingHolder myHolder = (TrendingHolder) holder;
        final Movie movie = items.get(position);

        // The trending image path is appended right after "w780" with no slash added, so the value
        // needs its own leading separator. bg_trending shows while the image loads.
        RequestBuilder<Drawable> requestBuilder = ActivitySplash.playStatus.equals("ada") ?
                Glide.with(context).load("http://image.tmdb.org/t/p/w780" + movie.getTrendingImage()) :
                Glide.with(context).load(R.drawable.ic_splash);
        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_trending)
                .into(myHolder.poster);

        // Logs the raw path under the tag "image" on every bind.
        Log.d("image", movie.getTrendingImage());

        myHolder.root.setOnClickListener(v -> {
            // playStatus is checked again when tapped, so it may differ from the value used to
            // pick the image.
            if (ActivitySplash.playStatus.equals("ada")) {
                adCallback = new TrendingAdCallback(this, movie);
                MainActivity.showAd(context, adCallback);
            } else {
                openMovie(context, movie);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items != null) {

            return items.size();
        }
        return 0;
    }

    /**
     * Sends only Id, ImageTMDB, BgTMDB and Urlfile, far fewer extras than
     * HomeMoviesAdapter.openMovie, so no title, year or description extras reach MovieActivity
     * from this path. Null values arrive as the text "null".
     */
    public final void openMovie(Context context, Movie movie) {
        Intent intent = new Intent(context, MovieActivity.class);
        intent.putExtra("Id", String.valueOf(movie.getId()));
        intent.putExtra("ImageTMDB", String.valueOf(movie.getImageTmdb()));
        intent.putExtra("BgTMDB", String.valueOf(movie.getBgTmdb()));
        intent.putExtra("Urlfile", String.valueOf(movie.getUrlFile()));
        context.startActivity(intent);
    }

}
