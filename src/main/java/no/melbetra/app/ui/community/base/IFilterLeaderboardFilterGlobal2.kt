/*
 * Has the shape of the suspend lambda a flow catch operator takes, receiving the collector, the
 * thrown exception and a continuation.
 */
package no.melbetra.app.ui.community.base

import no.melbetra.app.utils.log.LogUtils

// Error handler of the global leaderboard flow: logs the failure and publishes it as an error state.
internal class IFilterLeaderboardFilterGlobal2(
    private val leaderboardState: kotlinx.coroutines.flow.MutableStateFlow<no.melbetra.app.data.DataResponseState<kotlin.collections.List<no.melbetra.app.data.Leaderboard>>>,
) : kotlin.Function3<kotlinx.coroutines.flow.FlowCollector<no.melbetra.app.data.DataResponseState<kotlin.collections.ArrayList<no.melbetra.app.data.Leaderboard>>>, kotlin.Throwable, kotlin.coroutines.Continuation<kotlin.Unit>, kotlin.Any?> {
    /**
     * The collector is never used, so no replacement value is emitted downstream after the
     * failure.
     */
    override fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<no.melbetra.app.data.DataResponseState<kotlin.collections.ArrayList<no.melbetra.app.data.Leaderboard>>>, ex: kotlin.Throwable, continuation: kotlin.coroutines.Continuation<kotlin.Unit>): kotlin.Any? {
        // ex.message.toString() yields the text "null" when the exception has no message, so
        // logging never fails on it.
        LogUtils.LOGE(no.melbetra.app.ui.community.base.IFilterLeaderboard.TAG, ex.message.toString())
        // Setting value overwrites whatever the state held before, including an earlier success
        // list.
        leaderboardState.value = no.melbetra.app.data.DataResponseState.error(ex.message.toString())
        return kotlin.Unit
    }
}
