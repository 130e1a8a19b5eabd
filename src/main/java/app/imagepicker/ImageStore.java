/*
 * A static, initially null instance holding a map of image lists keyed by string.
 */
package app.imagepicker;

import app.media.imagepicker.model.MediaItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageStore {
    public static ImageStore instance = null;
    public Map<String, List<MediaItem>> imagesByFolder = new HashMap<>();
}
