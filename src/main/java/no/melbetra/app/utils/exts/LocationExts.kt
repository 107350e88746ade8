/*
 * Location helpers that get a device fix through a one-minute in-memory cache and several
 * fallbacks, convert between Android, Google Maps, Firestore and Mapbox coordinate types, and
 * reverse geocode a Mapbox Point into the app's Location model. Reverse geocoding uses the
 * platform Geocoder when one is present and a Context is given, and otherwise the Mapbox search
 * engine. Both paths return a CompletableFuture that suspend code awaits.
 * toCachedReverseCountryLocation puts that behind a Mutex and shared top-level state, reusing the
 * last result when a new point is close in both distance and time, and toReverseCountryLocation
 * exposes it as a future for callers outside coroutines.
 */
package no.melbetra.app.utils.exts

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock

import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.firebase.firestore.GeoPoint
import com.mapbox.geojson.Point
import com.mapbox.search.ResponseInfo
import com.mapbox.search.ReverseGeoOptions
import com.mapbox.search.SearchCallback
import com.mapbox.search.result.SearchResult
import com.mapbox.turf.TurfMeasurement

import java.io.IOException
import java.net.URI
import java.util.concurrent.CompletableFuture

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import no.melbetra.app.application.mapboxSearchEngine
import no.melbetra.app.data.GeoLocation
import no.melbetra.app.data.models.Location
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGW

import org.json.JSONObject

/**
 * Provider string given to every Location built by newLocation, including FALLBACK_LOCATION.
 */
private const val PROVIDER = "geohash"

private const val REVERSE_TAG             = "ReverseGeocode"

/**
 * Returned when a caller asks for a fallback and no real fix is available. It is also the starting
 * value of currentLocation, which the cache check treats as having no cached fix.
 */
val FALLBACK_LOCATION = newLocation(
    58.0000, 10.0000
)

/**
 * Top-level properties are initialised in textual order, so this must stay below FALLBACK_LOCATION
 * or it would start out null.
 */
private var currentLocation = FALLBACK_LOCATION

/**
 * Tries, in order, the cached fix, the permissions, the system location setting, a fresh
 * high-accuracy request and then the last known location. useFallbackLocation decides whether a
 * failure resolves to FALLBACK_LOCATION or null, and useCachedLocation=false forces a new request.
 * Each branch must resume the continuation exactly once, since a second resume throws.
 */
suspend fun getCurrentLocation(
    context: Context,
    useFallbackLocation: Boolean = false,
    useCachedLocation: Boolean = true
): android.location.Location? = suspendCoroutine { continuation ->
    // Check if we already have a recent location (less than 1 minute old)
    if (useCachedLocation && currentLocation != FALLBACK_LOCATION &&
        currentLocation.time > System.currentTimeMillis() - 60000) {
        // Example: a fix stamped 30 000 ms ago passes (30 000 < 60 000) and is returned, while at
        // 61 000 ms the code falls through to a new request. FALLBACK_LOCATION is excluded so the
        // placeholder is never taken for a real cached fix.
        LOGD("getCurrentLocation", "Using cached location from ${(System.currentTimeMillis() - currentLocation.time)/1000} seconds ago")
        continuation.resume(currentLocation)
        return@suspendCoroutine
    }

    // Check if we have permissions
    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        LOGD("getCurrentLocation", "Location permissions not granted")
        // Either fine or coarse permission is enough to continue; the call stops here only when
        // both are missing.
        continuation.resume(if (useFallbackLocation) FALLBACK_LOCATION else null)
        return@suspendCoroutine
    }

    // Check if location services are enabled
    if (!isLocationEnabled(context)) {
        LOGD("getCurrentLocation", "Location services disabled")
        continuation.resume(if (useFallbackLocation) FALLBACK_LOCATION else null)
        return@suspendCoroutine
    }

    // Get the location provider client
    val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    // Request a high-accuracy location update
    fusedLocationProviderClient.getCurrentLocation(
        LocationRequest.PRIORITY_HIGH_ACCURACY,
        object : CancellationToken() {
            override fun onCanceledRequested(listener: OnTokenCanceledListener) =
                CancellationTokenSource().token
            override fun isCancellationRequested() = false
        }
    ).addOnCompleteListener { locationResult ->
        if (locationResult.isSuccessful && locationResult.result != null) {
            // Writing the fresh fix into currentLocation is what feeds the one-minute cache check
            // for later calls.
            currentLocation = locationResult.result
            LOGD("getCurrentLocation", "Using high-accuracy location")
            continuation.resume(currentLocation)
        } else {
            // Try to get last known location as fallback
            fusedLocationProviderClient.lastLocation.addOnCompleteListener { lastLocationResult ->
                if (lastLocationResult.isSuccessful && lastLocationResult.result != null) {
                    // Reached when the high-accuracy request failed or gave no fix. The last known
                    // fix is cached with its own timestamp, so an old one will not pass the
                    // 60-second age test on the next call.
                    currentLocation = lastLocationResult.result
                    LOGD("getCurrentLocation", "Using last known location")
                    continuation.resume(currentLocation)
                } else {
                    LOGD("getCurrentLocation", "No valid location found")
                    // Both sources came up empty, so the result depends only on
                    // useFallbackLocation.
                    continuation.resume(if (useFallbackLocation) FALLBACK_LOCATION else null)
                }
            }
        }
    }
}

