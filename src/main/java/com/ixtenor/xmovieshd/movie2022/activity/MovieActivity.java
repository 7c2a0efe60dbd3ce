/*
 * Shows one movie's detail screen and starts playback from it. Fields are first filled from the
 * launching intent, and saved watch progress is read from RecentWatchDb on create and again on
 * every resume. MovieInfoTask then fetches the server details and overwrites title, year, subtitle
 * and actors; on success it chains DetailsTask, which fills the trailer, cast and related-channel
 * sections. The play card either starts PlayerActivity directly or first stores subtitle rows and
 * runs WatchUrlTask to resolve the static fileUrl. The player is then started through the
 * notification check. The favourite button adds or removes a FavouriteDb row built from the
 * current field values.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ui.adapter.TrailerAdapter;
import app.ui.adapter.CastAdapter;
import app.home.ChannelListFragment;
import app.model.ActorInfo;
import app.model.Movie;
import app.model.TrailerItem;
import app.data.db.SubtitleDb;
import app.data.db.FavouriteDb;
import app.data.db.RecentWatchDb;
import app.api.ApiClient;

import com.airbnb.lottie.LottieAnimationView;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.appbase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public, and the static share and play helpers below read them through the activity
 * instance passed in. String fields start with intent values and are partly replaced once
 * MovieInfoTask succeeds.
 */
public class MovieActivity extends AppCompatActivity {

