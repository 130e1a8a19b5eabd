package app.model;

/**
 * One filter choice: its preview image, its label and its type. There is no no-argument
 * constructor, so every instance gets all three fields.
 */
public class FilterItem {
    public int imageRes;
    public String label;
    public FilterType type;

    public FilterItem(int imageRes, String label, FilterType type) {
        this.imageRes = imageRes;
        this.label = label;
        this.type = type;
    }
}
