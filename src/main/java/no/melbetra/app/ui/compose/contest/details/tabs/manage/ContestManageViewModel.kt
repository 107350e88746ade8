/*
 * Holds the state of a contest's manage tab and carries out its admin actions. init splits the
 * given users into participants and admins, then getContestInfo fills the invite and request maps
 * and keeps the blocklist in sync. All of that loading runs under one child Job, so a later init
 * can cancel it before loading again. Each action calls the API on the ViewModel's own IO scope
 * and changes the state only once the call reports success. The prompt functions fill the confirm
 * modal's state with string resources and a callback, and that callback is the only way to reach
 * ending, reopening or deleting the contest.
 */
package no.melbetra.app.ui.compose.contest.details.tabs.manage

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import no.melbetra.app.R
import no.melbetra.app.data.adapters.ContestAdapter
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.adapters.SocialAdapter.Role
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.adapters.SocialInvitesAdapter.Action
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Invitation.Invite
import no.melbetra.app.data.models.Invitation.Request
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.ContestDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui.compose.components.ConfirmModalState
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * The class is its own CoroutineScope on Dispatchers.IO rather than using viewModelScope, so every
 * plain launch here runs on IO. CoroutineScope() adds a Job to that context, and onCleared cancels
 * it.
 */
class ContestManageViewModel : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    companion object {
        /**
         * Tag passed to every LOGD call in this class.
         */
        private val TAG = makeLogTag(ContestManageViewModel::class.java)
    }

    /**
     * Many coroutines write here at once, for example one per invite receiver. Every write goes
     * through update, which retries on conflict, so parallel updates are not lost.
     */
    private val _state = MutableStateFlow(ContestManageState())
    val state = _state.asStateFlow()

    /**
     * Written by the prompt functions. The show flag, texts and onConfirm callback are read by
     * whoever renders ConfirmModalState.
     */
    private val _modalState = MutableStateFlow(ConfirmModalState())
    val modalState = _modalState.asStateFlow()

    private val userDataSource = UserDataSource()
    private val contestDataSource = ContestDataSource()

    private val api = MelbetraRepository(MelbetraApiFactory.melbetraApi)

    // The listeners of the latest getContestInfo; the next one cancels them before it starts its own.
    private var contestInfoJob: Job? = null

    /**
     * cancel() cancels the scope's Job, which stops the blocklist collection, the pending user
     * lookups and any API call still running.
     */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    /**
     * Membership comes from the contest's id lists, matched on userId. A user in both lists
     * appears in both. For example, users [A,B,C] with participants [A,B] and admins [B] give
     * participants [A,B] and admins [B].
     */
    fun init(contest: Contest, participants: List<DisplayUser>) {
        launch {
            _state.update {
                it.copy(
                    contest = contest,
                    contestId = contest.id,
                    participants = participants.filter { user -> contest.participants.contains(user.userId) },
                    admins = participants.filter { user -> contest.admins.contains(user.userId) },
                    // getContestInfo rebuilds these one entry at a time, so the entries of an
                    // earlier init go first.
                    invites = emptyMap(),
                    requests = emptyMap(),
                )
            }
            // This runs in the same coroutine after the update, so getContestInfo reads the new
            // contest from _state.
            getContestInfo()
        }
    }

    /**
     * Starts one coroutine per invite receiver and per request sender, plus one that keeps
     * collecting the blocklist. All of them are children of the Job stored in contestInfoJob.
     */
    private fun getContestInfo() {
        contestInfoJob?.cancel()
        // Here coroutineContext is the scope's own context, so the new Job is a child of the
        // ViewModel scope and is also cancelled by onCleared.
        val job = Job(coroutineContext.job).also { contestInfoJob = it }
        // With no contest, nothing is launched, but the new Job is still stored and is cancelled
        // by the next call.
        _state.value.contest?.let { contest ->
            // The receiver is read once: a listener would add the invite again under the changed
            // user each time the receiver's document changes.
            contest.invites.forEach { invite ->
                invite.receiverId?.let { userId ->
                    launch(job) {
                        // take(1) ends the collection after the first emission. The catch logs the
                        // error and ends only this flow, so a failed receiver leaves the other
                        // entries loading.
                        userDataSource.getDisplayUserById(userId)
                            .take(1)
                            .catch { cause ->
                                LOGD(TAG, "Failed to get invite user $userId: ${cause.stackTraceToString()}")
                            }
                            .collect {
                                // The map is keyed by the receiver. If two invites share a
                                // receiver, whichever lookup finishes last overwrites the other.
                                _state.update { state ->
                                    state.copy(invites = state.invites.toMutableMap().apply {
                                        // A lookup whose data is null adds no entry, so that
                                        // invite does not appear in the map.
                                        it.data?.let { user -> this[user] = invite }
                                    })
                                }
                            }
                    }
                }
            }

            // Each request sender is fetched in its own coroutine, so entries arrive in any order.
            // The sender is read once: a listener would put the request back each time the sender's
            // document changes, also once the request is answered.
            contest.requests.forEach { request ->
                request.senderId?.let { userId ->
                    launch(job) {
                        // Same one-shot lookup as for invites, keyed by sender.
                        userDataSource.getDisplayUserById(userId)
                            .take(1)
                            .catch { cause ->
                                LOGD(TAG, "Failed to get request user $userId: ${cause.stackTraceToString()}")
                            }
                            .collect {
                                // Two requests from the same sender share a key, so only one of
                                // them remains in the map.
                                _state.update { state ->
                                    state.copy(requests = state.requests.toMutableMap().apply {
                                        // A sender whose data is null is skipped, and that request
                                        // never appears.
                                        it.data?.let { user -> this[user] = request }
                                    })
                                }
                            }
                    }
                }
            }

            // Unlike the user lookups, this flow has no take(1). It keeps collecting until
            // contestInfoJob is cancelled by the next getContestInfo or by onCleared.
            launch(job) {
                contestDataSource.getBlockedUsers(contest.id)
                    .catch { cause ->
                        LOGD(TAG, "Failed to get blocked users for ${contest.id}: ${cause.stackTraceToString()}")
                    }
                    .collect { blocklist ->
                        // Each emission replaces the whole blocklist.
                        _state.update { it.copy(usersBlocklist = blocklist) }
                    }
            }
        }
    }


    /**
     * get() blocks this IO worker until the server call finishes. Users whose id matches move from
     * participants to admins only when the call returns true. A null userId makes
     * handleUpdateUserRole return false, so nothing changes.
     */
    fun promoteAdmin(userId: String?) {
        launch(Dispatchers.IO) {
            handleUpdateUserRole(userId, Role.Admin).get()
                .takeIf { it }
                ?.let {
                    // Both lists are built from the same snapshot it. The moved user is taken from
                    // the old participants and appended to admins, for example participants [A,B]
                    // and admins [C] become [A] and [C,B].
                    _state.update {
                        it.copy(
                            participants = it.participants.filter { admin -> admin.id != userId },
                            admins = it.admins.plus(
                                it.participants.filter { admin -> admin.id == userId }
                            )
                        )
                    }
                }
        }
    }

    /**
     * Mirror of promoteAdmin. On success, matching users move from admins to the end of
     * participants.
     */
    fun demoteAdmin(userId: String?) {
        launch(Dispatchers.IO) {
            handleUpdateUserRole(userId, Role.Participant).get()
                .takeIf { it }
                ?.let {
                    _state.update {
                        it.copy(
                            admins = it.admins.filter { admin -> admin.id != userId },
                            participants = it.participants.plus(
                                it.admins.filter { admin -> admin.id == userId }
                            )
                        )
                    }
                }
        }
    }

    /**
     * Turns the coroutine result into a future that always completes. It is true only for a
     * non-null response with isSuccessful. It is false for a null response, a missing contestId or
     * userId, a role other than Admin or Participant, or any thrown error.
     */
    private fun handleUpdateUserRole(userId: String?, role: Role): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        launch {
            try {
                // contestId is read when the coroutine runs, not when the caller asked for the
                // change.
                val contestId = _state.value.contestId ?: throw Throwable("contestId is null")
                val id = userId ?: throw Throwable("userId is null")
                if (role != Role.Admin && role != Role.Participant) {
                    throw Throwable("role is invalid")
                }

                api.updateContestParticipantRole(
                    ContestAdapter.UpdateParticipantRole(contestId, id, role)
                ).apply {
                    future.complete(this?.isSuccessful ?: false)
                }
            } catch (ex: Throwable) {
                LOGD(TAG, "Failed to demote user to participant, ${ex.message}")
                future.complete(false)
            }
        }
        return future
    }

    /**
     * The null checks run on the caller's thread before anything is launched. Only the
     * participants list is filtered on success, so a removed admin stays in admins.
     */
    fun removeParticipant(participantId: String?) {
        if (participantId == null) {
            LOGD(TAG, "removeParticipant: participantId is null")
            return
        }

        val contestId = state.value.contestId ?: run {
            LOGD(TAG, "removeContestParticipant: contestId is null")
            return
        }

        // A null response skips both the state change and the failure log.
        launch {
            try {
                api.removeContestParticipant(
                    ContestAdapter.RemoveParticipant(contestId, listOf(participantId))
                )?.apply {
                    if (isSuccessful) {
                        _state.update {
                            it.copy(participants = it.participants.filter { participant ->
                                participant.id != participantId
                            })
                        }
                        // Returning here keeps the failure log below from running after a success.
                        return@launch
                    }
                    LOGD(TAG, "Failed to remove user from contest, $message")
                }
            } catch (ex: Exception) {
                LOGD(TAG, "removeContestParticipant: ${ex.message}", ex)
            }
        }
    }

    /**
     * The map is keyed by user, so removal matches on requestId across the values instead of by
     * key.
     */
    fun acceptRequest(request: Request) {
        launch(Dispatchers.IO) {
            // get() blocks this IO worker until handleRequest finishes. The request leaves the map
            // only when the server reports success.
            handleRequest(request, Action.ACCEPT).get()
                .takeIf { it }
                ?.let {
                    _state.update {
                        it.copy(
                            requests = it.requests.filterValues { existing ->
                                existing.requestId != request.requestId
                            }
                        )
                    }
                }
        }
    }

    /**
     * Same flow as acceptRequest with Action.DECLINE. The request stays in the map if the call
     * fails.
     */
    fun declineRequest(request: Request) {
        launch(Dispatchers.IO) {
            handleRequest(request, Action.DECLINE).get()
                .takeIf { it }
                ?.let {
                    _state.update {
                        it.copy(
                            requests = it.requests.filterValues { existing ->
                                existing.requestId != request.requestId
                            }
                        )
                    }
                }
        }
    }

    /**
     * Only the request map changes here. usersBlocklist is written only by the getBlockedUsers
     * collection and by unblockUser.
     */
    fun blockRequest(request: Request) {
        launch(Dispatchers.IO) {
            handleRequest(request, Action.BLOCK).get()
                .takeIf { it }
                ?.let {
                    _state.update {
                        it.copy(
                            requests = it.requests.filterValues { existing ->
                                existing.requestId != request.requestId
                            }
                        )
                    }
                }
        }
    }

    /**
     * Both ids are checked inside the coroutine. A missing one throws, and the catch below logs
     * it. A null response changes nothing and logs nothing.
     */
    fun unblockUser(userId: String?) {
        launch {
            try {
                val contestId = _state.value.contestId ?: throw Throwable("contestId is null")
                val id = userId ?: throw Throwable("userId is null")
                api.unblockUserFromSocial(SocialAdapter.UnblockUser(id, contestId, SocialAdapter.Type.Contest))?.apply {
                    if (isSuccessful) {
                        // Only the entries of that user are dropped.
                        _state.update { it.copy(usersBlocklist = it.usersBlocklist.copy(users = it.usersBlocklist.users.filterNot { user -> user.blockedUser?.id == id })) }
                    } else {
                        LOGD(TAG, "Failed to unblock user, $message")
                    }
                }
            } catch (ex: Throwable) {
                LOGD(TAG, "Failed to unblock user, ${ex.message}")
            }
        }
    }

    /**
     * The !! on requestId or senderId throws inside the try, so a request missing either one
     * completes the future with false instead of crashing.
     */
    private fun handleRequest(request: Request, action: Action): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        launch {
            try {
                api.updateRequest(
                    SocialInvitesAdapter.Request.Update(request.requestId!!, request.senderId!!, action)
                ).apply {
                    future.complete(this?.isSuccessful ?: false)
                }
            } catch (ex: Throwable) {
                LOGD(TAG, "Failed to handle request, ${ex.message}")
                future.complete(false)
            }
        }
        return future
    }

    /**
     * The future goes back to the caller, and the invites map is not changed here. It completes
     * true only for a non-null successful response, and a null inviteId or receiverId ends in the
     * catch with false.
     */
    fun cancelInvite(invite: Invite) = CompletableFuture<Boolean>().also { future ->
        launch {
            try {
                api.updateInvite(SocialInvitesAdapter.Invite.Update(invite.inviteId!!, invite.receiverId!!, Action.CANCEL)).apply {
                    future.complete(this?.isSuccessful ?: false)
                }
            } catch (ex: Throwable) {
                LOGD(TAG, "Failed to cancel invite, ${ex.message}")
                future.complete(false)
            }
        }
    }

    /**
     * Each prompt stores a new mutableStateOf(true) with this dialog's texts. Unlike
     * promptDeleteContest, the callback here does not set show to false itself.
     */
    fun promptEndContest() = _modalState.update {
        it.copy(
            show = mutableStateOf(true),
            confirmText = R.string.dialog_contest_end_confirm,
            dismissText = R.string.dialog_contest_end_cancel,
            title = R.string.dialog_contest_end_title,
            message = R.string.dialog_contest_end_message,
            onConfirm = ::endContest
        )
    }

    /**
     * Ends the contest and archives it
     */
    private fun endContest() {
        // Rejects both null and empty ids before any network call.
        val contestId = _state.value.contestId
        if (contestId.isNullOrEmpty()) {
            LOGD(TAG, "Failed to end/archive contest, contestId is null")
            return
        }

        // The contest is captured here, so the copy sent and stored is based on the state at
        // confirm time.
        val contest = _state.value.contest ?: run {
            LOGD(TAG, "Failed to end/archive contest, contest is null")
            return
        }

        launch {
            try {
                // The whole contest is sent with isArchived set to true. On success the state gets
                // that same copy, replacing whatever contest was stored while the call ran.
                api.updateContest(contestId, contest.copy(isArchived = true))?.apply {
                    if (isSuccessful) {
                        _state.update { it.copy(contest = contest.copy(isArchived = true)) }
                    } else {
                        LOGD(TAG, "Failed to end/archive contest, $message")
                    }
                }
            } catch (ex: Throwable) {
                LOGD(TAG, "Failed to end/archive contest, ${ex.message}")
            }
        }
    }

    /**
     * Same modal setup as promptEndContest, with the reopen strings and reopenContest as the
     * callback.
     */
    fun promptReopenContest() = _modalState.update {
        it.copy(
            show = mutableStateOf(true),
            confirmText = R.string.dialog_contest_reopen_confirm,
            dismissText = R.string.dialog_contest_reopen_cancel,
            title = R.string.dialog_contest_reopen_title,
            message = R.string.dialog_contest_reopen_message,
            onConfirm = ::reopenContest
        )
    }

    /**
     * Same guards and update as endContest with isArchived false, plus an extra check on the
     * contest's duration.
     */
    private fun reopenContest() {
        val contestId = _state.value.contestId
        if (contestId.isNullOrEmpty()) {
            LOGD(TAG, "Failed to reopen contest, contestId is null")
            return
        }

        val contest = _state.value.contest ?: run {
            LOGD(TAG, "Failed to reopen contest, contest is null")
            return
        }

        // A contest whose duration has ended is never reopened, and the check runs before any
        // network call.
        if (contest.duration.hasEnded()) {
            LOGD(TAG, "Failed to reopen contest, contest duration has ended")
            return
        }

        launch {
            try {
                api.updateContest(contestId, contest.copy(isArchived = false))?.apply {
                    if (isSuccessful) {
                        _state.update { it.copy(contest = contest.copy(isArchived = false)) }
                    } else {
                        LOGD(TAG, "Failed to reopen contest, $message")
                    }
                }
            } catch (ex: Throwable) {
                LOGD(TAG, "Failed to reopen contest, ${ex.message}")
            }
        }
    }

    /**
     * The confirm callback first hides the modal and then starts the delete, so the dialog closes
     * before the result is known.
     */
    fun promptDeleteContest() = _modalState.update {
        it.copy(
            show = mutableStateOf(true),
            confirmText = R.string.dialog_contest_delete_confirm,
            dismissText = R.string.dialog_contest_delete_cancel,
            title = R.string.dialog_contest_delete_title,
            message = R.string.dialog_contest_delete_message,
            onConfirm = { _modalState.update { it.copy(show = mutableStateOf(false)) }; deleteContest() }
        )
    }

    /**
     * On success, only isDeleted is set to true, and the rest of the state stays as it was. On
     * failure the state is unchanged and the error is logged.
     */
    private fun deleteContest() {
        val contestId = _state.value.contestId
        if (contestId.isNullOrEmpty()) {
            LOGD(TAG, "Failed to delete contest, contestId is null")
            return
        }
        launch {
            try {
                api.deleteContest(contestId)?.apply {
                    if (isSuccessful) {
                        _state.update { it.copy(isDeleted = true) }
                    } else {
                        LOGD(TAG, "Failed to delete contest, $message")
                    }
                }
            } catch (ex: Throwable) {
                LOGD(TAG, "Failed to delete contest, ${ex.message}")
            }
        }
    }

}
