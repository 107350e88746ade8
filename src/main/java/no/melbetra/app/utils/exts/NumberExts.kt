package no.melbetra.app.utils.exts

import android.content.res.Resources
import android.util.TypedValue

import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.floor

/**
 * Convert a number to string with one digit
 */
fun Number?.toOneDigit(): String {
    val df = DecimalFormat("#.#")
    // CEILING rounds toward positive infinity: 1.21 gives "1.3" and -1.29 gives "-1.2".
    df.roundingMode = RoundingMode.CEILING
    return if (this == null) "" else df.format(this.toDouble())
}

fun Double?.formatCoordinates(decimals: Int = 1): String {
    return this?.formatNumberSuffix("°", decimals, spaceBetween = "", replace = "," to ".") ?: ""
}

fun Double?.formatNumberSuffix(
    suffix: String = "",
    decimals: Int = 1,
    spaceBetween: String = " ",
    replace: Pair<String, String> = "," to ","
) = formatNumberSuffix(
    suffix to suffix,
    decimals = decimals,
    spaceBetween = spaceBetween,
    replace = replace
)


fun Double?.formatNumberSuffix(
    suffix: Pair<String, String> = "" to "",
    limit: Int = Int.MAX_VALUE,
    divideBy: Int = limit,
    decimals: Int = 1,
    spaceBetween: String = " ",
    replace: Pair<String, String> = "," to ","
): String {
    return try {
        if (this == null) {
            ""
        } else if (this < limit) {
            // Whole values drop their decimals, so 5.0 prints "5". Otherwise 5.25 with one decimal
            // prints "5.3".
            val spec = if (this.isWhole())
                "%." + 0 + "f$spaceBetween${suffix.first.replace("%", "%%")}"
            else "%." + decimals + "f$spaceBetween${suffix.first.replace("%", "%%")}"
            // The pair swaps the locale's decimal separator, e.g. "," to "." for coordinates. Trim
            // removes the trailing space left by an empty suffix.
            String.format(spec, this).replace(replace.first, replace.second).trim()
        } else {
            // At or above limit the value is divided and the second suffix is used. With limit
            // 1000 and "m" to "km", 1500.0 gives "1.5 km".
            val number: Double = this / divideBy
            val spec = if (number.isWhole()) {
                "%." + 0 + "f$spaceBetween${suffix.second.replace("%", "%%")}"
            } else {
                "%." + decimals + "f$spaceBetween${suffix.second.replace("%", "%%")}"
            }
            String.format(spec, number).replace(replace.first, replace.second).trim()
        }
    } catch (e: Exception) {
        // If formatting throws, the number is rounded and the suffix is left out.
        this?.roundDecimal(decimals)?.replace(replace.first, replace.second)?.trim() ?: ""
    }
}

fun Double.degreesToCompassDirection(): String {
    val directions = arrayOf(
        "N",
        "NNE",
        "NE",
        "ENE",
        "E",
        "ESE",
        "SE",
        "SSE",
        "S",
        "SSW",
        "SW",
        "WSW",
        "W",
        "WNW",
        "NW",
        "NNW"
    )
    // Folds any angle, negative included, into [0, 360). Adding 11.25 centres each 22.5° sector on
    // its label, e.g. 350 → 16.5 → 16 % 16 = 0 → "N", and 100 → 4.94 → "E".
    val index = (((this % 360 + 360) % 360 + 11.25) / 22.5).toInt() % 16
    return directions[index]
}

fun Double?.roundDecimal(digit: Int) = String.format("%." + digit + "f", this)
fun Float?.roundDecimal(digit: Int) = String.format("%." + digit + "f", this)


fun Double.roundDownToMultipleOf(base: Double): Double {
    // floor rounds toward negative infinity: 7.5 with base 2 gives 6.0, and -1.0 gives -2.0.
    return base * floor((this / base))
}

fun Float.roundDownToMultipleOf(base: Double): Double {
    return base * floor((this / base))
}

fun Double.isWhole(): Boolean {
    return abs(this) % 1 < 1e-10
}

fun Float.isWhole(): Boolean {
    return abs(this) % 1 < 1e-10
}

/**
 * Converts dip (density-independent pixel) to float.
 *
 * This extension function takes a float value representing dip and converts it to
 * a dimension of device-specific pixels based on the current display metrics.
 *
 * @param resources The Resources instance used to obtain display metrics for conversion.
 * @return The float value in device-specific pixels corresponding to the input dip.
 */
fun Float?.toDipFloat(resources: Resources): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this ?: 0f,
    resources.displayMetrics
)

/**
 * Convert an Int to their scaled string. Extension to scale down to Thousands (K) and Millions (M).
 * Example includes: 23_265 to 23K. Rounds down to closest value - adding any more prevision is a hassle
 * @return A scaled [Int] to a suitable portrayed string
 */
fun Int.toScaledString(): String {
    return when {
        // Integer division truncates: 1_999_999 gives "1M" and 23_265 gives "23K".
        this > 999999 -> "${this / 1000000}M"
        this > 999 -> "${this / 1000}K"
        else -> {
            toString()
        }
    }
}
