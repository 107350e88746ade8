/*
 * Holds a Network together with its NetworkCapabilities as one value.
 */
package no.melbetra.app.utils.networking

import android.net.Network
import android.net.NetworkCapabilities

data class NetworkingStateCapabilities(val network: Network, val networkCapabilities: NetworkCapabilities)
