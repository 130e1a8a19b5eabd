package app.media.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A folder of images; two folders are the same when their paths are.
 */
public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public MediaItem cover;
    public ArrayList<MediaItem> items;

    @Override
    public boolean equals(Object o) {
        // Compared ignoring case; a folder with a null path equals nothing, not even itself.
        return o instanceof ImageFolder && path != null && path.equalsIgnoreCase(((ImageFolder) o).path);
    }

    @Override
    public int hashCode() {
        // Lowercased so paths that differ only in case hash alike.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
