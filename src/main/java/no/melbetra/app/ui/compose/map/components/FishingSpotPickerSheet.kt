/*
 * Shows a modal bottom sheet for choosing one of several fishing spots selected on the map,
 * reading the selection from the MapViewModel state. Whenever the selection's version changes, a
 * lone selected spot goes straight to the callback, while two or more open the sheet. The sheet
 * lists each spot as a bordered tile with its species image and name. Tapping a tile calls the
 * callback and hides the sheet, and once the sheet reports Hidden the shared selection list is
 * cleared.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.bumptech.glide.integration.compose.GlideImage

import kotlin.ranges.coerceAtMost

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import no.melbetra.app.R
import no.melbetra.app.ui.compose.map.FishingSpots
import no.melbetra.app.ui.compose.map.MapState
import no.melbetra.app.ui.compose.map.MapViewModel
import no.melbetra.app.ui.compose.map.SpeciesFishingSpot
import no.melbetra.app.utils.composable.BottomSheet
import no.melbetra.app.utils.composable.ScreenSize

@Composable
fun FishingSpotPickerSheet(onClick: (SpeciesFishingSpot) -> Unit) {
    val model: MapViewModel = viewModel()
    val mapState: MapState by model.mapState.collectAsStateWithLifecycle()
    // Skipping the partially expanded state makes show() open the sheet fully in one step.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope: CoroutineScope = rememberCoroutineScope()
    val fishingSpots: FishingSpots = mapState.fishingSpots
    // Keyed on the version number rather than the list, so changing the selection in place reruns
    // this effect only if the version also changes.
    LaunchedEffect(fishingSpots.version) {
        val selected = fishingSpots.selected
        if (selected.isEmpty()) {
            // do nothing
        } else if (selected.size == 1) {
            // A single candidate needs no choice, so it is handed to the callback without opening
            // the sheet.
            val target = selected.first()
            onClick(target)
        } else {
            // show() suspends until the expand animation finishes.
            state.show()
        }
    }
    // Clear the selection once the sheet has been hidden
    LaunchedEffect(state.currentValue) {
        if (state.currentValue == SheetValue.Hidden) {
            // Launched in the composition's scope, so the clear is not cancelled if currentValue
            // changes again before it runs.
            scope.launch {
                fishingSpots.selected.clear()
            }
        }
    }
    BottomSheet(sheetState = state) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.fishing_spot_picker_title, fishingSpots.selected.size),
                style = MaterialTheme.typography.titleSmall.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.W600
                )
            )
            FlowRow(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                fishingSpots.selected.forEach { spot ->
                    val onClickHandler =
                        remember(scope, onClick, state) { { specie: SpeciesFishingSpot -> scope.launch { onClick(specie); state.hide() }; Unit } }
                    PickFishingSpotInfoItem(spot, onClickHandler)
                }
            }
        }
    }
}

@Composable
fun PickFishingSpotInfoItem(fishingSpot: SpeciesFishingSpot, onClick: (SpeciesFishingSpot) -> Unit) {
    val size = remember { ScreenSize() }
    // Width is capped at 110 and shrinks on narrow screens; for example, if size.width() returns
    // 360, then 360 / 2 - 80 = 100, so w = 100, while 500 gives 170, so w stays 110.
    val w = 110.coerceAtMost(size.width() / 2 - 80)
    val modifier = Modifier
        .wrapContentHeight()
        .clickable(onClick = remember(fishingSpot, onClick) { { onClick(fishingSpot) } })
    Column(
        modifier = modifier
            .border(1.dp, Color(fishingSpot.specie.properties.color()), RoundedCornerShape(8.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GlideImage(
            model = fishingSpot.specie.image.url,
            contentDescription = "Image of ${fishingSpot.specie.getName()}",
            modifier = Modifier
                .padding(8.dp)
                .width(w.dp)
                .heightIn(min = 0.dp, max = 40.dp),
            contentScale = ContentScale.Fit
        )
        Text(
            fishingSpot.specie.getName() ?: "No name",
            style = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onBackground,
            )
        )
    }
}
