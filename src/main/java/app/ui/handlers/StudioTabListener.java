/*
 * Keeps StudioActivity's view pager in step with its tab bar by moving the pager to the selected
 * tab's position. Reselecting or leaving a tab does nothing.
 */
package app.ui.handlers;

import com.google.android.material.tabs.TabLayout;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.StudioActivity;

public class StudioTabListener implements TabLayout.OnTabSelectedListener {
    public final StudioActivity activity;

    public StudioTabListener(StudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The tab index is used as the page index, so tabs and pages must be in the same order.
        activity.viewPager.setCurrentItem(position);
    }
}
