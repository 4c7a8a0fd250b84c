/*
 * A RecyclerView scroll listener that turns reaching the end of a linear list into a loadNextPage
 * call. Subclasses report the paging state through isLoading and isLastPage and do the actual
 * loading. The listener itself only remembers the item count it saw last, so it can notice when
 * the list shrank.
 */
package common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to its last row, unless a page is loading or
 * the last page is in. onScrollReset runs when the list was filled anew.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    /**
     * Item count at the previous scroll event; it starts at 0.
     */
    private int lastTotal;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int total = layoutManager.getItemCount();
        // Example: if 40 rows become 0 after an empty adapter is set, onScrollReset runs once, and
        // the new count becomes the baseline.
        if (total < lastTotal) {
            onScrollReset();
        }
        lastTotal = total;
        // This is -1 when nothing is laid out, which never passes the end check for a non-empty
        // list.
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Example: with 20 rows, a last visible position of 19 loads the next page and 18 does
        // not. total > 0 stops an empty list from asking. The listener never sets isLoading
        // itself, so the subclass must report true after loadNextPage, or every scroll event at
        // the end requests again.
        if (!isLoading() && !isLastPage() && total > 0 && lastVisible >= total - 1) {
            loadNextPage();
        }
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadNextPage();

    public abstract void onScrollReset();
}
