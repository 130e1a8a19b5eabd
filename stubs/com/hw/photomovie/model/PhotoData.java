// One photo of a slideshow (photomovie library's PhotoData).
package com.hw.photomovie.model;

public abstract class PhotoData {
    public final String path;
    public final int state;

    public PhotoData(String path, int state) {
        this.path = path;
        this.state = state;
    }
}
