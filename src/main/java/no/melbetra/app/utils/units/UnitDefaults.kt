package no.melbetra.app.utils.units

import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Build
import java.util.Locale

object UnitDefaults {
    /** Picks the unit system from the device locale. Falls back to metric elsewhere. */
    fun detectDefaultSystem(): UnitSystem {
        // From P the measurement system comes from ICU locale data. Older releases decide by
        // country code instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val us = LocaleData.getMeasurementSystem(ULocale.getDefault())
            if (us == LocaleData.MeasurementSystem.US) UnitSystem.IMPERIAL else UnitSystem.METRIC
        } else {
            // Legacy fallback by region: imperial-default in US/LR/MM
            when (Locale.getDefault().country.uppercase(Locale.ROOT)) {
                "US", "LR", "MM" -> UnitSystem.IMPERIAL
                else -> UnitSystem.METRIC
            }
        }
    }

    /**
     * Imperial defaults to decimal pounds. Every other system defaults to plain grams.
     */
    fun defaultWeightFormat(system: UnitSystem): WeightFormat =
        if (system == UnitSystem.IMPERIAL) WeightFormat.LB_DECIMAL else WeightFormat.G

    fun defaultInchResolution(): InchResolution = InchResolution.DECIMAL_0_1
}
