/*
 * Shows the map's species filter: a list of selectable species plus an all/none switch, both
 * backed by the activity-scoped MapFilterViewModel. Item taps and switch changes go to the view
 * model, and speciesState is collected in onViewCreated and pushed into the adapter, so the list
 * shows the view model's state rather than local edits. The adapter is built in onCreateView,
 * which runs before onViewCreated, so the collector has a target. The public temp flag lets one
 * switch change pass without reaching the view model.
 */
package no.melbetra.app.ui.map.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithChannel
import no.melbetra.app.data.SpeciesSelectable
import no.melbetra.app.databinding.ItemMapSettingsSpeciesBinding
import no.melbetra.app.databinding.MapSettingsSpeciesFragmentBinding
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

class MapSettingsSpeciesFragment : Fragment() {

    private val mapFilterViewModel: MapFilterViewModel by activityViewModels()

    /**
     * Public, so code outside this fragment can set it; this file only resets it to false.
     */
    var temp = false

    /**
     * Nullable because it is created in onCreateView; the collector calls it with ?. and skips
     * updates while it is null.
     */
    private var adapterSpecies: SimpleAdapterWithChannel<SpeciesSelectable, ItemMapSettingsSpeciesBinding>? = null
    /**
     * Assigned at the end of onCreateView, so reading it before then throws.
     */
    private lateinit var binding: MapSettingsSpeciesFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // This local shadows the field, and inside apply the binding is the receiver, so
        // recyclerViewAllSpecies and switchSpeciesAll are its views.
        val binding = MapSettingsSpeciesFragmentBinding.inflate(inflater).apply {

            // 31 is the data binding variable id for the item layout
            adapterSpecies = SimpleAdapterWithChannel<
                    SpeciesSelectable,
                    ItemMapSettingsSpeciesBinding
                    >(ArrayList(), R.layout.item_map_settings_species, 31, callback = {
                mapFilterViewModel.selectedFilterSpecie(it)
            }).also {
                recyclerViewAllSpecies.adapter = it
            }

            // Checking calls selectFilterAll and unchecking calls selectFilterNone, unless temp
            // was set before the change.
            switchSpeciesAll.setOnCheckedChangeListener { _, isChecked ->
                // When set, the next change event is ignored once
                if (temp) {
                    temp = false
                    return@setOnCheckedChangeListener
                }
                else if (isChecked) {
                    mapFilterViewModel.selectFilterAll()
                }
                else {
                    mapFilterViewModel.selectFilterNone()
                }
            }

            // Ties the layout's bindings to the view's lifecycle rather than the fragment's, which
            // can outlive its view.
            lifecycleOwner = viewLifecycleOwner
        }

        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collection pauses while the view lifecycle is below STARTED and ends when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mapFilterViewModel.speciesState.collect {
                LOGD(TAG, "species filter updated")
                // A null data list is passed as an empty ArrayList.
                adapterSpecies?.update(it.data ?: ArrayList())
            }
        }
    }

    companion object {
        private val TAG = makeLogTag(MapSettingsSpeciesFragment::class.java)
    }
}
