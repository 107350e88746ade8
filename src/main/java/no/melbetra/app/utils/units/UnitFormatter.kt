/*
 * Turns stored centimetres and grams into localized display strings for the chosen unit system,
 * and uses the app's string resources to join each number with its unit label. formatLength and
 * formatWeight branch on UnitPrefs.system and then on the weight format or inch resolution,
 * converting through Units before formatting. Numbers pass through the private format helpers,
 * which build a NumberFormat for the given locale on each call. Imperial inches go through
 * roundToStep and a glyph lookup, so quarter and half steps render as fraction characters instead
 * of decimals.
 */
package no.melbetra.app.utils.units

import android.app.Application
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt
import no.melbetra.app.R

/**
 * Formatting that respects:
 *  - Length inches: .1" default (configurable at 1/4, 1/2, 1.0)
 *  - Negative weights are clamped to 0 and never display negative
 *  - Imperial fractions that round up to a whole inch carry into the whole inches
 *  - Locale-aware number formatting
 */
class UnitFormatter @Inject constructor(
    private val app: Application
) {

    /* -------------------------------- Length -------------------------------- */

    fun formatLength(cm: Double, prefs: UnitPrefs, locale: Locale = Locale.getDefault()): String {
        return when (prefs.system) {
            UnitSystem.METRIC -> {
                // Allows up to one fraction digit and forces none, so 12.0 cm shows as 12 and
                // 12.34 cm as 12.3, with separators per locale.
                val value = format(locale, 1, cm)
                app.getString(R.string.value_with_unit, value, app.getString(R.string.unit_cm))
            }
            UnitSystem.IMPERIAL -> {
                val totalInches = Units.cmToInches(cm)
                // The inch number is built here without resources; only the unit label and the
                // joining pattern come from strings.
                val pretty = formatInchesPretty(totalInches, prefs.inchResolution, locale)
                app.getString(R.string.value_with_unit, pretty, app.getString(R.string.unit_in))
            }
        }
    }

    /* -------------------------------- Weight -------------------------------- */

    fun formatWeight(grams: Double, prefs: UnitPrefs, locale: Locale = Locale.getDefault()): String {
        // Clamping happens before any branch, so every format below sees a weight of zero or more.
        val safe = grams.coerceAtLeast(0.0) // clamp bad catches
        return when (prefs.system) {
            UnitSystem.METRIC -> when (prefs.weightFormat) {
                WeightFormat.G ->
                    app.getString(R.string.value_with_unit, format(locale, 0, safe), app.getString(R.string.unit_g))
                // Kilograms show zero to three fraction digits, so trailing zeros are dropped
                // rather than padded.
                WeightFormat.KG ->
                    app.getString(R.string.value_with_unit, format(locale, 0, 3, Units.gToKg(safe)), app.getString(R.string.unit_kg))
                // Below 1000 g the value stays in whole grams; from exactly 1000 g it switches to
                // kilograms.
                WeightFormat.AUTO_METRIC -> if (safe < 1000.0) {
                    app.getString(R.string.value_with_unit, format(locale, 0, safe), app.getString(R.string.unit_g))
                } else {
                    app.getString(R.string.value_with_unit, format(locale, 0, 3, Units.gToKg(safe)), app.getString(R.string.unit_kg))
                }
                // If someone left imperial keys set while system=metric, behave sensibly:
                WeightFormat.LB_OZ, WeightFormat.LB_DECIMAL ->
                    if (safe < 1000.0)
                        app.getString(R.string.value_with_unit, format(locale, 0, safe), app.getString(R.string.unit_g))
                    else
                        app.getString(R.string.value_with_unit, format(locale, 0, 3, Units.gToKg(safe)), app.getString(R.string.unit_kg))
            }
            UnitSystem.IMPERIAL -> when (prefs.weightFormat) {
                WeightFormat.LB_OZ -> {
                    // gToLbOz yields whole pounds as an Int plus the remaining ounces, which are
                    // then snapped to tenths.
                    val (lb, oz) = Units.gToLbOz(safe)
                    var lbFixed = lb
                    var ozFixed = roundToStep(oz, 0.1) // compute with 0.1 oz in mind

                    // Carry if oz rounds up to 16.0 (or more)
                    if (ozFixed >= 16.0) {
                        // Worked case: 2 lb 15.97 oz rounds to 16.0 oz, so carry is 1, giving 3 lb
                        // 0 oz, which the branch below shows as whole pounds.
                        val carry = (ozFixed / 16.0).toInt()
                        lbFixed += carry
                        ozFixed %= 16.0
                    }
                    when {
                        // Under one pound only ounces are shown, keeping up to one decimal, for
                        // example 7.5 oz.
                        lbFixed == 0 -> app.getString(
                            R.string.value_with_unit,
                            format(locale, 1, ozFixed),
                            app.getString(R.string.unit_oz)
                        )
                        // Whole pounds with no ounce remainder omit the ounce part and show no
                        // fraction digits.
                        ozFixed == 0.0 -> app.getString(
                            R.string.value_with_unit,
                            format(locale, 0, 0, lbFixed.toDouble()),
                            app.getString(R.string.unit_lb)
                        )
                        else -> app.getString(
                            R.string.weight_lb_oz,
                            lbFixed, app.getString(R.string.unit_lb),
                            format(locale, 1, ozFixed), app.getString(R.string.unit_oz)
                        )
                    }
                }
                WeightFormat.LB_DECIMAL -> {
                    // Decimal pounds allow at most one fraction digit.
                    val lbDec = Units.gToLbDecimal(safe)
                    app.getString(R.string.value_with_unit,
                        format(locale, 1, lbDec), app.getString(R.string.unit_lb))
                }
                // If someone left metric keys set while system=imperial, fall back:
                WeightFormat.G, WeightFormat.KG, WeightFormat.AUTO_METRIC -> {
                    // format as lb/oz
                    val (lb, oz) = Units.gToLbOz(safe)
                    // Repeats the LB_OZ carry and display rules, so the metric weight formats
                    // still render as pounds and ounces.
                    var lbFixed = lb
                    var ozFixed = roundToStep(oz, 0.1)
                    if (ozFixed >= 16.0) {
                        val carry = (ozFixed / 16.0).toInt()
                        lbFixed += carry
                        ozFixed %= 16.0
                    }
                    if (lbFixed == 0) {
                        app.getString(R.string.value_with_unit, format(locale, 1, ozFixed), app.getString(R.string.unit_oz))
                    } else {
                        if (ozFixed == 0.0) {
                            app.getString(
                                R.string.value_with_unit,
                                format(locale, 0, 0, lbFixed.toDouble()),
                                app.getString(R.string.unit_lb)
                            )
                        } else {
                            app.getString(
                                R.string.weight_lb_oz,
                                lbFixed, app.getString(R.string.unit_lb),
                                format(locale, 1, ozFixed), app.getString(R.string.unit_oz)
                            )
                        }
                    }
                }
            }
        }
    }

    /* ------------------------------ Internals ------------------------------- */

    private fun roundToStep(value: Double, step: Double): Double {
        // Rounds to the nearest multiple of step. For 3.3 in at a quarter step, 13.2 rounds to 13
        // and the result is 3.25.
        return (value / step).roundToInt() * step
    }

    /**
     * Sets only the maximum, so integral values lose their fraction digits entirely.
     */
    private fun format(locale: Locale, fractionDigits: Int, value: Double): String =
        format(locale, minFractionDigits = 0, maxFractionDigits = fractionDigits, value = value)

    private fun format(locale: Locale, minFractionDigits: Int, maxFractionDigits: Int, value: Double): String {
        // The locale decides the grouping and the decimal separator.
        val nf = NumberFormat.getNumberInstance(locale).apply {
            minimumFractionDigits = minFractionDigits
            maximumFractionDigits = maxFractionDigits
        }
        return nf.format(value)
    }

    private fun fractionGlyphForInches(frac: Double, res: InchResolution): String {
        // Returns a glyph or special marker "CARRY" when rounding reaches a whole inch.
        return when (res) {
            // DECIMAL_0_1 already returns early in formatInchesPretty, and WHOLE needs only the
            // integer part, so neither uses a glyph.
            InchResolution.DECIMAL_0_1 -> ""
            InchResolution.WHOLE -> ""
            InchResolution.HALF -> when {
                frac.closeTo(0.0) -> ""
                frac.closeTo(0.5) -> "\u00bd"
                // Inches are already rounded to the step, so a frac near 1.0 arises only when
                // floating error leaves a value such as 2.9999999 just below an integer; CARRY
                // then lifts it to 3.
                frac.closeTo(1.0) -> "CARRY"
                else -> ""
            }
            InchResolution.QUARTER -> when {
                frac.closeTo(0.0) -> ""
                frac.closeTo(0.25) -> "\u00bc"
                frac.closeTo(0.5) -> "\u00bd"
                frac.closeTo(0.75) -> "\u00be"
                frac.closeTo(1.0) -> "CARRY"
                else -> ""
            }
        }
    }

    /**
     * The 1e-6 tolerance absorbs floating error from roundToStep, so multiples of 0.25 still match
     * the targets.
     */
    private fun Double.closeTo(target: Double): Boolean = abs(this - target) < 1e-6

    private fun formatInchesPretty(inchesRaw: Double, res: InchResolution, locale: Locale): String {
        val inches = roundToStep(inchesRaw, res.stepInches)
        if (res == InchResolution.DECIMAL_0_1) {
            // Forces exactly one fraction digit, so 3 in shows as 3.0, while the other resolutions
            // print integers without decimals.
            return format(locale, 1, 1, inches)
        }

        // Quarter example: 5.3 in rounds to 5.25, so whole is 5 and frac is 0.25, giving 5
        // followed by the quarter glyph.
        var wholeInches = floor(inches).toInt()
        val frac = inches - wholeInches
        val glyph = fractionGlyphForInches(frac, res)

        if (glyph == "CARRY") {
            wholeInches += 1
            // The carried value is returned bare, with no glyph and no locale formatting.
            return "$wholeInches"
        }

        val sb = StringBuilder()
        if (wholeInches > 0) sb.append("$wholeInches")
        if (glyph.isNotEmpty()) sb.append(glyph)
        // A zero whole part is left out when a glyph follows, so 0.25 in prints as the glyph
        // alone; with neither a whole part nor a glyph, 0 is written instead of an empty string.
        if (wholeInches == 0 && glyph.isEmpty()) sb.append("0")

        return sb.toString()
    }
}
