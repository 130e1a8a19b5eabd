package app.movie.ui;

import com.slideshow.maker.video.editor.music.app.adapters.RatioAdapter;

/**
 * Passes ratio list events on to the delegate it was given; the delegate is fixed once built.
 */
public class RatioForwarder implements RatioAdapter.RatioItemListener {
        public final RatioHost delegate;

    public RatioForwarder(RatioHost delegate) {
        this.delegate = delegate;
    }
}
