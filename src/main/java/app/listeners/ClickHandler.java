/*
 * Routes clicks from many screens through one View.OnClickListener. The action code chosen at
 * construction selects a branch in onClick. That branch casts the stored target to the type it
 * expects, then does one thing: finishes it, opens an in-app web page, reloads data, opens an app
 * store page, opens another screen or shows a support dialog. A target whose type does not match
 * its action code fails with ClassCastException only when the view is clicked, so each
 * construction site must pair them correctly.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorteren.smartinsta.Activity.CheckPaymentActivity;
import com.dorteren.smartinsta.Activity.OrderActivity;
import com.dorteren.smartinsta.Activity.Services2Activity;
import com.dorteren.smartinsta.Activity.SplashActivity;
import com.dorteren.smartinsta.Activity.TransactionsActivity;
import com.dorteren.smartinsta.Activity.WebActivity;
import com.dorteren.smartinsta.Fragment.ProfileFragment;
import com.dorteren.smartinsta.Fragment.ServicesFragment;
import com.dorteren.smartinsta.Fragment.StoreFragment;
import com.dorteren.smartinsta.MyApplication;

import app.login.PrefsManager;
import databinding.ActivityWebBinding;
import app.ui.callbacks.PasswordLoginFragment;
import app.ui.callbacks.PhoneNumberFragment;
import app.ui.callbacks.SetPasswordFragment;
import app.ui.callbacks.VerifyCodeFragment;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always performs the same action.
     */
    public final int action;
    /**
     * Held as Object and cast on each click; its required type depends on action, for example
     * action 2 needs a Services2Activity.
     */
    public final Object target;

    public ClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object obj = this.target;
        // Actions 0 to 11 are fixed; any other value does nothing.
        switch (action) {
            case 0: {
                Activity activity = (CheckPaymentActivity) obj;
                activity.finish();
                break;
            }
            case 1: {
                Context context = (OrderActivity) obj;
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "https://shop.example/learn-buy");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; it is set in cases 1, 3, 5, 6 and 11
                // but not in case 8.
                intent.setFlags(268435456);
                context.startActivity(intent);
                break;
            }
            case 2: {
                Services2Activity activity = (Services2Activity) obj;
                activity.loadServices();
                break;
            }
            case 3: {
                SplashActivity activity = (SplashActivity) obj;
                // Open the app's page in the Myket store
                Intent intent = new Intent("android.intent.action.VIEW");
                // The target's appPackageName is appended to form the details URI. Because
                // setPackage limits resolution to that one app, startActivity throws
                // ActivityNotFoundException if it is not installed.
                intent.setData(Uri.parse("myket://details?id=" + activity.appPackageName));
                intent.setPackage("ir.mservices.market");
                intent.setFlags(268435456);
                activity.startActivity(intent);
                break;
            }
            case 4: {
                WebActivity activity = (WebActivity) obj;
                ActivityWebBinding binding = activity.binding;
                // binding is a late-initialized property: reading it before it is set throws
                // UninitializedPropertyAccessException, so the throw null below is never reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. The error view is hidden and the web and
                // progress views shown before loadPage, so a retry starts in the loading state.
                binding.errorView.setVisibility(8);
                binding.webView.setVisibility(0);
                binding.progressView.setVisibility(0);
                activity.loadPage();
                break;
            }
            case 5: {
                Fragment fragment = (PhoneNumberFragment) obj;
                // requireContext throws IllegalStateException when the fragment is not attached;
                // requireActivity in cases 7, 9 and 10 behaves the same way.
                Intent intent = new Intent(fragment.requireContext(), WebActivity.class);
                intent.putExtra("url", "https://shop.example/learn-register");
                intent.setFlags(268435456);
                fragment.startActivity(intent);
                break;
            }
            case 6: {
                // Same page and flag as case 5, for a different fragment type.
                Fragment fragment = (PasswordLoginFragment) obj;
                Intent intent = new Intent(fragment.requireContext(), WebActivity.class);
                intent.putExtra("url", "https://shop.example/learn-register");
                intent.setFlags(268435456);
                fragment.startActivity(intent);
                break;
            }
            case 7: {
                VerifyCodeFragment fragment = (VerifyCodeFragment) obj;
                FragmentActivity activity = fragment.requireActivity();
                PrefsManager fragmentData = fragment.prefsManager;
                // checkNotNull throws NullPointerException if the fragment's preferences are null,
                // before any dialog is built; cases 9 and 10 do the same with their own fields.
                Intrinsics.checkNotNull(fragmentData);
                MyApplication.AppLogger.showSupportDialog(activity, fragmentData);
                break;
            }
            case 8: {
                Fragment fragment = (ProfileFragment) obj;
                // Uses getContext rather than requireContext and sets no launch flag, unlike the
                // WebActivity cases.
                fragment.startActivity(new Intent(fragment.getContext(), TransactionsActivity.class));
                break;
            }
            case 9: {
                ServicesFragment fragment = (ServicesFragment) obj;
                FragmentActivity activity = fragment.requireActivity();
                PrefsManager fragmentData = fragment.preferences;
                Intrinsics.checkNotNull(fragmentData);
                MyApplication.AppLogger.showSupportDialog(activity, fragmentData);
                break;
            }
            case 10: {
                SetPasswordFragment fragment = (SetPasswordFragment) obj;
                FragmentActivity activity = fragment.requireActivity();
                PrefsManager fragmentData = fragment.prefs;
                Intrinsics.checkNotNull(fragmentData);
                MyApplication.AppLogger.showSupportDialog(activity, fragmentData);
                break;
            }
            case 11: {
                Fragment fragment = (StoreFragment) obj;
                Intent intent = new Intent(fragment.requireContext(), WebActivity.class);
                // Opens the same page as case 1, from a fragment instead of an activity.
                intent.putExtra("url", "https://shop.example/learn-buy");
                intent.setFlags(268435456);
                fragment.startActivity(intent);
                break;
            }
        }
    }
}
