// A photo given by its path or uri (photomovie library's SimplePhotoData, obfuscated); state 2 = a local file.
package c.h.a.g;

import android.content.Context;

public class e_2 extends b_2 {
    public final Context context;

    public e_2(Context context, String path, int state) {
        super(path, state);
        this.context = context;
    }
}
