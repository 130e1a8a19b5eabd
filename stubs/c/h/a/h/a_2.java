// Stand-in for the photomovie library's GL movie filter interface (no GL here; the renderer only stores it).
package c.h.a.h;

public interface a_2 {
}
