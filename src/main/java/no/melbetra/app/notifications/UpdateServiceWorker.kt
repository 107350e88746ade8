/*
 * Answers a group invite or group request from a notification button in the background. It reads
 * the action, user, type and ids from its input data, then sends an accept or decline update
 * through the repository on the IO dispatcher. If an accept succeeds, it fires an intent that
 * opens the app with the ids as extras. The notification is cleared whatever the outcome.
 */
package no.melbetra.app.notifications

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result.failure
import androidx.work.ListenableWorker.Result.success
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.utils.log.LogUtils

class UpdateServiceWorker(context: Context, params: WorkerParameters)
    : CoroutineWorker(context, params) {

    companion object {
        internal val TAG = LogUtils.makeLogTag(UpdateServiceWorker::class.java)
    }

    /**
     * The repository is built on first use, so a run that fails the input checks never creates it.
     */
    internal val api by lazy {
        MelbetraRepository(MelbetraApiFactory.melbetraApi)
    }

    override suspend fun doWork(): ListenableWorker.Result = inputData.run {
        val actionTypeString = getString(NotificationDataKey.ACTION_TYPE.remoteName) ?: return failure()
        val userId = getString(NotificationDataKey.USER_ID.remoteName) ?: return failure()
        val socialId = getString(NotificationDataKey.SOCIAL_ID.remoteName)
        // A missing id falls back to 0, and that value is still passed to the intent helper and to
        // clearNotification.
        val notificationId = getInt("no.melbetra_playground.appNotificationId", 0)

        val type = getString(NotificationDataKey.TYPE.remoteName)
            ?.let { NotificationType.fromRemoteName(it) }
            ?: return failure()

        // Only ACCEPT and DECLINE map to an adapter action; any other string, OPEN_APP included,
        // fails the work.
        val actionType = when (actionTypeString) {
            NotificationAction.ACCEPT.remoteName -> SocialInvitesAdapter.Action.ACCEPT
            NotificationAction.DECLINE.remoteName -> SocialInvitesAdapter.Action.DECLINE
            else -> return failure()
        }

        // socialId may be null and is stored as given; the invite or request id is added later
        // inside the matching branch.
        val extra = Bundle().apply {
            putString(NotificationDataKey.SOCIAL_ID.remoteName, socialId)
        }

        withContext(Dispatchers.IO) {
            try {
                val response = when(type) {
                    // If the id key is absent, let yields null, so response is null and the work
                    // fails without a network call.
                    NotificationType.GROUP_INVITE ->
                        getString(NotificationDataKey.INVITE_ID.remoteName)?.let {
                            extra.putString(NotificationDataKey.INVITE_ID.remoteName, it)
                            api.updateInvite(SocialInvitesAdapter.Invite.Update(it, userId, actionType))
                        }
                    NotificationType.GROUP_REQUEST ->
                        getString(NotificationDataKey.REQUEST_ID.remoteName)?.let {
                            extra.putString(NotificationDataKey.REQUEST_ID.remoteName, it)
                            api.updateRequest(SocialInvitesAdapter.Request.Update(it, userId, actionType))
                        }
                    else -> return@withContext failure()
                }

                // Open app
                if (response?.isSuccessful == true && actionType == SocialInvitesAdapter.Action.ACCEPT) {
                    // A successful decline still returns failure, because success needs both a
                    // successful response and ACCEPT.
                    val intent = NotificationHelper.createActionIntent(applicationContext, notificationId, Bundle().apply {
                        putInt("no.melbetra_playground.appNotificationId", notificationId)
                        putString("no.melbetra_playground.appNavigateTo", type.remoteName)
                        putString("no.melbetra_playground.appNotificationAction", NotificationAction.OPEN_APP.remoteName)
                        putBundle("no.melbetra_playground.appNotificationExtras", extra)
                    })

                    // Start the main activity
                    try {
                        // A send error is only logged, so the work still reports success once the
                        // update went through.
                        intent.send()
                    } catch (e: Exception) {
                        LogUtils.LOGE(TAG, "Failed to start main activity", e)
                    }

                    success()
                } else
                    failure()
            } catch (e: Exception) {
                // Any exception from the update call ends as failure, not a retry.
                failure()
            } finally {
                // Runs on every path inside the block, including the unsupported-type return, so
                // the notification goes away even when the answer failed.
                NotificationHelper.clearNotification(applicationContext, notificationId)
            }
        }
    }
}
