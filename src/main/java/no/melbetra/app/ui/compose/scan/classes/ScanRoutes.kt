/*
 * Navigation destinations for the scan flow, each carrying its route string.
 */
package no.melbetra.app.ui.compose.scan.classes

sealed class ScanRoutes(
    val route: String
) {
    data object Scan : ScanRoutes("scan")
    data object Result : ScanRoutes("result")
    data object CreatePost : ScanRoutes("createPost")
}
