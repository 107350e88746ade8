/*
 * Holds two fixed composable lambdas that the public profile feed screen reuses: one shows the
 * posts loading indicator, and the other draws a 200 dp bottom logo inside a lazy list item.
 */
package no.melbetra.app.ui.compose.profile.shared

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import no.melbetra.app.ui.compose.components.BottomLogo

/** Composable singletons for public profile feed screen. */
internal object ComposableSingletonsPublicProfileFeedScreenKt {
    val loadingPostsLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingPosts()
    }


    val bottomLogoLambda: @Composable LazyItemScope.() -> Unit = {
        BottomLogo(size = 200.dp)
    }
}
