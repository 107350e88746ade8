package no.melbetra.app.utils.networking

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING
import android.os.Build
import kotlinx.coroutines.channels.ProducerScope

/**
 * A [ConnectivityManager.NetworkCallback] which updates a [ProducerScope] with the state of the networks available.
 */
internal class NetworkMonitorImplNetworkCallback(
    private val monitor: NetworkMonitorImpl,
    private val scope: ProducerScope<NetworkingState>,
) : ConnectivityManager.NetworkCallback() {

    private val knownNetworks = LinkedHashMap<Network, NetworkCapabilities?>()

    /**
     * Called when the framework connects and has declared a new network ready for use.
     */
    override fun onAvailable(network: Network) {
        knownNetworks.getOrPut(network) { null }
        // No capabilities are known yet, so this state has null capabilities, is metered, and is
        // roaming on API 28+ until onCapabilitiesChanged follows.
        updateNetworkingState(network, true)
    }

    /**
     * Called when a network's capabilities have changed.
     */
    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities,
    ) {
        knownNetworks[network] = capabilities
        // Availability follows this network's internet capability; these capabilities also set the
        // metered and roaming flags.
        updateNetworkingState(
            network,
            capabilities.hasCapability(NET_CAPABILITY_INTERNET),
            capabilities
        )
    }

    /**
     * Called when the framework has a hard loss of the network or when an application explicitly
     * requested to release the network (`it doesn't call when there is a transient loss of a
     * network).
     */
    override fun onLost(network: Network) {
        // If another known network still has internet, its state is emitted; otherwise the lost
        // network emits an unavailable state with null capabilities.
        knownNetworks.remove(network)
        val remaining = knownNetworks.entries.lastOrNull {
            it.value?.hasCapability(NET_CAPABILITY_INTERNET) == true
        }
        if (remaining != null) {
            updateNetworkingState(remaining.key, true, remaining.value)
            return
        }
        updateNetworkingState(
            network,
            false,
        )
    }

    /**
     * Called if no network is found within a timeout time after a call to
     * `ConnectivityManager#requestNetwork` or `ConnectivityManager#registerDefaultNetworkCallback`
     */
    override fun onUnavailable() {
        // No network is known here, so the capabilities are null.
        updateNetworkingState(
            null,
            false,
        )
    }

    /**
     * Without capabilities the state is metered, and roaming on API 28+. For example, an
     * unmetered, non-roaming Wi-Fi network with internet and airplane mode off gives isAvailable
     * true, isMetered false, isRoaming false.
     */
    private fun updateNetworkingState(
        network: Network?,
        isAvailable: Boolean,
        networkCapabilities: NetworkCapabilities? = null,
    ) {
        val isNetworkUnmetered = networkCapabilities?.hasCapability(NET_CAPABILITY_NOT_METERED) == true
        // Determine if the currently active network is roaming
        val isNetworkRoaming =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && networkCapabilities?.hasCapability(
                NET_CAPABILITY_NOT_ROAMING
            ) != true

        // Both values are needed; onAvailable and onLost pass a network without capabilities.
        val activeNetworkCapabilities = if (network != null && networkCapabilities != null) {
            NetworkingStateCapabilities(
                network,
                networkCapabilities
            )
        } else {
            null
        }
        val state =
            NetworkingState(
                networkCapabilities = activeNetworkCapabilities,
                isAvailable = isAvailable && !monitor.isAirplaneModeOn(),
                isMetered = !isNetworkUnmetered,
                isRoaming = isNetworkRoaming,
            )
        // The send result is ignored, so an update is dropped if the channel is closed or full.
        scope.trySend(state)
    }
}
