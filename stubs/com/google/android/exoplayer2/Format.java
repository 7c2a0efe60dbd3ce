// Stand-in for ExoPlayer's Format: the declared format of a side track; nothing reads it.
package com.google.android.exoplayer2;

public class Format {

    /**
     * Drops every argument and returns an empty Format, whereas ExoPlayer's Format keeps the id,
     * MIME type, selection flags and language.
     */
    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format();
    }
}
