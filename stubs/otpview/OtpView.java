// Stand-in for the one-time-code entry library, which no registry here serves: a number field
// whose getStringFromFields() gives the code typed or filled in.
package otpview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getStringFromFields() {
        return getText().toString();
    }
}
