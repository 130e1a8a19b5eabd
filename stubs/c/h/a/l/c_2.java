// Stand-in for the photomovie library's renderer on a GLTextureView; draws nothing.
package c.h.a.l;

import com.hw.photomovie.render.GLTextureView;

public class c_2 extends b_2 {
    public final GLTextureView view;

    public c_2(GLTextureView view) {
        this.view = view;
    }
}
