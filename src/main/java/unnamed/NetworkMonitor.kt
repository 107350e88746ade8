package unnamed

import kotlinx.coroutines.flow.StateFlow
import no.melbetra.app.utils.networking.NetworkingState

/**
 * Utility for reporting app connectivity status.
 */
interface NetworkMonitor {
    /**
     * Always holds a current value, so readers never wait for a first emission.
     */
    val networkingState: StateFlow<NetworkingState>

}
