/*
 * Binds a list of Movie records into item_topten rows with an optional rank, a poster, the title
 * and the year. Like HomeAdapter, it picks the poster source and the click path from
 * ActivitySplash.playStatus. With the flag set, a click shows an ad through MainActivity.showAd
 * and TopTenMovieAction opens MovieActivity afterwards; without it, MovieActivity opens at once.
 * The same startMovieActivity serves both paths.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ads.callback.AdCallback;
import app.model.Movie;

import com.safedk.android.utils.Logger;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;
import com.ixtenor.xmovieshd.movie2022.activity.MovieActivity;

import java.util.ArrayList;

public class TopTenAdapter extends RecyclerView.Adapter<TopTenAdapter.TopTenViewHolder> {

    public ArrayList<Movie> movies;
    public Context context;
    /**
     * Boxed flag read on every bind; a null value throws NullPointerException when unboxed.
     */
    public final Boolean showRank;
    /**
     * Holds the callback from the most recent row click; each click replaces it.
     */
    public AdCallback pendingAction;

    public TopTenAdapter(Context context, ArrayList<Movie> movies, Boolean showRank) {
        this.movies = movies;
        this.context = context;
        this.showRank = showRank;
    }

    @NonNull
    @Override
    public TopTenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topten, parent, false);
        return new TopTenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopTenViewHolder holder, int position) {
        Movie topTen = movies.get(position);

        // Rank is one-based from the adapter position: position 0 shows 1 and position 9 shows 10.
        // When the flag is off, the rank view keeps its inflated text.
        if (showRank) {
            String rank = String.valueOf((position + 1));
            holder.rankText.setText(rank);
        }

        RequestBuilder<Drawable> mainLoader;
        if (ActivitySplash.playStatus.equals("ada")) {
            RequestManager requestManager = Glide.with(context);
            // Poster is fetched at the w154 width; a null imageTmdb is appended as the text null.
            mainLoader = requestManager.load("http://image.tmdb.org/t/p/w154/" + topTen.imageTmdb);
        } else {
            mainLoader = Glide.with(context)
                    .load(R.drawable.ic_splash);
        }

        // Caching and the placeholder apply to either source.
        mainLoader
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(holder.image);

        holder.nameText.setText(topTen.title);
        holder.yearText.setText(topTen.year);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playStatus is checked at click time, not bind time, so the path follows its
                // current value.
                if (ActivitySplash.playStatus.equals("ada")) {
                    pendingAction = new TopTenMovieAction(TopTenAdapter.this, topTen);
                    MainActivity.showAd(context, pendingAction);
                } else {
                    startMovieActivity(context, topTen);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return (movies != null) ? movies.size() : 0;
    }

    public class TopTenViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, yearText, rankText;
        public LinearLayout rootLayout;
        public ImageView image;

        public TopTenViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image);
            rootLayout = view.findViewById(R.id.rootLayout);
            nameText = view.findViewById(R.id.textName);
            yearText = view.findViewById(R.id.textYear);
            rankText = view.findViewById(R.id.textnumber);

        }
    }

    /**
     * Unlike HomeAdapter, BgTMDB here comes from imageBackdrop, not imageBackdropHome. Each extra
     * goes through String.valueOf, so nulls arrive as the text null.
     */
    public final void startMovieActivity(Context context, Movie topTen) {
        Intent movieIntent = new Intent(context, MovieActivity.class);
        movieIntent.putExtra("Id", String.valueOf(topTen.id));
        movieIntent.putExtra("ImageTMDB", String.valueOf(topTen.imageTmdb));
        movieIntent.putExtra("BgTMDB", String.valueOf(topTen.imageBackdrop));
        movieIntent.putExtra("Urlfile", String.valueOf(topTen.linkFile));
        startActivitySafely(context, movieIntent);
    }

    /**
     * Logs a fixed debug line, skips a null intent, and otherwise starts the activity from the
     * given context.
     */
    public static void startActivitySafely(Context context, Intent movieIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (movieIntent == null) return;
        context.startActivity(movieIntent);
    }
}
