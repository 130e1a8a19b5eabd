package app.model;

/**
 * There is no no-argument constructor, so every instance needs a cover image and a name.
 */
public class MusicItem {
    public int imageRes;
    public String name;

    public MusicItem(int imageRes, String name) {
        this.imageRes = imageRes;
        this.name = name;
    }
}
