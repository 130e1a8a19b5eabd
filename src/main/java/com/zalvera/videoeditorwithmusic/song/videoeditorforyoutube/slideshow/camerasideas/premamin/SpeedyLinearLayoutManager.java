/*
 * Lays out a RecyclerView linearly like its parent class, but makes smoothScrollToPosition use
 * SpeedyScroller, so programmatic smooth scrolls follow that scroller's per-pixel timing.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.premamin;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedyLinearLayoutManager extends LinearLayoutManager {
    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Builds a new scroller on each call, aims it at position and starts it; state is only
     * null-checked and otherwise unused.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        SpeedyScroller speedyScroller = new SpeedyScroller(recyclerView.getContext());
        speedyScroller.setTargetPosition(position);
        startSmoothScroll(speedyScroller);
    }
}
