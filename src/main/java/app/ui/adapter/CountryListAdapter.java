package app.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.contracts.Dismissable;
import app.model.MediaItem;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.LocalizationActivity;

import java.util.ArrayList;

/**
 * Country list for LocalizationActivity. Row taps are cast to that activity, so the Dismissable
 * given must be one.
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryViewHolder> {

    public Dismissable actionListener;
    public ArrayList<MediaItem> countryModels;
    public String logTag=CountryListAdapter.class.getSimpleName();


    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.countrylist, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, final int position) {

        Log.d(logTag, "onBindViewHolder: countryModels" + countryModels.size());

        // Passes parentLayout with the bind-time position, so reordering countryModels needs a
        // rebind.
        holder.parentLayout.setOnClickListener(v -> ((LocalizationActivity) actionListener).onCountrySelected(position,holder.parentLayout));


        // id is used as a drawable resource id and resolved against a fresh theme rather than the
        // context's own theme.
        holder.countryImage.setForeground(holder.countryImage.getContext().getResources()
                .getDrawable(countryModels.get(position).id, holder.countryImage.getContext().getResources().newTheme()));
        holder.countryName.setText(countryModels.get(position).name);
    }

    public CountryListAdapter(Dismissable listener, ArrayList<MediaItem> countryModels) {
        this.actionListener = listener;
        this.countryModels = countryModels;
    }

    @Override
    public int getItemCount() {
        // countryModels is never null-checked and must be non-null.
        return countryModels.size();
    }


}
