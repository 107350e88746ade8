/*
 * Hosts the post-editing Compose screen inside a fragment. onCreateView builds a ComposeView and
 * reads "socialId" and "postId" from the arguments. If postId is absent, it pops the back stack.
 * Otherwise it sets content that records a screen view once and renders PostEditScreen. The
 * location search view model is scoped to the activity, so any fragment of that activity
 * requesting it gets the same instance.
 */
package no.melbetra.app.ui.compose.post.edit

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.LocalLifecycleOwner
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.log.LogUtils

@AndroidEntryPoint(Fragment::class)
class PostEditFragment : Hilt_PostEditFragment() {
    
    companion object {
        private val TAG = LogUtils.makeLogTag(PostEditFragment::class.java)
    }

    private val locationSearchViewModel: LocationSearchViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // The composition is disposed when the fragment's view lifecycle is destroyed, not when
        // the view leaves the window, so it is rebuilt with each new view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        
        // Try to get both socialId and postId arguments
        val socialId = arguments?.getString("socialId", null)?.takeIf { it.isNotEmpty() }
        // Unlike socialId, an empty postId is kept and still opens the editor.
        val postId = arguments?.getString("postId", null)
        
        if (postId == null) {
            // Handling error condition - no post ID provided
            // Pop the backstack if we have no post ID
            try {
                // Any failure is only logged, and the empty ComposeView is still returned below.
                parentFragmentManager.popBackStack()
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "Error popping backstack", e)
            }
        } else {
            composeView.setContent {
                // Lifecycle-aware composables inside follow the fragment's view lifecycle rather
                // than the fragment's own.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    // Track screen view
                    LaunchedEffect(Unit) {
                        TrackUtils.trackScreen("post_edit", "PostEditFragment")
                    }
                    
                    PostEditScreen(
                        socialId = socialId,
                        postId = postId,
                        locationSearchViewModel = locationSearchViewModel
                    )
                }
            }
        }
        
        return composeView
    }
}
