/*
 * Lists the user-state actions as singleton objects of a sealed Action subtype, so a when over
 * them can be exhaustive.
 */
package no.melbetra.app

import no.melbetra.app.data.Action

sealed class MainAction : Action() {
    data object UserAuthenticationRequired : MainAction()
    data object UserCreateRequired : MainAction()
    data object UserSuccess : MainAction()
    data object UserOnboardingRequired : MainAction()
    data object UserOnboardingDone : MainAction()
}
