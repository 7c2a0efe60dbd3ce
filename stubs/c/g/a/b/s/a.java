// Stand-in for the (obfuscated) default-method bridges of ExoPlayer's AnalyticsListener: every
// body is empty. Each overload keeps the exact parameter list its caller in
// DefaultAnalyticsListener binds to.
package c.g.a.b.s;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSourceEventListener.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaSourceEventListener.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;

public class a {

    public static void a(AnalyticsListener l, EventTime t) {
    }

    public static void a(AnalyticsListener l, EventTime t, float f) {
    }

    public static void a(AnalyticsListener l, EventTime t, int i) {
    }

    public static void a(AnalyticsListener l, EventTime t, int i, int j) {
    }

    public static void a(AnalyticsListener l, EventTime t, int i, int j, int k, float f) {
    }

    public static void a(AnalyticsListener l, EventTime t, int i, long j) {
    }

    public static void a(AnalyticsListener l, EventTime t, int i, long j, long k) {
    }

    public static void a(AnalyticsListener l, EventTime t, int i, Format format) {
    }

    public static void a(AnalyticsListener l, EventTime t, int i, DecoderCounters counters) {
    }

    public static void a(AnalyticsListener l, EventTime t, int i, String s, long j) {
    }

    public static void a(AnalyticsListener l, EventTime t, Surface surface) {
    }

    public static void a(AnalyticsListener l, EventTime t, ExoPlaybackException e) {
    }

    public static void a(AnalyticsListener l, EventTime t, PlaybackParameters parameters) {
    }

    public static void a(AnalyticsListener l, EventTime t, Metadata metadata) {
    }

    public static void a(AnalyticsListener l, EventTime t, LoadEventInfo info, MediaLoadData data) {
    }

    public static void a(AnalyticsListener l, EventTime t, LoadEventInfo info, MediaLoadData data,
                         IOException e, boolean flag) {
    }

    public static void a(AnalyticsListener l, EventTime t, MediaLoadData data) {
    }

    public static void a(AnalyticsListener l, EventTime t, TrackGroupArray groups, TrackSelectionArray selections) {
    }

    public static void a(AnalyticsListener l, EventTime t, Exception e) {
    }

    public static void a(AnalyticsListener l, EventTime t, boolean flag) {
    }

    public static void a(AnalyticsListener l, EventTime t, boolean flag, int i) {
    }

    public static void b(AnalyticsListener l, EventTime t) {
    }

    public static void b(AnalyticsListener l, EventTime t, int i) {
    }

    public static void b(AnalyticsListener l, EventTime t, int i, long j, long k) {
    }

    public static void b(AnalyticsListener l, EventTime t, int i, DecoderCounters counters) {
    }

    public static void b(AnalyticsListener l, EventTime t, LoadEventInfo info, MediaLoadData data) {
    }

    public static void b(AnalyticsListener l, EventTime t, MediaLoadData data) {
    }

    public static void b(AnalyticsListener l, EventTime t, boolean flag) {
    }

    public static void c(AnalyticsListener l, EventTime t) {
    }

    public static void c(AnalyticsListener l, EventTime t, int i) {
    }

    public static void c(AnalyticsListener l, EventTime t, LoadEventInfo info, MediaLoadData data) {
    }

    public static void c(AnalyticsListener l, EventTime t, boolean flag) {
    }

    public static void d(AnalyticsListener l, EventTime t) {
    }

    public static void d(AnalyticsListener l, EventTime t, int i) {
    }

    public static void e(AnalyticsListener l, EventTime t) {
    }

    public static void e(AnalyticsListener l, EventTime t, int i) {
    }

    public static void f(AnalyticsListener l, EventTime t) {
    }

    public static void g(AnalyticsListener l, EventTime t) {
    }

    public static void h(AnalyticsListener l, EventTime t) {
    }

    public static void i(AnalyticsListener l, EventTime t) {
    }
}
