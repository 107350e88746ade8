/*
 * Backs a community screen with three streams: user actions, a post feed and a leaderboard.
 * Actions sent to the actor are logged by type and passed on in order to a buffered channel that
 * the UI reads as actionFlow. getFeed collects posts from PostDataSource into feedState.
 * filterLeaderboardGlobal runs the interface's filterGlobal against the private leaderboard state
 * flow, and the sort toggle re-runs it for the current filter. All coroutines run on
 * Dispatchers.IO under one parent Job, which onCleared cancels.
 */
package no.melbetra.app.ui.community

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.ui._base.IActorAction
import no.melbetra.app.ui.community.base.IFilterLeaderboard
import no.melbetra.app.ui.community.tabs.CommunityFeedAction
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.makeLogTag
import kotlin.coroutines.CoroutineContext

class CommunityViewModel : ViewModel(), IActorAction,
        CoroutineScope, IFilterLeaderboard {
    override var currentSpecie: Species? = null
    override var currentFilter: IFilterLeaderboard.Filter? = null
    var filterJob: Job? = null
    private var feedJob: Job? = null
    private val job = Job()
    /**
     * Every launch becomes a child of job, the actor included, so cancelling job in onCleared
     * stops the feed collector, any filter run and the action loop together.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * With a lazy start, the loop body runs only after the first send, and by then the constructor
     * has assigned actionChannel further down. Because the mailbox is unlimited, callers never
     * suspend when they send.
     */
    override val actor: SendChannel<Action> = actor(
        capacity = Channel.UNLIMITED,
        start = CoroutineStart.LAZY,
        onCompletion = null
    ) {
        // Only the three selection cases add a log line. Every action, whatever its type, is
        // forwarded unchanged and in arrival order.
        for (action in channel) {
            when (action) {
                is CommunityFeedAction.UserSelected -> {
                    LOGD(TAG, "selected user: ${action.user.userName}")
                    actionChannel.send(action)
                }
                is CommunityFeedAction.GroupSelected -> {
                    LOGD(TAG, "selected group: ${action.group.name}")
                    actionChannel.send(action)
                }
                is CommunityFeedAction.LeaderboardUserSelected -> {
                    LOGD(TAG, "selected leaderboard: ${action.leaderboard}")
                    actionChannel.send(action)
                }
                else -> {
                    actionChannel.send(action)
                }
            }
        }
    }

    private val melbetraRepository: MelbetraRepository by lazy {
        MelbetraRepository(MelbetraApiFactory.melbetraApi)
    }
    /**
     * Once this buffer fills, the actor's send suspends until an actionFlow collector takes an
     * element. receiveAsFlow hands each element to just one collector.
     */
    private val actionChannel = Channel<Action>(Channel.BUFFERED)

    val actionFlow: Flow<Action> = actionChannel.receiveAsFlow()

    private val feedDataSource = PostDataSource()

    /**
     * The feed starts as LOADING with null data, while the leaderboard below starts as LOADING
     * with an empty list.
     */
    internal val _feedState: MutableStateFlow<DataResponseState<List<Post>>> =
        MutableStateFlow(DataResponseState(Status.LOADING, null, ""))
    val feedState: StateFlow<DataResponseState<List<Post>>> = _feedState.asStateFlow()

    private val _leaderboardState: MutableStateFlow<DataResponseState<List<Leaderboard>>> =
        MutableStateFlow(DataResponseState(Status.LOADING, arrayListOf(), ""))
    val leaderboardState: StateFlow<DataResponseState<List<Leaderboard>>> =
        _leaderboardState.asStateFlow()

    /**
     * Starts false, and each toggle call flips it before re-running the filter.
     */
    override var shouldSortByAscending: ObservableBoolean = ObservableBoolean(false)
    /**
     * Both overrides only forward to the interface's default bodies.
     */
    override suspend fun filterContest(
        list: List<Post>,
        flow: MutableStateFlow<DataResponseState<List<Leaderboard>>>,
        filter: IFilterLeaderboard.Filter,
        species: Species?
    ) {
        super.filterContest(list, flow, filter, species)
    }
    override suspend fun filterGlobal(
        flow: MutableStateFlow<DataResponseState<List<Leaderboard>>>,
        filter: IFilterLeaderboard.Filter,
        list: List<Species>
    ) {
        super.filterGlobal(flow, filter, list)
    }

    fun updateLeaderboardSortDirectionToggle() {
        LOGD(TAG, "updateLeaderboardSortDirectionToggle")
        shouldSortByAscending.set(!shouldSortByAscending.get())
        // For a null or unmatched filter, only the flag is flipped. The matched cases re-run with
        // the default empty species list.
        when (currentFilter) {
            IFilterLeaderboard.Filter.LENGTH -> {
                filterLeaderboardGlobal(IFilterLeaderboard.Filter.LENGTH)
            }
            IFilterLeaderboard.Filter.WEIGHT -> {
                filterLeaderboardGlobal(IFilterLeaderboard.Filter.WEIGHT)
            }
            IFilterLeaderboard.Filter.VARIETY -> {
                filterLeaderboardGlobal(IFilterLeaderboard.Filter.VARIETY)
            }
            else -> {}
        }
    }

    fun getFeed(groupIds: List<String>) {
        // Set synchronously so observers see LOADING before the first emission. Each call starts
        // another collector and cancels the earlier one.
        _feedState.value = DataResponseState.loading()
        feedJob?.cancel()
        feedJob = launch {
            feedDataSource.getUserFeed(groupIds)
                .catch { e ->
                    LOGE(TAG, e.message.toString())
                    // Once an exception reaches catch, the upstream flow has ended, so the feed
                    // stays in this error state until getFeed is called again.
                    _feedState.value = DataResponseState.error(e.message.toString())
                }
                .collect {
                    LOGD(TAG, "fetched user social posts: ${it?.data?.size}")
                    // A null emission gives a success state whose data is null.
                    _feedState.value = DataResponseState.success(it?.data)
                }
        }
    }

    fun filterLeaderboardGlobal(filter: IFilterLeaderboard.Filter, arrayList: List<Species> = listOf()) {
        // Cancelling the earlier run stops an outdated filter from writing into the leaderboard
        // state after a newer one has started.
        if (filterJob?.isActive == true) {
            filterJob?.cancel()
        }
        filterJob = launch {
            filterGlobal(_leaderboardState, filter, arrayList)
        }
    }

    override fun onCleared() {
        // Cancels the parent job, because this class launches in its own scope rather than in
        // viewModelScope.
        job.cancel()
        super.onCleared()
    }

    companion object {
        internal val TAG = makeLogTag(CommunityViewModel::class.java)
    }
}
