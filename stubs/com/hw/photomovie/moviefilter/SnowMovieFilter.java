// Stand-in for the photomovie library's SnowMovieFilter, a GL filter (no GL here; the renderer only stores it).
package com.hw.photomovie.moviefilter;

public class SnowMovieFilter implements IMovieFilter {
}
