/*
 * Three-choice dialog for the given activity. Discard finishes the activity. Keep only closes the
 * dialog. Save draft stores MovieActivity.imagePaths through DraftRepository and returns to
 * MainActivity. The constructor sets up preferences and the shared database holder before
 * inflating the layout, so the repository and all three views are ready before any tap.
 */
package app.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.util.Helpers;

import app.database.AppDatabaseHolder;
import draft.image.db.DraftImage;
import draft.image.db.DraftRepository;
import app.util.AppUtils;
import app.util.DraftManager;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MainActivity;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;

public class DiscardConfirmDialog extends Dialog {
    public Activity activity;
    public TextView discardText;
    public TextView keepText;
    public TextView saveDraftText;
    public DraftRepository draftRepository;

    public DiscardConfirmDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        Helpers.initPreferences(activity);
        // appContext has to be set before the holder is created, because its constructor builds
        // the Room database from it. The holder is built only on the first dialog, and later
        // dialogs reuse it.
        AppDatabaseHolder.appContext = this.activity;
        if(AppDatabaseHolder.INSTANCE == null)
        {
            AppDatabaseHolder.INSTANCE = new AppDatabaseHolder();
        }
        setContentView(R.layout.dialog_discard);

        // The repository is built from the application object rather than the activity.
        draftRepository = new DraftRepository(this.activity.getApplication());

        discardText = findViewById(R.id.tv_discard);
        keepText = findViewById(R.id.tv_keep);
        saveDraftText = findViewById(R.id.tv_save_draft);

        // Tapping outside cancels the dialog. This leaves the activity open like Keep, but logs no
        // analytics event.
        setCanceledOnTouchOutside(true);

        // Discard finishes the activity, then frees the player if the activity is a MovieActivity.
        // Nothing is saved.
        discardText.setOnClickListener(view -> {
            this.activity.finish();
            if (this.activity instanceof MovieActivity) {
                ((MovieActivity) this.activity).releasePlayer();
            }
            dismiss();
        });

        // Keep only closes the dialog, so the activity and its edits stay as they were.
        keepText.setOnClickListener(view -> {
            dismiss();
            AppUtils.logSelectContent(this.activity, "photo_discard", "tv_keep", "click");
        });

        // Stores the current MovieActivity.imagePaths as a draft and refreshes the draft list.
        // It then returns to MainActivity, clearing the screens above it.
        saveDraftText.setOnClickListener(view -> {
            // The current paths are joined into one string, which is the only value the new draft
            // row holds.
            String draftPath = Helpers.joinPaths(MovieActivity.imagePaths);
            AppUtils.logSelectContent(this.activity, "photo_discard", "save_draft", "click");
            draftRepository.insert(new DraftImage(draftPath));
            DraftManager.getInstance(this.activity).refreshDrafts();
            Intent intent = new Intent(this.activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            if (this.activity instanceof MovieActivity) {
                ((MovieActivity) this.activity).releasePlayer();
            }
            dismiss();
            // Finished last, after MainActivity has been started and releasePlayer has run.
            this.activity.finish();
        });
    }
}
