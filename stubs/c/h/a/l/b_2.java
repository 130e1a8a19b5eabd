// Stand-in for the photomovie library's GL surface renderer; a copy keeps the source renderer's filter.
package c.h.a.l;

public class b_2 extends a_2 {
    public b_2() {
    }

    public b_2(b_2 source) {
        synchronized (source.m) {
            k = source.k;
        }
    }
}
