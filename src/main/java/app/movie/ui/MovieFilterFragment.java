/*
 * Builds a horizontal list of fixed filter choices and forwards a tapped item to the host movie
 * activity's applyFilter. Unlike the duration screen, the listener field is checked at tap time
 * rather than at view creation, so the host may assign it after the view exists. The lifecycle
 * overrides only log.
 */
package app.movie.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FilterAdapter;
import app.ads.applovin.InterstitialAd;
import app.model.FilterItem;
import app.model.FilterType;
import app.util.AppUtils;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;

import java.util.ArrayList;

public class MovieFilterFragment extends Fragment implements InterstitialAd.AdHelperListener {
    public String tag = MovieFilterFragment.class.getSimpleName();
    /**
     * Assigned by the host and cast to MovieActivity on each tap, so it must be that activity
     * whenever it is non-null.
     */
    public FilterSelectionCallback listener;
    public RecyclerView filterList;
    public int selectedFilter = 0;

    public MovieFilterFragment() {
        // The result handler does nothing, so returning from a launched activity changes nothing.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        });
        selectedFilter = 0;
    }

    @Override
    public void onClosed() {

    }

    public interface FilterSelectionCallback {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_filter, container, false);

        filterList = view.findViewById(R.id.recyclerFilter);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip relaying itself out when the adapter changes.
        filterList.setHasFixedSize(true);
        // The list scrolls horizontally, left to right, because the third argument (reverseLayout)
        // is false.
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        // The order of this list fixes each filter's adapter position. The first entry is the
        // no-filter choice, and each item pairs a thumbnail drawable, a label and the FilterType
        // the activity receives.
        ArrayList<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(R.drawable.filter, getString(R.string.normal), FilterType.NONE));
        items.add(new FilterItem(R.drawable.filter_gray, getString(R.string.black_white), FilterType.GRAY));
        items.add(new FilterItem(R.drawable.filter_snow, getString(R.string.snow), FilterType.SNOW));
        items.add(new FilterItem(R.drawable.filter_l1, getString(R.string.walden), FilterType.LUT1));
        items.add(new FilterItem(R.drawable.filter_l2, getString(R.string.lut_2), FilterType.LUT2));
        items.add(new FilterItem(R.drawable.filter_l3, getString(R.string.lut_3), FilterType.LUT3));
        items.add(new FilterItem(R.drawable.filter_l4, getString(R.string.lut_4), FilterType.LUT4));
        items.add(new FilterItem(R.drawable.filter_l5, getString(R.string.lut_5), FilterType.LUT5));
        items.add(new FilterItem(R.drawable.filter_l6, getString(R.string.lut_6), FilterType.LUT6));
        items.add(new FilterItem(R.drawable.filter_l7, getString(R.string.lut_7), FilterType.LUT7));
        items.add(new FilterItem(R.drawable.filter_l8, getString(R.string.lut_8), FilterType.LUT8));
        items.add(new FilterItem(R.drawable.filter_l9, getString(R.string.lut_9), FilterType.LUT9));
        items.add(new FilterItem(R.drawable.filter_l10, getString(R.string.lut_10), FilterType.LUT10));
        items.add(new FilterItem(R.drawable.filter_l11, getString(R.string.lut_11), FilterType.LUT11));
        items.add(new FilterItem(R.drawable.filter_l12, getString(R.string.lut_12), FilterType.LUT12));
        items.add(new FilterItem(R.drawable.filter_l13, getString(R.string.lut_13), FilterType.LUT13));
        items.add(new FilterItem(R.drawable.filter_l14, getString(R.string.lut_14), FilterType.LUT14));
        items.add(new FilterItem(R.drawable.cameo, getString(R.string.cameo), FilterType.CAMEO));

        // The null check runs on every tap, so a tap made before the host sets listener shows a
        // retry toast instead of failing.
        FilterAdapter.FilterListener itemListener = (item) -> {
                if (listener != null) {
                    ((MovieActivity) listener).applyFilter(item);
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.try_again));
                }
        };
        // A new list and adapter are built on each onCreateView, so a recreated view starts from
        // this fixed list.
        FilterAdapter adapter = new FilterAdapter(items, getActivity(), itemListener);
        filterList.setAdapter(adapter);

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
