// Stand-in for the photomovie library's lookup-table GL filter (no GL here; the renderer only stores it and its table).
package c.h.a.h;

public class f_2 implements a_2 {
    public enum a_2 { A, B, C, D, E, F, G, H, I, J, K, L, M, N }

    public final a_2 table;

    public f_2(a_2 table) {
        this.table = table;
    }
}
