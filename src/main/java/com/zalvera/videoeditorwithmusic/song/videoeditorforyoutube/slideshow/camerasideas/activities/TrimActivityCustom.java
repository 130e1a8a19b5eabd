/*
 * Lets the user pick a time range of a video with a two-thumb slider, preview it, and save it
 * either as a trimmed or audio-extracted file or as up to two parts joined into one MP4. Each tap
 * on a registered view, the back key and the part add or remove buttons first store a code in
 * pendingAction and call checkPremiumAndRun, which runs handleAction at once for purchased users,
 * after the premium screen returns, or after an interstitial closes. The range lives in the static
 * trimStartMs and trimEndMs, set from the slider in onCreate and reset in onDestroy. Each part is
 * cut on a background thread under VideoMaker/Temp while a progress dialog shows, and mergeVideos
 * concatenates the sound and video tracks of a Movie list and opens ShareTrimActivity with the
 * result. onCreate must run first, since it binds the views, reads the intent extras and sizes the
 * slider that the other methods read.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import app.ui.adapter.TimelineAdapter;
import app.ads.applovin.BannerAdLoader;
import app.ads.applovin.InterstitialAd;
import app.video.dialog.TimeInputDialog;
import app.video.dialog.TrimPartsDialog;
import app.video.dialog.TrimTypeDialog;
import app.contracts.ActionListener;
import video.trim.OnVideoActionListener;
import video.trim.VideoTrimmer;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.CloseSnackbarListener;
import app.ui.handlers.ThumbChangeListener;
import app.util.AppUtils;
import app.util.PrefsManager;

import com.google.android.material.snackbar.Snackbar;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import io.apptik.widget.MultiSlider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener, its own ad listener (onClosed), the trim listener handed
 * to VideoTrimmer.trimVideo, and the action listener passed to TrimPartsDialog.
 */
public class TrimActivityCustom extends BaseActivity implements OnVideoActionListener, ActionListener, View.OnClickListener , InterstitialAd.AdHelperListener {


    /**
     * Codes stored in pendingAction and dispatched by handleAction. A tap records its code first,
     * so the work can be delayed until the premium screen or an ad has finished.
     */
    private static final int ACTION_ADD_PART = 6;

    /**
     * The part controls container; it is hidden in audio mode and handed to TrimTypeDialog.
     */
    public LinearLayout videoPartsLayout;

    public  MultiSlider rangeSlider;

    /**
     * Static result of the latest mergeVideos call. It holds "" until a merged file has been
     * written.
     */
    public static String mergedOutputPath = "";

    public TextView startTimeText;

    public TextView totalDurationText ,firstDurationText ,secondDurationText;

    public TextView endTimeText;

    public ImageView firstPartThumb;

    public ImageView secondPartThumb;

    public  ImageView playIcon;
    public VideoView videoView;
    public final String TAG = TrimActivityCustom.class.getSimpleName();
    public ImageView saveShareButton;

    public ImageView playButton;
    public Dialog progressDialog;

    public ImageView premiumButton;

    /**
     * Taken from the "videoOraudio" intent extra. When true, the screen extracts audio, hides the
     * part controls, forces merge mode off and may load ads.
     */
    public boolean isAudioOnly = false;
    /**
     * Static copy of videoPath set in onCreate, so the static mergeVideos can pass it to
     * ShareTrimActivity as the "sourcePath" extra.
     */
    public static String sourcePath = "";
    public ImageView cancelSecondPartButton;
    public CardView secondPartLayout;
    public ImageView cancelFirstPartButton;
    public CardView addPartLayout;
    public CardView firstPartLayout;
    public ImageView addPartButton, backButton;
    /**
     * Static flag read when saving. In merge mode the save button needs exactly two selected
     * parts; audio mode and onDestroy set it back to false.
     */
    public static boolean isMergeMode;
    public LinearLayout bannerLayout;

    public TextView toolbarTitle;
    public ImageView typeTrimChangeButton;

    public File outputDir;
    public static boolean overwriteSource = false;
    /**
     * Schedules the one-second ticks that stop preview playback at the end of the selected range;
     * it is cancelled when playback is paused or the screen stops.
     */
    public Timer playbackTimer;
    /**
     * Number of parts added so far. handleAction raises it by one per accepted add and lowers it
     * on removal, never below zero; setupPartButtons picks which part cards to show from it.
     */
    public int segmentCount = 0;
    /**
     * Parts chosen for merging. The same list object is handed to every TrimPartsDialog; the
     * remove actions take entries out by index 0 or 1.
     */
    public ArrayList<Movie> selectedVideos = new ArrayList<>();
    /**
     * Selected range in milliseconds, static so it outlives this instance until onDestroy sets
     * both back to 0. A range counts as valid only when the end minus the start is at least 1000.
     */
    public static int trimStartMs = 0;
    public static int trimEndMs = 0;
    /**
     * Ranges captured when the first and second parts were added, read later by their background
     * trim threads.
     */
    public int firstStartMs = 0, firstEndMs = 0, secondStartMs = 0, secondEndMs = 0;
    public String videoPath;
    public  Intent launchIntent ;
    public RecyclerView timelineRecycler;
    public ArrayList<ImageView> thumbnailViews = new ArrayList<>();
    /**
     * Milliseconds of preview counted so far by the playback timer, in steps of 1000.
     */
    public int playbackElapsedMs = 0;
    /**
     * Id of the last clicked view, kept so ACTION_VIEW_CLICK can tell which view was tapped even
     * when it runs after the premium screen or an ad.
     */
    public int clickedViewId = 0;
    /**
     * Where the first and second parts (or the audio-mode output) are written by VideoTrimmer.
     */
    public String trimOutputPath, secondTrimOutputPath;
    public TimeInputDialog timeInputDialog;
    public TrimPartsDialog partsDialog;
    public InterstitialAd interstitialAd = null;

