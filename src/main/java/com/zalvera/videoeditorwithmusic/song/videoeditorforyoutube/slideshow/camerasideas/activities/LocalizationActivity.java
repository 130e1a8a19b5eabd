/*
 * Lists twelve languages. When one is picked, it stores its code under "locale", applies it,
 * returns RESULT_OK and finishes. The back button and a pick both follow the same gate: a code
 * goes into pendingAction, then checkPremiumAndRun runs handleAction at once, after the premium
 * screen returns, or after the interstitial's onClosed. selectedIndex keeps the picked row between
 * the tap and the deferred action.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.util.Helpers;

import app.ui.adapter.CountryListAdapter;
import app.ads.applovin.InterstitialAd;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.PremiumClickListener;
import app.contracts.Dismissable;
import app.model.MediaItem;

import app.util.AppUtils;
import app.util.PrefsManager;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.util.ArrayList;

public class LocalizationActivity extends BaseActivity implements Dismissable, InterstitialAd.AdHelperListener {

    public RecyclerView countryList;
    public ImageView backButton;
    public ImageView premiumButton;
    public TextView titleText;
    /**
     * The list order sets the index passed to onCountrySelected; each item's path field holds the
     * language code.
     */
    public ArrayList<MediaItem> countryModels;
    public String tag = LocalizationActivity.class.getSimpleName();
    /**
     * Set before checkPremiumAndRun so the deferred action reads the row that was tapped.
     */
    public int selectedIndex = 0;

    /**
     * Action codes: 1 back, 2 apply the selected language.
     */
    public int pendingAction = 0;
    public InterstitialAd adManager = null;
    /**
     * Registered as a field initializer, so it exists before the activity starts. The result code
     * is ignored: the pending action runs whenever the premium screen returns.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            handleAction(pendingAction);

        }
    });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localization);
        countryList = findViewById(R.id.countryRecyclerView);
        backButton = findViewById(R.id.btnBack);
        premiumButton = findViewById(R.id.premium_toolbar);
        premiumButton.setOnClickListener(new PremiumClickListener(LocalizationActivity.this));
        titleText = findViewById(R.id.toolbarTitle);
        countryModels = new ArrayList<>();
        titleText.setText(R.string.language_);


        // Only non-purchasers get an interstitial; otherwise adManager stays null.
        if (!PrefsManager.getInstance(LocalizationActivity.this).isAppPurchased()) {
            adManager = new InterstitialAd(LocalizationActivity.this, LocalizationActivity.this, PrefsManager.getInstance(LocalizationActivity.this).getSplashInterstitialLov());

        }
        backButton.setOnClickListener(v -> {
            pendingAction = 1;
            checkPremiumAndRun();
        });
        // For example, tapping the third row gives index 2, which selects "en".
        countryModels.add(new MediaItem("Arabic", R.drawable.saudia, "ar"));
        countryModels.add(new MediaItem("Chinese", R.drawable.china, "zh"));
        countryModels.add(new MediaItem("English", R.drawable.usa, "en"));
        countryModels.add(new MediaItem("French", R.drawable.france, "fr"));
        countryModels.add(new MediaItem("German", R.drawable.german, "de"));
        countryModels.add(new MediaItem("Japanese", R.drawable.japan, "ja"));
        countryModels.add(new MediaItem("Malay", R.drawable.maldives, "ms"));
        countryModels.add(new MediaItem("Norwegian", R.drawable.norway, "no"));
        countryModels.add(new MediaItem("Persian", R.drawable.persian, "fa"));
        countryModels.add(new MediaItem("South Korean", R.drawable.south_korea, "ko"));
        countryModels.add(new MediaItem("Spanish", R.drawable.spain, "es"));
        countryModels.add(new MediaItem("Thai", R.drawable.thailand, "th"));
        Log.d(tag, "onCreate: countryModels" + countryModels.size());

        CountryListAdapter countryAdapter = new CountryListAdapter(LocalizationActivity.this, countryModels);

        countryList.setAdapter(countryAdapter);
    }

    /**
     * Codes with no case do nothing.
     */
    public final void handleAction(int pendingAction) {

        switch (pendingAction) {

            case 1:
                AppUtils.logSelectContent(LocalizationActivity.this, "localization", "back_press", "click");
                onBackPressed();
                break;
            case 2:
                AppUtils.logSelectContent(LocalizationActivity.this, "localization", "language", "select");

                // The code is stored in the default preference file before it is applied, so it
                // persists past this screen.
                Helpers.getDefaultFile().sharedPreferences.edit().putString("locale", countryModels.get(selectedIndex).path).apply();
                AppUtils.withLocale(LocalizationActivity.this, countryModels.get(selectedIndex).path);
                // The result is set before finish, so a caller that started this screen for a
                // result receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * nextAdType advances even for purchasers. 0 runs the action now, 1 opens the premium screen
     * first, 2 shows the interstitial and waits for onClosed; with no interstitial, case 2
     * runs the action directly.
     */
    public final void checkPremiumAndRun() {
        int adType = PrefsManager.getInstance(LocalizationActivity.this).nextAdType();
        if (PrefsManager.getInstance(LocalizationActivity.this).isAppPurchased()) {
            handleAction(pendingAction);

        } else {
            switch (adType) {
                case 0:
                    handleAction(pendingAction);
                    break;

                case 1:
                    activityResultLauncher.launch(new Intent(LocalizationActivity.this, PremiumActivity.class), null);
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

    @Override
    public void onClosed() {
        handleAction(pendingAction);
    }

    /**
     * Records the action and the row index before going through the gate, because the action may
     * run later, from a callback.
     */
    public void onCountrySelected(int index, View view) {
        pendingAction = 2;
        selectedIndex = index;
        checkPremiumAndRun();

    }
}
