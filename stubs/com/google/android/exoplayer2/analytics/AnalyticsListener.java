// Stand-in for ExoPlayer's (obfuscated) AnalyticsListener: the methods DefaultAnalyticsListener
// overrides, and its EventTime.
package com.google.android.exoplayer2.analytics;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;

public interface AnalyticsListener {

    /**
     * Carries nothing here; ExoPlayer's EventTime holds the event's realtime, timeline and
     * playback positions.
     */
    class EventTime {
    }

    void a(EventTime eventTime);

    void a(EventTime eventTime, float floatValue);

    void a(EventTime eventTime, int intValue);

    void a(EventTime eventTime, int first, int second);

    void a(EventTime eventTime, int first, int second, int third, float floatValue);

    void a(EventTime eventTime, int intValue, long longValue);

    void a(EventTime eventTime, int intValue, long firstLong, long secondLong);

    void a(EventTime eventTime, int intValue, Format format);

    void a(EventTime eventTime, int intValue, DecoderCounters decoderCounters);

    void a(EventTime eventTime, int intValue, String str, long longValue);

    void a(EventTime eventTime, Surface surface);

    void a(EventTime eventTime, ExoPlaybackException exoPlaybackException);

    void a(EventTime eventTime, PlaybackParameters playbackParameters);

    void a(EventTime eventTime, Metadata metadata);

    void a(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
           MediaSourceEventListener.MediaLoadData mediaLoadData);

    void a(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
           MediaSourceEventListener.MediaLoadData mediaLoadData, IOException ioException, boolean flag);

    void a(EventTime eventTime, MediaSourceEventListener.MediaLoadData mediaLoadData);

    void a(EventTime eventTime, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray);

    void a(EventTime eventTime, Exception exc);

    void a(EventTime eventTime, boolean flag);

    void a(EventTime eventTime, boolean flag, int intValue);

    void b(EventTime eventTime);

    void b(EventTime eventTime, int intValue);

    void b(EventTime eventTime, int intValue, long firstLong, long secondLong);

    void b(EventTime eventTime, int intValue, DecoderCounters decoderCounters);

    void b(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
           MediaSourceEventListener.MediaLoadData mediaLoadData);

    void b(EventTime eventTime, MediaSourceEventListener.MediaLoadData mediaLoadData);

    void b(EventTime eventTime, boolean flag);

    void c(EventTime eventTime);

    void c(EventTime eventTime, int intValue);

    void c(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
           MediaSourceEventListener.MediaLoadData mediaLoadData);

    void c(EventTime eventTime, boolean flag);

    void d(EventTime eventTime);

    void d(EventTime eventTime, int intValue);

    void e(EventTime eventTime);

    void e(EventTime eventTime, int intValue);

    void f(EventTime eventTime);

    void g(EventTime eventTime);

    void h(EventTime eventTime);

    void i(EventTime eventTime);
}
