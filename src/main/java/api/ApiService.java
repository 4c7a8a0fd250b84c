/*
 * Declares the Retrofit calls for settings, the service list, the profile and generic JSON posts.
 * Every path is resolved against the client's base URL. The token string is sent unchanged as the
 * Authorization header, so it must already carry its scheme, as the stored Bearer-prefixed token
 * does.
 */
package api;

import com.dorteren.smartinsta.Model.ItemModel;
import com.dorteren.smartinsta.Model.StartModel;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's server calls. Each takes its whole path; the token goes in the Authorization header.
 */
public interface ApiService {
    @GET
    Call<StartModel> getSetting(@Url String url, @Header("Authorization") String token);

    @GET
    Call<ArrayList<ItemModel>> fetchServices(@Url String url, @Header("Authorization") String token);

    @POST
    Call<JsonObject> post(@Url String url, @Body JsonObject body);

    @POST
    Call<JsonObject> postWithToken(@Url String url, @Body JsonObject body, @Header("Authorization") String token);

    @GET
    Call<JsonObject> getProfile(@Url String url, @Header("Authorization") String token);
}
