/*
 * Receives GLMovieRecorder callbacks for one export to file. Each progress tick is wrapped in a
 * SaveProgressUpdater and posted with runOnUiThread, so the view is updated on the UI thread. On
 * finish, the code clears the saving state and restores the screen. It then opens FinalActivity
 * with the file's path, or shows a try-again toast.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;

import com.hw.photomovie.record.GLMovieRecorder;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.FinalActivity;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;

import java.io.File;

/**
 * Follows the movie's export: shows its progress, then opens the final screen with the saved file.
 */
public class ExportCallback implements GLMovieRecorder.OnRecordListener {
    public final MovieActivity activity;
    public final File file;
    public final GLMovieRecorder recorder;

    public ExportCallback(MovieActivity activity, File file, GLMovieRecorder recorder) {
        this.activity = activity;
        this.file = file;
        this.recorder = recorder;
    }

    @Override
    public void onRecordProgress(int recordedMs, int totalMs) {
        // Each tick gets a new Runnable that carries this callback, so it can reach
        // activity.savingText.
        activity.runOnUiThread(new SaveProgressUpdater(this, recordedMs, totalMs));
    }

    @Override
    public void onRecordFinish(boolean success) {
        // The flags are cleared and the button is re-enabled on success and failure alike, so
        // another save can start after either.
        activity.isSaving = false;
        AppUtils.savingInProgress = false;
        activity.savingLayout.setVisibility(View.GONE);
        activity.btnFinish.setClickable(true);
        if (success) {
            String path = file.getAbsolutePath();
            // The same absolute path is passed as both dstPath and sourcePath.
            activity.startActivity(new Intent(activity, FinalActivity.class).putExtra("dstPath", path).putExtra("sourcePath", path));
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.try_again));
        }
    }
}
