package app.model;

/**
 * The no-argument constructor leaves name and path null and the duration zero.
 */
public class VideoItem {
    public String name;
    public String path;
    public int minutes;
    public int seconds;

    public VideoItem() { }

    public VideoItem(String name, String path, int minutes, int seconds) {
        this.name = name;
        this.path = path;
        this.minutes = minutes;
        this.seconds = seconds;
    }
}
