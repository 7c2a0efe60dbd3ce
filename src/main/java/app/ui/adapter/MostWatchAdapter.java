/*
 * Shows a RecyclerView list of movies, each row with a poster, title and year, and opens
 * MovieActivity when a row is tapped. The adapter reads the caller's list on each bind.
 * ActivitySplash.playStatus decides which poster loads and whether a tap goes through
 * MainActivity.showAd before the movie opens. openMovie builds the Intent with only the id, the
 * two image names and the file URL.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.callback.AdCallback;
import app.model.Movie;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;
import com.ixtenor.xmovieshd.movie2022.activity.MovieActivity;

import java.util.ArrayList;

/**
 * Works like MovieAdapter, but uses the item_movies_mostwatch layout, opens movies through
 * MostWatchAdCallback, and sends fewer extras.
 */
public class MostWatchAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference from the constructor, so changes the caller later makes to this list show
     * up once the RecyclerView rebinds.
     */
    public ArrayList<Movie> movies;
    public AdCallback clickListener;
    public Context context;

    public MostWatchAdapter(Context context, ArrayList<Movie> movies) {
        this.movies = movies;
        this.context = context;
    }

    /**
     * Finds its four views once, when the row is inflated, so binding only sets values on them.
     */
    public class MostWatchViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public ImageView poster;
        public TextView nameView;
        public TextView yearView;

        public MostWatchViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.image);
            rootLayout = view.findViewById(R.id.rootLayout);
            nameView = view.findViewById(R.id.textName);
            yearView = view.findViewById(R.id.textYear);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the list itself; passing the
        // parent still lets the layout's own parameters apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movies_mostwatch, viewGroup, false);
        return new MostWatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        // The cast holds because onCreateViewHolder creates only MostWatchViewHolder.
        MostWatchViewHolder viewHolder = (MostWatchViewHolder) vh;
        Movie movie = movies.get(i);
        RequestBuilder<Drawable> request;
        // playStatus must be non-null. Only "ada" loads the TMDB w300 poster, and any other value
        // shows ic_splash.
        if (ActivitySplash.playStatus.equals("ada")) {
            RequestManager requestManager = Glide.with(context);
            request = requestManager.load("http://image.tmdb.org/t/p/w300/" + movie.getImageTmdb());
        } else {
            request = Glide.with(context).load(R.drawable.ic_splash);
        }
        // Both branches share the full disk cache setting and the bg placeholder shown while the
        // image loads.
        request.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg).into(viewHolder.poster);

        viewHolder.nameView.setText(movie.getTitle());
        viewHolder.yearView.setText(movie.getYear());

        // A new listener replaces the old one on each bind, so a recycled row opens the movie it
        // is now showing, captured here as movie.
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ActivitySplash.playStatus.equals("ada")) {
                    // clickListener keeps the callback from the latest tap.
                    clickListener = new MostWatchAdCallback(MostWatchAdapter.this, movie);
                    MainActivity.showAd(context, clickListener);
                } else {
                    openMovie(context, movie);
                }
            }
        });
    }

    public final void openMovie(Context mContext, Movie movie) {

        // String.valueOf turns a null image name or file URL into the text "null" rather than
        // leaving the extra out.
        Intent intent = new Intent(mContext, MovieActivity.class);
        intent.putExtra("Id", String.valueOf(movie.getId()));
        intent.putExtra("ImageTMDB", String.valueOf(movie.getImageTmdb()));
        intent.putExtra("BgTMDB", String.valueOf(movie.getBgTmdb()));
        intent.putExtra("Urlfile", String.valueOf(movie.getUrlFile()));
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return movies != null ? movies.size() : 0;
    }
}
