/*
 * Inch display rounding steps; stepInches is the increment lengths snap to.
 */
package no.melbetra.app.utils.units

enum class InchResolution(val stepInches: Double) {
    DECIMAL_0_1(0.1),
    QUARTER(0.25),
    HALF(0.5),
    WHOLE(1.0)
}
