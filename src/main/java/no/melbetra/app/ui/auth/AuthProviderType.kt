/*
 * Lists the provider kinds an account can use, with NONE included.
 */
package no.melbetra.app.ui.auth

enum class AuthProviderType {
    NONE,
    GOOGLE,
    EMAIL,
    PASSWORD
}
