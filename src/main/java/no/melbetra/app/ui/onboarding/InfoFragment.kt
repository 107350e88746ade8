/*
 * Shows one onboarding info screen chosen by the navigation argument infoType, taking its image
 * and title from that enum's resources. Creating the view calls mainViewModel.fetchInitialData().
 * For the WELCOME type, the fragment also collects userState while the view is at least STARTED,
 * and it rewrites the title with the user's name once a SUCCESS state arrives. The next button and
 * onNextNavigation both pass infoType to navigateNext. The binding is assigned in onCreateView,
 * and onViewCreated depends on that having happened.
 */
package no.melbetra.app.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.InfoScreenType
import no.melbetra.app.databinding.FragmentInfoBinding

class InfoFragment : BaseOnboardingFragment() {
    companion object {
        private const val TAG = "InfoFragment"

        fun newInstance(): InfoFragment {
            return InfoFragment()
        }
    }

    /**
     * This is assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentInfoBinding
    internal val args by navArgs<InfoFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInfoBinding.inflate(inflater)
        // This is called on every view creation, so it runs again each time the fragment's view is
        // recreated.
        mainViewModel.fetchInitialData()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every type gets its image and title from infoType; only WELCOME gets the further setup
        // below.
        binding.image.setImageResource(args.infoType.imageResInt)
        binding.title.text = getString(args.infoType.titleResInt)
        when (args.infoType) {
            InfoScreenType.WELCOME -> {
                lifecycleScope.launch {
                    // Collection restarts each time the view reaches STARTED and is cancelled when
                    // it drops below, so title updates never land on a stopped view.
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        mainViewModel.userState.collect {
                            if(it.status == Status.SUCCESS){
                                // The profile first name takes precedence, and the Firebase
                                // display name is the fallback. For example, a null firstName with
                                // displayName "Ana" produces "Ana!".
                                val name = it.data?.firstName ?: firebaseAuth.currentUser?.displayName
                                // For WELCOME the title resource takes one format argument: the
                                // name with "!" appended, or nothing when there is no name.
                                binding.title.text = getString(args.infoType.titleResInt, name?.let { "$it!" } ?: "").trim()
                            }
                        }
                    }
                }
                binding.description.text = getString(args.infoType.descriptionResInt)
                binding.nextButton.text = getString(R.string.done)
                binding.nextButton.setOnClickListener {
                    onNextNavigation()
                }
                // The status bar height is applied as the toolbar's top margin only when the
                // toolbar is shown.
                if (binding.toolbar.isVisible) {
                    ViewCompat.setOnApplyWindowInsetsListener(requireView().rootView) { _, insets ->
                        val barInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                        val toolbarLayoutParams =
                            binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
                        toolbarLayoutParams.topMargin = barInsets.top
                        binding.toolbar.layoutParams = toolbarLayoutParams
                        // Returning CONSUMED keeps these insets from being dispatched further down
                        // the view tree.
                        return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                    }
                }
            }
        }
    }


    override fun onNextNavigation() {
        navigateNext(args.infoType)
    }
}
