/*
 * Attaches long-press listeners to view groups. Each listener sends a secret-menu action for the
 * bound group, post, user or simple social user to the actor channel, but only when the signed-in
 * user's stored record has the GODMODE role. All four adapters share one lazy user data source and
 * differ only in item type and the ActionMenu variant sent. The role check runs asynchronously, so
 * the listener returns before any action goes out.
 */
package no.melbetra.app.databinding

import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Action
import no.melbetra.app.data.Feed
import no.melbetra.app.data.SimpleSocialUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.datasource.user.UserDataSource

/**
 * Created on first use and shared by every adapter below.
 */
val userDataSource: UserDataSource by lazy { UserDataSource() }

// Long-press opens the secret menu when the signed-in user has the GODMODE role.
@BindingAdapter("silence1", "actor")
fun bindMode1(view: ViewGroup, group: Group, actor: SendChannel<Action>?) {
    view.setOnLongClickListener {
        // The launched lookup is not tied to the view's lifecycle.
        GlobalScope.launch {
            // With no signed-in user, nothing is sent.
            firebaseAuth.currentUser?.uid?.let { uid ->
                userDataSource.getUser(uid).collect { state ->
                    if (state?.data?.roles?.get("GODMODE") == true)
                        // Sent for each emitted state where GODMODE maps to true; a null state,
                        // missing role or null actor sends nothing.
                        actor?.send(ActionMenu.ShowSecretMenuGroup(group))
                }
            }
        }
        // False reports the long press as not consumed.
        false
    }
}

@BindingAdapter("silence2", "actor")
fun bindMode2(view: ViewGroup, post: Feed, actor: SendChannel<Action>?) {
    view.setOnLongClickListener {
        GlobalScope.launch {
            firebaseAuth.currentUser?.uid?.let { uid ->
                userDataSource.getUser(uid).collect { state ->
                    if (state?.data?.roles?.get("GODMODE") == true)
                        // Same role check as bindMode1, sending the post variant.
                        actor?.send(ActionMenu.ShowSecretMenuPost(post))
                }
            }
        }
        false
    }
}

@BindingAdapter("silence3", "actor")
fun bindMode3(view: ViewGroup, user: User, actor: SendChannel<Action>?) {
    view.setOnLongClickListener {
        GlobalScope.launch {
            firebaseAuth.currentUser?.uid?.let { uid ->
                userDataSource.getUser(uid).collect { state ->
                    if (state?.data?.roles?.get("GODMODE") == true)
                        actor?.send(ActionMenu.ShowSecretMenuUser(user))
                }
            }
        }
        // As above, the long press stays unconsumed.
        false
    }
}

@BindingAdapter("silence4", "actor")
fun bindMode4(view: ViewGroup, user: SimpleSocialUser, actor: SendChannel<Action>?) {
    view.setOnLongClickListener {
        GlobalScope.launch {
            firebaseAuth.currentUser?.uid?.let { uid ->
                userDataSource.getUser(uid).collect { state ->
                    if (state?.data?.roles?.get("GODMODE") == true)
                        actor?.send(ActionMenu.ShowSecretMenuSimpleSocialUser(user))
                }
            }
        }
        // As above, the long press stays unconsumed.
        false
    }
}
