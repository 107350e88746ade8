/*
 * Shows the forgot-password screen through data binding and wires its layout to the same
 * AuthViewModel the host activity holds. The binding is inflated in onCreateView, and
 * onViewCreated then uses it to log the screen and handle the toolbar back arrow.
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
import no.melbetra.app.databinding.AuthForgotPasswordFragmentBinding
import no.melbetra.app.utils.analytics.TrackUtils

class ForgotPasswordFragment : Fragment() {
    /**
     * Scoped to the activity, so any fragment in the same activity sees this same model instance.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    private lateinit var binding: AuthForgotPasswordFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: AuthForgotPasswordFragmentBinding = DataBindingUtil.inflate(
            inflater, R.layout.auth_forgot_password_fragment, container, false
        )
        binding.viewModel = viewModel
        // Binding to the view lifecycle lets LiveData-backed layout expressions update only while
        // this view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TrackUtils.trackScreen("forgot_password", "ForgotPasswordFragment")

        binding.toolbar.setNavigationOnClickListener {
            // Returns to whichever screen opened this one, rather than navigating to a fixed
            // destination.
            findNavController().popBackStack()
        }
    }
}
