/*
 * Shows another user's public profile: a collapsing header built from a data-bound layout, with a
 * Compose feed embedded below it. onCreateView inflates the layout, wires the toolbar and app bar,
 * and hosts the feed. onViewCreated starts three collectors that are tied to the view lifecycle
 * and then asks the view model for the user. Catch levels need both the user and the gamification
 * level list, so the badge is rendered by whichever of those two arrives last. Following and
 * unfollowing go through the toolbar menu, and the follow state flows back to update the menu
 * title and show toasts.
 */
package no.melbetra.app.ui.profile.shared

import androidx.fragment.app.Fragment
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.color.MaterialColors

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import no.melbetra.app.R
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.InterestType
import no.melbetra.app.data.models.User
import no.melbetra.app.databinding.PublicProfileFragmentBinding
import no.melbetra.app.databinding.bindLoadImageWithGlide
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.gamification.GamificationState
import no.melbetra.app.ui.compose.components.gamification.GamificationViewModel
import no.melbetra.app.ui.compose.profile.shared.PublicProfileFeedScreen
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.enableExpandableText
import no.melbetra.app.utils.log.LogUtils

/**
 * Hilt injects this fragment through the generated Hilt_PublicProfileFragment base class, which
 * gives the by-viewModels delegates their Hilt factories.
 */
