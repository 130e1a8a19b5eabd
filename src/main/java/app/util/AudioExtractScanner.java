/*
 * Rebuilds DraftManager's shared audio list from the AudioExtract folder under rootDir, doing the
 * file work on whatever thread runs it and swapping the list contents on the main thread. A file
 * is left out when its duration rounds down to zero seconds, which includes files whose duration
 * DraftManager cannot read.
 */
package app.util;

import android.util.Log;

import app.model.AudioFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class AudioExtractScanner implements Runnable {
    public final DraftManager owner;
    public final File rootDir;

    public AudioExtractScanner(DraftManager owner, File rootDir) {
        this.owner = owner;
        this.rootDir = rootDir;
    }

    @Override
    public void run() {
        File folder = new File(rootDir.getPath() + "/AudioExtract/");
        if (!folder.exists()) {
            folder.mkdir();
        }

        int fileCount = 0;
        // The count covers every entry in the folder, subfolders included; when it equals the
        // current list size the scan is skipped.
        fileCount += Objects.requireNonNull(folder.listFiles()).length;

        if (fileCount == owner.audios.size()) {
            return;
        }

        ArrayList<AudioFile> found = new ArrayList<>();
        Log.d("studioActivity", "3");

        Log.d("studioActivity", "4");
        for (File f : Objects.requireNonNull(folder.listFiles())) {
            if (f.isFile()) {
                String fileName = f.getName();
                long videoDurationInMillis = owner.getVideoDurationMs(f.getPath());
                int[] durationMinutesAndSeconds = owner.toMinutesAndSeconds(videoDurationInMillis);
                // Anything under 1000 ms becomes 0:00 and is skipped, as is a 0 returned for an
                // unreadable file.
                if (durationMinutesAndSeconds[0] != 0 || durationMinutesAndSeconds[1] != 0) {
                    found.add(new AudioFile(f.getName(), f.getPath(), durationMinutesAndSeconds[0], durationMinutesAndSeconds[1]));
                }
            }
        }
        // The shared list is refilled on the main thread, where the UI reads it.
        DraftManager.activity.runOnUiThread(() -> {
            owner.audios.clear();
            owner.audios.addAll(found);
        });
    }
}
