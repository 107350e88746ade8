package no.melbetra.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.OwnershipType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Store
import java.util.Date
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.billing.UnpaidStore
import no.melbetra.app.data.models.User
import no.melbetra.app.utils.Prefs
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Waits up to 5 s for the condition while the main looper delivers the stand-ins' task and
 * snapshot events (the view models also work on Dispatchers.IO).
 */
fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** The next value of the flow (for the view models' action channels: the next action sent). */
fun <T> Flow<T>.next(): T {
    val result = CompletableFuture<T>()
    val job = CoroutineScope(Dispatchers.Unconfined).launch { result.complete(first()) }
    try {
        waitFor("the next value") { result.isDone }
    } finally {
        job.cancel()
    }
    return result.get()
}

/**
 * What MelbeTraApplication.onCreate sets up, for tests under a plain Application: the prefs, and
 * once per JVM the flows that the application's top-level values (firebaseAuth, currentDevice,
 * userPremium) are read from when that file is first used.
 */
fun initAppState() {
    MelbeTraApplication.prefs = Prefs(ApplicationProvider.getApplicationContext())
    try {
        MelbeTraApplication.mDevice
    } catch (e: UninitializedPropertyAccessException) {
        MelbeTraApplication.mDevice = MutableStateFlow(User.Device())
        MelbeTraApplication.mUserPremium = MutableStateFlow(false)
        MelbeTraApplication.userData = MutableStateFlow(null)
    }
}

/**
 * Firebase Analytics (screen tracking, consent) needs the default FirebaseApp; the app's resources
 * carry no Firebase options, so tests start it with placeholder ones.
 */
fun initFirebaseApp() {
    val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    if (FirebaseApp.getApps(context).isEmpty())
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build()
        )
}

/** The views of the given type under the root, in layout order. */
inline fun <reified T : View> View.descendants(): List<T> = allViews().filterIsInstance<T>()

fun View.allViews(): List<View> =
    listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else emptyList()

/** The app's billing stand-in: the Hilt singleton behind BillingStore, from the application's component. */
fun unpaidStore(): UnpaidStore {
    val component = ApplicationProvider.getApplicationContext<MelbeTraApplication>().generatedComponent()
    val provider = component.javaClass.getDeclaredField("provideBillingStoreProvider").apply { isAccessible = true }.get(component)
    return provider.javaClass.getMethod("get").invoke(provider) as UnpaidStore
}

/** What the store reports for a customer with the "premium" entitlement, active or not. */
fun premiumCustomer(active: Boolean = true) = CustomerInfo(
    EntitlementInfos(mapOf("premium" to EntitlementInfo("premium", active, false, PeriodType.NORMAL, Date(), Date(), null,
        Store.PLAY_STORE, "annual", null, false, null, null, OwnershipType.PURCHASED, JSONObject()))),
    emptyMap(), emptyMap(), Date(), 3, Date(), "u1", null, null, JSONObject("""{"subscriber": {"subscriptions": {}, "non_subscriptions": {}}}"""),
)
