/*
 * Static helpers shared across screens: Firebase Analytics select-content events, choice of a
 * public output folder by SDK level, stream reading, locale-switched contexts, a single on-screen
 * toast, and capture of the process's original uncaught-exception handler. The captured handler
 * and the current toast sit in static fields, so every caller shares them.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class AppUtils {

    public static boolean savingInProgress;
    public static boolean shortVideoPicked;

    /**
     * The latest toast, kept so the next showToast call can cancel it and only one shows at a
     * time.
     */
    public static Toast toast;

    public static boolean systemHandlerKept;
    public static Thread.UncaughtExceptionHandler systemHandler;

    /**
     * The default uncaught-exception handler from before the first screen set its own. Each
     * screen calls this before it sets its handler, which logs a crash and passes it on here.
     */
    public static Thread.UncaughtExceptionHandler systemHandler() {
        // Captured only on the first call; later calls, made after a screen has set its own
        // default handler, still get the original one rather than that screen's handler.
        if (!systemHandlerKept) {
            systemHandler = Thread.getDefaultUncaughtExceptionHandler();
            systemHandlerKept = true;
        }
        return systemHandler;
    }

    public static void logSelectContent(Context context, String name, String id, String type) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle itemBundle = new Bundle();
        // The three values fill the standard parameters of the SELECT_CONTENT event logged below.
        itemBundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        itemBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        itemBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, itemBundle);

    }

    public static String getVideoDirectory() {
        File file;
        // Above Android 10, that is API 30 and later, output goes to the public Downloads folder;
        // Android 10 and earlier use Movies.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
        } else {
            file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)));
        }
        return file.getPath();
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 1024;
        byte[] buf = new byte[bufLen];
        int readLen;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Each read returns at most 1024 bytes until -1 marks the end; a 2500-byte stream takes at
        // least three reads. The stream is not closed here, so the caller closes it.
        while ((readLen = inputStream.read(buf)) != -1)
            outputStream.write(buf, 0, readLen);

        return outputStream.toByteArray();
    }

    public static Context withLocale(Context con, String lang) {
        Locale locale = new Locale(lang);
        // This also changes the process-wide default locale, not only the returned context.
        Locale.setDefault(locale);

        final Resources resources = con.getResources();
        final Configuration configuration = resources.getConfiguration();

        // On API 24 and later the locale lives in the newly created context, which callers must
        // use; earlier versions update the given resources in place and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            return con.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return con;
        }
    }

    public static void showToast(Context context, String text) {
        try {
            try {
                // Cancelling the previous toast keeps messages from queueing up behind each other.
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }

                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.show();

            } catch (WindowManager.BadTokenException e) {
                Log.d("TAG", "bad token Exception" + e);
            }
        } catch (Exception e) {
            Log.d("TAG", "bad token Exception" + e);
        }
    }

}
