/*
 * Defines the navigation route strings for contest registration, details and editing.
 */
package no.melbetra.app.ui.compose.contest

sealed class ContestRoutes(val route: String) {
    data object Register : ContestRoutes("create")
    data object Details : ContestRoutes("details")
    data object Edit : ContestRoutes("edit")
}
