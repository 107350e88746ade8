/*
 * Binding adapters that fill a species slider's input field, unit suffix and min, center and max
 * labels from a Species.MinMax range. Weight values above 1000 are shown divided by 1000 with a
 * "kg" suffix, and values up to 1000 are shown as whole grams. The slider adapter updates the
 * field on each slider change, while the three label adapters set their text once per binding.
 */
package no.melbetra.app.ui.scan.databinding

import androidx.databinding.BindingAdapter
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import no.melbetra.app.data.models.Species
import no.melbetra.app.utils.exts.roundDecimal

@BindingAdapter("sliderValue", "minMax", "suffixValueText")
fun bindSliderValue(view: TextInputEditText, slider: Slider, minMax: Species.MinMax?, view2: TextInputLayout) {
    // A null minMax, or one that is neither Weight nor Length, matches no branch, so slider
    // changes leave the field and suffix untouched.
    slider.addOnChangeListener { _, value, _ ->
        when (minMax) {
            is Species.MinMax.Weight -> {
                // Switch to kilograms above 1000 grams
                if (value > 1000) {
                    // For example, a value of 2500 is shown as 2500 / 1000 rounded to two decimals
                    // with "kg"; exactly 1000 stays in grams.
                    view.setText((value / 1000).roundDecimal(2))
                    view2.suffixText = "kg"
                } else {
                    view.setText(value.roundDecimal(0))
                    view2.suffixText = "gr"
                }
            }
            is Species.MinMax.Length -> {
                // Length values are written unrounded through toString, unlike the weight branch.
                view.setText(value.toString())
                view2.suffixText = "cm"
            }
        }
    }
}

@BindingAdapter("minText")
fun bindMinText(view: MaterialTextView, minMax: Species.MinMax) {
    view.text = minMax.min.roundDecimal(0)
}

@BindingAdapter("maxText")
fun bindMaxText(view: MaterialTextView, minMax: Species.MinMax) {
    when (minMax) {
        is Species.MinMax.Weight -> {
            // A null max counts as 0, so it takes the gram branch.
            if ((minMax.max ?: 0.0) > 1000) {
                view.text = minMax.max?.div(1000).roundDecimal(2)
            } else {
                view.text = minMax.max?.roundDecimal(0)
            }
        }
        else -> {
            view.text = minMax.max.roundDecimal(0)
        }
    }
}

@BindingAdapter("centerText")
fun bindCenterText(view: MaterialTextView, minMax: Species.MinMax) {
    when (minMax) {
        is Species.MinMax.Length -> {
            // The center label is half of max, since the range is treated as starting at zero; a
            // null max falls back to the fixed default.
            view.text = (minMax.max?.div(2) ?: 70.0).toString()
        }
        is Species.MinMax.Weight -> {
            if ((minMax.max ?: 0.0) > 1000) {
                // For example, max 3000 gives 3000 / 1000 / 2 = 1.5, rounded to two decimals.
                view.text = (minMax.max?.div(1000)?.div(2) ?: 16000.0).roundDecimal(2)
            } else {
                view.text = ((minMax.max?.div(2)) ?: 16000.0).roundDecimal(1)
            }
        }
        is Species.MinMax.Depth -> {
            view.text = (minMax.max?.div(2) ?: 0.0).toString()
        }
    }
}
