/*
 * Robolectric tests that open each grid screen with its launching extra and wait for its
 * background load. Each test then checks the list the activity holds together with the view state:
 * shimmer hidden, a three-column grid, and the not-found panel shown exactly when nothing came
 * back. The expected counts and ids are those the served data gives for each query.
 */
package com.ixtenor.xmovieshd.movie2022;

import static com.ixtenor.xmovieshd.movie2022.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtenor.xmovieshd.movie2022.activity.ActivityCast;
import com.ixtenor.xmovieshd.movie2022.activity.ActivityMost;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySearch;
import com.ixtenor.xmovieshd.movie2022.activity.GenreActivity;
import com.ixtenor.xmovieshd.movie2022.activity.LatestActivity;

import app.model.Movie;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The five grid screens: shimmer while loading, a three-column grid, a not-found panel. */
@RunWith(RobolectricTestRunner.class)
public class GridScreensTest {

    @Before
    public void start() {
        TestSupport.startApp();
    }

    /**
     * setup() runs create, start and resume before returning the activity; a null key sends no
     * extra.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the load and returns the titles shown, checking the grid and the not-found panel. */
    private static List<Movie> loaded(Activity activity, List<Movie> shown) {
        RecyclerView grid = activity.findViewById(R.id.vertical_courses_list);
        LinearLayout notFound = activity.findViewById(R.id.lyt_not_found);
        // The load ends with either an adapter or a visible not-found panel, and the asserts that
        // follow hold for both outcomes.
        waitFor(() -> grid.getAdapter() != null || notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.shimmersearch).getVisibility());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(shown.isEmpty() ? View.VISIBLE : View.GONE, notFound.getVisibility());
        // Returns the list it was given, so callers can assert on it in one expression.
        return shown;
    }

    @Test
    public void searchFindsTitlesHoldingTheWordsWithSpaces() {
        // The word the appears in five titles.
        ActivitySearch search = open(ActivitySearch.class, "search", "the");
        assertEquals(5, loaded(search, search.results).size());
        // Upper case and two words still find only title 2: matching ignores case and needs every
        // word.
        ActivitySearch words = open(ActivitySearch.class, "search", "THE glass");
        List<Movie> found = loaded(words, words.results);
        assertEquals(1, found.size());
        assertEquals(2, found.get(0).id);
        assertEquals("file2", found.get(0).getUrlFile());
    }

    @Test
    public void searchWithNoMatchShowsNotFound() {
        ActivitySearch search = open(ActivitySearch.class, "search", "zzz");
        assertEquals(0, loaded(search, search.results).size());
        // An ampersand in the text plus an unmatched word still ends in an empty result, shown as
        // not found.
        ActivitySearch words = open(ActivitySearch.class, "search", "glass & zzz");
        assertEquals(0, loaded(words, words.results).size());
    }

    @Test
    public void withoutConnectionEveryGridShowsNotFound() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network isNetworkAvailable is false, so each screen shows not found at
        // once, without waiting for a load.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity[] screens = {open(ActivitySearch.class, "search", "the"), open(GenreActivity.class, "Id", "4"),
                open(LatestActivity.class, null, null), open(ActivityMost.class, null, null), open(ActivityCast.class, "creditid", "c101")};
        for (Activity screen : screens) {
            assertEquals(View.GONE, screen.findViewById(R.id.shimmersearch).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_not_found).getVisibility());
        }
    }

    @Test
    public void genreLatestMostAndCastListTheirTitles() {
        GenreActivity genre = open(GenreActivity.class, "Id", "4");
        // Genre 4 holds four titles, and the first carries both a poster path and a backdrop path.
        assertEquals(4, loaded(genre, genre.movies).size());
        assertEquals("/p1SilentHarbor.jpg", genre.movies.get(0).getImageTmdb());
        assertEquals("/b1SilentHarbor.jpg", genre.movies.get(0).getBgTmdb());

        LatestActivity latest = open(LatestActivity.class, null, null);
        // Latest puts title 8 first, with file8 as its file address.
        assertEquals(8, loaded(latest, latest.movies).get(0).id);
        assertEquals("file8", latest.movies.get(0).getUrlFile());

        ActivityMost most = open(ActivityMost.class, null, null);
        // Most viewed also leads with title 8, followed by title 2.
        assertEquals(8, loaded(most, most.items).get(0).id);
        assertEquals(2, most.items.get(1).id);

        ActivityCast cast = open(ActivityCast.class, "creditid", "c101");
        // Credit c101 lists three titles.
        assertEquals(3, loaded(cast, cast.items).size());
    }

    @Test
    public void answerWhoseSecondTitleLacksAFieldKeepsTheFirst() {
        GenreActivity genre = open(GenreActivity.class, "Id", "999");
        // Genre 999 returns nothing, which leaves an empty adapter to fill directly.
        assertEquals(0, loaded(genre, genre.movies).size());
        // Calling onPostExecute directly feeds the parser a two-title answer on the test thread
        // and skips the network; the second title lacks the image fields.
        genre.new GenreLoadTask().onPostExecute("{\"GTEMPAT\":[{\"id\":3,\"linkfile\":\"file3\",\"image_tmdb\":\"/p.jpg\","
                + "\"image_backdrop\":\"/b.jpg\"},{\"id\":4,\"linkfile\":\"file4\"}]}");
        // A count of one shows the first title survived the failure on the second, and the
        // not-found panel stays hidden.
        assertEquals(1, genre.adapter.getItemCount());
        assertEquals(View.GONE, genre.notFoundLayout.getVisibility());
    }
}
