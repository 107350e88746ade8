/*
 * Shows a location search screen inside a fragment and returns the picked location through view
 * models scoped to the activity. The currently selected point is read from
 * MapLocationPickerViewModel as LiveData and passed into LocationSearchScreen. When a location is
 * chosen, the nearby location is cleared, the selection is stored, and the fragment pops itself
 * off the back stack. A screen view is tracked once per composition.
 */
package no.melbetra.app.ui.compose.map.location

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import no.melbetra.app.data.models.Location
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.search.LocationSearchScreen
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.utils.analytics.TrackUtils

/**
 * With a base class given in the annotation, the class extends Hilt_MapLocationPickerFragment
 * directly to get injection.
 */
@AndroidEntryPoint(Fragment::class)
class MapLocationPickerFragment : Hilt_MapLocationPickerFragment() {

    /**
     * Scoped to the activity, so the selection written here outlives this fragment and is visible
     * to the screen it returns to.
     */
    private val mapLocationPickerViewModel: MapLocationPickerViewModel by activityViewModels()
    private val locationSearchViewModel: LocationSearchViewModel by activityViewModels()

    private val args: MapLocationPickerFragmentArgs by this.navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        ComposeView(requireContext()).apply {
            setContent {
                // observeAsState reads LocalLifecycleOwner, so this ties LiveData observation to
                // the fragment's view lifecycle rather than the fragment's own.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    // Coroutines launched here are cancelled once this content leaves the
                    // composition.
                    val coroutineScope = rememberCoroutineScope()
                    MelbetraTheme(false) {
                        // Stays null until selectedPoint emits a value.
                        val selectedLocation by
                            mapLocationPickerViewModel.selectedPoint.observeAsState()

                        // Runs once when this content enters the composition, not on each
                        // recomposition, such as each change of selectedLocation.
                        LaunchedEffect(Unit) {
                            TrackUtils.trackScreen(screenName = "pick_location", screenClass = TAG)
                        }

                        LocationSearchScreen(
                            selectedLocation = selectedLocation,
                            viewModel = locationSearchViewModel,
                            showMapNavigationIcon = args.showMapNavigationIcon,
                        ) { location: Location ->
                            coroutineScope.launch {
                                // The selection is stored before the pop, so it is already set
                                // when the previous screen resumes.
                                locationSearchViewModel.setNearbyLocation(null)
                                mapLocationPickerViewModel.setSelectedLocation(location)
                                parentFragmentManager.popBackStack()
                            }
                        }
                    }
                }
            }
        }

    private companion object {
        /**
         * Passed as the screen class in analytics tracking.
         */
        private const val TAG = "MapLocationPickerFragment"
    }
}
