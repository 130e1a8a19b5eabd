// Stand-in for the photomovie library's Gray GL filter (no GL here; the renderer only stores it).
package c.h.a.h;

public class c_2 implements a_2 {
}
