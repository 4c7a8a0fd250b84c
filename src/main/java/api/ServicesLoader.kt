package api

import app.login.ApiClientProvider
import app.login.PrefsManager
import com.dorteren.smartinsta.Model.ItemModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

/**
 * The services list as Services2Activity gets it: from the ten-minute cache, or else from the
 * server, keeping only the services whose min × rate fits the max price.
 */
object ServicesLoader {

    fun load(prefs: PrefsManager, onLoaded: (ArrayList<ItemModel>) -> Unit, onError: () -> Unit) {
        var cached = ArrayList<ItemModel>()
        try {
            cached = prefs.cachedServices
        } catch (ignored: Exception) {
        }
        val now = Date().time
        val diff = now - prefs.cacheTime
        if (cached.size > 0 && diff < 10 * 60 * 1000 && diff > -10 * 60 * 1000) {
            onLoaded(cached)
            return
        }
        ApiClientProvider.getClient().create(ApiService::class.java)
            .fetchServices("/api/services/zarinpal", prefs.token)
            .enqueue(object : Callback<ArrayList<ItemModel>> {
                override fun onResponse(call: Call<ArrayList<ItemModel>>, response: Response<ArrayList<ItemModel>>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        prefs.saveCacheTime(now)
                        val filtered = ArrayList(body.filter { it.min!!.toInt() * it.rate!!.toInt() <= prefs.balance!!.toInt() })
                        prefs.saveCachedServices(filtered)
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
