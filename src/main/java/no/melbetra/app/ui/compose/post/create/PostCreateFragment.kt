/*
 * Hosts the post-creation screen in a fragment by returning a Compose view that renders
 * GroupPostCreateScreen. The optional group id from the fragment arguments decides which analytics
 * screen name is recorded and is passed on to the screen with the navigation controller.
 */
package no.melbetra.app.ui.compose.post.create

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import no.melbetra.app.ui.community.exts.getGroupId
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.log.LogUtils

@AndroidEntryPoint(Fragment::class)
class PostCreateFragment: Hilt_PostCreateFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        return ComposeView(ctx).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached, so a view recreated on navigation back starts a fresh
            // composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // A null group id means a post not tied to a group, so tracking reports the plain post
            // screen.
            val groupId = arguments?.getGroupId()
            setContent {
                // Composables that read the lifecycle owner get the fragment's view lifecycle
                // instead of the fragment's own, which outlives its view.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    // Keyed on Unit, the screen is tracked once each time the composition is
                    // created, not on every recomposition.
                    LaunchedEffect(Unit) {
                        if (groupId != null) {
                            TrackUtils.trackScreen("group_post_create", PostCreateFragment::class.java.simpleName)
                        } else {
                            TrackUtils.trackScreen("post_create", PostCreateFragment::class.java.simpleName)
                        }
                    }
                    GroupPostCreateScreen(findNavController(), groupId)
                }
            }
        }
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(PostCreateFragment::class.java)
    }
}
