/*
 * Offers five aspect-ratio buttons. Each passes a numeric code to the host activity's applyRatio
 * and highlights its own border frame, and showRatioBorder makes exactly one of five borders
 * visible. The listener is checked on every click, so the host can assign it after the view
 * exists. A new view always highlights the square border, whatever ratio the activity currently
 * uses.
 */
package app.movie.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.applovin.InterstitialAd;
import app.util.AppUtils;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;

public class MovieRatioFragment extends Fragment implements View.OnClickListener,
        InterstitialAd.AdHelperListener {
    public String tag = MovieRatioFragment.class.getSimpleName();
    /**
     * Cast to MovieActivity on each click, so it must be that activity whenever it is non-null.
     */
    public RatioCallback listener;
    /**
     * Border fields are indexed 0 to 4 in this order, matching onClick: square, 9:16, 16:9, 3:4,
     * 4:3.
     */
    public FrameLayout border1;
    public FrameLayout border2;
    public FrameLayout border3;
    public FrameLayout border4;
    public FrameLayout border5;
    public int selectedRatioIndex = 0;

    public MovieRatioFragment() {
        // The result handler does nothing, so returning from a launched activity changes nothing.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        });
        selectedRatioIndex = 0;
    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Each code passed to applyRatio is the digits of its button id (11 for square, 916
            // for btn916); ids not listed fall through and change nothing.
            switch(v.getId()) {
                case R.id.btn_square:
                    ((MovieActivity) listener).applyRatio(11);
                    showRatioBorder(0);
                    break;
                case R.id.btn916:
                    ((MovieActivity) listener).applyRatio(916);

                    showRatioBorder(1);
                    break;
                case R.id.btn169:
                    ((MovieActivity) listener).applyRatio(169);
                    showRatioBorder(2);
                    break;
                case R.id.btn34:
                    ((MovieActivity) listener).applyRatio(34);
                    showRatioBorder(3);
                    break;
                case R.id.btn43:
                    ((MovieActivity) listener).applyRatio(43);
                    showRatioBorder(4);
                    break;
            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.try_again));
        }
    }

    public interface RatioCallback {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_ratio, container, false);

        view.findViewById(R.id.btn_square).setOnClickListener(this);
        view.findViewById(R.id.btn34).setOnClickListener(this);
        view.findViewById(R.id.btn43).setOnClickListener(this);
        view.findViewById(R.id.btn169).setOnClickListener(this);
        view.findViewById(R.id.btn916).setOnClickListener(this);

        border1 = view.findViewById(R.id.border_1);
        border2 = view.findViewById(R.id.border_2);
        border3 = view.findViewById(R.id.border_3);
        border4 = view.findViewById(R.id.border_4);
        border5 = view.findViewById(R.id.border_5);


        // The square border is highlighted on every view creation, independent of any ratio
        // applied earlier.
        showRatioBorder(0);

        return view;
    }

    /**
     * Compares selected position with array index and enables
     * the border in Frame Layout
     */
    public final void showRatioBorder(int position) {
        // The array is rebuilt from the fields on each call, so this must run only after
        // onCreateView has assigned all five borders; otherwise setVisibility hits null.
        FrameLayout[] borderArray = new FrameLayout[5];
        borderArray[0] = border1;
        borderArray[1] = border2;
        borderArray[2] = border3;
        borderArray[3] = border4;
        borderArray[4] = border5;

        // Trace: position 2 shows border3 and hides the other four. A position outside 0 to 4
        // hides all five.
        for (int i = 0; i < borderArray.length; i++) {
            if (i == position) {
                borderArray[i].setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so hidden borders take no layout space.
                borderArray[i].setVisibility(View.GONE);
            }
        }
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
