// Stand-in for the Bazaar/Myket in-app billing helper. No market billing service exists here:
// setup answers ready, and a purchase answers unpaid (cancelled) unless a test's own call has set
// paid. It starts no market screen, so it never has an activity result to take.
package q2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PaymentHelper {
    /** Only a test sets this. */
    public static boolean paid;
    private boolean released;

    public interface SetupListener {
        void a(l_2 result);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(l_2 result, String purchaseToken);
    }

    /**
     * The public key is ignored here, so no purchase signature is ever checked, unlike the market
     * helper, which verifies purchases with it.
     */
    public PaymentHelper(Context context, String publicKey) {
    }

    public void start(SetupListener listener) {
        listener.a(new l_2(released ? 3 : 0));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) {
        if (paid && !released) {
            listener.onPurchaseFinished(new l_2(0), payload);
        } else {
            listener.onPurchaseFinished(new l_2(1), null);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        released = true;
    }
}
