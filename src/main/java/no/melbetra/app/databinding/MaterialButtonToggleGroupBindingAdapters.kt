package no.melbetra.app.databinding

import androidx.databinding.BindingAdapter

import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * Listener for the selected/checked item in [MaterialButtonToggleGroup].
 *
 * @param toggleGroup   The `MaterialButtonToggleGroup` in question.
 * @param listener      The listener notified whenever a button in the group is checked or unchecked.
 */
@BindingAdapter("checkedBtnAttrChanged")
fun setToggleGroupChangedListener(
    toggleGroup: MaterialButtonToggleGroup,
    listener: MaterialButtonToggleGroup.OnButtonCheckedListener
) {
    // Forwards both check and uncheck events unchanged, so the two-way binding sees every state
    // change of the group.
    toggleGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
        listener.onButtonChecked(group, checkedId, isChecked)
    }
}
