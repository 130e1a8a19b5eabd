// Stand-in for the photomovie library's GL texture view: a plain view the preview is sized in; no GL drawing.
package com.hw.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This is a plain View here; the library's GLTextureView is a TextureView.
 */
public class GLTextureView extends View {
    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
