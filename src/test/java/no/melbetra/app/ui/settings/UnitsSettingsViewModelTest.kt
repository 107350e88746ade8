/*
 * Checks that UnitsSettingsViewModel stores the units it is given in a DataStore-backed
 * UnitPrefsRepository, and that UnitFormatter formats weights and lengths from those stored prefs.
 * The test formats first with the defaults, then sets the system, weight format and inch
 * resolution. It waits until all three are stored, since each setter writes asynchronously, and
 * formats again.
 */
package no.melbetra.app.ui.settings

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.utils.units.InchResolution
import no.melbetra.app.utils.units.UnitFormatter
import no.melbetra.app.utils.units.UnitPrefsRepository
import no.melbetra.app.utils.units.UnitSystem
import no.melbetra.app.utils.units.WeightFormat
import no.melbetra.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnitsSettingsViewModelTest {

    @Test
    fun chosenUnitsAreStoredAndCatchesAreFormattedWithThem() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The store runs its writes on its own IO scope, so the test polls rather than waiting on
        // a single call.
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO)) {
            app.preferencesDataStoreFile("unit_prefs")
        }
        val repo = UnitPrefsRepository(store)
        val viewModel = UnitsSettingsViewModel(repo, CatchDataSource(MelbetraRepository(MelbetraApiFactory.melbetraApi)))
        val stored = { runBlocking { repo.prefsFlow.first() } }
        val formatter = UnitFormatter(app)
        // With nothing stored yet, the prefs are metric, so 1200 g shows as 1.2 kg; Locale.US
        // gives a dot as the decimal separator.
        assertEquals("1.2 kg", formatter.formatWeight(1200.0, stored(), Locale.US))

        viewModel.setSystem(UnitSystem.IMPERIAL)
        viewModel.setWeightFormat(WeightFormat.LB_OZ)
        viewModel.setInchResolution(InchResolution.HALF)
        waitFor("the stored units") { stored().let { it.system == UnitSystem.IMPERIAL && it.weightFormat == WeightFormat.LB_OZ && it.inchResolution == InchResolution.HALF } }
        // 1200 g is about 2.6455 lb, that is 2 lb plus 0.6455 x 16 ≈ 10.3 oz, in the LB_OZ format.
        assertEquals("2 lb 10.3 oz", formatter.formatWeight(1200.0, stored(), Locale.US))
        // 45 cm / 2.54 ≈ 17.72 in, shown at half-inch resolution as 17½.
        assertEquals("17½ in", formatter.formatLength(45.0, stored(), Locale.US))
    }
}
