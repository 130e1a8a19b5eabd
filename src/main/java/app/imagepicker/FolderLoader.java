/*
 * Queries the device's external image table through a CursorLoader, newest first by date added,
 * then groups the rows on a background AsyncTask by each file's parent directory and puts an
 * all-images folder in front. Loader id 0 reads every image; id 1 keeps only rows whose file path
 * contains a "path" string passed in the Bundle. Each finished load publishes the folder list to
 * the ImagePicker singleton. The first finished load also fills and sets up the grid activity's
 * views. The folder list is a field that loadImages adds to on every load.
 */
package app.imagepicker;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;

import app.media.imagepicker.model.ImageFolder;
import app.media.imagepicker.model.MediaItem;
import app.media.imagepicker.view.GridSpacingDecoration;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Columns are read by index into this array, so the order matters: index 1 is the file path
     * used for filtering and grouping, and index 6 is the date used for sorting.
     */
    public final String[] projection = {"_display_name", "_data", "_size", "width", "height", "mime_type", "date_added"};
    public FragmentActivity activity;
    public LoadCallback callback;

    /**
     * All scanned folders with the images inside them
     */
    public ArrayList<ImageFolder> folders = new ArrayList<>();

    /**
     * Creating the loader starts the scan at once; id 0 is the unfiltered query built in onCreateLoader.
     */
    public FolderLoader(FragmentActivity activity, String path, LoadCallback callback) {
        this.activity = activity;
        // onPostExecute casts this callback to ImageGridActivity, so any other LoadCallback
        // implementation fails there with a ClassCastException.
        this.callback = callback;

        // Start loading all images
        activity.getSupportLoaderManager().initLoader(0, null, this);
    }

    /**
     * loadImages runs in doInBackground, off the main thread; the views are changed only in
     * onPostExecute, which runs on the main thread.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        public Cursor cursor;

        public LoadImagesTask(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public Void doInBackground(Void... unused) {
            try {
                // Any exception, such as a missing column, is caught and dropped, so folders keeps
                // whatever was grouped before it.
                loadImages(cursor);
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            super.onPostExecute(param);
            // This runs on every load, even when needsRefresh is false and the grid is left alone.
            ImagePicker.getInstance().mImageFolders = folders;
            ImageGridActivity gridActivity = (ImageGridActivity) callback;
            // The grid is set up once per loader, on its first load.
            if (needsRefresh) {
                gridActivity.mImageFolders = folders;
                gridActivity.imagePicker.mImageFolders = folders;
                // With no folders the adapter is given null, not an empty list.
                if (folders.size() == 0) {
                    gridActivity.mRecyclerAdapter.refreshData(null);
                } else {
                    // Index 0 is the all-images folder, because loadImages puts it in front
                    // whenever at least one file was kept, so the grid first shows every image.
                    gridActivity.mRecyclerAdapter.refreshData(folders.get(0).items);
                    String message;
                    if (isCancelled()) {
                        message = "Cancel:";
                    } else {
                        Log.d("ImageGrid", "noT Canceled:");
                        cancel(true);
                        message = "noT Canceled:" + isCancelled();
                    }
                    Log.d("ImageGrid", message);
                }
                gridActivity.mRecyclerAdapter.listener = gridActivity;
                gridActivity.mRecyclerView.setLayoutManager(new GridLayoutManager(gridActivity, 3));
                // The 2dp gap is converted to pixels using the screen density; at density 3.0 it
                // becomes 6 px, and the int cast drops any fraction.
                gridActivity.mRecyclerView.addItemDecoration(new GridSpacingDecoration(3,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, gridActivity.getResources().getDisplayMetrics()), false));
                gridActivity.mRecyclerView.setAdapter(gridActivity.mRecyclerAdapter);
                gridActivity.loadingView.setVisibility(View.GONE);
                gridActivity.mImageFolderAdapter.refreshData(folders);
                // Once this is false, later loads only update ImagePicker's folder list, so the
                // layout manager and spacing decoration are not added a second time.
                needsRefresh = false;
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        if (id == 0) {
            cursorLoader = new CursorLoader(
                    activity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    projection[6] + " DESC");
        }
        if (id == 1) {
            // Id 1 needs a Bundle with a "path" string. LIKE with wildcards on both sides matches
            // any file path containing the text, so "DCIM" matches
            // "/storage/emulated/0/DCIM/Camera/a.jpg". The text is passed as a bound argument, not
            // built into the SQL.
            String path = args.getString("path");
            cursorLoader = new CursorLoader(
                    activity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    projection[1] + " like ?",
                    new String[]{"%" + path + "%"},
                    projection[6] + " DESC");
        }
        return cursorLoader;
    }

    // Whether the grid still has to be set up when loading finishes
    public boolean needsRefresh = true;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        new LoadImagesTask(data).execute();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public void loadImages(Cursor data) {
        ArrayList<MediaItem> mediaItems = new ArrayList<>();

        // Checking isClosed before each moveToNext stops reading once the loader has closed the
        // cursor.
        while (!data.isClosed() && data.moveToNext()) {
            // Query parameters
            String name = data.getString(data.getColumnIndexOrThrow(projection[0]));
            String path = data.getString(data.getColumnIndexOrThrow(projection[1]));
            File f = new File(path);
            // Rows whose file is missing or zero bytes long are skipped and end up in no folder.
            if (f.exists() && f.length() > 0) {
                long size = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                int width = data.getInt(data.getColumnIndexOrThrow(projection[3]));
                int height = data.getInt(data.getColumnIndexOrThrow(projection[4]));
                String mimeType = data.getString(data.getColumnIndexOrThrow(projection[5]));
                long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[6]));

                // create an image item and add to list
                MediaItem imageItem = new MediaItem();
                imageItem.name = name;
                imageItem.path = path;
                imageItem.size = size;
                imageItem.width = width;
                imageItem.height = height;
                imageItem.mimeType = mimeType;
                imageItem.addTime = dateTime;
                mediaItems.add(imageItem);

                // compute folder from the item
                File file = new File(imageItem.path);
                File parentFile = file.getParentFile();
                // A fresh ImageFolder is built for each row only to look it up, so matching
                // depends on ImageFolder's equals. Rows come newest first, so the first image
                // found in a directory, which becomes its cover, is its newest.
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.name = parentFile.getName();
                imageFolder.path = parentFile.getAbsolutePath();
                if (!folders.contains(imageFolder)) {
                    ArrayList<MediaItem> imageItems = new ArrayList<>();
                    imageItems.add(imageItem);
                    imageFolder.cover = imageItem;
                    imageFolder.items = imageItems;
                    folders.add(imageFolder);
                } else {
                    // indexOf scans the whole list, so the grouping work grows with the number of
                    // folders for every row.
                    folders.get(folders.indexOf(imageFolder)).items.add(imageItem);
                }
            }

        }

        // add "All images" folder
        if (data.getCount() > 0 && mediaItems.size() > 0) {
            // add "All images" at the first position
            ImageFolder allImagesFolder = new ImageFolder();
            // This folder holds every kept item in cursor order, with the newest as its cover; "/"
            // is only its path value, not a query filter.
            allImagesFolder.name = activity.getResources().getString(R.string.ip_all_images);
            allImagesFolder.path = "/";
            allImagesFolder.cover = mediaItems.get(0);
            allImagesFolder.items = mediaItems;
            folders.add(0, allImagesFolder);
        }
    }

    /**
     * The interface has no methods.
     */
    public interface LoadCallback {}
}
