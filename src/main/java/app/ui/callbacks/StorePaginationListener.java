package app.ui.callbacks;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorteren.smartinsta.Fragment.StoreFragment;

import common.PaginationScrollListener;

public final class StorePaginationListener extends PaginationScrollListener {
    public final StoreFragment fragment;

    public StorePaginationListener(StoreFragment storeFragment, GridLayoutManager gridLayoutManager) {
        super(gridLayoutManager);
        this.fragment = storeFragment;
    }

    @Override
    public final boolean isLastPage() {
        // isLoading is set by the reply handlers once page equals pageCount.
        return this.fragment.isLoading;
    }

    @Override
    public final boolean isLoading() {
        // hasMore acts as the in-flight flag. It is true from loadNextPage until
        // StoreRefreshCallback gets a non-empty page, which blocks repeat requests.
        // A request that fails to reach the server clears it too.
        return this.fragment.hasMore;
    }

    @Override
    public final void loadNextPage() {
        StoreFragment storeFragment = this.fragment;
        // Set before the page increment so scroll events during the 100 ms delay do not request
        // the same page twice.
        storeFragment.hasMore = true;
        storeFragment.page++;
        new Handler().postDelayed(storeFragment::loadNextPage, 100L);
    }

    @Override
    public final void onScrollReset() {
    }
}
