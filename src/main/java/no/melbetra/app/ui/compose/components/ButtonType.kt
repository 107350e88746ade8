package no.melbetra.app.ui.compose.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.melbetra.app.R

/**
 * The buttons ButtonBarCustom can show. A zero text resource means no label; a null content colour
 * means white. Entries without an explicit ButtonConfig.order sort by their position here.
 */
enum class ButtonType(
    @ColorRes val buttonColorRes: Int,
    @StringRes val buttonTextResId: Int,
    @DrawableRes val buttonIconResId: Int? = null,
    @ColorRes val contentColorRes: Int? = null,
    val allCaps: Boolean = false,
) {
    SELECT_IMAGE(R.color.transparent, R.string.post_create_select_image, R.drawable.ic_24_photo_library),
    SELECT_LOCATION(R.color.transparent, R.string.post_create_add_location, R.drawable.ic_24_location_pin),
    SELECT_CATCH(R.color.transparent, R.string.post_create_select_catch, R.drawable.ic_24_fish),
    SPACER(R.color.transparent, 0),
    CLOSE(R.color.quantum_grey700, R.string.label_close),
    CLEAR(R.color.quantum_grey700, R.string.search_filter_clear),
    SHOW_RESULTS(R.color.orange_main, R.string.search_filter_title),
    POST(R.color.orange_main, R.string.post_create_submit_button),
    SAVE(R.color.orange_main, R.string.save),
    OK(R.color.orange_main, R.string.ok, allCaps = true);

    companion object {
        /** The selectors are round icon buttons; every other type is a labelled button. */
        fun isIconButton(type: ButtonType) = type == SELECT_IMAGE || type == SELECT_LOCATION || type == SELECT_CATCH
    }
}
