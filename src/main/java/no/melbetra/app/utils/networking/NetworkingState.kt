package no.melbetra.app.utils.networking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

/**
 * Connectivity as NetworkMonitor reports it; networkCapabilities is null when no network is known.
 */
data class NetworkingState(
    val networkCapabilities: NetworkingStateCapabilities?,
    val isAvailable: Boolean,
    val isMetered: Boolean,
    val isRoaming: Boolean,
)

/**
 * The current connectivity, monitored for as long as the calling composable stays in composition.
 */
@Composable
fun rememberNetworkingState(): State<NetworkingState> {
    val context = LocalContext.current.applicationContext
    val scope = rememberCoroutineScope()
    val networkingState = remember { NetworkMonitorImpl(context, scope).networkingState }
    return networkingState.collectAsState()
}
