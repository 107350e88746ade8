/*
 * Holds one shared composable row content: the localized OK text, styled with the theme's
 * titleMedium typography.
 */
package no.melbetra.app.ui.compose.scan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import no.melbetra.app.R

object ComposableSingletonsBadgeMessageDialog {
  /**
   * The RowScope receiver means it can only be invoked inside a row scope.
   */
  val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ok), style = MaterialTheme.typography.titleMedium)
  }
}
