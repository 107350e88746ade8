// Stand-in for com.mapbox.common.Cancelable (Mapbox Common is not served): what the map stand-in's
// animations and queries return. They finish at once, so cancelling has nothing left to stop.
package com.mapbox.common

fun interface Cancelable {
    fun cancel()
}