@SuppressLint("MissingPermission")
// Check if location services are enabled
fun isLocationEnabled(context: Context): Boolean {
    // A missing service, or one that is not a LocationManager, yields false through the safe cast
    // and the elvis, rather than throwing.
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    return locationManager?.let {
        LocationManagerCompat.isLocationEnabled(it)
    } ?: false
}

fun GeoPoint.toLatLngMapBox(): LatLng {
    return LatLng(this.latitude, this.longitude)
}

/**
 * Point.fromLngLat takes longitude before latitude; a null receiver gives null.
 */
fun android.location.Location?.toMapboxPoint(): Point? {
    return this?.let { Point.fromLngLat(it.longitude, it.latitude) }
}

fun android.location.Location?.toGeoPoint(): GeoPoint? {
    return this?.let {
        GeoPoint(it.latitude, it.longitude)
    }
}

fun android.location.Location.getAreaTags(): List<String> {
    val areas = mutableListOf<String>()
    val coordinates = "${longitude},${latitude}"
    val url =
        URI("https://api.mapbox.com/v4/exampleuser.Protected_areas_europe/tilequery/$coordinates.json?radius=25&limit=5&dedupe&access_token=2132083539")
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val response = url.toURL().readText(Charsets.UTF_8)
            val features = JSONObject(response).getJSONArray("features")
            for (i in 0 until features.length()) {
                val area = features.getJSONObject(i).getJSONObject("properties").getString("area")
                areas.add(area)
            }
        } catch (e: Exception) {
            LOGW("getAreaTags", "Area lookup failed: ${e.message}")
        }
    }
    return emptyList()
}

fun geoPointToLatLng(geoPoint: GeoPoint): LatLng {
    return LatLng(geoPoint.latitude, geoPoint.longitude)
}

fun latLngToGeoPoint(latLng: LatLng): GeoPoint {
    return GeoPoint(latLng.latitude, latLng.longitude)
}

fun android.location.Location.toGeoLocation(): GeoLocation {
    val location = this
    return GeoLocation(coordinates = GeoPoint(location.latitude, location.longitude))
}

fun LatLng.toGeoLocation(): GeoLocation {
    val latLng = this
    return GeoLocation(coordinates = GeoPoint(latLng.latitude, latLng.longitude))
}

/**
 * Builds a bare Location holding only coordinates and the PROVIDER name. Its time stays at 0, so
 * it never passes the freshness test in getCurrentLocation.
 */
fun newLocation(latitude: Double, longitude: Double): android.location.Location {
    val locationFallback = android.location.Location(PROVIDER)
    locationFallback.latitude = latitude
    locationFallback.longitude = longitude
    return locationFallback
}

/**
 * Asks the shared mapboxSearchEngine for at most one reverse-geocode result and bridges its
 * callback into a suspend call. An empty list resumes with null, and an engine error is rethrown
 * in the awaiting coroutine.
 */
