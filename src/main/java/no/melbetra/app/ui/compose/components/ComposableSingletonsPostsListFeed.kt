/*
 * Keeps two shared lambdas for a list feed, each built once with composableLambdaInstance and
 * stored in this object so recompositions reuse the same instance. Neither captures state.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp

import no.melbetra.app.ui.compose.community.tabs.feed.LoadingPosts

public object `ComposableSingletons$PostsListFeedKt` {
  /**
   * The AnimatedVisibilityScope receiver lets this lambda serve as animated visibility content, so
   * LoadingPosts enters and exits with that animation; the receiver itself is never read.
   */
  internal val `lambda$-2129624177`: @Composable AnimatedVisibilityScope.() -> Unit =
      composableLambdaInstance(-2129624177, false, @Composable { _: AnimatedVisibilityScope ->
      LoadingPosts()
    }) as @Composable AnimatedVisibilityScope.() -> Unit

  /**
   * A lazy list item that draws BottomLogo at a fixed 200 dp and leaves its LazyItemScope receiver
   * unused.
   */
  internal val `lambda$-442840914`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-442840914, false, @Composable { _: LazyItemScope ->
      BottomLogo(bottomLogoSize = 200.dp)
    }) as @Composable LazyItemScope.() -> Unit
}
