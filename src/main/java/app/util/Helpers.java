package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;
import com.hw.photomovie.model.PhotoData;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.segment.MovieSegment;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.prefs.PreferenceStore;
import com.preference.PreferenceCreator;

/**
 * The app's shared static helpers: the default preference file, network state, time text, file
 * copy, permission dialog, MP4 reading, the slideshow and small list helpers.
 */
public class Helpers {
    public static Context appContext;
    public static PreferenceCreator defaultFile;

    /* Keeps the application context and builds the default preference file over it. */
    public static void initPreferences(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultFile == null || appContext != app) {
            appContext = app;
            PreferenceStore.instance = new PreferenceStore(app);
            defaultFile = new PreferenceCreator(app.getPackageName() + "_preferences", PreferenceStore.instance.preferences);
        }
    }

    public static PreferenceCreator getDefaultFile() {
        return defaultFile;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openUrl(String url, Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /* Seconds as mm:ss. */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static List<String> asList(String[] items) {
        return Arrays.asList(items);
    }

    /* The _data column of the first matching row, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /* With overwrite set, the output replaces the source file and is removed; true when it did. */
    public static boolean overwriteSource(boolean overwrite, File output, File source) throws IOException {
        if (!overwrite) {
            return false;
        }
        try (InputStream in = new FileInputStream(output); OutputStream out = new FileOutputStream(source)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
        output.delete();
        return true;
    }

    /* Reads an MP4 into mp4parser's Movie. */
    public static Movie readMovie(DataSource source) throws IOException {
        return MovieCreator.build(source);
    }

    /* A permission was permanently denied: offers the app's settings page. */
    public static void showPermissionSettingsDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.base_permission_title)
                .setMessage(R.string.base_permission_message)
                .setPositiveButton(R.string.base_settings, (dialog, which) -> {
                    dialog.cancel();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, 101);
                })
                .setNegativeButton(R.string.base_cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    /* False when the context is an Activity that is finishing or destroyed. */
    public static boolean isContextAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static String joinPaths(List<String> items) {
        return TextUtils.join("@@@", items);
    }

    /* Builds the slideshow: one segment a photo, each msPerSlide long; RANDOM picks a transition per slide. */
    public static PhotoMovie buildMovie(PhotoSource source, PhotoMovieType type, int msPerSlide) {
        List<MovieSegment> segments = new ArrayList<>();
        PhotoMovieType[] types = PhotoMovieType.values();
        Random random = new Random();
        for (PhotoData photo : source.photos) {
            PhotoMovieType segmentType = type != PhotoMovieType.RANDOM ? type : types[1 + random.nextInt(types.length - 1)];
            segments.add(new MovieSegment(photo, segmentType, msPerSlide));
        }
        return new PhotoMovie(source, segments);
    }
}
