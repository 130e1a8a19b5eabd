/*
 * Pairs a numeric id with a path and allows Java serialization of both fields.
 */
package app.model;

import java.io.Serializable;

public class PhotoItem implements Serializable {

    public long id;
    public String path;

    public PhotoItem(long id, String path) {
        this.id = id;
        this.path = path;
    }

}
