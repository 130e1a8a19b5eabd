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

import app.contracts.Shareable;
import app.imagepicker.FolderLoader;
import app.media.imagepicker.model.ImageFolder;
import app.model.PhotoItem;
import app.ui.adapter.ImagePickerAdapter;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends AppCompatActivity implements FolderLoader.LoadCallback, Shareable {
    public static ImageGridActivity current;

    public ImagePicker b_4;
    public GridAdapter e;
    public TextView j;
    public ArrayList<ImageFolder> m;
    public RecyclerView r;
    public View t;
    public FolderAdapter d;
    public ArrayList<PhotoItem> selectedItems = new ArrayList<>();
    public ImagePickerAdapter selectedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        current = this;
        b_4 = ImagePicker.getInstance();
        b_4.i.clear();
        List<ImageItem> images = (List<ImageItem>) getIntent().getSerializableExtra("IMAGES");
        if (images != null) {
            b_4.i.addAll(images);
        }
        j = findViewById(R.id.btn_ok);
        j.setOnClickListener(v -> {
            setResult(1004, new Intent().putExtra("extra_result_items", new ArrayList<>(b_4.i)));
            finish();
        });
        r = findViewById(R.id.recycler);
        t = findViewById(R.id.loading);
        e = new GridAdapter();
        d = new FolderAdapter();
        Spinner folders = findViewById(R.id.folders);
        folders.setAdapter(d);
        folders.setOnItemSelectedListener(d);
        RecyclerView selected = findViewById(R.id.recycler_selected);
        selected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new ImagePickerAdapter(selectedItems, this, this);
        selected.setAdapter(selectedAdapter);
        s();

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
    public static void s() {
        ImageGridActivity activity = current;
        if (activity == null) {
            return;
        }
        activity.selectedItems.clear();
        for (int k = 0; k < activity.b_4.i.size(); k++) {
            activity.selectedItems.add(new PhotoItem(k, activity.b_4.i.get(k).path));
        }
        activity.selectedAdapter.notifyDataSetChanged();
        activity.j.setText(activity.getString(R.string.ip_select_complete, activity.b_4.d(), activity.b_4.m));
        activity.j.setEnabled(activity.b_4.d() > 0);
    }

    /** A tap on a grid cell selects or unselects its image. */
    public void onImageClick(ImageItem item) {
        if (b_4.i.contains(item)) {
            b_4.i.remove(item);
        } else if (b_4.d() >= b_4.m) {
            Toast.makeText(this, getString(R.string.ip_select_limit, b_4.m), Toast.LENGTH_SHORT).show();
            return;
        } else {
            b_4.i.add(item);
        }
        e.notifyDataSetChanged();
        s();
    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
        public List<? extends ImageItem> items = new ArrayList<>();
        public ImageGridActivity i;

        public void J(List<? extends ImageItem> list) {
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
            holder.check.setChecked(b_4.i.contains(item));
            holder.itemView.setOnClickListener(v -> {
                if (i != null) {
                    i.onImageClick(item);
                }
            });
            if (b_4.imageLoader != null) {
                b_4.imageLoader.b(ImageGridActivity.this, item.path, holder.image, 0, 0);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** The folder chooser; picking a folder shows its images in the grid. */
    public class FolderAdapter extends ArrayAdapter<String> implements AdapterView.OnItemSelectedListener {
        public FolderAdapter() {
            super(ImageGridActivity.this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>());
        }

        public void a(List<ImageFolder> folders) {
            clear();
            for (ImageFolder folder : folders) {
                add(folder.name);
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (m != null && position < m.size()) {
                e.J(m.get(position).items);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
