/*
 * Draws one store package as an outlined card and hands the whole item back on click, so the
 * caller owns which package is selected. The card reads isSelected only to style its border, and
 * the package's SubscriptionType decides whether the title and description come from app strings
 * or from the store's own text.
 */
package no.melbetra.app.ui.compose.billing.purchase.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.ui.compose.billing.purchase.SubscriptionPackageItem
import no.melbetra.app.ui.compose.billing.purchase.SubscriptionType
import no.melbetra.app.utils.textStyle.bold

/**
 * One store package: plan name, price and saving; the selected one gets an orange border. A click
 * selects it.
 */
@Composable
fun PurchasePackageCard(
    subscriptionPackageItem: SubscriptionPackageItem,
    onSelectedPackageIdentifier: (SubscriptionPackageItem) -> Unit,
) {
    // Read once so the title and the description make the same choice: a non-null type other than
    // UNKNOWN uses its string resources, and any other type falls back to the product's store
    // text.
    val type = subscriptionPackageItem.type
    // Selection shows only in the border: a selected card gets a 2 dp orange stroke, and any other
    // card gets a 1 dp stroke in the theme outline colour.
    OutlinedCard(
        onClick = { onSelectedPackageIdentifier(subscriptionPackageItem) },
        modifier = Modifier.fillMaxWidth(),
        border = BorderStroke(
            if (subscriptionPackageItem.isSelected) 2.dp else 1.dp,
            if (subscriptionPackageItem.isSelected) colorResource(R.color.orange_main) else MaterialTheme.colorScheme.outline,
        ),
    ) {
        Column(Modifier.padding(16.dp)) {
            Row {
                // weight(1f) gives the title all the width the discount badge leaves, so the badge
                // stays at the row's end.
                Text(
                    text = if (type != null && type != SubscriptionType.UNKNOWN) stringResource(type.titleResId)
                        else subscriptionPackageItem.productTitle ?: "",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium.bold(),
                )
                // The badge appears only when discountValue is set; a value of 20 reads "-20".
                subscriptionPackageItem.discountValue?.let {
                    Text(text = "-$it", color = colorResource(R.color.orange_main), style = MaterialTheme.typography.labelLarge)
                }
            }
            // A missing price shows as empty text rather than dropping the line, so every card
            // keeps the same rows.
            Text(text = subscriptionPackageItem.productPrice ?: "", style = MaterialTheme.typography.bodyLarge)
            Text(
                text = if (type != null && type != SubscriptionType.UNKNOWN) stringResource(type.descriptionResId)
                    else subscriptionPackageItem.productDescription ?: "",
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
