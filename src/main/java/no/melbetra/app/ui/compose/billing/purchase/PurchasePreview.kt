/*
 * Groups three integer ids; as a data class, equal ids compare equal.
 */
package no.melbetra.app.ui.compose.billing.purchase

data class PurchasePreview(
    val titleResourceId: Int,
    val descriptionResourceId: Int,
    val imageResourceId: Int,
)
