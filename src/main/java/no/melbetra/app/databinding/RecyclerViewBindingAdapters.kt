/*
 * Binding adapters that attach spacing, grid spacing, divider or caller-supplied item decorations
 * to a RecyclerView, plus one that capitalizes a text view's first character. The methods sit in
 * an object and carry @JvmStatic so data binding can call them as static methods.
 */
package no.melbetra.app.databinding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView

import kotlin.jvm.JvmStatic

import no.melbetra.app.utils.exts.px
import no.melbetra.app.widget.decoration.GridSpacingItemDecoration
import no.melbetra.app.widget.decoration.SpaceItemDecoration

object RecyclerViewBindingAdapters {

    /**
     * Shares its attribute name with the Int overload below, and data binding picks one by the
     * bound value's type. A Float is taken as pixels and truncated, so 12.7f gives 12.
     */
    @BindingAdapter(value = ["spaceItemDecoration"])
    @JvmStatic
    fun setSpaceItemDecoration(recyclerView: RecyclerView, spaceInPx: Float) {
        if (spaceInPx == 0f) return
        recyclerView.addItemDecoration(SpaceItemDecoration(spaceInPx.toInt(), true, false))
    }

    @BindingAdapter(value = ["spaceItemDecoration"])
    @JvmStatic
    fun setSpaceDpItemDecoration(recyclerView: RecyclerView, spaceInDp: Int) {
        // An Int is taken as dp and converted to pixels with px. Zero adds nothing.
        if (spaceInDp != 0) recyclerView.addItemDecoration(SpaceItemDecoration(spaceInDp.px, true, false))
    }

    /**
     * Requires a GridLayoutManager to be set before this binding runs, because the span count is
     * read here once. A missing or different layout manager throws.
     */
    @BindingAdapter(value = ["gridSpaceItemDecoration"])
    @JvmStatic
    fun setGridSpaceItemDecoration(recyclerView: RecyclerView, spaceInPx: Float) {
        if (spaceInPx == 0f) return
        if (recyclerView.layoutManager !is GridLayoutManager) {
            throw IllegalStateException("Layoutmanager must be GridLayoutManager")
        } else {
            val layoutManager = recyclerView.layoutManager
            val spanCount = (layoutManager as GridLayoutManager).spanCount
            recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount, spaceInPx.toInt(), false))
        }
    }

    /**
     * orientation is passed through, so it must be DividerItemDecoration.HORIZONTAL or VERTICAL;
     * any other value makes that constructor throw.
     */
    @BindingAdapter(value = ["dividerItemDecoration"])
    @JvmStatic
    fun setDividerItemDecoration(recyclerView: RecyclerView, orientation: Int) {
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, orientation))
    }

    /**
     * A null decoration is ignored.
     */
    @BindingAdapter(value = ["itemDecoration"])
    @JvmStatic
    fun bindADecorationRecyclerView(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration?){
        decoration?.let {
            recyclerView.addItemDecoration(it)
        }
    }

    /**
     * Only the first character changes: ok becomes Ok, while an already capitalized or empty
     * string stays as it is. A null text leaves the view's text unchanged.
     */
    @BindingAdapter(value = ["capitalized"])
    @JvmStatic
    fun bindCapitalizeText(textView: MaterialTextView, text: String?){
        text?.let {
            textView.text = text.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
        }
    }

}
