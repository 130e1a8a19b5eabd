package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.contracts.DraftListener;
import app.draft.ui.DraftFragment;
import app.model.DraftItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Draft list for DraftFragment. Every tap casts actionListener to that fragment, so it must be
 * one.
 */
public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftViewHolder> {

    public ArrayList<DraftItem> drafts;
    public DraftListener actionListener;


    @NonNull
    @Override
    public DraftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DraftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_video_list, parent,false));
    }
     public void onDraftClick(int position,View v){
        ((DraftFragment) actionListener).openDraft(position,drafts.get(position).path);
     }
     public void onDraftImageClick(int position,View v){
        ((DraftFragment) actionListener).openDraft(position,drafts.get(position).path);
    }
     public void onDraftDeleteClick(int position,View v){
        ((DraftFragment) actionListener).deleteDraft(position,drafts.get(position).path);

    }
    @Override
    public void onBindViewHolder(@NonNull DraftViewHolder holder, int position) {
        // A null list or listener leaves the row unbound, but getItemCount still needs drafts to
        // be non-null.
        if (drafts != null && actionListener != null) {
            holder.nameText.setText(drafts.get(position).name);
            // Both the whole row and the container open the same draft. The lambdas keep the
            // bind-time position, so removing a draft needs a notify that rebinds, or later taps
            // hit the wrong entry.
            holder.itemView.setOnClickListener(v -> onDraftClick(position,v));
            holder.itemContainer.setOnClickListener(v -> onDraftImageClick(position,v));
            holder.deleteButton.setOnClickListener(v -> onDraftDeleteClick(position,v));
            // Only exceptions thrown while starting the load land here, such as a null path
            // reaching new File. The name and listeners are set before this block, so they stay in
            // place when it throws.
            try {
                RequestManager requestManager = Glide
                        .with(holder.thumbnailView.getContext());
                File file = new File(drafts.get(position).path.split("@@@")[0]);
                RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
                requestBuilder.load(file);
                requestBuilder.into(holder.thumbnailView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Keeps the caller's list, so changes appear only after a notify.
     */
    public DraftAdapter(ArrayList<DraftItem> drafts, DraftListener actionListener) {
        this.drafts = drafts;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    public class DraftViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView thumbnailView;
        public ImageView deleteButton;
        public RelativeLayout itemContainer;

        public DraftViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_draft_video);
            thumbnailView = itemView.findViewById(R.id.image_draft_video);
            deleteButton = itemView.findViewById(R.id.del_draft_video);
            itemContainer = itemView.findViewById(R.id.borderstudio1);
        }
    }

}
