/*
 * Defines the closed set of auth events, derived from the shared Action type, that code can emit
 * and handle for the sign-in, sign-up, year-check, user-data and password-reset steps. All but one
 * case are singleton objects that carry no data.
 */
package no.melbetra.app.ui.auth

import no.melbetra.app.data.Action

sealed class AuthAction : Action() {

    data object ContinueWithEmail : AuthAction()

    data object SignInWithGoogle : AuthAction()

    data object SignInWithApple : AuthAction()

    data object SignInWithFacebook : AuthAction()

    data object SignInWithEmail : AuthAction()

    /**
     * This is a plain class rather than a data class, so it carries an integer code but uses
     * identity equality: two instances both built with code 5 are not equal.
     */
    class UserSaveError(val code: Int) : AuthAction()

    data object SignUpWithPassword : AuthAction()

    data object UpdateSelectedYear : AuthAction()

    data object EmailLoginInvalidCredentials : AuthAction()

    data object SignInInvalidCredentials : AuthAction()

    data object SignInStateSuccess : AuthAction()

    data object SignInStateStart : AuthAction()

    data object SignInStateError : AuthAction()

    data object UserDataError : AuthAction()

    data object UserDataCreateRequired : AuthAction()

    data object UserDataCreateSuccess : AuthAction()

    data object UserDataYearNotLegal : AuthAction()

    data object ResetPassword : AuthAction()

    data object ResetPasswordSuccess : AuthAction()

    data object ResetPasswordFailed : AuthAction()

    data object UserAccountAlreadyInUse : AuthAction()
}
