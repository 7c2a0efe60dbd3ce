/*
 * Robolectric tests that launch PlayerActivity and YPlayer from intents and check where playback
 * starts, double-tap seeking, subtitle switching, the error view, the recent-watch record and back
 * handling in fullscreen. Each test first runs TestSupport.startApp, then takes the server root
 * from appbase. play() seeds two subtitle rows and sets up the activity. waitFor pumps the main
 * looper until the player's background work shows in the views. The tests read activity fields
 * directly, so renaming those fields or making them private breaks the tests.
 */
package com.ixtenor.xmovieshd.movie2022;

import static com.ixtenor.xmovieshd.movie2022.TestSupport.row;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.data.db.RecentWatchDb;
import app.data.db.SubtitleDb;
import app.model.Movie;

import com.google.android.exoplayer2.Player;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ixtenor.xmovieshd.movie2022.activity.PlayerActivity;
import com.ixtenor.xmovieshd.movie2022.activity.YPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private String server;

    @Before
    public void start() {
        TestSupport.startApp();
        server = appbase.getInstance().getApiKey(1).replace("/api/", "");
    }

    /**
     * Inserts subtitle rows 0 and 1, then runs setup() through create, start, resume and visible.
     * It returns the controller so a test can pause, resume or destroy the activity later.
     */
    private ActivityController<PlayerActivity> play(String file, String position) {
        SubtitleDb subtitles = new SubtitleDb(RuntimeEnvironment.getApplication());
        // Row order matters: row 0 (English) is also named by the Subtitle extra, and the subtitle
        // test clicks row 1 expecting Spanish.
        String[][] rows = {{"English", server + "/sub/2_en.srt"}, {"Spanish", server + "/sub/2_es.srt"}};
        for (int i = 0; i < rows.length; i++) {
            ContentValues values = new ContentValues();
            values.put("id", i);
            values.put("title", rows[i][0]);
            values.put("url", rows[i][1]);
            subtitles.getWritableDatabase().insert("subtitle", null, values);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("idmov", "2");
        intent.putExtra("furl", server + "/stream/" + file);
        intent.putExtra("Title", "Beyond the Glass Sea");
        intent.putExtra("ImageTMDB", "/p2GlassSea.jpg");
        // The title and the address are joined by a dash: "English-" followed by the 2_en.srt
        // address.
        intent.putExtra("Subtitle", "English-" + rows[0][1]);
        // The start position is passed as a millisecond string: "60000" starts one minute in.
        intent.putExtra("Duration", position);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    /**
     * Two down/up pairs at one point, with explicit event times. The second down comes 100 ms
     * after the first up, inside Android's default 40 to 300 ms double-tap window, so a
     * GestureDetector sees one double tap without real waiting.
     */
    private static void doubleTap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, 100, 0));
    }

    @Test
    public void playsFromPositionSeeksOnDoubleTapAndRecordsTheWatchOnce() {
        ActivityController<PlayerActivity> controller = play("file2", "60000");
        PlayerActivity player = controller.get();
        waitFor(() -> player.controlsView.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, player.progressBar.getVisibility());
        // 142 * 60 * 1000 = 8,520,000 ms.
        assertEquals(142 * 60 * 1000L, player.player.getDuration());
        long start = player.player.getCurrentPosition();
        // Playback has begun by now, so up to one second past the 60000 ms start is accepted.
        assertTrue(start >= 60000L && start < 61000L);

        // Pausing freezes the position, so the ±10000 ms steps can be checked exactly. For
        // example, from 60400 the right tap gives 70400, and two left taps then give 50400.
        player.player.setPlayWhenReady(false);
        start = player.player.getCurrentPosition();
        doubleTap(player.playerView, player.screenWidth * 0.75f);
        assertEquals(start + 10000L, player.player.getCurrentPosition());
        doubleTap(player.playerView, player.screenWidth * 0.25f);
        doubleTap(player.playerView, player.screenWidth * 0.25f);
        assertEquals(start - 10000L, player.player.getCurrentPosition());

        // Two pauses with a resume between must still leave exactly one row holding the last
        // position (90000). Saving on pause must therefore replace the movie's entry, not add
        // another.
        controller.pause().resume();
        player.player.seekTo(90000);
        controller.pause();
        List<Movie> recent = new RecentWatchDb(RuntimeEnvironment.getApplication()).getRecentWatch();
        assertEquals(1, recent.size());
        // Position, duration and url are all kept as strings.
        assertEquals("90000", recent.get(0).position);
        assertEquals(String.valueOf(142 * 60 * 1000L), recent.get(0).duration);
        assertEquals(server + "/stream/file2", recent.get(0).url);
        controller.stop().destroy();
    }

    @Test
    public void subtitleRowAttachesThatSubtitle() {
        PlayerActivity player = play("file2", "0").get();
        waitFor(() -> player.controlsView.getVisibility() == View.VISIBLE);
        player.subtitleButton.performClick();
        assertEquals(View.VISIBLE, player.subtitleLayout.getVisibility());
        assertEquals(2, player.subtitleList.getAdapter().getItemCount());

        // Registered before the row click, so the list holds only the state changes that the
        // subtitle switch causes.
        List<Integer> states = new ArrayList<>();
        player.player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                states.add(state);
            }
        });
        // row() binds a fresh view for position 1 (Spanish), so the click runs the handler the
        // adapter sets without the row being on screen.
        row(player.subtitleList, 1).findViewById(R.id.card_view).performClick();
        assertEquals(server + "/sub/2_es.srt", player.subtitleUrl);
        assertEquals("Load Spanish Subtitles", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.subtitleLayout.getVisibility());
        waitFor(() -> states.contains(Player.STATE_READY));
        // Exactly one rebuffer, with no IDLE or ENDED state between BUFFERING and READY.
        assertEquals(List.of(Player.STATE_BUFFERING, Player.STATE_READY), states);
    }

    @Test
    public void unplayableAddressShowsTheErrorView() {
        PlayerActivity player = play("nofile", "0").get();
        waitFor(() -> player.errorFlag == 1);
        assertEquals(View.VISIBLE, player.errorView.getVisibility());
        assertEquals(View.INVISIBLE, player.progressBar.getVisibility());
        // Called directly, not through a controller. After a failed load, pausing must record no
        // recent watch.
        player.onPause();
        assertTrue(new RecentWatchDb(RuntimeEnvironment.getApplication()).getRecentWatch().isEmpty());
    }

    @Test
    public void trailerPlaysItsIdAndBackLeavesFullscreenFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YPlayer.class);
        intent.putExtra("url", "gL2assSea0b");
        YPlayer trailer = Robolectric.buildActivity(YPlayer.class, intent).setup().get();
        // The cast lets the test read back the video id and playing state that YPlayer handed to
        // the player.
        YouTubePlayerView.Player youTube = (YouTubePlayerView.Player) trailer.youTubePlayer;
        assertEquals("gL2assSea0b", youTube.getVideoId());
        assertTrue(youTube.isPlaying());

        // Fullscreen is switched from the player side, so YPlayer's flag must follow the player's
        // callback. The first back press only leaves fullscreen, and the second finishes the
        // activity.
        youTube.setFullscreen(true);
        assertTrue(trailer.fullscreen);
        trailer.onBackPressed();
        assertFalse(trailer.fullscreen);
        assertFalse(trailer.isFinishing());
        trailer.onBackPressed();
        assertTrue(trailer.isFinishing());
    }
}
