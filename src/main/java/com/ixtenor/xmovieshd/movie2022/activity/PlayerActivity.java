/*
 * Reads the title, file address and start position from the launching intent, then builds an
 * ExoPlayer for a progressive stream and starts it at that position. Touches on the video go to a
 * gesture detector, and a button toggles a list of subtitles read from SubtitleDb. Every pause
 * replaces this movie's RecentWatchDb row with the current position and length, and destroy
 * releases the player.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.PlayerEventListener;
import app.ads.PlayerGestureListener;
import app.data.db.RecentWatchDb;
import app.data.db.SubtitleDb;
import app.model.Subtitle;
import app.ui.adapter.SubtitleAdapter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ixtenor.xmovieshd.movie2022.R;

import java.util.ArrayList;

/**
 * Plays a movie from the saved position, offers the stored subtitles, and records the watch in
 * RecentWatchDb when the user leaves.
 */
public class PlayerActivity extends AppCompatActivity {
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    public PlayerView playerView;
    public ProgressBar progressBar;
    public TextView errorView, titleText;
    public LinearLayout controlsView, subtitleLayout;
    public RecyclerView subtitleList;
    public Button subtitleButton;
    public GestureDetector gestureDetector;
    public String movieId, fileUrl, title, imageTmdb, subtitle, subtitleUrl;
    /**
     * screenWidth is the display width in pixels, set in onCreate.
     */
    public int errorFlag, screenWidth;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        Intent intent = getIntent();
        // idmov is the movie id as text; onPause parses it with Integer.parseInt, so it must be
        // decimal.
        movieId = intent.getStringExtra("idmov");
        fileUrl = intent.getStringExtra("furl");
        // Without a file address the embed address is played.
        if (fileUrl == null || fileUrl.isEmpty()) {
            fileUrl = intent.getStringExtra("Embed");
        }
        title = intent.getStringExtra("Title");
        imageTmdb = intent.getStringExtra("ImageTMDB");
        subtitle = intent.getStringExtra("Subtitle");
        long startPosition = 0;
        try {
            // Duration is in milliseconds as text, so "65000" starts playback 65 s in.
            // Long.parseLong also throws NumberFormatException for a null extra, so a missing
            // extra lands in the catch too.
            startPosition = Long.parseLong(intent.getStringExtra("Duration"));
        } catch (NumberFormatException e) {
            // Missing or unparsable: start from the beginning.
        }

        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.txterror);
        controlsView = findViewById(R.id.laycontrols);
        titleText = findViewById(R.id.titlevideo);
        subtitleButton = findViewById(R.id.btnsubtitle);
        subtitleLayout = findViewById(R.id.laysubtitle);
        subtitleList = findViewById(R.id.rv_subtitle);

        titleText.setText(title);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new PlayerEventListener(this));

        // Util.getUserAgent builds the HTTP user agent with ExoPlayer as its name part.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer"));
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(String.valueOf(fileUrl)));
        // prepare with both reset flags moves to the default position, so the seek has to come
        // after it or the saved position would be lost.
        player.prepare(mediaSource, true, true);
        player.seekTo(startPosition);
        // Playback begins on its own as soon as enough is buffered.
        player.setPlayWhenReady(true);

        // Double taps on the left or right half seek back or forward.
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this, player));
        // Returning true consumes every touch, so the PlayerView's own touch handling, such as
        // showing its controls on a tap, never sees them.
        playerView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });

        subtitleList.setLayoutManager(new LinearLayoutManager(this));
        // The subtitle list is read only here, so rows stored later appear only after the activity
        // is created again.
        subtitleList.setAdapter(new SubtitleAdapter(this, getSubtitles()));
        subtitleButton.setOnClickListener(view -> subtitleLayout.setVisibility(
                subtitleLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    /** The subtitles MovieActivity or RecentAdapter stored for this movie, in id order. */
    public ArrayList<Subtitle> getSubtitles() {
        // Reads every row of the subtitle table into a new list, with no filter by movie; an empty
        // table gives an empty list. The cursor and the database are both closed before returning.
        ArrayList<Subtitle> subtitles = new ArrayList<>();
        SQLiteDatabase db = new SubtitleDb(this).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT title, url FROM subtitle ORDER BY id", null);
        while (cursor.moveToNext()) {
            Subtitle item = new Subtitle();
            item.title = cursor.getString(0);
            item.url = cursor.getString(1);
            subtitles.add(item);
        }
        cursor.close();
        db.close();
        return subtitles;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a movie whose length is known is recorded, one row per movie.
        if (player.getDuration() != C.TIME_UNSET) {
            RecentWatchDb watchDb = new RecentWatchDb(this);
            // Each pause, including one during a configuration change, replaces the row with
            // current values.
            watchDb.removeRecentWatch(movieId);
            ContentValues values = new ContentValues();
            values.put("idmovie", Integer.parseInt(movieId));
            values.put("title", title);
            // Both values are stored as millisecond text; 65000 of 130000, for example, shows as
            // 50% on the home screen's recent row in HomeTest.
            values.put("durationmovie", String.valueOf(player.getCurrentPosition()));
            values.put("image", imageTmdb);
            values.put("fulldurationmovie", String.valueOf(player.getDuration()));
            values.put("url", fileUrl);
            values.put("subtitle", subtitle);
            SQLiteDatabase db = watchDb.getWritableDatabase();
            db.insert("recentwatch", null, values);
            db.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; onPause has already run by then, so the last save used a
        // live player.
        player.release();
    }
}
