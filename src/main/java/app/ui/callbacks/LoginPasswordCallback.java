/*
 * Handles the server reply to a password sign-in and uses the fragment's loading dialog,
 * prefsManager and mobile, so those must be set before the request goes out.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.MainActivity;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonObject;

import app.login.PrefsManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to a sign-in by password: signs the user in and opens MainActivity, or shows
 * error_invalid_password.
 */
public final class LoginPasswordCallback implements Callback<JsonObject> {
    public final PasswordLoginFragment fragment;

    public LoginPasswordCallback(PasswordLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        fragment.loadingDialog.hide();
        JsonObject body = response.body();
        if (response.isSuccessful() && body != null) {
            PrefsManager prefsManager = fragment.prefsManager;
            // A successful reply must hold data.token as a string, or this throws. The token is
            // stored with the Bearer prefix so that it can go straight into Authorization headers.
            prefsManager.setToken("Bearer " + body.getAsJsonObject("data").get("token").getAsString());
            // The number saved here is what ItemSelectListener later reads as mobile_number.
            prefsManager.editor.putString("mobile_number", fragment.mobile).commit();
            prefsManager.setLoggedIn(true);
            // The session is fully stored before MainActivity starts, and finishing the host
            // activity stops back from returning to sign-in.
            fragment.startActivity(new Intent(fragment.requireContext(), MainActivity.class));
            fragment.requireActivity().finish();
            return;
        }
        MyApplication.AppLogger.readResponseBody(response);
        MyApplication.AppLogger.showToast(fragment.requireContext(), fragment.getString(R.string.error_invalid_password));
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Both callbacks use requireContext, which throws if the fragment is no longer attached
        // when the reply arrives.
        fragment.loadingDialog.hide();
        MyApplication.AppLogger.showToast(fragment.requireContext(), fragment.getString(R.string.error_try_again_message));
    }
}
