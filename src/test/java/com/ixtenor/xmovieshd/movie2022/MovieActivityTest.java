/*
 * Opens MovieActivity under Robolectric with the extras the home lists send, then checks what the
 * page shows and what it starts once its details arrive. The open helper builds that intent for a
 * numeric id and waits until movie.movie is set. The watched helper writes a row straight into the
 * recent-watch table so the page can read a saved position, and the text helper reads a TextView.
 * Each click is followed by TestSupport.nextStarted to inspect the intent it fired. The play tests
 * answer the notification permission request by hand so that the player can start.
 */
package com.ixtenor.xmovieshd.movie2022;

import static com.ixtenor.xmovieshd.movie2022.TestSupport.nextStarted;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.row;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.db.FavouriteDb;
import app.data.db.RecentWatchDb;
import app.data.db.SubtitleDb;
import app.home.ChannelListFragment;

import com.ixtenor.xmovieshd.movie2022.activity.ActivityCast;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.AdsActivity;
import com.ixtenor.xmovieshd.movie2022.activity.GenreActivity;
import com.ixtenor.xmovieshd.movie2022.activity.MovieActivity;
import com.ixtenor.xmovieshd.movie2022.activity.PlayerActivity;
import com.ixtenor.xmovieshd.movie2022.activity.YPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A title's page, opened as the home lists open it (id, poster, backdrop, file key). */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    @Before
    public void start() {
        TestSupport.startApp();
    }

    @After
    public void restore() {
        // playStatus is static and one test sets it to "no", so it is set back here.
        ActivitySplash.playStatus = "ada";
    }

    /**
     * Every extra is derived from the id. For example, open(2) sends Id "2", Urlfile "file2",
     * ImageTMDB "/p2.jpg" and BgTMDB "/b2.jpg", and the server's answers for that id decide what
     * the tests assert.
     */
    private static ActivityController<MovieActivity> open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class);
        intent.putExtra("Id", String.valueOf(id));
        intent.putExtra("Urlfile", "file" + id);
        intent.putExtra("ImageTMDB", "/p" + id + ".jpg");
        intent.putExtra("BgTMDB", "/b" + id + ".jpg");
        ActivityController<MovieActivity> controller = Robolectric.buildActivity(MovieActivity.class, intent).setup();
        MovieActivity movie = controller.get();
        // The details load asynchronously; movie.movie becomes non-null once they are in, and the
        // asserts read views filled from it.
        waitFor(() -> movie.movie != null);
        return controller;
    }

    /**
     * Position and length are stored as strings of milliseconds, the same form the page reads back
     * on resume.
     */
    private static void watched(int id, String position, String length) {
        ContentValues values = new ContentValues();
        values.put("idmovie", id);
        values.put("durationmovie", position);
        values.put("fulldurationmovie", length);
        // Inserts straight into the "recentwatch" table without going through the page, so the
        // page sees the row only when it reads the table again, as the pause and resume in the
        // tests make it do.
        new RecentWatchDb(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("recentwatch", null, values);
    }

    private static String text(MovieActivity movie, int id) {
        return ((android.widget.TextView) movie.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsTrailersCastAndRelatedTitlesFill() {
        MovieActivity movie = open(2).get();
        assertEquals("Beyond the Glass Sea", text(movie, R.id.titlevideo));
        assertEquals("2h 22min", text(movie, R.id.runtime));
        assertEquals("PG", text(movie, R.id.rated));
        assertEquals("2022", text(movie, R.id.year));
        assertEquals("8.1", text(movie, R.id.imdbrated));
        assertEquals("Science Fiction", text(movie, R.id.gen3));
        assertEquals(View.VISIBLE, movie.downloadImage.getVisibility());

        // Expanding lifts the line cap to Integer.MAX_VALUE and shows the less button; collapsing
        // puts the cap back at three.
        movie.moreImage.performClick();
        assertEquals(View.VISIBLE, movie.lessImage.getVisibility());
        assertEquals(Integer.MAX_VALUE, movie.descriptionText.getMaxLines());
        movie.lessImage.performClick();
        assertEquals(3, movie.descriptionText.getMaxLines());

        // The second genre label carries its genre id and name into GenreActivity.
        movie.genre2Text.performClick();
        Intent genre = nextStarted();
        assertEquals(GenreActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("5", genre.getStringExtra("Id"));
        assertEquals("Fantasy", genre.getStringExtra("name"));

        movie.downloadImage.performClick();
        // The download button opens the embed address for the title's id.
        assertTrue(nextStarted().getDataString().endsWith("/embed/2"));

        // Trailers arrive separately from the details, so the test waits for their adapter on its
        // own.
        waitFor(() -> movie.trailerAdapter != null);
        assertEquals(2, movie.trailerAdapter.getItemCount());
        // The second trailer starts YPlayer with its video key in the "url" extra.
        row(movie.trailersList, 1).findViewById(R.id.rootLayout).performClick();
        Intent trailer = nextStarted();
        assertEquals(YPlayer.class.getName(), trailer.getComponent().getClassName());
        assertEquals("gL2assSea1c", trailer.getStringExtra("url"));

        assertEquals(2, movie.actorAdapter.getItemCount());
        row(movie.actorsList, 0).findViewById(R.id.rootLayout).performClick();
        Intent cast = nextStarted();
        assertEquals(ActivityCast.class.getName(), cast.getComponent().getClassName());
        // Clicking the first cast row passes that actor's credit id to ActivityCast.
        assertEquals("c103", cast.getStringExtra("creditid"));

        // Related titles go into the static ChannelListFragment.channelList, and that fragment is
        // hosted in the Container view.
        assertEquals(3, ChannelListFragment.channelList.size());
        assertTrue(movie.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof ChannelListFragment);
    }

    @Test
    public void oneGenreShortDescriptionAndUnknownRuntime() {
        // Title 7 has no runtime, one genre and a short description. So the runtime reads "N/A",
        // the second genre label is GONE and the more button stays hidden.
        MovieActivity movie = open(7).get();
        assertEquals("N/A", text(movie, R.id.runtime));
        assertEquals("Drama", text(movie, R.id.gen1));
        assertEquals(View.GONE, movie.genre2Text.getVisibility());
        assertEquals(View.GONE, movie.moreImage.getVisibility());
    }

    @Test
    public void playOrResumeFollowsTheSavedPosition() {
        ActivityController<MovieActivity> controller = open(2);
        MovieActivity movie = controller.get();
        assertEquals("Play", text(movie, R.id.playstatuscard));
        // With no saved position the card says Play and the progress row stays hidden.
        assertEquals(View.GONE, movie.progressLayout.getVisibility());

        watched(2, "1800000", "7200000");
        // Pausing and resuming makes the page read the recent-watch table again.
        controller.pause().resume();
        assertEquals("Resume", text(movie, R.id.playstatuscard));
        // From a position of 1800000 ms out of 7200000 ms, the remaining 5400000 ms is 90 minutes,
        // shown as "90m", and 1800000 / 7200000 gives 25 percent on the progress bar.
        assertEquals("90m", text(movie, R.id.textremain));
        assertEquals(25, movie.progressBar.getProgress());
        assertEquals("1800000", movie.progress);

        // Once the row is removed, resuming again turns the card back to Play.
        new RecentWatchDb(RuntimeEnvironment.getApplication()).removeRecentWatch("2");
        controller.pause().resume();
        assertEquals("Play", text(movie, R.id.playstatuscard));
    }

    @Test
    public void playStoresSubtitlesFetchesWatchUrlAndStartsPlayerOnceAllowed() {
        MovieActivity movie = open(2).get();
        movie.playCard.performClick();
        // Play first stores the subtitles and fetches the watch URL, then asks for notification
        // permission, so the request appearing shows that those steps have finished.
        waitFor(() -> shadowOf(movie).getLastRequestedPermission() != null);

        Cursor rows = new SubtitleDb(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT title, url FROM subtitle ORDER BY id", null);
        assertEquals(2, rows.getCount());
        rows.moveToLast();
        assertEquals("Spanish", rows.getString(0));
        assertTrue(rows.getString(1).endsWith("/sub/2_es.srt"));
        rows.close();

        int code = shadowOf(movie).getLastRequestedPermission().requestCode;
        // Granting the request is what lets the player start.
        movie.onRequestPermissionsResult(code, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The stream URL is built from the Urlfile extra "file2", and Duration is "0" because
        // nothing has been watched.
        assertTrue(player.getStringExtra("furl").endsWith("/stream/file2"));
        assertEquals("0", player.getStringExtra("Duration"));
    }

    @Test
    public void titleTheServerDoesNotKnowPlaysWithTheIntentTitleAndSubtitles() {
        // The server has no details for id 999, so the title and subtitles come from the intent
        // extras instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class);
        intent.putExtra("Id", "999");
        intent.putExtra("Urlfile", "file2");
        intent.putExtra("BgTMDB", "/b2.jpg");
        intent.putExtra("Title", "Beyond the Glass Sea");
        // A subtitle in label-url~flag form; only the url between the dash and the tilde is
        // stored.
        intent.putExtra("Subtitle", "English-http://127.0.0.1/sub/glass-sea_en.srt~Forced");
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        // movie.movie is not awaited for this unknown title; the wait is on the root layout
        // becoming visible instead.
        waitFor(() -> movie.rootLayout.getVisibility() == View.VISIBLE);
        movie.playCard.performClick();
        waitFor(() -> shadowOf(movie).getLastRequestedPermission() != null);

        Cursor rows = new SubtitleDb(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT url FROM subtitle", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("http://127.0.0.1/sub/glass-sea_en.srt", rows.getString(0));
        rows.close();

        int code = shadowOf(movie).getLastRequestedPermission().requestCode;
        movie.onRequestPermissionsResult(code, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Beyond the Glass Sea", nextStarted().getStringExtra("Title"));
    }

    @Test
    public void playWithoutConnectionClosesItsSpinner() {
        MovieActivity movie = open(2).get();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the loading dialog must not be left showing after the click.
        shadowOf(manager).setActiveNetworkInfo(null);
        movie.playCard.performClick();
        assertFalse(MovieActivity.loadingDialog.isShowing());
    }

    @Test
    public void refusedNotificationsOfferTheSettings() {
        MovieActivity movie = open(3).get();
        movie.playCard.performClick();
        waitFor(() -> shadowOf(movie).getLastRequestedPermission() != null);
        int code = shadowOf(movie).getLastRequestedPermission().requestCode;
        movie.onRequestPermissionsResult(code, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_oke).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutFileKeyPlayStartsThePlayerAtOnce() {
        // With playStatus "no" and an empty Urlfile and URL, play does not wait for a watch URL.
        ActivitySplash.playStatus = "no";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class);
        intent.putExtra("Id", "6");
        intent.putExtra("Urlfile", "");
        intent.putExtra("URL", "");
        intent.putExtra("EmbedURL", "http://127.0.0.1/embed/6");
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        // This click comes before the details have loaded, so the first start carries only the
        // embed address.
        movie.playCard.performClick();
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1/embed/6", player.getStringExtra("Embed"));
        // Once the details are in, a second play passes the loaded title.
        waitFor(() -> movie.movie != null);
        movie.playCard.performClick();
        assertEquals("Paper Kingdoms", nextStarted().getStringExtra("Title"));
    }

    @Test
    public void favouriteTogglesAndShareSendsTheStoreLink() {
        MovieActivity movie = open(5).get();
        FavouriteDb favourites = new FavouriteDb(RuntimeEnvironment.getApplication());
        // The first click stores the title with the name and year from the loaded details and
        // shows a toast; the second click removes it.
        movie.favoriteImage.performClick();
        assertTrue(favourites.isFavourite("5"));
        assertEquals("Added to My List", ShadowToast.getTextOfLatestToast());
        assertEquals("Seoul After Rain", favourites.getFavourites().get(0).getTitle());
        assertEquals("2019", favourites.getFavourites().get(0).getYear());
        movie.favoriteImage.performClick();
        assertFalse(favourites.isFavourite("5"));
        assertEquals("Removed from My List", ShadowToast.getTextOfLatestToast());

        // The share text names the title and includes a store link that contains the app's package
        // id.
        movie.shareImage.performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Watch Seoul After Rain in "));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + movie.getPackageName()));
    }

    @Test
    public void relatedTitleOpensAdsScreenThenItsMovie() {
        MovieActivity movie = open(2).get();
        waitFor(() -> movie.getSupportFragmentManager().findFragmentById(R.id.Container) != null);
        // The related list fragment's root view is the RecyclerView itself.
        RecyclerView related = (RecyclerView) movie.getSupportFragmentManager().findFragmentById(R.id.Container).getView();
        // A related title first goes through AdsActivity, which receives its id and file key.
        row(related, 0).findViewById(R.id.rootLayout).performClick();
        Intent ads = nextStarted();
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
        assertEquals("4", ads.getStringExtra("Id"));
        assertEquals("file4", ads.getStringExtra("Urlfile"));

        AdsActivity adsActivity = Robolectric.buildActivity(AdsActivity.class, ads).setup().get();
        // AdsActivity finishes itself and passes on to MovieActivity. The backdrop
        // "/b4IronFox.jpg" comes from the related list data, not from the pattern the open helper
        // uses.
        waitFor(adsActivity::isFinishing);
        Intent next = nextStarted();
        assertEquals(MovieActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("Id"));
        assertEquals("file4", next.getStringExtra("Urlfile"));
        assertEquals("/b4IronFox.jpg", next.getStringExtra("BgTMDB"));
    }
}
