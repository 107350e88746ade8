/*
 * Labels for the terms-of-use and privacy-policy buttons are kept as row-scoped composable lambdas
 * in top-level values. Both share one style: small body text, recolored to the theme's onSurface
 * color and then made bold through the project's color and bold extensions.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.res.stringResource
import no.melbetra.app.R
import no.melbetra.app.utils.textStyle.bold
import no.melbetra.app.utils.textStyle.color

@Stable
internal val legalButtonsTermsOfUseText: @Composable RowScope.() -> Unit = {
    val itemOnSurface = MaterialTheme.colorScheme.onSurface
    Text(
        stringResource(R.string.label_terms_of_use),
        style = MaterialTheme.typography.bodySmall
            .color(itemOnSurface)
            .bold(),
    )
}

@Stable
internal val legalButtonsPrivacyPolicyText: @Composable RowScope.() -> Unit = {
    val itemOnSurface = MaterialTheme.colorScheme.onSurface
    Text(
        stringResource(R.string.label_privacy_policy),
        style = MaterialTheme.typography.bodySmall
            .color(itemOnSurface)
            .bold(),
    )
}
