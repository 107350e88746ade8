package no.melbetra.app.utils.units

import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Utils class for conversion between units
 * lb_oz: pair <lb: Int, oz: Double>
 * ft_in: pair <ft: Int, in: Double>
 * */
object Units {
    // Constants for conversion
    private const val G_PER_LB = 453.59237
    /**
     * Equals G_PER_LB / 16, so the pound-and-ounce and decimal-pound conversions agree.
     */
    private const val G_PER_OZ = 28.349523125
    private const val G_PER_KG = 1000.0

    // ------------------
    // Length
    // ------------------

    /** cm → inches */
    fun cmToInches(cm: Double) = cm / 2.54

    /** inches → cm */
    fun inchesToCm(inches: Double) = inches * 2.54

    /**
     * Convert cm to feet/inches with rounding to nearest step (default 0.25in)
     * Returns Pair(feet, inches)
     */
    fun cmToFeetInches(cm: Double, stepInches: Double = 0.25): Pair<Int, Double> {
        val inches = cmToInches(cm)
        // Rounding happens before splitting, so the remainder stays below 12 and never shows as 12
        // inches. Example: 100 cm = 39.37 in, which rounds to 39.25 in, giving 3 ft 3.25 in.
        val roundedInches = (inches / stepInches).roundToInt() * stepInches
        val feet = floor(roundedInches / 12).toInt()
        val inRem = roundedInches - (feet * 12)
        return feet to inRem
    }

    fun feetInchesToCm(feet: Int, inches: Double): Double = inchesToCm(feet * 12 + inches)

    // ------------------
    // Weight (grams ↔ others)
    // ------------------

    /** grams → kg */
    fun gToKg(g: Double) = g / G_PER_KG
    fun kgToG(kg: Double) = kg * G_PER_KG

    /** grams → pounds + ounces (decimal) */
    fun gToLbOz(g: Double): Pair<Int, Double> {
        val totalOz = g / G_PER_OZ
        // Floor keeps the ounces in [0, 16). Example: 1000 g = 35.27 oz, giving 2 lb 3.27 oz.
        val lb = floor(totalOz / 16).toInt()
        val oz = totalOz - (lb * 16.0)
        return lb to oz
    }

    fun lbOzToG(lb: Int, oz: Double): Double = (lb * 16.0 + oz) * G_PER_OZ

    /** grams → pounds (decimal) */
    fun gToLbDecimal(g: Double) = g / G_PER_LB
    fun lbDecimalToG(lb: Double) = lb * G_PER_LB
}
