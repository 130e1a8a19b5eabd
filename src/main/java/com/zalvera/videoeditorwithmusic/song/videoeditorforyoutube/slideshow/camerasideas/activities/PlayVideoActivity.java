/*
 * Plays the video whose Uri arrives in the "VIDEO" intent extra, with a media controller, and
 * starts it once it is prepared. Leaving, by back press or the back button, sets exitAction to 1
 * and then, by purchase state and PrefsManager.nextAdType(), does one of three things: finishes at
 * once, opens PremiumActivity for a result, or shows an interstitial ad. The premium result
 * callback and the ad's onClosed both call finishWithAction(exitAction), so every path meets in
 * one place. An open rate dialog is dismissed there instead of the activity being left.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ads.applovin.InterstitialAd;
import app.ui.handlers.BaseActivity;
import app.util.PrefsManager;
import app.video.dialog.RateDialog;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener, InterstitialAd.AdHelperListener {

    public MediaController mediaController;
    public VideoView videoView;
    public Uri videoUri = null;
    public RateDialog rateDialog;
    public InterstitialAd interstitialAd = null;
    /**
     * Registered as a field initializer because AndroidX requires the launcher to exist before the
     * activity is started. The result and its code are ignored: whatever the premium screen
     * returns, leaving continues with the current exitAction.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new ActivityResultCallback<ActivityResult>()
                    {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            finishWithAction(exitAction);
                        }
                    });

    // 1 means the activity is being left
    public int exitAction = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        // The ad exists only for users who have not purchased; when it stays null, the ad branch
        // of onBackPressed falls back to finishing directly.
        if(!PrefsManager.getInstance(this).isAppPurchased()) {
            interstitialAd = new InterstitialAd(this, this, PrefsManager.getInstance(this).getSplashInterstitialLov());
        }
        videoView = findViewById(R.id.videoView);
        findViewById(R.id.btnBackFinal).setOnClickListener(this);
        findViewById(R.id.rateUs).setOnClickListener(this);

        videoUri = getIntent().getParcelableExtra("VIDEO");
        if (mediaController == null) {
            // create an object of media controller
            mediaController = new MediaController(this);
            // set media controller object for a video view
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
        }
        videoView.setVideoURI(videoUri);
        // Playback is started only from the prepared callback, because the video cannot play until
        // the URI has been prepared.
        videoView.setOnPreparedListener(mp -> {
            videoView.start();
        });

    }

    @Override
    public void onBackPressed() {
        // Set before any branch so that whichever path later reaches finishWithAction actually
        // leaves; while it is 0, finishWithAction does nothing.
        exitAction = 1;
        // 0: no ad, 1: premium screen, 2: interstitial ad
        int nextAction = PrefsManager.getInstance(this).nextAdType();
        // A purchased user always leaves at once, whatever nextAction is. A value other than 0, 1
        // or 2 matches no branch, so the press does nothing.
        if (PrefsManager.getInstance(this).isAppPurchased() || (nextAction == 0)) {
            finishWithAction(exitAction);
        } else if (nextAction == 1) {
            resultLauncher.launch(new Intent(this, PremiumActivity.class), null);
        } else if(nextAction == 2){
            if (interstitialAd != null) {
                // Leaving continues in onClosed once the ad is closed.
                interstitialAd.showAd();
            } else {
                finishWithAction(exitAction);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnRate || id == R.id.rateUs) {
            if(videoView!=null){
                // The video is paused so it does not keep playing behind the rate dialog; each tap
                // builds a new dialog.
                videoView.pause();
            }
            rateDialog = new RateDialog(this,false);
            rateDialog.show();
        }else if(id == R.id.btnBackFinal){
            // The on-screen back button goes through the same ad and premium flow as the system
            // back press.
            onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        if(videoView!=null){
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(videoView!=null){
            // Pausing here means returning to this screen does not resume playback by itself.
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(videoView!=null){
            videoView.pause();
        }
    }

    /**
     * Any action other than 1 does nothing. With the rate dialog showing, the call only dismisses
     * it and the activity stays. Otherwise super.onBackPressed() runs the default back handling
     * and skips this class's override, so the ad flow is not entered again.
     */
    public final void finishWithAction(int action){
        if(action == 1){
            if(rateDialog!=null && rateDialog.isShowing()){
                rateDialog.dismiss();
            }else{
                if(videoView!=null){
                    videoView.stopPlayback();
                }
                super.onBackPressed();
            }

        }

    }

    /**
     * Called when the interstitial closes; exitAction is already 1 from onBackPressed, so the
     * activity leaves.
     */
    @Override
    public void onClosed() {
        finishWithAction(exitAction);
    }


}
