/*
 * Provides one shared row-scoped composable that shows the back-button description string,
 * capitalized, in the orange main color.
 */
package no.melbetra.app.ui.compose.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R
import no.melbetra.app.utils.exts.capitalize

internal object `ComposableSingletons$SearchFragmentKt` {
  /**
   * Resources are resolved on each composition, so the text and color follow the current
   * configuration.
   */
  internal val `lambda$-234992402`: @Composable RowScope.() -> Unit =
      {
      Text(stringResource(R.string.back_button_description).capitalize(),
      color = colorResource(R.color.orange_main),
      )
       }
}
