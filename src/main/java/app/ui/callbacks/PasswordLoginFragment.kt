/*
 * Shows the number passed in and wires the submit, send-code, help and support taps to listener
 * classes that receive this fragment and a number. LoginPasswordCallback reads loadingDialog,
 * prefsManager and mobile, so onViewCreated must have run before a sign-in request goes out.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.listeners.ClickDispatcher
import app.listeners.ClickHandler
import app.listeners.DispatchClickListener
import app.login.PrefsManager
import databinding.FragmentPasswordLoginBinding
import dialogs.LoadingDialog

/**
 * Sign-in by password, for a number whose user has one; it can also ask for a code instead.
 */
class PasswordLoginFragment : Fragment() {
    @JvmField var binding: FragmentPasswordLoginBinding? = null
    @JvmField var loadingDialog: LoadingDialog? = null
    @JvmField var prefsManager: PrefsManager? = null
    @JvmField var mobile = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment was made without arguments; a missing number key
        // gives an empty string.
        mobile = requireArguments().getString("number", "")
        binding = FragmentPasswordLoginBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog.build(requireActivity())
        prefsManager = PrefsManager(requireContext())
        binding!!.tvNumber.text = mobile
        binding!!.tvSubmit.setOnClickListener(ClickDispatcher(this, 8))
        binding!!.tvSendCode.setOnClickListener(DispatchClickListener(this, 6))
        binding!!.tvHelp.setOnClickListener(ClickHandler(this, 6))
        binding!!.tvSupport.setOnClickListener(ClickDispatcher(this, 6))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding when the view is destroyed keeps no views alive while the fragment
        // remains, so binding must not be used after this.
        binding = null
    }
}
