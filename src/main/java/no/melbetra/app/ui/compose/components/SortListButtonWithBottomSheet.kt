/*
 * Shows a full-width button labelled with the current sort option that opens a modal bottom sheet
 * of radio rows, one for each entry in sortOptions. The selection lives in remembered local state,
 * which a LaunchedEffect keeps in step with the caller's initial option and list. A tap on a row
 * updates that state, reports the option through onOptionSelected, and animates the sheet away.
 * Whether the sheet is composed is tracked separately in showSheetState, so the hide animation can
 * finish before the sheet leaves composition.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.ui.compose.components.catches.SortOption

/**
 * sortOptions must be non-empty unless initialSelectedOption is passed, because the default calls
 * first(), which throws on an empty list.
 */
@Composable
fun SortListButtonWithBottomSheet(
    sortOptions: List<SortOption>,
    sheetTitle: String = "Sort List",
    showSheet: Boolean = false,
    initialSelectedOption: SortOption = sortOptions.first(),
    onOptionSelected: (SortOption) -> Unit,
) {
    // remember has no keys, so initialSelectedOption is read only on first composition; later
    // changes to it arrive through the LaunchedEffect below.
    val selectedOption = remember { mutableStateOf(initialSelectedOption) }
    // showSheet only seeds this flag; changing the parameter after first composition does not open
    // or close the sheet.
    val showSheetState = remember { mutableStateOf(showSheet) }
    val orangeColor = colorResource(id = R.color.orange_main)
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Update selected option when initialSelectedOption changes
    // Only update if sortOptions is not empty to prevent crashes when list is empty
    if (sortOptions.isNotEmpty()) {
        // The effect restarts whenever either key changes, and it runs after composition, so one
        // frame can still show the old selection. For example, with options [A, B] and an initial
        // option C, the selection resets to A.
        LaunchedEffect(sortOptions, initialSelectedOption) {
            selectedOption.value = if (sortOptions.contains(initialSelectedOption)) {
                initialSelectedOption
            } else {
                sortOptions.first()
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Button(
            onClick = { showSheetState.value = true },
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = MaterialTheme.colorScheme.onSurface
            ),
            elevation = ButtonDefaults.buttonElevation(),
        ) {
            // The label is always the selected option's string resource, so it changes as soon as
            // selectedOption changes.
            Text(selectedOption.value.stringResId.let { stringResource(it) })
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.sort_list),
                contentDescription = if (sheetState.isVisible) "Hide filters" else "Show filters"
            )
        }
    }

    // The sheet exists in composition only while this flag is true; onDismissRequest clears it
    // after a swipe or an outside tap.
    if (showSheetState.value) {
        ModalBottomSheet(
            onDismissRequest = { showSheetState.value = false },
            modifier = Modifier.fillMaxWidth(),
            sheetState = sheetState,
            dragHandle = { BottomSheetDefaults.DragHandle() },
        ) {
            Column(modifier = Modifier) {

                Box() {
                    Text(
                        text = sheetTitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .align(Alignment.Center),
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Normal,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )


                    // Clearing the flag removes the sheet right away, without awaiting
                    // sheetState.hide() as a row tap does.
                    IconButton(
                        onClick = { showSheetState.value = false },
                        modifier = Modifier.align(Alignment.TopEnd)
                    ) {
                        ComposableSingletonsSortListButtonWithBottomSheetKt.closeIcon()
                    }
                }

                for (option in sortOptions) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The order is to update local state, notify the caller, then
                                // start the hide animation.
                                selectedOption.value = option
                                onOptionSelected(option)
                                coroutineScope.launch { sheetState.hide() }
                                    .invokeOnCompletion {
                                        if (!sheetState.isVisible) {
                                            showSheetState.value = false
                                        }
                                    }
                            }
                            .padding(horizontal = 16.dp, vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onClick is null so the row's clickable handles every tap and the whole
                        // row is the touch target.
                        RadioButton(
                            selected = selectedOption.value == option,
                            onClick = null,
                            colors = RadioButtonDefaults.colors(
                                selectedColor = orangeColor,
                                unselectedColor = orangeColor.copy(alpha = 0.38f)
                            )
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = option.stringResId.let { stringResource(it) },
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    // Dividers go between rows by equality with the last element, so with [A, B,
                    // A] no divider follows either A.
                    if (option != sortOptions.last()) {
                        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                    }
                }
                // Leaves a gap below the final row.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
