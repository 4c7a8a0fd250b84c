// Stand-in for the Zarinpal payment library's return-link reader: the gateway sends the payer back
// to the app's return link with its Authority and a Status of OK or NOK.
package f8;

import android.content.Context;
import android.net.Uri;

public class DeepLinks {

    public static DeepLinks getInstance(Context context) {
        return new DeepLinks();
    }

    public void handle(Uri uri, ReturnListener listener) {
        e_2 result = new e_2();
        result.f = uri.getQueryParameter("Authority");
        listener.b("OK".equals(uri.getQueryParameter("Status")) && result.f != null, result);
    }
}
