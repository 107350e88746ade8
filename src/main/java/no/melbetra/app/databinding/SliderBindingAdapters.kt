/*
 * Sizes a Material Slider around one weight or length reading and fills its min and max labels.
 * The MinMax kind picks which reading is used. A slider still at its default 0..1 range is treated
 * as unset. Otherwise its current maximum is kept or grown. The range is then widened to contain
 * the value and snapped to a step of 1 or 0.5. The view is written only when the resulting range
 * is non-empty.
 */
package no.melbetra.app.databinding

import androidx.databinding.BindingAdapter
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import no.melbetra.app.data.models.Species.MinMax
import no.melbetra.app.utils.exts.isWhole
import no.melbetra.app.utils.exts.roundDecimal
import no.melbetra.app.utils.exts.roundDownToMultipleOf
import no.melbetra.app.utils.exts.toOneDigit
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGW
import no.melbetra.app.utils.log.LogUtils.makeLogTag
import kotlin.math.floor

private const val DEFAULT_LENGTH = 50f
private const val DEFAULT_WEIGHT = 50f

@BindingAdapter(value = ["setupMinMaxValues", "weight", "length", "minValueLabel", "centerValueLabel", "maxValueLabel"], requireAll = true)
fun bind(
    view: Slider,
    minMax: MinMax?,
    weight: Float?,
    length: Float?,
    labelMin: MaterialTextView,
    labelCenter: MaterialTextView,
    labelMax: MaterialTextView
) {
    // Without a MinMax kind, the slider and its labels are left as they are.
    if (minMax == null) return

    val isWeight = (minMax is MinMax.Weight)
    // A missing reading counts as 0. On a fresh slider that gives a range of 0..0, so the check
    // further down returns before anything is written.
    val result = if (isWeight) weight ?: 0f else length ?: 0f

    var fromValue = 0.0
    var toValue = 0.0

    // is initial values?
    val isInitial = (view.valueFrom == 0f && view.valueTo == 1f)
    LOGD(
        makeLogTag("SliderBindingAdapter"),
        "IS INITIAL: $isInitial - fromValue: ${view.valueFrom}, toValue: ${view.valueTo}"
    )

    // On a slider that is already set up, the minimum resets to 0. The maximum only grows, to the
    // reading, when the reading exceeds it.
    if (!isInitial) {
        // pick from - to
        if (result > view.valueTo) toValue = result.toDouble()
        else toValue = view.valueTo.toDouble()
        fromValue = 0.0
    } else {
        LOGD(makeLogTag("SliderBindingAdapter"), "INITIAL")
        // set a new bigger max
        toValue = result.toDouble() * 2
    }

    LOGD("app_SetupMinMaxSlider", "1. result: $result, slider min: $fromValue, slider max: $toValue")

    // set value
    var value = floor((toValue - fromValue) / 2)
    // The midpoint fallback is kept only when the reading is exactly -1.
    if (result != -1f) value = result.toDouble()

    // value is picked, set min and max value
    var valueTo = toValue
    var valueFrom = fromValue

    // Slider needs its value inside valueFrom..valueTo, so the range is stretched to include the
    // value.
    if (value > valueTo) {
        // start changing min, max
        valueFrom = 0.0
        valueTo = value
    } else if (value < valueFrom) {
        // start changing max, min
        valueFrom = value
    }

    // decide rounding, stepsize
    if (value.isWhole()) {
        view.stepSize = 1f
        valueFrom = valueFrom.roundDownToMultipleOf(1.0)
        valueTo = valueTo.roundDownToMultipleOf(1.0)
        value = value.roundDownToMultipleOf(1.0)
    } else {
        view.stepSize = 0.5f
        valueFrom = valueFrom.roundDownToMultipleOf(0.5)
        valueTo = valueTo.roundDownToMultipleOf(0.5)
        value = value.roundDownToMultipleOf(0.5)
    }

    // An empty or inverted range, such as 0..0 from a zero reading, leaves the view unchanged.
    if (valueFrom >= valueTo) {
        LOGW("app_app_SetupMinMaxSlider", "from value slider is greater than to value, returning")
        return
    }
    // only if from < to
    view.valueFrom = valueFrom.toFloat()
    view.valueTo = valueTo.toFloat()
    view.value = value.toFloat()

    LOGD("app_SetupMinMaxSlider", "2. result: $value, slider min: $valueFrom, slider max: $valueTo")

    // set labels
    var minLabel = ""
    var maxLabel = ""
    if (minMax is MinMax.Length) {
        minLabel = "${valueFrom.toOneDigit()} cm"
        maxLabel = "${valueTo.toOneDigit()} cm"
    } else if (isWeight) {
        // Weights above 1000 are shown divided by 1000 with two decimals in kg: 1500 becomes 1.5
        // kg. Smaller weights are shown rounded to whole units in gr.
        minLabel =
            if (valueFrom > 1000) "${(valueFrom / 1000).roundDecimal(2)} kg"
            else "${(valueFrom.roundDecimal(0))} gr"
        maxLabel =
            if (valueTo > 1000) "${(valueTo / 1000).roundDecimal(2)} kg"
            else "${(valueTo.roundDecimal(0))} gr"
    }

    labelMin.text = minLabel
    labelMax.text = maxLabel
}
