/*
 * Renders linked length and weight inputs for a catch and keeps them consistent through a
 * per-species power law, weight = a · length^b, with slim, medium and thick factor pairs. The
 * public composable holds the typed text for each field plus canonical values lastCm and lastG,
 * which survive unit changes. Three LaunchedEffects seed the fields once, reformat them when unit
 * preferences change and recompute when the factors change. Edits flow outward through
 * onUpdateLength and onUpdateWeight, rounded to one decimal and paired with the selected factor's
 * name. A second overload reads preferences from a StateFlow and delegates, and the private
 * helpers below do the parsing, formatting, inch snapping and power-law maths.
 */
package no.melbetra.app.ui.scan.components

import android.icu.math.BigDecimal
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow
import no.melbetra.app.R
import no.melbetra.app.data.models.Species
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.theming.ui.Gray500
import no.melbetra.app.ui.compose.components.InputField
import no.melbetra.app.utils.units.InchResolution
import no.melbetra.app.utils.units.UnitPrefs
import no.melbetra.app.utils.units.UnitSystem
import no.melbetra.app.utils.units.Units
import no.melbetra.app.utils.units.WeightFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Values going in and out are centimetres and grams, and the text fields show them in the units
 * chosen by prefs. The length and weight arguments are read at first composition, by the effects
 * and as fallbacks; the remembered state below has no keys, so it ignores later changes to them.
 */
