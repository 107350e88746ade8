/*
 * Keeps two composable lambdas as fields of one object, so every caller shares the same instance
 * of each. The icon lambda stands alone, while the label lambda has a RowScope receiver and so
 * only fits a row content slot such as a button body.
 */
package no.melbetra.app.ui.compose.post.pickLocation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import no.melbetra.app.R

/**
 * A corner size of 100 percent rounds the 24 dp square into a circle behind the icon.
 */
internal object ComposableSingletonsPickLocationScreen {
  // Round back icon drawn on the primary colour
  @JvmField
  val backIcon: @Composable () -> Unit = {
      Icon(
          painter = painterResource(R.drawable.ic_24_back),
          contentDescription = "Back",
          modifier = Modifier.size(24.dp)
              .background(
                  color = MaterialTheme.colorScheme.primary
                      .copy(alpha = 1f),
                  shape = RoundedCornerShape(100)
              ),
          tint = MaterialTheme.colorScheme.surface
      )
  }

  // Label of the button that confirms the picked location
  @JvmField
  val setLocationLabel: @Composable RowScope.() -> Unit = {
      Text(
          "Set location",
          style = MaterialTheme.typography.labelSmall
      )
  }
}
