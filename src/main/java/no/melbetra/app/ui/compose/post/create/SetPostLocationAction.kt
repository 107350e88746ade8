/*
 * Reverse-geocodes the picked map point and passes the result to setPostLocation as the post's
 * location.
 */
package no.melbetra.app.ui.compose.post.create

import com.mapbox.geojson.Point
import no.melbetra.app.utils.exts.toReverseGeoLocation

internal fun GroupPostCreateViewModel.setPostLocationAction(point: Point) {
    setPostLocation(point.toReverseGeoLocation().get())
}
