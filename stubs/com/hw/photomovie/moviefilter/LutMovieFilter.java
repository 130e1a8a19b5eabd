// Stand-in for the photomovie library's lookup-table GL filter, LutMovieFilter (no GL here; the renderer only stores it and its table).
package com.hw.photomovie.moviefilter;

public class LutMovieFilter implements IMovieFilter {
    public enum LutType { A, B, C, D, E, F, G, H, I, J, K, L, M, N }

    public final LutType table;

    public LutMovieFilter(LutType table) {
        this.table = table;
    }
}
