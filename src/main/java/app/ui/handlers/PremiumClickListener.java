/*
 * Click listener that opens PremiumActivity from the given LocalizationActivity, whichever view
 * was clicked.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.LocalizationActivity;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.PremiumActivity;

public class PremiumClickListener implements View.OnClickListener {
    public final LocalizationActivity activity;

    public PremiumClickListener(LocalizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity serves as the Context for the explicit Intent and as the starter of
        // PremiumActivity.
        activity.startActivity(new Intent(activity, PremiumActivity.class));
    }
}
