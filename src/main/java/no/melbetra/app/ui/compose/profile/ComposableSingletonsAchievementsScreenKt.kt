/*
 * Holds two heading composables for a lazy achievements grid, each created once as a composable
 * lambda instance so grid item content can reuse the same object. Both show bold titleLarge text
 * in the onSurface color, loaded from string resources, and differ only in text and padding.
 */
package no.melbetra.app.ui.compose.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import no.melbetra.app.R

object `ComposableSingletons$AchievementsScreenKt` {
  
  /**
   * The grid item scope is ignored, and the 8dp bottom padding sets the gap between this heading
   * and the items below it.
   */
  internal val `lambda$_1709288892`: Function3<LazyGridItemScope, Composer, Int, Unit> = composableLambdaInstance(
      -1709288892, false, @Composable { _: LazyGridItemScope ->
    Text(style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(bottom = 8.dp),
        // Title (Your Achievements)
    text = stringResource(R.string.your_achievements),
        fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
  }) as Function3<LazyGridItemScope, Composer, Int, Unit>

  
  /**
   * Vertical padding of 16dp adds space above and below this heading, separating it from the grid
   * items before it.
   */
  internal val `lambda$_1232204037`: Function3<LazyGridItemScope, Composer, Int, Unit> = composableLambdaInstance(
      -1232204037, false, @Composable { _: LazyGridItemScope ->
    Text(text = stringResource(R.string.next_achievements),
        style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color =
        MaterialTheme.colorScheme.onSurface,
        modifier = Modifier.padding(vertical = 16.dp))
  }) as Function3<LazyGridItemScope, Composer, Int, Unit>
}
