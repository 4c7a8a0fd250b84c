/*
 * Receives the SMS Retriever broadcast and, when its status is success, passes the whole message
 * text to the listener. Other actions and statuses are ignored.
 */
package app.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * يستقبل رسالة الـ SMS التي يرسلها Google Play Services عبر SMS Retriever API
 */
class SmsRetrieverReceiver : BroadcastReceiver() {

    interface CodeListener {
        fun onCodeReceived(code: String)
    }

    /**
     * Must be set before a successful broadcast arrives, because onReceive forces it with !!.
     */
    var listener: CodeListener? = null

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras: Bundle = intent.extras!!
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status
            if (status.statusCode == CommonStatusCodes.SUCCESS) {
                // The full message is forwarded, not an extracted code.
                val message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                listener!!.onCodeReceived(message)
            }
        }
    }
}
