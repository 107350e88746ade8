/*
 * Keeps two reusable composable lambdas for the private profile feed: one shows LoadingPosts
 * inside an animated visibility block, the other is a lazy list item drawing BottomLogo.
 */
package no.melbetra.app.ui.compose.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp
import no.melbetra.app.ui.compose.components.BottomLogo

object `ComposableSingletons$PrivateProfileFeedScreenKt` {
  
  internal val `lambda$857306348`: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
      composableLambdaInstance(857306348, false, @Composable { _: AnimatedVisibilityScope ->
    LoadingPosts()
  }) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

  
  /**
   * The 200dp bottom padding leaves room below the logo at the end of the list.
   */
  internal val `lambda$1161669805`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1161669805, false, @Composable { _: LazyItemScope ->
    BottomLogo(bottomPadding = 200.dp)
  }) as Function3<LazyItemScope, Composer, Int, Unit>
}
