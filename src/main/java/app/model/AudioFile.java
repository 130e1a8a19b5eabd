package app.model;

/**
 * The no-argument constructor leaves name and path null and the duration zero.
 */
public class AudioFile {
    public String name;
    public String path;
    public int minutes;
    public int seconds;

    public AudioFile() { }

    public AudioFile(String name, String path, int minutes, int seconds) {
        this.name = name;
        this.path = path;
        this.minutes = minutes;
        this.seconds = seconds;
    }
}
