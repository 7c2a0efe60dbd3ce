// Stand-in for ExoPlayer's DecoderCounters (only passed along by DefaultAnalyticsListener).
package com.google.android.exoplayer2.decoder;

public class DecoderCounters {
}
