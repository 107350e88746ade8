/*
 * Logs a failed fetch of a contest's blocked users under the view model's TAG, with the contest id
 * and the error message.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import no.melbetra.app.data.models.Contest
import no.melbetra.app.utils.log.LogUtils

@Suppress("NOTHING_TO_INLINE")
internal inline fun logBlocklistError(contest: Contest, e: Throwable) {
    LogUtils.LOGD(ContestManageViewModel.TAG, "Failed to get blocked users for contest ${contest.id}, ${e.message}")
}
