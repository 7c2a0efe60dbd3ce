// Stand-in for ExoPlayer's MediaSource: a marker for what the player can prepare.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
