/*
 * Plain public fields; each getter returns one unchanged, creditId behind getCreditID and image
 * behind getProfilePath.
 */
package app.model;

/** One cast member of a title, as MovieActivity parses it from the details request. */
public class ActorInfo {
    public String name, creditId, image;

    public String getName() { return name; }
    public String getCreditID() { return creditId; }
    public String getProfilePath() { return image; }
}
