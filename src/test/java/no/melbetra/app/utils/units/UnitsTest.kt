/*
 * Checks the length and weight conversions in Units, with their rounding and round trips.
 */
package no.melbetra.app.utils.units

import org.junit.Assert.assertEquals
import org.junit.Test

class UnitsTest {

    @Test
    fun lengthRoundsToTheStepBeforeSplittingFeetAndInches() {
        // 100 cm is 39.37 in, or 3 ft 3.37 in, so the expected 3.25 means inches are rounded to a
        // quarter-inch step.
        val (feet, inches) = Units.cmToFeetInches(100.0)
        assertEquals(3, feet)
        assertEquals(3.25, inches, 1e-9)
        // 30.48 cm is exactly one foot: the remainder never shows as 12 inches
        assertEquals(1 to 0.0, Units.cmToFeetInches(30.47))
        assertEquals(100.0, Units.feetInchesToCm(3, 3.3700787), 1e-4)
    }

    @Test
    fun weightSplitsPoundsAndOuncesAndAgreesWithDecimalPounds() {
        val (lb, oz) = Units.gToLbOz(1000.0)
        assertEquals(2, lb)
        assertEquals(3.27, oz, 0.01)
        // Going back from 2 lb 3.27 oz lands on 1000 g within 1e-9, so gToLbOz does not round the
        // ounces.
        assertEquals(1000.0, Units.lbOzToG(lb, oz), 1e-9)
        assertEquals(Units.lbOzToG(1, 0.0), Units.lbDecimalToG(1.0), 1e-9)
        assertEquals(2.5, Units.gToKg(2500.0), 1e-9)
    }
}
