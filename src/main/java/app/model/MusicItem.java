package app.model;

/**
 * There is no no-argument constructor, so every instance needs an id and name.
 */
public class MusicItem {
    public int id;
    public String name;

    public MusicItem(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
