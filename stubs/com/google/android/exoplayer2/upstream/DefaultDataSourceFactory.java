// Stand-in for ExoPlayer's DefaultDataSourceFactory: nothing is loaded through it.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
