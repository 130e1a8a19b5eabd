package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FilterItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.view.RoundRectView;

import java.util.ArrayList;

/**
 * Filter strip whose highlighted row is taken from the "value_filter" entry on every bind, not
 * from selectedIndex alone.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    public ArrayList<FilterItem> filters;
    public Context context;
    public FilterListener listener;
    public int selectedIndex = 0;

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public RoundRectView filterContainer;
        public ImageView filterImage;
        public TextView filterText;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            filterContainer = itemView.findViewById(R.id.filterContainer);
            filterImage = itemView.findViewById(R.id.filter_img);
            filterText = itemView.findViewById(R.id.filter_txt);
            itemView.setOnClickListener(view -> {
                // getAdapterPosition() is -1 while the holder has no adapter position, and such
                // taps are ignored.
                if (getAdapterPosition() > -1) {
                    // The selected filter index is persisted under "value_filter"
                    app.util.Helpers.getDefaultFile().putInt("value_filter", getAdapterPosition());
                    // The value is written before this check. Only in-range positions notify the
                    // listener and redraw.
                    if (filters.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                        if (listener != null) listener.onFilterSelected(filters.get(getAdapterPosition()));
                        selectedIndex = getAdapterPosition();
                        // Redraws every row so the old highlight is cleared. Each bind then
                        // rereads "value_filter", which already holds the new index.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent,false));

    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        // Overwrites selectedIndex on each bind. 0 is the fallback, so the first filter is
        // highlighted when nothing was stored.
        selectedIndex = app.util.Helpers.getDefaultFile().getInt("value_filter", 0);
        if (selectedIndex == position) {
            RequestBuilder<Drawable> request = Glide.with(context).load(filters.get(position).imageRes);
            // Shows a version at 10% size first while the full image loads.
            request.thumbnail(0.1f);
            request.into(holder.filterImage);

            holder.filterContainer.setBorderWidth(context.getResources().getDimension(R.dimen.border_width));
            holder.filterContainer.setBorderColor(context.getResources().getColor(R.color.selected_border));
            holder.filterText.setText(filters.get(position).label);
            holder.filterText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Only the unselected branch catches exceptions. A failure while setting up the
            // selected row propagates.
            try {
                RequestBuilder<Drawable> request = Glide.with(context).load(filters.get(position).imageRes);
                request.thumbnail(0.1f);
                request.into(holder.filterImage);

                // A zero border width and a transparent colour undo the selected styling a
                // recycled holder may carry.
                holder.filterContainer.setBorderWidth(0);
                holder.filterContainer.setBorderColor(context.getResources().getColor(android.R.color.transparent));
                holder.filterText.setText(filters.get(position).label);
                holder.filterText.setTextColor(context.getResources().getColor(R.color.un_selected_white));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * context is used for Glide and resources on every bind. listener may be null.
     */
    public FilterAdapter(ArrayList<FilterItem> filters, Context context, FilterListener listener) {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public interface FilterListener {
        void onFilterSelected(FilterItem selectedFilter);
    }

}
