// The transition between slides (photomovie library's PhotoMovieFactory.PhotoMovieType); RANDOM picks one of the others per slide.
package com.hw.photomovie;

public class PhotoMovieFactory {
    public enum PhotoMovieType {
        RANDOM,
        GRADIENT,
        WINDOW,
        SCALE_TRANS,
        HORIZONTAL_TRANS,
        VERTICAL_TRANS,
        THAW,
        SCALE
    }
}
