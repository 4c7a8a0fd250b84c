/*
 * Handles clicks for several screens and dialogs, choosing behaviour from the action code and
 * casting target to the type that code needs. Case 0 moves text from the order comment box into
 * the activity's comments list and refreshes the list, count text and progress. Case 6 posts the
 * fragment's stored number to the resend-OTP endpoint, and case 7 joins the terms strings into one
 * page for DescActivity. Case 8 builds an invite dialog whose buttons get a DialogClickListener
 * and a new MenuClickListener with code 9. Codes outside 0 to 8 reach default, which dismisses a
 * Dialog target.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;
import app.databinding.ActivityOrderBinding;
import dialogs.LoadingDialog;
import app.login.ApiClientProvider;
import app.login.PrefsManager;
import app.ui.callbacks.DialogClickListener;
import app.ui.callbacks.PhoneNumberFragment;
import app.ui.callbacks.ResendOtpCallback;
import app.ui.callbacks.SetPasswordFragment;
import app.ui.callbacks.VerifyCodeFragment;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.DescActivity;
import com.dorteren.smartinsta.Activity.OrderActivity;
import com.dorteren.smartinsta.Activity.OrderDetailsActivity;
import com.dorteren.smartinsta.Activity.Services3Activity;
import com.dorteren.smartinsta.Activity.SplashActivity;
import com.dorteren.smartinsta.Activity.StoreActivity;
import com.dorteren.smartinsta.Activity.TransactionsActivity;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import retrofit2.Retrofit;

public final class MenuClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Typed as View.OnCreateContextMenuListener because Activity, Fragment and Dialog all
     * implement that interface, so one field can carry each kind of target used below.
     */
    public final View.OnCreateContextMenuListener target;

    public MenuClickListener(View.OnCreateContextMenuListener target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Unlike ActionClickListener, unknown codes are not ignored: any code outside 0 to 8,
        // negative ones included, reaches default and must have a Dialog target.
        switch (action) {
            case 0: {
                OrderActivity activity = (OrderActivity) target;
                int initFlag = OrderActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityOrderBinding binding = activity.binding;
                // A null binding throws UninitializedPropertyAccessException rather than a plain
                // NullPointerException, and each later read of binding repeats the same check.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // An empty comment box makes the click do nothing, so the list, count and progress
                // stay as they were.
                if (binding.commentInput.getText().length() > 0) {
                    ActivityOrderBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The trimmed text is what gets stored. A box holding only spaces passes the
                    // raw-length test above but adds no comment, yet it is still cleared and the
                    // count is rewritten below.
                    String trimmedText = StringsKt.trim(binding2.commentInput.getText().toString()).toString();
                    if (trimmedText.length() > 0) {
                        ArrayList<String> arrayList = activity.comments;
                        Intrinsics.checkNotNull(arrayList);
                        arrayList.add(trimmedText);
                        RecyclerView.Adapter<?> adapter = activity.commentsAdapter;
                        Intrinsics.checkNotNull(adapter);
                        // The whole list is refreshed after one item is appended, and
                        // commentsAdapter must already be set.
                        adapter.notifyDataSetChanged();
                    }
                    ActivityOrderBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.commentInput.setText("");
                    ArrayList<String> arrayList2 = activity.comments;
                    Intrinsics.checkNotNull(arrayList2);
                    // The count is the list size, so it reflects every comment added so far; for
                    // example, three comments give "3" for both the count text and the progress
                    // value.
                    int size = arrayList2.size();
                    activity.count = String.valueOf(size);
                    ActivityOrderBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.countText.setText(activity.count);
                    ActivityOrderBinding binding5 = activity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The count is kept in a String field and parsed back to an int for the
                    // progress bar; OrderSubmitListener later parses the same field.
                    binding5.countProgress.setCurrentValue(Integer.parseInt(activity.count));
                    return;
                }
                return;
            }
            case 1: {
                OrderDetailsActivity activity = (OrderDetailsActivity) target;
                int initFlag = OrderDetailsActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 2: {
                Services3Activity activity = (Services3Activity) target;
                int initFlag = Services3Activity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onActionClick();
                return;
            }
            case 3: {
                SplashActivity activity = (SplashActivity) target;
                int initFlag = SplashActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The first attempt limits the intent to the store app's package, and the catch
                // below removes that limit.
                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No Play Store app: open the store page in any browser
                    intent.setPackage(null);
                    // The same intent object is reused, so its view action and new-task flag carry
                    // over to the web address.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
                return;
            }
            case 4: {
                StoreActivity activity = (StoreActivity) target;
                int requestNone = StoreActivity.REQUEST_NONE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String storedValue = MyApplication.storedValue;
                // The store screen's session must be set, because it is passed with the activity
                // to MyApplication.AppLogger.showSupportDialog.
                PrefsManager prefsManager = activity.session;
                Intrinsics.checkNotNull(prefsManager);
                MyApplication.AppLogger.showSupportDialog(activity, prefsManager);
                return;
            }
            case 5: {
                TransactionsActivity activity = (TransactionsActivity) target;
                int initFlag = TransactionsActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onActionClick();
                return;
            }
            case 6: {
                VerifyCodeFragment fragment = (VerifyCodeFragment) target;
                int initFlag = VerifyCodeFragment.INIT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The number stored on the fragment is required; if it is null, checkNotNull
                // throws before anything is shown or sent.
                String number = fragment.number;
                Intrinsics.checkNotNull(number);
                String storedValue = MyApplication.storedValue;
                MyApplication.AppLogger.log("number: ".concat(number));
                LoadingDialog loadingDialog = fragment.loadingDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.show();
                Retrofit apiClient = ApiClientProvider.getClient();
                ApiService apiService = apiClient != null ? (ApiService) apiClient.create(ApiService.class) : null;
                // Unlike the first send in ActionClickListener, this body has no
                // send_otp_for_old_user field, only the number and MyApplication.signatureHash.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mobile", number);
                jsonObject.addProperty("signature", MyApplication.signatureHash);
                String logText = "jsonBody: " + jsonObject;
                Intrinsics.checkNotNullParameter(logText, "text");
                Intrinsics.checkNotNull(apiService);
                // ResendOtpCallback receives only the fragment, not the number, and the request
                // runs asynchronously.
                apiService.post("/api/resend-otp", jsonObject).enqueue(new ResendOtpCallback(fragment));
                return;
            }
            case 7: {
                PhoneNumberFragment fragment = (PhoneNumberFragment) target;
                int initFlag = PhoneNumberFragment.INIT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The title and every body part come from string resources, so the page follows
                // the device's language resources.
                String title = fragment.getString(R.string.terms_text);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                // The fourteen parts are separated by a blank line (two newlines each), which
                // gives thirteen separators and no trailing one.
                String desc = fragment.getString(R.string.terms_text1) + "\n\n" +
                        fragment.getString(R.string.terms_text2) + "\n\n" +
                        fragment.getString(R.string.terms_text3) + "\n\n" +
                        fragment.getString(R.string.terms_text4) + "\n\n" +
                        fragment.getString(R.string.terms_text5) + "\n\n" +
                        fragment.getString(R.string.terms_text6) + "\n\n" +
                        fragment.getString(R.string.terms_text7) + "\n\n" +
                        fragment.getString(R.string.terms_text8) + "\n\n" +
                        fragment.getString(R.string.terms_text9) + "\n\n" +
                        fragment.getString(R.string.terms_text10) + "\n\n" +
                        fragment.getString(R.string.terms_text11) + "\n\n" +
                        fragment.getString(R.string.terms_text12) + "\n\n" +
                        fragment.getString(R.string.terms_text13) + "\n\n" +
                        fragment.getString(R.string.terms_text14);
                Intent intent2 = new Intent(fragment.getContext(), DescActivity.class);
                intent2.putExtra("title", title);
                intent2.putExtra("desc", desc);
                fragment.startActivity(intent2);
                return;
            }
            case 8: {
                SetPasswordFragment fragment = (SetPasswordFragment) target;
                int modeInvite = SetPasswordFragment.MODE_INVITE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A fresh dialog is built on every click and tied to the hosting activity;
                // requireActivity throws IllegalStateException if the fragment is not attached.
                Dialog myDialog = new Dialog(fragment.requireActivity());
                myDialog.requestWindowFeature(1);
                Window window = myDialog.getWindow();
                Intrinsics.checkNotNull(window);
                window.setBackgroundDrawable(new ColorDrawable(0));
                myDialog.setContentView(R.layout.dialog_invite);
                Window window2 = myDialog.getWindow();
                Intrinsics.checkNotNull(window2);
                // The gravity and DialogAnimation style are set on the window's attributes, then
                // applied with setAttributes after setLayout.
                WindowManager.LayoutParams layoutParams = window2.getAttributes();
                layoutParams.gravity = 80;
                layoutParams.windowAnimations = R.style.DialogAnimation;
                window2.setLayout(-1, -2);
                window2.setAttributes(layoutParams);
                // Both button ids and the input id must exist in dialog_invite, or the not-null
                // checks throw.
                View findViewById = myDialog.findViewById(R.id.et_invite);
                Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                EditText userNameEdit = (EditText) findViewById;
                View findViewById2 = myDialog.findViewById(R.id.tv_no);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                TextView textView = (TextView) findViewById2;

                // The yes button hands the fragment, the invite text field and this dialog to
                // DialogClickListener with code 0, which decides what to do with the entered text.
                View findViewById3 = myDialog.findViewById(R.id.tv_yes);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
                ((TextView) findViewById3).setOnClickListener(new DialogClickListener(fragment, userNameEdit, myDialog, 0));
                TextView noButton = textView;
                // The no button reuses this class with code 9, which has no case of its own, so it
                // reaches default and dismisses this dialog.
                noButton.setOnClickListener(new MenuClickListener(myDialog, 9));

                // The back key and taps outside the dialog also close it, without running either
                // button's listener.
                myDialog.setCancelable(true);
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.show();
                return;
            }
            default: {
                // Default requires target to be a Dialog; any other class throws
                // ClassCastException on click.
                Dialog myDialog2 = (Dialog) target;
                int modeInvite = SetPasswordFragment.MODE_INVITE;
                Intrinsics.checkNotNullParameter(myDialog2, "$myDialog");
                myDialog2.dismiss();
                return;
            }
        }
    }
}
