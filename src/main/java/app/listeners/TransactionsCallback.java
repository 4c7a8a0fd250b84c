/*
 * Appends one page of transactions to TransactionsActivity's paged list. Before adding a page it
 * removes the adapter's last row, the loading footer, and then adds the new items. Unless
 * currentPage equals lastPage, it appends an empty TransactionsModel as the next footer. It clears
 * isLoading so another page can be requested. On failure it steps currentPage back by one.
 */
package app.listeners;

import com.dorteren.smartinsta.Activity.TransactionsActivity;
import com.dorteren.smartinsta.Model.Data_TransactionsModel;
import com.dorteren.smartinsta.Model.TransactionsModel;

import java.util.ArrayList;

import adapters.TransactionsAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransactionsCallback implements Callback<Data_TransactionsModel> {

    public final TransactionsActivity activity;

    public TransactionsCallback(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<Data_TransactionsModel> call, Response<Data_TransactionsModel> response) {
        // A failed status, a null body or an empty page returns without touching isLoading or the
        // footer row.
        if (!response.isSuccessful()) {
            return;
        }
        Data_TransactionsModel body = response.body();
        if (body == null) {
            return;
        }
        ArrayList<TransactionsModel> data = body.getData();
        if (data.size() > 0) {
            TransactionsActivity ta = activity;
            TransactionsAdapter adapter = ta.adapter;
            adapter.showLoading = false;
            // Drop the loading footer row before appending the new page.
            ArrayList<TransactionsModel> dataList = adapter.items;
            // Assumes the list ends with the footer. For example, 20 items plus the footer give
            // size 21, so index 20 is removed.
            int removeAt = dataList.size() - 1;
            Object obj = dataList.get(removeAt);
            TransactionsModel item = (TransactionsModel) obj;
            dataList.remove(removeAt);
            adapter.notifyItemRemoved(removeAt);
            // Cleared before the items are added, which allows the next page request.
            ta.isLoading = false;
            Data_TransactionsModel extras = body;
            ArrayList<TransactionsModel> extrasList = extras.getData();
            TransactionsAdapter adapter2 = ta.adapter;
            // The new page goes in after the removal, so it follows the earlier real items
            // directly.
            adapter2.addItems(extrasList);
            // On the last page no footer is put back, so the list ends with real items and
            // isLastPage is set.
            if (ta.currentPage == ta.lastPage) {
                ta.isLastPage = true;
                return;
            }
            TransactionsAdapter adapter3 = ta.adapter;
            adapter3.showLoading = true;
            // A blank model stands for the new footer. For example, 40 items become 41, and index
            // 40 is reported as inserted.
            TransactionsModel transactionsModel = new TransactionsModel();
            ArrayList<TransactionsModel> dataList2 = adapter3.items;
            dataList2.add(transactionsModel);
            int index = dataList2.size() - 1;
            adapter3.notifyItemInserted(index);
        }
    }

    @Override
    public final void onFailure(Call<Data_TransactionsModel> call, Throwable t) {
        t.printStackTrace();
        // The failed page is asked for again on the next scroll.
        activity.currentPage--;
        activity.isLoading = false;
    }
}
