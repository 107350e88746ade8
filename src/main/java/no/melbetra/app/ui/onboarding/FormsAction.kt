/*
 * Outcomes of loading the user and saving their profile, reported as Action results.
 */
package no.melbetra.app.ui.onboarding

import no.melbetra.app.data.Action

sealed class FormsAction : Action() {
  data object FailedToFetchUser : FormsAction()
  data object FailedToUpdateUserProfile : FormsAction()
  data object UserProfileUpdated : FormsAction()
}
