/*
 * Keeps one shared lazy-grid item lambda, built once so it is reused on recomposition. It ignores
 * its LazyGridItemScope receiver and draws BottomLogo at a fixed 200 dp.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp

public object `ComposableSingletons$PostsGridFeedKt` {
  internal val `lambda$1667447516`: @Composable LazyGridItemScope.() -> Unit =
      composableLambdaInstance(1667447516, false, @Composable { _: LazyGridItemScope ->
      BottomLogo(bottomLogoSize = 200.dp)
    }) as @Composable LazyGridItemScope.() -> Unit
}
