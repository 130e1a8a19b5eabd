package app.ui.handlers;

import c.h.a.k.c_2;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;

import java.io.File;

/**
 * Only holds references, and all three are fixed at construction.
 */
public class ExportCallback implements c_2.b_2 {
    public final MovieActivity activity;
    public final File file;
    public final c_2 listener;

    public ExportCallback(MovieActivity activity, File file, c_2 listener) {
        this.activity = activity;
        this.file = file;
        this.listener = listener;
    }
}
