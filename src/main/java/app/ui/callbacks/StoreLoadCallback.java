/*
 * Handles the reply to a store page request made while no loading footer is in the list. The
 * fragment's LoadingView is stopped first. A successful non-empty page records the last page
 * number from its meta data and hands the items to the adapter. Paging is then marked finished if
 * the current page is the last; otherwise a blank StoreModel is appended as a footer, which
 * StoreRefreshCallback later removes. A successful empty page shows the no-item view, and a failed
 * or bodiless reply calls showError.
 */
package app.ui.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.dorteren.smartinsta.Fragment.StoreFragment;
import com.dorteren.smartinsta.Model.Data_StoreModel;
import com.dorteren.smartinsta.Model.Meta;
import com.dorteren.smartinsta.Model.StoreModel;
import com.github.loadingview.LoadingView;

import app.adapters.StoreAdapter;
import retrofit2.Response;
import retrofit2.Call;

import java.util.ArrayList;

public final class StoreLoadCallback implements retrofit2.Callback<Data_StoreModel> {
    public final StoreFragment fragment;

    public StoreLoadCallback(StoreFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public final void onFailure(Call<Data_StoreModel> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        this.fragment.showError();
    }

    @Override
    public final void onResponse(Call<Data_StoreModel> call, Response<Data_StoreModel> response) {
        final StoreFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A failure while stopping the spinner, including an uninitialized loadingView, is caught
        // so the reply is still handled.
        try {
            LoadingView loadingView = fragment.loadingView;
            if (loadingView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            }
            loadingView.stop();
        } catch (Exception e) {
        }
        if (response.isSuccessful() && response.body() != null) {
            Data_StoreModel storeResponse = response.body();
            // A successful body with null data throws here rather than reaching the empty-list
            // branch.
            ArrayList<StoreModel> data = storeResponse.getData();
            Intrinsics.checkNotNull(data);
            if (data.size() > 0) {
                Meta meta = storeResponse.getMeta();
                Integer lastPage = null;
                if (meta != null) {
                    lastPage = meta.getLastPage();
                }
                // A missing meta or last page throws here, even though the items were already
                // read.
                Intrinsics.checkNotNull(lastPage);
                fragment.pageCount = lastPage;
                Data_StoreModel storeResponse2 = response.body();
                Intrinsics.checkNotNull(storeResponse2);
                ArrayList<StoreModel> data2 = storeResponse2.getData();
                Intrinsics.checkNotNull(data2);
                StoreAdapter storeAdapter = fragment.adapter;
                Intrinsics.checkNotNull(storeAdapter);
                storeAdapter.addItems(data2);
                // Example: page 1 with lastPage 1 sets isLoading, which StorePaginationListener
                // returns from isLastPage, so no footer is added; page 1 with lastPage 3 adds the
                // footer.
                if (fragment.page == fragment.pageCount) {
                    fragment.isLoading = true;
                    return;
                }
                // An empty item at the end shows the loading footer.
                StoreAdapter storeAdapter2 = fragment.adapter;
                Intrinsics.checkNotNull(storeAdapter2);
                storeAdapter2.showLoading = true;
                StoreModel loadingItem = new StoreModel();
                ArrayList<StoreModel> items = storeAdapter2.items;
                Intrinsics.checkNotNull(items);
                // The footer bypasses addItems, and notifyItemInserted reports only the new last
                // position.
                items.add(loadingItem);
                storeAdapter2.notifyItemInserted(items.size() - 1);
                return;
            }
            try {
                LoadingView loadingView2 = fragment.loadingView;
                if (loadingView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
                loadingView2.stop();
            } catch (Exception e) {
            }
            View view = fragment.tvError;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvError");
                throw null;
            }
            view.setVisibility(View.GONE);
            View view2 = fragment.tvAgain;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvAgain");
                throw null;
            }
            view2.setVisibility(View.GONE);
            View view3 = fragment.tvNoItem;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvNoItem");
                throw null;
            }
            // An empty page is not treated as an error: the error and retry views are hidden and
            // only the no-item view is shown.
            view3.setVisibility(View.VISIBLE);
            return;
        }
        // Non-successful replies and replies without a body take the same path as a network
        // failure.
        fragment.showError();
    }
}
