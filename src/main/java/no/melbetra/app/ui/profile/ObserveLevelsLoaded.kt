package no.melbetra.app.ui.profile

/**
 * Suspends while the flow keeps emitting, passing each event to a collector bound to this
 * fragment.
 */
suspend fun ProfileFragment.observeLevelsLoaded() {
    // Observe levels loaded events
    gamificationViewModel.levelsLoadedEvent.collect(ProfileUserLevelsCollector(this))
}
