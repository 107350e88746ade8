/*
 * Marks a contest as ended by sending the server a copy with isEnded set to true. State's isEnded
 * is set only when the reply is successful. Failed replies and exceptions are logged, and a null
 * reply changes nothing and logs nothing.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import kotlinx.coroutines.flow.update

import no.melbetra.app.data.models.Contest
import no.melbetra.app.utils.log.LogUtils

internal suspend fun ContestManageViewModel.endContestRequest(
    contest: Contest,
    contestId: String,
) {
    val endedContest = contest.copy(isEnded = true)
    try {
        val response = api.updateContest(contestId, endedContest)
        if (response != null) {
            if (response.isSuccessful) {
                _state.update { it.copy(isEnded = true) }
            } else {
                LogUtils.LOGD(ContestManageViewModel.TAG, "Failed to end contest, ${response.message}")
            }
        }
    } catch (e: Throwable) {
        LogUtils.LOGD(ContestManageViewModel.TAG, "Failed to end contest, ${e.message}")
    }
}
