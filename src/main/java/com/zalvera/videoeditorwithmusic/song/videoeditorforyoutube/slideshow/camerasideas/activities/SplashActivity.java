/*
 * Shows the launch screen, initializes the AppLovin SDK, starts a remote config fetch and
 * subscribes to a Firebase Messaging topic. When the network is up, it also loads banner and
 * native ads (skipped for purchased users) and starts the music download. After a fixed delay,
 * goToNext opens the main screen for purchased users or the premium screen for everyone else, and
 * onDestroy cancels that pending jump.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Helpers;

import app.ads.applovin.BannerAd;
import app.ads.applovin.BannerAdLoader;
import app.ads.applovin.InterstitialAd;
import app.remoteconfig.RemoteConfigManager;
import app.ui.handlers.BaseActivity;
import app.util.MusicDownloader;
import app.util.PrefsManager;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

public class SplashActivity extends BaseActivity implements InterstitialAd.AdHelperListener {

    public LinearLayout banLovLayout, samplePlaceHolder;
    public FrameLayout adLayout;
    public TextView privacyPolicyText;
    public ImageView mainImageBg, backgroundShadow;
    /**
     * Created during field setup on the main thread, so the delayed goToNext runs on the main
     * thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        banLovLayout = findViewById(R.id.banLovLayout);
        samplePlaceHolder = findViewById(R.id.sample_place_holder_nav);
        adLayout = findViewById(R.id.adb_Layout_splash);
        privacyPolicyText = findViewById(R.id.privacyPolicy);
        backgroundShadow = findViewById(R.id.backgroundShadow);
        mainImageBg = findViewById(R.id.mainImageBg);

        AppLovinSdk.initializeSdk(this);
        RemoteConfigManager remoteConfigManager = new RemoteConfigManager();
        remoteConfigManager.fetchConfig(this);

        // Subscribes on every launch, whether or not the network check below passes.
        FirebaseMessaging.getInstance().subscribeToTopic("video_maker_twenty");

        // Ads and the music download run only when Helpers.isNetworkConnected returns true. Ads are also skipped for
        // purchased users.
        if (Helpers.isNetworkConnected(SplashActivity.this)) {
            if (!PrefsManager.getInstance(SplashActivity.this).isAppPurchased()) {
                // Neither ad object is kept in a field; each is only constructed with its layout
                // and ad-unit value.
                BannerAdLoader bannerAdLoader = new BannerAdLoader(this, banLovLayout, PrefsManager.getInstance(this).getDashboardBannerLov());
                BannerAd nativeAd = new BannerAd(SplashActivity.this, adLayout, PrefsManager.getInstance(SplashActivity.this).getSplashNativeLov());
            }
            MusicDownloader.getInstance(SplashActivity.this).downloadMusic();
        }
        privacyPolicyText.setOnClickListener(view -> Helpers.openUrl("https://policy.example/privacy", SplashActivity.this));
        // A fixed 7000 ms wait, whether or not ads or config have loaded; onDestroy drops it.
        handler.postDelayed(this::goToNext, 7000);
    }

    /**
     * Purchased users go to MainActivity. Everyone else is sent to PremiumActivity with the extra
     * "not_p" set to "false". finish removes the splash from the back stack.
     */
    public void goToNext() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (!PrefsManager.getInstance(SplashActivity.this).isAppPurchased()) {
            intent = new Intent(SplashActivity.this, PremiumActivity.class);
            intent.putExtra("not_p", "false");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        Log.d("TAG", "onBackPressed: ");
    }
}
