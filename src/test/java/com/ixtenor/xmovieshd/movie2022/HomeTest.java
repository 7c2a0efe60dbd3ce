/*
 * Robolectric tests for the home fragment of MainActivity. openHome builds the activity, waits
 * until the fragment's data layout shows, and clears the recorded started intents, so nextStarted
 * returns only what a test's own clicks start. Most lists are static fields of HomeFragment2 and
 * are read directly, and the asserted counts and ids are those of the served data. The tests write
 * to the databases straight through their helpers to set up or check state, and
 * ActivitySplash.linkStatus is reset after each test.
 */
package com.ixtenor.xmovieshd.movie2022;

import static com.ixtenor.xmovieshd.movie2022.TestSupport.nextStarted;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.row;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.data.db.FavouriteDb;
import app.data.db.RecentWatchDb;
import app.data.db.SubtitleDb;
import app.home.HomeFragment2;
import app.model.Movie;

import com.ixtenor.xmovieshd.movie2022.activity.ActivityMost;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySearch;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.GenreActivity;
import com.ixtenor.xmovieshd.movie2022.activity.LatestActivity;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;
import com.ixtenor.xmovieshd.movie2022.activity.MovieActivity;
import com.ixtenor.xmovieshd.movie2022.activity.PlayerActivity;
import com.ixtenor.xmovieshd.movie2022.activity.SettingsActivity;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The home screen (MainActivity with HomeFragment2) filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so tests can pause, resume or recreate the activity after opening it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The fragment that MainActivity exposes as contentFragment, taken after setup.
     */
    private HomeFragment2 home;

    @Before
    public void start() {
        TestSupport.startApp();
    }

    @After
    public void restore() {
        // bannerWithoutRatingOpensItsUrl sets this static to link; putting rating back keeps the
        // rating banner for the other tests.
        ActivitySplash.linkStatus = "rating";
    }

    private void openHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get().contentFragment;
        // Tests start only after the data layout is visible, the point at which
        // sectionsFillFromOneRequest finds every list filled.
        waitFor(() -> home.dataLayout.getVisibility() == View.VISIBLE);
        // Activities started during loading are dropped, so nextStarted later returns only what
        // the test's clicks start.
        TestSupport.clearStarted();
    }

    private static int count(RecyclerView list) {
        // A list whose adapter was never set counts as empty instead of failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void sectionsFillFromOneRequest() {
        openHome();
        assertEquals(View.GONE, home.shimmerLayout.getVisibility());
        // One request fills every section: ten genres, three box-office titles and ten top-ten
        // titles.
        assertEquals(10, count(HomeFragment2.genreRecycler));
        assertEquals(3, count(HomeFragment2.homeRecycler));
        assertEquals(10, count(HomeFragment2.topTenRecycler));
        // The top-ten rank label is one-based, so row 0 shows 1.
        assertEquals("1", ((TextView) row(HomeFragment2.topTenRecycler, 0).findViewById(R.id.textnumber)).getText().toString());
        // Title 8 leads both the new releases and the most watched.
        assertEquals(8, HomeFragment2.newChannels.get(0).id);
        assertEquals(8, HomeFragment2.mostWatch.get(0).id);
        assertEquals(2, count(HomeFragment2.actionRecycler));
        assertEquals(2, count(HomeFragment2.dcMovieRecycler));
        assertEquals(3, count(HomeFragment2.trueStoryRecycler));
        assertEquals(4, count(HomeFragment2.homeActionRecycler));
        assertEquals(3, count(HomeFragment2.homeComedyRecycler));
        assertEquals(3, count(HomeFragment2.storyTrueRecycler));
        assertEquals(4, count(HomeFragment2.trendingRecycler));
        assertEquals(3, count(HomeFragment2.serie1Recycler));
        assertEquals(2, count(HomeFragment2.serie2Recycler));
        // The first series section is shown, and the second carries the heading Sequels And
        // Series.
        assertEquals(View.VISIBLE, home.movieSerie1Layout.getVisibility());
        assertEquals("Sequels And Series", home.serieTitle2.getText().toString());
        // Box-office titles expose the home backdrop through getTrendingImage.
        assertEquals("/h2GlassSea.jpg", HomeFragment2.boxMovies.get(0).getTrendingImage());
    }

    @Test
    public void recreatedHomeHoldsOneHomeWithEachTitleOnce() {
        // The home requests wait until the activity has been recreated, as on a slow network.
        List<Runnable> requests = new ArrayList<>();
        // Queued AsyncTask runnables are collected in requests instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and builds a new one, as a rotation does.
        controller.recreate();
        // The executor is restored before the held requests run, so anything they start runs
        // normally.
        ShadowPausedAsyncTask.reset();
        // The held requests now finish after their activity was replaced.
        requests.forEach(Runnable::run);
        home = controller.get().contentFragment;
        waitFor(() -> home.dataLayout.getVisibility() == View.VISIBLE);
        // Exactly one HomeFragment2 survives, and the counts match a single load, so the late
        // answers add no duplicates.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment2).count());
        assertEquals(10, count(HomeFragment2.genreRecycler));
        assertEquals(3, count(HomeFragment2.homeRecycler));
    }

    @Test
    public void recentRowResumesPlayerAndRemovesAfterYes() {
        ContentValues values = new ContentValues();
        // A recent-watch row at 65000 of 130000 ms, with three tilde-separated subtitle parts.
        values.put("idmovie", 4);
        values.put("title", "Return of the Iron Fox");
        values.put("durationmovie", "65000");
        values.put("image", "/p4IronFox.jpg");
        values.put("fulldurationmovie", "130000");
        values.put("url", "http://127.0.0.1/stream/file4");
        values.put("subtitle", "English-http://127.0.0.1/sub/iron-fox_en.srt~Forced~Indonesian-http://127.0.0.1/sub/4_id.srt");
        // Inserted straight through the helper before the home opens, so the first load already
        // sees it.
        new RecentWatchDb(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("recentwatch", null, values);
        openHome();
        assertEquals(View.VISIBLE, HomeFragment2.recentLayout.getVisibility());

        View item = row(HomeFragment2.recentRecycler, 0);
        // 65000 / 130000 gives the 50% progress shown on the card.
        assertEquals(50f, ((CircularProgressBar) item.findViewById(R.id.circularProgressBar)).getProgress(), 0f);
        item.findViewById(R.id.rootLayout).performClick();
        // The click stores subtitles first: the three parts yield two rows, with the English
        // address first.
        assertEquals(2, new SubtitleDb(RuntimeEnvironment.getApplication()).getSubtitleCount());
        Cursor first = new SubtitleDb(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT url FROM subtitle ORDER BY id", null);
        first.moveToFirst();
        assertEquals("http://127.0.0.1/sub/iron-fox_en.srt", first.getString(0));
        first.close();
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets 60000 as its start, although 65000 was saved, and the saved address as
        // furl.
        assertEquals("60000", player.getStringExtra("Duration"));
        assertEquals("http://127.0.0.1/stream/file4", player.getStringExtra("furl"));

        item.findViewById(R.id.removelist).performClick();
        // The remove button asks first, and the negative button keeps the row.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(1, new RecentWatchDb(RuntimeEnvironment.getApplication()).getRecentWatch().size());
        // Asking again and confirming deletes the row, empties the recent list and hides the
        // section.
        item.findViewById(R.id.removelist).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> HomeFragment2.recentMovies.isEmpty());
        assertEquals(View.GONE, HomeFragment2.recentLayout.getVisibility());
    }

    @Test
    public void myListRowShowsFavouritesOnResume() {
        openHome();
        // My List stays hidden while there are no favourites.
        assertEquals(View.GONE, HomeFragment2.myListLayout.getVisibility());
        ContentValues values = new ContentValues();
        values.put("id", 5);
        values.put("title", "Seoul After Rain");
        values.put("imagetmdb", "/p5SeoulRain.jpg");
        new FavouriteDb(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("favourite", null, values);
        // Pausing and resuming makes the home read favourites again, so the new row appears
        // without a reload.
        controller.pause().resume();
        assertEquals(View.VISIBLE, HomeFragment2.myListLayout.getVisibility());
        assertEquals("Seoul After Rain", ((TextView) row(HomeFragment2.myListRecycler, 0).findViewById(R.id.textName)).getText().toString());
    }

    @Test
    public void favouritesComeByIdDescendingAndMatchNumericText() {
        FavouriteDb favourites = new FavouriteDb(RuntimeEnvironment.getApplication());
        for (int id : new int[]{7, 12}) {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("title", "title " + id);
            favourites.getWritableDatabase().insert("favourite", null, values);
        }
        // Inserted as 7 and then 12, favourites come back with 12 first, ordered by id descending.
        assertEquals(12, favourites.getFavourites().get(0).getId());
        assertTrue(favourites.isFavourite("7"));
        // isFavourite matches an id given as text: "7" finds the row, while "seven" does not.
        assertFalse(favourites.isFavourite("seven"));
    }

    @Test
    public void searchBarOpensSearchAndCancelClearsIt() {
        openHome();
        home.searchBar.setText("the glass");
        // Both the Enter key and the search button start ActivitySearch, with the typed text as
        // the search extra.
        home.searchBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent search = nextStarted();
        assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
        assertEquals("the glass", search.getStringExtra("search"));
        home.searchButton.performClick();
        assertEquals("the glass", nextStarted().getStringExtra("search"));

        // The cancel button empties the search field.
        home.searchCancelButton.performClick();
        assertEquals("", home.searchBar.getText().toString());
    }

    @Test
    public void bannerRatingSendsHighStarsToStoreAndLowStarsToFeedback() {
        openHome();
        // With linkStatus set to rating, the banner shows the rating prompt.
        assertEquals(View.VISIBLE, home.bannerUpdateLayout.getVisibility());
        assertEquals("Enjoying the app? Rate us!", home.messageText.getText().toString());

        home.actionButton.performClick();
        Dialog rating = home.ratingDialog;
        RatingBar bar = rating.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        // Calling the listener directly with five stars, as a user's rating would, opens a store
        // link and closes the dialog.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 5f, true);
        assertTrue(nextStarted().getDataString().startsWith("market://details?id="));
        assertFalse(rating.isShowing());

        home.actionButton.performClick();
        rating = home.ratingDialog;
        bar = rating.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        // Three stars instead reveal the feedback form; sending shows a thank-you toast, and
        // cancel closes the dialog.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3f, true);
        assertEquals(View.VISIBLE, rating.findViewById(R.id.linear_layout_feedback).getVisibility());
        rating.findViewById(R.id.buttun_send_feedback).performClick();
        assertEquals("Thank you for submit your review", ShadowToast.getTextOfLatestToast());
        rating.findViewById(R.id.button_cancel).performClick();
        assertFalse(rating.isShowing());
    }

    @Test
    public void bannerWithoutRatingOpensItsUrl() {
        // With linkStatus set to link, the banner button opens ActivitySplash.bannerUrl as the
        // intent data.
        ActivitySplash.linkStatus = "link";
        openHome();
        home.actionButton.performClick();
        assertEquals(ActivitySplash.bannerUrl, nextStarted().getDataString());
    }

    @Test
    public void headersOpenLatestMostViewedAndSettings() {
        openHome();
        // The new-release header, the most-viewed header and the settings button each start their
        // own screen.
        home.newReleaseLayout.performClick();
        assertEquals(LatestActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.mostViewLayout.performClick();
        assertEquals(ActivityMost.class.getName(), nextStarted().getComponent().getClassName());
        home.settingsButton.performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void everyMovieCardOpensItsMovieThroughTheAdGate() {
        openHome();
        List<String> opened = new ArrayList<>();
        // Each row names a list, its data and the view to click; box office uses detailMovie, and
        // the others use rootLayout.
        Object[][] cards = {
                {HomeFragment2.latestRecycler, HomeFragment2.newChannels, R.id.rootLayout},
                {HomeFragment2.homeRecycler, HomeFragment2.boxMovies, R.id.detailMovie},
                {HomeFragment2.mostViewRecycler, HomeFragment2.mostWatch, R.id.rootLayout},
                {HomeFragment2.topTenRecycler, HomeFragment2.topTenToday, R.id.rootLayout},
                {HomeFragment2.trendingRecycler, HomeFragment2.popularMovies, R.id.rootLayout},
                {HomeFragment2.serie2Recycler, HomeFragment2.movieSerie2, R.id.rootLayout},
        };
        for (Object[] card : cards) {
            // The second item is used, so a card that always opened the first title would fail.
            Movie movie = ((List<Movie>) card[1]).get(1);
            row((RecyclerView) card[0], 1).findViewById((Integer) card[2]).performClick();
            Intent intent = nextStarted();
            assertEquals(MovieActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(movie.id), intent.getStringExtra("Id"));
            // Urlfile carries linkFile, the field that getUrlFile reads.
            assertEquals(movie.linkFile, intent.getStringExtra("Urlfile"));
            // Box office carries only the home backdrop, every other list its own backdrop.
            String backdrop = card[1] == HomeFragment2.boxMovies ? movie.imageBackdropHome : movie.imageBackdrop;
            assertEquals(backdrop, intent.getStringExtra("BgTMDB"));
            opened.add(intent.getStringExtra("Id"));
        }
        assertEquals(6, opened.size());
    }

    @Test
    public void boxMovieFavouriteToggles() {
        openHome();
        Movie movie = HomeFragment2.boxMovies.get(0);
        FavouriteDb favourites = new FavouriteDb(RuntimeEnvironment.getApplication());
        View favourite = row(HomeFragment2.homeRecycler, 0).findViewById(R.id.imagefavo);
        // The favourite icon toggles: the first click adds with Added to My List, and a later
        // click removes with Removed from My List.
        favourite.performClick();
        assertTrue(favourites.isFavourite(String.valueOf(movie.id)));
        assertEquals("Added to My List", ShadowToast.getTextOfLatestToast());
        // The stored favourite keeps the file address file2.
        assertEquals("file2", favourites.getFavourites().get(0).getUrlFile());
        // The pause and resume fill My List with the new favourite.
        controller.pause().resume();
        row(HomeFragment2.myListRecycler, 0).findViewById(R.id.rootLayout).performClick();
        Intent intent = nextStarted();
        // Opened from My List, the title still carries the home backdrop saved with it.
        assertEquals("/h2GlassSea.jpg", intent.getStringExtra("BgTMDB"));
        // Opening MovieActivity with that intent must load the backdrop into bgImage as a bitmap.
        MovieActivity reopened = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        waitFor(() -> reopened.bgImage.getDrawable() instanceof BitmapDrawable);
        // The view found before the resume is clicked again, and this second click removes the
        // favourite.
        favourite.performClick();
        assertFalse(favourites.isFavourite(String.valueOf(movie.id)));
        assertEquals("Removed from My List", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void genreChipOpensGenreScreen() {
        openHome();
        // The first genre chip opens GenreActivity for id 1, Action, passing both the id and the
        // name as text.
        row(HomeFragment2.genreRecycler, 0).findViewById(R.id.card_view).performClick();
        Intent genre = nextStarted();
        assertEquals(GenreActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("1", genre.getStringExtra("Id"));
        assertEquals("Action", genre.getStringExtra("name"));
    }
}
