/*
 * A fragment screen with two password fields and help, support, invite and submit controls.
 * onCreateView reads the is_old argument and builds the view binding. onViewCreated then creates
 * the loading dialog, PrefsManager and fonts and attaches a listener to each control, and
 * onDestroyView clears the binding. Other classes share state through the public fields:
 * DialogClickListener writes invite, and PasswordCallback reads loadingDialog and prefs.
 */
package app.ui.callbacks;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baapp.instashop.R;
import com.github.loadingview.LoadingView;

import app.listeners.ActionClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.MenuClickListener;
import app.login.PrefsManager;
import databinding.FragmentSetPasswordBinding;
import dialogs.LoadingDialog;

public final class SetPasswordFragment extends Fragment {
    public static final int MODE_INVITE = 0;
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span fails the
     * null checks and throws.
     */
    public FragmentSetPasswordBinding binding;

    public PrefsManager prefs;
    /**
     * Overwritten with the invite dialog's text when DialogClickListener handles its click in mode
     * 0.
     */
    public String invite = "";
    public LoadingDialog loadingDialog;
    /**
     * Set in onCreateView and read in onViewCreated, which relies on that call order.
     */
    public Boolean isOld;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // requireArguments throws if the fragment has no arguments, and a missing is_old key reads
        // as false.
        Bundle arguments = requireArguments();
        Boolean isOldUser = Boolean.valueOf(arguments.getBoolean("is_old"));
        this.isOld = isOldUser;


        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_set_password, viewGroup, false);
        // i always holds the id about to be looked up, so the exception below names the first view
        // not found; for example, if et_password2 is missing, the checks stop there and the
        // message names et_password2.
        int i = R.id.et_password1;
        EditText etPassword1 = ViewBindings.findChildViewById(inflate, R.id.et_password1);
        if (etPassword1 != null) {
            i = R.id.et_password2;
            EditText etPassword2 = ViewBindings.findChildViewById(inflate, R.id.et_password2);
            if (etPassword2 != null) {
                i = R.id.tvHelp;
                TextView tvHelp = ViewBindings.findChildViewById(inflate, R.id.tvHelp);
                if (tvHelp != null) {
                    i = R.id.tvInvite;
                    TextView tvInvite = ViewBindings.findChildViewById(inflate, R.id.tvInvite);
                    if (tvInvite != null) {
                        i = R.id.tv_submit;
                        TextView tvSubmit = ViewBindings.findChildViewById(inflate, R.id.tv_submit);
                        if (tvSubmit != null) {
                            i = R.id.tvSupport;
                            TextView tvSupport = ViewBindings.findChildViewById(inflate, R.id.tvSupport);
                            if (tvSupport != null) {
                                i = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(inflate, R.id.tv_title);
                                if (tvTitle != null) {
                                    // The layout's root must be a RelativeLayout, otherwise this
                                    // cast throws.
                                    RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                    this.binding = new FragmentSetPasswordBinding(relativeLayout, etPassword1, etPassword2, tvHelp, tvInvite, tvSubmit, tvSupport, tvTitle);
                                    Intrinsics.checkNotNullExpressionValue(relativeLayout, "getRoot(...)");
                                    return relativeLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the destroyed view hierarchy from being held for the rest of
        // the fragment's life.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);


        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // The LoadingDialog is assembled by hand: its LoadingView comes from the loading_view
        // layout and its AlertDialog is built as non-cancelable, so the user cannot dismiss it
        // with back.
        this.loadingDialog = new LoadingDialog(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View loadingLayout = LayoutInflater.from(activity).inflate(R.layout.loading_view, (ViewGroup) null);
        LoadingDialog loadingDialog = this.loadingDialog;
        loadingDialog.loadingView = (LoadingView) loadingLayout.findViewById(R.id.loading_view);
        builder.setView(loadingLayout);
        builder.setCancelable(false);
        loadingDialog.dialog = builder.create();

        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        this.prefs = new PrefsManager(context);


        AssetManager assets = requireContext().getAssets();
        // Loaded from assets each time the view is created; a missing font file makes
        // createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(assets, "fonts/font_bold.ttf");
        FragmentSetPasswordBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.tvTitle.setTypeface(typeface);
        FragmentSetPasswordBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        binding2.tvSubmit.setTypeface(typeface);

        // Existing users get no invite option.
        Boolean isOldUser = this.isOld;
        Intrinsics.checkNotNull(isOldUser);
        // Only the visibility changes; the invite click listener below is still attached.
        if (isOldUser.booleanValue()) {
            FragmentSetPasswordBinding binding3 = this.binding;
            Intrinsics.checkNotNull(binding3);
            binding3.tvInvite.setVisibility(View.GONE);
        }

        FragmentSetPasswordBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        // By the time any of these listeners can fire, loadingDialog and prefs are already set,
        // which PasswordCallback needs.
        binding4.tvInvite.setOnClickListener(new MenuClickListener(this, 8));


        FragmentSetPasswordBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        binding5.tvHelp.setOnClickListener(new ActionClickListener(this, 9));


        FragmentSetPasswordBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        binding6.tvSupport.setOnClickListener(new ClickHandler(this, 10));


        FragmentSetPasswordBinding binding7 = this.binding;
        Intrinsics.checkNotNull(binding7);
        binding7.tvSubmit.setOnClickListener(new ClickDispatcher(this, 11));
    }
}