@AndroidEntryPoint(Fragment::class)
class PublicProfileFragment : Hilt_PublicProfileFragment() {
    /**
     * Assigned in onCreateView. Every collector and updateUserLevels reads it, so none of them may
     * run before the view is created.
     */
    private lateinit var binding: PublicProfileFragmentBinding
    /**
     * Supplies userId, which is passed to the embedded feed screen.
     */
    private val args: PublicProfileFragmentArgs by navArgs()
    private val publicProfileViewModel: PublicProfileViewModel by viewModels()
    /**
     * Scoped to the activity, so level data already loaded elsewhere in the activity is reused
     * here.
     */
    private val gamificationViewModel: GamificationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PublicProfileFragmentBinding.inflate(inflater).apply {
            viewModel = publicProfileViewModel
            // Scales the avatar with the header's collapse. For example, with totalScrollRange 200
            // and y -50, offset = 1 + (-50 / 100) = 0.5. At y -100 the offset reaches 0, and
            // anything further up is clamped to 0.
            appBar.addOnOffsetChangedListener { appBarLayout, _ ->
                val offset = 1 + appBarLayout.y / (appBarLayout.totalScrollRange / 2)
                val scaleOffset = if (offset >= 0f) offset else 0f
                // A zero-duration animator applies the new scale at once on each offset callback.
                ObjectAnimator.ofFloat(profile, "scaleX", scaleOffset)
                    .setDuration(0).start()
                ObjectAnimator.ofFloat(profile, "scaleY", scaleOffset)
                    .setDuration(0).start()
            }
        }
        // Lets data-binding expressions observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        binding.feedScreenComposeView.apply {
            setContent {
                // Gives composables the view's lifecycle instead of the fragment's, so
                // lifecycle-aware effects stop when the view is destroyed.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    MelbetraTheme(false) {
                        Surface(
                            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
                        ) {
                            // The Unit key means the screen is tracked once each time this
                            // composition enters, not on every recomposition.
                            LaunchedEffect(Unit) {
                                TrackUtils.trackScreen("public_profile", "PublicProfileFragment")
                            }
                            PublicProfileFeedScreen(
                                findNavController(),
                                args.userId
                            )
                        }
                    }
                }
            }
        }
        // The interests button here only displays text; it is disabled so it cannot be tapped.
        binding.updateInterestsButton.isEnabled = false
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_report_user -> {
                    true
                }
                R.id.action_block_user -> {
                    true
                }
                // The result of the toggle comes back through the state collector in
                // onViewCreated.
                R.id.action_follow -> {
                    publicProfileViewModel.toggleFollowUser()
                    true
                }
                else -> false
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each repeatOnLifecycle block collects only while the view is at least STARTED. It
        // restarts collection when the view returns, and the new collection receives the flow's
        // current value again.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                publicProfileViewModel.userState.collect { resource ->
                    if (resource == null) return@collect
                    when (resource.status) {
                        Status.LOADING -> {
                            // no-op
                        }
                        Status.SUCCESS -> {
                            LogUtils.LOGD(TAG, "user: ${resource.data}")
                            // Passes catchLevels explicitly. The default parameter would read
                            // userState.value, which may not yet hold the value being handled
                            // here.
                            updateUserLevels(gamificationViewModel.gamificationState.value, resource.data?.catchLevels)

                            // Update interests display
                            val interests = resource.data?.profile?.interests?.mapNotNull { remoteName ->
                                InterestType.entries.firstOrNull { it.remoteName == remoteName }
                            }
                            // Remote names with no matching InterestType are skipped. A null or
                            // empty list hides the button.
                            if (!interests.isNullOrEmpty()) {
                                val interestString = interests.joinToString(", ") {
                                    getString(it.resInt)
                                }
                                binding.updateInterestsButton.text = interestString
                                // Switches the icon and text to the filled-state colours once real
                                // interests are shown.
                                binding.updateInterestsButton.iconTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey_slate))
                                binding.updateInterestsButton.setTextColor(MaterialColors.getColor(requireContext(), R.attr.colorOnSurface, 0))
                            } else {
                                binding.updateInterestsButton.visibility = View.GONE
                            }

                            // Update about me section
                            if (!resource.data?.profile?.aboutme.isNullOrEmpty()) {
                                binding.aboutMe.visibility = View.VISIBLE
                                // Collapses long about-me text to four lines with an expand
                                // option.
                                binding.aboutMe.enableExpandableText(4)
                            } else {
                                binding.aboutMe.visibility = View.GONE
                            }

                            // Toggle home location visibility
                            if (!resource.data?.profile?.homewaters?.name.isNullOrEmpty()) {
                                binding.homeLocation.visibility = View.VISIBLE
                            } else {
                                binding.homeLocation.visibility = View.GONE
                            }

                            // Toggle homepage visibility
                            if (!resource.data?.profile?.homepage.isNullOrEmpty()) {
                                binding.myLinks.visibility = View.VISIBLE
                            } else {
                                binding.myLinks.visibility = View.GONE
                            }
                        }
                        Status.ERROR -> {
                            LogUtils.LOGD(TAG, "error getting user: ${resource.message}")
                            // Only this exact message closes the screen. Any other error is logged
                            // and the profile stays open.
                            if (resource.message == "User not found") {
                                // The fragment is popped before the toast is created.
                                // requireContext still works here because the view is still
                                // running this collector.
                                findNavController().popBackStack()
                                Toast.makeText(
                                    requireContext(),
                                    R.string.toast_user_not_found,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Re-renders the level badge once the activity-wide level list arrives. This
                // covers the case where the user loaded first and updateUserLevels returned early.
                gamificationViewModel.levelsLoadedEvent.collect {
                    updateUserLevels(gamificationViewModel.gamificationState.value)
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs on every emission of the follow state. The menu title and visibility are
                // always set, but toasts only appear while showMessage is true.
                publicProfileViewModel.state.collect { state ->
                    binding.toolbar.menu.findItem(R.id.action_follow).title =
                        if (state.isFollowing) getString(R.string.label_unfollow_user)
                        else getString(R.string.follow_user)
                    binding.toolbar.menu.findItem(R.id.action_follow).isVisible =
                        state.canFollowing
                    // When following is not allowed, the follow item is hidden and no follow
                    // message is shown.
                    if (state.canFollowing) {
                        if (state.showMessage) {
                            // The error toast does not say whether following or unfollowing
                            // failed.
                            if (state.hasError) {
                                Toast.makeText(
                                    context,
                                    getString(R.string.validation_error_1000_message),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // isFollowing holds the state after the toggle, so true means the
                                // follow has just succeeded.
                                if (state.isFollowing) {
                                    Toast.makeText(
                                        context,
                                        getString(R.string.toast_social_user_follow, state.userName),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        context,
                                        getString(R.string.toast_social_user_unfollow, state.userName),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            // Called after each follow or unfollow toast, while showMessage is
                            // still set in the state just handled.
                            publicProfileViewModel.clearMessage()
                        }
                    }
                }
            }
        }
        // Called after the three collectors are launched, so the loading result is collected by
        // the user-state observer above.
        publicProfileViewModel.getUser()
    }

    /**
     * Takes its catch levels from the current user state by default, so the level-event path can
     * call it with the gamification state alone.
     */
    private fun updateUserLevels(
        state: GamificationState,
        catchLevels: User.CatchLevels? = publicProfileViewModel.userState.value?.data?.catchLevels
    ) {
        // Does nothing until both the level list and the user's catch levels exist. This makes the
        // two call sites order-independent.
        if (state.allLevels.isEmpty() || catchLevels == null) return
        // Looks up the level by the user's level number and title.
        val level = gamificationViewModel.getLevel(catchLevels.level, catchLevels.title)
        if (level != null) {
            binding.levelGroup.visibility = View.VISIBLE
            bindLoadImageWithGlide(binding.levelImage, level.image, false, false)
            binding.levelValue.text = level.levelKey
        } else {
            // Hides the badge when no known level matches.
            binding.levelGroup.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Log tag used by every LOGD call in this class.
         */
        private val TAG = LogUtils.makeLogTag(PublicProfileFragment::class.java)
        /**
         * Creates the fragment without arguments, so navArgs has no userId to supply unless
         * arguments are set separately.
         */
        fun newInstance() = PublicProfileFragment()
    }
}
