/*
 * Leaves the screen by first clearing the selected locations in the search view model and the map
 * picker's state, then popping the back stack. Because it is a suspend function, it must be called
 * from a coroutine.
 */
package no.melbetra.app.ui.compose.scan

import androidx.navigation.NavController
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.ui.compose.map.location.MapLocationPickerViewModel

internal suspend fun resetAndPopBackStack(
    locationSearchViewModel: LocationSearchViewModel,
    mapLocationPickerViewModel: MapLocationPickerViewModel,
    navController: NavController
) {
    locationSearchViewModel.resetSelectedLocations()
    mapLocationPickerViewModel.clear()
    navController.popBackStack()
}
