package app.model;

/**
 * There is no no-argument constructor, so every instance gets all three fields.
 */
public class FilterItem {
    public int id;
    public String label;
    public FilterType type;

    public FilterItem(int id, String label, FilterType type) {
        this.id = id;
        this.label = label;
        this.type = type;
    }
}
