/*
 * Adapts PaginationScrollListener's callbacks to three abstract ones that a subclass supplies.
 * loadNextPage forwards to onLoadMore and onScrollReset forwards to onReset, while isLastPage is
 * answered from hasMoreItems.
 */
package utils;

import androidx.recyclerview.widget.LinearLayoutManager;

import common.PaginationScrollListener;

/**
 * The paging scroll listener in the terms of the orders list: onLoadMore while hasMoreItems, and
 * onReset when the list was filled anew.
 */
public abstract class EndlessScrollListener extends PaginationScrollListener {

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public boolean isLastPage() {
        // Negated, so hasMoreItems true means this is not the last page and paging goes on.
        return !hasMoreItems();
    }

    @Override
    public void loadNextPage() {
        onLoadMore();
    }

    @Override
    public void onScrollReset() {
        onReset();
    }

    public abstract void onLoadMore();

    public abstract boolean hasMoreItems();

    public abstract void onReset();
}
