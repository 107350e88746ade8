/*
 * Extension functions on Context that show a modal dialog for typing a weight or a length and pass
 * the parsed number to a callback. Both follow the same order: inflate the shared input layout,
 * set the suffix, hint and numeric input with at most four characters, and tie the OK button's
 * enabled state to non-empty text. They then create and show the dialog, and wire OK and Cancel to
 * dismiss it and hide the keyboard. Only OK calls the callback.
 */
package no.melbetra.app.ui.scan.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import no.melbetra.app.R
import no.melbetra.app.databinding.DialogInputBinding
import no.melbetra.app.utils.exts.hideKeyboard

fun Context.showWeightInputDialog(
    value: Double,
    inputType: InputType,
    callback: (Double) -> Unit,
) {
    val builder = MaterialAlertDialogBuilder(this)
    builder.setTitle(getString(R.string.dialog_input_weight_title))
    val binding = DialogInputBinding.inflate(
        LayoutInflater.from(
            this
        )
    )

    // The suffix depends only on the incoming value, so 1500 gets " Kg" and 800 gets " gr". The
    // typed number is passed on unchanged, whichever suffix is shown.
    binding.suffix = if (value > 1000) " Kg" else " gr"
    binding.hint = getString(R.string.hint_input_weight)
    binding.input.inputType = InputType.TYPE_CLASS_NUMBER
    // Four characters cap plain integer input at 9999.
    val inputFilter = InputFilter.LengthFilter(4)
    binding.input.filters = arrayOf(inputFilter)

    // Puts the cursor at the end of any existing text, or at position 0 when the field is empty.
    binding.input.setSelection(binding.input.text?.length ?: 0)
    binding.input.requestFocus()
    binding.input.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // OK is re-enabled only after an edit. Its state before the first keystroke comes from
            // the layout.
            binding.btnOk.isEnabled = charSequence.isNotEmpty()
        }

        override fun afterTextChanged(editable: Editable) {

        }
    })

    builder.setView(binding.root)
    val dialog: AlertDialog = builder.create()
    // The soft input mode is set before show() so the keyboard opens together with the dialog.
    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    dialog.show()

    binding.btnOk.setOnClickListener {
        dialog.dismiss()
        hideKeyboard(binding.input)
        // Commas are turned into dots before parsing, so "12,5" becomes 12.5. The OK button is
        // enabled only while the text is non-empty.
        val weight = binding.input.text.toString().replace(",", ".").toDouble()
        callback(weight)
    }

    binding.btnCancel.setOnClickListener {
        // Cancel closes the dialog without calling the callback.
        dialog.dismiss()
        hideKeyboard(binding.input)
    }
}

fun Context.showLengthInputDialog(
    value: Double,
    callback: (Double) -> Unit,
) {
    val builder = MaterialAlertDialogBuilder(this)
    builder.setTitle(getString(R.string.dialog_input_length_title))
    val binding = DialogInputBinding.inflate(
        LayoutInflater.from(
            this
        )
    )

    // Unlike the weight dialog, the suffix is always "cm" and the incoming value has no effect on
    // it.
    binding.suffix = "cm"
    binding.hint = getString(R.string.hint_input_length)
    binding.input.inputType = InputType.TYPE_CLASS_NUMBER
    val inputFilter = InputFilter.LengthFilter(4)
    binding.input.filters = arrayOf(inputFilter)

    binding.input.setSelection(binding.input.text?.length ?: 0)
    binding.input.requestFocus()
    binding.input.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            binding.btnOk.isEnabled = charSequence.isNotEmpty()
        }

        override fun afterTextChanged(editable: Editable) {

        }
    })

    builder.setView(binding.root)
    val dialog: AlertDialog = builder.create()
    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    dialog.show()

    binding.btnOk.setOnClickListener {
        dialog.dismiss()
        hideKeyboard(binding.input)
        // The value is parsed the same way as in the weight dialog and passed on in centimetres as
        // typed.
        val length = binding.input.text.toString().replace(",", ".").toDouble()
        callback(length)
    }

    binding.btnCancel.setOnClickListener {
        dialog.dismiss()
        hideKeyboard(binding.input)
    }
}
