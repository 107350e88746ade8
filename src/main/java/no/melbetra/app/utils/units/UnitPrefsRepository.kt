package no.melbetra.app.utils.units

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repository for managing unit preferences using DataStore.
 *
 * Provides:
 *  - Flow of current preferences
 *  - Default seeding (idempotent, respects existing user choices)
 *  - Individual preference setters
 */
@Singleton
class UnitPrefsRepository @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    
    /**
     * Values are stored as enum names, so renaming a key or an enum constant makes old saved
     * values read back as defaults.
     */
    private object Keys {
        val SYSTEM = stringPreferencesKey("unit_system")
        val INCH_RES = stringPreferencesKey("inch_resolution")
        val WEIGHT_FMT = stringPreferencesKey("weight_format")
    }
    
    /**
     * Get current preferences as Flow.
     */
    val prefsFlow: Flow<UnitPrefs> = dataStore.data.map { preferences ->
        val system = try {
            // An unknown stored name makes valueOf throw; the catch returns the default so one bad
            // value never fails the whole flow.
            preferences[Keys.SYSTEM]?.let { UnitSystem.valueOf(it) } ?: UnitSystem.METRIC
        } catch (e: Throwable) {
            UnitSystem.METRIC
        }
        
        val inchRes = try {
            preferences[Keys.INCH_RES]?.let { InchResolution.valueOf(it) }
                ?: InchResolution.QUARTER
        } catch (e: Throwable) {
            InchResolution.QUARTER
        }
        
        val weightFmt = try {
            preferences[Keys.WEIGHT_FMT]?.let { WeightFormat.valueOf(it) }
                ?: WeightFormat.AUTO_METRIC
        } catch (e: Throwable) {
            WeightFormat.AUTO_METRIC
        }
        
        UnitPrefs(
            system = system,
            inchResolution = inchRes,
            weightFormat = weightFmt
        )
    }
    
    /**
     * Seed defaults if not already present (idempotent).
     * Only sets values that are missing - never overwrites existing user choices.
     */
    suspend fun seedDefaultsIfMissing() {
        // A single edit block, so the contains checks and the writes are applied together as one
        // update.
        dataStore.edit { prefs ->
            // Seed system default if missing
            if (!prefs.contains(Keys.SYSTEM)) {
                val detectedSystem = UnitDefaults.detectDefaultSystem()
                prefs[Keys.SYSTEM] = detectedSystem.name
                
                // Also seed weight format to match
                if (!prefs.contains(Keys.WEIGHT_FMT)) {
                    // Weight format is derived from the detected system so a fresh install gets a
                    // matching pair.
                    val weightFmt = UnitDefaults.defaultWeightFormat(detectedSystem)
                    prefs[Keys.WEIGHT_FMT] = weightFmt.name
                }
                
                // Seed inch resolution
                if (!prefs.contains(Keys.INCH_RES)) {
                    val inchRes = UnitDefaults.defaultInchResolution()
                    prefs[Keys.INCH_RES] = inchRes.name
                }
            } else {
                // System already set - only seed other fields if missing
                if (!prefs.contains(Keys.WEIGHT_FMT)) {
                    val system = try {
                        // The key is known to be present here, so the !! cannot fail; an
                        // unparseable name still derives the weight format from METRIC.
                        UnitSystem.valueOf(prefs[Keys.SYSTEM]!!)
                    } catch (e: Throwable) {
                        UnitSystem.METRIC
                    }
                    prefs[Keys.WEIGHT_FMT] = UnitDefaults.defaultWeightFormat(system).name
                }
                
                if (!prefs.contains(Keys.INCH_RES)) {
                    prefs[Keys.INCH_RES] = UnitDefaults.defaultInchResolution().name
                }
            }
        }
    }
    
    /**
     * Update unit system preference.
     */
    suspend fun setSystem(system: UnitSystem) {
        dataStore.edit { prefs ->
            prefs[Keys.SYSTEM] = system.name
        }
    }
    
    /**
     * Update inch resolution preference.
     */
    suspend fun setInchResolution(res: InchResolution) {
        dataStore.edit { prefs ->
            prefs[Keys.INCH_RES] = res.name
        }
    }
    
    /**
     * Update weight format preference.
     */
    suspend fun setWeightFormat(fmt: WeightFormat) {
        dataStore.edit { prefs ->
            prefs[Keys.WEIGHT_FMT] = fmt.name
        }
    }
}
