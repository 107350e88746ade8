/*
 * Holds composable lambdas as single shared instances, so any caller that reads one of these
 * values gets the same lambda object each time. The content covers short text labels, a picker
 * title and a full-screen progress overlay.
 */
package no.melbetra.app.ui.compose.contest.create

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.utils.textStyle.color

internal object `ComposableSingletons$ContestCreateScreenKt` {
  /**
   * The RowScope receiver matches the content slot of Material buttons. The label comes from a
   * string resource styled with labelSmall.
   */
  internal val `lambda$-1345484651`: @Composable RowScope.() -> Unit = {
    androidx.compose.material.Text(
      text = stringResource(R.string.contest_create_submit_button),
      style = MaterialTheme.typography.labelSmall,
    )
  }
  /**
   * The AnimatedVisibilityScope receiver means this runs as AnimatedVisibility content, so the
   * overlay enters and leaves with that animation. The half-transparent white background keeps the
   * form below visible, and the 16dp spacer separates the spinner from its caption.
   */
  internal val `lambda$-275526032`: @Composable AnimatedVisibilityScope.() -> Unit = {
    // Semi-transparent overlay that swallows clicks while the contest is being submitted
    Column(
      modifier = Modifier.clickable(onClick = {}).fillMaxSize().background(Color.White.copy(alpha = 0.5F)),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
      content = {
        CircularProgressIndicator()
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = stringResource(R.string.contest_create_submitting), style =
            MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.onSurface))
      },
    )
  }
  /**
   * A fixed Cancel label in a RowScope, the receiver used by button content.
   */
  internal val `lambda$-434768740`: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel")
  }
  /**
   * Has no receiver, so it fits a plain composable slot such as a title parameter.
   */
  internal val `lambda$-452161405`: @Composable () -> Unit = {
    Text(text = stringResource(R.string.contest_create_date_range_picker_title))
  }
  /**
   * A fixed OK label in a RowScope, like the Cancel content above.
   */
  internal val `lambda$-820631142`: @Composable RowScope.() -> Unit = {
    Text(text = "OK")
  }
}
