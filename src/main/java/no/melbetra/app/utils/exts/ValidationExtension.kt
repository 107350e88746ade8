/*
 * Input checks. validate attaches a watcher that sets or clears the EditText error after every
 * edit. The String predicates can be passed to it as validators.
 */
package no.melbetra.app.utils.exts

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.EditText

fun EditText.validate(message: String, validator: (String) -> Boolean) {
    // Each call adds another watcher, so validating the same field twice runs both checks.
    this.addTextChangedListener(object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            this@validate.error =
                if (validator(s.toString())) null
                else message
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    })

    // This runs once right away, so an empty field can show the message before any typing.
    this.error = if (validator(this.text.toString())) null else message
}

fun String?.isValidEmail(): Boolean {
    return !this.isNullOrEmpty() &&
           Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String?.isValidPassword(length: Int = 6): Boolean {
    // Only the length is checked, with a minimum of 6 by default.
    return !this.isNullOrEmpty() &&
            this.length >= length
}
