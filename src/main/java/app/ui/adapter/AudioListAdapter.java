package app.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.contracts.MediaCallback;
import app.draft.ui.AudioListFragment;
import app.model.AudioFile;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.util.ArrayList;

/**
 * Lists audio files for AudioListFragment. Every tap is cast to that fragment, so the
 * MediaCallback passed in must be an AudioListFragment or taps throw ClassCastException.
 */
public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {

    public ArrayList<AudioFile> audioItems;
    public MediaCallback actionListener;
    public String tag = AudioListAdapter.class.getSimpleName();
    /**
     * Holds the row whose icon togglePlayback last set. -1 means no row, and then bind leaves
     * every icon as it is.
     */
    public int selectedPosition = -1;


    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.studio_audio_list, parent, false));
    }

    /**
     * Stores whatever position togglePlayback returns, which drives the icon reset in
     * onBindViewHolder.
     */
    public void onPlayClick(int position,AudioViewHolder holder, View v){
        Log.d(tag, "onBindViewHolder: " + audioItems.get(position).path);
        selectedPosition=((AudioListFragment) actionListener).togglePlayback(holder.playImage, position,audioItems.get(position).path);

    }
    public void onPreviewClick(int position,AudioViewHolder holder, View v){
        Log.d(tag, "onBindViewHolder: " + audioItems.get(position).path);
        selectedPosition=((AudioListFragment) actionListener).togglePlayback(holder.playImage, position,audioItems.get(position).path);

    }

    public void onShareClick(int position,View v){
        ((AudioListFragment) actionListener).shareAudio(position, audioItems.get(position).path);
    }
    public void onDeleteClick(int position,View v){
        ((AudioListFragment) actionListener).confirmDelete(position,audioItems.get(position).path);
    }
    public void onRenameClick(int position,View v){
        ((AudioListFragment) actionListener).showRenameDialog(position,audioItems.get(position).path);
    }
    /**
     * Passes the tapped view on together with the position and path.
     */
    public void onOptionClick(int position,View v){
        ((AudioListFragment) actionListener).showPopupMenu(position,audioItems.get(position).path,v);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        if (audioItems != null && actionListener != null) {
            // Recycled holders may still show another icon, so every row except the selected one
            // gets the play drawable back.
            if (selectedPosition != -1 && selectedPosition != position)
                holder.playImage.setImageDrawable(holder.playImage.getContext().getDrawable(R.drawable.ic_play));
            Log.d(tag, "onBindViewHolder: Position" + position);
            holder.nameText.setText(audioItems.get(position).name);
            // Pads minutes and seconds to two digits. 3 and 7 give " 03 : 07", and 12 and 45 give
            // " 12 : 45".
            holder.durationText.setText((audioItems.get(position).minutes < 10 ? " 0" : " ") + (audioItems.get(position).minutes) + (audioItems.get(position).seconds < 10 ? " : 0" : " : ") + (audioItems.get(position).seconds));
            // The lambdas capture the bind-time position. Any change to audioItems needs a notify
            // that rebinds the rows, or taps reach the wrong item.
            holder.borderLayout.setOnClickListener(v->onPlayClick(position,holder,v));
            holder.itemBorder.setOnClickListener(v->onPreviewClick(position,holder,v));
            holder.shareButton.setOnClickListener(v->onShareClick(position,v));
            holder.deleteButton.setOnClickListener(v->onDeleteClick(position,v));
            holder.renameButton.setOnClickListener(v->onRenameClick(position,v));
            holder.optionButton.setOnClickListener(v->onOptionClick(position,v));
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to it show only after a notify.
     */
    public AudioListAdapter(ArrayList<AudioFile> audioItems, MediaCallback listener) {
        this.audioItems = audioItems;
        this.actionListener = listener;

    }

    @Override
    public int getItemCount() {
        // Unlike onBindViewHolder, this has no null check, so audioItems must be non-null.
        return audioItems.size();
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout borderLayout;
        public ImageView renameButton, deleteButton, shareButton, optionButton, playImage;
        public TextView nameText, durationText;
        public RelativeLayout itemBorder;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            borderLayout = itemView.findViewById(R.id.borderstudio);
            durationText = itemView.findViewById(R.id.duration_movie);
            renameButton = itemView.findViewById(R.id.rename_button_studio);
            deleteButton = itemView.findViewById(R.id.delete_button_studio);
            shareButton = itemView.findViewById(R.id.share_button_studio);
            optionButton = itemView.findViewById(R.id.option_button_studio);
            nameText = itemView.findViewById(R.id.name_studio_video);
            playImage = itemView.findViewById(R.id.image_studio_video);
            itemBorder = itemView.findViewById(R.id.borderstudio1);
        }
    }

}
