/*
 * Cuts a time range out of an MP4 into a new file, keeping only the sound and/or video tracks
 * asked for. Each chosen track is scanned sample by sample to turn the millisecond range into a
 * span of sample indices. That span becomes a CroppedTrack in a new Movie, which DefaultMp4Builder
 * then writes to dstPath. The source file stays open for the whole call and is closed on every
 * path out of it.
 */
package app.audio;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies the audio and/or video tracks of an MP4 between two times into a new MP4 file.
 */
public class AudioExtractor {

    /**
     * Keeps the samples of each chosen track that start in [startMs, endMs); an endMs of 0 or less
     * means to the end. Throws IllegalStateException when no chosen track has samples there.
     */
    public void extractAudio(String srcPath, String dstPath, int startMs, int endMs,
                             boolean useAudio, boolean useVideo) throws IOException {
        FileDataSourceImpl source = new FileDataSourceImpl(srcPath);
        try {
            Movie movie = MovieCreator.build(source);
            Movie result = new Movie();
            for (Track track : movie.getTracks()) {
                String handler = track.getHandler();
                // Only tracks whose ISO handler type is sound (with useAudio) or video (with
                // useVideo) go on; any other handler is skipped.
                if (!(useAudio && "soun".equals(handler)) && !(useVideo && "vide".equals(handler))) {
                    continue;
                }
                long timescale = track.getTrackMetaData().getTimescale();
                long[] durations = track.getSampleDurations();
                long from = -1;
                long to = durations.length;
                long time = 0;
                for (int i = 0; i < durations.length; i++) {
                    // This is the sample's start time in ms, taken before its duration is added.
                    // With timescale 44100 and 1024-tick samples, sample 43 starts at 998 ms and
                    // sample 44 at 1021 ms, so a startMs of 1000 gives from = 44.
                    long ms = time * 1000 / timescale;
                    if (endMs > 0 && ms >= endMs) {
                        to = i;
                        break;
                    }
                    if (from < 0 && ms >= startMs) {
                        from = i;
                    }
                    time += durations[i];
                }
                // from stays -1 when no sample starts at or after startMs, and to <= from when
                // endMs cuts before that sample; either way the track is dropped.
                if (from >= 0 && to > from) {
                    result.addTrack(new CroppedTrack(track, from, to));
                }
            }
            if (result.getTracks().isEmpty()) {
                throw new IllegalStateException("No track to extract in " + srcPath);
            }
            Container container = new DefaultMp4Builder().build(result);
            try (FileOutputStream out = new FileOutputStream(dstPath)) {
                container.writeContainer(out.getChannel());
            }
        } finally {
            source.close();
        }
    }
}
