/*
 * Sends the contest with finished set to false and, on a successful response, clears
 * isContestEnded in state. Failures are only logged.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import kotlinx.coroutines.flow.update

import no.melbetra.app.data.models.Contest
import no.melbetra.app.utils.log.LogUtils

internal suspend fun ContestManageViewModel.reopenContest(
    contest: Contest,
    contestId: String
) {

    // The update sends this copy rather than the contest as passed.
    val updatedContest = contest.copy(
        finished = false
    )

    runCatching {
        val response = api.updateContest(
            contestId = contestId,
            contest = updatedContest
        )

        // A null response leaves state unchanged and logs nothing.
        if (response != null) {
            if (response.isSuccessful()) {

                _state.update { current ->
                    current.copy(
                        isContestEnded = false
                    )
                }

            } else {
                LogUtils.LOGD(ContestManageViewModel.TAG, "Failed to end contest, ${response.message}")
            }
        }
    }.onFailure {
        LogUtils.LOGD(ContestManageViewModel.TAG, "Failed to end contest, ${it.message}")
    }
}
