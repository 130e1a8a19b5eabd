/*
 * Sets the pace of smooth scrolls started by SpeedyLinearLayoutManager through a time per pixel
 * that scales with screen density.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.premamin;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedyScroller extends LinearSmoothScroller {
    public SpeedyScroller(Context context) {
        super(context);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
        // Milliseconds per pixel: 1700/160 = 10.625 at 160 dpi and about 3.54 at 480 dpi, so each
        // dp takes about 10.6 ms at any density.
        return 1700f / displayMetrics.densityDpi;
    }
}
