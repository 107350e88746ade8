/*
 * Holds four screen states for the community groups tab as read-only StateFlows. Each fetch method
 * launches in viewModelScope, collects a data-source flow, and writes each emission as success or
 * a thrown error as an error state. The class is also its own CoroutineScope on the IO dispatcher,
 * with a lazily started actor that reads actions without acting on them. onCleared cancels that
 * scope's job.
 */
package no.melbetra.app.ui.community.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Group
import no.melbetra.app.firestore.datasource.community.ContestDataSource
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.ui._base.IActorAction
import no.melbetra.app.utils.log.LogUtils
import kotlin.coroutines.CoroutineContext

class CommunityGroupsViewModel : ViewModel(), IActorAction, CoroutineScope {

    companion object {
        private val TAG = LogUtils.makeLogTag(CommunityGroupsViewModel::class.java)
    }

    private val actionChannel = Channel<Action>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each element to only one collector, so with several collectors an action
     * reaches just one of them.
     */
    val actionFlow: Flow<Action> = actionChannel.receiveAsFlow()

    private val job = Job()

    /**
     * UNLIMITED capacity means sends never suspend. LAZY start delays the actor's coroutine until
     * the first send or start. It runs in this class's coroutineContext, so onCleared stops it.
     */
    @ExperimentalCoroutinesApi
    override val actor = actor<Action>(
        capacity = Channel.UNLIMITED,
        start = CoroutineStart.LAZY
    ) {
        // Incoming actions are drained without being handled.
        for (action in channel) {
        }
    }

    /** One job for the actor and every launch through this scope; onCleared cancels it. */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * This cancels only the actor and launches made through this scope. The fetch methods below
     * use viewModelScope, which the framework cancels separately.
     */
    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    private val groupsDataSource = GroupsDataSource()
    /**
     * Collectors see LOADING with an empty list and an empty message until a fetch writes a
     * result.
     */
    private val _groupsUserState: MutableStateFlow<DataResponseState<List<Group?>>> =
        MutableStateFlow(DataResponseState(Status.LOADING, emptyList(), ""))

    val groupsUserState = _groupsUserState.asStateFlow()

    private val contestDataSource = ContestDataSource()
    private val _contestUserState: MutableStateFlow<DataResponseState<ArrayList<Contest>?>> =
        MutableStateFlow(DataResponseState(Status.LOADING, arrayListOf(), ""))

    val contestUserState = _contestUserState.asStateFlow()


    private val _groupsSuggestedState: MutableStateFlow<DataResponseState<List<Group?>>> =
        MutableStateFlow(DataResponseState(Status.LOADING, emptyList(), ""))

    val groupsSuggestedState = _groupsSuggestedState.asStateFlow()

    private val _groupsForUserState: MutableStateFlow<DataResponseState<List<Group?>>> =
        MutableStateFlow(DataResponseState(Status.LOADING, emptyList(), ""))

    val groupsForUserState = _groupsForUserState.asStateFlow()

    /**
     * Unlike the other fetches, this one does not reset the state to loading first, so a repeat
     * call keeps showing the previous result until the new emission arrives. A signed-out user
     * passes a null uid.
     */
    fun getUserGroups() {
        viewModelScope.launch {
            val currentUser = firebaseAuth.currentUser
            groupsDataSource.getUserGroups(currentUser?.uid)
                .catch {
                    // catch only sees upstream failures, and after it runs the flow completes, so
                    // the state stays as this error. A null message becomes the text "null".
                    _groupsUserState.value = DataResponseState.error(it.message.toString())
                }
                .collect {
                    LogUtils.LOGD(TAG, "fetched user groups")
                    // A null emission becomes success with null data.
                    _groupsUserState.value = DataResponseState.success(it?.data)
                }
        }
    }

    fun getPublicContest() {
        // Resetting to loading first lets a repeated call show progress instead of the previous
        // list.
        _contestUserState.value = DataResponseState.loading()
        viewModelScope.launch {
            contestDataSource.getContestsPublic()
                .catch {
                    _contestUserState.value = DataResponseState.error(it.message.toString())
                }
                .collect {
                    LogUtils.LOGD(TAG, "fetched contests")
                    _contestUserState.value = DataResponseState.success(it?.data)
                }
        }
    }

    fun getSuggestedGroups() {
        _groupsSuggestedState.value = DataResponseState.loading()
        viewModelScope.launch {
            groupsDataSource.getUserGroupsSuggested()
                .catch {
                    _groupsSuggestedState.value = DataResponseState.error(it.message.toString())
                }
                .collect {
                    LogUtils.LOGD(TAG, "fetched suggested groups")
                    // Every emission replaces the previous state, so a data source that keeps
                    // emitting keeps this state current.
                    _groupsSuggestedState.value = DataResponseState.success(it?.data)
                }
        }
    }

    fun getForUser() {
        _groupsForUserState.value = DataResponseState.loading()
    }
}
