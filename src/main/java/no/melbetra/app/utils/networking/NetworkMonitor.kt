package no.melbetra.app.utils.networking

import kotlinx.coroutines.flow.StateFlow

/**
 * Utility for reporting app connectivity status.
 */
interface NetworkMonitor {
    /**
     * Always holds a current value, so readers never wait for a first emission.
     */
    val networkingState: StateFlow<NetworkingState>

}
