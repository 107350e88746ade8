/*
 * Holds the public profile screen's display flags and user name, each defaulting to false or an
 * empty name.
 */
package no.melbetra.app.ui.profile.shared

data class PublicProfileState(
    val isFollowing: Boolean = false,
    val canFollowing: Boolean = false,
    val userName: String = "",
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val showMessage: Boolean = false
)
