/*
 * Handles taps on bundled music rows, recording the tapped position as a pending track choice and
 * passing it through the fragment's access check.
 */
package app.movie.ui;

import app.ui.adapter.MusicAdapter;
import app.util.AppUtils;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

public class MusicItemClickListener implements MusicAdapter.MusicItemListener {

    public final MovieMusicFragment fragment;

    public MusicItemClickListener(MovieMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        if (fragment.host != null) {
            fragment.selectedIndex = position;
            // pendingAction is set to 2 before checkAccess so a later premium result or ad close
            // applies a track.
            fragment.pendingAction = 2;
            MovieMusicFragment.checkAccess(fragment);
        } else {
            AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.try_again));
        }
    }
}