@Composable
fun WeightLengthInput(
    modifier: Modifier = Modifier,
    length: Double,
    weight: Double = 0.0,
    factors: Species.Properties.Factors = Species.Properties.Factors(),
    enabled: Boolean = true,
    showFactors: Boolean = true,
    prefs: UnitPrefs,
    onUpdateLength: (length: Double, selectedfactor: String) -> Unit = { _, _ -> },
    onUpdateWeight: (weight: Double, selectedfactor: String) -> Unit = { _, _ -> },
    openUnitsScreen: () -> Unit = {},
    onFocused: (Boolean) -> Unit = {},
) {
    // Raw text of each field, exactly as typed or last formatted. lbTxt and ozTxt are used only in
    // lb/oz mode and weightString in every other mode, and formatting clears the set that is not
    // in use.
    var lengthString by remember { mutableStateOf("") }
    var weightString by remember { mutableStateOf("") }
    var lbTxt by remember { mutableStateOf("") }
    var ozTxt by remember { mutableStateOf("") }
    var isFocused by remember { mutableStateOf(false) }
    var lengthFocused by remember { mutableStateOf(true) }

    val factorsList = listOf(
        "slim" to factors.slim,
        "medium" to factors.medium,
        "thick" to factors.thick
    )

    // Index into factorsList, where 0 is slim, 1 is medium and 2 is thick. It starts at medium and
    // is changed by the initial closest-fit pick or by a factor button.
    var selectedFactorIndex by remember { mutableIntStateOf(1) }

    // Auto-selection of factors only once
    var didInitialAuto by remember { mutableStateOf(false) }
    // didInitialFactorPick is set only after the closest-fit pick has run. userPickedFactor is set
    // by a factor button and prevents that pick if it has not happened yet.
    var didInitialFactorPick by remember { mutableStateOf(false) }
    var userPickedFactor by remember { mutableStateOf(false) }

    // Canonical grams and centimetres behind the text, seeded only from positive arguments. They
    // let the units effect reformat a value without parsing text that was written in the old
    // units.
    var lastG by remember { mutableStateOf<Double?>(if (weight > 0) weight else null) }
    var lastCm by remember { mutableStateOf<Double?>(if (length > 0) length else null) }
    // The unit that metric weight text is shown and parsed in. It stays kilogram for KG; otherwise
    // it is gram until resolveMetricUnitFor sets it for each value, so AUTO_METRIC can switch
    // between gram and kilogram as the value crosses 1000 g.
    var metricWeightUnit by remember {
        mutableStateOf(
            when (prefs.weightFormat) {
                WeightFormat.KG -> MetricWeightUnit.KILOGRAM
                else -> MetricWeightUnit.GRAM
            }
        )
    }
    // Snapshot of the preferences as of the last reformat. parseWeightDisplayToGWith uses it to
    // read text that is still written in the previous units when lastG is unavailable.
    var prevSystem by remember { mutableStateOf(prefs.system) }
    var prevWeightFormat by remember { mutableStateOf(prefs.weightFormat) }
    var prevMetricWeightUnit by remember {
        mutableStateOf(
            when (prefs.weightFormat) {
                WeightFormat.KG -> MetricWeightUnit.KILOGRAM
                else -> MetricWeightUnit.GRAM
            }
        )
    }

    // For formatting purposes
    val isLbOzUi =
        (prefs.system == UnitSystem.IMPERIAL && prefs.weightFormat != WeightFormat.LB_DECIMAL)

    // Also stores the metric unit that was resolved for the given grams
    fun formatWeightDisplayFromG(g: Double): String {
        // Negative or non-finite grams give empty text.
        if (!isFiniteNonNegative(g)) return ""
        return when (prefs.system) {
            UnitSystem.METRIC -> {
                // This writes compose state as a side effect, so the suffix on the weight field
                // and later parsing follow the unit chosen here.
                metricWeightUnit = resolveMetricUnitFor(prefs, g)
                when (metricWeightUnit) {
                    // Grams are rounded half up to a whole number, so 1234.5 becomes "1235".
                    // Kilograms keep up to three fraction digits.
                    MetricWeightUnit.GRAM -> BigDecimal(g).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                    MetricWeightUnit.KILOGRAM -> formatKgUpTo3(Units.gToKg(g))
                }
            }
            UnitSystem.IMPERIAL -> {
                // Only decimal pounds has single-field text. Lb/oz mode returns empty because its
                // values live in lbTxt and ozTxt.
                when (prefs.weightFormat) {
                    WeightFormat.LB_DECIMAL -> {
                        val lb = Units.gToLbDecimal(g)
                        if (!isFiniteNonNegative(lb)) return ""
                        BigDecimal(lb).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                    }
                    else -> ""
                }
            }
        }
    }

    // Derives weight from length with the selected factor. The length comes from the parsed field
    // text, else lastCm, else the length argument. An unusable length, or a factor that yields no
    // weight, clears all weight text and reports 0.0.
    fun calculateWeightByLength() {
        val selectedFactor = factorsList[selectedFactorIndex]
        val lenCm = parseLengthDisplayToCm(prefs, lengthString) ?: lastCm ?: length
        if (!isFinitePositive(lenCm)) {
            weightString = ""
            lbTxt = ""
            ozTxt = ""
            onUpdateWeight(0.0, selectedFactor.first)
            return
        }
        // With the preview's medium factor a = 2, b = 3, a length of 10 cm gives 2 · 10³ = 2000 g,
        // shown as "2000" in grams or "2" in kilograms.
        val g = expectedWeightG(lenCm, selectedFactor.second)
        if (g != null) {
            lastG = g
            if (isLbOzUi) {
                val (lb, oz) = formatLbOzFromG(g)
                lbTxt = lb
                ozTxt = oz
            } else {
                weightString = formatWeightDisplayFromG(g)
            }
            // The callback gets grams rounded half up to one decimal, so 2000.04 is reported as
            // 2000.0, while lastG keeps the full value.
            onUpdateWeight(BigDecimal(g).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble(), selectedFactor.first)
        } else {
            weightString = ""
            lbTxt = ""
            ozTxt = ""
            onUpdateWeight(0.0, selectedFactor.first)
        }
    }

    // The inverse of calculateWeightByLength: it solves length from the weight text and the
    // selected factor, then updates lastG, lastCm and the length text. When no length can be
    // derived, it empties the length field and reports 0.0.
    fun calculateLengthByWeight() {
        val selectedFactor = factorsList[selectedFactorIndex]
        // In lb/oz mode, empty or unparsable fields count as zero, so g is never null there. In
        // other modes, unparsable text falls back to the weight argument.
        val g: Double =
            if (isLbOzUi) {
                parseLbOzToG(lbTxt, ozTxt)
            } else {
                parseWeightDisplayToG(prefs, metricWeightUnit, weightString) ?: weight
            }
        // With a = 2, b = 3 and 2 g, the length is (2 / 2)^(1/3) = 1 cm. Zero grams gives null and
        // clears the length.
        val lenCm = expectedLengthCm(g, selectedFactor.second)
        if (lenCm != null) {
            lastG = g
            lastCm = lenCm
            lengthString = formatLengthDisplay(prefs, lenCm)
            onUpdateLength(BigDecimal(lenCm).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble(), selectedFactor.first)
        } else {
            lengthString = ""
            onUpdateLength(0.0, selectedFactor.first)
        }
    }

    // Initialize and manage effects
    LaunchedEffect(Unit) {
        // Only a positive length is shown, but a zero weight passes the non-negative check, so a
        // weight of 0.0 is formatted into the fields rather than left blank.
        if (isFinitePositive(length)) {
            lastCm = length
            lengthString = formatLengthDisplay(prefs, length)
        }
        if (isFiniteNonNegative(weight)) {
            lastG = weight
            if (isLbOzUi) {
                val (lb, oz) = formatLbOzFromG(weight)
                lbTxt = lb
                ozTxt = oz
                weightString = ""
            } else {
                metricWeightUnit = resolveMetricUnitFor(prefs, weight)
                weightString = formatWeightDisplayFromG(weight)
                lbTxt = ""
                ozTxt = ""
            }
        }

        // Initial selection of factor, only once => if has both length and weight
        if (!didInitialFactorPick && !userPickedFactor) {
            // When both values are known, this chooses the factor whose curve fits them best; the
            // preview's 10 cm and 2 g select slim, index 0.
            if (length > 0 && weight > 0) {
                selectedFactorIndex = findClosestFactorIndex(length, weight, factors)
                didInitialFactorPick = true
            }
        }
        // When exactly one value is positive, the other is derived from it with the current
        // factor; when both or neither are positive, nothing is computed.
        if (!didInitialAuto) {
            if (length > 0 && weight <= 0) {
                calculateWeightByLength()
            } else if (weight > 0 && length <= 0) {
                calculateLengthByWeight()
            }
            didInitialAuto = true
        }
    }

    // Re-render on units change
    LaunchedEffect(prefs.system, prefs.weightFormat, prefs.inchResolution) {
        // This effect is keyed on the three unit preferences, so it also runs on first
        // composition. It is skipped while any field has focus, so typed text is not replaced, and
        // in that case the prev snapshot is not updated either.
        if (!isFocused) {
            val displayLengthCm = lastCm
            if (displayLengthCm != null) {
                if (isFinitePositive(displayLengthCm)) {
                    lengthString = formatLengthDisplay(prefs, displayLengthCm)
                }
            } else if (isFinitePositive(length)) {
                lastCm = length
                lengthString = formatLengthDisplay(prefs, length)
            }

            // Attempt to recover existing weight if lastG is cleared.
            val existingWeightG = lastG ?: if (weight > 0.0) weight else null
            // Prefers the canonical grams, then a positive weight argument. Only as a last resort
            // does it re-parse the current text with the previous units, because the text was
            // formatted under those units.
            val gForDisplay = existingWeightG ?: parseWeightDisplayToGWith(
                prevSystem, prevWeightFormat, prevMetricWeightUnit,
                weightString, lbTxt, ozTxt
            )

            // Safe formatting
            if (gForDisplay != null && gForDisplay > 0.0) {
                // Only a positive weight is reformatted; a zero or unparsable weight leaves the
                // text and lastG unchanged.
                lastG = gForDisplay
                if (isLbOzUi) {
                    val (lb, oz) = formatLbOzFromG(gForDisplay)
                    lbTxt = lb
                    ozTxt = oz
                    weightString = ""
                } else {
                    metricWeightUnit = resolveMetricUnitFor(prefs, gForDisplay)
                    weightString = formatWeightDisplayFromG(gForDisplay)
                    lbTxt = ""
                    ozTxt = ""
                }
            }

            // Update previous prefs snapshot
            prevSystem = prefs.system
            // The snapshot is taken after metricWeightUnit has been resolved for the new
            // preferences, so the next unit change reads the text in the unit it was last shown
            // in.
            prevWeightFormat = prefs.weightFormat
            prevMetricWeightUnit = metricWeightUnit
        }
    }

    // Only recalculate when factors change
    var appliedFactors by remember { mutableStateOf(factors) }
    // appliedFactors starts equal to the initial factors, so the first run returns at once. Only a
    // later factors value that differs by == triggers a recalculation.
    LaunchedEffect(factors) {
        if (factors == appliedFactors) return@LaunchedEffect
        appliedFactors = factors
        val lenCmFromText = parseLengthDisplayToCm(prefs, lengthString)
        val hasLength = (lenCmFromText != null && isFinitePositive(lenCmFromText)) ||
                isFinitePositive(lastCm)

        val hasWeight = isFinitePositive(lastG) ||
                (isLbOzUi && (lbTxt.isNotEmpty() || ozTxt.isNotEmpty())) ||
                (!isLbOzUi && weightString.isNotEmpty())

        // Length wins whenever it is known: weight is recomputed from it. Length is derived from
        // weight only when no length is present, and if neither is present nothing changes.
        if (hasLength) {
            // derive weight from length + factors
            calculateWeightByLength()
        } else if (hasWeight && !hasLength) {
            // derive length from weight + factors
            calculateLengthByWeight()
        }
    }

    // Main UI
    MelbetraTheme(false) {
        Surface {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // LENGTH FIELD
                InputField(
                    value = lengthString,
                    modifier = Modifier.fillMaxWidth(),
                    icon = R.drawable.ic_24_ruler,
                    unit = if (prefs.system == UnitSystem.METRIC) R.string.unit_cm else R.string.unit_in,
                    hint = R.string.length,
                    enabled = enabled,
                    leadingIconModifier = Modifier.rotate(-30f),
                    onDone = {
                        // Recalculate the dependent weight for the selected factor
                        val lenCmFromText = parseLengthDisplayToCm(prefs, lengthString)
                        val noWeight =
                            if (isLbOzUi) (lbTxt.isEmpty() && ozTxt.isEmpty()) else weightString.isEmpty()
                        if ((lenCmFromText != null && isFinitePositive(lenCmFromText)) ||
                            isFinitePositive(lastCm) || noWeight
                        ) {
                            // The weight is left alone only when the length text is not a positive
                            // number, lastCm is not positive and some weight text exists.
                            // Otherwise the weight is recomputed, falling back to lastCm or the
                            // length argument.
                            calculateWeightByLength()
                        }
                    },
                    onValueChange = { text ->
                        lengthString = text
                        val lenCmFromText = parseLengthDisplayToCm(prefs, text)
                        val selectedFactor = factorsList[selectedFactorIndex].first
                        if (lenCmFromText != null) {
                            // Each parseable positive entry updates lastCm and is reported. Text
                            // that does not parse reports 0.0 but keeps the previous lastCm, which
                            // later fallbacks then use.
                            lastCm = lenCmFromText
                            onUpdateLength(
                                BigDecimal(lenCmFromText).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble(),
                                selectedFactor
                            )
                        } else {
                            onUpdateLength(0.0, selectedFactor)
                        }
                    },
                    onFocus = { focused ->
                        lengthFocused = focused
                        if (!isFocused && focused) {
                            // isFocused is shared by all weight and length fields and gates the
                            // units effect. onFocused(true) fires only when no field was marked
                            // focused, and onFocused(false) fires on every loss of focus.
                            isFocused = true
                            onFocused(true)
                        }
                        if (!focused) {
                            isFocused = false
                            onFocused(false)
                        }
                    }
                )

                Row (
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // WEIGHT FIELDS
                    if (isLbOzUi) {
                        // Lb/oz mode splits the weight into a whole-pound field and a
                        // decimal-ounce field, which are parsed together on every edit.
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // IMPERIAL - LBS / OZ
                            InputField(
                                value = lbTxt,
                                modifier = Modifier.weight(1f),
                                icon = R.drawable.ic_24_weight,
                                unit = R.string.unit_lb,
                                hint = R.string.weight,
                                enabled = enabled,
                                onDone = {
                                    if (lengthString.isEmpty()) {
                                        // On done, the length is derived from the weight only when
                                        // the length field is empty; an existing length is kept as
                                        // typed.
                                        calculateLengthByWeight()
                                    }
                                },
                                onValueChange = { text ->
                                    lbTxt = text
                                    val selectedFactor = factorsList[selectedFactorIndex].first
                                    val g = parseLbOzToG(lbTxt, ozTxt)
                                    lastG = g
                                    onUpdateWeight(
                                        BigDecimal(g).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble(),
                                        selectedFactor
                                    )
                                },
                                onFocus = { focused ->
                                    lengthFocused = !focused
                                    if (!isFocused && focused) {
                                        isFocused = true
                                        onFocused(true)
                                    }
                                    if (!focused) {
                                        isFocused = false
                                        onFocused(false)
                                    }
                                }
                            )
                            InputField(
                                value = ozTxt,
                                modifier = Modifier.weight(1f),
                                icon = 0,
                                unit = R.string.unit_oz,
                                hint = R.string.weight,
                                enabled = enabled,
                                onDone = {
                                    if (lengthString.isEmpty()) {
                                        calculateLengthByWeight()
                                    }
                                },
                                onValueChange = { text ->
                                    ozTxt = text
                                    val selectedFactor = factorsList[selectedFactorIndex].first
                                    val g = parseLbOzToG(lbTxt, ozTxt)
                                    lastG = g
                                    onUpdateWeight(
                                        BigDecimal(g).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble(),
                                        selectedFactor
                                    )
                                },
                                onFocus = { focused ->
                                    lengthFocused = !focused
                                    if (!isFocused && focused) {
                                        isFocused = true
                                        onFocused(true)
                                    }
                                    if (!focused) {
                                        isFocused = false
                                        onFocused(false)
                                    }
                                }
                            )
                        }
                        // OTHER WEIGHT UNITS
                    } else {
                        // The suffix follows metricWeightUnit, so with AUTO_METRIC it can switch
                        // between g and kg after a reformat. Imperial here can only mean decimal
                        // pounds, because lb/oz takes the other branch.
                        val suffix = when (prefs.system) {
                            UnitSystem.METRIC ->
                                if (metricWeightUnit == MetricWeightUnit.GRAM) R.string.unit_g else R.string.unit_kg

                            UnitSystem.IMPERIAL -> R.string.unit_lb
                        }
                        InputField(
                            value = weightString,
                            modifier = Modifier.weight(1f),
                            icon = R.drawable.ic_24_weight,
                            unit = suffix,
                            hint = R.string.weight,
                            enabled = enabled,
                            onDone = {
                                if (lengthString.isEmpty()) {
                                    calculateLengthByWeight()
                                }
                            },
                            onValueChange = { text ->
                                weightString = text
                                val g = parseWeightDisplayToG(prefs, metricWeightUnit, text)
                                val selectedFactor = factorsList[selectedFactorIndex].first
                                if (g != null) {
                                    // Typed text is read in the unit currently shown. An
                                    // unparsable entry reports 0.0 without clearing lastG.
                                    lastG = g
                                    onUpdateWeight(
                                        BigDecimal(g).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble(),
                                        selectedFactor
                                    )
                                } else {
                                    onUpdateWeight(0.0, selectedFactor)
                                }
                            },
                            onFocus = { focused ->
                                lengthFocused = !focused
                                if (!isFocused && focused) {
                                    isFocused = true
                                    onFocused(true)
                                }
                                if (!focused) {
                                    isFocused = false
                                    onFocused(false)
                                }
                            }
                        )
                    }

                    if (showFactors) {
                        // Recalculates with the same rule the factor buttons use: weight from a
                        // known length, otherwise length from the weight.
                        IconButton(
                            onClick = {
                                val lenCmFromText = parseLengthDisplayToCm(prefs, lengthString)
                                if ((lenCmFromText != null && isFinitePositive(lenCmFromText)) ||
                                    isFinitePositive(lastCm)
                                ) {
                                    calculateWeightByLength()
                                } else {
                                    calculateLengthByWeight()
                                }
                            },
                            modifier = Modifier
                                .padding(8.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                                .size(48.dp),
                            enabled = enabled,
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_24_calculator),
                                contentDescription = stringResource(R.string.ruler),
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    }
                }

                if (showFactors) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Box(
                            modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            IconButton(
                                onClick = { openUnitsScreen() },
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .size(48.dp)
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_48_units),
                                    contentDescription = stringResource(R.string.unit_settings),
                                    modifier = Modifier.size(24.dp),
                                    tint = Color.Unspecified,
                                )
                            }
                        }

                        // FACTOR SELECTORS (from resources)
                        factorsList.forEachIndexed { index, _ ->
                            TextButton(
                                onClick = {
                                    if (enabled) {
                                        // Marks the choice as manual so the initial closest-fit
                                        // pick cannot override it, then recalculates with the new
                                        // factor, preferring length as the source.
                                        userPickedFactor = true
                                        selectedFactorIndex = index
                                        val lenCmFromText = parseLengthDisplayToCm(prefs, lengthString)
                                        if ((lenCmFromText != null && isFinitePositive(lenCmFromText)) ||
                                            isFinitePositive(lastCm)
                                        ) {
                                            calculateWeightByLength()
                                        } else {
                                            calculateLengthByWeight()
                                        }
                                    }
                                }) {
                                Text(
                                    modifier = Modifier
                                        .border(
                                            width = 1.dp,
                                            color = if (selectedFactorIndex == index) MaterialTheme.colorScheme.primary else Gray500,
                                            shape = MaterialTheme.shapes.large
                                        )
                                        .padding(horizontal = 16.dp, vertical = 8.dp),
                                    text = when (index) {
                                        // Label order must match factorsList, which has exactly
                                        // three entries, so indices outside 0..2 do not reach this
                                        // when.
                                        0 -> stringResource(R.string.species_factors_slim)
                                        1 -> stringResource(R.string.species_factors_medium)
                                        2 -> stringResource(R.string.species_factors_thick)
                                        else -> "NaN"
                                    },
                                    color = if (selectedFactorIndex == index) MaterialTheme.colorScheme.primary else Gray500,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun WeightLengthInput(
    modifier: Modifier = Modifier,
    length: Double,
    weight: Double = 0.0,
    factors: Species.Properties.Factors = Species.Properties.Factors(),
    enabled: Boolean = true,
    showFactors: Boolean = true,
    prefsFlow: StateFlow<UnitPrefs>,
    onUpdateLength: (length: Double, selectedfactor: String) -> Unit = { _, _ -> },
    onUpdateWeight: (weight: Double, selectedfactor: String) -> Unit = { _, _ -> },
    openUnitsScreen: () -> Unit = {},
    onFocused: (Boolean) -> Unit = {},
) {
    // The first frame uses the flow's current value. Collection pauses while the lifecycle is
    // below STARTED.
    val prefs by prefsFlow.collectAsStateWithLifecycle()
    // Each new preferences value recomposes the inner composable with it, which re-keys its units
    // effect and reformats the fields.
    WeightLengthInput(
        modifier = modifier,
        length = length,
        weight = weight,
        factors = factors,
        enabled = enabled,
        showFactors = showFactors,
        prefs = prefs,
        onUpdateLength = onUpdateLength,
        onUpdateWeight = onUpdateWeight,
        openUnitsScreen = openUnitsScreen,
        onFocused = onFocused
    )
}

/**
 * Uses default UnitPrefs and a button that toggles the factor row. With the sample factors, 10 cm
 * and 2 g resolve to the slim factor.
 */
@Preview(showBackground = true)
@Composable
fun WeightLengthInputPreview() {
    var showFactors by remember { mutableStateOf(true) }
    Surface {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val factors = Species.Properties.Factors(
                slim = Species.Properties.Factors.Factor(1.0, 1.0),
                medium = Species.Properties.Factors.Factor(2.0, 3.0),
                thick = Species.Properties.Factors.Factor(3.0, 4.0)
            )

            WeightLengthInput(
                length = 10.0,
                weight = 2.0,
                factors = factors,
                showFactors = showFactors,
                prefs = UnitPrefs(),
                onUpdateLength = { _, _ -> },
                onUpdateWeight = { _, _ -> },
                onFocused = {},
            )
            TextButton(
                onClick = { showFactors = !showFactors }
            ) {
                Text(text = "Show/Hide Factors")
            }
        }
    }
}

/**
 * The metric unit the weight field is shown and typed in.
 */
private enum class MetricWeightUnit { GRAM, KILOGRAM }

// === MATH / FORMAT HELPERS ===
private fun formatLengthDisplay(prefs: UnitPrefs, cm: Double): String {
    // Metric lengths are shown with one decimal, so 34.56 cm becomes "34.6". Imperial lengths are
    // snapped to the inch step first.
    if (!isFinitePositive(cm)) return ""
    if (prefs.system == UnitSystem.METRIC) {
        return BigDecimal(cm).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
    }
    // Snapping divides by the step, so a non-positive step yields an empty field instead.
    val stepIn = prefs.inchResolution.stepInches
    if (!isFinitePositive(stepIn)) return ""
    val inches = Units.cmToInches(cm)
    if (!isFinitePositive(inches)) return ""
    val snapped = snapInches(inches, prefs.inchResolution)
    if (!isFinitePositive(snapped)) return ""
    // Fractional steps show two decimals and whole-inch steps show none. With a step of 0.25,
    // 12.37 in is 49.48 steps, which rounds to 49, giving "12.25".
    val decimals = if (stepIn < 1.0) 2 else 0
    return BigDecimal(snapped).setScale(decimals, BigDecimal.ROUND_HALF_UP).toString()
}

/**
 * Rounds to the nearest multiple of the step. Ties go up, because roundToInt rounds half toward
 * positive infinity.
 */
private fun snapInches(value: Double, resolution: InchResolution): Double {
    val res = resolution.stepInches
    return (value / res).roundToInt() * res
}

// === HELPERS: SAFETY / LIMITS ===
private fun isFinitePositive(value: Double?): Boolean =
    value != null && value.isFinite() && value > 0.0

/**
 * Like isFinitePositive, but admits zero. Both checks accept null, so nullable state such as lastG
 * can be passed in directly.
 */
private fun isFiniteNonNegative(value: Double?): Boolean =
    value != null && value.isFinite() && value >= 0.0

/**
 * Uses the default locale, so the decimal separator may be a comma; the parsers turn commas into
 * dots when reading it back. Trailing zeros are dropped, so in a locale with a dot separator 1.25
 * kg shows as "1.25" and 2.0 kg as "2".
 */
private fun formatKgUpTo3(kg: Double): String {
    val nf = NumberFormat.getNumberInstance(Locale.getDefault())
    nf.minimumFractionDigits = 0
    nf.maximumFractionDigits = 3
    return nf.format(kg)
}

/**
 * KG and G fix the unit. AUTO_METRIC switches at 1000 g, so 999 g stays in grams and 1000 g is
 * shown in kilograms. Any other format falls back to grams.
 */
private fun resolveMetricUnitFor(prefs: UnitPrefs, g: Double): MetricWeightUnit =
    when (prefs.weightFormat) {
        WeightFormat.KG -> MetricWeightUnit.KILOGRAM
        WeightFormat.G -> MetricWeightUnit.GRAM
        WeightFormat.AUTO_METRIC -> if (g < 1000.0) MetricWeightUnit.GRAM else MetricWeightUnit.KILOGRAM
        else -> MetricWeightUnit.GRAM
    }

/**
 * Returns null for empty, unparsable, zero or negative text. Imperial input is snapped to the inch
 * step before conversion, so with a 0.25 step "12.3" is read as 12.25 in.
 */
private fun parseLengthDisplayToCm(prefs: UnitPrefs, text: String): Double? {
    val parsed = text.replace(',', '.').toDoubleOrNull() ?: return null
    if (!isFinitePositive(parsed)) return null
    if (prefs.system == UnitSystem.METRIC) return parsed
    return Units.inchesToCm(snapInches(parsed, prefs.inchResolution))
}

/**
 * The metricWeightUnit argument decides how metric text is read, so it must be the unit the text
 * was shown in. Imperial lb/oz returns null, because that mode is read by parseLbOzToG.
 */
private fun parseWeightDisplayToG(
    prefs: UnitPrefs,
    metricWeightUnit: MetricWeightUnit,
    text: String
): Double? {
    val v = text.replace(',', '.').toDoubleOrNull() ?: return null
    return when (prefs.system) {
        UnitSystem.METRIC -> {
            when (metricWeightUnit) {
                MetricWeightUnit.GRAM -> v
                MetricWeightUnit.KILOGRAM -> Units.kgToG(v)
            }
        }
        UnitSystem.IMPERIAL -> {
            when (prefs.weightFormat) {
                WeightFormat.LB_DECIMAL -> Units.lbDecimalToG(v)
                else -> null
            }
        }
    }
}

/**
 * Reads text like parseWeightDisplayToG and parseLbOzToG combined, but uses the preferences
 * captured at the last reformat, so text can be read after the live preferences have changed.
 * Empty or unparsable metric or decimal-pound text returns null. Lb/oz never does, because missing
 * parts count as zero.
 */
private fun parseWeightDisplayToGWith(
    systemAtLastRender: UnitSystem,
    weightFormatAtLastRender: WeightFormat,
    metricWeightUnitAtLastRender: MetricWeightUnit,
    weightText: String,
    lbText: String,
    ozText: String
): Double? = when (systemAtLastRender) {
    UnitSystem.METRIC -> {
        val v = weightText.replace(',', '.').toDoubleOrNull() ?: return null
        when (metricWeightUnitAtLastRender) {
            MetricWeightUnit.GRAM -> v
            MetricWeightUnit.KILOGRAM -> Units.kgToG(v)
        }
    }
    UnitSystem.IMPERIAL -> when (weightFormatAtLastRender) {
        WeightFormat.LB_DECIMAL -> {
            val lb = weightText.replace(',', '.').toDoubleOrNull() ?: return null
            Units.lbDecimalToG(lb)
        }
        WeightFormat.LB_OZ -> Units.lbOzToG(
            lbText.toIntOrNull() ?: 0,
            ozText.replace(',', '.').toDoubleOrNull() ?: 0.0
        )
        else -> Units.lbOzToG(
            lbText.toIntOrNull() ?: 0,
            ozText.replace(',', '.').toDoubleOrNull() ?: 0.0
        )
    }
}

/**
 * Negative or non-finite grams are shown as zero. Ounces are rounded to one decimal, and a result
 * of 16.0 or more carries into pounds: 2 lb 15.97 oz becomes 159.7 tenths, rounds to 160, that is
 * 16.0 oz, and is shown as "3" and "0.0".
 */
private fun formatLbOzFromG(g: Double): Pair<String, String> {
    val safeG = if (!isFiniteNonNegative(g)) 0.0 else g
    val (lb, ozApprox) = Units.gToLbOz(safeG)
    val snappedOz = ((ozApprox * 10).roundToInt()) / 10.0
    val carry = snappedOz >= 16.0
    return (if (carry) lb + 1 else lb).toString() to
        BigDecimal(if (carry) snappedOz - 16.0 else snappedOz).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
}

/**
 * Never returns null. Pounds must be a whole number, and ounces may use a comma or a dot. A
 * missing or unparsable part counts as zero, so two empty fields give lbOzToG(0, 0.0).
 */
private fun parseLbOzToG(lbText: String, ozText: String): Double {
    val lb = lbText.toIntOrNull() ?: 0
    val oz = ozText.replace(',', '.').toDoubleOrNull() ?: 0.0
    return Units.lbOzToG(lb, oz)
}

/**
 * Scores each factor by how far its curve misses the given pair, adding the weight error in grams
 * to the length error in centimetres when both values are valid. For 10 cm and 2 g with the
 * preview factors, slim scores |10 − 2| + |2 − 10| = 16 and medium scores |2000 − 2| + |1 − 10| =
 * 2007, so slim wins.
 */
private fun findClosestFactorIndex(
    length: Double,
    weight: Double,
    factors: Species.Properties.Factors
): Int {
    val list = listOf(factors.slim, factors.medium, factors.thick)
    val isLenValid = length.isFinite() && length > 0.0
    val isWgtValid = weight.isFinite() && weight > 0.0
    // With neither value usable, or when every factor scores infinity, the medium index 1 is kept.
    if (!isLenValid && !isWgtValid) return 1

    var bestIndex = 1
    var bestDiff = Double.POSITIVE_INFINITY
    list.forEachIndexed { index, f ->
        val predictedWeightFromL = if (isLenValid) expectedWeightG(length, f) else null
        val predictedLengthFromW = if (isWgtValid) expectedLengthCm(weight, f) else null
        val diff = when {
            predictedWeightFromL != null && predictedLengthFromW != null ->
                abs(predictedWeightFromL - weight) + abs(predictedLengthFromW - length)
            predictedWeightFromL != null -> abs(predictedWeightFromL - weight)
            predictedLengthFromW != null -> abs(predictedLengthFromW - length)
            else -> Double.POSITIVE_INFINITY
        }
        // The comparison is strict, so on equal scores the earlier index wins.
        if (diff < bestDiff) {
            bestDiff = diff
            bestIndex = index
        }
    }
    return bestIndex
}

/**
 * Computes a · length^b. Returns null when length or a is not positive, b is not finite, or the
 * power or product overflows; a = 2, b = 3 and 10 cm give 2000 g.
 */
private fun expectedWeightG(length: Double, factor: Species.Properties.Factors.Factor): Double? {
    val a = factor.a
    val b = factor.b
    if (!isFinitePositive(length) || !isFinitePositive(a) || !b.isFinite()) return null
    val lnComponent = length.pow(b)
    if (!lnComponent.isFinite()) return null
    val result = a * lnComponent
    return if (isFiniteNonNegative(result)) result else null
}

private fun expectedLengthCm(weightG: Double, factor: Species.Properties.Factors.Factor): Double? {
    val a = factor.a
    val b = factor.b
    // b = 0 is rejected because 1/b would be infinite, and a must be positive here just as in
    // expectedWeightG.
    if (!isFinitePositive(weightG) || !isFinitePositive(a) || !b.isFinite() || b == 0.0) return null
    val base = weightG / a
    if (!isFinitePositive(base)) return null
    // Inverts weight = a · length^b as length = (weight / a)^(1/b); 30000 g with a = 3 and b = 4
    // gives 10000^(1/4) = 10 cm.
    val exponent = 1.0 / b
    if (!exponent.isFinite()) return null
    val result = base.pow(exponent)
    return if (isFinitePositive(result)) result else null
}
