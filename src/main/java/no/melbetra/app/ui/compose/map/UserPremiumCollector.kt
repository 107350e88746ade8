/*
 * Builds a collector that writes each premium flag into the map state, but only when it changed,
 * and completes the future with that flag.
 */
package no.melbetra.app.ui.compose.map

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

fun UserPremiumCollector(viewModel: MapViewModel, future: CompletableFuture<Boolean>) =
    object : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (viewModel._mapState.value.hasPremium != value) {
                viewModel._mapState.update { it.copy(hasPremium = value) }
            }
            future.complete(value)
        }
    }
