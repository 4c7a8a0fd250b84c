/*
 * Validates an order and submits it when the order screen's submit button is clicked. It first
 * joins the activity's comments list into commentsText, then checks the link field and that count
 * lies within minCount to maxCount, showing a toast and stopping at the first failure. On success
 * it shows the loading dialog and posts the order fields to /api/order/store/ plus serviceId, with
 * the session token, leaving the reply to OrderCallback.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import api.ApiService;
import app.databinding.ActivityOrderBinding;
import dialogs.LoadingDialog;
import app.login.ApiClientProvider;
import app.login.PrefsManager;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.OrderActivity;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

public final class OrderSubmitListener implements View.OnClickListener {
    public final OrderActivity activity;
    /**
     * Formats the minimum and maximum counts for the range error message.
     */
    public final DecimalFormat formatter;

    public OrderSubmitListener(OrderActivity activity, DecimalFormat formatter) {
        this.activity = activity;
        this.formatter = formatter;
    }

    @Override
    public final void onClick(View view) {
        int initFlag = OrderActivity.INIT_FLAG;
        OrderActivity orderActivity = this.activity;
        Intrinsics.checkNotNullParameter(orderActivity, "this$0");
        NumberFormat formatter1 = this.formatter;
        Intrinsics.checkNotNullParameter(formatter1, "$formatter");
        String storedValue = MyApplication.storedValue;
        MyApplication.AppLogger.log("count: " + orderActivity.count);
        MyApplication.AppLogger.log("price: " + orderActivity.price);
        // Join the comments into one newline-separated text
        orderActivity.commentsText = "";
        ArrayList<String> arrayList = orderActivity.comments;
        Intrinsics.checkNotNull(arrayList);
        // Every element except the last gets a trailing newline, so ["a","b","c"] becomes
        // "a\nb\nc". An empty list gives size -1, skips the loop and leaves commentsText empty.
        int size = arrayList.size() - 1;
        if (size >= 0) {
            int n = 0;
            while (true) {
                ArrayList<String> arrayList2 = orderActivity.comments;
                Intrinsics.checkNotNull(arrayList2);
                if (n == arrayList2.size() - 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(orderActivity.commentsText);
                    ArrayList<String> arrayList3 = orderActivity.comments;
                    Intrinsics.checkNotNull(arrayList3);
                    sb.append(arrayList3.get(n));
                    orderActivity.commentsText = sb.toString();
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(orderActivity.commentsText);
                    ArrayList<String> arrayList4 = orderActivity.comments;
                    Intrinsics.checkNotNull(arrayList4);
                    sb2.append(arrayList4.get(n));
                    sb2.append('\n');
                    orderActivity.commentsText = sb2.toString();
                }
                if (n == size) {
                    break;
                }
                n++;
            }
        }

        String storedValue2 = MyApplication.storedValue;
        MyApplication.AppLogger.log("comments:-" + orderActivity.commentsText + "-");

        ActivityOrderBinding binding = orderActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String message1 = !binding.linkInput.getText().equals("") ? null : orderActivity.getString(R.string.link_empty_error_message);
        if (message1 == null) {
            ActivityOrderBinding binding2 = orderActivity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // An empty link field gets the empty-link message, which stops the submit below.
            if (binding2.linkInput.length() < 1) {
                message1 = orderActivity.getString(R.string.link_empty_error_message);
            }
        }
        if (message1 != null) {
            Context applicationContext = orderActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            Intrinsics.checkNotNullExpressionValue(message1, "getString(...)");
            MyApplication.AppLogger.showToast(applicationContext, message1);
            return;
        }

        // count is a String field, and parseInt throws NumberFormatException for non-numeric text.
        // Both bounds are inclusive: with minCount 10 and maxCount 100, the values 10 and 100 pass
        // while 9 and 101 show the range toast.
        int count = Integer.parseInt(orderActivity.count);
        int minCount = orderActivity.minCount;
        if (count < minCount || Integer.parseInt(orderActivity.count) > orderActivity.maxCount) {
            Context applicationContext2 = orderActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            // The range is passed as one format argument: both bounds go through the given
            // formatter and are joined with " - ".
            String message2 = orderActivity.getString(R.string.count_error_message,
                    formatter1.format((double) orderActivity.minCount) + " - " + formatter1.format((double) orderActivity.maxCount));
            Intrinsics.checkNotNullExpressionValue(message2, "getString(...)");
            MyApplication.AppLogger.showToast(applicationContext2, message2);
            return;
        }

        LoadingDialog loadingDialog = orderActivity.loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        // The loading dialog is shown before the request is built, and OrderCallback receives the
        // activity to handle the reply.
        loadingDialog.show();
        Retrofit apiClient = ApiClientProvider.getClient();
        ApiService apiService = apiClient != null ? (ApiService) apiClient.create(ApiService.class) : null;
        // serviceId is appended to the path, so serviceId 12 gives /api/order/store/12.
        String apiUrl = "/api/order/store/" + orderActivity.serviceId;
        Intrinsics.checkNotNullParameter("apiUrl: " + apiUrl, "text");
        JsonObject body = new JsonObject();
        body.addProperty("gateway", "zarinpal");
        // The description is the brand prefixed with "Brand:", and count is sent as the same
        // string that passed validation.
        body.addProperty("description", "Brand:" + orderActivity.brand);
        body.addProperty("count", orderActivity.count);
        ActivityOrderBinding binding3 = orderActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        body.addProperty("link", binding3.linkInput.getText().toString());
        body.addProperty("comments", orderActivity.commentsText);
        Intrinsics.checkNotNull(apiService);
        PrefsManager prefsManager = orderActivity.session;
        Intrinsics.checkNotNull(prefsManager);
        // The session must be set; its token is passed to postWithToken as a separate argument,
        // and the request runs asynchronously.
        apiService.postWithToken(apiUrl, body, prefsManager.getToken()).enqueue(new OrderCallback(orderActivity));
    }
}
