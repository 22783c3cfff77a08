package letest.ncertbooks.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a horizontal card list to its next card every rotationTime seconds, wrapping to the first
 * after the last; the cycle stops while the list is detached from its window.
 */
public class HorizontalCardScrollHolder implements Runnable {

    private final RecyclerView recyclerView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delayMillis;
    private int count;

    public HorizontalCardScrollHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setAutoScroll(float rotationTime, int count) {
        this.count = count;
        // Seconds to milliseconds, e.g. 2.5 gives 2500; fractions of a millisecond are dropped.
        this.delayMillis = (long) (rotationTime * 1000);
        // Removing the pending run first keeps repeated calls from starting parallel cycles.
        handler.removeCallbacks(this);
        // No cycle for a time of 0 or less, or for fewer than two cards.
        if (delayMillis > 0 && count > 1) handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        // Returning without reposting ends the cycle until setAutoScroll is called again.
        if (!recyclerView.isAttachedToWindow()) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int current = manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition() : 0;
        // With count 4 and card 3 first visible, it goes back to 0. An empty list gives position
        // -1, which also scrolls to 0.
        recyclerView.smoothScrollToPosition(current + 1 < count ? current + 1 : 0);
        handler.postDelayed(this, delayMillis);
    }
}
