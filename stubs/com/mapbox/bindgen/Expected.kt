// Stand-in for the Mapbox "bindgen" Expected type (com.mapbox.common is not served): either a value
// or an error, as the map stand-in's queries hand it to their callbacks.
package com.mapbox.bindgen

class Expected<E, V> private constructor(val error: E?, val value: V?) {
    val isError: Boolean get() = error != null
    val isValue: Boolean get() = error == null

    override fun toString() = if (isError) "Expected(error=$error)" else "Expected(value=$value)"

    companion object {
        fun <E, V> value(value: V): Expected<E, V> = Expected(null, value)
        fun <E, V> error(error: E): Expected<E, V> = Expected(error, null)
    }
}
