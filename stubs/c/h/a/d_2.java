// Stand-in for the photomovie library's player: prepare succeeds on the main looper and the real timer drives progress; it draws nothing.
package c.h.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.animation.AnimationDriver;
import app.animation.ValueAnimatorDriver;

public class d_2 implements AnimationDriver.Listener {
    /** Told how preparing goes (OnPreparedListener). */
    public interface d_3 {
        void a(d_2 player, int prepared, int total);

        void b(d_2 player);

        void c(d_2 player, float progress);
    }

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Loop at the end of the movie. */
    public boolean b;
    /** Told the timer's events. */
    public AnimationDriver.Listener c_4;
    public c.h.a.l.d_2 d;
    public AnimationDriver e;
    public c.h.a.i.b_2 f = new c.h.a.i.b_2();
    public d_3 g;
    public a_2 h;
    public boolean prepared;

    public d_2(Context context) {
        this.context = context;
    }

    /** Sets the movie to play: a new timer for it, and the renderer linked to it. */
    public void h(a_2 movie) {
        if (e instanceof ValueAnimatorDriver) {
            ((ValueAnimatorDriver) e).listener = null;
        }
        prepared = false;
        h = movie;
        ValueAnimatorDriver timer = new ValueAnimatorDriver(movie);
        timer.listener = this;
        e = timer;
        if (d != null) {
            movie.f = d;
            d.e(movie);
        }
    }

    /** Prepares the movie; the result is reported on the main looper. */
    public void d() {
        final a_2 movie = h;
        mainHandler.post(() -> {
            if (movie != h) return;
            d_3 listener = g;
            int count = movie == null || movie.b == null ? 0 : movie.b.size();
            if (count == 0) {
                if (listener != null) listener.b(this);
                return;
            }
            prepared = true;
            if (listener != null) {
                listener.c(this, 1f);
                listener.a(this, count, count);
            }
        });
    }

    /** Starts or resumes the movie and its music. */
    public void j() {
        if (!prepared || !(e instanceof ValueAnimatorDriver)) return;
        ValueAnimatorDriver timer = (ValueAnimatorDriver) e;
        if (!timer.animator.isStarted()) {
            timer.animator.start();
        }
        f.start();
    }

    /** Pauses the movie and its music. */
    public void c() {
        if (e instanceof ValueAnimatorDriver) {
            ValueAnimatorDriver timer = (ValueAnimatorDriver) e;
            if (timer.animator.isStarted()) {
                timer.paused = true;
                timer.animator.cancel();
            }
        }
        f.pause();
    }

    /** Stops: pauses and goes back to the start. */
    public void k() {
        c();
        if (e instanceof ValueAnimatorDriver) {
            ((ValueAnimatorDriver) e).pausedTime = 0;
        }
        f.seekTo(0);
    }

    @Override
    public void onMovieStart() {
        if (c_4 != null) c_4.onMovieStart();
    }

    @Override
    public void onMovieResume() {
        if (c_4 != null) c_4.onMovieResume();
    }

    @Override
    public void onProgress(int time) {
        if (c_4 != null) c_4.onProgress(time);
    }

    @Override
    public void onComplete() {
        if (c_4 != null) c_4.onComplete();
        if (b) {
            mainHandler.post(() -> {
                f.seekTo(0);
                j();
            });
        }
    }

    @Override
    public void onMoviePause() {
        if (c_4 != null) c_4.onMoviePause();
    }
}
