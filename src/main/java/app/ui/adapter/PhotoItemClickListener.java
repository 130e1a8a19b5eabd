package app.ui.adapter;

import android.view.View;

import c.c.a.b_2;
import c.c.a.h_2;
import c.c.a.i_2;
import c.c.a.q.a_2;
import c.c.a.q.e_2;
import app.ui.handlers.PhotoAdapterListener;
import app.util.AppUtils;
import app.contracts.Exportable;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.SelectedPhotoActivity;

/**
 * Click handler for one row of SelectedPhotoAdapter. It makes the tapped photo current in the
 * activity and loads it into the activity's preview.
 */
public class PhotoItemClickListener implements View.OnClickListener {

    public final SelectedPhotoAdapter photoAdapter;
    public final SelectedPhotoAdapter.PhotoViewHolder holder;

    public PhotoItemClickListener(SelectedPhotoAdapter photoAdapter, SelectedPhotoAdapter.PhotoViewHolder holder) {
        this.photoAdapter = photoAdapter;
        this.holder = holder;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        Exportable listener = photoAdapter.selectionListener;
        int position = holder.i();
        // selectionListener must be a PhotoAdapterListener; otherwise this cast throws
        // ClassCastException.
        PhotoAdapterListener handler = (PhotoAdapterListener) listener;
        AppUtils.logEvent(handler.activity, "select_photo", "chosen_pictures", "click");
        SelectedPhotoActivity activity = handler.activity;
        // Index and photo are stored before the load, so the activity's current photo is updated
        // even if the preview load then fails.
        activity.currentPosition = position;
        activity.currentPhoto = activity.photoList.get(position);
        String currentPath = handler.activity.currentPhoto.label;
        a_2<e_2> options = new e_2();
        options.b().k(R.drawable.__picker_ic_photo_black_48dp).f(R.drawable.__picker_ic_broken_image_black_48dp);
        // Load errors are printed and dropped; the click itself still counts as a selection.
        try {
            i_2 manager = b_2.g(handler.activity);
            String path = handler.activity.currentPhoto.label;
            h_2 builder = manager.j();
            builder.F = path;
            builder.J = true;
            h_2 optionsBuilder = builder.a(options);
            optionsBuilder.C(0.1F);
            optionsBuilder.z(handler.activity.previewImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
