// Stand-in for ExoPlayer's MergingMediaSource: plays its sources side by side.
package com.google.android.exoplayer2.source;

public class MergingMediaSource implements MediaSource {

    private final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }

    public MediaSource[] getSources() {
        return sources;
    }
}
