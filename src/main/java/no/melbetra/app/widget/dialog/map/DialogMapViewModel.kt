package no.melbetra.app.widget.dialog.map

import android.app.Application
import android.location.Location

import androidx.lifecycle.AndroidViewModel

import com.mapbox.geojson.Point

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import no.melbetra.app.utils.exts.getCurrentLocation
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * Location loading starts in init, so lastKnownLocation is null until the lookup finishes and may
 * stay null.
 */
class DialogMapViewModel(application: Application) : AndroidViewModel(application),
    CoroutineScope {

    companion object {
        private val TAG = makeLogTag(DialogMapViewModel::class.java)
    }

    /**
     * Backing property for [lastKnownLocation] property that should be read-only.
     */
    private val _lastKnownLocation = MutableStateFlow<Location?>(null)
    /**
     * Last known user location.
     */
    val lastKnownLocation: StateFlow<Location?> = _lastKnownLocation.asStateFlow()
    /**
     * Last user selected location, null until a location is known or picked.
     */
    var selectedLocation: Point? = null

    /**
     * Coroutines launched from this view model run on Dispatchers.IO.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    init {
        loadLastKnownLocation()
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    private fun loadLastKnownLocation() {
        launch {
            val location: Location? = getCurrentLocation(getApplication<Application>())
            LOGD(TAG, "location received: $location")

            // With no location, nothing is emitted and selectedLocation stays null.
            if(location == null) {
                LOGD(TAG, "last known location is null, selectedLocation not initialized")
                return@launch
            }

            // Point.fromLngLat takes longitude before latitude.
            _lastKnownLocation.emit(location)

            //init selectedLocation with the same location, unless the picker already stored one
            if (selectedLocation == null)
                selectedLocation = Point.fromLngLat(location.longitude, location.latitude)
        }
    }
}
