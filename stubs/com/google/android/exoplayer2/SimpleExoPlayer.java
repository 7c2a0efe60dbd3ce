// Stand-in for ExoPlayer's SimpleExoPlayer: decodes nothing. Preparing asks the video's address
// for its head; the Content-Duration header (seconds) gives the length, and the position then
// follows the clock while playing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SimpleExoPlayer implements Player {

    /**
     * Listeners are always called on the main thread here, while ExoPlayer calls them on the
     * looper of the thread that built the player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Player.EventListener> listeners = new ArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration = C.TIME_UNSET;
    /** Position at baseTime, in ms. */
    private long position;
    private long baseTime;
    /** Counts prepares and the release, so a late answer to an older request is dropped. */
    private int generation;

    SimpleExoPlayer() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** Prepares source: buffering until the head of its video answers. */
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        hold();
        if (resetPosition) {
            position = 0;
        }
        if (resetState) {
            duration = C.TIME_UNSET;
        }
        final int request = ++generation;
        setState(STATE_BUFFERING);
        final Uri uri = videoUri(source);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long length = C.TIME_UNSET;
                Exception failure = null;
                try {
                    // Only a HEAD request goes out and no media is loaded. A Uri that is not an
                    // http or https address, or a null one, fails here, where ExoPlayer would open
                    // it through its data source.
                    HttpURLConnection connection = (HttpURLConnection) new URL(String.valueOf(uri)).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    String seconds = connection.getHeaderField("Content-Duration");
                    connection.disconnect();
                    // A non-2xx answer or a missing Content-Duration header ends in onPlayerError.
                    // ExoPlayer never depends on that header, since it reads the length from the
                    // media itself.
                    if (code / 100 != 2 || seconds == null) {
                        throw new Exception("HTTP " + code + ", Content-Duration " + seconds);
                    }
                    length = (long) (Double.parseDouble(seconds.trim()) * 1000);
                } catch (Exception e) {
                    failure = e;
                }
                final long result = length;
                final Exception error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request == generation) {
                            onHead(result, error);
                        }
                    }
                });
            }
        }).start();
    }

    private void onHead(long length, Exception error) {
        if (error != null) {
            setState(STATE_IDLE);
            final ExoPlaybackException exception = new ExoPlaybackException("Source error", error);
            for (final Player.EventListener listener : listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPlayerError(exception);
                    }
                });
            }
            return;
        }
        duration = length;
        position = Math.min(position, duration);
        for (final Player.EventListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Always passes empty arrays, while ExoPlayer reports the track groups and
                    // selections it found in the media.
                    listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
                }
            });
        }
        setState(STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        hold();
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public long getCurrentPosition() {
        if (state != STATE_READY || !playWhenReady) {
            return position;
        }
        long now = position + SystemClock.elapsedRealtime() - baseTime;
        return duration == C.TIME_UNSET ? now : Math.min(now, duration);
    }

    public long getDuration() {
        return duration;
    }

    public void seekTo(long positionMs) {
        // Moves the position at once, with no buffering state and no listener call, whereas
        // ExoPlayer re-buffers and tells its listeners about the seek.
        position = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        baseTime = SystemClock.elapsedRealtime();
    }

    public void release() {
        hold();
        generation++;
        state = STATE_IDLE;
        playWhenReady = false;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /** Fixes the position reached so far, before the state or playWhenReady changes. */
    private void hold() {
        position = getCurrentPosition();
        baseTime = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        hold();
        this.state = state;
        notifyState();
    }

    private void notifyState() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = this.state;
        for (final Player.EventListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            });
        }
    }

    /** The video's address: a progressive source's Uri, looked for first to last in merged ones. */
    private static Uri videoUri(MediaSource source) {
        if (source instanceof ProgressiveMediaSource) {
            return ((ProgressiveMediaSource) source).getUri();
        }
        if (source instanceof MergingMediaSource) {
            for (MediaSource part : ((MergingMediaSource) source).getSources()) {
                Uri uri = videoUri(part);
                if (uri != null) {
                    return uri;
                }
            }
        }
        return null;
    }
}
