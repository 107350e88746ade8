package no.melbetra.app.ui.compose.groups

import no.melbetra.app.utils.log.LogUtils

/**
 * Helper function to handle errors from getSuggestedGroups repository call.
 */
internal fun GroupViewModel.handleSuggestedGroupsError(exception: Throwable?) {
    LogUtils.LOGD(GroupViewModel.TAG, "Error getSuggestedGroups: " + exception?.message)
    // The raw exception message, possibly null, becomes the toast text.
    setToastMessage(exception?.message)
    setLoading(false)
}
