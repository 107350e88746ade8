/*
 * Gives typed navigation directions for the two actions that leave the auth welcome screen. The
 * private constructor leaves the companion functions as the only way to get them.
 */
package no.melbetra.app.ui.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.melbetra.app.R

class WelcomeSignInFragmentDirections private constructor() {
  companion object {
    fun actionFromAuthWelcomeToCreateAccount(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_auth_welcome_to_create_account)

    fun actionFromAuthWelcomeToSignIn(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_auth_welcome_to_sign_in)
  }
}
