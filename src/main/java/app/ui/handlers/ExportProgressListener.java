package app.ui.handlers;

import android.util.Log;

import c.h.a.d_2;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;

public class ExportProgressListener implements d_2.d_3 {
    public final MovieActivity activity;

    public ExportProgressListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(d_2 ep) {
        // Only logs here. No state or UI changes.
        Log.i("onPrepare", "onPrepare error");
    }

    @Override
    public void a(d_2 ep, int progress, int estimatedTotal) {
        // runOnUiThread puts the view update on the main thread, as Android requires. The progress
        // and estimatedTotal arguments are not used.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.player.j();
            }
        });
    }

    @Override
    public void c(d_2 ep, float samplePresentationTime) {

    }
}
