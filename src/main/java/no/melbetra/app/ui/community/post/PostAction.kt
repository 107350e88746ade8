/*
 * Closed set of post-creation actions, all singletons except the validation error, which carries
 * an integer error value.
 */
package no.melbetra.app.ui.community.post

import no.melbetra.app.data.Action

sealed class PostAction : Action() {
    object SelectImage: PostAction()
    object SelectCatch: PostAction()
    object RemoveCatch: PostAction()
    object PostCreateSuccess: PostAction()
    object PostCreateError: PostAction()
    class PostCreateValidationError(val error: Int) : PostAction()
}
