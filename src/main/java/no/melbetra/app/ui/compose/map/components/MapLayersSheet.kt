/*
 * Renders a bottom sheet where the user picks a map background style and turns map layers on or
 * off, all driven by the mapState flow of MapViewModel. Each new state emission recomposes the
 * sheet. Clicks on styles go back to the view model through selectStyle, and clicks on layers go
 * through toggleLayer. Premium styles and layers the user does not own are shown locked, and their
 * premium click opens the purchase screen with that item's analytics type and name.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.ui.compose.map.MapLayer
import no.melbetra.app.ui.compose.map.MapState
import no.melbetra.app.ui.compose.map.MapViewModel
import no.melbetra.app.utils.composable.BottomSheet

/**
 * The caller controls whether the sheet is open through sheetState, and navController is used only
 * for the two purchase navigations below.
 */
@Composable
fun LayersSheet(
    sheetState: SheetState,
    navController: NavController,
) {
    // Calling viewModel() with no key returns the instance scoped to the nearest
    // ViewModelStoreOwner, so this sheet shares the same MapViewModel as other composables under
    // that owner.
    val model: MapViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and every read of state.value during
    // composition subscribes this sheet to later emissions.
    val state = model.mapState.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()

    BottomSheet(sheetState = sheetState) {
        // The column takes at most 80 percent of the available height, and the LazyColumn inside
        // it scrolls the list of options.
        Column(
            modifier = Modifier
                .fillMaxHeight(0.8f)
                .fillMaxWidth()
                .padding(16.dp)
                .scrollable(scrollState, Orientation.Vertical),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.map_settings_title),
                    style = MaterialTheme.typography.headlineSmall
                        .copy(color = MaterialTheme.colorScheme.onSurface),
                )
            }

            // The function reads state.value when the click happens, not when the sheet is
            // composed, so toggleLayer gets the latest map and layer list. If mapView is null, a
            // null map is passed on.
            fun handleLayerOnClick(layer: MapLayer) {
                model.toggleLayer(
                    state.value.mapView?.mapboxMap,
                    layer,
                    layers = state.value.layers
                )
            }

            // The headings, the style row and the divider form one lazy item, so they scroll away
            // together ahead of the layer rows.
            LazyColumn {
                item {
                    Text(
                        text = stringResource(R.string.map_settings_background_map),
                        style = MaterialTheme.typography.titleMedium
                            .copy(color = MaterialTheme.colorScheme.onSurface)
                    )

                    // This row has its own remembered horizontal scroll state, so a long list of
                    // styles scrolls sideways instead of being squeezed.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // A style counts as selected when its styleId matches that of
                        // selectedStyle, and no style is selected while selectedStyle is null. A
                        // premium style is locked only while hasPremium is false. A free style is
                        // never locked.
                        for (style in state.value.styles) {
                            MapStyleOption(
                                painter = painterResource(id = style.imageResourceId),
                                text = stringResource(id = style.nameResourceId),
                                isSelected = state.value.selectedStyle?.styleId == style.styleId,
                                isPremium = style.isPremium,
                                locked = style.isPremium && !state.value.hasPremium,
                                onPremiumContentClick = {
                                    navController.navigate(
                                        MainNavGraphDirections.actionToPurchase(
                                            analyticsContentType = style.analyticsContentType,
                                            analyticsContentName = style.analyticsContentName ?: ""
                                        )
                                    )
                                },
                                onClick = {
                                    model.selectStyle(style)
                                }
                            )
                        }
                    }

                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 8.dp)
                    )

                    Text(
                        text = stringResource(R.string.map_settings_layers),
                        style = MaterialTheme.typography.titleMedium
                            .copy(color = MaterialTheme.colorScheme.onSurface)
                    )
                }

                // The item count covers every layer, including layers kept out of the list, so the
                // index matches the position in state.value.layers.
                val layers = state.value.layers
                items(layers.size) {
                    val layer = layers[it]
                    // A layer that is kept out of the list still takes a lazy slot but emits no
                    // UI, because the lambda returns before anything is remembered or drawn.
                    if (!layer.showInLayerList) return@items

                    // This local copy is seeded once, when the slot is first composed. It is kept
                    // in step with the view model by the effect below, not by this remember.
                    val isVisible = remember {
                        mutableStateOf(layer.isVisible)
                    }

                    // The effect restarts whenever the layer's isVisible changes, for example
                    // after toggleLayer emits a new state, and copies the new value into the local
                    // selection.
                    LaunchedEffect(layer.isVisible) {
                        isVisible.value = layer.isVisible
                    }

                    AnimatedVisibility(visible = true) {
                        // The locked rule is the same as for styles: the layer is premium and
                        // hasPremium is false. A normal click goes through handleLayerOnClick so
                        // that it uses the current map.
                        MapLayerOption(
                            painter = painterResource(
                                id = layer.imageResourceId
                            ),
                            text = stringResource(id = layer.nameResourceId),
                            description = stringResource(id = layer.descriptionResourceId),
                            isSelected = isVisible.value,
                            locked = layer.isPremium && !state.value.hasPremium,
                            onPremiumContentClick = {
                                navController.navigate(
                                    MainNavGraphDirections.actionToPurchase(
                                        analyticsContentType = layer.analyticsContentType,
                                        analyticsContentName = layer.analyticsContentName ?: ""
                                    )
                                )
                            },
                            onClick = { handleLayerOnClick(layer) },
                        )
                    }
                }
            }
        }
    }
}
