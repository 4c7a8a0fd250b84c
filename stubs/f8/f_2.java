// Stand-in for the Zarinpal payment client. No payment gateway exists here, so a request is
// refused (unpaid) unless a test's own call has set paid; then the request gets an authority and
// the gateway intent, whose page would send the payer back to the request's return link.
package f8;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.UUID;

public class f_2 {
    /** Only a test sets this. */
    public static boolean paid;

    public static f_2 a(Context context) {
        return new f_2();
    }

    public void b(e_2 request, c_2 listener) {
        if (!paid) {
            listener.a(101, null);
            return;
        }
        request.f = UUID.randomUUID().toString();
        Uri gateway = Uri.parse("https://gateway.example/pay/" + request.f).buildUpon()
                .appendQueryParameter("return", request.e).build();
        listener.a(100, new Intent(Intent.ACTION_VIEW, gateway));
    }
}
