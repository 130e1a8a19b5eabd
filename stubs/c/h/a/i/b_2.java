// Stand-in for the photomovie library's music player, on the Android MediaPlayer; reports "loaded" even when the source fails.
package c.h.a.i;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

public class b_2 {
    /** Told when a load has finished. */
    public interface a_2 {
        void a();
    }

    public final MediaPlayer player = new MediaPlayer();
    public a_2 b;
    public boolean loaded;

    /** Loads the music from the uri in the background, then calls b on the main thread. */
    public class b_3 extends AsyncTask<Void, Void, Boolean> {
        public final Context context;
        public final Uri uri;

        public b_3(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            synchronized (player) {
                loaded = false;
                try {
                    player.reset();
                    player.setDataSource(context, uri);
                    player.setLooping(true);
                    player.prepare();
                    loaded = true;
                } catch (Throwable e) {
                    Log.w("MusicPlayer", "music not loaded: " + uri, e);
                }
                return loaded;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (b != null) {
                b.a();
            }
        }
    }

    public void start() {
        synchronized (player) {
            if (loaded && !player.isPlaying()) player.start();
        }
    }

    public void pause() {
        synchronized (player) {
            if (loaded && player.isPlaying()) player.pause();
        }
    }

    public void seekTo(int ms) {
        synchronized (player) {
            if (loaded) player.seekTo(ms);
        }
    }
}
