package no.melbetra.app.utils.units

/**
 * Data class representing user's unit preferences.
 */
data class UnitPrefs(
    val system: UnitSystem = UnitSystem.METRIC,
    val inchResolution: InchResolution = InchResolution.QUARTER,
    val weightFormat: WeightFormat = WeightFormat.AUTO_METRIC
)
