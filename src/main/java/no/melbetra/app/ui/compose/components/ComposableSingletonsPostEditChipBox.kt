/*
 * Holds ten shared chip content lambdas. Each is built once with composableLambdaInstance and
 * stored in this object, so callers reuse one instance instead of creating a new lambda on each
 * recomposition. Eight draw an icon, either from an app drawable through a painter or from a
 * Material outlined vector, and two draw a small text label. Every lambda resolves its text with
 * stringResource while it is being composed. None takes arguments or reads shared state, so they
 * can be invoked in any order.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.HideImage
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.LocationOff
import androidx.compose.material.icons.outlined.ShareLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R

/**
 * The first argument to composableLambdaInstance is the key the runtime uses to identify each
 * lambda's group, and it equals the number in the field name. The false flag marks the lambda as
 * untracked, which suits these because they capture no values that could change between
 * compositions. The trailing cast exposes each result as a plain composable function type.
 */
public object `ComposableSingletons$PostEditChipBoxKt` {
  internal val `lambda$693512651`: @Composable () -> Unit = composableLambdaInstance(
      693512651, false, @Composable {
      // painterResource loads this icon from the app's own drawables, whereas the imageVector
      // overloads further down take it from the Material outlined icon set.
      Icon(
        painter = painterResource(id = R.drawable.ic_24_fish),
        contentDescription = stringResource(R.string.post_create_remove_catch),
      )
    }) as @Composable () -> Unit

  internal val `lambda$-1117079254`: @Composable () -> Unit = composableLambdaInstance(
      -1117079254, false, @Composable {
      Icon(
        imageVector = Icons.Outlined.LocationOff,
        contentDescription = stringResource(R.string.post_create_remove_location),
      )
    }) as @Composable () -> Unit

  internal val `lambda$-1628962066`: @Composable () -> Unit = composableLambdaInstance(
      -1628962066, false, @Composable {
      // The label style comes from MaterialTheme, so its size follows whatever theme wraps the
      // caller, and bodySmall keeps the text compact.
      Text(text = stringResource(R.string.post_create_remove_image), style =
          MaterialTheme.typography.bodySmall)
    }) as @Composable () -> Unit

  internal val `lambda$2101723402`: @Composable () -> Unit = composableLambdaInstance(
      2101723402, false, @Composable {
      Icon(
        imageVector = Icons.Outlined.Delete,
        contentDescription = stringResource(R.string.post_create_remove_location),
      )
    }) as @Composable () -> Unit

  internal val `lambda$1953784182`: @Composable () -> Unit = composableLambdaInstance(
      1953784182, false, @Composable {
      Icon(
        painter = painterResource(id = R.drawable.ic_24_fish),
        contentDescription = stringResource(R.string.post_create_remove_location),
      )
    }) as @Composable () -> Unit

  internal val `lambda$1935357429`: @Composable () -> Unit = composableLambdaInstance(
      1935357429, false, @Composable {
      Icon(
        imageVector = Icons.Outlined.Image,
        contentDescription = stringResource(R.string.post_create_remove_location),
      )
    }) as @Composable () -> Unit

  internal val `lambda$540566636`: @Composable () -> Unit = composableLambdaInstance(
      540566636, false, @Composable {
      Icon(
        imageVector = Icons.Outlined.ShareLocation,
        contentDescription = stringResource(R.string.post_create_remove_location),
      )
    }) as @Composable () -> Unit

  internal val `lambda$1068807085`: @Composable () -> Unit = composableLambdaInstance(
      1068807085, false, @Composable {
      Icon(
        painter = painterResource(id = R.drawable.ic_24_fish),
        contentDescription = stringResource(R.string.post_create_remove_location),
      )
    }) as @Composable () -> Unit

  /**
   * The image string is passed here as the content description, so it is the text accessibility
   * services announce for this icon.
   */
  internal val `lambda$-963227023`: @Composable () -> Unit = composableLambdaInstance(
      -963227023, false, @Composable {
      Icon(
        imageVector = Icons.Outlined.HideImage,
        contentDescription = stringResource(R.string.post_create_remove_image),
      )
    }) as @Composable () -> Unit

  internal val `lambda$-1209372083`: @Composable () -> Unit =
      composableLambdaInstance(-1209372083, false, @Composable {
      // Same compact bodySmall text pattern as the earlier label, here showing the location
      // string.
      Text(text = stringResource(R.string.post_create_remove_location), style =
          MaterialTheme.typography.bodySmall)
    }) as @Composable () -> Unit
}
