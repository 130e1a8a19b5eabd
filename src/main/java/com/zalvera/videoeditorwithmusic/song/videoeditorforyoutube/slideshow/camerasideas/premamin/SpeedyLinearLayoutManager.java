package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.premamin;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import g.d.a.b_2;

public final class SpeedyLinearLayoutManager extends LinearLayoutManager {
    /**
     * The context is never used; only i and z are passed up.
     */
    public SpeedyLinearLayoutManager(Context context, int i, boolean z) {
        super(i, z);
    }

    @Override
    public void W0(RecyclerView recyclerView, RecyclerView.a0 state, int i) {
        b_2.c(recyclerView, "recyclerView");
        b_2.c(state, "state");
        SpeedyScroller speedyScroller = new SpeedyScroller(recyclerView.getContext());
        speedyScroller.a = i;
        X0(speedyScroller);
    }
}
