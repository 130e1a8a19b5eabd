package app.movie.ui;

import app.ui.adapter.TransferAdapter;

/**
 * Passes transition list events on to the delegate it was given; the delegate is fixed once built.
 */
public class TransferForwarder implements TransferAdapter.TransferItemListener {
    /**
     * TransferAdapter reads this on a click to reach the fragment's callback.
     */
    public final TransferFragment delegate;

    public TransferForwarder(TransferFragment delegate) {
        this.delegate = delegate;
    }
}
