package app.model;

/**
 * Holds a position and label alongside a config object, stored as given.
 */
public class Slot {
    public int position;
    public String label;
    public c.h.a.b_2 config;

    public Slot(int position, String label, c.h.a.b_2 config) {
        this.position = position;
        this.label = label;
        this.config = config;
    }
}
