// Stand-in for the Zarinpal payment library's request listener: the result code (100 = the gateway
// accepted the request) and the intent that opens the gateway.
package f8;

import android.content.Intent;

public interface c_2 {
    void a(int resultCode, Intent data);
}
