// Stand-in for the photomovie library's GL movie filter interface, IMovieFilter (no GL here; the renderer only stores it).
package com.hw.photomovie.moviefilter;

public interface IMovieFilter {
}
