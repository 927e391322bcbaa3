/*
 * Triggers paged loading from grid scrolling: each scroll event compares the adapter's item count
 * with the last one seen and, when the last visible position comes near the end, calls onLoadMore
 * once and then waits for the list to grow. The page, previousTotal and waiting fields carry that
 * state from one scroll event to the next.
 */
package app.feed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the grid shows one of its last rows. After asking it waits until the
 * list has grown; a list that shrinks (a refresh) starts the page count over.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /** Rows before the end at which the next page is asked for. */
    public static final int VISIBLE_THRESHOLD = 5;

    public final GridLayoutManager layoutManager;
    public int page = 0;
    public int previousTotal = 0;
    public boolean waiting = false;

    /** The two further arguments are not used; the callers pass null. */
    public EndlessScrollListener(GridLayoutManager layoutManager, Object unusedA, Object unusedB) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total < previousTotal) {
            page = 0;
            waiting = false;
        } else if (waiting && total > previousTotal) {
            waiting = false;
        }
        previousTotal = total;
        // The threshold in rows becomes a count of items: with 3 spans it is 15, so at 60 items
        // loading starts once position 45 is visible.
        int threshold = VISIBLE_THRESHOLD * layoutManager.getSpanCount();
        if (!waiting && total > 0 && layoutManager.findLastVisibleItemPosition() + threshold >= total) {
            waiting = true;
            page++;
            onLoadMore(page, total);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
