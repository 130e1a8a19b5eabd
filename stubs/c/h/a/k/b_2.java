// Stand-in for the photomovie library's recorder segment listener: once the first segment is prepared, records the movie on the record thread.
package c.h.a.k;

import android.os.Handler;

import c.h.a.m.j_2;

public class b_2 implements j_2.a_3 {
    public final c_2 recorder;
    public final j_2 segment;
    public final Handler handler;
    public final c_2.b_2 listener;

    public b_2(c_2 recorder, j_2 segment, Handler handler, c_2.b_2 listener) {
        this.recorder = recorder;
        this.segment = segment;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void a(boolean success) {
        segment.g = null;
        handler.post(() -> recorder.record(listener));
    }
}
