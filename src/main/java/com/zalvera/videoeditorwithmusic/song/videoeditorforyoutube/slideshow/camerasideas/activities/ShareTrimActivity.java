/*
 * Plays a finished trim, lets the user share it and starts a new pick-and-trim round. onCreate
 * chooses which file to play and share: the trim output at dstPath, or the source when
 * Helpers.overwriteSource returns true. It then clears the temp folder and wires each button to a
 * numbered pendingAction. Every gated tap first stores its code, then calls checkPremiumThenAct.
 * That call either runs performAction at once or defers it to the PremiumActivity result or to
 * onClosed after an interstitial. A background thread posts progress updates while the shared
 * playing flag stays true.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.util.Helpers;

import app.ads.applovin.BannerAdLoader;
import app.ads.applovin.InterstitialAd;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ShareTrimProgressUpdater;
import app.util.AppUtils;
import app.util.PrefsManager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.view.PlayPauseView;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ShareTrimActivity extends BaseActivity implements InterstitialAd.AdHelperListener {

    public String tag = ShareTrimActivity.class.getSimpleName();

    public LinearLayout shareBanLayout;
    public VideoView videoView;
    public Button createNewVideoButton;
    public ImageView playViewIcon;
    public PlayPauseView playPauseView;
    public LinearLayout shareInstagramLayout, shareFacebookLayout, shareMessengerLayout, shareSnapchatLayout, shareOthersLayout;
    /**
     * Sent to TrimActivityCustom as the "videoOraudio" extra; performAction resets it to false
     * before the video picker opens.
     */
    public boolean videoOrAudio = false;
    public File shareFile, videoFile;
    public ImageView backButton;
    public ImageView giftButton;

    /**
     * SystemClock.elapsedRealtime() value of the last accepted pick tap, used for the 1000 ms
     * debounce in performAction.
     */
    public long lastClickTime = 0;

    public TextView currentTimeText, totalTimeText;
    public AppCompatSeekBar seekBar;
    /**
     * Written on the UI thread by playVideo and pauseVideo and read by the progress thread as its
     * loop condition, so clearing it ends that thread after at most one more 500 ms sleep.
     */
    public boolean playing;

    /**
     * Stays null for purchased users; in that case checkPremiumThenAct's interstitial branch falls
     * through to an immediate action.
     */
    public InterstitialAd adManager = null;

    /**
     * Action code kept across the ad or premium detour: 1 back, 2 pick a new video, 3 to 7 share
     * targets, 8 play/pause toggle.
     */
    public int pendingAction = 0;

    /**
     * Runs the pending action whatever result PremiumActivity returns, cancel included.
     */
    public final ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> performAction(pendingAction));

    /**
     * Purchased users get the action at once. Otherwise nextAdType chooses the path: 1 opens
     * PremiumActivity and 2 shows the interstitial, both deferring the action to a callback. Case
     * 2 has no break, so when adManager is null it falls into case 0 and acts immediately. For
     * example, adType 2 with no ad manager runs performAction straight away.
     */
    public final void checkPremiumThenAct() {
        int adType = PrefsManager.getInstance(this).nextAdType();
        boolean isPremium = PrefsManager.getInstance(this).isAppPurchased();
        if (!isPremium) {
            switch (adType) {
                case 1:
                    premiumLauncher.launch(new Intent(ShareTrimActivity.this, PremiumActivity.class));
                    return;
                case 2:
                    if (adManager != null) {
                        adManager.showAd();
                        return;
                    }
                case 0:
                    performAction(pendingAction);
            }
        } else {
            performAction(pendingAction);
        }
    }

    public final void performAction(int action) {
        switch (action) {
            case 1:
                // Calls the superclass directly, because this class's onBackPressed override would
                // set pendingAction to 1 and start the gate again.
                super.onBackPressed();
                break;
            case 2:
                // Without write permission this only asks for it, so the user has to tap again
                // after granting.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1212);
                } else if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Dexter.withContext(this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        Log.d(tag, "OnClick");
                                        Intent i = new Intent(
                                                Intent.ACTION_PICK,
                                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                        i.setType("video/mp4");
                                        videoOrAudio = false;
                                        // Request code 2 is the only one onActivityResult handles.
                                        startActivityForResult(Intent.createChooser(i, "Select Video"), 2);
                                    }
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        Helpers.showPermissionSettingsDialog(ShareTrimActivity.this);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continues the request without showing any rationale to the
                                    // user.
                                    token.continuePermissionRequest();
                                }
                            }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                            AppUtils.showToast(ShareTrimActivity.this, "Error occurred! ");
                        }
                    }).onSameThread().check();
                }
                break;
            case 3:
                AppUtils.logSelectContent(ShareTrimActivity.this, "share_trim", "others", "click");
                shareVideo(shareFile, "");
                break;
            case 4:
                AppUtils.logSelectContent(ShareTrimActivity.this, "share_trim", "instagram", "click");
                shareVideo(shareFile, "com.instagram.android");
                break;
            case 5:
                AppUtils.logSelectContent(ShareTrimActivity.this, "share_trim", "facebook", "click");
                shareVideo(shareFile, "com.facebook.katana");
                break;
            case 6:
                AppUtils.logSelectContent(ShareTrimActivity.this, "share_trim", "messenger", "click");
                shareVideo(shareFile, "com.whatsapp");
                break;
            case 7:
                AppUtils.logSelectContent(ShareTrimActivity.this, "share_trim", "others", "click");
                shareVideo(shareFile, "com.snapchat.android");
                break;
            case 8:
                if (!videoView.isPlaying()) {
                    playVideo();
                } else {
                    pauseVideo();
                }
                break;
        }
    }

    /**
     * Shares a FileProvider content URI for the file, with read permission granted to the
     * receiver. An empty packageName leaves the chooser open to every matching app, while any
     * other value limits the intent to that package. An exception from starting the chooser is
     * only printed, so a missing target app shows nothing to the user.
     */
    public void shareVideo(File videoFile, String packageName) {
        Uri videoShareUri = FileProvider.getUriForFile(ShareTrimActivity.this,
                "com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.provider",
                videoFile);
        ShareCompat.IntentBuilder shareBuilder = new ShareCompat.IntentBuilder(this);
        shareBuilder.setStream(videoShareUri);
        shareBuilder.setType("video/mp4");
        Intent share = shareBuilder
                .getIntent()
                .setAction(Intent.ACTION_SEND)
                .setDataAndType(videoShareUri, "video/mp4")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!packageName.equals("")) {
            share.setPackage(packageName);
        }
        try {
            ShareTrimActivity.this.startActivity(Intent.createChooser(share, "Share Video"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles only a successful pick with request code 2. The file path is read from the DATA
     * column. A URI the resolver rejects, a null or empty cursor, a cursor without that column or
     * a null path shows the improper-file toast, and so does a path without ".mp4".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 2 && null != data) {

            Uri selectedVideo = data.getData();

            Log.d(tag, "selectedImageUri: " + selectedVideo.getPath());

            Log.d(tag, "getPath: ");
            String selectedVideoPath = Helpers.getDataColumn(this, selectedVideo, null, null);

            if (selectedVideoPath != null) {
                Log.d(tag, "selectedImagePath: " + selectedVideoPath);
                // A substring test, so ".mp4" anywhere in the path passes, for example in a folder
                // name.
                if (!selectedVideoPath.contains(".mp4")) {
                    AppUtils.showToast(this, getString(R.string.improper_file_video));
                    return;
                }
                try {
                    // A clip shorter than 10000 ms (10 s) sets AppUtils.shortVideoPicked. If the duration
                    // cannot be read, the flag is left unchanged and trimming still opens.
                    Long duration = getVideoDuration(selectedVideoPath);
                    Log.d(tag, "onPrepared: duration" + duration);
                    // getVideoDuration returns 0 when neither the metadata nor MediaPlayer yields
                    // a duration, and 0 is below 10000, so such a file is flagged as short.
                    if (duration < 10000)
                        AppUtils.shortVideoPicked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ShareTrimActivity.this, TrimActivityCustom.class);
                // Both the content URI string and the resolved file path go to the trim screen.
                intent.putExtra("pathuri", selectedVideo.toString());
                intent.putExtra("path", selectedVideoPath);
                intent.putExtra("videoOraudio", videoOrAudio);
                Log.d(tag, selectedVideo.getPath());
                ShareTrimActivity.this.startActivity(intent);
                // Removes this screen from the back stack once trimming opens.
                ShareTrimActivity.this.finish();
            } else {
                AppUtils.showToast(this, getString(R.string.improper_file_video));
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_play_trim_video);

        // Replaces the process-wide default handler. Uncaught exceptions on threads without their
        // own handler are logged, then passed on to the handler the system had set.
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

        shareBanLayout = findViewById(R.id.share_ban_layout);
        createNewVideoButton = findViewById(R.id.create_new_video);

        createNewVideoButton.setText(getString(R.string.trim_more_vid));

        playViewIcon = findViewById(R.id.play_view_icon);
        backButton = findViewById(R.id.btnBack);
        giftButton = findViewById(R.id.giftButton);
        shareOthersLayout = findViewById(R.id.shareOthers);
        shareInstagramLayout = findViewById(R.id.shareInstagram);
        shareFacebookLayout = findViewById(R.id.shareFacebook);
        shareMessengerLayout = findViewById(R.id.shareMessenger);
        shareSnapchatLayout = findViewById(R.id.shareSnapchat);

        videoView = findViewById(R.id.play_video_view);
        playPauseView = findViewById(R.id.btn_play_pause_video);
        currentTimeText = findViewById(R.id.current_time_txt);
        seekBar = findViewById(R.id.seek_bar_video_view);
        seekBar.setEnabled(false);
        totalTimeText = findViewById(R.id.total_video_time_txt);
        // Returning true consumes every touch on the total-time label.
        totalTimeText.setOnTouchListener((view, motionEvent) -> true);

        // Ads are created only for users who have not purchased; the banner loader is not kept in
        // a field.
        if (!PrefsManager.getInstance(ShareTrimActivity.this).isAppPurchased()) {
            BannerAdLoader bannerAdLoader = new BannerAdLoader(this, shareBanLayout, PrefsManager.getInstance(this).getDashboardBannerLov());
            adManager = new InterstitialAd(ShareTrimActivity.this, ShareTrimActivity.this,
                    PrefsManager.getInstance(this).getSplashInterstitialLov());
        }
        Intent intent = getIntent();
        String dstPath = intent.getStringExtra("dstPath");
        String sourcePath = intent.getStringExtra("sourcePath");
        videoFile = new File(dstPath);
        try {
            boolean toBeDeletedPath = Helpers.overwriteSource(TrimActivityCustom.overwriteSource, videoFile, new File(sourcePath));
            // When Helpers.overwriteSource returns true, the source file is played and shared instead of the trim
            // output. If it throws, videoFile keeps the dstPath file.
            if (toBeDeletedPath) {
                videoFile = new File(sourcePath);
            } else {
                videoFile = new File(dstPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The temp folder is cleared only with write permission. Only its direct children are
        // deleted, and a subfolder that still holds files fails to delete and is left in place.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            Log.d(tag, "onCreate: PermissionDenied");
        } else {
            String path = AppUtils.getVideoDirectory() + "/VideoMaker/Temp/";
            File dir = new File(path);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    if (new File(dir, children[i]).delete()) {
                        Log.d(tag, "deleteDirectory: DELETE");
                    }
                }
            }
        }
        // Routes through onBackPressed, so leaving also goes through the ad/premium gate.
        findViewById(R.id.btnBack).setOnClickListener(view -> {
            AppUtils.logSelectContent(this, "share_trim", "back_button", "click");
            onBackPressed();
        });

        // Opens the premium screen directly, outside the gate and without setting a pending
        // action.
        giftButton.setOnClickListener(v -> {
            AppUtils.logSelectContent(this, "share_trim", "gift", "click");
            startActivity(new Intent(this, PremiumActivity.class));

        });

        String path = videoFile.getAbsolutePath();

        // PlayVideoView
        if (videoView != null && path != null) {
            videoView.setVideoPath(path);
            // Once the file is prepared, the duration is known, so the seek bar is sized and
            // playback starts automatically.
            videoView.setOnPreparedListener(mediaPlayer -> {
                initSeekBar(videoView);
                playVideo();
            });
            // Resets the play/pause controls when playback ends; the progress loop stops because
            // the position reaches the total duration.
            videoView.setOnCompletionListener(mediaPlayer -> {
                playPauseView.setPlaying(false);
                playPauseView.getPlayPauseAnim().end();
                playViewIcon.setVisibility(View.VISIBLE);
            });
        }

        playPauseView.setPlayPauseListener(new PlayPauseView.PlayPauseListener() {
            @Override
            public void play() {
                playVideo();
            }

            @Override
            public void pause() {
                pauseVideo();
            }
        });

        // Tapping the video toggles playback, but only through the gate as action 8.
        videoView.setOnClickListener(v -> {
            pendingAction = 8;
            checkPremiumThenAct();
        });

        // Together with setEnabled(false) above, this makes the seek bar display-only.
        seekBar.setClickable(false);
        seekBar.setFocusable(false);
        seekBar.setSelected(false);

        // Set after the Helpers.overwriteSource choice above, so sharing uses the same file that is played.
        shareFile = videoFile;

        shareOthersLayout.setOnClickListener(view -> {
            pendingAction = 3;
            checkPremiumThenAct();
        });
        shareInstagramLayout.setOnClickListener(view -> {
            pendingAction = 4;
            checkPremiumThenAct();
        });

        shareFacebookLayout.setOnClickListener(view -> {
            pendingAction = 5;
            checkPremiumThenAct();
        });
        shareMessengerLayout.setOnClickListener(view -> {
            pendingAction = 6;
            checkPremiumThenAct();
        });

        shareSnapchatLayout.setOnClickListener(view -> {
            pendingAction = 7;
            checkPremiumThenAct();
        });

        // Pauses first so playback is stopped while the picker or ad is shown.
        createNewVideoButton.setOnClickListener(view -> {
            pauseVideo();
            pendingAction = 2;
            checkPremiumThenAct();
        });
    }

    @Override
    public void onClosed() {
        performAction(pendingAction);
    }

    /**
     * Converts the millisecond duration to whole seconds for the label and the seek bar maximum.
     * For example, 65400 ms becomes 65 by integer division, so the last 0.4 s is dropped.
     */
    public void initSeekBar(VideoView player) {
        int totalTime = player.getDuration() / 1000;
        totalTimeText.setText(Helpers.formatSeconds(totalTime));
        seekBar.setMax(totalTime);
    }

    @Override
    public void onBackPressed() {
        pendingAction = 1;
        checkPremiumThenAct();
    }

    /**
     * Does nothing when nothing is playing; otherwise it shows the play icon and clears playing,
     * which stops the progress thread.
     */
    public void pauseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            playPauseView.setPlaying(false);
            playViewIcon.setVisibility(View.VISIBLE);
            playPauseView.getPlayPauseAnim().end();
            videoView.pause();
            playing = false;
        }
    }

    /**
     * Only acts when the view is not already playing. Each start launches a new thread that posts
     * a ShareTrimProgressUpdater to the UI thread through View.post every 500 ms. The loop is a
     * do-while, so at least one update is posted, and it continues while playing is true and the
     * position is below the millisecond duration. A 30000 ms clip that plays through gives about
     * 60 posts.
     */
    public void playVideo() {
        if (videoView != null && !videoView.isPlaying()) {
            playPauseView.setPlaying(true);
            playPauseView.getPlayPauseAnim().start();
            videoView.start();
            playViewIcon.setVisibility(View.GONE);
            playPauseView.setPlaying(true);
            playPauseView.getPlayPauseAnim().start();
            playing = true;
            int totalTime = videoView.getDuration();
            new Thread(() -> {
                if (videoView != null) {
                    do {
                        currentTimeText.post(new ShareTrimProgressUpdater(ShareTrimActivity.this, totalTime));
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (playing && videoView.getCurrentPosition() < totalTime);
                }
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the player and resets the play/pause animation after the activity is torn down.
        videoView.pause();
        playPauseView.setPlaying(false);
        playPauseView.getPlayPauseAnim().end();
    }

    /**
     * Playback resumes on every return to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            playVideo();
        }
    }

    @Override
    public void onStop() {
        // Pausing here also clears playing, so the progress thread ends while the screen is
        // hidden.
        super.onStop();
        pauseVideo();
    }

    /**
     * Returns the duration in milliseconds. It first parses the retriever's duration metadata; if
     * that fails (null or non-numeric), it releases the retriever and prepares a MediaPlayer to
     * read the duration instead. If that also fails, it returns 0. An exception from
     * retriever.setDataSource is not caught here and reaches the caller, which onActivityResult
     * catches. For example, metadata "12345" returns 12345.
     */
    public Long getVideoDuration(String videoPath) throws IOException {
        Long duration = 0L;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        Log.d(tag, "getDurationOfVideo:Hello " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            retriever.release();
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(videoPath);
                player.prepare();
                duration = Long.valueOf(player.getDuration());
                player.release();
            } catch (Exception ex) {
                player.release();
                return duration;
            }
            return duration;
        }
        retriever.release();
        return duration;
    }
}
