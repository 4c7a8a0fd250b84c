/*
 * Handles the server's reply to a code request and picks the next sign-in screen. The loading
 * dialog is taken from whichever fragment started the request, and it is hidden before anything
 * else happens. On success, the flag data.is_old picks either the password screen or the code
 * screen, and the number is handed on as an argument. On failure, the toast shows the message
 * field of the error body when it can be read, and the general retry text otherwise.
 */
package app.ui.callbacks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dialogs.LoadingDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to a code request, from the phone screen or the password screen. A user who has a
 * password goes to the password screen; anyone else to the code screen. A refused number shows the
 * server's message.
 */
public final class SendOtpCallback implements Callback<JsonObject> {
    public final Fragment fragment;
    public final LoadingDialog loadingDialog;
    public final String number;

    /**
     * The two public constructors limit the caller to the two screens that own a loadingDialog
     * field; both lead to the private constructor.
     */
    public SendOtpCallback(PhoneNumberFragment fragment, String number) {
        this(fragment, fragment.loadingDialog, number);
    }

    public SendOtpCallback(PasswordLoginFragment fragment, String number) {
        this(fragment, fragment.loadingDialog, number);
    }

    private SendOtpCallback(Fragment fragment, LoadingDialog loadingDialog, String number) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
        this.number = number;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        loadingDialog.hide();
        JsonObject body = response.body();
        if (response.isSuccessful() && body != null) {
            // A success body has to carry data.is_old as a boolean. The lookup here reads it with
            // no fallback.
            boolean isOld = body.getAsJsonObject("data").get("is_old").getAsBoolean();
            Fragment next = isOld ? new PasswordLoginFragment() : new VerifyCodeFragment();
            Bundle arguments = new Bundle();
            // VerifyCodeFragment reads the number back under this same "number" key with
            // requireArguments().
            arguments.putString("number", number);
            next.setArguments(arguments);
            // addToBackStack lets the back button return to the screen that asked for the code.
            fragment.getParentFragmentManager().beginTransaction()
                    .replace(R.id.container, next)
                    .addToBackStack(null)
                    .commit();
            return;
        }
        String message = fragment.getString(R.string.error_try_again_message);
        try {
            // For example, an error body of {"message":"…"} shows that text as it is. A 2xx reply
            // with a null body also reaches this line; its error body is null, so the catch below
            // keeps the general message.
            message = JsonParser.parseString(response.errorBody().string()).getAsJsonObject().get("message").getAsString();
        } catch (Exception ignored) {
            // No readable message: the general one stays.
        }
        MyApplication.AppLogger.showToast(fragment.requireContext(), message);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        loadingDialog.hide();
        MyApplication.AppLogger.showToast(fragment.requireContext(), fragment.getString(R.string.error_try_again_message));
    }
}
