/*
 * getClient reads the base URL on every call and builds a new client only when none exists or the
 * URL has changed, so callers share one client per URL.
 */
package app.login;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Its server is the setting -Dapi.base.url, or the placeholder
 * address when that is not set. Replies are handed to the main thread, as the screens expect.
 */
public final class ApiClientProvider {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty("api.base.url", "https://shop.example/");
        // Retrofit requires a base URL that ends in a slash, so a setting without one fails in the
        // builder.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callbackExecutor(mainThread::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
