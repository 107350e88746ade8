/*
 * Builds the navigation action from account creation to sign-in, exposed only through the
 * companion factory.
 */
package no.melbetra.app.ui.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.melbetra.app.R

class SignUpFragmentDirections private constructor() {
    companion object {
        fun actionFromAuthCreateToSignIn(): NavDirections =
            ActionOnlyNavDirections(R.id.action_from_auth_create_to_sign_in)
    }
}
