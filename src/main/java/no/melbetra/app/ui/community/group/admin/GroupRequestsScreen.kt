/*
 * Shows a list of requests, each with the sender's picture, name and username, and Accept and
 * Decline buttons. GroupRequestsScreen keeps the requests in a snapshot list. Each button passes
 * its request and an action to handleRequestAction, which sends the update through the API service
 * and removes the request from that list only after a successful response, so the screen
 * recomposes without it. RequestItem reads the sender's display user by id on its own.
 */
package no.melbetra.app.ui.community.group.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraApiService
import no.melbetra.app.firestore.datasource.user.UserDataSource

@Composable
fun GroupRequestsScreen(requests: List<Invitation.Request>) {
    // The requests shown: a handled one leaves this list, and a new list from the caller starts it over.
    val shown = remember(requests) { requests.toMutableStateList() }
    // The API service is read once and then reused for as long as this screen stays in
    // composition.
    val retrofitInstance = remember { MelbetraApiFactory.melbetraApi }
    // This scope is cancelled when the screen leaves composition, which also cancels any update
    // still waiting for a response.
    val coroutineScope = rememberCoroutineScope()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The loop reads the snapshot list, so removing a request in handleRequestAction
        // recomposes this column without that item.
        shown.forEach { request ->
            RequestItem(
                senderId = request.senderId,
                accept = {
                    handleRequestAction(coroutineScope, retrofitInstance, shown, request, SocialInvitesAdapter.Action.ACCEPT)
                },
                decline = {
                    handleRequestAction(coroutineScope, retrofitInstance, shown, request, SocialInvitesAdapter.Action.DECLINE)
                }
            )
        }
    }
}

/**
 * Sends the chosen action for one request in the background and removes that request from the
 * given list once the server accepts the update.
 */
private fun handleRequestAction(
    coroutineScope: CoroutineScope,
    retrofitInstance: MelbetraApiService,
    requests: MutableList<Invitation.Request>,
    request: Invitation.Request,
    action: SocialInvitesAdapter.Action
) {
    coroutineScope.launch {
        try {
            // A null requestId or senderId makes the !! throw, which the catch below handles, so
            // such a request stays listed.
            val acceptRequest =
                SocialInvitesAdapter.Request.Update(request.requestId!!, request.senderId!!, action)
            // Suspends until the response arrives, without blocking the UI thread.
            val response = retrofitInstance.updateRequestAsync(acceptRequest).await()
            // On an unsuccessful response the request stays listed, so the user can press a button
            // again.
            if (response.isSuccessful) {
                requests.remove(request)
            }
        } catch (e: Exception) {
            // Failures are only printed and the request stays listed.
            e.printStackTrace()
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RequestItem(senderId: String?, accept: () -> Unit, decline: () -> Unit){
    // Each item keeps its own user state across recompositions, starting from a default
    // DisplayUser until the sender is read.
    val displayUser: MutableState<DisplayUser> = remember {
        mutableStateOf(DisplayUser())
    }
    // The effect restarts when senderId changes. A null id leaves the default user in place.
    LaunchedEffect(senderId) {
        // Only the first emission is used. If its data is null, the default user stays.
        senderId?.let { id -> UserDataSource().getDisplayUserById(id).first().data?.let { displayUser.value = it } }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives this column all the width the two buttons leave free, so the buttons
        // sit at the end of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            GlideImage(model = displayUser.value.image?.url, contentDescription = "Profile picture", modifier = Modifier
                .size(64.dp)
                .clip(MaterialTheme.shapes.medium))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Text(text = displayUser.value.firstName + " " + displayUser.value.lastName)
                Text(text = "@" + displayUser.value.userName)
            }
        }
        Button(
            onClick = accept,
            content = {
                Text("Accept")
            }
        )
        Button(
            onClick = decline,
            content = {
                Text("Decline")
            }
        )
    }

}
