package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.view;

import android.content.Context;
import android.util.AttributeSet;

import clip.view.CircleClipPathCreator;
import clip.view.ClipFrameLayout;

/**
 * Frame clipped to the largest circle that fits inside it.
 */
public class CircleView extends ClipFrameLayout {
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The only constructor, used when inflated from layout XML; it installs the circular clip.
        setClipPathCreator(new CircleClipPathCreator(this));
    }
}
