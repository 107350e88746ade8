/*
 * Loads one post document from Firestore into observable flows and shows a location on a Mapbox
 * map according to its GPS privacy. getPost builds the document path from the social id and keeps
 * a single live snapshot listener. It writes loading and error flags into postState and the parsed
 * post into post, and returns a future that completes once. setCurrentLocation sets up one point
 * annotation manager per map view and reuses it on later calls. onCleared removes the listener.
 */
package no.melbetra.app.ui.compose.post.details

import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Post
import no.melbetra.app.utils.flyTo
import no.melbetra.app.utils.loadMelbetraStyleUri
import no.melbetra.app.utils.setPin
import no.melbetra.app.utils.log.LogUtils

class PostDetailsViewModel :
    ViewModel(),
    CoroutineScope by CoroutineScope(Dispatchers.IO) {
    companion object {
        /**
         * Social id used by getPost when it receives a null socialId.
         */
        private const val PUBLIC_SOCIAL = "000_default_public_id"
        private val TAG = LogUtils.makeLogTag(PostDetailsViewModel::class.java)
    }

    /**
     * Tracks request progress and errors; the post itself is kept in the separate post flow.
     */
    private val _postState = MutableStateFlow(PostDetailsState())
    val postState: StateFlow<PostDetailsState> = _postState.asStateFlow()
    /**
     * Starts as an empty Post and is replaced whole on each successful snapshot; error paths never
     * touch it, so a failed reload leaves the previous post in place.
     */
    private val _post = MutableStateFlow(Post())
    val post: StateFlow<Post> = _post.asStateFlow()

    private val db = FirebaseFirestore.getInstance()

    /**
     * lateinit because it needs a map view; annotationMapView is kept beside it to notice when a
     * different view arrives and a new manager is needed.
     */
    private lateinit var annotationManager: PointAnnotationManager
    private var annotationMapView: MapView? = null
    /**
     * At most one live Firestore listener, replaced by getPost and removed in onCleared.
     */
    private var postListener: ListenerRegistration? = null
    /**
     * A null location returns before any map setup, so neither the chrome nor the style is touched
     * in that case.
     */
    fun setCurrentLocation(
        mapView: MapView,
        location: Location?,
        privacy: GPSPrivacy = GPSPrivacy.EXACT,
    ) {
        if (location == null) return
        // Map chrome, style and the annotation manager are set up on the first call for each map
        // view. Later calls with the same view reuse the same manager.
        if (!::annotationManager.isInitialized || annotationMapView !== mapView) {
            mapView.compass.enabled = false
            mapView.attribution.enabled = true
            mapView.logo.enabled = false
            mapView.scalebar.enabled = false
            mapView.mapboxMap.loadMelbetraStyleUri("mapbox://styles/example-user/cm0mgkz5g00an01qubjp9e0fs") {
                    style ->
                // Remove the fishing spots layer if it exists
                if (style.styleLayerExists("europe-fishingspots")){
                    style.removeStyleLayer("europe-fishingspots")
                }
            }
            // Created right after the style load is started; it holds every pin this view model
            // places on this view.
            annotationManager = mapView.annotations.createPointAnnotationManager()
            annotationMapView = mapView
        }
        // Coarser privacy gives a wider view. EXACT pins at zoom 13, WATER flies to zoom 10 and
        // SECRET to zoom 7. Both of the latter clear earlier pins, so no exact spot from a
        // previous call stays on the map.
        when (privacy) {
            GPSPrivacy.EXACT -> {
                mapView.setPin(annotationManager, location.point, true, zoom = 13.0)
            }
            GPSPrivacy.WATER -> {
                annotationManager.deleteAll()
                mapView.mapboxMap.flyTo(location.point, zoom = 10.0)
            }
            GPSPrivacy.SECRET -> {
                annotationManager.deleteAll()
                mapView.mapboxMap.flyTo(location.point, zoom = 7.0)
            }
        }
    }

    /**
     * fetch post, using socialId and postId
     * @param socialId id of the social group, or null for the public one
     * @param postId id of the post document
     */
    fun getPost(
        socialId: String?,
        postId: String?,
    ): CompletableFuture<Boolean> {
        val deferred: CompletableFuture<Boolean> = CompletableFuture<Boolean>()
        // A null postId fails at once without touching Firestore; the postId already in state is
        // left unchanged.
        if (postId == null) {
            _postState.update {
                it.copy(
                    isLoading = false,
                    error = "Post id is null",
                )
            }
            deferred.complete(false)
            return deferred
        }
        try {
            // Records the requested id and marks loading before the listener is attached.
            _postState.update { it.copy(postId = postId, isLoading = true) }
            // For example, socialId "abc" with postId "p1" gives document social/abc/posts/p1.
            val collectionPath =
                if (socialId != null) {
                    "social/$socialId/posts"
                } else {
                    "social/$PUBLIC_SOCIAL/posts"
                }
            val postsPublicRef: CollectionReference = db.collection(collectionPath)
            val postDocRef: DocumentReference = postsPublicRef.document(postId)
            // The listener stays registered until the next getPost call or until the view model is
            // cleared, so every change to the document in between updates the
            // flows again. The future only reflects the first snapshot, because further complete
            // calls have no effect.
            postListener?.remove()
            postListener = postDocRef.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    LogUtils.LOGD(TAG, "Listen failed.", e)
                    _postState.update { it.copy(isLoading = false, error = e.message) }
                    deferred.complete(false)
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    // Fields are mapped into Post, then id and documentPath are set from the
                    // snapshot's own id and full path.
                    val post: Post? = snapshot.toObject(Post::class.java)
                    post?.id = snapshot.id
                    post?.documentPath = snapshot.reference.path
                    if (post == null) {
                        _postState.update {
                            it.copy(
                                isLoading = false,
                                error = "Post is null",
                            )
                        }
                        deferred.complete(false)
                        return@addSnapshotListener
                    }
                    _post.update { post }
                    _postState.update { it.copy(isLoading = false) }
                    deferred.complete(true)
                } else {
                    LogUtils.LOGD(TAG, "No such document")
                    _postState.update {
                        it.copy(
                            isLoading = false,
                            error = "No such document",
                        )
                    }
                    deferred.complete(false)
                }
            }
        } catch (e: FirebaseFirestoreException) {
            LogUtils.LOGD(TAG, "Error getting post", e)
            _postState.update { it.copy(isLoading = false, error = e.message) }
            deferred.complete(false)
        }
        return deferred
    }

    override fun onCleared() {
        // Removed before the base cleanup so Firestore stops calling back into flows that nothing
        // observes.
        postListener?.remove()
        postListener = null
        super.onCleared()
    }
}