    /**
     * Static, so the value resolved by WatchUrlTask is shared with the permission callback and
     * playWithNotificationCheck, which both pass it to the player as furl.
     */
    public static String fileUrl = "";
    public ShimmerFrameLayout actorShimmer, moreShimmer, trailerShimmer;
    public Dialog dialog;
    public FragmentManager fragmentManager;
    public ImageView bgImage, coverImage, moreImage, lessImage, trailerImage, favoriteImage, shareImage, downloadImage;
    public AnimateHorizontalProgressBar progressBar;
    public RecyclerView actorsList, trailersList;
    public TextView titleText, descriptionText, yearText, remainText, playStatusText, ratedText, imdbText, runtimeText,
            genre1Text, genre2Text, genre3Text;
    public RelativeLayout progressLayout;
    public LinearLayout rootLayout, trailerLayout;
    public CardView playCard;
    /**
     * progress defaults to "0", so without saved history the player intents carry "0" as Duration.
     * When history exists it holds the stored position string, not the percentage shown in the
     * bar.
     */
    public String actorNames, bgTmdb, catId, country, description, director, duration, embedUrl, genre,
            imageTmdb, imdbRating, movieId, progress = "0", rated, runtime, subtitle, title, url, urlFile = "", writer,
            year;
    public ArrayList<ActorInfo> actorList;
    public ArrayList<Movie> channelList, movieInfoList;
    public ArrayList<TrailerItem> trailerList;
    public CastAdapter actorAdapter;
    public TrailerAdapter trailerAdapter;
    public LottieAnimationView loadingAnimation;
    public SubtitleDb subtitleDb;
    public FavouriteDb favoriteDb;
    public RecentWatchDb watchDb;
    /**
     * Stays null until MovieInfoTask parses at least one entry; the download and detail calls read
     * it after that.
     */
    public Movie movie;
    /**
     * Static, so WatchUrlTask can dismiss the spinner the play click shows; each play click
     * replaces it with a new dialog.
     */
    public static ProgressDialog loadingDialog;

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started. The callback carries out the Android 13+ branch of
     * playWithNotificationCheck: granted starts the player with fileUrl and the saved position,
     * and denied shows the settings dialog.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted -> {

                if (isGranted) {
                    Intent i = new Intent(MovieActivity.this, PlayerActivity.class);
                    i.putExtra("idmov", movieId);
                    i.putExtra("furl", fileUrl);
                    i.putExtra("Title", title);
                    i.putExtra("ImageTMDB",imageTmdb);
                    i.putExtra("IMDBRating",imdbRating);
                    i.putExtra("Duration", progress);
                    i.putExtra("Subtitle",subtitle);
                    i.putExtra("Rated",rated);
                    i.putExtra("Year",year);
                    MovieActivity.this.startActivity(i);
                } else {
                    // PERMISSION HAS BEEN REJECTED.
                   showNotificationDialog();
                }
            });


    /**
     * Static and given the activity so it can be called from the share listener. The text uses the
     * fetched title once the details are in (the launching intent's until then), and the store
     * link is built from this app's package name.
     */
    public static void shareMovie(MovieActivity context) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, "Watch "+context.title+" in "+context.getResources().getString(R.string.app_name)+ " with . Install on Play Store now \n https://play.google.com/store/apps/details?id=" + context.getPackageName());
        i.setType("text/plain");
        context.startActivity(i);
    }

    /**
     * Decides whether to start the player with fileUrl or ask about notifications. Below Android
     * 13 it checks the current notification state and acts at once. On Android 13 and above it
     * only launches the POST_NOTIFICATIONS request, and permissionLauncher's callback does the
     * rest, so exactly one branch runs per API level.
     */
    public static void playWithNotificationCheck(MovieActivity context) {
        boolean areEnabled = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // On Android 8 to 12, notifications count as enabled only if they are on for the
                // app and no channel is blocked. A single channel at IMPORTANCE_NONE makes the
                // loop set the flag back to false and stop.
                if (manager.areNotificationsEnabled()) {
                    areEnabled = true;
                    List<NotificationChannel> channels = manager.getNotificationChannels();
                    for (NotificationChannel channel : channels) {
                        if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                            areEnabled = false;
                            break;
                        }
                    }
                }
            } else {
                // Before Android 8 there are no channels, so the compat manager's app-wide switch
                // alone decides.
                NotificationManagerCompat manager = NotificationManagerCompat.from(context.getApplicationContext());
                areEnabled = manager.areNotificationsEnabled();
            }
            if (areEnabled) {
                Intent i = new Intent(context, PlayerActivity.class);
                i.putExtra("idmov", context.movieId);
                i.putExtra("furl", fileUrl);
                i.putExtra("Title", context.title);
                i.putExtra("ImageTMDB", context.imageTmdb);
                i.putExtra("IMDBRating", context.imdbRating);
                i.putExtra("Duration", context.progress);
                i.putExtra("Subtitle", context.subtitle);
                i.putExtra("Rated", context.rated);
                i.putExtra("Year", context.year);
                context.startActivity(i);

            } else {
                context.showNotificationDialog();

            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    // Handle download button click
    public void onDownloadClick(View v) {
        // Hands movie.embedUrl to whatever app handles ACTION_VIEW for it. This listener is
        // attached only after MovieInfoTask sets movie and finds a non-empty embed URL.
        Uri uri = Uri.parse(movie.embedUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_detail);
        MainActivity.initAds(this);
        // Lets the layout draw behind the status bar while keeping a stable inset layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Intent intent = getIntent();
        // Every extra is read as a String; any key the sender did not supply leaves its field
        // null.
        movieId = intent.getStringExtra("Id");
        title = intent.getStringExtra("Title");
        url = intent.getStringExtra("URL");
        subtitle = intent.getStringExtra("Subtitle");
        embedUrl = intent.getStringExtra("EmbedURL");
        description = intent.getStringExtra("Description");
        imageTmdb = intent.getStringExtra("ImageTMDB");
        year = intent.getStringExtra("Year");
        urlFile = intent.getStringExtra("Urlfile");
        imdbRating = intent.getStringExtra("IMDBRating");
        rated = intent.getStringExtra("Rated");
        runtime = intent.getStringExtra("Runtime");
        genre = intent.getStringExtra("Genre");
        catId = intent.getStringExtra("Cat_Id");
        director = intent.getStringExtra("Director");
        writer = intent.getStringExtra("Writer");
        actorNames = intent.getStringExtra("Actors");
        country = intent.getStringExtra("Country");
        bgTmdb = intent.getStringExtra("BgTMDB");

        // All three databases use the application context, so they do not hold on to this
        // activity.
        subtitleDb = new SubtitleDb(getApplicationContext());
        favoriteDb = new FavouriteDb(getApplicationContext());
        watchDb = new RecentWatchDb(getApplicationContext());

        bgImage = findViewById(R.id.bgimage);
        coverImage = findViewById(R.id.coverimage);
        descriptionText = findViewById(R.id.description);
        moreImage = findViewById(R.id.moretext);
        lessImage = findViewById(R.id.lesstext);
        actorsList = findViewById(R.id.rv_artis);
        actorShimmer = findViewById(R.id.shimeractor);
        trailerShimmer = findViewById(R.id.shimertrailer);
        moreShimmer = findViewById(R.id.shimermore);
        titleText = findViewById(R.id.titlevideo);
        playCard = findViewById(R.id.playcard);
        favoriteImage = findViewById(R.id.imgfavorite);
        playStatusText = findViewById(R.id.playstatuscard);
        remainText = findViewById(R.id.textremain);
        progressBar = findViewById(R.id.animate_progress_bar);
        progressLayout = findViewById(R.id.progressmovies);
        trailerImage = findViewById(R.id.imageTrailer);
        runtimeText = findViewById(R.id.runtime);
        ratedText = findViewById(R.id.rated);
        yearText = findViewById(R.id.year);
        imdbText = findViewById(R.id.imdbrated);
        downloadImage = findViewById(R.id.imgdownload);
        genre1Text = findViewById(R.id.gen1);
        genre2Text = findViewById(R.id.gen2);
        genre3Text = findViewById(R.id.gen3);
        shareImage = findViewById(R.id.share);
        trailerLayout = findViewById(R.id.laytrailer);
        trailersList = findViewById(R.id.rv_trailer);
        loadingAnimation = findViewById(R.id.animation_view);
        rootLayout = findViewById(R.id.rootlay);

        // The shimmers run until DetailsTask receives a non-empty reply and hides them.
        actorShimmer.startShimmer();
        moreShimmer.startShimmer();
        trailerShimmer.startShimmer();

        fragmentManager = getSupportFragmentManager();
        channelList = new ArrayList<>();
        actorList = new ArrayList<>();
        trailerList = new ArrayList<>();
        movieInfoList = new ArrayList<>();

        // A null stored position means the movie has not been watched: the card reads Play and the
        // bar is hidden. Otherwise the stored position and full length, both integer millisecond
        // strings, drive a Resume label, a percentage bar and a remaining-minutes text.
        if(watchDb.getDuration(movieId) == null){
            playStatusText.setText("Play");
            progressLayout.setVisibility(View.GONE);
        } else {

            progressLayout.setVisibility(View.VISIBLE);
            playStatusText.setText("Resume");
            progress = watchDb.getDuration(movieId);
            duration = watchDb.getFullDuration(movieId);
            int full = Integer.parseInt(duration);
            int dur = Integer.parseInt(progress);
            // Worked example: position 1800000 and full 5400000 give 1800000*100/5400000 = 33
            // percent, and the remaining 3600000 ms show as "60m". This local shadows the field,
            // so the field keeps the raw position for the player intent.
            int progress = (dur * 100) / full;
            remainText.setText(TimeUnit.MILLISECONDS.toMinutes(full-dur)+"m");
            progressBar.setProgressWithAnim(progress);
            progressBar.setMax(100);
        }

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMovie(MovieActivity.this);
            }
        });



        actorsList.setHasFixedSize(false);
        actorsList.setNestedScrollingEnabled(false);
        actorsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        trailersList.setHasFixedSize(false);
        trailersList.setNestedScrollingEnabled(false);
        trailersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RequestBuilder<Drawable> coverImageRequest;
        RequestBuilder<Drawable> bgImageRequest;

        // Only when the splash status is "ada" are TMDB posters loaded and the play card shown,
        // and then only if urlFile is non-empty; otherwise bundled drawables fill both images.
        if (ActivitySplash.playStatus.equals("ada")) {
            if(urlFile.equals(""))  playCard.setVisibility(View.GONE); else playCard.setVisibility(View.VISIBLE);
            coverImageRequest = Glide.with(this).load("http://image.tmdb.org/t/p/w154" + imageTmdb).diskCacheStrategy(DiskCacheStrategy.ALL);
            coverImageRequest.into(coverImage);

            // With no backdrop path, the cover path is reused for the background at w500;
            // otherwise the backdrop is loaded at w780.
            if(bgTmdb.isEmpty())  bgImageRequest = Glide.with(this).load("http://image.tmdb.org/t/p/w500" + imageTmdb);
            else bgImageRequest = Glide.with(this).load("http://image.tmdb.org/t/p/w780" + bgTmdb);
        } else {
            coverImageRequest = Glide.with(this).load(R.drawable.ic_splash).diskCacheStrategy(DiskCacheStrategy.ALL);
            coverImageRequest.into(coverImage);
            bgImageRequest = Glide.with(this).load(R.drawable.bg_trending);
        }
        // Both branches only build the background request, so cache, crop and target are applied
        // here once.
        bgImageRequest.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(bgImage);

        // on play movies
        playCard.setOnClickListener(view -> {
            Intent i;
            // Without urlFile the player is started at once. With only an embed URL, just Embed is
            // sent. With url set, it is also sent as furl with Duration "0". Both add rating and
            // year.
            if(urlFile.equals("")){
                if (url.equals("")) {
                    i = new Intent(MovieActivity.this, PlayerActivity.class);
                    i.putExtra("idmov", movieId);
                    i.putExtra("Embed",embedUrl);
                    i.putExtra("Title", title);
                    i.putExtra("ImageTMDB",imageTmdb);
                    i.putExtra("IMDBRating",imdbRating);
                    i.putExtra("Subtitle",subtitle);
                }  else {
                    i = new Intent(MovieActivity.this, PlayerActivity.class);
                    i.putExtra("idmov",movieId);
                    i.putExtra("furl",url);
                    i.putExtra("Embed", embedUrl);
                    i.putExtra("Title", title);
                    i.putExtra("ImageTMDB", imageTmdb);
                    i.putExtra("IMDBRating", imdbRating);
                    i.putExtra("Subtitle",subtitle);
                    i.putExtra("Duration", "0");
                }
                i.putExtra("Rated",rated);
                i.putExtra("Year",year);
                MovieActivity.this.startActivity(i);
            } else {
                // With urlFile set, the spinner is shown first; WatchUrlTask dismisses it, and so
                // does the offline branch below.
                loadingDialog = new ProgressDialog(this, R.style.Dialog_Theme);
                if (!loadingDialog.isShowing())
                {
                    loadingDialog.setMessage("Loading...");
                    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
                // Existing rows are deleted first because the new rows take ids from 0, which
                // would otherwise sit beside the previous movie's subtitles in the same table.
                if(subtitleDb.getSubtitleCount() >= 1) {
                    SQLiteDatabase db = subtitleDb.getWritableDatabase();
                    db.execSQL("DELETE FROM  subtitle ");
                    db.close();
                }
                String sub = subtitle != null ? subtitle : "";
                // Subtitle is expected as "name-url" pairs joined by "~". Example:
                // "en-a.srt~fr-b.srt" stores (0, en, a.srt) and (1, fr, b.srt). The name ends at the
                // first '-' and the rest is the URL; an entry without '-' is skipped.
                String s[] = sub.split("~");
                for(int j = 0; j < s.length; j++) {
                    String b[] = s[j].split("-", 2);
                    if (b.length < 2) continue;
                    String title = b[0];
                    String url = b[1];

                    ContentValues values = new ContentValues();
                    values.put("id", j);
                    values.put("title", title);
                    values.put("url", url);
                    subtitleDb.getWritableDatabase().insert("subtitle", null, values);
                }
                // The request URL is two configured key values followed by urlFile. WatchUrlTask
                // stores the result in fileUrl and then goes through the notification check.
                if (ApiClient.isNetworkAvailable(MovieActivity.this)) {
                    new WatchUrlTask().execute(appbase.getInstance().getApiKey(1)+appbase.getInstance().getApiKey(8)+urlFile);
                } else {
                    // No task will dismiss the spinner.
                    loadingDialog.dismiss();
                }
            }
        });

        // The icon is set from the database at start, and the click handler below re-reads it each
        // time, so the toggle follows the stored state rather than the icon.
        if (favoriteDb.isFavourite(movieId)) favoriteImage.setImageResource(R.drawable.ic_baseline_check_24);
        else favoriteImage.setImageResource(R.drawable.ic_baseline_add_24);

        // add to my list
        favoriteImage.setOnClickListener(view -> {
            ContentValues values = new ContentValues();
            String toast;
            // Removal is by movieId only. An insert records the field values as they are at click
            // time, so after MovieInfoTask it stores the server's title, year, subtitle and
            // actors.
            if (favoriteDb.isFavourite(movieId)) {
                favoriteDb.removeFavourite(movieId);
                favoriteImage.setImageResource(R.drawable.ic_baseline_add_24);
                toast = getString(R.string.mylist_remove);
            } else {
                values.put("id", movieId);
                values.put("title", title);
                values.put("year", year);
                values.put("actors", actorNames);
                values.put("rating", imdbRating);
                values.put("rated", rated);
                values.put("country", country);
                values.put("writer", writer);
                values.put("url", url);
                values.put("imagetmdb", imageTmdb);
                values.put("bgtmdb", bgTmdb);
                values.put("urlfile", urlFile);
                values.put("embed", embedUrl);
                values.put("runtime", runtime);
                values.put("subtitle", subtitle);
                values.put("genre", genre);
                values.put("director", director);
                values.put("description", description);
                values.put("cat_id", catId);
                // The cast to String selects the String overload of put, so subtitlelist is stored
                // as SQL NULL.
                values.put("subtitlelist", (String) null);
                favoriteDb.getWritableDatabase().insert("favourite", null, values);
                favoriteImage.setImageResource(R.drawable.ic_baseline_check_24);
                toast = getString(R.string.mylist_add);
            }
            Toast.makeText(MovieActivity.this, toast, Toast.LENGTH_SHORT).show();
        });
        // The detail fetch starts only when a network is available. Offline, the screen keeps the
        // intent data and the shimmers keep running.
        if (ApiClient.isNetworkAvailable(MovieActivity.this)) {
            new MovieInfoTask().execute(appbase.getInstance().getApiKey(1)+appbase.getInstance().getApiKey(7)+movieId);
        }
    }

    // Handle more description click
    public void onMoreClick(View v) {
        moreImage.setVisibility(View.GONE);
        lessImage.setVisibility(View.VISIBLE);
        // Shows the whole description; onLessClick undoes this by going back to three lines.
        descriptionText.setMaxLines(Integer.MAX_VALUE);
    }

    // Open the first genre
    public void openFirstGenre(String[] catId, String[] category, View v) {
        // The first id and the first name are taken together, so both arrays must be aligned by
        // position with at least one element.
        Intent intent = new Intent(MovieActivity.this, GenreActivity.class);
        intent.putExtra("Id",catId[0]);
        intent.putExtra("name",category[0]);
        MovieActivity.this.startActivity(intent);
    }

    // Handle less description click
    public void onLessClick(View v) {
        moreImage.setVisibility(View.VISIBLE);
        lessImage.setVisibility(View.GONE);
        descriptionText.setMaxLines(3);
    }

    public void showNotificationDialog() {

        // Builds a borderless dialog with no title and a transparent background, anchored to the
        // bottom of the screen without dimming behind it. It asks the user to turn on
        // notifications.
        dialog = new Dialog(MovieActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_notif_app);
        final Button buttonOK = dialog.findViewById(R.id.button_oke);
        buttonOK.setOnClickListener(view -> {

            // Android 8 and above use the public app notification settings action with the package
            // extra. Older versions send the same action string with the package and uid extras;
            // either way the dialog is then cancelled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent settingsIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                MovieActivity.this.startActivity(settingsIntent);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                MovieActivity.this.startActivity(intent);
            }
            dialog.cancel();
        });

        dialog.show();
    }
    /**
     * Same as openFirstGenre for index 1, so both arrays need at least two elements.
     */
    public void openSecondGenre(String[] catId, String[] category, View v) {
        Intent intent = new Intent(MovieActivity.this, GenreActivity.class);
        intent.putExtra("Id",catId[1]);
        intent.putExtra("name",category[1]);
        MovieActivity.this.startActivity(intent);
    }

    /**
     * Same pattern for index 2, so both arrays need at least three elements.
     */
    public void openThirdGenre(String[] catId, String[] category, View v) {
        Intent intent = new Intent(MovieActivity.this, GenreActivity.class);
        intent.putExtra("Id",catId[2]);
        intent.putExtra("name",category[2]);
        MovieActivity.this.startActivity(intent);
    }

    /**
     * Fetches trailers, cast and related channels in one reply and fills the three horizontal
     * sections. It is started only by MovieInfoTask, after the movie's imdb id is known. An empty
     * or null reply leaves the shimmers running.
     */
    public class DetailsTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            return ApiClient.fetch(strings[0]);
        }

        @Override
        public void onPostExecute(String value) {
            super.onPostExecute(value);
            if (value != null && value.length() != 0) {
                moreShimmer.setVisibility(View.GONE);
                trailerShimmer.setVisibility(View.GONE);
                actorShimmer.setVisibility(View.GONE);
                try {
                    // Each section is parsed in its own try block from a fresh JSONObject, so a
                    // missing key in one section stops only that section. Items parsed before an
                    // error stay in their lists.
                    JSONArray trailerArray = new JSONObject(value).getJSONObject("GTEMPAT").getJSONArray("trailerlist");

                    for(int i = 0; i < trailerArray.length(); i++){

                        JSONObject trailerObject = trailerArray.getJSONObject(i);
                        TrailerItem trailerItem = new TrailerItem();
                        trailerItem.name = trailerObject.getString("name_trailer");
                        trailerItem.youtubeKey = trailerObject.getString("key_yt");

                        trailerList.add(trailerItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is attached even if parsing failed, so the row is simply empty
                // rather than left loading.
                trailerAdapter = new TrailerAdapter(getApplicationContext(), trailerList);
                trailersList.setAdapter(trailerAdapter);

                try {
                    JSONArray actorArray = new JSONObject(value).getJSONObject("GTEMPAT").getJSONArray("getactor");

                    for(int i = 0; i < actorArray.length(); i++){
                        JSONObject actorObject = actorArray.getJSONObject(i);
                        ActorInfo actorsItem = new ActorInfo();
                        actorsItem.name = actorObject.getString("nameartis");
                        actorsItem.creditId = actorObject.getString("credit_id");
                        actorsItem.image = actorObject.getString("img_artis");
                        String character = actorObject.getString("character");

                        actorList.add(actorsItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                actorAdapter = new CastAdapter(getApplicationContext(), actorList);
                actorsList.setAdapter(actorAdapter);

                try {
                    // The related items are built as Movie objects holding only id, file link and
                    // the two image paths.
                    JSONArray channelArray = new JSONObject(value).getJSONObject("GTEMPAT").getJSONArray("channelid");

                    for(int i = 0; i < channelArray.length(); i++){
                        JSONObject liveChannelObject = channelArray.getJSONObject(i);

                        Movie liveChannelsItem = new Movie();
                        liveChannelsItem.id = liveChannelObject.getInt("id");
                        liveChannelsItem.linkFile = liveChannelObject.getString("linkfile");
                        liveChannelsItem.imageTmdb = liveChannelObject.getString("image_tmdb");
                        liveChannelsItem.imageBackdrop = liveChannelObject.getString("image_backdrop");

                        // adding channel to feed list
                        channelList.add(liveChannelsItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The fragment reads its data from the static ChannelListFragment.channelList, so
                // the list is assigned before the transaction. commitAllowingStateLoss lets the
                // commit go through even if the async reply arrives after the activity saved its
                // state.
                if (!channelList.isEmpty()) {
                    // passing feed data to Channel List fragment
                    ChannelListFragment fragment = new ChannelListFragment();
                    ChannelListFragment.channelList = channelList;
                    fragmentManager.beginTransaction().replace(R.id.Container, fragment).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Repeats the progress logic from onCreate so returning from the player shows the updated
     * Resume state and remaining time. On first launch it runs right after onCreate, so the values
     * are computed twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(watchDb.getDuration(movieId) == null) {
            playStatusText.setText("Play");
            progressLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            playStatusText.setText("Resume");
            progress = watchDb.getDuration(movieId);
            duration = watchDb.getFullDuration(movieId);
            int full = Integer.parseInt(duration);
            int dur = Integer.parseInt(progress);
            int progress = (dur * 100) / full;
            remainText.setText(TimeUnit.MILLISECONDS.toMinutes(full-dur)+"m");
            progressBar.setProgressWithAnim(progress);
            progressBar.setMax(100);
        }
    }

    /**
     * Fetches the main movie record by movieId. While it runs, a loading animation replaces the
     * whole content, and both reply branches restore the content.
     */
    @SuppressLint("StaticFieldLeak")
    public class MovieInfoTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingAnimation.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
        }
        @Override
        public String doInBackground(String... strings) {
            return ApiClient.fetch(strings[0]);
        }

        @Override
        public void onPostExecute(final String value) {
            super.onPostExecute(value);
            if(value != null && value.length() != 0){
                loadingAnimation.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                try {
                    // Here GTEMPAT is an array of movie records, while DetailsTask reads GTEMPAT
                    // as an object of named arrays.
                    JSONArray channelArray = new JSONObject(value).getJSONArray("GTEMPAT");

                    for(int i = 0; i < channelArray.length(); i++){

                        JSONObject movieObject = channelArray.getJSONObject(i);
                        final Movie movieObj = new Movie();
                        movieObj.title = movieObject.getString("channel_title");
                        movieObj.subtitle = movieObject.getString("channel_subtitle");
                        movieObj.description = movieObject.getString("channel_desc");
                        movieObj.year = movieObject.getString("year");
                        movieObj.imdbRating = movieObject.getString("imdbrating");
                        movieObj.rated = movieObject.getString("rated");
                        movieObj.runtime = movieObject.getString("runtime");
                        movieObj.embedUrl = movieObject.getString("channel_urlembed");
                        movieObj.categoryName = movieObject.getString("category_name");
                        movieObj.imdbId = movieObject.getString("id_imdb");
                        movieObj.stars = movieObject.getString("stars");
                        movieObj.catId = movieObject.getString("cat_id");
                        movieInfoList.add(movieObj);

                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
                // With no entry parsed, the page stays as the intent data made it.
                if (movieInfoList.isEmpty()) return;
                // Only the first GTEMPAT entry is used. Its title, year, subtitle and stars replace
                // the values passed in the intent, so later play, share and favourite actions use
                // the server copy.
                movie = movieInfoList.get(0);
                title = movie.title;
                year = movie.year;
                subtitle = movie.subtitle;
                actorNames = movie.stars;
                final String categories = movie.categoryName;
                String cat_id = movie.catId;
                // category_name and cat_id are comma-separated lists paired by position. Example:
                // "Action,Drama" with "5,9" fills two genre chips, and tapping Drama opens
                // GenreActivity with id "9".
                String[] category = categories.split(",");
                String[] catId = cat_id.split(",");
                // A single category, or an empty string split into one empty element, fills only
                // the first chip.
                if(category.length <= 1){
                    genre1Text.setVisibility(View.VISIBLE);
                    genre1Text.setText(category[0]);
                    genre1Text.setOnClickListener(v -> {
                        openFirstGenre(catId, category, v);
                    });
                } else {
                    // Chips exist for the first three categories only; any entries past index 2
                    // are ignored by the loop.
                    for(int j = 0; j < category.length; j++){
                        if (j == 0)
                        {

                            genre1Text.setVisibility(View.VISIBLE);
                            genre1Text.setText(category[0]);
                            genre1Text.setOnClickListener(v -> {
                                openFirstGenre(catId, category, v);
                            });
                        }
                        if (j == 1)
                        {
                            genre2Text.setVisibility(View.VISIBLE);
                            genre2Text.setText(category[1]);
                            genre2Text.setOnClickListener(v -> {
                                openSecondGenre(catId, category, v);
                            });
                        }
                        if (j == 2)
                        {
                            genre3Text.setVisibility(View.VISIBLE);
                            genre3Text.setText(category[2]);
                            genre3Text.setOnClickListener(v -> {
                                openThirdGenre(catId, category, v);
                            });
                        }
                    }
                }

                titleText.setText(movie.title);
                descriptionText.setText(movie.description);
                descriptionText.setMaxLines(3);

                // set More-Less Button visibility
                if (descriptionText != null && descriptionText.length() > 200) {
                    moreImage.setOnClickListener(v -> {
                        onMoreClick(v);
                    });
                    lessImage.setOnClickListener(v -> {
                        onLessClick(v);
                    });
                } else {

                    moreImage.setVisibility(View.GONE);
                }
                // set Download Button visibility
                if (ActivitySplash.playStatus.equals("ada") && !movie.embedUrl.isEmpty()) {
                    downloadImage.setOnClickListener(v -> {
                        onDownloadClick(v);
                    });
                } else {
                    downloadImage.setVisibility(View.GONE);
                }

                if (movie.runtime.equals("N/A")) {
                    runtimeText.setText("N/A");
                } else {
                    // Non-digits are stripped before parsing. Example: "142 min" becomes 142,
                    // shown as "2h 22min".
                    int time = Integer.parseInt(movie.runtime.replaceAll("[^0-9]",""));
                    int hours = time / 60;
                    int minutes = time % 60;
                    runtimeText.setText(hours + "h " + minutes + "min");
                }
                ratedText.setText(movie.rated);
                yearText.setText(movie.year);
                imdbText.setText(movie.imdbRating);

                if (ApiClient.isNetworkAvailable(MovieActivity.this)) {
                    // The detail request combines two configured keys, the movie id, the imdb id
                    // as trailerlist, the movie id again as getactor, and this app's package name.
                    new DetailsTask().execute(appbase.getInstance().getApiKey(1)
                            +appbase.getInstance().getApiKey(9) + movieId +
                            "&trailerlist=" + movie.imdbId + "&getactor=" + movieId + "&pack=" + getApplication().getPackageName());

                }

            } else {
                // An empty or null reply still brings the content back, showing only the intent
                // data.
                loadingAnimation.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resolves the playable URL for urlFile and then starts playback through the notification
     * check. The dialog is dismissed before the reply is checked, so it closes even on failure.
     */
    public class WatchUrlTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            return ApiClient.fetch(strings[0]);
        }

        @Override
        public void onPostExecute(String s) {
            loadingDialog.dismiss();

            if (s != null && s.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    JSONArray jsonArray = jsonObject.getJSONArray("GTEMPAT");
                    // Each entry overwrites fileUrl, so the last entry's urlwatch is the one used.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        fileUrl = jsonObject1.getString("urlwatch");
                    }
                    // Runs only when the reply parsed. A JSON error or an empty reply leaves the
                    // user on the detail screen with no player started.
                    playWithNotificationCheck(MovieActivity.this);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
