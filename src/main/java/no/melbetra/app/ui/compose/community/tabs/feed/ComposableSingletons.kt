/*
 * Holds two composable lambdas as single shared instances: one shows LoadingPosts inside an
 * AnimatedVisibility content scope, the other shows BottomLogo with 200 dp bottom padding as a
 * lazy list item.
 */
package no.melbetra.app.ui.compose.community.tabs.feed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import no.melbetra.app.ui.compose.components.BottomLogo

internal object ComposableSingletons {

    val loadingPostsLambda: @Composable() (AnimatedVisibilityScope.() -> Unit) =
        @Composable

        {
            LoadingPosts()
        }

    val bottomLogoLambda: @Composable() (LazyItemScope.() -> Unit) =
        @Composable

        {
            BottomLogo(bottomPadding = 200.dp)
        }

}
