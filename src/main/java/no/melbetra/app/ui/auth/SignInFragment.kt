/*
 * Shows the sign-in screen. It inflates auth_sign_in_fragment through data binding and hands the
 * layout the AuthViewModel scoped to the host activity. It also records the screen view, pops the
 * back stack from the toolbar, and turns parts of the terms text into clickable spans.
 */
package no.melbetra.app.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import no.melbetra.app.R
import no.melbetra.app.databinding.AuthSignInFragmentBinding
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.setDynamicClickableSpans

/**
 * Email and password sign-in (navigation_auth_sign_in). The layout's bindings pass the typed
 * values and the continue, sign-up and reset-password clicks to the shared AuthViewModel;
 * AuthActivity acts on the resulting actions.
 */
class SignInFragment : Fragment() {

    /**
     * This is scoped to the activity, so the other fragments of the same activity share this
     * instance.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    private lateinit var binding: AuthSignInFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so reading it before this line throws.
        binding = DataBindingUtil.inflate(inflater, R.layout.auth_sign_in_fragment, container, false)
        binding.viewModel = viewModel
        // Ties LiveData in the bindings to the view's lifecycle, so updates stop once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackUtils.trackScreen("sign_in", SignInFragment::class.java.simpleName)

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        binding.terms.setDynamicClickableSpans(
            R.string.terms_of_use_text,
            R.string.label_terms_of_use to "https://vendor.example/terms-and-conditions/",
            R.string.label_privacy_policy to "https://vendor.example/privacy-policy/"
        )
    }
}
