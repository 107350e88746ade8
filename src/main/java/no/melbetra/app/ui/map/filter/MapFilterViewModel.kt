/*
 * Holds the state behind a map filter screen: background maps with one checked, overlay layers,
 * and a species list whose entries can each be toggled on or off. Each list sits in a
 * MutableStateFlow exposed read-only, and changes go through update, which stores a new ArrayList
 * of copied items instead of editing the old one. The species state starts as loading and gets
 * data only once updateInitialSpeciesFilterList runs; before that, the toggle and select methods
 * find no data to change. allChecked is kept in step with the species list for data binding.
 */
package no.melbetra.app.ui.map.filter

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import no.melbetra.app.R
import no.melbetra.app.adapter.autocomplete.MapboxPlacesChannel
import no.melbetra.app.adapter.autocomplete.MapboxPlacesResult
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.SpeciesSelectable
import no.melbetra.app.data.models.Species
import no.melbetra.app.ui.map.TileSets
import no.melbetra.app.ui.map.filter.FilterableItem.FilterBackgroundMap
import no.melbetra.app.ui.map.filter.FilterableItem.FilterLayer
import no.melbetra.app.utils.log.LogUtils

class MapFilterViewModel(application: Application) : AndroidViewModel(application), CoroutineScope, MapboxPlacesChannel {

    companion object {
        private val TAG = LogUtils.makeLogTag(MapFilterViewModel::class.java)
    }

    /**
     * Buffered, so senders don't suspend until the buffer fills; receiveAsFlow delivers each
     * action to only one collector.
     */
    private val actionChannel = Channel<Action>(Channel.BUFFERED)
    val actionFlow = actionChannel.receiveAsFlow()

    override val actionChannelMapboxPlaces: Channel<MapboxPlacesResult> = Channel(Channel.BUFFERED)
    override val actionFlowMapboxPlaces: Flow<MapboxPlacesResult> = actionChannelMapboxPlaces.receiveAsFlow()

    /**
     * Lazy because building it calls getApplication for localized strings; the satellite entry
     * starts checked, so one background is selected from the first emission.
     */
    private val backgroundMap by lazy {
        arrayListOf(
                FilterBackgroundMap(id = "id11",
                        null,
                        imageRes = R.drawable.ic_map_satellite,
                        title = this@MapFilterViewModel.getApplication<Application>()
                                .resources.getString(R.string.map_layer_satellite),
                        description = this@MapFilterViewModel.getApplication<Application>()
                                .getString(R.string.map_layer_satellite_description),
                        checked = true,
                        mapType = TileSets.MapBackgroundLayer.SATELLITE_MAPBOX),
                FilterBackgroundMap(id = "id12",
                        null,
                        imageRes = R.drawable.ic_map_nautical,
                        title = this@MapFilterViewModel.getApplication<Application>()
                                .resources.getString(R.string.map_layer_enc),
                        description = this@MapFilterViewModel.getApplication<Application>()
                                .getString(R.string.map_layer_nautical_description),
                        mapType = TileSets.MapBackgroundLayer.ENC)
        )
    }

    /**
     * Neither layer sets checked here, and no method in this class changes these entries after
     * creation.
     */
    private val layersMap by lazy {
        arrayListOf(
                FilterLayer(id = "id20",
                        null,
                        imageRes = R.drawable.ic_map_wind_direction,
                        title = this@MapFilterViewModel.getApplication<Application>()
                                .resources.getString(R.string.map_layer_wind_direction),
                        description = this@MapFilterViewModel.getApplication<Application>()
                                .getString(R.string.map_layer_wind_direction_description),
                        layer = TileSets.MapLayer.WIND_DIRECTION),
                FilterLayer(id = "id21",
                        null,
                        imageRes = R.drawable.ic_map_wind_speed,
                        title = this@MapFilterViewModel.getApplication<Application>()
                                .resources.getString(R.string.map_layer_wind_speed),
                        description = this@MapFilterViewModel.getApplication<Application>()
                                .getString(R.string.map_layer_wind_speed_description),
                        layer = TileSets.MapLayer.WIND_SPEED)
        )
    }

    private val _backgroundMapsState =
        MutableStateFlow(backgroundMap)
    val backgroundMapsState: StateFlow<ArrayList<FilterBackgroundMap>> =
        _backgroundMapsState.asStateFlow()

    private val _layerMapsState =
        MutableStateFlow(layersMap)
    val layerMapsState: StateFlow<ArrayList<FilterLayer>> =
        _layerMapsState.asStateFlow()

    private val _speciesState =
        MutableStateFlow<DataResponseState<ArrayList<SpeciesSelectable>>>(DataResponseState.loading())
    /**
     * Exposes the same state flow as _speciesState, typed with List instead of ArrayList, so
     * collectors see every update made to _speciesState.
     */
    @Suppress("UNCHECKED_CAST")
    val speciesState: SharedFlow<DataResponseState<List<SpeciesSelectable>>> =
        _speciesState.asStateFlow() as SharedFlow<DataResponseState<List<SpeciesSelectable>>>

