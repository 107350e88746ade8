@file:JvmName("TypeConvertersKt")

package no.melbetra.app.utils

import android.icu.text.DecimalFormat

fun stringIntToDouble(doubleString: String): Double {
    // The separator and zero digit come from the default locale, which is the same locale the
    // "#.#" pattern below parses with.
    val localeCharMap = DecimalFormat().decimalFormatSymbols

    val decimalSeparator = localeCharMap.decimalSeparator

    val digitPadding = localeCharMap.zeroDigit // used to pad missing digits

    // everything but the last digit is the integer part (e.g. 557 ==> 55.7)
    // replace an empty string with "0"
    var intPart = doubleString.dropLast(1).ifEmpty {
        digitPadding.toString()
    }
    // the last digit is the fractional part, padded with a zero if missing
    var floatPart = doubleString.takeLast(1)
    // Only an empty input reaches this branch. It becomes one zero digit, so "" gives "0" +
    // separator + "0" and parses as 0.0.
    if (floatPart.length != 1) {
        floatPart = digitPadding.toString().repeat(1 - floatPart.length) + floatPart
    }

    // combine the intPart and floatPart and then try to convert to double
    return "$intPart$decimalSeparator$floatPart"
        .let {
            val decimalFormat = DecimalFormat("#.#") // # means optional place, . is separator
            decimalFormat.parse(it)
        }?.toDouble() ?: 0.0  // this shouldn't happen but if it does then return 0.0
}
