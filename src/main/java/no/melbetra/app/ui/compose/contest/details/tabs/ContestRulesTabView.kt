/*
 * Renders the rules tab of a contest's details screen as one lazy list. The list holds a row of
 * rule icons, the description, an optional location block with an embedded map, and the species
 * list. The species come from the shared details view model rather than from the contest. One
 * MapView and a point annotation manager bound to it live for as long as the composable does.
 * Whenever the contest changes, the extension at the bottom loads a map style and pins the
 * contest's location. The inner list state is handed to the caller through a mutable holder, and
 * while the contest is null only a loading column is shown.
 */
package no.melbetra.app.ui.compose.contest.details.tabs

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import no.melbetra.app.R
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Location
import no.melbetra.app.ui.compose.contest.details.ContestDetailsViewModel
import no.melbetra.app.ui.compose.contest.details.components.ContestDuration
import no.melbetra.app.ui.compose.contest.details.components.RuleIcon
import no.melbetra.app.ui.compose.contest.details.components.RulesSpeciesItem
import no.melbetra.app.ui.compose.map.components.rememberMapView
import no.melbetra.app.utils.addImage
import no.melbetra.app.utils.exts.capitalize
import no.melbetra.app.utils.exts.capitalizeWords
import no.melbetra.app.utils.loadMelbetraStyleUri
import no.melbetra.app.utils.setPin
import no.melbetra.app.utils.textStyle.alpha
import no.melbetra.app.utils.textStyle.color

/**
 * A null contest means it is still loading. The default lazyListState holder is remembered
 * locally, so unless the caller passes its own, the list state written into it is seen only here.
 */
@Composable
fun ContestRulesTabView(
    lazyListState: MutableState<LazyListState?> = remember { mutableStateOf(null) },
    contest: Contest?
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so composables
    // under the same owner share this state.
    val viewModel: ContestDetailsViewModel = viewModel()
    val detailsState by viewModel.state.collectAsStateWithLifecycle()
    // This state, not the one passed in, drives the LazyColumn; the caller only receives a
    // reference to it.
    val listState = rememberLazyListState()
    val mapView = rememberMapView()
    // Keyed on mapView, so a new annotation manager is created only when rememberMapView yields a
    // different view.
    val pointAnnotationManager = remember(mapView) { mapView.annotations.createPointAnnotationManager() }

    // Re-runs each time contest changes. A null contest, or a null location inside
    // setCurrentLocation, leaves the map without a pin.
    LaunchedEffect(contest) {
        contest ?: return@LaunchedEffect
        pointAnnotationManager.setCurrentLocation(mapView, contest.location)
    }
    // Runs once when the composable enters composition, publishing the inner list state to the
    // caller's holder.
    LaunchedEffect(Unit) { lazyListState.value = listState }

    // Early return while loading. The map view, manager and both effects above are already set up
    // at this point, so they exist before the contest arrives.
    contest ?: return Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        Text(
            text = stringResource(R.string.contest_details_rules_loading),
            style = MaterialTheme.typography.titleSmall
                .color(MaterialTheme.colorScheme.primary),
        )
    }

    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(top = 8.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        //region Rules section
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The privacy icon comes from isPublic. Weight versus length comes from
                // weightClass, and the length ruler is drawn rotated by -30 degrees.
                if (contest.isPublic) RuleIcon(painterResource(R.drawable.ic_public_24), "Public")
                else RuleIcon(painterResource(R.drawable.ic_24_privacy), "Private")

                if (contest.weightClass) RuleIcon(painterResource(R.drawable.ic_24_weight), "Weight")
                else RuleIcon(
                    painterResource(R.drawable.ic_24_ruler),
                    "Length",
                    modifier = Modifier.rotate(-30f)
                )


                // Duration is shown only when the contest has an end value in duration.to.
                contest.duration.to?.let { ContestDuration(it) }

                // The count is contest.classes.size, not the number of species fetched into
                // detailsState.
                RuleIcon(
                    painterResource(R.drawable.ic_24_fish),
                    stringResource(R.string.format_species_count, contest.classes.size)
                )
            }
            HorizontalDivider()
        }
        //endregion

        //region Event description block
        item {
            Text(
                text = stringResource(R.string.contest_details_rules_description_title),
                style = MaterialTheme.typography.titleSmall
            )
        }
        item { Text(text = contest.formattedDescription, style = MaterialTheme.typography.bodySmall) }
        //endregion

        //region Location section
        contest.location?.let { loc ->
            if (loc.notEmpty()) {
                // This block appears only when location is non-null and notEmpty(). The pin effect
                // above checks only for null, so it still runs when this block is hidden.
                item {
                    Text(
                        text = stringResource(R.string.contest_details_rules_location_title),
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                item { Text(text = loc.getLocationString(false).capitalizeWords(), style = MaterialTheme.typography.titleSmall) }
                item {
                    // When country is null this item emits nothing.
                    loc.country?.let {
                        Text(
                            text = it.capitalize(),
                            style = MaterialTheme.typography.titleLarge
                                .copy(fontWeight = FontWeight.Light)
                        )
                    }
                }
                item {
                    // The same MapView instance is returned every time the factory runs, and a
                    // lazy item can be disposed and recreated while scrolling. An Android View may
                    // have only one parent, so it is detached first, otherwise adding it again
                    // would throw.
                    AndroidView(
                        factory = {
                            // Remove mapView from any potential parent
                            (mapView.parent as? ViewGroup)?.removeView(mapView)
                            mapView
                        },
                        modifier = Modifier
                            .height(150.dp)
                            .clip(MaterialTheme.shapes.large),
                    )
                }
            }
        }
        //endregion

        //region Contest species
        item {
            // The title count uses contest.classes, while the rows below use
            // detailsState.contestSpecies, so the two can differ while fetching.
            Text(
                text = stringResource(
                    R.string.contest_details_rules_species_list_title,
                    contest.classes.size
                ),
                style = MaterialTheme.typography.titleSmall
                    .alpha(0.6f)
            )
        }
        // Each row is wrapped in key(species), so its composition identity follows the species
        // value rather than its position.
        items(detailsState.contestSpecies) { species ->
            key(species) { RulesSpeciesItem(species) }
        }
        // While a fetch is running, a spinner is appended after any species already loaded.
        if (detailsState.isFetchingSpecies) {
            item { CircularProgressIndicator() }
        }
        //endregion
    }
}

/**
 * When location is null nothing happens. Otherwise the map style is loaded, and its callback
 * registers the marker image and removes the "europe-fishingspots" layer. setPin is called right
 * after loadMelbetraStyleUri returns, not from inside that callback.
 */
private fun PointAnnotationManager.setCurrentLocation(
    mapView: MapView,
    location: Location?
) {
    location ?: return

    val styleUri = "mapbox://styles/example-account/STYLE_ID_PLACEHOLDER"

    mapView.mapboxMap.loadMelbetraStyleUri(styleUri) { style ->
        style.addImage(R.drawable.marker_map, false)
        style.removeStyleLayer("europe-fishingspots")
    }

    // Pins location.point using this annotation manager as the receiver.
    mapView.setPin(this, location.point, true)
}
