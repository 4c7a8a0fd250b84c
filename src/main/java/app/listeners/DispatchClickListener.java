/*
 * Sends one shared click handler to one of eight screen actions. The integer type chosen at
 * construction picks the action, and the target is cast to the class that case expects. Cases 0
 * and 6 show a loading dialog, build a JSON body and enqueue a Retrofit call, and the callback
 * they pass hides the dialog. The other cases copy text to the clipboard, open or close a screen,
 * or delegate to the fragment. A type outside 0 to 7 matches no case and does nothing.
 */
package app.listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.DescActivity;
import com.dorteren.smartinsta.Activity.EditProfileActivity;
import com.dorteren.smartinsta.Activity.OrderDetailsActivity;
import com.dorteren.smartinsta.Activity.Services3Activity;
import com.dorteren.smartinsta.Activity.StoreActivity;
import com.dorteren.smartinsta.Activity.WebActivity;
import com.dorteren.smartinsta.Fragment.ServicesFragment;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonObject;

import api.ApiService;
import app.ui.callbacks.PasswordLoginFragment;
import app.ui.callbacks.PhoneNumberFragment;
import app.ui.callbacks.SendOtpCallback;
import app.ui.callbacks.VerifyCodeFragment;
import databinding.ActivityEditProfileBinding;
import databinding.FragmentVerifyBinding;
import dialogs.LoadingDialog;
import retrofit2.Retrofit;
import app.login.ApiClientProvider;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Must match the class of target. A mismatch fails at the cast when the view is clicked, not
     * at construction.
     */
    public final int type;
    public final Object target;

    public DispatchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The type chosen at construction decides which screen's click action runs on the target.
        switch (type) {
            // Saves the profile. It reads both name inputs and posts them with the stored token.
            // ProfileUpdateCallback then hides the dialog and finishes the activity on success.
            case 0: {
                EditProfileActivity activity = (EditProfileActivity) target;
                ActivityEditProfileBinding binding = activity.binding;
                String name = binding.nameInput.getText().toString();
                ActivityEditProfileBinding binding2 = activity.binding;
                String lastName = binding2.lastNameInput.getText().toString();
                LoadingDialog loadingDialog = activity.loadingDialog;
                loadingDialog.show();
                ApiService apiService = null;
                // A Retrofit client is fetched on each click and the ApiService proxy is built
                // from it.
                Retrofit retrofit = ApiClientProvider.getClient();
                if (retrofit != null) {
                    apiService = retrofit.create(ApiService.class);
                }
                JsonObject body = new JsonObject();
                body.addProperty("name", name);
                // The server field names differ from the UI: the last name is sent under family.
                body.addProperty("family", lastName);
                apiService.postWithToken("/api/user/profile/update", body, activity.prefsManager.getToken())
                        .enqueue(new ProfileUpdateCallback(activity));
                return;
            }
            // Copies a link built from baseUrl, the fixed path /Instashop/Order/ and the tracking
            // code. For example, tracking code ABC123 gives baseUrl + /Instashop/Order/ABC123. A
            // toast confirms the copy.
            case 1: {
                OrderDetailsActivity activity = (OrderDetailsActivity) target;
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("Copied", activity.baseUrl + "/Instashop/Order/" + activity.trackingCode);
                clipboard.setPrimaryClip(clip);
                Context applicationContext = activity.getApplicationContext();
                String message = activity.getString(R.string.tracking_code_copy_message);
                MyApplication.AppLogger.showToast(applicationContext, message);
                return;
            }
            case 2: {
                Activity activity = (Services3Activity) target;
                activity.finish();
                return;
            }
            // Opens WebActivity on a fixed page by passing the address in the url extra.
            // FLAG_ACTIVITY_NEW_TASK is set on the intent.
            case 3: {
                Context context = (StoreActivity) target;
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "https://store.example/learn-buy");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            case 4: {
                VerifyCodeFragment fragment = (VerifyCodeFragment) target;
                FragmentVerifyBinding binding = fragment.binding;
                String code = binding.otpView.getStringFromFields();
                // Fewer than five characters counts as incomplete. A four-digit entry shows the
                // wrong-code toast, and verifyCode is not called.
                if (code.length() < 5) {
                    Context context = fragment.requireContext();
                    String message = fragment.getString(R.string.wrong_input_code);
                    MyApplication.AppLogger.showToast(context, message);
                } else {
                    fragment.verifyCode(code);
                }
                return;
            }
            // Joins six privacy strings with a blank line between each pair. DescActivity shows
            // the result through the title and desc extras.
            case 5: {
                Fragment fragment = (PhoneNumberFragment) target;
                String title = fragment.getString(R.string.privacy_text);
                String desc = fragment.getString(R.string.privacy_text1) + "\n\n"
                        + fragment.getString(R.string.privacy_text2) + "\n\n"
                        + fragment.getString(R.string.privacy_text3) + "\n\n"
                        + fragment.getString(R.string.privacy_text4) + "\n\n"
                        + fragment.getString(R.string.privacy_text5) + "\n\n"
                        + fragment.getString(R.string.privacy_text6);
                Intent intent = new Intent(fragment.getContext(), DescActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("desc", desc);
                fragment.startActivity(intent);
                return;
            }
            // Requests a one-time code for an existing user. send_otp_for_old_user is true, and
            // the app signature hash is sent with the mobile number. SendOtpCallback receives both
            // the fragment and the number.
            case 6: {
                PasswordLoginFragment fragment = (PasswordLoginFragment) target;
                String phoneNumber = fragment.mobile;
                MyApplication.AppLogger.log("number: ".concat(phoneNumber));
                LoadingDialog loadingDialog = fragment.loadingDialog;
                loadingDialog.show();
                ApiService apiService = null;
                Retrofit retrofit = ApiClientProvider.getClient();
                if (retrofit != null) {
                    apiService = retrofit.create(ApiService.class);
                }
                JsonObject body = new JsonObject();
                body.addProperty("mobile", phoneNumber);
                body.addProperty("signature", MyApplication.signatureHash);
                body.addProperty("send_otp_for_old_user", Boolean.TRUE);
                apiService.post("/api/send-otp", body).enqueue(new SendOtpCallback(fragment, phoneNumber));
                return;
            }
            // Delegates entirely to ServicesFragment.handleClick.
            case 7: {
                ServicesFragment fragment = (ServicesFragment) target;
                fragment.handleClick();
                return;
            }
        }
    }
}
