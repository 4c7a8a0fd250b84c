/*
 * Completes the profile save started from EditProfileActivity. A successful response with a body
 * sets MyApplication.initialized and finishes the activity. An error status, an empty body or a
 * network failure only hides the loading dialog and leaves the user on the form.
 */
package app.listeners;

import com.dorteren.smartinsta.Activity.EditProfileActivity;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonObject;

import dialogs.LoadingDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileUpdateCallback implements Callback<JsonObject> {

    public final EditProfileActivity activity;

    public ProfileUpdateCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        LoadingDialog loadingDialog = activity.loadingDialog;
        loadingDialog.hide();
        MyApplication.AppLogger.log("response1: " + response.raw().code());
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            if (body != null) {
                // Written on the MyApplication class, so other screens can read it.
                MyApplication.initialized = true;
                LoadingDialog loadingDialog2 = activity.loadingDialog;
                loadingDialog2.hide();
                // The edit screen closes only on this path.
                activity.finish();
                return;
            }
        }
        // Reached for a non-2xx status or a null body.
        LoadingDialog loadingDialog3 = activity.loadingDialog;
        loadingDialog3.hide();
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        MyApplication.AppLogger.log("response2: " + t);
        LoadingDialog loadingDialog = activity.loadingDialog;
        loadingDialog.hide();
    }
}
