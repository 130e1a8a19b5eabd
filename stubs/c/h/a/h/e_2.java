// Stand-in for the photomovie library's Kuwahara GL filter (no GL here; the renderer only stores it).
package c.h.a.h;

public class e_2 implements a_2 {
}
