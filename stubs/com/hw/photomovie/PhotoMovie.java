// The slideshow movie (photomovie library's PhotoMovie): its slides, segments, total length and renderer.
package com.hw.photomovie;

import java.util.List;

import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.render.MovieRenderer;
import com.hw.photomovie.segment.MovieSegment;

public class PhotoMovie {
    /** The slides the movie was built from. */
    public PhotoSource mPhotoSource;
    /** One segment a slide, in play order. */
    public List<MovieSegment> mMovieSegments;
    /** Total length in ms: the sum of the segments' durations. */
    public int mMovieDuration;
    /** The renderer the movie is drawn with, set by the player. */
    public MovieRenderer mMovieRenderer;

    public PhotoMovie(PhotoSource source, List<MovieSegment> segments) {
        mPhotoSource = source;
        mMovieSegments = segments;
        for (MovieSegment segment : segments) {
            mMovieDuration += segment.duration;
        }
    }
}
