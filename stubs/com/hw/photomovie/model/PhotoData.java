// One photo of a slideshow (photomovie library's PhotoData).
package com.hw.photomovie.model;

public abstract class PhotoData {
    public final String path;

    public PhotoData(String path) {
        this.path = path;
    }
}
