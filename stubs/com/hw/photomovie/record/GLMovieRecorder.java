// Stand-in for the photomovie library's GLMovieRecorder (no GL, no MediaCodec): on its record thread it writes an MP4 as long as the movie, carrying the chosen music cut to that length.
package com.hw.photomovie.record;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GLMovieRecorder {
    /** Told the record's progress and end. */
    public interface OnRecordListener {
        void onRecordProgress(int recordedMs, int totalMs);

        void onRecordFinish(boolean success);
    }

    /** the renderer holding the movie */
    public GLSurfaceMovieRenderer mGLSurfaceMovieRenderer;
    /** whether the output was configured */
    public boolean mInited;
    /** the record thread */
    public final HandlerThread mRecordThread;
    /** the audio file, or null */
    public String mAudioPath;
    /** width, height, bitrate, frame rate, I-frame interval */
    public int mWidth, mHeight, mBitRate, mFrameRate, mIFrameInterval;
    /** the output file */
    public String mOutputPath;

    public GLMovieRecorder(Context context) {
        mRecordThread = new HandlerThread("MovieRecorder");
        mRecordThread.start();
    }

    /** Runs on the record thread: reports each frame's time, writes the file, reports the end on the main looper. */
    public void record(final OnRecordListener listener) {
        boolean ok = false;
        try {
            int total = mGLSurfaceMovieRenderer.mPhotoMovie.mMovieDuration;
            int step = 1000 / Math.max(mFrameRate, 1);
            // Every frame time is reported at once here, with no frame drawn in between. The
            // library reports progress as it encodes each frame.
            for (int t = step; t < total + step; t += step) {
                listener.onRecordProgress(Math.min(t, total), total);
            }
            File out = new File(mOutputPath);
            out.getParentFile().mkdirs();
            Track audio = null;
            try {
                audio = mAudioPath == null || !new File(mAudioPath).isFile() ? null : fit(readAudio(mAudioPath), total);
            } catch (Exception ex) {
                Log.w("MovieRecorder", "music not readable: " + mAudioPath, ex);
            }
            // The file gets no video track here, only the music or a blank text track. The library
            // encodes the frames with MediaCodec.
            Movie movie = new Movie();
            if (audio != null) {
                movie.addTrack(audio);
            } else {
                // No music: an empty text track gives the file the movie's length.
                TextTrackImpl blank = new TextTrackImpl();
                blank.getSubs().add(new TextTrackImpl.Line(0, total, ""));
                movie.addTrack(blank);
            }
            try (FileOutputStream stream = new FileOutputStream(out)) {
                new DefaultMp4Builder().build(movie).writeContainer(stream.getChannel());
            }
            ok = out.length() > 0;
        } catch (Exception ex) {
            Log.e("MovieRecorder", "record failed", ex);
        }
        final boolean success = ok;
        new Handler(Looper.getMainLooper()).post(() -> listener.onRecordFinish(success));
        mRecordThread.quitSafely();
    }

    static Track readAudio(String path) throws IOException {
        if (path.toLowerCase().endsWith(".mp3")) {
            return new MP3TrackImpl(new FileDataSourceImpl(path));
        }
        for (Track track : MovieCreator.build(path).getTracks()) {
            if ("soun".equals(track.getHandler())) {
                return track;
            }
        }
        return null;
    }

    /** The track repeated until it lasts totalMs, then cut to it. */
    static Track fit(Track track, int totalMs) throws IOException {
        if (track == null) {
            return null;
        }
        long want = totalMs * track.getTrackMetaData().getTimescale() / 1000;
        long have = track.getDuration();
        if (have <= 0) {
            return null;
        }
        List<Track> loops = new ArrayList<>();
        for (long sum = 0; sum < want; sum += have) {
            loops.add(track);
        }
        Track looped = loops.size() > 1 ? new AppendTrack(loops.toArray(new Track[0])) : track;
        long[] durations = looped.getSampleDurations();
        long time = 0;
        int samples = 0;
        while (samples < durations.length && time < want) {
            time += durations[samples++];
        }
        return new CroppedTrack(looped, 0, samples);
    }
}
