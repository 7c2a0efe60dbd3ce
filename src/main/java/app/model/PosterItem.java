/*
 * getImage returns filePath unchanged, so the caller must add any base.
 */
package app.model;

/** One poster of a TMDB images answer; filePath is relative to the TMDB image base. */
public class PosterItem {
    public String filePath;

    public String getImage() { return filePath; }
}
