/*
 * Binds a list of Movie records into item_home cards and handles the two buttons on each card. On
 * each bind it picks the image source from ActivitySplash.playStatus, shows the title, and sets
 * the favourite icon from FavouriteDb. The favourite button adds or removes the movie's row in
 * that database. The detail button either shows an ad through MainActivity.showAd with a
 * HomeMovieAction callback or opens MovieActivity at once. Both paths end in startMovieActivity,
 * so the extras it sets are what MovieActivity receives either way.
 */
package app.ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ads.callback.AdCallback;
import app.data.db.FavouriteDb;
import app.model.Movie;

import com.safedk.android.utils.Logger;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;
import com.ixtenor.xmovieshd.movie2022.activity.MovieActivity;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {

    /**
     * Used for Glide, the database, toasts and starting MovieActivity, including from
     * HomeMovieAction after the ad.
     */
    public Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public ArrayList<Movie> movies;
    /**
     * Replaced by a new FavouriteDb on every bind. The favourite click listener reads this field
     * when tapped, so it uses whichever instance the latest bind created.
     */
    public FavouriteDb favouriteDatabase;
    /**
     * Holds the callback from the most recent detail click; each click overwrites it.
     */
    public AdCallback pendingAction;

    public HomeAdapter(Context context, ArrayList<Movie> movies) {
        this.movies = movies;
        this.context = context;
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {
        Movie home = movies.get(position);

        favouriteDatabase = new FavouriteDb(context);

        RequestBuilder<Drawable> mainLoader;
        // The flag is compared on each bind, so a change to playStatus applies to cards bound
        // afterwards; a null playStatus throws NullPointerException here.
        if (ActivitySplash.playStatus.equals("ada")) {
            RequestManager requestManager = Glide.with(context);
            // Backdrop is fetched at the w780 width; a null imageBackdropHome is appended as the
            // text null.
            mainLoader = requestManager.load("http://image.tmdb.org/t/p/w780/" + home.imageBackdropHome);
        } else {
            mainLoader = Glide.with(context)
                    .load(R.drawable.ic_splash);
        }

        // Both sources share the same caching and placeholder, and the placeholder shows until the
        // image loads.
        mainLoader
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(holder.cover);


        holder.titleText.setText(home.title);


        // The id as decimal text is the key for every favourite lookup; for example, id 550 gives
        // "550".
        String getId = Integer.toString(home.id);
        // The icon shows the stored state at bind time: a check when saved, a plus when not.
        if (favouriteDatabase.isFavourite(getId)) {
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_check_24);
        } else {
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_add_24);
        }

        // The click asks the database again instead of trusting the icon, so a second tap undoes
        // the first.
        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();

                //Delete from favourite.
                if (favouriteDatabase.isFavourite(getId)) {
                    favouriteDatabase.removeFavourite(getId);
                    holder.favouriteButton.setImageResource(R.drawable.ic_baseline_add_24);
                    Toast.makeText(context, R.string.mylist_remove, Toast.LENGTH_SHORT).show();
                } else {
                    // Twenty columns are copied from the movie; rating takes imdbRating and bgtmdb
                    // takes imageBackdropHome.
                    values.put("id", home.id);
                    values.put("title", home.title);
                    values.put("year", home.year);
                    values.put("actors", home.actors);
                    values.put("rating", home.imdbRating);
                    values.put("rated", home.rated);
                    values.put("country", home.country);
                    values.put("writer", home.writer);
                    values.put("url", home.url);
                    values.put("imagetmdb", home.imageTmdb);
                    values.put("bgtmdb", home.imageBackdropHome);
                    values.put("urlfile", home.linkFile);
                    values.put("embed", home.embedUrl);
                    values.put("runtime", home.runtime);
                    values.put("subtitle", home.subtitle);
                    values.put("genre", home.genre);
                    values.put("director", home.director);
                    values.put("description", home.description);
                    values.put("cat_id", home.catId);
                    values.put("subtitlelist", home.subtitleList);
                    // The insert result is not checked, so the icon and toast below change in
                    // either case.
                    favouriteDatabase.getWritableDatabase().insert("favourite", null, values);

                    holder.favouriteButton.setImageResource(R.drawable.ic_baseline_check_24);
                    Toast.makeText(context, R.string.mylist_add, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // With the flag set, the movie opens only after the ad callback fires; otherwise it opens
        // at once.
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivitySplash.playStatus.equals("ada")) {
                    // The callback keeps this adapter and the bound movie, so it opens the right
                    // movie whenever the ad ends.
                    pendingAction = new HomeMovieAction(HomeAdapter.this, home);
                    MainActivity.showAd(context, pendingAction);
                } else {
                    startMovieActivity(context, home);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return (movies != null) ? movies.size() : 0;
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover, favouriteButton, detailButton;
        public TextView titleText, genreOne, genreTwo, genreThree;
        public ImageView dotOne, dotTwo;
        public CardView playCard;
        public LinearLayout rootLayout;

        /**
         * Looks up each view once per inflated card so that later binds reuse them.
         */
        public HomeViewHolder(View view) {
            super(view);

            cover = view.findViewById(R.id.image_cover);
            titleText = view.findViewById(R.id.title_video);
            genreOne = view.findViewById(R.id.gen1);
            genreTwo = view.findViewById(R.id.gen2);
            genreThree = view.findViewById(R.id.gen3);
            dotOne = view.findViewById(R.id.dot1);
            dotTwo = view.findViewById(R.id.dot2);
            favouriteButton = view.findViewById(R.id.imagefavo);
            detailButton = view.findViewById(R.id.detailMovie);
            playCard = view.findViewById(R.id.playmovie);
            rootLayout = view.findViewById(R.id.rootLayout);
        }
    }

    /**
     * Sends four text extras. String.valueOf turns any null field into the text null rather than
     * leaving the extra out.
     */
    public final void startMovieActivity(Context context, Movie home) {
        Intent movieIntent = new Intent(context, MovieActivity.class);
        movieIntent.putExtra("Id", String.valueOf(home.id));
        movieIntent.putExtra("Urlfile", String.valueOf(home.linkFile));
        movieIntent.putExtra("ImageTMDB", String.valueOf(home.imageTmdb));
        movieIntent.putExtra("BgTMDB", String.valueOf(home.imageBackdropHome));
        startActivitySafely(context, movieIntent);
    }

    /**
     * Writes a fixed debug log line first. It then returns quietly for a null intent and otherwise
     * starts the activity from the given context.
     */
    public static void startActivitySafely(Context context, Intent movieIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (movieIntent == null) return;
        context.startActivity(movieIntent);
    }
}
