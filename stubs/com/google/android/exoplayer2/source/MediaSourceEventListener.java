// Stand-in for ExoPlayer's MediaSourceEventListener: only its two nested event classes.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {

    class LoadEventInfo {
    }

    class MediaLoadData {
    }
}
