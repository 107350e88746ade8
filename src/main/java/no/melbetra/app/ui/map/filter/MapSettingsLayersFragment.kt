/*
 * Shows two selectable lists, background maps and map layers, both driven by the activity-scoped
 * MapFilterViewModel. onCreateView builds an adapter for each list, and each item click is sent
 * back to the view model. onViewCreated then collects the view model's state flows and pushes
 * every emitted list into the matching adapter. The loop runs from view model to flow to adapter
 * to click and back to the view model.
 */
package no.melbetra.app.ui.map.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithChannel
import no.melbetra.app.databinding.ItemMapSettingsBackgroundMapBinding
import no.melbetra.app.databinding.ItemMapSettingsLayerBinding
import no.melbetra.app.databinding.MapSettingsLayersFragmentBinding
import no.melbetra.app.ui.map.TileSets
import no.melbetra.app.ui.map.filter.FilterableItem.FilterBackgroundMap
import no.melbetra.app.ui.map.filter.FilterableItem.FilterLayer
import no.melbetra.app.utils.log.LogUtils

/**
 * Fragment where the user can change settings related to the map layers
 */
class MapSettingsLayersFragment : Fragment() {
    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance and
     * see the selections made here.
     */
    private val viewModel: MapFilterViewModel by activityViewModels()

    /**
     * Assigned in onCreateView, which runs before onViewCreated starts the collectors, so both
     * adapters exist before updates arrive; the collectors still use safe calls.
     */
    private var adapterBackground: SimpleAdapterWithChannel<FilterBackgroundMap, ItemMapSettingsBackgroundMapBinding>? =
        null
    private var adapterLayer: SimpleAdapterWithChannel<FilterLayer, ItemMapSettingsLayerBinding>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding = MapSettingsLayersFragmentBinding.inflate(inflater)

        /**
         * List of background maps to choose from
         */
        adapterBackground =
            SimpleAdapterWithChannel(mutableListOf(), R.layout.item_map_settings_background_map, 16, callback = {
                viewModel.updateSelectedBackgroundMap(it)

                /**
                 * TODO: Not finished
                 */
                if (it.mapType == TileSets.MapBackgroundLayer.FISKHER_CONTOUR_MAP ||
                    it.mapType == TileSets.MapBackgroundLayer.FISKHER_CONTOUR_MAP) {
                    Toast.makeText(requireContext(), "Not yet implemented", Toast.LENGTH_SHORT).show()
                }
            })
        binding.recyclerViewMapBackground.adapter = adapterBackground


        /**
         * List of layers to choose from
         */
        adapterLayer =
            SimpleAdapterWithChannel(mutableListOf(), R.layout.item_map_settings_layer, 16, callback = {
                viewModel.action(MapAction.LayerSelected(it.layer))
            })
        binding.recyclerViewMapLayer.adapter = adapterLayer

        // Lets data-binding expressions in the layout follow the view's lifecycle rather than the
        // fragment's, which can outlive its view.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * Background maps state -> MapSettingsLayersFragment
         */
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Collection pauses while the view is below STARTED and is cancelled when the view is
            // destroyed.
            viewModel.backgroundMapsState.collect {
                LogUtils.LOGD(TAG, "updating adapter: $it")
                // A null emission becomes an empty list, which clears the list rather than leaving
                // stale items.
                adapterBackground?.update(it ?: arrayListOf())
            }
        }

        /**
         * Layer map state -> MapSettingsLayersFragment
         */
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.layerMapsState.collect {
                adapterLayer?.update(it ?: arrayListOf())
            }
        }
    }

    companion object {
        /**
         * Tag passed to LogUtils.LOGD in the background-map collector.
         */
        private val TAG = LogUtils.makeLogTag(MapSettingsLayersFragment::class.java)
    }
}
