/*
 * Handles the server's reply to a request to send the code again. In every case it hides the
 * fragment's loading dialog first and then shows a toast. An HTTP success gives the code-sent
 * note; an error status or a network failure gives the general retry message.
 */
package app.ui.callbacks;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to "send the code again" on the code screen.
 */
public final class ResendOtpCallback implements Callback<JsonObject> {
    public final VerifyCodeFragment fragment;

    public ResendOtpCallback(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        fragment.loadingDialog.hide();
        // isSuccessful means any 2xx status, and the body is never read, so a 2xx reply with an
        // empty body still counts as sent.
        int message = response.isSuccessful() ? R.string.code_sent : R.string.error_try_again_message;
        MyApplication.AppLogger.showToast(fragment.requireContext(), fragment.getString(message));
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        fragment.loadingDialog.hide();
        MyApplication.AppLogger.showToast(fragment.requireContext(), fragment.getString(R.string.error_try_again_message));
    }
}
