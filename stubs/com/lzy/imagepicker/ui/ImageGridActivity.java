// Stand-in for lzy imagepicker's ImageGridActivity: lists the device's images through the app's FolderLoader, selects up to the limit, returns them on Done.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contracts.PickedPhotoListener;
import app.imagepicker.FolderLoader;
import app.media.imagepicker.model.ImageFolder;
import app.model.PhotoItem;
import app.ui.adapter.ImagePickerAdapter;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends AppCompatActivity implements FolderLoader.LoadCallback, PickedPhotoListener {
    public static ImageGridActivity current;

    public ImagePicker imagePicker;
    public ImageRecyclerAdapter mRecyclerAdapter;
    public TextView mBtnOk;
    public ArrayList<ImageFolder> mImageFolders;
    public RecyclerView mRecyclerView;
    public View loadingView;
    public ImageFolderAdapter mImageFolderAdapter;
    public ArrayList<PhotoItem> selectedItems = new ArrayList<>();
    public ImagePickerAdapter selectedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        current = this;
        imagePicker = ImagePicker.getInstance();
        imagePicker.mSelectedImages.clear();
        List<ImageItem> images = (List<ImageItem>) getIntent().getSerializableExtra("IMAGES");
        if (images != null) {
            imagePicker.mSelectedImages.addAll(images);
        }
        mBtnOk = findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(v -> {
            setResult(1004, new Intent().putExtra("extra_result_items", new ArrayList<>(imagePicker.mSelectedImages)));
            finish();
        });
        mRecyclerView = findViewById(R.id.recycler);
        loadingView = findViewById(R.id.loading);
        mRecyclerAdapter = new ImageRecyclerAdapter();
        mImageFolderAdapter = new ImageFolderAdapter();
        // A Spinner chooses the folder in this stub, where the library's activity opens a popup
        // list of folders.
        Spinner folders = findViewById(R.id.folders);
        folders.setAdapter(mImageFolderAdapter);
        folders.setOnItemSelectedListener(mImageFolderAdapter);
        RecyclerView selected = findViewById(R.id.recycler_selected);
        selected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new ImagePickerAdapter(selectedItems, this, this);
        selected.setAdapter(selectedAdapter);
        refreshSelected();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new FolderLoader(this, null, this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new FolderLoader(this, null, this);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }

    /** Refreshes the strip of selected images and the Done button from the picker's selection. */
    public static void refreshSelected() {
        ImageGridActivity activity = current;
        if (activity == null) {
            return;
        }
        activity.selectedItems.clear();
        for (int k = 0; k < activity.imagePicker.mSelectedImages.size(); k++) {
            activity.selectedItems.add(new PhotoItem(k, activity.imagePicker.mSelectedImages.get(k).path));
        }
        activity.selectedAdapter.notifyDataSetChanged();
        activity.mBtnOk.setText(activity.getString(R.string.ip_select_complete, activity.imagePicker.getSelectImageCount(), activity.imagePicker.selectLimit));
        activity.mBtnOk.setEnabled(activity.imagePicker.getSelectImageCount() > 0);
    }

    /** A tap on a grid cell selects or unselects its image. */
    public void onImageClick(ImageItem item) {
        // A tap selects or unselects at once in this stub. In the library's activity in
        // multi-select mode, a tap opens the preview screen, and the cell's check box does the
        // selecting.
        if (imagePicker.mSelectedImages.contains(item)) {
            imagePicker.mSelectedImages.remove(item);
        } else if (imagePicker.getSelectImageCount() >= imagePicker.selectLimit) {
            Toast.makeText(this, getString(R.string.ip_select_limit, imagePicker.selectLimit), Toast.LENGTH_SHORT).show();
            return;
        } else {
            imagePicker.mSelectedImages.add(item);
        }
        mRecyclerAdapter.notifyDataSetChanged();
        refreshSelected();
    }

    public class ImageRecyclerAdapter extends RecyclerView.Adapter<ImageRecyclerAdapter.Holder> {
        public List<? extends ImageItem> items = new ArrayList<>();
        public ImageGridActivity listener;

        public void refreshData(List<? extends ImageItem> list) {
            items = list == null ? new ArrayList<ImageItem>() : list;
            notifyDataSetChanged();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final CheckBox check;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_thumb);
                check = itemView.findViewById(R.id.cb_check);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ImageItem item = items.get(position);
            holder.check.setChecked(imagePicker.mSelectedImages.contains(item));
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageClick(item);
                }
            });
            if (imagePicker.imageLoader != null) {
                imagePicker.imageLoader.displayImage(ImageGridActivity.this, item.path, holder.image, 0, 0);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** The folder chooser; picking a folder shows its images in the grid. */
    public class ImageFolderAdapter extends ArrayAdapter<String> implements AdapterView.OnItemSelectedListener {
        public ImageFolderAdapter() {
            super(ImageGridActivity.this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>());
        }

        public void refreshData(List<ImageFolder> folders) {
            clear();
            for (ImageFolder folder : folders) {
                add(folder.name);
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (mImageFolders != null && position < mImageFolders.size()) {
                mRecyclerAdapter.refreshData(mImageFolders.get(position).items);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
