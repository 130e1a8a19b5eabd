/*
 * Plays a finished video with a play/pause control and a progress bar, then lets the user share
 * it, go back or start a new project. onCreate picks which file to play and share, clears the temp
 * folder when write permission is not denied, and wires every button. Each button stores a numeric
 * code in pendingAction and calls checkPremiumAndRun. That method runs handleAction at once, after
 * the premium screen returns, or after the interstitial closes. playVideo starts a
 * PlaybackProgressTask thread that reads the shared playing flag and videoView; pauseVideo, onStop
 * and onDestroy clear that flag so the loop ends.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatSeekBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.core.app.ShareCompat.IntentBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import app.util.Helpers;

import app.ads.applovin.BannerAdLoader;
import app.ads.applovin.InterstitialAd;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.FinalCompletionListener;
import app.ui.handlers.FinalTouchListener;

import app.util.AppUtils;
import app.util.PrefsManager;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.view.PlayPauseView;

import java.io.File;
import java.io.IOException;

public class FinalActivity extends BaseActivity implements InterstitialAd.AdHelperListener {


    /**
     * File handed to shareVideo by every share action; it is assigned from videoFile only after
     * the file to play has been chosen.
     */
    public File sourceFile;
    public LinearLayout shareFacebookLayout;
    public LinearLayout shareMessengerLayout;
    public ImageView backButton;
    public ImageView giftButton;
    public String tag = FinalActivity.class.getSimpleName();
    public LinearLayout shareSnapchatLayout;
    public TextView currentTimeText;
    public AppCompatSeekBar seekBar;
    public TextView totalTimeText;
    public Button createNewVideoButton;
    public VideoView videoView;
    public PlayPauseView playPauseView;
    public ImageView playViewIcon;
    /**
     * Written on the UI thread by playVideo, pauseVideo and onDestroy, and read by the progress
     * thread as its loop condition.
     */
    public boolean playing = false;
    public LinearLayout shareOthersLayout;
    public LinearLayout shareInstagramLayout;
    /**
     * Starts as the dstPath file and is replaced by the sourcePath file when
     * Helpers.overwriteSource returns true.
     */
    public File videoFile;


    public LinearLayout banLayout;


    /**
     * Works in whole seconds, so the seek bar's max matches the progress that ProgressUpdateTask
     * sets in seconds; for example 65400 ms gives a max of 65. It is called from onPrepared, once
     * the duration is known.
     */
    public void updateDuration(VideoView videoView) {
        int duration = videoView.getDuration() / 1000;
        this.totalTimeText.setText(Helpers.formatSeconds(duration));
        this.seekBar.setMax(duration);
    }

    /**
     * Returns true for every view and event, so a touch listener that uses it consumes the touch.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_play_trim_video);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread without
        // its own handler are logged, then passed on to the handler the system had set.
        final Thread.UncaughtExceptionHandler systemHandler = AppUtils.systemHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("EXCEPTION_IN_THREAD", thread.getName() + " : " + e.getMessage());
                if (systemHandler != null) {
                    systemHandler.uncaughtException(thread, e);
                }
            }
        });
        this.createNewVideoButton = findViewById(R.id.create_new_video);
        this.createNewVideoButton.setText(getString(R.string.create_more_videos));
        this.playViewIcon = findViewById(R.id.play_view_icon);
        this.backButton = findViewById(R.id.btnBack);
        this.giftButton = findViewById(R.id.giftButton);

        this.shareOthersLayout = findViewById(R.id.shareOthers);
        this.shareInstagramLayout = findViewById(R.id.shareInstagram);
        this.shareFacebookLayout = findViewById(R.id.shareFacebook);
        this.shareMessengerLayout = findViewById(R.id.shareMessenger);
        this.shareSnapchatLayout = findViewById(R.id.shareSnapchat);
        this.videoView = findViewById(R.id.play_video_view);
        this.playPauseView = findViewById(R.id.btn_play_pause_video);
        this.currentTimeText = findViewById(R.id.current_time_txt);
        this.seekBar = findViewById(R.id.seek_bar_video_view);
        // Together with the calls after the touch listeners, this makes the seek bar display-only;
        // its progress is set only from code.
        this.seekBar.setEnabled(false);
        this.totalTimeText = findViewById(R.id.total_video_time_txt);
        this.totalTimeText.setOnTouchListener(FinalTouchListener.INSTANCE);

        banLayout = findViewById(R.id.share_ban_layout);

        // The banner and interstitial are created only for users who have not purchased; otherwise
        // adManager stays null and checkPremiumAndRun runs actions directly.
        if (!PrefsManager.getInstance(FinalActivity.this).isAppPurchased()) {
            new BannerAdLoader(this, banLayout, "YOUR_GAID_HERE");
            String shareNativeList = PrefsManager.getInstance(FinalActivity.this).getSplashInterstitialLov();
            adManager = new InterstitialAd(FinalActivity.this, FinalActivity.this, shareNativeList);

        }

        Intent intent = getIntent();

        String dataPath = intent.getStringExtra("dstPath");

        String dataDestinationPath = intent.getStringExtra("sourcePath");

        // The dstPath extra must be present, because new File with a null path throws
        // NullPointerException.
        videoFile = new File(dataPath);

        try {

            // When Helpers.overwriteSource returns true the video at sourcePath is played and shared instead of the
            // one at dstPath.
            if (Helpers.overwriteSource(TrimActivityCustom.overwriteSource, videoFile, new File(dataDestinationPath))) {
                videoFile = new File(dataDestinationPath);
            } else {
                videoFile = new File(dataPath);
            }

        } catch (IOException e) {
            // On IOException videoFile keeps the dstPath file assigned above.
            e.printStackTrace();
        }

        // Temp cleanup runs only when WRITE_EXTERNAL_STORAGE is not denied; otherwise it is only
        // logged and skipped.
        if (ContextCompat.checkSelfPermission(FinalActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

            Log.d(tag, "onCreate: PermissionDenied");
        } else {

            // Delete the files in the temp directory
            String folderPath = AppUtils.getVideoDirectory() + "/VideoMaker/Temp/";

            File file = new File(folderPath);
            if (file.isDirectory()) {
                String[] children = file.list();
                // Only direct children are deleted; a non-empty subdirectory fails File.delete and
                // is left, and a failed delete is not logged.
                for (int k = 0; k < children.length; k++) {
                    if (new File(file, children[k]).delete()) {
                        Log.d(tag, "deleteDirectory: DELETE");
                    }
                }
            }


        }
        // Each click only stores an action code; the action itself runs later, either directly,
        // after the premium screen returns, or when the interstitial calls onClosed.
        findViewById(R.id.btnBack).setOnClickListener(v -> {

            pendingAction = 1;
            checkPremiumAndRun();

        });
        // The gift button opens the premium screen directly, without going through pendingAction
        // or the ad gate.
        this.giftButton.setOnClickListener(view -> {
            AppUtils.logSelectContent(
                    FinalActivity.this, "share_trim", "gift", "click");
            Intent premiumIntent = new Intent(FinalActivity.this, PremiumActivity.class);
            startActivity(premiumIntent);

        });

        String videoPath = videoFile.getAbsolutePath();
        // getAbsolutePath never returns null, so in effect this only checks that the layout
        // supplied a VideoView.
        if (this.videoView != null && videoPath != null) {
            this.videoView.setVideoPath(videoPath);
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Duration and seek bar max are set before playback starts, so the first
                    // progress update already has a correct range.
                    FinalActivity.this.updateDuration(FinalActivity.this.videoView);
                    FinalActivity.this.playVideo();
                }
            });
            this.videoView.setOnCompletionListener(new FinalCompletionListener(this));
        }

        this.playPauseView.setPlayPauseListener(new PlayPauseView.PlayPauseListener() {
            @Override
            public void play() {
                FinalActivity.this.playVideo();
            }

            @Override
            public void pause() {
                FinalActivity.this.pauseVideo();
            }
        });

        // A tap on the video toggles playback through action 8, so the premium screen or an ad may
        // come before the toggle.
        this.videoView.setOnClickListener(v ->
                {
                    pendingAction = 8;
                    checkPremiumAndRun();

                }
        );
        this.seekBar.setClickable(false);
        this.seekBar.setFocusable(false);
        this.seekBar.setSelected(false);


        // Shares use the same file that is being played.
        sourceFile = videoFile;

        shareOthersLayout.setOnClickListener(v -> {

            pendingAction = 2;
            checkPremiumAndRun();

        });

        shareInstagramLayout.setOnClickListener(v -> {
            pendingAction = 3;
            checkPremiumAndRun();

        });

        shareFacebookLayout.setOnClickListener(v -> {
            pendingAction = 4;
            checkPremiumAndRun();

        });

        shareMessengerLayout.setOnClickListener(v -> {

            pendingAction = 5;
            checkPremiumAndRun();

        });
        shareSnapchatLayout.setOnClickListener(v -> {

            pendingAction = 6;
            checkPremiumAndRun();

        });
        this.createNewVideoButton.setOnClickListener(v -> {

            pendingAction = 7;
            checkPremiumAndRun();

        });


    }

    /**
     * Does nothing unless the video is playing; clearing playing lets the progress loop exit after
     * its current 500 ms sleep.
     */
    public void pauseVideo() {
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.playPauseView.setPlaying(false);
            this.playViewIcon.setVisibility(View.VISIBLE);
            this.playPauseView.getPlayPauseAnim().end();
            this.videoView.pause();
            this.playing = false;
        }
    }

    /**
     * Does nothing if the video is already playing. Otherwise each call starts a new progress
     * thread, passing the duration in milliseconds read at that moment.
     */
    public void playVideo() {
        if (this.videoView != null && !this.videoView.isPlaying()) {
            this.playPauseView.setPlaying(true);
            this.playPauseView.getPlayPauseAnim().start();
            this.videoView.start();
            this.playViewIcon.setVisibility(View.GONE);
            this.playPauseView.setPlaying(true);
            this.playPauseView.getPlayPauseAnim().start();
            this.playing = true;
            // Milliseconds, compared by the task against getCurrentPosition, which is also in
            // milliseconds.
            int duration = this.videoView.getDuration();
            new Thread(new PlaybackProgressTask(this, duration)).start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing here also ends the progress thread while the screen is not visible.
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            // This also runs on the first resume, possibly before onPrepared, which calls
            // playVideo again once the video is prepared.
            playVideo();
        }
    }

    /**
     * Pauses and ends the progress thread.
     */
    @Override
    public void onDestroy() {
        // Unlike pauseVideo, this pauses and clears playing with no isPlaying check, so the
        // progress loop always ends.
        super.onDestroy();
        videoView.pause();
        playing = false;
        playPauseView.setPlaying(false);
        playPauseView.getPlayPauseAnim().end();
    }


    /**
     * Builds an ACTION_SEND intent with a FileProvider content URI, type video/mp4 and a read
     * grant, then wraps it in a chooser. The file must lie under a path configured for that
     * provider authority, or getUriForFile throws before the try block. An empty packageName
     * leaves the target open; any other value limits it to that package. Any exception from
     * startActivity is only printed.
     */
    public void shareVideo(File sourceFile, String packageName) {

        // Create the new Intent using the 'Send' action.

        Uri videoUri = FileProvider.getUriForFile(this,
                "com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.provider",
                sourceFile);

        IntentBuilder share =
                new IntentBuilder(FinalActivity.this);
        share.setStream(videoUri);
        share.setType("video/mp4");
        Intent intent = share.getIntent();
        // Set the MIME type

        Intent shareIntent = intent.setAction(Intent.ACTION_SEND)
                .setDataAndType(videoUri, "video/mp4")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no package set, the chooser lists every app that accepts video/mp4.
        if (!packageName.equals("")) {
            shareIntent.setPackage(packageName);
        }

        try {
            startActivity(Intent.createChooser(shareIntent, "Share Video"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Action codes: 1 back, 2 to 6 share, 7 new project, 8 play/pause toggle. The field carries
     * the choice from the click to a deferred callback, so a later click overwrites it before the
     * earlier action runs.
     */
    public int pendingAction = 0;
    public InterstitialAd adManager = null;
    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. The callback ignores the result code and runs the pending
     * action whenever the premium screen returns.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult data) {
            handleAction(pendingAction);

        }
    });

    /**
     * The parameter shadows the field; codes with no case, including 0, do nothing.
     */
    public final void handleAction(int pendingAction) {


        switch (pendingAction) {
            case 1:
                AppUtils.logSelectContent(FinalActivity.this, "share_trim", "back_button", "click");
                // Goes through the overridden onBackPressed, which opens MainActivity.
                onBackPressed();
                break;
            case 8:
                if (!this.videoView.isPlaying()) {
                    FinalActivity.this.playVideo();
                } else {
                    FinalActivity.this.pauseVideo();
                }
                break;

            case 2:

                AppUtils.logSelectContent(FinalActivity.this, "share_trim", "others", "click");
                shareVideo(sourceFile, "");
                break;

            case 3:
                AppUtils.logSelectContent(FinalActivity.this, "share_trim", "instagram", "click");
                shareVideo(sourceFile, "com.instagram.android");
                break;

            case 4:
                AppUtils.logSelectContent(FinalActivity.this, "share_trim", "facebook", "click");
                shareVideo(sourceFile, "com.facebook.katana");
                break;

            case 5:
                AppUtils.logSelectContent(FinalActivity.this, "share_trim", "messenger", "click");
                shareVideo(sourceFile, "com.whatsapp");
                break;

            case 6:
                AppUtils.logSelectContent(FinalActivity.this, "share_trim", "others", "click");
                shareVideo(sourceFile, "com.snapchat.android");
                break;

            // Resets three stored ints to 0 before opening SelectedPhotoActivity with CLEAR_TOP,
            // then finishes this screen.
            case 7:
                AppUtils.logSelectContent(FinalActivity.this, "share_trim", "create_new_more", "click");
                Intent newProjectIntent = new Intent(FinalActivity.this, SelectedPhotoActivity.class);
                newProjectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Helpers.getDefaultFile().sharedPreferences.edit().putInt("value_music", 0).apply();
                Helpers.getDefaultFile().sharedPreferences.edit().putInt("value_filter", 0).apply();
                Helpers.getDefaultFile().sharedPreferences.edit().putInt("value_transfer", 0).apply();
                startActivity(newProjectIntent);
                FinalActivity.this.finish();

                break;

        }
    }

    /**
     * nextAdType is read before the purchase check, so the ad sequence in PrefsManager advances on
     * every click, even for purchasers. 0 runs the action now, 1 opens the premium screen first, 2
     * shows the interstitial and waits for onClosed.
     */
    public final void checkPremiumAndRun() {
        int adType = PrefsManager.getInstance(FinalActivity.this).nextAdType();
        if (PrefsManager.getInstance(FinalActivity.this).isAppPurchased()) {
            handleAction(pendingAction);

        } else {
            // An adType other than 0, 1 or 2 runs nothing, so the click has no effect.
            switch (adType) {
                case 0:
                    handleAction(pendingAction);
                    break;

                case 1:
                    activityResultLauncher.launch(new Intent(FinalActivity.this, PremiumActivity.class), null);
                    break;

                case 2:
                    if (adManager != null) {
                        adManager.showAd();
                    } else {
                        handleAction(pendingAction);
                    }
                    break;

            }
        }

    }


    /**
     * Listener callback from InterstitialAd when the ad closes; it runs the action stored before
     * showAd.
     */
    @Override
    public void onClosed() {
        handleAction(pendingAction);
    }

    /**
     * Does not call super. Back always opens MainActivity, clearing any activities above it in the
     * task, and finishes this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(FinalActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
}
