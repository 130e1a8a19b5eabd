// Stand-in for the photomovie library's GLSurfaceMovieRenderer; a copy keeps the source renderer's filter.
package com.hw.photomovie.render;

public class GLSurfaceMovieRenderer extends GLMovieRenderer {
    public GLSurfaceMovieRenderer() {
    }

    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer source) {
        synchronized (source.mSetFilterLock) {
            mMovieFilter = source.mMovieFilter;
        }
    }
}
