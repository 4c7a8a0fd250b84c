package app.listeners;

import adapters.TransactionsAdapter;

import com.dorteren.smartinsta.Activity.TransactionsActivity;
import com.dorteren.smartinsta.Model.Data_TransactionsModel;
import com.dorteren.smartinsta.Model.Meta;
import com.dorteren.smartinsta.Model.TransactionsModel;

import databinding.ActivityTransactionsBinding;
import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;
import util.NullChecks;

import java.util.ArrayList;

public final class TransactionsResponseCallback implements ApiCallback<Data_TransactionsModel> {
    public final TransactionsActivity activity;

    public TransactionsResponseCallback(TransactionsActivity transactionsActivity) {
        this.activity = transactionsActivity;
    }

    @Override
    public final void onFailure(ApiCall<Data_TransactionsModel> apiCall, Throwable th) {
        NullChecks.checkParameter(apiCall, "call");
        NullChecks.checkParameter(th, "t");
        th.printStackTrace();
        // Unlike the store callback, a failure here also shows the error view.
        this.activity.showError();
    }

    @Override
    public final void onResponse(ApiCall<Data_TransactionsModel> apiCall, ApiResponse<Data_TransactionsModel> apiResponse) {
        NullChecks.checkParameter(apiCall, "call");
        NullChecks.checkParameter(apiResponse, "response");
        // refreshLayout.g() is called before the response is handled. Any exception here,
        // including an unset binding, is swallowed.
        try {
            ActivityTransactionsBinding binding = this.activity.binding;
            if (binding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            binding.refreshLayout.g();
        } catch (Exception unused) {
        }
        // An unsuccessful response or a null body shows the error view, while an empty list shows
        // the empty view.
        if (apiResponse.isSuccessful()) {
            Data_TransactionsModel body = apiResponse.body;
            if (body != null) {
                ArrayList<TransactionsModel> data = body.getData();
                NullChecks.checkNotNull(data);
                if (data.size() > 0) {
                    Data_TransactionsModel pageBody = apiResponse.body;
                    NullChecks.checkNotNull(pageBody);
                    Meta meta = pageBody.getMeta();
                    NullChecks.checkNotNull(meta);
                    Integer lastPage = meta.getLastPage();
                    NullChecks.checkNotNull(lastPage);
                    // lastPage comes from the response meta; if meta or lastPage is missing, the
                    // check throws.
                    this.activity.lastPage = lastPage.intValue();
                    Data_TransactionsModel itemsBody = apiResponse.body;
                    NullChecks.checkNotNull(itemsBody);
                    ArrayList<TransactionsModel> newItems = itemsBody.getData();
                    NullChecks.checkNotNull(newItems);
                    TransactionsAdapter adapter = this.activity.adapter;
                    NullChecks.checkNotNull(adapter);
                    adapter.addItems(newItems);
                    // For example, with lastPage 4, a footer is appended after pages 1 to 3, and
                    // after page 4 isLastPage stops paging.
                    if (this.activity.currentPage != this.activity.lastPage) {
                        // More pages remain: append a loading footer item
                        adapter = this.activity.adapter;
                        NullChecks.checkNotNull(adapter);
                        adapter.showLoading = true;
                        TransactionsModel transactionsModel = new TransactionsModel();
                        adapter = this.activity.adapter;
                        NullChecks.checkNotNull(adapter);
                        ArrayList<TransactionsModel> arrayList = adapter.items;
                        NullChecks.checkNotNull(arrayList);
                        arrayList.add(transactionsModel);
                        adapter.a.c(arrayList.size() - 1);
                        return;
                    }
                    this.activity.isLastPage = true;
                    return;
                }
                this.activity.getClass();
                try {
                    ActivityTransactionsBinding binding = this.activity.binding;
                    if (binding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.refreshLayout.g();
                } catch (Exception unused2) {
                }
                // No transactions: show only the empty state
                ActivityTransactionsBinding binding = this.activity.binding;
                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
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
