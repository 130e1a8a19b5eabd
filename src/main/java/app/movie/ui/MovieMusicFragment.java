/*
 * Lists bundled music tracks plus a button for choosing the user's own audio. Both routes store
 * what is waiting in pendingAction (2 for a bundled track at selectedIndex, 3 for picking audio)
 * and go through checkAccess. Depending on purchase state and the next ad type, checkAccess opens
 * the premium screen, shows an interstitial ad, stops, or applies the choice at once.
 * onMusicSelected completes the stored choice either directly, when the premium screen returns, or
 * when the ad closes. Applying a track sets the host activity's music and rebuilds the movie;
 * picking audio hands off to the system chooser through the activity.
 */
package app.movie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MusicAdapter;
import app.ads.applovin.InterstitialAd;
import app.model.MusicItem;
import app.util.AppUtils;
import app.util.PrefsManager;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.PremiumActivity;

import java.io.File;
import java.util.ArrayList;

public class MovieMusicFragment extends Fragment implements InterstitialAd.AdHelperListener {
    public MusicAdapter musicAdapter;
    public ImageView uncheckedIcon;
    /**
     * Cast to MovieActivity in onMusicSelected. The click paths check it for null before calling
     * checkAccess, but onMusicSelected itself does not.
     */
    public MusicCallback host;
    public CardView myMusicButton;
    public RecyclerView musicList;
    public String tag = MovieMusicFragment.class.getSimpleName();
    /**
     * The list position last tapped, set by MusicItemClickListener. It is compared with the number
     * of music files on disk before it is applied.
     */
    public int selectedIndex = 0;
    /**
     * Stays null unless assigned from outside; while null, ad type 2 applies the choice without
     * showing an ad.
     */
    public InterstitialAd interstitialAd = null;
    /**
     * Registered as a field initializer so it is in place during construction. The handler ignores
     * the result, so returning from the premium screen applies the pending choice whether or not a
     * purchase happened.
     */
    public ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        onMusicSelected(this.pendingAction);
    });
    /**
     * 0 until a tap sets it; onMusicSelected does nothing for 0 or any value other than 2 or 3.
     */
    public int pendingAction = 0;

    @Override
    public void onClosed() {
        // Finishes the choice that was waiting while the interstitial was shown.
        onMusicSelected(pendingAction);
    }

    public interface MusicCallback {

    }

    /**
     * This method is use to check user access
     */
    public static void checkAccess(MovieMusicFragment fragment) {
        // Read on every call, even when the app is purchased. Trace: purchased or type 0 applies
        // at once; type 1 opens premium; type 2 shows an ad; any other type returns.
        int adType = PrefsManager.getInstance(fragment.requireActivity()).nextAdType();
        if (!PrefsManager.getInstance(fragment.requireActivity()).isAppPurchased() &&
                adType != 0) {
            if (adType == 1) {
                Intent intent = new Intent(fragment.requireActivity(), PremiumActivity.class);
                fragment.premiumLauncher.launch(intent, null);
                return;
            } else if (adType == 2) {
                // Type 2 shows an ad when an ad helper is set; if interstitialAd is null, control
                // falls through and the choice is applied at once.
                if (fragment.interstitialAd != null) {
                    fragment.interstitialAd.showAd();
                    return;
                }
            } else {
                // Ad types other than 0, 1 and 2 return without applying, so the tap has no
                // visible effect.
                return;
            }
        }
        // Reached when the app is purchased, when the ad type is 0, or for type 2 with no ad
        // helper set.
        fragment.onMusicSelected(fragment.pendingAction);
    }

    /**
     * This method is use to apply selected music or open audio selection picker
     */
    public final void onMusicSelected(int selectedType) {
        switch (selectedType) {
            case 2:
                // Bundled tracks are counted in the Asset/music folder under the video directory.
                // listFiles returns null when that path is missing or is not a directory, which is
                // counted as zero.
                File directory = new File(AppUtils.getVideoDirectory() + "/Asset/music/");
                File[] files = directory.listFiles();
                int fileCount = files == null ? 0 : files.length;
                Log.d(tag, "onMusicSelected: " + fileCount);
                Log.d(tag, "onMusicSelected: i" + selectedIndex);
                // The index must be below the file count. With 5 files, index 4 is applied, while
                // index 5 shows the still-downloading message and changes nothing.
                if (fileCount > selectedIndex) {
                    ((MovieActivity) host).setMusicByIndex(selectedIndex);
                    ((MovieActivity) host).prepareMovie(((MovieActivity) host).movieConfig.mPhotoSource, ((MovieActivity) host).effectType);
                    // Resource 0 clears the image, removing the check from the my-music button
                    // once a bundled track is applied.
                    uncheckedIcon.setImageResource(0);
                } else {
                    AppUtils.showToast(myMusicButton.getContext(), getString(R.string.resources_are_downloading));
                }
                break;
            case 3:
                MovieActivity activity = (MovieActivity) host;
                // The preview is paused before leaving for the chooser.
                activity.player.pause();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                // Launched through the activity with request code 234, so the picked audio is
                // delivered to the activity's onActivityResult rather than to this fragment.
                activity.startActivityForResult(Intent.createChooser(intent, "Select Audio"), 234);
                // -1 clears the highlighted track, and notifyDataSetChanged redraws every row so
                // no bundled item stays marked.
                musicAdapter.selectedPosition = -1;
                musicAdapter.notifyDataSetChanged();
                uncheckedIcon.setImageResource(R.drawable.ic_music_check_shape);
                break;
            default:
                return;
        }
    }

    /**
     * This method is use to create music list UI
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_music, container, false);
        myMusicButton = view.findViewById(R.id.btnMyMusic);
        uncheckedIcon = view.findViewById(R.id.imgUnChecked);
        musicList = view.findViewById(R.id.recyclerMusic);
        musicList.setHasFixedSize(true);
        musicList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        // Positions in this list are the selectedIndex values later checked against the music
        // files.
        ArrayList<MusicItem> items = new ArrayList<>();
        items.add(new MusicItem(R.drawable.bg_submit, getString(R.string.no_music)));
        items.add(new MusicItem(R.drawable.love, getString(R.string.love)));
        items.add(new MusicItem(R.drawable.friendship, getString(R.string.friend)));
        items.add(new MusicItem(R.drawable.christmas, getString(R.string.christmas)));
        items.add(new MusicItem(R.drawable.positive, getString(R.string.positive)));
        items.add(new MusicItem(R.drawable.movie, getString(R.string.movie)));
        items.add(new MusicItem(R.drawable.beach, getString(R.string.beach)));
        items.add(new MusicItem(R.drawable.summer, getString(R.string.summer)));
        items.add(new MusicItem(R.drawable.travel, getString(R.string.travel)));
        items.add(new MusicItem(R.drawable.happy, getString(R.string.happy)));
        items.add(new MusicItem(R.drawable.cheer, getString(R.string.cheer)));
        items.add(new MusicItem(R.drawable.life, getString(R.string.life)));
        items.add(new MusicItem(R.drawable.goeasy, getString(R.string.go_easy)));
        items.add(new MusicItem(R.drawable.time, getString(R.string.time)));
        items.add(new MusicItem(R.drawable.tune, getString(R.string.tune)));

        // The listener keeps a reference to this fragment so it can set selectedIndex and
        // pendingAction before running checkAccess.
        MusicAdapter.MusicItemListener itemListener = new MusicItemClickListener(this);
        musicAdapter = new MusicAdapter(items, getActivity(), itemListener);
        musicList.setAdapter(musicAdapter);

        myMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host != null) {
                    // Set before checkAccess because checkAccess, the premium result and onClosed
                    // all read pendingAction to know what to finish.
                    pendingAction = 3;
                    checkAccess(MovieMusicFragment.this);
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.try_again));
                }
            }
        });

        return view;
    }

    /**
     * Logs only, so the fragment's lifecycle can be traced.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(tag, "onDestroy: " + tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(tag, "onDestroyView: " + tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(tag, "onDetach: " + tag);
    }
}
