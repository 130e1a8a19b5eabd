package app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing fields breaks previously serialized copies.
 */
public class PhotoItem implements Serializable {

    public long timestamp;
    public String label;

    public PhotoItem(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }

}
