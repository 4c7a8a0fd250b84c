/*
 * Handles two navigation clicks chosen by action. Code 0 opens the store screen from the order
 * screen and closes a dialog; every other code opens an Instagram profile for the user name held
 * in target.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorteren.smartinsta.Activity.OrderActivity;
import com.dorteren.smartinsta.Activity.StoreActivity;
import com.dorteren.smartinsta.Fragment.ProfileFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;
    /**
     * A Dialog for code 0 and a ProfileFragment for every other code, so constructor arguments
     * must match the code.
     */
    public final View.OnCreateContextMenuListener extra;

    public NavigationClickListener(Object target, View.OnCreateContextMenuListener extra, int action) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                OrderActivity activity = (OrderActivity) this.target;
                Dialog myDialog = (Dialog) this.extra;
                int initFlag = OrderActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(myDialog, "$myDialog");
                // The intent is built from the application context but started by the activity
                // itself, and the dialog is dismissed only after the start call returns.
                Context context = activity.getApplicationContext();
                Intent intent = new Intent(context, StoreActivity.class);
                activity.startActivity(intent);
                myDialog.dismiss();
                break;
            }
            default: {
                String value = (String) this.target;
                ProfileFragment fragment = (ProfileFragment) this.extra;
                int defaultFlag = ProfileFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // For value "abc", the first try opens instagram.com/_u/abc limited to the
                // Instagram app package; if no such app exists, the catch opens instagram.com/abc
                // with any handler.
                String str = "https://instagram.com/_u/" + value;
                Uri uri = Uri.parse(str);
                Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                intent2.setPackage("com.instagram.android");
                try {
                    fragment.startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    fragment.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://instagram.com/" + value)));
                }
                break;
            }
        }
    }
}
