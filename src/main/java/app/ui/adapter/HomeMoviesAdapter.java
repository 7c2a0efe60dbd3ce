/*
 * Shows home-screen movies as poster, title and year rows, and opens the movie screen when one is
 * tapped. When ActivitySplash.playStatus equals "ada", posters load from the network and a tap
 * first goes through MainActivity.showAd with a HomeAdCallback, whose methods call openMovie. Any
 * other value shows a bundled image and opens the movie at once. openMovie is public, and
 * HomeAdCallback calls it through its adapter reference.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class HomeMoviesAdapter extends RecyclerView.Adapter {

    /**
     * Holds the callback made on the latest tap; each tap replaces it.
     */
    public AdCallback adCallback;
    public ArrayList<Movie> items;
    public Context context;

    public HomeMoviesAdapter(Context context, ArrayList<Movie> items) {
        this.items = items;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movies_home, parent, false);
        return new HomeMovieHolder(view);
    }

    public class HomeMovieHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public LinearLayout rootLayout;
        public TextView title;
        public TextView year;

        public HomeMovieHolder(@NonNull View itemView) {
            super(itemView);

            poster = itemView.findViewById(R.id.image);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            title = itemView.findViewById(R.id.textName);
            year = itemView.findViewById(R.id.textYear);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Always a HomeMovieHolder, the only holder type onCreateViewHolder makes.
        final HomeMovieHolder myHolder = (HomeMovieHolder) holder;
        final Movie movie = items.get(position);

        // Here the slash is part of the base, so getImageTmdb is appended after "w300/". Any
        // other playStatus shows ic_splash without a network request.
        RequestBuilder<Drawable> requestBuilder = ActivitySplash.playStatus.equals("ada") ?
                Glide.with(context).load("http://image.tmdb.org/t/p/w300/" + movie.getImageTmdb()) :
                Glide.with(context).load(R.drawable.ic_splash);
        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(myHolder.poster);

        myHolder.title.setText(movie.getTitle());
        myHolder.year.setText(movie.getYear());

        myHolder.rootLayout.setOnClickListener(v -> {
            // playStatus is read again at tap time rather than taken from bind time, so a change
            // after binding affects the click.
            if (ActivitySplash.playStatus.equals("ada")) {
                adCallback = new HomeAdCallback(this, movie);
                // The movie is opened from HomeAdCallback's methods, not from here.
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
     * Packs the movie into string extras for MovieActivity. String.valueOf turns a null field into
     * the text "null", the same text written literally for Quality, Image, Trailer and Download,
     * so those four look like absent fields. Embed and EmbedURL both carry getEmbedUrl.
     */
    public final void openMovie(Context context, Movie movie) {
        Intent intent = new Intent(context, MovieActivity.class);
        intent.putExtra("Id", String.valueOf(movie.getId()));
        intent.putExtra("Title", String.valueOf(movie.getTitle()));
        intent.putExtra("Quality", "null");
        intent.putExtra("Year", String.valueOf(movie.getYear()));
        intent.putExtra("Image", "null");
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
        intent.putExtra("Cat_Id", String.valueOf(movie.getCatId()));
        // Started without NEW_TASK, so the context must be able to start activities directly.
        context.startActivity(intent);
    }

}
