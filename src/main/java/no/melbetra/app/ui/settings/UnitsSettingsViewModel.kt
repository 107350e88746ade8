/*
 * Exposes the stored unit preferences as a StateFlow and hands each change to UnitPrefsRepository
 * in a coroutine launched on viewModelScope.
 */
package no.melbetra.app.ui.settings

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.utils.units.InchResolution
import no.melbetra.app.utils.units.UnitPrefs
import no.melbetra.app.utils.units.UnitPrefsRepository
import no.melbetra.app.utils.units.UnitSystem
import no.melbetra.app.utils.units.WeightFormat

@HiltViewModel
class UnitsSettingsViewModel @Inject constructor(
    private val repo: UnitPrefsRepository,
    private val cds: CatchDataSource
) : ViewModel() {
    /**
     * Readers see a default UnitPrefs() until the repository emits, and collection of prefsFlow
     * keeps running for 5000 ms after the last subscriber leaves.
     */
    val prefs: StateFlow<UnitPrefs> =
        repo.prefsFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UnitPrefs())



    /**
     * Each setter returns the launched Job, so callers can wait for the write or cancel it, and
     * clearing the ViewModel cancels it.
     */
    fun setSystem(system: UnitSystem): Job = viewModelScope.launch { repo.setSystem(system) }
    fun setInchResolution(res: InchResolution): Job = viewModelScope.launch { repo.setInchResolution(res) }
    fun setWeightFormat(fmt: WeightFormat): Job = viewModelScope.launch { repo.setWeightFormat(fmt) }

}
