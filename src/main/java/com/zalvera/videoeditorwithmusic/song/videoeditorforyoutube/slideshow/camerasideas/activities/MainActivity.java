/*
 * Drives the home screen: five buttons, a navigation drawer and a timed image slider, with button
 * taps and some drawer picks first passed through an ad or premium gate. Each gated tap stores a
 * numeric code in pendingAction, and buttons also store their view id in clickedViewId.
 * performPendingAction then either runs performAction at once or defers it until the premium
 * screen or an interstitial closes, through activityLauncher or onClosed. For media buttons,
 * performAction asks for storage permissions with Dexter, then opens the photo selection screen,
 * the studio or a system video picker, whose result comes back through onActivityResult. The
 * picked video is resolved to a path by getFilePathFromUri, timed by getVideoDuration and handed
 * to the trim screen.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.util.Helpers;


import app.ads.applovin.BannerAd;
import app.ads.applovin.InterstitialAd;
import app.ui.handlers.BaseActivity;
import app.video.dialog.RateDialog;
import app.slider.SlideAdapter;
import app.util.AppUtils;
import app.util.DraftManager;
import app.util.MusicDownloader;
import app.util.PrefsManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener, InterstitialAd.AdHelperListener {
    /**
     * Request codes checked by onRequestPermissionsResult; TRIMPERMISSION and AUDIOPERMISSION are
     * also the request codes the trim and extract-audio pickers are started with, so
     * onActivityResult can tell the two flows apart.
     */
    private static final int PERMISSION = 0;
    private static final int TRIMPERMISSION = 1;
    private static final int AUDIOPERMISSION = 2;
    public String TAG = MainActivity.class.getSimpleName();
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Each of these buttons is made unclickable when its screen or picker opens, and onResume
     * makes them clickable again.
     */
    public LinearLayout newProjectButton, studioButton, trimButton, extractAudioButton;
    public ImageView vipButton;
    public TabLayout tabLayout;
    /**
     * Set just before a video picker is launched (true for extract audio, false for trim) and
     * forwarded as the videoOraudio extra, so the trim screen knows which flow it serves.
     */
    public boolean isAudio;
    /**
     * View id of the last tapped button, written by onClick and read later by performAction, which
     * may run only after an ad or the premium screen closes.
     */
    public int clickedViewId;
    public FrameLayout adContainer;
    public LinearLayout navPlaceHolder;
    public ViewPager viewPager;
    /**
     * Request code for the localization screen; a RESULT_OK with this code makes onActivityResult
     * restart this activity.
     */
    public int returnRequestCode = 222;
    /**
     * Replaced on each startSlideshow call, because a cancelled Timer cannot schedule tasks again.
     */
    public Timer slideTimer;
    /**
     * Index of the next slide to show; startSlideshow wraps it back to 0 once it reaches 3.
     */
    public int slideIndex = 0;

    {
        // Registers a result callback that handles a picked video only when the result is
        // RESULT_OK and carries an intent; it applies a looser file check than onActivityResult.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        if (data != null) {
                            Uri selectedVideoUri = data.getData();

                            Log.d(TAG, "selectedVideoUri: " + selectedVideoUri.getPath());
                            Log.d(TAG, "onActivityResult:2 " + Uri.parse(selectedVideoUri.getPath()));
                            Log.d(TAG, "onActivityResult:3 " + Uri.parse(selectedVideoUri.getPath()).getPath());
                            // Resolves the picked Uri to a file path through the media store; a
                            // null path shows the improper-file toast.
                            String selectedVideoPath = getFilePathFromUri(selectedVideoUri);

                            if (selectedVideoPath != null) {
                                Log.d(TAG, "selectedVideoPath: " + selectedVideoPath);
                                // A path is rejected only when it holds neither ".mp4" nor
                                // "video:"; for example /storage/clip.mkv shows the toast, while
                                // /storage/clip.mp4 goes on to the trim screen.
                                if (!selectedVideoPath.contains(".mp4") && !selectedVideoPath.contains("video:")) {
                                    AppUtils.showToast(MainActivity.this, MainActivity.this.getString(R.string.improper_file_video));
                                } else {
                                    try {
                                        Long duration = getVideoDuration(selectedVideoPath);
                                        Log.d(TAG, "onPrepared: duration" + duration);
                                        // Durations are in milliseconds, so anything under 10
                                        // seconds, say 8500, sets the shared short-video flag;
                                        // nothing here clears it again.
                                        if (duration < 10000) {
                                            AppUtils.shortVideoPicked = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent(MainActivity.this, TrimActivityCustom.class);
                                    intent.putExtra("pathuri", selectedVideoUri.toString());
                                    intent.putExtra("path", selectedVideoPath);
                                    intent.putExtra("videoOraudio", isAudio);
                                    Log.d(TAG, selectedVideoUri.getPath());
                                    startActivity(intent);
                                }
                            } else {
                                AppUtils.showToast(MainActivity.this, MainActivity.this.getString(R.string.improper_file_video));
                            }
                        }
                    }
                });
    }

    /**
     * Started for the premium screen by performPendingAction; whatever result comes back, the
     * callback runs the stored pendingAction, so the user's action still happens after the premium
     * screen closes.
     */
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> performAction(this.pendingAction));

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it end the whole
        // process through System.exit rather than finishing the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            System.exit(0);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uncaught exceptions on any thread are logged, with the thread name and message, then
        // passed on to the handler the system had set.
        final Thread.UncaughtExceptionHandler systemHandler = AppUtils.systemHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("EXCEPTION_IN_THREAD", t.getName() + " : " + e.getMessage());
                // The handler that was in place before may be null, in which case the exception is
                // only logged.
                if (systemHandler != null) {
                    systemHandler.uncaughtException(t, e);
                }
            }
        });
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewPagerDash);
        navPlaceHolder = findViewById(R.id.sample_place_holder_nav);
        adContainer = findViewById(R.id.adb_Layout_main);
        tabLayout = findViewById(R.id.tab_layout);
        vipButton = findViewById(R.id.vip_button);
        drawerLayout = findViewById(R.id.drawer_view);
        navigationView = findViewById(R.id.navigationView);
        newProjectButton = findViewById(R.id.bt_new_project);
        studioButton = findViewById(R.id._studio);
        trimButton = findViewById(R.id.trim_video);
        extractAudioButton = findViewById(R.id.extract_audio);

        // Created here so the first startSlideshow call from onResume, and onStop, always have a
        // timer to cancel.
        slideTimer = new Timer();
        // Screen size is read twice, through the activity's window manager and through the system
        // service, and both results are only logged.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        Log.d(TAG, "getResolutions: height :" + height);
        Log.d(TAG, "getResolutions: width :" + width);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width1 = metrics.widthPixels;
        int height1 = metrics.heightPixels;
        Log.d(TAG, "{" + width1 + "," + height1 + "}");
        // Online, the music download starts and, for users who have not purchased, a banner and an
        // interstitial are created; offline or purchased, interstitialAd stays null, so
        // performPendingAction runs ad type 2 actions at once.
        if (Helpers.isNetworkConnected(MainActivity.this)) {

            MusicDownloader.getInstance(MainActivity.this).downloadMusic();
            if (!PrefsManager.getInstance(MainActivity.this).isAppPurchased()) {
                // The banner is placed in adContainer; the interstitial takes its id from
                // preferences and reports back to this activity through AdHelperListener.
                new BannerAd(MainActivity.this, adContainer, "YOUR_GAID_HERE");
                String splashLov = PrefsManager.getInstance(this).getSplashInterstitialLov();
                interstitialAd = new InterstitialAd(MainActivity.this, this, splashLov);
            }
        } else {
            // Only the offline path shows the slider and starts it here; onResume starts it again
            // on every resume in both cases.
            viewPager.setVisibility(View.VISIBLE);
            startSlideshow();

        }
        // Draft refresh failures are printed and ignored so the screen still builds.
        try {
            DraftManager.getInstance(MainActivity.this).refreshDrafts();
        } catch (Exception e) {
            e.printStackTrace();
        }
        studioButton.setBackground(ContextCompat.getDrawable(this, R.drawable.studio_bg_grad));
        trimButton.setBackground(ContextCompat.getDrawable(this, R.drawable.trim_bg_gra));
        extractAudioButton.setBackground(ContextCompat.getDrawable(this, R.drawable.audio_bg_grad));
        try {
            Helpers.initPreferences(this);
            // commit writes the flag synchronously before the rest of setup continues.
            Helpers.getDefaultFile().sharedPreferences.edit().putBoolean("second", true).commit();
            Log.d(TAG, "onCreate: Before");
            String dirPath = AppUtils.getVideoDirectory();
            // File.mkdir creates only the last folder, so Assets is made only when VideoMaker
            // already exists under the video directory.
            String picFolder = new File(dirPath).getPath() + "/VideoMaker/Assets/";
            File file = new File(picFolder);
            if (!file.exists()) {
                file.mkdir();
            }
            Log.d(TAG, "onCreate: After");

            // A null tint list keeps the drawer icons in their own colours.
            navigationView.setItemIconTintList(null);
            // Returning true marks the item as handled; ids not listed fall through to false.
            navigationView.setNavigationItemSelectedListener(item -> {
                AppUtils.logSelectContent(MainActivity.this, "mainactivity", "drawer", "select");

                final int itemId = item.getItemId();
                // The language and rate items go through performPendingAction with codes 12 and
                // 11, so they may wait behind an ad; the share, more apps, premium, privacy and
                // feedback items below run at once.
                if (itemId == R.id.drawer_item_ten) {
                    pendingAction = 12;
                    performPendingAction();
                    return true;
                } else if (itemId == R.id.drawer_item_four) {
                    pendingAction = 11;
                    performPendingAction();
                    return true;
                } else if (itemId == R.id.drawer_item_five) {
                    try {
                        // The share text joins the message with a store link built from this app's
                        // package name.
                        shareApp("I WOULD LIKE TO SHARE THIS AMAZING APP WITH YOU...", "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n", getString(R.string.app_name));
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    return true;
                } else if (itemId == R.id.drawer_item_six) {
                    openMoreApps();
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    return true;
                } else if (itemId == R.id.drawer_item_seven) {
                    startActivity(new Intent(MainActivity.this, PremiumActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    return true;
                } else if (itemId == R.id.drawer_item_eight) {
                    openPrivacyPolicy("https://privacy.example/policy");
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    return true;
                } else if (itemId == R.id.drawer_item_nine) {
                    try {
                        // Feedback failures, such as no app able to take the intent, are logged
                        // instead of escaping the drawer handler.
                        sendFeedbackEmail("feedback@mail.example", "");
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    return true;
                }
                return false;
            });
            // The menu button opens the drawer through the ad gate with code 3.
            findViewById(R.id.drawer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingAction = 3;
                    performPendingAction();
                }
            });

            // The close button in the drawer header uses code 4, which closes the drawer in
            // performAction.
            ImageView cancelButton = navigationView.getHeaderView(0).findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(view -> {
                pendingAction = 4;
                performPendingAction();
            });
            // All five buttons share onClick, which records the view id and code 2.
            vipButton.setOnClickListener(MainActivity.this);
            newProjectButton.setOnClickListener(this);
            studioButton.setOnClickListener(this);
            trimButton.setOnClickListener(this);
            extractAudioButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With autoRefresh set to true, the tab indicators follow the adapter that startSlideshow
        // attaches later.
        tabLayout.setupWithViewPager(viewPager, true);

    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself are logged and consumed for the five listed
        // actions; any other action gets the default handling.
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "Action was DOWN");
                return true;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "Action was MOVE");
                return true;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "Action was UP");
                return true;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "Action was CANCEL");
                return true;
            case MotionEvent.ACTION_OUTSIDE:
                Log.d(TAG, "Movement occurred outside bounds " + "of current screen element");
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void sendFeedbackEmail(String email, String message) {
        AppUtils.logSelectContent(MainActivity.this, "mainactivity", "feedback", "click");
        // Builds a send intent whose body appends device maker, model, API level and release name
        // after the message.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback For " + getString(R.string.app_name));
        String messageText = "\n" + message + "    \n\n";
        String deviceInfo = "Manufacturer :" + Build.MANUFACTURER + "\nModel :" + Build.MODEL + "\nAndroid Version :" + Build.VERSION.SDK_INT + "\nVersion Release:" + Build.VERSION.RELEASE + "\n";
        intent.putExtra(Intent.EXTRA_TEXT, messageText + "\n\n" + deviceInfo + "\n\n(PLEASE DO NOT REMOVE/ERASE DEVICE INFORMATION AS IT IS REQUIRED FOR US TO PROVIDE YOU WITH BETTER PERFORMANCE AND SOLUTION)");
        // setPackage limits the intent to one app; when that app is absent, startActivity throws
        // ActivityNotFoundException, which the drawer caller catches and logs.
        intent.setPackage("com.google.android.gm");
        startActivity(intent);
    }

    /**
     * Runs a stored action code: 1 and 2 dispatch on clickedViewId, 3 opens the drawer, 4 closes
     * it, 11 shows the rate dialog and 12 opens the language screen; other codes do nothing.
     */
    public final void performAction(int action) {
        switch (action) {
            case 1:
            case 2:
                if (clickedViewId == R.id.bt_new_project) {
                    AppUtils.logSelectContent(MainActivity.this, "mainactivity", "createnew", "click");
                    // Taps less than one second after the last accepted one are dropped;
                    // lastClickTime is shared by the four media buttons, so tapping new project at
                    // 5000 ms and studio at 5600 ms ignores the studio tap (600 < 1000).
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Dexter requests both storage permissions, and onSameThread delivers the
                    // listener callbacks on the calling thread.
                    Dexter.withContext(MainActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // On grant, the photo selection screen opens and three stored
                            // selections are reset to 0; the button stays unclickable until
                            // onResume re-enables it.
                            if (report.areAllPermissionsGranted()) {
                                startActivity(new Intent(MainActivity.this, SelectedPhotoActivity.class));
                                Helpers.getDefaultFile().sharedPreferences.edit().putInt("value_music", 0).apply();
                                Helpers.getDefaultFile().sharedPreferences.edit().putInt("value_filter", 0).apply();
                                Helpers.getDefaultFile().sharedPreferences.edit().putInt("value_transfer", 0).apply();
                                newProjectButton.setClickable(false);
                            }
                            // A permanent denial can't be requested again, so the user is sent to
                            // a settings dialog instead.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Helpers.showPermissionSettingsDialog(MainActivity.this);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // The rationale step is skipped and the system prompt is shown
                            // straight away.
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                            AppUtils.showToast(getApplicationContext(), "Error occurred! ");
                        }
                    }).onSameThread().check();
                } else if (clickedViewId == R.id.extract_audio) {
                    AppUtils.logSelectContent(MainActivity.this, "mainactivity", "extract", "click");
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    Dexter.withContext(MainActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                extractAudioButton.setClickable(false);
                                Log.d(TAG, "OnClick");
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                // setType after setDataAndType clears the data Uri, so the picker
                                // is left with only the video/mp4 type.
                                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
                                intent.setType("video/mp4");
                                isAudio = true;
                                // AUDIOPERMISSION (2) is the request code onActivityResult checks
                                // for the extract-audio path. isAudio is set first so the trim screen
                                // receives true.
                                startActivityForResult(Intent.createChooser(intent, "Select Video"), AUDIOPERMISSION);
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Helpers.showPermissionSettingsDialog(MainActivity.this);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                            AppUtils.showToast(getApplicationContext(), "Error occurred! ");

                        }
                    }).onSameThread().check();
                } else if (clickedViewId == R.id._studio) {
                    AppUtils.logSelectContent(MainActivity.this, "mainactivity", "studio", "click");
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    Dexter.withContext(MainActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                startActivity(new Intent(MainActivity.this, StudioActivity.class));
                                // Disabled after launch so a second tap can't open the studio
                                // twice before onResume runs.
                                studioButton.setClickable(false);
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Helpers.showPermissionSettingsDialog(MainActivity.this);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                            AppUtils.showToast(getApplicationContext(), "Error occurred! ");
                        }
                    }).onSameThread().check();
                } else if (clickedViewId == R.id.vip_button) {
                    // The premium button skips both the one-second debounce and the permission
                    // check.
                    startActivity(new Intent(MainActivity.this, PremiumActivity.class));
                    AppUtils.logSelectContent(MainActivity.this, "mainactivity", "premium_click", "click");
                } else if (clickedViewId == R.id.trim_video) {
                    AppUtils.logSelectContent(MainActivity.this, "mainactivity", "trim", "click");
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    Dexter.withContext(MainActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                Log.d(TAG, "OnClick");
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("video/mp4");
                                isAudio = false;
                                trimButton.setClickable(false);
                                // TRIMPERMISSION as request code lets onActivityResult take this
                                // result whatever its result code.
                                startActivityForResult(Intent.createChooser(intent, "Select Video"), TRIMPERMISSION);
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Helpers.showPermissionSettingsDialog(MainActivity.this);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                            AppUtils.showToast(getApplicationContext(), "Error occurred! ");

                        }
                    }).onSameThread()
                            .check();
                }
                // Codes 1 and 2 with any other clickedViewId reach this break without doing
                // anything.
                break;

            case 3:
                AppUtils.logSelectContent(MainActivity.this, "mainactivity", "drawer", "click");

                // Passing true animates the drawer open.
                drawerLayout.openDrawer(GravityCompat.START, true);
                break;
            case 4:
                AppUtils.logSelectContent(MainActivity.this, "mainactivity", "drawer", "cross");

                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 11:
                try {
                    AppUtils.logSelectContent(MainActivity.this, "mainactivity", "rateus", "click");
                    // Rate dialog failures are logged; the drawer closes either way.
                    new RateDialog(MainActivity.this, false).show();
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case 12:
                // Started for a result so that returning RESULT_OK with returnRequestCode restarts
                // this screen in onActivityResult.
                startActivityForResult(new Intent(MainActivity.this, LocalizationActivity.class), returnRequestCode);
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            default:
                break;

        }

    }

    public void openPrivacyPolicy(String url) {
        try {
            AppUtils.logSelectContent(MainActivity.this, "mainactivity", "policy", "click");
            // ACTION_VIEW hands the Uri to any app that can show it; with no such app,
            // startActivity throws and the error is only logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }


    // slider functionality
    public void startSlideshow() {

        viewPager.setAdapter(new SlideAdapter(this));
        // The previous timer is cancelled first so that two timers never advance the slider at
        // once.
        slideTimer.cancel();
        // The Handler binds to the calling thread's Looper, the main thread from onCreate and
        // onResume, so slide changes posted from the timer thread run on the UI thread.
        final Handler handler = new Handler();
        final Runnable run = () -> {
            // Wraps the index over three slides: with slideIndex 2, slide 2 is shown and the index
            // becomes 3; the next tick resets it to 0 before showing slide 0.
            if (slideIndex == 3) {
                slideIndex = 0;
            }
            viewPager.setCurrentItem(slideIndex++, true);

        };
        slideTimer = new Timer();
        // The first change comes after 2 seconds, then one every 3 seconds until onStop or the
        // next call cancels the timer.
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(run);
            }
        }, 2000, 3000);
    }


    public void shareApp(String message, String link, String subject) {
        AppUtils.logSelectContent(MainActivity.this, "mainactivity", "shareapp", "click");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The text puts the message, then the link, separated by blank lines.
        intent.putExtra(Intent.EXTRA_TEXT, "\n" + message + "\n\n" + link + "\n\n");
        startActivity(Intent.createChooser(intent, "Choose One Option "));
    }

    @Override
    public void onClosed() {
        performAction(pendingAction);
    }


    // For Trim Functionality
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code AUDIOPERMISSION (2, extract audio) must come back with RESULT_OK. Request code 1
        // (TRIMPERMISSION, trim) passes whatever the result code is. Both still need a non-null
        // intent before the picked Uri is read.
        if (((resultCode == Activity.RESULT_OK && requestCode == AUDIOPERMISSION) || requestCode == TRIMPERMISSION) && intent != null) {
            // The picked Uri is resolved to a path through the media store DATA column; a null
            // path falls to the improper-file toast at the end.
            Uri selectedVideoUri = intent.getData();
            Log.d(TAG, "selectedVideoUri: " + selectedVideoUri.getPath());
            String selectedVideoPath = getFilePathFromUri(selectedVideoUri);
            if (selectedVideoPath != null) {
                Log.d(TAG, "selectedVideoPath: " + selectedVideoPath);
                // Unlike the registered callback, this path needs ".mp4" in the file path, so a
                // path holding only "video:" is rejected.
                if (!selectedVideoPath.contains(".mp4")) {
                    AppUtils.showToast(MainActivity.this, MainActivity.this.getString(R.string.improper_file_video));
                } else {
                    try {
                        // Below API 30 (R), the first byte is read to confirm the file is not empty.
                        // Zero bytes shows the toast and stops before the trim screen opens. A
                        // read failure inside the inner try is only logged and the flow continues.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            InputStream inputStream = getContentResolver().openInputStream(selectedVideoUri);
                            try {
                                if (inputStream.read() < 0) {
                                    AppUtils.showToast(MainActivity.this, MainActivity.this.getString(R.string.improper_file_video));
                                    return;

                                }
                            } catch (Exception e) {
                                Log.d(TAG, "onActivityResult: " + e.getMessage());
                                e.printStackTrace();
                            } finally {
                                inputStream.close();
                            }
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        AppUtils.showToast(MainActivity.this, MainActivity.this.getString(R.string.improper_file_video));
                        return;
                    }
                    if (selectedVideoPath.contains(".mp4")) {
                        try {
                            // A duration under 10000 ms, for example 7000, marks the pick as a
                            // short video; a failed lookup is printed and the trim screen still
                            // opens.
                            Long duration = getVideoDuration(selectedVideoPath);
                            Log.d(TAG, "onPrepared: duration" + duration);
                            if (duration < 10000) {
                                AppUtils.shortVideoPicked = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The trim screen gets the Uri string, the resolved path and the isAudio
                        // value set when the picker was launched.
                        Intent trimIntent = new Intent(this, TrimActivityCustom.class);
                        trimIntent.putExtra("pathuri", selectedVideoUri.toString());
                        trimIntent.putExtra("path", selectedVideoPath);
                        trimIntent.putExtra("videoOraudio", isAudio);
                        Log.d(TAG, selectedVideoUri.getPath());
                        startActivity(trimIntent);
                    } else {
                        AppUtils.showToast(MainActivity.this, MainActivity.this.getString(R.string.improper_file_video));
                    }
                }
            } else {
                AppUtils.showToast(MainActivity.this, MainActivity.this.getString(R.string.improper_file_video));
            }

        }
        // Coming back from the language screen with RESULT_OK starts a new instance of this
        // activity and finishes this one, so the home screen is built again from onCreate.
        if (resultCode == Activity.RESULT_OK && requestCode == this.returnRequestCode) {
            startActivity(new Intent(MainActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The id is stored before the gate because performAction may run later, from onClosed or
        // the premium callback.
        clickedViewId = view.getId();
        pendingAction = 2;
        performPendingAction();

    }

    //region Ad Logic

    public int pendingAction;
    public long lastClickTime = 0;
    public InterstitialAd interstitialAd;

    /**
     * Routes every user action through the ad rotation before running it. When nextAdType() is 0,
     * the action runs at once. When it is 1, the premium screen opens and activityLauncher's
     * callback runs the action afterwards. When it is 2, the interstitial is shown and onClosed
     * runs the action, or the action runs at once if no interstitial exists. Any other value runs
     * nothing. Purchased users always get the action directly.
     */
    public final void performPendingAction() {
        // The ad type is fetched before the purchase check, so it is read even for purchased
        // users.
        int adType = PrefsManager.getInstance(this).nextAdType();
        if (!PrefsManager.getInstance(this).isAppPurchased()) {
            switch (adType) {
                case 0:
                    performAction(pendingAction);
                    break;
                case 1:
                    activityLauncher.launch(new Intent(MainActivity.this, PremiumActivity.class));
                    break;
                case 2:
                    if (interstitialAd != null) {
                        interstitialAd.showAd();
                    } else {
                        performAction(pendingAction);
                    }
                    break;
                default:
                    break;
            }
        } else {
            performAction(pendingAction);
        }
    }

    //endregion


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection after the activity is destroyed; the runtime is free to
        // ignore it.
        Runtime.getRuntime().gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /*
         * Request code 0 opens the studio when the permission was granted. For request
         * codes 0, 1 and 2 a toast message is shown when the first grantResults entry
         * is missing or not equal to PackageManager.PERMISSION_GRANTED.
         */
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(MainActivity.this, StudioActivity.class));
            } else {

                AppUtils.showToast(this, getString(R.string.permission_deny));
            }
        } else if (requestCode == TRIMPERMISSION && !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            AppUtils.showToast(this, getString(R.string.permission_deny));
        } else if (requestCode == AUDIOPERMISSION && !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            AppUtils.showToast(this, getString(R.string.permission_deny));
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the slider each time the screen returns, since onStop cancelled its timer.
        startSlideshow();
        // Draft scanning starts only when storage read permission is already granted; nothing is
        // requested here.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            DraftManager.getInstance(MainActivity.this).startScanning();
        }

        // Re-enables the buttons that were made unclickable when their screen or picker was
        // launched.
        trimButton.setClickable(true);
        studioButton.setClickable(true);
        extractAudioButton.setClickable(true);
        newProjectButton.setClickable(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops slide changes while the screen is not visible.
        slideTimer.cancel();
    }

    /**
     * Returns a duration in milliseconds, first from the retriever's duration metadata, then, if
     * parsing fails (a missing value makes parseLong throw), by preparing a MediaPlayer on the
     * same path, and 0 if that fails too; callers treat that 0 as a short video, since 0 < 10000.
     */
    public Long getVideoDuration(String path) throws IOException {
        //use one of overloaded setDataSource() functions to set your data source
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // setDataSource sits outside the try, so a path the retriever can't open throws to the
        // caller, where both callers catch and print it.
        mediaMetadataRetriever.setDataSource(path);
        Log.d(TAG, "getDurationOfVideo:Hello " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        long timeInMilliseconds = 0;
        try {
            timeInMilliseconds = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // The retriever is released on both the success path and the fallback path.
            mediaMetadataRetriever.release();
            return timeInMilliseconds;
        } catch (Exception e) {
            mediaMetadataRetriever.release();
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(path);
                mp.prepare();
                int duration = mp.getDuration();
                mp.release();
                return (long) duration;
            } catch (Exception exp) {
                mp.release();
                return 0L;
            }
        }


    }

    /**
     * Resolves a content Uri to a file path by querying its media store DATA column; an
     * IllegalArgumentException from the query or a null cursor yields null, and the first row's
     * value is returned as is, which may itself be null.
     */
    public String getFilePathFromUri(Uri uri) {
        String path = null;

        Log.d(TAG, "getPath: ");
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = MainActivity.this.getContentResolver().query(uri, filePathColumn, null, null, null);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (cursor == null) return null;
        // getColumnIndexOrThrow throws when the provider did not return the DATA column.
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    /**
     * Opens the developer's store listing in any app that handles the link; when none exists the
     * error is only logged.
     */
    public void openMoreApps() {
        try {
            AppUtils.logSelectContent(MainActivity.this, "mainactivity", "moreapp", "click");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }


}
