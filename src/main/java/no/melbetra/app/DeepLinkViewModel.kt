/*
 * Holds the latest deep link as observable LiveData and stamps each new value with a version one
 * higher than the one before, so observers can tell repeated links apart.
 */
package no.melbetra.app

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import no.melbetra.app.utils.log.LogUtils

class DeepLinkViewModel : ViewModel() {
    companion object {
        const val TAG = "DeepLinkViewModel"
    }

    private val _deepLinkData: MutableLiveData<DeepLinkUri> = MutableLiveData()
    val deepLinkData: LiveData<DeepLinkUri> = _deepLinkData

    fun setDeepLinkData(data: Uri?) {
        LogUtils.LOGD(TAG, "setDeepLinkData: $data")
        // Versions start at 1 and rise by one per call, so the third call yields 3, even when the
        // Uri is the same or null.
        val version = if (_deepLinkData.value != null) {
            _deepLinkData.value!!.version + 1
        } else {
            1
        }
        // LiveData's value setter must run on the main thread.
        _deepLinkData.value = DeepLinkUri(data, version)
    }
}
