/*
 * Routes a click to screen-specific behaviour: the integer action picks a branch, and that branch
 * casts target to the one screen type it expects. Some branches only call back into the screen
 * (refresh, loadItems). Others copy to or paste from the clipboard, open the web screen, or show
 * the support dialog. Two validate password input and send a request whose response goes to a
 * callback built around the same fragment. Action and target must match when the listener is
 * built, because a target of another type throws ClassCastException on click.
 */
package app.listeners

import android.content.Context
import android.view.View
import android.widget.EditText

// Click listener shared by several screens: action selects the handler, target is the screen it runs on.
class ClickDispatcher(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Actions 0 to 11 have their own branches. Any other value, negative ones included, falls
        // to the else branch and expects a StoreFragment.
        when (action) {
            0 -> (target as com.dorteren.smartinsta.Activity.CheckPaymentActivity).let {
                it.refresh()
            }
            1 -> (target as com.dorteren.smartinsta.Activity.OrderActivity).let {
                try {
                    val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    // primaryClip!! throws when the clipboard is empty, and the catch then drops
                    // the exception, so the link field keeps its old text. Only the first clip
                    // item is read.
                    val item = clipboard.primaryClip!!.getItemAt(0)
                    val text = item.text.toString()
                    // The clipboard text goes into the field as it is, with no trimming or link
                    // check.
                    it.binding.linkInput.setText(text)
                } catch (e: Exception) {
                }
            }
            2 -> (target as com.dorteren.smartinsta.Activity.OrderDetailsActivity).let {
                val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager?
                val data = android.content.ClipData.newPlainText("Copied", it.orderId)
                // The clipboard service is cast as nullable and then forced with !!. The order id
                // is copied as plain text under the label "Copied", and a toast confirms the copy.
                clipboard!!.setPrimaryClip(data)
                com.dorteren.smartinsta.MyApplication.AppLogger.showToast(
                    it.getApplicationContext(),
                    it.getString(com.baapp.instashop.R.string.link_copy_message)
                )
            }
            3 -> (target as com.dorteren.smartinsta.Activity.ReferralActivity).let {
                it.refresh()
            }
            4 -> (target as com.dorteren.smartinsta.Activity.Services2Activity).let {
                // Opens WebActivity with the guide address in the "url" extra. Action 10 builds
                // the same intent from a fragment.
                val intent = android.content.Intent(it, com.dorteren.smartinsta.Activity.WebActivity::class.java)
                intent.putExtra("url", "https://guide.example/learn-buy-from-shop")
                intent.setFlags(268435456)
                it.startActivity(intent)
            }
            5 -> (target as com.dorteren.smartinsta.Activity.StoreActivity).let {
                it.loadItems()
            }
            // Actions 6 and 7 do the same thing from two fragments. Each hands the dialog its
            // hosting activity and its prefsManager, which must be non-null.
            6 -> (target as app.ui.callbacks.PasswordLoginFragment).let {
                com.dorteren.smartinsta.MyApplication.AppLogger.showSupportDialog(
                    it.requireActivity(), it.prefsManager!!
                )
            }
            7 -> (target as app.ui.callbacks.PhoneNumberFragment).let {
                com.dorteren.smartinsta.MyApplication.AppLogger.showSupportDialog(
                    it.requireActivity(), it.prefsManager!!
                )
            }
            8 -> (target as app.ui.callbacks.PasswordLoginFragment).let {
                // binding!! requires the fragment's view to exist when the click arrives.
                val passwordText = (it.binding!!.passwordInput as EditText).text.toString()
                // The length check runs first. A 7-character password such as "abc1234" only shows
                // a toast, and no request is sent.
                if (passwordText.length < 8) {
                    com.dorteren.smartinsta.MyApplication.AppLogger.showToast(
                        it.requireContext(),
                        it.getString(com.baapp.instashop.R.string.wrong_password_char_number)
                    )
                } else {
                    // The password itself is masked in the log.
                    com.dorteren.smartinsta.MyApplication.AppLogger.log("password: ***")
                    it.loadingDialog!!.show()
                    // The device's android_id setting is sent to the server as device_name.
                    val deviceId = android.provider.Settings.Secure.getString(
                        it.requireActivity().getContentResolver(),
                        "android_id"
                    )
                    // If getClient() returns null, api is null and the api!! below throws.
                    val api = app.login.ApiClientProvider.getClient()?.create(api.ApiService::class.java)
                    val body = com.google.gson.JsonObject().apply {
                        addProperty("mobile", it.mobile)
                        addProperty("password", passwordText)
                        addProperty("device_name", deviceId)
                    }
                    // The request runs asynchronously. LoginPasswordCallback receives the fragment
                    // so it can act on the response.
                    api!!.post("/api/login-by-password", body).enqueue(
                        app.ui.callbacks.LoginPasswordCallback(it)
                    )
                }
            }
            9 -> (target as com.dorteren.smartinsta.Fragment.ProfileFragment).let {
                // Opens the orders list from the profile fragment's context.
                val intent = android.content.Intent(it.getContext(), com.dorteren.smartinsta.Activity.OrdersActivity::class.java)
                it.startActivity(intent)
            }
            10 -> (target as com.dorteren.smartinsta.Fragment.ServicesFragment).let {
                val intent = android.content.Intent(it.requireContext(), com.dorteren.smartinsta.Activity.WebActivity::class.java)
                intent.putExtra("url", "https://guide.example/learn-buy-from-shop")
                intent.setFlags(268435456)
                it.startActivity(intent)
            }
            11 -> (target as app.ui.callbacks.SetPasswordFragment).let {
                val password = it.binding!!.passwordInput.text.toString()
                val confirm = it.binding!!.confirmInput.text.toString()
                // Both fields must reach 8 characters before they are compared. For example,
                // "password1" and "password2" pass this check but fail the equality check below.
                if (password.length < 8 || confirm.length < 8) {
                    com.dorteren.smartinsta.MyApplication.AppLogger.showToast(
                        it.requireContext(),
                        it.getString(com.baapp.instashop.R.string.wrong_password_char_number)
                    )
                } else if (password != confirm) {
                    com.dorteren.smartinsta.MyApplication.AppLogger.showToast(
                        it.requireContext(),
                        it.getString(com.baapp.instashop.R.string.error_password_equal)
                    )
                } else {
                    com.dorteren.smartinsta.MyApplication.AppLogger.log("password: ***")
                    it.loadingDialog!!.show()
                    // isOld!! picks the endpoint. True sends a profile update with only the
                    // passwords. False calls set-password and also sends the device id and the
                    // invite code.
                    val call = if (it.isOld!!) {
                        val api = app.login.ApiClientProvider.getClient()?.create(api.ApiService::class.java)
                        val body = com.google.gson.JsonObject().apply {
                            addProperty("password", password)
                            addProperty("password_confirmation", password)
                        }
                        // Both calls authenticate with the token stored in the fragment's prefs,
                        // which must be non-null.
                        api!!.postWithToken("/api/user/profile/update", body, it.prefs!!.token)
                    } else {
                        val deviceId = android.provider.Settings.Secure.getString(
                            it.requireActivity().getContentResolver(),
                            "android_id"
                        )
                        val api = app.login.ApiClientProvider.getClient()?.create(api.ApiService::class.java)
                        val body = com.google.gson.JsonObject().apply {
                            addProperty("password", password)
                            addProperty("password_confirmation", password)
                            addProperty("device_name", deviceId)
                            addProperty("invite_by_code", it.invite)
                        }
                        api!!.postWithToken("/api/set-password", body, it.prefs!!.token)
                    }
                    // Whichever call was built goes to the same PasswordCallback.
                    call.enqueue(app.ui.callbacks.PasswordCallback(it))
                }
            }
            else -> (target as com.dorteren.smartinsta.Fragment.StoreFragment).let {
                // Here the support dialog gets the fragment's tokenStore rather than a
                // prefsManager.
                com.dorteren.smartinsta.MyApplication.AppLogger.showSupportDialog(
                    it.requireActivity(), it.tokenStore!!
                )
            }
        }
    }
}
