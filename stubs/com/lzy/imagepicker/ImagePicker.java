// Stand-in for lzy imagepicker's ImagePicker: the shared picker settings and the current selection.
package com.lzy.imagepicker;

import app.media.imagepicker.model.ImageFolder;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

public class ImagePicker {
    private static ImagePicker instance;

    /** showCamera, crop, saveRectangle */
    public boolean n, a, f;
    /** focus width/height, output width/height */
    public int d, c_4, k, l;
    /** selection limit */
    public int m = 9;
    /** the selected images, in the order they were picked */
    public ArrayList<ImageItem> i = new ArrayList<>();
    /** the scanned folders */
    public ArrayList<ImageFolder> g;
    public c.i.a.f.a_2 imageLoader;
    public CropImageView.Style style = CropImageView.Style.RECTANGLE;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(c.i.a.f.a_2 imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setSelectLimit(int limit) {
        m = limit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    /** Number of selected images. */
    public int d() {
        return i.size();
    }
}
