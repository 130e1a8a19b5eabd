// One slide of the movie with its transition and length (photomovie library's MovieSegment, obfuscated); preparing it succeeds at once.
package c.h.a.m;

import c.h.a.b_2;

public class j_2 {
    /** Told when the segment is prepared (OnSegmentPrepareListener). */
    public interface a_3 {
        void a(boolean success);
    }

    public final c.h.a.g.b_2 photo;
    public final b_2 type;
    public final int duration;
    public a_3 g;

    public j_2(c.h.a.g.b_2 photo, b_2 type, int duration) {
        this.photo = photo;
        this.type = type;
        this.duration = duration;
    }

    /** Prepares the segment and reports success to g. */
    public void n() {
        if (g != null) {
            g.a(true);
        }
    }
}
