/*
 * Unblocks a user from the contest held in state through the API and, on success, removes that
 * user from the cached blocklist. Failures are only logged.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import kotlinx.coroutines.flow.update

import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.utils.log.LogUtils

internal suspend fun ContestManageViewModel.unblockUser(
    userId: String?
) {
    runCatching {
        // A null userId here and a null contestId below both throw, so they land in onFailure and
        // are logged.
        if (userId == null) throw Throwable("userId is null")
        require(_state.value.contestId != null) { "contestId is null" }
        val response = api.unblockUserFromSocial(
            SocialAdapter.UnblockUser(
                blockedId = userId,
                socialId = _state.value.contestId!!,
                type = SocialAdapter.Type.Contest
            )
        )

        // A null response is ignored and nothing is logged.
        if (response != null) {
            if (response.isSuccessful()) {
                // Removes every blocklist entry whose blocked user has this id. Entries with a
                // null blockedUser are kept.
                _state.update { current ->
                    current.copy(
                        usersBlocklist = current.usersBlocklist.copy(
                            users = current.usersBlocklist.users
                                .filterNot { user -> user.blockedUser?.id == userId }
                        )
                    )
                }
            } else {
                LogUtils.LOGD(
                    ContestManageViewModel.TAG,
                    "Failed to unblock user from contest, ${response.message}"
                )
            }
        }
    }.onFailure {
        LogUtils.LOGD(ContestManageViewModel.TAG, "Failed to unblock user from group, ${it.message}")
    }
}
