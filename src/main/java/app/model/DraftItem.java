package app.model;

/**
 * The no-argument constructor leaves name and path null and duration zero.
 */
public class DraftItem {
    public String name;
    public String path;
    public int duration;

    public DraftItem() { }

    public DraftItem(String name, String path, int duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public String getTitle() {
        return name;
    }

    public String getImages() {
        return path;
    }

    public int getId() {
        return duration;
    }
}
