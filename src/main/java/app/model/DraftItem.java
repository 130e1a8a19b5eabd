package app.model;

/**
 * The no-argument constructor leaves name and path null and id zero.
 */
public class DraftItem {
    public String name;
    public String path;
    public int id;

    public DraftItem() { }

    public DraftItem(String name, String path, int id) {
        this.name = name;
        this.path = path;
        this.id = id;
    }

    public String getTitle() {
        return name;
    }

    public String getImages() {
        return path;
    }

    public int getId() {
        return id;
    }
}
