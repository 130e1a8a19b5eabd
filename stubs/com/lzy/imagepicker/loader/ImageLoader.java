// Stand-in for the image picker's image loader interface (lzy imagepicker's ImageLoader).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * The library's interface also declares clearMemoryCache, which is absent here.
 */
public interface ImageLoader {
    /** Shows a grid thumbnail. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Shows a full-size preview. */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);
}
