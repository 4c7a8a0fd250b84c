package app.ui.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.MyApplication;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Cast in onClick by mode: a SetPasswordFragment for mode 0 and a domain String otherwise, so
     * a mismatched type throws ClassCastException.
     */
    public final Object payload;

    public DialogClickListener(Object payload, KeyEvent.Callback callback, Dialog dialog, int i) {
        this.mode = i;
        this.payload = payload;
        this.host = callback;
        this.dialog = dialog;
    }

    /**
     * Holds an EditText for mode 0 and an Activity otherwise; both implement KeyEvent.Callback, so
     * one field serves both.
     */
    public final KeyEvent.Callback host;
    public final Dialog dialog;

    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                final SetPasswordFragment fragment = (SetPasswordFragment) this.payload;
                EditText etInvite = (EditText) this.host;
                int MODE_INVITE = SetPasswordFragment.MODE_INVITE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(etInvite, "$etInvite");
                Intrinsics.checkNotNullParameter(dialog, "$myDialog");
                // Example: if the user typed ABC12, invite becomes "ABC12", stored as typed with
                // no trimming.
                fragment.invite = etInvite.getText().toString();
                dialog.dismiss();
                return;
            default:
                final String domain = (String) this.payload;
                Activity activity = (Activity) this.host;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(dialog, "$myDialog");
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tg://resolve?domain=" + domain));
                    intent.setFlags(268435456);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    String storedValue = MyApplication.storedValue;
                    String string = activity.getString(R.string.telegram_not_install_error_message);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    MyApplication.AppLogger.showToast(activity, string);
                }
                // Runs whether or not the link opened, so a failed start still closes the dialog
                // after the toast.
                dialog.dismiss();
                return;
        }
    }
}
