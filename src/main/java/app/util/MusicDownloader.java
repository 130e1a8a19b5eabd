/*
 * Copies fifteen bundled raw audio tracks into Asset/music under the output folder, naming each
 * file by its position, from "0.m4r" to "14.m4r". One shared instance holds an application context
 * for reading the raw resources. downloadMusic records how many entries the folder holds in the
 * static musicCount, then copies each track through copyRawResource, which never overwrites an
 * existing file. A failed listing sets musicCount to -1 and skips copying.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;


import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MusicDownloader {
    public Context context;
    public String logTag = MusicDownloader.class.getSimpleName();
    public static MusicDownloader instance = null;
    /**
     * Starts at 0 and keeps its previous value when the folder has just been created; -1 after a
     * failed listing.
     */
    public static int musicCount;

    public MusicDownloader(Activity activity) {
        // The application context is kept, so the object holds no reference to the activity
        // itself.
        this.context = activity.getApplicationContext();
    }

    /**
     * The first caller's application context is kept for the lifetime of the singleton; later
     * arguments are ignored.
     */
    public static MusicDownloader getInstance(Activity activity) {
        if (instance == null) {
            instance = new MusicDownloader(activity);
        }
        return instance;
    }


    public void downloadMusic() {

        File musicdirectory = new File(AppUtils.getVideoDirectory() + "/Asset/" +"music" + "/");
        if (musicdirectory.exists()) {
            try {
                Log.d(logTag, "downloadingMusicFiles:2 ");
                // The count of existing files is kept; every missing track is copied below.
                musicCount = musicdirectory.listFiles().length;

            } catch (Exception e) {
                e.printStackTrace();
                // -1 turns off the copy loop below.
                musicCount = -1;
            }
        } else {
            if (musicdirectory.mkdirs()) {
                Log.d(logTag, "downloadingMusicFiles: Music File Directory Created3 ");
            }
        }


        Log.d(logTag, "downloadingMusicFiles: Music File Directory Created3a ");

        // The index sets the file name: musicLink[3] is written as "3.m4r", so reordering the
        // entries renames the tracks on disk.
        Integer[] musicLink = new Integer[15];
        musicLink[0] = R.raw.beach;
        musicLink[1] = R.raw.easy_go;
        musicLink[2] = R.raw.christmas;
        musicLink[3] = R.raw.ahappy_thee;
        musicLink[4] = R.raw.athis_is_life;
        musicLink[5] = R.raw.friend;
        musicLink[6] = R.raw.good_time;
        musicLink[7] = R.raw.happy;
        musicLink[8] = R.raw.love;
        musicLink[9] = R.raw.movie;
        musicLink[10] = R.raw.summer;
        musicLink[11] = R.raw.music_new;
        musicLink[12] = R.raw.travel;
        musicLink[13] = R.raw.positive;
        musicLink[14] = R.raw.one_second_min;

        String path = AppUtils.getVideoDirectory() + "/Asset/" +"music"+ "/";
        File folder = new File(path);
        if (!folder.exists()) {
            // Copies need the folder to exist, so it is created here when it still does not.
            folder.mkdirs();
        }

        // Copy the tracks whose files are missing
        if (musicCount!=-1) {
            for (int k = 0; k < musicLink.length; k++) {
                try {
                    // A track is copied only when Helpers.isNetworkConnected returns true for the context.
                    if (Helpers.isNetworkConnected(context)) {
                        String name = k + ".m4r";
                        // path already ends in "/" and File.separator adds another; java.io.File
                        // collapses the doubled separator.
                        copyRawResource(musicLink[k] , path + File.separator + name);
                        Log.d(logTag, "downloadingMusicFiles:4 ");
                    } else {
                        Log.d(logTag, "downloadingMusicFiles: 554");
                    }
                } catch (IOException e) {
                    Log.d(logTag, "downloadingMusicFiles: 23eroor");
                    e.printStackTrace();
                }
            }
        }
        Log.d(logTag, "downloadingMusicFiles: music_count"+musicCount);

    }


    public final void copyRawResource(int resId, String outputPath) throws IOException {
        // An existing target is never overwritten, so reruns do not copy the same track twice; a
        // failed copy deletes its partial file, so a rerun copies it again.
        if (new File(outputPath).exists()) return;

        byte[] buffer = new byte[1024];
        int count = 0;

        // try-with-resources closes both streams, also when the copy fails.
        try (InputStream inputStream = context.getResources().openRawResource(resId);
             FileOutputStream fileOutputStream = new FileOutputStream(outputPath)) {
            // read returns -1 at end of stream; the loop also stops if a read returns 0.
            while ((count = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            new File(outputPath).delete();
            throw e;
        }
    }






}
