/*
 * Handles the reply to each further store page requested through StorePaginationListener. A
 * successful non-empty page removes the adapter's last item, which is the loading footer, and
 * appends the new items. It then clears hasMore and either marks the last page or adds a new
 * footer. A failed request steps page back and clears hasMore, while an error reply or an empty
 * page changes nothing.
 */
package app.ui.callbacks;

import kotlin.jvm.internal.Intrinsics;

import com.dorteren.smartinsta.Fragment.StoreFragment;
import com.dorteren.smartinsta.Model.Data_StoreModel;
import com.dorteren.smartinsta.Model.StoreModel;

import app.adapters.StoreAdapter;
import retrofit2.Response;
import retrofit2.Call;

import java.util.ArrayList;

public final class StoreRefreshCallback implements retrofit2.Callback<Data_StoreModel> {
    public final StoreFragment fragment;

    public StoreRefreshCallback(StoreFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public final void onFailure(Call<Data_StoreModel> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        // The failed page is asked for again on the next scroll.
        this.fragment.page--;
        // Clearing hasMore makes StorePaginationListener.isLoading return false again; for
        // example, if page 3 fails, page drops to 2 and the next scroll raises it back to 3.
        this.fragment.hasMore = false;
    }

    @Override
    public final void onResponse(Call<Data_StoreModel> call, Response<Data_StoreModel> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // On an error reply or empty page the footer stays in the list and page keeps the value
        // loadNextPage gave it.
        if (response.isSuccessful() && response.body() != null) {
            Data_StoreModel storeResponse = response.body();
            ArrayList<StoreModel> data = storeResponse.getData();
            Intrinsics.checkNotNull(data);
            if (data.size() > 0) {
                StoreFragment storeFragment = this.fragment;
                StoreAdapter storeAdapter = storeFragment.adapter;
                Intrinsics.checkNotNull(storeAdapter);
                storeAdapter.showLoading = false;
                // Remove the loading footer before the next page is appended.
                ArrayList<StoreModel> items = storeAdapter.items;
                Intrinsics.checkNotNull(items);
                // The footer is taken to be the last item, because the previous load appended it
                // after its own items.
                int lastIndex = items.size() - 1;
                storeAdapter.getItem(lastIndex);
                items.remove(lastIndex);
                storeAdapter.notifyItemRemoved(lastIndex);
                // Clearing hasMore re-enables scroll paging. An empty or failed reply never clears
                // it.
                // (A request that fails to reach the server clears it in onFailure.)
                storeFragment.hasMore = false;
                Data_StoreModel storeResponse2 = response.body();
                Intrinsics.checkNotNull(storeResponse2);
                ArrayList<StoreModel> data2 = storeResponse2.getData();
                Intrinsics.checkNotNull(data2);
                StoreAdapter storeAdapter2 = storeFragment.adapter;
                Intrinsics.checkNotNull(storeAdapter2);
                storeAdapter2.addItems(data2);
                // The check comes after appending, so the last page's items are shown before
                // isLoading marks the end; for example, page 4 of pageCount 4 stops here with no
                // new footer.
                if (storeFragment.page == storeFragment.pageCount) {
                    storeFragment.isLoading = true;
                    return;
                }
                StoreAdapter storeAdapter3 = storeFragment.adapter;
                Intrinsics.checkNotNull(storeAdapter3);
                // Otherwise a new blank item becomes the footer for the next request, and the next
                // successful reply removes it again.
                storeAdapter3.showLoading = true;
                StoreModel loadingItem = new StoreModel();
                ArrayList<StoreModel> items2 = storeAdapter3.items;
                Intrinsics.checkNotNull(items2);
                items2.add(loadingItem);
                storeAdapter3.notifyItemInserted(items2.size() - 1);
            }
        }
    }
}
