/*
 * A click handler that builds a wa.me chat link from a phone number and passes every click to a
 * SiteClickListener, so it keeps the same launch-then-dismiss order.
 */
package common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Opens a WhatsApp chat with the support number from the support dialog, then closes it. */
public final class WhatsappClickListener implements View.OnClickListener {
    private final SiteClickListener chatLink;

    public WhatsappClickListener(String number, Activity activity, Dialog dialog) {
        // Every '+' is removed, so "+12345" becomes "12345" after the wa.me prefix. Spaces or
        // dashes in the number stay as given.
        chatLink = new SiteClickListener("https://wa.me/" + number.replace("+", ""), activity, dialog);
    }

    @Override
    public void onClick(View view) {
        chatLink.onClick(view);
    }
}
