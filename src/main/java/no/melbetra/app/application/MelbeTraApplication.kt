/*
 * Starts up the app process: once attached it enables split modules, and on creation it sets up
 * theming, unit defaults, Firebase with App Check, Glide defaults, device identifiers, an Algolia
 * client and Mapbox, then keeps the signed-in user's record in a flow. The companion object holds
 * process-wide state that onCreate fills in. The top-level values at the end expose that state.
 * They rely on onCreate having run first, because reading an unset lateinit property throws.
 */
package no.melbetra.app.application

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.startup.AppInitializer
import com.algolia.search.client.ClientSearch
import com.algolia.search.configuration.ConfigurationSearch
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.jakewharton.threetenabp.AndroidThreeTen
import com.mapbox.maps.loader.MapboxMapsInitializer
import com.mapbox.search.SearchEngine
import dagger.hilt.android.HiltAndroidApp
import io.ktor.client.engine.okhttp.OkHttp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.BuildConfig
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.utils.Prefs
import no.melbetra.app.utils.coroutine.await
import no.melbetra.app.utils.glide.GlideApp
import no.melbetra.app.utils.theme.ThemeController
import no.melbetra.app.utils.theme.ThemePrefsRepository
import no.melbetra.app.utils.units.UnitPrefsRepository
import okhttp3.HttpUrl.Companion.toHttpUrl

@HiltAndroidApp(Application::class)
class MelbeTraApplication : Hilt_MelbeTraApplication() {

    @Inject
    lateinit var themeController: ThemeController

    @Inject
    lateinit var themePrefsRepository: ThemePrefsRepository

    @Inject
    lateinit var unitPrefsRepository: UnitPrefsRepository

    @Inject
    lateinit var mapBoxSearchEngine: SearchEngine

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing SplitCompat here, before any other startup code, lets the app reach code and
        // resources from split modules installed on demand.
        SplitCompat.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Hilt injects the fields in super.onCreate, so this line and anything else that uses the
        // injected fields must come after it.
        themeController.start()

        // Seed default unit preferences in the background.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            unitPrefsRepository.seedDefaultsIfMissing()
        }

        FirebaseApp.initializeApp(/*context=*/ this)
        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        // Installing the provider right after initializeApp means later Firebase requests carry
        // Play Integrity App Check tokens.
        firebaseAppCheck.installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance())

        GlideApp.with(applicationContext)
            .applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))

        instance = this
        searchEngine = mapBoxSearchEngine
        mUserPremium = MutableStateFlow(false)
        getCurrentDevice()
        AndroidThreeTen.init(this)
        prefs = Prefs(applicationContext)
        // The client asks its own https hosts: each request goes to BuildConfig.ALGOLIA_URL instead.
        val algoliaBase = BuildConfig.ALGOLIA_URL.toHttpUrl()
        // The interceptor replaces only the scheme, host and port. Each request keeps its own path
        // and query, and any path given in ALGOLIA_URL is ignored.
        algoliaClient = ClientSearch(ConfigurationSearch(
            applicationID = ApplicationID("YOUR_ALGOLIA_APP_ID"),
            apiKey = APIKey("YOUR_ALGOLIA_API_KEY"),
            engine = OkHttp.create { addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().url(chain.request().url.newBuilder()
                    .scheme(algoliaBase.scheme).host(algoliaBase.host).port(algoliaBase.port).build()).build())
            } }
        ))

        AppInitializer.getInstance(this).initializeComponent(MapboxMapsInitializer::class.java)

        userData = MutableStateFlow(null)
        // The listener closure captures userJob. Each auth change cancels the previous collector,
        // so only the current uid writes to userData. For example, if user A signs out and user B
        // signs in, A's job is cancelled, userData becomes null, and then B's record flows in.
        var userJob: Job? = null
        firebaseAuth.addAuthStateListener {
            val uid = it.currentUser?.uid
            userJob?.cancel()
            if (uid == null) {
                userData.update { null }
            } else
                userJob = CoroutineScope(Dispatchers.IO).launch {
                    // When the flow fails, the error is printed and collection stops. userData
                    // keeps the last value it received.
                    UserDataSource().getUser(uid).catch {
                        it.printStackTrace()
                    }.collect { state ->
                        userData.update { state?.data }
                    }
                }
        }
    }

    companion object {
        val subscriptions: MutableList<ListenerRegistration?> = arrayListOf()

        /**
         * Null registrations are skipped. The list is emptied afterwards, so calling this twice
         * removes nothing the second time.
         */
        fun removeSubscriptions() {
            subscriptions.forEach {
                it?.remove()
            }
            subscriptions.clear()
        }

        internal lateinit var instance: MelbeTraApplication
            private set

        internal lateinit var searchEngine: SearchEngine
        internal lateinit var userData: MutableStateFlow<User?>

        internal lateinit var algoliaClient: ClientSearch

        internal lateinit var mUserPremium: MutableStateFlow<Boolean>

        fun getCurrentDevice() {
            // The flow starts at once with only the model set. The coroutine then emits a new
            // Device with the messaging token and installation id, each left null if its lookup
            // throws.
            mDevice = MutableStateFlow(User.Device(deviceModel = Build.MODEL))
            CoroutineScope(Dispatchers.IO).launch {
                val device = User.Device(deviceModel = Build.MODEL)
                device.fcmDeviceId = try { FirebaseMessaging.getInstance().token.await() } catch (e: Exception) { null }
                device.fid = try { FirebaseInstallations.getInstance().id.await() } catch (e: Exception) { null }
                mDevice.emit(device)
            }
        }

        internal lateinit var mDevice: MutableStateFlow<User.Device>

        internal lateinit var prefs: Prefs
    }
}

const val filterSpeciesOnlyOnFree = true

val firebaseAuth: FirebaseAuth by lazy { FirebaseAuth.getInstance() }
/**
 * Lazy, so it reads MelbeTraApplication.prefs on first use, and that use must come after onCreate.
 */
val prefs: Prefs by lazy { MelbeTraApplication.prefs }
/**
 * Read-only view: only MelbeTraApplication can change the value, through its mutable flow.
 */
val userPremium: StateFlow<Boolean> = MelbeTraApplication.mUserPremium.asStateFlow()
/**
 * This wraps whichever mDevice exists when it is first read. If getCurrentDevice runs again, it
 * assigns a new flow that this view does not follow.
 */
val currentDevice: StateFlow<User.Device> = MelbeTraApplication.mDevice.asStateFlow()
val mapboxSearchEngine: SearchEngine by lazy { MelbeTraApplication.searchEngine }
