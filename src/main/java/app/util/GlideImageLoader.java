/*
 * Image loader for the picker library that hands local file paths to Glide; the thumbnail method
 * shows a default image while loading and on error. Width and height are ignored, so Glide sizes
 * each image to its target ImageView. Any exception thrown while building the request is printed
 * and the view is left as it was.
 */
package app.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity context, String filepath, ImageView imageView, int width, int height) {
        try {
            RequestManager
                    requestManager = Glide.with(context);
            // The path becomes a file Uri, so it must point to a local file.
            RequestBuilder<Drawable> request = requestManager.load(Uri.fromFile(new File(filepath)));
            request.placeholder(R.drawable.ic_default_image);
            RequestBuilder<Drawable> errorRequest = request.error(R.drawable.ic_default_image);
            // ALL keeps both the original source data and the decoded results in the disk cache.
            errorRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            errorRequest.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayImagePreview(Activity context, String filepath, ImageView imageView, int width, int height) {
        try {
            RequestManager
                    requestManager = Glide.with(context);
            RequestBuilder<Drawable> request = requestManager.load(Uri.fromFile(new File(filepath)));
            // Unlike displayImage, this method sets no placeholder or error image.
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
