/*
 * Sends each user state emission from the profile view model to a ProfileStateCollector.
 */
package no.melbetra.app.ui.profile

private suspend fun ProfileFragment.collectUserState() {
    profileViewModel.userState.collect(
        ProfileStateCollector(
            this
        )
    )
}
