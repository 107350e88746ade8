/*
 * Routes post view model actions to a PostActionCollector bound to this fragment.
 */
package no.melbetra.app.ui.scan

internal suspend fun ScanRegisterFragment.collectPostActions() {
    postViewModel.actionFlow.collect(PostActionCollector(this))
}
