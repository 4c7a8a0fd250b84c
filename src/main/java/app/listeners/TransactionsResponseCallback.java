/*
 * Processes one Retrofit response for a page of transactions on TransactionsActivity. A non-empty
 * page records the server's last page number, appends the items, and either adds a loading row or
 * sets isLastPage. An empty page shows the empty view, while a failure, an unsuccessful response
 * or a null body calls showError. The shimmer on refreshLayout is stopped first in every
 * onResponse call.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import adapters.TransactionsAdapter;

import com.dorteren.smartinsta.Activity.TransactionsActivity;
import com.dorteren.smartinsta.Model.Data_TransactionsModel;
import com.dorteren.smartinsta.Model.Meta;
import com.dorteren.smartinsta.Model.TransactionsModel;

import databinding.ActivityTransactionsBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * Holds the activity whose binding, adapter and paging fields it reads and writes.
 */
public final class TransactionsResponseCallback implements Callback<Data_TransactionsModel> {
    public final TransactionsActivity activity;

    public TransactionsResponseCallback(TransactionsActivity transactionsActivity) {
        this.activity = transactionsActivity;
    }

    @Override
    public final void onFailure(Call<Data_TransactionsModel> apiCall, Throwable th) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        th.printStackTrace();
        // On a network or conversion failure the activity shows its error state.
        this.activity.showError();
    }

    @Override
    public final void onResponse(Call<Data_TransactionsModel> apiCall, Response<Data_TransactionsModel> apiResponse) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        // refreshLayout.hideShimmer() is called before the response is handled. Any exception here,
        // including an unset binding, is swallowed.
        try {
            ActivityTransactionsBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.refreshLayout.hideShimmer();
        } catch (Exception unused) {
        }
        // A response outside the 2xx range and a null body both end in showError.
        if (apiResponse.isSuccessful()) {
            Data_TransactionsModel body = apiResponse.body();
            if (body != null) {
                ArrayList<TransactionsModel> data = body.getData();
                Intrinsics.checkNotNull(data);
                if (data.size() > 0) {
                    Data_TransactionsModel pageBody = apiResponse.body();
                    Intrinsics.checkNotNull(pageBody);
                    // These checkNotNull calls throw NullPointerException if meta or its lastPage
                    // is missing.
                    Meta meta = pageBody.getMeta();
                    Intrinsics.checkNotNull(meta);
                    Integer lastPage = meta.getLastPage();
                    Intrinsics.checkNotNull(lastPage);
                    // lastPage is refreshed from every non-empty page, so the comparison below
                    // uses the server's latest value.
                    this.activity.lastPage = lastPage.intValue();
                    Data_TransactionsModel itemsBody = apiResponse.body();
                    Intrinsics.checkNotNull(itemsBody);
                    ArrayList<TransactionsModel> newItems = itemsBody.getData();
                    Intrinsics.checkNotNull(newItems);
                    TransactionsAdapter adapter = this.activity.adapter;
                    Intrinsics.checkNotNull(adapter);
                    // New items are appended after whatever the adapter already holds.
                    adapter.addItems(newItems);
                    // Example: currentPage 1 with lastPage 3 adds a loading row; currentPage 3
                    // sets isLastPage and adds none.
                    if (this.activity.currentPage != this.activity.lastPage) {
                        // More pages remain: append a loading footer item
                        adapter = this.activity.adapter;
                        Intrinsics.checkNotNull(adapter);
                        adapter.showLoading = true;
                        // A blank TransactionsModel is the placeholder row, inserted at the new
                        // last index.
                        TransactionsModel transactionsModel = new TransactionsModel();
                        adapter = this.activity.adapter;
                        Intrinsics.checkNotNull(adapter);
                        ArrayList<TransactionsModel> arrayList = adapter.items;
                        Intrinsics.checkNotNull(arrayList);
                        arrayList.add(transactionsModel);
                        adapter.notifyItemInserted(arrayList.size() - 1);
                        return;
                    }
                    this.activity.isLastPage = true;
                    return;
                }
                this.activity.getClass();
                // The shimmer is stopped again, with errors ignored as before.
                try {
                    ActivityTransactionsBinding binding = this.activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.refreshLayout.hideShimmer();
                } catch (Exception unused2) {
                }
                // No transactions: show only the empty state
                ActivityTransactionsBinding binding = this.activity.binding;
                // Unlike the guarded calls above, an unset binding here throws
                // UninitializedPropertyAccessException out of onResponse.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE and 0 is View.VISIBLE.
                binding.errorView.setVisibility(8);
                binding.progressView.setVisibility(8);
                binding.listView.setVisibility(8);
                binding.emptyView.setVisibility(0);
                return;
            }
            this.activity.showError();
            return;
        }
        this.activity.showError();
    }
}
