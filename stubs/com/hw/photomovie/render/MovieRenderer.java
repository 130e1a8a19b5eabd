// Stand-in for the photomovie library's MovieRenderer: holds the movie it draws; drawing is not rebuilt.
package com.hw.photomovie.render;

import com.hw.photomovie.PhotoMovie;

public abstract class MovieRenderer {
    public PhotoMovie mPhotoMovie;

    public void setPhotoMovie(PhotoMovie movie) {
        mPhotoMovie = movie;
    }
}
