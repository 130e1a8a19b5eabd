// The slideshow movie (photomovie library's PhotoMovie, obfuscated): its slides, segments, total length and renderer.
package c.h.a;

import java.util.List;

import c.h.a.g.d_2;
import c.h.a.m.j_2;

public class a_2 {
    /** The slides the movie was built from. */
    public d_2 a;
    /** One segment a slide, in play order. */
    public List<j_2> b;
    /** Total length in ms: the sum of the segments' durations. */
    public int e;
    /** The renderer the movie is drawn with, set by the player. */
    public c.h.a.l.d_2 f;

    public a_2(d_2 source, List<j_2> segments) {
        a = source;
        b = segments;
        for (j_2 segment : segments) {
            e += segment.duration;
        }
    }
}