    /**
     * Code of the action to run once checkPremiumAndRun lets it through; each entry point sets it
     * just before calling that method.
     */
    public int pendingAction = 0;

    // Action constants
    private static final int ACTION_BACK          = 1;
    private static final int ACTION_VIEW_CLICK    = 3;
    private static final int ACTION_REMOVE_SECOND = 4;
    private static final int ACTION_REMOVE_FIRST  = 5;
    // ── Result launcher ────────────────────────────────────────────────────────────
    public ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Runs the stored action whatever the result code, so leaving the premium screen by
            // any route still completes the tap that opened it.
            handleAction(pendingAction);
        }
    });

    /**
     * Static so the static mergeVideos can report write failures; it attaches a close action
     * tinted red to a short snackbar on the content view.
     */
    public static void showDeviceFullSnackbar(Activity activity) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), "Device Memory is Full \n Please delete some data", Snackbar.LENGTH_SHORT);
        snackbar.setAction(activity.getString(R.string.close), new CloseSnackbarListener());
        snackbar.setActionTextColor(activity.getResources().getColor(android.R.color.holo_red_light));
        snackbar.show();
    }

    /**
     * Joins the movies in list order: every "soun" (sound) track goes into one AppendTrack and
     * every "vide" (video) track into another, so two inputs with one audio and one video track
     * each give one output with two tracks that play the parts back to back. Tracks with other
     * handler types are left out. On success it opens ShareTrimActivity with the new path and
     * finishes this activity.
     */
    public static String mergeVideos(Activity activity, ArrayList<Movie> movies) {
        // Cleared first so the return value never carries a path from an earlier call.
        mergedOutputPath = "";
        try {
            LinkedList<Track> audioTracks = new LinkedList<>();
            LinkedList<Track> videoTracks = new LinkedList<>();
            Iterator<Movie> it = movies.iterator();
            while (it.hasNext()) {
                Movie part = it.next();
                for (Track track : part.getTracks()) {
                    if (track.getHandler().equals("soun")) {
                        audioTracks.add(track);
                    }
                    if (track.getHandler().equals("vide")) {
                        videoTracks.add(track);
                    }
                }
            }
            Movie movie = new Movie();
            // A group with no tracks is not added, so, for example, inputs without sound give an
            // output with only a video track.
            if (audioTracks.size() > 0) {
                movie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                movie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }
            // The box tree for the whole file is built in memory here; nothing reaches disk until
            // writeContainer below.
            Container container = new DefaultMp4Builder().build(movie);
            File trimParent = new File(AppUtils.getVideoDirectory());
            File trimDir = new File(trimParent, "/VideoMaker/Trim");
            if (!trimDir.exists()) {
                trimDir.mkdirs();
            }
            // The timestamp has one-second resolution, giving names like Merge followed by 14
            // digits, inside VideoMaker/Trim under the app's video directory.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
            String outputBase = trimDir.getPath() + "/Merge" + timeStamp;
            FileChannel channel = new RandomAccessFile(outputBase + ".mp4", "rw").getChannel();
            try {
                container.writeContainer(channel);
            } finally {
                // Closed in finally so the file channel is released even when writing throws.
                channel.close();
            }
            File tempParent = new File(AppUtils.getVideoDirectory());
            File tempDir = new File(tempParent, "/VideoMaker/Temp/");
            if (tempDir.exists()) {
                tempDir.delete();
            }
            Intent intent = new Intent(activity, ShareTrimActivity.class);
            // The static field is set only after the file is written. If writing fails, the method
            // returns "".
            mergedOutputPath = outputBase + ".mp4";
            intent.putExtra("dstPath", mergedOutputPath);
            intent.putExtra("sourcePath", sourcePath);
            activity.startActivity(intent);
            // Finishing removes this screen, so going back from the share screen does not return
            // to the trimmer.
            activity.finish();
        } catch (FileNotFoundException e) {
            // Posted to the main thread because the snackbar touches views and this method may run
            // on a worker thread.
            activity.runOnUiThread(() -> showDeviceFullSnackbar(activity));
            e.printStackTrace();
        } catch (IOException e) {
            activity.runOnUiThread(() -> showDeviceFullSnackbar(activity));
            e.printStackTrace();
        }
        return mergedOutputPath;
    }

    /**
     * Called on the main thread after the second part's trim thread finishes; it closes the
     * progress dialog that thread showed and loads a 50x50 frame into the second card. Glide's
     * frame option takes microseconds, so a start thumb at 1500 ms asks for frame 1,500,000.
     */
    public void showSecondPartThumbnail() {
        progressDialog.dismiss();
        RequestOptions options = (new RequestOptions()).frame(this.rangeSlider.getThumb(0).getValue() * 1000L).override(50, 50);

        try {
            RequestBuilder<Bitmap> thumbnail = Glide.with(this).asBitmap();
            thumbnail.load(this.videoPath);
            thumbnail.apply(options).into(this.secondPartThumb);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }


    // Runs the action stored in pendingAction once the premium/ad check has passed.
    public final void handleAction(int action) {
        // Each case is one deferred action; the only way in is through checkPremiumAndRun's
        // callers or the premium result callback.
        switch (action) {

            case ACTION_BACK:
                // Calls the superclass directly, because this class's own onBackPressed would
                // store ACTION_BACK and pass through checkPremiumAndRun again instead of leaving.
                super.onBackPressed();
                break;
            case ACTION_ADD_PART:
                Log.d(this.TAG, "setupDoubleTrim:clickRegister " + this.segmentCount);
                int selectedDurationMs = trimEndMs - trimStartMs;
                // Parts shorter than one second are refused; with the initial range of 1000 to
                // 2000 ms the length is exactly 1000 and is accepted.
                if (selectedDurationMs >= 1000) {
                    // The count rises before the thread starts, so a second tap while the first
                    // trim is still running is already treated as the second part.
                    int newCount = this.segmentCount + 1;
                    this.segmentCount = newCount;
                    if (newCount == 1) {
                        this.firstStartMs = trimStartMs;
                        this.firstEndMs = trimEndMs;
                        (new Thread(() -> {
                            TrimActivityCustom.this.runOnUiThread(() -> {
                                TrimActivityCustom.this.createProgressDialog().show();
                            });
                            try {
                                TrimActivityCustom.this.trimOutputPath = TrimActivityCustom.this.outputDir.getPath() + "/Temp/1";
                                VideoTrimmer.trimVideo(new File(TrimActivityCustom.this.videoPath), TrimActivityCustom.this.trimOutputPath, TrimActivityCustom.this.firstStartMs, TrimActivityCustom.this.firstEndMs, TrimActivityCustom.this);
                            } catch (IOException e) {
                                TrimActivityCustom.this.runOnUiThread(() -> TrimActivityCustom.this.showErrorSnackbar(TrimActivityCustom.this.getString(R.string.device_memory_is_full)));
                                e.printStackTrace();
                            }
                            // Posted whether or not trimming threw, so the progress dialog is
                            // always dismissed when the thread ends.
                            TrimActivityCustom.this.runOnUiThread(TrimActivityCustom.this::showFirstPartThumbnail);
                        })).start();
                    } else if (newCount == 2) {
                        this.secondStartMs = trimStartMs;
                        this.secondEndMs = trimEndMs;
                        (new Thread(() -> {
                            TrimActivityCustom.this.runOnUiThread(() -> {
                                TrimActivityCustom.this.createProgressDialog().show();
                            });
                            try {
                                TrimActivityCustom.this.secondTrimOutputPath = TrimActivityCustom.this.outputDir.getPath() + "/Temp/2";
                                VideoTrimmer.trimVideo(new File(TrimActivityCustom.this.videoPath), TrimActivityCustom.this.secondTrimOutputPath, TrimActivityCustom.this.secondStartMs, TrimActivityCustom.this.secondEndMs, TrimActivityCustom.this);
                            } catch (IOException e) {
                                TrimActivityCustom.this.runOnUiThread(() -> TrimActivityCustom.this.showErrorSnackbar(TrimActivityCustom.this.getString(R.string.device_memory_is_full)));
                                e.printStackTrace();
                            }
                            TrimActivityCustom.this.runOnUiThread(TrimActivityCustom.this::showSecondPartThumbnail);
                        })).start();
                    }
                    // Runs right away on the main thread, so the part card and its duration appear
                    // while the trim is still in progress and the thumbnail arrives later.
                    setupPartButtons();
                } else {
                    AppUtils.showToast(this, getString(R.string.you_cannot_crop_below_a_second));
                    return;
                }

                break;

            case ACTION_REMOVE_FIRST:
                // The second part, if any, moves to index 0 in the list.
                this.selectedVideos.remove(0);
                // A second part moves to index 0, so its card moves into the first one.
                if (this.secondPartLayout.getVisibility() == View.VISIBLE) {
                    this.firstPartThumb.setImageDrawable(this.secondPartThumb.getDrawable());
                    this.firstDurationText.setText(this.secondDurationText.getText());
                    this.secondPartLayout.setVisibility(View.GONE);
                } else {
                    this.firstPartLayout.setVisibility(View.GONE);
                }
                this.addPartButton.setVisibility(View.VISIBLE);
                // Guard keeps the count from going negative when the card is removed more than
                // once.
                if (this.segmentCount > 0) {
                    --this.segmentCount;
                }
                break;

            case ACTION_REMOVE_SECOND:
                this.secondPartLayout.setVisibility(View.GONE);
                this.addPartButton.setVisibility(View.VISIBLE);
                // With two parts the second one is at index 1; with one left after an earlier
                // removal the remaining entry is at index 0.
                if (this.selectedVideos.size() == 2) {
                    this.selectedVideos.remove(1);
                } else {
                    this.selectedVideos.remove(0);
                }
                if (this.segmentCount > 0) {
                    --this.segmentCount;
                }
                break;

            case ACTION_VIEW_CLICK:
                // The start and end time labels open a TimeInputDialog that edits the slider
                // directly; the only difference between the two calls is the false or true flag
                // and which label's text is passed.
                if (this.clickedViewId == R.id.startTimeText) {


                    // Any open time dialog is dismissed first so only one is on screen at a time.
                    if (this.timeInputDialog != null && this.timeInputDialog.isShowing()) {
                        this.timeInputDialog.dismiss();
                    }

                    String startText = this.startTimeText.getText().toString().trim();
                    this.timeInputDialog = new TimeInputDialog(this, false, startText, this.totalDurationText.getText().toString().trim(), this.rangeSlider);
                    this.timeInputDialog.show();
                } else if (this.clickedViewId == R.id.endTimeText) {
                    if (this.timeInputDialog != null && this.timeInputDialog.isShowing()) {
                        this.timeInputDialog.dismiss();
                    }

                    String endText = this.endTimeText.getText().toString().trim();
                    this.timeInputDialog = new TimeInputDialog(this, true, endText, this.totalDurationText.getText().toString().trim(), this.rangeSlider);
                    this.timeInputDialog.show();
                } else {
                    // Saving pauses the preview first and resets the play controls, so playback
                    // does not continue under the progress or parts dialog.
                    if (this.clickedViewId == R.id.to_save_share) {
                        if (this.videoView != null && this.videoView.isPlaying()) {
                            this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                            this.playIcon.setVisibility(View.VISIBLE);
                            this.videoView.pause();
                        }

                        // Four outcomes follow: audio mode trims on a background thread; plain
                        // video mode opens the parts dialog; merge mode with two parts opens it
                        // too; merge mode otherwise shows a toast (no parts picks
                        // selecting_file_trim, one part picks select_another_video).
                        int trimmedDurationMs = trimEndMs - trimStartMs;
                        if (trimmedDurationMs >= 1000) {
                            if (!isMergeMode) {
                                if (isAudioOnly) {
                                    (new Thread(() -> {
                                        TrimActivityCustom.this.runOnUiThread(() -> {
                                            (TrimActivityCustom.this.progressDialog == null ? TrimActivityCustom.this.createProgressDialog() : TrimActivityCustom.this.progressDialog).show();
                                        });
                                        try {
                                            // This branch runs only with isAudioOnly true, so the
                                            // output goes under the Temp folder of outputDir.
                                            TrimActivityCustom.this.trimOutputPath = !TrimActivityCustom.this.isAudioOnly ? TrimActivityCustom.this.outputDir.getPath() + "/Trim/" : TrimActivityCustom.this.outputDir.getPath() + "/Temp/";
                                            VideoTrimmer.trimVideo(new File(TrimActivityCustom.this.videoPath), TrimActivityCustom.this.trimOutputPath, TrimActivityCustom.trimStartMs, TrimActivityCustom.trimEndMs, TrimActivityCustom.this);
                                        } catch (IOException e) {
                                            TrimActivityCustom.this.runOnUiThread(() -> {
                                                TrimActivityCustom.this.progressDialog.dismiss();
                                                TrimActivityCustom.this.showErrorSnackbar(TrimActivityCustom.this.getString(R.string.device_memory_is_full));
                                            });
                                            e.printStackTrace();
                                        }
                                        // Posted after the trim call returns, whether or not it
                                        // threw, so the dialog does not stay up once the thread
                                        // ends.
                                        TrimActivityCustom.this.runOnUiThread(() -> {
                                            if (TrimActivityCustom.this.progressDialog != null) {
                                                TrimActivityCustom.this.progressDialog.dismiss();
                                            }
                                        });
                                    })).start();
                                    this.progressDialog.dismiss();
                                    // Returning skips showVideoPartsDialog, which the other save
                                    // paths reach below.
                                    return;
                                }
                            } else if (this.selectedVideos.size() != 2) {
                                AppUtils.showToast(this, this.getString(this.selectedVideos.size() == 0 ? R.string.selecting_file_trim : R.string.select_another_video));
                                return;
                            }
                            this.showVideoPartsDialog();
                            break;
                        } else {
                            AppUtils.showToast(this, this.getString(R.string.you_cannot_crop_below_a_second));
                        }
                        break;
                    }

                    // Goes through onBackPressed, so the back button sets ACTION_BACK and runs
                    // checkPremiumAndRun a second time before leaving.
                    if (this.clickedViewId == R.id.btnBack) {
                        this.onBackPressed();
                        return;
                    } else if (this.clickedViewId == R.id.showfilhal2) {
                        // showfilhal2 is the VideoView's id, so tapping the video while it plays
                        // pauses it and stops the range timer; when not playing, the tap falls
                        // through to the play toggle below.
                        if (this.videoView.isPlaying()) {
                            this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                            this.playIcon.setVisibility(View.VISIBLE);
                            (new Handler()).removeCallbacksAndMessages(null);
                            this.videoView.pause();
                            if (this.playbackTimer == null) {
                                return;
                            }

                            this.playbackTimer.cancel();
                            return;
                        }
                    } else if (this.clickedViewId == R.id.icon_video_play) {
                        if (this.videoView.isPlaying()) {
                            this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                            this.playIcon.setVisibility(View.VISIBLE);
                            (new Handler()).removeCallbacksAndMessages(null);
                            this.videoView.pause();
                            this.playbackTimer.cancel();
                            return;
                        }
                    } else if (this.clickedViewId == R.id.type_trim_change) {
                        TrimTypeDialog trimTypeDialog = new TrimTypeDialog(this, this.videoPartsLayout);
                        trimTypeDialog.show();
                        return;
                    } else if (this.clickedViewId == R.id.premium_toolbar) {
                        this.startActivity(new Intent(this, PremiumActivity.class));
                        AppUtils.logSelectContent(this, "trim_activity", "premium_button", "click");
                        return;
                    } else if (this.clickedViewId != R.id.playButton) {
                        return;
                    }

                    if (this.videoView.isPlaying()) {
                        this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                        this.playIcon.setVisibility(View.VISIBLE);
                        (new Handler()).removeCallbacksAndMessages(null);
                        this.videoView.pause();
                        if (this.playbackTimer == null) {
                            return;
                        }

                        this.playbackTimer.cancel();
                        return;
                    } else {
                        this.playIcon.setVisibility(View.INVISIBLE);
                        this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
                        // Playback always restarts from the range start, and the timer pauses it
                        // once the range length has elapsed.
                        this.videoView.seekTo(trimStartMs);
                        this.videoView.start();
                        this.startPlaybackTimer();
                        break;
                    }
                }
                break;
        }
    }

    // ── Premium check ──────────────────────────────────────────────────────────────
    public final void checkPremiumAndRun() {
        // Purchased users skip both the premium screen and ads. Otherwise nextAdType picks the
        // path: 0 runs the action at once, 1 opens PremiumActivity and the launcher callback runs
        // it on return, 2 shows the interstitial if one exists.
        int nextAd = PrefsManager.getInstance(this).nextAdType();
        if (PrefsManager.getInstance(this).isAppPurchased()) {
            onClosed();
            return;
        }

        switch (nextAd) {
            case 0:
                onClosed();
                return;
            case 1: {
                Intent intent = new Intent(this, PremiumActivity.class);

                premiumLauncher.launch(intent, null);
                break;
            }
            case 2: {
                // interstitialAd is created only in audio mode for non-purchased users, so in
                // video mode this case runs the action directly. This activity is registered as
                // the ad's listener, and its onClosed runs the stored action.
                if (interstitialAd != null){
                    interstitialAd.showAd();
                } else {
                    onClosed();
                }
            }
        }



    }

    /**
     * Called from onCreate with no parts and after each accepted add. It replaces the three click
     * listeners each time and shows cards by segmentCount; zero parts leaves the cards as they
     * are.
     */
    public void setupPartButtons() {
        this.cancelSecondPartButton.setOnClickListener(view -> {
            pendingAction = ACTION_REMOVE_SECOND;
            checkPremiumAndRun();
        });

        this.cancelFirstPartButton.setOnClickListener(view -> {

            pendingAction = ACTION_REMOVE_FIRST;
            checkPremiumAndRun();
        });

        String durationText;
        // The duration shown is the slider's current range, which is also the range being trimmed.
        // Thumbs at 1000 and 2500 ms give 1500 ms, which formats as 00:01:5.
        if (this.segmentCount == 2) {
            firstPartLayout.setVisibility(View.VISIBLE);
            secondPartLayout.setVisibility(View.VISIBLE);
            addPartButton.setVisibility(View.GONE);
            durationText = formatDuration(this.toMinutesSecondsMillis(
                    this.rangeSlider.getThumb(1).getValue() - this.rangeSlider.getThumb(0).getValue()));
            Log.d(this.TAG, "setupDoubleTrim: str" + durationText);
            this.secondDurationText.setText(durationText);
        } else if (segmentCount == 1) {
            firstPartLayout.setVisibility(View.VISIBLE);
            durationText = formatDuration(this.toMinutesSecondsMillis(
                    this.rangeSlider.getThumb(1).getValue() - this.rangeSlider.getThumb(0).getValue()));
            this.firstDurationText.setText(durationText);

        }

        addPartLayout.setOnClickListener(view -> {
            pendingAction = ACTION_ADD_PART;
            checkPremiumAndRun();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.trim_activity_custom);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Replaces the process-wide default handler. Uncaught exceptions on any thread, the trim
        // threads included, are logged, then passed on to the handler the system had set.
        final Thread.UncaughtExceptionHandler systemHandler = AppUtils.systemHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("EXCEPTION_IN_THREAD", t.getName() + " : " + e.getMessage());
                if (systemHandler != null) {
                    systemHandler.uncaughtException(t, e);
                }
            }
        });
        this.premiumButton = this.findViewById(R.id.premium_toolbar);
        this.cancelFirstPartButton = this.findViewById(R.id.cancelFirstVideoPart);
        this.firstDurationText = this.findViewById(R.id.duration_movie_first);
        this.secondDurationText = this.findViewById(R.id.duration_movie_second);
        this.cancelSecondPartButton = this.findViewById(R.id.cancelSecondVideoPart);
        this.addPartLayout = this.findViewById(R.id.addVideoPartLayout);
        this.firstPartLayout = this.findViewById(R.id.firstVideoPartLayout);
        this.secondPartLayout = this.findViewById(R.id.secondVideoPartLayout);
        this.addPartButton = this.findViewById(R.id.addVideoPart);
        this.totalDurationText = this.findViewById(R.id.total_video_duration);
        this.saveShareButton = this.findViewById(R.id.to_save_share);
        this.backButton = this.findViewById(R.id.btnBack);
        this.videoView = this.findViewById(R.id.showfilhal2);
        this.rangeSlider = this.findViewById(R.id.range_slider5);
        this.toolbarTitle = this.findViewById(R.id.toolbarTitle);
        this.videoPartsLayout = this.findViewById(R.id.showVideosPart);
        this.startTimeText = this.findViewById(R.id.startTimeText);
        this.endTimeText = this.findViewById(R.id.endTimeText);
        this.playButton = this.findViewById(R.id.playButton);
        this.firstPartThumb = this.findViewById(R.id.firstVideoPart);
        this.secondPartThumb = this.findViewById(R.id.secondVideoPart);
        this.typeTrimChangeButton = this.findViewById(R.id.type_trim_change);
        this.playIcon = this.findViewById(R.id.icon_video_play);
        this.timelineRecycler = this.findViewById(R.id.timeline_recycler);

        // Built before the intent extras are read, so it receives the path and mode fields as they
        // stand here; showVideoPartsDialog builds a fresh one with the loaded values before each
        // display.
        partsDialog = new TrimPartsDialog(this
                , this.videoPath
                , this.isAudioOnly
                , this
                ,  createProgressDialog()
                , this.selectedVideos);

        launchIntent = this.getIntent();
        this.firstPartLayout.setVisibility(View.GONE);
        this.bannerLayout = findViewById(R.id.banLovLayout);

        this.secondPartLayout.setVisibility(View.GONE);
        // The "pathuri" extra drives the on-screen VideoView, while the "path" extra is the file
        // path used for metadata, thumbnails and trimming.
        Uri videoUri = Uri.parse(this.launchIntent.getStringExtra("pathuri"));
        isAudioOnly = this.launchIntent.getBooleanExtra("videoOraudio", false);
        this.videoPath = this.launchIntent.getStringExtra("path");

        // Audio extraction hides the part controls and forces merge mode off. Ads are loaded only
        // for non-purchased users, which is the only case where interstitialAd is non-null.
        if (this.isAudioOnly) {
            this.typeTrimChangeButton.setVisibility(View.INVISIBLE);
            this.videoPartsLayout.setVisibility(View.INVISIBLE);
            isMergeMode = false;
            this.toolbarTitle.setText(R.string.extract_audio);
            if (!PrefsManager.getInstance(this).isAppPurchased()) {

                String bannerId = PrefsManager.getInstance(this).getDashboardBannerLov();
                new BannerAdLoader(this, this.bannerLayout, bannerId);
                String interstitialId = PrefsManager.getInstance(this).getSplashInterstitialLov();
                interstitialAd = new InterstitialAd(this, this, interstitialId);
            }
        } else {
            // In video mode the trim type choice is offered immediately, working on the part
            // controls container.
            TrimTypeDialog trimTypeDialog = new TrimTypeDialog(this, this.videoPartsLayout);
            trimTypeDialog.show();
            this.toolbarTitle.setText(R.string.trim__);

        }
        // Copied to the static field so mergeVideos, which has no instance, can forward it.
        sourcePath = this.videoPath;
        Log.d("SelectedPath", "videoUri1: " + this.videoPath);
        Log.d("Path", "videoUri: " + videoUri.getPath());
        this.videoView.setVideoURI(videoUri);
        MediaPlayer player = MediaPlayer.create(this, videoUri);
        if (player != null) {
            player.release();
        }

        // When the video ends on its own, the play controls are reset so the next tap starts
        // playback again.
        this.videoView.setOnCompletionListener(mp -> {
            this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
            this.playIcon.setVisibility(View.VISIBLE);
            this.videoView.pause();
        });

        // Makes sure VideoMaker/Trim exists up front; mergeVideos writes its output into this
        // folder.
        String outputPath = AppUtils.getVideoDirectory() + "/VideoMaker/Trim/";


        File outputTrimDirectory = new File(outputPath);
        if (!outputTrimDirectory.exists()) {
            if (outputTrimDirectory.mkdirs()) {
                Log.d(this.TAG, "onCreate: Files Created");
            } else {
                Log.d(this.TAG, "onCreate: Files Not Created");
            }
        }

        VideoView videoView1 = new VideoView(getApplicationContext());
        videoView1.setVideoPath(this.videoPath);
        double durationMs, frameIntervalMs;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getApplicationContext(), Uri.fromFile(new File(this.videoPath)));
        // The duration metadata is a millisecond count. A 25000 ms video gives a frame interval of
        // 2500 ms for the ten-step timeline handed to TimelineAdapter.
        long totalLength = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        durationMs = totalLength;
        frameIntervalMs = durationMs / 10;
        this.timelineRecycler.setAdapter(new TimelineAdapter(this.videoPath, frameIntervalMs, this));
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }


        // Base folder for part and audio outputs: trim paths append /Temp/1, /Temp/2 or /Temp/ to
        // it.
        this.outputDir = new File(AppUtils.getVideoDirectory());
        this.outputDir = new File(this.outputDir, "/VideoMaker/");
        if (!this.outputDir.exists() && this.outputDir.mkdirs()) {
            Log.d("Merge", "MergeTwoVideo: ");
        }

        // Part buttons are wired before the first add, with segmentCount still 0, so no cards
        // change here.
        setupPartButtons();
        this.premiumButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.playIcon.setOnClickListener(this);
        this.startTimeText.setOnClickListener(this);
        this.endTimeText.setOnClickListener(this);
        this.typeTrimChangeButton.setOnClickListener(this);
        this.saveShareButton.setOnClickListener(this);
        this.rangeSlider.getThumb(0).setThumb(ContextCompat.getDrawable(this, R.drawable.ic_thumb));
        this.rangeSlider.getThumb(1).setThumb(ContextCompat.getDrawable(this, R.drawable.ic_thumb));


        MediaMetadataRetriever retriever2 = new MediaMetadataRetriever();
        retriever2.setDataSource(getApplicationContext(), Uri.fromFile(new File(this.videoPath)));
        totalLength = Long.parseLong(retriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try { retriever2.release(); } catch (IOException e) { e.printStackTrace(); }

        totalDurationText.setText(formatDuration(toMinutesSecondsMillis(totalLength)));

        Log.d(this.TAG,"onCreate: Duration "+totalLength );
        Log.d(this.TAG, "onCreate: stringMinutesSecondsMillis" + formatDuration(toMinutesSecondsMillis(totalLength)));

        // The slider works in milliseconds over the whole video, so thumb values can be used
        // directly as trim times.
        rangeSlider.setMax((int) totalLength);
        rangeSlider.setMin(0);

        // The initial selection of 1000 to 2000 ms is exactly the one-second minimum that adding
        // or saving accepts; the labels read 00:01:0 and 00:02:0.
        rangeSlider.getThumb(0).setValue(1000);
        rangeSlider.getThumb(1).setValue(2000);

        // The static range is seeded from the thumbs so saving works even before the slider is
        // moved.
        trimStartMs = rangeSlider.getThumb(0).getValue();
        trimEndMs = rangeSlider.getThumb(1).getValue();
        startTimeText.setText(formatDuration(toMinutesSecondsMillis(rangeSlider.getThumb(0).getValue())));
        endTimeText.setText(formatDuration(toMinutesSecondsMillis(rangeSlider.getThumb(1).getValue())));
        rangeSlider.setOnThumbValueChangeListener(new ThumbChangeListener(this));
    }
    /**
     * Main-thread counterpart of showSecondPartThumbnail for the first card: it closes the
     * progress dialog from the first trim thread and loads the frame at the start thumb, converted
     * from milliseconds to Glide's microseconds.
     */
    public void showFirstPartThumbnail() {
        progressDialog.dismiss();
        RequestOptions options = (new RequestOptions())
                .frame(rangeSlider.getThumb(0).getValue() * 1000L)
                .override(50, 50);

        try {
            RequestBuilder<Bitmap> thumbnail = Glide.with(this).asBitmap();
            thumbnail.load(videoPath);
            thumbnail.apply(options).into(firstPartThumb);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }



    /**
     * Safe to call at any time: it does nothing when no dialog exists or it is already hidden.
     */
    public void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }


    /**
     * Each call builds a new dialog and stores it in progressDialog, so later dismiss calls reach
     * the newest one. Its transparent window, layout and non-cancelable setting are applied in the
     * dialog's onCreate, which runs on the first show.
     */
    public Dialog createProgressDialog() {

        return this.progressDialog = new Dialog(this) {
            @Override
            public void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                this.setContentView(R.layout.progress_dialog);
                this.setCancelable(false);
            }
        };
    }

    /**
     * The close action has an empty handler; tapping a snackbar action dismisses the snackbar, so
     * close only hides it.
     */
    public void showErrorSnackbar(String text) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT);
        snackbar.setAction(getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_red_light));
        snackbar.show();
    }

    /**
     * Expects the array from toMinutesSecondsMillis: minutes and seconds are padded to two digits,
     * the third value is printed as is. For [1, 23, 4] the result is 01:23:4.
     */
    public String formatDuration(int[] durationArray) {
        String minutes = durationArray[0] < 10 ? "0" + durationArray[0] : "" + durationArray[0];
        String minutesAndSeconds = durationArray[1] < 10 ? minutes + ":0" + durationArray[1] : minutes + ":" + durationArray[1];
        return minutesAndSeconds + ":" + durationArray[2];
    }

    /**
     * Ticks every second starting at once, on the Timer thread, so UI changes are posted to the
     * main thread. Elapsed time counts in whole seconds from 0 on every call, e.g. a 2500 ms range
     * is paused on the tick where the count reaches 3000.
     */
    public void startPlaybackTimer() {
        int durationMs = trimEndMs - trimStartMs;
        Log.d(this.TAG, "duration: " + durationMs);
        Log.d(this.TAG, "videoPlay: ");
        this.playbackElapsedMs = 0;
        this.playbackTimer = new Timer();
        this.playbackTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(TrimActivityCustom.this.TAG, "counter12: " + TrimActivityCustom.this.playbackElapsedMs);
                // Once the count reaches the range length, playback is paused on the main thread
                // and the timer is cancelled; the count then still grows by 1000, but no later
                // tick runs.
                if (TrimActivityCustom.this.playbackElapsedMs >= durationMs) {
                    if (TrimActivityCustom.this.videoView != null && TrimActivityCustom.this.videoView.isPlaying()) {
                        TrimActivityCustom.this.runOnUiThread(() -> {
                            TrimActivityCustom.this.videoView.pause();
                            TrimActivityCustom.this.playIcon.setVisibility(View.VISIBLE);
                            TrimActivityCustom.this.playButton.setImageDrawable(ContextCompat.getDrawable(TrimActivityCustom.this, R.drawable.ic_play));
                        });
                    }
                    TrimActivityCustom.this.playbackElapsedMs = 0;
                    TrimActivityCustom.this.playbackTimer.cancel();
                }
                TrimActivityCustom.this.playbackElapsedMs += 1000;
            }
        }, 0L, 1000L);
    }

    @Override
    public void onClosed() {
        handleAction(pendingAction);
    }

    @Override
    public void onBackPressed() {
        pendingAction = ACTION_BACK;
        checkPremiumAndRun();
    }

    @Override
    public void onClick(View view) {
        clickedViewId = view.getId();
        pendingAction = ACTION_VIEW_CLICK;
        checkPremiumAndRun();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.timeInputDialog != null && this.timeInputDialog.isShowing()) {
            this.timeInputDialog.dismiss();
        }

        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        if (this.videoView != null && this.videoView.isPlaying()) {
            this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
            this.videoView.stopPlayback();
            this.videoView = null;
        }

        // Static fields outlive this instance, so they are reset here to let the next opening of
        // the screen start from merge mode off and an empty range.
        isMergeMode = false;
        overwriteSource = false;
        trimStartMs = 0;
        trimEndMs = 0;
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.timeInputDialog != null && this.timeInputDialog.isShowing()) {
            this.timeInputDialog.dismiss();
        }

        if (this.videoView != null && this.videoView.isPlaying()) {
            this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
            this.videoView.pause();
            if (this.playbackTimer != null) {
                this.playbackTimer.cancel();
            }
        }

    }

    /**
     * Builds a new dialog on every call so it gets the current path, mode, a fresh progress dialog
     * and the activity's selectedVideos list.
     */
    public void showVideoPartsDialog() {
        partsDialog = new TrimPartsDialog(this, this.videoPath, this.isAudioOnly
                , this, this.createProgressDialog(), this.selectedVideos);
        partsDialog.show();

    }

    /**
     * Splits milliseconds into minutes, seconds and the leftover milliseconds divided by 100. For
     * 83450: the remainder is 450, seconds total 83, giving 1 minute, 23 seconds and 4, returned
     * as [1, 23, 4].
     */
    public int[] toMinutesSecondsMillis(long millis) {
        double remainingMillis = millis;
        remainingMillis = (remainingMillis % 1000.0);
        double timeInSeconds = (millis - remainingMillis) / 1000.0;
        int minutes = (int) (timeInSeconds / 60.0);
        int seconds = (int) (timeInSeconds % 60.0);
        int hundredths = (int) remainingMillis / 100;
        Log.d(this.TAG, "getMinutes_SecondsAndMillis: minutes" + minutes + " sec " + seconds + "ms :" + hundredths + "");
        return new int[]{minutes, seconds, hundredths};
    }

}
