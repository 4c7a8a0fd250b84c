/*
 * Supplies the service list to a screen. load resets the loading and message views and returns a
 * fresh, non-empty cache at once. Otherwise it fetches, filters and caches the list, then passes
 * it to onLoaded, or shows the error views on failure.
 */
package api

import android.view.View
import app.login.ApiClientProvider
import app.login.PrefsManager
import com.dorteren.smartinsta.Model.ItemModel
import com.github.loadingview.LoadingView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

/**
 * The services list as Services2Activity gets it: from the ten-minute cache, or else from the
 * server, keeping only the services whose min × rate fits the max price. The screen's loadingView
 * turns meanwhile; a failure shows its tvError and tvAgain.
 */
object ServicesLoader {

    fun load(prefs: PrefsManager, loadingView: LoadingView, tvError: View, tvAgain: View, tvNoItem: View,
             onLoaded: (ArrayList<ItemModel>) -> Unit) {
        loadingView.start()
        tvError.visibility = View.GONE
        tvAgain.visibility = View.GONE
        tvNoItem.visibility = View.GONE
        val onError = {
            loadingView.stop()
            tvError.visibility = View.VISIBLE
            tvAgain.visibility = View.VISIBLE
        }
        var cached = ArrayList<ItemModel>()
        // An unreadable cache is treated as empty, which forces a fetch.
        try {
            cached = prefs.cachedServices
        } catch (ignored: Exception) {
        }
        val now = Date().time
        val diff = now - prefs.cacheTime
        // Fresh means the stored time lies within ten minutes of now in either direction, so a
        // cache time more than ten minutes ahead also counts as stale. An empty cached list is
        // always fetched again.
        if (cached.size > 0 && diff < 10 * 60 * 1000 && diff > -10 * 60 * 1000) {
            loadingView.stop()
            onLoaded(cached)
            return
        }
        ApiClientProvider.getClient().create(ApiService::class.java)
            .fetchServices("/api/services/zarinpal", prefs.token)
            .enqueue(object : Callback<ArrayList<ItemModel>> {
                override fun onResponse(call: Call<ArrayList<ItemModel>>, response: Response<ArrayList<ItemModel>>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        // now was taken before the request was sent, so the cache's age counts
                        // from when the request left.
                        prefs.saveCacheTime(now)
                        // The filtered list is what gets cached, so a changed max price applies
                        // only once the cache expires. For example, min 100 and rate 50 give 5000,
                        // which is kept only when the stored value is at least 5000.
                        val filtered = ArrayList(body.filter { it.min!!.toInt() * it.rate!!.toInt() <= prefs.balance!!.toInt() })
                        prefs.saveCachedServices(filtered)
                        loadingView.stop()
                        onLoaded(filtered)
                    } else {
                        onError()
                    }
                }

                override fun onFailure(call: Call<ArrayList<ItemModel>>, t: Throwable) {
                    onError()
                }
            })
    }
}
