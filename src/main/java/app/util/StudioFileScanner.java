package app.util;

import android.util.Log;

import app.model.VideoItem;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Rebuilds owner.videos from the Studio and Trim folders under rootDir. It scans on whatever
 * thread runs it and refills the list on the main thread.
 */
public class StudioFileScanner implements Runnable {
    public final DraftManager owner;
    public final File rootDir;

    public StudioFileScanner(DraftManager owner, File rootDir) {
        this.owner = owner;
        this.rootDir = rootDir;
    }

    @Override
    public void run() {
        File trimFolder = new File(rootDir.getPath() + "/Trim/");
        if (!trimFolder.exists()) {
            trimFolder.mkdir();
        }

        File studioFolder = new File(rootDir.getPath() + "/Studio/");
        if (!studioFolder.exists()) {
            studioFolder.mkdir();
        }

        int fileCount = 0;
        // listFiles returns null if the folder could not be created or read; requireNonNull turns
        // that into an exception on this thread.
        fileCount += Objects.requireNonNull(studioFolder.listFiles()).length;
        fileCount += Objects.requireNonNull(trimFolder.listFiles()).length;


        // The file count is only a staleness check; files skipped for zero duration keep the sizes
        // unequal, so a rescan follows every time.
        if (fileCount == owner.videos.size()) {
            return;
        }

        ArrayList<VideoItem> found = new ArrayList<>();

        for (File f : Objects.requireNonNull(studioFolder.listFiles())) {
            if (f.isFile()) {
                String fileName = f.getName();
                long videoDurationInMillis = owner.getVideoDurationMs(f.getPath());
                int[] durationMinutesAndSeconds = owner.toMinutesAndSeconds(videoDurationInMillis);
                // Files under one second long round to 0:00 and are left out.
                if (durationMinutesAndSeconds[0] != 0 || durationMinutesAndSeconds[1] != 0) {
                    found.add(new VideoItem(f.getName(), f.getPath(), durationMinutesAndSeconds[0], durationMinutesAndSeconds[1]));
                    Log.d("file", fileName);
                }
            }
        }

        Log.d("studioActivity", "2 ");

        for (File f : trimFolder.listFiles()) {
            int fileLength;

            try {
                // The whole file is read just to test that it is not empty; that read costs memory
                // proportional to the file size.
                try (FileInputStream in = new FileInputStream(f)) {
                    byte[] bytes = AppUtils.readAllBytes(in);
                    fileLength = bytes.length;
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            if (fileLength == 0) {
                continue;
            }

            if (f.isFile()) {

                long videoDurationInMillis = owner.getVideoDurationMs(f.getPath());
                int[] durationMinutesAndSeconds = owner.toMinutesAndSeconds(videoDurationInMillis);
                Log.d("StudioActivity", "getName: " + f.getName());
                if (durationMinutesAndSeconds[0] != 0 || durationMinutesAndSeconds[1] != 0) {
                    found.add(new VideoItem(f.getName(), f.getPath(), durationMinutesAndSeconds[0], durationMinutesAndSeconds[1]));
                }
            }
        }
        // The shared list is refilled on the main thread, where the UI reads it.
        DraftManager.activity.runOnUiThread(() -> {
            owner.videos.clear();
            owner.videos.addAll(found);
        });
    }
}
