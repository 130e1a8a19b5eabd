// Stand-in for the photomovie library's movie renderer: holds the movie it draws; drawing is not rebuilt.
package c.h.a.l;

import c.h.a.a_2;

public abstract class d_2 {
    public a_2 a;

    public void e(a_2 movie) {
        a = movie;
    }
}
