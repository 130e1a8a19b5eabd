/*
 * Preview and export screen for a slideshow built from photo paths passed in the launching intent
 * under "PHOTO". onCreate builds five editing tabs whose fragments call back into this activity,
 * wires a GL texture renderer into a PhotoMoviePlayer and prepares the first movie. Ratio and
 * music changes go through prepareMovie, which stops the player, rebuilds movieConfig from the
 * current effectType and duration, and restarts playback once preparation reports back; filter
 * changes only swap the renderer's filter. A click is stored in clickedId and pendingAction and
 * may wait behind a premium screen or an interstitial before performAction runs it. Saving builds
 * a separate movie and renderer, configures a GLMovieRecorder and hands the result to
 * ExportCallback.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.util.Helpers;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.tabs.TabLayout;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.model.PhotoData;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.model.SimplePhotoData;
import com.hw.photomovie.moviefilter.CameoMovieFilter;
import com.hw.photomovie.moviefilter.GrayMovieFilter;
import com.hw.photomovie.moviefilter.IMovieFilter;
import com.hw.photomovie.moviefilter.KuwaharaMovieFilter;
import com.hw.photomovie.moviefilter.LutMovieFilter;
import com.hw.photomovie.moviefilter.SnowMovieFilter;
import com.hw.photomovie.music.MusicPlayer;
import com.hw.photomovie.record.FirstSegmentPreparedListener;
import com.hw.photomovie.record.GLMovieRecorder;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.render.GLTextureMovieRender;
import com.hw.photomovie.render.GLTextureView;
import com.hw.photomovie.render.MovieRenderer;
import com.hw.photomovie.segment.MovieSegment;
import com.hw.photomovie.timer.IMovieTimer;
import com.hw.photomovie.timer.MovieTimer;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import app.ui.adapter.TabPagerAdapter;
import app.ads.applovin.BannerAd;
import app.ads.applovin.BannerAdLoader;
import app.ads.applovin.InterstitialAd;
import app.video.dialog.DiscardConfirmDialog;
import app.movie.ui.MovieDurationFragment;
import app.movie.ui.MovieFilterFragment;
import app.movie.ui.MovieMusicFragment;
import app.movie.ui.MovieRatioFragment;
import app.movie.ui.TransferFragment;
import app.model.FilterItem;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ExportCallback;
import app.ui.handlers.PlayerPreparedListener;
import app.util.AppUtils;
import app.util.MusicDownloader;
import app.util.PrefsManager;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.view.PlayPauseView;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.view.radioview.RatioFrameLayout;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.view.ratio.RatioHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Besides the button listener, the activity is the callback target for the movie timer, each of
 * the five editing fragments and the interstitial ad, so their events all land in the fields
 * below.
 */
public class MovieActivity extends BaseActivity implements View.OnClickListener, IMovieTimer.MovieListener, MovieFilterFragment.FilterSelectionCallback, TransferFragment.Callback, MovieMusicFragment.MusicCallback, MovieDurationFragment.DurationCallback, MovieRatioFragment.RatioCallback, InterstitialAd.AdHelperListener {

    public static final String TAG = MovieActivity.class.getSimpleName();
    /**
     * Static, so the photo list outlives this instance and is shared with anything else that reads
     * it; it is filled from the intent in onCreate and written back into the saved state.
     */
    public static ArrayList<String> imagePaths;

    public PlayPauseView playPauseView;
    public ImageView btnBack;
    public ImageView btnFinish;
    public ImageView premiumButton;
    public LottieAnimationView savingAnim;
    public LinearLayout adbLayout;
    public LinearLayout samplePlaceHolder;
    public LinearLayout banLovLayout;
    public TextView txtSavingMovie;
    public RelativeLayout adsHolderView;
    public NativeAdLayout fbLayout;
    public TabLayout tabLayout;
    public ViewGroup controlContainer;
    public ViewGroup savingLayout;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView savingText;

    public ProgressDialog progressDialog;
    /**
     * Set once an export starts in performAction; while it is true, onResume leaves the preview
     * player paused.
     */
    public boolean isSaving = false;

    /**
     * Filled from musicPath only at export time when a music URI is set, and handed to the
     * recorder only when non-empty, so an unset value gives a video without audio.
     */
    public String audioPath = null;
    public ViewPager viewPager;
    public RatioFrameLayout ratioContainer;
    public GLTextureView glTexture;

    public PhotoMoviePlayer player;
    public PhotoMovie movieConfig;
    public GLSurfaceMovieRenderer renderer;

    /**
     * Passed to Helpers.buildMovie on every rebuild, both for preview and for export, and stored
     * in the saved state.
     */
    public int duration = 2000;

    /**
     * Source the preview loads its music from; prepareMovie loads music only when this is
     * non-null.
     */
    public Uri musicUri;
    /**
     * File path of the current music, used as the export audio track; it may differ from musicUri
     * when a picked document cannot be resolved to a path.
     */
    public String musicPath = null;
    /**
     * Set in onCreate before setMusicByIndex runs, since every bundled track path is built from
     * it.
     */
    public String musicDir = null;

