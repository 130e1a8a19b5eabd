/*
 * Shows a horizontal, scrollable strip of eight slideshow transition choices. Each choice pairs a
 * preview drawable, a label and a PhotoMovieType. The list goes to TransferAdapter together with
 * the host activity and a TransferForwarder wrapping this fragment. The lifecycle overrides only
 * pass the event name to StringHelpers after calling super, and onClosed does nothing.
 */
package app.movie.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import app.ads.applovin.InterstitialAd;
import app.model.TransferItem;
import app.ui.adapter.TransferAdapter;

import app.util.StringHelpers;
import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.util.ArrayList;

public class TransferFragment extends Fragment
        implements InterstitialAd.AdHelperListener {

    public RecyclerView recycler;
    public int resultCode;

    /**
     * Holds the simple class name, "TransferFragment"; it is passed to the logging calls in the
     * teardown callbacks.
     */
    public String tag = TransferFragment.class.getSimpleName();
    public Callback callback;

    /**
     * The result callback is registered in the constructor because registration has to happen
     * before the fragment is created; the returned launcher is not kept.
     */
    public TransferFragment()
    {
        // the registered callback does nothing with the returned result
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                });
        resultCode = 0;
    }

    @Override
    public void onClosed()
    {

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_movie_transfer,container,false);
        recycler = v.findViewById(R.id.recyclerTransfer);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring itself on updates.
        recycler.setHasFixedSize(true);
        // Lays items out left to right without reversing them; getActivity is non-null here
        // because onCreateView runs while the fragment is attached.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,false));
        // List order is display order, left to right; each slot pairs a drawable, a label string
        // and a transition type (PhotoMovieType).
        ArrayList<TransferItem> list = new ArrayList<>();
        // getString resolves each label from the attached context, so building this list only
        // works while the fragment is attached, which holds during onCreateView.
        list.add(new TransferItem(R.drawable.random_transfer,getString(R.string.str_random), PhotoMovieType.RANDOM));
        list.add(new TransferItem(R.drawable.gradient_transfer,getString(R.string.str_gradient), PhotoMovieType.GRADIENT));
        list.add(new TransferItem(R.drawable.window_transfer,getString(R.string.str_window), PhotoMovieType.WINDOW));
        list.add(new TransferItem(R.drawable.tranlastion_transfer,getString(R.string.str_tranlation), PhotoMovieType.SCALE_TRANS));
        list.add(new TransferItem(R.drawable.leftright_transfer,getString(R.string.str_leftright), PhotoMovieType.HORIZONTAL_TRANS));
        list.add(new TransferItem(R.drawable.up_down_transfer,getString(R.string.str_updown), PhotoMovieType.VERTICAL_TRANS));
        list.add(new TransferItem(R.drawable.thaw_transfer,getString(R.string.str_thaw), PhotoMovieType.THAW));
        list.add(new TransferItem(R.drawable.scale_transfer,getString(R.string.str_scale), PhotoMovieType.SCALE));

        // The adapter gets the item list, the host activity and a TransferForwarder wrapping this
        // fragment.
        TransferAdapter adapter  = new TransferAdapter(list,getActivity(),new TransferForwarder(this));
        recycler.setAdapter(adapter);

        return v;

    }

    /**
     * Declares no members, so an implementer owes nothing; callback is not assigned anywhere in
     * this class.
     */
    public interface Callback
    {
    }

    /**
     * onDestroy, onDetach and onDestroyView must each call super, or Android throws
     * SuperNotCalledException; the logging runs only after that.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        StringHelpers.appendAndLog(StringHelpers.builder("onDestroy: "), this.tag, tag);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        StringHelpers.appendAndLog(StringHelpers.builder("onDetach: "), this.tag, tag);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        StringHelpers.appendAndLog(StringHelpers.builder("onDestroyView: "), this.tag, tag);
    }

}
