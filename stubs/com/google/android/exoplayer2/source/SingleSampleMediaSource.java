// Stand-in for ExoPlayer's SingleSampleMediaSource: one side file (e.g. a subtitle) at a Uri.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class SingleSampleMediaSource implements MediaSource {

    private final Uri uri;

    /**
     * Keeps only the Uri; ExoPlayer also uses the factory, the format and the duration.
     */
    public SingleSampleMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, Format format, long durationUs) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
