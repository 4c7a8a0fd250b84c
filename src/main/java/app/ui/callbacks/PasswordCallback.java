package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.MainActivity;
import com.dorteren.smartinsta.MyApplication;

import app.login.PrefsManager;
import dialog.LoadingDialog;
import ga.a0_2;
import ga.b_2;

/**
 * Reply handler for SetPasswordFragment. Both paths dismiss its loadingDialog, which is created in
 * onViewCreated, so the request must not start before that.
 */
public final class PasswordCallback implements ga.d<w7.o_2> {
    public final SetPasswordFragment fragment;

    public PasswordCallback(SetPasswordFragment setPasswordFragment) {
        this.fragment = setPasswordFragment;
    }

    @Override
    public final void a(b_2<w7.o_2> call, Throwable t) {
        h9.i_2.f(call, "call");
        h9.i_2.f(t, "t");
        String storedValue = MyApplication.storedValue;
        t.getMessage();
        SetPasswordFragment setPasswordFragment = this.fragment;
        LoadingDialog loadingDialog = setPasswordFragment.loadingDialog;
        h9.i_2.c(loadingDialog);
        loadingDialog.dismiss();
        // requireContext throws IllegalStateException if the fragment has detached before the
        // reply arrives.
        Context context = setPasswordFragment.requireContext();
        h9.i_2.e(context, "requireContext(...)");
        String string = setPasswordFragment.getString(R.string.error_try_again_message);
        h9.i_2.e(string, "getString(...)");
        MyApplication.AppLogger.showToast(context, string);
    }

    @Override
    public final void b(b_2<w7.o_2> call, a0_2<w7.o_2> response) {
        h9.i_2.f(call, "call");
        h9.i_2.f(response, "response");
        SetPasswordFragment setPasswordFragment = this.fragment;
        LoadingDialog loadingDialog = setPasswordFragment.loadingDialog;
        h9.i_2.c(loadingDialog);
        loadingDialog.dismiss();
        // Only a reply passing response.a() with a non-null response.b counts as success.
        if (response.a() && response.b != null) {
            PrefsManager prefsManager = setPasswordFragment.prefs;
            h9.i_2.c(prefsManager);
            prefsManager.setLoggedIn(true);
            setPasswordFragment.startActivity(new Intent(setPasswordFragment.requireContext(), MainActivity.class));
            // Finishing the host activity keeps back navigation from returning to this screen.
            setPasswordFragment.requireActivity().finish();
            return;
        }
        // Every other reply is reported as an invalid password, whatever its status, after its
        // body is logged.
        String storedValue = MyApplication.storedValue;
        MyApplication.AppLogger.readResponseBody(response);
        LoadingDialog loadingDialog2 = setPasswordFragment.loadingDialog;
        h9.i_2.c(loadingDialog2);
        loadingDialog2.dismiss();
        Context context = setPasswordFragment.requireContext();
        h9.i_2.e(context, "requireContext(...)");
        String string = setPasswordFragment.getString(R.string.error_invalid_password);
        h9.i_2.e(string, "getString(...)");
        MyApplication.AppLogger.showToast(context, string);
    }
}
