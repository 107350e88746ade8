// Stand-in for the Mapbox Maps SDK v11 expression DSL functions (not served; see
// com.mapbox.maps.MapView); they build the same records as Expression's companion.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun get(key: String) = Expression.get(key)

fun literal(value: String) = Expression.literal(value)

fun literal(value: Double) = Expression.literal(value)

fun literal(value: Boolean) = Expression.literal(value)

fun literal(value: List<Any>) = Expression.literal(value)

fun color(color: Int) = Expression.color(color)
