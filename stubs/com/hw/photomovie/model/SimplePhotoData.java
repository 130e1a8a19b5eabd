// A photo given by its path or uri (photomovie library's SimplePhotoData); state 2 = a local file.
package com.hw.photomovie.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {
    /**
     * Context and state are dropped here; the library keeps them to load the photo.
     */
    public SimplePhotoData(Context context, String path, int state) {
        super(path);
    }
}
