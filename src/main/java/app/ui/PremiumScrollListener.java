package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class PremiumScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // States 0, 1 and 2 are RecyclerView idle, dragging and settling.
        if (newState == 0) {
            System.out.println((Object) "The RecyclerView is not scrolling");
            // Posting defers the scroll until this callback returns, so it starts only once
            // scrolling has stopped.
            recyclerView.post(() -> scrollToBottom(recyclerView));
        } else if (newState == 1) {
            System.out.println((Object) "Scrolling now");
        } else if (newState == 2) {
            System.out.println((Object) "Scroll Settling");
        }
    }

    private static final void scrollToBottom(RecyclerView $this$with) {
        // Integer.MAX_VALUE targets the far end of the list.
        int mNotCount = Integer.MAX_VALUE;

        $this$with.smoothScrollToPosition(mNotCount);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        System.out.println(dx > 0 ? "Scrolled Right" : dx < 0 ? "Scrolled Left" : "No Horizontal Scrolled");
        System.out.println(dy > 0 ? "Scrolled Downwards" : dy < 0 ? "Scrolled Upwards" : "No Vertical Scrolled");
    }

}
