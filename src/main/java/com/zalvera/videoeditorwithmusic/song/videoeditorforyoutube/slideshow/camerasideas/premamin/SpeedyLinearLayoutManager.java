package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.premamin;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedyLinearLayoutManager extends LinearLayoutManager {
    public SpeedyLinearLayoutManager(Context context, int i, boolean z) {
        super(context, i, z);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        SpeedyScroller speedyScroller = new SpeedyScroller(recyclerView.getContext());
        speedyScroller.setTargetPosition(i);
        startSmoothScroll(speedyScroller);
    }
}
