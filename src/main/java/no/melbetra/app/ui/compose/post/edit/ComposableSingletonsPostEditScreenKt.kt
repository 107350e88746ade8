/*
 * Holds the post-edit screen's fixed UI pieces as reusable composable lambda values: a title, an
 * empty row slot, a translucent "submitting" overlay and three icons. None takes parameters; each
 * reads only resources and the current MaterialTheme, so one instance can fill its slot on every
 * recomposition. The overlay needs an AnimatedVisibilityScope receiver, so it can only be invoked
 * from AnimatedVisibility content.
 */
package no.melbetra.app.ui.compose.post.edit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.utils.textStyle.color

@Suppress("UnusedReceiverParameter")
public object `ComposableSingletons$PostEditScreenKt` {
  internal val `lambda$-170070812`: @Composable () -> Unit = @Composable {
    Text(stringResource(R.string.edit_post))
  }

  /**
   * Passing this as a row-scoped slot renders nothing there.
   */
  internal val `lambda$-1240613799`: @Composable RowScope.() -> Unit = {
  }

  /**
   * The overlay fills the available space with half-transparent white, so the form underneath
   * stays visible but dimmed while the centered column shows progress.
   */
  internal val `lambda$-1877705701`: @Composable AnimatedVisibilityScope.() -> Unit = {
    // The click handler does nothing; it only keeps taps from reaching the content below the overlay
    Column(
      modifier = Modifier.clickable {}.fillMaxSize().background(Color.White.copy(alpha
          = 0.5f)),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      CircularProgressIndicator()
      // The 16 dp gap separates the spinner from the status text below it.
      Spacer(modifier = Modifier.height(16.dp))
      Text(text = stringResource(R.string.edit_post_submitting_post),
          style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.onSurface))
    }
  }

  internal val `lambda$1028148413`: @Composable () -> Unit = @Composable {
    // The content description is a fixed English literal rather than a string resource.
    Icon(painter = painterResource(R.drawable.ic_24_plus),
        contentDescription = "Add image", modifier = Modifier.size(24.dp), tint =
        MaterialTheme.colorScheme.onSurface)
  }

  internal val `lambda$-1571665632`: @Composable () -> Unit = @Composable {
    Icon(painter = painterResource(R.drawable.ic_24_close),
        contentDescription = "Remove image", modifier = Modifier.size(24.dp), tint =
        MaterialTheme.colorScheme.onSurface)
  }

  internal val `lambda$49430772`: @Composable () -> Unit = @Composable {
    // Unlike the two image icons, no size modifier is given, so the icon keeps its default size.
    Icon(imageVector = Icons.Outlined.Delete, contentDescription = stringResource(R.string.edit_post_button_remove_location_description),
        tint = MaterialTheme.colorScheme.onSurface)
  }
}
