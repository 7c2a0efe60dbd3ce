/*
 * Two public text fields that PlayerActivity fills straight from a SubtitleDb cursor.
 */
package app.model;

/** One row of SubtitleDb: the subtitle's name and the address of its SubRip file. */
public class Subtitle {
    public String title, url;
}
