/*
 * getYid returns youtubeKey unchanged, the kind of id YPlayer plays.
 */
package app.model;

/** One trailer of a title: its name and YouTube video id. */
public class TrailerItem {
    public String name, youtubeKey;

    public String getName() { return name; }
    public String getYid() { return youtubeKey; }
}
