/*
 * Consumes each response of the global leaderboard flow: logs the user names, hands every entry to
 * the owner's setUser, then publishes the entries as a success state.
 */
package no.melbetra.app.ui.community.base

import kotlinx.coroutines.flow.update

import no.melbetra.app.utils.log.LogUtils

internal class IFilterLeaderboardFilterGlobal3<T>(
    private val leaderboardState: kotlinx.coroutines.flow.MutableStateFlow<no.melbetra.app.data.DataResponseState<kotlin.collections.List<no.melbetra.app.data.Leaderboard>>>,
    private val owner: no.melbetra.app.ui.community.base.IFilterLeaderboard,
) : kotlinx.coroutines.flow.FlowCollector<no.melbetra.app.data.DataResponseState<kotlin.collections.ArrayList<no.melbetra.app.data.Leaderboard>>?> {
    override suspend fun emit(value: no.melbetra.app.data.DataResponseState<kotlin.collections.ArrayList<no.melbetra.app.data.Leaderboard>>?) {
        // A null response or null data becomes an empty list, so the state still turns into a
        // success with no entries.
        val list = value?.data ?: kotlin.collections.emptyList()
        LogUtils.LOGD(no.melbetra.app.ui.community.base.IFilterLeaderboard.TAG, "users in leaderboard: ${list.map { it.user?.userName }}")
        list.forEach { owner.setUser(it) }
        // ArrayList(list) copies the entries, so the published state does not share the response's
        // list.
        leaderboardState.update { no.melbetra.app.data.DataResponseState.success(ArrayList(list)) }
    }
}
