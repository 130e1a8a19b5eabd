// Stand-in for lzy imagepicker's ImagePicker: the shared picker settings and the current selection.
package com.lzy.imagepicker;

import app.media.imagepicker.model.ImageFolder;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

public class ImagePicker {
    private static ImagePicker instance;

    /** showCamera, crop, saveRectangle */
    public boolean showCamera, crop, isSaveRectangle;
    /** focus width/height, output width/height */
    public int focusWidth, focusHeight, outPutX, outPutY;
    /** selection limit */
    public int selectLimit = 9;
    /** the selected images, in the order they were picked */
    public ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
    /** the scanned folders */
    public ArrayList<ImageFolder> mImageFolders;
    public ImageLoader imageLoader;
    public CropImageView.Style style = CropImageView.Style.RECTANGLE;

    public static ImagePicker getInstance() {
        // There is no lock here, unlike the library's getInstance, which creates the instance
        // under a class lock.
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    /** Number of selected images. */
    public int getSelectImageCount() {
        return mSelectedImages.size();
    }
}
