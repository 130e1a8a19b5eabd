// Stand-in for the image picker's image loader interface (lzy imagepicker's ImageLoader, obfuscated).
package c.i.a.f;

import android.app.Activity;
import android.widget.ImageView;

public interface a_2 {
    /** Shows a grid thumbnail. */
    void b(Activity activity, String path, ImageView imageView, int width, int height);

    /** Shows a full-size preview. */
    void c(Activity activity, String path, ImageView imageView, int width, int height);
}
