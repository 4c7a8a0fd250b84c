/*
 * Handles the server reply to a request made for SetPasswordFragment and updates that fragment. In
 * every case the fragment's loading dialog is hidden first. A successful reply with a body marks
 * the user logged in through PrefsManager, opens MainActivity and finishes the current activity.
 * An error reply shows an invalid-password toast, and a network failure shows a try-again toast,
 * both leaving the user on the same screen.
 */
package app.ui.callbacks;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.MainActivity;
import com.dorteren.smartinsta.MyApplication;

import app.login.PrefsManager;
import dialogs.LoadingDialog;
import retrofit2.Response;
import retrofit2.Call;

public final class PasswordCallback implements retrofit2.Callback<JsonObject> {
    public final SetPasswordFragment fragment;

    public PasswordCallback(SetPasswordFragment setPasswordFragment) {
        this.fragment = setPasswordFragment;
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        String storedValue = MyApplication.storedValue;
        t.getMessage();
        SetPasswordFragment setPasswordFragment = this.fragment;
        LoadingDialog loadingDialog = setPasswordFragment.loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        // loadingDialog must already be set, which happens in the fragment's onViewCreated; a null
        // here throws.
        loadingDialog.hide();
        Context context = setPasswordFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        String string = setPasswordFragment.getString(R.string.error_try_again_message);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        MyApplication.AppLogger.showToast(context, string);
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        SetPasswordFragment setPasswordFragment = this.fragment;
        LoadingDialog loadingDialog = setPasswordFragment.loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.hide();
        // Only a reply passing response.isSuccessful() with a non-null response.body() counts as success.
        if (response.isSuccessful() && response.body() != null) {
            PrefsManager prefsManager = setPasswordFragment.prefs;
            Intrinsics.checkNotNull(prefsManager);
            // Login is saved before MainActivity starts, so the logged-in state is already in
            // place when it opens.
            prefsManager.setLoggedIn(true);
            setPasswordFragment.startActivity(new Intent(setPasswordFragment.requireContext(), MainActivity.class));
            // Finishing the host activity takes this screen off the back stack, so pressing back
            // does not return to it.
            setPasswordFragment.requireActivity().finish();
            return;
        }
        String storedValue = MyApplication.storedValue;
        // The returned value is not used, and the message shown below is the same whatever the
        // error body holds.
        MyApplication.AppLogger.readResponseBody(response);
        LoadingDialog loadingDialog2 = setPasswordFragment.loadingDialog;
        Intrinsics.checkNotNull(loadingDialog2);
        loadingDialog2.hide();
        Context context = setPasswordFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        String string = setPasswordFragment.getString(R.string.error_invalid_password);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Every non-successful reply, a 500 as much as a 401, and a successful reply with no body
        // all get this same invalid-password message.
        MyApplication.AppLogger.showToast(context, string);
    }
}
