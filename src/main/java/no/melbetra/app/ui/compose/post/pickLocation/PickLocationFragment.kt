/*
 * Hosts the location picker screen in a fragment. It reads an optional start coordinate from the
 * arguments and builds a Point from it. It also gives the screen a callback that publishes the
 * chosen point through setNavigationResult under PICK_LOCATION_RESULT.
 */
package no.melbetra.app.ui.compose.post.pickLocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.mapbox.geojson.Point

import no.melbetra.app.utils.setNavigationResult
import no.melbetra.app.utils.exts.Point

class PickLocationFragment : Fragment() {

  companion object {
    private const val TAG = "PickLocationFragment"
    const val PICK_LOCATION_RESULT = "pickLocationResult"
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    // 999.9 marks a missing coordinate
    val latFromBundle = arguments?.getDouble("lat", 999.9) ?: 999.9
    val lngFromBundle = arguments?.getDouble("lng", 999.9) ?: 999.9
    val initialLocation = if (latFromBundle == 999.9 && lngFromBundle == 999.9) {
      null
    } else {
      Point(lngFromBundle, latFromBundle)
    }

    return ComposeView(requireContext()).apply {
      setContent {
        // Provides the fragment's view lifecycle owner, so lifecycle-aware code in the screen
        // follows the view rather than the fragment.
        CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
          // Keyed on the fragment, so the callback keeps one identity across recompositions and
          // PickLocationScreen is not handed a new lambda each time.
          val onPickLocation = remember(this@PickLocationFragment) {
            { point: Point -> setNavigationResult(PICK_LOCATION_RESULT, point) }
          }
          PickLocationScreen(
            previousLocation = initialLocation, onChangeLocation = onPickLocation
          )
        }
      }
    }
  }
}
