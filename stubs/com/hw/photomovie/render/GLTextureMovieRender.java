// Stand-in for the photomovie library's GLTextureMovieRender, the renderer on a GLTextureView; draws nothing.
package com.hw.photomovie.render;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {
    public GLTextureMovieRender(GLTextureView view) {
    }
}
