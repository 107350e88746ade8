/*
 * Shows the welcome sign-in screen and links its layout to an AuthViewModel shared with the host
 * activity. onCreateView inflates the data-bound layout and attaches the view model and view
 * lifecycle. onViewCreated, which runs after onCreateView, records a screen-view analytics event
 * and adds the terms and privacy links to the terms text.
 */
package no.melbetra.app.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import no.melbetra.app.R
import no.melbetra.app.databinding.AuthWelcomeFragmentBinding
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.setDynamicClickableSpans

class WelcomeSignInFragment : Fragment() {

    /**
     * Set in onCreateView; onViewCreated runs after it, so that read always sees an initialized
     * binding.
     */
    private lateinit var binding: AuthWelcomeFragmentBinding
    /**
     * Scoped to the host activity, so other fragments of that activity that ask for AuthViewModel
     * get the same instance.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.auth_welcome_fragment,
            container,
            false
        )
        binding.viewModel = viewModel
        // Lets LiveData expressions in the layout update while the view exists and stop observing
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    companion object {
        fun newInstance() = WelcomeSignInFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackUtils.trackScreen("welcome", WelcomeSignInFragment::class.java.simpleName)

        // Takes the terms text resource plus two pairs, each pairing a label string resource with
        // the web address for that label.
        binding.terms.setDynamicClickableSpans(
            R.string.terms_of_use_text,
            R.string.label_terms_of_use to "https://vendor.example/terms-and-conditions/",
            R.string.label_privacy_policy to "https://vendor.example/privacy-policy/"
        )
    }
}
