// Stand-in for the photomovie library's GLMovieRenderer: holds the chosen filter under its lock; no GL.
package com.hw.photomovie.render;

import com.hw.photomovie.moviefilter.IMovieFilter;

public abstract class GLMovieRenderer extends MovieRenderer {
    public IMovieFilter mMovieFilter;
    public final Object mSetFilterLock = new Object();
}
