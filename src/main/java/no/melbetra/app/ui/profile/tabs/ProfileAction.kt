/*
 * Lists the profile screen's user actions and results as a closed hierarchy, so a handler matching
 * them with when can cover every case. Owner registration actions sit in their own nested sealed
 * class, letting a handler route that whole group in one branch.
 */
package no.melbetra.app.ui.profile.tabs

import no.melbetra.app.data.Action
import no.melbetra.app.data.FishingSpot
import no.melbetra.app.data.ProgressionAchievement
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Post

sealed class ProfileAction : Action() {
    object EditProfileSelected : ProfileAction()

    class SelectedCatch(val `catch`: Catch) : ProfileAction()

    class SelectedFishingSpot(val spot: FishingSpot) : ProfileAction()
    
    class SelectedAchievement(val achievement: ProgressionAchievement) : ProfileAction()

    /** The place name chosen for the home location, for the open edit sheet's field. */
    class AddressUpdated(val label: String) : ProfileAction()

    sealed class OwnerRegistrationAction : ProfileAction() {
        class DeleteRegistration(val feed: Post) : OwnerRegistrationAction()
        class EditRegistration(val feed: Post) : OwnerRegistrationAction()
        /**
         * Unlike the other registration actions, the success and error cases report an outcome;
         * the error carries an integer code.
         */
        object DeleteRegistrationSuccess : OwnerRegistrationAction()
        class DeleteRegistrationError(val code: Int) : OwnerRegistrationAction()
        class ShareRegistration(val feed: Post) : OwnerRegistrationAction()
    }
}
