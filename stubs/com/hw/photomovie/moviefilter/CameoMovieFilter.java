// Stand-in for the photomovie library's CameoMovieFilter, a GL filter (no GL here; the renderer only stores it).
package com.hw.photomovie.moviefilter;

public class CameoMovieFilter implements IMovieFilter {
}
