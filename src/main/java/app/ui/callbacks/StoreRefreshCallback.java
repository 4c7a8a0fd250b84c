package app.ui.callbacks;

import com.dorteren.smartinsta.Fragment.StoreFragment;
import com.dorteren.smartinsta.Model.Data_StoreModel;
import com.dorteren.smartinsta.Model.StoreModel;

import app.adapters.StoreAdapter;
import ga.a0_2;
import ga.b_2;

import java.util.ArrayList;

/**
 * Handles a next-page reply. It removes the footer, appends the page, and re-adds the footer
 * unless this was the last page.
 */
public final class StoreRefreshCallback implements ga.d<Data_StoreModel> {
    public final StoreFragment fragment;

    public StoreRefreshCallback(StoreFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public final void a(b_2<Data_StoreModel> call, Throwable t) {
        h9.i_2.f(call, "call");
        h9.i_2.f(t, "t");
        t.printStackTrace();
    }

    @Override
    public final void b(b_2<Data_StoreModel> call, a0_2<Data_StoreModel> response) {
        h9.i_2.f(call, "call");
        h9.i_2.f(response, "response");;
        if (response.a() && response.b != null) {
            Data_StoreModel storeResponse = (Data_StoreModel) response.b;
            ArrayList<StoreModel> data = storeResponse.getData();
            h9.i_2.c(data);
            if (data.size() > 0) {
                StoreFragment storeFragment = this.fragment;
                StoreAdapter storeAdapter = storeFragment.adapter;
                h9.i_2.c(storeAdapter);
                storeAdapter.showLoading = false;
                // Remove the loading footer before the next page is appended.
                ArrayList<StoreModel> items = storeAdapter.items;
                h9.i_2.c(items);
                // Assumes the last item is the footer appended after the previous page.
                int lastIndex = items.size() - 1;
                storeAdapter.getItem(lastIndex);
                items.remove(lastIndex);
                storeAdapter.notifyItemRemoved(lastIndex);
                // Clearing hasMore re-enables scroll paging. An empty or failed reply never clears
                // it.
                storeFragment.hasMore = false;
                Data_StoreModel storeResponse2 = (Data_StoreModel) response.b;
                h9.i_2.c(storeResponse2);
                ArrayList<StoreModel> data2 = storeResponse2.getData();
                h9.i_2.c(data2);
                StoreAdapter storeAdapter2 = storeFragment.adapter;
                h9.i_2.c(storeAdapter2);
                storeAdapter2.addItems(data2);
                // Same last-page rule as StoreLoadCallback: a page equal to pageCount sets
                // isLoading and leaves no footer.
                if (storeFragment.page == storeFragment.pageCount) {
                    storeFragment.isLoading = true;
                    return;
                }
                StoreAdapter storeAdapter3 = storeFragment.adapter;
                h9.i_2.c(storeAdapter3);
                storeAdapter3.showLoading = true;
                StoreModel loadingItem = new StoreModel();
                ArrayList<StoreModel> items2 = storeAdapter3.items;
                h9.i_2.c(items2);
                items2.add(loadingItem);
                storeAdapter3.notifyItemInserted(items2.size() - 1);
            }
        }
    }
}
