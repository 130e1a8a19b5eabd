/*
 * Lets the user choose photos through the image picker, shows them in a horizontal strip that can
 * be reordered by dragging, and previews the first one in a large image view. Picker results
 * arrive in onActivityResult under request 100. A second result, request 113, replaces the photos
 * with a returned path list. Button clicks go through onClick, which may first show a premium
 * screen or an interstitial ad. The click is stored in clickedView and pendingAction and then
 * replayed through handleAction. The movie button starts MovieActivity with the ordered paths, but
 * only when at least three photos are held.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import app.ui.adapter.SelectedPhotoAdapter;
import app.ads.applovin.InterstitialAd;
import app.model.PhotoItem;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.PhotoAdapterListener;
import app.util.AppUtils;
import app.util.GlideImageLoader;
import app.util.PrefsManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.view.RoundRectView;

import java.io.File;
import java.util.ArrayList;

public class SelectedPhotoActivity extends BaseActivity implements View.OnClickListener, InterstitialAd.AdHelperListener
{

    public FloatingActionButton photo_add_float;
    public LinearLayout movie_add_float;
    public ViewGroup movie_add_layout;
    public RoundRectView ll_recycler;
    public ImageView photo_view;
    public RecyclerView recycler_photo;
    public SelectedPhotoAdapter photoAdapter;
    /**
     * Backing list of the strip adapter, passed to it at construction, so every refill must be
     * followed by notifyDataSetChanged for the strip to match.
     */
    public ArrayList<PhotoItem> list = new ArrayList<>();
    public PhotoItem lastItem;
    /**
     * The last picker result; it is handed back to the picker as "IMAGES" so a new session starts
     * from the current selection.
     */
    public ArrayList<ImageItem> selectedImages = null;
    public PhotoItem photo;
    public RecyclerViewDragDropManager dragDropManager;
    public int mode, pressCount = 1, maxCount = 30;

    /**
     * Path list received from request 113 under the "AFTER" key; null until that result arrives.
     */
    public ArrayList<String> replacedPaths = null;
    public ArrayList<String> paths = new ArrayList<>();
    /**
     * Paths in list order, rebuilt on each movie click and sent to MovieActivity.
     */
    public ArrayList<String> paths_list = new ArrayList<>();
    public ProgressDialog progressDialog;
    public Uri path = null;

    public InterstitialAd adManager = null;
    public ActivityResultLauncher<Intent> premiumLauncher;
    /**
     * Action replayed after an ad or premium screen; handleAction acts only on 2, so the initial 0
     * does nothing.
     */
    public int pendingAction = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_photo);

        // This replaces the default handler for every thread in the process each time onCreate
        // runs. Uncaught exceptions are logged, by thread name and message, then passed on to the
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

        // The callback replays pendingAction whatever the result code, so leaving the premium
        // screen without buying still continues with the click.
        premiumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleAction(pendingAction));

        if (!PrefsManager.getInstance(this).isAppPurchased()) {
            // adManager stays null for purchased users, and onClick then continues without an ad.
            adManager = new InterstitialAd(this, this, PrefsManager.getInstance(this).getSplashInterstitialLov());
        }

        ll_recycler = findViewById(R.id.llRecyclerView);
        movie_add_layout = findViewById(R.id.movie_add_float);
        photo_add_float = findViewById(R.id.photo_add_float);
        movie_add_float = findViewById(R.id.movie_add);
        photo_view = findViewById(R.id.imageViewPhoto);

        photo_add_float.setOnClickListener(this);
        movie_add_float.setOnClickListener(this);
        movie_add_layout.setOnClickListener(this);
        recycler_photo = findViewById(R.id.recyclerPhoto);

        dragDropManager = new RecyclerViewDragDropManager();
        // Dragging starts only on a long press, so a plain swipe still scrolls the strip.
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.setInitiateOnLongPress(true);
        recycler_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new SelectedPhotoAdapter(list, this, new PhotoAdapterListener(this));
        // Stable ids let the drag wrapper keep track of each item while it moves.
        photoAdapter.setHasStableIds(true);

        // The wrapped adapter must be set before attachRecyclerView.
        recycler_photo.setAdapter(dragDropManager.createWrappedAdapter(photoAdapter));
        dragDropManager.attachRecyclerView(recycler_photo);

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.showCamera = true;
        imagePicker.crop = true;
        imagePicker.isSaveRectangle = true;
        // Every picker session gets the full maxCount; the held photos count against it.
        imagePicker.setSelectLimit(maxCount); //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.focusWidth = 800;
        imagePicker.focusHeight = 800;
        imagePicker.outPutX = 1000;
        imagePicker.outPutY = 1000;

        // The picker opens as soon as the screen is created, before the user taps anything.
        addPhoto();
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();
    }

    //Add Photo
    public final void addPhoto()
    {
        if (selectedImages != null) {
            Log.d("@@", "addPhoto: " + selectedImages.size());
        }

        ImagePicker imagePicker = ImagePicker.getInstance();
        // The picker is handed the held photos and counts them, so with maxCount 30 and 12 paths
        // it allows 18 more.
        imagePicker.setSelectLimit(maxCount);

        Intent intent = new Intent(SelectedPhotoActivity.this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selectedImages);
        // Request code 100 is the one onActivityResult matches for picker results.
        startActivityForResult(intent, 100);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        //Photo
        if (resultCode == 1004 && data != null && requestCode == 100) {
            selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (selectedImages != null) {
                // After a selection the empty-state movie_add view is hidden, and the strip and
                // the add-photo button are shown.
                movie_add_float.setVisibility(View.GONE);
                ll_recycler.setVisibility(View.VISIBLE);
                photo_add_float.setVisibility(View.VISIBLE);

                // Both lists are cleared, so the new selection replaces the old one instead of
                // adding to it.
                paths.clear();
                list.clear();

                for (int i = 0; i < selectedImages.size(); i++) {
                    paths.add(selectedImages.get(i).path);
                    // Each PhotoItem gets its index as id, so three picked images get ids 0, 1 and
                    // 2 in picker order.
                    list.add(new PhotoItem(i, paths.get(i)));
                }

                photo = list.get(0);
                // The first photo is previewed from a file Uri built from its path.
                path = Uri.fromFile(new File(photo.path));

                BaseRequestOptions<RequestOptions> photoLoadOptions = new RequestOptions();
                photoLoadOptions.centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp);

                try {
                    RequestBuilder<Drawable> imageRequestBuilder = Glide.with(SelectedPhotoActivity.this).load(path).apply(photoLoadOptions);
                    // Glide first shows a copy at a tenth of full size while the full image loads.
                    imageRequestBuilder.thumbnail(0.1f);
                    imageRequestBuilder.into(photo_view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
        // Replaces every held photo with the returned "AFTER" paths. paths_list is cleared here
        // too, so no list keeps stale entries.
        if (requestCode == 113 && resultCode == 115) {

            replacedPaths = data.getStringArrayListExtra("AFTER");

            paths.clear();
            paths_list.clear();
            list.clear();

            if (replacedPaths != null) {
                paths.addAll(replacedPaths);
                for (int i = 0; i < paths.size(); i++) {
                    list.add(new PhotoItem(i, paths.get(i)));
                }
            }

            photo = list.get(0);
            path = Uri.fromFile(new File(photo.path));

            BaseRequestOptions<RequestOptions> photoLoadOptions = new RequestOptions();
            photoLoadOptions.centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp);

            try {
                RequestBuilder<Drawable> imageRequestBuilder = Glide.with(SelectedPhotoActivity.this).load(path).apply(photoLoadOptions);
                imageRequestBuilder.thumbnail(0.1f);
                imageRequestBuilder.into(photo_view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kept so handleAction can still tell which button was pressed when it runs later, after an ad
     * or the premium screen closes.
     */
    public View clickedView;

    @Override
    public void onClick(View v)
    {
        clickedView = v;
        // The action is stored before any ad or premium screen is shown, so onClosed and the
        // premium callback can replay it later. Only action 2 does anything in handleAction.
        pendingAction = 2;
        // 0: no ad, 1: premium offer, 2: interstitial ad
        int adType = PrefsManager.getInstance(this).nextAdType();
        // Purchased users and ad type 0 go straight to the action.
        if (PrefsManager.getInstance(this).isAppPurchased() || adType == 0) {
            handleAction(pendingAction);
            return;
        }
        if (adType == 1) {
            // The action resumes in the premiumLauncher callback registered in onCreate.
            premiumLauncher.launch(new Intent(this, PremiumActivity.class), null);
            return;
        }
        if (adType != 2) {
            // Any ad type other than 0, 1 or 2 drops the click without running the action.
            return;
        }
        if (adManager != null) {
            // The action resumes in onClosed once the ad is dismissed.
            adManager.showAd();
            return;
        }
        // no ad manager available: continue without an ad
        handleAction(pendingAction);
    }

    public final void handleAction(int action) {
        switch (action) {
            case 2:
                // The ids do not follow the field names. R.id.movie_add_float is the
                // movie_add_layout group, which starts a movie. R.id.movie_add is the
                // movie_add_float layout, which opens the picker.
                switch (clickedView.getId()) {
                    case R.id.movie_add_float:
                        progressDialog = new ProgressDialog(SelectedPhotoActivity.this, R.style.progressBar);
                        progressDialog.setMessage(getString(R.string.com_facebook_loading));
                        final Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_star_5);
                        progressDialog.setIndeterminateDrawable(drawable);
                        progressDialog.setCanceledOnTouchOutside(false);
                        // The dialog is shown before the photo count is checked. It is dismissed
                        // right away when there are too few photos, and otherwise in onStop once
                        // MovieActivity covers this screen.
                        progressDialog.show();

                        pressCount = pressCount + 1;

                        photoAdapter.notifyDataSetChanged();
                        paths_list.clear();
                        // The paths come from list rather than from paths, so the order sent is
                        // whatever order list holds at click time.
                        for (int i = 0; i < list.size(); i++) {
                            paths_list.add(list.get(i).path);
                        }

                        photoAdapter.notifyDataSetChanged();
                        // With 2 photos a toast asks for more; with 3 or more MovieActivity
                        // starts.
                        if (paths_list.size() < 3) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AppUtils.showToast(SelectedPhotoActivity.this, getString(R.string.more_than_3_photos));
                        } else {
                            Intent i = new Intent(SelectedPhotoActivity.this, MovieActivity.class);
                            Bundle b = new Bundle();
                            // MovieActivity receives the ordered paths under the "PHOTO" key.
                            b.putStringArrayList("PHOTO", paths_list);
                            i.putExtras(b);
                            startActivity(i);
                        }
                        break;
                    case R.id.photo_add_float:
                        addPhoto();
                        break;
                    case R.id.movie_add:
                        addPhoto();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClosed() {
        // Called when the interstitial closes; it runs the click that was held back for the ad.
        handleAction(pendingAction);
    }

    @Override
    public void onStop()
    {
        // Dismissing here keeps the loading dialog from outliving the screen once MovieActivity
        // takes over.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Only a request that the runtime collect garbage; it may be ignored.
        Runtime.getRuntime().gc();
    }
}
