/*
 * Turns connectivity callbacks into an always-current StateFlow of NetworkingState. Collection
 * starts eagerly on the injected scope, which registers a network callback for internet-capable
 * Wi-Fi or cellular networks and immediately sends a snapshot of the active network. After that,
 * the callback sends further states through the same producer. Consecutive states that compare
 * equal are dropped before they reach the StateFlow. Airplane mode is checked on every state, so
 * it can force isAvailable to false.
 */
package no.melbetra.app.utils.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkRequest
import android.os.Build
import android.provider.Settings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

/**
 * As a singleton, only one callback registration and one shared flow exist per injection
 * component.
 */
@Singleton
class NetworkMonitorImpl @Inject constructor(
    private val context: Context,
    coroutineScope: CoroutineScope,
) : NetworkMonitor {
    /**
     * Must be declared above networkingState, because property initialisers run in order and
     * stateIn calls getInitialState while the object is still being constructed.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override val networkingState: StateFlow<NetworkingState> = callbackFlow<NetworkingState> {
        // Gets the monitor for its airplane-mode checks and this producer scope for its trySend
        // calls.
        val networkCallback =
            NetworkMonitorImplNetworkCallback(this@NetworkMonitorImpl, this)

        // Adding more than one transport type lets a network using any of them match the request,
        // as long as it has internet capability.
        val request = NetworkRequest.Builder().addCapability(NET_CAPABILITY_INTERNET).addTransportType(TRANSPORT_WIFI).addTransportType(TRANSPORT_CELLULAR).build()

        // Registering before sending the snapshot means a change that happens in between is still
        // reported through the callback.
        connectivityManager.registerNetworkCallback(request, networkCallback)

        // Send the current state of the network.
        trySend(getInitialState())

        // Suspends until the flow's collection is cancelled, which with eager sharing happens only
        // when coroutineScope is cancelled.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }
        .distinctUntilChanged()
        .stateIn(
            scope = coroutineScope,
            initialValue = getInitialState(),
            // Make sure to only stop monitoring connectivity changes if the coroutineScope itself
            // is cancelled.
            started = SharingStarted.Eagerly,
        )

    /**
     * Example on API 30 with no active network: the capabilities are null, so isAvailable is
     * false, isMetered is true and isRoaming is true. Below API 28, isRoaming is always false.
     */
    private fun getInitialState(): NetworkingState {
        val network = connectivityManager.activeNetwork
        val networkCapabilities: NetworkCapabilities? = if (network != null) {
            connectivityManager.getNetworkCapabilities(network);
        } else {
            null
        }

        // Determine if the currently active network is metered
        val isNetworkUnmetered = networkCapabilities?.hasCapability(NET_CAPABILITY_NOT_METERED) == true
        // Determine if the currently active network is roaming
        val isNetworkRoaming =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && networkCapabilities?.hasCapability(
                NET_CAPABILITY_NOT_ROAMING
            ) != true
        // Get the currently active network capabilities
        val activeNetworkCapabilities = networkCapabilities?.let {
            // Runs only when the capabilities are non-null, which needs a non-null network.
            NetworkingStateCapabilities(
                network = network,
                networkCapabilities = networkCapabilities,
            )
        }
        // Determine if the currently active network is connected to the internet
        val isAvailable = networkCapabilities?.hasCapability(NET_CAPABILITY_INTERNET) == true && !isAirplaneModeOn()
        // With airplane mode on, isAvailable is false even if the network reports internet
        // capability.
        return NetworkingState(
            networkCapabilities = activeNetworkCapabilities,
            isAvailable = isAvailable,
            isMetered = !isNetworkUnmetered,
            isRoaming = isNetworkRoaming,
        )
    }

    /**
     * Internal so that the callback can reuse it. A missing setting counts as 0, meaning off, and
     * any non-zero value counts as on.
     */
    internal fun isAirplaneModeOn(): Boolean {
        return Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0,
        ) != 0
    }
}
