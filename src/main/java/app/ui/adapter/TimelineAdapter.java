package app.ui.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.contracts.ActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.TrimActivityCustom;

import java.util.ArrayList;

/**
 * Shows a fixed strip of thumbnails from one video. frameListener must be a TrimActivityCustom,
 * since each bind casts it.
 */
public class TimelineAdapter extends RecyclerView.Adapter<TimelineViewHolder> {


    public double frameInterval;
    public String videoPath;
    public ActionListener frameListener;
    public String logTag = TimelineAdapter.class.getSimpleName();
    /**
     * firstPosition is assigned only when position 0 binds, so it stays 0.
     */
    public int currentPosition = 0, firstPosition;


    public TimelineAdapter(String videoPath, double duration, ActionListener listener) {
        this.videoPath = videoPath;
        // duration is stored as the spacing between frames, not the total length.
        this.frameInterval = duration;
        this.frameListener = listener;
    }

    @NonNull
    @Override
    public TimelineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_image_item, parent, false);
        return new TimelineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimelineViewHolder holder, final int position) {
        if (position == 0) {
            firstPosition = position;
        }
        currentPosition = position;
        Log.d("Trim2", "onBindViewHolder: start" + firstPosition);
        Log.d("Trim2", "onBindViewHolder: end" + currentPosition);

        RequestOptions requestOptions = new RequestOptions();
        // Each thumbnail is decoded at 50x50. Glide's frame() takes a time in microseconds.
        requestOptions = requestOptions.frame(getFramesFromVideo(position)).override(50, 50);
        try {
            RequestManager requestManager = Glide
                    .with(holder.timelineImage.getContext());
            RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap();
            requestBuilder.load(videoPath);
            requestBuilder.apply(requestOptions).into(holder.timelineImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hands the frame view to the trim screen at this position, replacing one bound there before
        ArrayList<ImageView> views = ((TrimActivityCustom) frameListener).thumbnailViews;
        if (position < views.size()) {
            views.set(position, holder.timelineImage);
        } else {
            views.add(position, holder.timelineImage);
        }

    }

    long getFramesFromVideo(int position) {
        // The product is truncated, not the interval. An interval of 2.7 at position 3 gives
        // 8.1, so 8, returned as 8000.
        int frame = (int) (frameInterval * position);
        Log.d(logTag, "getFramesFromVideo: position" + frame);
        return frame * 1000L;
    }

    @Override
    public int getItemCount() {
        // Always ten rows, positions 0 to 9, whatever the video length.
        return 10;
    }


}
