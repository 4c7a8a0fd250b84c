package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baapp.instashop.R;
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
import com.google.android.material.datepicker.MaterialDatePicker;

import common.FragmentData;
import databinding.ActivityWebBinding;
import fragments.HelpFragment;
import fragments.RegisterFragment;
import fragments.RegisterHelpFragment;
import app.ui.callbacks.SetPasswordFragment;
import ui.ClickTarget;
import util.NullChecks;

/**
 * One listener class serves many views. action picks the branch, and target must be the type that
 * branch casts to, or a ClassCastException is thrown.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object obj = this.target;
        // Actions 0 to 12 are fixed; any other value requires target to be a ClickTarget.
        switch (action) {
            case 0: {
                Activity activity = (CheckPaymentActivity) obj;
                activity.finish();
                break;
            }
            case 1: {
                Context context = (OrderActivity) obj;
                Intent intent = new Intent(context, WebActivity.class);
                // Actions 1 and 11 open the same URL, and actions 5 and 6 share another.
                intent.putExtra("url", "https://shop.example/learn-buy");
                intent.setFlags(268435456);
                context.startActivity(intent);
                break;
            }
            case 2: {
                Services2Activity activity = (Services2Activity) obj;
                activity.refresh();
                break;
            }
            case 3: {
                SplashActivity activity = (SplashActivity) obj;
                // Open the app's page in the Myket store
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("myket://details?id=" + activity.appPackageName));
                intent.setPackage("ir.mservices.market");
                intent.setFlags(268435456);
                activity.startActivity(intent);
                break;
            }
            case 4: {
                WebActivity activity = (WebActivity) obj;
                ActivityWebBinding binding = activity.binding;
                // A click before binding is set fails here instead of reaching the views.
                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // Views are reset before loadPage, so a retry starts from the loading state.
                binding.errorView.setVisibility(8);
                binding.webView.setVisibility(0);
                binding.progressView.setVisibility(0);
                activity.loadPage();
                break;
            }
            case 5: {
                Fragment fragment = (RegisterFragment) obj;
                Intent intent = new Intent(fragment.requireContext(), WebActivity.class);
                intent.putExtra("url", "https://shop.example/learn-register");
                intent.setFlags(268435456);
                fragment.startActivity(intent);
                break;
            }
            case 6: {
                Fragment fragment = (RegisterHelpFragment) obj;
                Intent intent = new Intent(fragment.requireContext(), WebActivity.class);
                intent.putExtra("url", "https://shop.example/learn-register");
                intent.setFlags(268435456);
                fragment.startActivity(intent);
                break;
            }
            case 7: {
                HelpFragment fragment = (HelpFragment) obj;
                FragmentActivity activity = fragment.requireActivity();
                FragmentData fragmentData = fragment.fragmentData;
                // fragmentData must be set before the click; if it is null, the click fails here.
                // Actions 9 and 10 do the same.
                NullChecks.checkNotNull(fragmentData);
                MyApplication.Companion.open(activity, fragmentData);
                break;
            }
            case 8: {
                Fragment fragment = (ProfileFragment) obj;
                // Uses getContext rather than requireContext, unlike the other fragment branches.
                fragment.startActivity(new Intent(fragment.getContext(), TransactionsActivity.class));
                break;
            }
            case 9: {
                ServicesFragment fragment = (ServicesFragment) obj;
                FragmentActivity activity = fragment.requireActivity();
                FragmentData fragmentData = fragment.fragmentData;
                NullChecks.checkNotNull(fragmentData);
                MyApplication.Companion.open(activity, fragmentData);
                break;
            }
            case 10: {
                SetPasswordFragment fragment = (SetPasswordFragment) obj;
                FragmentActivity activity = fragment.requireActivity();
                FragmentData fragmentData = fragment.fragmentData;
                NullChecks.checkNotNull(fragmentData);
                MyApplication.Companion.open(activity, fragmentData);
                break;
            }
            case 11: {
                Fragment fragment = (StoreFragment) obj;
                Intent intent = new Intent(fragment.requireContext(), WebActivity.class);
                intent.putExtra("url", "https://shop.example/learn-buy");
                intent.setFlags(268435456);
                fragment.startActivity(intent);
                break;
            }
            case 12: {
                // Switch between calendar and text input modes
                MaterialDatePicker picker = (MaterialDatePicker) obj;
                int inputMode = 0;
                picker.Y.setEnabled(picker.j().l());
                picker.W.toggle();
                // P flips between two values: 1 becomes 0, and anything else becomes 1.
                if (picker.P != 1) {
                    inputMode = 1;
                }
                picker.P = inputMode;
                // The description is picked from the new mode value, so it is set after P changes.
                String description = picker.W.getContext()
                        .getString(inputMode == 1 ? R.string.mtrl_picker_toggle_to_calendar_input_mode
                        : R.string.mtrl_picker_toggle_to_text_input_mode);
                picker.W.setContentDescription(description);
                picker.n();
                break;
            }
            default:
                ((ClickTarget) obj).onClicked();
                break;
        }
    }
}
