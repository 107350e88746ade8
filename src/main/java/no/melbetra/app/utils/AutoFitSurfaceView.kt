package no.melbetra.app.utils

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * Camera viewfinder surface of the manual scan layout (scan_manual_fragment, view_finder).
 */
class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SurfaceView(context, attrs)
