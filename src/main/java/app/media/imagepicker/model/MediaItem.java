package app.media.imagepicker.model;

import com.lzy.imagepicker.bean.ImageItem;

/**
 * One image of the device, as the folder scan fills it; the same class as the picker's ImageItem.
 */
public class MediaItem extends ImageItem {
}
