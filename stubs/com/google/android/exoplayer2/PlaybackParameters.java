// Stand-in for ExoPlayer's PlaybackParameters (only passed along by DefaultAnalyticsListener).
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
