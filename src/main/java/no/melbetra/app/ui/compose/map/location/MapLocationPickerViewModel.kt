/*
 * Holds the location picked on the map as LiveData and passes each pick to one optional callback.
 * clear resets both the value and the callback, so a callback has to be registered again after
 * clearing.
 */
package no.melbetra.app.ui.compose.map.location

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import no.melbetra.app.data.models.Location

@HiltViewModel
class MapLocationPickerViewModel @Inject constructor() : ViewModel() {
  private val _selectedPoint = MutableLiveData<Location?>()
  val selectedPoint: LiveData<Location?> = _selectedPoint
  
  /**
   * Only one callback is held, and registering another replaces the previous one.
   */
  private var onSelectedCallback: ((Location?) -> Unit)? = null
  
  fun setSelectedLocation(location: Location?) {
    _selectedPoint.value = location
    onSelectedCallback?.invoke(location)
  }
  
  fun setOnSelectedCallback(callback: (Location?) -> Unit) {
    onSelectedCallback = callback
  }
  
  fun clear() {
    _selectedPoint.value = null
    onSelectedCallback = null
  }
}
