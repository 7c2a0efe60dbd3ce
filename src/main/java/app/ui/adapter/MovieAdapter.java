/*
 * Binds a list of Movie objects into item_movies rows and starts MovieActivity with the movie's
 * details as string extras. On each bind it picks the poster source from
 * ActivitySplash.playStatus, fills in the title and year, and sets a click listener holding that
 * row's Movie. A tap either goes straight to openMovie or passes an AdCallback to
 * MainActivity.showAd, and both the close and the failure path of that callback end in openMovie.
 * The adapter reads the list but never changes it.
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
 * Lists movies as a poster, a title and a year. Tapping a row opens MovieActivity, first through
 * an ad when playStatus is "ada". The context must be an Activity: openMovie starts MovieActivity
 * from it without NEW_TASK, and MainActivity.showAd hands it to the ads.
 */
public class MovieAdapter extends RecyclerView.Adapter {
    /**
     * Stored as given, so the caller's later edits to this list change what getItemCount and
     * binding see.
     */
    public ArrayList<Movie> movies;
    /**
     * Overwritten with a fresh callback on every tap that goes through an ad; only the latest one
     * stays referenced here.
     */
    public AdCallback clickListener;
    public Context context;

    public MovieAdapter(Context context, ArrayList<Movie> movies) {
        this.movies = movies;
        this.context = context;
    }

    /**
     * The ids image, rootLayout, textName and textYear must all exist in item_movies, otherwise
     * binding works on a null view.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public ImageView poster;
        public TextView nameView;
        public TextView yearView;

        public MovieViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.image);
            rootLayout = view.findViewById(R.id.rootLayout);
            nameView = view.findViewById(R.id.textName);
            yearView = view.findViewById(R.id.textYear);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Not attached at inflation, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movies, viewGroup, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        // The cast works because onCreateViewHolder returns only MovieViewHolder.
        MovieViewHolder viewHolder = (MovieViewHolder) vh;
        Movie movie = movies.get(i);
        RequestBuilder<Drawable> request;
        // playStatus must be non-null. With "ada" the poster URL is the w300 TMDB base plus
        // getImageTmdb(). Any other value shows ic_splash for every row.
        if (ActivitySplash.playStatus.equals("ada")) {
            RequestManager requestManager = Glide.with(context);
            request = requestManager.load("http://image.tmdb.org/t/p/w300/" + movie.getImageTmdb());
        } else {
            request = Glide.with(context).load(R.drawable.ic_splash);
        }
        // DiskCacheStrategy.ALL caches both the source data and the decoded result on disk; bg
        // shows in the poster view until the load finishes.
        request.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg).into(viewHolder.poster);

        viewHolder.nameView.setText(movie.getTitle());
        viewHolder.yearView.setText(movie.getYear());

        // Set again on each bind, so when a holder is recycled the listener refers to the movie at
        // its new position.
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ActivitySplash.playStatus.equals("ada")) {
                    // The assignment inside the argument stores the same callback that showAd
                    // receives.
                    MainActivity.showAd(context, clickListener = new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // On close, initAds runs before MovieActivity starts; the failure path
                            // below opens the movie without calling it.
                            MainActivity.initAds(context);
                            openMovie(context, movie);
                        }

                        @Override
                        public void onAdFailed() {
                            openMovie(context, movie);
                        }
                    });
                } else {
                    openMovie(context, movie);
                }
            }
        });
    }

    /**
     * Every value goes through String.valueOf, so a null field arrives as the text "null".
     * Quality, Image, Trailer and Download are always sent as the literal "null". getEmbedUrl() is
     * sent under both EmbedURL and Embed.
     */
    public final void openMovie(Context mContext, Movie movie) {

        Intent intent = new Intent(mContext, MovieActivity.class);
        // For an id of 42 the extra is the text "42"; MovieActivity receives every value here as a
        // String.
        intent.putExtra("Id", String.valueOf(movie.getId()));
        intent.putExtra("Title", String.valueOf(movie.getTitle()));
        intent.putExtra("Quality", "null");
        intent.putExtra("Year", String.valueOf(movie.getYear()));
        intent.putExtra("Image", "null");
        // getFavourites never calls setImdbRating, so for movies from that list this carries
        // whatever value Movie holds when it is not set.
        intent.putExtra("IMDBRating", String.valueOf(movie.getImdbRating()));
        intent.putExtra("Rated", String.valueOf(movie.getRated()));
        intent.putExtra("Runtime", String.valueOf(movie.getRuntime()));
        intent.putExtra("Actors", String.valueOf(movie.getActors()));
        intent.putExtra("ImageTMDB", String.valueOf(movie.getImageTmdb()));
        intent.putExtra("Trailer", "null");
        intent.putExtra("BgTMDB", String.valueOf(movie.getBgTmdb()));
        intent.putExtra("Urlfile", String.valueOf(movie.getUrlFile()));
        intent.putExtra("Director", String.valueOf(movie.getDirector()));
        intent.putExtra("Writer", String.valueOf(movie.getWriter()));
        intent.putExtra("EmbedURL", String.valueOf(movie.getEmbedUrl()));
        intent.putExtra("URL", String.valueOf(movie.getUrl()));
        intent.putExtra("Subtitle", String.valueOf(movie.getSubtitle()));
        intent.putExtra("Genre", String.valueOf(movie.getGenre()));
        intent.putExtra("Download", "null");
        intent.putExtra("Description", String.valueOf(movie.getDescription()));
        intent.putExtra("Country", String.valueOf(movie.getCountry()));
        intent.putExtra("Embed", String.valueOf(movie.getEmbedUrl()));
        // For rows loaded by FavouriteDb.getFavourites, this is the stored cat_id column.
        intent.putExtra("Cat_Id",String.valueOf(movie.getCatId()));
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return movies != null ? movies.size() : 0;
    }
}
