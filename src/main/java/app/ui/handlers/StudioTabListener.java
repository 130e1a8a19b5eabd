package app.ui.handlers;

import com.google.android.material.tabs.TabLayout;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.StudioActivity;

public class StudioTabListener implements TabLayout.c_2 {
    public final StudioActivity activity;

    public StudioTabListener(StudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }

    @Override
    public void c(TabLayout.f_2 tab) {
        // The tab index is used directly as the pager page, so tab order must match page order.
        int position = tab.d;
        activity.viewPager.setCurrentItem(position);
    }
}