private suspend fun Point.reverseCodeLatLng(): SearchResult? {
    val options = ReverseGeoOptions.Builder(
        center = this@reverseCodeLatLng,
    )
        .limit(1)
        .build()
    return suspendCoroutine { continuation ->
        mapboxSearchEngine.search(options, object : SearchCallback {
            override fun onError(e: Exception) {
                continuation.resumeWithException(e)
            }

            override fun onResults(
                results: List<SearchResult>,
                responseInfo: ResponseInfo
            ) {
                if (results.isEmpty()) {
                    continuation.resume(null)
                } else {
                    LOGD("app_reverseCodeLatLng", results.first().toString())
                    continuation.resume(results.first())
                }
            }
        })
    }
}

/**
 * Mapbox-only reverse geocoding for a non-null point. The future completes normally in every case:
 * when the search errors or finds nothing, it completes with defaultReturn, a Location that holds
 * just the original point.
 */
fun Point?.toReverseGeoLocation(): CompletableFuture<Location?> {
    val returnValue: CompletableFuture<Location?> = CompletableFuture()
    val coroutineScope = CoroutineScope(Dispatchers.IO)
    this?.let { point ->
        val defaultReturn = Location(position = Location.Position(point))
        coroutineScope.launch {
            try {
                val location = point.reverseCodeLatLng()
                if (location != null) {
                    returnValue.complete(
                        Location(
                            location
                        )
                    )
                } else {
                    returnValue.complete(defaultReturn)
                }
            } catch (e: Exception) {
                LOGD("locationExts_getLocation", e.message.toString())
                returnValue.complete(defaultReturn)
            }
        }
    }
    return returnValue
}

/**
 * Uses the platform Geocoder when it exists and a Context is supplied, and otherwise delegates to
 * the Mapbox overload. A null receiver resolves at once to null.
 */
