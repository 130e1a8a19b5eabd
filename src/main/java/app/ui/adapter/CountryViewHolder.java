package app.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

/**
 * Looks up the countrylist row views once. findViewById gives null if an id is absent from that
 * layout.
 */
public class CountryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shows the flag as a foreground drawable set by CountryListAdapter.
     */
    public CardView countryImage;
    public TextView countryName;
    public RelativeLayout parentLayout;

    public CountryViewHolder(@NonNull View itemView) {
        super(itemView);
        countryImage = itemView.findViewById(R.id.countryimage);
        countryName = itemView.findViewById(R.id.countryname);
        parentLayout = itemView.findViewById(R.id.parentCountryList);
    }
}
