/*
 * Routes a click to one of several fixed behaviours, chosen by the action code given at
 * construction, with target cast to the type that code expects. Most codes call a method on an
 * activity or fragment, finish a screen, close a dialog, or start a help page or store listing.
 * Code 6 reads a phone number, shows a loading dialog and posts the number to the send-OTP
 * endpoint, handing the reply to SendOtpCallback. A target of the wrong class fails with
 * ClassCastException only when clicked, not at construction, so callers must pair each code with
 * its target type.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import api.ApiService;
import app.databinding.FragmentPhoneNumberBinding;
import dialogs.LoadingDialog;
import app.login.ApiClientProvider;
import app.ui.callbacks.PhoneNumberFragment;
import app.ui.callbacks.SendOtpCallback;
import app.ui.callbacks.SetPasswordFragment;
import app.ui.callbacks.VerifyCodeFragment;

import com.dorteren.smartinsta.Activity.OrderActivity;
import com.dorteren.smartinsta.Activity.OrdersActivity;
import com.dorteren.smartinsta.Activity.Services2Activity;
import com.dorteren.smartinsta.Activity.Services3Activity;
import com.dorteren.smartinsta.Activity.SplashActivity;
import com.dorteren.smartinsta.Activity.WebActivity;
import com.dorteren.smartinsta.Fragment.InstagramFragment;
import com.dorteren.smartinsta.Fragment.ProfileFragment;
import com.dorteren.smartinsta.Fragment.StoreFragment;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

/**
 * Both fields are fixed at construction and onClick never reads the clicked view, so one instance
 * attached to several views does the same thing for each of them.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the case in onClick and so also decides what class target must be.
     */
    public final int action;
    /**
     * Held as Object because its class varies with action: an activity, a fragment or a Dialog. A
     * null target passes the cast but is rejected by the not-null parameter check that every case
     * runs next.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 to 10 have fixed target types. Any other code, negative ones included, falls to
        // no case and does nothing.
        switch (action) {
            case 0: {
                OrderActivity activity = (OrderActivity) target;
                int initFlag = OrderActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onActionClick();
                break;
            }
            case 1: {
                OrdersActivity activity = (OrdersActivity) target;
                int defaultValue = OrdersActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadOrders();
                break;
            }
            case 2: {
                Services2Activity activity = (Services2Activity) target;
                int defaultValue = Services2Activity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Closes the services screen, returning to whatever lies beneath it in the task.
                activity.finish();
                break;
            }
            case 3: {
                Services3Activity activity = (Services3Activity) target;
                int initFlag = Services3Activity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The help address travels to WebActivity under the "url" extra key.
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", "https://help.example/learn-buy-from-shop");
                intent.setFlags(268435456);
                activity.startActivity(intent);
                break;
            }
            case 4: {
                SplashActivity activity = (SplashActivity) target;
                int initFlag = SplashActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Builds a view intent for this app's own listing, using the running package name
                // and limiting the intent to one store app's package.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("bazaar://details?id=" + activity.getPackageName()));
                marketIntent.setPackage("com.farsitel.bazaar");
                marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(marketIntent);
                break;
            }
            case 5: {
                InstagramFragment fragment = (InstagramFragment) target;
                int initFlag = InstagramFragment.INIT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.onActionClick();
                break;
            }
            case 6: {
                PhoneNumberFragment fragment = (PhoneNumberFragment) target;
                int initFlag = PhoneNumberFragment.INIT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // The fragment must already hold its binding and loadingDialog, because
                // checkNotNull throws a NullPointerException if either is null.
                FragmentPhoneNumberBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // The phone field's text is sent exactly as typed, with no trimming or format
                // check here.
                String number = binding.phoneInput.getText().toString();
                Intrinsics.checkNotNullParameter(number, "number");
                String storedValue = MyApplication.storedValue;
                MyApplication.AppLogger.log("number: ".concat(number));
                LoadingDialog loadingDialog = fragment.loadingDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.show();
                // If the client provider returns null, apiService stays null and checkNotNull
                // rejects it before any request is made.
                Retrofit apiClient = ApiClientProvider.getClient();
                ApiService apiService = apiClient != null ? (ApiService) apiClient.create(ApiService.class) : null;
                // The body holds the number, MyApplication.signatureHash, and
                // send_otp_for_old_user set to false.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mobile", number);
                jsonObject.addProperty("signature", MyApplication.signatureHash);
                jsonObject.addProperty("send_otp_for_old_user", Boolean.FALSE);
                String logText = "jsonBody: " + jsonObject;
                Intrinsics.checkNotNullParameter(logText, "text");
                Intrinsics.checkNotNull(apiService);
                // enqueue returns at once, and SendOtpCallback handles the reply using the
                // fragment and the number it was given.
                apiService.post("/api/send-otp", jsonObject).enqueue(new SendOtpCallback(fragment, number));
                break;
            }
            case 7: {
                VerifyCodeFragment fragment = (VerifyCodeFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Cases 7 and 9 open the same register help page, from different fragments.
                Intent intent2 = new Intent(fragment.requireContext(), WebActivity.class);
                intent2.putExtra("url", "https://help.example/learn-register-in-shop");
                intent2.setFlags(268435456);
                fragment.startActivity(intent2);
                break;
            }
            case 8: {
                // Here target is a Dialog rather than a screen, and the click only dismisses it.
                Dialog myDialog = (Dialog) target;
                int defaultFlag = ProfileFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(myDialog, "$myDialog");
                myDialog.dismiss();
                break;
            }
            case 9: {
                SetPasswordFragment fragment = (SetPasswordFragment) target;
                int modeInvite = SetPasswordFragment.MODE_INVITE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent intent3 = new Intent(fragment.requireContext(), WebActivity.class);
                intent3.putExtra("url", "https://help.example/learn-register-in-shop");
                intent3.setFlags(268435456);
                fragment.startActivity(intent3);
                break;
            }
            case 10: {
                StoreFragment fragment = (StoreFragment) target;
                int zeroIndex = StoreFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.onActionClick();
                break;
            }
        }
    }
}
