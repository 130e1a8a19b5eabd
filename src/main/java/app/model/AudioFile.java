package app.model;

/**
 * The no-argument constructor leaves name and path null and width and height zero.
 */
public class AudioFile {
    public String name;
    public String path;
    public int width;
    public int height;

    public AudioFile() { }

    public AudioFile(String name, String path, int width, int height) {
        this.name = name;
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
