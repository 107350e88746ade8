/*
 * Defines the closed set of menu actions, each subclass holding exactly one target: a Feed post, a
 * User, a Group or a SimpleSocialUser.
 */
package no.melbetra.app.databinding

import no.melbetra.app.data.Action
import no.melbetra.app.data.Feed
import no.melbetra.app.data.SimpleSocialUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.User

sealed class ActionMenu : Action() {
    class ShowSecretMenuPost(val post: Feed) : ActionMenu()

    class ShowSecretMenuUser(val user: User) : ActionMenu()

    class ShowSecretMenuGroup(val group: Group) : ActionMenu()

    class ShowSecretMenuSimpleSocialUser(val user: SimpleSocialUser) : ActionMenu()
}
