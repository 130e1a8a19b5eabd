/*
 * Keeps a RecyclerView moving and prints its scroll activity to standard output. Whenever
 * scrolling stops, it queues a smooth scroll toward position Integer.MAX_VALUE, matching the count
 * PremiumAdapter reports, so the list starts moving again as soon as it settles.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class PremiumScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            System.out.println("The RecyclerView is not scrolling");
            // Posting defers the scroll until this callback has returned, rather than starting it
            // inside the state change.
            recyclerView.post(() -> scrollToBottom(recyclerView));
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            System.out.println("Scrolling now");
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            System.out.println("Scroll Settling");
        }
    }

    private static final void scrollToBottom(RecyclerView recyclerView) {
        recyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // A zero delta prints the "No ... Scrolled" message for that axis.
        System.out.println(dx > 0 ? "Scrolled Right" : dx < 0 ? "Scrolled Left" : "No Horizontal Scrolled");
        System.out.println(dy > 0 ? "Scrolled Downwards" : dy < 0 ? "Scrolled Upwards" : "No Vertical Scrolled");
    }

}