    /**
     * Created during field initialisation, so it posts to the looper of the thread that constructs
     * the activity; it schedules the auto-hide of the playback controls.
     */
    public Handler handler = new Handler();
    /**
     * While true, onMovieUpdate leaves the seek bar and time label untouched.
     */
    public boolean userSeeking = false;
    public PhotoMovieType effectType = PhotoMovieType.GRADIENT;
    /**
     * Fades the control bar to alpha 0 and then removes it from layout; because alpha stays at 0
     * afterwards, the show path must reset alpha as well as visibility.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            controlContainer.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    controlContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
    };

    /**
     * View id of the last clicked control, read later by performAction, possibly after an ad or
     * premium screen closes.
     */
    public int clickedId = 0;
    /**
     * Stays null when there is no network or the app is purchased, which makes onClick run the
     * action directly instead of waiting for an ad.
     */
    public InterstitialAd interstitialAd = null;

    @Override
    public void onMovieResumed() {
    }

    /**
     * Called when the interstitial closes; it replays the click that was held back while the ad
     * was shown.
     */
    @Override
    public void onClosed() {
        performAction(pendingAction);
    }

    /**
     * Progress arrives in milliseconds and is rounded to whole seconds to match the seek bar
     * maximum set in prepareMovie; for example, 2600 ms gives 2.6 and then 3.
     */
    @Override
    public void onMovieUpdate(int progress) {
        if (!userSeeking) {
            int currentTime = Math.round(progress * 1.0f / 1000);
            seekBar.setProgress(currentTime);
            currentTimeText.setText(Helpers.formatSeconds(currentTime));
        }
    }

    @Override
    public void onMovieEnd() {
    }

    @Override
    public void onMovieStarted() {
        Log.d(TAG, "onMovieStarted");
    }

    /**
     * Maps a track index to a bundled file in musicDir and sets both the URI and the path to it;
     * index 0 picks "14.m4r", 1 picks "0.m4r", and so on as listed. Indexes outside 0 to 14 leave
     * both fields unchanged.
     */
    public final void setMusicByIndex(int musicId) {
        switch (musicId) {
            case 0:
                musicUri = Uri.parse(musicDir + File.separator + "14.m4r");
                musicPath = musicDir + File.separator + "14.m4r";
                break;
            case 1:
                musicUri = Uri.parse(musicDir + File.separator + "0.m4r");
                musicPath = musicDir + File.separator + "0.m4r";
                break;
            case 2:
                musicUri = Uri.parse(musicDir + File.separator + "1.m4r");
                musicPath = musicDir + File.separator + "1.m4r";
                break;
            case 3:
                musicUri = Uri.parse(musicDir + File.separator + "4.m4r");
                musicPath = musicDir + File.separator + "4.m4r";
                break;
            case 4:
                musicUri = Uri.parse(musicDir + File.separator + "7.m4r");
                musicPath = musicDir + File.separator + "7.m4r";
                break;
            case 5:
                musicUri = Uri.parse(musicDir + File.separator + "6.m4r");
                musicPath = musicDir + File.separator + "6.m4r";
                break;
            case 6:
                musicUri = Uri.parse(musicDir + File.separator + "2.m4r");
                musicPath = musicDir + File.separator + "2.m4r";
                break;
            case 7:
                musicUri = Uri.parse(musicDir + File.separator + "8.m4r");
                musicPath = musicDir + File.separator + "8.m4r";
                break;
            case 8:
                musicUri = Uri.parse(musicDir + File.separator + "3.m4r");
                musicPath = musicDir + File.separator + "3.m4r";
                break;
            case 9:
                musicUri = Uri.parse(musicDir + File.separator + "5.m4r");
                musicPath = musicDir + File.separator + "5.m4r";
                break;
            case 10:
                musicUri = Uri.parse(musicDir + File.separator + "9.m4r");
                musicPath = musicDir + File.separator + "9.m4r";
                break;
            case 11:
                musicUri = Uri.parse(musicDir + File.separator + "10.m4r");
                musicPath = musicDir + File.separator + "10.m4r";
                break;
            case 12:
                musicUri = Uri.parse(musicDir + File.separator + "11.m4r");
                musicPath = musicDir + File.separator + "11.m4r";
                break;
            case 13:
                musicUri = Uri.parse(musicDir + File.separator + "12.m4r");
                musicPath = musicDir + File.separator + "12.m4r";
                break;
            case 14:
                musicUri = Uri.parse(musicDir + File.separator + "13.m4r");
                musicPath = musicDir + File.separator + "13.m4r";
                break;
        }
    }

