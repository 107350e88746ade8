/*
 * Installs a menu-item click listener on a MaterialToolbar; a null listener leaves any listener
 * already set.
 */
package no.melbetra.app.databinding

import androidx.appcompat.widget.Toolbar
import androidx.databinding.BindingAdapter
import com.google.android.material.appbar.MaterialToolbar

@BindingAdapter("menuItemClickListener")
fun bindMenuItemClickListener(toolbar: MaterialToolbar, listener: Toolbar.OnMenuItemClickListener?) {
    listener?.let {
        toolbar.setOnMenuItemClickListener(listener)
    }
}
