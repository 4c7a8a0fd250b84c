/*
 * Handles one Retrofit response for a page of store items, sharing paging state with StoreActivity
 * and StoreScrollListener. On a non-empty page it removes the trailing loading row, clears
 * isLoading and appends the items. It then either adds a new loading row or sets isFirstLoad to
 * mark the end. On failure it undoes the page increment made by StoreScrollListener.loadNextPage.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import app.adapters.StoreAdapter;

import com.dorteren.smartinsta.Activity.StoreActivity;
import com.dorteren.smartinsta.Model.Data_StoreModel;
import com.dorteren.smartinsta.Model.StoreModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class StoreResponseCallback implements Callback<Data_StoreModel> {
    public final StoreActivity activity;

    public StoreResponseCallback(StoreActivity storeActivity) {
        this.activity = storeActivity;
    }

    @Override
    public final void onFailure(Call<Data_StoreModel> apiCall, Throwable th) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        th.printStackTrace();
        // The failed page is asked for again on the next scroll.
        this.activity.currentPage--;
        // Clearing isLoading lets StoreScrollListener request a page again.
        this.activity.isLoading = false;
    }

    @Override
    public final void onResponse(Call<Data_StoreModel> apiCall, Response<Data_StoreModel> apiResponse) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        // An unsuccessful response, a null body or an empty list changes nothing: isLoading and
        // the loading row stay as they were.
        if (apiResponse.isSuccessful()) {
            Data_StoreModel body = apiResponse.body();
            if (body != null) {
                ArrayList<StoreModel> data = body.getData();
                Intrinsics.checkNotNull(data);
                if (data.size() > 0) {
                    StoreActivity storeActivity = this.activity;
                    // Remove the loading footer item
                    StoreAdapter adapter = storeActivity.itemAdapter;
                    Intrinsics.checkNotNull(adapter);
                    adapter.showLoading = false;
                    ArrayList<StoreModel> items = adapter.items;
                    Intrinsics.checkNotNull(items);
                    // The loading row is taken to be the last item: with 21 items it is index 20
                    // that is removed.
                    int position = items.size() - 1;
                    adapter.getItem(position);
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                    storeActivity.isLoading = false;
                    ArrayList<StoreModel> newItems = body.getData();
                    Intrinsics.checkNotNull(newItems);
                    adapter = storeActivity.itemAdapter;
                    Intrinsics.checkNotNull(adapter);
                    adapter.addItems(newItems);
                    // selectedItemId serves as the final page number: with currentPage 2 and
                    // selectedItemId 5 a new loading row is added, while at currentPage 5 loading
                    // stops.
                    if (storeActivity.currentPage != storeActivity.selectedItemId) {
                        // More pages remain: append a loading footer item
                        adapter = storeActivity.itemAdapter;
                        Intrinsics.checkNotNull(adapter);
                        adapter.showLoading = true;
                        // A blank StoreModel is the placeholder row, inserted at the new last
                        // index.
                        StoreModel storeModel = new StoreModel();
                        ArrayList<StoreModel> footerItems = adapter.items;
                        Intrinsics.checkNotNull(footerItems);
                        footerItems.add(storeModel);
                        adapter.notifyItemInserted(footerItems.size() - 1);
                        return;
                    }
                    // StoreScrollListener.isLastPage returns this flag, so no further pages are
                    // requested.
                    storeActivity.isFirstLoad = true;
                }
            }
        }
    }
}
