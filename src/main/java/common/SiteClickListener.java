/*
 * A click handler that hands its address to whichever app can view it and then dismisses the
 * dialog it was given; WhatsappClickListener reuses it.
 */
package common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the support site from the support dialog, then closes the dialog. */
public final class SiteClickListener implements View.OnClickListener {
    public final String site;
    public final Activity activity;
    public final Dialog dialog;

    public SiteClickListener(String site, Activity activity, Dialog dialog) {
        this.site = site;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // If no app can handle the address, startActivity throws ActivityNotFoundException before
        // the dismiss, and the dialog stays open.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site)));
        // The dialog closes only after the launch call has returned.
        dialog.dismiss();
    }
}
