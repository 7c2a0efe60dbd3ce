/*
 * An int id and a display name, both public and set directly.
 */
package app.model;

/** One genre of the home genre grid. */
public class Category {
    public int id;
    public String name;

    public int getId() { return id; }
    public String getName() { return name; }
}
