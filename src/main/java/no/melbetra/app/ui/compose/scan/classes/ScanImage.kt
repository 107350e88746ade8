/*
 * One scan page: its type, optional foreground and background sources, and a blur flag.
 */
package no.melbetra.app.ui.compose.scan.classes

data class ScanImage(
    val type: ScanPageType,
    val fg: Any? = null,
    val bg: Any? = null,
    val blurBg: Boolean = false,
)
