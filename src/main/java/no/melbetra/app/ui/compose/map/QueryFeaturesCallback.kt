/*
 * Adapts the rendered-feature query callback to a coroutine continuation, resuming it with the
 * features that were found.
 */
package no.melbetra.app.ui.compose.map

import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueryRenderedFeaturesCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private class QueryFeaturesCallback(
    private val cont: CancellableContinuation<List<QueriedRenderedFeature>>
) : QueryRenderedFeaturesCallback {
    override fun run(res: Expected<String, List<QueriedRenderedFeature>>) {
        // A failed query resumes with an empty list, the same result as a query that matched
        // nothing.
        val features = res.value ?: emptyList()
        cont.resume(features)
    }
}