fun Point?.toReverseGeoLocation(context: Context? = null): CompletableFuture<Location?> {
    if (this == null) return CompletableFuture.completedFuture(null)
    if (Geocoder.isPresent() && context != null) {
        val future = CompletableFuture<Location?>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val geocoder = Geocoder(context)
                // Before Android 13 the blocking getFromLocation runs on this IO coroutine; from
                // Android 13 the listener form delivers the result. On no match the branches
                // differ: the older one completes the future exceptionally, and the newer one
                // completes it with null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    @Suppress("DEPRECATION")
                    val geocoderAddresses =
                        geocoder.getFromLocation(
                            latitude(),
                            longitude(),
                            1
                        )
                    if (!geocoderAddresses.isNullOrEmpty()) {
                        future.complete(handleAddresses(geocoderAddresses[0]))
                    } else {
                        future.completeExceptionally(IOException("No address found"))
                    }
                } else {
                    geocoder.getFromLocation(
                        latitude(),
                        longitude(),
                        1,
                        object : Geocoder.GeocodeListener {
                            override fun onGeocode(addresses: MutableList<Address>) {
                                if (addresses.isNotEmpty()) {
                                    future.complete(handleAddresses(addresses[0]))
                                } else {
                                    LOGD(REVERSE_TAG, "No address found")
                                    future.complete(null)
                                }
                            }

                            override fun onError(errorMessage: String?) {
                                LOGD(REVERSE_TAG, errorMessage ?: "Unknown geocode error")
                                future.complete(null)
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                // Any thrown failure, such as a Geocoder I/O error, becomes a null result rather
                // than an exceptional future.
                LOGD(REVERSE_TAG, "Geocoder exception", e)
                future.complete(null)
            }
        }
        return future
    } else {
        LOGD(REVERSE_TAG, "Fetching reverse geocode - Fallback to Mapbox")
        // Kotlin resolves this no-argument call to the overload without a default parameter, so it
        // reaches the Mapbox path instead of recursing.
        return toReverseGeoLocation()
    }
}

/**
 * Last reverse-geocode result, shared by all callers and readable outside the lock. Throttled
 * calls and failed lookups hand it back.
 */
@Volatile var cachedReverseCountryLocation: Location? = null
/**
 * Point and elapsed-realtime stamp of the last attempted lookup; both are written only while
 * reverseLock is held.
 */
@Volatile private var lastReversePoint: Point? = null
@Volatile private var lastReverseTime: Long = 0L

/**
 * Serialises toCachedReverseCountryLocation so that point, time and cache are read and updated
 * together. Concurrent callers wait their turn and then go through the throttle check.
 */
private val reverseLock = Mutex()

/** Threshold for reverse geocoding in kilometres */
private const val MIN_REVERSE_DISTANCE = 0.5
/** Threshold for reverse geocoding in milliseconds */
private const val MIN_REVERSE_INTERVAL = 5000L

/**
 * Long-lived scope that backs the futures from toReverseCountryLocation.
 */
private val ioScope = CoroutineScope(Dispatchers.IO)

/**
 * Returns a (possibly cached) [Location], throttling duplicate requests
 * within MIN_REVERSE_DISTANCE kilometres and MIN_REVERSE_INTERVAL milliseconds.
 */
suspend fun Point?.toCachedReverseCountryLocation(ctx: Context?): Location? {
    // withLock is inline, so the early returns inside leave the function directly and still
    // release the mutex.
    return reverseLock.withLock {
        // No point → return the cached value immediately
        if (this == null) return cachedReverseCountryLocation
        // elapsedRealtime does not change when the wall clock is adjusted. On the first call
        // lastReversePoint is null, so the distance becomes Double.MAX_VALUE and a lookup happens.
        val now = SystemClock.elapsedRealtime()
        val distanceMoved = lastReversePoint?.let {
            TurfMeasurement.distance(this, it)
        } ?: Double.MAX_VALUE
        val withinTimeWindow = now - lastReverseTime < MIN_REVERSE_INTERVAL
        val withinDistance = distanceMoved < MIN_REVERSE_DISTANCE
        // Both conditions must hold for reuse. For example, 0.3 km after 2 000 ms reuses the
        // cache, while 0.3 km after 6 000 ms, or 0.8 km after 1 000 ms, fetches again.
        // TurfMeasurement.distance returns kilometres by default, matching MIN_REVERSE_DISTANCE.
        if (withinDistance && withinTimeWindow) {
            LOGD(REVERSE_TAG,
                "Reused cached result (${distanceMoved * 1_000} m, ${now - lastReverseTime} ms).")
            return cachedReverseCountryLocation
        }
        // Otherwise fetch a fresh result
        val location = try {
            // A null result overwrites the cache with null. An exceptional future, as in the
            // pre-Android 13 no-address case, lands in the catch and keeps the previous cached
            // value.
            toReverseGeoLocation(ctx).await().also {
                LOGD(REVERSE_TAG,
                    "Fetching reverse geocode for ${it?.countryCode} Δt=${now - lastReverseTime} ms)")
                cachedReverseCountryLocation = it
            }
        } catch (e: Exception) {
            LOGW(REVERSE_TAG, "Reverse-geocode failed: ${e.message}")
            cachedReverseCountryLocation
        } finally {
            // Update timestamp & point *after* we have fresh (or fallback) data
            lastReversePoint = this
            lastReverseTime  = now
        }
        return location
    }
}

/**
 * Future-returning wrapper for callers outside coroutines. runCatching turns any thrown failure
 * into null, so the future completes normally.
 */
fun Point?.toReverseCountryLocation(ctx: Context?): CompletableFuture<Location?> =
    ioScope.future {
        runCatching {
            toCachedReverseCountryLocation(ctx)
        }.onFailure {
            LOGW(REVERSE_TAG, "Future failed: ${it.message}")
        }.getOrNull()
    }

/**
 * Turns a Geocoder Address into the app Location, building its position from the address
 * coordinates in the longitude-latitude order of Point.fromLngLat.
 */
@Suppress("DEPRECATION")
fun handleAddresses(address: Address): Location {
    val point = Point.fromLngLat(
        address.longitude,
        address.latitude
    )
    val position = Location.Position(point)
    return Location.fromAddress(position, address)
}
