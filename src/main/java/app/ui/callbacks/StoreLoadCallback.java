package app.ui.callbacks;

import android.view.View;

import com.dorteren.smartinsta.Fragment.StoreFragment;
import com.dorteren.smartinsta.Model.Data_StoreModel;
import com.dorteren.smartinsta.Model.Meta;
import com.dorteren.smartinsta.Model.StoreModel;
import com.github.loadingview.LoadingView;

import app.adapters.StoreAdapter;
import ga.a0_2;
import ga.b_2;

import java.util.ArrayList;

/**
 * Store page reply handler. It appends a loading footer that StoreRefreshCallback later removes as
 * the last item.
 */
public final class StoreLoadCallback implements ga.d<Data_StoreModel> {
    public final StoreFragment fragment;

    public StoreLoadCallback(StoreFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public final void a(b_2<Data_StoreModel> call, Throwable t) {
        h9.i_2.f(call, "call");
        h9.i_2.f(t, "t");
        t.printStackTrace();
        this.fragment.showError();
    }

    @Override
    public final void b(b_2<Data_StoreModel> call, a0_2<Data_StoreModel> response) {
        final StoreFragment fragment = this.fragment;
        h9.i_2.f(call, "call");
        h9.i_2.f(response, "response");
        // Exceptions here, including an unset loadingView, are swallowed so the reply is still
        // processed.
        try {
            LoadingView loadingView = fragment.loadingView;
            if (loadingView == null) {
                h9.i_2.k("loadingView");
                throw null;
            }
            loadingView.g();
        } catch (Exception e) {
        }
        if (response.a() && response.b != null) {
            Data_StoreModel storeResponse = (Data_StoreModel) response.b;
            ArrayList<StoreModel> data = storeResponse.getData();
            h9.i_2.c(data);
            // A non-empty page sets pageCount from meta.lastPage. A missing meta leaves lastPage
            // null.
            if (data.size() > 0) {
                Meta meta = storeResponse.getMeta();
                Integer lastPage = null;
                if (meta != null) {
                    lastPage = meta.getLastPage();
                }
                h9.i_2.c(lastPage);
                fragment.pageCount = lastPage;
                Data_StoreModel storeResponse2 = (Data_StoreModel) response.b;
                h9.i_2.c(storeResponse2);
                ArrayList<StoreModel> data2 = storeResponse2.getData();
                h9.i_2.c(data2);
                StoreAdapter storeAdapter = fragment.adapter;
                h9.i_2.c(storeAdapter);
                storeAdapter.addItems(data2);
                // On the last page isLoading is set, which StorePaginationListener reports as
                // isLastPage, so no footer is added. With lastPage 3, pages 1 and 2 get a footer
                // and page 3 does not.
                if (fragment.page == fragment.pageCount) {
                    fragment.isLoading = true;
                    return;
                }
                // An empty item at the end shows the loading footer.
                StoreAdapter storeAdapter2 = fragment.adapter;
                h9.i_2.c(storeAdapter2);
                storeAdapter2.showLoading = true;
                StoreModel loadingItem = new StoreModel();
                ArrayList<StoreModel> items = storeAdapter2.items;
                h9.i_2.c(items);
                items.add(loadingItem);
                storeAdapter2.notifyItemInserted(items.size() - 1);
                return;
            }
            // An empty data list shows the no-items view and hides the error and retry views.
            try {
                LoadingView loadingView2 = fragment.loadingView;
                if (loadingView2 == null) {
                    h9.i_2.k("loadingView");
                    throw null;
                }
                loadingView2.g();
            } catch (Exception e) {
            }
            View view = fragment.tvError;
            if (view == null) {
                h9.i_2.k("tvError");
                throw null;
            }
            view.setVisibility(View.GONE);
            View view2 = fragment.tvAgain;
            if (view2 == null) {
                h9.i_2.k("tvAgain");
                throw null;
            }
            view2.setVisibility(View.GONE);
            View view3 = fragment.tvNoItem;
            if (view3 == null) {
                h9.i_2.k("tvNoItem");
                throw null;
            }
            view3.setVisibility(View.VISIBLE);
            return;
        }
        // A failed reply or a null body shows the error state.
        fragment.showError();
    }
}
