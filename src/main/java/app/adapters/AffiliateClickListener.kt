/*
 * Setting this listener on a row makes the row clickable, though onClick does nothing.
 */
package app.adapters

import android.view.View

/** A tap on a referral row. The row has nothing to open, so the tap is taken and ends there. */
class AffiliateClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
