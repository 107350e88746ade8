/*
 * Builds NavDirections for the two actions that leave the sign-in destination; neither carries
 * arguments, and the private constructor leaves the companion functions as the only way in.
 */
package no.melbetra.app.ui.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.melbetra.app.R

/**
 * The actions of navigation_auth_sign_in in auth_nav_graph.
 */
class SignInFragmentDirections private constructor() {
    companion object {
        fun actionFromAuthSignInToCreate(): NavDirections =
            ActionOnlyNavDirections(R.id.action_from_auth_sign_in_to_create)

        fun actionFromAuthSignInToResetPassword(): NavDirections =
            ActionOnlyNavDirections(R.id.action_from_auth_sign_in_to_reset_password)
    }
}
