/*
 * Checks that SmsRetrieverReceiver passes its listener the message text only from a retrieved-SMS
 * broadcast with a success status. Three broadcasts carrying the same message are sent straight to
 * onReceive. The list the listener fills must then hold exactly one copy of it.
 */
package app.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsRetrieverReceiverTest {

    /**
     * Builds the intent in the retriever's form: the status as a parcelable Status and the text
     * under the message extra.
     */
    private static Intent broadcast(String action, int status) {
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(status));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your code: 12345 hash");
        return new Intent(action).putExtras(extras);
    }

    @Test
    public void passesOnlyASuccessfulRetrievedMessage() {
        List<String> received = new ArrayList<>();
        SmsRetrieverReceiver receiver = new SmsRetrieverReceiver();
        receiver.setListener(received::add);
        // Wrong action with a success status must be ignored.
        receiver.onReceive(null, broadcast("other.ACTION", CommonStatusCodes.SUCCESS));
        // Right action but a timeout status must also be ignored.
        receiver.onReceive(null, broadcast(SmsRetriever.SMS_RETRIEVED_ACTION, CommonStatusCodes.TIMEOUT));
        receiver.onReceive(null, broadcast(SmsRetriever.SMS_RETRIEVED_ACTION, CommonStatusCodes.SUCCESS));
        assertEquals(List.of("<#> Your code: 12345 hash"), received);
    }
}
