// Stand-in for the photomovie library's GrayMovieFilter, a GL filter (no GL here; the renderer only stores it).
package com.hw.photomovie.moviefilter;

public class GrayMovieFilter implements IMovieFilter {
}