    /**
     * Order matters here: views are found before any listener or adapter uses them, the player is
     * created and wired to the renderer before the photos are turned into slides, and musicDir is
     * set before the saved track index is applied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uncaught exceptions on any thread are logged, then passed on to the handler the system
        // had set.
        final Thread.UncaughtExceptionHandler systemHandler = AppUtils.systemHandler();
        Thread.UncaughtExceptionHandler unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e("EXCEPTION_IN_THREAD", thread.getName() + " : " + ex.getMessage());
                if (systemHandler != null) {
                    systemHandler.uncaughtException(thread, ex);
                }
            }
        };
        // Runs after the handler object is built but before the handler is installed, so only the
        // layout and window setup sit between them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        // Keeps the display on for as long as this window shows, covering long previews and
        // exports.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Installs the logging handler for every thread in the process, not only this activity's.
        Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler);
        txtSavingMovie = findViewById(R.id.txt_saving_movie);
        adsHolderView = findViewById(R.id.ads_holder_view);
        savingAnim = findViewById(R.id.saving_anim);
        ratioContainer = findViewById(R.id.videoContainer);
        glTexture = findViewById(R.id.gl_texture);
        playPauseView = findViewById(R.id.btn_play_pause);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnFinish = findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this);
        premiumButton = findViewById(R.id.premiumButton);
        premiumButton.setOnClickListener(this);
        glTexture.setOnClickListener(this);

        viewPager = findViewById(R.id.viewpagerMovie);
        // Fragments are added in tab order: filter, transfer, music, duration, ratio. The getTabAt
        // indexes 0 to 4 below rely on this order and on setupWithViewPager creating one tab per
        // page.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        MovieFilterFragment movieFilterFragment = new MovieFilterFragment();
        String filterTitle = getString(R.string.str_filter);
        adapter.fragments.add(movieFilterFragment);
        adapter.titles.add(filterTitle);
        movieFilterFragment.listener = this;
        TransferFragment movieTransferFragment = new TransferFragment();
        String transferTitle = getString(R.string.str_transfer);
        adapter.fragments.add(movieTransferFragment);
        adapter.titles.add(transferTitle);
        movieTransferFragment.callback = this;
        MovieMusicFragment movieMusicFragment = new MovieMusicFragment();
        String musicTitle = getString(R.string.str_music);
        adapter.fragments.add(movieMusicFragment);
        adapter.titles.add(musicTitle);
        movieMusicFragment.host = this;
        MovieDurationFragment movieDurationFragment = new MovieDurationFragment();
        String durationTitle = getString(R.string.str_duration);
        adapter.fragments.add(movieDurationFragment);
        adapter.titles.add(durationTitle);
        movieDurationFragment.callback = this;
        MovieRatioFragment movieRatioFragment = new MovieRatioFragment();
        String ratioTitle = getString(R.string.str_ratio);
        adapter.fragments.add(movieRatioFragment);
        adapter.titles.add(ratioTitle);
        movieRatioFragment.listener = this;

        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tablayoutMovie);
        tabLayout.setupWithViewPager(viewPager);
        // Each tab replaces the default view with an inflated label carrying its icon above the
        // text.
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getString(R.string.str_filter));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_movie_filter, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getString(R.string.str_transfer));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_movie_transfer, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getString(R.string.str_music));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_movie_music, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);
        TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabFour.setText(getString(R.string.str_duration));
        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_duration_movie, 0, 0);
        tabLayout.getTabAt(3).setCustomView(tabFour);
        TextView tabFive = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabFive.setText(getString(R.string.str_ratio));
        tabFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_aspect_ratio, 0, 0);
        tabLayout.getTabAt(4).setCustomView(tabFive);

        // Small screens get scrollable tabs
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            int mode = TabLayout.MODE_SCROLLABLE;
            tabLayout.setTabMode(mode);
        }
        // Unselected tabs use the dimmer color and the selected tab uses plain white.
        tabLayout.setTabTextColors(getResources().getColor(R.color.un_selected_white), getResources().getColor(R.color.white));

        // Playback starts automatically after preparation, so the button starts in its playing
        // state.
        playPauseView.setPlaying(true);
        controlContainer = findViewById(R.id.control_container);
        seekBar = findViewById(R.id.sb_control);
        currentTimeText = findViewById(R.id.tv_control_current_time);
        totalTimeText = findViewById(R.id.tv_control_total_time);
        // Returning true consumes every touch, so the seek bar only shows progress and cannot be
        // dragged.
        seekBar.setOnTouchListener(MovieActivity::ignoreTouch);
        savingLayout = findViewById(R.id.saving_layout);
        savingText = findViewById(R.id.tv_saving);
        samplePlaceHolder = findViewById(R.id.sample_place_holder_nav);
        fbLayout = findViewById(R.id.fb_Layout_movie);
        banLovLayout = findViewById(R.id.banLovLayout);
        adbLayout = findViewById(R.id.adb_Layout_movie);
        // Any earlier hide is removed before a new one is scheduled, so only one is pending and
        // the controls fade 3.5 seconds after the screen opens.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3500);

        // Music download and ad loading happen only with a network connection, and the ads only
        // for users who have not purchased.
        if (Helpers.isNetworkConnected(this)) {
            MusicDownloader.getInstance(this).downloadMusic();
            if (!PrefsManager.getInstance(this).isAppPurchased()) {
                new BannerAdLoader(this, banLovLayout, PrefsManager.getInstance(this).getDashboardBannerLov());
                new BannerAd(this, fbLayout, PrefsManager.getInstance(this).getSplashNativeLov());
                interstitialAd = new InterstitialAd(this, this, PrefsManager.getInstance(this).getSplashInterstitialLov());
            }
        }


        // Shown while the movie prepares and dismissed by the prepared or error callbacks in
        // prepareMovie.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.ic_emoji_star_5));
        // The button drives the player directly; the player field must already be set, which
        // happens further down in this method before any user tap.
        playPauseView.setPlayPauseListener(new PlayPauseView.PlayPauseListener() {
            @Override
            public void play() {
                player.start();
            }

            @Override
            public void pause() {
                player.pause();
            }
        });

        // The activity expects extras with a "PHOTO" string list; the list is dereferenced right
        // away, so launching without it fails here.
        Bundle bundle = getIntent().getExtras();
        imagePaths = bundle.getStringArrayList("PHOTO");
        ArrayList<String> list = imagePaths;

        for (int i = 0; i < list.size(); i++) {
            Log.d(TAG, "onCreate: listOfImages" + list.get(i));
        }
        // Bundled tracks live under the video directory in "Asset/music/".
        musicDir = AppUtils.getVideoDirectory() + "/Asset/music/";

        // Runs regardless of network state, unlike the call inside the connectivity check above.
        MusicDownloader.getInstance(this).downloadMusic();
        // Saved track index with default 0; onDestroy writes 0 back, so a new session starts from
        // the first track.
        int i = Helpers.getDefaultFile().getInt("value_music", 0);

        setMusicByIndex(i);

        // The renderer draws into the on-screen texture view and is shared with the player below
        // and, as a source, with the export renderer.
        renderer = new GLTextureMovieRender(glTexture);
        player = new PhotoMoviePlayer(getApplicationContext());
        MovieRenderer movieRenderer = renderer;
        player.mMovieRenderer = movieRenderer;
        if (movieRenderer != null) {
            // The player has no movie yet at this point, so this link is made only if one already
            // exists.
            PhotoMovie movie = player.mPhotoMovie;
            if (movie != null) {
                movie.mMovieRenderer = movieRenderer;
                movieRenderer.setPhotoMovie(movie);
            }
        }

        player.mMovieListener = this;
        player.mLoop = true;
        // A temporary prepared listener; prepareMovie replaces it before the first preparation
        // finishes.
        player.mOnPreparedListener = new PlayerPreparedListener(this);
        ArrayList<PhotoData> photos = new ArrayList<>(list.size());

        // Each photo path becomes one slide, created with state 2 (a local file).
        for (String s : list) {
            photos.add(new SimplePhotoData(this, s, 2));
        }

        // The source keeps the slide order of the incoming paths and is reused by every later
        // rebuild through movieConfig.mPhotoSource.
        PhotoSource photoSource = new PhotoSource(photos);
        if (player == null) {
            movieConfig = Helpers.buildMovie(photoSource, effectType, duration);
            player.setDataSource(movieConfig);
            player.prepare();
        } else {
            // The first preparation uses GRADIENT, the same value effectType starts with.
            prepareMovie(photoSource, PhotoMovieType.GRADIENT);
        }
    }

    /**
     * Rebuilds and restarts the preview: it sets the play button to playing, shows the progress
     * dialog, stops the player, builds a new movie from the given photos with the current
     * duration, and installs a prepared listener that starts playback. Preparation is started from
     * the music loader's completion callback, so the dialog stays up until the player reports
     * prepared or an error.
     */
    public void prepareMovie(PhotoSource photoSource, PhotoMovieType effectType) {

        if (!playPauseView.playing) {
            playPauseView.setPlaying(true);
            playPauseView.getPlayPauseAnim().start();
        }


        progressDialog.show();
        player.stop();
        movieConfig = Helpers.buildMovie(photoSource, effectType, duration);

        player.setDataSource(movieConfig);
        player.mOnPreparedListener = new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PhotoMoviePlayer moviePlayer, int current, int total) {
                Log.d("onPrepare", "onPrepared " + total);

                // Preparation can finish off the main thread, and the views below may only be
                // touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        player.start();
                        // Converts the movie length to whole seconds by integer division; for
                        // example, 10999 ms gives 10, which becomes the seek bar maximum and the
                        // total time label.
                        int time = movieConfig.mMovieDuration / 1000;
                        totalTimeText.setText(Helpers.formatSeconds(time));
                        seekBar.setMax(time);
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                });

            }

            @Override
            public void onError(PhotoMoviePlayer moviePlayer) {

                // On failure the dialog closes but playback is not started, so the preview stays
                // stopped until the next rebuild.
                if (progressDialog != null) progressDialog.dismiss();

                Log.d("onPrepare", "onPrepare onError");
            }

            @Override
            public void onPreparing(PhotoMoviePlayer moviePlayer, float value) {
                Log.d("onPrepare", "onPreparing " + value);
            }
        };
        if (musicUri != null) {
            if (progressDialog != null) progressDialog.show();
            MusicPlayer musicPlayer = player.mMusicPlayer;
            // Preparing only after the music has loaded means the movie starts with its soundtrack
            // already available.
            musicPlayer.onMusicLoadedListener = () -> player.prepare();
            musicPlayer.new LoadMusicTask(this, musicUri).execute();
        }
    }


    @Override
    public void onMoviedPaused() {
    }


    /**
     * Chooses a filter by the ordinal of the item's type: 1 to 4 give the effect filters, and 5 to
     * 18 give lookup-table types A to N, so ordinal 5 gives A and 18 gives N. Ordinal 0 and any
     * other value set no filter. The swap happens under the renderer's mSetFilterLock and takes
     * effect without rebuilding the movie.
     */
    public void applyFilter(FilterItem filterItem) {
        IMovieFilter filter;
        switch (filterItem.type.ordinal()) {
            case 1:
                filter = new CameoMovieFilter();
                break;
            case 2:
                filter = new GrayMovieFilter();
                break;
            case 3:
                filter = new KuwaharaMovieFilter();
                break;
            case 4:
                filter = new SnowMovieFilter();
                break;
            case 5:
                filter = new LutMovieFilter(LutMovieFilter.LutType.A);
                break;
            case 6:
                filter = new LutMovieFilter(LutMovieFilter.LutType.B);
                break;
            case 7:
                filter = new LutMovieFilter(LutMovieFilter.LutType.C);
                break;
            case 8:
                filter = new LutMovieFilter(LutMovieFilter.LutType.D);
                break;
            case 9:
                filter = new LutMovieFilter(LutMovieFilter.LutType.E);
                break;
            case 10:
                filter = new LutMovieFilter(LutMovieFilter.LutType.F);
                break;
            case 11:
                filter = new LutMovieFilter(LutMovieFilter.LutType.G);
                break;
            case 12:
                filter = new LutMovieFilter(LutMovieFilter.LutType.H);
                break;
            case 13:
                filter = new LutMovieFilter(LutMovieFilter.LutType.I);
                break;
            case 14:
                filter = new LutMovieFilter(LutMovieFilter.LutType.J);
                break;
            case 15:
                filter = new LutMovieFilter(LutMovieFilter.LutType.K);
                break;
            case 16:
                filter = new LutMovieFilter(LutMovieFilter.LutType.L);
                break;
            case 17:
                filter = new LutMovieFilter(LutMovieFilter.LutType.M);
                break;
            case 18:
                filter = new LutMovieFilter(LutMovieFilter.LutType.N);
                break;
            default:
                filter = null;
                break;
        }
        synchronized (renderer.mSetFilterLock) {
            renderer.mMovieFilter = filter;
        }
    }

    // Ratio codes: 916 = 9:16, 169 = 16:9, 43 = 4:3, 34 = 3:4, 11 = 1:1
    public void applyRatio(int ratio) {

        // Each recognised code sets the container's aspect ratio and then rebuilds the movie so
        // playback restarts with the new frame; an unknown code changes nothing.
        if (ratio == 916) {
            ratioContainer.setRatio(RatioHelper.fromValue(1), 9f, 16f);

            prepareMovie(movieConfig.mPhotoSource, effectType);
        } else if (ratio == 169) {
            ratioContainer.setRatio(RatioHelper.fromValue(1), 16f, 9f);
            prepareMovie(movieConfig.mPhotoSource, effectType);
        } else if (ratio == 43) {
            ratioContainer.setRatio(RatioHelper.fromValue(1), 4f, 3f);
            prepareMovie(movieConfig.mPhotoSource, effectType);
        } else if (ratio == 34) {
            ratioContainer.setRatio(RatioHelper.fromValue(1), 3f, 4f);
            prepareMovie(movieConfig.mPhotoSource, effectType);
        } else if (ratio == 11) {
            ratioContainer.setRatio(RatioHelper.fromValue(1), 1f, 1f);
            prepareMovie(movieConfig.mPhotoSource, effectType);
        }
    }

    /**
     * Stops the player and detaches the activity from both the player and its timer, so no
     * progress or prepared callbacks reach the activity after release.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.pause();
            player.mMovieListener = null;
            player.mOnPreparedListener = null;
            IMovieTimer timer = player.mMovieTimer;
            player.stop();
            if (timer != null) {
                ((MovieTimer) timer).mMovieListener = null;
            }
            player.mMovieTimer = null;
        }
    }


    /**
     * Re-enables the finish button, which performAction disables at the start of an export, and
     * resumes the preview unless a save is running.
     */
    @Override
    public void onResume() {
        super.onResume();
        btnFinish.setClickable(true);
        if (!isSaving) {
            if (player != null) player.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Playback stops whenever the screen is hidden; onResume starts it again.
     */
    @Override
    public void onStop() {
        if (player != null) {
            player.stop();
        }
        super.onStop();
    }

    /**
     * Resets the saved music, filter and transfer choices to 0 so the next session starts from
     * defaults, then releases the player and clears the process-wide saving flag.
     */
    @Override
    public void onDestroy() {
        Helpers.getDefaultFile().sharedPreferences.edit().putInt("value_music", 0).apply();
        Helpers.getDefaultFile().sharedPreferences.edit().putInt("value_filter", 0).apply();
        Helpers.getDefaultFile().sharedPreferences.edit().putInt("value_transfer", 0).apply();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        releasePlayer();
        Runtime.getRuntime().gc();
        AppUtils.savingInProgress = false;
        super.onDestroy();
    }

    /**
     * createVideoFile creates the output folders as a side effect and returns a new time-stamped
     * name on each call, so this stored path is not the one a later export will use.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("listOfImages", imagePaths);
        outState.putString("musicPath", musicPath);
        outState.putString("initVideoFile", createVideoFile().getAbsolutePath());
        outState.putInt("duration", duration);
    }


    /**
     * Builds the output file inside "VideoMaker/Studio" under the video directory and creates the
     * folders if needed. If the folder still does not exist, it falls back to the app cache
     * directory. The name is "Video_Maker_" followed by a 14-digit timestamp down to the second,
     * so two calls in the same second give the same name.
     */
    public final File createVideoFile() {
        File file = new File(AppUtils.getVideoDirectory(), "/VideoMaker/");
        if (!file.exists()) {
            if (file.mkdir()) {
                Log.d(TAG, "initVideoFile: mkdir");
            }
        }

        File mediaStorageDir = new File(file.getPath() + "/Studio/");
        if (!mediaStorageDir.exists()) {
            if (mediaStorageDir.mkdirs()) {
                Log.d(TAG, "initVideoFile: mkdir");
            }
        }

        if (!mediaStorageDir.exists()) {
            mediaStorageDir = getCacheDir();
        }

        return new File(mediaStorageDir, String.format("Video_Maker_%s.mp4",  new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis())));
    }

    /**
     * Pauses the preview first. During an export it only releases the player and shows a notice;
     * otherwise it sets RESULT_OK and asks the user to confirm leaving through the discard dialog.
     */
    @Override
    public void onBackPressed() {
        if (player != null) {
            playPauseView.setPlaying(false);
            playPauseView.getPlayPauseAnim().end();
            player.pause();
        }
        if (AppUtils.savingInProgress) {
            releasePlayer();
            AppUtils.showToast(this, getString(R.string.saving_in_progress));
        } else {
            setResult(RESULT_OK);
            DiscardConfirmDialog localExitDialog = new DiscardConfirmDialog(MovieActivity.this);
            localExitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            localExitDialog.show();
        }
    }

    /**
     * Action code stored by onClick; performAction acts only on 2.
     */
    public int pendingAction = 0;

    /**
     * Stores the click, then asks PrefsManager which ad to show. Type 1 opens the premium screen
     * and premiumLauncher replays the click on return. Type 2 shows the interstitial if one
     * exists, and onClosed replays the click. Type 0, or type 2 without an ad, runs the action
     * now. Any other type drops the click. Purchased users skip the ad step.
     */
    @Override
    public void onClick(View v) {
        clickedId = v.getId();
        pendingAction = 2;

        int adsType = PrefsManager.getInstance(this).nextAdType();
        if (!PrefsManager.getInstance(this).isAppPurchased())
            switch (adsType) {
                case 1:
                    premiumLauncher.launch(new Intent(this, PremiumActivity.class), null);
                    return;
                case 2:
                    if (interstitialAd != null) {
                        interstitialAd.showAd();
                        return;
                    }
                    break;
                case 0:
                    break;
                default:
                    return;
            }
        performAction(pendingAction);
    }

    /**
     * Dispatches on clickedId: back, save, premium, or a tap on the preview that brings the
     * controls back.
     */
    public final void performAction(int action) {
        if (action == 2) {
            if (clickedId == R.id.btnBack) {
                this.onBackPressed();
                AppUtils.logSelectContent(this, "movie_activity", "back_btn", "click");
            } else if (clickedId == R.id.btnFinish) {
                // Disabling the button and setting both saving flags blocks a second export and
                // stops onResume and onBackPressed from treating the screen as idle.
                btnFinish.setClickable(false);
                isSaving = true;
                AppUtils.savingInProgress = true;
                if (player != null) {
                    player.pause();
                }

                AppUtils.logSelectContent(this, "movie_activity", "save_video", "click");

                // The saving overlay covers the screen; for non-purchased users with a connection,
                // the saving text is replaced by an ad.
                savingLayout.setVisibility(View.VISIBLE);
                if (savingLayout.getVisibility() == View.VISIBLE) {
                    if (Helpers.isNetworkConnected(this) && !PrefsManager.getInstance(this).isAppPurchased()) {
                        txtSavingMovie.setVisibility(View.GONE);
                        adsHolderView.setVisibility(View.VISIBLE);
                        new BannerAd(this, fbLayout, PrefsManager.getInstance(this).getSplashNativeLov());
                    }
                }
                savingText.setText(getString(R.string.str_saving_video) + "...");

                System.currentTimeMillis();

                GLMovieRecorder recorder = new GLMovieRecorder(this);
                File fileOut = createVideoFile();
                Log.i(TAG, "saveVideo initVideoFile");

                // The export uses the on-screen texture size, so the video has the same aspect
                // ratio as the chosen preview frame.
                int width = glTexture.getWidth();
                int height = glTexture.getHeight();

                // Larger surfaces are encoded at a higher bitrate
                int bitrateLevel = glTexture.getWidth() * glTexture.getHeight();
                // The threshold is a pixel count: 1080 by 1920 is 2,073,600 pixels, which gives
                // 8,000,000, while 720 by 1280 is 921,600 pixels, which keeps 4,000,000.
                int bitrate = 4000000;
                if (bitrateLevel > 1500000) {
                    bitrate = 8000000;
                }
                String absolutePath = fileOut.getAbsolutePath();
                recorder.mWidth = width;
                recorder.mHeight = height;
                recorder.mBitRate = bitrate;
                // Output is set to 30 frames per second, with an I-frame every second.
                recorder.mFrameRate = 30;
                recorder.mIFrameInterval = 1;
                recorder.mOutputPath = absolutePath;
                // Marks the output as configured; the check just below throws if this flag is
                // false.
                recorder.mInited = true;

                // The export gets its own movie and renderer built from the same photos, effect
                // and duration, so recording does not share segments with the preview player.
                PhotoMovie config = Helpers.buildMovie(movieConfig.mPhotoSource, effectType, duration);
                GLSurfaceMovieRenderer exportRenderer = new GLSurfaceMovieRenderer(renderer);
                exportRenderer.setPhotoMovie(config);

                if (musicUri != null) {
                    audioPath = musicPath;
                } else {
                    Log.d(TAG, "saveVideo: null Music File");
                }

                // With no music selected, or a picked file whose path could not be resolved,
                // audioPath stays empty and the recorder gets no audio track.
                if (!TextUtils.isEmpty(audioPath)) {
                    recorder.mAudioPath = audioPath;

                }

                recorder.mGLSurfaceMovieRenderer = exportRenderer;
                Log.i(TAG, "saveVideo setDataSource");

                // Receives the recorder's outcome together with the target file.
                ExportCallback exportCallback = new ExportCallback(this, fileOut, recorder);

                if (!recorder.mInited) {
                    throw new RuntimeException("please configOutput first.");
                }
                if (recorder.mGLSurfaceMovieRenderer == null) {
                    throw new RuntimeException("please setDataSource first.");
                }

                // Frames are encoded on the recorder's own looper thread; the first segment drives
                // the export and reports to the callback.
                Handler handler = new Handler(recorder.mRecordThread.getLooper());
                // Assumes the export movie has at least one segment, which needs a non-empty photo
                // list.
                MovieSegment firstSegment = recorder.mGLSurfaceMovieRenderer.mPhotoMovie.mMovieSegments.get(0);
                firstSegment.mOnSegmentPrepareListener = new FirstSegmentPreparedListener(recorder, firstSegment, handler, exportCallback);
                // Preparing the first segment starts the export; its listener carries on on the
                // recorder thread.
                firstSegment.prepare();

            } else if (clickedId == R.id.premiumButton) {
                startActivity(new Intent(this, PremiumActivity.class));
                AppUtils.logSelectContent(this, "movie_activity", "premium_button", "click");
            } else if (clickedId == R.id.gl_texture) {

                // A tap on the preview cancels any pending hide, makes the controls fully visible
                // again and schedules a new fade after 3.5 seconds.
                handler.removeCallbacks(hideRunnable);
                controlContainer.setAlpha(1f);
                controlContainer.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 3500);
            }

        }
    }


    /**
     * Touch listener for the seek bar; it consumes every event so the bar cannot be moved by hand.
     */
    public static boolean ignoreTouch(View v, MotionEvent event) {
        return true;
    }


    /**
     * Handles the audio picker result for request code 234. It reads the item's data-column path
     * and accepts the file only if that path contains ".mp3" and the stream is not empty. It then
     * switches the preview to the picked URI and resolves a file path for export from the kind of
     * document URI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 234) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Log.d(TAG, "getPath: ");
            String path = null;
            Cursor cursor;
            try {
                // Some providers reject the projection with IllegalArgumentException; that is
                // treated the same as having no cursor.
                cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            } catch (IllegalArgumentException ex) {
                cursor = null;
            }
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Only the first row is read; a picked item gives one row. With no data column or
                // no row the path stays null, which shows the notice.
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            if (path != null) {
                Log.d("Audio", "selectedImagePath: " + path);
                if (path.contains(".mp3")) {
                    try {
                        // Reads the whole stream only to reject empty or unreadable files before
                        // the music is switched.
                        byte[] inputData = AppUtils.readAllBytes(getContentResolver().openInputStream(data.getData()));
                        if (inputData.length == 0) {
                            AppUtils.showToast(MovieActivity.this, getString(R.string.improper_file_audio));
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        AppUtils.showToast(MovieActivity.this, getString(R.string.improper_file_audio));
                        return;
                    }
                    // Sets musicUri and rebuilds the preview, so the path resolution below works
                    // on the newly picked URI.
                    setMusic(data.getData());

                    String selectedImagePath = null;
                    if (DocumentsContract.isDocumentUri(this, musicUri)) {
                        // External-storage document ids look like "primary:Music/a.mp3"; for the
                        // primary volume this gives the external storage root plus "/Music/a.mp3".
                        // Other volumes leave the path null.
                        if ("com.android.externalstorage.documents".
                                equals(musicUri.getAuthority())) {
                            String docId = DocumentsContract.getDocumentId(musicUri);
                            String[] split = docId.split(":");
                            String type = split[0];
                            if ("primary".equalsIgnoreCase(type)) {
                                selectedImagePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                            }
                        } else if ("com.android.providers.downloads.documents".
                                equals(musicUri.getAuthority())) {
                            // For downloads, the display name is first tried as a file directly
                            // under the Download folder.
                            Cursor nameCursor = null;
                            final String column = "_display_name";
                            final String[] projection = {column};
                            try {
                                nameCursor = this.getContentResolver().query(musicUri, projection, null, null,
                                        null);
                                if (nameCursor != null && nameCursor.moveToFirst()) {
                                    final int column_index = nameCursor.getColumnIndexOrThrow(column);
                                    String name = nameCursor.getString(column_index);
                                    if (name != null) {
                                        selectedImagePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + name;
                                    }
                                }
                            } finally {
                                if (nameCursor != null) {
                                    nameCursor.close();
                                }
                            }
                            // Fallback by document id: a "raw:" id is a file path and is used when
                            // that file exists; otherwise the id is parsed as a number and looked
                            // up in the public downloads table.
                            if (selectedImagePath == null) {
                                String id = DocumentsContract.getDocumentId(musicUri);
                                if (id.startsWith("raw:")) {
                                    id = id.replaceFirst("raw:", "");
                                    File file = new File(id);
                                    if (file.exists()) {
                                        selectedImagePath = id;
                                    } else {
                                        final Uri contentUri = ContentUris.withAppendedId(
                                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                                        selectedImagePath = Helpers.getDataColumn(this, contentUri, null, null);
                                    }
                                } else {
                                    final Uri contentUri = ContentUris.withAppendedId(
                                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                                    selectedImagePath = Helpers.getDataColumn(this, contentUri, null, null);
                                }
                            }
                        } else if ("com.android.providers.media.documents".
                                equals(musicUri.getAuthority())) {
                            // Media document ids look like "audio:42"; the prefix picks the image,
                            // video or audio table, and the number is matched against _id. An
                            // unknown prefix leaves the table URI null.
                            String docId = DocumentsContract.getDocumentId(musicUri);
                            String[] split = docId.split(":");
                            String type = split[0];
                            Uri contentUri = null;
                            if ("image".equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }
                            final String selection = "_id=?";
                            final String[] selectionArgs = new String[]{split[1]};
                            selectedImagePath = Helpers.getDataColumn(this, contentUri, selection, selectionArgs);
                        }
                    } else if ("content".equalsIgnoreCase(musicUri.getScheme())) {
                        // Plain content URIs are looked up through their own data column, and file
                        // URIs give their path directly.
                        selectedImagePath = Helpers.getDataColumn(this, musicUri, null, null);
                    } else if ("file".equalsIgnoreCase(musicUri.getScheme())) {
                        selectedImagePath = musicUri.getPath();
                    }
                    // May be null when nothing resolved; the preview still plays the picked URI,
                    // but the export then has no audio path.
                    musicPath = selectedImagePath;

                } else {
                    AppUtils.showToast(MovieActivity.this, getString(R.string.improper_file_audio));
                }

            } else {
                // With no readable path, the play button is set back to playing before the notice
                // is shown.
                if (!playPauseView.playing) {
                    playPauseView.setPlaying(true);
                    playPauseView.getPlayPauseAnim().start();
                }
                AppUtils.showToast(MovieActivity.this, getString(R.string.improper_file_audio));
            }

        }

    }

    /**
     * Replaces the music source and rebuilds the movie so it loads the new track; movieConfig must
     * already exist, which onCreate ensures.
     */
    public void setMusic(Uri uri) {

        Log.d(TAG, "setMusic: uri" + uri.getPath());
        musicUri = uri;
        prepareMovie(movieConfig.mPhotoSource, effectType);
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts. The
     * premium screen's result is ignored, and the held-back click is run whatever the user did
     * there.
     */
    public ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    performAction(pendingAction);
                }
            });


}
