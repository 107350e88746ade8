/*
 * Holds a shared composable that draws the black back-arrow icon with a localized accessibility
 * description.
 */
package no.melbetra.app.ui.compose.billing.purchase.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import no.melbetra.app.R

internal object ComposableSingletonsPurchaseHeader {
  /**
   * Being stored in an object, the same lambda instance is reused across every recomposition.
   */
  val lambda1: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.ic_24_back), contentDescription = stringResource(R.string.back_button_description), tint = Color.Black)
  }
}
