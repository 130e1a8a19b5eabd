package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.premamin;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import b.u.e.s;

import g.d.a.b_2;

public final class SpeedyScroller extends s {
    public SpeedyScroller(Context context) {
        super(context);
    }

    @Override // b.u.e.s
    public PointF a(int i) {
        return super.a(i);
    }

    @Override // b.u.e.s
    public float e(DisplayMetrics displayMetrics) {
        b_2.c(displayMetrics, "displayMetrics");
        // Float division, so a densityDpi of 0 yields Infinity instead of throwing.
        return ((float) 1700) / ((float) displayMetrics.densityDpi);
    }
}
