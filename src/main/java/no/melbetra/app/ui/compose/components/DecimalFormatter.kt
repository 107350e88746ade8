/*
 * Cleans a numeric input string down to digits plus at most one decimal separator, taken from the
 * given locale symbols.
 */
package no.melbetra.app.ui.compose.components

import android.icu.text.DecimalFormatSymbols

class DecimalFormatter(symbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance()) {
    private val decimalSeparator = symbols.decimalSeparator

    fun cleanup(input: String): String {
        return when {
            // A lone non-digit character becomes empty.
            input.matches(Regex("\\D")) -> ""
            input.matches(Regex("0+")) -> "0"
            else -> {
                val stringBuilder = StringBuilder()
                var separatorAdded = false
                for (i in input.indices) {
                    val char = input[i]
                    when {
                        char.isDigit() -> stringBuilder.append(char)
                        // A separator is kept only once and only after a digit. With ',' as the
                        // separator, ",5" gives "5" and "1,2,3" gives "1,23".
                        char == decimalSeparator && !separatorAdded && stringBuilder.isNotEmpty() -> {
                            stringBuilder.append(char)
                            separatorAdded = true
                        }
                    }
                }
                stringBuilder.toString()
            }
        }
    }

}
