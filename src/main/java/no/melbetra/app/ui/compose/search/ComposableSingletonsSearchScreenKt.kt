/*
 * Keeps shared composable bodies for slots on the search screen: full-width texts for no results
 * and suggested groups, the bottom logo, and an orange follow-user label with a plus icon.
 */
package no.melbetra.app.ui.compose.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.ui.compose.components.BottomLogo

internal object `ComposableSingletons$SearchScreenKt` {
  /**
   * Full width plus 16dp padding makes TextAlign.Center center the message across the whole
   * parent, not just within the text's own width.
   */
  internal val `lambda$-82547462`: @Composable AnimatedVisibilityScope.() -> Unit =
      {
      Text(stringResource(R.string.label_search_no_results), modifier = Modifier.fillMaxWidth().padding(16.dp),
      textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall,
      )
       }

  /**
   * Row content for a button slot: the label and icon sit side by side, start-aligned and
   * vertically centered, both in orange_main.
   */
  internal val `lambda$-1941246750`: @Composable RowScope.() -> Unit =
      {
      Row(horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically) {
          Text(stringResource(R.string.follow_user), color =
          colorResource(R.color.orange_main), style = MaterialTheme.typography.labelMedium,
          )
          // The null content description keeps the icon out of accessibility announcements,
          // leaving the adjacent text as the label; ButtonDefaults.IconSize matches the standard
          // button icon size.
          Icon(painterResource(R.drawable.ic_24_plus_white), null, modifier =
          Modifier.size(ButtonDefaults.IconSize), tint = colorResource(R.color.orange_main),
          )
       }
       }

  internal val `lambda$613777743`: @Composable AnimatedVisibilityScope.() -> Unit =
      {
      BottomLogo()
       }

  /**
   * Same full-width, 16dp layout as the no-results text, but start-aligned in bodyLarge so it
   * reads as a heading.
   */
  internal val `lambda$1907928241`: @Composable AnimatedVisibilityScope.() -> Unit =
      {
      Text(stringResource(R.string.group_suggested_groups), modifier = Modifier.fillMaxWidth().padding(16.dp),
      textAlign = TextAlign.Start, style = MaterialTheme.typography.bodyLarge,
      )
       }
}
