// Stand-in for the listener the photomovie library's GLMovieRecorder sets on the first segment: once the first segment is prepared, records the movie on the record thread.
package com.hw.photomovie.record;

import android.os.Handler;

import com.hw.photomovie.segment.MovieSegment;

public class FirstSegmentPreparedListener implements MovieSegment.OnSegmentPrepareListener {
    public final GLMovieRecorder recorder;
    public final MovieSegment segment;
    public final Handler handler;
    public final GLMovieRecorder.OnRecordListener listener;

    public FirstSegmentPreparedListener(GLMovieRecorder recorder, MovieSegment segment, Handler handler, GLMovieRecorder.OnRecordListener listener) {
        this.recorder = recorder;
        this.segment = segment;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onSegmentPrepared(boolean success) {
        segment.mOnSegmentPrepareListener = null;
        handler.post(() -> recorder.record(listener));
    }
}
