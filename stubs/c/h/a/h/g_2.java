// Stand-in for the photomovie library's Snow GL filter (no GL here; the renderer only stores it).
package c.h.a.h;

public class g_2 implements a_2 {
}
