// Stand-in for the photomovie library's GL movie renderer: holds the chosen filter under its lock; no GL.
package c.h.a.l;

public abstract class a_2 extends d_2 {
    public c.h.a.h.a_2 k;
    public final Object m = new Object();
}
