/*
 * Holds composable lambdas for the notification screen, kept as properties of one object so each
 * lambda instance is built once and reused wherever it is passed as slot content. Text and colour
 * are looked up from resources each time the lambda composes, so they follow the current
 * configuration. The swipe background layers a divider and a row of two icons inside a tinted
 * full-size box.
 */
package no.melbetra.app.ui.compose.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R

internal object ComposableSingletonsNotificationScreen {
  /**
   * Has no receiver, so it fits any plain composable slot taking no scope.
   */
  val notificationsTitle: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.notifications)
    )
  }

  /**
   * The LazyItemScope receiver means it can only run as the content of a lazy list item.
   */
  val latestHeader: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(
      stringResource(R.string.notifications_header_latest)
    )
  }

  // Background shown behind a notification row while it is swiped away.
  val swipeBackground: @Composable RowScope.() -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize()
    .background(colorResource(R.color.green_lighter)),
      contentAlignment = Alignment.TopStart
    ) {
      // Box stacks its children, so this divider sits at the top-start and the full-size Row below
      // is drawn over the same area.
      HorizontalDivider()
      // With two children, SpaceBetween puts one icon at each horizontal edge, 20.dp in from the
      // sides, and both are centred vertically.
      Row(
        modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(
          imageVector = Icons.Filled.Check,
          contentDescription = null,
          modifier = Modifier.size(24.dp),
          tint = Color.Gray
        )
        // Same icon as the first, so the right edge shows the same check as the left.
        Icon(
          imageVector = Icons.Filled.Check,
          contentDescription = null,
          modifier = Modifier.size(24.dp),
          tint = Color.Gray
        )
      }
    }
  }
}
