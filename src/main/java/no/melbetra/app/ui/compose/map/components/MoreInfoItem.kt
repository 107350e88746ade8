package no.melbetra.app.ui.compose.map.components

/**
 * A data class that represents a more info item.
 *
 * @property titleResInt The resource id of the title of the item.
 * @property textResInt The resource id of the text of the item.
 * @property imageResInt The resource id of the image of the item.
 * @property spacing The amount of space between the title and the text.
 */
data class MoreInfoItem(
    val titleResInt: Int,
    val textResInt: Int,
    val imageResInt: Int? = null,
    val spacing: Int = 4,
)
