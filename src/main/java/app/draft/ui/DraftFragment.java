/*
 * Shows the saved drafts in a list, with an empty-state text and, for users who have not
 * purchased, a banner ad. onCreateView binds the adapter to DraftManager's shared drafts list,
 * which the manager rebuilds from its repository. openDraft and deleteDraft are the adapter's
 * callbacks through DraftListener and take a list position. Opening splits the draft's stored
 * image paths and starts MovieActivity with them; if any file is gone, the draft is deleted
 * instead. Both flows use the repository and views set up in onCreateView, so they need the view
 * to exist first.
 */
package app.draft.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.DraftAdapter;
import app.ads.applovin.BannerAd;
import app.ads.applovin.InterstitialAd;
import draft.image.db.DraftRepository;
import app.contracts.DraftListener;
import app.model.DraftItem;

import app.util.AppUtils;
import app.util.DraftManager;
import app.util.PrefsManager;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class DraftFragment extends Fragment implements DraftListener, InterstitialAd.AdHelperListener {
    /**
     * After onCreateView this is the same object as DraftManager's final drafts list, so changes
     * the manager makes show up here and in the adapter.
     */
    public ArrayList<DraftItem> drafts;
    public View rootView;
    public DraftAdapter adapter;
    public RecyclerView draftList;
    public String logTag = DraftFragment.class.getSimpleName();
    public DraftRepository repository;
    public TextView emptyView;
    public FrameLayout adContainer;

    public int selectedIndex;

    public void deleteDraft(int pos, String images) {
        //UPDATE DRAFT LIST AND REMOVE ONE ITEM
        DraftManager.getInstance(getActivity()).refreshDrafts();
        
        // The list was just rebuilt from the manager's last observed rows before pos is read, so
        // pos indexes that rebuilt list; the row is removed from the database by id and from the
        // list by position.
        repository.deleteDraft(drafts.get(pos).getId());

         drafts.remove(pos);
        AppUtils.showToast(getActivity(), getString(R.string.deleted));

        // The empty-state text is visible only when no drafts remain after the removal.
        if (drafts.size()==0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The adapter holds the same list object, so a full redraw is enough for it to see the
        // removed row.
        adapter.notifyDataSetChanged();
    }

    public void openDraft(int pos, String images) {
        Intent intent = new Intent(getContext(), MovieActivity.class);
        String photoPaths = drafts.get(pos).getImages();
        // A draft's images are stored as one string joined by "@@@": "/a/1.jpg@@@/a/2.jpg" gives
        // two paths.
        String[] split = photoPaths.split("@@@");
        ArrayList<String> photos = new ArrayList<>();
        photos.addAll(Arrays.asList(split));

        Log.d(logTag, "TAG: "+logTag);
        Log.d(logTag, "arrayList: "+photos.size());


        boolean canOpen = true;
        // The loop stops at the first missing file; one missing image is enough to treat the whole
        // draft as gone.
        for (int k = 0; k < photos.size(); k++) {
            if (!new File(photos.get(k)).exists()) {
                canOpen = false;
                break;
            }
        }
        if (!canOpen) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
            builder.setMessage(getString(R.string.draft_has_been_deleted));
            builder.show();
            // The draft is deleted right after the notice is shown, so the message and the
            // shrinking list appear together.
            deleteDraft(pos, images);
        } else {
            // MovieActivity receives the paths as an ArrayList extra under the key "PHOTO".
            intent.putExtra("PHOTO", photos);
            startActivity(intent);
        }
    }


    public DraftFragment() {
        // The result callback has no effect.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });

        // The launcher is registered here because registerForActivityResult has to be called
        // before the fragment is created.
        selectedIndex = 0;

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_draft_, container, false);

        // This replaces the handler for every thread in the process, not just this fragment's
        // threads; uncaught exceptions are logged, then passed on to the handler the system had set.
        final Thread.UncaughtExceptionHandler systemHandler = AppUtils.systemHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("EXCEPTION_IN_THREAD", t.getName() + " : " + e.getMessage());
                if (systemHandler != null) {
                    systemHandler.uncaughtException(t, e);
                }
            }
        });

        emptyView = rootView.findViewById(R.id.emptyText);
        adContainer = rootView.findViewById(R.id.natLovLayout);
        draftList = rootView.findViewById(R.id.recycler_draft);

        // The adapter is built before the refresh below; this works because the manager keeps the
        // same list object and only refills it.
        drafts = DraftManager.getInstance(getActivity()).drafts;
        adapter = new DraftAdapter(drafts, this);

        Application application = getActivity().getApplication();
        repository = new DraftRepository(application);

        // The banner is created only for users who have not purchased the app.
        if (!PrefsManager.getInstance(requireActivity()).isAppPurchased())
        {
            new BannerAd(requireActivity(), adContainer, "YOUR_GAID_HERE");
        }

        // A failing refresh is printed and ignored, so the view still inflates.
        try {
            DraftManager.getInstance(getActivity()).refreshDrafts();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (drafts == null) {
            DraftManager.getInstance(getActivity()).refreshDrafts();
        }

        // The manager's drafts field is final, so this is the same list assigned above.
        drafts = DraftManager.getInstance(getActivity()).drafts;
        Log.d(logTag, "onCreateView: "+drafts.size());

        // Later database deliveries only update the manager's holder, so neither the list nor this
        // text changes until the next refresh.
        if (drafts.size()==0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        draftList.setAdapter(adapter);

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(logTag, "onDestroyView: ");
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy: ");
        super.onDestroy();
    }




    /**
     * Left empty: the fragment takes no action when an interstitial closes.
     */
    @Override
    public void onClosed() {

    }
}
