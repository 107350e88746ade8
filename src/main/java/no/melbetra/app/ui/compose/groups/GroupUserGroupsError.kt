package no.melbetra.app.ui.compose.groups

import no.melbetra.app.utils.log.LogUtils

/**
 * Helper function to handle errors from getUserGroups repository call.
 */
internal fun GroupViewModel.handleUserGroupsError(exception: Throwable?) {
    LogUtils.LOGD(GroupViewModel.TAG, "Error getUserGroups: " + exception?.message)
    setToastMessage(exception?.message)
    // Loading is cleared on failure as well as in the collector.
    setLoading(false)
}
