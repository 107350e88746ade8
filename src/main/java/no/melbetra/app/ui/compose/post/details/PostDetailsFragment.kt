/*
 * Hosts the post details Compose screen inside a Hilt fragment. onCreateView reads postId and
 * socialId from the fragment arguments. If postId is absent, it pops the back stack and returns a
 * ComposeView with no content. Otherwise it sets content that tracks the screen and renders
 * PostDetailsScreen. The screen gets a callback that clears a local notification through the
 * activity-scoped NotificationViewModel, keyed by the loaded entity id's hashCode.
 */
package no.melbetra.app.ui.compose.post.details

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.ui.compose.notification.NotificationViewModel
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.log.LogUtils

/**
 * Fragment to display detailed view of a post
 */
@AndroidEntryPoint(Fragment::class)
class PostDetailsFragment : Hilt_PostDetailsFragment() {

    companion object {
        private val TAG = LogUtils.makeLogTag(PostDetailsFragment::class.java)
    }

    /**
     * Scoped to the hosting activity, so this instance is shared with other fragments in that
     * activity.
     */
    private val notificationViewModel: NotificationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        val composeView = ComposeView(context).apply {

            // Read arguments from the bundle; without a post id, leave the screen
            val postId = arguments?.getString("postId")
            val navigatedFromSocialId = arguments?.getString("socialId")

            // Nothing is composed on this path; a failing pop is logged rather than rethrown.
            if (postId == null) {
                 try {
                     parentFragmentManager.popBackStack()
                 } catch (e: Exception) {
                     LogUtils.LOGE(TAG, "Error popping backstack", e)
                 }
                 return@apply
            }

            // Ties disposal to the fragment's view lifecycle, so the composition ends when the
            // view is destroyed, even if the fragment lives on.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Lifecycle-aware composables below follow the fragment's view lifecycle rather
                // than the activity's.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {

                    // The Unit key runs this once when the content enters composition, not on each
                    // recomposition.
                    LaunchedEffect(Unit) {
                        TrackUtils.trackScreen("post_details", PostDetailsFragment::class.java.simpleName)
                    }

                    val navController = findNavController()

                    // Remembering the lambda keeps the same instance across recompositions; a null
                    // entity id is ignored.
                    val onNotificationCleared: (String?) -> Unit = remember(this@PostDetailsFragment, this@apply) {
                        { entityId: String? ->
                            entityId?.let {
                                // The same string always gives the same int, so clearing uses a
                                // deterministic id derived from the entity id.
                                notificationViewModel.clearLocaleNotification(this@apply.context, it.hashCode())
                            }
                        }
                    }

                    PostDetailsScreen(
                        socialId = navigatedFromSocialId,
                        postId = postId,
                        navController = navController,
                        onPostDocumentLoaded = onNotificationCleared,
                    )
                }
            }
        }

        return composeView
    }
}
