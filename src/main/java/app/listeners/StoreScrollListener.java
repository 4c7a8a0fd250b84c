/*
 * Connects PaginationScrollListener's paging hooks to fields on StoreActivity that
 * StoreResponseCallback also updates.
 */
package app.listeners;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorteren.smartinsta.Activity.StoreActivity;

import common.PaginationScrollListener;

public final class StoreScrollListener extends PaginationScrollListener {
    public final StoreActivity activity;

    public StoreScrollListener(StoreActivity activity, GridLayoutManager gridLayoutManager) {
        super(gridLayoutManager);
        this.activity = activity;
    }

    @Override
    public final boolean isLastPage() {
        // True once StoreResponseCallback has loaded the final page.
        return this.activity.isFirstLoad;
    }

    @Override
    public final boolean isLoading() {
        return this.activity.isLoading;
    }

    @Override
    public final void loadNextPage() {
        StoreActivity storeActivity = this.activity;
        // isLoading and currentPage change before the delayed load runs;
        // StoreResponseCallback.onFailure decrements currentPage back.
        storeActivity.isLoading = true;
        storeActivity.currentPage++;
        // Load the next page after a short delay
        new Handler().postDelayed(storeActivity::loadNextPage, 100L);
    }

    @Override
    public final void onScrollReset() {
    }
}
