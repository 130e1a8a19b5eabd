package c.h.a.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotosRecorderTest {
    final List<Integer> progress = new ArrayList<>();
    Boolean finished;

    /** Records three 2 s slides as MovieActivity's save does, and waits for the record thread. */
    File record(String audioPath) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<c.h.a.g.b_2> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            photos.add(new c.h.a.g.e_2(app, "/photo" + i + ".jpg", 2));
        }
        c.h.a.l.b_2 renderer = new c.h.a.l.b_2();
        renderer.e(b.z.v.M(new c.h.a.g.d_2(photos), c.h.a.b_2.GRADIENT, 2000));
        c_2 recorder = new c_2(app);
        recorder.k = 30;
        recorder.s = new File(app.getCacheDir(), "VideoMaker/Studio/out.mp4").getPath();
        recorder.e = audioPath;
        recorder.b = renderer;
        c.h.a.m.j_2 first = renderer.a.b.get(0);
        first.g = new b_2(recorder, first, new Handler(recorder.d.getLooper()), new c_2.b_2() {
            @Override
            public void onRecordProgress(int recordedMs, int totalMs) {
                assertEquals(6000, totalMs);
                progress.add(recordedMs);
            }

            @Override
            public void onRecordFinish(boolean success) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                finished = success;
            }
        });
        first.n();
        recorder.d.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, finished);
        assertEquals(6000, (int) progress.get(progress.size() - 1));
        return new File(recorder.s);
    }

    static double seconds(File mp4) throws Exception {
        try (IsoFile iso = new IsoFile(mp4.getPath())) {
            MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
            return header.getDuration() / (double) header.getTimescale();
        }
    }

    @Test
    public void writesTheMovieLengthWithTheMusicLoopedAndCut() throws Exception {
        File music = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1.m4r");
        try (InputStream in = getClass().getResourceAsStream("/photos/music.m4a"); FileOutputStream out = new FileOutputStream(music)) {
            out.write(app.util.AppUtils.readAllBytes(in));
        }
        File mp4 = record(music.getPath());
        assertEquals(6.0, seconds(mp4), 0.05);
        Track audio = MovieCreator.build(mp4.getPath()).getTracks().get(0);
        assertEquals("soun", audio.getHandler());
        assertEquals(6.0, audio.getDuration() / (double) audio.getTrackMetaData().getTimescale(), 0.05);
    }

    @Test
    public void withoutMusicTheFileStillLastsTheMovie() throws Exception {
        File mp4 = record(null);
        assertTrue(mp4.length() > 0);
        assertEquals(6.0, seconds(mp4), 0.01);
    }
}
