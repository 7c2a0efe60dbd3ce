// Stand-in for ExoPlayer's Metadata (only passed along by DefaultAnalyticsListener).
package com.google.android.exoplayer2.metadata;

public class Metadata {
}
