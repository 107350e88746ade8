/*
 * Shows the sign-up form and binds it to the AuthViewModel that is scoped to the hosting activity
 * and shared with the other auth screens. One observer of the selected auth provider type switches
 * the form between two modes. In password mode it shows the password fields and the terms text,
 * and restores values kept in the view model. In the other mode it locks the email field to the
 * provider user's address. The end icons on the birth-year and gender fields open explanatory
 * dialogs.
 */
package no.melbetra.app.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.databinding.AuthSignUpFragmentBinding
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.setDynamicClickableSpans
import no.melbetra.app.utils.log.LogUtils

class SignUpFragment : Fragment() {

    /**
     * Scoped to the activity, so values typed here, such as tempEmail and tempPwd, outlive this
     * fragment's view and are shared with sibling auth fragments.
     */
    private val viewModel: AuthViewModel by activityViewModels()
    private lateinit var binding: AuthSignUpFragmentBinding

    companion object {

        private val TAG = LogUtils.makeLogTag(SignUpFragment::class.java)
        fun newInstance(): SignUpFragment {
            return SignUpFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Giving the binding viewLifecycleOwner lets layout expressions observe view-model
        // LiveData only while this view exists, not for the fragment's longer lifetime.
        binding = AuthSignUpFragmentBinding.inflate(inflater).apply {
            viewModel = this@SignUpFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so the gender options are rebuilt from the current
        // resources.
        viewModel.setGenderList(resources)

        // Captured before the observer can overwrite the button text, so switching back to
        // PASSWORD restores the layout's own label instead of the continue label.
        val signUpLabel = binding.btnSignUp.text
        // Re-runs on every provider change, and again for the current value after the view is
        // recreated.
        viewModel.selectedAuthProviderType.observe(viewLifecycleOwner) { providerType ->
            if (providerType == AuthProviderType.PASSWORD) {
                binding.inputEmail.isEnabled = true
                binding.passwordGroup.visibility = View.VISIBLE
                binding.inputEmailEdit.setText(viewModel.tempEmail)
                binding.inputPasswordEdit.setText(viewModel.tempPwd)
                binding.inputPasswordRepeatEdit.setText(viewModel.getRepeatPwd())
                binding.termsOfUseInfo.visibility = View.VISIBLE
                binding.btnSignUp.text = signUpLabel
                TrackUtils.trackScreen("signup_email_and_password", SignUpFragment::class.java.simpleName)
            } else {
                binding.inputEmail.isEnabled = false
                // Reads userState once at observer time; if the user has no data yet, the locked
                // field shows an empty string.
                binding.inputEmailEdit.setText(
                    viewModel.userState.value.data?.email ?: ""
                )
                binding.passwordGroup.visibility = View.GONE
                binding.termsOfUseInfo.visibility = View.GONE
                binding.btnSignUp.text = getString(R.string.label_continue)
                TrackUtils.trackScreen("signup_auth_provider", SignUpFragment::class.java.simpleName)
            }
            // The group sits in a LinearLayout, which applies no Group's visibility: its fields take it here.
            listOf(binding.inputPassword, binding.inputPasswordRepeat).forEach { it.visibility = binding.passwordGroup.visibility }
        }

        binding.inputBirthYear.setEndIconOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.dialog_required_birth_year_title)
                .setMessage(R.string.dialog_required_birth_year_message)
                .show()
        }

        binding.inputGender.setEndIconOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.dialog_required_gender_title)
                .setMessage(R.string.dialog_required_gender_message)
                .show()
        }

        // Handle the terms of use and privacy policy link clicks
        binding.termsOfUseInfo.setDynamicClickableSpans(
            R.string.terms_of_use_text,
            Pair(
                R.string.label_terms_of_use,
                "https://sample-vendor.example/terms-and-conditions/"
            ),
            Pair(
                R.string.label_privacy_policy,
                "https://sample-vendor.example/privacy-policy/"
            )
        )

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
    }
}
