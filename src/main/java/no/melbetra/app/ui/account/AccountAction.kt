/*
 * Defines the closed set of account-screen actions sent as Action values. One carries a user ID,
 * and the rest are payload-free singleton events.
 */
package no.melbetra.app.ui.account

import no.melbetra.app.data.Action

sealed class AccountAction : Action() {
    /**
     * Carries the ID of the deleted user. As a plain class it compares by identity, unlike the
     * data objects below.
     */
    class DeleteUserSuccess(
        val userId: String
    ) : AccountAction()

    /**
     * Each selection or error is signalled by the singleton itself, with no extra data.
     */
    data object DeleteUserError : AccountAction()
    data object ConsentsSelected : AccountAction()
    data object DeleteAccountSelected : AccountAction()
    data object LicensesSelected : AccountAction()
    data object LogOutSelected : AccountAction()
    data object NotificationSettingsSelected : AccountAction()
    data object PersonalInformationSelected : AccountAction()
    data object PrivacySelected : AccountAction()
    data object SubscriptionSelected : AccountAction()
    data object GetPremiumSelected : AccountAction()
    data object RestorePremiumSelected : AccountAction()
    data object SupportFeedbackSelected : AccountAction()
    data object TermsOfUseSelected : AccountAction()
    data object ThemeSettingsSelected : AccountAction()
    data object UnitsSettingsSelected : AccountAction()
    data object WaypointSettingsSelected : AccountAction()
}
