/*
 * Holds three composable pieces kept as single shared instances: a localized OK label and a
 * capitalized white share label, both needing a RowScope receiver, plus a gray close icon.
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
import no.melbetra.app.utils.exts.capitalize

object ComposableSingletonsCatchSummaryDialog {
  val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ok), style = MaterialTheme.typography.titleMedium)
  }

  /**
   * Takes no receiver, so it fits any composable slot; its content description is the fixed string
   * Close rather than a resource.
   */
  val `lambda-2`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Close, contentDescription = "Close",
			tint = Color.Gray)
  }

  /**
   * The share label is white whatever the theme; capitalize is the app's own string extension.
   */
  val `lambda-3`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.share).capitalize(), color=Color.White, style
    = MaterialTheme.typography.titleMedium)
  }
}
