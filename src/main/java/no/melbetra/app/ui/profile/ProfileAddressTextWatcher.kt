/*
 * Passes address edits to the profile view model only when the text differs from the last value,
 * which is kept in a shared Ref. Non-empty text updates the address name, and cleared text resets
 * the address to null.
 */
package no.melbetra.app.ui.profile

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

/**
 * Notifies view model for any address change
 */
class ProfileAddressTextWatcher(
    private val lastAddress: Ref.ObjectRef<String?>,
    private val fragment: ProfileFragment,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val str = s?.toString()
        if (str != lastAddress.element) {
            lastAddress.element = str
            // Null text only updates the Ref and sends nothing.
            str?.let {
                if (it.isNotEmpty()) {
                    fragment.profileViewModel.updateAddressName(it)
                } else {
                    fragment.profileViewModel.updateAddress(null)
                }
            }
        }
    }

}
