/*
 * Wraps one private preferences file that holds the session token, the sign-in flag, the cached
 * service list and its time, and server settings. Every setter writes through the shared editor
 * and commits at once, so a value is on disk when its setter returns. Getters fall back to fixed
 * defaults when a key is absent.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorteren.smartinsta.Model.ImageSliderModel;
import com.dorteren.smartinsta.Model.ItemModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's stored settings and session, all in one SharedPreferences file.
 */
public class PrefsManager {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefsManager(Context context) {
        preferences = context.getSharedPreferences("instashop", Context.MODE_PRIVATE);
        // All setters share one editor, and each commits its own change, so no change waits for
        // another.
        editor = preferences.edit();
    }

    private void put(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.putString(key, value).commit();
    }

    public String getToken() {
        // The stored token already carries the Bearer prefix added at sign-in and is sent as-is;
        // it is empty when never set.
        return preferences.getString("token", "");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("is_logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        editor.putBoolean("is_logged_in", loggedIn).commit();
    }

    public ArrayList<ItemModel> getCachedServices() {
        // With nothing stored, the default [] parses to an empty list. Text that is not a JSON
        // list of services makes Gson throw, which ServicesLoader catches.
        return new Gson().fromJson(preferences.getString("services", "[]"),
                new TypeToken<ArrayList<ItemModel>>() { }.getType());
    }

    public void saveCachedServices(ArrayList<ItemModel> services) {
        put("services", new Gson().toJson(services));
    }

    public long getCacheTime() {
        // Returns 0 when never saved, which makes any cache look old.
        return preferences.getLong("services_time", 0);
    }

    public void saveCacheTime(long time) {
        editor.putLong("services_time", time).commit();
    }

    /**
     * The max_price_show setting, the balance that a service's price is measured against: services
     * dearer than this at their minimum count are not listed.
     */
    public String getBalance() {
        // Returns - until setMaxPrice stores a value.
        return preferences.getString("max_price_show", "-");
    }

    public void setMaxPrice(String maxPrice) {
        put("max_price_show", maxPrice);
    }

    public void setDownloadLink(String link) {
        put("download_link", link);
    }

    public void setGiftCredit(int amount) {
        editor.putInt("gift_credit", amount).commit();
    }

    public void setSupportTelegram(String value) {
        put("supporttelegram", value);
    }

    public void setSupportWhatsapp(String value) {
        put("supportwhatsapp", value);
    }

    public void setSupportSite(String value) {
        put("supportsite", value);
    }

    public void setTelegram(String value) {
        put("telegramchannel", value);
    }

    public void setInstagram(String value) {
        put("instagrampage", value);
    }

    public void setZarinpalMerchant(String value) {
        put("zmer", value);
    }

    public boolean getSliderStatus() {
        return preferences.getBoolean("slider_status", false);
    }

    public void setSliderStatus(boolean status) {
        editor.putBoolean("slider_status", status).commit();
    }

    public void setSliderListModel(ArrayList<ImageSliderModel> slides) {
        put("slider_list", new Gson().toJson(slides));
    }

    public Integer getUpdateCount(int defaultCount) {
        // Boxed Integer; returns defaultCount when nothing has been stored.
        return preferences.getInt("update_count", defaultCount);
    }

    public void setUpdateCount(int count) {
        editor.putInt("update_count", count).commit();
    }
}
