/*
 * Shows recently watched movies as item_recent rows, each with a poster and three progress views
 * built from the stored position and duration. The remove button asks for confirmation, deletes
 * the row through RecentWatchDb, and reloads the list into HomeFragment2's static fields so the
 * home screen refreshes. Tapping a row replaces the subtitle table with this movie's subtitles. It
 * then shows an ad whose PlayerLauncher callback opens the player 5000 before the stored position.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.callback.AdCallback;
import app.data.db.RecentWatchDb;
import app.data.db.SubtitleDb;
import app.home.HomeFragment2;
import app.model.Movie;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentViewHolder> {

    public Context context;
    /**
     * May be null, which gives zero rows; the remove path replaces this list on the shared
     * adapter.
     */
    public ArrayList<Movie> recentMovies;
    /**
     * Replaced by a new SubtitleDb on each bind. Row clicks read the field when tapped, so they
     * use the latest instance.
     */
    public SubtitleDb database;
    /**
     * Holds the PlayerLauncher from the most recent row tap.
     */
    public AdCallback pendingAction;

    public RecentAdapter(Context context, ArrayList<Movie> recentMovies) {
        this.recentMovies = recentMovies;
        this.context = context;
    }

    @NonNull
    @Override
    public RecentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent, parent, false);
        return new RecentViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecentViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Movie recentItem = recentMovies.get(position);
        // A title the player did not get is stored as null, and taken here as the text "null".
        String subjek = String.valueOf(recentItem.title);

        // Titles of two characters or fewer are used whole.
        String title = subjek.length() > 2 ? subjek.substring(0, 2) : subjek;

        // Letter tile with the first two characters of the title on a random color
        c.c.a.b.a colorGenerator = c.c.a.b.a.c;
        c.c.a.a.b textDrawableBuilder = (c.c.a.a.b) c.c.a.a.a();
        textDrawableBuilder.k = true;
        List<Integer> colors = colorGenerator.a;
        int randomColor = colors.get(colorGenerator.b.nextInt(colors.size())).intValue();
        textDrawableBuilder.g = new RectShape();
        textDrawableBuilder.b = randomColor;
        textDrawableBuilder.a = title;
        new c.c.a.a(textDrawableBuilder, null);

        // Unlike the other adapters, this one always loads the poster from the remote host at
        // w300, with no playStatus check.
        RequestManager requestManager = Glide.with(context);
        requestManager.load("http://image.tmdb.org/t/p/w300/" + recentItem.imageTmdb)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(holder.image);


        // Both values are stored as text and must parse as integers, with duration nonzero;
        // otherwise parseInt or the division throws. Integer division truncates: position 45000 of
        // 90000 gives 50, and 1 of 3 gives 33.
        int global = Integer.parseInt(recentItem.duration);
        int local = Integer.parseInt(recentItem.position);
        int progress = (local * 100) / global;

        holder.circularProgress.setProgress(progress);
        // Foreground takes the accent color and the track takes colordua, both read from
        // resources.
        holder.circularProgress.setProgressBarColor(context.getResources().getColor(R.color.colorAccent));
        holder.circularProgress.setBackgroundProgressBarColor(context.getResources().getColor(R.color.colordua));
        holder.circularProgress.setBackgroundProgressBarWidth(5);

        // The animated bar gets the same percent, which fits the maximum of 100.
        holder.animateProgress.setProgressWithAnim(progress);
        holder.animateProgress.setMax(100);

        // Resume value handed to the player is 5000 before the stored position; for example,
        // "65000" gives "60000". Positions under 5000 give a negative value, so "3000" gives
        // "-2000".
        String remD = String.valueOf((Integer.parseInt(recentItem.position) - 5000));
        // The row is 100dp wide, so the bar is as many dp wide as the percentage: 40% gives 40dp.
        holder.progressBarLoad.getLayoutParams().width = (int) (progress * context.getResources().getDisplayMetrics().density);

        database = new SubtitleDb(context);

        // Removal waits for the Yes button; No and cancelling leave the list as it is.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                // set pesan dari dialog
                alertDialogBuilder
                        .setMessage("Do you want to Remove this ?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletes by id text, then reloads the whole list from the
                                // database rather than removing one item from the adapter.
                                RecentWatchDb databaseRecent = new RecentWatchDb(context);
                                databaseRecent.removeRecentWatch(String.valueOf(recentItem.id));
                                HomeFragment2.recentMovies = databaseRecent.getRecentWatch();

                                // An empty list hides the section. Otherwise the shared adapter
                                // gets the new list and redraws, or a new adapter is made if none
                                // is shared yet.
                                if (HomeFragment2.recentMovies.isEmpty()) {
                                    HomeFragment2.recentLayout.setVisibility(View.GONE);
                                    HomeFragment2.recentRecycler.setVisibility(View.GONE);
                                } else {
                                    HomeFragment2.recentLayout.setVisibility(View.VISIBLE);

                                    if (HomeFragment2.recentAdapter != null) {
                                        HomeFragment2.recentAdapter.recentMovies = HomeFragment2.recentMovies;
                                        HomeFragment2.recentAdapter.notifyDataSetChanged();
                                    } else {
                                        HomeFragment2.recentAdapter = new RecentAdapter(context, HomeFragment2.recentMovies);
                                        HomeFragment2.recentRecycler.setAdapter(HomeFragment2.recentAdapter);
                                    }
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("No", DismissListener.INSTANCE);

                // buat alert dialognya
                AlertDialog alertDialog = alertDialogBuilder.create();

                // tampilkan alert dialog
                alertDialog.show();
            }
        });


        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Existing subtitles are wiped first so the table holds only this movie's entries.
                // The later getWritableDatabase calls open the database again after this close.
                if (database.getSubtitleCount() >= 1) {
                    SQLiteDatabase db = database.getWritableDatabase();
                    db.execSQL("DELETE FROM  subtitle ");
                    db.close();
                }


                // subtitle is a "~"-separated list of "name-url" pairs. The name ends at the first
                // "-" and the rest is the URL; an entry without "-" is skipped. A null subtitle
                // stores none.
                String[] listSub = (recentItem.subtitle != null ? recentItem.subtitle : "").split("~");
                for (int i = 0; i < listSub.length; i++) {

                    // A limit of 2 keeps later dashes in the URL: "English-sub-a" gives the name
                    // "English" and the URL "sub-a".
                    String[] detailSub = listSub[i].split("-", 2);
                    if (detailSub.length < 2) continue;
                    String namaSub = detailSub[0];
                    String urlSub = detailSub[1];

                    ContentValues valuesSub = new ContentValues();
                    // The id is the index in the split array, so a skipped entry leaves a gap; if
                    // entry 1 is skipped, ids 0 and 2 are stored.
                    valuesSub.put("id", i);
                    valuesSub.put("title", namaSub);
                    valuesSub.put("url", urlSub);
                    database.getWritableDatabase().insert("subtitle", null, valuesSub);

                }
                // The ad is shown here regardless of playStatus. The player opens from the
                // callback whether the ad closes or fails.
                pendingAction = new PlayerLauncher(RecentAdapter.this, recentItem, remD);
                MainActivity.showAd(context, pendingAction);

            }
        });


    }

    @Override
    public int getItemCount() {
        return (recentMovies != null) ? recentMovies.size() : 0;
    }

    /**
     * Caches the views of one item_recent row; progressBarLoad is an ImageView whose width is set
     * on each bind.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CircularProgressBar circularProgress;
        public AnimateHorizontalProgressBar animateProgress;
        public ImageView removeButton;
        public LinearLayout rootLayout;
        public ImageView progressBarLoad;

        public RecentViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image);
            progressBarLoad = view.findViewById(R.id.progresbarload);
            circularProgress = view.findViewById(R.id.circularProgressBar);
            animateProgress = view.findViewById(R.id.animate_progress_bar);
            removeButton = view.findViewById(R.id.removelist);
            rootLayout = view.findViewById(R.id.rootLayout);
        }
    }
}
