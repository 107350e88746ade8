// Stand-in for the Mapbox Maps SDK v11 MapView. The SDK (a native map renderer) is not served by
// Maven Central here, and renderers are not rebuilt, so this view draws nothing: it is a plain
// FrameLayout that holds a MapboxMap (camera, style records, listeners), the plugins the app sets up
// and the view annotations. Touches go through the served gestures library (see GesturesPlugin):
// taps and long presses reach the click listeners, drags pan the camera.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.logo.LogoPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import com.mapbox.maps.plugin.viewport.ViewportPlugin
import com.mapbox.maps.viewannotation.ViewAnnotationManager

class MapView(context: Context, attrs: AttributeSet?, initOptions: MapInitOptions) :
    FrameLayout(context, attrs), MapPluginProviderDelegate {

    constructor(context: Context, initOptions: MapInitOptions) : this(context, null, initOptions)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, MapInitOptions(context))
    constructor(context: Context) : this(context, null, MapInitOptions(context))

    private val map = MapboxMap(this)
    private val plugins = HashMap<String, Any>()
    private var debugOptions: Set<MapViewDebugOptions> = emptySet()

    val mapboxMap: MapboxMap
        @JvmName("mapboxMap") get() = map

    fun getMapboxMap(): MapboxMap = map

    val viewAnnotationManager = ViewAnnotationManager(this)

    init {
        initOptions.styleUri?.let { map.loadStyle(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getPlugin(id: String): T? = plugins.getOrPut(id) {
        when (id) {
            Plugin.ANNOTATION -> AnnotationPlugin(this)
            Plugin.ATTRIBUTION -> AttributionPlugin()
            Plugin.COMPASS -> CompassPlugin()
            Plugin.GESTURES -> GesturesPlugin(this)
            Plugin.LOCATION -> LocationComponentPlugin()
            Plugin.LOGO -> LogoPlugin()
            Plugin.SCALEBAR -> ScaleBarPlugin()
            Plugin.VIEWPORT -> ViewportPlugin()
            else -> return null
        }
    } as T

    fun setDebugOptions(options: Set<MapViewDebugOptions>) {
        debugOptions = options
    }

    // The SDK's view fills the space offered (its render surface does), where a FrameLayout would
    // wrap its few children and measure 0x0 under wrap_content.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (map.destroyed) return false
        getPlugin<GesturesPlugin>(Plugin.GESTURES)!!.onTouchEvent(event)
        return true
    }

    internal fun onCameraChanged() = viewAnnotationManager.updatePositions()

    fun onStop() {
        getPlugin<AttributionPlugin>(Plugin.ATTRIBUTION)!!.onStop()
    }

    fun onDestroy() {
        getPlugin<AnnotationPlugin>(Plugin.ANNOTATION)!!.onDestroy()
        map.destroy()
        removeAllViews()
    }
}
