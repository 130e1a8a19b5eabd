/*
 * Export dialog for trimming or merging video. Its two checkboxes are kept opposite to each other,
 * and their state is saved to TrimActivityCustom.overwriteSource on submit. Submit then starts a
 * background thread. In trim mode the thread trims inputPath between
 * TrimActivityCustom.trimStartMs and trimEndMs. In merge mode it merges selectedItems. The shared
 * progressDialog is shown and hidden from the UI thread around the work. This dialog closes as
 * soon as the thread has started, so results only reach the user through the callback, the
 * progress dialog and the error snackbar.
 */
package app.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.googlecode.mp4parser.authoring.Movie;

import video.trim.OnVideoActionListener;
import video.trim.VideoTrimmer;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.TrimActivityCustom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TrimPartsDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public String tag = TrimPartsDialog.class.getSimpleName();

    public String inputPath, outputPath;
    /**
     * Chooses the Temp subfolder instead of Trim for the trimmed output.
     */
    public boolean useTempFolder;
    /**
     * Handed unchanged to VideoTrimmer.trimVideo.
     */
    public OnVideoActionListener callback;
    public CheckBox saveNewFileCheck, overwriteCheck;
    public Button submitButton;
    public File outputDir;
    public Dialog progressDialog;
    /**
     * Movies passed to mergeVideos when TrimActivityCustom.isMergeMode is set. They are not used
     * by the trim branch.
     */
    public ArrayList<Movie> selectedItems;
    private void findViews() {
        saveNewFileCheck = findViewById(R.id.save_new_file);
        overwriteCheck = findViewById(R.id.overwrite_file);
        submitButton = findViewById(R.id.export_submit);

        submitButton.setOnClickListener(this);


        saveNewFileCheck.setChecked(true);
        // Each listener sets the other box to the opposite state, so unchecking one checks the
        // other. The echoed setChecked call finds the value already matching and fires nothing, so
        // the two never loop.
        saveNewFileCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (saveNewFileCheck.isChecked()) {
                    overwriteCheck.setChecked(false);
                } else {
                    overwriteCheck.setChecked(true);
                }
            }
        });

        overwriteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (overwriteCheck.isChecked()) {
                    saveNewFileCheck.setChecked(false);
                } else {
                    saveNewFileCheck.setChecked(true);
                }
            }
        });
        // Restores the choice from the last submit. This runs after the listeners are attached, so
        // each call keeps the pair opposite.
        if (!TrimActivityCustom.overwriteSource) {
            saveNewFileCheck.setChecked(true);
            overwriteCheck.setChecked(false);
        } else {
            saveNewFileCheck.setChecked(false);
            overwriteCheck.setChecked(true);
        }

        String temp = AppUtils.getVideoDirectory();
        // Output goes under VideoMaker in the app's video directory. mkdirs also creates any
        // missing parent folders.
        outputDir = new File(new File(temp), "/VideoMaker/");
        if (!outputDir.exists()) {
            boolean created = outputDir.mkdirs();
            if (created)
                Log.d("Merge", "MergeTwoVideo: ");
        }
    }

    /**
     * Only stores the arguments. Views and outputDir are set in onCreate, so they stay null until
     * the dialog is shown.
     */
    public TrimPartsDialog(Activity activity, String inputPath, boolean useTempFolder, OnVideoActionListener callback, Dialog progressDialog, ArrayList<Movie> selectedItems) {
        super(activity);
        this.useTempFolder = useTempFolder;
        this.inputPath = inputPath;
        this.callback = callback;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.selectedItems = selectedItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_dialog_trim);
        findViews();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.export_submit) {
            // The choice is saved before the work starts, so the next dialog's findViews restores
            // it.
            TrimActivityCustom.overwriteSource = !saveNewFileCheck.isChecked();
            progressDialog.show();
            if (!TrimActivityCustom.isMergeMode) {
                new Thread(() -> {
                    activity.runOnUiThread(() -> {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    });
                    try {
                        // Example: with outputDir ending in VideoMaker, a temp trim writes to
                        // VideoMaker/Temp/ and a normal trim writes to VideoMaker/Trim/.
                        outputPath = useTempFolder ? outputDir.getPath() + "/Temp/" : outputDir.getPath() + "/Trim/";
                        VideoTrimmer.trimVideo(new File(inputPath), outputPath, TrimActivityCustom.trimStartMs, TrimActivityCustom.trimEndMs, callback);
                    } catch (IOException e) {
                        // An IOException is shown as a memory-full message. The dismiss block
                        // after the catch still runs afterwards.
                        activity.runOnUiThread(() -> {
                            progressDialog.dismiss();
                            showErrorSnackbar(activity.getString(R.string.device_memory_is_full));
                        });
                        e.printStackTrace();
                    }
                    activity.runOnUiThread(() -> {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    });
                }).start();
                // This runs on the UI thread right after start. It hides the dialog shown just
                // above, and the worker shows it again once its first posted task runs.
                progressDialog.dismiss();
            } else {
                // Merge mode runs TrimActivityCustom.mergeVideos off the UI thread, with the same
                // show and dismiss steps around it as the trim branch.
                new Thread(() -> {
                    activity.runOnUiThread(() -> {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    });
                    TrimActivityCustom.mergeVideos(activity, selectedItems);
                    activity.runOnUiThread(() -> {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    });
                }).start();
            }
            Log.d("TrimSetting", "overwrite: " + TrimActivityCustom.overwriteSource);
            // The dialog closes right after the thread starts, and the work continues without it.
            dismiss();
        } else {
            // Only the submit button has this listener, so any other view reaching here just
            // closes the dialog.
            dismiss();
            Log.d(tag, "onClick: Dismiss");
        }
    }

    /**
     * The snackbar is anchored to the activity's content view, as this dialog is dismissed on
     * submit. The empty action only lets the user close it.
     */
    public void showErrorSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        snackbar.setAction(activity.getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        snackbar.setActionTextColor(activity.getResources().getColor(android.R.color.holo_red_light));
        snackbar.show();

    }

    /**
     * When this dialog's window detaches, progressDialog is also hidden if it is still showing.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
