/*
 * Start screen. It starts consent handling, subscribes to a messaging topic, initializes the ad
 * SDK and shows banners to non-purchasers. Then it either moves on by itself after 7 seconds or
 * waits for the start button. The choice comes from the "second" flag: first its registered
 * default in PreferenceCreator.defaults, then any stored SharedPreferences value. The automatic
 * path opens PremiumActivity for non-purchasers and MainActivity otherwise; the button opens
 * SplashActivity. Back is ignored.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Helpers;

import app.ads.applovin.BannerAd;
import app.ads.applovin.BannerAdLoader;
import app.ads.applovin.InterstitialAd;
import app.ui.handlers.BaseActivity;
import app.consent.ConsentHelper;

import app.util.AppUtils;
import app.util.MusicDownloader;
import app.util.PrefsManager;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.util.Map;

public class LoadingActivity extends BaseActivity implements InterstitialAd.AdHelperListener {

    public LinearLayout placeHolderLayout;
    public LinearLayout bannerLayout;
    public FrameLayout adLayout;
    public ImageView backgroundShadow;
    public ImageView mainImageBg;
    public Button startButton;
    public TextView privacyPolicyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Replaces the process-wide handler so uncaught exceptions are logged, then passed to the
        // handler the system had set.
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
        ConsentHelper consentHelper = new ConsentHelper();
        consentHelper.start(LoadingActivity.this);
        FirebaseMessaging.getInstance().subscribeToTopic("video_maker_twenty");
        bannerLayout = findViewById(R.id.banLovLayout);
        placeHolderLayout = findViewById(R.id.sample_place_holder_nav);
        adLayout = findViewById(R.id.adb_Layout_loading);
        backgroundShadow = findViewById(R.id.backgroundShadow);
        mainImageBg = findViewById(R.id.mainImageBg);
        startButton = findViewById(R.id.startButton);
        privacyPolicyText = findViewById(R.id.privacyPolicy);

        AppLovinSdk.initializeSdk(getApplicationContext());

        // Both banners are created only when the app has not been purchased.
        if (!PrefsManager.getInstance(LoadingActivity.this).isAppPurchased()) {
            new BannerAdLoader(this, bannerLayout, PrefsManager.getInstance(LoadingActivity.this).getDashboardBannerLov());
            new BannerAd(this, adLayout, PrefsManager.getInstance(LoadingActivity.this).getSplashNativeLov());


        }


        // The result is ignored; the check below decides whether music is downloaded.
        Helpers.isNetworkConnected(LoadingActivity.this);
        privacyPolicyText.setOnClickListener(view -> {
            String privacyPolicy = "https://policy.example/privacy";
            Helpers.openUrl(privacyPolicy, LoadingActivity.this);
        });
        if (Helpers.isNetworkConnected(LoadingActivity.this)) {
            MusicDownloader.getInstance(LoadingActivity.this).downloadMusic();
        }

        // Read the "second" flag, falling back to its registered default value
        com.preference.PreferenceCreator preferences = Helpers.getDefaultFile();
        // Defaults are kept per preference file name in a raw Map, so a value can be of any type.
        Map defaults = com.preference.PreferenceCreator.defaults.get(preferences.name);
        Object defaultValue = null;
        if (defaults != null && defaults.containsKey("second")) {
            defaultValue = defaults.get("second");
        }
        boolean showLoading;
        // For example, a default of "true" as a String gives true, an Integer default is logged
        // and gives false, and no default entry gives false.
        if (defaultValue != null) {
            if (defaultValue instanceof Boolean) {
                showLoading = (Boolean) defaultValue;
            } else if (defaultValue instanceof String) {
                showLoading = Boolean.parseBoolean((String) defaultValue);
            } else {
                Log.e("PowerPreference", "you to must have a {Boolean} default value! for the key => {second}",
                        new com.preference.PreferenceCreator.WrongValueException(defaultValue));
                showLoading = false;
            }
        } else {
            showLoading = false;
        }
        // A stored value of another type throws ClassCastException; the value from the defaults is
        // then kept and preferences.logClassCastException logs the error.
        try {
            showLoading = preferences.sharedPreferences.getBoolean("second", showLoading);
        } catch (ClassCastException e) {
            preferences.logClassCastException("second", "Boolean", e);
        }

        if (showLoading) {
            startButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.loading_anim).setVisibility(View.VISIBLE);
            // The no-argument Handler posts to the main looper here, so openNextScreen runs on the
            // UI thread 7000 ms later.
            new Handler().postDelayed(this::openNextScreen, 7000);


        } else {

            startButton.setVisibility(View.VISIBLE);
            findViewById(R.id.loading_anim).setVisibility(View.GONE);

            startButton.setOnClickListener(v -> {
                // Disabling the button first stops a second tap from starting SplashActivity again
                // before finish takes effect.
                startButton.setClickable(false);
                AppUtils.logSelectContent(LoadingActivity.this, "Loading", "Loading", "click");
                startActivity(new Intent(this, SplashActivity.class));
                finish();

            });

        }


    }


    /**
     * Non-purchasers are sent to PremiumActivity with the "not_p" extra set to the String "false",
     * not a boolean.
     */
    public void openNextScreen() {
        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);

        if (!PrefsManager.getInstance(LoadingActivity.this).isAppPurchased()) {
            intent = new Intent(LoadingActivity.this, PremiumActivity.class);
            intent.putExtra("not_p", "false");
        }
        startActivity(intent);
        finish();
        LoadingActivity.this.finish();

    }


    @Override
    public void onBackPressed() {

        Log.d("TAG", "onBackPressed: ");
    }

    /**
     * No interstitial is created on this screen, so there is nothing to continue when this is
     * called.
     */
    @Override
    public void onClosed() {

    }
}
