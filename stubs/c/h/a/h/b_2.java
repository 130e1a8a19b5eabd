// Stand-in for the photomovie library's Cameo GL filter (no GL here; the renderer only stores it).
package c.h.a.h;

public class b_2 implements a_2 {
}
