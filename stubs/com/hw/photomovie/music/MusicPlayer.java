// Stand-in for the photomovie library's MusicPlayer, on the Android MediaPlayer; reports "loaded" even when the source fails.
package com.hw.photomovie.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

public class MusicPlayer {
    /** Told when a load has finished. */
    public interface OnMusicLoadedListener {
        void onMusicLoaded();
    }

    public final MediaPlayer mMediaPlayer = new MediaPlayer();
    public OnMusicLoadedListener onMusicLoadedListener;
    public boolean loaded;

    /** Loads the music from the uri in the background, then tells onMusicLoadedListener on the main thread. */
    public class LoadMusicTask extends AsyncTask<Void, Void, Boolean> {
        public final Context context;
        public final Uri uri;

        public LoadMusicTask(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            synchronized (mMediaPlayer) {
                loaded = false;
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(context, uri);
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.prepare();
                    loaded = true;
                } catch (Throwable e) {
                    Log.w("MusicPlayer", "music not loaded: " + uri, e);
                }
                return loaded;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (onMusicLoadedListener != null) {
                onMusicLoadedListener.onMusicLoaded();
            }
        }
    }

    public void start() {
        synchronized (mMediaPlayer) {
            if (loaded && !mMediaPlayer.isPlaying()) mMediaPlayer.start();
        }
    }

    public void pause() {
        synchronized (mMediaPlayer) {
            if (loaded && mMediaPlayer.isPlaying()) mMediaPlayer.pause();
        }
    }

    public void seekTo(int ms) {
        synchronized (mMediaPlayer) {
            if (loaded) mMediaPlayer.seekTo(ms);
        }
    }
}
