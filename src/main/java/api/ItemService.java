/*
 * Declares the paged list fetches for store items, orders, transactions and referrals. Each adds
 * page to the given path as a query parameter, so page 2 becomes ?page=2, and sends the token as
 * the Authorization header. The store reply's meta.lastPage is what ItemsResponseHandler compares
 * pages against.
 */
package api;

import com.dorteren.smartinsta.Model.Data_AffiliateModel;
import com.dorteren.smartinsta.Model.Data_OrderModel;
import com.dorteren.smartinsta.Model.Data_StoreModel;
import com.dorteren.smartinsta.Model.Data_TransactionsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The paged lists of the server, one page per call.
 */
public interface ItemService {
    @GET
    Call<Data_StoreModel> fetchItems(@Url String url, @Header("Authorization") String token, @Query("page") int page);

    @GET
    Call<Data_OrderModel> fetchOrders(@Url String url, @Header("Authorization") String token, @Query("page") int page);

    @GET
    Call<Data_TransactionsModel> fetchTransactions(@Url String url, @Header("Authorization") String token, @Query("page") int page);

    @GET
    Call<Data_AffiliateModel> fetchAffiliates(@Url String url, @Header("Authorization") String token, @Query("page") int page);
}
