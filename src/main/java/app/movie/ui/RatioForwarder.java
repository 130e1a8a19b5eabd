package app.movie.ui;

import app.ui.adapter.RatioAdapter;

/**
 * Passes ratio list events on to the delegate it was given; the delegate is fixed once built.
 */
public class RatioForwarder implements RatioAdapter.RatioItemListener {
        public final TransferFragment delegate;

    public RatioForwarder(TransferFragment delegate) {
        this.delegate = delegate;
    }
}
