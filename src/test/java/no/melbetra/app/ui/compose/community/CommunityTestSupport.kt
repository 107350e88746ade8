package no.melbetra.app.ui.compose.community

import android.content.Context
import android.content.ContextWrapper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import no.melbetra.app.application.MelbeTraApplication
import com.google.firebase.firestore.FirebaseFirestore
import no.melbetra.app.di.DataSourceModule
import no.melbetra.app.di.NetworkModule
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.initAppState
import no.melbetra.app.initFirebaseApp
import no.melbetra.app.R
import no.melbetra.app.waitFor
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.melbetra.app.utils.units.UnitPrefsRepository
import kotlin.io.path.createTempDirectory

/** The community seed on the local backend, signed in as [email] (u1: ola, u2: kari, u3: per). */
fun startCommunity(email: String = "ola@example.com") {
    initAppState()
    initFirebaseApp()
    // The view models read their context from MelbeTraApplication.instance: one attached to the test application.
    val app = MelbeTraApplication().also {
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).apply { isAccessible = true }
            .invoke(it, ApplicationProvider.getApplicationContext())
    }
    MelbeTraApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, app)
    startLocalBackend(Seed::class.java.getResource("/seed/community.json")!!.readText(), signInAs = email)
}

private object Seed

/** Signs in as another seeded user, keeping the data as it is. */
fun signIn(email: String) {
    FirebaseAuth.getInstance().signOut()
    runBlocking(Dispatchers.IO) { Tasks.await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1")) }
}

/** The repository as the Hilt graph builds it, against the local backend. */
fun repository(): MelbetraRepository {
    val client = NetworkModule.provideOkHttpClient(
        NetworkModule.provideFirebaseUserIdTokenInterceptor(FirebaseAuth.getInstance()),
        NetworkModule.provideUserAgentInterceptor()
    )
    return DataSourceModule.provideMelbetraRepository(
        NetworkModule.provideMelbetraApiService(NetworkModule.provideMelbeTraRetrofit(client)),
        NetworkModule.provideFishFireApiService(NetworkModule.provideFishFireRetrofit(client)),
        NetworkModule.provideFishumApiService(NetworkModule.provideFishumRetrofit(client))
    )
}

/** Unit preferences in a fresh file. */
fun unitPrefs() = UnitPrefsRepository(PreferenceDataStoreFactory.create { File(createTempDirectory().toFile(), "units.preferences_pb") })

fun doc(path: String) = FirebaseFirestore.getInstance().document(path).get().result

fun db(): FirebaseFirestore = FirebaseFirestore.getInstance()

/** The call's result, while the main looper delivers the stand-ins' events (the sources also work on Dispatchers.IO). */
fun <T> await(call: suspend () -> T): T {
    val result = CompletableFuture<T>()
    CoroutineScope(Dispatchers.Unconfined).launch { runCatching { call() }.fold({ result.complete(it) }, { result.completeExceptionally(it) }) }
    waitFor("the result") { result.isDone }
    return result.get()
}

/** As in MainActivity: a screen sits in the nav host container, which the bottom sheets look up. */
fun composeInNavHost(activity: ComponentActivity, controller: NavController = NavController(activity)): ComposeView {
    val view = ComposeView(activity)
    activity.setContentView(FrameLayout(activity).apply {
        id = R.id.nav_host_fragment_container
        Navigation.setViewNavController(this, controller)
        addView(view)
    })
    return view
}
