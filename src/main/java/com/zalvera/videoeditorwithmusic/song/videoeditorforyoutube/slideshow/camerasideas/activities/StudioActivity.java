/*
 * Hosts the studio tabs: a ViewPager of fragments from FramePagerAdapter, kept in step with a
 * TabLayout. Drafts are scanned and refreshed only with read permission. Leaving goes through the
 * same ad/premium gate as the other screens: onBackPressed stores pendingAction 1 and then either
 * opens PremiumActivity, shows the interstitial, or calls onClosed directly. All three paths end
 * in finish only when pendingAction is 1.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.applovin.InterstitialAd;
import app.ui.adapter.FramePagerAdapter;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.StudioTabListener;
import app.util.AppUtils;
import app.util.DraftManager;
import app.util.PrefsManager;

import com.google.android.material.tabs.TabLayout;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

public class StudioActivity extends BaseActivity implements InterstitialAd.AdHelperListener {
    public ImageView backButton;
    public ImageView premiumToolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public InterstitialAd adManager = null;
    /**
     * Only the value 1, set by onBackPressed, is acted on; it means finish the activity.
     */
    public int pendingAction = 0;
    /**
     * Finishes after PremiumActivity returns, cancel included, when back was the pending action.
     */
    public final ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (pendingAction == 1) {
                    finish();
                }
            });

    @Override
    public void onClosed() {
        if (pendingAction == 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        pendingAction = 1;
        int adType = PrefsManager.getInstance(this).nextAdType();
        boolean isPremium = PrefsManager.getInstance(this).isAppPurchased();
        if (!isPremium) {
            switch (adType) {
                case 1:
                    premiumLauncher.launch(new Intent(this, PremiumActivity.class));
                    return;
                case 2:
                    if (adManager != null) {
                        adManager.showAd();
                        return;
                    }
                case 0:
                    onClosed();
            }
        } else {
            onClosed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio);
        premiumToolbar = findViewById(R.id.premium_toolbar);
        backButton = findViewById(R.id.btnBack);
        viewPager = findViewById(R.id.viewPagerTwo);
        tabLayout = findViewById(R.id.tablayout_studio);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        if (!PrefsManager.getInstance(StudioActivity.this).isAppPurchased()) {
            adManager = new InterstitialAd(StudioActivity.this, StudioActivity.this,
                    PrefsManager.getInstance(StudioActivity.this).getSplashInterstitialLov());
        }
        // Drafts are scanned and refreshed only with read permission.
        if (ContextCompat.checkSelfPermission(StudioActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            DraftManager.getInstance(StudioActivity.this).startScanning();
            DraftManager.getInstance(StudioActivity.this).refreshDrafts();
        }
        backButton.setOnClickListener(v -> onBackPressed());
        premiumToolbar.setOnClickListener(view -> {
            startActivity(new Intent(this, PremiumActivity.class));
            AppUtils.logSelectContent(this, "studio_activity", "premium_click", "click");
        });
        // Posting defers pager setup until after onCreate returns; it still runs on the main
        // thread.
        Handler handler = new Handler();
        handler.post(() -> setupViewPager());
    }

    /**
     * The adapter's page count comes from tabLayout.getTabCount(), so the tabs must already be in
     * the layout. Page changes move the selected tab through TabLayoutOnPageChangeListener, and
     * tab selections go to StudioTabListener. Any exception during setup is only printed, which
     * can leave the pager without an adapter.
     */
    public void setupViewPager() {
        try {
            FramePagerAdapter pagerAdapter = new FramePagerAdapter(getSupportFragmentManager(),
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, StudioActivity.this,
                    tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new StudioTabListener(StudioActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
