/*
 * Hosts the phone-number input and wires the submit, terms, privacy, help and support taps to
 * listener classes that get this fragment and a number. The loading dialog and prefsManager are
 * created in onViewCreated, before any tap can reach a listener.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.FragmentPhoneNumberBinding
import app.listeners.ActionClickListener
import app.listeners.ClickDispatcher
import app.listeners.ClickHandler
import app.listeners.DispatchClickListener
import app.listeners.MenuClickListener
import app.login.PrefsManager
import dialogs.LoadingDialog

/**
 * The sign-in screen's first step: the phone number that the one-time code goes to.
 */
class PhoneNumberFragment : Fragment() {
    @JvmField var binding: FragmentPhoneNumberBinding? = null
    @JvmField var loadingDialog: LoadingDialog? = null
    @JvmField var prefsManager: PrefsManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, so the container adds the returned root itself, and root
        // stays the layout rather than the container.
        binding = FragmentPhoneNumberBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog.build(requireActivity())
        prefsManager = PrefsManager(requireContext())
        // The same listener classes take different numbers on different screens; ClickHandler, for
        // example, gets 5 here and 6 in PasswordLoginFragment.
        binding!!.tvSubmit.setOnClickListener(ActionClickListener(this, 6))
        binding!!.tvTerms.setOnClickListener(MenuClickListener(this, 7))
        binding!!.tvPrivacy.setOnClickListener(DispatchClickListener(this, 5))
        binding!!.tvHelp.setOnClickListener(ClickHandler(this, 5))
        binding!!.tvSupport.setOnClickListener(ClickDispatcher(this, 7))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not kept; binding stays null until onCreateView runs
        // again.
        binding = null
    }

    companion object {
        const val INIT_FLAG = 0
    }
}
