package no.melbetra.app.ui.scan.ar.rawdepth

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The value rounded half up to the given number of decimals, e.g. round(12.345, 2) = 12.35.
 */
fun round(value: Double, places: Int): Double =
    BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toDouble()
