/*
 * Logs a failed group lookup, then calls the callback with no group and a fixed error message.
 */
package no.melbetra.app.ui.compose.groups

import no.melbetra.app.data.models.Group
import no.melbetra.app.utils.log.LogUtils

internal fun handleGroupDataError(callback: (Group?, String?) -> Unit, e: Throwable) {
    LogUtils.LOGD(GroupViewModel.TAG, "Error getGroupData: " + e.message)
    callback(null, "Unable to get group data")
}
