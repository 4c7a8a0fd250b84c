package app.ui.callbacks;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.MainActivity;
import com.dorteren.smartinsta.Fragment.StoreFragment;
import com.dorteren.smartinsta.MyApplication;

import app.adapters.StoreAdapter;
import app.listeners.PaymentResultListener;
import app.login.PrefsManager;
import dialogs.LoadingDialog;

public final class GatewaySelectListener implements StoreAdapter.StoreClickListener {
    public final StoreFragment fragment;

    public GatewaySelectListener(StoreFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public final void onItemClick(int i) {
        final StoreFragment storeFragment = this.fragment;
        // The gateway is fixed to Zarinpal.
        String gateway = "zarinpal";
        // query lives on the fragment, so the value set here is also what startPurchase receives
        // on the other path.
        storeFragment.query = gateway;
        String storedValue = MyApplication.storedValue;
        MyApplication.AppLogger.log("gateway: " + storeFragment.query);
        // The condition tests the local gateway for one value and the stored query for the other;
        // the two hold the same string here, and a match on either sends the click to
        // startPurchase below.
        if (!gateway.equals("bazar") && !storeFragment.query.equals("myket")) {
            StoreAdapter storeAdapter = storeFragment.adapter;
            Intrinsics.checkNotNull(storeAdapter);
            Integer id = storeAdapter.getItem(i).getId();
            StoreAdapter storeAdapter2 = storeFragment.adapter;
            Intrinsics.checkNotNull(storeAdapter2);
            String amount_has_to_pay = storeAdapter2.getItem(i).getAmount_has_to_pay();
            Intrinsics.checkNotNull(amount_has_to_pay);
            // Throws NumberFormatException unless the amount is a plain integer: "12000" parses,
            // but "12,000" or "12000.0" does not, and the throw comes before the loading dialog is
            // shown.
            int amount = Integer.parseInt(amount_has_to_pay);
            FragmentActivity activity = storeFragment.getActivity();
            Intrinsics.checkNotNull(activity);
            // The cast requires the fragment to be hosted by MainActivity, whose loading dialog
            // and prefs are used below.
            final MainActivity mainActivity = (MainActivity) activity;
            Intrinsics.checkNotNull(id);
            final int storeId = id.intValue();
            LoadingDialog loadingDialog = mainActivity.loadingDialog;
            Intrinsics.checkNotNull(loadingDialog);
            loadingDialog.show();
            f8.e_2 request = new f8.e_2();
            PrefsManager prefsManager = mainActivity.prefsManager;
            Intrinsics.checkNotNull(prefsManager);
            // An absent preference yields an empty string, which is passed to decrypt as is.
            String encryptedValue = prefsManager.preferences.getString("zmer", "");
            Intrinsics.checkNotNull(encryptedValue);
            request.a = MyApplication.AppLogger.decrypt(encryptedValue);
            request.b = amount;
            request.d = "\u0627\u0641\u0632\u0627\u06cc\u0634 \u0627\u0639\u062a\u0628\u0627\u0631 \u0627\u06cc\u0646\u0633\u062a\u0627 \u0634\u0627\u067e";
            request.e = "return://" + mainActivity.getString(R.string.payment_key2);
            PrefsManager prefsManager2 = mainActivity.prefsManager;
            Intrinsics.checkNotNull(prefsManager2);
            // The mobile number is set only when the saved value is non-empty; otherwise request.c
            // is left unset.
            if (!StringsKt.equals(prefsManager2.preferences.getString("mobile_number", ""), "", false)) {
                PrefsManager prefsManager3 = mainActivity.prefsManager;
                Intrinsics.checkNotNull(prefsManager3);
                request.c = prefsManager3.preferences.getString("mobile_number", "");
            }
            request.g = false;
            // The method returns right after sending, and the outcome arrives later in
            // PaymentResultListener, which holds the activity and the item's store id.
            f8.f_2.a(mainActivity.getApplicationContext()).b(request, new PaymentResultListener(mainActivity, storeId));
            return;
        }
        FragmentActivity activity2 = storeFragment.getActivity();
        Intrinsics.checkNotNull(activity2);
        MainActivity mainActivity2 = (MainActivity) activity2;
        StoreAdapter storeAdapter3 = storeFragment.adapter;
        Intrinsics.checkNotNull(storeAdapter3);
        Integer id2 = storeAdapter3.getItem(i).getId();
        Intrinsics.checkNotNull(id2);
        // This path neither parses the amount nor shows the loading dialog.
        mainActivity2.startPurchase(id2, storeFragment.query, storeFragment.purchasePayload, null);
    }
}
