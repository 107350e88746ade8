/*
 * Lets the user choose a gear type for one labelled value. A tappable row opens a modal bottom
 * sheet that lists every GearType. Choosing one reports the choice together with the item's type,
 * then hides the sheet. PickGearItem owns the sheet state and a coroutine scope, and
 * showBottomSheet runs the suspending show or hide calls on that scope so click handlers can
 * trigger them. GearTypeBottomSheet only draws the list and marks the current choice; closing the
 * sheet is left to its caller.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import no.melbetra.app.R
import no.melbetra.app.data.enums.GearType
import no.melbetra.app.model.ILabelValue
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.utils.composable.BottomSheet

@Composable
fun PickGearItem(
    item: ILabelValue,
    selectedGearType: GearType?,
    onSelected: (GearType, LabelValueType?) -> Unit
) {
    // Passing true skips the half-expanded state, so show() opens the sheet fully.
    val itemSheetState = rememberModalBottomSheetState(true)
    val scope = rememberCoroutineScope()

    // While no gear type is selected, neither the row nor the sheet is composed, so the picker
    // cannot be opened from here.
    if (selectedGearType != null) {
        LabelValueItemView(
            item,
            onClick = {
                showBottomSheet(scope, itemSheetState, true)
            }
        )

        GearTypeBottomSheet(itemSheetState, selectedGearType) { selectedType ->
            onSelected(selectedType, item.type)
            // The callback runs before the hide is launched, so the caller gets the new value
            // while the sheet is still closing.
            showBottomSheet(scope, itemSheetState, false)
        }
    }
}

private fun showBottomSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    shouldShow: Boolean
) {
    // show() and hide() suspend until their animation finishes, so they must run in a coroutine;
    // the remembered scope is tied to this composition.
    scope.launch {
        if (shouldShow) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
}

@Composable
fun GearTypeBottomSheet(
    sheetState: SheetState,
    selectedGearType: GearType?,
    onGearSelected: (GearType) -> Unit
) {
    BottomSheet(
        sheetState = sheetState,
        content = {
            LazyColumn {
                item {
                    ToolBarFB(
                        backgroundEnabled = false,
                        title = stringResource(id = R.string.select_gear_type),
                    )

                }

                // Rows follow the declaration order of GearType, so each new entry adds a row
                // here.
                items(GearType.entries.toTypedArray()) { gearType ->
                    val isSelected = selectedGearType == gearType

                    // At most one row is bold, coloured and shaded: the one equal to
                    // selectedGearType. If that is null, no row is marked.
                    val textStyle = if (isSelected) {
                        MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                    } else {
                        MaterialTheme.typography.bodyMedium
                    }

                    val textColor = if (isSelected) {
                        colorResource(R.color.orange_main)
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }

                    val backgroundColor = if (isSelected) {
                        Color.LightGray.copy(alpha = ContentAlpha.disabled)
                    } else {
                        Color.Transparent
                    }

                    ListItem(
                        headlineContent = {
                            Text(
                                text = stringResource(gearType.resInt),
                                color = textColor,
                                style = textStyle
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onGearSelected(gearType) }
                            .background(backgroundColor),
                    )

                    // A divider follows every row, the last one included.
                    HorizontalDivider()
                }
            }
        }
    )
}
