/*
 * Process-wide singleton holding the app's shared lists of output videos, extracted audio and
 * drafts. getInstance stores the calling activity statically; the constructor, the draft
 * observer's lifecycle owner and the scanners' main-thread handoff all use it, and refreshDrafts
 * casts it to AppCompatActivity. startScanning fills videos and audios on background threads,
 * while refreshDrafts observes the draft table and rebuilds drafts from whatever rows
 * onDraftsLoaded last stored in draftHolder.
 */
package app.util;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.model.AudioFile;
import app.model.DraftHolder;
import app.model.DraftItem;
import app.model.VideoItem;
import draft.image.db.DraftImage;
import draft.image.db.DraftRepository;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DraftManager {
    public static Activity activity;
    public static DraftManager instance = null;

    public String logTag = DraftManager.class.getSimpleName();

    /**
     * The number of database deliveries since the last refreshDrafts call.
     */
    public int counter = 0;

    public final DraftHolder draftHolder;
    public final DraftRepository repository;

    public final ArrayList<VideoItem> videos;
    public final ArrayList<AudioFile> audios;
    public final ArrayList<DraftItem> drafts;

    public void startScanning() {
        File file = new File(AppUtils.getVideoDirectory() + "/VideoMaker/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Both scanners work under the VideoMaker folder of the output directory; they run
        // concurrently and each swaps only its own list on the main thread.
        new Thread(new StudioFileScanner(this, file)).start();

        File folder = new File(String.valueOf(AppUtils.getVideoDirectory()));
        file = new File(folder.getPath() + "/VideoMaker/");
        new Thread(new AudioExtractScanner(this, file)).start();

        refreshDrafts();
    }

    public void loadAudios() {
        new Thread(new AudioExtractScanner(this, new File(AppUtils.getVideoDirectory() + "/VideoMaker/"))).start();
    }

    public void onDraftsLoaded(List<DraftImage> draftEntities) {
        counter += 1;
        // Only caches the rows; the drafts list is rebuilt from them on the next refreshDrafts
        // call.
        draftHolder.setDraftEntities(draftEntities);
    }

    public void refreshDrafts() {
        counter = 0;
        drafts.clear();
        // The observer from an earlier call for this activity is removed, so one callback stays.
        repository.getAllDrafts().removeObservers((AppCompatActivity) activity);
        repository.getAllDrafts().observe((AppCompatActivity) activity, this::onDraftsLoaded);

        Log.d(logTag, "updateDraftVideoModel: counter" + counter);
        // The holder stays null until the first delivery, so before that drafts stays empty.
        if (draftHolder.getDraftEntities() != null) {
            // drafts was just cleared, so this returns early only when the cached row list is
            // empty.
            if (draftHolder.getDraftEntities().size() == drafts.size()) {
                return;
            }
            drafts.clear();
            for (int j = 0; j < draftHolder.getDraftEntities().size(); j++) {
                Log.d(logTag, "getStudioModel: " + draftHolder.getDraftEntities().size());
                String images = draftHolder.getDraftEntities().get(j).getImages();
                // The display name comes from the first image: "/p/IMG_7.jpg@@@/p/b.jpg" gives
                // "IMG_7.jpg", and splitting on a literal dot (regex-escaped) gives "IMG_7".
                String[] photos = images.split("@@@");
                File f = new File(photos[0]);
                String[] names = f.getName().split("\\.");

                drafts.add(new DraftItem(names[0], draftHolder.getDraftEntities().get(j).getImages(),
                        draftHolder.getDraftEntities().get(j).getId()));

            }
        }
    }


    public DraftManager() {
        videos = new ArrayList<>();
        audios = new ArrayList<>();
        drafts = new ArrayList<>();
        draftHolder = new DraftHolder();
        // activity must already be set; getInstance sets it before constructing.
        repository = new DraftRepository(activity.getApplication());
    }


    public static DraftManager getInstance(Activity context) {
        // Replaced on every call, even when the instance exists, so the most recent caller's
        // activity is the one used.
        activity = context;
        if (instance == null) {
            instance = new DraftManager();
        }
        return instance;
    }

    public Long getVideoDurationMs(String absolutePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Log.d(logTag, "getDurationOfVideo:Hello " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        long duration;
        try {
            // The retriever is tried first; on any failure the MediaPlayer path below prepares the
            // file and reads its duration, and 0 comes back when both fail.
            retriever.setDataSource(absolutePath);
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            release(retriever);
            // Fall back to MediaPlayer when the retriever cannot read the duration
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(absolutePath);
                mp.prepare();
                long playerDuration = mp.getDuration();
                mp.release();
                return playerDuration;
            } catch (Exception e1) {
                e1.printStackTrace();
                mp.release();
                return 0L;
            }
        }
        release(retriever);
        return duration;
    }

    public static void release(MediaMetadataRetriever retriever) {
        try {
            // release declares a checked IOException on newer API levels; it is printed and
            // ignored.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     *  |------------- Start:  Util
     * */

    public int[] toMinutesAndSeconds(long durationInMs) {
        // Division truncates: 125999 ms gives 125 s, returned as {2, 5}.
        long durationInSeconds = (durationInMs / 1000);
        long seconds = durationInSeconds % 60;
        long minutes = durationInSeconds / 60;
        return new int[]{(int) minutes, (int) seconds};
    }

    /*
     * |------------- End:  Util
     * */
}
