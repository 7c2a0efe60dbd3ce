/*
 * Mutable holder with public fields plus getters and setters. Several accessors use names that
 * differ from the fields behind them, so check which field holds a value before following it.
 * Fields start null, and id starts at 0, until something sets them.
 */
package app.model;

/**
 * One title as the server lists, the detail request, FavouriteDb and RecentWatchDb fill it. Each
 * fact has one field; the accessors are the names the adapters and databases call.
 */
public class Movie {
    /**
     * Numeric title id; the adapters pass it on as text through String.valueOf.
     */
    public int id;
    /**
     * All of these are text, even numbers such as year and rating, and several have no accessor,
     * so they are read or written directly.
     */
    public String title, year, actors, imdbRating, rated, country, writer, url, imageTmdb, linkFile,
            embedUrl, runtime, subtitle, genre, director, description, catId, subtitleList,
            imageBackdrop, imageBackdropHome, categoryName, imdbId, stars;
    /** Saved playback position and full length, both in ms as text (RecentWatchDb). */
    public String position, duration;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getActors() { return actors; }
    public void setActors(String actors) { this.actors = actors; }
    public String getImdbRating() { return imdbRating; }
    /**
     * setRating writes imdbRating, the field that getImdbRating reads.
     */
    public void setRating(String rating) { this.imdbRating = rating; }
    public String getRated() { return rated; }
    public void setRated(String rated) { this.rated = rated; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getWriter() { return writer; }
    public void setWriter(String writer) { this.writer = writer; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImageTmdb() { return imageTmdb; }
    public void setImageTmdb(String imageTmdb) { this.imageTmdb = imageTmdb; }
    /**
     * The file address is stored in linkFile, and getUrlFile and setUrlFile are its accessors.
     */
    public String getUrlFile() { return linkFile; }
    public void setUrlFile(String urlFile) { this.linkFile = urlFile; }
    public String getEmbedUrl() { return embedUrl; }
    /**
     * setEmbed fills embedUrl, which getEmbedUrl reads back.
     */
    public void setEmbed(String embed) { this.embedUrl = embed; }
    public String getRuntime() { return runtime; }
    public void setRuntime(String runtime) { this.runtime = runtime; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public String getDirector() { return director; }
    public void setDirector(String director) { this.director = director; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCatId() { return catId; }
    public void setCatId(String catId) { this.catId = catId; }
    public void setSubtitleList(String subtitleList) { this.subtitleList = subtitleList; }
    /**
     * The backdrop lives in imageBackdrop and is exposed as getBgTmdb and setBgTmdb.
     */
    public String getBgTmdb() { return imageBackdrop; }
    public void setBgTmdb(String bgTmdb) { this.imageBackdrop = bgTmdb; }
    /**
     * imageBackdropHome is a separate backdrop with only a getter; HomeTest expects box-office
     * cards to pass this one as BgTMDB.
     */
    public String getTrendingImage() { return imageBackdropHome; }
    /** RecentWatchDb's durationmovie column: the saved position. */
    public void setDuration(String position) { this.position = position; }
    /** RecentWatchDb's fulldurationmovie column: the full length. */
    public void setFullDuration(String duration) { this.duration = duration; }
}
