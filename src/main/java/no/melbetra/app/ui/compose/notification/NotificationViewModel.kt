/*
 * Holds the notification screen's state for Compose: a page state flow with loading and error, an
 * unread count, the list of notification items and the selected notification id.
 * fetchNotifications collects the current user's notifications from the data source and merges
 * them into the list by key. The clear methods dismiss the system notification, then mark matching
 * items as read remotely before changing the local list. handleNotificationAction turns accept or
 * decline on group invites and requests into repository updates and reports success through a
 * CompletableFuture.
 */
package no.melbetra.app.ui.compose.notification

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlin.coroutines.CoroutineContext
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.user.NotificationsDataSource
import no.melbetra.app.notifications.NotificationAction
import no.melbetra.app.notifications.NotificationHelper
import no.melbetra.app.notifications.NotificationType
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val api: MelbetraRepository,
    private val notificationsSource: NotificationsDataSource,
    private val firebaseAuth: FirebaseAuth,
) : ViewModel(), CoroutineScope {
    /**
     * Compose-observable id of the selected notification; 0 means nothing is selected, and
     * setSelectedNotificationId checks for it before reloading.
     */
    private var _selectedNotificationId by mutableIntStateOf(0)
    val selectedNotificationId get() = _selectedNotificationId

    /**
     * Each read builds a new Job, so coroutines launched on this scope are not children of
     * viewModelScope; the methods here launch on viewModelScope instead.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    private val _pageState = MutableStateFlow(NotificationsPageState())
    val pageState: StateFlow<NotificationsPageState> = _pageState.asStateFlow()

    /**
     * Number of unread items in the latest emission, recomputed on every collected response.
     */
    private var _notificationsCountState by mutableIntStateOf(0)
    val notificationsCountState get() = _notificationsCountState
    /**
     * Items are matched by key when merging fetched data and by id when marking or dismissing.
     */
    private val _notificationsListState = mutableStateListOf<NotificationItem>()
    val notificationsListState: SnapshotStateList<NotificationItem> = _notificationsListState

    fun fetchNotifications() {
        // A call made while a fetch is still marked as loading returns before the list is cleared.
        if (_pageState.value.isLoading) return
        _notificationsListState.clear()
        viewModelScope.launch {
            _pageState.update { it.copy(isLoading = true) }
            // With no signed-in user the query runs with an empty uid.
            notificationsSource.getUserNotifications(firebaseAuth.currentUser?.uid ?: "")
                .catch { e ->
                    LOGD(TAG, "error fetching notifications: ${e.message}")
                    // A thrown error ends collection; loading is turned off so a later call can
                    // fetch again.
                    _pageState.update {
                        it.copy(
                            isLoading = false,
                            error = e.message
                        )
                    }
                }.collect { dataResponse ->
                    // An error emitted as a value (e.g. a denied listener) is shown like a thrown one.
                    _pageState.update { it.copy(isLoading = false, error = dataResponse?.message) }
                    // Only non-null responses touch the count and list.
                    if (dataResponse != null) {
                        val notifications = dataResponse.data ?: emptyList()
                        _notificationsCountState = notifications.count { !it.isRead }

                        // Items already in the list keep their position and object; only unseen
                        // keys are appended. Example: list keys {a, b}, emission [b, c] adds only
                        // c.
                        val existingKeys = notificationsListState.map { it.key }.toSet()
                        val newItems = notifications.filter { it.key !in existingKeys }

                        if (newItems.isNotEmpty()) {
                            LOGD(TAG, "collected notifications: ${newItems.size}")
                            notificationsListState.addAll(newItems)

                            // The list is cut to its first 20 items only when nothing is unread;
                            // with 25 items and 0 unread, items 21 to 25 are dropped, but with 1
                            // unread all 25 stay.
                            if (_notificationsCountState == 0 && notificationsListState.size > 20) {
                                val trimmedList = notificationsListState.take(20)
                                notificationsListState.clear()
                                notificationsListState.addAll(trimmedList)
                            }
                        }
                    } else {
                        LOGD(TAG, "dataResponse is null")
                    }
                }
        }
    }

    fun clearLocaleNotification(
        context: Context,
        localNotificationId: Int?,
        remoteNotificationId: String? = null,
        dismiss: Boolean = false
    ) {
        // The system notification is cleared whenever a local id is given, whichever branch
        // follows.
        localNotificationId?.let { localeId ->
            NotificationHelper.clearNotification(context, localeId)
        }

        // A given remote id wins; otherwise all unread items for the local id are marked
        remoteNotificationId?.let {
            markNotificationsAsRead(listOf(remoteNotificationId), dismiss)
            // Returning here keeps the local-id lookup below from also running.
            return
        } ?: run {
            // Example: local id 7, no remote id, and two unread items whose getNotificationId() is
            // 7; both of their ids are marked together.
            val acknowledgeIds = getRemoteNotificationsFromLocaleId(localNotificationId)
            if (!acknowledgeIds.isNullOrEmpty()) {
                markNotificationsAsRead(acknowledgeIds.map { it.id }, dismiss)
            }
        }
    }

    /**
     * The remote update runs first; if it throws, the local list is left as it was.
     */
    private fun markNotificationsAsRead(notificationIds: List<String>, dismiss: Boolean = false) {
        viewModelScope.launch {
            try {
                notificationsSource.updateHasReadForNotifications(
                    notificationIds, firebaseAuth.currentUser?.uid ?: ""
                )
            } catch (e: Exception) {
                return@launch
            }
            try {
                if (dismiss) {
                    // With dismiss, matching items leave the list entirely instead of being
                    // flagged as read.
                    notificationsListState.removeAll { notificationIds.contains(it.id) }
                } else {
                    notificationsListState.forEach {
                        if (notificationIds.contains(it.id)) {
                            // The existing item objects are changed in place, so the list's size
                            // and order stay the same.
                            it.isRead = true
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures while updating the local list are ignored
            }
        }
    }

    /**
     * Returns null for a null id and an empty list when no unread item matches, and
     * clearLocaleNotification treats the two cases the same way.
     */
    fun getRemoteNotificationsFromLocaleId(localeNotificationId: Int?): List<NotificationItem>? {
        return localeNotificationId?.let {
            notificationsListState.filter {
                it.getNotificationId() == localeNotificationId && !it.isRead
            }
        }
    }

    /**
     * Marks every item currently in the list as read without removing any of them.
     */
    fun clearAllNotifications() {
        markNotificationsAsRead(notificationsListState.map { it.id }, false)
    }

    /**
     * The returned future completes with false for other actions, for other notification types,
     * for missing invite or request fields, for a non-2xx response and for any exception.
     */
    fun handleNotificationAction(
        notification: NotificationItem,
        selectedAction: NotificationAction
    ): CompletableFuture<Boolean> {
        val resultFuture = CompletableFuture<Boolean>()

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val responseStatus = when (notification.type) {
                    // The action is mapped before the type-specific checks, so an unsupported
                    // action fails for both invites and requests.
                    NotificationType.GROUP_INVITE, NotificationType.GROUP_REQUEST -> {
                        val action = when (selectedAction) {
                            NotificationAction.ACCEPT -> SocialInvitesAdapter.Action.ACCEPT
                            NotificationAction.DECLINE -> SocialInvitesAdapter.Action.DECLINE
                            else -> null // Handle unsupported actions
                        }
                        // Requests need their sender id and invites need their receiver id; each
                        // branch checks only the pair it sends.
                        val requestId = notification.request?.requestId
                        val requestSenderId = notification.request?.senderId
                        val inviteId = notification.invite?.inviteId
                        val inviteReceiverId = notification.invite?.receiverId

                        if (action == null) {
                            resultFuture.complete(false)
                            return@launch
                        }

                        when (notification.type) {
                            NotificationType.GROUP_INVITE -> {
                                // Completing the future and returning from launch skips the status
                                // check below.
                                if (inviteId == null || inviteReceiverId == null) {
                                    resultFuture.complete(false)
                                    return@launch
                                }

                                api.updateInvite(
                                    SocialInvitesAdapter.Invite.Update(
                                        inviteId = inviteId,
                                        receiverId = inviteReceiverId,
                                        action = action
                                    )
                                )
                            }

                            NotificationType.GROUP_REQUEST -> {
                                if (requestId == null || requestSenderId == null) {
                                    resultFuture.complete(false)
                                    return@launch
                                }

                                api.updateRequest(
                                    SocialInvitesAdapter.Request.Update(
                                        requestId = requestId,
                                        senderId = requestSenderId,
                                        action = action
                                    )
                                )
                            }

                            else -> null
                        }
                    }

                    else -> null
                }

                // Handle success/failure
                val success = responseStatus?.code in 200..299
                resultFuture.complete(success)

            } catch (e: Exception) {
                // Handle exceptions
                resultFuture.complete(false)
            }
        }

        return resultFuture
    }

    fun setSelectedNotificationId(notificationId: Int, reload: Boolean = false) {
        _selectedNotificationId = notificationId
        // Selecting 0 or passing reload as false only stores the id, and a reload still obeys the
        // loading check in fetchNotifications.
        if (notificationId != 0 && reload) {
            fetchNotifications()
        }
    }

    companion object {
        /**
         * Tag passed to LOGD for this view model's log lines.
         */
        private val TAG = makeLogTag(NotificationViewModel::class.java)
    }
}
