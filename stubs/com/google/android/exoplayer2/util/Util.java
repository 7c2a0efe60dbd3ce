// Stand-in for ExoPlayer's Util: only the user agent builder.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {

    public static String getUserAgent(Context context, String appName) {
        // Leaves out the app's version name and the ExoPlayerLib suffix that ExoPlayer's Util
        // adds.
        return appName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
