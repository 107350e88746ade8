package no.melbetra.app.ui.compose.map

/**
 * Navigation routes reached by route string. PREMIUM_GATE is the purchase screen
 * (navigation_to_purchase), which carries this route (app:route) in the main graph.
 */
object Routes {
    const val PREMIUM_GATE = "premium_gate"
}
