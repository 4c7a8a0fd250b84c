/*
 * Fills the edit-profile form from a Retrofit profile response. It reads name, family and mobile
 * from the data object and writes them into the three inputs. It then moves the cursor to the end
 * of both name inputs. The loading dialog is hidden on every path: network failure, a non-2xx
 * status, an empty body and success.
 */
package app.listeners;

import com.dorteren.smartinsta.Activity.EditProfileActivity;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import databinding.ActivityEditProfileBinding;
import dialogs.LoadingDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileLoadCallback implements Callback<JsonObject> {

    public final EditProfileActivity activity;

    public ProfileLoadCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Hidden first, so the dialog is already closed if parsing below throws.
        LoadingDialog load = activity.loadingDialog;
        load.hide();
        // Logs the HTTP status, for example "response1: 200".
        MyApplication.AppLogger.log("response1: " + response.raw().code());
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            if (body != null) {
                // The body must hold a data object with name, family and mobile keys.
                JsonObject data = body.get("data").getAsJsonObject();
                String name = "";
                // getAsString throws on a JSON null, so a null name or family becomes an empty
                // string. For example, {"name": null} shows a blank name field.
                if (!(data.get("name") instanceof JsonNull)) {
                    String string = data.get("name").getAsString();
                    name = string;
                }
                String lastName = "";
                if (!(data.get("family") instanceof JsonNull)) {
                    String string2 = data.get("family").getAsString();
                    lastName = string2;
                }
                // mobile has no null check, so it must be a JSON string.
                String mobile = data.get("mobile").getAsString();
                ActivityEditProfileBinding binding = activity.binding;
                binding.nameInput.setText(name);
                ActivityEditProfileBinding binding2 = activity.binding;
                binding2.lastNameInput.setText(lastName);
                ActivityEditProfileBinding binding3 = activity.binding;
                binding3.mobileInput.setText(mobile);
                ActivityEditProfileBinding binding4 = activity.binding;
                // Places the cursor after the loaded text so typing continues at the end.
                binding4.nameInput.setSelection(binding4.nameInput.length());
                ActivityEditProfileBinding binding5 = activity.binding;
                binding5.lastNameInput.setSelection(binding5.lastNameInput.length());
                return;
            }
        }
        // Reached for a non-2xx status or a null body. The form keeps whatever it showed before.
        LoadingDialog load2 = activity.loadingDialog;
        load2.hide();
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        // Network or conversion failures are logged with the throwable's text and only close the
        // dialog.
        MyApplication.AppLogger.log("response2: " + t);
        LoadingDialog load = activity.loadingDialog;
        load.hide();
    }
}