    /**
     * Starts true, which matches what isAllChecked returns for the empty list present before any
     * species are loaded.
     */
    val allChecked = ObservableBoolean(true)

    private val _selectedSpecieState = MutableStateFlow<Species?>(null)
    val selectedSpecieState = _selectedSpecieState.asStateFlow()


    /**
     * Adds nothing of its own; it passes the result straight to the interface's own handling.
     */
    override suspend fun mapboxPlacesResultAction(result: MapboxPlacesResult) {
        super.mapboxPlacesResultAction(result)
    }

    private val job = Job()

    /**
     * Pairs the IO dispatcher with job so onCleared can cancel every coroutine started on this
     * scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    fun action(action: MapAction) {
        when (action) {
            else -> {}
        }
    }

    /**
     * Single-choice by id: selecting the entry with id12 yields id11 checked=false and id12
     * checked=true. Only the id is compared, so an older copy of an item still works, and an id
     * absent from the list leaves every entry unchecked.
     */
    fun updateSelectedBackgroundMap(selected: FilterBackgroundMap) {

        _backgroundMapsState.update { oldMaps ->
            oldMaps.mapTo(ArrayList()) { layer ->
                layer.copy(checked = selected.id == layer.id)
            }
        }
    }

    /**
     * Keeps only active, non-premium species sorted by name. If the old list had id 5 unchecked
     * and the new input holds ids 5 and 7, id 5 stays unchecked and id 7 starts checked; species
     * missing from the input drop out.
     */
    fun updateInitialSpeciesFilterList(species: ArrayList<Species>) {
        _speciesState.update { old ->
            val oldList :ArrayList<SpeciesSelectable> = old.data ?: arrayListOf()

            // Keep the previous checked state of each species, new ones start checked
            val speciesList :List<SpeciesSelectable> = species.filter { it.active && it.premium.not() }
                        .sortedBy { it.getName() }
                        .map { specie->
                            SpeciesSelectable(
                                    checked = oldList.firstOrNull { selectable ->
                                        selectable.id == specie.id
                                    }?.checked ?: true,
                                    species = specie)
                        }
            val checkedAll = isAllChecked(speciesList)
            LogUtils.LOGD(TAG, "updateInitialSpeciesFilterList - is all checked: $checkedAll")
            // Runs inside the update lambda, which StateFlow.update can re-run when another writer
            // races it, so this set may happen more than once.
            allChecked.set(checkedAll)

            // Always produces a success state, whatever the previous state was, including loading.
            DataResponseState.success(ArrayList(speciesList))
        }
    }

    /**
     * Matches by id and flips the stored item's checked value, not the argument's, so a stale
     * argument still toggles the current value.
     */
    fun selectedFilterSpecie(species: SpeciesSelectable) {
        _speciesState.update { old->
            val oldList :MutableList<SpeciesSelectable>? = old.data?.toMutableList()
            old.data?.forEachIndexed { index, specie ->
                if (species.id == specie.id) {
                    oldList!![index] = specie.copy(checked = !specie.checked)
                }
            }
            val checkedAll = oldList?.let { isAllChecked(list = it) }
            LogUtils.LOGD(TAG, "selectedFilterSpecie - is all checked: $checkedAll")
            // With no data yet, checkedAll is null and the flag falls back to false.
            allChecked.set(checkedAll ?: false)

            old.copy(data = oldList?.let { list->  ArrayList(list) })

        }
    }

    /**
     * The flag is set before and outside the update, so it turns true even when no species have
     * loaded.
     */
    fun selectFilterAll() {
        allChecked.set(true)
        _speciesState.update { old->
            val list : MutableList<SpeciesSelectable>? = old.data?.toMutableList()
            old.data?.forEachIndexed { index, specie ->
                list!![index] = specie.copy(checked = true)
            }
            old.copy(data = list?.let { ArrayList(it) })
        }
    }

    /**
     * Mirrors selectFilterAll, setting the flag false and every loaded entry to unchecked.
     */
    fun selectFilterNone() {
        allChecked.set(false)
        _speciesState.update { old->
            val list : MutableList<SpeciesSelectable>? = old.data?.toMutableList()
            old.data?.forEachIndexed { index, specie ->
                list!![index] = specie.copy(checked = false)
            }
            old.copy(data = list?.let { ArrayList(it) })
        }
    }

    /**
     * StateFlow skips emitting when the new species equals the current one, so reselecting the
     * same value notifies no collector.
     */
    fun updateSelectedSpecie(species: Species) {
        _selectedSpecieState.update { species }
    }

    /**
     * Returns true for an empty list, since all finds no unchecked entry.
     */
    private fun isAllChecked(list: List<SpeciesSelectable>) :Boolean {
        return list.all { it.checked }
    }

}
