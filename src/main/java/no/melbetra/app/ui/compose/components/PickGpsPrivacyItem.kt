/*
 * Shows a GPS privacy setting as a label/value row that opens a modal bottom sheet listing the
 * GPSPrivacy options with radio buttons. PickGpsPrivacyItem creates one SheetState and one
 * coroutine scope, and both the row and the sheet use them. The row's click and the sheet's
 * selection callback both go through showBottomSheet, which runs the suspending show or hide on
 * that scope. Picking an option passes it, with the item's type, to the caller and then hides the
 * sheet.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.model.LabelValueItemEdit
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.utils.composable.BottomSheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PickGpsPrivacyItem(
    item: LabelValueItemEdit,
    selected: GPSPrivacy?,
    onSelected: (Any, LabelValueType?) -> Unit
) {
    // Passing false for skipPartiallyExpanded lets the sheet rest in a partially expanded state as
    // well as fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()

    // While selected is null, neither the row nor the sheet is composed, so the setting does not
    // appear at all.
    if (selected != null) {
        LabelValueItemView(
            item = item,
            onClick = {
                showBottomSheet(scope, sheetState, true)
            }
        )

        // The sheet is composed next to the row, and sheetState decides whether it shows. The
        // row's click changes that state, and so does the selection callback after it reports the
        // choice upward.
        GpsPrivacyBottomSheet(
            sheetState = sheetState,
            selected = selected,
            onSelected = {
                onSelected(it, item.type)
                showBottomSheet(scope, sheetState, false)
            }
        )
    }
}

/**
 * SheetState.show and hide are suspend functions, so this launches them on the remembered scope to
 * let ordinary click lambdas call them. That scope is cancelled when the composable leaves the
 * composition, which also cancels any pending animation.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun showBottomSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    show: Boolean
) {
    scope.launch {
        if (show) sheetState.show() else sheetState.hide()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GpsPrivacyBottomSheet(
    sheetState: SheetState,
    selected: GPSPrivacy?,
    onSelected: (GPSPrivacy) -> Unit
) {
    // Read once here because colorResource must be called in a composable context. The radio
    // buttons use this colour for the selected state and a dimmed copy for the unselected state.
    val primary = colorResource(R.color.orange_main)

    // The scrim is black at half opacity, whatever the theme.
    BottomSheet(
        sheetState = sheetState,
        scrimColor = colorResource(R.color.black).copy(alpha = 0.5f)
    ) {
        // The header is the first lazy item, so it scrolls with the options.
        LazyColumn {

            // Header
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    // Title
                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.settings_gps_privacy_header_title),
                        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Spacer(Modifier.height(8.dp))
                    // Subtitle
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        text = stringResource(R.string.settings_gps_privacy_header_subtitle),
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.labelMedium,
                        fontSize = MaterialTheme.typography.bodySmall.fontSize
                    )
                }
                // This spacer sits outside the padded header Column and adds a gap before the
                // first option.
                Spacer(Modifier.height(8.dp))
            }

            // Options appear in reverse declaration order: with entries A, B, C the sheet lists C,
            // B, A. isSelected compares by equality, so one matching option is marked, or none
            // when selected is null.
            items(GPSPrivacy.entries.reversed()) { option ->
                val isSelected = selected == option

                // The whole row is the touch target. clickable comes before padding, so the padded
                // area also responds to taps.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelected(option) }
                        .padding(vertical = 16.dp, horizontal = 24.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Title and subtitle
                    Column(
                        modifier = Modifier.weight(1f),
                    ) {
                        // Title
                        Text(
                            modifier = Modifier,
                            text = stringResource(option.resInt),
                            color = if (isSelected) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                            )
                        )
                        Spacer(Modifier.height(4.dp))
                        // Subtitle
                        Text(
                            modifier = Modifier,
                            text = stringResource(option.subtitleResInt),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = MaterialTheme.typography.bodySmall.fontSize,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }

                    Spacer(Modifier.width(16.dp))

                    // With a null onClick the radio button only shows state, and taps on it are
                    // handled by the row's clickable, so one tap triggers one onSelected call.
                    RadioButton(
                        selected = isSelected,
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = primary,
                            unselectedColor = primary.copy(alpha = ContentAlpha.disabled)
                        )
                    )
                }
                // A divider follows every option, including the last.
                HorizontalDivider()
            }
        }
    }
}
