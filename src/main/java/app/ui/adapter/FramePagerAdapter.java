package app.ui.adapter;

import android.content.Context;

import app.draft.ui.AudioListFragment;
import app.draft.ui.DraftFragment;
import app.draft.ui.VideoStudioFragment;

import b.o.d.h0;
import b.o.d.z;

public class FramePagerAdapter extends h0 {
    public int pageCount;
    public AudioListFragment audioHandler;
    public VideoStudioFragment imageHandler;
    public DraftFragment draftHandler;

    /**
     * count is returned unchanged as the page total. behavior goes straight to the superclass, and
     * context is not kept.
     */
    public FramePagerAdapter(z supportFragmentManager, int behavior, Context context, int count) {
        super(supportFragmentManager, behavior);
        pageCount = count;
    }

    // Number of pages
    @Override
    public int c() {
        return pageCount;
    }

}
