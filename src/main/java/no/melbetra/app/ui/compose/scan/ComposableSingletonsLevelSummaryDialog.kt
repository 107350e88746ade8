/*
 * Holds two shared composable pieces: a gray close icon with no receiver, and a localized OK label
 * that needs a RowScope receiver and uses the theme's titleMedium typography.
 */
package no.melbetra.app.ui.compose.scan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import no.melbetra.app.R

object ComposableSingletonsLevelSummaryDialog {
  /**
   * The content description is the fixed string Close, not a localized resource.
   */
  val `lambda-1` : @Composable () -> Unit = {
      Icon(imageVector = Icons.Filled.Close, contentDescription = "Close",
          tint = Color.Gray)
  }
  val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ok), style = MaterialTheme.typography.titleMedium)
  }
}
