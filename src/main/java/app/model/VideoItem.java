package app.model;

/**
 * The no-argument constructor leaves name and path null and width and height zero.
 */
public class VideoItem {
    public String name;
    public String path;
    public int width;
    public int height;

    public VideoItem() { }

    public VideoItem(String name, String path, int width, int height) {
        this.name = name;
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
