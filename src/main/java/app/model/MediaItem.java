/*
 * Holds a media entry's name, numeric id and path; the empty constructor leaves them null or zero.
 */
package app.model;

public class MediaItem {
    public String name;
    public int id;
    public String path;

    public MediaItem() { }

    public MediaItem(String name, int id, String path) {
        this.name = name;
        this.id = id;
        this.path = path;
    }
}
