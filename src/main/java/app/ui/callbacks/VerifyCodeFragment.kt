/*
 * Runs the one-time-code step of sign-in. When the view is created, it registers an SMS retriever
 * receiver and starts the retriever, and the receiver's listener writes the first five-digit run
 * of a received message into the code field. onDestroyView unregisters that same receiver, so each
 * registration has exactly one matching unregistration. verifyCode posts the number, the code and
 * the device's ANDROID_ID. On success it stores the bearer token and the number in PrefsManager,
 * then replaces this screen with SetPasswordFragment and passes on the server's is_old flag.
 */
package app.ui.callbacks

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import api.ApiService
import app.listeners.ActionClickListener
import app.listeners.ClickHandler
import app.listeners.DispatchClickListener
import app.listeners.MenuClickListener
import app.login.ApiClientProvider
import app.login.PrefsManager
import app.login.SmsRetrieverReceiver
import com.baapp.instashop.R
import com.dorteren.smartinsta.MyApplication
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.JsonObject
import databinding.FragmentVerifyBinding
import dialogs.LoadingDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The one-time code sent to the number. A right code signs the user in and goes on to the
 * password step; the code of a retrieved SMS is filled in by itself.
 */
class VerifyCodeFragment : Fragment() {
    /**
     * onDestroyView sets this to null, so code that can run after the view is gone, such as the
     * SMS listener, reaches it only through ?.
     */
    @JvmField var binding: FragmentVerifyBinding? = null
    @JvmField var loadingDialog: LoadingDialog? = null
    @JvmField var prefsManager: PrefsManager? = null
    @JvmField var number: String? = null
    /**
     * A single receiver is registered in onViewCreated and unregistered in onDestroyView.
     * Registering it twice without unregistering would break that pairing.
     */
    private val smsReceiver = SmsRetrieverReceiver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the fragment was created without arguments, so the screen
        // before this one must always set "number".
        number = requireArguments().getString("number")
        binding = FragmentVerifyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog.build(requireActivity())
        prefsManager = PrefsManager(requireContext())
        binding!!.tvNumber.text = number
        binding!!.tvSubmit.setOnClickListener(DispatchClickListener(this, 4))
        binding!!.tvResend.setOnClickListener(MenuClickListener(this, 6))
        binding!!.tvHelp.setOnClickListener(ActionClickListener(this, 7))
        binding!!.tvSupport.setOnClickListener(ClickHandler(this, 7))

        smsReceiver.listener = object : SmsRetrieverReceiver.CodeListener {
            override fun onCodeReceived(code: String) {
                // Takes the first run of five digits anywhere in the message. For example, "Your
                // code is 48213." fills in 48213. A message with no such run leaves the field
                // unchanged.
                val digits = Regex("\\d{5}").find(code)
                if (digits != null) {
                    binding?.otpView?.setText(digits.value)
                }
            }
        }
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // From API 33 on, a receiver registered at runtime must declare whether it is exported. It
        // is exported here because the retrieved-SMS broadcast comes from Play services, and
        // SEND_PERMISSION limits which senders can deliver it.
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
        // Starts listening for a matching SMS. When one arrives, it comes back as
        // SMS_RETRIEVED_ACTION to the receiver registered above.
        SmsRetriever.getClient(requireContext()).startSmsRetriever()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireContext().unregisterReceiver(smsReceiver)
        binding = null
    }

    fun verifyCode(code: String) {
        loadingDialog!!.show()
        val body = JsonObject()
        body.addProperty("mobile", number)
        body.addProperty("code", code)
        // device_name is sent as the device's Settings.Secure ANDROID_ID.
        body.addProperty("device_name", Settings.Secure.getString(requireActivity().contentResolver, "android_id"))
        ApiClientProvider.getClient().create(ApiService::class.java).post("/api/verify-otp", body)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    loadingDialog!!.hide()
                    // data is null both when the body is missing and when it has no "data" object.
                    // Either case shows the wrong-code toast.
                    val data = response.body()?.getAsJsonObject("data")
                    if (response.isSuccessful && data != null) {
                        // The "Bearer " prefix is stored with the token, so callers of getToken,
                        // such as CheckPaymentActivity, pass it on unchanged as the header value.
                        prefsManager!!.token = "Bearer " + data["token"].asString
                        // commit writes synchronously, so the number is already saved when the
                        // next screen opens.
                        prefsManager!!.editor.putString("mobile_number", number).commit()
                        val next = SetPasswordFragment()
                        // The is_old flag from the verify reply, not the one from the send step,
                        // decides what SetPasswordFragment receives.
                        next.arguments = Bundle().apply { putBoolean("is_old", data["is_old"].asBoolean) }
                        parentFragmentManager.beginTransaction().replace(R.id.container, next).addToBackStack(null).commit()
                    } else {
                        MyApplication.AppLogger.showToast(requireContext(), getString(R.string.wrong_code))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    loadingDialog!!.hide()
                    MyApplication.AppLogger.showToast(requireContext(), getString(R.string.error_try_again_message))
                }
            })
    }

    companion object {
        const val INIT_FLAG = 0
    }
}
