// One slide of the movie with its transition and length (photomovie library's MovieSegment); preparing it succeeds at once.
package com.hw.photomovie.segment;

import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;
import com.hw.photomovie.model.PhotoData;

public class MovieSegment {
    /** Told when the segment is prepared. */
    public interface OnSegmentPrepareListener {
        void onSegmentPrepared(boolean success);
    }

    public final PhotoData photo;
    public final PhotoMovieType type;
    public final int duration;
    public OnSegmentPrepareListener mOnSegmentPrepareListener;

    public MovieSegment(PhotoData photo, PhotoMovieType type, int duration) {
        this.photo = photo;
        this.type = type;
        this.duration = duration;
    }

    /** Prepares the segment and reports success to its listener. */
    public void prepare() {
        // Reports success at once here; the library's segments load their photo first.
        if (mOnSegmentPrepareListener != null) {
            mOnSegmentPrepareListener.onSegmentPrepared(true);
        }
    }
}
