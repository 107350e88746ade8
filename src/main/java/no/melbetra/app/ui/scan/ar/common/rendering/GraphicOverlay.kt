package no.melbetra.app.ui.scan.ar.common.rendering

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * View that lies over the camera preview of the AR overlay layout (ar_overlay,
 * camera_preview_graphic_overlay).
 */
class GraphicOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)
