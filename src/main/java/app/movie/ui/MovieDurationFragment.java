/*
 * Shows a seek bar that sets how many seconds each slide lasts. Each change writes the new
 * duration into the host movie activity and asks it to rebuild the movie. The host is reached
 * through callback, which is checked once while the view is created; if it is null then, the bar
 * gets no listener and only a retry message is shown.
 */
package app.movie.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.applovin.InterstitialAd;
import app.util.AppUtils;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;

public class MovieDurationFragment extends Fragment implements InterstitialAd.AdHelperListener {
    public String tag = MovieDurationFragment.class.getSimpleName();
    /**
     * Must be assigned by the host before onCreateView runs. It is cast to MovieActivity on every
     * progress change, so any other implementation fails with a ClassCastException on the first
     * move.
     */
    public DurationCallback callback;
    public int selectedDuration = 0;

    @Override
    public void onClosed() {

    }

    public interface DurationCallback {

    }

    public MovieDurationFragment() {
        // The result handler does nothing, so returning from a launched activity changes nothing.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        });
        selectedDuration = 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_duration, container, false);

        SeekBar durationSeekBar = view.findViewById(R.id.durationSeekBar);
        TextView seconds = view.findViewById(R.id.seconds);

        // This check runs once per view creation, so assigning callback afterwards does not attach
        // the listener to an already created bar.
        if (callback != null) {

            durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is zero-based, so the label and duration are shifted by one:
                    // progress 0 shows 1 second (1000 ms), and progress 4 shows 5 seconds (5000
                    // ms).
                    int secondsPerSlide = progress + 1;
                    seconds.setText(secondsPerSlide + " " + getString(R.string.seconds));
                    int duration = secondsPerSlide * 1000;
                    if (duration != 0) {
                        Log.d(tag, "onProgressChanged: "+duration);
                        // fromUser is not checked, so programmatic progress changes also rebuild
                        // the movie, as does each step of a drag.
                        MovieActivity activity = (MovieActivity) callback;
                        activity.duration = duration;
                        // The rebuild reuses the activity's current photo source and effect type,
                        // so only the duration differs from the previous build.
                        activity.prepareMovie(activity.movieConfig.mPhotoSource, activity.effectType);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.try_again));
        }

        return view;
    }
}
